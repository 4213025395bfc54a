/*
 * Shows the text in a dialog titled Notification through the activity. Any exception from
 * showDialogFragment is dropped.
 */
package za.co.lanlenia.emdial;

class NotificationRunnable implements Runnable {
    final UconnActivity activity;
    private final String text;

    NotificationRunnable(UconnActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            this.activity.showDialogFragment("Notification", this.text);
        } catch (Exception e) {
        }
    }
}
