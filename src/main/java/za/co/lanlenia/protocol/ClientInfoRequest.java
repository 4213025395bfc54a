/*
 * Parses a client-info request; the id it reads is echoed back by ClientInfoReply.
 */
package za.co.lanlenia.protocol;

/** Field 1: the request id. */
public class ClientInfoRequest extends DataPacket {
    public ClientInfoRequest(byte[] data) {
        super(data);
    }

    public byte getRequestId() {
        return number(0);
    }
}
