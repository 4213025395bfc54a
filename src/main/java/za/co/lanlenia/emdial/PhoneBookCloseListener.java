/*
 * Click handler that finishes the PhoneBookActivity it holds, closing that screen.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class PhoneBookCloseListener implements View.OnClickListener
{
	PhoneBookActivity parent;
	
	PhoneBookCloseListener(PhoneBookActivity parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) 
	{
		this.parent.finish();
	}
};
