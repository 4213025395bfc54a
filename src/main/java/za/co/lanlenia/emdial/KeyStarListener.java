/*
 * Appends "*" to the shared dialer display on each tap, then refreshes the display colour through
 * updateTextColor.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class KeyStarListener implements View.OnClickListener {
	final DialerFragment dialerFragment;

	KeyStarListener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public void onClick(View v) {
		dialerFragment.display.append("*");
		dialerFragment.updateTextColor();
	}
}
