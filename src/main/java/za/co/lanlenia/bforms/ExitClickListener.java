/*
 * Click handler that reaches the form activity through the refresh dialog it was built for and
 * calls exitForm.
 */
package za.co.lanlenia.bforms;

import android.view.View;

/**
 * Closes the form.
 */
class ExitClickListener implements View.OnClickListener {
	final RefreshDialogFragment dialog;

	ExitClickListener(RefreshDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SimpleFormActivity) dialog.getActivity()).exitForm();
	}
}
