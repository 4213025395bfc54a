/*
 * Shows an error screen, a FinalScreenFragment whose text is prefixed with "Error:" and a newline,
 * under the ERROR_FRAGMENT tag. It then hides progress and clears receiving.
 */
package za.co.lanlenia.emdial;

import android.view.View;

import drc.vodacom.ussdx.R;

class ShowErrorRunnable implements Runnable {
    final UconnActivity activity;
    private final String text;

    ShowErrorRunnable(UconnActivity activity, String s) {
        this.activity = activity;
        text = s;
    }

    @Override
    public void run() {
        try {
            this.activity.fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            this.activity.fragmentTransaction.replace(R.id.fragmentframe, FinalScreenFragment.newInstance("Error:\n" + this.text), "ERROR_FRAGMENT");
            this.activity.fragmentTransaction.commit();
            // Progress is hidden only after a successful commit, while receiving below is cleared
            // either way.
            this.activity.progressLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
        this.activity.receiving = false;
    }
}
