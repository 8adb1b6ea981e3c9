/*
 * Static null checks that return their argument, so a call can wrap an assignment; the overload
 * with a template formats its message only after the check has failed.
 */
package com.jess.arms.utils;

import androidx.annotation.Nullable;

/**
 * Argument checks that fail fast with a NullPointerException.
 */
public final class Preconditions {

    private Preconditions() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * @param errorMessageTemplate a {@link String#format(String, Object...)} template
     */
    public static <T> T checkNotNull(T reference, @Nullable String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
        if (reference == null) {
            // String.valueOf turns a null template into the text null, so format never receives
            // null.
            throw new NullPointerException(String.format(String.valueOf(errorMessageTemplate), errorMessageArgs));
        }
        return reference;
    }
}
