package za.co.lanlenia.bforms;

import android.view.View;

/**
 * Cancels the pending load and closes its progress dialog.
 */
class CancelOperationClickListener implements View.OnClickListener {
	final ProgressDialogFragment dialog;

	CancelOperationClickListener(ProgressDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		((SimpleFormActivity) dialog.getActivity()).cancelPendingLoad();
	}
}
