/*
 * Read-only view of an abort packet whose first field is one reason byte.
 */
package za.co.lanlenia.protocol;

/** Field 1: the reason code. */
public class AbortPacket extends DataPacket {
    public AbortPacket(byte[] data) {
        super(data);
    }

    public byte getCode() {
        return number(0);
    }
}
