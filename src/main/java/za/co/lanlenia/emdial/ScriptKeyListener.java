/*
 * Submits the field's text, wrapped in the script's prefix and suffix, when Enter is pressed. For
 * example, prefix "*1*", text "5" and suffix "#" give "*1*5#".
 */
package za.co.lanlenia.emdial;

import android.view.KeyEvent;
import android.view.View;

class ScriptKeyListener implements View.OnKeyListener
{
	final ScriptEditFragment m_owner;
	private final String prefix;
	private final String suffix;

	ScriptKeyListener (ScriptEditFragment owner, String prefix, String suffix) {
		m_owner = owner;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	@Override
	public boolean onKey (View view, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Acting only on key down submits once per press. Key up and every other key return false,
		// so the field still handles them.
		if (event.getAction () == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			// Send the text back to the parent activity
			String details = m_owner.inputField.getText ().toString ();
			UconnActivity activity = (UconnActivity) m_owner.getActivity ();
			activity.submitInput (prefix + details + suffix);
			handled = true;
		}
		return handled;
	}
}
