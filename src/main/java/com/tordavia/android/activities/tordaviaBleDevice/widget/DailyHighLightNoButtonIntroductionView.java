/*
 * A variant of BaseTordaviaDailyHighLightIntroductionView that differs only in its initOtherView
 * hook, where it turns off the vlog immediate-experience text view. The constructors pass straight
 * through to the base.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDailyHighLightIntroductionView;

public class DailyHighLightNoButtonIntroductionView extends BaseTordaviaDailyHighLightIntroductionView {
    public DailyHighLightNoButtonIntroductionView(Context context) {
        super(context);
    }

    public DailyHighLightNoButtonIntroductionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyHighLightNoButtonIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base class decides when this hook runs. Passing false applies to every instance of this
     * variant, so the text view is never shown here unless something sets it visible again later.
     */
    @Override
    public void initOtherView(Context context) {
        setVlogImmediateExperienceTextViewVisible(false);
    }
}
