package za.co.lanlenia.dialogs;

import android.view.View;

import za.co.lanlenia.bforms.SimpleFormActivity;

/**
 * "close app" on the retry prompt: leaves the form.
 */
class CloseAppClickListener implements View.OnClickListener
{
	TwoOptionDialog dialog;

	CloseAppClickListener (TwoOptionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick (View v)
	{
		((SimpleFormActivity) dialog.getActivity ()).exitForm ();
	}
}
