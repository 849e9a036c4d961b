// Stand-in for the vendor recognition SDK (not served): which orientations the view may rotate to.
package com.microblink.view;

import com.microblink.hardware.orientation.Orientation;

public interface OrientationAllowedListener {
    boolean isOrientationAllowed(Orientation orientation);
}
