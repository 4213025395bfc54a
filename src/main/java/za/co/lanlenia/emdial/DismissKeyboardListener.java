/*
 * Hides the soft keyboard when Enter goes down in the phone book search field, getting the input
 * method service through the fragment's activity.
 */
package za.co.lanlenia.emdial;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class DismissKeyboardListener implements View.OnKeyListener {
	final PhoneBookFragment phoneBookFragment;
	private final EditText editText;

	DismissKeyboardListener(PhoneBookFragment phoneBookFragment, EditText editText) {
	    this.phoneBookFragment = phoneBookFragment;
		this.editText = editText;
	}

	
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	    // Only Enter's key-down is consumed. Its key-up and every other key return false and fall
	    // through to the view's default handling.
	    boolean handled = false;
		// If the event is a key-down event on the "enter" button
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// Perform action on key press
			handled = true;
			InputMethodManager imm = (InputMethodManager) phoneBookFragment.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The EditText's window token tells the input method which window's keyboard to hide;
			// flags 0 hides it unconditionally.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		return handled;
	}
}
