/*
 * Pager adapter with one CozyRestRecordFragment page per day, counted from createdAt up to today
 * in the device's time zone. The page count is computed once in the constructor. Each page
 * receives the device id, its date string and a position type. setNeedRefresh briefly makes
 * getItemPosition report every page as gone, so the pager rebuilds them.
 */
package com.tordavia.android.activities.cozy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;

/**
 *    自定义的FragmentStatePagerAdapter，添加及隐藏Fragment时，如果想要FragmentStatePagerAdapter
 * 能够立即更改Fragment就需要在改变状态后立刻执行notifyDataSetChanged()方法
 */
public class CozyHomeFragmentAdapter extends FragmentStatePagerAdapter {

    public Activity mActivity;
    public long mDeviceId;
    public int mCount;
    public String createdAt;
    /**
     * True only during the 100 ms after setNeedRefresh, while pages are being re-queried.
     */
    public boolean needRefresh;
    public CozyRestRecordFragment fragment;

    public CozyHomeFragmentAdapter(FragmentManager fm, Activity activity, long deviceId, String createdAt) {
        super(fm);
        this.mActivity = activity;
        mDeviceId = deviceId;
        this.createdAt = createdAt;
        // This runs after mDeviceId and createdAt are assigned because getDayCountFromBirthday
        // reads both; mCount is not recomputed later.
        mCount = getDayCountFromBirthday();
    }

    @Override
    public Fragment getItem(int i) {

        TordaviaLog.d("D2HomeFragmentAdapter getItem position: " + i);
        Fragment fragment;
        CozyRecord cozyRecord = CozyUtils.getCozyRecordByDeviceId(mDeviceId);
        // Returns an empty placeholder fragment when the device record is missing.
        if (cozyRecord == null) {
            return new Fragment();
        }
        fragment = new CozyRestRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_COZY_ID", mDeviceId);
        // The last page is today (offset 0) and each earlier page is one day further back. For
        // example, with mCount 5, i=0 gives -4 and i=4 gives 0.
        String dateStr = CommonUtils.getDateStringByOffset((i + 1) - mCount, cozyRecord.getActualTimeZone());
        bundle.putString("EXTRA_DAY", dateStr);
        int type = 0;
        // The type is 3 for a single page, 1 for the first page, 2 for the last page and 0
        // otherwise. For example, with mCount 5, i=0 gives 1, i=2 gives 0 and i=4 gives 2.
        if (mCount == 1) {
            type = 3;
        } else if (i == 0) {
            type = 1;
        } else if (i + 1 == mCount) {
            type = 2;
        }
        bundle.putInt("com.tordavia.android.EXTRA_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setNeedRefresh(boolean refresh) {
        this.needRefresh = refresh;
        notifyDataSetChanged();
        // The flag is reset after 100 ms, so later position queries fall back to the default
        // behaviour.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CozyHomeFragmentAdapter.this.needRefresh = false;
            }
        }, 100);
    }

    @Override
    public int getItemPosition(Object object) {
        if (needRefresh) {
            // Returning POSITION_NONE makes the pager destroy the page and request a new one
            // through getItem.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public final int getDayCountFromBirthday() {
        CozyRecord cozyRecord = CozyUtils.getCozyRecordByDeviceId(mDeviceId);
        // A missing record gives 0 pages, leaving the pager empty.
        if (cozyRecord == null) {
            return 0;
        }
        return CommonUtils.daysCountToToday(createdAt, cozyRecord.getActualTimeZone());
    }

}
