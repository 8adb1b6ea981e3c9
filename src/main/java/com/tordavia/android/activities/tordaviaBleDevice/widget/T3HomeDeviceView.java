package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tordavia.android.activities.tordaviaBleDevice.adapter.T3HomeCenterAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4BarChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The content of a T3 litter box's home page: its state (litter, box, liquid), today's use
 * compared with yesterday, the statistics of the selected period (pages of days or weeks), the
 * day's records, and the actions (clean up, deodorize, ...) and consumables. Taps go to the
 * MenuOnClickListener and RecordOnClickListener, page and type changes of the statistics to the
 * OnHistogramPageChange.
 */
public class T3HomeDeviceView extends LinearLayout {

    /** The actions and entries of the page. */
    public enum MenuType {
        CLEAN_UP, DEODORANT, PAUSE_CLEAN, TERMINATE_CLEAN, CONTINUE_CLEAN, RESUME_RUN, ON_OFF, SMART_SETTING,
        CONSUMABLES_BOX, CONSUMABLES_LIQUID, CONSUMABLES_LITTER, DEODORIZATION_MODULE_NOT_INSTALLED, UNDERWEIGHT,
        DATE_PICKER, UNUSED_DIALOG
    }

    public interface MenuOnClickListener {

        void onBottomMenuClick(MenuType type);
    }

    public interface RecordOnClickListener {

        void onClickRecord(T3DeviceRecord record, String data);

        void onDelRecord(T3DeviceRecord record, String data);

        void onUnknownPetClick(String weight, String timeout, String petId, double weightKg);
    }

    /** Told when the statistics show another page (period) or another kind of data. */
    public interface OnHistogramPageChange {

        void pageChange(int position);

        void typeChange(int type);
    }

    /** Entries shown whatever the litter box is doing. */
    private static final MenuType[] ENTRIES = {MenuType.SMART_SETTING, MenuType.CONSUMABLES_LITTER, MenuType.CONSUMABLES_BOX,
            MenuType.CONSUMABLES_LIQUID, MenuType.UNDERWEIGHT, MenuType.DATE_PICKER};

    private final TextView stateView;
    private final TextView arrowView;
    private final TextView compareView;
    private final TextView statisticView;
    private final LinearLayout recordList;
    private final TextView promoteView;
    private final LinearLayout actionList;
    private MenuOnClickListener menuOnClickListener;
    private RecordOnClickListener recordOnClickListener;
    private OnHistogramPageChange onHistogramPageChange;
    private boolean allowedOpenGuide;
    private int currentItem;
    private final T3Histogram histogram;
    private final ViewPager centerPager;
    private T3Record record;
    private int dataType;
    /** The pets the chart shows: all of them (ALL_PET) until the user picks pets. */
    private final List<String> selectedPetIds = new ArrayList<>(Collections.singletonList("ALL_PET"));

    public T3HomeDeviceView(Context context) {
        this(context, null);
    }

