/*
 * Fills in the hooks of its base home activity (initParams, askOnOpen, initViews, setupOwnViews
 * and the data requests), and each hook hands off to the injected T5HomePresenter with this page's
 * deviceId. Taps on the cleaning, maintenance and bottom controls go straight to presenter calls.
 * The presenter answers through the contract methods, which redraw the live view, the
 * timed-cleaning list or the state text. Live video follows the lifecycle: onResume gives the
 * player view to the presenter and reapplies the last record, onPause stops the stream, and an
 * expired token restarts it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T5RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT5HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyBottomView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T5LiveVideoView;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: T5主页 — live view of the camera, today's toilet records and counts, device state and
 * the entries to the T5's own screens (which the T5 shares with the T6, as it shares T6Record).
 * What it shows as the T6 home does is in T6BaseHomeActivity; here are its live view, its
 * controls, its timed cleanings and maintenance, and the calls to its presenter.
 */
public class T5HomeActivity extends T6BaseHomeActivity<T5HomePresenter> implements T5HomeContract.View {

    /**
     * Found in initViews; its player view is what the presenter draws live video into on resume,
     * play, retry and token renewal.
     */
    T5LiveVideoView liveVideoView;
    RecyclerView rcvRegularClean;
    /**
     * The maintenance panel, shown by setupOwnViews only while the device works in maintenance
     * mode.
     */
    View rlMaintenance;

