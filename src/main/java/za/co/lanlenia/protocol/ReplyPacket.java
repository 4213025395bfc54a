package za.co.lanlenia.protocol;

/** The user's answer to the screen with the given sequence number. */
public class ReplyPacket extends DataPacket {
    public ReplyPacket(byte sequence, String text) {
        super(PacketTypes.REPLY.byteValue());
        add(sequence);
        add(text);
    }
}
