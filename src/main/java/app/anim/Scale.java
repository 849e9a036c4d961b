/*
 * Holds a horizontal and a vertical scale factor, both 1 by default; toString gives, e.g.,
 * "2.0x1.5".
 */
package app.anim;

public class Scale {

    public float scaleX = 1.0F;
    public float scaleY = 1.0F;

    public Scale() {}

    public Scale(float x, float y) {
        this.scaleX = x;
        this.scaleY = y;
    }

    public String toString() {
        return scaleX + "x" + scaleY;
    }
}
