/*
 * Drives a RecyclerView that shows one of three things: a day's feed and eat entries for one
 * device, a list of weekly or monthly eat/feed totals, or a single empty row when neither has
 * data. setD3DateFeedData merges the day's D3DailyFeed and D3DailyEat items into one sorted list
 * of D3DayItem rows, and setWeekOrMonthDataList swaps in statistics and drops the day data, so
 * only one mode is active at a time. onBindViewHolder turns each feed entry's status, result and
 * error code into a text line, icon and expandable panel, and turns each eat entry into a
 * swipeable row that reports taps through DeleteRecordViewClick. After each date row lays out, its
 * measured height goes into itemHeightMap, and once every row has a height GuidePageListener gets
 * the map plus the position of the first bound eat row.
 */
package com.tordavia.android.activities.virtual.d3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds.D3DailyEat;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds.D3DailyFeed;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.FeedAndEatStatistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.DividerView;
import com.tordavia.android.model.ItemsBean;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter holds two data sources that exclude each other: whichever of dateDataList or
 * weekOrMonthDataList is non-empty decides both the row count and the single view type used for
 * every row, and dateDataList wins if both happen to be filled.
 */
public class VirtualD3HomeRecordAdapter extends RecyclerView.Adapter<VirtualD3HomeRecordAdapter.BaseRecordViewHolder> {

    public Context mContext;

    /**
     * Kept as given; the only use in this class is loading d3Record in the longer constructor.
     */
    public long deviceId;

    /**
     * Set together with weekOrMonthDataList; true selects the start~end range label and the 100 dp
     * time column, false the single start label and the 50 dp column.
     */
    public boolean isMonth;

    public D3DateFeedData d3DateFeedData;

    public List<FeedAndEatStatistic.ListBean> weekOrMonthDataList;

    /**
     * Day-mode rows after merging and sorting. Each D3DayItem's state flag is the expand flag of
     * that row: true shows the detail panel and the down arrow, false hides the panel and shows
     * the up arrow.
     */
    public ArrayList<D3DayItem> dateDataList;

    public OnClickListener listener;

    public DeleteRecordViewClick deleteRecordViewClick;

    public GuidePageListener guidePageListener;

    /**
     * Position of the first eat row bound since the last setD3DateFeedData, or null while no eat
     * row has been bound; handed to GuidePageListener with the measured heights.
     */
    public Integer guidePageIndex;

    /**
     * Supplies the time zone passed to D3Utils.checkD3ItemIsTimeout, so binding any feed row needs
     * it loaded; only the six-argument constructor loads it.
     */
    public D3Record d3Record;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    /**
     * Maps row position to the item height measured after layout; a position already present is
     * not re-measured unless a row is expanded or collapsed.
     */
    public Map<Integer,Integer> itemHeightMap = new HashMap<>();

    /**
     * When true, eat rows cannot be swiped open, which keeps their delete button out of reach.
     */
    public boolean shared = false;

    /**
     * Holder of the first bound eat row, recorded together with guidePageIndex;
     * setSwipeLayoutExpand opens the swipe menu of this holder.
     */
    public BaseRecordViewHolder needSwipeLayoutHolder = null;

    public ArrayList<D3DayItem> getDateDataList() {
        return dateDataList;
    }

    public void setDateDataList(ArrayList<D3DayItem> dateDataList) {
        this.dateDataList = dateDataList;
    }

    /**
     * Leaves the listeners and d3Record null, so an adapter built this way can bind eat rows and
     * statistics but not feed rows.
     */
    public VirtualD3HomeRecordAdapter(Context mContext, long deviceId) {
        this.mContext = mContext;
        this.deviceId = deviceId;
    }

    /**
     * Loads the device record once here through D3Utils.getD3RecordByDeviceId; later changes to
     * that record are not seen unless a new adapter is built.
     */
    public VirtualD3HomeRecordAdapter(Context mContext, long deviceId, OnClickListener listener,
                                      DeleteRecordViewClick deleteRecordViewClick, GuidePageListener guidePageListener, boolean shared) {
        this.listener = listener;
        this.deleteRecordViewClick = deleteRecordViewClick;
        this.guidePageListener = guidePageListener;
        this.mContext = mContext;
        this.deviceId = deviceId;
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        this.shared = shared;
    }

    public D3DateFeedData getD3DateFeedData() {
        return d3DateFeedData;
    }

    /**
     * Switches to day mode. Feed items become type-1 rows keyed by their time and eat items become
     * type-2 rows keyed by their end time, all starting collapsed. The data must not be null,
     * since both lists are read from it at once. No change notification is sent here, so the list
     * redraws only when the caller notifies.
     */
    public void setD3DateFeedData(D3DateFeedData d3DateFeedData) {
        this.d3DateFeedData = d3DateFeedData;
        // Clearing the statistics list makes getItemViewType and getItemCount fall back on the new
        // date list.
        weekOrMonthDataList = null;
        dateDataList = new ArrayList<>();
        for (D3DailyFeed.ItemsBean itemsBean:d3DateFeedData.getD3DailyFeeds()) {
            dateDataList.add(new D3DayItem(1, itemsBean.getTime(), itemsBean, false));
        }
        for (D3DailyEat.ItemsBean itemsBean: d3DateFeedData.getD3DailyEats()) {
            dateDataList.add(new D3DayItem(2, itemsBean.getEndTime(), itemsBean, false));
        }
        // D3DayItem's own ordering decides the row order, so feeds and eats end up interleaved in
        // one sequence rather than grouped by kind.
        Collections.sort(dateDataList);
        // Resetting the guide index and the heights means the next bind pass picks a new first eat
        // row and re-measures every row for the new day.
        guidePageIndex = null;
        itemHeightMap.clear();
    }

