package za.co.lanlenia.emdial;

class ShowViewRunnable implements Runnable {
    final UconnActivity activity;

    ShowViewRunnable(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // 0 is View.VISIBLE; any failure here is silently ignored.
            this.activity.progressLayout.setVisibility(0);
        } catch (Exception e) {
        }
    }
}
