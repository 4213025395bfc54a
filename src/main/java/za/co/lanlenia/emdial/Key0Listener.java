/*
 * Appends "0" to the shared dialer display on each tap, then recomputes the display colour through
 * updateTextColor.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class Key0Listener implements View.OnClickListener {
	final DialerFragment dialerFragment;

	Key0Listener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public void onClick(View v) {
		dialerFragment.display.append("0");
		dialerFragment.updateTextColor();
	}
}
