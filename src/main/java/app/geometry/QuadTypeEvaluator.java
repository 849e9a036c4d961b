/*
 * An animation TypeEvaluator that interpolates between two Quadrilateral values. It blends the
 * IlllIIIllI int with ArgbEvaluator and moves each of the four corner Points linearly. It writes
 * the result into one held instance, so each call overwrites what the previous call returned.
 */
package app.geometry;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

import com.microblink.geometry.Quadrilateral;

public class QuadTypeEvaluator implements TypeEvaluator {

    public ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    public Quadrilateral tempQuad = new Quadrilateral();

    // Moves each corner from the start toward the end quadrilateral by the fraction; the result instance is reused.
    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        Quadrilateral quadrilateral = (Quadrilateral) obj;
        Quadrilateral quadrilateral2 = (Quadrilateral) obj2;
        // ArgbEvaluator blends each ARGB channel separately by the fraction, treating IlllIIIllI
        // as a packed color int.
        int intValue = ((Integer) this.colorEvaluator.evaluate(f, quadrilateral.IlllIIIllI, quadrilateral2.IlllIIIllI)).intValue();
        // Each corner is computed as start + (end - start) * f; for example, start (0, 0), end
        // (10, 20) and f 0.5 give (5, 10).
        Point copy = quadrilateral2.lIlllIlIlI.copy();
        copy.subtractInPlace(quadrilateral.lIlllIlIlI);
        copy.x *= f;
        copy.y *= f;
        Point copy2 = quadrilateral2.lIllIIlIIl.copy();
        copy2.subtractInPlace(quadrilateral.lIllIIlIIl);
        copy2.x *= f;
        copy2.y *= f;
        Point copy3 = quadrilateral2.lllIIlIIlI.copy();
        copy3.subtractInPlace(quadrilateral.lllIIlIIlI);
        copy3.x *= f;
        copy3.y *= f;
        Point copy4 = quadrilateral2.IlIIlIIIII.copy();
        copy4.subtractInPlace(quadrilateral.IlIIlIIIII);
        copy4.x *= f;
        copy4.y *= f;
        Quadrilateral quadrilateral3 = this.tempQuad;
        // plus returns new Points, so the stored corners are not shared with either input
        // quadrilateral.
        quadrilateral3.lIlllIlIlI = quadrilateral.lIlllIlIlI.plus(copy);
        quadrilateral3.lIllIIlIIl = quadrilateral.lIllIIlIIl.plus(copy2);
        quadrilateral3.lllIIlIIlI = quadrilateral.lllIIlIIlI.plus(copy3);
        quadrilateral3.IlIIlIIIII = quadrilateral.IlIIlIIIII.plus(copy4);
        quadrilateral3.IlllIIIllI = intValue;
        // The IlIlIlIIlI flag is set only when the end value has it and either the start has it or
        // the fraction is past 0.95; otherwise this call leaves it as it was.
        if (quadrilateral2.IlIlIlIIlI && ((double) f > 0.95d || quadrilateral.IlIlIlIIlI)) {
            this.tempQuad.IlIlIlIIlI = true;
        }
        return this.tempQuad;
    }
}
