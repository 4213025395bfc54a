/*
 * Hides progress, then swaps an OptionsFragment built from the TextMessage's text into the frame
 * under the DIALOG tag. Exceptions are dropped.
 */
package za.co.lanlenia.emdial;

import android.view.View;

import drc.vodacom.ussdx.R;
import za.co.lanlenia.protocol.TextMessage;

class ShowMessageFragmentRunnable implements Runnable {
    final UconnActivity activity;
    private final TextMessage message;

    ShowMessageFragmentRunnable(UconnActivity activity, TextMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            this.activity.progressLayout.setVisibility(View.INVISIBLE);
            this.activity.fragmentTransaction = this.activity.fragmentManager.beginTransaction();
            // Only the message text is used; a null message throws here after progress is already
            // hidden.
            this.activity.fragmentTransaction.replace(R.id.fragmentframe, OptionsFragment.newInstance(this.message.getText()), "DIALOG");
            this.activity.fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }
}
