/*
 * Click handler for the information dialog's OK button; it calls dismissEditDialog on the activity
 * that shows that dialog.
 */
package za.co.lanlenia.bforms;

import android.view.View;

/**
 * Closes the information dialog.
 */
class InfoOkClickListener implements View.OnClickListener {
	final InfoDialogFragment dialog;

	InfoOkClickListener(InfoDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SimpleFormActivity) dialog.getActivity()).dismissEditDialog();
	}
}
