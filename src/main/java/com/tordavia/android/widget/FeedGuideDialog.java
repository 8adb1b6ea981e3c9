/*
 * Feed-button guide: a GuideDialog stored under the key guide_feed, whose content is the feed
 * guide layout added into the shared full-screen guideLayout when the dialog is created.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tordavia.oversea.R;

/**
 * 提示一些按钮的使用说明, 比如该接口中的喂食按钮
 */
public class FeedGuideDialog extends GuideDialog {
    private static final String FEED_NAME = "guide_feed";

    public FeedGuideDialog(Activity activity) {
        super(activity);
        setGuideName(FEED_NAME);
    }

    @Override
    public void initSpecialView() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_feed_guide, null);
        guideLayout.addView(view);
    }


}
