/*
 * Hides the progress layout after ShowAnimatedEntriesRunnable commits the menu fragment. It
 * reaches the activity through that transition object.
 */
package za.co.lanlenia.emdial;

import android.view.View;

class HideAfterEntriesRunnable implements Runnable {
    final ShowAnimatedEntriesRunnable transition;

    HideAfterEntriesRunnable(ShowAnimatedEntriesRunnable transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        // Runs 200 ms after the menu commit.
        this.transition.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
