/*
 * Draws corner brackets in the quad's own color, with two short strokes at each of the four
 * corners running along the two edges that meet there. draw first derives one vector per edge as
 * insetRatio of that edge's length. It then gives all four vectors one common length, either the
 * fixed lineLength or a length worked out from the canvas and the edges. Each corner's base point
 * and two end points go to drawSegments. A single linePaint is reused, and its color is reset on
 * every draw.
 */
package overlay2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.geometry.Point;

import com.microblink.geometry.Quadrilateral;

/**
 * Renderer which draws two short line segments at each corner of the detected quadrilateral.
 */

public class GridLineRenderer implements QuadrilateralRenderer {

    /**
     * Fraction of each edge used as the starting vector: 0.3 of a 1000 px edge gives 300 px before
     * any clamping.
     */
    public float insetRatio = 0.3f;
    /**
     * A value of zero or less selects automatic sizing in draw. A positive value forces every
     * segment to that many pixels.
     */
    public int lineLength = -1;

    public Paint linePaint;

    public GridLineRenderer(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Rounds densityDpi / 50 up in integer arithmetic before converting to float, so 420 dpi
        // gives 9.
        float w = (context.getResources().getDisplayMetrics().densityDpi + 49) / 50;
        linePaint.setStrokeWidth(w);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Quadrilateral quadrilateral, Canvas canvas) {
        int canvasHeight = canvas.getHeight();
        // Uses integer divisions: a 1080 x 1920 canvas gives max(135, 240) = 240 px.
        float maxLineLength = Math.max(canvas.getWidth() / 8, canvasHeight / 8);
        // upLineOne runs from lIlllIlIlI toward lIllIIlIIl and downLineOne from lIlllIlIlI toward
        // lllIIlIIlI. The corner calls below add a vector at an edge's start point and subtract it
        // at its far end, so each segment points inward along its edge.
        Point upLineOne = quadrilateral.lIllIIlIIl.minus(quadrilateral.lIlllIlIlI).scale(insetRatio);
        Point downLineOne = quadrilateral.lllIIlIIlI.minus(quadrilateral.lIlllIlIlI).scale(insetRatio);
        Point upLineTwo = quadrilateral.IlIIlIIIII.minus(quadrilateral.lllIIlIIlI).scale(insetRatio);
        Point downLineTwo = quadrilateral.IlIIlIIIII.minus(quadrilateral.lIllIIlIIl).scale(insetRatio);

        Point smallLinePoint1;
        Point smallLinePoint2;
        Point smallLinePoint1R;
        Point smallLinePoint2R;
        if(lineLength > 0) {
            smallLinePoint1 = upLineOne.withLength(lineLength);
            smallLinePoint2 = downLineOne.withLength(lineLength);
            smallLinePoint1R = downLineTwo.withLength(lineLength);
            smallLinePoint2R = upLineTwo.withLength(lineLength);
        } else {
            // This local shadows the field, so the computed length is never stored and is worked
            // out again each frame. Taking the minimum of the canvas cap and all four vectors
            // gives every segment one length: a 240 px cap with vectors of 300 and 180 px yields
            // 180.
            float lineLength = Math.min(maxLineLength, upLineOne.getLength());
            lineLength = Math.min(lineLength, downLineOne.getLength());
            lineLength = Math.min(lineLength, upLineTwo.getLength());
            lineLength = Math.min(lineLength, downLineTwo.getLength());

            smallLinePoint1 = upLineOne.clampLength(lineLength);
            smallLinePoint2 = downLineOne.clampLength(lineLength);
            smallLinePoint1R = downLineTwo.clampLength(lineLength);
            smallLinePoint2R = upLineTwo.clampLength(lineLength);
        }

        // Set on each call because the color comes from the quadrilateral being drawn.
        linePaint.setColor(quadrilateral.IlllIIIllI);

        // Draw upper left corner
        drawSegments(canvas, quadrilateral.lIlllIlIlI, quadrilateral.lIlllIlIlI.plus(smallLinePoint1), quadrilateral.lIlllIlIlI.plus(smallLinePoint2));

        // Draw upper right corner
        drawSegments(canvas, quadrilateral.lIllIIlIIl, quadrilateral.lIllIIlIIl.minus(smallLinePoint1), quadrilateral.lIllIIlIIl.plus(smallLinePoint1R));

        // Draw lower left corner
        drawSegments(canvas, quadrilateral.lllIIlIIlI, quadrilateral.lllIIlIIlI.minus(smallLinePoint2), quadrilateral.lllIIlIIlI.plus(smallLinePoint2R));

        // Draw lower right corner
        drawSegments(canvas, quadrilateral.IlIIlIIIII, quadrilateral.IlIIlIIIII.minus(smallLinePoint1R), quadrilateral.IlIIlIIIII.minus(smallLinePoint2R));
    }

    /**
     * Both lines use linePaint as draw last left it, so calling this on its own draws in whatever
     * color was last set.
     */
    public final void drawSegments(Canvas canvas, Point basePoint, Point point1, Point point2) {
        canvas.drawLine(basePoint.x, basePoint.y, point1.x, point1.y, linePaint);
        canvas.drawLine(basePoint.x, basePoint.y, point2.x, point2.y, linePaint);
    }


    @Override
    public Paint getPaint() {
        return linePaint;
    }
}
