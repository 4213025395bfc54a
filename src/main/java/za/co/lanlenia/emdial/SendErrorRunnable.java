/*
 * Posted by SendTextTask on a failure that is not an IOException. It ends the request and shows a
 * generic error.
 */
package za.co.lanlenia.emdial;

class SendErrorRunnable implements Runnable {
    final SendTextTask sender;

    SendErrorRunnable(SendTextTask sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        this.sender.session.activity.cancelRequest();
        this.sender.session.activity.postError("Error");
    }
}
