/*
 * Feeds a RecyclerView with a day's CTW3WorkDataResult records, or with a single placeholder row
 * when the list is null or empty. getItemCount and getItemViewType make the same non-empty test,
 * so onCreateViewHolder builds either record rows (type 1) or one empty row. Each record row shows
 * a time of day, a stay-time description and an AM/PM marker. Its swipe menu holds a delete button
 * that reports the record and its index to OnClickListener. The holder bound at position 0 is kept
 * so that setSwipeLayoutExpand can open that row's menu on request. Callers supply the list
 * through setDateDataList and must notify the adapter themselves.
 */
package com.tordavia.android.activities.virtual.ctw3.adapter;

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

public class VirtualCTW3HomeRecordAdapter extends RecyclerView.Adapter<VirtualCTW3HomeRecordAdapter.BaseRecordViewHolder> {

    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Used to inflate both row layouts and to read the AM/PM strings while binding.
     */
    public Context mContext;
    /**
     * 引导页 当前页数
     */
    public Integer guidePageIndex;
    /**
     * 初始数据
     */
    public List<CTW3WorkDataResult> dateDataList;
    /**
     * 设备id
     */
    public long deviceId;
    /**
     * 设备
     */
    public CTW3Record ctw3Record;
    /**
     *  监听器
     */
    public OnClickListener listener;
    /**
     * 引导页监听器
     */
    public GuidePageListener guidePageListener;
    /**
     * 是否分享
     */
    public boolean shared = false;

    public List<CTW3WorkDataResult> getDateDataList() {
        return dateDataList;
    }

