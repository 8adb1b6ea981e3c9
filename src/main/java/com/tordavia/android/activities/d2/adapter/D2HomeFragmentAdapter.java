package com.tordavia.android.activities.d2.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordavia.android.activities.d2.D2RecordFragment;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.utils.CommonUtils;

/**
 * One D2RecordFragment a day, from the day the device was added (page 0) to tomorrow (the last
 * page); today is the page before the last.
 */
public class D2HomeFragmentAdapter extends FragmentStatePagerAdapter {

    public Activity mActivity;
    public long mDeviceId;
    public int mCount;
    public String createdAt;
    public boolean needRefresh;
    public RelatedProductsInfor relatedProductsInfor;

    public D2HomeFragmentAdapter(FragmentManager fm, Activity activity, long deviceId, String createdAt) {
        super(fm);
        this.mActivity = activity;
        setData(deviceId, createdAt);
    }

    /**
     * A new device or creation day changes the page count; the pages are rebuilt.
     */
    public void setData(long deviceId, String createdAt) {
        boolean changed = deviceId != mDeviceId || !TextUtils.equals(createdAt, this.createdAt);
        this.mDeviceId = deviceId;
        this.createdAt = createdAt;
        D2Record record = D2Utils.getD2RecordByDeviceId(deviceId);
        // days from createdAt to today, plus tomorrow
        int count = CommonUtils.daysCountToToday(createdAt, record == null ? null : record.getActualTimeZone()) + 1;
        changed = changed || count != mCount;
        mCount = count;
        boolean refresh = needRefresh;
        needRefresh = refresh || changed;
        notifyDataSetChanged();
        needRefresh = refresh;
    }

    public void setRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
    }

    @Override
    public Fragment getItem(int i) {
        D2Record record = D2Utils.getD2RecordByDeviceId(mDeviceId);
        D2RecordFragment fragment = new D2RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        // page i stands for the day i + 2 - count days from today
        String day = CommonUtils.getDateStringByOffset(i + 2 - mCount, record == null ? null : record.getActualTimeZone());
        bundle.putInt("EXTRA_DAY", Integer.parseInt(day));
        bundle.putInt("com.tordavia.android.EXTRA_TYPE", pageType(i, mCount));
        bundle.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 3 for a single page, 1 for the first, 2 for the last, 0 for the others.
     */
    public static int pageType(int position, int count) {
        if (count == 1) {
            return 3;
        } else if (position == 0) {
            return 1;
        } else if (position + 1 == count) {
            return 2;
        }
        return 0;
    }

    /**
     * While set, notifyDataSetChanged rebuilds every page; it resets after 100 ms.
     */
    public void setNeedRefresh(boolean refresh) {
        this.needRefresh = refresh;
        notifyDataSetChanged();
        new Handler().postDelayed(() -> needRefresh = false, 100);
    }

    @Override
    public int getItemPosition(Object object) {
        return needRefresh ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
