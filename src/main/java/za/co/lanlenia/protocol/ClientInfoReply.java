package za.co.lanlenia.protocol;

/** Answers a ClientInfoRequest: its id and the payload of Codec.encodeClientInfo. */
public class ClientInfoReply extends DataPacket {
    public ClientInfoReply(byte requestId, byte[] payload) {
        super(PacketTypes.CLIENT_INFO_REPLY.byteValue());
        add(requestId);
        add(payload);
    }
}
