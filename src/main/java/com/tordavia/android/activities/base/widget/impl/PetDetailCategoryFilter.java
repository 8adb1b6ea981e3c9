package com.tordavia.android.activities.base.widget.impl;

import android.view.MotionEvent;

/**
 * What an index bar tells its list: the section picked (and its label, to preview), whether the
 * preview shows, and the touches on the bar.
 */
public interface PetDetailCategoryFilter {

    /** A section was picked at sideIndexY on the bar; position is its first row. */
    void filterList(float sideIndexY, int position, String previewText);

    void showPreview(boolean showing);

    void onIndexBarTouch(MotionEvent event, boolean visible);
}
