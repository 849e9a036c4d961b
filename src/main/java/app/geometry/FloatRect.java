/*
 * A rectangle stored as left, top, width and height floats that can be passed through a Parcel.
 * isValid checks that it fits inside the unit square, and toRectF converts it to the edge form
 * that RectF uses. The fields are public and mutable, and nothing checks them on assignment.
 */
package app.geometry;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class FloatRect implements Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor, which must read the four floats
     * in the same order that writeToParcel writes them.
     */
    public static final Creator<FloatRect> CREATOR = new Creator() {
        @Override
        public FloatRect createFromParcel(Parcel parcel) {
            return new FloatRect(parcel);
        }

        @Override
        public FloatRect[] newArray(int i) {
            return new FloatRect[i];
        }
    };
    public float height;
    public float left;
    public float top;
    public float width;

    public FloatRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Covers the whole unit area, so it passes isValid at the limit: 0 + 1 <= 1 on both axes.
     */
    public static FloatRect unitSquare() {
        return new FloatRect(0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Both ends are inclusive. NaN fails both comparisons, so it is out of range.
     */
    public final boolean isInUnitRange(float value) {
        return value >= 0.0f && value <= 1.0f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatRect)) {
            return false;
        }
        FloatRect floatRect = (FloatRect) obj;
        // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, so a rect with -0.0 is
        // not equal to one with 0.0.
        if (Float.compare(floatRect.left, this.left) != 0 || Float.compare(floatRect.top, this.top) != 0 || Float.compare(floatRect.width, this.width) != 0 || Float.compare(floatRect.height, this.height) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        float f = this.left;
        int i = 0;
        // Builds ((left*31 + top)*31 + width)*31 + height from the float bit patterns. Any field
        // equal to zero, including -0.0, contributes 0 instead of its bits.
        int floatToIntBits = (f != 0.0f ? Float.floatToIntBits(f) : 0) * 31;
        float f2 = this.top;
        int floatToIntBits2 = (floatToIntBits + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0)) * 31;
        float f3 = this.width;
        int floatToIntBits3 = (floatToIntBits2 + (f3 != 0.0f ? Float.floatToIntBits(f3) : 0)) * 31;
        float f4 = this.height;
        if (f4 != 0.0f) {
            i = Float.floatToIntBits(f4);
        }
        return floatToIntBits3 + i;
    }

    // Valid when every value lies in [0, 1] and the rectangle does not extend past 1 on either axis.
    public boolean isValid() {
        if (isInUnitRange(this.left) && isInUnitRange(this.top) && isInUnitRange(this.width) && isInUnitRange(this.height)) {
            // Checks the right and bottom edges as sums; for example, left 0.5 with width 0.6
            // reaches 1.1 and fails.
            if (this.left + this.width <= 1.0f) {
                if (this.top + this.height <= 1.0f) {
                    return true;
                }
            }
        }
        return false;
    }

    public RectF toRectF() {
        // RectF takes edges, so right is left + width and bottom is top + height; for example,
        // (0.25, 0.5, 0.5, 0.25) becomes RectF(0.25, 0.5, 0.75, 0.75).
        return new RectF(this.left, this.top, this.width + this.left, this.height + this.top);
    }

    @Override
    public String toString() {
        // The unit square prints as Rectangle[0.0, 0.0, 1.0, 1.0].
        StringBuilder builder = new StringBuilder("Rectangle[");
        builder.append(this.left);
        builder.append(", ");
        builder.append(this.top);
        builder.append(", ");
        builder.append(this.width);
        builder.append(", ");
        builder.append(this.height);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order left, top, width, height is the order the Parcel constructor reads back.
        parcel.writeFloat(this.left);
        parcel.writeFloat(this.top);
        parcel.writeFloat(this.width);
        parcel.writeFloat(this.height);
    }

    private FloatRect(Parcel parcel) {
        this.left = parcel.readFloat();
        this.top = parcel.readFloat();
        this.width = parcel.readFloat();
        this.height = parcel.readFloat();
    }
}
