/*
 * Fills a D3 feeder's home screen from data that its host pushes in, and turns taps into
 * callbacks. setD3Record stores the device record that the rest of the class reads:
 * refreshDateData needs it to build the record list, onMenuClick reads its feeding flag, and
 * setStateWarnings draws the warnings from its state. refreshDateData(D3DailyFeeds) keeps the
 * day's feeds, and the statistic overload and the unfold tap reuse them later. Menu and view taps
 * reach click, which forwards a MenuType to the single MenuOnClickListener. Histogram page changes
 * stop the swipe hint and then go on to OnHistogramPageChange.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeMenuView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The body of the D3 feeder's home screen: today's amount and plan state, the bottom menu
 * (extra meal or stop, call the pet, plan, surplus grain control), the histogram of the days and
 * the records of the chosen day. Taps are passed on as a MenuType to MenuOnClickListener; the
 * records' delete requests go to the activity, which is a D3HomeRecordAdapter.DeleteRecordViewClick.
 */
public class D3HomeDeviceView extends LinearLayout implements View.OnClickListener, BleDeviceHomeMenuView.OnMenuClickListener, D3Histogram.OnPageChanged {
    /**
     * Passed with 0 to the menu's setDeviceType, both when the view is built and each time the
     * plan state is refreshed.
     */
    private static final int DEVICE_TYPE = 9;
    /**
     * Taken from the constructor's context; refreshDateData checks it for the delete-record
     * callback.
     */
    private final Activity activity;
    private D3Record d3Record;
    private D3DailyFeeds d3DailyFeeds;
    private MenuOnClickListener menuOnClickListener;
    private ChartOnClickListener chartOnClickListener;
    private OnHistogramPageChange onHistogramPageChange;
    private OnCenterProgressViewMeasureComplete onCenterProgressViewMeasureComplete;
    /**
     * Every hint animation that is started is kept here, so stopLeftArrowAnimation can cancel all
     * of them even after several starts.
     */
    private final List<Animator> leftArrowAnimators = new ArrayList<>();
    /**
     * False while the histogram's mask is shown; each tap on the more view flips it.
     */
    private boolean unMask;

    private BleDeviceHomeMenuView bleMenuView;
    private D3Histogram d3Histogram;
    private RecyclerView rvRecordView;
    private TextView tvStatistics;
    private TextView tvFeedingAmount;
    private TextView tvPlanAmount;
    private TextView tvPlanPrompt;
    private TextView tvHistoryStatisticDate;
    private TextView tvHistoryRecord;
    private TextView tvWarnText;
    private TextView feederInlet;
    private TextView tvTitleStatus;
    private ImageView ivLeftArrow;
    private View rlRightTopWindow;
    private View surplusGrainTip;
    private View rlDeviceCenter;
    private PromoteView promoteView;

    public D3HomeDeviceView(Context context) {
        this(context, null);
    }

