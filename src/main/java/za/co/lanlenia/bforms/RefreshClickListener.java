/*
 * Click handler in the refresh dialog that closes the edit fragment, then has the activity refresh
 * its pages.
 */
package za.co.lanlenia.bforms;

import android.view.View;
import android.widget.EditText;

/**
 * Clears every page's fields and closes the dialog.
 */
class RefreshClickListener implements View.OnClickListener {
	final RefreshDialogFragment dialog;
	private final EditText editText;

	RefreshClickListener(RefreshDialogFragment dialog, EditText editText) {
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// The host is looked up through the dialog on each click rather than stored.
		SimpleFormActivity activity = (SimpleFormActivity) dialog.getActivity();
		activity.closeEditFragment();
		activity.refreshPages();
	}
}
