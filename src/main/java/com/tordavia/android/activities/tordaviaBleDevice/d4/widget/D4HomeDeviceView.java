/*
 * Builds the D4 home body from one inflated layout and keeps the last D4Record; the record's
 * settings factor scales every amount shown, and its feeding flag picks the first menu action.
 * Data arrives through the set and refresh methods: setD4Record fills today's and the planned
 * amounts, and refreshDateData(D4DailyFeeds) fills the list behind the inner RecordAdapter.
 * refreshDateData(String) sums a stored day's statistics and redraws the histogram, while
 * refreshPlanView switches between the plan amount and its prompt. Taps become MenuType values,
 * the more tap reports the shown day to the ChartOnClickListener, and histogram page changes stop
 * the arrow hint before reaching OnHistogramPageChange.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4StatisticItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeMenuView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The body of the D4 feeder's home screen: today's amount and plan state, the bottom menu (extra
 * meal or stop, plan), the histogram of the days and the meals of the chosen day. Taps are passed
 * on as a MenuType to MenuOnClickListener.
 */
public class D4HomeDeviceView extends LinearLayout implements View.OnClickListener, BleDeviceHomeMenuView.OnMenuClickListener, D4Histogram.OnPageChanged {
    /**
     * Passed to the menu view as its device type, both at construction and on every plan refresh.
     */
    private static final int DEVICE_TYPE = 11;
    /**
     * Anchor for the food warning popups, which are shown over this activity's decor view.
     */
    private final Activity activity;
    /**
     * Null until setD4Record is called; the helpers below then fall back to a factor of 1 and to
     * not feeding.
     */
    private D4Record d4Record;
    private MenuOnClickListener menuOnClickListener;
    private ChartOnClickListener chartOnClickListener;
    private OnHistogramPageChange onHistogramPageChange;
    /**
     * Each startLeftArrowAnimation call adds one more running set, and stopLeftArrowAnimation
     * cancels and drops them all at once.
     */
    private final List<Animator> leftArrowAnimators = new ArrayList<>();
    /**
     * Rows of the RecordAdapter; they are replaced only by refreshDateData(D4DailyFeeds).
     */
    private final List<D4DayItem> dayItems = new ArrayList<>();
    /**
     * Day of the first feed entry last shown. It stays 0 until one arrives, which keeps the more
     * tap from reporting a day, and it keeps its old value when a later feeds object is empty.
     */
    private int shownDay;
    /**
     * Flipped by each tap on the more control and read back through isUnMask.
     */
    private boolean unMask;

    private BleDeviceHomeMenuView bleMenuView;
    private D4Histogram d4Histogram;
    private RecyclerView rvRecordView;
    private TextView tvFeedingAmount;
    private TextView tvPlanAmount;
    private TextView tvPlanPrompt;
    private TextView tvHistoryStatisticDate;
    private TextView tvHistoryRecord;
    private ImageView ivLeftArrow;
    private View guideView;
    private PromoteView promoteView;

    public D4HomeDeviceView(Context context) {
        this(context, null);
    }

