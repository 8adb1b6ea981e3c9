package com.tordavia.android.activities.registe.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animations of the sign-in screens.
 */
public class AnimationUtils {

    /**
     * A short left-right shake, e.g. of the policy row when the user has not ticked it. The caller
     * starts the returned animator.
     */
    public static ObjectAnimator horizontalJitterAnimation(View view) {
        float d = view.getResources().getDisplayMetrics().density * 6;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -d, d, -d, d, -d / 2, d / 2, 0);
        animator.setDuration(500);
        return animator;
    }
}
