/*
 * Supplies a ViewPager with one page per calendar month. The pages run from the month of
 * createDate up to the current month, or up to the month of tomorrow for device types 9, 11, 20,
 * 25 and 26. Each page is a RecyclerView laid out as a 7-column grid, filled by
 * CalendarContentAdapter with that month's counts. Types 27, 21, 28, 29 and 31 take those counts
 * from the list given to setCountBeanList; all other types take them from a CountBeanForDb row
 * found by a key built from device type, id and month range. Picking a day stores it in
 * selectedDate and notifies the listener. It then calls notifyDataSetChanged, and because
 * getItemPosition returns POSITION_NONE, every page is rebuilt with the new selection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {
    public Context mContext;
    /**
     * Number of month pages. It stays 0 when the constructor's date work throws, and then the
     * pager shows no pages.
     */
    public int count;
    public int deviceType;
    public String selectedDate;
    public long deviceId;
    public SimpleDateFormat dateFormat;
    /**
     * Used only by the device types that skip the database lookup; the same list is handed to
     * every page.
     */
    public List<CountBean> toiletCountList;
    public Integer dateTextColorResId;

    public void setDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public OnDateSelectListener dateSelectListener;

    public void setCountBeanList(List<CountBean> toiletCountList) {
        this.toiletCountList = toiletCountList;
    }

    /**
     * Counts months inclusively from the creation month to the current month. For example, created
     * in November and now March of the next year gives 12 + (2 - 10) + 1 = 5 pages, because
     * Calendar.MONTH is zero-based.
     */
    public CalendarPagerAdapter(Context mContext, String createDate, int deviceType, String selectedDate, long deviceId, Integer dateTextColorResId) {
        this.mContext = mContext;
        this.deviceType = deviceType;
        this.selectedDate = selectedDate;
        this.deviceId = deviceId;
        this.dateTextColorResId = dateTextColorResId;
        try {
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date startTime = DateUtil.parseISO8601Date(createDate);
            Calendar calendar = Calendar.getInstance();

            boolean finalDataFlag = deviceType == 9 || deviceType == 11 || deviceType == 20 || deviceType == 26 || deviceType == 25;

            // For these types the newest month is tomorrow's, so on a month's last day one extra
            // page for the next month is counted.
            if (finalDataFlag) {
                calendar.add(Calendar.DATE, 1);
            }

            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);

            // The calendar is reused for the start date only after the current year and month have
            // been read from it, so these steps must stay in this order.
            calendar.setTime(startTime);
            count += (currentYear - calendar.get(Calendar.YEAR)) * 12;
            count += (currentMonth - calendar.get(Calendar.MONTH)) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_calendar_content, null);
        RecyclerView rvCalendar = view.findViewById(R.id.rv_calendar);
        // On a month's last day these types already count next month as the newest page, so
        // the offset is 2 there, or pages map to the wrong months.
        int offset = (deviceType == 9 || deviceType == 11 || deviceType == 20 || deviceType == 26 || deviceType == 25) ? DateUtil.isLastDayOfMonth() ? 2 : 1 : 1;
        // Turns the pager position into a month offset from the current month. With count 5 and
        // offset 1, position 4 gives 0 (the current month) and position 0 gives -4.
        int index = position - (count - offset);
        List<CountBean> countBeanList;
        if (deviceType == 27 || deviceType == 21 || deviceType == 28 || deviceType == 29 || deviceType == 31) {
            countBeanList = toiletCountList;
            if (countBeanList == null) {
                countBeanList = new ArrayList<>();
            }
        } else {
            // A month with no stored row gets an empty list, so the page still draws its days.
            CountBeanForDb countBeanForDb = DatePickerUtils.getCountBeanFromIndex(DatePickerUtils.getDataKey(deviceType, deviceId, dateFormat, index));
            if (countBeanForDb == null) {
                countBeanList = new ArrayList<>();
            } else {
                countBeanList = countBeanForDb.getCountBeans();
            }
        }
        // The callback keeps the selection on the pager, so pages built later or rebuilt still
        // receive it.
        CalendarContentAdapter contentAdapter = new CalendarContentAdapter(mContext, deviceType, index, selectedDate, countBeanList , dateTextColorResId, date -> {
            selectedDate = date;
            if (dateSelectListener != null) {
                dateSelectListener.dateSelect(date);
            }
            // Rebuilds all pages so the old selection is cleared on every page, not only on this
            // one.
            notifyDataSetChanged();
        });
        rvCalendar.setAdapter(contentAdapter);
        // Seven columns, one per weekday, lining up with the seven headers of
        // CalendarTitleAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7);
        rvCalendar.setLayoutManager(layoutManager);
        // The page was inflated without a parent, so it is attached here; the returned view is the
        // key object that isViewFromObject compares.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Never reuses a page on a data change; every instantiated page is recreated.
        return POSITION_NONE;
    }

    public interface OnDateSelectListener {
        void dateSelect(String date);
    }


}
