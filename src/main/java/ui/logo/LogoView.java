/*
 * Draws a centred logo row: a filled vector mark on the left and a label drawn by LabelRenderer to
 * its right. onDraw derives every position from a cached view size shrunk by widthRatio and
 * heightRatio, draws the mark in a 28-unit space scaled to the icon size, then hands the label box
 * to LabelRenderer. onLayout refreshes the cached size, and the -1 values let onDraw fall back to
 * getWidth and getHeight if it runs first. LogoPaints holds Paint, Path and Matrix objects created
 * once and reset on each draw.
 */
package ui.logo;

import app.codes.CountryLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class LogoView extends View {
    /**
     * Fraction of each dimension given up as margin; 0.11 keeps 89%, with the rest split equally
     * on both sides.
     */
    public double widthRatio;
    public double heightRatio;
    /**
     * -1 means not yet known; set by onLayout or lazily in onDraw.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Left margin, recomputed on every draw; stays -1 until the first one.
     */
    public int offsetX;
    public LogoPaints paints;
    public LabelRenderer labelRenderer;

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.widthRatio = 0.11;
        this.heightRatio = 0.11;
        this.viewWidth = -1;
        this.viewHeight = -1;
        this.offsetX = -1;
        this.paints = new LogoPaints();
        this.labelRenderer = new LabelRenderer();
        setBackgroundColor(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.viewWidth == -1) {
            this.viewWidth = getWidth();
        }
        if (this.viewHeight == -1) {
            this.viewHeight = getHeight();
        }

        // Example: a 1000x200 view gives width 890, height 178, y 11 and offsetX 55.
        int width = (int) (this.viewWidth * (1.0 - this.widthRatio));
        int height = (int) (this.viewHeight * (1.0 - this.heightRatio));
        int y = (this.viewHeight - height) / 2;
        this.offsetX = (this.viewWidth - width) / 2;

        // The label takes half the inner width, maxHeight is an eighth of that and the icon a
        // quarter; for width 890 this gives maxWidth 445, maxHeight 55.625, iconWidth 111.25 and
        // spacing 44.5.
        float maxWidth = width * 0.5f;
        float maxHeight = (20.0f * maxWidth) / 160.0f;
        float iconWidth = 2.0f * maxHeight;
        float labelWidth = maxWidth;

        float spacing = maxWidth / 10.0f;
        // Centres icon, gap and label within the inner width, relative to offsetX: (890 - 600.75)
        // / 2 = 144.625.
        float startX = (width - (iconWidth + spacing + labelWidth)) / 2.0f;
        // The icon sits halfway down the free height, so it stays put on every redraw.
        float iconTop = CountryLookup.mapRange(height, iconWidth, 0.5f, y);

        LogoPaints logoPaints = this.paints;
        // In the example iconX = (int)(55 + 144.625) = 199 and iconSize = 111; the casts truncate
        // rather than round.
        int iconX = (int) (this.offsetX + startX);
        int iconY = (int) iconTop;
        int iconSize = (int) iconWidth;
        // Allocates the drawing objects on the first draw only, so later frames reuse them instead
        // of allocating inside onDraw.
        if (!logoPaints.initialized) {
            logoPaints.initialized = true;
            logoPaints.basePaint = new Paint();
            logoPaints.typeface = Typeface.create(Typeface.SERIF, 0);
            logoPaints.groupPaint = new Paint();
            logoPaints.groupMatrix = new Matrix();
            logoPaints.shapePaint = new Paint();
            logoPaints.shapePath = new Path();
            logoPaints.inverseMatrix = new Matrix();
        }
        // The three saves here are matched by the three restores below, so the translate and scale
        // do not reach the label drawing.
        canvas.save();
        canvas.translate(iconX, iconY);
        // The logo mark is defined in a 28x28 unit space.
        float scale = iconSize / 28.0F;
        // In the example the scale is 111 / 28, about 3.96.
        canvas.scale(scale, scale);
        // basePaint is reset and rebuilt every draw so nothing carries over from the last frame;
        // groupPaint and shapePaint copy it and inherit its flags, style and typeface before
        // taking their own colour.
        logoPaints.basePaint.reset();
        logoPaints.basePaint.setFlags(129);
        logoPaints.basePaint.setStyle(Paint.Style.FILL);
        logoPaints.basePaint.setTypeface(Typeface.DEFAULT);
        logoPaints.basePaint.setColor(-16777216);
        logoPaints.basePaint.setTextSize(16.0F);
        logoPaints.basePaint.setTypeface(logoPaints.typeface);
        logoPaints.basePaint.setStrikeThruText(false);
        logoPaints.basePaint.setUnderlineText(false);
        canvas.save();
        logoPaints.groupPaint.reset();
        logoPaints.groupPaint.set(logoPaints.basePaint);
        logoPaints.groupPaint.setColor(0);
        logoPaints.groupMatrix.reset();
        canvas.concat(logoPaints.groupMatrix);
        // Captures the full current transform, including the translate and scale above.
        logoPaints.canvasMatrix = canvas.getMatrix();
        canvas.save();
        logoPaints.shapePaint.reset();
        logoPaints.shapePaint.set(logoPaints.groupPaint);
        logoPaints.shapePaint.setColor(-16751886);
        Path path = logoPaints.shapePath;
        // Rebuilt from scratch each draw; without the reset the subpaths would pile up frame after
        // frame.
        path.reset();
        // First subpath: a rounded eight-sided outline spanning roughly 0 to 28 on both axes.
        path.moveTo(24.3827F, 5.07476F);
        path.lineTo(27.551498F, 12.9832F);
        path.cubicTo(27.6857F, 13.3175F, 27.752499F, 13.6749F, 27.748299F, 14.0351F);
        path.cubicTo(27.7442F, 14.3953F, 27.669F, 14.7511F, 27.527F, 15.0822F);
        path.lineTo(24.1737F, 22.916899F);
        path.cubicTo(24.0322F, 23.2477F, 23.826899F, 23.5473F, 23.5695F, 23.7987F);
        path.cubicTo(23.312199F, 24.0501F, 23.0079F, 24.248299F, 22.673899F, 24.3821F);
        path.lineTo(14.7627F, 27.551498F);
        path.cubicTo(14.428699F, 27.6854F, 14.0716F, 27.752F, 13.7118F, 27.748001F);
        path.cubicTo(13.3519F, 27.7437F, 12.9964F, 27.668798F, 12.6656F, 27.527F);
        path.lineTo(4.83068F, 24.173199F);
        path.cubicTo(4.16282F, 23.8871F, 3.63581F, 23.3477F, 3.36545F, 22.673399F);
        path.lineTo(0.196661F, 14.7624F);
        path.cubicTo(0.062792F, 14.428499F, -0.003994F, 14.0715F, 0.000185F, 13.7118F);
        path.cubicTo(0.004364F, 13.352F, 0.079419F, 12.996599F, 0.22101F, 12.665899F);
        path.lineTo(3.57439F, 4.83055F);
        path.cubicTo(3.86042F, 4.16274F, 4.39988F, 3.63576F, 5.07423F, 3.3654F);
        path.lineTo(12.985399F, 0.196649F);
        path.cubicTo(13.3194F, 0.062764F, 13.6766F, -0.003994F, 14.0364F, 0.000185F);
        path.cubicTo(14.396299F, 0.004364F, 14.7518F, 0.079399F, 15.0826F, 0.221005F);
        path.lineTo(22.9174F, 3.57434F);
        path.cubicTo(23.248299F, 3.7159F, 23.548F, 3.92126F, 23.7994F, 4.17871F);
        path.cubicTo(24.0508F, 4.43618F, 24.249F, 4.74065F, 24.3827F, 5.07476F);
        path.close();
        // Second subpath lies wholly inside the first; under the even-odd fill set below, the
        // overlap stays unfilled and forms a cut-out.
        path.moveTo(19.824799F, 19.3016F);
        path.cubicTo(20.4343F, 18.988F, 21.0992F, 18.645899F, 21.828499F, 18.246399F);
        path.cubicTo(23.0303F, 17.5914F, 23.9045F, 16.4588F, 24.126299F, 15.4231F);
        path.cubicTo(24.3699F, 14.3771F, 23.958399F, 13.428499F, 23.1328F, 12.9081F);
        path.cubicTo(21.248001F, 11.7008F, 20.4739F, 10.1963F, 19.3029F, 7.92072F);
        path.cubicTo(18.989399F, 7.31148F, 18.6475F, 6.647F, 18.2482F, 5.91812F);
        path.cubicTo(17.5964F, 4.71573F, 16.4638F, 3.84021F, 15.4281F, 3.62037F);
        path.cubicTo(14.382001F, 3.37619F, 13.433399F, 3.7883F, 12.913001F, 4.61382F);
        path.cubicTo(11.705899F, 6.49819F, 10.2019F, 7.27198F, 7.92703F, 8.4423F);
        path.cubicTo(7.31738F, 8.75595F, 6.65237F, 9.09808F, 5.92286F, 9.4977F);
        path.cubicTo(4.72045F, 10.153399F, 3.84554F, 11.2859F, 3.62504F, 12.3216F);
        path.cubicTo(3.38149F, 13.367001F, 3.79297F, 14.316199F, 4.61851F, 14.836F);
        path.cubicTo(6.50334F, 16.043299F, 7.27748F, 17.5478F, 8.44843F, 19.823399F);
        path.cubicTo(8.761909F, 20.4326F, 9.103829F, 21.0971F, 9.503119F, 21.826F);
        path.cubicTo(10.155001F, 23.028399F, 11.287499F, 23.9039F, 12.323299F, 24.1237F);
        path.cubicTo(13.3693F, 24.367899F, 14.3179F, 23.9564F, 14.8384F, 23.1309F);
        path.cubicTo(16.0455F, 21.2459F, 17.5497F, 20.4721F, 19.824799F, 19.3016F);
        path.close();
        logoPaints.inverseMatrix.reset();
        logoPaints.canvasMatrix.invert(logoPaints.inverseMatrix);
        logoPaints.inverseMatrix.preConcat(logoPaints.canvasMatrix);
        logoPaints.inverseMatrix.mapPoints(LogoPaints.points);
        // Must be set before drawPath; it is what leaves the inner subpath empty.
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, logoPaints.shapePaint);
        canvas.restore();
        canvas.restore();
        canvas.restore();

        // The label box starts after the icon and gap, x = (int)(55 + 144.625 + 111.25 + 44.5) =
        // 355 in the example; since maxHeight is iconWidth / 2, its y works out to iconTop +
        // iconWidth / 4.
        this.labelRenderer.draw(canvas, (int) (this.offsetX + startX + iconWidth + spacing),
                (int) ((iconTop - (iconWidth / 4.0f)) + maxHeight), (int) labelWidth, (int) maxHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Refreshes the cached size on every layout so a resized view draws at its new size;
        // onDraw only reads getWidth and getHeight while these are still -1.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }
}
