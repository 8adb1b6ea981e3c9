/*
 * Builds the rows of one day of D3 records: setD3DateFeedData merges the day's feedings and
 * eatings into one sorted list, and onBindViewHolder turns each entry into a time, a state icon
 * and a text line. When the list is empty, the adapter shows a single placeholder row instead. A
 * feeding's icon and text come from its status, from its state's result and from whether its time
 * has passed in the record's time zone. A swipe-delete only forwards the row's keys to
 * DeleteRecordViewClick.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds.D3DailyEat;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds.D3DailyFeed;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feeding and eating records of one day on the D3 home screen, latest first. A feeding row
 * tells the meal, its amount and how it went; an eating row how much the pet ate and how long. A
 * row of the owner's device can be swiped to delete it (DeleteRecordViewClick asks to confirm).
 */
public class D3HomeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_RECORD = 1, TYPE_EMPTY = 0;
    private final Context mContext;
    private final D3Record d3Record;
    private final DeleteRecordViewClick deleteRecordViewClick;
    private final boolean shared;
    private D3DateFeedData d3DateFeedData;
    private final List<D3DayItem> dateDataList = new ArrayList<>();

    public D3HomeRecordAdapter(Context context, long deviceId, DeleteRecordViewClick deleteRecordViewClick, boolean shared) {
        this.mContext = context;
        // Looked up once here. Every feeding row later passes this record's actual time zone to
        // the timeout check, for both its text and its icon.
        this.d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        this.deleteRecordViewClick = deleteRecordViewClick;
        this.shared = shared;
    }

    public D3DateFeedData getD3DateFeedData() {
        return d3DateFeedData;
    }

    /**
     * Feedings (type 1, at their time) and eatings (type 2, at their end) of the day, latest first.
     */
    public void setD3DateFeedData(D3DateFeedData d3DateFeedData) {
        this.d3DateFeedData = d3DateFeedData;
        // Cleared before the null check, so passing null leaves the list empty and the adapter
        // falls back to the placeholder row.
        dateDataList.clear();
        if (d3DateFeedData != null) {
            if (d3DateFeedData.getD3DailyFeeds() != null) {
                for (D3DailyFeed.ItemsBean itemsBean : d3DateFeedData.getD3DailyFeeds()) {
                    dateDataList.add(new D3DayItem(1, itemsBean.getTime(), itemsBean, false));
                }
            }
            if (d3DateFeedData.getD3DailyEats() != null) {
                for (D3DailyEat.ItemsBean itemsBean : d3DateFeedData.getD3DailyEats()) {
                    dateDataList.add(new D3DayItem(2, itemsBean.getEndTime(), itemsBean, false));
                }
            }
            // The order comes from D3DayItem's own comparison, which places feedings and eatings
            // on one timeline by the time given to each item.
            Collections.sort(dateDataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, so the placeholder row can be shown.
        return dateDataList.isEmpty() ? 1 : dateDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position, so
        // placeholder rows and record rows are never mixed.
        return dateDataList.isEmpty() ? TYPE_EMPTY : TYPE_RECORD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_RECORD) {
            return new DateRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_d3_date_record_item, parent, false));
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        // onBindViewHolder returns at once for this holder, so nothing is bound to it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof DateRecordViewHolder)) {
            return;
        }
        DateRecordViewHolder dateHolder = (DateRecordViewHolder) holder;
        // Record rows exist only after setD3DateFeedData received non-null data, so d3DateFeedData
        // is never null when it is read below.
        D3DayItem dayItem = dateDataList.get(position);
        // zh_CN uses a full-width comma to join the parts of a row. Every other locale uses ". ".
        String symbol = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "，" : ". ";
        int day = d3DateFeedData.getDay();
        dateHolder.tvDateRecordTime.setText(D3Utils.calcTime(mContext, dayItem.getTime()));
        final View.OnClickListener onDelete;
        if (dayItem.getType() == 1) {
            D3DailyFeed.ItemsBean item = (D3DailyFeed.ItemsBean) dayItem.getObj();
            dateHolder.ivRecordState.setImageResource(getStateIcon(day, item));
            dateHolder.tvDateRecordAmount.setText(getFeedText(day, item, symbol));
            // The lambda captures this row's day and time. A recycled holder gets a new listener
            // on each bind, so it never deletes a stale item.
            onDelete = v -> deleteRecordViewClick.onDeleteFeedRecordClick(day, item.getTime());
        } else {
            D3DailyEat.ItemsBean item = (D3DailyEat.ItemsBean) dayItem.getObj();
            dateHolder.ivRecordState.setImageResource(R.drawable.d3_state_complete);
            dateHolder.tvDateRecordAmount.setText(mContext.getString(R.string.D3_record_eat_prompt, D3Utils.calcD3AmountUnit(item.getEatWeight())) + symbol
                    + mContext.getString(R.string.D3_record_time_prompt, D3Utils.calDurationTime(mContext, item.getEndTime(), item.getStartTime())));
            // The arguments follow the interface order (day, start, weight eaten, end), not the
            // order the item fields are read in.
            onDelete = v -> deleteRecordViewClick.onViewClick(day, item.getStartTime(), item.getEatWeight(), item.getEndTime());
        }
        // Records of a shared device can't be deleted.
        dateHolder.swipeMenuLayout.setSwipeEnable(!shared && deleteRecordViewClick != null);
        // The swipe menu is closed before the callback, so the row isn't left open while the
        // confirmation is asked.
        dateHolder.tvDel.setOnClickListener(v -> {
            dateHolder.swipeMenuLayout.quickClose();
            onDelete.onClick(v);
        });
    }

    /**
     * For example, status 0 with a state whose result is 4 gives the fed name and the real amount,
     * then the food-lack prompt, joined by the separator. Status 3 keeps the planned text and adds
     * "feeding". Any other non-zero status adds "Canceled".
     */
    private String getFeedText(int day, D3DailyFeed.ItemsBean item, String symbol) {
        String name = getName(item);
        String planned = mContext.getString(R.string.D3_record_plan_prompt, name) + symbol
                + mContext.getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(item.getAmount()));
        if (item.getStatus() == 3) {
            return planned + symbol + mContext.getString(R.string.D3_record_feeding_prompt);
        }
        if (item.getStatus() != 0) {
            return planned + symbol + mContext.getString(R.string.Canceled);
        }
        // Without a state, a meal whose time has passed is shown as unknown. Before that time,
        // only the planned text is shown.
        if (item.getState() == null) {
            return D3Utils.checkD3ItemIsTimeout(day, item, d3Record.getActualTimeZone())
                    ? mContext.getString(R.string.D3_record_unknown_prompt, name) : planned;
        }
        String fed = mContext.getString(R.string.D3_record_feed_prompt, name) + symbol
                + mContext.getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(item.getState().getRealAmount()));
        // Results 1 and 2 share one prompt. Any result without a case (for example 3 or 5) shows
        // only the fed text.
        switch (item.getState().getResult()) {
            case 1:
            case 2:
                return fed + symbol + mContext.getString(R.string.D3_record_manual_terminal_prompt);
            case 4:
                return fed + symbol + mContext.getString(R.string.D3_record_food_lack_prompt);
            case 6:
                return fed + symbol + mContext.getString(R.string.D3_record_surplus_grain_control_prompt);
            default:
                return fed;
        }
    }

    /**
     * A meal added by hand is named after how it was added.
     */
    private String getName(D3DailyFeed.ItemsBean item) {
        // Sources 2 and 3 map to the online string and source 4 to the offline one. Every other
        // source keeps the item's own name.
        switch (item.getSrc()) {
            case 2:
            case 3:
                return mContext.getString(R.string.Feeder_add_manual_online);
            case 4:
                return mContext.getString(R.string.Feeder_add_manual_offline);
            default:
                return item.getName();
        }
    }

    /**
     * Checks run in order. Status 3 means eating. Before the meal's time, status 0 waits and any
     * other status shows as canceled. After that time, a non-zero status or a missing state counts
     * as failed.
     */
    private int getStateIcon(int day, D3DailyFeed.ItemsBean item) {
        if (item.getStatus() == 3) {
            return R.drawable.d3_state_eating;
        }
        if (!D3Utils.checkD3ItemIsTimeout(day, item, d3Record.getActualTimeZone())) {
            return item.getStatus() == 0 ? R.drawable.d3_state_wait : R.drawable.d3_state_canceled;
        }
        if (item.getStatus() != 0 || item.getState() == null) {
            return R.drawable.d3_state_failed;
        }
        // Result 6 counts as complete on its own. Otherwise completion needs errCode 0 together
        // with either source 4 or a non-empty completedAt, so an online meal with errCode 0 but no
        // completedAt shows as failed.
        boolean done = item.getState().getResult() == 6
                || (item.getState().getErrCode() == 0 && (item.getSrc() == 4 || !CommonUtils.isEmpty(item.getState().getCompletedAt())));
        return done ? R.drawable.d3_state_complete : R.drawable.d3_state_failed;
    }

    public static class DateRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDateRecordTime;
        public ImageView ivRecordState;
        public TextView tvDateRecordAmount;
        public SwipeMenuLayout swipeMenuLayout;
        public TextView tvDel;

        public DateRecordViewHolder(View itemView) {
            super(itemView);
            tvDateRecordTime = itemView.findViewById(R.id.tv_date_record_time);
            ivRecordState = itemView.findViewById(R.id.iv_record_state);
            tvDateRecordAmount = itemView.findViewById(R.id.tv_date_record_amount);
            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menu_layout);
            // The swipe direction flips when CommonUtils.isLanguageIsIw returns true.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
            tvDel = itemView.findViewById(R.id.tv_del);
        }
    }

    /**
     * Asked to delete a record, after confirming: an eating (day, start, weight eaten, end) or a
     * feeding (day, time).
     */
    public interface DeleteRecordViewClick {
        void onViewClick(int day, int startTime, int eatWeight, int endTime);

        void onDeleteFeedRecordClick(int day, int time);
    }
}
