/*
 * Click handler for FinalScreenFragment's close button that asks the hosting UconnActivity to
 * reset and finish.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class FinalCloseListener implements View.OnClickListener
{

	FinalScreenFragment parent;
	
	FinalCloseListener(FinalScreenFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) 
	{
		((UconnActivity)this.parent.getActivity()).resetAndFinish();
	}
}
