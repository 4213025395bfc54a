package za.co.lanlenia.emdial;

class HideAfterFormRunnable implements Runnable {
    final ShowAnimatedFormRunnable transition;

    HideAfterFormRunnable(ShowAnimatedFormRunnable transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        // Runs 200 ms after the form commit; 4 is View.INVISIBLE.
        this.transition.activity.progressLayout.setVisibility(4);
    }
}
