/*
 * Lists feed times stored as minute counts and shows each as HH:MM; a null entry shows the "not
 * set" string. An extra trailing row acts as an "add time" button. Taps on a time, swipe-deletes
 * and taps on the add row all go to OnClickListener, with the bound position where one applies.
 * Swipe-to-delete is enabled only while the list holds more than one time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FeedTimeAdapter extends RecyclerView.Adapter<FeedTimeAdapter.BaseViewHolder> {
    public Context mContext;
    public OnClickListener listener;
    /**
     * Minutes per feed time, one per row; a null element means the time is not set.
     */
    public List<Integer> dataList = new ArrayList<>();

    /**
     * Passing null reassigns only the parameter, so the field keeps its own empty list; otherwise
     * the caller's list is kept by reference, and later changes to it appear after a notify.
     */
    public FeedTimeAdapter(List<Integer> dataList, Context mContext, OnClickListener listener) {
        if (dataList == null){
            dataList = new ArrayList<>();
        }else {
            this.dataList = dataList;
        }
        this.mContext = mContext;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void clearAllSelected(){
        for (Integer fish : dataList) {
        }
        notifyDataSetChanged();
    }

    public List<Integer> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void setDataList(List<Integer> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a feed-time cell; any other type, which getItemViewType gives only to the last
        // row, inflates the add row.
        if (viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.feed_time_cell, parent, false);
            return new MainFishViewHolder(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_create_fish, parent, false);
            return new CreateFishViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The lambdas capture the position at bind time, and that value is what the listener
        // receives.
        if (holder instanceof MainFishViewHolder) {
            ((MainFishViewHolder) holder).tvFeedTime.setText(dataList.get(position) == null ? mContext.getResources().getString(R.string.Not_set) : minutesToHour(dataList.get(position)));
            ((MainFishViewHolder) holder).llFeedTime.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(position);
                }
            });
            // With one time left, swiping is disabled, so the list cannot be emptied through this
            // row.
            if (dataList.size() > 1){
                ((MainFishViewHolder) holder).swipe.setSwipeEnable(true);
                ((MainFishViewHolder) holder).tvDel.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                });
            }else{
                ((MainFishViewHolder) holder).swipe.setSwipeEnable(false);
            }
        } else if (holder instanceof CreateFishViewHolder) {
            ((CreateFishViewHolder) holder).tvCreateFish.setText(mContext.getResources().getString(R.string.Aqh1_add_time));
            ((CreateFishViewHolder) holder).tvCreateFish.setTextColor(mContext.getResources().getColor(R.color.login_new_blue));

            ((CreateFishViewHolder) holder).tvCreateFish.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAddCreate();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the trailing add row; an empty list still shows the add
        // row.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Index equal to the size is the row after the last time, the add row.
        if (position == dataList.size()) {
            return 2;
        }
        return 1;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public static class MainFishViewHolder extends BaseViewHolder {

        public LinearLayout llFeedTime;
        public TextView tvFeedTime;
        public TextView tvDel;
        public SwipeMenuLayout swipe;


        public MainFishViewHolder(View view) {
            super(view);
            llFeedTime = view.findViewById(R.id.ll_feed_time);
            tvFeedTime = view.findViewById(R.id.tv_feed_time);
            tvDel = view.findViewById(R.id.tv_del);
            swipe = view.findViewById(R.id.swipe);
        }
    }

    public static class CreateFishViewHolder extends BaseViewHolder {
        public TextView tvCreateFish;

        public CreateFishViewHolder(View view) {
            super(view);
            tvCreateFish = view.findViewById(R.id.tv_create_fish);

        }
    }

    /**
     * onClick and onDelete get a time-row position; onAddCreate comes from the trailing row.
     */
    public interface OnClickListener {
        void onClick(int position);
        void onAddCreate();
        void onDelete(int position);
    }

    /**
     * 分钟数转16：40...
     */
    public final String minutesToHour(int i) {
        // Values of 0 through 1439 map directly: 1000 gives 16 and 40, so "16:40".
        String h, m;
        if (i >= 0) {
            if (i < 24 * 60) {
                h = Integer.toString(i / 60);
                m = Integer.toString(i % 60);
            } else {
                // Values of one day or more lose one 1440: 1500 becomes 60, shown as "01:00". Only
                // one day is removed, so input should stay below 2880.
                i = i - 24 * 60;
                h = Integer.toString(i / 60);
                m = Integer.toString(i % 60);
            }

        } else {
            // Negative values gain one 1440: -30 becomes 1410, shown as "23:30".
            i = i + 24 * 60;
            h = Integer.toString(i / 60);
            m = Integer.toString(i % 60);
        }
        // Pads single digits, so 5 hours and 7 minutes become "05:07".
        if (h.length() < 2) {
            h = "0" + h;
        }

        if (m.length() < 2) {
            m = "0" + m;
        }
        return h + ":" + m;

    }

}
