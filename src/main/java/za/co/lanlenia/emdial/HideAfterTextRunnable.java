/*
 * Hides the progress layout after ShowAnimatedTextRunnable commits the text fragment. It reaches
 * the activity through that transition object.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class HideAfterTextRunnable implements Runnable {
    final ShowAnimatedTextRunnable transition;

    HideAfterTextRunnable(ShowAnimatedTextRunnable transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        // Runs 200 ms after the text commit.
        this.transition.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
