/*
 * Holds one socket session with the server. The constructor connects at once, dispatchText queues
 * a text send on the handler, and markReady starts the socket reading the first time it is called.
 * The fields are package-visible, and SendTextTask reads and writes them directly.
 */
package za.co.lanlenia.emdial;

import java.io.IOException;

import za.co.lanlenia.net.SocketClient;
import za.co.lanlenia.protocol.InitPacket;

class UssdSession {
    /**
     * Sequence value that SendTextTask puts into each ReplyPacket; it is not changed in this
     * class.
     */
    byte sequence;
    final UconnActivity activity;
    boolean started;
    boolean ready;
    SocketClient protocol;

    public UssdSession(UconnActivity activity) throws IOException {
        this.activity = activity;
        this.started = false;
        this.ready = false;
        this.protocol = new SocketClient(activity);
        // A connect failure reaches the caller, which shows the connection error.
        this.protocol.connect(activity.host, activity.port);
        activity.setDefaultServer();
        activity.receiving = true;
    }

    void dispatchText(String input) {
        activity.handler.post(new StartSendRunnable(this, input));
    }

    void processBytes(byte[] buffer) throws IOException {
        this.protocol.send(buffer);
        markReady();
    }

    public byte[] readPacket() {
        return this.protocol.receive();
    }

    public void markReady() {
        try {
            // The flag read and set here belongs to activity.session, which is this object only
            // while it is the activity's current session.
            if (!this.activity.session.ready) {
                this.activity.session.ready = true;
                this.protocol.startReading();
            }
        } catch (Exception e) {
        }
    }

    public void flush() {
        this.protocol.flush();
    }

    public void sendInit() {
        try {
            // Any failure to build or send the init packet is dropped.
            byte[] payload = new InitPacket(0).toBytes();
            this.protocol.send(payload);
        } catch (Exception e) {
        }
    }
}
