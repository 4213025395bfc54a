/*
 * Closes the fail dialog, shows a plain status text through postText, and ends the request, in the
 * same order as ApplyInfoRunnable.
 */
package za.co.lanlenia.emdial;

class ShowStatusRunnable implements Runnable {
    final UconnActivity activity;
    private final String text;

    ShowStatusRunnable(UconnActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.dismissFailFragment();
        this.activity.postText(this.text);
        this.activity.cancelRequest();
    }
}
