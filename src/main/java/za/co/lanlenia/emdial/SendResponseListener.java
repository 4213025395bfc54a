/*
 * Send handler for MenuPromptFragment's fail view. Empty input or more than 160 characters shows a
 * toast; otherwise the text is passed to the activity's sendInput.
 */
package za.co.lanlenia.emdial;

import android.view.View;

import drc.vodacom.ussdx.R;

class SendResponseListener implements View.OnClickListener
{
	MenuPromptFragment parent;
	
	SendResponseListener(MenuPromptFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(this.parent.responseEditText.getText().toString().length() == 0)
		{
			((UconnActivity)this.parent.getActivity()).showToast(parent.getString(R.string.enterResponse));
		}
		else if(parent.responseEditText.getText().toString().length() > 160)
		{
			((UconnActivity)this.parent.getActivity()).showToast(parent.getString(R.string.exceedsMaxLength));		
		}
		else
		{
			((UconnActivity)this.parent.getActivity()).sendInput(parent.responseEditText.getText().toString());		
		}
		
    	// The field is cleared after every branch, whether the text was sent or rejected.
    	this.parent.responseEditText.setText("");
	}
};
