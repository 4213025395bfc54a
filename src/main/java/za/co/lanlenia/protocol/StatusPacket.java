/*
 * Wraps a STATUS packet and returns its first field as text.
 */
package za.co.lanlenia.protocol;

/** Field 1: the closing text. */
public class StatusPacket extends DataPacket {
    public StatusPacket(byte[] data) {
        super(data);
    }

    public String getDetails() {
        return string(0);
    }
}
