/*
 * Shows an error asking the user to use the operator's data network rather than WiFi. Unlike the
 * other error tasks, it does not call cancelRequest.
 */
package za.co.lanlenia.emdial;

class NetworkWarningRunnable implements Runnable {
    final UconnActivity activity;

    NetworkWarningRunnable(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.postError("Are you sure you're connected to Mobile Operator's\ndata network?\n\nPlease note that this service does not support\nWiFi connections!");
    }
}
