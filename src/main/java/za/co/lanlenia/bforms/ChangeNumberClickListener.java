package za.co.lanlenia.bforms;

import android.view.View;

/**
 * Forgets the stored number and verifies again from the bonding page.
 */
class ChangeNumberClickListener implements View.OnClickListener {
	final RefreshDialogFragment dialog;

	ChangeNumberClickListener(RefreshDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SimpleFormActivity activity = (SimpleFormActivity) dialog.getActivity();
		activity.closeEditFragment();
		activity.resetMsisdn();
		activity.restartToBonding();
	}
}
