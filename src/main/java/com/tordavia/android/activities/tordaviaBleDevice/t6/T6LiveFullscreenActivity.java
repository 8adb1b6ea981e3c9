/*
 * Runs the full-screen live view for one device, whose id and type come from the launch intent or
 * from saved state. The presenter owns the live service and reports back through the contract
 * callbacks. setupView turns each device record into one panel: offline, black panel with an
 * action button, or live video. Camera-turn feedback goes through a weak-referenced main-looper
 * handler, whose message codes drive the turning spinner, toasts, long-press repeats and RTM login
 * polling. A bottom sheet holds four event-list fragments that share calendarTime; they are added
 * lazily per tab and switched with show/hide transactions.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.mode.RefreshSdEvent;
import com.tordavia.android.activities.device.widget.ThreeChoicesWindow;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayerSoundWaveView;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6LiveFullscreenComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LiveFullscreenContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LiveFullscreenPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.TordaviaVideoPlayerView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6LiveVideoView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.PlayerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.TordaviaPlayerLandscapeDatePickerView;
import com.tordavia.android.activities.universalWindow.BottomListWindow;
import com.tordavia.android.media.video.p2p.agora.AgoraLiveService;
import com.tordavia.android.media.video.rtmUtil.TordaViaQualityUtil;
import com.tordavia.android.media.video.rtmUtil.RtcService;
import com.tordavia.android.media.video.rtmUtil.RtmManager;
import com.tordavia.android.utils.AgoraConstants;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.SmallCircleDotView;
import com.tordavia.oversea.R;
import com.ixvalor.videocroplibrary.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Desc: 直播全屏页面
 */
@SuppressLint("NonConstantResourceId")
public class T6LiveFullscreenActivity extends BaseActivity<T6LiveFullscreenPresenter> implements View.OnClickListener, T6LiveFullscreenContract.View, T6LiveVideoView.T6LiveVideoViewStateListener {

    /**
     * Replaced whenever resetLiveVideoView runs, including on some onRestart calls, so the
     * presenter must always be handed the current getVideoPlayerView().
     */
    private T6LiveVideoView t6LiveVideoView;
    ImageButton ibBack;
    SmallCircleDotView scdView;
    TextView videoTag;
    RelativeLayout videoTagLayout;
    TextView tvVideoQuality;
    TextView tvVideoEvent;
    ImageView ivMuteIcon;
    private NewIKnowWindow homeModeWindow;
    AutoToolbar toolbar;
    /*控制*/
    RelativeLayout rlLiveVideoView;
    ImageView ivLightIcon;
    ImageView ivVolumeIcon;
    ImageView ivRecordIcon;
    ImageView ivScreenshotIcon;
    LinearLayout llControlPanel, llCamera;
    D4shPlayerSoundWaveView soundWaveView;
    TextView recordTimeText;
    /**
     * Holds the running one-second record timer; it is set in onSubscribe and disposed and nulled
     * by stopRecordingTimer, so null means no timer is active.
     */
    private Disposable recordTimerDisposable;
    FrameLayout flParent;
    View vTop; //事件列表背景
    RelativeLayout rlMyLayout; //事件列表layout
    TordaviaPlayerLandscapeDatePickerView datePickerView;
    Group groupList; //事件列表
    Group groupDate; //日历
    TextView tvTodayEvent;
    TextView tvTabAll, tvTabToilet, tvTabOther, tvTabToiletError;
    SmallCircleDotView ivSmallAll;
    /*相机控制*/
    LinearLayout rlControl, llBlackPanel, llOffline;
    ImageView ivControlLeft, ivControlRight;
    TextView tvContent, tvPrompt, tvOfflineTime;
    Button btnControl;
    /*相机转向*/
    ImageView ivCameraSwitch, ivCameraSwitchLoading;
    /**
     * Inflated on first use in showFlipCameraAnim and aimed at ivCameraSwitchLoading; it is
     * cancelled in hideFlipCameraAnim and onDestroy.
     */
    private Animator maintenanceAnimator;
    /**
     * True while the turning spinner is shown; showFlipCameraAnim does nothing while it is set,
     * and only hideFlipCameraAnim clears it.
     */
    private boolean showTurnCamera;
    /**
     * Static, so it is shared by every instance of this class and outlives any one of them;
     * clickPlayerItem sets it to the played event and onDestroy clears it.
     */
    public static String eventId;
    /**
     * "left" or "right" from the arrow buttons, or "" for the single switch button; a long-press
     * repeat re-sends whatever value is stored here.
     */
    private String direction;
    private Vibrator vibrator;
    /**
     * The day whose events the sheet shows, in device-zone time from T6Utils.getCurrentZoneTime;
     * it feeds fragment bundles, counts and calendar requests, and only dateSelected changes it
     * after startup.
     */
    private long calendarTime;
    /**
     * New-event counters per tab, raised in updateEvent for today's pushes and reset to 0 by each
     * fragment's cancelRedPoint; a tab tap reloads its list only when its counter is above 0.
     */
    private int newToiletEventNum, newPetEventNum, newToiletErrorEventNum;
    private MyHandler handler;
    private long deviceId;
    /**
     * backToHome is set when the user leaves on purpose, so that onStop keeps the RtcService
     * running. startRecord tracks an active recording, and longClick tracks an arrow long-press.
     * isStartAnim blocks sheet show/hide while the slide runs, isForeground tells onRestart to
     * rebuild the view, and showList means the sheet is open.
     */
    private boolean backToHome, startRecord, longClick, isStartAnim, isForeground, showList;
    /**
     * currentPosition is the tab index: 0 all, 1 toilet, 2 pet, 3 unusual. deviceType 21 hides the
     * turn controls, the camera row and the talk button.
     */
    private int currentPosition, deviceType;
    private String currentRotate;
    private ThreeChoicesWindow threeChoicesWindow;
    /**
     * Time of the last "unconnected" toast from showUnOption, used to drop repeats within 3000 ms.
     */
    private long optionTime;
    private T6FullScreenListFragment fragmentAll, fragmentToilet, fragmentPet, fragmentToiletError;
    private T6Record t6Record;
    /**
     * Time of the last dragCameraError toast, used to drop repeats within 2000 ms.
     */
    private long showErrorTime;
    private T6VideoPlayerFragment playerFragment;
    /**
     * Path of the current recording; it is set just before the presenter starts recording, and
     * onPause deletes it when it leaves mid-recording.
     */
    private String filename;
    /**
     * Message codes for MyHandler, all handled in updateDragImage; dragOutSide maps the status
     * strings "2" to "7" onto codes 9, 11, 15, 16, 18 and 23.
     */
    private final int Handler_Ret_Code2 = 9; // 禁止转向
    private final int Handler_Ret_Code3 = 11;  // 相机忙
    private final int Handler_Long_Click = 12;
    private final int Handler_Ret_Code4 = 15;  // 转向中
    private final int Handler_Ret_Code5 = 16;  // 停止转向
    /**
     * Posted 10000 ms after a switch-button turn as a timeout; hideFlipCameraAnim removes it, so
     * it fires only if no stop status arrives first.
     */
    private final int Handler_Ret_Code_Null = 17; // 转向超时
    private final int Handler_Ret_Code6 = 18;  // 反向

    /**
     * Retry codes for RTM login and token refresh; each retry re-posts itself with arg1 raised by
     * one until login succeeds or the limit is hit.
     */
    private final int Handler_Rtm_Login = 21; // 登录重试
    private final int Handler_Rtm_Token_Expired = 22; // 刷新Token
    private final int Handler_Ret_Code7 = 23;  //家庭模式-无相机转动权限，提示用户

    /**
     * Retry limit for both RTM codes. With arg1 starting at 0 and a 500 ms re-post, checks run at
     * arg1 0 to 5; the sixth check starts live video whether or not login has finished, about 2.5
     * s after the first check.
     */
    private final int RTM_LOGIN_TIME = 5;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view and injects the
        // presenter field that initData relies on.
        DaggerT6LiveFullscreenComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Binds the views and routes only the top bar and control buttons to onClick; the arrows, talk
     * button, tabs and sheet controls get their own listeners in initControlView, initViewData and
     * initVideoList.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        scdView = findViewById(R.id.scd_view);
        videoTag = findViewById(R.id.video_tag);
        videoTagLayout = findViewById(R.id.video_tag_layout);
        tvVideoQuality = findViewById(R.id.tv_video_quality);
        tvVideoEvent = findViewById(R.id.tv_video_event);
        ivMuteIcon = findViewById(R.id.iv_mute_icon);
        toolbar = findViewById(R.id.toolbar);

