/*
 * Long-pressing the 0 key appends "+" to the dialer display and recolours it. Returning true stops
 * the tap from also appending 0.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class PlusLongClickListener implements View.OnLongClickListener {
	final DialerFragment dialerFragment;

	PlusLongClickListener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public boolean onLongClick(View v) {
		try {

			dialerFragment.display.append("+");
			dialerFragment.updateTextColor();
		} catch (Exception e) {

		}
		return true;
	}
}
