package za.co.lanlenia.emdial;

class HideAfterTextRunnable implements Runnable {
    final ShowAnimatedTextRunnable transition;

    HideAfterTextRunnable(ShowAnimatedTextRunnable transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        // Runs 200 ms after the text commit; 4 is View.INVISIBLE.
        this.transition.activity.progressLayout.setVisibility(4);
    }
}
