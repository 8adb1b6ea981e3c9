/*
 * Adds the share guide's own views to the overlay built by GuideDialog. It finds where the share
 * icon sits in the window, places the guide image just above it in guideLayout, and adds a white
 * text view near the image. The constructor gives GuideDialog the guide name. initSpecialView uses
 * mActivity and guideLayout from the superclass, and needs the share icon already laid out so its
 * position is real.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.oversea.R;

public class PublishShareGuideDialog extends GuideDialog{
	
	/**
	 * Guide name handed to GuideDialog through setGuideName in the constructor.
	 */
	private static final String SHARE_NAME = "guide_publish_share";

    public PublishShareGuideDialog(Activity activity) {
        super(activity);
        setGuideName(SHARE_NAME);
    }

    @Override
    public void initSpecialView() {
        ImageView imageView = (ImageView) mActivity.findViewById(R.id.share_sina);
        int[] location = new int[2];
        // location[1] is the icon's top edge in window pixels, and the image is positioned
        // relative to it.
        imageView.getLocationInWindow(location);

        // The bitmap is decoded only to read the image's pixel size; the ImageView below loads the
        // same drawable on its own.
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_guide);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // The image's bottom edge ends up 10dp below the icon's top. For example, icon top 800px,
        // image height 200px and 10dp = 30px give top 630, so the image spans 630 to 830.
        int top = location[1] - height + ConvertDipPx.dip2px(mActivity, 10);

        ImageView img = new ImageView(mActivity);
        img.setImageResource(R.drawable.share_guide);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.topMargin = top;
        guideLayout.addView(img, param);

        TextView tv = new TextView(mActivity);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(16);
        RelativeLayout.LayoutParams txtParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Margins are taken from the text size in pixels. At 48px and image width 300, leftMargin
        // = 300 - 96 = 204, and topMargin sits 48 + 30 px above the image's top.
        txtParam.leftMargin = (int) (width- 1.0f *tv.getTextSize() * 2);
        txtParam.topMargin = (int) (top-tv.getTextSize() - 30);
        
        guideLayout.addView(tv, txtParam);
    }

}
