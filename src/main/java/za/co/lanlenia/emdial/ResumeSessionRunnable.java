/*
 * Starts a new request with the activity's stored dialCode, which SendTextTask sets on a session's
 * first send.
 */
package za.co.lanlenia.emdial;

class ResumeSessionRunnable implements Runnable {
    final UconnActivity activity;

    ResumeSessionRunnable(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startRequest(this.activity.dialCode);
    }
}
