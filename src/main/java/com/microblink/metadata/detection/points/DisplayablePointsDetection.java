package com.microblink.metadata.detection.points;

import app.geometry.PointPath;

import android.graphics.Matrix;

import androidx.annotation.Keep;

import detection.Detection;

import points.PointsType;

/**
 * Detection which can return points in its coordinates
 */
public final class DisplayablePointsDetection extends Detection {

    /**
     * Stays null until the first getTransformedPoints call; later changes to points or the matrix
     * are not reflected after that.
     */
    public PointPath transformedPoints;
    public PointPath points;
    public PointsType pointsType;

    /**
     * Creates new detection with points
     *
     * @param status           detection status
     * @param detectionCoords  detection coordinates describing the location of the detection.
     * @param flatPointsCoords array of points coordinates. Each even value is x coordinate, every
     *                         odd is y coordinate
     * @param type             index of the points type in {@link PointsType}.
     */
    @Keep
    public DisplayablePointsDetection(int status, float[] detectionCoords, float[] flatPointsCoords, int type) {
        super(status, detectionCoords);

        this.points = new PointPath(flatPointsCoords);
        // The type index must lie within the PointsType values range, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        this.pointsType = PointsType.values()[type];
    }

    /**
     * @return points describing detected area transformed with the detection's matrix
     */
    public PointPath getTransformedPoints() {
        // transform points lazily and cache the result
        if (transformedPoints == null) {
            // Flattens points back into interleaved x,y pairs, so three points give a six-value
            // array, matching the layout the constructor accepts.
            float[] src = new float[points.pointList.size() * 2];
            for (int i = 0; i < points.pointList.size(); i++) {
                src[i * 2] = points.pointList.get(i).x;
                src[i * 2 + 1] = points.pointList.get(i).y;
            }
            ((Matrix) this.matrix).mapPoints(src);

            // Android's mapPoints transforms the array in place, so src now holds mapped
            // coordinates.
            transformedPoints = new PointPath(src);
        }
        return transformedPoints;
    }
}
