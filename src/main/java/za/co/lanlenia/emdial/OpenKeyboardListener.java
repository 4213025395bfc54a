package za.co.lanlenia.emdial;

import android.view.View;

/**
 * Switches the menu screen to free-text input when tapped.
 */
class OpenKeyboardListener implements View.OnClickListener
{
	MenuPromptFragment ft;
	
	OpenKeyboardListener(MenuPromptFragment ft)
	{
		this.ft = ft;
	}
	
	@Override
	public void onClick(View v) 
	{
		this.ft.showFailInput();
	}
}
