/*
 * Holds one menu entry as four immutable values and lets it cross Android component boundaries,
 * either as a Parcel or through Java serialization. writeToParcel and CREATOR form a pair. The
 * Parcel carries prefix, colour index, text and value in that order. createFromParcel reads them
 * back in the same order because Java evaluates constructor arguments left to right.
 */
package za.co.lanlenia.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One menu line: shown as "prefix. text"; choosing it sends value. */
public class MenuItem2 implements Parcelable, Serializable {
    private final String prefix;
    private final byte colorIndex;
    private final String text;
    private final String value;

    public MenuItem2(String prefix, byte colorIndex, String text, String value) {
        this.prefix = prefix;
        this.colorIndex = colorIndex;
        this.text = text;
        this.value = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public byte getColorIndex() {
        return colorIndex;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Changing this order needs the same change in createFromParcel, since a Parcel carries no
        // field names.
        out.writeString(prefix);
        out.writeByte(colorIndex);
        out.writeString(text);
        out.writeString(value);
    }

    public static final Parcelable.Creator<MenuItem2> CREATOR = new Parcelable.Creator<MenuItem2>() {
        @Override
        public MenuItem2 createFromParcel(Parcel in) {
            return new MenuItem2(in.readString(), in.readByte(), in.readString(), in.readString());
        }

        @Override
        public MenuItem2[] newArray(int size) {
            return new MenuItem2[size];
        }
    };
}
