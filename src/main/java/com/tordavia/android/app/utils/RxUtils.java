package com.tordavia.android.app.utils;

import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;

/**
 * Ties a request to the screen that made it.
 */
public class RxUtils {

    private RxUtils() {
    }

    /**
     * Ends the request when the view is destroyed. The view is a screen's root view (an
     * activity or fragment) or any other LifecycleOwner; anything else leaves the request
     * unbound.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object view) {
        if (view instanceof LifecycleOwner) {
            return RxLifecycleUtils.bindUntilDestroy((LifecycleOwner) view);
        }
        return upstream -> upstream;
    }
}
