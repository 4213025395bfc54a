/*
 * Posted by SendTextTask on an IOException. It ends the request, then shows a no-data-connection
 * error on the handler thread.
 */
package za.co.lanlenia.emdial;

class NoDataConnectionRunnable implements Runnable {
    final SendTextTask sender;

    NoDataConnectionRunnable(SendTextTask sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        this.sender.session.activity.cancelRequest();
        this.sender.session.activity.postError("No data connection");
    }
}
