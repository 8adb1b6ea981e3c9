package com.tordavia.android.activities.tordaviaBleDevice.p3.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.p3.P3DeviceHomeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.utils.CommonUtils;

import java.util.TimeZone;

/**
 * Day pages of a P3's records: the last page is today, each page before it one day earlier (as
 * many days as the week pager's 200 weeks). Days are counted in the device's time zone.
 */
public class P3HomeFragmentAdapter extends FragmentStatePagerAdapter {
    private static final int DAYS = 200 * 7;
    private final P3DeviceHomeFragment.MenuOnClickListener listener;
    private long deviceId;
    private P3DeviceHomeFragment todayFragment;
    private RelatedProductsInfor relatedProductsInfor;

    public P3HomeFragmentAdapter(FragmentManager fm, Context context, long deviceId, P3DeviceHomeFragment.MenuOnClickListener listener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.deviceId = deviceId;
        this.listener = listener;
    }

    /**
     * The fragment the screen already built for today, used as the last page.
     */
    public void setTodayFragment(P3DeviceHomeFragment todayFragment) {
        this.todayFragment = todayFragment;
        todayFragment.setMenuOnClickListener(listener);
        notifyDataSetChanged();
    }

    /**
     * The related products shown by the day pages built from now on.
     */
    public void setRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
        notifyDataSetChanged();
    }

    public void setData(long deviceId) {
        this.deviceId = deviceId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        boolean today = position == DAYS - 1;
        if (today && todayFragment != null) {
            return todayFragment;
        }
        P3Record record = P3Utils.getP3RecordByDeviceId(deviceId);
        TimeZone timeZone = record == null ? null : record.getActualTimeZone();
        P3DeviceHomeFragment fragment = P3DeviceHomeFragment.newInstance(
                CommonUtils.getDateStringByOffset(position - (DAYS - 1), timeZone), deviceId, today, relatedProductsInfor);
        fragment.setMenuOnClickListener(listener);
        return fragment;
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    /**
     * A page of another device, or a today page that setTodayFragment replaced, is built again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        Bundle args = ((Fragment) object).getArguments();
        if (args.getLong("com.tordavia.android.EXTRA_DEVICE_ID") != deviceId
                || (args.getBoolean(P3DeviceHomeFragment.EXTRA_IS_TODAY) && object != todayFragment)) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }
}
