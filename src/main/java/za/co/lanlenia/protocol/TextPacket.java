/*
 * Reads a TEXT packet's sequence number and its text, from fields 1 and 2.
 */
package za.co.lanlenia.protocol;

/** Fields: 1 sequence, 2 text. */
public class TextPacket extends DataPacket {
    public TextPacket(byte[] data) {
        super(data);
    }

    public byte getSequence() {
        return number(0);
    }

    public String getText() {
        return string(1);
    }
}
