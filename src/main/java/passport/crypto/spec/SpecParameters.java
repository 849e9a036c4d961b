/*
 * Base for value objects that pair an algorithm parameter spec, an optional auxiliary spec and an
 * encoded byte form. Two instances are equal only when all three match.
 */
package passport.crypto.spec;

import java.io.Serializable;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

public abstract class SpecParameters implements Serializable {

    /**
     * Both specs are transient, so after Java deserialization spec and auxSpec are null and only
     * bytes remains.
     */
    public transient AlgorithmParameterSpec spec;

    public transient AlgorithmParameterSpec auxSpec;

    public byte[] bytes;

    public SpecParameters(AlgorithmParameterSpec spec, byte[] bytes, AlgorithmParameterSpec auxSpec) {
        this.spec = spec;
        this.auxSpec = auxSpec;
        this.bytes = null;
        // Copies the array so later changes to the caller's array do not alter this object; a null
        // argument leaves bytes null.
        if (bytes != null) {
            this.bytes = new byte[bytes.length];
            System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
        }
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }

        SpecParameters that = (SpecParameters) other;
        if (auxSpec == null) {
            if (that.auxSpec != null) {
                return false;
            }
        } else if (!auxSpec.equals(that.auxSpec)) {
            return false;
        }
        if (!Arrays.equals(bytes, that.bytes)) {
            return false;
        }
        return spec == null ? that.spec == null : spec.equals(that.spec);
    }

    @Override
    public int hashCode() {
        // Combines auxSpec, bytes and spec in that order, treating null as 0; with all three null
        // it gives 31 * (31 * (0 + 31) + 0) + 0 = 29791.
        return 31
                * (31
                * ((auxSpec == null ? 0 : auxSpec.hashCode())
                + 31
                * 1)
                + Arrays.hashCode(bytes))
                + (spec == null ? 0 : spec.hashCode());
    }
}
