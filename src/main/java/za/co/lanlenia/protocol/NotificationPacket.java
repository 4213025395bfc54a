package za.co.lanlenia.protocol;

/** Fields: 1 status, 2 message. The ack is a NOTIFICATION with field 1 only. */
public class NotificationPacket extends DataPacket {
    public NotificationPacket(byte[] data) {
        super(data);
    }

    public byte getStatus() {
        return number(0);
    }

    public String getMessage() {
        return string(1);
    }
}
