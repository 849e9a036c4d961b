/*
 * Records a view target's on-screen bounds, snapshots the view into a cached bitmap drawable on
 * first use, then runs a follow-up task. It writes into the shared ViewTarget, so the follow-up
 * reads targetBounds and cachedDrawable from it.
 */
package app.tooltip;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class BitmapCaptureTask implements Runnable {
    public final ViewTarget target;
    public final Runnable next;

    public BitmapCaptureTask(ViewTarget target, Runnable next) {
        this.target = target;
        this.next = next;
    }

    @Override
    public void run() {
        int[] coordinatesOnScreen = new int[2];
        this.target.view.getLocationOnScreen(coordinatesOnScreen);
        // Bounds are in screen coordinates: e.g. a 100x40 view at (10, 20) gives Rect(10, 20, 110,
        // 60).
        this.target.targetBounds = new Rect(coordinatesOnScreen[0], coordinatesOnScreen[1], this.target.view.getWidth() + coordinatesOnScreen[0], this.target.view.getHeight() + coordinatesOnScreen[1]);
        // Capture happens only once per target, and zero-sized views are skipped because
        // createBitmap rejects a zero width or height.
        if (this.target.cachedDrawable == null && this.target.view.getWidth() > 0 && this.target.view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(this.target.view.getWidth(), this.target.view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas drawingCanvas = new Canvas(bitmap);
            this.target.view.draw(drawingCanvas);
            Resources resources = this.target.view.getContext().getResources();
            this.target.cachedDrawable = new BitmapDrawable(resources, bitmap);
            this.target.cachedDrawable.setBounds(0, 0, this.target.cachedDrawable.getIntrinsicWidth(), this.target.cachedDrawable.getIntrinsicHeight());
        }
        this.next.run();
    }
}
