/*
 * Holds a footer's type, colour index and text, and can be passed on as a Parcelable or through
 * Java serialization. writeToParcel writes the two bytes and then the string, and CREATOR reads
 * them back in that same order through the constructor, so the two must change together.
 */
package za.co.lanlenia.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A screen's footer; type 0 is text only. */
public class FooterInfo implements Parcelable, Serializable {
    private final byte type;
    private final byte colorIndex;
    private final String text;

    public FooterInfo(byte type, byte colorIndex, String text) {
        this.type = type;
        this.colorIndex = colorIndex;
        this.text = text;
    }

    public byte getType() {
        return type;
    }

    public byte getColorIndex() {
        return colorIndex;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte(type);
        out.writeByte(colorIndex);
        out.writeString(text);
    }

    public static final Parcelable.Creator<FooterInfo> CREATOR = new Parcelable.Creator<FooterInfo>() {
        @Override
        public FooterInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the three reads fill type, colorIndex and
            // text in order.
            return new FooterInfo(in.readByte(), in.readByte(), in.readString());
        }

        @Override
        public FooterInfo[] newArray(int size) {
            return new FooterInfo[size];
        }
    };
}