    public D3HomeDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be the Activity showing the view.
     */
    public D3HomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException when the view is inflated with a context that isn't
        // an Activity.
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root's layout params from the XML are ignored and
        // addView gives the size instead.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_d3_home_device_view, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bleMenuView = contentView.findViewById(R.id.ble_menu_view);
        bleMenuView.setDeviceType(DEVICE_TYPE, 0);
        bleMenuView.setOnMenuClickListener(this);
        d3Histogram = contentView.findViewById(R.id.d3_histogram);
        d3Histogram.setMaskVisibility(View.VISIBLE);
        d3Histogram.setOnPageChanged(this);
        rvRecordView = contentView.findViewById(R.id.rv_d3_recordView);
        rvRecordView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvStatistics = contentView.findViewById(R.id.tv_statistics_title);
        tvFeedingAmount = contentView.findViewById(R.id.tv_bucket1);
        tvPlanAmount = contentView.findViewById(R.id.tv_plan_amount1);
        tvPlanPrompt = contentView.findViewById(R.id.tv_plan_prompt);
        tvHistoryStatisticDate = contentView.findViewById(R.id.tv_history_statistic_date);
        tvHistoryRecord = contentView.findViewById(R.id.tv_history_record);
        tvWarnText = contentView.findViewById(R.id.tv_warn_text);
        feederInlet = contentView.findViewById(R.id.feeder_inlet);
        tvTitleStatus = contentView.findViewById(R.id.tv_title_status);
        tvTitleStatus.setText(R.string.D2_battery_mode);
        ivLeftArrow = contentView.findViewById(R.id.iv_left_arrow);
        ivLeftArrow.setVisibility(View.GONE);
        rlRightTopWindow = contentView.findViewById(R.id.rl_right_top_parent);
        surplusGrainTip = contentView.findViewById(R.id.rl_left_bottom_parent);
        rlDeviceCenter = contentView.findViewById(R.id.rl_view_d3_device_center);
        promoteView = contentView.findViewById(R.id.promoteView);
        // Every id here must exist in the layout: findViewById returns null for a missing id, and
        // setOnClickListener would then throw.
        int[] clickable = {R.id.iv_help_icon, R.id.iv_menu_help_icon, R.id.tv_statistics_date, R.id.tv_history_statistic_date,
                R.id.tv_warn_text, R.id.feeder_inlet, R.id.tv_history_more};
        for (int id : clickable) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        // Posted so the height is read after the first layout pass. The listener must be set
        // before this runnable runs, or the height is never reported.
        rlDeviceCenter.post(() -> {
            if (onCenterProgressViewMeasureComplete != null) {
                onCenterProgressViewMeasureComplete.onComplete(rlDeviceCenter.getHeight(), rlDeviceCenter);
            }
        });
    }

    public void setD3Record(D3Record d3Record) {
        this.d3Record = d3Record;
        // A null record is stored but leaves the screen as it was; onMenuClick then treats the
        // device as not feeding.
        if (d3Record == null) {
            return;
        }
        // The menu's first button reads "stop" while the feeder is feeding.
        boolean feeding = d3Record.getState() != null && d3Record.getState().getFeeding() == 1;
        bleMenuView.setFirstButtonText(getContext().getString(feeding ? R.string.Stop_feed : R.string.Extra_feeding));
        // The amounts need both the state and its feed state; if either is missing, the amounts
        // already on screen stay.
        if (d3Record.getState() != null && d3Record.getState().getFeedState() != null) {
            setFeedingAmount(d3Record.getState().getFeedState().getRealAmountTotal());
            tvPlanAmount.setText(getContext().getString(R.string.Feeder_amount_plan_format,
                    String.valueOf(d3Record.getState().getFeedState().getPlanAmountTotal()), getContext().getString(R.string.Unit_g)));
        }
        if (d3Record.getState() != null) {
            setStateWarnings(d3Record.getState());
        }
    }

    /**
     * As the virtual D3's home: desiccant days left (red when none), battery mode (pim 2) and the first
     * warning that applies: offline (pim 0), a level-1 error, an update, another error, eating, little
     * food, low battery. Offline, a level-1 error and an update mask the menu.
     */
    private void setStateWarnings(D3DeviceState state) {
        // Negative day counts show as 0. Only more than one day takes the plural unit, so 0 and 1
        // both read as day. The text turns red once the raw count is 0 or less.
        int days = Math.max(state.getDesiccantLeftDays(), 0);
        feederInlet.setText(getContext().getString(R.string.Desiccant_left) + ":" + days
                + getContext().getString(days > 1 ? R.string.Unit_days : R.string.Unit_day));
        feederInlet.setTextColor(getResources().getColor(state.getDesiccantLeftDays() > 0 ? R.color.light_black : R.color.red));
        tvTitleStatus.setVisibility(state.getPim() == 2 ? VISIBLE : GONE);
        // Icon by power level: 3 gives the 75 icon, 0 the empty one, 1 or 2 the 25 icon, and any
        // other value (4 or a negative one) the full icon. For example, power 2 fails the first
        // two tests and lands on the 25 icon.
        int power = state.getBatteryPower();
        tvTitleStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, power == 3 ? R.drawable.d4s_battery_75_icon
                : power == 0 ? R.drawable.d4s_battery_0_icon
                : power > 0 && power < 3 ? R.drawable.d4s_battery_25_icon : R.drawable.d4s_battery_100_icon, 0);
        // An error is any non-empty error code; its level only decides whether it outranks an
        // update and masks the menu.
        boolean error = !TextUtils.isEmpty(state.getErrorCode());
        boolean mask = state.getPim() == 0 || error && state.getErrorLevel() == 1 || state.getOta() == 1;
        // The chain stops at the first true test, so the order is the priority. With the device
        // online, a level-2 error and an update pending, the update prompt wins because it is
        // tested before the plain error. Food of 0 or 1 gives the low-grain prompt; when no test
        // is true, warn is null and the text is hidden.
        String warn = state.getPim() == 0 ? getContext().getString(R.string.Device_off_line_tip)
                : error && state.getErrorLevel() == 1 ? state.getErrorMsg()
                : state.getOta() == 1 ? getContext().getString(R.string.Device_ota_prompt)
                : error ? state.getErrorMsg()
                : state.getEating() == 1 ? getContext().getString(R.string.D3_pet_eating_prompt)
                : state.getFood() == 0 || state.getFood() == 1 ? getContext().getString(R.string.Surplus_grain_early_warning_prompt)
                : state.getBatteryStatus() == 2 ? getContext().getString(R.string.D3_low_power_prompt) : null;
        tvWarnText.setVisibility(warn == null ? GONE : VISIBLE);
        tvWarnText.setText(warn);
        // The mask follows the state on every call, so a device that is back online with no
        // level-1 error or update gets its menu unmasked.
        bleMenuView.changeAllMask(mask);
    }

    public BleDeviceHomeMenuView getBleMenuView() {
        return bleMenuView;
    }

    /**
     * Today's amount given so far, in grams.
     */
    public void setFeedingAmount(int amount) {
        // D3Utils formats the grams with their unit; the same formatter is used for every amount
        // on this screen.
        tvFeedingAmount.setText(D3Utils.calcD3AmountUnit(getContext(), amount));
    }

    /**
     * Shows the records of a day and the amounts given and eaten.
     */
    public void refreshDateData(D3DailyFeeds feeds) {
        // Stored before the checks, so a later refreshDateData(statistic, day) or unfold tap can
        // use these feeds even if they could not be drawn yet, for example when the record had not
        // arrived.
        this.d3DailyFeeds = feeds;
        if (feeds == null || d3Record == null || feeds.getFeed() == null || feeds.getFeed().isEmpty()) {
            return;
        }
        // Only the first feed and the first eat entry are shown. A missing eat list shows no eaten
        // items and an eaten amount of 0.
        D3DailyFeeds.D3DailyFeed feed = feeds.getFeed().get(0);
        D3DailyFeeds.D3DailyEat eat = feeds.getEat() == null || feeds.getEat().isEmpty() ? null : feeds.getEat().get(0);
        // Delete taps reach the activity only when it implements DeleteRecordViewClick; otherwise
        // the adapter gets null. The last argument is true when the record has a shared-device
        // entry.
        D3HomeRecordAdapter adapter = new D3HomeRecordAdapter(getContext(), d3Record.getDeviceId(),
                activity instanceof D3HomeRecordAdapter.DeleteRecordViewClick ? (D3HomeRecordAdapter.DeleteRecordViewClick) activity : null,
                d3Record.getDeviceShared() != null);
        adapter.setD3DateFeedData(new D3DateFeedData(feed.getItems(), eat == null ? new ArrayList<>() : eat.getItems(), feed.getDay()));
        rvRecordView.setAdapter(adapter);
        // Reads as eaten / given: an eat amount of 30 and a real amount of 50 show the two
        // formatted amounts in that order.
        tvStatistics.setText(getContext().getString(R.string.D3_record_eat_prompt, D3Utils.calcD3AmountUnit(getContext(), eat == null ? 0 : eat.getEatAmount()))
                + " / " + getContext().getString(R.string.D3_record_amount_prompt, D3Utils.calcD3AmountUnit(getContext(), feed.getRealAmount())));
    }

    /**
     * Shows the statistics of the chosen day and redraws the histogram and the records.
     */
    public void refreshDateData(D3Statistic statistic, int selectDay) {
        // A null statistic keeps the date and amount already shown, but the histogram and records
        // are still redrawn.
        if (statistic != null) {
            tvHistoryStatisticDate.setText(D3Utils.getDateByStatisticTime(String.valueOf(statistic.getDay()), getContext()));
            tvHistoryRecord.setText(getContext().getString(R.string.About) + D3Utils.calcD3AmountUnit(getContext(), statistic.getEatAmount()));
        }
        d3Histogram.updateBarChartData(0);
        // Redraws from the feeds last given to refreshDateData(D3DailyFeeds), so those must be set
        // first for the records to match the chosen day.
        refreshDateData(d3DailyFeeds);
    }

    /**
     * The plan counts as on when any day of the week isn't suspended.
     */
    public void refreshPlanView(DifferentFeedPlan feedPlan) {
        if (feedPlan == null || feedPlan.getFeedDailyList() == null) {
            return;
        }
        // One day with suspended equal to 0 is enough. Seven days with one active give open true,
        // while an empty list leaves it false and shows the plan prompt instead of the plan
        // amount.
        boolean open = false;
        for (DifferentFeedPlan.FeedDailyListBean day : feedPlan.getFeedDailyList()) {
            open |= day.getSuspended() == 0;
        }
        bleMenuView.setIsFeederPlanIsOpen(open);
        // Called after the plan flag is set, with the same arguments as in initView.
        bleMenuView.setDeviceType(DEVICE_TYPE, 0);
        tvPlanAmount.setVisibility(open ? VISIBLE : GONE);
        tvPlanPrompt.setVisibility(open ? GONE : VISIBLE);
    }

    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        // A fresh list, so a null product info or a null promote list just hides the view.
        List<PromoteData> promoteDataList = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            promoteDataList.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.setVisibility(promoteDataList.isEmpty() ? GONE : VISIBLE);
        if (!promoteDataList.isEmpty()) {
            promoteView.refreshPromoteData(promoteDataList);
            // A tapped item is posted to the default EventBus, for subscribers that handle
            // PromoteData.
            promoteView.setPromoteViewOnItemListener(promoteData -> EventBus.getDefault().post(promoteData));
        }
    }

    /**
     * Whether the records are unfolded (the histogram's mask taken off).
     */
    public boolean isUnMask() {
        return unMask;
    }

    /**
     * Page of the histogram counted back from today: 0 today, -1 the day before.
     */
    public void setCurrentItem(int page) {
        d3Histogram.setCurrentItem(page);
    }

    public void showRightTopWindow() {
        rlRightTopWindow.setVisibility(VISIBLE);
    }

    public void hideRightTopWindow() {
        rlRightTopWindow.setVisibility(GONE);
    }

    public void showSurplusGrainWindow() {
        surplusGrainTip.setVisibility(VISIBLE);
        // Index 3 is the position that onMenuClick maps to SURPLUS_GRAIN_CONTROL.
        bleMenuView.changeMenuAniState(3, true);
    }

    public void dismissSurplusGrainWindow() {
        surplusGrainTip.setVisibility(GONE);
        bleMenuView.changeMenuAniState(3, false);
    }

    /**
     * Hints that the histogram can be swiped, until its page changes.
     */
    public void startLeftArrowAnimation() {
        ivLeftArrow.setVisibility(VISIBLE);
        // translationX is in pixels, so the arrow moves 16 px left while it fades in and out.
        ValueAnimator move = ObjectAnimator.ofFloat(ivLeftArrow, "translationX", 0, -16);
        move.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator fade = ObjectAnimator.ofFloat(ivLeftArrow, "alpha", 0f, 1f, 0f);
        fade.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration applies to both children. Both repeat without end, so the hint runs
        // until stopLeftArrowAnimation cancels it on a page change or on detach.
        animatorSet.setDuration(3500);
        animatorSet.playTogether(move, fade);
        animatorSet.start();
        leftArrowAnimators.add(animatorSet);
    }

    /**
     * Cancels the sets and hides the arrow. The list is emptied, so a later start begins with no
     * animators held.
     */
    private void stopLeftArrowAnimation() {
        for (Animator animator : leftArrowAnimators) {
            animator.cancel();
        }
        leftArrowAnimators.clear();
        ivLeftArrow.setVisibility(GONE);
    }

    @Override
    public void change(int position) {
        // Any swipe ends the hint before the host hears of the new page.
        stopLeftArrowAnimation();
        if (onHistogramPageChange != null) {
            onHistogramPageChange.pageChange(position);
        }
    }

    @Override
    public void onMenuClick(BleMenuItem bleMenuItem, int position) {
        switch (position) {
            case 0:
                // Read at tap time from the same flag that labels the first button, so the action
                // matches the text last shown.
                boolean feeding = d3Record != null && d3Record.getState() != null && d3Record.getState().getFeeding() == 1;
                click(feeding ? MenuType.STOP_FEED : MenuType.FEED_NOW);
                break;
            case 1:
                click(MenuType.CALL_PET);
                break;
            case 2:
                click(MenuType.FEED_PLAN);
                break;
            case 3:
                click(MenuType.SURPLUS_GRAIN_CONTROL);
                break;
            // Positions above 3 do nothing.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_help_icon) {
            click(MenuType.SHOW_TIPS);
        } else if (id == R.id.iv_menu_help_icon) {
            click(MenuType.SHOW_SURPLUS_GRAIN_CONTROL_TIP);
        } else if (id == R.id.tv_statistics_date || id == R.id.tv_history_statistic_date) {
            // Both date views open the same picker.
            click(MenuType.DATE_PICKER);
        } else if (id == R.id.tv_warn_text) {
            click(MenuType.WARN_LIST);
        } else if (id == R.id.feeder_inlet) {
            click(MenuType.FEEDER_INLET);
        } else if (id == R.id.tv_history_more) {
            // Unfolds the records: the histogram's mask comes off.
            unMask = !unMask;
            // The chart callback fires on both unfold and fold, with position 0 and the first
            // feed's day, but only once feeds have been stored.
            d3Histogram.setMaskVisibility(unMask ? GONE : VISIBLE);
            if (chartOnClickListener != null && d3DailyFeeds != null && d3DailyFeeds.getFeed() != null && !d3DailyFeeds.getFeed().isEmpty()) {
                chartOnClickListener.onChartClick(0, String.valueOf(d3DailyFeeds.getFeed().get(0).getDay()));
            }
        }
    }

    private void click(MenuType type) {
        // Without a listener the tap is dropped.
        if (menuOnClickListener != null) {
            menuOnClickListener.onBottomMenuClick(type);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless hint animators so they stop when the view leaves the window.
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

    public void setOnCenterProgressViewMeasureComplete(OnCenterProgressViewMeasureComplete listener) {
        this.onCenterProgressViewMeasureComplete = listener;
    }

    public enum MenuType {
        FEED_NOW,
        STOP_FEED,
        CALL_PET,
        SPEECH_SETTING,
        FEED_PLAN,
        TYPE_MONTH,
        TYPE_WEEK,
        TYPE_DATE,
        DATE_PICKER,
        SHOW_TIPS,
        SURPLUS_GRAIN_CONTROL,
        SHOW_SURPLUS_GRAIN_CONTROL_TIP,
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

    public interface OnHistogramPageChange {
        /**
         * page is the position that D3Histogram passes to change.
         */
        void pageChange(int page);
    }

    public interface OnCenterProgressViewMeasureComplete {
        /**
         * height is rlDeviceCenter's height in pixels after layout, and view is that same view.
         */
        void onComplete(int height, View view);
    }
}
