/*
 * Send-button handler for OptionsFragment. Empty input or more than 160 characters shows a toast;
 * otherwise the text goes to the activity's sendInput.
 */
package za.co.lanlenia.emdial;

import android.view.View;

import drc.vodacom.ussdx.R;

class SendClickListener implements View.OnClickListener
{

	OptionsFragment parent;
	
	SendClickListener(OptionsFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(this.parent.responseEditText.getText().toString().length() == 0)
		{
			((UconnActivity)this.parent.getActivity()).showToast(this.parent.getString(R.string.enterResponse));
		}
		else if(this.parent.responseEditText.getText().toString().length() > 160)
		{
			((UconnActivity)this.parent.getActivity()).showToast(this.parent.getString(R.string.exceedsMaxLength));		
		}
		else
		{
			((UconnActivity)this.parent.getActivity()).sendInput(this.parent.responseEditText.getText().toString());		
		}
    	// This runs after every branch, so rejected input is cleared too, unlike the Enter key
    	// path.
    	this.parent.responseEditText.setText("");
	}
};
