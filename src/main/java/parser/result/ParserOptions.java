/*
 * Carries settings for one parser entry and moves them through a Parcel. Those settings are
 * character limits, a Parser, two labels, a mandatory flag, two thresholds and optional min and
 * max values. writeToParcel and the private constructor must handle fields in the same order, and
 * each nullable field is preceded by a one-byte presence flag. The only constructor is private, so
 * instances are built only by CREATOR from a Parcel.
 */
package parser.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.parsers.Parser;

public class ParserOptions implements Parcelable
{
    public int minCharacters;
    public int maxCharacters;

    public Parser<?> parser;

    public String label;

    public String secondaryLabel;

    public boolean mandatory;


    public float highThreshold = 0.9F;
    public float lowThreshold = 0.8F;
    /**
     * Null means no bound; it is written as flag byte 0 with no float after it.
     */
    public Float maxValue = null;
    public Float minValue = null;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Changing the order on either
     * side misaligns every later read.
     */
    private ParserOptions(Parcel in) {
        minCharacters = in.readInt();
        maxCharacters = in.readInt();
        parser = in.readParcelable(Parser.class.getClassLoader());

        // 标记字节：1 表示后面跟有值
        byte tmpLabel = in.readByte();
        label = tmpLabel == 1 ? in.readString() : null;

        byte tmpSecondaryLabel = in.readByte();
        secondaryLabel = tmpSecondaryLabel == 1 ? in.readString() : null;

        // Only the byte 1 reads back as true, which matches the writer's 1 or 0.
        mandatory = in.readByte() == 1;

        highThreshold = in.readFloat();
        lowThreshold = in.readFloat();

        // Any nonzero flag counts as present here, while the label flags must be exactly 1. The
        // writer only ever emits 0 or 1.
        byte tmpMinValue = in.readByte();
        minValue = tmpMinValue == 0 ? null : in.readFloat();

        byte tmpMaxValue = in.readByte();
        maxValue = tmpMaxValue == 0 ? null : in.readFloat();
    }


    /**
     * Returns label, so the result is null when no label was set.
     */
    @Override
    public String toString() {
        return label;

    }

    public static final Creator<ParserOptions> CREATOR = new Creator<ParserOptions>() {
        @Override
        public ParserOptions createFromParcel(Parcel source) {
            return new ParserOptions(source);
        }

        @Override
        public ParserOptions[] newArray(int size) {
            return new ParserOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minCharacters);
        dest.writeInt(maxCharacters);
        // The Parser is written in its own Parcelable format and read back with Parser's class
        // loader.
        dest.writeParcelable(parser, flags);

        if (label != null) {
            dest.writeByte((byte) 1);
            dest.writeString(label);
        } else {
            dest.writeByte((byte) 0);
        }

        if (secondaryLabel != null) {
            dest.writeByte((byte) 1);
            dest.writeString(secondaryLabel);
        } else {
            dest.writeByte((byte) 0);
        }

        dest.writeByte((byte) (mandatory ? 1 : 0));

        dest.writeFloat(highThreshold);
        dest.writeFloat(lowThreshold);

        if (minValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(minValue);
        }

        if (maxValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(maxValue);
        }
    }
}
