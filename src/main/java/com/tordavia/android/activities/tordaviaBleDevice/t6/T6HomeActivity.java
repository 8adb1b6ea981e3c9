/*
 * Drives the T6 home page on top of its shared base: it builds the live-view, bottom-control and
 * highlight views, then turns their taps into presenter calls and the presenter's callbacks into
 * view changes. The presenter gets the player view from the live view on resume, on retry and on
 * token expiry, and stops the live picture on pause, so playback follows the page's visibility.
 * Camera turning is tracked by one spinner state, shown by a tap or by device word and hidden by
 * device word, an error or a ten-second timeout. The turning handlers may be called off the main
 * thread and switch to it before touching views.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6VlogRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyBottomView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6LiveVideoView;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: T6主页 — live view of the camera, today's toilet records and counts, device state and
 * the entries to the T6's own screens. What it shows as the T5 home does is in
 * T6BaseHomeActivity; here are its live view, its controls, the light, the camera's turning,
 * the highlights and the calls to its presenter.
 */
public class T6HomeActivity extends T6BaseHomeActivity<T6HomePresenter> implements T6HomeContract.View {

    T6LiveVideoView liveVideoView;
    ImageView ivLightIcon;
    ImageView ivCameraSwitch;
    ImageView ivCameraSwitchLoading;
    RecyclerView rvHighlights;

    /**
     * The camera's turning: the switch gives way to the spinning loading view until it stops
     * (or ten seconds without word from the device).
     */
    private Animator turningAnimator;
    /**
     * Kept as one Runnable instance so that handler.removeCallbacks in hideFlipCameraAnim matches
     * it; it drops every pending post of this same object, including repeats from several taps.
     */
    private final Runnable turningTimeout = this::hideFlipCameraAnim;

    public T6HomeActivity() {
        super("T6", 27);
    }

    /**
     * Device id and type travel as extras under the same keys the other T6 screens read, such as
     * the speech settings.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Opened from a message: the event's video is opened once the page is up.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String eventId) {
        // Reuses the two-argument overload, so both entry points carry the same id and type
        // extras.
        Intent intent = newIntent(context, deviceId, deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT6HomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_home;
    }

    @Override
    void initParams() {
        mPresenter.initParams(deviceId, deviceType);
    }

    /**
     * Runs when the page opens. The banner list and the event's media are always asked for; the
     * media call receives the page's eventId.
     */
    @Override
    void askOnOpen(boolean widgetClean) {
        mPresenter.bsBannerList();
        // A message that named an event opens its video.
        mPresenter.getEventMediaInfo(deviceId, eventId);
        // When widgetClean is set, a cleaning run starts at once through the same presenter call
        // as the clean button.
        if (widgetClean) {
            mPresenter.cleanup(deviceId);
        }
    }

    @Override
    void initViews() {
        // The base views come first. The clicks set below land in this class's onClick, which
        // hands any id it does not handle to super.onClick.
        super.initViews();
        liveVideoView = findViewById(R.id.video_view);
        ivLightIcon = findViewById(R.id.iv_light_icon);
        ivCameraSwitch = findViewById(R.id.iv_camera_switch);
        ivCameraSwitchLoading = findViewById(R.id.iv_camera_switch_loading);
        rvHighlights = findViewById(R.id.rv_highlights);
        // The highlights scroll sideways in a single row.
        rvHighlights.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ivLightIcon.setOnClickListener(this);
        ivCameraSwitch.setOnClickListener(this);
        initBottomView();
        initLiveVideoView();
    }

