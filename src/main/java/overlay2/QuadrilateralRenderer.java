package overlay2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.microblink.geometry.Quadrilateral;

/**
 * Renderers draw one quad per call; getPaint may return null, so callers must check before using
 * the result.
 */
public interface QuadrilateralRenderer {

    /**
     * Method for drawing quadrilateral. Renderer should use fields from
     * <code>quad</code>.
     * @param quad quadrilateral for drawing
     * @param canvas canvas on which drawing needs to be performed
     */
    void draw(Quadrilateral quad, Canvas canvas);

    /**
     * Method for retrieving paint used in drawing.
     */
    Paint getPaint();
}
