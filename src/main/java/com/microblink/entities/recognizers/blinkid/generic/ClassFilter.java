/*
 * A Parcelable predicate that decides, for each ClassInfo, whether that class is accepted.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

public interface ClassFilter extends Parcelable {
    boolean acceptClass(ClassInfo classInfo);
}
