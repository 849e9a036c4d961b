/*
 * An ordered list of Points that can be built from a flat coordinate array, from an existing list,
 * or from a Parcel, and drawn as one circle per point on a Canvas. Parcel writing and reading both
 * go through Point's typed Parcelable form.
 */
package app.geometry;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PointPath implements Parcelable {

    public static final Creator<PointPath> CREATOR = new Creator() {

        @Override
        public PointPath createFromParcel(Parcel parcel) {
            return new PointPath(parcel);
        }

        @Override
        public PointPath[] newArray(int i) {
            return new PointPath[i];
        }
    };

    public ArrayList<Point> points = null;

    // The array holds consecutive x, y pairs; a trailing unpaired value is ignored.
    public PointPath(float[] coordinates) {
        // Capacity is half the array length, rounded down; for example, a 5-element array yields
        // points (a0, a1) and (a2, a3).
        this.points = new ArrayList(coordinates.length / 2);
        for (int i = 0; i < coordinates.length - 1; i += 2) {
            this.points.add(new Point(coordinates[i], coordinates[i + 1]));
        }
    }

    public PointPath(List<Point> list) {
        // Keeps the caller's list itself, so later changes to it show up here. A list that is not
        // an ArrayList throws ClassCastException, and a null list leaves points null.
        this.points = (ArrayList) list;
    }

    public PointPath(Parcel parcel) {
        // Each element is rebuilt through Point.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.points = parcel.createTypedArrayList(Point.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Draws one circle of the given radius per point; a null list draws nothing.
     */
    public void drawCircles(Canvas canvas, Paint paint, int radius) {
        if (this.points != null) {
            for (Point point : this.points) {
                canvas.drawCircle(point.x, point.y, radius, paint);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.points);
    }
}
