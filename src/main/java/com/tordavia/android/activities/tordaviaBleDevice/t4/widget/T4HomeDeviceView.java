package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4HomeHistoryRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4HistroyRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.model.RemindDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The content of a T4 litter box's home page: its state and warnings, the actions that fit the
 * current work (clean up, pause, maintenance, ...), today's use compared with yesterday, the
 * statistics of the selected period (day 0, week 1, month 2; offset 0 is the current period, -1 the
 * one before), the day's records, the consumables and the next litter change. Taps go to the
 * MenuOnClickListener and RecordOnClickListener, page and type changes to the OnHistogramPageChange.
 */
public class T4HomeDeviceView extends LinearLayout {

    /** The actions and entries of the page. */
    public enum MenuType {
        CLEAN_UP, DEODORANT, PAUSE_CLEAN, TERMINATE_CLEAN, CONTINUE_CLEAN, RESUME_RUN, ON_OFF, LIGHT, RESET,
        SOFT_MODE, SMART_SETTING, MAINTENANCE_MODE, MAINTENANCE_MODE_INTRODUCE, PAUSE_MAINTENANCE,
        TERMINATE_MAINTENANCE, CONTINUE_MAINTENANCE, CONSUMABLES_LITTER, CONSUMABLES_BOX, CONSUMABLES_LIQUID,
        CONSUMABLES_DEODORIZATION_BLOCK, LIQUID_RESET, EMPTY_CAT_LITTER, UNDERWEIGHT, WARN_LIST, BOX_ERROR,
        NO_ASSOCIATED_K3, BIND_K3, NEXT_ADD_REMIND, DATE_PICKER, UNUSED_DIALOG, UNUSED_DIALOG_2
    }

    public interface MenuOnClickListener {

        void onBottomMenuClick(MenuType type);
    }

    public interface RecordOnClickListener {

        void onClickRecord(T4DeviceRecord record, String location);

        void onDelRecord(T4DeviceRecord record, String location);

        void onUnknownPetClick(String timeout, String currentWeight, String deviceId, double weight);
    }

    /** Told when the statistics show another page (period offset) or another kind of period. */
    public interface OnHistogramPageChange {

        void pageChange(int offset);

        void typeChange(int type);
    }

    /** Told when the device reported back after an action that shows a loading state. */
    public interface OnLoadingDismiss {

        void dismiss(MenuType type);
    }

    /** Entries shown whatever the device is doing. */
    private static final MenuType[] ENTRIES = {MenuType.SMART_SETTING, MenuType.CONSUMABLES_LITTER,
            MenuType.CONSUMABLES_BOX, MenuType.CONSUMABLES_LIQUID, MenuType.CONSUMABLES_DEODORIZATION_BLOCK,
            MenuType.LIQUID_RESET, MenuType.EMPTY_CAT_LITTER, MenuType.UNDERWEIGHT, MenuType.WARN_LIST,
            MenuType.MAINTENANCE_MODE_INTRODUCE, MenuType.DATE_PICKER};

    private final TextView stateView;
    private final TextView arrowView;
    private final TextView warnView;
    private final TextView guideView;
    private final LinearLayout actionList;
    private final TextView compareView;
    private final TextView statisticView;
    private final TextView calibrationView;
    private final TextView remindView;
    private final TextView promoteView;
    private T4HomeHistoryRecordAdapter recordAdapter;
    private String location;
    private MenuOnClickListener menuOnClickListener;
    private RecordOnClickListener recordOnClickListener;
    private OnHistogramPageChange onHistogramPageChange;
    private OnLoadingDismiss onLoadingDismiss;
    private T4Record record;
    private MenuType pendingType;
    private int dataType;
    /** The pets the chart shows: all of them (ALL_PET) until the user picks pets. */
    private final List<String> selectedPetIds = new ArrayList<>(Collections.singletonList("ALL_PET"));
    private final T4Histogram histogram;
    private int offset;
    private String url;

    public T4HomeDeviceView(Context context) {
        this(context, null);
    }

