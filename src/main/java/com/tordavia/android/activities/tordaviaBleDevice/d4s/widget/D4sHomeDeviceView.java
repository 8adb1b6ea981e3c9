/*
 * Shows a D4s feeder's state, its day records and its histogram, and turns taps into callbacks for
 * its owner. The owner first calls setD4Record, which fills the buckets and warnings and builds
 * the histogram pager once. After that, the two refreshDateData methods fill the record list and
 * the statistic line. Each tap goes through click to MenuOnClickListener as a MenuType. A swiped
 * delete posts a D4sRemoveData on EventBus and keeps that row in removing, and the owner calls
 * removeRecord once the server has deleted it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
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
import androidx.viewpager.widget.ViewPager;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.adapter.D4sHistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRemoveData;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatisticItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeMenuView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The body of the D4s (two-bucket) feeder's home screen: today's portions of each bucket and the
 * plan state, the bottom menu (extra meal or stop, plan, deep energy saving), the histogram of
 * the pets' eating and the meals and eatings of the chosen day. Taps are passed on as a MenuType
 * to MenuOnClickListener; a record swiped away is posted as a D4sRemoveData.
 */
public class D4sHomeDeviceView extends LinearLayout implements View.OnClickListener, BleDeviceHomeMenuView.OnMenuClickListener,
        BaseBarView.ChartOnClickListener, D4sHistogramPagerAdapter.OnFlagChange {
    /**
     * Passed with 0 to the menu view's setDeviceType in the constructor and again in
     * refreshPlanView.
     */
    private static final int DEVICE_TYPE = 20;
    /**
     * The cast context; it owns the food warning window, and its decor view is that window's
     * anchor.
     */
    private final Activity activity;
    /**
     * The latest device record, null until setD4Record gets one; every reader checks for null
     * first.
     */
    private D4sRecord d4sRecord;
    private MenuOnClickListener menuOnClickListener;
    private ChartOnClickListener chartOnClickListener;
    private OnHistogramPageChange onHistogramPageChange;
    /**
     * Every started arrow animation set, so that stopLeftArrowAnimation can cancel them all; they
     * repeat forever and never end on their own.
     */
    private final List<Animator> leftArrowAnimators = new ArrayList<>();
    /**
     * Rows of the shown day, latest first: a feeding (D4sDailyFeed.ItemsBean) or an eating
     * (D4sDailyEat.ItemsBean).
     */
    private final List<Object> records = new ArrayList<>();
    /**
     * The row whose delete was tapped and is waiting for removeRecord; a second tap before then
     * replaces it.
     */
    private Object removing;
    /**
     * The day of the shown records as the feed data gives it, or 0 when none is shown; the
     * history-more tap reports only a non-zero day.
     */
    private int shownDay;
    /**
     * Flipped on each tap of tv_history_more and read through isUnMask.
     */
    private boolean unMask;
    /**
     * This flag and the next one go to the pager adapter only when setD4Record first builds it;
     * change() clears them afterwards.
     */
    private boolean showWeekTipWindow = true;
    private boolean showMonthTipWindow = true;
    /**
     * Null until the first non-null setD4Record, so page callbacks and setCurrentItem do nothing
     * before then.
     */
    private D4sHistogramPagerAdapter pagerAdapter;

    private BleDeviceHomeMenuView bleMenuView;
    private ViewPager vpBar;
    private RecyclerView rvRecordView;
    private TextView tvBucket1;
    private TextView tvBucket2;
    private TextView tvPlanAmount;
    private TextView tvPlanPrompt;
    private TextView tvHistoryStatisticDate;
    private TextView tvHistoryRecord;
    private TextView tvWarnText;
    private ImageView ivLeftArrow;
    private View guideView;
    private PromoteView promoteView;

    public D4sHomeDeviceView(Context context) {
        this(context, null);
    }

    public D4sHomeDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be the Activity showing the view.
     */
    public D4sHomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        // Inflated without a root, so the layout's own root params are dropped and addView gives
        // it MATCH_PARENT both ways.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_d4s_home_device_view, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bleMenuView = contentView.findViewById(R.id.ble_menu_view);
        bleMenuView.setDeviceType(DEVICE_TYPE, 0);
        bleMenuView.setOnMenuClickListener(this);
        vpBar = contentView.findViewById(R.id.vp_k3_bar);
        rvRecordView = contentView.findViewById(R.id.rv_d4s_recordView);
        rvRecordView.setLayoutManager(new LinearLayoutManager(context));
        rvRecordView.setAdapter(new RecordAdapter());
        tvBucket1 = contentView.findViewById(R.id.tv_bucket1);
        tvBucket2 = contentView.findViewById(R.id.tv_bucket2);
        tvPlanAmount = contentView.findViewById(R.id.tv_plan_amount1);
        tvPlanPrompt = contentView.findViewById(R.id.tv_plan_prompt);
        tvHistoryStatisticDate = contentView.findViewById(R.id.tv_history_statistic_date);
        tvHistoryRecord = contentView.findViewById(R.id.tv_history_record);
        tvWarnText = contentView.findViewById(R.id.tv_warn_text);
        ivLeftArrow = contentView.findViewById(R.id.iv_left_arrow);
        // Hidden until startLeftArrowAnimation shows it.
        ivLeftArrow.setVisibility(GONE);
        guideView = contentView.findViewById(R.id.view_card);
        promoteView = contentView.findViewById(R.id.promoteView);
        // Every id here must exist in the layout, or findViewById returns null and
        // setOnClickListener throws.
        int[] clickable = {R.id.tv_statistics_date, R.id.tv_statistics_week, R.id.tv_statistics_month, R.id.tv_history_statistic_date,
                R.id.tv_warn_text, R.id.feeder_inlet, R.id.tv_history_more, R.id.view_card, R.id.tv_bucket1, R.id.tv_bucket2};
        for (int id : clickable) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        vpBar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when a swipe has settled, not on each scroll frame; any page move
                // stops the arrow hint.
                if (state == ViewPager.SCROLL_STATE_IDLE && pagerAdapter != null) {
                    stopLeftArrowAnimation();
                    // With 30 pages and item 27 showing, 27 - 30 + 1 = -2, two days before today.
                    if (onHistogramPageChange != null) {
                        // 0 is the last page (today), -1 the one before.
                        onHistogramPageChange.pageChange(vpBar.getCurrentItem() - pagerAdapter.getCount() + 1);
                    }
                }
            }
        });
    }

    public void setD4Record(D4sRecord d4sRecord) {
        // A null record is stored too, so later checks see no device, while the views keep their
        // old text.
        this.d4sRecord = d4sRecord;
        if (d4sRecord == null) {
            return;
        }
        // The same button sends STOP_FEED or FEED_NOW in onMenuClick, depending on the same
        // feeding state.
        bleMenuView.setFirstButtonText(getContext().getString(isFeeding() ? R.string.Stop_feed : R.string.Extra_feeding));
        if (d4sRecord.getSettings() != null) {
            // The names go in as hints, so they show only while the bucket text is empty.
            tvBucket1.setHint(d4sRecord.getSettings().getBucketName1());
            tvBucket2.setHint(d4sRecord.getSettings().getBucketName2());
        }
        if (d4sRecord.getState() != null && d4sRecord.getState().getFeedState() != null) {
            // Both totals come from the feed state's real amounts, each formatted with its unit.
            tvBucket1.setText(D4sUtils.getD4AmountNumAndUnit(getContext(), d4sRecord.getState().getFeedState().getRealAmountTotal1()));
            tvBucket2.setText(D4sUtils.getD4AmountNumAndUnit(getContext(), d4sRecord.getState().getFeedState().getRealAmountTotal2()));
        }
        // The warnings that the D4s warnings screen lists, one a line: an empty bucket (unless its
        // reminder is off), a weak Wi-Fi signal, a time zone other than the phone's.
        List<String> warns = new ArrayList<>();
        // Either bucket at 0 adds one line, even when both are empty; a noRemind other than 0
        // turns this off.
        if (d4sRecord.getState() != null && d4sRecord.getSettings() != null && d4sRecord.getSettings().getNoRemind() == 0
                && (d4sRecord.getState().getFood1() == 0 || d4sRecord.getState().getFood2() == 0)) {
            warns.add(getContext().getString(R.string.Out_of_food));
        }
        // Checked only when state is present; an rsq of -75 warns, while -70 does not.
        if (d4sRecord.getState() != null && d4sRecord.getRsq() < -70) {
            warns.add(getContext().getString(R.string.Wifi_signal_weak));
        }
        // Runs even without state or settings, using the record's locale and timezone.
        if (!CommonUtils.isSameTimeZoneAsLocal(d4sRecord.getLocale(), d4sRecord.getTimezone())) {
            warns.add(getContext().getString(R.string.Time_zone_is_different));
        }
        // An empty list joins to an empty string and the view is hidden.
        tvWarnText.setText(TextUtils.join("\n", warns));
        tvWarnText.setVisibility(warns.isEmpty() ? GONE : VISIBLE);
        // Built only once per view, with the device id of the first record; later records reuse
        // it.
        if (pagerAdapter == null) {
            pagerAdapter = new D4sHistogramPagerAdapter(getContext(), d4sRecord.getDeviceId(), this, 0, showMonthTipWindow, showWeekTipWindow, this);
            vpBar.setAdapter(pagerAdapter);
            // The last page is today.
            vpBar.setCurrentItem(pagerAdapter.getCount() - 1);
        }
    }

    private boolean isFeeding() {
        // True only for a feeding value of exactly 1; a missing record or state counts as not
        // feeding.
        return d4sRecord != null && d4sRecord.getState() != null && d4sRecord.getState().getFeeding() == 1;
    }

    private boolean isEnergySaving() {
        // True only for a conservation status of exactly 1.
        return d4sRecord != null && d4sRecord.getState() != null && d4sRecord.getState().getConservationStatus() == 1;
    }

    /**
     * Today's portions given so far, both buckets together.
     */
    public void setFeedingAmount(int amount) {
        // The amount is shown through the same unit formatting as the buckets.
        tvPlanAmount.setText(D4sUtils.getD4AmountNumAndUnit(getContext(), amount));
    }

    /**
     * Shows the meals and eatings of a day, latest first.
     */
    public void refreshDateData(D4sDailyFeeds feeds) {
        // Cleared first, so a null or empty feeds argument leaves an empty list and shownDay 0.
        records.clear();
        shownDay = 0;
        List<int[]> order = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        // Only the first entry of each list is read, as one day.
        if (feeds != null && feeds.getFeed() != null && !feeds.getFeed().isEmpty()) {
            shownDay = feeds.getFeed().get(0).getDay();
            if (feeds.getFeed().get(0).getItems() != null) {
                rows.addAll(feeds.getFeed().get(0).getItems());
            }
        }
        if (feeds != null && feeds.getEat() != null && !feeds.getEat().isEmpty() && feeds.getEat().get(0).getItems() != null) {
            // The eat list's day is used only when the feed list gave none.
            if (shownDay == 0) {
                shownDay = feeds.getEat().get(0).getDay();
            }
            rows.addAll(feeds.getEat().get(0).getItems());
        }
        // Pairs each row's time with its index so the rows can be reordered by time.
        for (int i = 0; i < rows.size(); i++) {
            order.add(new int[]{timeOf(rows.get(i)), i});
        }
        // Compares b to a for latest first; the sort is stable, so at equal times feedings, which
        // were added first, stay above eatings. A feeding at 28800 and an eating ending at 30000
        // give the eating first.
        Collections.sort(order, (a, b) -> Integer.compare(b[0], a[0]));
        for (int[] o : order) {
            records.add(rows.get(o[1]));
        }
        // The whole list is redrawn, since rows may have moved anywhere.
        rvRecordView.getAdapter().notifyDataSetChanged();
    }

    private static int timeOf(Object row) {
        // Feedings sort by their time and eatings by their end time; any other type would throw on
        // the cast.
        return row instanceof D4sDailyFeeds.D4sDailyFeed.ItemsBean ? ((D4sDailyFeeds.D4sDailyFeed.ItemsBean) row).getTime()
                : ((D4sDailyFeeds.D4sDailyEat.ItemsBean) row).getEndTime();
    }

    /**
     * Shows the stored eating statistics of a day (yyyyMMdd): how many times and how long the
     * pets ate; and redraws the histogram.
     */
    public void refreshDateData(String day) {
        // Without a record there is no device id to look up.
        if (d4sRecord == null) {
            return;
        }
        // A day string that isn't all digits throws NumberFormatException here.
        D4sStatistic statistic = D4sUtils.getD4sStatistic(d4sRecord.getDeviceId(), Integer.parseInt(day));
        int times = 0, seconds = 0;
        // Each item counts once, and its length is end minus start; items 100–160 and 300–390 give
        // 2 times and 150 seconds.
        if (statistic != null && statistic.getItems() != null) {
            for (D4sStatisticItem item : statistic.getItems()) {
                times++;
                seconds += item.getEndTime() - item.getStartTime();
            }
        }
        tvHistoryStatisticDate.setText(D3Utils.getDateByStatisticTime(day, getContext()));
        // Passing 0 as the start makes calDurationTime format the summed seconds themselves.
        tvHistoryRecord.setText(times + ", " + D3Utils.calDurationTime(getContext(), seconds, 0));
        if (pagerAdapter != null) {
            // Redraws the histogram pages.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The record whose deletion was asked for has been deleted on the server.
     */
    public void removeRecord() {
        // Does nothing when no delete is pending; if the list was refreshed meanwhile and lacks
        // the row, remove changes nothing.
        if (removing != null) {
            records.remove(removing);
            removing = null;
            rvRecordView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The plan counts as on when any day of the week isn't suspended.
     */
    public void refreshPlanView(DifferentFeedPlan feedPlan) {
        // A null plan or day list leaves the menu and prompt as they were.
        if (feedPlan == null || feedPlan.getFeedDailyList() == null) {
            return;
        }
        boolean open = false;
        // One day with suspended 0 is enough; an empty list leaves the plan off and shows the
        // prompt.
        for (DifferentFeedPlan.FeedDailyListBean day : feedPlan.getFeedDailyList()) {
            open |= day.getSuspended() == 0;
        }
        bleMenuView.setIsFeederPlanIsOpen(open);
        // Called again with the same arguments as in the constructor, after the plan flag is set.
        bleMenuView.setDeviceType(DEVICE_TYPE, 0);
        tvPlanPrompt.setVisibility(open ? GONE : VISIBLE);
    }

    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        List<PromoteData> promoteDataList = new ArrayList<>();
        // A null info or promote list gives an empty list and hides the view.
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            promoteDataList.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.setVisibility(promoteDataList.isEmpty() ? GONE : VISIBLE);
        if (!promoteDataList.isEmpty()) {
            promoteView.refreshPromoteData(promoteDataList);
            // A tapped item is posted on the default EventBus; each call sets the listener anew.
            promoteView.setPromoteViewOnItemListener(promoteData -> EventBus.getDefault().post(promoteData));
        }
    }

    /**
     * A bucket is reported empty.
     */
    public void showFoodWarnDialog() {
        // Centered over the activity's decor view.
        new D4sFoodWarnWindow(activity, true, R.drawable.control_food_warn_icon, getContext().getString(R.string.Out_of_food), "")
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showGuideView() {
        // Hidden again when the card is tapped, and that tap also sends NO_MORE_REMIND.
        guideView.setVisibility(VISIBLE);
    }

    public boolean isUnMask() {
        return unMask;
    }

    /**
     * Page of the histogram counted back from today: 0 today, -1 the day before.
     */
    public void setCurrentItem(int page) {
        if (pagerAdapter != null) {
            // Page 0 shows the last item and -1 the one before it.
            vpBar.setCurrentItem(pagerAdapter.getCount() - 1 + page);
        }
    }

    public void startLeftArrowAnimation() {
        // Each call starts a new set without stopping an earlier one, so calls add up until
        // stopLeftArrowAnimation runs.
        ivLeftArrow.setVisibility(VISIBLE);
        // Moves left 16 pixels while fading in and out, both over 3500 ms and repeating until
        // cancelled.
        ValueAnimator move = ObjectAnimator.ofFloat(ivLeftArrow, "translationX", 0, -16);
        move.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator fade = ObjectAnimator.ofFloat(ivLeftArrow, "alpha", 0f, 1f, 0f);
        fade.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(3500);
        animatorSet.playTogether(move, fade);
        animatorSet.start();
        leftArrowAnimators.add(animatorSet);
    }

    private void stopLeftArrowAnimation() {
        // Cancels each saved set, forgets them all and hides the arrow; it runs on each settled
        // page move and on detach.
        for (Animator animator : leftArrowAnimators) {
            animator.cancel();
        }
        leftArrowAnimators.clear();
        ivLeftArrow.setVisibility(GONE);
    }

    @Override
    public void onMenuClick(BleMenuItem bleMenuItem, int position) {
        // Position 0 reads the live feeding state, so the button sends what its current text says;
        // positions past 2 are ignored.
        if (position == 0) {
            click(isFeeding() ? MenuType.STOP_FEED : MenuType.FEED_NOW);
        } else if (position == 1) {
            click(MenuType.FEED_PLAN);
        } else if (position == 2) {
            // Chooses the cancel value while energy saving is on.
            click(isEnergySaving() ? MenuType.DEEP_ENERGY_SAVING_CANCLE : MenuType.DEEP_ENERGY_SAVING);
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
        } else if (id == R.id.tv_bucket1) {
            click(MenuType.BUCKET_NAME_1);
        } else if (id == R.id.tv_bucket2) {
            click(MenuType.BUCKET_NAME_2);
        } else if (id == R.id.view_card) {
            // Hides the guide card before the owner is told not to remind again.
            guideView.setVisibility(GONE);
            click(MenuType.NO_MORE_REMIND);
        } else if (id == R.id.tv_history_more) {
            // The flag flips even when no listener is set or no day is shown.
            unMask = !unMask;
            if (chartOnClickListener != null && shownDay != 0) {
                // Index 0 with the shown day as a string, so the owner can open that day.
                chartOnClickListener.onChartClick(0, String.valueOf(shownDay));
            }
        }
    }

    private void click(MenuType type) {
        // Taps are dropped until a listener is set.
        if (menuOnClickListener != null) {
            menuOnClickListener.onBottomMenuClick(type);
        }
    }

    /**
     * This callback and the next three come from BaseBarView.ChartOnClickListener and do nothing;
     * in this view chartOnClickListener is called only from the tv_history_more tap.
     */
    @Override
    public void onChartClick(int index, int x, int y, int maxValue) {
    }

    @Override
    public void onChartClick(int index, List<RectF> rectF) {
    }

    @Override
    public void drawFinish(List<Float> linePos) {
    }

    @Override
    public void clearSelection() {
    }

    /**
     * The week or month tip was seen; it isn't shown again while the screen is open.
     */
    @Override
    public void change(String flag) {
        // Any flag other than "week" or "month" is ignored.
        if ("week".equals(flag)) {
            showWeekTipWindow = false;
        } else if ("month".equals(flag)) {
            showMonthTipWindow = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endlessly repeating arrow animations when the view leaves the window.
        stopLeftArrowAnimation();
        super.onDetachedFromWindow();
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        // Replaces any earlier listener; null is allowed, since click checks for it.
        this.menuOnClickListener = menuOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        // Replaces any earlier listener; null is allowed, since the history-more tap checks for
        // it.
        this.chartOnClickListener = chartOnClickListener;
    }

    public void setOnHistogramPageChange(OnHistogramPageChange onHistogramPageChange) {
        // Replaces any earlier listener; null is allowed, since the page listener checks for it.
        this.onHistogramPageChange = onHistogramPageChange;
    }

    /**
     * The rows of the shown day. A row of the owner's device can be swiped to delete it.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the item
            // views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_d3_date_record_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = records.get(position);
            TextView tvTime = holder.itemView.findViewById(R.id.tv_date_record_time);
            TextView tvText = holder.itemView.findViewById(R.id.tv_date_record_amount);
            ImageView ivState = holder.itemView.findViewById(R.id.iv_record_state);
            // Feedings show their time and eatings their end time, as in the sort.
            tvTime.setText(D3Utils.calcTime(getContext(), timeOf(row)));
            final D4sRemoveData removeData;
            if (row instanceof D4sDailyFeeds.D4sDailyFeed.ItemsBean) {
                D4sDailyFeeds.D4sDailyFeed.ItemsBean item = (D4sDailyFeeds.D4sDailyFeed.ItemsBean) row;
                // A feeding that has a state shows the real amounts, and one without shows the
                // planned amounts.
                boolean done = item.getState() != null;
                int amount1 = done ? item.getState().getRealAmount1() : item.getAmount1();
                int amount2 = done ? item.getState().getRealAmount2() : item.getAmount2();
                String text = getContext().getString(R.string.D3_record_plan_prompt, item.getName()) + ", "
                        + D4sUtils.getD4AmountNumAndUnit(getContext(), amount1) + " + " + D4sUtils.getD4AmountNumAndUnit(getContext(), amount2);
                // Statuses 0 and 3 aren't marked canceled; every other status is.
                if (item.getStatus() != 0 && item.getStatus() != 3) {
                    text += ", " + getContext().getString(R.string.Canceled);
                }
                tvText.setText(text);
                // Status 3 gives eating, any other non-zero status canceled, and 0 either waiting
                // with no state, complete with errCode 0, or failed; status 0 with errCode 2 shows
                // failed.
                ivState.setImageResource(item.getStatus() == 3 ? R.drawable.d3_state_eating
                        : item.getStatus() != 0 ? R.drawable.d3_state_canceled
                        : !done ? R.drawable.d3_state_wait
                        : item.getState().getErrCode() == 0 ? R.drawable.d3_state_complete : R.drawable.d3_state_failed);
                // A feeding is posted with 2 and its time as both bounds; an eating with 1 and its
                // start and end.
                removeData = new D4sRemoveData(2, item.getTime(), item.getTime());
            } else {
                D4sDailyFeeds.D4sDailyEat.ItemsBean item = (D4sDailyFeeds.D4sDailyEat.ItemsBean) row;
                tvText.setText(getContext().getString(R.string.D3_record_time_prompt, D3Utils.calDurationTime(getContext(), item.getEndTime(), item.getStartTime())));
                ivState.setImageResource(R.drawable.d3_state_complete);
                removeData = new D4sRemoveData(1, item.getStartTime(), item.getEndTime());
            }
            SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipe_menu_layout);
            // The swipe direction flips when CommonUtils.isLanguageIsIw() is true.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
            // Before any record arrives, no row can be swiped.
            swipeMenuLayout.setSwipeEnable(d4sRecord != null && d4sRecord.getDeviceShared() == null);
            // The row stays in the list until removeRecord, so a failed server delete leaves it
            // shown.
            holder.itemView.findViewById(R.id.tv_del).setOnClickListener(v -> {
                swipeMenuLayout.quickClose();
                removing = row;
                EventBus.getDefault().post(removeData);
            });
        }

        @Override
        public int getItemCount() {
            // Always the size of records, which every refresh rebuilds.
            return records.size();
        }
    }

    /**
     * Every tap this view sends is one of these values, passed through click.
     */
    public enum MenuType {
        FEED_NOW,
        STOP_FEED,
        FEED_PLAN,
        DEEP_ENERGY_SAVING,
        DEEP_ENERGY_SAVING_CANCLE,
        TYPE_MONTH,
        TYPE_WEEK,
        TYPE_DATE,
        DATE_PICKER,
        NO_MORE_REMIND,
        FEEDER_INLET,
        WARN_LIST,
        BUCKET_NAME_1,
        BUCKET_NAME_2
    }

    /**
     * The owner's handler for every MenuType this view sends.
     */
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
     * Told each time the histogram settles on a page; the page is counted back from today, so it
     * is 0 or less.
     */
    public interface OnHistogramPageChange {
        void pageChange(int page);
    }
}
