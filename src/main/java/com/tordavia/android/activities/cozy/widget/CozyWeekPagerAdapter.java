/*
 * Feeds a ViewPager one page per week, each page a month label above a seven-day grid backed by
 * its own CozyWeekDayAdapter. The page count spans the weeks from the start date's week to the end
 * date's week. getWeekDays counts pages back from the current week, so the last page is always
 * this week. One shared weekday index, mCurrentDayIndex, is highlighted on every page. A tap moves
 * it to the nearest in-range day, rebuilds all pages and reports the chosen yyyyMMdd date to the
 * context when it implements IDaySelectListener.
 */
package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class CozyWeekPagerAdapter extends PagerAdapter {
    public Context mContext;
    public Date startDate;
    public Date endDate;
    public TimeZone timeZone;
    public IDaySelectListener mDaySelectListener;
    /**
     * Start and end cut to their day in timeZone by formatting and reparsing, so comparisons with
     * day strings ignore the time of day.
     */
    public Date startDateDay;
    public Date endDateDay;
    public int mCurrentDayIndex;
    public int count;
    /**
     * Day adapters of the pages currently instantiated, keyed by page position, so
     * updateCurrentIndex can read a page's selection.
     */
    public SparseArray<CozyWeekDayAdapter> viewArray = new SparseArray<>();

    public CozyWeekPagerAdapter(Context context, Date startDate, Date endDate, TimeZone timeZone) {
        mContext = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.timeZone = timeZone;
        this.startDateDay = DateUtil.str2Date(DateUtil.date2Str(this.startDate, "yyyyMMdd", timeZone)
                , "yyyyMMdd", this.timeZone);
        this.endDateDay = DateUtil.str2Date(DateUtil.date2Str(this.endDate, "yyyyMMdd", this.timeZone)
                , "yyyyMMdd", this.timeZone);
        if (context instanceof IDaySelectListener) {
            mDaySelectListener = (IDaySelectListener) context;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        cal.setTimeZone(timeZone);
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        int firstDayNum = 0;
        if (cal.getFirstDayOfWeek() == Calendar.SUNDAY) {
            // Monday-based index of the start day: (DAY_OF_WEEK + 5) % 7 sends Monday (2) to 0 and
            // Sunday (1) to 6.
            firstDayNum = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        } else {
            firstDayNum = cal.get(Calendar.DAY_OF_WEEK) - 1;
        }
        cal.setTime(endDate);
        cal.setTimeZone(timeZone);
        if (cal.getFirstDayOfWeek() == Calendar.SUNDAY) {
            // The initial selection is the Monday-based index of the end day, reduced mod 7 below.
            mCurrentDayIndex = cal.get(Calendar.DAY_OF_WEEK) + 5;
        } else {
            mCurrentDayIndex = cal.get(Calendar.DAY_OF_WEEK) + 6;
        }
        mCurrentDayIndex %= 7;
        // Counts days from the Monday of the start week through the end day. A Wednesday start
        // (index 2) with a 10-day gap gives 2 + 10 + 1 = 13, so count = 13 / 7 + 1 = 2 pages.
        int tmp = firstDayNum + Math.abs(DateUtil.daysOfTwoDate(startDate, endDate, timeZone)) + 1;
        if (tmp % 7 != 0) {
            count = (tmp / 7) + 1;
        } else {
            count = tmp / 7;
        }
    }

    public int getCurrentDayIndex() {
        return mCurrentDayIndex;
    }

    public void setCurrentDayIndex(int index) {
        this.mCurrentDayIndex = index;
        notifyDataSetChanged();
    }

    public int getItem(int position) {
        return position;
    }

    public int getCount() {
        return count;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_induction_time_view, null);
        ArrayList<String> weekDays = getWeekDays(position);
        // The month shown is that of the selected weekday in this week: yyyy-MM-dd cut to its
        // first seven characters.
        String date = DateUtil.getConvertDateString(weekDays.get(mCurrentDayIndex), "yyyyMMdd", "yyyy-MM-dd");
        ((TextView) view.findViewById(R.id.month_tv)).setText(date.substring(0, 7));//设置时间范围对应elem的月份
        GridView calendarGridView = (GridView) view.findViewById(R.id.date_gridview);
        final CozyWeekDayAdapter weekDayAdapter = new CozyWeekDayAdapter(mContext, weekDays, startDateDay, endDateDay, timeZone);
        viewArray.append(position, weekDayAdapter);
        calendarGridView.setAdapter(weekDayAdapter);
        // Passes the shared index to the day adapter, which moves it into range for this page
        // without changing mCurrentDayIndex.
        weekDayAdapter.setCurrentPosition(mCurrentDayIndex);
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                int position = arg2;
                String daty = weekDayAdapter.getItem(position);
                Date temp = DateUtil.str2Date(daty, "yyyyMMdd", timeZone);
                // Same clamping as CozyWeekDayAdapter.setCurrentPosition, repeated here because
                // the result goes into the shared index.
                if (temp.compareTo(endDateDay) > 0) {
                    for (int i = position - 1; i >= 0; i--) {
                        daty = weekDayAdapter.getItem(i);
                        temp = DateUtil.str2Date(daty, "yyyyMMdd", timeZone);
                        if (temp.compareTo(endDateDay) <= 0) {
                            position = i;
                            break;
                        }
                    }
                } else if (startDate != null && temp.compareTo(startDateDay) < 0) {
                    for (int i = position + 1; i < 7; i++) {
                        daty = weekDayAdapter.getItem(i);
                        temp = DateUtil.str2Date(daty, "yyyyMMdd", timeZone);
                        if (temp.compareTo(startDateDay) >= 0) {
                            position = i;
                            break;
                        }
                    }
                }
                mCurrentDayIndex = position;
                // Rebuilds every page with the new index, because getItemPosition returns
                // POSITION_NONE.
                notifyDataSetChanged();
                if (mDaySelectListener != null) {
                    String daty1 = weekDayAdapter.getItem(position);
                    mDaySelectListener.onDaySelect(daty1);
                }
            }

        });
        container.addView(view, 0);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        viewArray.remove(position);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged destroy and re-create all pages, which is
        // how an index change reaches pages already shown.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Adopts the clamped selection of the given page, for example after a swipe; does nothing if
     * that page is not instantiated.
     */
    public void updateCurrentIndex(int position) {
        if (viewArray.get(position) != null) {
            mCurrentDayIndex = (viewArray.get(position).getCurrentPosition());
            notifyDataSetChanged();
        }
    }

    public final ArrayList<String> getWeekDays(int position) {
        // Weeks back from the current week: the last page (count - 1) gives 0, and the page before
        // it gives 1.
        int num = count - position - 1;
        Date current = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(current);
        cal.setTimeZone(timeZone);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        //定位到本周的周日
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.add(Calendar.DATE, -num * 7);
        ArrayList<String> weekList = new ArrayList<String>();
        Calendar tmpCal = Calendar.getInstance();
        tmpCal.setTime(current);
        tmpCal.setTimeZone(timeZone);
        tmpCal.setFirstDayOfWeek(Calendar.MONDAY);
        tmpCal.add(Calendar.DATE, -num * 7);
        // If that Sunday resolved to before the reference moment, it ends the previous
        // Monday-to-Sunday week, so it moves forward seven days to end the target week.
        long subTime = cal.getTimeInMillis() - tmpCal.getTimeInMillis();
        if (subTime < 0) {
            cal.add(Calendar.DATE, 7);
        }
        // Collects that Sunday and the six days before it, newest first. The ascending sort then
        // yields Monday to Sunday, matching the weekday labels in CozyWeekDayAdapter, because
        // yyyyMMdd strings sort in date order.
        for (int i = 0; i < 7; i++) {
            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            formatter.setTimeZone(timeZone);
            String elemDate = formatter.format(cal.getTime());
            weekList.add(elemDate);
            cal.add(Calendar.DATE, -1);
        }
        Collections.sort(weekList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        return weekList;
    }

    /**
     * Implemented by the hosting context to receive the tapped day as a yyyyMMdd string.
     */
    public interface IDaySelectListener {
        void onDaySelect(String daty);
    }
}
