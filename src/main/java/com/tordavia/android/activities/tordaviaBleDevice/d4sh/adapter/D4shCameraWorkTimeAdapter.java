/*
 * Binds a list of camera working periods into swipeable rows. Each row shows the start time of its
 * first time range, its repeat days and an on/off switch image. Row taps, delete taps and switch
 * taps are passed to OnClickListener as positions only; the adapter never edits the list itself.
 * The isAllDay flag, set through setIsAllday, dims every switch, ignores switch taps and lets
 * every row be swiped. Otherwise the last enabled period keeps its swipe menu locked.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D4shCameraWorkTimeAdapter extends RecyclerView.Adapter<D4shCameraWorkTimeAdapter.LightViewHolder> {

    public OnClickListener listener;

    public List<CameraMultiNew> dataList;
    public boolean isAllDay;

    public final Context mContext;

    /**
     * A null list is replaced by an empty one so getItemCount and the enabled count in
     * onBindViewHolder never see null. A non-null list is kept by reference, so caller edits show
     * after a notify call.
     */
    public D4shCameraWorkTimeAdapter(List<CameraMultiNew> dataList, Context context, OnClickListener listener) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        TordaviaLog.d("camera","列表的数量："+this.dataList.size());
        this.mContext = context;
        this.listener = listener;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<CameraMultiNew> getDataList() {
        return dataList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setIsAllday(boolean isAllDay) {
        this.isAllDay = isAllDay;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public LightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.camera_work_time_layout, parent, false);
        return new LightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LightViewHolder holder, int position) {

        // Only the first entry of getTime() is read, as [hour, minute], so an empty time list or a
        // shorter pair throws here. For example, [[8, 30]] gives startHour 8 and startMinute 30
        // for T4Utils.convertorTimeStr.
        List<Integer> list = dataList.get(position).getTime().get(0);
        Integer startHour = list.get(0);
        Integer startMinute = dataList.get(position).getTime().get(0).get(1);
        holder.tvAllDay.setText(T4Utils.convertorTimeStr(mContext, startHour, startMinute));
        holder.tvRepeat.setText(getRepeatStr(dataList.get(position).getRpt()) + ">");

        // An enable value of 1 means on; any other value shows the gray off image.
        if (dataList.get(position).getEnable() == 1) {
            holder.timeCheckbox.setBackground(mContext.getResources().getDrawable(R.drawable.btn_cb_blue_switch_on));
        } else {
            holder.timeCheckbox.setBackground(mContext.getResources().getDrawable(R.drawable.btn_cb_gray_switch_off));
        }

        // Both listeners report the position this row was bound with.
        holder.rlParent.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });

        holder.tvDel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(position);
            }
        });

        if (isAllDay) {
            holder.timeCheckbox.setAlpha(0.3f);
            holder.smlLayout.setSwipeEnable(true);
        } else {
            // Enabled periods are counted across the whole list on every bind, so the swipe lock
            // depends on all rows. After a period is toggled, the other rows need a rebind for the
            // lock to be current.
            int enableSize = 0;
            for (CameraMultiNew model : dataList) {
                if (model.getEnable() == 1) {
                    enableSize++;
                }
            }
            // the last enabled period cannot be swiped away
            boolean isShowDel = true;
            // With enable flags [1,0,0], the first row gets swipe disabled and the other two stay
            // swipeable; with [1,1,0], all three can be swiped.
            if (enableSize == 1) {
                if (dataList.get(position).getEnable() == 1) {
                    isShowDel = false;
                }
            }
            holder.smlLayout.setSwipeEnable(isShowDel);

            holder.timeCheckbox.setAlpha(1f);
            holder.timeCheckbox.setOnClickListener(view -> {
                // isAllDay is checked again at tap time. A holder bound earlier keeps this
                // listener after the flag turns on, and the all-day branch does not replace it.
                if (isAllDay) {
                    return;
                } else if (listener != null) {
                    listener.onClickCheckbox(position);
                }
            });
        }
    }

    /**
     * Only the exact text "1,2,3,4,5,6,7" gives the localized everyday string; any other order or
     * spacing goes through the per-day list. Each comma-separated token is mapped by
     * TimeUtils.getRepeatStrByInt and joined with the ideographic comma, so "1,3" becomes two day
     * labels with one separator. Null or empty input yields an empty string.
     */
    public final String getRepeatStr(String repeat) {
        if ("1,2,3,4,5,6,7".equals(repeat)) {
            return mContext.getResources().getString(R.string.Everyday);
        } else {
            StringBuilder result = new StringBuilder();
            if (!TextUtils.isEmpty(repeat)) {
                String[] repeatList = repeat.split(",");
                if (repeatList != null && repeatList.length > 0) {
                    for (int i = 0; i < repeatList.length; i++) {
                        result.append(TimeUtils.getRepeatStrByInt(mContext, repeatList[i]) + "、");
                    }
                    String tmpStr = result.toString();
                    // Drops the separator appended after the last day.
                    if (tmpStr.endsWith("、")) {
                        result = result.deleteCharAt(result.length() - 1);
                    }
                }
            }
            return result.toString();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class LightViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout smlLayout;
        public RelativeLayout rlParent;
        public ImageView timeCheckbox;
        public TextView tvAllDay;
        public TextView tvRepeat;
        public TextView tvAllDayPrompt;
        public CheckBox cbAllDay;
        public TextView tvDel;

        /**
         * Looks up the row's views once at creation so binding does no view lookups.
         */
        public LightViewHolder(View itemView) {
            super(itemView);
            smlLayout = itemView.findViewById(R.id.sml_layout);
            rlParent = itemView.findViewById(R.id.rl_parent);
            tvAllDay = itemView.findViewById(R.id.tv_all_day);
            tvRepeat = itemView.findViewById(R.id.tv_repeat);
            tvAllDayPrompt = itemView.findViewById(R.id.tv_all_day_prompt);
            cbAllDay = itemView.findViewById(R.id.cb_all_day);
            timeCheckbox = itemView.findViewById(R.id.time_checkbox);
            tvDel = itemView.findViewById(R.id.tv_del);

            // The swipe direction follows CommonUtils.isLanguageIsIw(): when it returns true, left
            // swipe is turned off.
            smlLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
        }
    }

    /**
     * Callbacks receive positions only; the host must change dataList and notify the adapter
     * itself.
     */
    public interface OnClickListener {
        void onItemClick(int position);

        void onDelete(int position);

        void onClickCheckbox(int position);
    }
}
