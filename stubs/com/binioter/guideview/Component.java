// Stands in for the guide library com.binioter.guideview: one piece of content placed next to the
// highlighted view of a guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** Anchors: the side of the highlighted view that the piece is placed on. */
    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;
    /** Fit positions: alignment along that side (start edge, centre or end edge). */
    int FIT_CENTER = 16, FIT_START = 32, FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Shift in dp, applied after placing. */
    int getXOffset();

    /** Shift in dp, applied after placing. */
    int getYOffset();
}