    public List<FeedAndEatStatistic.ListBean> getWeekOrMonthDataList() {
        return weekOrMonthDataList;
    }

    /**
     * Switches to statistics mode and drops the day data, then redraws at once. The height map and
     * guide index are left as they were.
     */
    public void setWeekOrMonthDataList(List<FeedAndEatStatistic.ListBean> weekOrMonthDataList, boolean isMonth) {
        this.weekOrMonthDataList = weekOrMonthDataList;
        this.isMonth = isMonth;
        this.d3DateFeedData = null;
        this.dateDataList = null;
        notifyDataSetChanged();
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position argument is not read; the menu that opens is always the one on
     * needSwipeLayoutHolder, and nothing happens while no eat row has been bound.
     */
    public void setSwipeLayoutExpand(int position) {
        if(this.needSwipeLayoutHolder != null){
            ((DateRecordViewHolder)this.needSwipeLayoutHolder).swipeMenuLayout.smoothExpand();
        }
    }


    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_d3_date_record_item, parent, false);
                return new DateRecordViewHolder(view);
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_d3_month_or_week_record_item, parent, false);
                return new WeekOrMonthRecordViewHolder(view);
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_t3_history_record_empty, parent, false);
                return new HistoryRecordEmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The app language picks the separator placed between the parts of each record line: a
        // full-width comma for zh_CN, a period and space for every other locale.
        String _语言代码 = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());

        String symbol;

        if ("zh_CN".equalsIgnoreCase(_语言代码)) {
            symbol = "，";
        } else {
            symbol = ". ";
        }
        if (holder instanceof DateRecordViewHolder) {
            DateRecordViewHolder dateHolder = (DateRecordViewHolder) holder;
            // Every date row, feed or eat, shows its time label computed by D3Utils.calcTime from
            // the D3DayItem time (the feed time, or the eat end time).
            dateHolder.tvDateRecordTime.setText(D3Utils.calcTime(mContext, dateDataList.get(position).getTime()));

            // Type 1 rows were built from D3DailyFeed items in setD3DateFeedData, so the cast
            // below holds for them.
            if (dateDataList.get(position).getType() == 1) {
                D3DailyFeed.ItemsBean d3ItemData = (D3DailyFeed.ItemsBean) dateDataList.get(position).getObj();
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The visibility is taken from the flag before it flips: an expanded row
                        // (flag true) becomes GONE and a collapsed one VISIBLE, and only then is
                        // the flag inverted to match.
                        int visible = 0;
                        if (dateDataList.get(position).isState()) {
                            visible = View.GONE;
                        } else {
                            visible = View.VISIBLE;
                        }

                        dateHolder.rlDateRecordPanel.setVisibility(visible);
                        dateHolder.llDateRecordPointAdditional.setVisibility(visible);

                        // The larger point panel opens only for entries whose isExecuted is 0;
                        // entries with isExecuted 1 keep it hidden even when expanded.
                        if (d3ItemData.getIsExecuted() == 0) {
                            dateHolder.llDateRecordPointMost.setVisibility(visible);
                        } else {
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                        }

                        // GONE after the tap means the row just collapsed, so it gets the up
                        // arrow, matching the bind rule that an expanded row shows the down arrow.
                        dateHolder.ivDateRecordArrow.setImageResource(visible == View.GONE ?  R.drawable.d3_record_up: R.drawable.d3_record_down);
                        dateDataList.get(position).setState(!dateDataList.get(position).isState());
                        // Passing true forces a new measurement even though this position already
                        // has a stored height, because expanding or collapsing changes the row
                        // height.
                        setDividerViewHeight(holder,position, true);
                    }
                };

                dateHolder.ivDateRecordArrow.setOnClickListener(onClickListener);

                // The icon comes from getD3ItemDataIconByState, which works from the timeout check
                // and status on its own, separate from the text branches below.
                dateHolder.ivRecordState.setImageResource(getD3ItemDataIconByState(d3ItemData));

                // Status 0 with a state report shows a finished line chosen by the report's
                // result; status 0 without a report is either overdue or still pending. Every
                // finished branch hides the panels and the arrow and drops the click listeners,
                // because holders are reused and would otherwise keep an earlier row's expand
                // handler.
                if (d3ItemData.getStatus() == 0) {
                    if (d3ItemData.getState() != null) {
                        // Results 1 and 2 both show the real dispensed amount followed by the
                        // manual-termination text.
                        if (d3ItemData.getState().getResult() == 1 || d3ItemData.getState().getResult() == 2) {
                            //完成与手动终止
                            String strItemComplete = mContext.getResources().getString(R.string.D3_record_feed_prompt, getD3ItemDataNameWithState(d3ItemData)) + symbol +
                                    mContext.getResources().getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(d3ItemData.getState().getRealAmount())) + symbol +
                                    mContext.getResources().getString(R.string.D3_record_manual_terminal_prompt);
                            dateHolder.tvDateRecordAmount.setText(strItemComplete);
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setOnClickListener(null);
                            dateHolder.rlRootPanel.setOnClickListener(null);
                        } else if (d3ItemData.getState().getResult() == 4) {
                            //缺粮
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setOnClickListener(null);
                            dateHolder.rlRootPanel.setOnClickListener(null);

                            // A real amount of 0 gets a failure text with no amount; any other
                            // amount is shown with the food-lack text after it.
                            if (d3ItemData.getState().getRealAmount() == 0) {
                                dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_food_lack_fail_prompt, getD3ItemDataNameWithState(d3ItemData)));
                            } else {
                                String strItemLack = mContext.getResources().getString(R.string.D3_record_feed_prompt, getD3ItemDataNameWithState(d3ItemData)) + symbol +
                                        mContext.getResources().getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(d3ItemData.getState().getRealAmount())) + symbol +
                                        mContext.getResources().getString(R.string.D3_record_food_lack_prompt);

                                dateHolder.tvDateRecordAmount.setText(strItemLack);
                            }
                        } else if (d3ItemData.getState().getResult() == 5) {
                            //取消
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setOnClickListener(null);
                            dateHolder.rlRootPanel.setOnClickListener(null);

                            // The unknown text is set first and stays only when the error code is
                            // not 17, 16 or 20, each of which replaces it with its own text.
                            dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_unknown_prompt, getD3ItemDataNameWithState(d3ItemData)));
                            switch (d3ItemData.getState().getErrCode()) {
                                case 17://固件升级中(Firmware upgrading)
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_ota_cancel_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;
                                case 16://满载
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_full_error_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;
                                case 20:
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_feeding_cancel_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;
                            }
                        } else if (d3ItemData.getState().getResult() == 6) {
                            //余粮控制
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setOnClickListener(null);
                            dateHolder.rlRootPanel.setOnClickListener(null);
                            dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_surplus_grain_control_prompt, getD3ItemDataNameWithState(d3ItemData)));
                        } else if (d3ItemData.getState().getResult() == 3) {
                            //异常
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setOnClickListener(null);
                            dateHolder.rlRootPanel.setOnClickListener(null);

                            // Result 3 works the same way: the unknown text remains unless the
                            // error code is one of those handled below. For example, error code 10
                            // falls into the same case as 5 and 15 and shows the jammed-food text.
                            dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_unknown_prompt, getD3ItemDataNameWithState(d3ItemData)));
                            switch (d3ItemData.getState().getErrCode()) {
                                case 2:
                                case 14: // System error
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_system_error_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;

                                case 3:
                                case 4:
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_dc_error_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;

                                case 5:
                                case 10:
                                case 15: //Blocked food outlet
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_jammed_food_error_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;

                                case 19:
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_fall_down_error_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;

                                case 11://料斗错误
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_bucket_error_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;

                            }

                        } else {
                            // Any other result, including 0, shows the real amount as a plain feed
                            // line, except error code 18, which shows the bowl text instead.
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setOnClickListener(null);
                            dateHolder.rlRootPanel.setOnClickListener(null);

                            switch (d3ItemData.getState().getErrCode()) {
                                case 18://bowl error
                                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_bowl_error_prompt, getD3ItemDataNameWithState(d3ItemData)));
                                    break;
                                default:
                                    String strItemComplete = mContext.getResources().getString(R.string.D3_record_feed_prompt, getD3ItemDataNameWithState(d3ItemData)) + symbol +
                                            mContext.getResources().getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(d3ItemData.getState().getRealAmount()));
                                    dateHolder.tvDateRecordAmount.setText(strItemComplete);
                                    break;
                            }

                        }
                    } else {
                        // With no state report, the entry counts as overdue once
                        // D3Utils.checkD3ItemIsTimeout says its time has passed for that day in
                        // the device's time zone; overdue entries get the unknown text and cannot
                        // be expanded.
                        if (D3Utils.checkD3ItemIsTimeout(d3DateFeedData.getDay(), d3ItemData, d3Record.getActualTimeZone())) {
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_unknown_prompt, getD3ItemDataNameWithState(d3ItemData)));
                            dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                            dateHolder.tvDateRecordAmount.setOnClickListener(null);
                            dateHolder.rlRootPanel.setOnClickListener(null);
                        } else {
                            // A pending entry shows its planned amount, not a real one, and keeps
                            // the expand handler on both the text and the root panel.
                            String strItemWait = mContext.getResources().getString(R.string.D3_record_plan_prompt, getD3ItemDataNameWithState(d3ItemData)) + symbol +
                                    mContext.getResources().getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(d3ItemData.getAmount()));

                            dateHolder.tvDateRecordAmount.setText(strItemWait);
                            if (dateDataList.get(position).isState()) {
                                dateHolder.rlDateRecordPanel.setVisibility(View.VISIBLE);
                                dateHolder.llDateRecordPointAdditional.setVisibility(View.VISIBLE);
                                dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            } else {
                                dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                                dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                                dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            }
                            dateHolder.tvDateRecordState.setText(mContext.getResources().getString(R.string.Feeder_state_wait));
                            // Checked here stands for status 0, so unchecking leads to
                            // removeDailyFeed and a rebind through the status 1 branch.
                            dateHolder.dateRecordCheckbox.setChecked(true);

                            dateHolder.ivDateRecordArrow.setVisibility(View.VISIBLE);
                            dateHolder.ivDateRecordArrow.setImageResource(dateDataList.get(position).isState() ? R.drawable.d3_record_down : R.drawable.d3_record_up);
                            dateHolder.tvDateRecordAmount.setOnClickListener(onClickListener);
                            dateHolder.rlRootPanel.setOnClickListener(onClickListener);

                            // This block overrides the point panels set just above: once expanded,
                            // the save label and the larger point panel show only when isExecuted
                            // is 0; collapsed, both point panels stay hidden and the save label
                            // follows isExecuted.
                            if (dateDataList.get(position).isState()) {
                                if(d3ItemData.getIsExecuted() == 1){
                                    dateHolder.tvDateRecordSave.setVisibility(View.GONE);
                                    dateHolder.llDateRecordPointAdditional.setVisibility(View.VISIBLE);
                                    dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                                }else{
                                    dateHolder.tvDateRecordSave.setVisibility(View.VISIBLE);
                                    dateHolder.llDateRecordPointAdditional.setVisibility(View.VISIBLE);
                                    dateHolder.llDateRecordPointMost.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if(d3ItemData.getIsExecuted() == 1){
                                    dateHolder.tvDateRecordSave.setVisibility(View.GONE);
                                    dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                                    dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                                }else{
                                    dateHolder.tvDateRecordSave.setVisibility(View.VISIBLE);
                                    dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                                    dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (d3ItemData.getStatus() == 1) {
                    // Status 1 entries that are past their time show the cancelled-passed text and
                    // lose the expand arrow; otherwise they stay expandable and show the planned
                    // amount followed by the Canceled text.
                    if (D3Utils.checkD3ItemIsTimeout(d3DateFeedData.getDay(), d3ItemData, d3Record.getActualTimeZone())) {
                        dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                        dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                        dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                        dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.D3_record_cancel_passed_prompt, getD3ItemDataNameWithState(d3ItemData)));
                        dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                        dateHolder.tvDateRecordAmount.setOnClickListener(null);
                        dateHolder.rlRootPanel.setOnClickListener(null);
                    } else {
                        if (dateDataList.get(position).isState()) {
                            dateHolder.rlDateRecordPanel.setVisibility(View.VISIBLE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.VISIBLE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                        } else {
                            dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                            dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                        }
                        String strItemCancel = mContext.getResources().getString(R.string.D3_record_plan_prompt, getD3ItemDataNameWithState(d3ItemData)) + symbol +
                                mContext.getResources().getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(d3ItemData.getAmount())) + symbol +
                                mContext.getResources().getString(R.string.Canceled);
                        dateHolder.tvDateRecordAmount.setText(strItemCancel);
                        dateHolder.tvDateRecordState.setText(mContext.getResources().getString(R.string.Canceled));
                        // Unchecked matches status 1, so ticking the box calls restoreDailyFeed
                        // and the row rebinds as a pending entry.
                        dateHolder.dateRecordCheckbox.setChecked(false);

                        dateHolder.ivDateRecordArrow.setVisibility(View.VISIBLE);
                        dateHolder.ivDateRecordArrow.setImageResource(dateDataList.get(position).isState() ? R.drawable.d3_record_down : R.drawable.d3_record_up);
                        dateHolder.tvDateRecordAmount.setOnClickListener(onClickListener);
                        dateHolder.rlRootPanel.setOnClickListener(onClickListener);

                        // Only the expanded case is handled here; when the row is collapsed the
                        // save label keeps whatever visibility the holder already had.
                        if (dateDataList.get(position).isState()) {
                            if(d3ItemData.getIsExecuted() == 1){
                                dateHolder.tvDateRecordSave.setVisibility(View.GONE);
                                dateHolder.llDateRecordPointAdditional.setVisibility(View.VISIBLE);
                                dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                            }else{
                                dateHolder.tvDateRecordSave.setVisibility(View.VISIBLE);
                                dateHolder.llDateRecordPointAdditional.setVisibility(View.VISIBLE);
                                dateHolder.llDateRecordPointMost.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (d3ItemData.getStatus() == 2) {
                    // Status 2 shows one fixed not-started text with no amount and no expand
                    // behaviour.
                    dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                    dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                    dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                    dateHolder.tvDateRecordAmount.setText(mContext.getResources().getString(R.string.Feeder_item_not_start_prompt));
                    dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                    dateHolder.tvDateRecordAmount.setOnClickListener(null);
                    dateHolder.rlRootPanel.setOnClickListener(null);
                } else if (d3ItemData.getStatus() == 3) {
                    // Status 3 shows the planned amount followed by the feeding-in-progress text;
                    // no branch here sets the state label or the checkbox.
                    dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                    dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                    dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                    String strItemEating = mContext.getResources().getString(R.string.D3_record_plan_prompt, getD3ItemDataNameWithState(d3ItemData)) + symbol +
                            mContext.getResources().getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(d3ItemData.getAmount())) + symbol +
                            mContext.getResources().getString(R.string.D3_record_feeding_prompt);
                    dateHolder.tvDateRecordAmount.setText(strItemEating);
                    dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                    dateHolder.tvDateRecordAmount.setOnClickListener(null);
                    dateHolder.rlRootPanel.setOnClickListener(null);
                }
                // The checkbox is read after the click has already toggled it, so isChecked gives
                // the new value: checked restores the entry to status 0 and unchecked sets status
                // 1.
                dateHolder.dateRecordCheckbox.setOnClickListener(view -> {
                    if (dateHolder.dateRecordCheckbox.isChecked()) {
                        restoreDailyFeed(d3ItemData);
                    } else {
                        removeDailyFeed(d3ItemData);
                    }
                });
                // Feed rows never swipe open, so only eat rows can show the delete button.
                dateHolder.swipeMenuLayout.setSwipeEnable(false);

            } else if (dateDataList.get(position).getType() == 2) {
                D3DailyEat.ItemsBean d3EatItemData = (D3DailyEat.ItemsBean) dateDataList.get(position).getObj();

                // The eat line shows the eaten weight and a duration that D3Utils.calDurationTime
                // computes from the end and start times.
                String strEatItem = mContext.getResources().getString(R.string.D3_record_eat_prompt, D3Utils.calcD3AmountUnit(d3EatItemData.getEatWeight())) + symbol +
                        mContext.getResources().getString(R.string.D3_record_time_prompt, D3Utils.calDurationTime(mContext, d3EatItemData.getEndTime(), d3EatItemData.getStartTime()));
                dateHolder.tvDateRecordAmount.setText(strEatItem);
                dateHolder.rlDateRecordPanel.setVisibility(View.GONE);
                dateHolder.llDateRecordPointAdditional.setVisibility(View.GONE);
                dateHolder.llDateRecordPointMost.setVisibility(View.GONE);
                dateHolder.ivDateRecordArrow.setVisibility(View.GONE);
                // The root click is cleared because a reused holder may still carry a feed row's
                // expand handler; the amount text instead hands the row position to onClickWindow.
                dateHolder.rlRootPanel.setOnClickListener(null);
                dateHolder.tvDateRecordAmount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteRecordViewClick != null) {
                            deleteRecordViewClick.onClickWindow(position);
                        }
                    }
                });
                dateHolder.ivRecordState.setImageResource(R.drawable.d3_record_success);
                // Eat rows swipe open unless the adapter was built for shared viewing.
                dateHolder.swipeMenuLayout.setSwipeEnable(!shared);
                dateHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteRecordViewClick != null) {
                            // The delete button reports the day together with the entry's start
                            // time, weight and end time, and removes nothing itself; dropping the
                            // row is up to the listener.
                            deleteRecordViewClick.onViewClick(d3DateFeedData.getDay(), d3EatItemData.getStartTime(), d3EatItemData.getEatWeight(), d3EatItemData.getEndTime());
                        }
                    }
                });

                // 记录第一个进食记录的位置
                if(guidePageIndex == null){
                    // Only the first eat row bound since the last reset is kept, so with eat rows
                    // at positions 2 and 5 the guide index stays 2 whichever is bound first.
                    guidePageIndex = position;
                    needSwipeLayoutHolder = holder;
                }

            }
            // The last date row hides its divider; the default point is hidden in both branches.
            if (position == dateDataList.size() - 1) {
                dateHolder.llDateRecordPointDefault.setVisibility(View.GONE);
                dateHolder.dividerView.setVisibility(View.GONE);
            } else {
                dateHolder.llDateRecordPointDefault.setVisibility(View.GONE);
                dateHolder.dividerView.setVisibility(View.VISIBLE);
            }
            // Passing false measures this row only once, the first time its position is bound.
            setDividerViewHeight(holder, position, false);
        } else if (holder instanceof WeekOrMonthRecordViewHolder) {
            WeekOrMonthRecordViewHolder weekHolder = (WeekOrMonthRecordViewHolder) holder;

            ViewGroup.LayoutParams layoutParams = weekHolder.tvWeekOrMonthRecordTime.getLayoutParams();

            if (isMonth) {
                // The month label joins the start and end values into a range; the eat and feed
                // totals use the same pair of strings in both modes.
                weekHolder.tvWeekOrMonthRecordTime.setText(getMonthStatisticTime(String.valueOf(weekOrMonthDataList.get(position).getStart()), String.valueOf(weekOrMonthDataList.get(position).getEnd())));
                weekHolder.tvWeekOrMonthRecordName.setText(mContext.getResources().getString(R.string.D3_record_eat_prompt, D3Utils.calcD3AmountUnit(weekOrMonthDataList.get(position).getEat())) + symbol +
                        mContext.getResources().getString(R.string.D3_record_month_prompt, D3Utils.calcD3AmountUnit(weekOrMonthDataList.get(position).getFeed())));
                layoutParams.width = ArmsUtils.dip2px(mContext, 100);
            } else {
                weekHolder.tvWeekOrMonthRecordTime.setText(getWeekStatisticTime(String.valueOf(weekOrMonthDataList.get(position).getStart())));
                weekHolder.tvWeekOrMonthRecordName.setText(mContext.getResources().getString(R.string.D3_record_eat_prompt, D3Utils.calcD3AmountUnit(weekOrMonthDataList.get(position).getEat())) + symbol +
                        mContext.getResources().getString(R.string.D3_record_month_prompt, D3Utils.calcD3AmountUnit(weekOrMonthDataList.get(position).getFeed())));
                // The week label comes from the start value alone, so its time column is narrower
                // than the 100 dp used for months.
                layoutParams.width = ArmsUtils.dip2px(mContext, 50);
            }
            weekHolder.tvWeekOrMonthRecordTime.setTextColor(mContext.getResources().getColor(R.color.d3_record_time_black));
            weekHolder.tvWeekOrMonthRecordTime.setLayoutParams(layoutParams);

            // The last statistics row hides its default point, and every other row shows it.
            if (position == weekOrMonthDataList.size() - 1) {
                weekHolder.llWeekOrMonthRecordPointDefault.setVisibility(View.GONE);
            } else {
                weekHolder.llWeekOrMonthRecordPointDefault.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the row's divider from the row's own measured height and records that height. With
     * isViewShow false it runs once per position, and with true it first shrinks the divider to 32
     * dp so the new measurement is not taken with the old, taller divider. The divider change and
     * the height record happen after layout, so heights reach itemHeightMap out of bind order.
     */
    public final void setDividerViewHeight(BaseRecordViewHolder holder, int position, boolean isViewShow) {
        // An unforced call for a position that already has a stored height returns at once, which
        // stops rebinding from adding layout listeners over and over.
        if(itemHeightMap.containsKey(position) && !isViewShow){
            return;
        }
        if(isViewShow){
            DateRecordViewHolder dateHolder = (DateRecordViewHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dateHolder.dividerView.getLayoutParams();
            layoutParams.height = ArmsUtils.dip2px(mContext,32);
            dateHolder.dividerView.setLayoutParams(layoutParams);
        }
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself first so that it runs once: the layout params set
                // below start another layout pass that would call it again.
                holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int itemHeight = holder.itemView.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((DateRecordViewHolder)holder).dividerView.getLayoutParams();
                // The divider becomes the row height less 39 dp, but never less than 32 dp: at a
                // scale where dip2px maps 1 dp to 1 px, a 120 px row gives 81 px and a 60 px row
                // gives 32 px.
                layoutParams.height = Math.max( ArmsUtils.dip2px(mContext, 32), itemHeight - ArmsUtils.dip2px(mContext, 39));
                ((DateRecordViewHolder)holder).dividerView.setLayoutParams(layoutParams);
                // Posting defers reading the height until after the divider change has been laid
                // out, so the stored height includes the new divider.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        int itemHeight2 = ((DateRecordViewHolder)holder).itemView.getMeasuredHeight();
                        itemHeightMap.put(position, itemHeight2);
                        // The listener fires only when the map holds exactly as many heights as
                        // there are date rows, and it can fire again whenever a row is
                        // re-measured, since every later put keeps the same size.
                        if (dateDataList != null && itemHeightMap.size() == dateDataList.size() && guidePageListener != null) {
                            guidePageListener.onMeasureComplete(itemHeightMap, guidePageIndex);
                        }
                    }
                });

            }
        });
    }

    /**
     * Changes only the in-memory item and redraws every row; the shown code sends the change
     * nowhere else.
     */
    private void restoreDailyFeed(D3DailyFeed.ItemsBean itemsBean) {
        itemsBean.setStatus(0);
        notifyDataSetChanged();
    }

    /**
     * Same as restoreDailyFeed but sets status 1, which the bind step renders as Canceled with an
     * unchecked box.
     */
    private void removeDailyFeed(D3DailyFeed.ItemsBean itemsBean) {
        itemsBean.setStatus(1);
        notifyDataSetChanged();
    }

    /**
     * Takes characters 4–5 and 6–7 of the value and drops a leading zero from each, joining them
     * with a dot: a value whose characters 4–7 are 0315 gives 3.15. Values shorter than 8
     * characters throw.
     */
    public String getWeekStatisticTime(String time) {
        int startMonth = time.substring(4, 6).startsWith("0") ? 5 : 4;
        int startDay = time.substring(6, 8).startsWith("0") ? 7 : 6;

        return time.substring(startMonth, 6) + "." + time.substring(startDay, 8);
    }

    /**
     * Builds a range from characters 4–5 and 6–7 of both values, each without a leading zero:
     * starts whose characters 4–7 are 0107 and ends with 0930 give 1.7~9.30. Both strings need at
     * least 8 characters.
     */
    public String getMonthStatisticTime(String start, String end) {
        int startYear = 4;
        int startMonth = 6;
        int endYear = 4;
        int endMonth = 6;

        String strStart = start.substring(startYear, startYear + 2).startsWith("0") ? start.substring(startYear + 1, startYear + 2) : start.substring(startYear, startYear + 2);
        strStart += "." + (start.substring(startMonth, startMonth + 2).startsWith("0") ? start.substring(startMonth + 1, startMonth + 2) : start.substring(startMonth, startMonth + 2));
        strStart += "~";

        String strEnd = end.substring(startYear, endYear + 2).startsWith("0") ? end.substring(endYear + 1, endYear + 2) : end.substring(endYear, endYear + 2);
        strEnd += "." + (end.substring(endMonth, endMonth + 2).startsWith("0") ? end.substring(endMonth + 1, endMonth + 2) : end.substring(endMonth, endMonth + 2));

        return strStart + strEnd;
    }

    /**
     * Tells whether a state report's error code counts as a failure for the icon; a missing report
     * returns false.
     */
    private boolean checkErrCode(D3DailyFeed.ItemsBean d3ItemData) {
        if (d3ItemData.getState() == null) {
            return false;
        }
        if (d3ItemData.getState().getErrCode() == 2 ||
                d3ItemData.getState().getErrCode() == 3 ||
                d3ItemData.getState().getErrCode() == 4 ||
                d3ItemData.getState().getErrCode() == 5 ||
                d3ItemData.getState().getErrCode() == 10 ||
                d3ItemData.getState().getErrCode() == 11 ||
                d3ItemData.getState().getErrCode() == 14 ||
                d3ItemData.getState().getErrCode() == 15 ||
                d3ItemData.getState().getErrCode() == 16 ||
                d3ItemData.getState().getErrCode() == 17 ||
                d3ItemData.getState().getErrCode() == 19 ||
                d3ItemData.getState().getErrCode() == 20) {
            return true;
        } else if (d3ItemData.getState().getErrCode() == 18) {
            // Code 18 counts as a failure only when the result is 0, which is the result branch
            // where onBindViewHolder shows the bowl text.
            return d3ItemData.getState().getResult() == 0;
        } else {
            return false;
        }
    }

    /**
     * Source 2 or 3 replaces the entry's name with the online-manual label and source 4 with the
     * offline-manual label; any other source keeps the stored name.
     */
    private String getD3ItemDataNameWithState(D3DailyFeed.ItemsBean d3ItemData) {
        String name = d3ItemData.getName();
        switch (d3ItemData.getSrc()) {
            case 2:
            case 3:
                name = mContext.getString(R.string.Feeder_add_manual_online);
                break;
            case 4:
                name = mContext.getString(R.string.Feeder_add_manual_offline);
                break;
        }
        return name;
    }

    /**
     * Chooses the status icon, with overdue entries judged first by status and then by their state
     * report, and entries still inside their time judged by status alone.
     */
    private int getD3ItemDataIconByState(D3DailyFeed.ItemsBean d3ItemData) {
        int stateIcon;
        // Uses the same timeout check as the text branches, so it needs d3DateFeedData and
        // d3Record set.
        if (D3Utils.checkD3ItemIsTimeout(d3DateFeedData.getDay(), d3ItemData, d3Record.getActualTimeZone())) {
            // Overdue entries with status 1 or 2 always show the failed icon.
            if (d3ItemData.getStatus() == 1 || d3ItemData.getStatus() == 2) {
                stateIcon = R.drawable.d3_state_failed;
            } else if (d3ItemData.getStatus() == 0 && d3ItemData.getState() != null && d3ItemData.getState().getResult() == 6) {
                //Surplus food control
                stateIcon = R.drawable.d3_state_complete;
            } else if (d3ItemData.getSrc() == 4 && d3ItemData.getState() != null) {
                // Source 4 items are judged only by their error code: 0 or a code that
                // checkErrCode does not list shows as complete. Without a report they fail below.
                if (d3ItemData.getState().getErrCode() == 0) {
                    stateIcon = R.drawable.d3_state_complete;
                } else {
                    stateIcon = checkErrCode(d3ItemData) ? R.drawable.d3_state_failed : R.drawable.d3_state_complete;
                }
            } else if (d3ItemData.getState() != null && d3ItemData.getState().getErrCode() == 0 && !CommonUtils.isEmpty(d3ItemData.getState().getCompletedAt())) {
                // A report with error code 0 and a non-empty completion time counts as complete;
                // for example, error code 0 with an empty completion time falls through to failed.
                stateIcon = R.drawable.d3_state_complete;
            } else if (d3ItemData.getState() != null && checkErrCode(d3ItemData)) {
                // Both remaining branches give the failed icon, so an overdue entry that matches
                // none of the cases above shows as failed.
                stateIcon = R.drawable.d3_state_failed;
            } else {
                stateIcon = R.drawable.d3_state_failed;
            }
        } else {
            // Entries still inside their time: status 3 shows the eating icon, 0 the wait icon,
            // and every other status the canceled icon.
            if (d3ItemData.getStatus() == 3) {
                stateIcon = R.drawable.d3_state_eating;
            } else if (d3ItemData.getStatus() == 0) {
                stateIcon = R.drawable.d3_state_wait;
            } else {
                stateIcon = R.drawable.d3_state_canceled;
            }
        }
        return stateIcon;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so a holder of one layout is never bound to the other kind
        // of data; -1 with both lists empty selects the empty layout.
        if (dateDataList != null && dateDataList.size() > 0) {
            return 1;
        } else if (weekOrMonthDataList != null && weekOrMonthDataList.size() > 0) {
            return 2;
        }else{
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Starting at 1 gives exactly one empty row when there is no data, which matches the -1
        // view type.
        int size = 1;
        if (dateDataList != null && dateDataList.size() > 0) {
            size = dateDataList.size();
        } else if (weekOrMonthDataList != null && weekOrMonthDataList.size() > 0) {
            size = weekOrMonthDataList.size();
        }
        return size;
    }

    /**
     * Common base so one adapter type can hold date, statistics and empty rows; onBindViewHolder
     * tells them apart with instanceof.
     */
    public static class BaseRecordViewHolder extends RecyclerView.ViewHolder {

        public BaseRecordViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every view once per inflated row so binding only updates them; all date-row logic
     * in the adapter relies on these fields being found in adapter_d3_date_record_item.
     */
    public static class DateRecordViewHolder extends BaseRecordViewHolder {

        public RelativeLayout rlRootPanel;

        public LinearLayout llDateRecordPoint;

        public TextView tvDateRecordTime;

        public ImageView ivRecordState;

        public LinearLayout llDateRecordPointDefault;

        public LinearLayout llDateRecordPointMost;

        public LinearLayout llDateRecordPointAdditional;

        public TextView tvDateRecordAmount;

        public ImageView ivDateRecordArrow;

        public TextView tvDateRecordState;

        public CheckBox dateRecordCheckbox;

        public RelativeLayout rlDateRecordPanel;

        public TextView tvDateRecordSave;

        public DividerView dividerView;
        public SwipeMenuLayout swipeMenuLayout;
        public TextView tvDel;

        public DateRecordViewHolder(View itemView) {
            super(itemView);
            rlRootPanel = itemView.findViewById(R.id.rl_root_record_panel);
            llDateRecordPoint = itemView.findViewById(R.id.ll_date_record_point);
            tvDateRecordTime = itemView.findViewById(R.id.tv_date_record_time);
            ivRecordState = itemView.findViewById(R.id.iv_record_state);
            llDateRecordPointDefault = itemView.findViewById(R.id.ll_date_record_point_default);
            llDateRecordPointMost = itemView.findViewById(R.id.ll_date_record_point_most);
            llDateRecordPointAdditional = itemView.findViewById(R.id.ll_date_record_point_additional);
            tvDateRecordAmount = itemView.findViewById(R.id.tv_date_record_amount);
            ivDateRecordArrow = itemView.findViewById(R.id.iv_date_record_arrow);
            tvDateRecordState = itemView.findViewById(R.id.tv_date_record_state);
            dateRecordCheckbox = itemView.findViewById(R.id.date_record_checkbox);
            rlDateRecordPanel = itemView.findViewById(R.id.rl_date_record_panel);
            tvDateRecordSave = itemView.findViewById(R.id.tv_date_record_save);
            swipeMenuLayout=  (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menu_layout);
            // setLeftSwipe gets false when CommonUtils.isLanguageIsIw returns true, so the swipe
            // direction follows that language check.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
            tvDel = itemView.findViewById(R.id.tv_del);
            dividerView = itemView.findViewById(R.id.divider_view);
        }
    }

    /**
     * Holds the views of one statistics row; only the time label, name text and default point are
     * changed by the adapter.
     */
    public static class WeekOrMonthRecordViewHolder extends BaseRecordViewHolder {

        public TextView tvWeekOrMonthRecordTime;

        public ImageView ivWeekOrMonthRecordState;

        public LinearLayout llWeekOrMonthRecordPointDefault;

        public LinearLayout llWeekOrMonthRecordPoint;

        public TextView tvWeekOrMonthRecordName;

        public WeekOrMonthRecordViewHolder(View itemView) {
            super(itemView);
            tvWeekOrMonthRecordTime = itemView.findViewById(R.id.tv_week_or_month_record_time);
            ivWeekOrMonthRecordState = itemView.findViewById(R.id.iv_week_or_month_record_state);
            llWeekOrMonthRecordPointDefault = itemView.findViewById(R.id.ll_week_or_month_record_point_default);
            llWeekOrMonthRecordPoint = itemView.findViewById(R.id.ll_week_or_month_record_point);
            tvWeekOrMonthRecordName = itemView.findViewById(R.id.tv_week_or_month_record_name);
        }
    }

    /**
     * Used for the single row shown when both data lists are empty; it binds nothing.
     */
    public static class HistoryRecordEmptyViewHolder extends BaseRecordViewHolder {

        public HistoryRecordEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickListener {
        void onViewClick(ItemsBean itemsBean, int position);
    }

    public void setDeleteRecordViewClick(DeleteRecordViewClick deleteRecordViewClick) {
        this.deleteRecordViewClick = deleteRecordViewClick;
    }

    /**
     * onViewClick is called from an eat row's delete button with the day, start time, weight and
     * end time, and onClickWindow is called with the row position when the eat text is tapped.
     */
    public interface DeleteRecordViewClick {
        void onViewClick(int day,int startTime,int eatWeight,int endTime);
        void onClickWindow(int position);
    }

    /**
     * Gets the height of every date row by position and the first eat row position, which may be
     * null when the day has no eat entries.
     */
    public interface GuidePageListener{
        void onMeasureComplete(Map<Integer,Integer> itemHeightMap, Integer index);
    }

}
