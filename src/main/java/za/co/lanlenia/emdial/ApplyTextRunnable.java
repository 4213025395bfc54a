/*
 * Shows an input prompt for the given text through postInput, then marks the session ready. Any
 * exception ends the task without a message.
 */
package za.co.lanlenia.emdial;

class ApplyTextRunnable implements Runnable {
    final UconnActivity activity;
    private final String text;

    ApplyTextRunnable(UconnActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            this.activity.postInput(this.text);
            this.activity.session.markReady();
        } catch (Exception e) {
        }
    }
}
