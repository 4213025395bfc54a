package za.co.lanlenia.emdial;

class HideAfterEntriesRunnable implements Runnable {
    final ShowAnimatedEntriesRunnable transition;

    HideAfterEntriesRunnable(ShowAnimatedEntriesRunnable transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        // Runs 200 ms after the menu commit; 4 is View.INVISIBLE.
        this.transition.activity.progressLayout.setVisibility(4);
    }
}
