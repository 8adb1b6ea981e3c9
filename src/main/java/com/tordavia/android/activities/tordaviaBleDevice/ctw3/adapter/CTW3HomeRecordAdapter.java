/*
 * Feeds a RecyclerView with a device's work records: each CTW3WorkDataResult in dateDataList
 * becomes one swipeable row showing its time, an AM/PM marker, a stay-time description and a
 * delete action, and a null or empty list yields a single placeholder row instead. The device id
 * selects a CTW3Record at construction, and that record's time zone formats every row's time.
 * Callers hand in data through setDateDataList and must notify the adapter themselves.
 * onBindViewHolder remembers the holder bound at position 0 so setSwipeLayoutExpand can later open
 * its menu, and delete taps leave through OnClickListener.onDel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.DividerView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTW3HomeRecordAdapter extends RecyclerView.Adapter<CTW3HomeRecordAdapter.BaseRecordViewHolder> {

    public Context mContext;

    public long deviceId;

    public CTW3Record ctw3Record;

    public List<CTW3WorkDataResult> dateDataList;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    public OnClickListener listener;

    public GuidePageListener guidePageListener;
    public Map<Integer, Integer> itemHeightMap = new HashMap<>();
    public Integer guidePageIndex;
    /** 第一条记录的holder，用于展开其侧滑菜单 */
    public BaseRecordViewHolder needSwipeLayoutHolder = null;
    public boolean shared = false;

    /**
     * With this constructor listener stays null, so taps on a row's delete view are ignored by the
     * null check in onBindViewHolder.
     */
    public CTW3HomeRecordAdapter(Context mContext, long deviceId) {
        this.mContext = mContext;
        this.deviceId = deviceId;
        // Looked up once per adapter; onBindViewHolder reads its time zone for every record row,
        // so it must be non-null by the time any record row is bound.
        this.ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
    }

    public CTW3HomeRecordAdapter(Context mContext, long deviceId, OnClickListener listener, GuidePageListener guidePageListener, boolean shared) {
        this.listener = listener;
        this.guidePageListener = guidePageListener;
        this.mContext = mContext;
        this.shared = shared;
        this.deviceId = deviceId;
        this.ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
    }

    public List<CTW3WorkDataResult> getDateDataList() {
        return dateDataList;
    }

    /**
     * Only swaps the reference and does not refresh the list, so the caller must notify the
     * adapter afterwards. Delete clicks read this list at tap time, so later changes to it also
     * change what onDel receives.
     */
    public void setDateDataList(List<CTW3WorkDataResult> dateDataList) {
        this.dateDataList = dateDataList;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the swipe menu of the row last bound at position 0, and does nothing before any record
     * row is bound or once that holder no longer shows position 0. The cast holds because only
     * record holders are ever stored in needSwipeLayoutHolder.
     */
    public void setSwipeLayoutExpand() {
        if (needSwipeLayoutHolder != null && needSwipeLayoutHolder.getAdapterPosition() == 0) {
            ((RecordViewHolder) needSwipeLayoutHolder).swipeMenuLayout.smoothExpand();
        }
    }

    public interface GuidePageListener {
        void onMeasureComplete(Map<Integer, Integer> itemHeightMap, Integer guidePageIndex);
    }

    public interface OnClickListener {
        void onViewClick(CTW3WorkData data, int index);

        /**
         * Gets the item and the adapter position that were current when the row was bound.
         */
        void onDel(CTW3WorkDataResult data, int index);
    }

    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 1 is returned only when the list has items; the -1 used for a null or empty list,
        // or any other value, inflates the empty layout.
        if (viewType != 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, parent, false);
            return new HistoryRecordEmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ctw3_record_item, parent, false);
            return new RecordViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The empty placeholder holder needs no binding, so only record rows are filled in.
        if (holder instanceof RecordViewHolder) {
            // Dividers link neighbouring rows: for three rows, row 0 hides its top divider and
            // shows its bottom one, row 1 shows both, and row 2 shows its top and hides its
            // bottom.
            if (position == 0) {
                // Overwritten each time position 0 is bound; because holders are recycled,
                // setSwipeLayoutExpand checks the position again before expanding.
                needSwipeLayoutHolder = holder;
                ((RecordViewHolder) holder).topDividerView.setVisibility(View.INVISIBLE);
                ((RecordViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
                // With a single row, position 0 is also the last, so both dividers are hidden and
                // the row stands alone.
                if (dateDataList.size() == 1) {
                    ((RecordViewHolder) holder).topDividerView.setVisibility(View.INVISIBLE);
                    ((RecordViewHolder) holder).dividerView.setVisibility(View.INVISIBLE);
                }
            } else if (position == dateDataList.size() - 1) {
                ((RecordViewHolder) holder).topDividerView.setVisibility(View.VISIBLE);
                ((RecordViewHolder) holder).dividerView.setVisibility(View.INVISIBLE);
            } else {
                ((RecordViewHolder) holder).topDividerView.setVisibility(View.VISIBLE);
                ((RecordViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }

            ((RecordViewHolder) holder).tvDel.setOnClickListener(v -> {
                // The click lambda captures the bind-time position and reads dateDataList when
                // tapped, not when bound.
                if (null != listener) {
                    listener.onDel(dateDataList.get(position), position);
                }
            });

            ((RecordViewHolder) holder).tvDateRecordTime.setText(TimeUtils.getInstance().timeStampToTimeStringWithoutUnit(dateDataList.get(position).getWorkTime(), ctw3Record.getActualTimeZone()));

            ((RecordViewHolder) holder).tvDateRecordAmount.setText(CommonUtils.getAppContext().getResources().getString(R.string.Drink_record_des, CTW3Utils.calcStayTimeStr(mContext, dateDataList.get(position).getStayTime())));

            ((RecordViewHolder) holder).tvDateRecordNamePrompt.setVisibility(TimeUtils.getInstance().is24HourSystem() ? View.INVISIBLE : View.VISIBLE);
            ((RecordViewHolder) holder).tvDateRecordNamePrompt.setText(mContext.getResources().getString(
                    TimeUtils.getInstance().isAmThroughSeconds(dateDataList.get(position).getDayTime()) ? R.string.Am : R.string.Pm));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type when data exists, which keeps it consistent with
        // getItemCount's single placeholder row for the empty case.
        if (null != dateDataList && dateDataList.size() > 0) {
            return 1;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 1, so one empty-layout row is shown
        // rather than a blank list.
        if (null != dateDataList && dateDataList.size() > 0) {
            return dateDataList.size();
        } else {
            return 1;
        }
    }

    /**
     * Common base type, so onCreateViewHolder can return either the empty holder or the record
     * holder from one method.
     */
    public static class BaseRecordViewHolder extends RecyclerView.ViewHolder {
        public BaseRecordViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Carries no views of its own; the inflated empty layout is shown as is.
     */
    public static class HistoryRecordEmptyViewHolder extends BaseRecordViewHolder {
        public HistoryRecordEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once when the row layout is inflated, so binding only sets values
     * and visibility on stored references.
     */
    public static class RecordViewHolder extends BaseRecordViewHolder {
        public TextView tvDateRecordTime;
        public TextView tvDateRecordName;
        public TextView tvDateRecordNamePrompt;
        public TextView tvDateRecordAmount;
        public TextView tvDel;

        public RelativeLayout rlRootRecordPanel;

        public SwipeMenuLayout swipeMenuLayout;
        public DividerView topDividerView;
        public DividerView dividerView;

        public LinearLayout llDateRecordPoint;
        public LinearLayout llDateRecordPointMost;
        public LinearLayout llDateRecordPointAdditional;
        public LinearLayout llDateRecordPointDefault;
        public ImageView ivRecordState;
        public ImageView ivDateRecordArrow;

        public RecordViewHolder(View itemView) {
            super(itemView);

            // The swipe layout is what setSwipeLayoutExpand expands on the row at position 0.
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
            rlRootRecordPanel = itemView.findViewById(R.id.rl_root_record_panel);
            tvDateRecordTime = itemView.findViewById(R.id.tv_date_record_time);
            topDividerView = itemView.findViewById(R.id.top_divider_view);
            ivRecordState = itemView.findViewById(R.id.iv_record_state);
            dividerView = itemView.findViewById(R.id.divider_view);
            llDateRecordPointDefault = itemView.findViewById(R.id.ll_date_record_point_default);
            llDateRecordPointAdditional = itemView.findViewById(R.id.ll_date_record_point_additional);
            llDateRecordPointMost = itemView.findViewById(R.id.ll_date_record_point_most);
            llDateRecordPoint = itemView.findViewById(R.id.ll_date_record_point);
            tvDateRecordName = itemView.findViewById(R.id.tv_date_record_name);
            // The AM/PM text and its visibility, which hides under the 24-hour clock, are bound to
            // this view.
            tvDateRecordNamePrompt = itemView.findViewById(R.id.tv_date_record_time_prompt);
            tvDateRecordAmount = itemView.findViewById(R.id.tv_date_record_amount);
            ivDateRecordArrow = itemView.findViewById(R.id.iv_date_record_arrow);
            // The delete view that onBindViewHolder wires to OnClickListener.onDel.
            tvDel = itemView.findViewById(R.id.tv_del);
        }

    }


}
