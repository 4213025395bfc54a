/*
 * Key handler in the refresh dialog that asks the dialog's activity to hide the keyboard.
 */
package za.co.lanlenia.bforms;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Hides the keyboard when Enter is pressed in the form name box.
 */
class FormNameKeyListener implements View.OnKeyListener {
	final RefreshDialogFragment dialog;
	private final EditText editText;

	FormNameKeyListener(RefreshDialogFragment dialog, EditText editText) {
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the down half of Enter acts, so one press triggers once; true consumes it, other
		// keys return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			((SimpleFormActivity) dialog.getActivity()).hideKeyboard();
			return true;
		}
		return false;
	}
}