    public T4HomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateView = text(context);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView);
        arrowView = text(context);
        arrowView.setText("‹");
        addView(arrowView);
        warnView = text(context);
        warnView.setVisibility(GONE);
        addView(warnView);
        guideView = text(context);
        guideView.setVisibility(GONE);
        guideView.setOnClickListener(v -> {
            guideView.setVisibility(GONE);
            click(MenuType.MAINTENANCE_MODE_INTRODUCE);
        });
        addView(guideView);
        actionList = new LinearLayout(context);
        actionList.setOrientation(VERTICAL);
        addView(actionList);
        compareView = text(context);
        addView(compareView);
        LinearLayout types = new LinearLayout(context);
        String[] typeNames = {"D", "W", "M"};
        for (int i = 0; i < typeNames.length; i++) {
            final int type = i;
            TextView tab = text(context);
            tab.setText(typeNames[i]);
            tab.setOnClickListener(v -> changeType(type));
            types.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(types);
        LinearLayout pages = new LinearLayout(context);
        TextView previous = text(context);
        previous.setText("‹");
        previous.setOnClickListener(v -> changePage(offset - 1));
        statisticView = text(context);
        statisticView.setGravity(Gravity.CENTER);
        TextView next = text(context);
        next.setText("›");
        next.setOnClickListener(v -> changePage(Math.min(0, offset + 1)));
        pages.addView(previous);
        pages.addView(statisticView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pages.addView(next);
        addView(pages);
        // The chart of the periods (T4Histogram, which takes the device id from the IK3Context
        // activity); a swipe to another period pages the statistics.
        histogram = new T4Histogram(context);
        histogram.setChartOnClickListener(new T4BarChartView.ChartOnClickListener() {
            @Override
            public void onChartClick(int index, int centerX, int y) {
            }

            @Override
            public void clearSelection() {
            }
        });
        histogram.setOnPageChanged(this::changePage);
        addView(histogram, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (230 * getResources().getDisplayMetrics().density)));
        calibrationView = text(context);
        calibrationView.setVisibility(GONE);
        calibrationView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        addView(calibrationView);
        remindView = text(context);
        remindView.setOnClickListener(v -> click(MenuType.NEXT_ADD_REMIND));
        addView(remindView);
        for (MenuType type : ENTRIES) {
            addView(entry(context, type));
        }
        promoteView = text(context);
        promoteView.setVisibility(GONE);
        addView(promoteView);
        // The day's records, each described by its event (T4HomeHistoryRecordAdapter), with their delete.
        recordAdapter = new T4HomeHistoryRecordAdapter(context, new T4HomeHistoryRecordAdapter.OnClickListener() {
            @Override
            public void onViewClick(T4HistroyRecord historyRecord, int position) {
                clickRecord(recordAdapter.getDataList().get(position));
            }

            @Override
            public void onDelClick(T4HistroyRecord historyRecord, int position) {
                if (recordOnClickListener != null) {
                    recordOnClickListener.onDelRecord(recordAdapter.getDataList().get(position), location);
                }
            }
        }) {
            @Override
            public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (position < items.size()) {
                    holder.itemView.setOnClickListener(v -> listener.onViewClick(items.get(position), position));
                }
            }
        };
        RecyclerView recordView = new RecyclerView(context);
        recordView.setLayoutManager(new LinearLayoutManager(context));
        recordView.setNestedScrollingEnabled(false);
        recordView.setAdapter(recordAdapter);
        addView(recordView);
    }

    private TextView text(Context context) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private TextView entry(Context context, MenuType type) {
        TextView view = text(context);
        String name = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        view.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1) + "  >");
        view.setOnClickListener(v -> click(type));
        return view;
    }

    private void click(MenuType type) {
        // These actions show a loading state until the device reports back (see setT4Record).
        if (type == MenuType.LIGHT || type == MenuType.RESET || type == MenuType.DEODORANT
                || type == MenuType.LIQUID_RESET) {
            pendingType = type;
        }
        if (menuOnClickListener != null) {
            menuOnClickListener.onBottomMenuClick(type);
        }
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

    public void setOnLoadingDismiss(OnLoadingDismiss onLoadingDismiss) {
        this.onLoadingDismiss = onLoadingDismiss;
    }

    /** Whether the page is shown uncovered: visible, with no guide laid over it. */
    public boolean isUnMask() {
        return isShown() && guideView.getVisibility() != VISIBLE;
    }

    /** Lays the maintenance mode guide over the actions until it is tapped. */
    public void showMaintenanceGuide() {
        guideView.setText(name(MenuType.MAINTENANCE_MODE) + "  ?");
        guideView.setVisibility(VISIBLE);
    }

    /** Hides the actions (the menu is kept collapsed between visits). */
    public void collapseMenuView() {
        actionList.setVisibility(GONE);
        arrowView.setText("›");
        arrowView.setOnClickListener(v -> {
            boolean collapsed = actionList.getVisibility() != VISIBLE;
            actionList.setVisibility(collapsed ? VISIBLE : GONE);
            arrowView.setText(collapsed ? "‹" : "›");
        });
    }

    /** The page explaining the litter calibration. */
    public void setUrl(String url) {
        this.url = url;
        calibrationView.setText(url);
        calibrationView.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
    }

    /** Shows the statistics page of the given day offset (0 today), switching to days if needed. */
    public void setCurrentItem(int offset) {
        if (dataType != 0) {
            changeType(0);
        }
        changePage(offset);
    }

    private void changeType(int type) {
        dataType = type;
        offset = 0;
        if (record != null) {
            histogram.updateBarChartData(type, selectedPetIds);
        }
        if (onHistogramPageChange != null) {
            onHistogramPageChange.typeChange(type);
        }
    }

    private void changePage(int offset) {
        if (this.offset == offset) {
            return;
        }
        this.offset = offset;
        if (record != null) {
            histogram.setCurrentItem(offset);
        }
        if (onHistogramPageChange != null) {
            onHistogramPageChange.pageChange(offset);
        }
    }

    /** Shows the litter box's state and the actions that fit its current work. */
    public void setT4Record(T4Record record) {
        if (record == null || record.getState() == null) {
            return;
        }
        if (this.record == null) {
            // the chart's pages need the activity's device id, known once the record is there
            histogram.updateBarChartData(dataType, selectedPetIds);
        }
        this.record = record;
        // a shared device's records offer no delete (the adapter keeps their swipe off)
        recordAdapter.isShared = record.getDeviceShared() != null;
        T4DeviceState state = record.getState();
        stateView.setText(String.format(Locale.getDefault(), "%s\n%d%%  %d  %d", record.getName() == null ? "" : record.getName(),
                state.getSandPercent(), state.getBox(), state.getLiquid()));
        List<String> warns = new ArrayList<>();
        if (state.isBoxFull()) {
            warns.add(name(MenuType.BOX_ERROR));
        }
        if (state.isSandLack()) {
            warns.add(name(MenuType.CONSUMABLES_LITTER));
        }
        if (state.isLiquidLack()) {
            warns.add(name(MenuType.CONSUMABLES_LIQUID));
        }
        if (!TextUtils.isEmpty(state.getErrorMsg())) {
            warns.add(state.getErrorMsg());
        }
        warnView.setText(TextUtils.join("\n", warns));
        warnView.setVisibility(warns.isEmpty() ? GONE : VISIBLE);
        warnView.setOnClickListener(v -> click(state.isBoxFull() ? MenuType.BOX_ERROR : MenuType.WARN_LIST));
        actionList.removeAllViews();
        for (MenuType type : actions(record)) {
            actionList.addView(entry(getContext(), type));
        }
        if (pendingType != null && onLoadingDismiss != null) {
            onLoadingDismiss.dismiss(pendingType);
        }
        pendingType = null;
    }

    /**
     * Work mode 9 is maintenance, any other mode a cleaning; the process in tens gives the phase:
     * 1 running, 2 paused, 3 finishing, 4 paused while finishing.
     */
    private List<MenuType> actions(T4Record record) {
        List<MenuType> list = new ArrayList<>();
        T4DeviceState state = record.getState();
        WorkState work = state.getWorkState();
        if (state.getPower() == 0) {
            list.add(MenuType.ON_OFF);
            return list;
        }
        if (work == null) {
            list.add(MenuType.CLEAN_UP);
            list.add(record.getK3Id() != 0 ? MenuType.DEODORANT : MenuType.NO_ASSOCIATED_K3);
            if (record.getK3Id() == 0) {
                list.add(MenuType.BIND_K3);
            }
            list.add(MenuType.MAINTENANCE_MODE);
            list.add(MenuType.LIGHT);
            list.add(MenuType.SOFT_MODE);
            list.add(MenuType.RESET);
            list.add(MenuType.ON_OFF);
            if (record.getPetOutTips() != null && !record.getPetOutTips().isEmpty()) {
                list.add(record.getPetOutTip() == 0 ? MenuType.UNUSED_DIALOG : MenuType.UNUSED_DIALOG_2);
            }
            return list;
        }
        boolean maintenance = work.getWorkMode() == 9;
        switch (work.getWorkProcess() / 10) {
            case 1:
                list.add(maintenance ? MenuType.PAUSE_MAINTENANCE : MenuType.PAUSE_CLEAN);
                list.add(maintenance ? MenuType.TERMINATE_MAINTENANCE : MenuType.TERMINATE_CLEAN);
                break;
            case 2:
                list.add(maintenance ? MenuType.CONTINUE_MAINTENANCE : MenuType.CONTINUE_CLEAN);
                list.add(maintenance ? MenuType.TERMINATE_MAINTENANCE : MenuType.TERMINATE_CLEAN);
                break;
            case 4:
                list.add(MenuType.RESUME_RUN);
                break;
            default:
                break;
        }
        return list;
    }

    private String name(MenuType type) {
        String name = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Today's use against yesterday's. */
    public void setToiletCompareResult(ToiletCompareResult result) {
        if (result != null) {
            compareView.setText(String.format(Locale.getDefault(), "%d (%+d)   %ds (%+ds)", result.getCount(),
                    result.getCount() - result.getCompareCount(), result.getTime(), result.getTime() - result.getCompareTime()));
        }
    }

    /** The statistics of the page shown: times, total and average time. */
    public void setStatistic(T4StatisticResult result) {
        if (result != null) {
            statisticView.setText(String.format(Locale.getDefault(), "%s\n%d  %ds  %ds", result.getStatisticTime(),
                    result.getTimes(), result.getTotalTime(), result.getAvgTime()));
            if (record != null) {
                histogram.updateBarChartData(dataType, selectedPetIds);
            }
        }
    }

    /** When the litter should be changed next, from the litter change reminder. */
    public void refreshAddLitterTime(RemindDetail remindDetail) {
        remindView.setText(name(MenuType.NEXT_ADD_REMIND) + (remindDetail == null || remindDetail.getTime() == null
                ? "" : "  " + remindDetail.getTime()));
    }

    /**
     * The records of the selected day (location names it). A visit of a pet the device did not
     * recognise (event 10 without pet) asks which pet it was.
     */
    public void setDeviceRecord(List<T4DeviceRecord> records, String location) {
        this.location = location;
        recordAdapter.setData(records == null ? new ArrayList<>() : records, record == null ? 8 : record.getTimezone(),
                record == null ? TimeZone.getDefault() : record.getActualTimeZone(), "");
    }

    /** A record's row was tapped: an unknown pet's visit asks which pet it was. */
    private void clickRecord(T4DeviceRecord deviceRecord) {
        if (recordOnClickListener == null) {
            return;
        }
        T4DeviceRecord.ContentBean content = deviceRecord.getContent();
        if (deviceRecord.getEventType() == 10 && TextUtils.isEmpty(deviceRecord.getPetId())
                && content != null && content.getPetWeight() != null && record != null) {
            recordOnClickListener.onUnknownPetClick(String.valueOf(content.getTimeOut()),
                    String.valueOf(content.getPetWeight()), String.valueOf(record.getDeviceId()),
                    content.getPetWeight() / 1000d);
        } else {
            recordOnClickListener.onClickRecord(deviceRecord, location);
        }
    }

    /** Shows the litter's related product, if there is one. */
    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        boolean show = relatedProductsInfor != null && relatedProductsInfor.getStandard() != null
                && relatedProductsInfor.getStandard().getT4() != null
                && relatedProductsInfor.getStandard().getT4().getCatLitter() != null;
        promoteView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            promoteView.setText(relatedProductsInfor.getStandard().getT4().getCatLitter().getTitle());
            promoteView.setOnClickListener(v -> click(MenuType.CONSUMABLES_LITTER));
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
