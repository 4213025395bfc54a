/*
 * Click handler that switches a MenuPromptFragment back to its one-touch menu.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class FailCloseListener implements View.OnClickListener
{
	MenuPromptFragment ft;
	
	FailCloseListener(MenuPromptFragment ft)
	{
		this.ft = ft;
	}
	
	@Override
	public void onClick(View v) 
	{
		this.ft.showOneTouchView();
	}
}