    public void setDateDataList(List<CTW3WorkDataResult> dateDataList) {
        this.dateDataList = dateDataList;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    //展开菜单
    public void setSwipeLayoutExpand() {
        // The saved holder may have been recycled and rebound to another row since it was stored,
        // so its current adapter position is checked and only a holder still at row 0 is expanded.
        if (needSwipeLayoutHolder != null && needSwipeLayoutHolder.getAdapterPosition() == 0) {
            // The cast holds because onBindViewHolder stores a holder here only inside its
            // RecordViewHolder branch.
            RecordViewHolder recordViewHolder = (RecordViewHolder) needSwipeLayoutHolder;
            recordViewHolder.swipeMenuLayout.smoothExpand();
        }
    }

    public Map<Integer, Integer> itemHeightMap = new HashMap<>();
    /**
     * Holds the most recent holder bound at position 0, and stays null until a real record has
     * been bound there; the empty placeholder is never stored.
     */
    public BaseRecordViewHolder needSwipeLayoutHolder = null;

    /**
     * Looks up the device record for deviceId once, at construction, and keeps the listeners and
     * the shared flag as given.
     */
    public VirtualCTW3HomeRecordAdapter(Context context, long deviceId, OnClickListener listener, GuidePageListener guidePageListener, boolean shared) {
        this.deviceId = deviceId;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        this.listener = listener;
        this.guidePageListener = guidePageListener;
        this.mContext = context;
        this.shared = shared;
    }
    /**
     * Leaves listener and guidePageListener null and shared false; with a null listener a delete
     * tap does nothing.
     */
    public VirtualCTW3HomeRecordAdapter(Context context, long deviceId) {
        this.mContext = context;
        this.deviceId = deviceId;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
    }


    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecordViewHolder baseRecordViewHolder;
        View view;
        // getItemViewType returns only 1 or -1, so every non-1 value falls to the placeholder
        // layout.
        switch (viewType) {
            case 1:
                //真正数据
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ctw3_record_item, parent, false);
                baseRecordViewHolder = new RecordViewHolder(view);
                break;
            default:
                //空数据
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, parent, false);
                baseRecordViewHolder = new HistoryRecordEmptyViewHolder(view);
                break;
        }
        return baseRecordViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof RecordViewHolder) {
            // Divider rule: the first row hides its top line, the last row hides its bottom line,
            // and middle rows show both. With 3 records, row 0 shows only the bottom line, row 1
            // shows both and row 2 shows only the top line.
            if (position == 0) {
                needSwipeLayoutHolder = holder;
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                recordViewHolder.topDividerView.setVisibility(View.INVISIBLE);
                recordViewHolder.dividerView.setVisibility(View.VISIBLE);
                // A single record is both first and last, and the position 0 branch wins, so this
                // check hides both lines.
                if (dateDataList.size() == 1) {
                    recordViewHolder.topDividerView.setVisibility(View.INVISIBLE);
                    recordViewHolder.dividerView.setVisibility(View.INVISIBLE);
                }
            } else if (position == dateDataList.size() - 1) {
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                recordViewHolder.topDividerView.setVisibility(View.VISIBLE);
                recordViewHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                recordViewHolder.topDividerView.setVisibility(View.VISIBLE);
                recordViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            // The handler reads dateDataList at the position captured at bind time, so the list
            // and its rows must be re-notified together after a change for the reported index to
            // match.
            recordViewHolder.tvDel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDel(dateDataList.get(position), position);
                }
            });
            //记录时间
            recordViewHolder.tvDateRecordTime.setText(TimeUtils.getInstance().secondsToTimeStringWithoutUnit(dateDataList.get(position).getDayTime()));
            //饮水时长
            recordViewHolder.tvDateRecordAmount.setText(CommonUtils.getAppContext().getResources().getString(R.string.Drink_record_des, CTW3Utils.calcStayTimeStr(mContext,dateDataList.get(position).getStayTime())));
            //上下午标识 24小时制时不显示
            recordViewHolder.tvDateRecordNamePrompt.setVisibility(TimeUtils.getInstance().is24HourSystem() ? View.INVISIBLE : View.VISIBLE);
            //上午还是下午
            recordViewHolder.tvDateRecordNamePrompt.setText(mContext.getResources().getString(TimeUtils.getInstance().isAmThroughSeconds(dateDataList.get(position).getDayTime()) ? R.string.Am : R.string.Pm));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must match getItemCount: a null or empty list gives one row of type -1, which is the
        // placeholder.
        if (dateDataList != null && dateDataList.size() > 0) {
            return 1; //真正数据
        } else {//空数据
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts as one item, so the empty view is always shown instead
        // of a blank list.
        if (dateDataList != null && dateDataList.size() > 0) {
            return dateDataList.size();
        } else {
            return 1; //空数据
        }
    }


    public interface OnClickListener {
        /**
         * onDel receives the record and the adapter position captured when the row was bound.
         */
        void onDel(CTW3WorkDataResult data, int index);
        void onViewClick(CTW3WorkData data, int index);
    }

    public interface GuidePageListener {
        void onMeasureComplete(Map<Integer, Integer> measureHeight, Integer guidePageIndex);
    }


    static public class RecordViewHolder extends BaseRecordViewHolder {

        public SwipeMenuLayout swipeMenuLayout;

        public RelativeLayout rlRootRecordPanel;

        public TextView tvDateRecordTime;

        public DividerView topDividerView;

        public ImageView ivRecordState;

        public DividerView dividerView;

        public LinearLayout llDateRecordPointDefault;
        public LinearLayout llDateRecordPointAdditional;
        public LinearLayout llDateRecordPointMost;

        public LinearLayout llDateRecordPoint;
        public TextView tvDateRecordName;
        public TextView tvDateRecordNamePrompt;
        public TextView tvDateRecordAmount;
        public ImageView ivDateRecordArrow;

        public TextView tvDel;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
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
            tvDateRecordNamePrompt = itemView.findViewById(R.id.tv_date_record_time_prompt);
            tvDateRecordAmount = itemView.findViewById(R.id.tv_date_record_amount);
            ivDateRecordArrow = itemView.findViewById(R.id.iv_date_record_arrow);

            tvDel = itemView.findViewById(R.id.tv_del);

            // The swipe direction is left unless CommonUtils.isLanguageIsIw() is true, in which
            // case the menu opens from the opposite side.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
        }
    }

    /**
     * Binds nothing; the inflated empty layout is shown as it is.
     */
    static public class HistoryRecordEmptyViewHolder extends BaseRecordViewHolder {

        public HistoryRecordEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Common holder type, so the adapter can return either record or placeholder holders from one
     * onCreateViewHolder.
     */
    public static class BaseRecordViewHolder extends RecyclerView.ViewHolder {

        public BaseRecordViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
