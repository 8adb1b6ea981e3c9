/*
 * Bottom popup hosting a PlanAdjustView. show loads a rate and output values into the view, cancel
 * dismisses, and save passes the view's feeding-ratios string to the listener without dismissing.
 */
package com.tordavia.android.widget.windows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tordavia.android.widget.PlanAdjustView;
import com.tordavia.oversea.R;

public class TordaviaPopSetting extends BaseTordaviaWindow implements View.OnClickListener {

    private PlanAdjustView planAdjustView;

    private View backView;

    private OnFeedingListener listener;

    public interface OnFeedingListener {

        void onFeedingSave(String feeding);
    }

    public TordaviaPopSetting(Context context, View contentView, View back, boolean recentSelect, OnFeedingListener listener) {
        super(context, contentView, recentSelect);
        this.backView = back;
        this.listener = listener;
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Uses backView's measured height, so backView must already have been measured before
        // construction; otherwise the menu height becomes 0.
        setContentViewHeight(backView.getMeasuredHeight());
        container.findViewById(R.id.plan_cancel).setOnClickListener(this);
        container.findViewById(R.id.plan_save).setOnClickListener(this);
        this.planAdjustView = (PlanAdjustView) container.findViewById(R.id.plan_adjust_view);
    }

    private void setContentViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        layoutParams.height = height;
        menuView.setLayoutParams(layoutParams);
    }

    public void show(View view, int value, float[] outputs) {
        planAdjustView.setPlanRate(value, outputs);
        // A background drawable combined with outside touch and focus lets a tap outside the popup
        // close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.plan_cancel) {
            dismiss();
        } else if (id == R.id.plan_save) {
            // The window stays open after saving unless the listener or caller dismisses it.
            if (listener != null)
                listener.onFeedingSave(planAdjustView.getFeedingRatios());
        }
    }

}
