/*
 * Provides 200 swipeable week pages, each a horizontal row of seven days from Sunday to Saturday,
 * with the newest page holding the current week. Each page gets its own P3WeekDayAdapter, which is
 * kept in viewArray while the page exists. One shared weekday index, mCurrentDayIndex, marks the
 * same column on every page. A click on a day that falls after endDateDay moves the selection back
 * to the latest day not past it. The adapter then rebuilds every page and passes the chosen
 * yyyyMMdd string to the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class P3WeekPagerAdapter extends PagerAdapter {
    /**
     * Holds the day adapter of each page that currently exists, keyed by page position; pages are
     * added in instantiateItem and removed in destroyItem.
     */
    public SparseArray<P3WeekDayAdapter> viewArray = new SparseArray<>();
    /**
     * Selected weekday column, 0 for Sunday through 6 for Saturday, shared by all pages.
     */
    public int mCurrentDayIndex;
    public Context mContext;
    public IDaySelectListener mDaySelectListener;
    public Date startDate;
    public Date endDate;
    public TimeZone timeZone;
    public int selectDayBackground;
    public int noSelectDayBackground;
    public Date startDateDay;
    public Date endDateDay;

    public P3WeekPagerAdapter(Context context, Date startDate, Date endDate, TimeZone timeZone) {
        this.mContext = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.timeZone = timeZone;
        // Formatting to yyyyMMdd and parsing back in the given zone drops the time of day;
        // endDateDay is the latest day a click can select.
        String startDayStr = DateUtil.date2Str(startDate, "yyyyMMdd", timeZone);
        startDateDay = DateUtil.str2Date(startDayStr, "yyyyMMdd", this.timeZone);
        String endDayStr = DateUtil.date2Str(endDate, "yyyyMMdd", this.timeZone);
        endDateDay = DateUtil.str2Date(endDayStr, "yyyyMMdd", this.timeZone);
        // The listener is set only when the context itself implements the interface; otherwise
        // clicks change only the highlight.
        if (context instanceof IDaySelectListener) {
            mDaySelectListener = (IDaySelectListener) context;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.setTimeZone(timeZone);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int day = 0;
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {//美国周日开始，星期日为每周第一天
            day = calendar.get(Calendar.DAY_OF_WEEK);
        } else {//周一开始，星期一为每周第一天
            day = calendar.get(Calendar.DAY_OF_WEEK);
        }
        // The calendar still has Sunday as its first day of week, so the first branch runs:
        // Wednesday (DAY_OF_WEEK 4) gives (4+6)%7 = 3, and Sunday (1) gives 0.
        calendar.setTime(new Date());
        calendar.setTimeZone(timeZone);
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            mCurrentDayIndex =(calendar.get(Calendar.DAY_OF_WEEK) + 6) ;
        } else {
            mCurrentDayIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 7) ;
        }
        mCurrentDayIndex = mCurrentDayIndex % 7;
    }

    public void setSelectDayBackground(int selectDayBackground) {
        this.selectDayBackground = selectDayBackground;
    }

    public void setNoSelectDayBackground(int noSelectDayBackground) {
        this.noSelectDayBackground = noSelectDayBackground;
    }

    public int getCurrentDayIndex() {
        return mCurrentDayIndex;
    }

    public void setCurrentDayIndex(int currentDayIndex) {
        mCurrentDayIndex = currentDayIndex;
        notifyDataSetChanged();
    }

    /**
     * Position 199 is the week that holds today, and each lower position is one more week back:
     * position 197 shifts by (200-1-197)*7 = 14 days, and position 0 shifts by 1393 days.
     */
    private ArrayList<String> getWeekDays(int position) {
        //position小支持的位置是前200周
        int calenderPage = (getCount() -1 - position) * 7;

        Date currentDate = new Date();
        Calendar calendarCurrentDay = Calendar.getInstance();
        calendarCurrentDay.setTime(currentDate);
        calendarCurrentDay.setTimeZone(timeZone);
        calendarCurrentDay.setFirstDayOfWeek(Calendar.SUNDAY);
        // last day (Saturday) of the current week
        calendarCurrentDay.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        // The offset moves this week's Saturday back onto the Saturday of the target week.
        calendarCurrentDay.add(Calendar.DAY_OF_MONTH, -calenderPage);
        // Today moved back by the same offset; it serves only as the reference for the check
        // below.
        Calendar calendarStartDay = Calendar.getInstance();
        calendarStartDay.setTime(currentDate);
        calendarStartDay.setTimeZone(timeZone);
        calendarStartDay.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarStartDay.add(Calendar.DAY_OF_MONTH, -calenderPage);

        long timeInCurrentDay = calendarCurrentDay.getTimeInMillis() / 1000;
        long startTimeMillis = calendarStartDay.getTimeInMillis();
        long timeInStartDay = startTimeMillis / 1000;

        String dateStringByOffset = CommonUtils.getDateStringByOffset(1 - calenderPage, timeZone);
        // If the Saturday lands before the shifted day, it is pushed one week forward, so the page
        // does not end before that day.
        if (timeInCurrentDay < timeInStartDay) {
            calendarCurrentDay.add(Calendar.DAY_OF_MONTH, 7);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        ArrayList<String> resList = new ArrayList<>();
        // Counts back from Saturday one day at a time; the formatter uses the adapter zone so each
        // string names the calendar's day.
        for (int i = 0; i < 7; i++) {
            sdf.setTimeZone(timeZone);
            resList.add(sdf.format(calendarCurrentDay.getTime()));
            calendarCurrentDay.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Fixed-width yyyyMMdd strings sort in date order, so the list runs from Sunday to
        // Saturday.
        Collections.sort(resList, String::compareTo);

        return resList;
    }


    @Override
    public int getCount() {
        return 200;
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new mCurrentDayIndex
     * reaches all weeks.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_p3_calendar, null);
        ArrayList<String> weekDays = getWeekDays(position);
        RecyclerView rvWeek = (RecyclerView) itemView.findViewById(R.id.rv_p3_calendar);
        P3WeekDayAdapter weekDayAdapter = new P3WeekDayAdapter(mContext, weekDays, endDateDay, timeZone);
        // Registered so updateCurrentIndex can read this page's selection later.
        viewArray.append(position, weekDayAdapter);
        rvWeek.setAdapter(weekDayAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeek.setLayoutManager(linearLayoutManager);
        weekDayAdapter.setCurrentPosition(mCurrentDayIndex);
        weekDayAdapter.setOnItemClick(new P3WeekDayAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                // If endDateDay is a Wednesday and Friday (index 5) is clicked, the loop checks
                // index 4 and then 3, and selects 3. If no earlier day qualifies, the clicked
                // index is kept.
                Date dateSelect = DateUtil.str2Date(weekDayAdapter.getItem(position), "yyyyMMdd", timeZone);
                int currentDayIndex = position;
                if (dateSelect.compareTo(endDateDay) > 0) {
                    for (int i = position -1 ; i >=0; i--) {
                        Date dateTemp = DateUtil.str2Date(weekDayAdapter.getItem(i), "yyyyMMdd", timeZone);
                        if (dateTemp.compareTo(endDateDay) <= 0) {
                            currentDayIndex = i;
                            break;
                        }
                    }
                }
                // The listener receives the date at the adjusted index, which may differ from the
                // one that was clicked.
                mCurrentDayIndex = currentDayIndex;
                notifyDataSetChanged();
                if (mDaySelectListener != null) {
                    String item = weekDayAdapter.getItem(currentDayIndex);
                    mDaySelectListener.onDaySelect(item);
                }
            }
        });
        // The view returned here is the page key that isViewFromObject compares by identity.
        container.addView(itemView, 0);
        return  itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removing the entry leaves only live pages in viewArray.
        viewArray.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Copies the selection stored in a page's day adapter into the shared index; nothing happens
     * if that page does not exist.
     */
    public void updateCurrentIndex(int pagePosition) {
        if (viewArray.get(pagePosition) != null) {
            P3WeekDayAdapter p3WeekDayAdapter = viewArray.get(pagePosition);
            mCurrentDayIndex = p3WeekDayAdapter.getCurrentPosition();
            notifyDataSetChanged();
        }
    }

    public int getItem(int position) {
        return position;
    }

    /**
     * Receives the selected day as a yyyyMMdd string in the adapter's zone.
     */
    public interface IDaySelectListener {
        void onDaySelect(String dayStr);
    }
}
