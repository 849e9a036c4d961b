/*
 * A Parcelable receiver for each dewarped Image that native code delivers.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.image.Image;

public interface DewarpedImageListener extends Parcelable {
    void onDewarpedImage(Image image);
}
