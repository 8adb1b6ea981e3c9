// Stands in for com.github.sunnysuperman.commons.utils: collection checks.
package com.github.sunnysuperman.commons.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
