package za.co.lanlenia.protocol;

public class PacketInspector {

    /** True when data starts 0x80, has a type and its fields end exactly at its end. */
    public static boolean isValid(byte[] data) {
        if (data == null || data.length < 2 || data[0] != (byte) 0x80) {
            return false;
        }
        int i = 2;
        while (i + 1 < data.length) {
            i += 2 + (data[i + 1] & 0xff);
        }
        return i == data.length;
    }

    public static Byte getType(byte[] data) {
        return Byte.valueOf(data[1]);
    }
}
