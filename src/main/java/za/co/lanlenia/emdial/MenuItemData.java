/*
 * Holds one menu entry: prefix, colour index, text, kind, code and suffix. Each is set once in the
 * constructor and read through a getter, with no setters.
 */
package za.co.lanlenia.emdial;

public class MenuItemData {

    private String prefix;
    private byte colorIndex;
    private String text;
    private byte kind;
    private short code;
    private String suffix;

    /**
     * Values are stored as given, without checks, so null strings stay null.
     */
    public MenuItemData(String prefix, byte colorIndex, String text, byte kind, short code, String suffix)
    {
            this.prefix = prefix;
            this.colorIndex = colorIndex;
            this.text = text;
            this.kind = kind;
            this.code = code;
            this.suffix = suffix;
    }

    public String getPrefix(){return prefix;}
    public byte getColorIndex(){return colorIndex;}
    public String getText(){return text;}
    public byte getKind(){return kind;}
    public short getCode(){return code;}
    public String getSuffix(){return suffix;}
}
