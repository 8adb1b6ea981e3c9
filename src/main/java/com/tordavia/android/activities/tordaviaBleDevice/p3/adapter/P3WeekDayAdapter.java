/*
 * Displays a row of day cells, one per "yyyyMMdd" string, each showing a weekday label picked by
 * position and the day-of-month number. Days after endDate are greyed out. Other days are bold
 * black, today's number is orange, and the selected cell gets highlight backgrounds.
 * setCurrentPosition moves the selection back onto the nearest day not after endDate and rebinds
 * every cell. Clicks only report the position through OnItemClick, and each cell is sized to one
 * seventh of the screen width.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class P3WeekDayAdapter extends RecyclerView.Adapter<P3WeekDayAdapter.P3WeekDayViewHolder> {
    public Context mContext;

    /**
     * The constructor replaces this list with the caller's own list, not a copy, so later changes
     * by the caller show up here.
     */
    public List<String> mWeekDays=new ArrayList<>();


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public OnItemClick onItemClick;
    /**
     * Index of the selected cell. It stays 0 until setCurrentPosition is called.
     */
    public int currentPosition;

    public String getItem(int position) {
        // Positions past the end give null. A negative position still reaches List.get and throws.
        return position < mWeekDays.size() ? mWeekDays.get(position) : null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
    public TimeZone timeZone;
    public Date endDate;
    public P3WeekDayAdapter(Context context, List<String> weekDays, Date endDate, TimeZone timeZone) {
        this.mContext=context;
        this.mWeekDays=weekDays;
        this.timeZone=timeZone;
        this.endDate=endDate;
    }

    @NonNull
    @Override
    public P3WeekDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_p3_week_day,parent,false);
        return new P3WeekDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull P3WeekDayViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The reformat to "yyyy-MM-dd" is what lets the split on "-" further down take the third
        // field as the two-digit day.
        String date = DateUtil.getConvertDateString(mWeekDays.get(position), "yyyyMMdd", "yyyy-MM-dd");
        String weekString = "";
        // The label comes from the position, not from the date, so the list must start on a
        // Sunday. Positions above 6 get an empty label.
        if (position == 1) {
            weekString = mContext.getString(R.string.Week_monday);
        } else if (position == 2) {
            weekString = mContext.getString(R.string.Week_tuesday);
        } else if (position == 3) {
            weekString = mContext.getString(R.string.Week_wednesday);
        } else if (position == 4) {
            weekString = mContext.getString(R.string.Week_thursday);
        } else if (position == 5) {
            weekString = mContext.getString(R.string.Week_friday);
        } else if (position == 6) {
            weekString = mContext.getString(R.string.Week_saturday);
        } else if (position == 0) {
            weekString = mContext.getString(R.string.Week_sunday);
        }
        // A result of 0 means this entry equals today's date string in timeZone.
        int inToday = DateUtil.compateTwoDateString(mWeekDays.get(position), CommonUtils.getDateStringByOffset(0, timeZone));


        // A day equal to endDate counts as active. Only days strictly after it are greyed out.
        if (DateUtil.str2Date(date, "yyyy-MM-dd", timeZone).compareTo(endDate) > 0) {
            // dates after endDate are shown greyed out
            holder.tvDateName.getPaint().setFakeBoldText(false);
            holder.tvWeekName.getPaint().setFakeBoldText(false);
            holder.tvDateName.setTextColor(CommonUtils.getColorById(R.color.gray));
            holder.tvWeekName.setTextColor(CommonUtils.getColorById(R.color.gray));
            holder.tvDateName.setBackgroundResource(R.drawable.p3_calendar_text_unselected);
            holder.rlItemView.setBackgroundResource(R.color.transparent);
           
        } else {
            // Holders are recycled, so both branches reset the bold text, colours and backgrounds.
            // Without this, a cell could keep the highlight of a day it showed before.
            holder.tvDateName.getPaint().setFakeBoldText(true);
            holder.tvWeekName.getPaint().setFakeBoldText(true);
            holder.tvDateName.setTextColor(CommonUtils.getColorById(R.color.w5_home_black));
            holder.tvWeekName.setTextColor(CommonUtils.getColorById(R.color.w5_home_black));
            holder.tvDateName.setBackgroundResource(R.drawable.p3_calendar_text_unselected);
            holder.rlItemView.setBackgroundResource(R.color.transparent);
            //今天的日期橙色高亮显示
            if (inToday == 0) {
                // Only the number turns orange. If today is also the selected cell, the selection
                // block below sets it back to black.
                holder.tvDateName.setTextColor(CommonUtils.getColorById(R.color.p3_orange_day_selected));
                //星期
                holder.tvWeekName.getPaint().setFakeBoldText(true);
            }
            //选中的日期
            if (position == currentPosition) {
                // This runs after the today check so the selection style wins. Disabled days never
                // reach it, even if currentPosition points at one.
                holder.tvDateName.setTextColor(CommonUtils.getColorById(R.color.w5_home_black));
                holder.tvWeekName.setTextColor(CommonUtils.getColorById(R.color.white));
                holder.tvDateName.setBackgroundResource(R.drawable.p3_week_bg);
                holder.rlItemView.setBackgroundResource(R.drawable.p3_week_day_bg);
                //星期
                holder.tvWeekName.setTextColor(CommonUtils.getColorById(R.color.white));
            }

        }
       
        holder.tvWeekName.setText(weekString);
        holder.tvDateName.setText(date.split("-")[2]);
        // The listener keeps the position from bind time. It does not change the selection, so the
        // caller must call setCurrentPosition to move the highlight.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (onItemClick!=null){
                   onItemClick.onClick(position);
               }
            }
        });
        // The width comes from the whole screen, not the parent, so exactly seven cells fill a
        // full-width row.
        int width=BaseApplication.displayMetrics.widthPixels/7;
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width=width;
        holder.itemView.setLayoutParams(params);
    }

    public void setCurrentPosition(int currentPosition) {
        // The index must be within the list, or List.get throws.
        Date str2Date = DateUtil.str2Date(mWeekDays.get(currentPosition), "yyyyMMdd", timeZone);
        if (str2Date.compareTo(endDate) > 0) {
            // Walks backwards to the nearest day not after endDate. For example, if index 3 equals
            // endDate and 5 is requested, index 4 is skipped and 3 is chosen. If no earlier day
            // qualifies, the requested index is kept.
            for (int i = (currentPosition - 1); i >= 0; i--) {
                Date str2Date1 = DateUtil.str2Date(mWeekDays.get(i), "yyyyMMdd", timeZone);
                if (str2Date1.compareTo(endDate) <= 0) {
                    currentPosition = i;
                    break;
                }
            }
        }
        this.currentPosition = currentPosition;
        // Rebinding everything clears the old highlight and draws the new one.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mWeekDays.size();
    }



    /**
     * Looks up the three views once per holder so binding does not search the layout again.
     */
    public static class P3WeekDayViewHolder extends RecyclerView.ViewHolder{
        public TextView tvWeekName;
        public TextView tvDateName;
        public RelativeLayout rlItemView;
        public P3WeekDayViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeekName = itemView.findViewById(R.id.tv_week_name);
            tvDateName = itemView.findViewById(R.id.tv_date_name);
            rlItemView = itemView.findViewById(R.id.rl_item_view);
        }
    }

    /**
     * Receives the position of the tapped cell.
     */
    public interface OnItemClick{
        void onClick(int position);
    }

}
