package za.co.lanlenia.protocol;

/** A menu handed over in the "euistart" extra: the MENU layout, its values dial codes. */
public class FormPacket extends MenuPacket {
    public FormPacket(byte[] data) {
        super(data);
    }
}
