package com.tordavia.android.activities.feeder.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordavia.android.activities.d2.adapter.D2HomeFragmentAdapter;
import com.tordavia.android.activities.feeder.FeederHomeFragment;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.utils.CommonUtils;

/**
 * One FeederHomeFragment a day, from the day the device was added (page 0) to tomorrow (the last
 * page); today is the page before the last.
 */
public class FeederHomeFragmentAdapter extends FragmentStatePagerAdapter {

    public Activity mActivity;
    public long mDeviceId;
    public int mCount;
    public String createdAt;
    public boolean needRefresh;
    public RelatedProductsInfor relatedProductsInfor;

    public FeederHomeFragmentAdapter(FragmentManager fm, Activity activity, long deviceId, String createdAt) {
        super(fm);
        this.mActivity = activity;
        setData(deviceId, createdAt);
    }

    /**
     * A new device or creation day changes the page count; the pages are rebuilt.
     */
    public void setData(long deviceId, String createdAt) {
        this.mDeviceId = deviceId;
        this.createdAt = createdAt;
        FeederRecord record = FeederUtils.getFeederRecordByDeviceId(deviceId);
        // days from createdAt to today, plus tomorrow
        mCount = CommonUtils.daysCountToToday(createdAt, record == null ? null : record.getActualTimeZone()) + 1;
        boolean refresh = needRefresh;
        needRefresh = true;
        notifyDataSetChanged();
        needRefresh = refresh;
    }

    public void setRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
    }

    @Override
    public Fragment getItem(int i) {
        FeederRecord record = FeederUtils.getFeederRecordByDeviceId(mDeviceId);
        FeederHomeFragment fragment = new FeederHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_FEEDER_ID", mDeviceId);
        // page i stands for the day i + 2 - count days from today
        String day = CommonUtils.getDateStringByOffset(i + 2 - mCount, record == null ? null : record.getActualTimeZone());
        bundle.putInt("EXTRA_DAY", Integer.parseInt(day));
        bundle.putInt("com.tordavia.android.EXTRA_TYPE", D2HomeFragmentAdapter.pageType(i, mCount));
        bundle.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        fragment.setArguments(bundle);
        return fragment;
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
