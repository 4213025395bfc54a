/*
 * Appends "6" to the dialer display on each click, then has the dialer refresh its text colour.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class Key6Listener implements View.OnClickListener
{
	final DialerFragment m_owner;

	Key6Listener (DialerFragment dialer) {
		m_owner = dialer;
	}

	@Override
	public void onClick (View p_view) {
		m_owner.display.append ("6");
		m_owner.updateTextColor ();
	}
}
