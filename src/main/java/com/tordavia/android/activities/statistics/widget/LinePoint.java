package com.tordavia.android.activities.statistics.widget;

/**
 * A point of the weight line in view coordinates (pixels).
 */
public class LinePoint {

    private float x;
    private float y;

    public LinePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