    public D4HomeDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be the Activity showing the view (an IK3Context, for the histogram).
     */
    public D4HomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A context that is not an Activity fails this cast with a ClassCastException.
        activity = (Activity) context;
        // Inflated without a parent, so the root's XML layout params are lost; the explicit
        // MATCH_PARENT sizes on the next line replace them.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_d4_home_device_view, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bleMenuView = contentView.findViewById(R.id.ble_menu_view);
        bleMenuView.setDeviceType(DEVICE_TYPE, 0);
        bleMenuView.setOnMenuClickListener(this);
        d4Histogram = contentView.findViewById(R.id.d4_histogram);
        d4Histogram.setOnPageChanged(this);
        rvRecordView = contentView.findViewById(R.id.rv_d4_recordView);
        rvRecordView.setLayoutManager(new LinearLayoutManager(context));
        rvRecordView.setAdapter(new RecordAdapter());
        tvFeedingAmount = contentView.findViewById(R.id.tv_bucket1);
        tvPlanAmount = contentView.findViewById(R.id.tv_plan_amount1);
        tvPlanPrompt = contentView.findViewById(R.id.tv_plan_prompt);
        tvHistoryStatisticDate = contentView.findViewById(R.id.tv_history_statistic_date);
        tvHistoryRecord = contentView.findViewById(R.id.tv_history_record);
        ivLeftArrow = contentView.findViewById(R.id.iv_left_arrow);
        // Stays hidden until startLeftArrowAnimation shows it.
        ivLeftArrow.setVisibility(GONE);
        guideView = contentView.findViewById(R.id.view_card);
        promoteView = contentView.findViewById(R.id.promoteView);
        // Every id here must exist in the layout, since the loop calls setOnClickListener on each
        // lookup without a null check.
        int[] clickable = {R.id.tv_statistics_date, R.id.tv_statistics_week, R.id.tv_statistics_month, R.id.tv_history_statistic_date,
                R.id.tv_warn_text, R.id.feeder_inlet, R.id.tv_history_more, R.id.view_card};
        for (int id : clickable) {
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    public void setD4Record(D4Record d4Record) {
        this.d4Record = d4Record;
        // A null record is stored, but the texts already shown are left as they were.
        if (d4Record == null) {
            return;
        }
        // Only set here, so the label follows the feeding state only when a new record is passed
        // in.
        bleMenuView.setFirstButtonText(getContext().getString(isFeeding() ? R.string.Stop_feed : R.string.Extra_feeding));
        // Both amounts are updated only when the state and its feed state are present; otherwise
        // the old texts remain.
        if (d4Record.getState() != null && d4Record.getState().getFeedState() != null) {
            setFeedingAmount(d4Record.getState().getFeedState().getRealAmountTotal());
            int plan = d4Record.getState().getFeedState().getPlanAmountTotal();
            // The unit is trimmed here but not in amountText, so the two texts can differ in
            // spacing.
            tvPlanAmount.setText(getContext().getString(R.string.Feeder_amount_plan_format,
                    D4Utils.getAmountFormat(plan, factor()), D4Utils.getD4AmountUnit(getContext(), plan, factor()).trim()));
        }
    }

    private boolean isFeeding() {
        // Only a feeding value of exactly 1 counts as feeding.
        return d4Record != null && d4Record.getState() != null && d4Record.getState().getFeeding() == 1;
    }

    private int factor() {
        // For example, a record without settings gives 1, so amounts are formatted with that
        // factor.
        return d4Record == null || d4Record.getSettings() == null ? 1 : d4Record.getSettings().getFactor();
    }

    private String amountText(int amount) {
        return D4Utils.getAmountFormat(amount, factor()) + D4Utils.getD4AmountUnit(getContext(), amount, factor());
    }

    /**
     * Today's amount given so far (hundredths of a portion).
     */
    public void setFeedingAmount(int amount) {
        tvFeedingAmount.setText(amountText(amount));
    }

    /**
     * Shows the meals of a day, latest first.
     */
    public void refreshDateData(D4DailyFeeds feeds) {
        // Cleared first, so null or empty feeds leave the list empty and the adapter shows no
        // rows.
        dayItems.clear();
        if (feeds != null && feeds.getFeed() != null && !feeds.getFeed().isEmpty()) {
            // Only the first entry of the feed list is used; any later days are ignored.
            shownDay = feeds.getFeed().get(0).getDay();
            if (feeds.getFeed().get(0).getItems() != null) {
                for (D4DailyFeeds.D4DailyFeed.ItemsBean item : feeds.getFeed().get(0).getItems()) {
                    dayItems.add(new D4DayItem(item.getTime(), item, false));
                }
            }
            // The order comes from D4DayItem's own compareTo.
            Collections.sort(dayItems);
        }
        rvRecordView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the stored statistics of a day (yyyyMMdd): the amount given that day; and redraws the
     * histogram.
     */
    public void refreshDateData(String day) {
        if (d4Record != null) {
            // Integer.parseInt throws NumberFormatException if day is not all digits, so callers
            // must pass a numeric yyyyMMdd.
            D4Statistic statistic = D4Utils.getD4Statistic(d4Record.getDeviceId(), Integer.parseInt(day));
            tvHistoryStatisticDate.setText(D4Utils.getDateByStatisticTime(day, getContext()));
            // For example, items with counts 2, 3 and 0 give a total of 5, which is then formatted
            // with the record's factor.
            int total = 0;
            if (statistic != null && statistic.getItems() != null) {
                for (D4StatisticItem item : statistic.getItems()) {
                    total += item.getCount();
                }
            }
            tvHistoryRecord.setText(amountText(total));
        }
        // Runs even when no record is set.
        refreshBarChart();
    }

    /**
     * Shows how many meals of the day have been given; index is the histogram's page.
     */
    public void refreshHistoryRecord(int index) {
        // Counts meals whose state is present; for example, 4 meals with 3 states show 3 with the
        // times unit. It writes the same text view as refreshDateData(String), so whichever runs
        // last wins.
        int done = 0;
        for (D4DayItem item : dayItems) {
            if (item.getBean().getState() != null) {
                done++;
            }
        }
        tvHistoryRecord.setText(done + D4Utils.getD4AmountTimesUnit(getContext(), done));
    }

    public void refreshBarChart() {
        // Always asks the histogram for its first page.
        d4Histogram.updateBarChartData(0);
    }

    /**
     * The plan counts as on when any day of the week isn't suspended.
     */
    public void refreshPlanView(DifferentFeedPlan feedPlan) {
        // Without a plan or its day list, the menu and the plan labels keep their current state.
        if (feedPlan == null || feedPlan.getFeedDailyList() == null) {
            return;
        }
        boolean open = false;
        for (DifferentFeedPlan.FeedDailyListBean day : feedPlan.getFeedDailyList()) {
            // One day that is not suspended is enough: suspended values 1, 1 and 0 give open. An
            // empty list leaves open false, so the prompt is shown.
            open |= day.getSuspended() == 0;
        }
        bleMenuView.setIsFeederPlanIsOpen(open);
        bleMenuView.setDeviceType(DEVICE_TYPE, 0);
        // Exactly one of the plan amount and the prompt is visible.
        tvPlanAmount.setVisibility(open ? VISIBLE : GONE);
        tvPlanPrompt.setVisibility(open ? GONE : VISIBLE);
    }

    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        // Copying into a new list means a null source simply hides the view.
        List<PromoteData> promoteDataList = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            promoteDataList.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.setVisibility(promoteDataList.isEmpty() ? GONE : VISIBLE);
        if (!promoteDataList.isEmpty()) {
            promoteView.refreshPromoteData(promoteDataList);
            // A tapped item is posted on the default EventBus as its PromoteData object, for
            // subscribers of that type.
            promoteView.setPromoteViewOnItemListener(promoteData -> EventBus.getDefault().post(promoteData));
        }
    }

    /**
     * The feeder reports little food left.
     */
    public void showFoodWarnDialog() {
        // Each call creates and shows a new window; true marks the low food case and false the
        // empty case.
        new D4FoodWarnWindow(activity, true, getContext().getString(R.string.Food_is_running_low), "").showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The feeder reports no food left.
     */
    public void showFoodEmptyDialog() {
        new D4FoodWarnWindow(activity, false, getContext().getString(R.string.Out_of_food), "").showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Points at the statistics card until it is tapped.
     */
    public void showGuideView() {
        guideView.setVisibility(VISIBLE);
    }

    public boolean isUnMask() {
        return unMask;
    }

    public void setCurrentItem(int page) {
        d4Histogram.setCurrentItem(page);
    }

    public void startLeftArrowAnimation() {
        ivLeftArrow.setVisibility(VISIBLE);
        // Moves 16 pixels left from the rest position while fading in and out. Both animators
        // repeat forever, and the set's 3500 ms duration applies to each, so the animation runs
        // until it is cancelled.
        ValueAnimator move = ObjectAnimator.ofFloat(ivLeftArrow, "translationX", 0, -16);
        move.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator fade = ObjectAnimator.ofFloat(ivLeftArrow, "alpha", 0f, 1f, 0f);
        fade.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(3500);
        animatorSet.playTogether(move, fade);
        animatorSet.start();
        // Kept so that a page change or a detach can cancel it.
        leftArrowAnimators.add(animatorSet);
    }

    private void stopLeftArrowAnimation() {
        for (Animator animator : leftArrowAnimators) {
            animator.cancel();
        }
        leftArrowAnimators.clear();
        ivLeftArrow.setVisibility(GONE);
    }

    @Override
    public void change(int position) {
        // Any page change ends the arrow hint before the listener hears of it.
        stopLeftArrowAnimation();
        if (onHistogramPageChange != null) {
            onHistogramPageChange.pageChange(position);
        }
    }

    @Override
    public void onMenuClick(BleMenuItem bleMenuItem, int position) {
        if (position == 0) {
            // The action is chosen from the feeding state at the moment of the tap. Positions
            // other than 0 and 1 are ignored.
            click(isFeeding() ? MenuType.STOP_FEED : MenuType.FEED_NOW);
        } else if (position == 1) {
            click(MenuType.FEED_PLAN);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_statistics_date) {
            click(MenuType.TYPE_DATE);
        } else if (id == R.id.tv_statistics_week) {
            click(MenuType.TYPE_WEEK);
        } else if (id == R.id.tv_statistics_month) {
            click(MenuType.TYPE_MONTH);
        } else if (id == R.id.tv_history_statistic_date) {
            click(MenuType.DATE_PICKER);
        } else if (id == R.id.tv_warn_text) {
            click(MenuType.WARN_LIST);
        } else if (id == R.id.feeder_inlet) {
            click(MenuType.FEEDER_INLET);
        } else if (id == R.id.view_card) {
            // The guide card hides itself before reporting the choice.
            guideView.setVisibility(GONE);
            click(MenuType.NO_MORE_REMIND);
        } else if (id == R.id.tv_history_more) {
            unMask = !unMask;
            // Reports with position 0 and the day as a string only after some day has been shown.
            if (chartOnClickListener != null && shownDay != 0) {
                chartOnClickListener.onChartClick(0, String.valueOf(shownDay));
            }
        }
    }

    private void click(MenuType type) {
        // Taps are dropped silently while no listener is set.
        if (menuOnClickListener != null) {
            menuOnClickListener.onBottomMenuClick(type);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the repeating animations when the view leaves the window.
        stopLeftArrowAnimation();
        super.onDetachedFromWindow();
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public void setOnHistogramPageChange(OnHistogramPageChange onHistogramPageChange) {
        this.onHistogramPageChange = onHistogramPageChange;
    }

    /**
     * The meals of the shown day: time, name and amount, and how it went.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because ViewHolder is abstract; its child views are
            // looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_d3_date_record_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            D4DailyFeeds.D4DailyFeed.ItemsBean item = dayItems.get(position).getBean();
            ((TextView) holder.itemView.findViewById(R.id.tv_date_record_time)).setText(D4Utils.calcTime(getContext(), item.getTime()));
            // Shows the real amount once the meal has a state, and the planned amount otherwise.
            int amount = item.getState() != null ? item.getState().getRealAmount() : item.getAmount();
            String text = getContext().getString(R.string.D3_record_plan_prompt, item.getName()) + ", "
                    + getContext().getString(R.string.D3_record_amount_prompt, amountText(amount));
            // Statuses 0 and 3 are not marked as canceled; any other status appends the canceled
            // text.
            if (item.getStatus() != 0 && item.getStatus() != 3) {
                text += ", " + getContext().getString(R.string.Canceled);
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_date_record_amount)).setText(text);
            // Without a record the meal never counts as timed out, so it shows the waiting icon.
            boolean timeout = d4Record != null && D4Utils.checkD4ItemIsTimeout(factor(), shownDay, item, d4Record.getActualTimeZone());
            ((ImageView) holder.itemView.findViewById(R.id.iv_record_state)).setImageResource(item.getStatus() == 3 ? R.drawable.d3_state_eating
                    : item.getStatus() != 0 ? R.drawable.d3_state_canceled
                    : !timeout ? R.drawable.d3_state_wait
                    : item.getState() != null && item.getState().getErrCode() == 0 ? R.drawable.d3_state_complete : R.drawable.d3_state_failed);
        }

        @Override
        public int getItemCount() {
            return dayItems.size();
        }
    }

    /**
     * Values sent to MenuOnClickListener; the view's own clicks pick them, with FEED_NOW or
     * STOP_FEED decided by the feeding state.
     */
    public enum MenuType {
        FEED_NOW,
        STOP_FEED,
        FEED_PLAN,
        TYPE_MONTH,
        TYPE_WEEK,
        TYPE_DATE,
        DATE_PICKER,
        NO_MORE_REMIND,
        FEEDER_INLET,
        WARN_LIST
    }

    public interface MenuOnClickListener {
        void onBottomMenuClick(MenuType type);
    }

    /**
     * A day of the histogram was chosen; day is yyyyMMdd.
     */
    public interface ChartOnClickListener {
        void onChartClick(int position, String day);
    }

    /**
     * Receives the histogram position after the arrow hint has been stopped.
     */
    public interface OnHistogramPageChange {
        void pageChange(int page);
    }
}