        rlLiveVideoView = findViewById(R.id.rl_play);
        ivLightIcon = findViewById(R.id.iv_light_icon);
        ivVolumeIcon = findViewById(R.id.iv_volume_icon);
        ivRecordIcon = findViewById(R.id.iv_record_icon);
        ivScreenshotIcon = findViewById(R.id.iv_screenshot_icon);
        llControlPanel = findViewById(R.id.ll_control_panel);
        llCamera = findViewById(R.id.ll_camera);
        soundWaveView = findViewById(R.id.sound_wave_view);
        recordTimeText = findViewById(R.id.record_time);
        flParent = findViewById(R.id.fl_parent);
        vTop = findViewById(R.id.v_top);
        rlMyLayout = findViewById(R.id.rl_my_layout);
        datePickerView = findViewById(R.id.date_picker);
        groupList = findViewById(R.id.group_list);
        groupDate = findViewById(R.id.group_date);
        tvTodayEvent = findViewById(R.id.tv_today_event);
        tvTabAll = findViewById(R.id.tv_tab_all);
        tvTabToilet = findViewById(R.id.tv_tab_toilet);
        tvTabOther = findViewById(R.id.tv_tab_other);
        tvTabToiletError = findViewById(R.id.tv_tab_toilet_error);
        ivSmallAll = findViewById(R.id.iv_small_all);
        rlControl = findViewById(R.id.rl_control);
        ivControlLeft = findViewById(R.id.iv_control_left);
        ivControlRight = findViewById(R.id.iv_control_right);
        llBlackPanel = findViewById(R.id.ll_black_panel2);
        tvContent = findViewById(R.id.tv_content2);
        tvPrompt = findViewById(R.id.tv_prompt2);
        btnControl = findViewById(R.id.btn_control2);
        tvOfflineTime = findViewById(R.id.tv_offline_time_text);
        llOffline = findViewById(R.id.ll_offline);
        ivCameraSwitch = findViewById(R.id.iv_camera_switch);
        ivCameraSwitchLoading = findViewById(R.id.iv_camera_switch_loading);

