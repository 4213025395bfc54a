package za.co.lanlenia.protocol;

/** A closing screen: the MENU layout without items. */
public class InfoPacket extends MenuPacket {
    public InfoPacket(byte[] data) {
        super(data);
    }
}