    public T5HomeActivity() {
        super("T5", 21);
    }

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        // The device id and type travel as extras under these keys; the event variant below builds
        // on this method, so both intents carry the same two.
        Intent intent = new Intent(context, T5HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Opened from a message: the event's video is opened once the page is up.
     */
    public static Intent newIntent(Context context, long deviceId, String eventId, int deviceType) {
        // Reuses the plain factory so the event intent carries the same device extras, then adds
        // only the event id.
        Intent intent = newIntent(context, deviceId, deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger builds the component from the app component and this view, then injects this
        // activity; every mPresenter call below depends on this having run.
        DaggerT5HomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout must hold every id looked up in initViews, since those views are used without
        // null checks.
        return R.layout.activity_t5_home;
    }

    @Override
    void initParams() {
        mPresenter.initParams(deviceId, deviceType);
    }

    @Override
    void askOnOpen(boolean widgetClean) {
        // Asks for the banners and for the timed-cleaning settings; the latter comes back in
        // getFixTimeSettingSuccess.
        mPresenter.bsBannerList();
        mPresenter.getFixTimeSetting();
        // A message that named an event opens its video.
        mPresenter.getEventMediaInfo(deviceId, eventId);
        // A widget clean starts a cleaning at once, the same call a tap on ll_clean makes in
        // onClick.
        if (widgetClean) {
            mPresenter.cleanup(deviceId);
        }
    }

    @Override
    void initViews() {
        // The base views come first; bottomView and the pause, continue and end buttons used later
        // belong to the base.
        super.initViews();
        liveVideoView = findViewById(R.id.video_view);
        rcvRegularClean = findViewById(R.id.rcv_regular_clean);
        rcvRegularClean.setLayoutManager(new LinearLayoutManager(this));
        rlMaintenance = findViewById(R.id.rl_maintenance_mode_bottom);
        // The four maintenance controls share this activity as their listener, and onClick tells
        // them apart by id.
        for (View view : new View[]{findViewById(R.id.tv_start_maintenance),
                findViewById(R.id.btn_maintenance_mode_pause_clean), findViewById(R.id.btn_maintenance_mode_continue_to_run),
                findViewById(R.id.btn_maintenance_mode_terminate_clean)}) {
            view.setOnClickListener(this);
        }
        // Both set-ups use views found just above, so they must stay after the lookups.
        initBottomView();
        initLiveVideoView();
    }

    /**
     * The live view's panels: turning the toilet or the camera on (for good, or for five minutes
     * outside its working time), the preview's play and a retry after a time-out.
     */
    private void initLiveVideoView() {
        liveVideoView.setT6LiveVideoViewListener(new T5LiveVideoView.T6LiveVideoViewStateListener() {
            @Override
            public void turnOnCamera() {
                mPresenter.turnOnCamera();
            }

            @Override
            public void turnOnCamera5Minutes() {
                mPresenter.temporaryOpenCamera();
            }

            @Override
            public void openDevice() {
                mPresenter.turnOnOrOffDevice(true);
            }

            @Override
            public void startLiveVideo() {
                // Play and retry both call startLiveVideo on the same player view; normalLive goes
                // through firstConnectRtc instead.
                mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void normalLive() {
                mPresenter.firstConnectRtc(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void liveRetry() {
                mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void stopLiveVideo() {
                mPresenter.stopLiveVideo();
            }

            @Override
            public void liveViewOnClick() {
                // Tapping the preview opens the full-screen live page of the same device and type.
                launchActivity(T6LiveFullscreenActivity.newIntent(T5HomeActivity.this, deviceId, deviceType));
            }
        });
    }

    /**
     * The device controls under the live view: dump the litter, deodorize and talk.
     */
    private void initBottomView() {
        int gray = getResources().getColor(R.color.t4_text_gray);
        // The images, colors and names are given in one order: index 0 dump, 1 deodorize, 2 talk,
        // the same positions onBottomItemClick tests.
        bottomView.initUiData(new MyBottomView.Build()
                .images(new int[]{R.drawable.icon_t6_dump, R.drawable.control_deodorization_blue_icon, R.drawable.icon_t6_talk})
                .colors(new int[]{gray, gray, gray})
                .names(new String[]{getString(R.string.Dumping_cat_litter), getString(R.string.Deodorize), getString(R.string.Talk)})
                .listener(new MyBottomView.BottomViewClickListener() {
                    @Override
                    public void onBottomItemClick(int position, String src) {
                        // A tap on position 2, Talk, does nothing here; Talk works only through
                        // the press and release callbacks below.
                        if (position == 0) {
                            mPresenter.T5Dump();
                        } else if (position == 1) {
                            mPresenter.beginDeodorant(deviceId);
                        }
                    }

                    @Override
                    public void onTalkActionDown(int position) {
                        // Talk held: the voice goes to the device until it is let go.
                        mPresenter.startRecordAudioDown();
                    }

                    @Override
                    public void onTalkActionUp(int position) {
                        // Letting go ends the recording that startRecordAudioDown began.
                        mPresenter.startRecordAudioUp();
                    }
                }).build());
        // The items start masked; all of them take taps.
        bottomView.setAllUnClick(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hands the player view to the presenter again, since onPause stops the
        // stream.
        mPresenter.onResume(liveVideoView.getVideoPlayerView());
        // The live view starts the live picture only in the state that allows it (online, on, camera on).
        if (t6Record != null) {
            liveVideoView.setT5Record(t6Record);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the live stream every time the page is paused.
        mPresenter.stopLiveVideo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each cleaning and maintenance control maps to one presenter call with deviceId; any
        // other id falls back to the base's onClick.
        if (id == R.id.ll_clean) {
            mPresenter.cleanup(deviceId);
        } else if (id == R.id.btn_pause) {
            mPresenter.pauseClean(deviceId);
        } else if (id == R.id.btn_continue) {
            mPresenter.continueToClean(deviceId);
        } else if (id == R.id.tv_end) {
            mPresenter.terminateClean(deviceId);
        } else if (id == R.id.tv_resume_run) {
            mPresenter.resumeRun(deviceId);
        } else if (id == R.id.tv_start_maintenance) {
            // Starting maintenance asks for confirmation first; only the Confirm action calls
            // startMaintenance.
            showStepWindow(getString(R.string.Maintenance_mode_confirm_words), getString(R.string.Confirm),
                    () -> mPresenter.startMaintenance(deviceId), -1);
        } else if (id == R.id.btn_maintenance_mode_pause_clean) {
            mPresenter.stopMaintenance(deviceId);
        } else if (id == R.id.btn_maintenance_mode_continue_to_run) {
            mPresenter.reEndMaintenance(deviceId);
        } else if (id == R.id.btn_maintenance_mode_terminate_clean) {
            mPresenter.endMaintenance(deviceId);
        } else {
            super.onClick(v);
        }
    }

    @Override
    void setupOwnViews(T6Record record) {
        // The live view gets every new record, in maintenance or not.
        liveVideoView.setT5Record(record);
        // maintenance (work mode 9) has its own pause, continue and end
        boolean maintenance = record.getState().getWorkState() != null && record.getState().getWorkState().getWorkMode() == 9;
        // Example: work mode 9 shows the maintenance panel and hides btnPause, btnContinue and
        // btnEnd; any other mode, or no work state, hides the panel and leaves those three buttons
        // as the base set them.
        rlMaintenance.setVisibility(maintenance ? View.VISIBLE : View.GONE);
        if (maintenance) {
            btnPause.setVisibility(View.GONE);
            btnContinue.setVisibility(View.GONE);
            btnEnd.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCalendarData(long timeMillis) {
        mPresenter.getCalendarData(timeMillis);
    }

    @Override
    public void getDataPicker(int move) {
        mPresenter.getDataPicker(move);
    }

    @Override
    public void getDay(long timeMillis) {
        // A picked day asks for its statistics, with 0 as the second argument, and for its record
        // count.
        mPresenter.getStatistic(timeMillis, 0);
        mPresenter.getListNum(timeMillis);
    }

    @Override
    void checkInitWindow(int step) {
        mPresenter.checkInitWindow(step);
    }

    @Override
    List<DeviceError> calcDeviceError() {
        return mPresenter.calcDeviceError();
    }

    @Override
    void getFreePackage(long deviceId, String model) {
        mPresenter.getFreePackage(deviceId, model);
    }

    @Override
    void updateSetting(String key, int value) {
        mPresenter.updateSetting(key, value);
    }

    @Override
    void enableKittenProtection() {
        mPresenter.enableKittenProtection();
    }

    @Override
    void updateKittenTipsTime() {
        mPresenter.updateKittenTipsTime();
    }

    @Override
    public void loadVideoTimeout() {
        // The presenter reports a load time-out here, and the live view switches to its time-out
        // state.
        liveVideoView.refreshTimeoutState();
    }

    @Override
    public void resetVideoTimeoutView() {
        liveVideoView.resetTimeoutView();
    }

    @Override
    public void onFirstRemoteVideoFrame() {
        // A first frame means the stream loaded, so the presenter's load time-out watch is
        // cancelled.
        mPresenter.cancelVideoLoadTimeoutMonitoring();
    }

    @Override
    public void rtcTokenExpired() {
        // Renewing is a full stop, then a fresh start on the same player view.
        mPresenter.stopLiveVideo();
        mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
    }

    @Override
    public void getFixTimeSettingSuccess(List<TimingResult> timingResultList) {
        // The timed cleanings (type 0) set on the device; a row opens their settings.
        T5RegularCleanAdapter adapter = new T5RegularCleanAdapter(this, deviceId, t6Record != null && t6Record.getSettings().getFixedTimeClear() == 1,
                (result, position) -> launchActivity(T6RegularCleanSettingActivity.newIntent(this, deviceId, deviceType, new ArrayList<>(timingResultList))));
        adapter.setData(timingResultList);
        // Each answer replaces the adapter with a new one.
        rcvRegularClean.setAdapter(adapter);
    }

    @Override
    public void maintenanceEnd() {
        // The state text is reset at once, and the device detail is fetched again to bring the
        // rest of the page up to date.
        tvDeviceState.setText(R.string.Pet_state_normal);
        mPresenter.getT5DeviceDetail(deviceId);
    }

    @Override
    public void setHighlightM3u8UrlList(int vlogId, ArrayList<VlogM3U8Mode> list) {
        makeVlog(vlogId, list, null);
    }
}
