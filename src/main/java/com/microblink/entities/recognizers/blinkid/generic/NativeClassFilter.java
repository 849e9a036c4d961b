/*
 * An adapter that native code calls with a class-info context to ask a ClassFilter whether that
 * class is accepted.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

final class NativeClassFilter {
    public ClassFilter filter;

    public NativeClassFilter(ClassFilter filter) {
        this.filter = filter;
    }

    // Every class is accepted when no filter is set.
    @Keep
    public boolean classFilter(long classInfoContext) {
        if (this.filter != null) {
            // The ClassInfo is built with a null owner, unlike Result.getClassInfo, which passes
            // the result.
            ClassInfo classInfo = new ClassInfo(classInfoContext, null);
            return this.filter.acceptClass(classInfo);
        } else {
            return true;
        }
    }
}
