package za.co.lanlenia.emdial;

import android.view.View;

import za.co.lanlenia.bforms.SimpleFormActivity;

/**
 * Closes the keypad through SimpleFormActivity, so the host from getActivity() must be of that type or the
 * cast fails.
 */
class CloseDialerListener implements View.OnClickListener {

	final DialerFragment dialerFragment;

	CloseDialerListener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}



	@Override
	public void onClick(View v) {
		((SimpleFormActivity) dialerFragment.getActivity()).dismissPhoneEditor();
	}

}
