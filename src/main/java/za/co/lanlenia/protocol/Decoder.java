package za.co.lanlenia.protocol;

import android.util.Base64;

public class Decoder {

    /** The "euistart" extra is a packet in Base64. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
