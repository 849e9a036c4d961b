/*
 * Outlines and fills each quad not flagged IlIlIlIIlI, using one closed path in the quad's
 * IlllIIIllI color, with the stroke drawn before a fill whose alpha is capped.
 */
package overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.geometry.Point;

import com.microblink.geometry.Quadrilateral;

/**
 * Simple quad renderer which renders each quad as an outline plus a filling in the quad's color,
 * whose alpha is capped at 75.
 */
public class QuadrilateralOutlineRenderer implements QuadrilateralRenderer {

    public Paint strokePaint;
    public Paint fillPaint;

    public QuadrilateralOutlineRenderer() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(5f);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Quadrilateral q, Canvas canvas) {
        if(q.IlIlIlIIlI) {
            return;
        }

        final int color = q.IlllIIIllI;
        strokePaint.setColor(color);
        fillPaint.setColor(color);

        int alpha = 75;
        alpha = Math.min(Color.alpha(color), alpha);
        // Must follow setColor, which replaces the alpha. A color with alpha 200 is filled at 75,
        // while one with alpha 40 stays at 40.
        fillPaint.setAlpha(alpha);

        Point tl = q.lIlllIlIlI;
        Point tr = q.lIllIIlIIl;
        Point bl = q.lllIIlIIlI;
        Point br = q.IlIIlIIIII;

        // trace the corners around the quad's edge
        Path path = new Path();
        // The path visits lIlllIlIlI, lIllIIlIIl, IlIIlIIIII and then lllIIlIIlI before closing.
        // Another order would join different pairs of points.
        path.moveTo(tl.x, tl.y);
        path.lineTo(tr.x, tr.y);
        path.lineTo(br.x, br.y);
        path.lineTo(bl.x, bl.y);
        path.close();

        canvas.drawPath(path, strokePaint);
        // The fill is drawn after the stroke, so it covers the inner half of the 5 px stroke.
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public Paint getPaint() {
        return null;
    }
}
