package za.co.lanlenia.protocol;

/** Resets the client's session on the server. */
public class InitPacket extends DataPacket {
    public InitPacket(int value) {
        super(PacketTypes.INIT.byteValue());
        add(value);
    }
}
