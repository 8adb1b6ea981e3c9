package com.tordavia.android.testing;

import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

/** The windows that the app added, as the window manager keeps them. */
public final class Windows {

    private Windows() {
    }

    /** The top-most window added (a popup shown over the screen). */
    @SuppressWarnings("unchecked")
    public static View topWindow() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = (List<View>) views.get(instance);
        return list.get(list.size() - 1);
    }
}
