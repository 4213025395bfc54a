package za.co.lanlenia.emdial;

import android.view.View;

class ErrorCloseListener implements View.OnClickListener
{

	ErrorFragment parent;
	
	ErrorCloseListener(ErrorFragment parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Closing takes no action; the fragment and its view remain unchanged.
	 */
	@Override
	public void onClick(View v) 
	{
		// Nothing is done when the error is closed.
	}
}
