/*
 * Appends "1" to the shared dialer display on each tap, then refreshes the display colour through
 * updateTextColor.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class Key1Listener implements View.OnClickListener {
	final DialerFragment dialerFragment;

	Key1Listener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public void onClick(View v) {
		dialerFragment.display.append("1");
		dialerFragment.updateTextColor();
	}
}