    public T3HomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateView = text(context);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView);
        // The centre's pages (T3HomeCenterAdapter): the last use, and the litter level.
        centerPager = new ViewPager(context);
        addView(centerPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * getResources().getDisplayMetrics().density)));
        arrowView = text(context);
        arrowView.setText("‹");
        addView(arrowView);
        compareView = text(context);
        addView(compareView);
        LinearLayout pages = new LinearLayout(context);
        TextView previous = text(context);
        previous.setText("‹");
        previous.setOnClickListener(v -> setCurrentPage(currentItem - 1));
        statisticView = text(context);
        statisticView.setGravity(Gravity.CENTER);
        TextView next = text(context);
        next.setText("›");
        next.setOnClickListener(v -> setCurrentPage(Math.min(0, currentItem + 1)));
        pages.addView(previous);
        pages.addView(statisticView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pages.addView(next);
        addView(pages);
        // The kind of period: day 0, week 1.
        LinearLayout types = new LinearLayout(context);
        String[] typeNames = {"D", "W"};
        for (int i = 0; i < typeNames.length; i++) {
            final int type = i;
            TextView tab = text(context);
            tab.setText(typeNames[i]);
            tab.setOnClickListener(v -> changeType(type));
            types.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(types);
        // The chart of the periods (T3Histogram); a swipe or a day picked moves it, and the page it
        // settles on is the one asked.
        histogram = new T3Histogram(context);
        histogram.setChartOnClickListener(new T4BarChartView.ChartOnClickListener() {
            @Override
            public void onChartClick(int index, int centerX, int y) {
            }

            @Override
            public void clearSelection() {
            }
        });
        histogram.setOnPageChanged(this::setCurrentPage);
        addView(histogram, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (230 * getResources().getDisplayMetrics().density)));
        actionList = new LinearLayout(context);
        actionList.setOrientation(VERTICAL);
        addView(actionList);
        for (MenuType type : ENTRIES) {
            addView(entry(context, type));
        }
        promoteView = text(context);
        promoteView.setVisibility(GONE);
        addView(promoteView);
        recordList = new LinearLayout(context);
        recordList.setOrientation(VERTICAL);
        addView(recordList);
    }

    private TextView text(Context context) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private TextView entry(Context context, MenuType type) {
        TextView action = text(context);
        String name = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        action.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1) + "  >");
        action.setOnClickListener(v -> {
            if (menuOnClickListener != null) {
                menuOnClickListener.onBottomMenuClick(type);
            }
        });
        return action;
    }

    /**
     * The actions the litter box's work state allows, as on the T4's home: a box switched off is only
     * switched on; an idle one cleans, deodorizes (or tells that its deodorization module is missing,
     * spray module 1) and tells of unused days; the process in tens of a work gives its phase:
     * 1 running, 2 paused, 4 paused while finishing.
     */
    private List<MenuType> actions(T3Record record) {
        List<MenuType> list = new ArrayList<>();
        WorkState work = record.getState().getWorkState();
        if (record.getState().getPower() == 0) {
            list.add(MenuType.ON_OFF);
        } else if (work == null) {
            list.add(MenuType.CLEAN_UP);
            list.add(record.getState().getSprayModule() == 1 ? MenuType.DEODORIZATION_MODULE_NOT_INSTALLED : MenuType.DEODORANT);
            list.add(MenuType.ON_OFF);
            if (record.getPetOutTips() != null && !record.getPetOutTips().isEmpty()) {
                list.add(MenuType.UNUSED_DIALOG);
            }
        } else if (work.getWorkProcess() / 10 == 1) {
            list.add(MenuType.PAUSE_CLEAN);
            list.add(MenuType.TERMINATE_CLEAN);
        } else if (work.getWorkProcess() / 10 == 2) {
            list.add(MenuType.CONTINUE_CLEAN);
            list.add(MenuType.TERMINATE_CLEAN);
        } else if (work.getWorkProcess() / 10 == 4) {
            list.add(MenuType.RESUME_RUN);
        }
        return list;
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    public void setRecordOnClickListener(RecordOnClickListener recordOnClickListener) {
        this.recordOnClickListener = recordOnClickListener;
    }

    public void setOnHistogramPageChange(OnHistogramPageChange onHistogramPageChange) {
        this.onHistogramPageChange = onHistogramPageChange;
    }

    /** Whether the page may open its usage guide now (no other window is in the way). */
    public void setIsAllowedOpenGuide(boolean allowed) {
        this.allowedOpenGuide = allowed;
    }

    /** Whether the page is shown uncovered: visible, with no guide laid over it. */
    public boolean isUnMask() {
        return isShown();
    }

    /** Moves the chart to the day picked, given as its offset (0 today, -1 the day before), as days. */
    public void setCurrentItem(int position) {
        if (dataType != 0) {
            changeType(0);
        }
        setCurrentPage(position);
    }

    private void changeType(int type) {
        dataType = type;
        currentItem = 0;
        if (record != null) {
            histogram.updateBarChartData(type, record.getDeviceId(), selectedPetIds);
        }
        if (onHistogramPageChange != null) {
            onHistogramPageChange.typeChange(type);
        }
    }

    /** Shows and asks the period at that offset; the chart's settling on the page it was moved to asks nothing again. */
    private void setCurrentPage(int position) {
        if (currentItem == position) {
            return;
        }
        currentItem = position;
        if (record != null) {
            histogram.setCurrentItem(position);
        }
        if (onHistogramPageChange != null) {
            onHistogramPageChange.pageChange(position);
        }
    }

    /** Shows the litter box's state. */
    public void setT3Record(T3Record record) {
        if (record == null || record.getState() == null) {
            return;
        }
        if (this.record == null) {
            histogram.updateBarChartData(dataType, record.getDeviceId(), selectedPetIds);
        }
        this.record = record;
        if (record.getLastOutTime() != null) {
            // a new adapter redraws both pages; the page shown is kept (even: last use, odd: litter)
            int page = centerPager.getAdapter() == null ? 1000 : centerPager.getCurrentItem();
            centerPager.setAdapter(new T3HomeCenterAdapter(getContext(), record));
            centerPager.setCurrentItem(page, false);
        }
        stateView.setText(String.format(Locale.getDefault(), "%d%%  %d  %d", record.getState().getSandPercent(),
                record.getState().getBox(), record.getState().getLiquid()));
        actionList.removeAllViews();
        for (MenuType type : actions(record)) {
            actionList.addView(entry(getContext(), type));
        }
    }

    /** Today's use against yesterday's. */
    public void setToiletCompareResult(ToiletCompareResult result) {
        if (result != null) {
            compareView.setText(String.format(Locale.getDefault(), "%d (%+d)   %ds (%+ds)", result.getCount(),
                    result.getCount() - result.getCompareCount(), result.getTime(), result.getTime() - result.getCompareTime()));
        }
    }

    /** The statistics of the page shown: times, total and average time. */
    public void setStatistic(T3StatisticResult result) {
        if (result != null) {
            statisticView.setText(String.format(Locale.getDefault(), "%s\n%d  %ds  %ds", result.getStatisticTime(),
                    result.getTimes(), result.getTotalTime(), result.getAvgTime()));
            if (record != null) {
                histogram.updateBarChartData(dataType, record.getDeviceId(), selectedPetIds);
            }
        }
    }

    /** The records of the selected day (data names the day). */
    public void setDeviceRecord(List<T3DeviceRecord> records, String data) {
        recordList.removeAllViews();
        if (records == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        for (T3DeviceRecord record : records) {
            TextView row = text(getContext());
            String who = record.getPetName() != null ? record.getPetName() : "";
            row.setText(format.format(new Date(record.getTimestamp() * 1000L)) + "  " + who);
            row.setOnClickListener(v -> {
                if (recordOnClickListener != null) {
                    recordOnClickListener.onClickRecord(record, data);
                }
            });
            row.setOnLongClickListener(v -> {
                if (recordOnClickListener != null) {
                    recordOnClickListener.onDelRecord(record, data);
                }
                return true;
            });
            recordList.addView(row);
        }
    }

    /** Shows the litter's related product, if there is one. */
    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        boolean show = relatedProductsInfor != null && relatedProductsInfor.getStandard() != null
                && relatedProductsInfor.getStandard().getT3() != null
                && relatedProductsInfor.getStandard().getT3().getCatLitter() != null;
        promoteView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            promoteView.setText(relatedProductsInfor.getStandard().getT3().getCatLitter().getTitle());
            promoteView.setOnClickListener(v -> {
                if (menuOnClickListener != null) {
                    menuOnClickListener.onBottomMenuClick(MenuType.CONSUMABLES_LITTER);
                }
            });
        }
    }

    /** Nudges the arrow that invites to swipe to the records. */
    public void startLeftArrowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, -20, 0, 0);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        arrowView.startAnimation(animation);
    }
}
