package za.co.lanlenia.protocol;

/** Opens a session: the dialled code. */
public class DialPacket extends DataPacket {
    public DialPacket(String code) {
        super(PacketTypes.DIAL.byteValue());
        add(code);
    }
}
