/*
 * A concrete variant of BaseTordaviaDailyHighLightIntroductionView that adds nothing of its own:
 * its constructors pass straight through and its initOtherView hook does nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDailyHighLightIntroductionView;

public class DailyHighLightIntroductionView extends BaseTordaviaDailyHighLightIntroductionView {
    public DailyHighLightIntroductionView(Context context) {
        super(context);
    }

    public DailyHighLightIntroductionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyHighLightIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

 /**
  * Left empty, so this variant keeps the base view's default state. The no-button variant, by
  * contrast, turns off the vlog immediate-experience text view in this hook.
  */
 @Override
    public void initOtherView(Context context) {

    }
}
