package za.co.lanlenia.emdial;

import android.view.View;

class EndSessionListener implements View.OnClickListener
{

	OptionsFragment parent;
	
	EndSessionListener(OptionsFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) 
	{
		//Tell parent activity to finish session and wrap this up.
		((UconnActivity)this.parent.getActivity()).endSession();
    	// Clears the field after asking the activity to end the session.
    	this.parent.responseEditText.setText("");
	}
}
