package com.microblink.entities.recognizers.templating;

import android.os.Parcelable;

/**
 *
 * Interface representing a predicate used for matching a {@link TemplatingClass}
 *
 */
public interface TemplatingPredicate extends Parcelable {

    /**
     * Returns true when the given class satisfies this predicate; being Parcelable, it can be
     * passed between components.
     */
    boolean matches(final TemplatingClass templatingClass);

}
