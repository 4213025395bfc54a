package za.co.lanlenia.dialogs;

import android.view.View;

import za.co.lanlenia.bforms.SimpleFormActivity;

/**
 * "Retry" on the retry prompt: hides the prompt and starts the number verification again from the
 * bond page.
 */
class RetryClickListener implements View.OnClickListener
{
	TwoOptionDialog dialog;

	RetryClickListener (TwoOptionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick (View v)
	{
		((SimpleFormActivity) dialog.getActivity ()).restartToBonding ();
	}
}
