package com.tordavia.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** The screens that the app started, as Robolectric keeps them. */
public final class Started {

    private Started() {
    }

    /** The first started activity of the given class, looking through all started so far. */
    public static Intent started(Class<?> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }
}
