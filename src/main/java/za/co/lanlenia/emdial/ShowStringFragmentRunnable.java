/*
 * Like ShowMessageFragmentRunnable but takes a plain string. It hides progress, then swaps an
 * OptionsFragment for the string into the frame under the DIALOG tag.
 */
package za.co.lanlenia.emdial;

import android.view.View;

import drc.vodacom.ussdx.R;

class ShowStringFragmentRunnable implements Runnable {
    final UconnActivity activity;
    private final String text;

    ShowStringFragmentRunnable(UconnActivity activity, String data) {
        this.activity = activity;
        this.text = data;
    }

    @Override
    public void run() {
        try {
            // Progress is hidden before the transaction, so it stays hidden if the swap throws.
            this.activity.progressLayout.setVisibility(View.INVISIBLE);
            this.activity.fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            this.activity.fragmentTransaction.replace(R.id.fragmentframe, OptionsFragment.newInstance(text), "DIALOG");
            this.activity.fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }
}
