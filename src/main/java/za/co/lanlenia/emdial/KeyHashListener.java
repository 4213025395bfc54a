/*
 * Appends "#" to the dialer display and recolours it; a leading '#' makes updateTextColor paint
 * the text red.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class KeyHashListener implements View.OnClickListener {
	final DialerFragment dialerFragment;

	KeyHashListener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public void onClick(View v) {
		dialerFragment.display.append("#");
		dialerFragment.updateTextColor();
	}
}
