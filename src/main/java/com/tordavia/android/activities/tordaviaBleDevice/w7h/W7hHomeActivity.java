/*
 * Shows one W7h fountain's home screen and keeps it current while the screen is visible. initData
 * reads the device id, and an optional event id, from saved state or the launching intent, builds
 * the views, and hands the id to the injected presenter. The presenter then answers through the
 * View callbacks, which fill the state panel, today's counts, the event popup, the highlights and
 * both charts. onResume redraws from the record cached in W7hDataUtils and starts the live video;
 * onPause stops it. Taps open the settings, consumables, vlog and media screens, and most of them
 * do nothing until a record has been drawn.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.adapter.HorizontalLiveViewPagerAdapter;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.TodayBarChartView;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.TodayLineChartView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.TordaviaVideoPlayerView;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.component.DaggerW7hHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hHomeBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * @desc: W7h主页 — the camera's live picture, the fountain's state (online, water temperature,
 * heater fault), today's drinking (count, average time, the pets that drank), today's events and
 * the latest event with a video, the day's highlights, and the drinking and water temperature
 * charts; the entries to its settings, consumables and daily highlights.
 */
public class W7hHomeActivity extends BaseActivity<W7hHomePresenter> implements W7hHomeContract.View, View.OnClickListener,
        BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener, HorizontalLiveViewPagerAdapter.W7hOnClickListener {

    /**
     * Device type handed to the live pager, the highlight adapter and the settings and cleaning
     * guide screens.
     */
    private static final int DEVICE_TYPE = 29;

    /**
     * Created in initView by the data binding call, so every later use of binding depends on
     * initView having run first.
     */
    private ActivityW7hHomeBinding binding;
    private TextView toolbarTitle;
    private TordaviaVideoPlayerView videoPlayerView;
    /** The live picture and, a swipe away, the fountain's state page. */
    private HorizontalLiveViewPagerAdapter livePagerAdapter;
    private BaseTordaviaHighlightAdapter highlightAdapter;
    private TodayBarChartView drinkChart;
    private TodayLineChartView tempChart;
    private long deviceId;
    /** The event a notification was about; kept for the screen's re-creation. */
    private String eventId;
    private W7hRecord w7hRecord;
    /** Today's events that have a video, newest first. */
    private List<W7hEventInfo> videoEvents = new ArrayList<>();

    /**
     * The same extra key is written by onSaveInstanceState, so initData can read the id the same
     * way from either bundle.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, W7hHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Adds the event a notification was about; initData reads it back with the same key.
     */
    public static Intent newIntent(Context context, long deviceId, String eventId) {
        Intent intent = newIntent(context, deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this screen as the view and injects mPresenter, which
        // initData, onResume and onPause all call.
        DaggerW7hHomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout is set here through data binding, and 0 is returned in place of a layout id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_w7h_home);
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the intent so that a re-created screen keeps its device; a missing
        // id becomes 0 and a missing event id becomes null.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        deviceId = extras == null ? 0 : extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        eventId = extras == null ? null : extras.getString("com.tordavia.android.EXTRA_EVENT_ID");
        toolbarTitle = findViewById(R.id.toolbar_title);
        videoPlayerView = findViewById(R.id.video_player_view);
        // The live picture is the pager's first page.
        ((ViewGroup) videoPlayerView.getParent()).removeView(videoPlayerView);
        livePagerAdapter = new HorizontalLiveViewPagerAdapter(this, DEVICE_TYPE, videoPlayerView);
        livePagerAdapter.setW7hOnClickListener(this);
        binding.vpLivePanel.setAdapter(livePagerAdapter);
        // Every page change pushes the latest record to the adapter, which may still be null if
        // setupView has not yet run.
        binding.vpLivePanel.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The state page exists once the pager has built it.
                livePagerAdapter.refreshW7hState(w7hRecord);
            }
        });
        // The indicator gets as many dots as the adapter has pages and starts on the live page.
        binding.liveIndicator.setViewPager(binding.vpLivePanel, 0, livePagerAdapter.getCount());
        // These six views share onClick below, which tells them apart by id or by identity.
        for (View view : new View[]{findViewById(R.id.toolbar_back), findViewById(R.id.tv_setting), binding.rlDeviceState,
                binding.btnKnowMoreOne, binding.tvMoreVlog, binding.ivTodayEvent}) {
            view.setOnClickListener(this);
        }
        binding.rvHighlights.setLayoutManager(new LinearLayoutManager(this));
        highlightAdapter = new BaseTordaviaHighlightAdapter(this);
        highlightAdapter.setDeviceType(DEVICE_TYPE);
        highlightAdapter.setOnDailyHighlightItemClickListener(this);
        binding.rvHighlights.setAdapter(highlightAdapter);
        // Both charts are built in code and added to llDataStats in this order, drinking above
        // water temperature, each 160 dp high.
        drinkChart = new TodayBarChartView(this);
        tempChart = new TodayLineChartView(this);
        binding.llDataStats.addView(drinkChart, ViewGroup.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(this, 160));
        binding.llDataStats.addView(tempChart, ViewGroup.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(this, 160));
        binding.tvHighlights.setText(R.string.Highlights_of_the_day);
        // A pull asks the presenter to reload, and the spinner keeps turning until the presenter
        // calls refreshFinish.
        binding.srl.setOnRefreshListener(refreshLayout -> mPresenter.refreshData());
        // Gives the presenter the context and device id, which happens before onResume makes its
        // first getDeviceState call.
        mPresenter.initParams(this, deviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings screens store their changes in the record.
        W7hRecord record = W7hDataUtils.getInstance().getRecord(deviceId);
        // With no cached record nothing is drawn, no state is asked for and no video starts,
        // although onPause still calls stopLiveVideo.
        if (record != null) {
            setupView(record);
            mPresenter.getDeviceState();
            mPresenter.startLiveVideo(videoPlayerView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startLiveVideo in onResume, so the stream only runs while the screen is in
        // front.
        mPresenter.stopLiveVideo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putString("com.tordavia.android.EXTRA_EVENT_ID", eventId);
    }

    @Override
    public void setupView(W7hRecord record) {
        // A null record leaves both the screen and w7hRecord as they were.
        if (record == null) {
            return;
        }
        // Kept for the click guard in onClick, for the time zone used by the popup and the
        // drinking chart, and for the pager's page changes.
        w7hRecord = record;
        if (toolbarTitle != null) {
            toolbarTitle.setText(TextUtils.isEmpty(record.getName()) ? getString(R.string.W7h_name_default) : record.getName());
        }
        W7hRecord.State state = record.getState();
        // pim equal to 1 counts as online, and any other value as offline.
        boolean online = state.pim == 1;
        boolean heatFault = W7hUtils.getInstance().heatModuleFault(record);
        binding.deviceStateText.setText(online ? R.string.Pet_state_normal : R.string.Device_offline);
        // Offline takes priority over the heater fault, so the fault icon only appears while the
        // device is online.
        binding.ivDeviceStateIcon.setImageResource(!online ? R.drawable.w7h_device_state_offline_icon
                : heatFault ? R.drawable.w7h_device_state_has_erroe_icon : R.drawable.w7h_device_state_normal_icon);
        // Water temperature in the unit chosen for the W7h.
        float temp = state.heatRealTemp;
        boolean celsius = W7hDataUtils.getInstance().isTempUnitCelsius();
        binding.deviceWorkStateText.setVisibility(online ? View.VISIBLE : View.GONE);
        // One decimal place, for example a reading of 24.56 in Celsius shows as "24.6℃"; in
        // Fahrenheit the value is converted first.
        binding.deviceWorkStateText.setText(String.format(Locale.getDefault(), "%.1f%s",
                celsius ? temp : Aqh1Utils.CentigradeToFahrenheit(temp), celsius ? "℃" : "℉"));
        // The heating fault row shows only when the device is both online and faulted, and the
        // second error row is always hidden.
        binding.rlDeviceErrorOne.setVisibility(online && heatFault ? View.VISIBLE : View.GONE);
        binding.deviceErrorOneText.setText(R.string.Device_heating_tip_title);
        binding.rlDeviceErrorTwo.setVisibility(View.GONE);
        // The state page shows the water temperature while the home does.
        W7hUtils.getInstance().setHeatSwitch(online);
        livePagerAdapter.refreshW7hState(record);
    }

    @Override
    public void showTodayDrink(RefreshHomeData homeData) {
        // Only the first device of the home data is read; a null or empty answer shows 0 drinkings
        // and 0 seconds.
        HomeDeviceData.HomeDeviceDetail detail = homeData == null || homeData.getDevices() == null || homeData.getDevices().isEmpty()
                ? null : homeData.getDevices().get(0).getData();
        binding.tvTodayDrink.setText(String.valueOf(detail == null ? 0 : detail.getDrinkCount()));
        // The average is followed directly by the short seconds unit, for example 12 followed by
        // that unit string.
        binding.tvAvgDuration.setText((detail == null ? 0 : detail.getDrinkTimeAvg()) + getString(R.string.Unit_second_short));
    }

    @Override
    public void showEventList(W7hEventResInfo info) {
        // The count is the size of the list, and the pet name comes from its first entry, or the
        // "none today" text when the list is empty or the name is null.
        List<W7hEventInfo> events = info.getList();
        binding.tvTodayEvent.setText(events.size() + " " + getString(R.string.Unit_times));
        binding.tvPetName.setText(events.isEmpty() || events.get(0).getPetName() == null ? getString(R.string.Today_none_data)
                : events.get(0).getPetName());
    }

    @Override
    public void showVideoEventList(W7hEventResInfo info) {
        // Replaces the list that the today-event tap in onClick opens, and the popup is shown only
        // when the list has entries.
        videoEvents = info.getList();
        binding.rlPop.setVisibility(videoEvents.isEmpty() ? View.GONE : View.VISIBLE);
        if (!videoEvents.isEmpty()) {
            W7hEventInfo last = videoEvents.get(0);
            binding.tvPopPetName.setText(last.getPetName() == null ? "" : last.getPetName());
            // Timestamps arrive in seconds and are multiplied by 1000 for milliseconds, then shown
            // in the device's time zone, or the phone's before any record has been drawn.
            binding.tvPopTime.setText(T6Utils.getTimeStrByTimeStampAndTimeZone(last.getTimestamp() * 1000L,
                    w7hRecord == null ? TimeZone.getDefault() : w7hRecord.getActualTimeZone()));
        }
    }

    @Override
    public void refreshHighLight(HighLightRecordRsp highLightRecordRsp) {
        // A null response, or one without items, is treated as an empty list, which hides the
        // whole highlights section.
        List<HighlightRecord> items = highLightRecordRsp == null || highLightRecordRsp.getItems() == null
                ? new ArrayList<>() : highLightRecordRsp.getItems();
        highlightAdapter.setData(items);
        binding.llHighlights.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Drinkings per quarter hour of the day (the chart's 96 slots), and the pets that drank, in
     * the order they first drank. Each drinking counts 100000, the chart's full bar, so the
     * busiest quarter fills the chart and the others stand in proportion; -1 leaves a quarter
     * without drinkings bare.
     */
    @Override
    public void showDrinkGraph(List<W7hStatisticResInfo> list) {
        // 96 slots, that is 24 hours times 4 quarters, all starting at -1.
        List<Integer> perQuarter = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            perQuarter.add(-1);
        }
        Set<String> pets = new LinkedHashSet<>();
        // Uses the device's time zone so that quarters follow the fountain's local day, and falls
        // back to the phone's zone before a record exists.
        Calendar calendar = Calendar.getInstance(w7hRecord == null ? TimeZone.getDefault() : w7hRecord.getActualTimeZone());
        for (W7hStatisticResInfo info : list) {
            calendar.setTimeInMillis(info.getTimestamp() * 1000L);
            // For example, a drinking at 13:47 lands in slot 13 * 4 + 47 / 15 = 52 + 3 = 55.
            int quarter = calendar.get(Calendar.HOUR_OF_DAY) * 4 + calendar.get(Calendar.MINUTE) / 15;
            // The first drinking in a slot turns -1 into max(-1, 0) + 100000 = 100000, and a
            // second one makes it 200000.
            perQuarter.set(quarter, Math.max(perQuarter.get(quarter), 0) + 100000);
            if (!TextUtils.isEmpty(info.getPetName())) {
                pets.add(info.getPetName());
            }
        }
        drinkChart.setBarChartDataList(perQuarter);
        // A set keeps each name once, so "Mia, Leo" results even when Mia drank three times; with
        // no names the text is empty.
        binding.tvPetName2.setText(TextUtils.join(", ", pets));
    }

    @Override
    public void showTempStatistic(W7hStatisticInfo info) {
        List<Integer> temps = new ArrayList<>();
        for (Float temp : info.getTemps()) {
            // Each reading is rounded to a whole degree, for example 24.5 becomes 25, and a null
            // reading is plotted as 0.
            temps.add(temp == null ? 0 : Math.round(temp));
        }
        tempChart.setBarChartDataList(temps);
    }

    @Override
    public void refreshFinish() {
        // Ends the pull-to-refresh spinner started by the listener in initData.
        binding.srl.finishRefresh();
    }

    @Override
    public void onFirstRemoteVideoFrame() {
        // The loading view stays on the player until the first remote frame has arrived.
        videoPlayerView.hideLoadingView();
    }

    @Override
    public void onClick(View v) {
        // Back works at all times, but every other tap is ignored until setupView has stored a
        // record.
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (w7hRecord == null) {
            return;
        } else if (id == R.id.tv_setting) {
            launchActivity(W7hSettingActivity.newIntent(this, deviceId, DEVICE_TYPE));
        } else if (v == binding.rlDeviceState) {
            // 1: the clean water tank.
            launchActivity(W7hConsumablesActivity.newIntent(this, deviceId, 1));
        } else if (v == binding.btnKnowMoreOne) {
            launchActivity(W7hCleaningInstructionActivity.newIntent(this, deviceId, DEVICE_TYPE));
        } else if (v == binding.tvMoreVlog) {
            launchActivity(W7hVlogActivity.newIntent(this, deviceId, 0));
        } else if (v == binding.ivTodayEvent && !videoEvents.isEmpty()) {
            // The videos of today's events, newest first, opening at the newest.
            List<String> videos = new ArrayList<>();
            for (W7hEventInfo event : videoEvents) {
                videos.add(event.getMediaApi());
            }
            // The video addresses are passed as a JSON array string in the same newest-first order
            // as videoEvents.
            launchActivity(MediaDisplayActivity.getDeviceHomeJumpIntent(this, JSON.toJSONString(videos), 0, 1));
        }
    }

    @Override
    public void onFilterClick() {
        // 3: the antibacterial module.
        launchActivity(W7hConsumablesActivity.newIntent(this, deviceId, 3));
    }

    @Override
    public void onCleanBoxClick() {
        // Opens the same clean water tank screen as tapping the device state row.
        launchActivity(W7hConsumablesActivity.newIntent(this, deviceId, 1));
    }

    @Override
    public void onDirtyBoxClick() {
        // 2: the waste water tank, numbered like the other consumable screens.
        launchActivity(W7hConsumablesActivity.newIntent(this, deviceId, 2));
    }

    @Override
    public void onTemperatureClick() {
        // The water temperature has no screen of its own: its chart is on this home.
    }

    @Override
    public void onPlayBtnClick(HighlightRecord record) {
        // Opens the tapped highlight in the media display, together with this device's id and
        // type.
        launchActivity(MediaDisplayActivity.newIntent(this, record, 3, deviceId, DEVICE_TYPE));
    }

    @Override
    public void onEmptyClick() {
    }

    @Override
    public void onMarkVlogClick(HighlightRecord record) {
        // Opens the same vlog list as the "more" link; the tapped record is not passed on.
        launchActivity(W7hVlogActivity.newIntent(this, deviceId, 0));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Messages from the presenter are shown as a short toast.
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
