/*
 * Background task that sends one text over a session's socket. The first text of a session goes
 * out as a DialPacket and is stored as the dial code; later texts go out as ReplyPackets carrying
 * the session sequence. Failures are reported through posted runnables.
 */
package za.co.lanlenia.emdial;

import android.os.AsyncTask;

import java.io.IOException;

import za.co.lanlenia.protocol.DialPacket;
import za.co.lanlenia.protocol.ReplyPacket;

class SendTextTask extends AsyncTask {
    final UssdSession session;

    SendTextTask(UssdSession session) {
        this.session = session;
    }

    protected Void send(String... texts) {
        String input = texts[0];
        try {
            byte[] payload;
            if (this.session.started) {
                payload = new ReplyPacket(this.session.sequence, input).toBytes();
            } else {
                // started is set before the packet is built and sent, so even a failed first send
                // makes the next text a reply.
                this.session.started = true;
                this.session.activity.dialCode = input;
                payload = new DialPacket(input).toBytes();
            }
            this.session.protocol.send(payload);
            this.session.markReady();
        } catch (IOException e) {
            this.session.activity.handler.post(new NoDataConnectionRunnable(this));
        } catch (Exception e) {
            this.session.activity.handler.post(new SendErrorRunnable(this));
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return send((String[]) params);
    }
}
