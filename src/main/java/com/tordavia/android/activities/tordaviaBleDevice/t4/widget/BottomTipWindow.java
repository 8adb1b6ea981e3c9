package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.BottomTipAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Window of tip cards (e.g. how to solve a litter box error) that the user pages through. Each
 * inner list holds an image URL and the tip text (see BottomTipAdapter).
 */
public class BottomTipWindow extends BaseWarnWindow {

    public BottomTipWindow(Activity activity, String title, List<List<String>> tips, boolean focusable) {
        super(activity, focusable);
        setTitle(title);
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.pop_content_id);
        pager.setAdapter(new BottomTipAdapter(activity, tips));
        // The pager takes the place of the content stub; its height fits the 343:193 image of
        // BottomTipAdapter plus the text below it.
        ViewStub stub = getContentView().findViewById(R.id.pop_content);
        ViewGroup parent = (ViewGroup) stub.getParent();
        int index = parent.indexOfChild(stub);
        ViewGroup.LayoutParams lp = stub.getLayoutParams();
        parent.removeView(stub);
        lp.height = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(activity, 32)) / 343f * 193)
                + ArmsUtils.dip2px(activity, 80);
        parent.addView(pager, index, lp);
        RelativeLayout.LayoutParams actionLp = (RelativeLayout.LayoutParams) action.getLayoutParams();
        actionLp.addRule(RelativeLayout.BELOW, R.id.pop_content_id);
        action.setText(activity.getString(R.string.I_know));
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
