/*
 * Long-pressing the backspace image empties the dialer display and resets its colour to white.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {
	final DialerFragment dialerFragment;

	ClearLongClickListener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public boolean onLongClick(View view) {
		try {

			dialerFragment.display.setText("");
			dialerFragment.updateTextColor();
		} catch (Exception e) {

		}
		// Returning true consumes the long press, so BackspaceClickListener's tap handler does not
		// also run.
		return true;
	}
}
