/*
 * Walk-stop guide that shows a downward-pointing popup above a given anchor view inside the
 * GuideDialog overlay. Unlike the base default, it does not store its shown flag on an ordinary
 * close. Only the not-remind button turns autoStore on before dismissing. checkShow reads the same
 * preference key, so callers can skip building the guide.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.utils.AnimationsUtils;
import com.tordavia.oversea.R;

public class GoWalkStopGuide extends GuideDialog {
    private static final String LOCATION_NAME = "guide_walk_stop";

    /**
     * Anchor that the popup is positioned against. Inside initSpecialView a local with the same
     * name holds the guide content, so the anchor is reached there as this.view.
     */
    private View view;
    private Activity mActivity;

    public GoWalkStopGuide(Activity activity, View parentView) {
        super(activity);
        view = parentView;
        setGuideName(LOCATION_NAME);
        mActivity = activity;
        autoStore = false;
    }

    @Override
    public void initSpecialView() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final LinearLayout trangleDownHintView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_downward_pop, null);
        View view = mActivity.getLayoutInflater().inflate(R.layout.pop_walk_stop_guide, null);

        RelativeLayout popContent = (RelativeLayout) trangleDownHintView
                .findViewById(R.id.pop_dialog_content);
        popContent.addView(view);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Measuring with unspecified specs gives the popup's natural height before layout, so the
        // margin can be computed now: for an anchor at y 1200 with height 100 and a popup 300
        // high, topMargin is 1200 - 300 - 50 = 850.
        trangleDownHintView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rp.topMargin = location[1] - trangleDownHintView.getMeasuredHeight() - this.view.getMeasuredHeight() / 2;
        // Hidden until the pop animation on guideLayout starts, so the popup does not appear
        // before the animation.
        trangleDownHintView.setVisibility(View.GONE);

        guideLayout.addView(trangleDownHintView, rp);

        View indicatorView = trangleDownHintView.findViewById(R.id.pop_dialog_indictor);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        // Places the arrow 20 dp from the popup's right end.
        lp.rightMargin = (int) DeviceUtils.dpToPixel(mActivity, 20);
        lp.gravity = Gravity.END;
        indicatorView.setLayoutParams(lp);

        view.findViewById(R.id.guide_not_remind).setOnClickListener(this);
        view.findViewById(R.id.guide_know).setOnClickListener(this);

        AnimationsUtils.startPopAnimation(guideLayout, new AnimationsUtils.PopAnimationListener() {
            @Override
            public void onAnimationStart() {
                trangleDownHintView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }
        });
    }

    public static boolean checkShow(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(GuideDialog.SP_NAME,
                Activity.MODE_PRIVATE);
        return !sp.getBoolean(LOCATION_NAME, false);
    }

    /**
     * super.onClick only handles taps on the container. Here autoStore is set for the two buttons
     * before dismissGuideDialog, so not-remind stores the key and know leaves it unset.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.guide_not_remind) {
            autoStore = true;
        } else if (id == R.id.guide_know) {
            autoStore = false;
        }

        dismissGuideDialog();
    }
}
