package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * Converts between a fling's start velocity and the distance it travels, with the deceleration
 * curve Android's scrollers use, so that one scrolling view can hand a fling on to another.
 */
public class FlingUtil {

    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private static double physicalCoeff(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        return SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    private static double friction() {
        return ViewConfiguration.getScrollFriction();
    }

    /** The distance (px) a fling of this velocity (px/s) travels. */
    public static double getDistanceByVelocity(Context context, int velocity) {
        double coeff = friction() * physicalCoeff(context);
        double l = Math.log(INFLEXION * Math.abs(velocity) / coeff);
        return coeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }

    /** The velocity (px/s) a fling needs to travel this distance (px). */
    public static int getVelocityByDistance(Context context, double distance) {
        double coeff = friction() * physicalCoeff(context);
        double l = (DECELERATION_RATE - 1.0) / DECELERATION_RATE * Math.log(Math.abs(distance) / coeff);
        return Math.abs((int) (Math.exp(l) * coeff / INFLEXION));
    }
}
