// Stand-in for the vendor recognition SDK (not served): device orientations.
package com.microblink.hardware.orientation;

public enum Orientation { ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UPSIDE, ORIENTATION_LANDSCAPE_LEFT }
