package com.tordavia.android.activities.tordaviaBleDevice.k3.widget;

import android.app.AlertDialog;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.adapter.K3DeodorantRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DeodorantRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The content of a K3 deodorizer's home page: two status lines (connection, warnings), battery and
 * liquid, the deodorizing statistics of the week, the day's deodorizing records, the actions
 * (light, deodorize, timed deodorizing, bind a T4, reset) and a promotion. Taps go to the
 * MenuOnClickListener.
 */
public class K3HomeDeviceView extends LinearLayout {

    /** The actions of the page. */
    public enum MenuType {
        IMMEDIATE_CONTROL_LIGHT, IMMEDIATE_CONTROL_DEODORIZA, REGULAR_DEODORIZA, WRAN_TIP, BIND_T4, RESET
    }

    public interface MenuOnClickListener {

        void onBottomMenuClick(MenuType type);
    }

    private final TextView[] warnViews = new TextView[2];
    private final TextView arrowView;
    private final TextView stateView;
    private final K3NewHistogram histogram;
    private final K3DeodorantRecordAdapter recordAdapter;
    private final TextView promoteView;
    private MenuOnClickListener menuOnClickListener;
    private FamilyInfor familyInfor;
    private K3Record record;

    public K3HomeDeviceView(Context context) {
        this(context, null);
    }

    public K3HomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < warnViews.length; i++) {
            warnViews[i] = text(context);
            warnViews[i].setVisibility(GONE);
            addView(warnViews[i]);
        }
        // The second line carries the filter warning; a tap on it goes to WRAN_TIP.
        warnViews[1].setOnClickListener(v -> click(MenuType.WRAN_TIP));
        stateView = text(context);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView);
        arrowView = text(context);
        arrowView.setText("︿");
        arrowView.setGravity(Gravity.CENTER);
        addView(arrowView);
        for (MenuType type : MenuType.values()) {
            if (type == MenuType.WRAN_TIP) {
                continue;
            }
            TextView action = text(context);
            String name = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
            action.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1) + "  >");
            action.setOnClickListener(v -> click(type));
            addView(action);
        }
        // The weeks' deodorizing per day, paged back week by week; a page or a day picked posts a
        // K3StatisticEvent (the device id comes from the IK3Context activity).
        histogram = new K3NewHistogram(context);
        addView(histogram, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (230 * getResources().getDisplayMetrics().density)));
        recordAdapter = new K3DeodorantRecordAdapter(context);
        RecyclerView recordView = new RecyclerView(context);
        recordView.setLayoutManager(new LinearLayoutManager(context));
        recordView.setNestedScrollingEnabled(false);
        recordView.setAdapter(recordAdapter);
        addView(recordView);
        promoteView = text(context);
        promoteView.setVisibility(GONE);
        addView(promoteView);
    }

    private TextView text(Context context) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private void click(MenuType type) {
        if (menuOnClickListener != null) {
            menuOnClickListener.onBottomMenuClick(type);
        }
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    /** The family shown, used to know whether a T4 could be bound. */
    public void setFamilyInfor(FamilyInfor familyInfor) {
        this.familyInfor = familyInfor;
    }

    /** Shows the K3's battery, liquid and light state. */
    public void refreshView(K3Record record) {
        if (record == null) {
            return;
        }
        this.record = record;
        stateView.setText(String.format(Locale.getDefault(), "%d%%   %d%%   %s", record.getBattery(), record.getLiquid(),
                record.getLighting() == 1 ? "☀" : ""));
    }

    /**
     * Status line index 0 (connection) or 1 (warning); an empty text hides the line.
     */
    public void refreshTvWarnText(int index, String text, int colorRes) {
        if (index < 0 || index >= warnViews.length) {
            return;
        }
        warnViews[index].setText(text);
        warnViews[index].setTextColor(CommonUtils.getColorById(colorRes));
        warnViews[index].setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The week's deodorizing count per day (the pages read the stored statistics). */
    public void refreshBarChart(List<K3BarChartData> barChartDataList) {
        histogram.updateBarChartData(barChartDataList);
    }

    /** The deodorizing and light runs of the selected day: time, icon and how each was started. */
    public void refreshDeodorantRecord(List<K3DeodorantRecord> deodorantRecords) {
        recordAdapter.setData(deodorantRecords == null ? new ArrayList<>() : deodorantRecords, record == null ? 8 : record.getTimezone());
    }

    /** Shows the first promotion, opening its link on a tap. */
    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        List<PromoteData> promote = relatedProductsInfor.getPromote();
        boolean show = promote != null && !promote.isEmpty() && !TextUtils.isEmpty(promote.get(0).getShareUrl());
        promoteView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            PromoteData data = promote.get(0);
            promoteView.setText(TextUtils.isEmpty(data.getStickerCopy()) ? data.getShareUrl() : data.getStickerCopy());
            promoteView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getShareUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            });
        }
    }

    /**
     * Offers to bind a T4 when the server asks for it (showBindT4Dialog), this K3 has none yet and
     * the family has a T4.
     */
    public void showBindT4Window() {
        if (record == null || record.getShowBindT4Dialog() != 1 || record.getRelateT4() == 1
                || T4Utils.getT4NumbersInFamily(getContext(), familyInfor) <= 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(name(MenuType.BIND_T4))
                .setPositiveButton(R.string.Confirm, (dialog, which) -> click(MenuType.BIND_T4))
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    private String name(MenuType type) {
        String name = type.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Nudges the arrow that invites to swipe up to the statistics. */
    public void startUpArrowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -20);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        arrowView.startAnimation(animation);
    }
}
