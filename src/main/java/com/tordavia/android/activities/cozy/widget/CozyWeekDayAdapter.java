/*
 * Supplies the seven day cells of one week grid from a list of yyyyMMdd strings. The list is
 * expected to run Monday to Sunday, since positions 0 to 6 are labelled Monday to Sunday. Days
 * outside the start and end bounds are greyed out; inside them the selected position gets the
 * indicator and white text. A selection passed to setCurrentPosition is pulled back inside the
 * bounds, and today's cell shows a Today label instead of its day number.
 */
package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CozyWeekDayAdapter extends BaseAdapter {
    private Date endDate;
    private Context mContext;
    private int currentPosition;
    private List<String> mWeekDays;
    private TimeZone timeZone;
    private Date startDate;
    private Date toDay;

    public CozyWeekDayAdapter(Context context, List<String> weekDays, Date startDate, Date endDate, TimeZone timeZone) {
        mContext = context;
        mWeekDays = weekDays;
        this.timeZone = timeZone;
        this.startDate = startDate;
        this.endDate = endDate;
        try {
            // Start of today in timeZone, obtained by formatting today's date there and parsing it
            // back; if that throws, the current instant is used.
            toDay = DateUtil.parseISO8601Date(CommonUtils.getDateStringByOffset(0, timeZone), timeZone);
        } catch (Exception e) {
            e.printStackTrace();
            toDay = new Date();
        }
    }

    public void setList(List<String> weekDays) {
        this.mWeekDays = weekDays;
        notifyDataSetChanged();
    }

    /**
     * A day after endDate walks backward to the nearest day not after it; a day before startDate
     * walks forward to the first day on or after it. For example, with endDate on Thursday, asking
     * for Sunday (6) checks 5, 4 and 3 and settles on 3. If no day qualifies, the requested
     * position is kept.
     */
    public void setCurrentPosition(int position) {
        String daty = mWeekDays.get(position);
        Date temp = DateUtil.str2Date(daty, "yyyyMMdd", timeZone);
        if (temp.compareTo(endDate) > 0) {
            for (int i = position - 1; i >= 0; i--) {
                daty = mWeekDays.get(i);
                temp = DateUtil.str2Date(daty, "yyyyMMdd", timeZone);
                if (temp.compareTo(endDate) <= 0) {
                    position = i;
                    break;
                }
            }
        } else if (startDate != null && temp.compareTo(startDate) < 0) {
            // The upper bound of 7 relies on the list holding a full week.
            for (int i = position + 1; i < 7; i++) {
                daty = mWeekDays.get(i);
                temp = DateUtil.str2Date(daty, "yyyyMMdd", timeZone);
                if (temp.compareTo(startDate) >= 0) {
                    position = i;
                    break;
                }
            }
        }
        currentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getItem(int position) {
        // Returns null past the end of the list instead of throwing.
        if (position < mWeekDays.size())
            return mWeekDays.get(position);
        else {
            return null;
        }
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null != convertView && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_time_view, null);
            holder.week = (TextView) convertView.findViewById(R.id.week_tv);
            holder.day = (TextView) convertView.findViewById(R.id.day_tv);
            holder.imgIndicator = (ImageView) convertView.findViewById(R.id.img_indicator);
            // The inflated text size is captured once per new view so it can be restored when a
            // recycled view last showed the smaller Today text.
            holder.daySize = holder.day.getTextSize();

            convertView.setTag(holder);
        }
        String date = DateUtil.getConvertDateString(mWeekDays.get(position), "yyyyMMdd", "yyyy-MM-dd");//获取elem时间
        String weekday = "";
        if (position == 0) {
            weekday = mContext.getString(R.string.Week_monday);
        } else if (position == 1) {
            weekday = mContext.getString(R.string.Week_tuesday);
        } else if (position == 2) {
            weekday = mContext.getString(R.string.Week_wednesday);
        } else if (position == 3) {
            weekday = mContext.getString(R.string.Week_thursday);
        } else if (position == 4) {
            weekday = mContext.getString(R.string.Week_friday);
        } else if (position == 5) {
            weekday = mContext.getString(R.string.Week_saturday);
        } else if (position == 6) {
            weekday = mContext.getString(R.string.Week_sunday);
        }
        // Reset before the checks below because a recycled view may still show the indicator from
        // another position.
        holder.imgIndicator.setVisibility(View.INVISIBLE);
        // Grey when the day is after endDate or before startDate; startDate is cut to its day by
        // formatting to yyyyMMdd and parsing back, so any time on the start day still counts as
        // inside.
        if (DateUtil.str2Date(date, "yyyy-MM-dd", timeZone).compareTo(endDate) > 0 || (startDate != null && DateUtil.str2Date(date, "yyyy-MM-dd", timeZone).compareTo(DateUtil.str2Date(DateUtil.date2Str(startDate, "yyyyMMdd"), "yyyyMMdd")) < 0)) {
            holder.day.setTextColor(CommonUtils.getColorById(R.color.gray));
            holder.week.setTextColor(CommonUtils.getColorById(R.color.gray));
        } else {
            holder.week.setTextColor(CommonUtils.getColorById(R.color.cozy_weekpager));
            if (position == currentPosition) {
                holder.imgIndicator.setVisibility(View.VISIBLE);
                holder.day.setTextColor(CommonUtils.getColorById(R.color.white));
            } else if (DateUtil.str2Date(date, "yyyy-MM-dd", timeZone).compareTo(toDay) == 0) {
                holder.day.setTextColor(CommonUtils.getColorById(R.color.cozy_weekpager));
            } else {
                holder.day.setTextColor(CommonUtils.getColorById(R.color.cozy_weekpager));
            }
        }
        holder.week.setText(weekday);
        // The cell shows the dd part of the yyyy-MM-dd string.
        holder.day.setText(date.split("-")[2]);
        holder.day.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.daySize);
        // Compared with today's date string in timeZone; the 8dp Today text is used only for the
        // fr_FR locale.
        if (DateUtil.compateTwoDateString(mWeekDays.get(position), CommonUtils.getDateStringByOffset(0, timeZone)) == 0) {
            holder.day.setText(R.string.Today);
            if ("fr_FR".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                holder.day.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            }
        }
        return convertView;
    }

    public int getCount() {
        // Fixed at seven whatever the list size, so getView expects seven entries.
        return 7;
    }

    // 一个item的所有组件状态与容器
    public class ViewHolder {
        public TextView week;
        public TextView day;
        public ImageView imgIndicator;
        public float daySize;

        private ViewHolder() {
        }
    }
}