    /**
     * The live view's panels: turning the camera on (for good, or for five minutes outside its
     * working time), the preview's play, a retry after a time-out and the offline panel.
     */
    private void initLiveVideoView() {
        // Each live-view panel action maps to exactly one presenter call. A retry and a plain
        // start both go to startLiveVideo with the current player view, while normalLive goes
        // through firstConnectRtc.
        liveVideoView.setT6LiveVideoViewListener(new T6LiveVideoView.T6LiveVideoViewStateListener() {
            @Override
            public void turnOnCamera5Minutes() {
                mPresenter.temporaryOpenCamera();
            }

            @Override
            public void turnOnCamera() {
                mPresenter.turnOnCamera();
            }

            @Override
            public void offlineOnClick() {
                // The offline prompt has only a confirm button, with no action behind it.
                showStepWindow(getString(R.string.Offline_prompt), getString(R.string.Confirm), null, -1);
            }

            @Override
            public void liveRetry() {
                mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void normalLive() {
                mPresenter.firstConnectRtc(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void stopLiveVideo() {
                mPresenter.stopLiveVideo();
            }

            @Override
            public void startLiveVideo() {
                mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
            }
        });
    }

    /**
     * The device controls under the live view: sealed door, flatten, reset, litter dump and talk.
     */
    private void initBottomView() {
        // One gray is used for all five items, so the colors array matches the images and names
        // arrays one for one.
        int gray = getResources().getColor(R.color.t4_text_gray);
        bottomView.initUiData(new MyBottomView.Build()
                .images(new int[]{R.drawable.icon_t6_door, R.drawable.icon_t6_smooth, R.drawable.icon_t6_recover, R.drawable.icon_t6_dump, R.drawable.icon_t6_talk})
                .colors(new int[]{gray, gray, gray, gray, gray})
                .names(new String[]{getString(R.string.Sealed_door), getString(R.string.Flat), getString(R.string.Recovery), getString(R.string.Dumping_cat_litter), getString(R.string.Talk)})
                .listener(new MyBottomView.BottomViewClickListener() {
                    @Override
                    public void onBottomItemClick(int position, String src) {
                        // Position 4, talk, has no tap action here; it works only through the
                        // press and release callbacks below.
                        if (position == 0) {
                            // sealDoorState 1: the doors are open, so a tap closes them.
                            mPresenter.optionDoor(t6Record != null && t6Record.getState().getSealDoorState() == 1);
                        } else if (position == 1) {
                            mPresenter.optionSmooth();
                        } else if (position == 2) {
                            mPresenter.optionRecover();
                        } else if (position == 3) {
                            // the litter dump starts from its guide
                            launchActivity(T6SandGuideActivity.newIntent(T6HomeActivity.this, deviceId).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType));
                        }
                    }

                    @Override
                    public void onTalkActionDown(int position) {
                        // Talk held: the voice goes to the device until it is let go.
                        mPresenter.startRecordAudioDown();
                    }

                    @Override
                    public void onTalkActionUp(int position) {
                        mPresenter.startRecordAudioUp();
                    }
                }).build());
        // The items start masked; all of them take taps.
        bottomView.setAllUnClick(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter gets the player view on every resume, because onPause stopped the live
        // video.
        mPresenter.onResume(liveVideoView.getVideoPlayerView());
        // The live view starts the live picture only in the state that allows it (online, on, camera on).
        if (t6Record != null) {
            liveVideoView.setT6Record(t6Record);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The live picture is stopped on each pause after the presenter's own pause, so it does
        // not keep playing while the page is hidden.
        mPresenter.onPause();
        mPresenter.stopLiveVideo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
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
        } else if (id == R.id.iv_light_icon || id == R.id.iv_camera_switch) {
            // The light and the camera's turning over go to the device through the live channel,
            // as on the full screen.
            if (T6Utils.checkDeviceState(this, deviceId, deviceType, mPresenter.getLiveService())) {
                if (id == R.id.iv_light_icon) {
                    mPresenter.switchLightState();
                } else {
                    showFlipCameraAnim();
                    // The ten-second timeout hides the spinner if the device never reports the
                    // turn as stopped.
                    handler.postDelayed(turningTimeout, 10000L);
                    // This callback is the failure path: it drops the spinner and its timeout,
                    // then shows the not-connected message. It is wrapped in runOnUiThread because
                    // it touches views and a toast.
                    mPresenter.switchCameraDirection(2, "", mqttState -> runOnUiThread(() -> {
                        hideFlipCameraAnim();
                        showMessage(getString(R.string.T6_Rtm_Unconnected));
                    }));
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    void setupOwnViews(T6Record record) {
        liveVideoView.setT6Record(record);
        // Only a null light state shows the plain icon; any non-null value, whatever it is, shows
        // the blue one.
        ivLightIcon.setImageResource(record.getState().getLightState() == null ? R.drawable.t6_light_icon : R.drawable.t6_light_blue_icon);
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
        // Choosing a day reloads both its statistics and its event counts for the same timeMillis.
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
        // The presenter reports that the picture did not load in time, and the live view switches
        // to its timeout panel.
        liveVideoView.refreshTimeoutState();
    }

    @Override
    public void resetVideoTimeoutView() {
        liveVideoView.resetTimeoutView();
    }

    @Override
    public void onFirstRemoteVideoFrame() {
        // The first remote frame ends the presenter's load-timeout watch for this start.
        mPresenter.cancelVideoLoadTimeoutMonitoring();
    }

    @Override
    public void rtcTokenExpired() {
        // Stopping before starting again on the same player view restarts the live session after
        // the token expired.
        mPresenter.stopLiveVideo();
        mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
    }

    @Override
    public void dragCameraError(int cameraDirection) {
        // Any turn error clears the spinner and its timeout; cameraDirection is not used.
        hideFlipCameraAnim();
        TordaviaToast.showShortToast(this, getString(R.string.Camera_busy));
    }

    @Override
    public void dragOutSide(String action) {
        // The device's word on a turn (as the full screen reads it): 2 the camera is at its side,
        // 3 busy, 4 and 6 turning, 7 not allowed in home mode; none, "-1" and 5 stopped. It comes
        // off the main thread.
        runOnUiThread(() -> {
            // Codes not listed, such as "1", change nothing on screen.
            if (action == null || action.isEmpty() || action.equals("-1") || action.equals("5")) {
                hideFlipCameraAnim();
            } else if (action.equals("2")) {
                showMessage(getString(R.string.Camera_turns_side));
            } else if (action.equals("3")) {
                showMessage(getString(R.string.Camera_busy));
            } else if (action.equals("4") || action.equals("6")) {
                showFlipCameraAnim();
            } else if (action.equals("7")) {
                showMessage(getString(R.string.Home_mode_can_not_move_camera_tip));
            }
        });
    }

    @Override
    public void reversal(String action) {
        // "1": the camera is turning over; "2", none or "-1": it stopped; others are left alone.
        runOnUiThread(() -> {
            if (action == null || action.isEmpty() || action.equals("-1") || action.equals("2")) {
                hideFlipCameraAnim();
            } else if (action.equals("1")) {
                showFlipCameraAnim();
            }
        });
    }

    private void showFlipCameraAnim() {
        // When the spinner is already showing, the call returns at once, so repeated "4"/"6"
        // reports do not restart the animation.
        if (isFinishing() || ivCameraSwitchLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        if (turningAnimator == null) {
            // The animator is inflated once, bound to the loading view, and reused for every later
            // turn.
            turningAnimator = AnimatorInflater.loadAnimator(this, R.animator.maintenance_mode_loading_infinite);
            turningAnimator.setTarget(ivCameraSwitchLoading);
        }
        ivCameraSwitchLoading.setVisibility(View.VISIBLE);
        ivCameraSwitch.setVisibility(View.GONE);
        turningAnimator.start();
    }

    private void hideFlipCameraAnim() {
        if (isFinishing()) {
            return;
        }
        // The pending timeout is dropped first, so a late timeout cannot hide a spinner started by
        // a newer turn.
        handler.removeCallbacks(turningTimeout);
        if (turningAnimator != null) {
            turningAnimator.cancel();
        }
        ivCameraSwitchLoading.setVisibility(View.GONE);
        ivCameraSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCameraTurning() {
        tvDeviceState.setText(R.string.Camera_switch);
    }

    @Override
    public void onRecording(int value) {
        // Any positive value shows the recording text; zero or less clears the state line.
        tvDeviceState.setText(value > 0 ? getString(R.string.Recording_way) : "");
    }

    @Override
    public void openSealDoor(boolean open) {
        // open true asks the user to close the sealed doors; false puts back the normal pet state
        // text.
        tvDeviceState.setText(open ? R.string.T6_close_sealed_doors_tips : R.string.Pet_state_normal);
    }

    @Override
    public void refreshHighLight(HighLightRecordRsp highLightRecordRsp) {
        // A null response hides the whole vlog row and builds no adapter.
        llVlog.setVisibility(highLightRecordRsp == null ? View.GONE : View.VISIBLE);
        if (highLightRecordRsp == null) {
            return;
        }
        // The day's highlights: a made vlog plays, one to make asks for its clips.
        T6VlogRecordAdapter adapter = new T6VlogRecordAdapter(this, t6Record, 0);
        adapter.append(highLightRecordRsp.getItems());
        adapter.setOnDailyHighlightItemClickListener(new BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener() {
            @Override
            public void onPlayBtnClick(HighlightRecord record) {
                launchActivity(MediaDisplayActivity.newIntent(T6HomeActivity.this, record, 3, deviceId, deviceType));
            }

            @Override
            public void onMarkVlogClick(HighlightRecord record) {
                // The clips come back through setHighlightM3u8UrlList, which passes them to
                // makeVlog with the same id and cycle.
                mPresenter.getHighlightM3U8(record.getId(), deviceType, record.getCycle());
            }

            @Override
            public void onEmptyClick() {
                launchActivity(T6VlogActivity.newIntent(T6HomeActivity.this, deviceId, deviceType, 0));
            }
        });
        rvHighlights.setAdapter(adapter);
    }

    @Override
    public void refreshHighLightFail() {
        llVlog.setVisibility(View.GONE);
    }

    @Override
    public void setHighlightM3u8UrlList(int vlogId, ArrayList<VlogM3U8Mode> list, int cycle) {
        makeVlog(vlogId, list, cycle);
    }

    @Override
    public void showEnableAutoCleanWindow() {
        // Confirming turns on automatic cleaning by writing 1 to the autoWork setting.
        showStepWindow(getString(R.string.Auto_clean), getString(R.string.Confirm),
                () -> mPresenter.updateSetting("autoWork", 1), -1);
    }
}