        ibBack.setOnClickListener(this);
        ivMuteIcon.setOnClickListener(this);
        tvVideoQuality.setOnClickListener(this);
        ivScreenshotIcon.setOnClickListener(this);
        ivRecordIcon.setOnClickListener(this);
        tvVideoEvent.setOnClickListener(this);
        ivLightIcon.setOnClickListener(this);
        ivCameraSwitch.setOnClickListener(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout id returned to the base activity, which inflates it before initData runs.
        return R.layout.activity_t6_live_fullscreen;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only id and type are saved; EXTRA_BOOLEAN is not put here, so a restored instance reads
        // the Bundle default of false for preStartTimer.
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, since every step below touches the bound view fields.
        initViews();
        boolean preStartTimer;
        // Saved state takes priority over the intent, so a recreated activity keeps the device it
        // was showing.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            preStartTimer = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            preStartTimer = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        }
        if (deviceType == 21) {
            rlControl.setVisibility(View.GONE);
            llCamera.setVisibility(View.GONE);
            ivVolumeIcon.setVisibility(View.GONE);
        } else {
            rlControl.setVisibility(View.VISIBLE);
            llCamera.setVisibility(View.VISIBLE);
            ivVolumeIcon.setVisibility(View.VISIBLE);
        }
        // Bound to the main looper so that messages posted from presenter callbacks on other
        // threads update views on the UI thread.
        handler = new MyHandler(getMainLooper(), this);
        initViewSize();
        // The live view must exist before initParams, because the presenter is handed this
        // instance; initViewData and getCurrentZoneTime then read t6Record, which only setupView
        // or updateState assign, so it must be set by this point.
        resetLiveVideoView();
        mPresenter.initParams(deviceId, deviceType, t6LiveVideoView, preStartTimer);
        initViewData();
        initControlView();
        calendarTime = T6Utils.getCurrentZoneTime(t6Record, deviceId, System.currentTimeMillis(), deviceType);
        vibrator = (Vibrator) CommonUtils.getAppContext().getSystemService(VIBRATOR_SERVICE);

        // The list fragments are created before getListNum, so a count callback or an EventBus
        // delete finds them non-null.
        initVideoList();

        mPresenter.getListNum(calendarTime);
        mPresenter.startLiveVideo(t6LiveVideoView.getVideoPlayerView());

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViewData() {
        // 静音按钮状态
        if (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getNoSound() == 1) {
            //家庭模式下静音开启
            ivMuteIcon.setImageResource(R.drawable.t6_home_mute_icon);
        } else {
            ivMuteIcon.setImageResource(DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType) ? R.drawable.t6_home_mute_icon :
                    R.drawable.t6_home_mute_off_icon);
        }
        // 监听录音按钮
        ivVolumeIcon.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (T6Utils.checkDeviceState(this, deviceId, deviceType, mPresenter.getLiveService())) {
                        ivVolumeIcon.setImageResource(R.drawable.t6_volume_pressed_icon);
                        mPresenter.startRecordAudioDown();
                        soundWaveView.setVisibility(View.VISIBLE);
                        // While talking, the mute icon shows unmuted; on release it is restored
                        // from the stored mute flag, not from the home-mode rule used in
                        // initViewData.
                        ivMuteIcon.setImageResource(R.drawable.t6_home_mute_off_icon);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ivVolumeIcon.setImageResource(R.drawable.t6_volume_icon);
                    mPresenter.startRecordAudioUp();
                    soundWaveView.setVisibility(View.INVISIBLE);
                    if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
                        ivMuteIcon.setImageResource(R.drawable.t6_home_mute_icon);
                    } else {
                        ivMuteIcon.setImageResource(R.drawable.t6_home_mute_off_icon);
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    private void initViewSize() {
        // Lays out the wave view only once; after the listener removes itself, later layout passes
        // do not move the wave.
        soundWaveView.setColor(R.color.w5_main_blue);
        // Sizes are zero until the first layout pass, so the wave is placed once after layout and
        // the listener then removes itself. Example: an icon at left 40 with width 40 gives centerX 60; a wave
        // width of 100 gives a left margin of 10. A negative result is clamped to 0.
        ivVolumeIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 计算中间点
                int ivLeft = ivVolumeIcon.getLeft();
                int ivWidth = ivVolumeIcon.getWidth();
                float centerX = ivLeft + ivWidth / 2f;

                // 计算声波控件的左侧起点
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) soundWaveView.getLayoutParams();
                int leftMargin = (int) (centerX - soundWaveView.getWidth() / 2f);
                // 设置声波控件的左边距，使其水平居中
                leftMargin = Math.max(leftMargin, 0); // 防止超出左边界
                params.setMargins(leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
                soundWaveView.setLayoutParams(params);

                // 移除监听器，避免重复执行
                ivVolumeIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Drops any old live view and adds a fresh square one with touch handling and this activity as
     * its listener; callers must fetch getVideoPlayerView() again afterwards.
     */
    private void resetLiveVideoView() {
        rlLiveVideoView.removeAllViews();
        t6LiveVideoView = new T6LiveVideoView(this);
        t6LiveVideoView.setPlayerType(TordaviaVideoPlayerView.PlayerType.SQUARE);
        t6LiveVideoView.setTouchListener();
        t6LiveVideoView.setT6LiveVideoViewListener(this);
        rlLiveVideoView.addView(t6LiveVideoView);
    }

    @Override
    public void killMyself() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Launch intent without EXTRA_BOOLEAN, so initData reads preStartTimer as false.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6LiveFullscreenActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }


    /**
     * Same as the two-argument form, but isNewTask is stored under EXTRA_BOOLEAN, which initData
     * reads as preStartTimer for initParams.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isNewTask) {
        Intent intent = new Intent(context, T6LiveFullscreenActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isNewTask);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // While the event sheet is open, any routed click only closes the sheet and is otherwise
        // ignored.
        if (showList) {
            hideBottomList();
            return;
        }
        if (v.getId() == R.id.iv_camera_switch) {
            //相机转向
            direction = "";
            // Type 2 is the single switch button; sendSwitchMsg shows the spinner and arms the 10
            // s timeout for it.
            sendSwitchMsg(2);
        } else if (v.getId() == R.id.iv_light_icon) {
            //灯的操作
            if (T6Utils.checkDeviceState(this, deviceId, deviceType, mPresenter.getLiveService())) {
                mPresenter.switchLightState();
            }
        } else if (v.getId() == R.id.iv_record_icon) {
            //录制按钮
            if (T6Utils.checkDeviceState(this, deviceId, deviceType, mPresenter.getLiveService())) {
                // Recording and screenshots need both the camera setting and the camera status to
                // be non-zero; otherwise a "turn on camera" toast is shown.
                if (t6Record.getSettings().getCamera() != 0
                        && t6Record.getState().getCameraStatus() != 0) {
                    // Without write permission no recording starts, and the permission dialog is
                    // opened with D4shHomeActivity's class name as its target.
                    if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (startRecord) {
                            //关闭录像
                            stopRecording();
                        } else {
                            //开启录像
                            filename = PlayerUtils.getVideoRecordFileName(deviceType);
                            mPresenter.startRecord(filename);
                            startRecordingTimer();
                            recordTimeText.setVisibility(View.VISIBLE);
                            ivRecordIcon.setImageResource(R.drawable.t6_record_on_icon);
                            startRecord = true;
                        }
                    } else {
                        startActivity(PermissionDialogActivity.newIntent(this, D4shHomeActivity.class.getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                } else {
                    TordaviaToast.showTopToast(this, getResources().getString(R.string.Turn_on_camera_and_try_again), Toast.LENGTH_SHORT, 1);
                    return;
                }
            }
        } else if (v.getId() == R.id.iv_screenshot_icon) {
            //截图
            if (T6Utils.checkDeviceState(this, deviceId, deviceType, mPresenter.getLiveService())) {
                if (t6Record.getSettings().getCamera() != 0
                        && t6Record.getState().getCameraStatus() != 0) {
                    mPresenter.screenshot();
                    return;
                }
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Turn_on_camera_and_try_again), Toast.LENGTH_SHORT, 1);
            }
        } else if (v.getId() == R.id.tv_video_quality) {
            // Quality is locked while recording, as is the event list further down.
            if (startRecord) {
                TordaviaToast.showTopToast(this,
                        getString(R.string.Unable_switch_between_recording_videos),
                        Toast.LENGTH_SHORT, 1);
                return;
            }
            if (!T6Utils.checkDeviceState(this, deviceId, deviceType, mPresenter.getLiveService())) {
                return;
            }
            // Stored quality defaults to 2 (HD) per type and device. When auto mode is on, index 0
            // is highlighted instead; the menu items are 0 auto, 1 standard, 2 HD.
            int currentDefinition = DataHelper.getIntergerSF(this, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 2);
            if (TordaViaQualityUtil.getInstance().getQualitySelf(this, deviceId, deviceType)) {
                currentDefinition = 0;
            }
            String[] mItems = {
                    getResources().getString(R.string.Cozy_auto),
                    getResources().getString(R.string.Standard_definition),
                    getResources().getString(R.string.Quality_hd)};
            BottomListWindow bottomListWindow = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
                @Override
                public void onMenuClick(int position) {
                    // Checked again on selection, since the device state can change while the menu
                    // is open.
                    if (!T6Utils.checkDeviceState(T6LiveFullscreenActivity.this, deviceId, deviceType, mPresenter.getLiveService())) {
                        return;
                    }
                    switch (position) {
                        case 1:
                            //优清
                            tvVideoQuality.setText(R.string.Standard_definition);
                            mPresenter.switchLiveQuality(1);
                            DataHelper.setIntergerSF(T6LiveFullscreenActivity.this, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 1);
                            TordaViaQualityUtil.getInstance().setQualitySelf(T6LiveFullscreenActivity.this, deviceId, deviceType, false);
                            break;
                        case 2:
                            //超清
                            tvVideoQuality.setText(R.string.Quality_hd);
                            mPresenter.switchLiveQuality(2);
                            DataHelper.setIntergerSF(T6LiveFullscreenActivity.this, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 2);
                            TordaViaQualityUtil.getInstance().setQualitySelf(T6LiveFullscreenActivity.this, deviceId, deviceType, false);
                            // Only a manual HD choice cancels the quality hold timer kept by
                            // TordaViaQualityUtil.
                            TordaViaQualityUtil.getInstance().cancelQualityStillTime(CommonUtils.getAppContext(), deviceId, deviceType);
                            break;
                        // Auto only flags auto mode and never rewrites the stored definition. If
                        // the stored value is 1, the stream is raised to 2 while the store stays
                        // 1; if it is 2, nothing is switched.
                        default: {
                            //自适应
                            TordaViaQualityUtil.getInstance().setQualitySelf(T6LiveFullscreenActivity.this, deviceId, deviceType, true);
                            tvVideoQuality.setText(R.string.Cozy_auto);

                            int currentDefinition = DataHelper.getIntergerSF(T6LiveFullscreenActivity.this, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 2);
                            if (currentDefinition == 1) {
                                mPresenter.switchLiveQuality(2);
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onCancelClick() {

                }
            }, false, currentDefinition, R.color.new_bind_blue, R.color.light_black, mItems);
            bottomListWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.ib_back) {
            // Set before finishing so that onStop leaves the RtcService running.
            backToHome = true;
            killMyself();
        } else if (v.getId() == R.id.iv_mute_icon) {
            //静音
            if (T6Utils.checkDeviceState(this, deviceId, deviceType, mPresenter.getLiveService())) {
                // In home mode with noSound the user only gets a tip window. Otherwise the
                // microphone setting must be non-zero and push-to-talk must not be held before the
                // sound toggles.
                if (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getNoSound() == 1) {
                    //家庭模式下静音开启
                    openHomeModeTipWindow(getString(R.string.Home_mode_can_not_control_voice_tip));
                } else {
                    if (t6Record.getSettings().getMicrophone() == 0) {
                        TordaviaToast.showTopToast(this, getResources().getString(R.string.Can_not_control_voice_tip), Toast.LENGTH_SHORT, 0);
                        return;
                    }
                    if (mPresenter.intercomBtnPushing) {
                        TordaviaToast.showTopToast(this, getResources().getString(R.string.Intercom_cannot_operate),
                                Toast.LENGTH_SHORT, 0);
                    } else {
                        // The branch follows T6Utils.getVolumeState(): true opens the stream's
                        // sound and shows the unmuted icon, false closes it and shows the muted
                        // one.
                        if (T6Utils.getVolumeState()) {
                            mPresenter.openVolume();
                            ivMuteIcon.setImageResource(R.drawable.t6_home_mute_off_icon);
                        } else {
                            mPresenter.closeVolume();
                            ivMuteIcon.setImageResource(R.drawable.t6_home_mute_icon);
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.tv_video_event) {
            if (startRecord) {
                TordaviaToast.showTopToast(this,
                        getString(R.string.Unable_switch_between_recording_videos),
                        Toast.LENGTH_SHORT, 1);
                return;
            }
            // Opens the event sheet; showBottomList itself ignores the call while a slide runs or
            // the sheet is already visible.
            showBottomList();
        }
    }

    @Override
    public void unCameraTimeToStopRecording() {
        if (startRecord) {
            mPresenter.showCameraOutToast = true;
            stopRecording();
        }
    }

    /**
     * Safe to call repeatedly: a null or already-disposed handle is skipped.
     */
    public void stopRecordingTimer() {
        if (recordTimerDisposable != null && !recordTimerDisposable.isDisposed()) {
            recordTimerDisposable.dispose();
            recordTimerDisposable = null;
        }
    }

    /**
     * The interval emits 0, 1, 2, ... with the first tick immediate, so the label shows 00:00:00
     * at start. For example, tick 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05". Once ticks
     * reach maxRecordDuration/1000, a tappable toast is shown and stopRecording disposes this
     * subscription.
     */
    public void startRecordingTimer() {
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        recordTimerDisposable = d; // 保存订阅对象
                    }

                    @Override
                    public void onNext(Long seconds) {
                        int hours = (int) (seconds / 3600);
                        int minutes = (int) ((seconds % 3600) / 60);
                        int seconds2 = (int) (seconds % 60);
                        String time = (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds2 < 10 ? "0" + seconds2 : seconds2);
                        refreshRecordTime(time);
                        if (seconds >= AgoraConstants.maxRecordDuration / 1000) {
                            // Tapping the toast opens the local album, or asks for write
                            // permission first if it is not granted.
                            TordaviaToast.showTopToast(T6LiveFullscreenActivity.this, getResources().getString(R.string.Record_max_duration_end) + " >", Toast.LENGTH_SHORT, 1, view -> {
                                if (CommonUtils.checkPermission(T6LiveFullscreenActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    launchActivity(LocalAlbumActivity.getDeviceJumpIntent(T6LiveFullscreenActivity.this, 1));
                                } else {
                                    launchActivity(PermissionDialogActivity.newIntent(T6LiveFullscreenActivity.this,
                                            getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                }

                            });
                            stopRecording();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Stops the presenter recording before disposing the timer, then resets the label, icon and
     * flag so the record button starts fresh next time.
     */
    private void stopRecording() {
        mPresenter.stopRecord();
        stopRecordingTimer();
        recordTimeText.setVisibility(View.INVISIBLE);
        ivRecordIcon.setImageResource(R.drawable.t6_record_icon);
        startRecord = false;
    }

    @Override
    public void refreshRecordTime(String time) {
        recordTimeText.setText(time);
        recordTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        killMyself();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set when the app is still in the foreground as this screen stops, meaning another of its
        // screens covered it; onRestart then rebuilds the live view and polls RTM login.
        if (BaseApplication.isForeground()) {
            isForeground = true;
        }
        // Firmware below 600 uses the AgoraLiveService path and skips this stop step; at 600 and
        // above the service is cast to RtcService.
        if (CommonUtil.getLong(t6Record.getFirmware()) < 600) {
            // 旧版本 声网不用处理
            return;
        }
        if (!backToHome) {
            if (mPresenter != null && mPresenter.getLiveService() != null) {
                ((RtcService) mPresenter.getLiveService()).stop();
            }
        }
    }

    @Override
    public void loadVideoTimeout() {
        // Wrapped in runOnUiThread so that the presenter can report a timeout from any thread.
        runOnUiThread(() -> {
            t6LiveVideoView.refreshTimeoutState();
        });
    }

    @Override
    public void resetVideoTimeoutView() {
        t6LiveVideoView.resetTimeoutView();
    }

    @Override
    public void setupView(T6Record t6Record) {
        if (t6Record == null) {
            return;
        }
        this.t6Record = t6Record;

        currentRotate = t6Record.getState().getRotateAngle();
        // A switch on a String throws if getRotateAngle returns null. Any other string leaves the
        // current rotation unchanged, and "RA270" is applied as -90.
        switch (currentRotate) {
            case "RA090":
                t6LiveVideoView.findViewById(R.id.video_player_view).setRotation(90);
                break;
            case "RA180":
                t6LiveVideoView.findViewById(R.id.video_player_view).setRotation(180);
                break;
            case "RA270":
                t6LiveVideoView.findViewById(R.id.video_player_view).setRotation(-90);
                break;
        }
        // The label follows the same source as the menu: auto mode first, then a stored 1 means
        // standard, and any other value means HD.
        if (TordaViaQualityUtil.getInstance().getQualitySelf(this, deviceId, deviceType)) {
            tvVideoQuality.setText(R.string.Cozy_auto);
        } else {
            int currentDefinition = DataHelper.getIntergerSF(T6LiveFullscreenActivity.this,
                    "VIDEO_DEFINITION_" + deviceType + "_" + deviceId,
                    2);
            if (currentDefinition == 1) {
                tvVideoQuality.setText(R.string.Standard_definition);
            } else {
                tvVideoQuality.setText(R.string.Quality_hd);
            }
        }
        //灯光
        ivLightIcon.setImageResource(t6Record.getState().getLightState() == null ? R.drawable.t6_light_icon : R.drawable.t6_light_blue_icon);

        // Checked before the panels so that a recording is stopped even when the state change only
        // hides the live view.
        if (t6Record.getState().getOverall() == 2 ||
                t6Record.getState().getPower() == 0 ||
                t6Record.getSettings().getCamera() == 0 ||
                (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraOff() == 1) ||
                t6Record.getState().getCameraStatus() == 0) {
            //离线、关闭电源或镜头关闭时结束录制
            TordaviaLog.d("t6 主动结束录制");
            if (startRecord) {
                unCameraTimeToStopRecording();
            }
        }

        if (t6Record.getState().getOverall() == 2) {
            //离线
            stopLive();
            llBlackPanel.setVisibility(View.GONE);
            t6LiveVideoView.setVisibility(View.INVISIBLE);
            llOffline.setVisibility(View.VISIBLE);
            // The offline timestamp is first printed as ISO-8601 with offset, then reformatted
            // into the short date-time shown in the message.
            String strTime = DateUtil.long2str(t6Record.getState().getOfflineTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            strTime = DateUtil.getDateFormatShortTimeShortString(strTime);
            tvOfflineTime.setText(getResources().getString(R.string.Offline_time, strTime));
            tvVideoQuality.setVisibility(View.GONE);
            ivMuteIcon.setVisibility(View.GONE);
            videoTagLayout.setVisibility(View.GONE);
            llControlPanel.setVisibility(View.GONE);

        } else if (t6Record.getState().getPower() == 0) {
            //电源关闭
            llBlackPanel.setVisibility(View.VISIBLE);
            t6LiveVideoView.setVisibility(View.INVISIBLE);
            llOffline.setVisibility(View.GONE);
            stopLive();
            tvContent.setText(getResources().getString(R.string.T6_Power_off));
            tvPrompt.setText(getResources().getString(R.string.Toilet_not_work_during_closure));
            btnControl.setText(getResources().getString(R.string.Turn_on_toilet));
            // The button listener is replaced on every update, so it always matches the panel
            // currently shown.
            btnControl.setOnClickListener(v -> {
                openDevice();
            });
            tvVideoQuality.setVisibility(View.GONE);
            ivMuteIcon.setVisibility(View.GONE);
            videoTagLayout.setVisibility(View.GONE);
            llControlPanel.setVisibility(View.GONE);

        } else if (t6Record.getSettings().getCamera() == 0) {
            //镜头设置关闭
            llBlackPanel.setVisibility(View.VISIBLE);
            t6LiveVideoView.setVisibility(View.INVISIBLE);
            llOffline.setVisibility(View.GONE);
            stopLive();
            tvPrompt.setText(getResources().getString(R.string.Toilet_working_during_closure));
            btnControl.setText(getResources().getString(R.string.Turn_on_camera));
            tvContent.setText(R.string.Camera_is_off);
            // Both camera-off panels hand the tap to optionCamera, which checks the record again
            // to choose between turning the camera on and the working-time choices.
            btnControl.setOnClickListener(v -> optionCamera());
            tvVideoQuality.setVisibility(View.GONE);
            ivMuteIcon.setVisibility(View.GONE);
            videoTagLayout.setVisibility(View.GONE);
            llControlPanel.setVisibility(View.GONE);

        } else if (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraOff() == 1) {
            //家庭模式 镜头关闭
            llBlackPanel.setVisibility(View.VISIBLE);
            t6LiveVideoView.setVisibility(View.INVISIBLE);
            llOffline.setVisibility(View.GONE);
            stopLive();
            tvPrompt.setText(getResources().getString(R.string.Toilet_working_during_closure));
            btnControl.setText(getResources().getString(R.string.Turn_on_camera));
            tvContent.setText(R.string.Camera_is_off);
            btnControl.setOnClickListener(v -> openHomeModeTipWindow(getString(R.string.Home_mode_can_not_open_camera_tip)));
            tvVideoQuality.setVisibility(View.GONE);
            ivMuteIcon.setVisibility(View.GONE);
            videoTagLayout.setVisibility(View.GONE);
            llControlPanel.setVisibility(View.GONE);

        } else if (t6Record.getState().getCameraStatus() == 0) {
            //镜头关闭
            llBlackPanel.setVisibility(View.VISIBLE);
            t6LiveVideoView.setVisibility(View.INVISIBLE);
            llOffline.setVisibility(View.GONE);
            stopLive();
            tvContent.setText(getResources().getString(R.string.Camera_off));
            tvPrompt.setText(getResources().getString(R.string.Toilet_working_during_closure));
            btnControl.setText(getResources().getString(R.string.Turn_on_camera_out_worktime));
            btnControl.setOnClickListener(v -> optionCamera());
            tvVideoQuality.setVisibility(View.GONE);
            ivMuteIcon.setVisibility(View.GONE);
            videoTagLayout.setVisibility(View.GONE);
            llControlPanel.setVisibility(View.GONE);

        } else {
            //正常直播
            startLiveVideo();
            llOffline.setVisibility(View.GONE);
            llBlackPanel.setVisibility(View.GONE);
            t6LiveVideoView.setVisibility(View.VISIBLE);
            tvOfflineTime.setText("");
            tvVideoQuality.setVisibility(View.VISIBLE);
            ivMuteIcon.setVisibility(View.VISIBLE);
            videoTagLayout.setVisibility(View.VISIBLE);
            llControlPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only one tip window is shown at a time; a new message is dropped while the current window is
     * still showing.
     */
    public void openHomeModeTipWindow(String content) {
        if (homeModeWindow == null || !homeModeWindow.isShowing()) {
            homeModeWindow = new NewIKnowWindow(this, null, content, null);
            homeModeWindow.show(getWindow().getDecorView());
        }
    }

    private void stopLive() {
        if (mPresenter != null) {
            mPresenter.stopLiveVideo();
        }
    }

    /**
     * Turns power on and shows the video view at once; the panels follow when the next device
     * record reaches setupView.
     */
    private void openDevice() {
        //开电源
        mPresenter.turnOnOrOffDevice(true);
        t6LiveVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same priority as setupView: home-mode camera off gives a tip, a camera setting of 0
     * turns the camera on, and camera status 0 offers the working-time choices.
     */
    private void optionCamera() {
        if (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraOff() == 1) {
            openHomeModeTipWindow(getString(R.string.Home_mode_can_not_open_camera_tip));
        } else if (t6Record.getSettings().getCamera() == 0) {
            mPresenter.turnOnCamera();
        } else if (t6Record.getState().getCameraStatus() == 0) {
            showTurnOnCameraWindow();
        }
    }

    /**
     * Built once and then reused. The first choice opens the working-time screen, the second opens
     * the camera temporarily and shows the five-minute tip, and the third only dismisses.
     */
    public void showTurnOnCameraWindow() {
        if (threeChoicesWindow == null) {
            threeChoicesWindow = new ThreeChoicesWindow(this, new ThreeChoicesWindow.OnClickThreeChoices() {
                @Override
                public void onClickFirstChoice() {
                    launchActivity(T6WorkingTimeActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType));
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickSecondChoice() {
                    mPresenter.temporaryOpenCamera();
                    show5MinWindowTips();
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickThirdChoice() {
                    threeChoicesWindow.dismiss();
                }
            }, getResources().getString(R.string.T6_open_camera_tip), getResources().getString(R.string.Camera_open_all_day),
                    getResources().getString(R.string.Camera_open_five_minute), getResources().getString(R.string.Cancel));
            threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.new_bind_blue), getResources().getColor(R.color.new_bind_blue), getResources().getColor(R.color.gray));
        }
        threeChoicesWindow.show(getWindow().getDecorView());
    }

    private void show5MinWindowTips() {
        NewIKnowWindow window = new NewIKnowWindow(this, "",
                getResources().getString(R.string.Camera_open_five_minute_tips), "");
        window.show(getWindow().getDecorView());
    }

    @Override
    public void onRecording(int dB) {
        // Feeds the talk level into the sound wave view while push-to-talk is held.
        soundWaveView.setVoiceLineVolume(dB);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initControlView() {
        ivControlLeft.setOnClickListener(v -> {
            direction = "left";
            sendSwitchMsg(0);
        });
        ivControlRight.setOnClickListener(v -> {
            direction = "right";
            sendSwitchMsg(0);
        });
        ivControlLeft.setOnLongClickListener(v -> {
            direction = "left";
            longClick = true;
            sendSwitchMsg(1);
            return true;
        });
        ivControlRight.setOnLongClickListener(v -> {
            direction = "right";
            longClick = true;
            sendSwitchMsg(1);
            return true;
        });
        ivControlLeft.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                ivControlLeft.clearAnimation();
                if (longClick) {
                    handler.removeMessages(Handler_Long_Click);
                    longClickUp();
                    longClick = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The press animation keeps its end frame through setFillAfter until
                // clearAnimation on release.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.t6_control_click);
                animation.setFillAfter(true);
                ivControlLeft.startAnimation(animation);
            }
            return false;
        });
        ivControlRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                ivControlRight.clearAnimation();
                if (longClick) {
                    handler.removeMessages(Handler_Long_Click);
                    longClickUp();
                    longClick = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.t6_control_click);
                animation.setFillAfter(true);
                ivControlRight.startAnimation(animation);
            }
            return false;
        });
    }

    /**
     * Runs on the main thread through MyHandler and handles every message code, including the RTM
     * retries.
     */
    public void updateDragImage(Message msg) {
        if (msg.what == Handler_Ret_Code2) {
            if (vibrator != null) {
                // Code 9 vibrates for 100 ms before its toast.
                vibrator.vibrate(100);
            }
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Camera_turns_side), Toast.LENGTH_SHORT, 0);
        } else if (msg.what == Handler_Ret_Code3) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Camera_busy), Toast.LENGTH_SHORT, 0);
        } else if (msg.what == Handler_Long_Click) {
            // Long-press repeat: sendSwitchMsg(1) schedules the next repeat, so the chain runs
            // until touch-up removes it or canOption fails.
            sendSwitchMsg(1);
        } else if (msg.what == Handler_Ret_Code4) {
            // 转向中
            if (mPresenter != null && mPresenter.getLiveService() != null) {
                // The service type follows firmware, as in onStop: below 600 it is treated as
                // AgoraLiveService, otherwise as RtcService.
                if (CommonUtil.getLong(t6Record.getFirmware()) < 600) {
                    //旧版本 声网
                    ((AgoraLiveService) mPresenter.getLiveService()).setTurning(true);
                } else {
                    //新版本 rtm
                    ((RtcService) mPresenter.getLiveService()).setTurning(true);
                }
            }
            if (!showTurnCamera) {
                showFlipCameraAnim();
            }
        } else if (msg.what == Handler_Ret_Code5) {
            // 停止转向
            hideFlipCameraAnim();

        } else if (msg.what == Handler_Ret_Code6) {
            //反向
            if (!showTurnCamera) {
                showFlipCameraAnim();
            }
        } else if (msg.what == Handler_Ret_Code7) {
            //家庭模式无相机转动权限
            openHomeModeTipWindow(getString(R.string.Home_mode_can_not_move_camera_tip));
        } else if (msg.what == Handler_Ret_Code_Null) {
            hideFlipCameraAnim();

        } else if (msg.what == Handler_Rtm_Login) {
            // Login polling. A pending token retry is cancelled first so that only one chain runs.
            // If logged in, video starts; otherwise it re-posts with arg1 + 1 every 500 ms until
            // arg1 reaches RTM_LOGIN_TIME, then starts video anyway.
            handler.removeMessages(Handler_Rtm_Token_Expired);
            if (RtmManager.getInstance().isLoginRtm()) {
                handler.removeMessages(Handler_Rtm_Login);
                if (t6LiveVideoView != null && mPresenter != null) {
                    mPresenter.startLiveVideo(t6LiveVideoView.getVideoPlayerView());
                }
            } else {
                int time = msg.arg1;
                if (time == RTM_LOGIN_TIME) {
                    if (t6LiveVideoView != null && mPresenter != null) {
                        mPresenter.startLiveVideo(t6LiveVideoView.getVideoPlayerView());
                    }
                } else {
                    Message message = new Message();
                    message.what = Handler_Rtm_Login;
                    message.arg1 = time + 1;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        } else if (msg.what == Handler_Rtm_Token_Expired) {
            int time = msg.arg1;
            // Only the first tick (arg1 0) calls getRtmListInfo; the later ticks just poll
            // isLoginRtm with the same limit as login polling.
            if (time == 0) {
                RtmManager.getInstance().getRtmListInfo();
            }
            if (RtmManager.getInstance().isLoginRtm()) {
                handler.removeMessages(Handler_Rtm_Token_Expired);
                if (t6LiveVideoView != null && mPresenter != null) {
                    mPresenter.startLiveVideo(t6LiveVideoView.getVideoPlayerView());
                }
            } else {
                if (time == RTM_LOGIN_TIME) {
                    if (t6LiveVideoView != null && mPresenter != null) {
                        mPresenter.startLiveVideo(t6LiveVideoView.getVideoPlayerView());
                    }
                } else {
                    Message message = new Message();
                    message.what = Handler_Rtm_Token_Expired;
                    message.arg1 = time + 1;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        }
    }

    /**
     * 相机转向
     */
    private void sendSwitchMsg(int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "Livefullscreen");
        //需要判断是否可操作
        if (!canOption()) {
            return;
        }
        if (type == 2) {
            showFlipCameraAnim();
            // Timeout for the switch turn: if no stop status arrives within 10000 ms, code 17
            // hides the spinner.
            handler.sendEmptyMessageDelayed(Handler_Ret_Code_Null, 10000L);
        } else if (type == 1) {
            //长按
            handler.sendEmptyMessageDelayed(Handler_Long_Click, 1000);
        }
        mPresenter.switchCameraDirection(type, direction, mqttState -> {
            //设备未连接
            showUnOption(getResources().getString(R.string.T6_Rtm_Unconnected));
        });
    }

    /**
     * Sends type 1 with an empty direction when a long-press ends, as the stop for the turn.
     */
    private void longClickUp() {
        //长按后松开的停止
        mPresenter.switchCameraDirection(1, "", mqttState -> {
            //设备未连接
            showUnOption(getResources().getString(R.string.T6_Rtm_Unconnected));
        });
    }

    /**
     * Refuses in this order: offline; then no live channel (tag hidden, no service, or not in the
     * channel), which gives the "turn on camera" toast; then a pet inside; then any work state;
     * then home mode without turning permission.
     */
    private boolean canOption() {
        if (t6Record.getState().getOverall() == 2) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Mate_connect_offline), Toast.LENGTH_SHORT, 0);
            return false;
        }
        if (videoTagLayout.getVisibility() == View.VISIBLE
                && mPresenter.getLiveService() != null
                && mPresenter.getLiveService().isInChannel()) {
            if (t6Record.getState() != null && t6Record.getState().getPetInTime() != 0) {
                //宠物正在使用中
                TordaviaToast.showTopToast(this, getResources().getString(R.string.T6_control_dev_toast4), Toast.LENGTH_SHORT, 1);
                return false;
            }
            if (t6Record.getState().getWorkState() != null) {
                //工作状态操作提示
                TordaviaToast.showTopToast(this, getResources().getString(R.string.T6_control_dev_toast1), Toast.LENGTH_SHORT, 1);
                return false;
            }

            //家庭模式判断是否有相机转动权限
            if (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraInward() == 1) {
                openHomeModeTipWindow(getString(R.string.Home_mode_can_not_move_camera_tip));
                return false;
            }
            return true;
        }
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Turn_on_camera_and_try_again), Toast.LENGTH_SHORT, 0);
        return false;
    }

    /**
     * Throttles to one toast per 3000 ms. For example, calls at 0, 2000 and 3500 ms show toasts at
     * 0 and 3500 only.
     */
    private void showUnOption(String message) {
        long time = System.currentTimeMillis();
        if (time - optionTime < 3000) {
            return;
        }
        optionTime = time;
        TordaviaToast.showTopToast(this, message, Toast.LENGTH_SHORT, 1);
    }

    @Subscriber
    public void deleteEvent(DeleteEvent deleteEvent) {
        if (deleteEvent == null) {
            return;
        }
        if (deleteEvent.getEventId().isEmpty()) {
            return;
        }

        mPresenter.getListNum(calendarTime);

        if (fragmentAll.isAdded()) {
            fragmentAll.deleteEvent(deleteEvent.getEventId(), deleteEvent.getEventType());
        }
        if (fragmentToilet.isAdded()) {
            fragmentToilet.deleteEvent(deleteEvent.getEventId(), deleteEvent.getEventType());
        }
        if (fragmentToiletError.isAdded()) {
            fragmentToiletError.deleteEvent(deleteEvent.getEventId(), deleteEvent.getEventType());
        }
        if (fragmentPet.isAdded()) {
            fragmentPet.deleteEvent(deleteEvent.getEventId(), deleteEvent.getEventType());
        }
    }

    private void clickPlayerItem(T6EventInfo eventInfo, int type) {
        // Sets the shared eventId and asks every added list to redraw so the played item can be
        // marked.
        eventId = eventInfo.getEventId();
        if (fragmentAll.isAdded()) {
            fragmentAll.notifyEventIdChanged();
        }
        if (fragmentToilet.isAdded()) {
            fragmentToilet.notifyEventIdChanged();
        }
        if (fragmentToiletError.isAdded()) {
            fragmentToiletError.notifyEventIdChanged();
        }
        if (fragmentPet.isAdded()) {
            fragmentPet.notifyEventIdChanged();
        }
    }


    /**
     * 初始化事件列表
     */
    private void initVideoList() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentAll = new T6FullScreenListFragment();
        fragmentAll.setArguments(getBundle(2));
        // The All list clears its red dot directly, while the other lists only reset their
        // counters.
        fragmentAll.setEventListListener(new T6FullScreenListFragment.EventListListener() {
            @Override
            public void startPlayVideo(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                clickPlayerItem(info, 2);
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 2, eventInfoList, info, false, tagName, true));
                hideBottomList();
            }

            @Override
            public void lookShit(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 2, eventInfoList, info, true, tagName, true));
                hideBottomList();
            }

            @Override
            public void cancelRedPoint() {
                if (ivSmallAll != null) {
                    ivSmallAll.setVisibility(View.GONE);
                }
            }
        });
        fragmentToilet = new T6FullScreenListFragment();
        fragmentToilet.setEventListListener(new T6FullScreenListFragment.EventListListener() {
            @Override
            public void startPlayVideo(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                clickPlayerItem(info, 0);
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 0, eventInfoList, info, false, tagName, true));
                hideBottomList();
            }

            @Override
            public void lookShit(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 0, eventInfoList, info, true, tagName, true));
                hideBottomList();
            }

            @Override
            public void cancelRedPoint() {
                newToiletEventNum = 0;
            }
        });
        fragmentToiletError = new T6FullScreenListFragment();
        fragmentToiletError.setEventListListener(new T6FullScreenListFragment.EventListListener() {
            @Override
            public void startPlayVideo(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                clickPlayerItem(info, 3);
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 3, eventInfoList, info, false, tagName, true));
                hideBottomList();
            }

            @Override
            public void lookShit(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 3, eventInfoList, info, true, tagName, true));
                hideBottomList();
            }

            @Override
            public void cancelRedPoint() {
                newToiletErrorEventNum = 0;
            }
        });
        fragmentPet = new T6FullScreenListFragment();
        fragmentPet.setEventListListener(new T6FullScreenListFragment.EventListListener() {
            @Override
            public void startPlayVideo(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                clickPlayerItem(info, 1);
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 1, eventInfoList, info, false, tagName, true));
                hideBottomList();
            }

            @Override
            public void lookShit(List<T6EventInfo> eventInfoList, T6EventInfo info, int position, String tagName) {
                launchActivity(T6RecordVIdeoPlayActivity.newIntent(T6LiveFullscreenActivity.this, deviceId, deviceType, 1, eventInfoList, info, true, tagName, true));
                hideBottomList();
            }

            @Override
            public void cancelRedPoint() {
                newPetEventNum = 0;
            }
        });
        // The All fragment is committed in its own transaction; selectedFragment(0) then shows it
        // and colors the tabs.
        fragmentTransaction.add(R.id.rl_list_content, fragmentAll);
        fragmentTransaction.commit();
        selectedFragment(0);

        tvTabAll.setOnClickListener(v -> clickAllTab());
        tvTabToilet.setOnClickListener(v -> clickToiletTab());
        tvTabToiletError.setOnClickListener(v -> clickToiletErrorTab());
        tvTabOther.setOnClickListener(v -> clickPetTab());
        // The calendar icon swaps the list group for the date group and asks for the marked days
        // of calendarTime's range.
        findViewById(R.id.iv_today_event).setOnClickListener(view -> {
            groupList.setVisibility(View.GONE);
            groupDate.setVisibility(View.VISIBLE);
            mPresenter.getCalendarData(calendarTime);
        });
        findViewById(R.id.iv_date_back).setOnClickListener(view -> {
            groupList.setVisibility(View.VISIBLE);
            groupDate.setVisibility(View.GONE);
        });
        findViewById(R.id.iv_close_event).setOnClickListener(view -> hideBottomList());
        vTop.setOnClickListener(view -> hideBottomList());
        // The listener asks the presenter for data as the picker moves; the select listener
        // applies a chosen day through dateSelected.
        datePickerView.setListener(date -> {
            mPresenter.getDataPicker(date);
        });
        datePickerView.setSelectListener(this::dateSelected);
    }

    /**
     * Tapping the All tab while it shows today and its red dot is visible reloads counts and the
     * list, even when it is already the current tab; switching happens only for a different tab.
     */
    private void clickAllTab() {
        if (DateUtil.isSameDay(calendarTime, t6Record.getActualTimeZone()) && ivSmallAll.getVisibility() == View.VISIBLE) {
            if (mPresenter != null) {
                mPresenter.getListNum(calendarTime);
            }
            if (fragmentAll.isAdded()) {
                fragmentAll.refreshEvent(calendarTime);
            }
        }
        if (currentPosition == 0) {
            return;
        }
        selectedFragment(0);
    }

    private void clickToiletTab() {
        if (DateUtil.isSameDay(calendarTime, t6Record.getActualTimeZone()) && newToiletEventNum > 0) {
            if (mPresenter != null) {
                mPresenter.getListNum(calendarTime);
            }
            if (fragmentToilet.isAdded()) {
                fragmentToilet.refreshEvent(calendarTime);
            }
        }
        if (currentPosition == 1) {
            return;
        }
        selectedFragment(1);
    }

    private void clickPetTab() {
        if (DateUtil.isSameDay(calendarTime, t6Record.getActualTimeZone()) && newPetEventNum > 0) {
            if (mPresenter != null) {
                mPresenter.getListNum(calendarTime);
            }
            if (fragmentPet.isAdded()) {
                fragmentPet.refreshEvent(calendarTime);
            }
        }
        if (currentPosition == 2) {
            return;
        }
        selectedFragment(2);
    }

    private void clickToiletErrorTab() {
        if (DateUtil.isSameDay(calendarTime, t6Record.getActualTimeZone()) && newToiletErrorEventNum > 0) {
            if (mPresenter != null) {
                mPresenter.getListNum(calendarTime);
            }
            if (fragmentToiletError.isAdded()) {
                fragmentToiletError.refreshEvent(calendarTime);
            }
        }
        if (currentPosition == 3) {
            return;
        }
        selectedFragment(3);
    }

    /**
     * Captures calendarTime at call time, so a lazily added tab starts on the day currently
     * selected.
     */
    private Bundle getBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("T6_EVENT_LOAD_TYPE", type);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putLong("EXTRA_TIME", calendarTime);
        return bundle;
    }

    /**
     * Colors the tabs, records the position, then in one transaction hides every other added list
     * and shows the target, adding it first with its bundle if needed.
     */
    private void selectedFragment(int position) {
        setTextUi(position, tvTabAll, tvTabToilet, tvTabOther, tvTabToiletError);
        currentPosition = position;
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                fragmentTransaction.show(fragmentAll);
                if (fragmentToilet.isAdded()) {
                    fragmentTransaction.hide(fragmentToilet);
                }
                if (fragmentPet.isAdded()) {
                    fragmentTransaction.hide(fragmentPet);
                }
                if (fragmentToiletError.isAdded()) {
                    fragmentTransaction.hide(fragmentToiletError);
                }
                break;
            case 1:
                fragmentTransaction.hide(fragmentAll);
                if (fragmentPet.isAdded()) {
                    fragmentTransaction.hide(fragmentPet);
                }
                if (fragmentToiletError.isAdded()) {
                    fragmentTransaction.hide(fragmentToiletError);
                }
                if (!fragmentToilet.isAdded()) {
                    fragmentToilet.setArguments(getBundle(0));
                    fragmentTransaction.add(R.id.rl_list_content, fragmentToilet);
                }
                fragmentTransaction.show(fragmentToilet);
                break;
            case 2:
                fragmentTransaction.hide(fragmentAll);
                if (fragmentToilet.isAdded()) {
                    fragmentTransaction.hide(fragmentToilet);
                }
                if (fragmentToiletError.isAdded()) {
                    fragmentTransaction.hide(fragmentToiletError);
                }
                if (!fragmentPet.isAdded()) {
                    fragmentPet.setArguments(getBundle(1));
                    fragmentTransaction.add(R.id.rl_list_content, fragmentPet);
                }
                fragmentTransaction.show(fragmentPet);
                break;
            case 3:
                fragmentTransaction.hide(fragmentAll);
                if (fragmentToilet.isAdded()) {
                    fragmentTransaction.hide(fragmentToilet);
                }
                if (fragmentPet.isAdded()) {
                    fragmentTransaction.hide(fragmentPet);
                }
                if (!fragmentToiletError.isAdded()) {
                    fragmentToiletError.setArguments(getBundle(3));
                    fragmentTransaction.add(R.id.rl_list_content, fragmentToiletError);
                }
                fragmentTransaction.show(fragmentToiletError);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * The varargs order sets the index-to-tab mapping: All 0, Toilet 1, Other 2, Error 3, which
     * matches currentPosition.
     */
    private void setTextUi(int currentPosition, TextView... textViews) {
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            if (i == currentPosition) {
                textView.setTextColor(getResources().getColor(R.color.new_bind_blue));
            } else {
                textView.setTextColor(getResources().getColor(R.color.food_rate_4));
            }
        }
    }

    /**
     * Ignored while a slide runs or the sheet is already visible; otherwise the current tab is
     * re-shown before the sheet slides in.
     */
    public void showBottomList() {
        if (isStartAnim) {
            return;
        }
        if (rlMyLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        showListFragment();
        rlMyLayout.setVisibility(View.VISIBLE);
        vTop.setVisibility(View.VISIBLE);
        startAnim(true);
        showList = true;
    }

    /**
     * Only starts the slide-out; the views and fragments are hidden in onAnimationEnd.
     */
    public void hideBottomList() {
        if (isStartAnim) {
            return;
        }
        if (rlMyLayout.getVisibility() == View.GONE) {
            return;
        }
        startAnim(false);
        showList = false;
    }

    /**
     * isStartAnim is set on animation start and cleared on end, which locks show/hide during the
     * slide. After a slide-out, the sheet and backdrop are removed and every list is hidden.
     */
    private void startAnim(boolean isShow) {
        Animation getAnimation;
        if (isShow) {
            getAnimation = AnimationUtils.loadAnimation(this, R.anim.ble_menu_slide_in_from_bottom);
        } else {
            getAnimation = AnimationUtils.loadAnimation(this, R.anim.ble_menu_slide_out_to_bottom);
        }
        getAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isStartAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isStartAnim = false;
                if (!isShow) {
                    rlMyLayout.clearAnimation();
                    rlMyLayout.setVisibility(View.GONE);
                    vTop.setVisibility(View.GONE);
                    hideAllFragment();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlMyLayout.startAnimation(getAnimation);
    }

    /*回调 获取到的日历标记 展示出来*/
    @Override
    public void showCalendarView(String today, List<CountBean> countBeanList) {
        // The picker is refreshed from the first date of calendarTime's range, together with the
        // device creation time, type, id and the marked day counts.
        if (datePickerView != null) {
            String[] days = T6Utils.getStartAndEndDateStr2(calendarTime);
            datePickerView.refreshT6Data(t6Record.getCreatedAt(), deviceType, days[0], deviceId, countBeanList);
        }
    }


    /*回调 事件列表数量*/
    @Override
    public void showEventListNum(T6EventStaticInfo t6EventStaticInfo) {
        // A zero count shows the bare title; see getListNumStr.
        if (t6EventStaticInfo == null) {
            return;
        }
        tvTabAll.setText(getListNumStr(getResources().getString(R.string.Whole), t6EventStaticInfo.getTotalWithVideo()));
        tvTabToilet.setText(getListNumStr(getResources().getString(R.string.Go_to_the_toilet), t6EventStaticInfo.getToilet()));
        tvTabToiletError.setText(getListNumStr(getResources().getString(R.string.Unusual_event_title), t6EventStaticInfo.getUnusualToilet()));
        tvTabOther.setText(getListNumStr(getResources().getString(R.string.Pet), t6EventStaticInfo.getPet()));
    }

    /*转向状态回调*/
    @Override
    public void dragOutSide(String value) {
        // A null, empty or "-1" status is treated like "5" (stop turning); unknown strings are
        // ignored.
        if (value == null || value.isEmpty() || value.equals("-1")) {
            handler.sendEmptyMessage(Handler_Ret_Code5);
            return;
        }
        switch (value) {
            case "2":
                handler.sendEmptyMessage(Handler_Ret_Code2);
                break;
            case "3":
                handler.sendEmptyMessage(Handler_Ret_Code3);
                break;
            case "4":
                handler.sendEmptyMessage(Handler_Ret_Code4);
                break;
            case "5":
                handler.sendEmptyMessage(Handler_Ret_Code5);
                break;
            case "6":
                handler.sendEmptyMessage(Handler_Ret_Code6);
                break;
            case "7":
                handler.sendEmptyMessage(Handler_Ret_Code7);
                break;
            default:
                break;
        }
    }

    /*方向控制异常*/
    @Override
    public void dragCameraError(int type) {
        // Type 2 also hides the spinner; the toast is limited to one per 2000 ms.
        if (type == 2) {
            hideFlipCameraAnim();
        }

        long time = System.currentTimeMillis();
        if (time - showErrorTime < 2000) {
            return;
        }
        showErrorTime = time;
        ToastUtil.show(this, getResources().getString(R.string.T6_Rtm_Unconnected));
    }

    /*收到改变 红点*/
    @Override
    public void updateEvent(int type) {
        if ((type == 31 || type == 32 || type == 33 || type == 35 || type == 41) && DateUtil.isSameDay(calendarTime, t6Record.getActualTimeZone())) {
            if (currentPosition == 0) {
                if (fragmentAll.isAdded()) {
                    if (fragmentAll.getCount() > 0) {
                        ivSmallAll.setVisibility(View.VISIBLE);
                    } else {
                        fragmentAll.refreshEvent(calendarTime);
                        mPresenter.getListNum(calendarTime);
                    }
                } else {
                    ivSmallAll.setVisibility(View.VISIBLE);
                }
                if (type == 31 || type == 32) {
                    if (fragmentToilet.isAdded()) {
                        fragmentToilet.clearEvent(calendarTime);
                    }
                } else if (type == 41) {
                    if (fragmentToiletError.isAdded()) {
                        fragmentToiletError.clearEvent(calendarTime);
                    }
                } else {
                    if (fragmentPet.isAdded()) {
                        fragmentPet.clearEvent(calendarTime);
                    }
                }
            } else if (currentPosition == 1) {
                ivSmallAll.setVisibility(View.VISIBLE);
                if ((type == 31 || type == 32) && fragmentToilet.isAdded()) {
                    if (fragmentToilet.getCount() < 1) {
                        fragmentToilet.refreshEvent(calendarTime);
                        mPresenter.getListNum(calendarTime);
                    }
                }

            } else if (currentPosition == 2) {
                ivSmallAll.setVisibility(View.VISIBLE);
                if ((type == 33 || type == 35) && fragmentPet.isAdded()) {
                    if (fragmentPet.getCount() < 1) {
                        fragmentPet.refreshEvent(calendarTime);
                        mPresenter.getListNum(calendarTime);
                    }
                }
            } else if (currentPosition == 3) {
                ivSmallAll.setVisibility(View.VISIBLE);
                if (type == 41 && fragmentToiletError.isAdded()) {
                    if (fragmentToiletError.getCount() < 1) {
                        fragmentToiletError.refreshEvent(calendarTime);
                        mPresenter.getListNum(calendarTime);
                    }
                }
            }
            // The counter is raised even when the list was reloaded above, so the next tap on that
            // tab reloads it again.
            if (type == 31 || type == 32) {
                newToiletEventNum++;
            } else if (type == 41) {
                newToiletErrorEventNum++;
            } else {
                newPetEventNum++;
            }
        }
    }

    @Override
    public void onCameraTurning() {

        // The presenter reports a turn already in progress; the spinner stays up until a stop
        // status or the timeout.
        showFlipCameraAnim();
    }

    @Override
    public void refreshSd() {
        // Set before finishing so that onStop leaves the RtcService running; the posted event
        // tells subscribers which device type needs its storage refreshed.
        backToHome = true;
        finish();
        RefreshSdEvent refreshSdEvent = new RefreshSdEvent();
        refreshSdEvent.setDeviceType(deviceType);
        EventBus.getDefault().post(refreshSdEvent);
    }

    /*直播回调*/
    @Override
    public void startLiveVideo() {
        // Starts with the current player view, so it follows any rebuild by resetLiveVideoView.
        if (t6LiveVideoView != null && mPresenter != null) {
            mPresenter.startLiveVideo(t6LiveVideoView.getVideoPlayerView());
        }
    }

    /*直播重试回调*/
    @Override
    public void liveRetry() {
        //重新连接
        if (t6LiveVideoView != null && mPresenter != null) {
            mPresenter.startLiveVideo(t6LiveVideoView.getVideoPlayerView());
        }
    }


    /*切换 普通模式播放*/
    @Override
    public void normalLive() {
        // Switching back to normal play goes straight to the presenter's first RTC connect.
        mPresenter.firstConnectRtc();
    }

    @Override
    public void reversal(String value) {
        // "1" shows the spinner through code 18, while "2", null, "" and "-1" stop it; any other
        // value is ignored.
        if (value == null || value.isEmpty() || value.equals("-1")) {
            handler.sendEmptyMessage(Handler_Ret_Code5);
        } else {
            if (value.equals("1")) {
                if (handler != null) {
                    handler.sendEmptyMessage(Handler_Ret_Code6);
                }
            } else if (value.equals("2")) {
                if (handler != null) {
                    handler.sendEmptyMessage(Handler_Ret_Code5);
                }
            }
        }
    }

    /**
     * token过期
     */
    @Override
    public void rtcTokenExpired() {
        // Starts token polling with arg1 0, so that the first tick requests fresh RTM info.
        Message message = new Message();
        message.what = Handler_Rtm_Token_Expired;
        message.arg1 = 0;
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public void onResume() {
        // Re-applies the record's rotation before the base resume, with the same mapping as
        // setupView; skipped until a record and view exist.
        if (t6Record != null && t6LiveVideoView != null) {
            currentRotate = t6Record.getState().getRotateAngle();
            switch (currentRotate) {
                case "RA090":
                    t6LiveVideoView.findViewById(R.id.video_player_view).setRotation(90);
                    break;
                case "RA180":
                    t6LiveVideoView.findViewById(R.id.video_player_view).setRotation(180);
                    break;
                case "RA270":
                    t6LiveVideoView.findViewById(R.id.video_player_view).setRotation(-90);
                    break;
            }
        }
        super.onResume();
    }

    @Override
    public void onRestart() {
        // Firmware below 600 skips this step. If the stop happened while the app stayed in the
        // foreground, the live view is rebuilt and login polling starts after 500 ms; otherwise
        // the service gets the existing view's TextureView back.
        super.onRestart();
        if (CommonUtil.getLong(t6Record.getFirmware()) < 600) {
            // 旧版本 声网不用处理
            return;
        }
        if (mPresenter != null && mPresenter.getLiveService() != null) {
            if (isForeground) {
                isForeground = false;
                //重新创建预览画面 并重新登录rtm
                resetLiveVideoView();
                handler.sendEmptyMessageDelayed(Handler_Rtm_Login, 500);
            } else {
                ((RtcService) mPresenter.getLiveService()).onRestart(t6LiveVideoView.getVideoPlayerView().getPlayerView().getTextureView());
            }
        }
    }

    /**
     * Skipped while finishing or already turning. The switch button is disabled and replaced by
     * the looping loading icon until hideFlipCameraAnim.
     */
    private void showFlipCameraAnim() {
        if (isFinishing()) {
            return;
        }
        if (showTurnCamera) {
            return;
        }
        showTurnCamera = true;
        if (ivCameraSwitch != null) {
            ivCameraSwitch.setClickable(false);
        }

        if (maintenanceAnimator == null) {
            maintenanceAnimator = AnimatorInflater.loadAnimator(this,
                    R.animator.maintenance_mode_loading_infinite);
            maintenanceAnimator.setTarget(ivCameraSwitchLoading);
        }
        if (maintenanceAnimator.isRunning()) {
            return;
        }
        ivCameraSwitchLoading.setVisibility(View.VISIBLE);
        ivCameraSwitch.setVisibility(View.GONE);
        maintenanceAnimator.start();
    }

    /**
     * Also removes the pending 10 s timeout, so a stop status received in time cancels it.
     */
    private void hideFlipCameraAnim() {
        if (isFinishing()) {
            return;
        }

        if (handler != null) {
            handler.removeMessages(Handler_Ret_Code_Null);
        }
        showTurnCamera = false;
        if (ivCameraSwitch != null) {
            ivCameraSwitch.setClickable(true);
        }

        if (maintenanceAnimator != null) {
            maintenanceAnimator.cancel();
        }

        if (ivCameraSwitchLoading != null) {
            ivCameraSwitchLoading.setVisibility(View.GONE);
        }
        if (ivCameraSwitch != null) {
            ivCameraSwitch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startAudioView() {

    }

    @Override
    public void stopAudioView() {

    }

    @Override
    public void onPause() {
        // Leaving mid-recording discards it: recording stops and the partial file at filename is
        // deleted.
        super.onPause();
        if (startRecord) {
            stopRecording();
            if (!TextUtils.isEmpty(filename)) {
                File file = new File(filename);
                if (file.exists()) {
                    boolean delete = file.delete();
                    TordaviaLog.d(TAG, "删除结果：" + delete);
                }
            }
        }
    }

    @Override
    public void stopLiveVideo() {

    }

    @Override
    public void turnOnCamera() {

    }

    @Override
    public void turnOnCamera5Minutes() {

    }

    @Override
    public void offlineOnClick() {

    }

    /**
     * Converts the picked date to device-zone time. The header shows today's title or the date,
     * counts reload, the list returns, and each added list reloads with its own load type.
     */
    public void dateSelected(String date) {
        long timeStamp = DateUtil.getMillisecondByDateString(date);
        calendarTime = T6Utils.getCurrentZoneTime(t6Record, deviceId, timeStamp, deviceType);
        if (DateUtil.isSameDay(calendarTime, t6Record.getActualTimeZone())) {
            tvTodayEvent.setText(getResources().getString(R.string.Today_Events_records));
        } else {
            tvTodayEvent.setText(DateUtil.long2str(calendarTime, "yyyy-MM-dd"));
        }
        mPresenter.getListNum(calendarTime);
        groupDate.setVisibility(View.GONE);
        groupList.setVisibility(View.VISIBLE);
        if (fragmentAll.isAdded()) {
            fragmentAll.selectDate(calendarTime, 2);
        }
        if (fragmentToilet.isAdded()) {
            fragmentToilet.selectDate(calendarTime, 0);
        }
        if (fragmentPet.isAdded()) {
            fragmentPet.selectDate(calendarTime, 1);
        }
        if (fragmentToiletError.isAdded()) {
            fragmentToiletError.selectDate(calendarTime, 3);
        }
    }

    /**
     * Re-shows the current tab's list, which hideAllFragment hid on the last slide-out.
     */
    private void showListFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (currentPosition) {
            case 0:
                if (fragmentAll.isAdded() && fragmentAll.isHidden()) {
                    fragmentTransaction.show(fragmentAll);
                }
                break;
            case 1:
                if (fragmentToilet.isAdded() && fragmentToilet.isHidden()) {
                    fragmentTransaction.show(fragmentToilet);
                }
                break;
            case 2:
                if (fragmentPet.isAdded() && fragmentPet.isHidden()) {
                    fragmentTransaction.show(fragmentPet);
                }
                break;
            case 3:
                if (fragmentToiletError.isAdded() && fragmentToiletError.isHidden()) {
                    fragmentTransaction.show(fragmentToiletError);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Runs after a slide-out, so no list stays visible behind the closed sheet.
     */
    private void hideAllFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentAll.isAdded()) fragmentTransaction.hide(fragmentAll);
        if (fragmentToilet.isAdded()) fragmentTransaction.hide(fragmentToilet);
        if (fragmentPet.isAdded()) fragmentTransaction.hide(fragmentPet);
        if (fragmentToiletError.isAdded()) fragmentTransaction.hide(fragmentToiletError);
        fragmentTransaction.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showList) {
                hideBottomList();
                return true;
            }
            backToHome = true;
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private SpannableString getListNumStr(String title, int num) {
        // Appends the count and sets it to 14 dip. For example, "Pet" with 3 gives "Pet 3" with
        // the span on index 4 to 5; 0 gives just the title.
        if (num == 0) {
            return new SpannableString(title);
        } else {
            String content = title + " " + num;
            SpannableString spannableString = new SpannableString(content);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(sizeSpan, content.length() - String.valueOf(num).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    @Subscriber
    public void updateState(T6Record t6Record) {
        this.t6Record = t6Record;
        if (t6Record == null) {
            return;
        }
        setupView(t6Record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the record timer and stops the spinner animation, then clears the shared
        // eventId so that a later instance starts with no played event.
        stopRecordingTimer();
        if (maintenanceAnimator != null) {
            maintenanceAnimator.cancel();
        }
        eventId = null;
    }

    /**
     * Holds the activity only weakly, so queued delayed messages do not keep it in memory; a
     * message that arrives after the activity is collected is dropped.
     */
    public static class MyHandler extends Handler {

        public final WeakReference<T6LiveFullscreenActivity> mActivity;

        public MyHandler(@NonNull Looper looper, T6LiveFullscreenActivity activity) {
            super(looper);
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            T6LiveFullscreenActivity activity = mActivity.get();
            if (activity != null) {
                activity.updateDragImage(msg);
            }
        }

    }
}
