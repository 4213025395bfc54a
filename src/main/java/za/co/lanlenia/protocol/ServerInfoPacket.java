/*
 * Exposes a SERVER_INFO packet's fields through the ServerInfo interface.
 */
package za.co.lanlenia.protocol;

/** Fields: 1 address, 2 port (two bytes), 3 message. */
public class ServerInfoPacket extends DataPacket implements ServerInfo {
    public ServerInfoPacket(byte[] data) {
        super(data);
    }

    public String getAddress() {
        return string(0);
    }

    public int getPort() {
        // Field 2 is big-endian, so bytes 0x1B 0x59 give 0x1B59 = 7001; masking with 0xff stops
        // sign extension of bytes above 0x7F.
        return ((fields.elementAt(1)[0] & 0xff) << 8) | (fields.elementAt(1)[1] & 0xff);
    }

    public String getMessage() {
        return string(2);
    }
}
