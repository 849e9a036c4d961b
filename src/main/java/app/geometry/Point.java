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
    public float x;
    public float y;
    // Cached length; negative until first computed
    public float length = -1.0f;

    public Point() {
        float f = 0.0f;
        this.x = 0.0f;
        this.y = f;
    }

    public Point(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    public Point(Parcel parcel) {
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        // The cached length travels with the point, so a read point keeps whatever the writer had
        // cached.
        this.length = parcel.readFloat();
    }

    public Point clampLength(float f) {
        // Returns a new point either way, so the result never aliases this one.
        return getLength() > f ? withLength(f) : new Point(this.x, this.y);
    }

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
            float f = this.x;
            float f2 = this.y;
            // e.g. (3, 4) gives 5.
            this.length = (float) Math.sqrt((double) ((f2 * f2) + (f * f)));
        }
        return this.length;
    }

    public boolean isZero() {
        if (this.x == 0.0f && this.y == 0.0f) {
            return true;
        }
        return false;
    }

    public Point subtractInPlace(Point point) {
        this.x -= point.x;
        this.y -= point.y;
        this.length = -1.0f;
        return this;
    }

    public Point minus(Point point) {
        float f = this.x;
        float f2 = point.x;
        float f3 = f - f2;
        float f4 = this.y;
        float f5 = point.y;
        return new Point(f3, f4 - f5);
    }

    public Point plus(Point point) {
        return new Point(this.x + point.x, this.y + point.y);
    }

    public Point relativeTo(float f, float f2) {
        Point copy = copy();
        // Gives the vector from this point to (f, f2), e.g. (1, 2) to (4, 6) gives (3, 4).
        copy.x = f - copy.x;
        copy.y = f2 - copy.y;
        return copy;
    }

    public Point scale(float f) {
        return new Point(this.x * f, this.y * f);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Point{mX=");
        builder.append(this.x);
        builder.append(", mY=");
        builder.append(this.y);
        builder.append('}');
        return builder.toString();
    }

    public Point withLength(float f) {
        float f2 = getLength();
        // A zero-length point divides by zero here and gives NaN components.
        return new Point((this.x * f) / f2, (this.y * f) / f2);
    }

    public Point withX(float f) {
        Point copy = copy();
        // Like relativeTo, this yields f minus x, not x replaced by f.
        copy.x = f - copy.x;
        return copy;
    }

    public Point withY(float f) {
        Point copy = copy();
        // Yields f minus y, not y replaced by f.
        copy.y = f - copy.y;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        // Must stay in step with the Parcel constructor's read order.
        parcel.writeFloat(this.length);
    }
}
