// Stands in for com.ym521.skeleton: entry point.
package com.ym521.skeleton;

import android.view.View;

import com.ym521.skeleton.core.ViewSkeletonScreen;

public class Skeleton {
    /** Starts a placeholder that will stand in the place of view. */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
