/*
 * Holds a heading's text colour index, background colour index and text, passable as a Parcelable
 * or by Java serialization. The parcel holds two bytes then the string, written by writeToParcel
 * and read back by CREATOR in the same order.
 */
package za.co.lanlenia.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A screen's heading; colours are ColorMapper indices. */
public class HeaderInfo implements Parcelable, Serializable {
    private final byte colorIndex;
    private final byte backgroundColorIndex;
    private final String text;

    public HeaderInfo(byte colorIndex, byte backgroundColorIndex, String text) {
        this.colorIndex = colorIndex;
        this.backgroundColorIndex = backgroundColorIndex;
        this.text = text;
    }

    public byte getColorIndex() {
        return colorIndex;
    }

    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte(colorIndex);
        out.writeByte(backgroundColorIndex);
        out.writeString(text);
    }

    public static final Parcelable.Creator<HeaderInfo> CREATOR = new Parcelable.Creator<HeaderInfo>() {
        @Override
        public HeaderInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first byte read becomes colorIndex
            // and the second the background index.
            return new HeaderInfo(in.readByte(), in.readByte(), in.readString());
        }

        @Override
        public HeaderInfo[] newArray(int size) {
            return new HeaderInfo[size];
        }
    };
}
