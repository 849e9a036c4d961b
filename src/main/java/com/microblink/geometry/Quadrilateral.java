/*
 * Holds four corner points, an orientation code and a mirrored flag, and can travel through an
 * Android Parcel. Corners come from explicit points, from an 8-float coordinate array, or from
 * initCorners using box edges and an orientation. remapCorners reflects the corners across a given
 * width or height and swaps their slots to match. sortCorners returns a new instance with the
 * corners reordered by angle around their average. Point objects are stored by reference, so a
 * clone shares them with its source.
 */
package com.microblink.geometry;

import app.geometry.Point;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class Quadrilateral implements Parcelable {

    /**
     * Parcelable creator. It rebuilds an instance through the Parcel constructor, which reads the
     * fields in the order writeToParcel wrote them.
     */
    public static final Creator<Quadrilateral> CREATOR = new Creator<Quadrilateral>() {
        @Override
        public Quadrilateral createFromParcel(Parcel source) {
            return new Quadrilateral(source);
        }

        @Override
        public Quadrilateral[] newArray(int size) {
            return new Quadrilateral[size];
        }
    };
    public boolean mirrored = false;

    /**
     * Stays -1 unless it is assigned directly, read from a parcel or copied by clone. The
     * constructors, initCorners and remapCorners never change it.
     */
    public int orientation = -1;

    public Point upperLeft;
    public Point upperRight;
    public Point lowerLeft;
    public Point lowerRight;

    public Quadrilateral(Point upperLeft, Point upperRight, Point lowerLeft, Point lowerRight) {
        this.upperLeft = upperLeft;
        this.upperRight = upperRight;
        this.lowerLeft = lowerLeft;
        this.lowerRight = lowerRight;
    }

    public Quadrilateral() {
        // Here top and bottom are both 100 and left and right are both 200, so the orientation-1
        // branch places every corner at (200, 100).
        this.initCorners(100, 100, 200, 200, 1);
    }

    /**
     * Needs at least 8 floats, read as x, y pairs in the order upper-left, upper-right,
     * lower-right, lower-left. That is why pairs 2 and 3 land in lowerRight and lowerLeft
     * respectively.
     */
    @Keep
    public Quadrilateral(float[] coordinates) {
        Point upperLeft = new Point(coordinates[0], coordinates[1]);
        Point upperRight = new Point(coordinates[2], coordinates[3]);
        Point lowerLeft = new Point(coordinates[6], coordinates[7]);
        Point lowerRight = new Point(coordinates[4], coordinates[5]);
        this.upperLeft = upperLeft;
        this.upperRight = upperRight;
        this.lowerLeft = lowerLeft;
        this.lowerRight = lowerRight;
    }

    /**
     * Each source corner is reflected through mirrorY or mirrorX and moved to a new slot; each local
     * is named after the field it ends up in.
     */
    public void remapCorners(int width, int height, int orientation) {
        // In the height branch, the upper and lower rows trade places while each corner keeps its
        // side. In the width branch, left and right trade places while each corner keeps its row.
        // Only the argument picks the branch; the orientation field is neither read nor changed.
        Point newLowerRight;
        Point newLowerLeft;
        Point newUpperRight;
        Point newUpperLeft;

        // orientations 1 and 9 remap along the height, all others along the width
        if (orientation == 1 || orientation == 9) {
            newLowerLeft = this.upperLeft.mirrorY(height);
            newLowerRight = this.upperRight.mirrorY(height);
            newUpperLeft = this.lowerLeft.mirrorY(height);
            newUpperRight = this.lowerRight.mirrorY(height);
        } else {
            newUpperLeft = this.upperRight.mirrorX(width);
            newLowerLeft = this.lowerRight.mirrorX(width);
            newUpperRight = this.upperLeft.mirrorX(width);
            newLowerRight = this.lowerLeft.mirrorX(width);
        }

        this.upperLeft = newUpperLeft;
        this.upperRight = newUpperRight;
        this.lowerLeft = newLowerLeft;
        this.lowerRight = newLowerRight;

    }


    public void initCorners(int top, int bottom, int left, int right, int orientation) {
        // Outside orientations 1 and 9, upper corners take x from left and lower corners take it
        // from right, while y comes from top for the left-hand corners and from bottom for the
        // right-hand ones. In orientations 1 and 9, the upper corners take y from top and the
        // lower from bottom, while left-hand corners take x from right. The orientation field is
        // not set here.
        if (orientation != 1 && orientation != 9) {
            this.upperLeft = new Point(left, top);
            this.upperRight = new Point(left, bottom);
            this.lowerLeft = new Point(right, top);
            this.lowerRight = new Point(right, bottom);
        } else {
            this.upperLeft = new Point(right, top);
            this.upperRight = new Point(left, top);
            this.lowerLeft = new Point(right, bottom);
            this.lowerRight = new Point(left, bottom);
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these six values in this same order. Changing one side
        // without the other misaligns every later field.
        dest.writeParcelable(upperLeft, 0);
        dest.writeParcelable(upperRight, 0);
        dest.writeParcelable(lowerLeft, 0);
        dest.writeParcelable(lowerRight, 0);
        dest.writeInt(orientation);
        // Written as a single byte, 1 or 0; any nonzero byte reads back as true.
        dest.writeByte((byte) (this.mirrored ? 1 : 0));
    }

    public Quadrilateral(Parcel in) {
        this.upperLeft = in.readParcelable(Point.class.getClassLoader());
        this.upperRight = in.readParcelable(Point.class.getClassLoader());
        this.lowerLeft = in.readParcelable(Point.class.getClassLoader());
        this.lowerRight = in.readParcelable(Point.class.getClassLoader());
        this.orientation = in.readInt();
        this.mirrored = in.readByte() != 0;
    }

    @Override
    public Object clone() {
        // The copy shares the same four Point objects as this instance rather than new copies of
        // them.
        Quadrilateral copy = new Quadrilateral(this.upperLeft, this.upperRight, this.lowerLeft, this.lowerRight);
        copy.mirrored = this.mirrored;
        copy.orientation = this.orientation;
        return copy;
    }

    public Quadrilateral sortCorners() {
        Point[] points = new Point[4];
        points[0] = this.upperLeft;
        points[1] = this.upperRight;
        points[2] = this.lowerLeft;
        points[3] = this.lowerRight;

        Point[] sortedPoints = new Point[4];

        // The centre is the plain average of the four corners.
        float centerX = (this.upperLeft.x + this.upperRight.x + this.lowerLeft.x + this.lowerRight.x)/4f;
        float centerY = (this.upperLeft.y + this.upperRight.y + this.lowerLeft.y + this.lowerRight.y)/4f;

        double angles[] = new double[4];
        int indexes[] = new int[4];


        // order the corners by their angle around the center point
        for(int i=0;i<4;i++){
            // atan2 returns angles in (-pi, pi], so ascending angle orders the corners by
            // direction from the centre. For corners (0,0), (10,0), (0,10) and (10,10), the centre
            // is (5,5) and the angles are -3pi/4, -pi/4, 3pi/4 and pi/4. The sorted order is
            // therefore (0,0), (10,0), (10,10), (0,10).
            angles[i] = Math.atan2(points[i].y-centerY, points[i].x-centerX);
            indexes[i] = i;
        }

        // Exchange sort over four entries that swaps angles and indexes together, so indexes[i]
        // always names the corner whose angle sits at position i.
        for(int i=0;i<4;i++){
            for(int j=i+1;j<4;j++){
                if(angles[i]>angles[j]){
                    double swapAngle = angles[i];
                    angles[i] = angles[j];
                    angles[j] = swapAngle;

                    int swapIndex = indexes[i];
                    indexes[i] = indexes[j];
                    indexes[j] = swapIndex;
                }
            }
        }

        // the corner with the shortest length becomes the upper left one
        float shortestDistance = Float.MAX_VALUE;
        int offset = 0;
        for(int i=0;i<4;i++){
            float length = points[indexes[i]].getLength();
            // The comparison is strict, so on a tie the corner that comes first in angle order
            // wins.
            if(length<shortestDistance){
                shortestDistance = length;
                offset = i;
            }
        }

        // From the start corner, the next in angle order (clockwise on screen, where y grows
        // downward) becomes upper-right and the one before it lower-left, with the opposite corner
        // as lower-right; mirrored and orientation are not carried over to the result.
        sortedPoints[0] = points[indexes[(0+offset)%4]];
        sortedPoints[1] = points[indexes[(1+offset)%4]];
        sortedPoints[2] = points[indexes[(3+offset)%4]];
        sortedPoints[3] = points[indexes[(2+offset)%4]];

        // Continuing the example, suppose (0,0) has the smallest getLength. Then offset is 0 and
        // the result is upper-left (0,0), upper-right (10,0), lower-left (0,10) and lower-right
        // (10,10). The modulo wraps the positions when offset is nonzero.
        return new Quadrilateral(sortedPoints[0], sortedPoints[1], sortedPoints[2], sortedPoints[3]);
    }

    @Override
    public String toString() {
        return "Quadrilateral{" +
                "mUpperLeft=" + upperLeft +
                ", mUpperRight=" + upperRight +
                ", mLowerLeft=" + lowerLeft +
                ", mLowerRight=" + lowerRight +
                '}';
    }
}
