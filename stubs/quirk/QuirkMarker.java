// Stand-in for CameraX's device-quirk marker interface (androidx.camera.core.impl.Quirk; CameraX is not
// served), under the name device/quirks import it by.
package quirk;

public interface QuirkMarker {
}
