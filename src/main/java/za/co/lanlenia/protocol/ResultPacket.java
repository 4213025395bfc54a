/*
 * Reads a RESULT packet's sequence and text from its fields; getExtras returns a new, empty
 * MessageFooter on each call.
 */
package za.co.lanlenia.protocol;

/** Fields: 1 sequence, 2 text. */
public class ResultPacket extends DataPacket {
    public ResultPacket(byte[] data) {
        super(data);
    }

    public byte getSequence() {
        return number(0);
    }

    public TextMessage getMessage() {
        return new TextMessage(string(1));
    }

    public MessageFooter getExtras() {
        return new MessageFooter();
    }
}
