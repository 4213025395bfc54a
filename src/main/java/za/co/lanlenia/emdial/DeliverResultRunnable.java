/*
 * Carries the reply string from a RequestTask to the handler thread, where the activity's
 * handleResponseCode processes it.
 */
package za.co.lanlenia.emdial;

class DeliverResultRunnable implements Runnable {
    final RequestTask request;
    private final String result;

    DeliverResultRunnable(RequestTask request, String result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        this.request.activity.handleResponseCode(this.result);
    }
}
