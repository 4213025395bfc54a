/*
 * Background task that sends one request built from RequestParams and posts the reply string to
 * the handler thread for handleResponseCode. Any failure posts a registration error instead.
 */
package za.co.lanlenia.emdial;

import android.os.AsyncTask;

class RequestTask extends AsyncTask {
    final UconnActivity activity;

    RequestTask(UconnActivity activity) {
        this.activity = activity;
    }

    protected Void request(RequestParams... pkt) {
        try {
            RequestParams request = pkt[0];
            // The flag is raised before sendRequest and is not reset here, even when the send
            // fails.
            this.activity.awaitingResponse = true;
            this.activity.handler.post(new DeliverResultRunnable(this, this.activity.sendRequest(request.getRef(), request.getHost(), request.getPort(), request.getPath(), request.getUuid())));
        } catch (Exception e) {
            this.activity.handler.post(new RegistrationFailedRunnable(this));
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] pkt) {
        return request((RequestParams[]) pkt);
    }
}
