package za.co.lanlenia.protocol;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Codec {

    /**
     * The fields (no 0x80 or type) of a client-info payload: 1 local address, 2 platform,
     * 3 header, 4 client id.
     */
    public static byte[] encodeClientInfo(byte[] address, Byte platform, String header, String uuid) {
        DataPacket info = new DataPacket(PacketTypes.CLIENT_INFO_REPLY.byteValue());
        info.add(address);
        info.add(platform.byteValue());
        info.add(header);
        info.add(uuid);
        byte[] bytes = info.toBytes();
        return Arrays.copyOfRange(bytes, 2, bytes.length);
    }

    /** The "Uvf" header that proves the "Uuid" one: the id's SHA-256 in 64 lower-case hex digits. */
    public static String createVerification(String uuid) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(uuid.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
