// Stands in for com.jjoe64.graphview (3.x API): label style of a graph.
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {
    private float textSize = 12;
    private int horizontalLabelsColor = Color.GRAY;

    /** Label text size in sp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    float getTextSize() {
        return textSize;
    }

    public void setHorizontalLabelsColor(int color) {
        horizontalLabelsColor = color;
    }

    int getHorizontalLabelsColor() {
        return horizontalLabelsColor;
    }
}
