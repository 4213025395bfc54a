/*
 * Shows a server-aborted error, then ends the request; the error comes before cancelRequest, the
 * reverse of the send error tasks.
 */
package za.co.lanlenia.emdial;

class TransactionAbortedRunnable implements Runnable {
    final UconnActivity activity;

    TransactionAbortedRunnable(UconnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.postError(" Transaction aborted by server ");
        this.activity.cancelRequest();
    }
}
