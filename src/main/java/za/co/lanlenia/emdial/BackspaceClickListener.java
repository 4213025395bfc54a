/*
 * Deletes the last character of the shared dialer display by clearing it and re-appending all but
 * the final character, recolouring after each step.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
	final DialerFragment dialerFragment;

	BackspaceClickListener(DialerFragment dialerFragment) {
	    this.dialerFragment = dialerFragment;
	}

	@Override
	public void onClick(View view) {
		int i;
		String txt = dialerFragment.display.getText().toString();
		dialerFragment.display.setText("");
		dialerFragment.updateTextColor();
		// Re-append every character except the last one
		for (i = 0; i < txt.length() - 1; ++i) {
			// An empty display gives a loop bound of -1, so nothing is re-appended.
			try {
				dialerFragment.display.append(txt.substring(i, i + 1));
				dialerFragment.updateTextColor();
			} catch (Exception e) {

			}
		}
	}
}
