/*
 * Shows the progress layout that the ShowAnimated and Hide runnables later make invisible again.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final UconnActivity activity;

    ShowViewRunnable(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Any failure here is silently ignored.
            this.activity.progressLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
}
