/*
 * Appends "2" to the shared dialer display on each tap, then refreshes the display colour through
 * updateTextColor.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class Key2Listener implements View.OnClickListener {
	final DialerFragment dialerFragment;

	Key2Listener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public void onClick(View v) {
		dialerFragment.display.append("2");
		dialerFragment.updateTextColor();
	}
}
