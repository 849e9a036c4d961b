/*
 * Outlines, with a rounded white stroke, a box over part of the detected quad, where the part is
 * chosen by the orientation in the configuration. draw casts the shared config to an oriented
 * config and keeps two original corners. It moves the other two toward them by cornerRatio and
 * builds a new Quadrilateral from these points. It then calls llIIlIlIIl on that quad and strokes
 * the round rectangle spanned by the result's lIlllIlIlI and IlIIlIIIII points. The Paint is built
 * once in the constructor and reused on every draw.
 */
package overlay2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.geometry.Point;
import app.runtime.Logger;

import com.microblink.geometry.Quadrilateral;

/**
 * Draws a rounded rectangle over the part of the quad that is cut off by the configured corner ratio,
 * depending on the configured orientation.
 */
public class CornerMarkerRenderer implements QuadrilateralRenderer {

    /**
     * Shared by every draw call and returned by getPaint, so changes made through it carry over to
     * later frames.
     */
    public Paint cornerPaint;
    /**
     * Must be a config.OrientedOverlayConfig by the time draw runs, because draw casts it and the
     * declared type does not enforce this.
     */
    public config.OverlayConfig config;

    public CornerMarkerRenderer(config.OverlayConfig config, Context context) {
        this.config = config;

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(Color.WHITE);
        // Integer division rounds densityDpi / 50 up: 480 dpi gives (480 + 49) / 50 = 10 px.
        int width = (context.getResources().getDisplayMetrics().densityDpi + 49) / 50;
        cornerPaint.setStrokeWidth(width);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStyle(Paint.Style.STROKE);

    }


    @Override
    public void draw(Quadrilateral quad, Canvas canvas) {
        config.OrientedOverlayConfig c = (config.OrientedOverlayConfig)this.config;

        Quadrilateral q = null;
        // The switch uses the orientation's declaration position, so reordering the enum constants
        // changes which corners are kept. Cases 0 to 3 each keep two original corners and move the
        // other two by a cornerRatio fraction along an edge toward them.
        switch (c.orientation.ordinal()) {
            case 0:
                Point toCropInTopLeft = quad.lIlllIlIlI.minus(quad.lllIIlIIlI);
                // Moves lllIIlIIlI toward lIlllIlIlI by cornerRatio of their distance. With
                // lllIIlIIlI at (0,100), lIlllIlIlI at (0,0) and a ratio of 0.25, the difference
                // (0,-100) scales to (0,-25), giving (0,75).
                Point actualTopLeft = quad.lllIIlIIlI.plus(toCropInTopLeft.scale(c.cornerRatio));

                Point toCropInBotRight = quad.lIllIIlIIl.minus(quad.IlIIlIIIII);
                Point actualBotRight = quad.IlIIlIIIII.plus(toCropInBotRight.scale(c.cornerRatio));

                q = new Quadrilateral(quad.lIlllIlIlI, quad.lIllIIlIIl, actualTopLeft, actualBotRight);
                break;
            case 1:
                toCropInTopLeft = quad.lIlllIlIlI.minus(quad.lIllIIlIIl);
                actualTopLeft = quad.lIllIIlIIl.plus(toCropInTopLeft.scale(c.cornerRatio));

                toCropInBotRight = quad.lllIIlIIlI.minus(quad.IlIIlIIIII);
                actualBotRight = quad.IlIIlIIIII.plus(toCropInBotRight.scale(c.cornerRatio));

                q = new Quadrilateral(quad.lIlllIlIlI, actualTopLeft, quad.lllIIlIIlI, actualBotRight);
                break;
            case 2:
                toCropInTopLeft = quad.lllIIlIIlI.minus(quad.lIlllIlIlI);
                actualTopLeft = quad.lIlllIlIlI.plus(toCropInTopLeft.scale(c.cornerRatio));

                toCropInBotRight = quad.IlIIlIIIII.minus(quad.lIllIIlIIl);
                actualBotRight = quad.lIllIIlIIl.plus(toCropInBotRight.scale(c.cornerRatio));

                q = new Quadrilateral(actualTopLeft, actualBotRight, quad.lllIIlIIlI, quad.IlIIlIIIII);
                break;
            case 3:
                toCropInTopLeft = quad.lIllIIlIIl.minus(quad.lIlllIlIlI);
                actualTopLeft = quad.lIlllIlIlI.plus(toCropInTopLeft.scale(c.cornerRatio));

                toCropInBotRight = quad.IlIIlIIIII.minus(quad.lllIIlIIlI);
                actualBotRight = quad.lllIIlIIlI.plus(toCropInBotRight.scale(c.cornerRatio));

                q = new Quadrilateral( actualTopLeft, quad.lIllIIlIIl, actualBotRight, quad.IlIIlIIIII);
                break;
            case 4:
                Logger.error(c, "Illegal orientation set as current orientation!");
                break;
        }

        // Only the lIlllIlIlI and IlIIlIIIII points of the quad returned here are read below, so
        // they set the rectangle's bounds.
        q = q.llIIlIlIIl();

        RectF r = new RectF(q.lIlllIlIlI.x, q.lIlllIlIlI.y, q.IlIIlIIIII.x, q.IlIIlIIIII.y);
        // Corner radii are a fixed 30 px, unlike the stroke width, which scales with density.
        canvas.drawRoundRect(r, 30, 30, cornerPaint);
    }

    @Override
    public Paint getPaint() {
        return cornerPaint;
    }
}
