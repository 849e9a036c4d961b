// Stand-in for the vendor recognition SDK (not served): how the camera preview fills the view.
package com.microblink.view;

public enum CameraAspectMode { ASPECT_FIT, ASPECT_FILL }
