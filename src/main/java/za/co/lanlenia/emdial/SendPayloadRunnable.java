/*
 * Sends a DataPacket that is already built over the current session. An IOException becomes a
 * no-data-connection error, and any other failure becomes a generic error.
 */
package za.co.lanlenia.emdial;

import java.io.IOException;

import za.co.lanlenia.protocol.DataPacket;

class SendPayloadRunnable implements Runnable {
    final UconnActivity activity;
    private final DataPacket payload;

    SendPayloadRunnable(UconnActivity activity, DataPacket payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            // processBytes calls markReady after sending; a failure ends the request with an error,
            // as SendTextTask does.
            this.activity.session.processBytes(this.payload.toBytes());
        } catch (IOException e) {
            this.activity.cancelRequest();
            this.activity.postError("No data connection");
        } catch (Exception e) {
            this.activity.cancelRequest();
            this.activity.postError("Error");
        }
    }
}
