/*
 * Shows an unexpected-data error, then ends the request, in the same order as
 * TransactionAbortedRunnable.
 */
package za.co.lanlenia.emdial;

class UnexpectedDataRunnable implements Runnable {
    final UconnActivity activity;

    UnexpectedDataRunnable(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.postError("Error is: unexpected data");
        this.activity.cancelRequest();
    }
}
