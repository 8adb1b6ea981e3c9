/*
 * Supplies the row of seven weekday names shown above the month grid, starting from Sunday and
 * read from string resources once in the constructor. Each cell shows one name and, when a style
 * resource was given, applies that style as its text appearance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarTitleAdapter extends RecyclerView.Adapter<CalendarTitleAdapter.CalendarTitleViewHolder>{
    public List<String> dateList = new ArrayList<>();
    public Context mContext;
    public Integer dateTextStyleResId;

    public CalendarTitleAdapter(Context context, Integer dateTextStyleResId) {
        this.mContext = context;
        this.dateTextStyleResId = dateTextStyleResId;
        // Sunday comes first because the grid position helpers count DAY_OF_WEEK - 1, which puts
        // Sunday at column 0.
        dateList.add(context.getResources().getString(R.string.Week_sunday));
        dateList.add(context.getResources().getString(R.string.Week_monday));
        dateList.add(context.getResources().getString(R.string.Week_tuesday));
        dateList.add(context.getResources().getString(R.string.Week_wednesday));
        dateList.add(context.getResources().getString(R.string.Week_thursday));
        dateList.add(context.getResources().getString(R.string.Week_friday));
        dateList.add(context.getResources().getString(R.string.Week_saturday));
    }

    @NonNull
    @Override
    public CalendarTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView can add the view itself.
        return new CalendarTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarTitleViewHolder holder, int position) {
        holder.tvContent.setText(dateList.get(position));
        // A null style leaves the text as the item layout defines it.
        if (dateTextStyleResId != null) {
            holder.tvContent.setTextAppearance(mContext, dateTextStyleResId);
        }
    }

    @Override
    public int getItemCount() {
        // Always seven, one per weekday added in the constructor.
        return dateList.size();
    }

    public static class CalendarTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;

        public CalendarTitleViewHolder(@NonNull View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
