package com.tordavia.android.activities.base.widget.impl;

import android.view.View;

/**
 * Adapter of a list with a section header pinned at the top.
 */
public interface IPinnedHeader {

    /** 0: no header; 1: header pinned at the top; 2: header being pushed up by the next section. */
    int getPinnedHeaderState(int position);

    /** Fills the pinned header for the section of position. */
    void configurePinnedHeader(View header, int position);
}
