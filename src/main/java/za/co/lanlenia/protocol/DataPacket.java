package za.co.lanlenia.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * One packet: 0x80, the type byte, then fields of [tag][length][value]. Tags count 1, 2, 3... in
 * field order; a length is one unsigned byte. Numbers are big-endian, text is UTF-8.
 */
public class DataPacket {
    protected final byte type;
    protected final Vector<byte[]> fields = new Vector<byte[]>();

    protected DataPacket(byte type) {
        this.type = type;
    }

    /** Reads the fields of a packet that PacketInspector.isValid accepts. */
    protected DataPacket(byte[] data) {
        this.type = data[1];
        for (int i = 2; i < data.length; i += 2 + (data[i + 1] & 0xff)) {
            byte[] value = new byte[data[i + 1] & 0xff];
            System.arraycopy(data, i + 2, value, 0, value.length);
            fields.addElement(value);
        }
    }

    protected void add(byte[] value) {
        fields.addElement(value);
    }

    protected void add(String value) {
        add(value.getBytes(StandardCharsets.UTF_8));
    }

    protected void add(int value) {
        add(new byte[] { (byte) value });
    }

    protected String string(int index) {
        return new String(fields.elementAt(index), StandardCharsets.UTF_8);
    }

    protected byte number(int index) {
        return fields.elementAt(index)[0];
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x80);
        out.write(type);
        for (int i = 0; i < fields.size(); i++) {
            byte[] value = fields.elementAt(i);
            out.write(i + 1);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }
}
