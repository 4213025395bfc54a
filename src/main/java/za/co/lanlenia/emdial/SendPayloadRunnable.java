package za.co.lanlenia.emdial;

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
            // processBytes calls markReady after sending; serialisation or send failures are
            // swallowed here.
            this.activity.session.processBytes(this.payload.toBytes());
        } catch (Exception e) {
        }
    }
}
