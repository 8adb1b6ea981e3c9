/*
 * ViewPager adapter with one page per calendar day, from the Go record's creation day through
 * today inclusive; the last page is today. Each page is a new GoHomeFragment that receives the go
 * id, its day as an int parsed from the date string, and a position type code. The page count is
 * fixed at construction. setNeedRefresh makes the pager rebuild every page by reporting
 * POSITION_NONE for a short window.
 */
package com.tordavia.android.activities.go.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordavia.android.activities.go.fragment.GoHomeFragment;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;

import java.util.Calendar;
import java.util.Date;

public class GoHomeFragmentAdapter  extends FragmentStatePagerAdapter {
    public int mCount;
    public long mGoId;
    public Activity mActivity;
    public boolean needRefresh;

    public GoHomeFragmentAdapter(FragmentManager fm, Activity activity, long goId) {
        super(fm);
        this.mActivity = activity;
        this.mGoId = goId;
        // The count is computed only here, so a day boundary that passes while the adapter is
        // alive does not add a page.
        mCount = getDayCountFromBirthday();
    }

    @Override
    public Fragment getItem(int position) {
        TordaviaLog.d("GoHomeFragmentAdapter getItem position: " + position);

        Fragment fragment = new GoHomeFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_GO_ID", mGoId);

        // Offset from today. Example with mCount 5: position 0 gives -4 (four days ago) and
        // position 4 gives 0 (today).
        int diffDay = position + 1 - mCount;
        // The date string is parsed with Integer.valueOf, so it must contain only digits or a
        // NumberFormatException is thrown.
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(diffDay));
        args.putInt("com.tordavia.android.EXTRA_GO_DAY", day);

        int pos = position + 1;
        int type;
        // Type codes: 3 when there is a single page, 1 for the first page, 2 for the last page, 0
        // for any page in between. Example with mCount 3: positions 0, 1 and 2 get 1, 0 and 2.
        if (mCount == 1) { // 一天
            type = 3;
        } else { // 多天
            if (position == 0) { // 首天
                type = 1;
            } else if (pos == mCount) { // 最后一天
                type = 2;
            } else { // 中间
                type = 0;
            }
        }
        args.putInt("com.tordavia.android.EXTRA_TYPE", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * notifyDataSetChanged makes the pager call getItemPosition while the flag is set. The flag is
     * then reset to false 100 ms later, whatever value was passed in. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the UI
     * thread.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        notifyDataSetChanged();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GoHomeFragmentAdapter.this.needRefresh = false;
            }
        }, 100);
    }

    @Override
    public int getItemPosition(Object object) {
        if (needRefresh) {
            // POSITION_NONE makes the pager destroy and recreate each page; the default keeps the
            // fragments it already has.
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
     * 获取距离设备创建日期的天数.
     * @return 天数.
     */
    private int getDayCountFromBirthday() {
        // The page count is the inclusive day span from the record's createdAt to today.
        GoRecord goRecord = GoDataUtils.getGoRecordById(mGoId);
        int daysCount = daysBetween(goRecord.getCreatedAt());

        return daysCount;
    }

    public String getItemDayStringByIndex(int position) {
        String today = CommonUtils.getDateStringByOffset(0);
        // Uses the same offset as getItem, so the label always matches the page's day. Example
        // with mCount 5: position 2 is two days before today.
        String date = CommonUtils.getDayAfterOffset(Integer.valueOf(today), position + 1 - mCount);
        String dateString = CommonUtil.getDeviceDayString(mActivity, date);

        return dateString;
    }

    /**
     * @param smdate ISO8601日期字符串
     * @return 包含首尾两天的天数, 解析失败时为5
     */
    public int daysBetween(String smdate) {
        try {
            Date date = DateUtil.parseISO8601Date(smdate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long time1 = cal.getTimeInMillis();

            cal.setTime(new Date());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long time2 = cal.getTimeInMillis();

            // The 24.0 literal forces floating-point division, so Math.round sees the fractional
            // day count.
            double between_days = Math.round((time2 - time1) / (1000 * 3600 * 24.0));
            return (int) between_days + 1;

        } catch (Exception e) {
            e.printStackTrace();
            return 5;
        }
    }
}
