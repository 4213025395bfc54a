package za.co.lanlenia.protocol;

import java.util.Vector;

/**
 * Fields: 1 sequence; 2 to 4 the header (colour, background colour, text); 5 to 7 the footer
 * (type, colour, text); then four per item (prefix, colour, text, value).
 */
public class MenuPacket extends DataPacket {
    public MenuPacket(byte[] data) {
        super(data);
    }

    public byte getSequence() {
        return number(0);
    }

    public HeaderInfo getHeader() {
        return new HeaderInfo(number(1), number(2), string(3));
    }

    public FooterInfo getFooter() {
        return new FooterInfo(number(4), number(5), string(6));
    }

    public Vector<MenuItem2> getEntries() {
        Vector<MenuItem2> entries = new Vector<MenuItem2>();
        for (int i = 7; i + 3 < fields.size(); i += 4) {
            entries.addElement(new MenuItem2(string(i), number(i + 1), string(i + 2), string(i + 3)));
        }
        return entries;
    }
}
