/*
 * Names each packet type byte as a boxed Byte, numbered 1 to 14 in sequence.
 * PacketInspector.getType also returns a Byte, so a received type can be compared with equals
 * against these constants. Builders such as ReplyPacket pass byteValue() of a constant to the
 * DataPacket constructor.
 */
package za.co.lanlenia.protocol;

/**
 * The type byte that follows 0x80. A notification is acknowledged with a NOTIFICATION packet
 * holding only its status.
 */
public class PacketTypes {
    public static final Byte DIAL = Byte.valueOf((byte) 1);
    public static final Byte REPLY = Byte.valueOf((byte) 2);
    public static final Byte MENU = Byte.valueOf((byte) 3);
    public static final Byte TEXT = Byte.valueOf((byte) 4);
    public static final Byte RESULT = Byte.valueOf((byte) 5);
    public static final Byte STATUS = Byte.valueOf((byte) 6);
    public static final Byte INFO = Byte.valueOf((byte) 7);
    public static final Byte ABORT = Byte.valueOf((byte) 8);
    public static final Byte SERVER_INFO = Byte.valueOf((byte) 9);
    public static final Byte NOTIFICATION = Byte.valueOf((byte) 10);
    public static final Byte CLIENT_INFO_REQUEST = Byte.valueOf((byte) 11);
    public static final Byte CLIENT_INFO_REPLY = Byte.valueOf((byte) 12);
    public static final Byte HTTP_REQUEST = Byte.valueOf((byte) 13);
    public static final Byte INIT = Byte.valueOf((byte) 14);
}
