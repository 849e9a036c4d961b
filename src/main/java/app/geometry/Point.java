/*
 * A mutable 2D float vector that caches its Euclidean length in a public field, with -1 meaning
 * not yet computed. Most operations return a new Point, whose cache starts empty. subtractInPlace
 * mutates this Point and resets the cache. The Parcel form carries the cached length along with x
 * and y.
 */
package app.geometry;

import android.os.Parcel;
import android.os.Parcelable;

public class Point implements Parcelable {

    public static final Creator<Point> CREATOR = new Creator() {

        @Override
        public Point createFromParcel(Parcel parcel) {
            return new Point(parcel);
        }

        @Override
        public Point[] newArray(int i) {
            return new Point[i];
        }
    };
    /**
     * Assigning x or y directly leaves length untouched; only subtractInPlace resets it, so
     * getLength can return a value from before the change.
     */
    public float x;
    public float y;
    // Cached length; negative until first computed
    public float length = -1.0f;

    public Point() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads x, y and the cached length in the order writeToParcel writes them, so a computed
     * length survives the round trip.
     */
    public Point(Parcel parcel) {
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        this.length = parcel.readFloat();
    }

    /**
     * A longer vector is rescaled to maxLength with its direction kept; for example, (3, 4) with
     * max 2 has length 5 and becomes (1.2, 1.6). Otherwise it returns a plain copy.
     */
    public Point clampLength(float maxLength) {
        return getLength() > maxLength ? withLength(maxLength) : new Point(this.x, this.y);
    }

    /**
     * The copy's cache starts at -1, so its length is computed afresh.
     */
    public Point copy() {
        return new Point(this.x, this.y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Point)) {
            return false;
        }
        Point point = (Point) obj;
        // Ignores the cached length, as hashCode does.
        if (this.x != point.x || this.y != point.y) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adding 0 turns -0 into 0, which equals counts as the same coordinate.
        return 31 * Float.floatToIntBits(this.x + 0.0f) + Float.floatToIntBits(this.y + 0.0f);
    }

    public float getLength() {
        if (this.length < 0.0f) {
            // Computed once and then reused; for example, (3, 4) caches 5. The zero vector caches
            // 0, which is not negative, so it is not computed again.
            this.length = (float) Math.sqrt((this.y * this.y) + (this.x * this.x));
        }
        return this.length;
    }

    public boolean isZero() {
        if (this.x == 0.0f && this.y == 0.0f) {
            return true;
        }
        return false;
    }

    /**
     * Returns this so calls can be chained. Resetting length forces the next getLength to
     * recompute from the new coordinates.
     */
    public Point subtractInPlace(Point point) {
        this.x -= point.x;
        this.y -= point.y;
        this.length = -1.0f;
        return this;
    }

    public Point minus(Point point) {
        return new Point(this.x - point.x, this.y - point.y);
    }

    public Point plus(Point point) {
        return new Point(this.x + point.x, this.y + point.y);
    }

    public Point relativeTo(float x, float y) {
        Point copy = copy();
        // Gives the vector from this point to (x, y), e.g. (1, 2) to (4, 6) gives (3, 4).
        copy.x = x - copy.x;
        copy.y = y - copy.y;
        return copy;
    }

    /**
     * Every component is multiplied by the factor, so the length scales by the factor's absolute
     * value.
     */
    public Point scale(float factor) {
        return new Point(this.x * factor, this.y * factor);
    }

    @Override
    public String toString() {
        // For example, (1, 2) prints as Point{mX=1.0, mY=2.0}.
        StringBuilder builder = new StringBuilder("Point{mX=");
        builder.append(this.x);
        builder.append(", mY=");
        builder.append(this.y);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Divides each component by the current length and multiplies by the target; for example, (3,
     * 4) with 10 gives (6, 8). A zero vector gives 0/0, so both components become NaN.
     */
    public Point withLength(float length) {
        float currentLength = getLength();
        return new Point((this.x * length) / currentLength, (this.y * length) / currentLength);
    }

    public Point mirrorX(float width) {
        Point copy = copy();
        // Like relativeTo, this yields width minus x, not x replaced by width.
        copy.x = width - copy.x;
        return copy;
    }

    public Point mirrorY(float height) {
        Point copy = copy();
        // Yields height minus y, not y replaced by height.
        copy.y = height - copy.y;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the cached length too, even when it is still -1.
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeFloat(this.length);
    }
}
