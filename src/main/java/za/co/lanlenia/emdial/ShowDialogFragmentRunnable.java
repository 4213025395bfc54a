/*
 * Replaces the fragment frame with a NotificationFragment for the text under the DIALOG tag, with
 * no animation and no delayed hide.
 */
package za.co.lanlenia.emdial;

import android.view.View;

import drc.vodacom.ussdx.R;

class ShowDialogFragmentRunnable implements Runnable {
    final UconnActivity activity;
    private final String text;

    ShowDialogFragmentRunnable(UconnActivity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void run() {
        try {
            // Progress is hidden before the transaction, so it stays hidden
            // even if the swap fails.
            this.activity.progressLayout.setVisibility(View.INVISIBLE);
            this.activity.fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            // All the show runnables use the DIALOG tag, so a lookup by that tag finds whichever
            // of their screens was swapped in last.
            this.activity.fragmentTransaction.replace(R.id.fragmentframe, NotificationFragment.newInstance(text), "DIALOG");
            this.activity.fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }
}
