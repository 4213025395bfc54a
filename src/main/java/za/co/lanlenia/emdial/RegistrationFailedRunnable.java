/*
 * Posted by RequestTask when its request throws. It shows a registration failure error and does
 * not cancel the request.
 */
package za.co.lanlenia.emdial;

class RegistrationFailedRunnable implements Runnable {
    final RequestTask request;

    RegistrationFailedRunnable(RequestTask request) {
        this.request = request;
    }

    @Override
    public void run() {
        this.request.activity.postError("Registration Failure...");
    }
}
