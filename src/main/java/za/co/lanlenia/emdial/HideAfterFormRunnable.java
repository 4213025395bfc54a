/*
 * Hides the progress layout after ShowAnimatedFormRunnable commits the form fragment. It reaches
 * the activity through that transition object.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class HideAfterFormRunnable implements Runnable {
    final ShowAnimatedFormRunnable transition;

    HideAfterFormRunnable(ShowAnimatedFormRunnable transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        // Runs 200 ms after the form commit.
        this.transition.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
