/*
 * Landscape record view for this device that adds nothing to its base class. Each constructor
 * delegates to the three-argument one, passing null attributes and style 0 as defaults.
 * initCustomSetting is overridden with an empty body.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaPlayerLandscapeRecordView;

public class D4shHomePlayerLandscapeRecordView extends BaseTordaviaPlayerLandscapeRecordView {

    public D4shHomePlayerLandscapeRecordView(Context context) {
        this(context, null);
    }

    public D4shHomePlayerLandscapeRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shHomePlayerLandscapeRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initCustomSetting() {

    }

}
