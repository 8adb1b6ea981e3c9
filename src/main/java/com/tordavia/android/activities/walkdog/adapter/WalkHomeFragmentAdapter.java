/*
 * Feeds a pager with one WalkHomeFragment per day. The count runs from a fixed start day through
 * today, and the last page is today. getItem turns a page index into a day offset and a page-type
 * code and passes both as fragment arguments. setNeedRefresh and getItemPosition work together so
 * that a refresh rebuilds every page. getItemDayStringByIndex formats the same day that getItem
 * assigns to an index.
 */
package com.tordavia.android.activities.walkdog.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordavia.android.activities.walkdog.fragment.WalkHomeFragment;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;

import java.util.Calendar;
import java.util.Date;

public class WalkHomeFragmentAdapter extends FragmentStatePagerAdapter {

    public Activity mActivity;
    /**
     * The page count, computed once in the constructor. It does not grow if the adapter lives past
     * midnight.
     */
    public int mCount;
    /**
     * While true, getItemPosition reports every page as gone, so the pager recreates each
     * fragment.
     */
    public boolean needRefresh;

    public WalkHomeFragmentAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.mActivity = activity;
        this.mCount = getDayCountFromBirthday();
    }

    @Override
    public Fragment getItem(int i) {
        TordaviaLog.d("WalkHomeFragmentAdapter getItem position: " + i);
        WalkHomeFragment fragment = new WalkHomeFragment();
        Bundle bundle = new Bundle();
        // The offset i + 1 - mCount maps the last index to today. For example, with mCount = 3,
        // index 0 gets offset -2, index 1 gets -1 and index 2 gets 0. The result of
        // getDateStringByOffset is parsed as an int and stored.
        bundle.putInt("com.tordavia.android.EXTRA_WALK_DAY", Integer.valueOf(CommonUtils.getDateStringByOffset(i + 1 - mCount)));
        // 3: single page, 1: first page, 2: last page, 0: any other page
        int pagerType = 0;
        if (mCount == 1) {
            pagerType = 3;
        } else {
            if (i == 0) {
                pagerType = 1;
            }
            // This check runs after the i == 0 check. When mCount is greater than 1, index 0 can
            // never also be the last page.
            if (i + 1 == mCount) {
                pagerType = 2;
            }
        }
        bundle.putInt("com.tordavia.android.EXTRA_TYPE", pagerType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The flag is set before notifyDataSetChanged so the pager sees POSITION_NONE during that
     * pass. A Handler bound to the calling thread's looper then clears it after 100 ms, and later
     * updates fall back to the default position handling.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WalkHomeFragmentAdapter.this.needRefresh = false;
            }
        }, 100);

    }

    @Override
    public int getItemPosition(Object object) {
        if (needRefresh) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Counts days inclusively from the fixed start-date string up to today, using daysBetween.
     */
    private int getDayCountFromBirthday() {
        return daysBetween("2019-01-01");
    }

    public String getItemDayStringByIndex(int index) {
        // Uses the same index-to-offset mapping as getItem, applied to today's date as an int. It
        // then formats the resulting day for the device.
        return CommonUtil.getDeviceDayString(mActivity, CommonUtils.getDayAfterOffset(Integer.valueOf(CommonUtils.getDateStringByOffset(0)), index + 1 - mCount));
    }

    public int daysBetween(String dateString) {
        // The default of 5 is returned if parsing or any later step throws. In that case the catch
        // only prints the stack trace.
        int days = 5;
        try {
            Date parsedDate = DateUtil.parseISO8601Date(dateString);
            Calendar calendarBiggest = Calendar.getInstance();
            calendarBiggest.setTime(parsedDate);
            calendarBiggest.set(Calendar.HOUR_OF_DAY, 0);
            calendarBiggest.set(Calendar.MINUTE, 0);
            calendarBiggest.set(Calendar.SECOND, 0);
            calendarBiggest.set(Calendar.MILLISECOND, 0);
            long time1 = calendarBiggest.getTimeInMillis();
            calendarBiggest.setTime(new Date());
            calendarBiggest.set(Calendar.HOUR_OF_DAY, 0);
            calendarBiggest.set(Calendar.MINUTE, 0);
            calendarBiggest.set(Calendar.SECOND, 0);
            calendarBiggest.set(Calendar.MILLISECOND, 0);
            long time2 = calendarBiggest.getTimeInMillis();
            long diff = time2 - time1;
            // Both times are midnights. Rounding absorbs a daylight-saving hour, and +1 counts both ends.
            // For example, 2019-01-01 to 2019-01-03 gives 2 + 1 = 3.
            days = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
            days += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

}
