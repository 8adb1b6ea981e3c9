package com.tordavia.android.app;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Leaves out of JSON the fields declared by the given class (the database record base class), so
 * that its local row id never goes to or comes from the server.
 */
public class SugarExclusionStrategy implements ExclusionStrategy {
    private final Class<?> excludedClass;

    public SugarExclusionStrategy(Class<?> excludedClass) {
        this.excludedClass = excludedClass;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaringClass().equals(excludedClass);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
