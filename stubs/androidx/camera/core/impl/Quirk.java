// Stand-in for CameraX's device-quirk marker interface (CameraX is not served).
package androidx.camera.core.impl;

public interface Quirk {
}
