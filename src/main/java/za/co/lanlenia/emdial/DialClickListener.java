/*
 * Checks the dialer display before passing its text to the host activity's launchUconn. Empty text
 * or text over 160 characters shows a toast and stops; text starting with '0' or '+' is dropped
 * without any message.
 */
package za.co.lanlenia.emdial;

import android.view.View;

import drc.vodacom.ussdx.R;

import za.co.lanlenia.bforms.SimpleFormActivity;

class DialClickListener implements View.OnClickListener {
	final DialerFragment dialerFragment;

	DialClickListener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public void onClick(View v) {

		if (dialerFragment.display.getText().toString().length() == 0) {
			((SimpleFormActivity) dialerFragment.getActivity())
					.showToast(dialerFragment.getString(R.string.enterDialCode));
			return;
		}

		if (dialerFragment.display.getText().toString().length() > 160) {
			((SimpleFormActivity) dialerFragment.getActivity())
					.showToast("Code exceeds maximum length");
			return;
		}

		// The empty case has already returned, so index 0 always exists here.
		if (dialerFragment.display.getText().charAt(0) == '0') {
			return;
		}
		if (dialerFragment.display.getText().charAt(0) == '+')
			return;
		((SimpleFormActivity) dialerFragment.getActivity()).launchUconn(dialerFragment.display.getText()
				.toString());

	}
}
