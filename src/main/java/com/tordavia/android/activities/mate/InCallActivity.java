/*
 * Runs a video call to one remote device over the Linphone SIP core: status polling, registration,
 * dialling and in-call controls. The call button sets needToOutGoingCall and fetches call info.
 * updateMateStatus then calls startOutGoingCall, which registers first unless the device skips
 * registration, and the registrationState callback then dials. Call-state callbacks arrive only
 * between onResume and onPause, and they drive updateStatus, the call timers and automatic
 * redials. Controls send text commands as SIP INFO or through the IM channel, and replies reach
 * processInfo. Each call's MateCallRecord is uploaded, and failed uploads are cached for a later
 * retry.
 */
package com.tordavia.android.activities.mate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.chat.pim.IMChatController;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.mate.setting.MateDetailsActivity;
import com.tordavia.android.activities.mate.setting.MateOTAActivity;
import com.tordavia.android.activities.mate.setting.MateShareActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.mate.utils.LinphoneManager;
import com.tordavia.android.activities.mate.utils.LinphonePreferences;
import com.tordavia.android.activities.mate.utils.LinphoneUtils;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.CallInfoRsp;
import com.tordavia.android.api.http.apiResponse.HsAppheartbeatRsp;
import com.tordavia.android.api.http.apiResponse.MateInfoNewRsp;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.FriendAuthority;
import com.tordavia.android.model.MateCallAvInfo;
import com.tordavia.android.model.MateCallBehaviors;
import com.tordavia.android.model.MateCallInfo;
import com.tordavia.android.model.MateCallRecord;
import com.tordavia.android.model.MateCoreInfo;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.model.MateDeviceInfo;
import com.tordavia.android.model.MateSession;
import com.tordavia.android.model.MateShareStatus;
import com.tordavia.android.model.MateSipInfo;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.ScreenObserver;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marked for PermissionsDispatcher, which ties the camera and microphone permissions to
 * toggleSpeaker and to the two toast callbacks near the end. onTouch checks the same permissions
 * itself and opens PermissionDialogActivity when either is missing.
 */
@RuntimePermissions
public class InCallActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ScreenObserver.ScreenStateListener {
    /**
     * Request code checked in onActivityResult. A returned device with a new id becomes the
     * current one and any call ends. The same id is ignored. A result without a device ends the
     * call and closes the screen.
     */
    public static final int ACTIVITY_RESULT_CHANGED_DEVICE = 385;
    /**
     * Argument values for startSubtitleAnimation. START begins the pulsing connect dots. STOP
     * cancels them and puts every dot back on the cached centre.
     */
    private static final int ANIMATION_TYPE_CONNECT_START = 1;
    private static final int ANIMATION_TYPE_CONNECT_STOP = 2;
    public static String LATEST_COVER = "mate_display_";
    private static final String MATE_CALL_RECORD_FILE = "mate_call_record";
    /**
     * Behaviour type codes stored in the call record by addUserBehavior. Each type keeps one
     * entry, and its count rises with every use during the call.
     */
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_LASER = 1;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_MIC = 9;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_QUALITY_FLUENCY = 5;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_QUALITY_HD = 4;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_REMOTE_HORIZONTAL = 2;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_REMOTE_VERTICAL = 3;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_SCREEN_SHOT = 6;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_SPEAKER = 8;
    private static final int MATE_CALL_USER_BEHAVIOR_TYPE_VIDEO_RECORD = 7;
    /**
     * Used as the quality monitor's Timer period in milliseconds, so enableCallQuality samples the
     * call once a second.
     */
    private static final int SECONDS_BEFORE_NEXT_QUALITY_MONITOR = 1000;
    /**
     * Used twice by enableSendRotateInfo: as the Timer period in milliseconds and as the minimum
     * gap between two rotation commands.
     */
    private static final int SECONDS_BEFORE_SEND_NEXT_ROTATE_INFO = 500;
    /**
     * Written as the message type and appended to every transaction id of INFO content sent
     * through the IM channel.
     */
    private static final String SIP_INFO_STATIC_MESSAGE_TYPE = "P-media-msg";
    /**
     * Period in milliseconds of the bandwidth sampler, which is started only in debuggable builds.
     */
    private static final int TEST_BAND_WIDTH_PERIOD = 2000;
    /**
     * Milliseconds between the call-info polls run by startUpdateMateStatusTimer.
     */
    private static final int UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING = 5000;
    /**
     * Set in onCreate and onResume, cleared in onDestroy, and returned by instance().
     */
    private static InCallActivity instance;
    /**
     * One AnimatorSet is reused for every connect animation, so STOP can test isStarted and cancel
     * the same set.
     */
    private AnimatorSet animSet = new AnimatorSet();
    private String bitRate;
    private View connectImageView1;
    private View connectImageView2;
    private View connectImageView3;
    private View connectImageView4;
    /**
     * One-shot timer that ends the call after curCallLimitTime seconds. It is null when no limit
     * is armed.
     */
    private Timer callLimitTimer;
    /**
     * Cached call detail id from getCdrID. It is cleared whenever a call ends or is terminated, so
     * the next call fetches its own.
     */
    private String cdrId;
    private MateDevice curMateDevice;
    /**
     * Per-feature permissions for a shared device. A zero in any field disables that menu cell for
     * non-owners. It is taken from the device's share status and replaced by the server's
     * devPermissions when they differ.
     */
    private FriendAuthority friendAuthority;
    private String frameRate;
    private BroadcastReceiver mBroadcastReceiver;
    private TextView mCallPromptText;
    private ImageView mCallStateImageView;
    private TextView mCallStateText;
    /**
     * Polls every 100 ms for the first decoded video frame; see startCheckVideoFrames.
     */
    private Timer mFramesTimer;
    private LinphoneCoreListenerBase mListener;
    /**
     * Built lazily by showQualityPopup on first use and then kept.
     */
    private PopupWindow mQualityPopupWindow;
    /**
     * Ticks once a second during a clip recording to show the countdown.
     */
    private Timer mRecordTimer;
    /**
     * Repeats rotation commands while a finger rests on the rotate wheel. It is null while the
     * wheel is not pressed.
     */
    private Timer mRotateTimer;
    private ScreenObserver mScreenObserver;
    /**
     * Shared by the normal status poll and the end-call status poll. Each start method returns
     * early when it is non-null, so the running timer must be cancelled before the other one can
     * start.
     */
    private Timer mUpdateMateStatusTimer;
    /**
     * Statistics for the current call attempt. initMateRecord creates it, and addUserBehavior,
     * addMateCoreRecord and setMateCallVideoInfo fill it. It is null until the first call is
     * dialled.
     */
    private MateCallRecord mateCallRecord;
    /**
     * Wall-clock time taken in initMateRecord. addMateCoreRecord subtracts it to get the call
     * duration.
     */
    private long mateCallStartTime;
    /**
     * mateId, mode, frameRate, bitRate and this field are scratch values reused by the two quality
     * options in onClick to build a server_rc command.
     */
    private String mateConfigData;
    private String mateId;
    private TextView mateLogTextView;
    private ImageButton mateMenuMic;
    private View mateMenuPetPlay;
    private Button mateMenuQuality;
    private View mateMenuRotateHighlightView;
    private View mateMenuScreenShot;
    private View mateMenuSpeaker;
    private View mateMenuVideo;
    private ProgressBar mateQualityLoadingBar;
    /**
     * The user's role for this device, 1 when nothing is passed. onClick passes "state != 1" and
     * "state == 3" as two flags to MateDetailsActivity, and getMateinfo refreshes it from the
     * server's role.
     */
    private int mateShareState;
    private View mateUpgradeHintView;
    private int mode;
    private String recordMp4FileName;
    /**
     * Width of the rotate wheel in pixels. Half of it is taken as the wheel centre on both axes in
     * getCornor and onTouch.
     */
    private float rotateViewTouchLength;
    private Timer testBWTimer;
    private VideoCallFragment videoCallFragment;
    /**
     * For public devices, onCreate starts with isMicMuteDisable false, and updateMateMenuBottmView
     * disables the speaker, mic and laser cells.
     */
    private boolean isPublicMate = false;
    /**
     * Suffix shown after the default name of an unnamed owned device. An empty value or "0" adds
     * no suffix.
     */
    private String index = "";
    private boolean isMyMate = false;
    /**
     * True selects receive type 1 or the speaker route in toggleMicro, and the mate_mute_on icon.
     * It is forced back to true when a call ends or the screen resets.
     */
    private boolean isMicMuteDisable = true;
    private boolean isShowQualityPopup = false;
    /**
     * True keeps the phone microphone muted (muteMic or send type 0). It becomes false only while
     * the speaker cell is held down during a streaming call.
     */
    private boolean isSpeakerDisabled = true;
    private boolean isVideoRecord = false;
    /**
     * Laser state sent with the server_led command: value=3 when on, value=1 when off.
     */
    private boolean isLaserEnable = false;
    private boolean isTordaviaSync = false;
    /**
     * True between touch down and touch up on the screenshot cell, which shows its pressed icon
     * meanwhile.
     */
    private boolean isScreenCaptureTouched = false;
    /**
     * SIP registration stage: 0 none, 1 requested, 2 registered. RegistrationFailed and heartbeat
     * failures reset it to 0. startOutGoingCall dials only at 2, unless the device skips
     * registration.
     */
    private int registerProgress = 0;
    /**
     * Set when a call should be placed as soon as fresh call info shows the device free. It also
     * makes getAuthorizedcallinfo ask for a session and a call time limit.
     */
    private boolean needToOutGoingCall = false;
    /**
     * Last state given to updateStatus, -1 before the first. The value 2 means video is on screen,
     * and it gates the mic, screenshot, record, laser and rotate controls.
     */
    private int mCallState = -1;
    /**
     * Set to true by terminateAllCalls, and to false once dialling or streaming starts. A CallEnd
     * while it is false, on an owned device, triggers an automatic redial.
     */
    private boolean isManualTerminal = true;
    /**
     * True while an automatic redial is pending. updateStatus then ignores the message, ready and
     * end-call states, so the connecting view stays up.
     */
    private boolean isAutoConnecting = false;
    /**
     * Set by toggleMicro's argument. True while the user talks on a phone that supports muting
     * volume. It forces the receiver route on the old mute way and shows the mate_mute_off icon.
     */
    private boolean isMicChangedAsSpleaker = false;
    /**
     * Cleared by the upgrade hint's cancel button, so the hint is not shown again while this
     * screen lives.
     */
    private boolean isMateUpgradeShow = true;
    /**
     * False only when the server reports upgrade 2 for a device the user does not own. The call
     * button then shows the upgrade prompt instead of dialling.
     */
    private boolean canMateBeUsed = true;
    /**
     * This phone's network identity. It is compared with the device's reported info to choose a
     * LAN call, and its public IP is used as the SIP contact host.
     */
    private MateDeviceInfo mLocalDeviceInfo = new MateDeviceInfo();
    /**
     * Allowed call length in seconds, taken from call info fetched for a pending call. A value of
     * -1 or 0 arms no limit timer.
     */
    private int curCallLimitTime = -1;
    /**
     * Remaining seconds of the clip countdown shown in the record cell.
     */
    private int recordTimeInseconds = 0;
    private Handler mHander = new Handler();
    /**
     * Timeout for a quality switch, posted 5 s after changeQuality. If processInfo has not cleared
     * mQualityStateLoading by then, a failure prompt appears and the quality button replaces the
     * spinner.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            if (InCallActivity.this.mQualityStateLoading) {
                InCallActivity.this.mQualityStateLoading = false;
                InCallActivity.this.showPromptText(InCallActivity.this.getString(R.string.Mate_quality_switch_failed));
                InCallActivity.this.updateMateMenuTopView();
            }

        }
    };
    /**
     * Resting position of the first connect dot, cached on the first START. The pair 0,0 means it
     * is not cached yet.
     */
    float centerX = 0.0F;
    float centerY = 0.0F;
    /**
     * Time of the last press on the speaker cell. A release within 500 ms of it shows the hold
     * hint.
     */
    private long lastTouchTimestmap = 0L;
    /**
     * Counts the end-call poll ticks that re-polled without seeing the device free. The poll gives
     * up once it reaches 8.
     */
    private int MATE_END_CALL_RETRY_COUNT = 0;
    /**
     * True from changeQuality until the device confirms a server_rc setting or mRunnable times
     * out. The quality button shows a spinner meanwhile.
     */
    private boolean mQualityStateLoading = false;
    /**
     * Guards getAuthorizedcallinfo against overlapping requests and is cleared in onFinish. A poll
     * tick that lands during a request is dropped.
     */
    private boolean isGettingAuthorizedcallinfo = false;
    /**
     * Time of the last rotation command, read and written on the rotate timer thread.
     */
    private long lastRotateInfoSendTime = 0L;
    private Timer mqQualityTimer = null;
    /**
     * Count of bad-quality samples: +1 for each sample below 1, -1 for each other sample down to
     * 0. Above 5 it shows a prompt and resets.
     */
    private int mQuality = 0;
    /**
     * Chosen for each call in startOutGoingCall from the device's p_media_msg flag. True sends
     * INFO content through the IM channel instead of SIP.
     */
    private boolean isUsePimToSendInfo = false;
    /**
     * Next transaction number for IM-routed INFO. It starts at 10000 and rises by one per message.
     */
    private int mPimSipInfoSequenceId = 10000;
    /**
     * Set just before the call-limit timer ends a call, so the CallEnd handler shows the
     * time-limit message. It is reset each time a new limit timer starts.
     */
    private boolean isCallLimitCancel = false;
    /**
     * Time of the newest prompt. An older auto-hide runnable leaves the text alone if a newer
     * prompt appeared within 1800 ms.
     */
    private long lastShowPromptMillisTime;

    /**
     * Returns the live screen, or null once onDestroy has run.
     */
    public static InCallActivity instance() {
        return instance;
    }

    /**
     * Resolves the device to show, first from saved state, then the intent, then the default
     * device, and finishes if there is none. It then makes sure LinphoneManager runs, builds the
     * views and the video fragment, and starts the first call-info request and the cached-record
     * upload.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        this.rotateViewTouchLength = this.getResources().getDimension(R.dimen.mate_menu_rotate_width);
        this.setContentView(R.layout.incall);
        // A recreated screen takes its device, public flag, index and share state from the saved
        // bundle instead of the launching intent.
        if (savedInstanceState != null) {
            this.curMateDevice = (MateDevice)savedInstanceState.getSerializable("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS");
            this.isPublicMate = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_PUBLIC_MATE_FLAG");
            this.index = savedInstanceState.getString("com.tordavia.android.EXTRA_TAG_ID");
            this.mateShareState = savedInstanceState.getInt("MateShareState");
        } else {
            this.curMateDevice = (MateDevice)this.getIntent().getSerializableExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS");
            this.isPublicMate = this.getIntent().getBooleanExtra("com.tordavia.android.EXTRA_PUBLIC_MATE_FLAG", false);
            this.index = this.getIntent().getStringExtra("com.tordavia.android.EXTRA_TAG_ID");
            this.mateShareState = this.getIntent().getIntExtra("MateShareState", 1);
        }

        // With no device passed, the default device from HsConsts is used. Without one, the screen
        // closes before any view is built.
        if (this.curMateDevice == null) {
            this.curMateDevice = HsConsts.getDefaultMateDevice(this, true);
            if (this.curMateDevice == null) {
                this.finish();
                return;
            }
        }

        // The SIP core must exist before initUI, the status checks and the listener registration
        // in onResume.
        if (!LinphoneManager.isInstanciated()) {
            LinphoneManager.createAndStart(CommonUtils.getAppContext());
        }

        if (this.isPublicMate) {
            this.isMicMuteDisable = false;
            this.isSpeakerDisabled = true;
            this.isLaserEnable = false;
        }

        this.checkIsMyDevice();
        this.initView();
        this.initListener();
        this.initUI();
        // Toggle flags and the last call state come back from the bundle only after initView, so
        // the menus drawn there still show the defaults until the next refresh.
        if (savedInstanceState != null) {
            this.isSpeakerDisabled = savedInstanceState.getBoolean("Speaker");
            this.isMicMuteDisable = savedInstanceState.getBoolean("Mic");
            this.isVideoRecord = savedInstanceState.getBoolean("VideoRecord");
            this.isLaserEnable = savedInstanceState.getBoolean("Laser");
            this.isTordaviaSync = savedInstanceState.getBoolean("TordaviaSync");
            this.mCallState = savedInstanceState.getInt("callState");
        }

        // The fragment is added only on a fresh start; on recreation the FragmentManager restores
        // the existing one.
        if (savedInstanceState == null) {
            this.videoCallFragment = new VideoCallFragment();
            this.videoCallFragment.setArguments(this.getIntent().getExtras());
            this.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, this.videoCallFragment).commitAllowingStateLoss();
        }
        this.findViewById(R.id.fragmentContainer).setOnClickListener(this);
        // A video call already running in the core shows the streaming state at once; otherwise
        // the ready state is shown.
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && this.isVideoEnabled(LinphoneManager.getLc().getCurrentCall())) {
            this.updateStatus(2, "");
        } else {
            this.updateStatus(3, "");
        }

        // Reports screen-off to onScreenOff, which ends any call.
        this.mScreenObserver = new ScreenObserver(this);
        this.mScreenObserver.requestScreenStateUpdate(this);
        this.registerBoradcastReceiver();
        // Full details are fetched only when the passed device has neither a MAC nor a name to
        // show in the title.
        if (CommonUtils.isEmpty(this.curMateDevice.getMac()) && CommonUtils.isEmpty(this.curMateDevice.getName())) {
            this.getMateinfo(this.curMateDevice.getId());
        }

        // First status fetch. needToOutGoingCall is still false, so no session is requested and no
        // call is placed.
        this.getAuthorizedcallinfo(this.curMateDevice.getId());
        // Retries the upload of call records that earlier failed uploads appended to the cache
        // file.
        this.checkMateCallRecordHistory();
    }

    public void finish() {
        super.finish();
    }

    /**
     * Handles a reused screen opened for a device. A different device id ends the current call and
     * starts status polling. A missing device closes the screen.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.findViewById(R.id.mate_end_call_container).setVisibility(View.GONE);
        MateDevice newDevice = (MateDevice)intent.getSerializableExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS");
        this.index = intent.getStringExtra("com.tordavia.android.EXTRA_TAG_ID");
        if (newDevice != null) {
            // terminateAllCalls leaves the poll timer alone. This start is a no-op if a poll timer
            // already runs.
            if (!newDevice.getId().equals(this.curMateDevice.getId())) {
                this.terminateAllCalls();
                this.startUpdateMateStatusTimer(UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING);
            }

            this.curMateDevice = newDevice;
            this.checkIsMyDevice();
            this.updateTitle();
            this.updateMateMenuBottmView();
        } else {
            this.finish();
        }

    }

    /**
     * Saves the toggles and call state that onCreate reads back at its end, plus the device fields
     * it reads at its start.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Speaker", this.isSpeakerDisabled);
        outState.putBoolean("Mic", this.isMicMuteDisable);
        outState.putBoolean("VideoRecord", this.isVideoRecord);
        outState.putBoolean("Laser", this.isLaserEnable);
        outState.putBoolean("TordaviaSync", this.isTordaviaSync);
        outState.putInt("callState", this.mCallState);
        outState.putSerializable("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", this.curMateDevice);
        outState.putBoolean("com.tordavia.android.EXTRA_PUBLIC_MATE_FLAG", this.isPublicMate);
        outState.putString("com.tordavia.android.EXTRA_TAG_ID", this.index);
        outState.putInt("MateShareState", this.mateShareState);
    }

    /**
     * Ownership comes from the locally stored owner devices. friendAuthority is reset and then
     * taken from the share status, or left null, which the menu code treats as every feature
     * allowed.
     */
    private void checkIsMyDevice() {
        this.isMyMate = HsConsts.getOwnerDeviceByID(this, this.curMateDevice.getId()) != null;
        this.friendAuthority = null;
        if (this.curMateDevice.getShareStatus() != null) {
            this.friendAuthority = this.curMateDevice.getShareStatus().getFriendAuthority();
        }

    }

    /**
     * Handles results from the details screen (204), the share screen (201) and the device-change
     * request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from any screen are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ACTIVITY_RESULT_CHANGED_DEVICE) {
            if (data != null) {
                MateDevice changedDevice;
                if ((changedDevice = (MateDevice)data.getSerializableExtra("com.tordavia.android.EXTRA_HS_DEVICE")) != null) {
                    if (changedDevice.getId().equals(this.curMateDevice.getId())) {
                        return;
                    }

                    // A different device resets mCallState to -1, so the old state cannot filter
                    // the next updateStatus. Then the old call ends.
                    this.mCallState = -1;
                    this.curMateDevice = changedDevice;
                    this.updateTitle();
                    this.terminateAllCalls();
                    return;
                }
            }

            // A result without a device ends the call and leaves the screen.
            this.terminateAllCalls();
            this.finish();
        } else if (requestCode == 201) {
            // After sharing, the device is reloaded from the owner list to pick up its new share
            // status.
            this.curMateDevice = HsConsts.getOwnerDeviceByID(this, this.curMateDevice.getId());
        } else if (requestCode == 204) {
            // Any OK result from the details screen closes this screen.
            this.finish();
        }

    }

    /**
     * Detaches the call listener and stops status polling while the screen is paused.
     */
    public void onPause() {
        super.onPause();
        LinphoneCore core;
        if ((core = LinphoneManager.getLcIfManagerNotDestroyedOrNull()) != null) {
            core.removeListener(this.mListener);
        }

        this.cancelUpdateMateStatusTimer();
        // A pending automatic redial is abandoned when the screen pauses.
        if (this.isAutoConnecting) {
            this.isAutoConnecting = false;
            this.needToOutGoingCall = false;
        }

    }

    /**
     * Ends the call when CommonUtils reports that the app is no longer in the foreground.
     */
    public void onStop() {
        super.onStop();
        if (!CommonUtils.isRunningForeground()) {
            this.terminateAllCalls();
        }

    }

    public void setupViews() {
    }

    /**
     * Tells LinphoneManager to switch to its on-the-phone status. Any failure is only printed.
     */
    private void initUI() {
        try {
            LinphoneManager.getInstance().changeStatusToOnThePhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes every click. Settings, share, call button, FAQ and the upgrade hint buttons act at
     * any time. The quality popup and its two options need a call in the core.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        Intent intent;
        if (viewId == R.id.title_right_image) {
            if (this.curMateDevice == null) {
                return;
            }

            intent = new Intent(this, MateDetailsActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", this.curMateDevice);
            // EXTRA_BOOLEAN is true for any role other than 1, and famliy is true only for role 3.
            boolean isFamily = true;
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", this.mateShareState != 1);
            if (this.mateShareState != 3) {
                isFamily = false;
            }

            intent.putExtra("famliy", isFamily);
            this.startActivityForResult(intent, 204);
        } else if (viewId == R.id.mate_menu_share) {
            if (this.curMateDevice == null) {
                return;
            }

            intent = new Intent(this, MateShareActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE", this.curMateDevice);
            this.startActivityForResult(intent, 201);
        } else if (viewId == R.id.call_state_img) {
            if (this.curMateDevice == null) {
                return;
            }

            // Starting a call only sets the flag and fetches call info with a session. The dial
            // happens in updateMateStatus once that info shows the device free.
            if (this.canMateBeUsed) {
                this.updateStatus(0, "");
                this.needToOutGoingCall = true;
                this.getAuthorizedcallinfo(this.curMateDevice.getId());
            } else {
                this.showPromptText(this.getString(R.string.Hint_mate_upgrade_owner));
            }
        } else if (viewId == R.id.call_faq) {
            intent = new Intent(this, WebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", ApiTools.getWebUrlByKey("matefaq"));
            bundle.putString("com.tordavia.android.EXTRA_LOAD_TITLE", this.getString(R.string.Know_more));
            intent.putExtras(bundle);
            this.startActivity(intent);
        } else if (viewId == R.id.mate_upgrade_hint_go) {
            intent = new Intent(this, MateOTAActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", this.curMateDevice.getId());
            this.startActivity(intent);
        } else if (viewId == R.id.mate_upgrade_cancel) {
            this.isMateUpgradeShow = false;
            this.mateUpgradeHintView.setVisibility(View.GONE);
        } else if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().isIncall()) {
            if (viewId != R.id.mate_menu_quality && viewId != R.id.mate_menu_quality_container) {
                if (viewId == R.id.quality_fluency) {
                    this.mateId = this.curMateDevice.getId();
                    // Fluent preset. The stored mode, frame rate and bit rate override the
                    // built-in command only when both strings are non-empty and mode is not 5, the
                    // fallback passed to getSysIntMap.
                    this.mode = CommonUtils.getSysIntMap(this, HsConsts.convertToMateString(this.mateId, HsConsts.FLUENT_MODE, null), 5);
                    this.frameRate = CommonUtils.getSysMap(this, HsConsts.convertToMateString(this.mateId, HsConsts.FLUENT_MODE, HsConsts.FRAME_PS));
                    this.bitRate = CommonUtils.getSysMap(this, HsConsts.convertToMateString(this.mateId, HsConsts.FLUENT_MODE, HsConsts.BIT_PS));
                    // Built-in fluent command. Example with stored "20 fps", "300 bps" and mode 0:
                    // frmrate=20, bitrate=300, ensize=0. Each replaceFirst hits the first match,
                    // so frmrate's 15 is replaced before bitrate's 200, and the first remaining 1
                    // is ensize's.
                    this.mateConfigData = "command=server_rc\r\nensize=1\r\nfrmrate=15\r\nbitrate=200\r\n";
                    if (!this.frameRate.isEmpty() && !this.bitRate.isEmpty() && this.mode != 5) {
                        this.frameRate = this.frameRate.replaceFirst(" fps", "");
                        this.bitRate = this.bitRate.replaceFirst(" bps", "");
                        this.mateConfigData = this.mateConfigData.replaceFirst("15", this.frameRate);
                        this.mateConfigData = this.mateConfigData.replaceFirst("200", this.bitRate);
                        // Mode 0 turns ensize=1 into ensize=0, and mode 1 keeps ensize=1.
                        if (this.mode == 0) {
                            this.mateConfigData = this.mateConfigData.replaceFirst("1", "0");
                        } else if (this.mode == 1) {
                            this.mateConfigData = this.mateConfigData.replaceFirst("1", "1");
                        }
                    }

                    this.changeQuality(this.mateConfigData);
                    this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_QUALITY_FLUENCY);
                } else if (viewId == R.id.quality_hd) {
                    this.mateId = this.curMateDevice.getId();
                    // HD preset, read from keys built by plain concatenation rather than through
                    // convertToMateString.
                    this.mode = CommonUtils.getSysIntMap(this, this.mateId + "_clear", 5);
                    this.frameRate = CommonUtils.getSysMap(this, this.mateId + "_clear_frame");
                    this.bitRate = CommonUtils.getSysMap(this, this.mateId + "_clear_bit");
                    // Built-in HD command, with the same substitution as the fluent one. Mode 2
                    // turns ensize=8 into ensize=3, and mode 3 keeps 8. processInfo reads ensize 3
                    // or 8 back as HD, and 0 or 1 as SD.
                    this.mateConfigData = "command=server_rc\r\nensize=8\r\nfrmrate=15\r\nbitrate=800\r\n";
                    if (!this.frameRate.isEmpty() && !this.bitRate.isEmpty() && this.mode != 5) {
                        this.frameRate = this.frameRate.replaceFirst(" fps", "");
                        this.bitRate = this.bitRate.replaceFirst(" bps", "");
                        this.mateConfigData = this.mateConfigData.replaceFirst("15", this.frameRate);
                        this.mateConfigData = this.mateConfigData.replaceFirst("800", this.bitRate);
                        if (this.mode == 2) {
                            this.mateConfigData = this.mateConfigData.replaceFirst("8", "3");
                        } else if (this.mode == 3) {
                            this.mateConfigData = this.mateConfigData.replaceFirst("8", "8");
                        }
                    }

                    this.changeQuality(this.mateConfigData);
                    this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_QUALITY_HD);
                } else if (this.mCallState != 2) {
                } else if (viewId == R.id.mate_menu_mic) {
                    // the stored value is the state before toggling; updateStatus reads it back inverted
                    boolean previousMicMuteDisable = this.isMicMuteDisable;
                    this.isMicMuteDisable = !previousMicMuteDisable;
                    CommonUtils.addSysIntMap(this, "SHARED_STATE_MIC", previousMicMuteDisable ? 1 : 0);
                    // Applies the new listen state to the call and to the top menu icon.
                    this.toggleMicro(false);
                    this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_SPEAKER);
                } else if (viewId == R.id.mate_menu_screenshot) {
                    // Snapshots the incoming video; the saved file is checked 700 ms later.
                    this.takeScreenshot();
                    this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_SCREEN_SHOT);
                } else if (viewId == R.id.mate_menu_video) {
                    this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_VIDEO_RECORD);
                    // The record cell starts a 10-second clip, or stops the running one early.
                    if (this.isVideoRecord) {
                        this.stopRecordMp4();
                    } else {
                        this.startRecordMp4();
                    }
                } else if (viewId == R.id.mate_menu_dou) {
                    // Laser on sends value=3 and off sends value=1, then the cell icon is
                    // refreshed.
                    this.isLaserEnable = !this.isLaserEnable;
                    this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_LASER);
                    this.sendLinphoneInfoMessage("laser", this.isLaserEnable ? "command=server_led\r\nvalue=3\r\n" : "command=server_led\r\nvalue=1\r\n");
                    this.updateMateMenuBottmView();
                }
            } else if (!this.isShowQualityPopup) {
                this.showQualityPopup();
            } else {
                this.mQualityPopupWindow.dismiss();
            }
        }

    }

    /**
     * Starts an MP4 recording of the current call into the app video folder, named by the current
     * millisecond, plus a one-second countdown timer. Without a live call nothing happens.
     */
    private void startRecordMp4() {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().isIncall()) {
            this.recordMp4FileName = FileUtils.getAppVideoDataDirPath() + System.currentTimeMillis() + ".mp4";
            LinphoneManager.getLc().getCurrentCall().startRecordingMp4(this.recordMp4FileName);
            // onClick starts a recording only when none runs, so this sets the flag to true.
            this.isVideoRecord = !this.isVideoRecord;
            // Countdown trace: the tick at 0 s shows "10s" and each later tick shows one less, up
            // to "1s" at 9 s. The tick at 10 s finds 0 and stops the recording, giving a clip of
            // about 10 s. Each tick posts its work to the UI thread.
            this.recordTimeInseconds = 10;
            this.updateMateMenuBottmView();
            this.mRecordTimer = new Timer();
            this.mRecordTimer.schedule(new TimerTask() {
                public void run() {
                    InCallActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (InCallActivity.this.recordTimeInseconds > 0) {
                                ((TextView)InCallActivity.this.mateMenuVideo.findViewById(R.id.call_menu_cell_prompt)).setText(InCallActivity.this.recordTimeInseconds-- + "s");
                            } else {
                                InCallActivity.this.stopRecordMp4();
                            }

                        }
                    });
                }
            }, 0L, 1000L);
        }
    }

    /**
     * Acts only while recording with a live call. The flag and timer are cleared first, so a
     * second stop does nothing. The cell stays disabled until the result is known.
     */
    private void stopRecordMp4() {
        if (this.isVideoRecord && LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().isIncall()) {
            this.isVideoRecord = false;
            if (this.mRecordTimer != null) {
                this.mRecordTimer.cancel();
                this.mRecordTimer = null;
            }

            ((TextView)this.mateMenuVideo.findViewById(R.id.call_menu_cell_prompt)).setText("");
            this.showPromptText(this.getString(R.string.Mate_record_progress), false);
            this.setMenuCellViewDisable(this.mateMenuVideo, R.drawable.mate_video);
            (new Thread() {
                public void run() {
                    super.run();
                    // stopRecordingMp4 runs on a separate thread, and the file check and prompts
                    // are posted back to the UI thread. If the call is already gone, nothing is
                    // posted and the cell keeps its disabled look until the next menu refresh.
                    if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().getCurrentCall() != null) {
                        LinphoneManager.getLc().getCurrentCall().stopRecordingMp4();
                        InCallActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // An existing file is announced to the media scanner. A missing
                                // file is reported as a failed recording.
                                if ((new File(InCallActivity.this.recordMp4FileName)).exists()) {
                                    InCallActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + InCallActivity.this.recordMp4FileName)));
                                    if (!InCallActivity.this.isFinishing()) {
                                        InCallActivity.this.showPromptText(InCallActivity.this.getString(R.string.Mate_record_saved));
                                    }
                                } else if (!InCallActivity.this.isFinishing()) {
                                    InCallActivity.this.showPromptText(InCallActivity.this.getString(R.string.Mate_record_failed));
                                }

                                InCallActivity.this.updateMateMenuBottmView();
                            }
                        });
                    }

                }
            }).start();
        }
    }

    /**
     * Sends a quality preset to the device, closes the popup and shows the spinner until
     * processInfo sees the confirming reply or 5 s pass. Re-posting mRunnable restarts the timeout
     * on repeated switches.
     */
    private void changeQuality(String config) {
        this.sendLinphoneInfoMessage("resolution", config);
        // Callers are the popup's own buttons, so the popup exists by this point.
        this.mQualityPopupWindow.dismiss();
        this.mQualityStateLoading = true;
        this.updateMateMenuTopView();
        this.mHander.removeCallbacks(this.mRunnable);
        this.mHander.postDelayed(this.mRunnable, 5000L);
    }

    /**
     * Shows either the spinner or the quality button, then picks the listen icon: mate_mute_on
     * only when isMicMuteDisable is set and the user is not talking.
     */
    private void updateMateMenuTopView() {
        if (this.mQualityStateLoading) {
            this.mateMenuQuality.setVisibility(View.GONE);
            this.mateQualityLoadingBar.setVisibility(View.VISIBLE);
        } else {
            this.mateMenuQuality.setVisibility(View.VISIBLE);
            this.mateQualityLoadingBar.setVisibility(View.GONE);
        }

        int micImage;
        if (this.isMicMuteDisable && !this.isMicChangedAsSpleaker) {
            micImage = R.drawable.mate_mute_on;
        } else {
            micImage = R.drawable.mate_mute_off;
        }

        this.mateMenuMic.setImageResource(micImage);
    }

    /**
     * Redraws the four bottom cells and the rotate wheel. For a device the user does not own, a
     * zero permission disables its cell; otherwise the icon follows the toggle. A public device
     * then gets its speaker, mic and laser controls disabled, overriding the enabling above.
     */
    private void updateMateMenuBottmView() {
        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getMicrophone() == 0) {
            this.setMenuCellViewDisable(this.mateMenuSpeaker, R.drawable.mate_mic_disable);
        } else if (this.isSpeakerDisabled) {
            this.setMenuCellView(this.mateMenuSpeaker, R.drawable.mate_mic);
        } else {
            this.setMenuCellView(this.mateMenuSpeaker, R.drawable.mate_mic_pressed);
        }

        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getScreenCapture() == 0) {
            this.setMenuCellViewDisable(this.mateMenuScreenShot, R.drawable.mate_screenshot_disable);
        } else if (!this.isScreenCaptureTouched) {
            this.setMenuCellView(this.mateMenuScreenShot, R.drawable.mate_screenshot);
        } else {
            this.setMenuCellView(this.mateMenuScreenShot, R.drawable.mate_screenshot_pressed);
        }

        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getVideo() == 0) {
            this.setMenuCellViewDisable(this.mateMenuVideo, R.drawable.mate_video_disable);
        } else {
            TextView promptView = (TextView)this.mateMenuVideo.findViewById(R.id.call_menu_cell_prompt);
            if (!this.isVideoRecord) {
                promptView.setText("");
                this.setMenuCellView(this.mateMenuVideo, R.drawable.mate_video);
            } else {
                this.setMenuCellView(this.mateMenuVideo, R.drawable.mate_video_pressed);
            }
        }

        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getFunnyPet() == 0) {
            this.setMenuCellViewDisable(this.mateMenuPetPlay, R.drawable.mate_dou_disable);
        } else if (!this.isLaserEnable) {
            this.setMenuCellView(this.mateMenuPetPlay, R.drawable.mate_dou);
        } else {
            this.setMenuCellView(this.mateMenuPetPlay, R.drawable.mate_dou_pressed);
        }

        View rotateWheel = this.findViewById(R.id.mate_menu_rotate_wheel);
        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getCloud() == 0) {
            rotateWheel.setEnabled(false);
        } else {
            rotateWheel.setEnabled(true);
        }

        if (this.isPublicMate) {
            this.mateMenuSpeaker.setEnabled(false);
            this.mateMenuMic.setEnabled(false);
            this.mateMenuPetPlay.setEnabled(false);
        }

    }

    /**
     * Turns the polled call info into a screen state. A missing or unreachable core shows the
     * network error and restarts LinphoneManager if needed. Status 1 and unknown values show
     * offline, 4 the OTA text and 3 the busy handling. Status 2 dials a pending call, or shows the
     * ready state when idle.
     */
    private void updateMateStatus() {
        if (!this.isFinishing()) {
            if (this.curMateDevice == null) {
                this.updateStatus(1, this.getString(R.string.Mate_connect_offline2));
            } else {
                int status = this.curMateDevice.getCallInfo().getStatus();
                if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null || !LinphoneManager.getLc().isNetworkReachable()) {
                    String reachableInfo;
                    if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                        reachableInfo = "false, LinphoneCore network reachable: " + LinphoneManager.getLc().isNetworkReachable();
                    } else {
                        reachableInfo = "true";
                    }

                    LogcatStorageHelper.addLog("updateMateStatus failed, LinphoneManager is null : " + reachableInfo);
                    this.updateStatus(1, this.getString(R.string.Hint_network_failed));
                    if (!LinphoneManager.isInstanciated()) {
                        LinphoneManager.createAndStart(CommonUtils.getAppContext());
                    }
                } else if (status == 1) {
                    this.updateStatus(1, this.getString(R.string.Mate_connect_offline2));
                } else if (status != 2) {
                    // Status 3 caused by the current user's own call leaves the screen unchanged.
                    if (status == 3) {
                        if (this.curMateDevice.getCallInfo().getCaller() != null && this.curMateDevice.getCallInfo().getCaller().getId().equals(CommonUtils.getCurrentUserId())) {
                            return;
                        }

                        // An owner sees who is calling and an end-call button (state 4), and any
                        // pending dial is dropped. Anyone else just sees that the device is in
                        // use.
                        if (this.curMateDevice.getCallInfo().getCaller() != null && HsConsts.getOwnerDeviceByID(this, this.curMateDevice.getId()) != null) {
                            this.needToOutGoingCall = false;
                            this.isAutoConnecting = false;
                            this.updateTitle();
                            this.updateStatus(4, "");
                        } else {
                            this.updateStatus(1, this.getString(R.string.Mate_other_using));
                        }
                    } else if (status == 4) {
                        this.updateStatus(1, this.getString(R.string.Mate_connect_ota));
                    } else {
                        this.updateStatus(1, this.getString(R.string.Mate_connect_offline2));
                    }
                } else if (this.needToOutGoingCall) {
                    // The device is free and a call is pending, so dial now.
                    this.startOutGoingCall();
                } else if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && !LinphoneManager.getLc().isIncall()) {
                    this.updateStatus(3, "");
                }
            }

        }
    }

    /**
     * Runs in two passes. Unless the device is flagged nonregister, the first pass sets
     * registerProgress to 1, turns registration on and registers from the stored session or a
     * heartbeat. registrationState calls back at RegistrationOk with progress 2. That second pass,
     * or the only pass for nonregister devices, clears the pending flag, starts a call record and
     * dials.
     */
    private void startOutGoingCall() {
        boolean nonRegister = false;
        if (this.curMateDevice.getCallInfo() != null && this.curMateDevice.getCallInfo().getDeviceInfo() != null && this.curMateDevice.getCallInfo().getDeviceInfo().getNonregister() == 1) {
            nonRegister = true;
        }

        if (!nonRegister && this.registerProgress == 0) {
            this.registerProgress = 1;
            this.updateStatus(0, "");
            LinphoneManager.getLc().enableRegister(true);
            if (this.curMateDevice.getSession() == null) {
                this.getHeartBeat();
            } else {
                this.initMateSession(this.curMateDevice.getSession());
            }
        } else {
            // Registration is still running (progress 1), so wait for the registration callback.
            if (!nonRegister && this.registerProgress != 2) {
                return;
            }

            this.needToOutGoingCall = false;
            // Without a SIP server in the call info, the attempt is logged and offline is shown
            // instead of dialling.
            if (!CommonUtils.isEmpty(this.curMateDevice.getCallInfo().getSipServer())) {
                TordaviaLog.d("[start call] " + this.curMateDevice.getCallInfo().getUsername() + "@" + this.curMateDevice.getCallInfo().getSipServer());
                // The record is created while isManualTerminal still holds how the last call
                // ended, so its initiation mode is 1 after a user hang-up or at first start, and 2
                // after an automatic redial.
                this.initMateRecord();
                this.isManualTerminal = false;
                // A nonregister device gets its contact and account set up from the session, and
                // then registration is switched off again before dialling.
                if (nonRegister) {
                    this.initMateSession(this.curMateDevice.getSession());
                    LinphoneManager.getLc().enableRegister(false);
                }

                LinphoneManager.getLc().setUserAgent("Tordavia Android", CommonUtils.getAppVersionName(this));
                boolean useLan = false;
                // LAN mode is used when this phone's device info equals the info the device
                // reported, as decided by MateDeviceInfo.equals. The choice is stored as the
                // record's network field, 1 for LAN.
                if (this.curMateDevice.getCallInfo().getDeviceInfo() != null && this.mLocalDeviceInfo.equals(this.curMateDevice.getCallInfo().getDeviceInfo())) {
                    useLan = true;
                }

                LogcatStorageHelper.addLog("[start call] LAN compare, mate device info:  " + (this.curMateDevice.getCallInfo().getDeviceInfo() != null ? (new Gson()).toJson(this.curMateDevice.getCallInfo().getDeviceInfo()) : " null ") + "  local info : " + (new Gson()).toJson(this.mLocalDeviceInfo));
                this.mateCallRecord.setNetwork(useLan ? 1 : 0);
                LogcatStorageHelper.addLog("[start call] " + this.curMateDevice.getCallInfo().getUsername() + "@" + this.curMateDevice.getCallInfo().getSipServer() + "  useLAN : " + useLan);
                LinphoneManager.getInstance().newOutgoingCall(this, this.curMateDevice.getCallInfo().getUsername(), this.curMateDevice.getCallInfo().getSipServer(), this.curMateDevice.getName(), useLan);
                // Chooses the INFO path for this call: p_media_msg 1 sends commands through the IM
                // channel.
                if (this.curMateDevice.getCallInfo().getDeviceInfo() != null && this.curMateDevice.getCallInfo().getDeviceInfo().getP_media_msg() == 1) {
                    this.isUsePimToSendInfo = true;
                } else {
                    this.isUsePimToSendInfo = false;
                }
            } else {
                LogcatStorageHelper.addLog("[start call] call info error !!!!" + (new Gson()).toJson(this.curMateDevice));
                this.updateStatus(1, this.getString(R.string.Mate_connect_offline2));
            }
        }

    }

    /**
     * Saves the session id, sets the SIP contact and registers. A null session does nothing.
     */
    private void initMateSession(MateSession session) {
        if (session != null) {
            CommonUtils.addSysMap(this, "com.tordavia.android.EXTRA_HS_SESSION_ID", session.getID());
            LogcatStorageHelper.addLog("[set sip registe] " + session.getUsername() + "@" + session.getSipServer());
            LogcatStorageHelper.addLog("[set sip registe] stun server:  " + session.getStunServer());
            String contactIp;
            if (!this.isEmpty(this.mLocalDeviceInfo.getPublicIp())) {
                contactIp = this.mLocalDeviceInfo.getPublicIp();
            } else {
                contactIp = LinphoneUtils.getLocalLanIp(this);
            }

            LinphoneManager.getLc().setPrimaryContact(String.format("sip:%s@%s", session.getUsername(), this.isEmpty(contactIp) ? "127.0.0.1" : contactIp));
            this.startRegister(session);
        }

    }

    /**
     * Saves a JPEG snapshot named by device id and time, disables the cell, and checks the file
     * 700 ms later.
     */
    private void takeScreenshot() {
        if (LinphoneManager.getLc().getCurrentCall() != null) {
            final String filePath = FileUtils.getAppImagesDirPath() + this.curMateDevice.getId() + "_" + System.currentTimeMillis() + ".jpg";
            LinphoneManager.getLc().getCurrentCall().takeSnapshot(filePath);
            this.showPromptText(this.getString(R.string.Mate_screencapture_start));
            this.setMenuCellViewDisable(this.mateMenuScreenShot, R.drawable.mate_screenshot);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    InCallActivity.this.setMenuCellView(InCallActivity.this.mateMenuScreenShot, R.drawable.mate_screenshot);

                    FileInputStream stream;
                    try {
                        File file = new File(filePath);
                        if (!file.exists()) {
                            InCallActivity.this.showPromptText(InCallActivity.this.getString(R.string.Mate_capture_failed));
                            return;
                        }

                        stream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        // A file of 100 bytes or fewer, as available() reports, counts as failed.
                        // A larger file is rotated 90 degrees and announced to the scanner. In
                        // both cases the preview plays after the stream is closed.
                        if (stream.available() <= 100) {
                            InCallActivity.this.showPromptText(InCallActivity.this.getString(R.string.Mate_capture_failed));
                        } else {
                            BitmapUtil.getNewFileFor90Rotate(filePath);
                            MediaScannerConnection.scanFile(InCallActivity.this, new String[]{filePath}, null, null);
                            InCallActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
                            InCallActivity.this.showPromptText(InCallActivity.this.getString(R.string.Mate_capture_saved));
                        }

                        stream.close();
                        InCallActivity.this.showScreenShotView(filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, 700L);
        }
    }

    /**
     * Shows the picture in the screenshot overlay with a scale-in animation, then a 300 ms
     * fade-out whose end hides the overlay. An empty path does nothing.
     */
    private void showScreenShotView(String filePath) {
        if (!this.isEmpty(filePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = BitmapUtil.reviewPicRotate(bitmap, filePath);
            final View screenshotContainer = this.findViewById(R.id.screenshot_container);
            ImageView screenshotImage = (ImageView)this.findViewById(R.id.screenshot_img);
            screenshotContainer.setVisibility(View.VISIBLE);
            screenshotImage.setImageBitmap(bitmap);
            final AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setDuration(300L);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    screenshotContainer.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            Animation scaleIn = AnimationUtils.loadAnimation(this, R.anim.screenshot_scale_in);
            scaleIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    screenshotContainer.setVisibility(View.VISIBLE);
                }

                public void onAnimationEnd(Animation animation) {
                    screenshotContainer.startAnimation(fadeOut);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            screenshotContainer.startAnimation(scaleIn);
        }

    }

    private void showPromptText(final String text) {
        this.showPromptText(text, true);
    }

    /**
     * Shows text in the prompt line from any thread. With autoGone the line hides 2 s later unless
     * a newer prompt came. Example: prompts at 0 ms and 1000 ms; the first runnable, at 2000 ms,
     * sees 1000 ms elapsed and skips, and the second hides the line at 3000 ms.
     */
    private void showPromptText(final String text, final boolean autoGone) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                InCallActivity.this.lastShowPromptMillisTime = System.currentTimeMillis();
                InCallActivity.this.mCallPromptText.setText(text);
                InCallActivity.this.mCallPromptText.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        if (autoGone && System.currentTimeMillis() - InCallActivity.this.lastShowPromptMillisTime > 1800L) {
                            InCallActivity.this.mCallPromptText.setVisibility(View.GONE);
                        }

                    }
                }, 2000L);
            }
        });
    }

    /**
     * Applies isMicMuteDisable to what the phone plays. Devices that pass
     * HsConsts.useNewVoiceMuteWay get a receive type; others get speaker or receiver routing. A
     * true argument forces the receiver route on the old way.
     */
    private void toggleMicro(boolean isMicChangedAsSpleaker) {
        this.isMicChangedAsSpleaker = isMicChangedAsSpleaker;
        if (HsConsts.useNewVoiceMuteWay(this.curMateDevice.getVersion())) {
            LinphoneManager.getLc().getCurrentCall().setRecvSpeakType(this.isMicMuteDisable ? 1 : 0);
        } else if (this.isMicMuteDisable && !this.isMicChangedAsSpleaker) {
            LinphoneManager.getInstance().routeAudioToSpeaker();
        } else {
            LinphoneManager.getInstance().routeAudioToReceiver();
        }

        this.updateMateMenuTopView();
    }

    /**
     * Push-to-talk: false, sent on touch down, opens the phone microphone, and true, sent on touch
     * up, mutes it. Acts only on a real change while the call streams (state 2). The value is
     * persisted as 1 for open and 0 for muted.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void toggleSpeaker(boolean isSpeakerDisabled) {
        if (this.isSpeakerDisabled != isSpeakerDisabled) {
            LinphoneCore core;
            if ((core = LinphoneManager.getLcIfManagerNotDestroyedOrNull()) != null && core.isIncall() && this.mCallState == 2) {
                this.isSpeakerDisabled = isSpeakerDisabled;
                if (HsConsts.useNewVoiceMuteWay(this.curMateDevice.getVersion())) {
                    LinphoneManager.getLc().getCurrentCall().setSendMicType(this.isSpeakerDisabled ? 0 : 1);
                } else {
                    core.muteMic(this.isSpeakerDisabled);
                }

                CommonUtils.addSysIntMap(this, "SHARED_STATE_SPEAKER", this.isSpeakerDisabled ? 0 : 1);
                // On phones that LinphoneManager reports as able to mute volume, talking also
                // calls toggleMicro(true), which switches the listen route and icon.
                if (LinphoneManager.isMobileSupportMuteVolume()) {
                    this.toggleMicro(!this.isSpeakerDisabled);
                }

                this.updateMateMenuBottmView();
                // Talking shows a prompt that stays up. A release within 500 ms of the press shows
                // the hold hint. A longer hold just hides the prompt.
                if (!this.isSpeakerDisabled) {
                    this.showPromptText(this.getString(R.string.Mate_speaker_use), false);
                } else if (System.currentTimeMillis() - this.lastTouchTimestmap < 500L) {
                    this.showPromptText(this.getString(R.string.Mate_speaker_long_message));
                } else {
                    this.mCallPromptText.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Answers a remote call update with the current parameters, switching video on first when
     * asked. A core exception is only printed.
     */
    public void acceptCallUpdate(boolean enableVideo) {
        LinphoneCall currentCall;
        if ((currentCall = LinphoneManager.getLc().getCurrentCall()) != null) {
            LinphoneCallParams params = currentCall.getCurrentParamsCopy();
            if (enableVideo) {
                params.setVideoEnabled(true);
                LinphoneManager.getLc().enableVideo(false, true);
            }

            try {
                LinphoneManager.getLc().acceptCallUpdate(currentCall, params);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reconnects the IM channel on a worker thread, registers as the live instance, attaches the
     * call listener and starts status polling. onPause undoes the listener and the polling.
     */
    public void onResume() {
        super.onResume();
        (new Thread(() -> {
            IMChatController.getInstance().connection();
        })).start();
        instance = this;
        LinphoneCore core;
        if ((core = LinphoneManager.getLcIfManagerNotDestroyedOrNull()) != null) {
            core.addListener(this.mListener);
        }

        this.startUpdateMateStatusTimer(UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING);
    }

    /**
     * Sets the title text and status badge. A device the user does not own gets the owner's nick
     * and a dash as a prefix. Only owners get the share menu enabled.
     */
    private void updateTitle() {
        if (this.curMateDevice != null) {
            String ownerPrefix = "";
            if (!this.isMyMate && this.curMateDevice.getOwner() != null && !CommonUtils.isEmpty(this.curMateDevice.getOwner().getNick())) {
                ownerPrefix = this.curMateDevice.getOwner().getNick() + "-";
            }

            if (this.isMyMate) {
                this.enableShareMenu(true);
            } else {
                this.enableShareMenu(false);
            }

            // For unnamed devices, owners see the default name, with "(index)" when index is set
            // and not "0". Example: index 2 gives "<default name>(2)". Others see the MAC.
            if (CommonUtils.isEmpty(this.curMateDevice.getName())) {
                if (this.isMyMate) {
                    if (!CommonUtils.isEmpty(this.index) && !"0".equals(this.index)) {
                        this.setTitleStatusName(this.getString(R.string.Mate_default_name) + "(" + this.index + ")");
                    } else {
                        this.setTitleStatusName(this.getString(R.string.Mate_default_name));
                    }
                } else {
                    this.setTitleStatusName(ownerPrefix + this.curMateDevice.getMac());
                }
            } else {
                this.setTitleStatusName(ownerPrefix + this.curMateDevice.getName());
            }

            // A live call in the core shows the busy badge. Otherwise status 1 shows offline, 2
            // online, 3 in use and 4 the OTA badge; anything else, or missing call info, shows
            // offline.
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().isIncall()) {
                this.setTitleStatus(this.getString(R.string.Mate_using), R.drawable.mate_busy2, 0);
            } else if (this.curMateDevice.getCallInfo() != null) {
                int status = this.curMateDevice.getCallInfo().getStatus();
                if (status != 1) {
                    if (status != 2) {
                        if (status != 3) {
                            if (status != 4) {
                                this.setTitleStatus(this.getString(R.string.Offline), R.drawable.mate_offline, 0);
                            } else {
                                this.setTitleStatus(this.getString(R.string.Mate_ota), R.drawable.mate_busy, 0);
                            }
                        } else {
                            this.setTitleStatus(this.getString(R.string.Mate_using), R.drawable.mate_busy2, 0);
                        }
                    } else {
                        this.setTitleStatus(this.getString(R.string.Online), R.drawable.mate_online, 0);
                    }
                } else {
                    this.setTitleStatus(this.getString(R.string.Offline), R.drawable.mate_offline, 0);
                }
            } else {
                this.setTitleStatus(this.getString(R.string.Offline), R.drawable.mate_offline, 0);
            }

            this.refreshOtaView();
        }
    }

    /**
     * Touches only a visible settings icon. It adds the notify flag when UserInforUtils reports an
     * OTA state for the device.
     */
    private void refreshOtaView() {
        ImageView settingView;
        if ((settingView = (ImageView)this.findViewById(R.id.title_right_image)) != null && settingView.getVisibility() == View.VISIBLE) {
            if (UserInforUtils.checkMateOTAStateById(this.curMateDevice.getId())) {
                settingView.setImageResource(R.drawable.btn_setting_with_notify_flag);
            } else {
                settingView.setImageResource(R.drawable.btn_setting);
            }
        }

    }

    /**
     * Stops polling, ends any call, clears the core's auth infos and proxy configs, stops the
     * rotate timer and the screen observer, and disconnects IM.
     */
    public void onDestroy() {
        this.cancelUpdateMateStatusTimer();
        LinphoneCore core;
        if ((core = LinphoneManager.getLcIfManagerNotDestroyedOrNull()) != null) {
            this.terminateAllCalls();
            core.clearAuthInfos();
            core.clearProxyConfigs();
        }

        if (this.mRotateTimer != null) {
            this.mRotateTimer.cancel();
            this.mRotateTimer = null;
        }

        if (this.mScreenObserver != null) {
            this.mScreenObserver.stopScreenStateUpdate();
        }

        IMChatController.disconnect();
        // FLAG_KEEP_SCREEN_ON was set when the stream started.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From here on, instance() returns null.
        instance = null;
        super.onDestroy();
        System.gc();
        // The local receiver is unregistered after super.onDestroy, so broadcasts arriving before
        // this line still reach it.
        this.unregisterBroadcastReceiver();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes straight to the default handling. Other keys are tried as volume keys and
        // then by LinphoneUtils before the default.
        return keyCode == KeyEvent.KEYCODE_BACK ? super.onKeyDown(keyCode, event) : LinphoneUtils.onKeyVolumeAdjust(keyCode) || LinphoneUtils.onKeyBackGoHome(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the stored fragment with the one passed in. onCreate creates one only on a fresh
     * start.
     */
    public void bindVideoFragment(VideoCallFragment videoCallFragment) {
        this.videoCallFragment = videoCallFragment;
    }

    /**
     * Builds the core listener once. onResume adds it and onPause removes it, so callbacks arrive
     * only while the screen is in front.
     */
    private void initListener() {
        this.mListener = new LinphoneCoreListenerBase() {
            public void displayMessage(LinphoneCore core, final String message) {
                super.displayMessage(core, message);
                InCallActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        InCallActivity.this.addMateLog(message);
                    }
                });
            }

            public void callEncryptionChanged(LinphoneCore core, LinphoneCall call, boolean encrypted, String authenticationToken) {
            }

            // Registration success counts only if the default proxy reports registered; it then
            // sets progress 2 and dials any pending call. A failure without a registered proxy
            // resets progress and aborts a pending call with an error.
            public void registrationState(LinphoneCore core, LinphoneProxyConfig proxyConfig, LinphoneCore.RegistrationState state, String message) {
                LogcatStorageHelper.addLog("[sip registration state] " + state.toString());
                InCallActivity.this.addMateLog(state.toString());
                if (state == LinphoneCore.RegistrationState.RegistrationOk && LinphoneManager.getLc().getDefaultProxyConfig() != null && LinphoneManager.getLc().getDefaultProxyConfig().isRegistered()) {
                    InCallActivity.this.registerProgress = 2;
                    if (!InCallActivity.this.needToOutGoingCall) {
                        return;
                    }

                    InCallActivity.this.startOutGoingCall();
                }

                if (state == LinphoneCore.RegistrationState.RegistrationFailed && (LinphoneManager.getLc().getDefaultProxyConfig() == null || !LinphoneManager.getLc().getDefaultProxyConfig().isRegistered())) {
                    InCallActivity.this.registerProgress = 0;
                    if (InCallActivity.this.needToOutGoingCall) {
                        InCallActivity.this.needToOutGoingCall = false;
                        InCallActivity.this.updateStatus(1, InCallActivity.this.getString(R.string.Mate_resgier_failed));
                    }
                }

            }

            public void infoReceived(LinphoneCore core, LinphoneCall call, LinphoneInfoMessage info) {
                super.infoReceived(core, call, info);
                LinphoneContent content;
                // Only INFO bodies with subtype "tordavia" are handled. That is the subtype
                // sendLinphoneInfoMessage uses for outgoing content.
                if ((content = info.getContent()) != null && "tordavia".equals(content.getSubtype())) {
                    InCallActivity.this.processInfo(content.getDataAsString());
                }

            }

            // Terminal states (CallEnd, Error, CallReleased) run the cleanup in the else branch.
            // Other states handle the start of streaming and remote updates.
            public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message) {
                InCallActivity.this.addMateLog(message);
                if (state != LinphoneCall.State.CallEnd && state != LinphoneCall.State.Error && state != LinphoneCall.State.CallReleased) {
                    // On StreamsRunning the auto-redial ends, a later end without
                    // terminateAllCalls counts as automatic again, and the phone microphone starts
                    // muted. The status text shows loading until the first frame.
                    if (state == LinphoneCall.State.StreamsRunning) {
                        InCallActivity.this.isAutoConnecting = false;
                        InCallActivity.this.isManualTerminal = false;
                        InCallActivity.this.isSpeakerDisabled = true;
                        // FLAG_KEEP_SCREEN_ON keeps the display lit during the call and
                        // is cleared in onDestroy.
                        InCallActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        InCallActivity.this.updateStatus(5, null);
                        // New-way devices play through the speaker with receive type 0; other
                        // devices are routed to the receiver.
                        if (HsConsts.useNewVoiceMuteWay(InCallActivity.this.curMateDevice.getVersion())) {
                            LinphoneManager.getInstance().routeAudioToSpeaker();
                            LinphoneManager.getLc().getCurrentCall().setRecvSpeakType(0);
                        } else {
                            LinphoneManager.getInstance().routeAudioToReceiver();
                        }

                        // The send side starts muted: send type 0 on new-way devices, otherwise
                        // send type 0 plus muteMic(true).
                        if (HsConsts.useNewVoiceMuteWay(InCallActivity.this.curMateDevice.getVersion())) {
                            LinphoneManager.getLc().getCurrentCall().setSendMicType(InCallActivity.this.isSpeakerDisabled ? 0 : 1);
                        } else {
                            LinphoneManager.getLc().getCurrentCall().setSendMicType(0);
                            core.muteMic(InCallActivity.this.isSpeakerDisabled);
                        }

                        // Sends the stored auto-adjust switches of both presets as 1 or 0, in the
                        // frmrate field for fluent and the bitrate field for clear. Example:
                        // fluent on, clear off gives ensize=101, frmrate=1, bitrate=0.
                        InCallActivity.this.mateId = InCallActivity.this.curMateDevice.getId();
                        boolean fluentAutoAdjust = CommonUtils.getSysBoolMap(InCallActivity.this, HsConsts.convertToMateString(InCallActivity.this.mateId, HsConsts.FLUENT_MODE, HsConsts.AUTO_ADJUST), false);
                        boolean clearAutoAdjust = CommonUtils.getSysBoolMap(InCallActivity.this, HsConsts.convertToMateString(InCallActivity.this.mateId, HsConsts.CLEAR_MODE, HsConsts.AUTO_ADJUST), false);
                        String fluentFlag;
                        if (fluentAutoAdjust) {
                            fluentFlag = "1";
                        } else {
                            fluentFlag = "0";
                        }

                        String clearFlag;
                        if (clearAutoAdjust) {
                            clearFlag = "1";
                        } else {
                            clearFlag = "0";
                        }

                        InCallActivity.this.sendLinphoneInfoMessage("resolution", "command=server_rc\r\nensize=101\r\nfrmrate=" + fluentFlag + "\r\nbitrate=" + clearFlag + "\r\n");
                        LogcatStorageHelper.addLog("[start call] call start success, wait stream");
                        // Restarts polling, waits for the first decoded frame and arms the call
                        // limit.
                        InCallActivity.this.cancelUpdateMateStatusTimer();
                        InCallActivity.this.startUpdateMateStatusTimer(UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING);
                        InCallActivity.this.startCheckVideoFrames();
                        InCallActivity.this.startCallLimitTimer();
                    }

                    // A remote update is accepted without video when video is off in
                    // LinphonePreferences.
                    if (state == LinphoneCall.State.CallUpdatedByRemote && !LinphonePreferences.instance().isVideoEnabled()) {
                        InCallActivity.this.acceptCallUpdate(false);
                    }
                } else {
                    // Call over: the cached detail id is cleared and the quality monitor stops.
                    InCallActivity.this.cdrId = null;
                    LogcatStorageHelper.addLog("[start call] call end " + InCallActivity.this.curMateDevice.getCallInfo().getUsername() + "@" + InCallActivity.this.curMateDevice.getCallInfo().getSipServer() + "  state: " + state.toString() + " msg: " + message);
                    InCallActivity.this.enableCallQuality(false);
                    // Error reasons are matched by exact SIP reason phrase. Other or null phrases
                    // show the generic failure. The record is uploaded with state 3.
                    if (state == LinphoneCall.State.Error) {
                        if (message != null && message.equals("Request Timeout")) {
                            InCallActivity.this.updateStatus(1, InCallActivity.this.getString(R.string.Mate_Request_Timeout));
                        } else if (message != null && message.equals("Busy Here")) {
                            InCallActivity.this.updateStatus(1, InCallActivity.this.getString(R.string.Mate_other_using));
                        } else if (message != null && message.equals("Not Found")) {
                            InCallActivity.this.updateStatus(1, InCallActivity.this.getString(R.string.Mate_not_found_device));
                        } else {
                            InCallActivity.this.updateStatus(1, InCallActivity.this.getString(R.string.Mate_connect_failed));
                        }

                        InCallActivity.this.uploadMateRecord(3);
                    } else if (state == LinphoneCall.State.CallEnd) {
                        // Every normal end stores the last watch time.
                        InCallActivity.this.saveLastWatchTime();
                        TordaviaLog.d("call end isManualTerminal " + InCallActivity.this.isManualTerminal);
                        LogcatStorageHelper.addLog("[start call] call end isManualTerminal-> " + InCallActivity.this.isManualTerminal);
                        // An owned device whose call ended without terminateAllCalls redials. The
                        // record is uploaded with state 2 and polling restarts, so
                        // updateMateStatus dials once the device shows free. Otherwise the end
                        // message appears, or the time-limit message after the limit timer fired.
                        if (HsConsts.checkMateDeviceIsMine(InCallActivity.this.curMateDevice) && !InCallActivity.this.isManualTerminal) {
                            InCallActivity.this.needToOutGoingCall = true;
                            InCallActivity.this.isAutoConnecting = true;
                            InCallActivity.this.updateStatus(0, null);
                            LogcatStorageHelper.addLog("[start call] re-start call");
                            InCallActivity.this.addMateCoreRecord(call);
                            InCallActivity.this.uploadMateRecord(2);
                            InCallActivity.this.cancelUpdateMateStatusTimer();
                            InCallActivity.this.startUpdateMateStatusTimer(2000);
                        } else {
                            int messageId;
                            if (InCallActivity.this.isCallLimitCancel) {
                                messageId = R.string.Mate_call_timeout_limit;
                            } else {
                                messageId = R.string.Mate_connect_over;
                            }

                            InCallActivity.this.updateStatus(1, InCallActivity.this.getString(messageId));
                        }
                    }

                    // Cleanup shared by every terminal state: audio flags, frame and limit timers,
                    // recording, the bandwidth sampler, the menus and the popup.
                    InCallActivity.this.isSpeakerDisabled = true;
                    InCallActivity.this.isMicMuteDisable = true;
                    InCallActivity.this.stopCheckVideoFrames();
                    InCallActivity.this.stopCallLimitTimer();
                    InCallActivity.this.isVideoRecord = false;
                    if (InCallActivity.this.mRecordTimer != null) {
                        InCallActivity.this.mRecordTimer.cancel();
                        InCallActivity.this.mRecordTimer = null;
                    }
                    InCallActivity.this.stopTestBandWidth();
                    InCallActivity.this.updateMateMenuTopView();
                    InCallActivity.this.updateMateMenuBottmView();
                    if (InCallActivity.this.mQualityPopupWindow != null && InCallActivity.this.mQualityPopupWindow.isShowing()) {
                        InCallActivity.this.mQualityPopupWindow.dismiss();
                    }
                }

            }
        };
    }

    /**
     * Handles command text from the device, arriving as SIP INFO or as an IM broadcast. Rotation
     * replies (server_moto with direction 0 to 3) show the matching end-of-range prompt. server_rc
     * replies with ensize 0 or 1 set the SD label, and 3 or 8 the HD label; both end the quality
     * timeout and go into the call record. Other text is ignored.
     */
    private void processInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }

        if ("command=server_moto\r\ndirection=0\r\n".equals(info)) {
            this.showPromptText(this.getString(R.string.Mate_rotate_end_of_left));
        } else if ("command=server_moto\r\ndirection=1\r\n".equals(info)) {
            this.showPromptText(this.getString(R.string.Mate_rotate_end_of_right));
        } else if ("command=server_moto\r\ndirection=2\r\n".equals(info)) {
            this.showPromptText(this.getString(R.string.Mate_rotate_end_of_top));
        } else if ("command=server_moto\r\ndirection=3\r\n".equals(info)) {
            this.showPromptText(this.getString(R.string.Mate_rotate_end_of_bottom));
        } else if (!info.startsWith("command=server_rc\r\nensize=1\r\n") && !info.startsWith("command=server_rc\r\nensize=0\r\n")) {
            if (info.startsWith("command=server_rc\r\nensize=3\r\n") || info.startsWith("command=server_rc\r\nensize=8\r\n")) {
                this.mHander.removeCallbacks(this.mRunnable);
                this.mQualityStateLoading = false;
                this.mateMenuQuality.setText(R.string.Mate_quality_hd);
                this.updateMateMenuTopView();
                this.setMateCallVideoInfo(info);
            }
        } else {
            this.mHander.removeCallbacks(this.mRunnable);
            this.mQualityStateLoading = false;
            this.mateMenuQuality.setText(R.string.Mate_quality_sd);
            this.updateMateMenuTopView();
            this.setMateCallVideoInfo(info);
        }

    }

    /**
     * Looks up the fixed views, hides the prompt, end-call view, upgrade hint and log, then builds
     * the title and the menus.
     */
    private void initView() {
        this.mCallStateImageView = (ImageView)this.findViewById(R.id.call_state_img);
        this.mCallStateImageView.setOnClickListener(this);
        this.mCallStateText = (TextView)this.findViewById(R.id.call_state_text);
        this.mCallPromptText = (TextView)this.findViewById(R.id.call_prompt_text);
        this.mCallPromptText.setVisibility(View.GONE);
        this.connectImageView1 = this.findViewById(R.id.call_state_bg_1);
        this.connectImageView2 = this.findViewById(R.id.call_state_bg_2);
        this.connectImageView3 = this.findViewById(R.id.call_state_bg_3);
        this.connectImageView4 = this.findViewById(R.id.call_state_bg_4);
        this.findViewById(R.id.mate_end_call_container).setVisibility(View.GONE);
        this.initTitle();
        this.initMenuView();
        View videoContainer = this.findViewById(R.id.video_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)videoContainer.getLayoutParams();
        // Makes the video area a square as wide as the screen.
        layoutParams.height = layoutParams.width = BaseApplication.displayMetrics.widthPixels;
        videoContainer.setLayoutParams(layoutParams);
        this.mateUpgradeHintView = this.findViewById(R.id.mate_upgrade_hint);
        this.mateUpgradeHintView.setVisibility(View.INVISIBLE);
        this.mateUpgradeHintView.findViewById(R.id.mate_upgrade_hint_go).setOnClickListener(this);
        this.mateUpgradeHintView.findViewById(R.id.mate_upgrade_cancel).setOnClickListener(this);
        this.mateLogTextView = (TextView)this.findViewById(R.id.mate_log);
        this.mateLogTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.mateLogTextView.setVisibility(View.GONE);
    }

    /**
     * Every branch shows the settings icon; after that the title is drawn.
     */
    private void initTitle() {
        String userId = CommonUtils.getSysMap(this, "SHARED_USER_ID");
        if (this.curMateDevice.getOwner() != null) {
            if (userId.equals(String.valueOf(this.curMateDevice.getOwner().getId()))) {
                this.enableRightImage(true);
            } else {
                this.enableRightImage(true);
            }
        } else {
            this.enableRightImage(true);
        }

        this.updateTitle();
    }

    private void enableRightImage(boolean enable) {
        if (enable) {
            this.setTitleRightImageView(R.drawable.mate_set_icon, this);
        } else {
            this.setTitleRightImageViewVisiblity(View.GONE);
        }

    }

    /**
     * Only owners can press share; everyone else gets the disabled icon.
     */
    private void enableShareMenu(boolean enable) {
        ImageButton shareButton = (ImageButton)this.findViewById(R.id.mate_menu_share);
        shareButton.setOnClickListener(this);
        int imageId;
        if (enable) {
            imageId = R.drawable.hs_mate_share_gray;
        } else {
            imageId = R.drawable.hs_mate_share_disable;
        }

        shareButton.setImageResource(imageId);
        shareButton.setEnabled(enable);
    }

    /**
     * Finds the menu cells and applies a first permission state, then both update methods draw the
     * final icons.
     */
    private void initMenuView() {
        this.mateMenuMic = (ImageButton)this.findViewById(R.id.mate_menu_mic);
        this.mateMenuMic.setOnClickListener(this);
        this.mateMenuQuality = (Button)this.findViewById(R.id.mate_menu_quality);
        this.mateMenuQuality.setOnClickListener(this);
        this.findViewById(R.id.mate_menu_quality_container).setOnClickListener(this);
        this.mateQualityLoadingBar = (ProgressBar)this.findViewById(R.id.mate_menu_quality_loading);
        this.mateMenuRotateHighlightView = this.findViewById(R.id.mate_menu_rotate_wheel_hl);
        this.findViewById(R.id.mate_menu_rotate_wheel).setOnTouchListener(this);
        this.mateMenuSpeaker = this.findViewById(R.id.mate_menu_speaker);
        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getMicrophone() == 0) {
            this.setMenuCellViewDisable(this.mateMenuSpeaker, R.drawable.mate_mic);
        } else {
            this.setMenuCellView(this.mateMenuSpeaker, R.drawable.mate_mic);
        }

        this.mateMenuScreenShot = this.findViewById(R.id.mate_menu_screenshot);
        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getScreenCapture() == 0) {
            this.setMenuCellViewDisable(this.mateMenuScreenShot, R.drawable.mate_screenshot);
        } else {
            this.setMenuCellView(this.mateMenuScreenShot, R.drawable.mate_screenshot);
        }

        this.mateMenuVideo = this.findViewById(R.id.mate_menu_video);
        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getVideo() == 0) {
            this.setMenuCellViewDisable(this.mateMenuVideo, R.drawable.mate_video);
        } else {
            this.setMenuCellView(this.mateMenuVideo, R.drawable.mate_video);
        }

        this.mateMenuPetPlay = this.findViewById(R.id.mate_menu_dou);
        if (!this.isMyMate && this.friendAuthority != null && this.friendAuthority.getFunnyPet() == 0) {
            this.setMenuCellViewDisable(this.mateMenuPetPlay, R.drawable.mate_dou);
        } else {
            this.setMenuCellView(this.mateMenuPetPlay, R.drawable.mate_dou);
        }

        this.updateMateMenuTopView();
        this.updateMateMenuBottmView();
    }

    // angle in degrees of the touch point relative to the center of the rotate wheel
    private int getCornor(float x, float y) {
        // Offsets from the wheel centre, which is half the wheel width on both axes. The angle is
        // asin(dy / distance) in degrees: -90 at the top, 90 at the bottom, near 0 on the
        // horizontal. Example: width 200, touch at (100, 0): dx 0, dy -100, asin(-1), -90.
        int dx = (int)(x - (int)(this.rotateViewTouchLength / 2.0F));
        int dy = (int)(y - (int)(this.rotateViewTouchLength / 2.0F));
        // A touch exactly at the centre gives 0 / 0.0, which is NaN, and Math.round of NaN returns
        // 0.
        return Math.round((float)(Math.asin(dy / Math.sqrt(dx * dx + dy * dy)) / Math.PI * 180.0D));
    }

    /**
     * Enables the cell, reattaches both listeners and clears its prompt text.
     */
    private void setMenuCellView(View view, int imageId) {
        view.setAlpha(1.0F);
        view.setEnabled(true);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        ((ImageView)view.findViewById(R.id.call_menu_cell_img)).setImageResource(imageId);
        ((TextView)view.findViewById(R.id.call_menu_cell_prompt)).setText("");
    }

    /**
     * Greys the cell out by disabling it only. The listeners stay attached, but a disabled view
     * delivers no clicks.
     */
    private void setMenuCellViewDisable(View view, int imageId) {
        view.setEnabled(false);
        ((ImageView)view.findViewById(R.id.call_menu_cell_img)).setImageResource(imageId);
        ((TextView)view.findViewById(R.id.call_menu_cell_prompt)).setText("");
    }

    /**
     * Connect animation: four dots pulse outwards from the centre while the scan view rotates over
     * a dark background. STOP hides the scan view and makes the background transparent.
     */
    private void startSubtitleAnimation(int type) {
        if (type == ANIMATION_TYPE_CONNECT_START) {
            // The first start caches view 1's resting position as the common centre. Stop is a
            // no-op until that has happened.
            if (this.centerX == 0.0F && this.centerY == 0.0F) {
                this.centerX = this.connectImageView1.getX();
                this.centerY = this.connectImageView1.getY();
            }

            this.findViewById(R.id.call_state_bg_view).setVisibility(View.VISIBLE);
            this.resetVideoViewBackgroundColor();
            // Drift distance: 5 dp converted to pixels.
            int offset = (int)DeviceUtils.dpToPixel(this, 5.0F);
            float startX = this.centerX;
            float startY = this.centerY;
            // The four dots drift 5 dp outwards diagonally from the centre and back, in 100
            // reversing repeats of 800 ms each.
            ObjectAnimator view1XAnimator = ObjectAnimator.ofFloat(this.connectImageView1, "x", new float[]{startX, startX - offset});
            view1XAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view1XAnimator.setRepeatCount(100);
            ObjectAnimator view1YAnimator = ObjectAnimator.ofFloat(this.connectImageView1, "y", new float[]{startY, startY - offset});
            view1YAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view1YAnimator.setRepeatCount(100);
            ObjectAnimator view2XAnimator = ObjectAnimator.ofFloat(this.connectImageView2, "x", new float[]{startX, startX + offset});
            view2XAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view2XAnimator.setRepeatCount(100);
            ObjectAnimator view2YAnimator = ObjectAnimator.ofFloat(this.connectImageView2, "y", new float[]{startY, startY + offset});
            view2YAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view2YAnimator.setRepeatCount(100);
            ObjectAnimator view3XAnimator = ObjectAnimator.ofFloat(this.connectImageView3, "x", new float[]{startX, startX - offset});
            view3XAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view3XAnimator.setRepeatCount(100);
            ObjectAnimator view3YAnimator = ObjectAnimator.ofFloat(this.connectImageView3, "y", new float[]{startY, startY + offset});
            view3YAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view3YAnimator.setRepeatCount(100);
            ObjectAnimator view4XAnimator = ObjectAnimator.ofFloat(this.connectImageView4, "x", new float[]{startX, startX + offset});
            view4XAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view4XAnimator.setRepeatCount(100);
            ObjectAnimator view4YAnimator = ObjectAnimator.ofFloat(this.connectImageView4, "y", new float[]{startY, startY - offset});
            view4YAnimator.setRepeatMode(ValueAnimator.REVERSE);
            view4YAnimator.setRepeatCount(100);
            // Each pass takes 800 ms, and 100 reversing repeats give 101 passes, so the set ends
            // by itself after about 81 s.
            this.animSet.setDuration(800L);
            this.animSet.playTogether(view1XAnimator, view1YAnimator, view2XAnimator, view2YAnimator, view3XAnimator, view3YAnimator, view4XAnimator, view4YAnimator);
            this.animSet.start();
            this.findViewById(R.id.call_state_bg_view).startAnimation(AnimationUtils.loadAnimation(this, R.anim.scan_rotate));
        } else if (type == ANIMATION_TYPE_CONNECT_STOP) {
            if (this.centerX == 0.0F && this.centerY == 0.0F) {
                return;
            }

            // Only a running set is cancelled and its dots snapped back. The scan view is hidden
            // either way.
            if (this.animSet.isStarted()) {
                this.animSet.cancel();
                this.connectImageView1.setX(this.centerX);
                this.connectImageView1.setY(this.centerY);
                this.connectImageView2.setX(this.centerX);
                this.connectImageView2.setY(this.centerY);
                this.connectImageView3.setX(this.centerX);
                this.connectImageView3.setY(this.centerY);
                this.connectImageView4.setX(this.centerX);
                this.connectImageView4.setY(this.centerY);
                this.findViewById(R.id.call_state_bg_view).clearAnimation();
            }

            this.findViewById(R.id.call_state_bg_view).setVisibility(View.GONE);
            this.setVideoViewBackgroundColor(this.getResources().getColor(R.color.transparent));
        }

    }

    /**
     * For the rotate wheel, acts only during a streaming call and returns true so move and up
     * events keep coming. For other cells it plays press animations, runs push-to-talk on the
     * speaker cell and shows the pressed screenshot icon, returning false so the click still
     * fires.
     */
    public boolean onTouch(View view, final MotionEvent event) {
        int angle;
        if (view.getId() == R.id.mate_menu_rotate_wheel) {
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null || !LinphoneManager.getLc().isIncall() || this.mCallState != 2) {
                return false;
            }

            if (MotionEvent.ACTION_DOWN == event.getAction() || MotionEvent.ACTION_MOVE == event.getAction()) {
                angle = this.getCornor(event.getX(), event.getY());

                // Snaps to four directions: bottom (45 or more) 270, top (-45 or less) 90, right
                // of centre 180, left 0. enableSendRotateInfo turns these into directions 3, 2, 1
                // and 0.
                if (angle >= 45) {
                    angle = 270;
                } else if (angle <= -45) {
                    angle = 90;
                } else if (event.getX() > this.rotateViewTouchLength / 2.0F) {
                    angle = 180;
                } else {
                    angle = 0;
                }

                this.mateMenuRotateHighlightView.setVisibility(View.VISIBLE);
                this.mateMenuRotateHighlightView.setRotation(angle);
                // Starts the repeating rotate command. The timer reads the highlight's rotation,
                // so a move to another direction takes effect without restarting the timer.
                this.enableSendRotateInfo(true);
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                // Lifting the finger hides the highlight and stops the commands.
                this.mateMenuRotateHighlightView.setVisibility(View.GONE);
                this.enableSendRotateInfo(false);
            }

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_down));
            // Touch down on the speaker cell records the press time and opens the microphone, or
            // first asks for camera and audio permission. Each press is counted as MIC behaviour.
            if (view.getId() == R.id.mate_menu_speaker) {
                this.lastTouchTimestmap = System.currentTimeMillis();
                boolean hasPermission;
                if (CommonUtils.checkPermission(this, "android.permission.CAMERA") && CommonUtils.checkPermission(this, "android.permission.RECORD_AUDIO")) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }

                if (hasPermission) {
                    this.toggleSpeaker(false);
                } else {
                    this.startActivity(PermissionDialogActivity.newIntent(this, InCallActivity.class.getName(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO"));
                }

                this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_MIC);
            } else if (view.getId() == R.id.mate_menu_screenshot) {
                if (LinphoneManager.getLc().isIncall() && this.mCallState == 2) {
                    this.isScreenCaptureTouched = true;
                    this.updateMateMenuBottmView();
                } else {
                    return false;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.touch_up));
            if (view.getId() == R.id.mate_menu_speaker) {
                boolean hasPermission;
                if (CommonUtils.checkPermission(this, "android.permission.CAMERA") && CommonUtils.checkPermission(this, "android.permission.RECORD_AUDIO")) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }

                if (hasPermission) {
                    this.toggleSpeaker(true);
                } else {
                    this.startActivity(PermissionDialogActivity.newIntent(this, InCallActivity.class.getName(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO"));
                }
            } else if (view.getId() == R.id.mate_menu_screenshot && LinphoneManager.getLc().isIncall() && this.mCallState == 2) {
                this.isScreenCaptureTouched = false;
                this.updateMateMenuBottmView();
            }
        }

        return false;
    }

    /**
     * Central screen-state switch: 0 connecting, 1 message or error, 2 video showing, 3 ready to
     * call, 4 someone else's call with an end button, 5 loading text. Ignored once the screen is
     * finishing.
     */
    private void updateStatus(int callState, String message) {
        if (this.isFinishing()) {
            return;
        }

        // Two filters: a ready state is dropped while the message state is current, and no message
        // state is accepted while the core is in a call.
        if (callState == 3 && this.mCallState == 1 || LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().isIncall() && callState == 1) {
            return;
        }

        // Stored before the switch so that the early returns below still record the new state;
        // stored again at the end.
        this.mCallState = callState;
        switch(callState) {
        case 0:
            this.enableEndCallView(false);
            this.enableFaqView(false);
            this.mCallStateImageView.setClickable(false);
            this.mCallStateImageView.setVisibility(View.VISIBLE);
            this.mCallStateImageView.setImageResource(R.drawable.mate_call_connecting);
            this.mCallStateText.setText(R.string.Mate_connecting);
            this.mCallStateText.setVisibility(View.VISIBLE);
            this.startSubtitleAnimation(ANIMATION_TYPE_CONNECT_START);
            this.resetVideoViewBackgroundColor();
            break;
        // Message state, suppressed during an automatic redial. The views change only without a
        // current call, and message must then be non-null. The icon shows busy for the other-user
        // text, a clock for out-of-use text and offline otherwise. For owned devices, the FAQ
        // button shows only with the offline text.
        case 1:
            if (this.isAutoConnecting) {
                return;
            }

            this.enableEndCallView(false);
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null || LinphoneManager.getLc().getCurrentCall() == null) {
                if (HsConsts.checkMateDeviceIsMine(this.curMateDevice)) {
                    this.enableFaqView(this.getString(R.string.Mate_connect_offline2).equals(message));
                }

                this.mCallStateImageView.setClickable(true);
                this.mCallStateImageView.setVisibility(View.VISIBLE);
                String outOfUseTime = this.getString(R.string.Mate_out_use_time);
                if (this.getString(R.string.Mate_other_using).equals(message)) {
                    this.mCallStateImageView.setImageResource(R.drawable.mate_call_state_used);
                    this.findViewById(R.id.call_state_bg_view).setVisibility(View.GONE);
                } else if (message.startsWith(outOfUseTime)) {
                    this.mCallStateImageView.setImageResource(R.drawable.mate_call_state_time);
                    this.findViewById(R.id.call_state_bg_view).setVisibility(View.GONE);
                } else {
                    this.mCallStateImageView.setImageResource(R.drawable.mate_call_state_offline);
                    this.findViewById(R.id.call_state_bg_view).setVisibility(View.GONE);
                }

                // Out-of-use text is split into the fixed heading, larger and on its own line, and
                // the share-window details, smaller.
                if (message.startsWith(outOfUseTime)) {
                    SpannableStringUtils.SpanText titleText = new SpannableStringUtils.SpanText(outOfUseTime + "\n\n", CommonUtils.getColorById(R.color.white), 1.2F);
                    SpannableStringUtils.SpanText detailText = new SpannableStringUtils.SpanText(message.replace(outOfUseTime, ""), CommonUtils.getColorById(R.color.white), 0.9F);
                    this.mCallStateText.setText(SpannableStringUtils.makeSpannableString(titleText, detailText));
                } else {
                    this.mCallStateText.setText(message);
                }

                this.mCallStateText.setVisibility(View.VISIBLE);
                this.startSubtitleAnimation(ANIMATION_TYPE_CONNECT_STOP);
                this.resetVideoViewBackgroundColor();
            }
            break;
        // Video is showing: starts the quality monitor, warns on mobile data and restores the
        // listen state saved by the mic button (stored 0 means isMicMuteDisable true). It then
        // hides the overlays and sets the local call info to status 3, so the title shows in use.
        case 2:
            this.enableCallQuality(true);
            if (LinphoneUtils.isNetworkTypeIsMobile(this)) {
                this.showPromptText(this.getString(R.string.Mate_4g_message));
            }

            boolean micMuteDisable;
            if (CommonUtils.getSysIntMap(this, "SHARED_STATE_MIC") == 0) {
                micMuteDisable = true;
            } else {
                micMuteDisable = false;
            }

            this.isMicMuteDisable = micMuteDisable;
            this.toggleMicro(false);
            this.enableEndCallView(false);
            this.enableFaqView(false);
            this.mCallStateImageView.setClickable(false);
            this.mCallStateText.setText("");
            this.mCallStateText.setVisibility(View.GONE);
            this.mCallStateImageView.setVisibility(View.GONE);
            this.startSubtitleAnimation(ANIMATION_TYPE_CONNECT_STOP);
            this.curMateDevice.getCallInfo().setStatus(3);
            this.updateTitle();
            // Debuggable builds also start the bandwidth readout.
            if (CommonUtils.isDebuggable(this)) {
                this.startTestBandWidth();
            }
            break;
        // Ready state: a clickable call icon. Suppressed during an automatic redial.
        case 3:
            if (this.isAutoConnecting) {
                return;
            }

            this.enableEndCallView(false);
            this.enableFaqView(false);
            this.mCallStateImageView.setClickable(true);
            this.mCallStateImageView.setVisibility(View.VISIBLE);
            this.mCallStateImageView.setImageResource(R.drawable.call_ready);
            this.mCallStateText.setText("");
            this.mCallStateText.setVisibility(View.GONE);
            this.startSubtitleAnimation(ANIMATION_TYPE_CONNECT_STOP);
            this.resetVideoViewBackgroundColor();
            break;
        // End-call view for an owner while someone else uses the device.
        case 4:
            if (this.isAutoConnecting) {
                return;
            }

            this.enableFaqView(false);
            this.enableEndCallView(true);
            break;
        // Changes only the state text; the icon and dots from state 0 stay.
        case 5:
            this.mCallStateText.setText(R.string.Mate_connect_loading);
        }

        this.mCallState = callState;
    }

    /**
     * Saves a snapshot as the device cover once the first frame arrives, and rotates it 700 ms
     * later.
     */
    private void takeCover() {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().getCurrentCall() != null) {
            final String filePath = HsConsts.getMateCoverFilePath(this.curMateDevice.getId());
            LinphoneManager.getLc().getCurrentCall().takeSnapshot(filePath);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    BitmapUtil.getNewFileFor90Rotate(filePath);
                }
            }, 700L);
        }

    }

    /**
     * Polls call info every UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING ms, first at once, running
     * each tick on the UI thread. Does nothing while mUpdateMateStatusTimer is set, whether by
     * this poll or by the end-call poll.
     */
    private void startUpdateMateStatusTimer(int interval) {
        if (this.mUpdateMateStatusTimer == null) {
            TordaviaLog.d("startUpdateMateStatusTimer " + interval);
            this.mUpdateMateStatusTimer = new Timer();
            this.mUpdateMateStatusTimer.schedule(new TimerTask() {
                public void run() {
                    InCallActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            InCallActivity.this.getAuthorizedcallinfo(InCallActivity.this.curMateDevice.getId());
                        }
                    });
                }
            }, 0L, UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING);
        }

    }

    /**
     * Stops whichever poll currently owns mUpdateMateStatusTimer.
     */
    private void cancelUpdateMateStatusTimer() {
        if (this.mUpdateMateStatusTimer != null) {
            this.mUpdateMateStatusTimer.cancel();
            this.mUpdateMateStatusTimer = null;
        }

    }

    /**
     * Toggles the quality popup above the quality button and highlights the current choice.
     */
    private void showQualityPopup() {
        if (this.mQualityPopupWindow != null && this.mQualityPopupWindow.isShowing()) {
            this.mQualityPopupWindow.dismiss();
        } else {
            if (this.mQualityPopupWindow == null) {
                LinearLayout popupLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_hs_quality, null);
                // The popup is built once and reused, and only its highlight and position are
                // refreshed.
                this.mQualityPopupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.mQualityPopupWindow.setBackgroundDrawable(new ColorDrawable(CommonUtils.getColorById(R.color.transparent)));
                this.mQualityPopupWindow.setOutsideTouchable(true);
                this.mQualityPopupWindow.setTouchable(true);
                this.mQualityPopupWindow.setFocusable(true);
                this.mQualityPopupWindow.setOnDismissListener(() -> {
                    this.isShowQualityPopup = false;
                });
            }

            Button fluencyButton = (Button)this.mQualityPopupWindow.getContentView().findViewById(R.id.quality_fluency);
            Button hdButton = (Button)this.mQualityPopupWindow.getContentView().findViewById(R.id.quality_hd);
            fluencyButton.setOnClickListener(this);
            hdButton.setOnClickListener(this);
            // The fluency option is highlighted when its text equals the quality button's label;
            // otherwise HD is highlighted.
            if (fluencyButton.getText().equals(this.mateMenuQuality.getText())) {
                fluencyButton.setTextColor(ArmsUtils.getColor(this, R.color.blue));
                hdButton.setTextColor(ArmsUtils.getColor(this, R.color.white));
            } else {
                hdButton.setTextColor(ArmsUtils.getColor(this, R.color.blue));
                fluencyButton.setTextColor(ArmsUtils.getColor(this, R.color.white));
            }

            // Centres the popup over the button, 60 px above it. Example: button at x 200, width
            // 100, top y 1500, and a popup 160 wide and 80 high: shown at (170, 1360).
            int[] location = new int[2];
            this.mQualityPopupWindow.getContentView().measure(0, 0);
            int measuredWidth = this.mQualityPopupWindow.getContentView().getMeasuredWidth();
            int measuredHeight = this.mQualityPopupWindow.getContentView().getMeasuredHeight();
            this.mateMenuQuality.getLocationOnScreen(location);
            this.mQualityPopupWindow.showAtLocation(this.mateMenuQuality, Gravity.NO_GRAVITY, location[0] + this.mateMenuQuality.getWidth() / 2 - measuredWidth / 2, location[1] - measuredHeight - 60);
            this.isShowQualityPopup = true;
            this.updateMateMenuTopView();
        }

    }

    /**
     * Fetches a session when the device carried none. An error resets registration and aborts the
     * pending call. A reply without a session does nothing. A session is set up and registered.
     */
    private void getHeartBeat() {
        this.post(ApiTools.SAMPLE_API_HS_HEART_BEAT, new AsyncHttpRespHandler(this) {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                HsAppheartbeatRsp rsp = this.gson.fromJson(this.responseResult, HsAppheartbeatRsp.class);
                if (InCallActivity.this.isFinishing()) {
                    return;
                }

                if (rsp.getError() != null) {
                    InCallActivity.this.registerProgress = 0;
                    InCallActivity.this.needToOutGoingCall = false;
                    InCallActivity.this.updateStatus(1, rsp.getError().getMsg());
                    return;
                }

                if (rsp.getResult() == null || rsp.getResult().getSession() == null) {
                    return;
                }

                InCallActivity.this.initMateSession(rsp.getResult().getSession());
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any transport failure shows the network error and, like a heartbeat error,
                // aborts the pending call and resets registration.
                super.onFailure(statusCode, headers, responseBody, error);
                InCallActivity.this.registerProgress = 0;
                InCallActivity.this.needToOutGoingCall = false;
                InCallActivity.this.updateStatus(1, InCallActivity.this.getString(R.string.Hint_network_failed));
            }
        }, false);
    }

    /**
     * Configures the core before registering: only G729 and SILK audio, only H264 video, no IPv6,
     * video on and initiated, random ports, and the session's STUN server or the default. The
     * first account is created from the session, recording the Wi-Fi gateway MAC in
     * mLocalDeviceInfo. Later runs only update account 0's username.
     */
    private void startRegister(MateSession session) {
        try {
            PayloadType[] audioCodecs = LinphoneManager.getLc().getAudioCodecs();
            for (PayloadType payloadType : audioCodecs) {
                boolean enable = payloadType.getMime().equals("G729") || payloadType.getMime().equals("SILK");
                LinphoneManager.getLc().enablePayloadType(payloadType, enable);
            }

            PayloadType[] videoCodecs = LinphoneManager.getLc().getVideoCodecs();
            for (PayloadType payloadType : videoCodecs) {
                LinphoneManager.getLc().enablePayloadType(payloadType, payloadType.getMime().equals("H264"));
            }

            LinphoneManager.getLc().enableIpv6(false);
            LinphonePreferences preferences = LinphonePreferences.instance();
            preferences.enableVideo(true);
            preferences.setInitiateVideoCall(true);
            preferences.useRandomPort(true);
            String stunServer;
            if (this.isEmpty(session.getStunServer())) {
                stunServer = this.getString(R.string.default_stun);
            } else {
                stunServer = session.getStunServer();
            }

            preferences.setStunServer(stunServer);
            if (preferences.getAccountCount() == 0) {
                LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc());
                builder.setUsername(session.getUsername());
                builder.setPassword("123");
                builder.setDomain(session.getSipServer());
                builder.setEnabled(true);
                builder.setOutboundProxyEnabled(false);
                String netMac = LinphoneUtils.getNetMacAddressFromWifiInfo(this);
                this.mLocalDeviceInfo.setGatewayMac(netMac);
                builder.setNetMac(netMac);
                builder.saveNewAccount();
            } else {
                preferences.setAccountUsername(0, session.getUsername());
            }
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }

    }

    /**
     * False when there is no call.
     */
    private boolean isVideoEnabled(LinphoneCall call) {
        return call != null ? call.getCurrentParamsCopy().getVideoEnabled() : false;
    }

    /**
     * Fetches call info and permissions; skipped while a request is in flight. Error codes 5, 6
     * and 1005 end the call, every error shows its message, and 1005 also broadcasts
     * DEVICE_UPDATE. A friend's device with errorCode 1 ends the call and shows its share window.
     * Otherwise the info is stored, the title and state are refreshed and the upgrade hint is set.
     */
    private void getAuthorizedcallinfo(String deviceId) {
        if (!this.isGettingAuthorizedcallinfo) {
            this.isGettingAuthorizedcallinfo = true;
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", deviceId);
            // needSession mirrors needToOutGoingCall, so only requests made to place a call ask
            // for a session.
            params.put("needSession", String.valueOf(this.needToOutGoingCall));
            this.post(ApiTools.SAMPLE_API_HS_CALLINFO, params, new AsyncHttpRespHandler(this) {
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    CallInfoRsp rsp = this.gson.fromJson(this.responseResult, CallInfoRsp.class);
                    if (InCallActivity.this.isFinishing()) {
                        return;
                    }

                    if (rsp == null) {
                        return;
                    }

                    if (rsp.getError() != null) {
                        if (rsp.getError().getCode() == 5 || rsp.getError().getCode() == 6 || rsp.getError().getCode() == 1005) {
                            InCallActivity.this.terminateAllCalls();
                        }

                        LogcatStorageHelper.addLog("get call info failed, reason: " + rsp.getError().getMsg());
                        InCallActivity.this.updateStatus(1, rsp.getError().getMsg());
                        if (rsp.getError().getCode() == 1005) {
                            LocalBroadcastManager.getInstance(InCallActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        }
                    } else if (!HsConsts.checkMateDeviceIsMine(InCallActivity.this.curMateDevice) && rsp.getResult().getErrorCode() == 1) {
                        InCallActivity.this.terminateAllCalls();
                        MateShareStatus shareStatus = rsp.getResult().getShareStatus();
                        // The message is the out-of-use heading followed by the share format
                        // filled with week, start, end and limit. updateStatus later splits it at
                        // the heading.
                        String outOfUseMessage = InCallActivity.this.getString(R.string.Mate_out_use_time) + InCallActivity.this.getString(R.string.Mate_friend_device_share_time_format, HsConsts.getWeek(InCallActivity.this, shareStatus.getWeek()), HsConsts.getOpenTime(shareStatus.getStart()), HsConsts.getOpenTime(shareStatus.getEnd()), String.valueOf(shareStatus.getLimit()));
                        InCallActivity.this.updateStatus(1, outOfUseMessage);
                    } else {
                        MateCallInfo callInfo = rsp.getResult().getCallInfo();
                        InCallActivity.this.curMateDevice.setCallInfo(callInfo);
                        // Session and call time are taken only for a pending call; plain status
                        // polls keep the old ones.
                        if (InCallActivity.this.needToOutGoingCall) {
                            InCallActivity.this.curCallLimitTime = rsp.getResult().getCallTime();
                            InCallActivity.this.curMateDevice.setSession(rsp.getResult().getSession());
                        }

                        InCallActivity.this.updateTitle();
                        InCallActivity.this.updateMateStatus();
                        // Permissions are compared as JSON, so the menu is redrawn only when they
                        // changed.
                        if (!this.gson.toJson(InCallActivity.this.friendAuthority).equals(this.gson.toJson(rsp.getResult().getDevPermissions()))) {
                            TordaviaLog.d("InCallActivity friendAuthority");
                            InCallActivity.this.friendAuthority = rsp.getResult().getDevPermissions();
                            InCallActivity.this.updateMateMenuBottmView();
                        }

                        InCallActivity.this.canMateBeUsed = true;
                        // The upgrade hint is handled only outside a call and while not dismissed.
                        // Upgrade 1 shows a dismissible hint. Upgrade 2 shows one that cannot be
                        // dismissed, and for non-owners hides it and blocks the device. Devices
                        // already in status 4 get no hint.
                        if (InCallActivity.this.isMateUpgradeShow && (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null || !LinphoneManager.getLc().isIncall())) {
                            if (rsp.getResult().getUpgrade() == 1 && InCallActivity.this.curMateDevice.getCallInfo().getStatus() != 4) {
                                InCallActivity.this.mateUpgradeHintView.setVisibility(View.VISIBLE);
                                InCallActivity.this.mateUpgradeHintView.findViewById(R.id.mate_upgrade_cancel).setVisibility(View.VISIBLE);
                                if (!HsConsts.checkMateDeviceIsMine(InCallActivity.this.curMateDevice)) {
                                    InCallActivity.this.mateUpgradeHintView.setVisibility(View.GONE);
                                }
                            } else if (rsp.getResult().getUpgrade() == 2 && InCallActivity.this.curMateDevice.getCallInfo().getStatus() != 4) {
                                InCallActivity.this.mateUpgradeHintView.setVisibility(View.VISIBLE);
                                InCallActivity.this.mateUpgradeHintView.findViewById(R.id.mate_upgrade_cancel).setVisibility(View.GONE);
                                if (!HsConsts.checkMateDeviceIsMine(InCallActivity.this.curMateDevice)) {
                                    InCallActivity.this.mateUpgradeHintView.setVisibility(View.GONE);
                                    InCallActivity.this.canMateBeUsed = false;
                                }
                            } else {
                                InCallActivity.this.mateUpgradeHintView.setVisibility(View.GONE);
                            }
                        } else {
                            InCallActivity.this.mateUpgradeHintView.setVisibility(View.GONE);
                        }

                    }
                }

                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    LogcatStorageHelper.addLog("get call info failed, network error");
                    if (InCallActivity.this.isFinishing()) {
                        return;
                    }

                    InCallActivity.this.updateStatus(1, InCallActivity.this.getString(R.string.Hint_network_failed));
                }

                // Clears the in-flight guard after either success or failure.
                public void onFinish() {
                    super.onFinish();
                    InCallActivity.this.isGettingAuthorizedcallinfo = false;
                }
            }, false);
        }

    }

    /**
     * Loads full device details and the user's role for a device passed without a name or MAC.
     * Errors appear as a toast.
     */
    private void getMateinfo(String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        this.post(ApiTools.SAMPLE_API_HS_INFO, params, new AsyncHttpRespHandler(this) {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                MateInfoNewRsp rsp = this.gson.fromJson(this.responseResult, MateInfoNewRsp.class);
                if (InCallActivity.this.isFinishing()) {
                    return;
                }

                if (rsp == null) {
                    return;
                }

                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(InCallActivity.this, rsp.getError().getMsg());
                } else {
                    InCallActivity.this.curMateDevice = rsp.getResult().getDevice();
                    InCallActivity.this.mateShareState = rsp.getResult().getRole();
                    InCallActivity.this.updateTitle();
                }

            }
        }, false);
    }

    /**
     * Showing fills the caller's avatar and nick, shows the end button and stops the connect
     * animation. Hiding keeps the idle views hidden while a call runs, and otherwise shows the
     * scan view again. Each direction returns early if it is already applied.
     */
    private void enableEndCallView(boolean enable) {
        if (enable) {
            if (this.findViewById(R.id.mate_end_call_container).getVisibility() == View.VISIBLE) {
                return;
            }

            this.findViewById(R.id.mate_end_call_container).setVisibility(View.VISIBLE);
            this.findViewById(R.id.title_status).setVisibility(View.VISIBLE);
            // The caller is read without a null check here. updateMateStatus reaches state 4 only
            // after checking that the caller is set.
            TextView busyUserText = (TextView)this.findViewById(R.id.call_busy_user);
            ((BaseApplication)this.getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder().url(this.curMateDevice.getCallInfo().getCaller().getAvatar()).imageView((ImageView)this.findViewById(R.id.mate_avatar)).errorPic(this.curMateDevice.getCallInfo().getCaller().getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f).transformation(new GlideRoundTransform(this, (int)DeviceUtils.dpToPixel(this, 5.0F))).build());
            busyUserText.setText(this.curMateDevice.getCallInfo().getCaller().getNick() + " " + this.getString(R.string.Mate_using));
            this.findViewById(R.id.mate_end_loading).setVisibility(View.GONE);
            this.findViewById(R.id.mate_end_loading).clearAnimation();
            final Button endCallButton = (Button)this.findViewById(R.id.mate_end_call);
            endCallButton.setVisibility(View.VISIBLE);
            // A tap swaps the button for a spinner and asks the server to end the other call.
            // startEndCallStatusTimer brings the button back if the device stays busy.
            endCallButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    endCallButton.setVisibility(View.GONE);
                    ImageView loadingView = (ImageView)InCallActivity.this.findViewById(R.id.mate_end_loading);
                    loadingView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(InCallActivity.this, R.anim.scan_rotate);
                    animation.setInterpolator(new LinearInterpolator());
                    loadingView.startAnimation(animation);
                    InCallActivity.this.endCall(InCallActivity.this.curMateDevice.getId());
                }
            });
            this.startSubtitleAnimation(ANIMATION_TYPE_CONNECT_STOP);
            this.findViewById(R.id.call_state_bg_view).setVisibility(View.GONE);
            this.resetVideoViewBackgroundColor();
            this.mCallStateImageView.setVisibility(View.GONE);
            this.mCallStateText.setText("");
            this.mCallStateText.setVisibility(View.GONE);
        } else {
            if (this.findViewById(R.id.mate_end_call_container).getVisibility() == View.GONE) {
                return;
            }

            this.findViewById(R.id.mate_end_call_container).setVisibility(View.GONE);
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && LinphoneManager.getLc().isIncall()) {
                this.startSubtitleAnimation(ANIMATION_TYPE_CONNECT_STOP);
                this.mCallStateText.setText("");
                this.mCallStateText.setVisibility(View.GONE);
                this.mCallStateImageView.setVisibility(View.GONE);
                return;
            }

            this.findViewById(R.id.call_state_bg_view).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the FAQ button's visibility; its click is handled in onClick.
     */
    private void enableFaqView(boolean enable) {
        Button faqButton = (Button)this.findViewById(R.id.call_faq);
        faqButton.setOnClickListener(this);
        if (enable) {
            faqButton.setVisibility(View.VISIBLE);
        } else {
            faqButton.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to end the device's current call. On success the normal poll is replaced by
     * the 2-second end-call poll; on error a toast shows.
     */
    private void endCall(String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        this.post(ApiTools.SAMPLE_API_HS_END_CALL, params, new AsyncHttpRespHandler(this) {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp;
                if ((rsp = this.gson.fromJson(this.responseResult, BaseRsp.class)) != null) {
                    if (rsp.getError() != null) {
                        TordaviaToast.showShortToast(InCallActivity.this, rsp.getError().getMsg());
                    } else {
                        InCallActivity.this.cancelUpdateMateStatusTimer();
                        InCallActivity.this.startEndCallStatusTimer();
                    }

                }
            }
        }, false);
    }

    /**
     * Ends any call the core has, marking it as a manual end so no redial follows, and uploads the
     * record with state 1. Then refreshAllView resets the screen.
     */
    private void terminateAllCalls() {
        LinphoneCore core;
        if ((core = LinphoneManager.getLcIfManagerNotDestroyedOrNull()) != null && core.isIncall()) {
            if (this.isVideoRecord) {
                this.isVideoRecord = false;
                if (this.mRecordTimer != null) {
                    this.mRecordTimer.cancel();
                    this.mRecordTimer = null;
                }
            }

            this.isManualTerminal = true;
            this.mCallPromptText.setVisibility(View.GONE);
            this.cdrId = null;
            // Call statistics are copied before the core tears the call down.
            this.addMateCoreRecord(core.getCurrentCall());
            LinphoneManager.getLc().terminateAllCalls();
            this.saveLastWatchTime();
            LogcatStorageHelper.addLog("[start call] terminate call by user");
            this.stopCallLimitTimer();
            this.uploadMateRecord(1);
        }

        this.refreshAllView();
    }

    /**
     * Stores the last use time as ISO 8601 with milliseconds and broadcasts so other screens
     * refresh it.
     */
    private void saveLastWatchTime() {
        DeviceCenterUtils.saveLastUseTimeForMate(this.curMateDevice.getId(), DateUtil.formatISO8601DateWithMills(new Date()));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_UPDATE_MATE_LAST_USE_TIME"));
    }

    /**
     * Runs every 2 s. Once the polled status is 2, the normal poll resumes. Otherwise it polls up
     * to 8 times. On the 9th tick it restores the end button, shows a failure toast and resumes
     * normal polling. Trace: polls at 0, 2, ..., 14 s, gives up at 16 s.
     */
    private void startEndCallStatusTimer() {
        if (this.mUpdateMateStatusTimer == null) {
            this.mUpdateMateStatusTimer = new Timer();
            this.mUpdateMateStatusTimer.schedule(new TimerTask() {
                public void run() {
                    InCallActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (InCallActivity.this.curMateDevice.getCallInfo().getStatus() == 2) {
                                InCallActivity.this.MATE_END_CALL_RETRY_COUNT = 0;
                                InCallActivity.this.cancelUpdateMateStatusTimer();
                                InCallActivity.this.startUpdateMateStatusTimer(UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING);
                            } else if (InCallActivity.this.MATE_END_CALL_RETRY_COUNT < 8) {
                                ++InCallActivity.this.MATE_END_CALL_RETRY_COUNT;
                                InCallActivity.this.getAuthorizedcallinfo(InCallActivity.this.curMateDevice.getId());
                            } else {
                                // Retries used up: the end button replaces the spinner again.
                                InCallActivity.this.cancelUpdateMateStatusTimer();
                                InCallActivity.this.MATE_END_CALL_RETRY_COUNT = 0;
                                InCallActivity.this.findViewById(R.id.mate_end_call).setVisibility(View.VISIBLE);
                                InCallActivity.this.findViewById(R.id.mate_end_loading).setVisibility(View.GONE);
                                InCallActivity.this.findViewById(R.id.mate_end_loading).clearAnimation();
                                InCallActivity.this.showShortToast(InCallActivity.this.getString(R.string.Mate_disconnect) + InCallActivity.this.getString(R.string.Failure), R.drawable.toast_failed);
                                InCallActivity.this.startUpdateMateStatusTimer(UPDATE_MATE_STATUS_TIME_GAP_WHILE_CALLING);
                            }

                        }
                    });
                }
            }, 0L, 2000L);
        }
    }

    /**
     * Handles local broadcasts only for the current device, matched by the id extra: name change,
     * status change, finish-call request, OTA state changes and SIP INFO relayed through IM.
     */
    private void registerBoradcastReceiver() {
        this.mBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String deviceId = intent.getStringExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID");
                if (InCallActivity.this.curMateDevice.getId().equals(deviceId)) {
                    switch(action) {
                    case "com.tordavia.android.BROADCAST_MSG_MATE_UPDATE_INFO":
                        InCallActivity.this.curMateDevice.setName(((MateDevice)intent.getSerializableExtra("com.tordavia.android.EXTRA_HS_DEVICE")).getName());
                        InCallActivity.this.updateTitle();
                        break;
                    // The new status is written into the existing call info, defaulting to 1 when
                    // the extra is missing.
                    case "MATE_UPDATE_STATUS": {
                        int status = intent.getExtras().getInt("MATE_UPDATE_STATUS", 1);
                        MateCallInfo callInfo = InCallActivity.this.curMateDevice.getCallInfo();
                        callInfo.setStatus(status);
                        InCallActivity.this.curMateDevice.setCallInfo(callInfo);
                        InCallActivity.this.updateTitle();
                        break;
                    }
                    case "BROADCAST_FINISH_CALL":
                        InCallActivity.this.terminateAllCalls();
                        break;
                    case "MATE_UPDATE_OTA_RESULT":
                        InCallActivity.this.refreshOtaView();
                        break;
                    case "com.tordavia.android.updateDeviceUpdateNotif":
                        InCallActivity.this.refreshOtaView();
                        if (InCallActivity.this.mateUpgradeHintView != null && InCallActivity.this.mateUpgradeHintView.getVisibility() == View.VISIBLE) {
                            InCallActivity.this.mateUpgradeHintView.setVisibility(View.GONE);
                        }
                        break;
                    // Relayed INFO is handled only during a call. Request messages are processed
                    // and answered with 200 OK; anything else is ignored.
                    case "com.tordavia.android.BROADCAST_MATE_SIP_INFO":
                        if (InCallActivity.this.isFinishing() || LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null || !LinphoneManager.getLc().isIncall()) {
                            return;
                        }

                        ChatMsgTemp chatMsg = (ChatMsgTemp)intent.getSerializableExtra("REALM_CHAT_MSG");
                        Gson gson = new Gson();
                        String payload = chatMsg.getPayload().getPayload();
                        MateSipInfo sipInfo = gson.fromJson(payload, MateSipInfo.class);
                        if (sipInfo != null && "Request".equalsIgnoreCase(sipInfo.getDirection())) {
                            InCallActivity.this.processInfo(sipInfo.getContent());
                            InCallActivity.this.sendPimSipResponseInfo(chatMsg.getPayload().getType(), sipInfo);
                        }
                        break;
                    default:
                        break;
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_MSG_MATE_UPDATE_INFO");
        filter.addAction("MATE_UPDATE_STATUS");
        filter.addAction("MATE_UPDATE_OTA_RESULT");
        filter.addAction("BROADCAST_FINISH_CALL");
        filter.addAction("com.tordavia.android.updateDeviceUpdateNotif");
        filter.addAction("com.tordavia.android.BROADCAST_MATE_SIP_INFO");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mBroadcastReceiver, filter);
    }

    /**
     * Returns to a fresh idle screen: ready state, dark background, every toggle off, the log
     * cleared and the menus redrawn.
     */
    private void refreshAllView() {
        if (!this.isFinishing()) {
            this.startSubtitleAnimation(ANIMATION_TYPE_CONNECT_STOP);
            this.updateStatus(3, null);
            this.resetVideoViewBackgroundColor();
            this.isMicMuteDisable = true;
            this.isSpeakerDisabled = true;
            this.isVideoRecord = false;
            this.isLaserEnable = false;
            this.isShowQualityPopup = false;
            this.mQualityStateLoading = false;
            this.mateLogTextView.setText("");
            this.updateMateMenuBottmView();
            this.updateMateMenuTopView();
        }
    }

    private void resetVideoViewBackgroundColor() {
        this.setVideoViewBackgroundColor(ArmsUtils.getColor(this, R.color.dark_black));
    }

    private void setVideoViewBackgroundColor(int color) {
        this.findViewById(R.id.call_state_view).setBackgroundColor(color);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mBroadcastReceiver);
    }

    /**
     * Starts or stops the 500 ms rotation sender. Starting while a timer exists keeps the first
     * timer.
     */
    private void enableSendRotateInfo(boolean enable) {
        if (enable) {
            if (this.mRotateTimer != null) {
                return;
            }

            this.mRotateTimer = new Timer();
            this.mRotateTimer.schedule(new TimerTask() {
                public void run() {
                    // Rate limit: a tick within 500 ms of the last send is skipped, as after a
                    // quick release and re-press.
                    if (System.currentTimeMillis() - InCallActivity.this.lastRotateInfoSendTime < SECONDS_BEFORE_SEND_NEXT_ROTATE_INFO) {
                        TordaviaLog.d("info send too quick, not support " + (System.currentTimeMillis() - InCallActivity.this.lastRotateInfoSendTime));
                    } else {
                        InCallActivity.this.lastRotateInfoSendTime = System.currentTimeMillis();
                        String timeMillis = String.valueOf(System.currentTimeMillis());
                        StringBuilder timeBuilder = new StringBuilder();
                        timeBuilder.append(timeMillis);
                        // seconds with millisecond fraction, e.g. 1700000000.123
                        timeBuilder.insert(timeBuilder.length() - 3, '.');
                        String timeInfo = String.format("time=%s\r\n", timeBuilder.toString());
                        TordaviaLog.d("timeMills: " + timeMillis + "  time: " + timeInfo);
                        String command = null;
                        // Maps the highlight angle to a command: 0 direction 0, 90 direction 2,
                        // 180 direction 1, 270 direction 3, each followed by the time line. Every
                        // send counts one behaviour. Other angles send nothing.
                        switch((int)InCallActivity.this.mateMenuRotateHighlightView.getRotation()) {
                        case 0:
                            InCallActivity.this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_REMOTE_HORIZONTAL);
                            command = "command=server_moto\r\ndirection=0\r\n";
                            break;
                        case 90:
                            InCallActivity.this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_REMOTE_VERTICAL);
                            command = "command=server_moto\r\ndirection=2\r\n";
                            break;
                        case 180:
                            InCallActivity.this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_REMOTE_HORIZONTAL);
                            command = "command=server_moto\r\ndirection=1\r\n";
                            break;
                        case 270:
                            InCallActivity.this.addUserBehavior(MATE_CALL_USER_BEHAVIOR_TYPE_REMOTE_VERTICAL);
                            command = "command=server_moto\r\ndirection=3\r\n";
                        }

                        if (command != null) {
                            command += timeInfo;
                            InCallActivity.this.sendLinphoneInfoMessage("rotation", command);
                        }

                    }
                }
            }, 0L, SECONDS_BEFORE_SEND_NEXT_ROTATE_INFO);
        } else if (this.mRotateTimer != null) {
            this.mRotateTimer.cancel();
            this.mRotateTimer = null;
        }

    }

    /**
     * Samples call quality every second on a timer thread. The timer cancels itself once the call
     * is gone or the screen finishes.
     */
    private void enableCallQuality(boolean enable) {
        if (enable) {
            if (this.mqQualityTimer != null) {
                return;
            }

            this.mqQualityTimer = new Timer();
            this.mqQualityTimer.schedule(new TimerTask() {
                public void run() {
                    if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null) {
                        return;
                    }

                    if (LinphoneManager.getLc().getCurrentCall() == null || InCallActivity.this.isFinishing()) {
                        if (InCallActivity.this.mqQualityTimer != null) {
                            InCallActivity.this.mqQualityTimer.cancel();
                            InCallActivity.this.mqQualityTimer = null;
                        }

                    } else {
                        // Example: six samples below 1 in a row take the counter from 0 to 6,
                        // which is above 5, so one prompt shows and the counter resets. A good
                        // sample in between lowers it by one.
                        if ((int)LinphoneManager.getLc().getCurrentCall().getCurrentQuality() < 1) {
                            ++InCallActivity.this.mQuality;
                        } else if (InCallActivity.this.mQuality > 0) {
                            --InCallActivity.this.mQuality;
                        }

                        if (InCallActivity.this.mQuality > 5) {
                            InCallActivity.this.mQuality = 0;
                            InCallActivity.this.showPromptText(InCallActivity.this.getString(R.string.Mate_connect_network_quality_low));
                        }
                    }
                }
            }, 0L, SECONDS_BEFORE_NEXT_QUALITY_MONITOR);
        } else if (this.mqQualityTimer != null) {
            this.mqQualityTimer.cancel();
            this.mqQualityTimer = null;
        }
    }

    /**
     * Runs the normal back action.
     */
    public void cancel(View view) {
        onBackPressed();
    }

    /**
     * Turning the screen off ends the call.
     */
    public void onScreenOff() {
        TordaviaLog.d("screen off");
        this.terminateAllCalls();
    }

    public void onScreenOn() {
    }

    public void onUserPresent() {
    }

    private void addMateLog(String log) {
    }

    /**
     * Creates a new record for each dialled call, holding caller, callee SIP user, ISO start time
     * and start clock.
     */
    private void initMateRecord() {
        this.mateCallRecord = new MateCallRecord();
        this.mateCallRecord.setCallerId(UserInforUtils.getCurrentUserId(this));
        this.mateCallRecord.setCalleeId(this.curMateDevice.getCallInfo().getUsername());
        this.mateCallRecord.setCallDateTime(DateUtil.formatISO8601DateWithMills(new Date()));
        this.mateCallStartTime = System.currentTimeMillis();
        this.mateCallRecord.setCallInitiationMode(this.isManualTerminal ? 1 : 2);
    }

    /**
     * Synchronized because the rotate timer thread and the UI thread both count behaviours.
     * Nothing is counted before the first call record exists.
     */
    private synchronized void addUserBehavior(int type) {
        if (this.mateCallRecord != null) {
            List<MateCallBehaviors> userBehaviors = this.mateCallRecord.getUserBehaviors();
            int size = userBehaviors.size();

            for(int i = 0; i < size; ++i) {
                MateCallBehaviors behavior = userBehaviors.get(i);
                if (behavior.getType() == type) {
                    behavior.setCount(behavior.getCount() + 1);
                    return;
                }
            }

            MateCallBehaviors newBehavior = new MateCallBehaviors();
            newBehavior.setCount(1);
            newBehavior.setDeviceId(this.curMateDevice.getId());
            newBehavior.setType(type);
            newBehavior.setUserId(UserInforUtils.getCurrentUserId(this));
            userBehaviors.add(newBehavior);
        }

    }

    /**
     * Parses the core's CDR JSON into the record: match id, NAT types, audio and video packet
     * loss, and the duration since initMateRecord. Empty CDR text is skipped.
     */
    private void addMateCoreRecord(LinphoneCall call) {
        if (call != null && this.mateCallRecord != null) {
            String cdrInfo = call.getCDRInfo();
            TordaviaLog.d("MateCoreRecord: " + cdrInfo);
            if (this.isEmpty(cdrInfo)) {
                return;
            }

            MateCoreInfo coreInfo = (new Gson()).fromJson(cdrInfo, MateCoreInfo.class);
            this.mateCallRecord.addMateCoreInfo(coreInfo);
            this.mateCallRecord.setMatchId(coreInfo.getCdr_id());
            this.mateCallRecord.setCallerNatType(coreInfo.getCaller_nat_type());
            this.mateCallRecord.setCalleeNatType(coreInfo.getCallee_nat_type());
            MateCallAvInfo avInfo;
            if (this.mateCallRecord.getAudio() == null) {
                avInfo = new MateCallAvInfo();
            } else {
                avInfo = this.mateCallRecord.getAudio();
            }

            avInfo.setType(1);
            avInfo.setCode("G729");
            avInfo.setPacketLoss(coreInfo.getCaller_audio_recv_packetloss());
            avInfo.setDeviceId(this.curMateDevice.getId());
            this.mateCallRecord.setAudio(avInfo);
            if (this.mateCallRecord.getVideo() == null) {
                avInfo = new MateCallAvInfo();
            } else {
                avInfo = this.mateCallRecord.getVideo();
            }

            avInfo.setType(2);
            avInfo.setCode("H264");
            avInfo.setPacketLoss(coreInfo.getCaller_video_recv_packetloss());
            avInfo.setDeviceId(this.curMateDevice.getId());
            this.mateCallRecord.setVideo(avInfo);
            this.mateCallRecord.setDuring(System.currentTimeMillis() - this.mateCallStartTime);
        } else {
            TordaviaLog.e("mate", "addMateCoreRecord error call == null");
        }

    }

    /**
     * Copies the numbers after frmrate, bitrate and ensize in a server_rc reply into the video
     * part. Example: ensize=3, frmrate=15, bitrate=800 gives resolution 3, frame rate 15 and rate
     * 800.
     */
    private void setMateCallVideoInfo(String info) {
        MateCallAvInfo videoInfo;
        if (this.mateCallRecord.getVideo() == null) {
            videoInfo = new MateCallAvInfo();
        } else {
            videoInfo = this.mateCallRecord.getVideo();
        }

        videoInfo.setType(2);
        videoInfo.setCode("H264");
        Pattern pattern = Pattern.compile("(?i)(?<=frmrate=)(\\d*)");
        Matcher matcher;
        if ((matcher = pattern.matcher(info)).find()) {
            videoInfo.setFrameRate(Float.valueOf(matcher.group(1)));
        }

        pattern = Pattern.compile("(?i)(?<=bitrate=)(\\d*)");
        if ((matcher = pattern.matcher(info)).find()) {
            videoInfo.setRate(Float.valueOf(matcher.group(1)));
        }

        pattern = Pattern.compile("(?i)(?<=ensize=)(\\d*)");
        if ((matcher = pattern.matcher(info)).find()) {
            videoInfo.setResolutionRatio(Float.valueOf(matcher.group(1)));
        }

        this.mateCallRecord.setVideo(videoInfo);
    }

    /**
     * Uploads the record with its end state: 1 user end, 2 automatic redial, 3 error. A failed or
     * rejected upload appends the JSON as one line to the cache file read by
     * checkMateCallRecordHistory.
     */
    private void uploadMateRecord(int callState) {
        if (this.mateCallRecord != null) {
            this.mateCallRecord.setCallState(callState);
            final String recordJson = (new Gson()).toJson(this.mateCallRecord);
            Map<String, String> params = new HashMap<>();
            params.put("mateDeviceCallRecord", recordJson);
            AsyncHttpUtil.post(ApiTools.SAMPLE_API_HS_UPLOADACTIONLOG, params, new AsyncHttpRespHandler() {
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    BaseRsp rsp = this.gson.fromJson(this.responseResult, BaseRsp.class);
                    if (rsp.getError() == null) {
                        LocalBroadcastManager.getInstance(InCallActivity.this).sendBroadcast(new Intent("com.tordavia.android.REFRESH_BANNERDATA"));
                    } else {
                        FileUtils.writeStringToFile(FileUtils.getAppCacheInforCollectDirPath() + MATE_CALL_RECORD_FILE, recordJson + "\n", true);
                    }

                }

                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    FileUtils.writeStringToFile(FileUtils.getAppCacheInforCollectDirPath() + MATE_CALL_RECORD_FILE, recordJson + "\n", true);
                }
            }, false);
        }

    }

    /**
     * Uploads the cached record file as a multipart file and deletes it once the server accepts
     * it.
     */
    private void checkMateCallRecordHistory() {
        File recordFile;
        if ((recordFile = new File(FileUtils.getAppCacheInforCollectDirPath() + MATE_CALL_RECORD_FILE)).exists() && recordFile.length() > 0L) {
            HashMap<String, String> params = new HashMap<>();
            Map files = new HashMap<>();
            ArrayList filePaths = new ArrayList<>();
            filePaths.add(FileUtils.getAppCacheInforCollectDirPath() + MATE_CALL_RECORD_FILE);
            files.put("file", filePaths);
            AsyncHttpUtil.post(ApiTools.SAMPLE_API_HS_DEVICECALLINFO, params, files, new AsyncHttpRespHandler() {
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    BaseRsp rsp = this.gson.fromJson(this.responseResult, BaseRsp.class);
                    if (rsp.getError() == null) {
                        File uploadedFile = new File(FileUtils.getAppCacheInforCollectDirPath() + MATE_CALL_RECORD_FILE);
                        uploadedFile.delete();
                        LocalBroadcastManager.getInstance(InCallActivity.this).sendBroadcast(new Intent("com.tordavia.android.REFRESH_BANNERDATA"));
                    }

                }
            }, false);
        }

    }

    /**
     * Every 100 ms, starting at 100 ms, it keeps waiting while no frame is decoded. Once one is,
     * it switches to state 2, redraws the menu and saves the cover. The timer stops after that, or
     * when the call or the screen is gone.
     */
    private void startCheckVideoFrames() {
        this.stopCheckVideoFrames();
        this.mFramesTimer = new Timer();
        this.mFramesTimer.schedule(new TimerTask() {
            public void run() {
                LinphoneCall currentCall;
                if (!InCallActivity.this.isFinishing() && LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && (currentCall = LinphoneManager.getLc().getCurrentCall()) != null) {
                    if (!currentCall.getVideoFirstFrameDecoded()) {
                        return;
                    }

                    InCallActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (InCallActivity.this.isFinishing()) {
                                return;
                            }

                            LogcatStorageHelper.addLog("[start call] call start success, stream running");
                            InCallActivity.this.updateStatus(2, "");
                            InCallActivity.this.updateMateMenuTopView();
                            InCallActivity.this.takeCover();
                        }
                    });
                }

                InCallActivity.this.stopCheckVideoFrames();
            }
        }, 100L, 100L);
    }

    private void stopCheckVideoFrames() {
        if (this.mFramesTimer != null) {
            this.mFramesTimer.cancel();
            this.mFramesTimer = null;
        }

    }

    /**
     * Sends command text for the current call: through IM when isUsePimToSendInfo is set,
     * otherwise as SIP INFO with an application content type whose subtype infoReceived also
     * filters on. Without a call nothing is sent.
     */
    private void sendLinphoneInfoMessage(String method, String content) {
        LinphoneCore core;
        if ((core = LinphoneManager.getLcIfManagerNotDestroyedOrNull()) != null) {
            LinphoneCall currentCall;
            if ((currentCall = core.getCurrentCall()) == null) {
                return;
            }

            if (this.isUsePimToSendInfo) {
                MateSipInfo sipInfo = this.createPimSipInfoContent(content);
                IMChatController.getInstance().sendSipInfoMessage(this.curMateDevice.getId(), method, sipInfo);
            } else {
                LinphoneInfoMessage infoMessage = core.createInfoMessage();
                infoMessage.setContent(LinphoneCoreFactory.instance().createLinphoneContent("application", "tordavia", content));
                currentCall.sendInfoMessage(infoMessage);
            }

        }
    }

    /**
     * Synchronized so sequence numbers stay unique across the UI and rotate timer threads. Example
     * transaction ids: "10000 P-media-msg", then "10001 P-media-msg".
     */
    private synchronized MateSipInfo createPimSipInfoContent(String message) {
        MateSipInfo sipInfo = new MateSipInfo();
        sipInfo.setContent(message);
        sipInfo.setDirection("Request");
        sipInfo.setMessage_type(SIP_INFO_STATIC_MESSAGE_TYPE);
        sipInfo.setTransaction_id(this.mPimSipInfoSequenceId++ + " " + SIP_INFO_STATIC_MESSAGE_TYPE);
        sipInfo.setCdr_id(this.getCdrID());
        return sipInfo;
    }

    /**
     * Reuses the received object as the reply by flipping its direction to Response and adding 200
     * OK, then sends it with the method it came with.
     */
    private void sendPimSipResponseInfo(String method, MateSipInfo sipInfo) {
        sipInfo.setDirection("Response");
        sipInfo.setResult("200 OK");
        IMChatController.getInstance().sendSipInfoMessage(this.curMateDevice.getId(), method, sipInfo);
    }

    /**
     * CDR id of the live call, fetched once per call and cached. Returns null without a call.
     */
    private String getCdrID() {
        if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null) {
            return null;
        } else if (!LinphoneManager.getLc().isIncall()) {
            return null;
        } else {
            if (this.isEmpty(this.cdrId)) {
                this.cdrId = LinphoneManager.getLc().getCurrentCall().getCDRID();
            }

            return this.cdrId;
        }
    }

    /**
     * Shows the download bandwidth with one decimal, e.g. 123.4kb/s, only while logging is
     * enabled.
     */
    private void displayBandWidth(final float bandWidth) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (TordaviaLog.isLogEnabled()) {
                    ((TextView)InCallActivity.this.findViewById(R.id.call_band_width)).setText(String.format("%.1fkb/s", bandWidth));
                }

            }
        });
    }

    /**
     * Every 2 s, starting at 2 s, shows the current call's audio plus video download bandwidth. It
     * stops itself once the call is gone.
     */
    private void startTestBandWidth() {
        if (this.testBWTimer == null) {
            this.testBWTimer = new Timer();
            this.testBWTimer.schedule(new TimerTask() {
                public void run() {
                    LinphoneCall currentCall;
                    if (!InCallActivity.this.isFinishing() && LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && (currentCall = LinphoneManager.getLc().getCurrentCall()) != null) {
                        LinphoneCallStats audioStats = currentCall.getAudioStats();
                        LinphoneCallStats videoStats = currentCall.getVideoStats();
                        float videoBandWidth = 0.0F;
                        float audioBandWidth;
                        if (audioStats == null) {
                            audioBandWidth = 0.0F;
                        } else {
                            audioBandWidth = audioStats.getDownloadBandwidth();
                        }

                        if (videoStats != null) {
                            videoBandWidth = videoStats.getDownloadBandwidth();
                        }

                        InCallActivity.this.displayBandWidth(audioBandWidth + videoBandWidth);
                    } else {
                        InCallActivity.this.stopTestBandWidth();
                    }

                }
            }, TEST_BAND_WIDTH_PERIOD, TEST_BAND_WIDTH_PERIOD);
        }
    }

    private void stopTestBandWidth() {
        if (this.testBWTimer != null) {
            this.testBWTimer.cancel();
            this.testBWTimer = null;
        }

    }

    /**
     * Arms a one-shot timer for curCallLimitTime seconds; for example, 600 gives 600000 ms. A
     * value of 0 or -1 arms none. On expiry the call ends as a manual end, so no redial follows,
     * and the time-limit message is shown.
     */
    private void startCallLimitTimer() {
        TordaviaLog.d("startCallLimitTimer curCallLimitTime: " + this.curCallLimitTime);
        this.isCallLimitCancel = false;
        this.stopCallLimitTimer();
        if (this.curCallLimitTime > 0) {
            this.callLimitTimer = new Timer();
            this.callLimitTimer.schedule(new TimerTask() {
                public void run() {
                    InCallActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            TordaviaLog.d("startCallLimitTimer timeout ");
                            if (!InCallActivity.this.isFinishing()) {
                                InCallActivity.this.isCallLimitCancel = true;
                                InCallActivity.this.terminateAllCalls();
                            }
                        }
                    });
                }
            }, this.curCallLimitTime * 1000);
        }

    }

    /**
     * Cancels a pending limit timer, if any.
     */
    private void stopCallLimitTimer() {
        if (this.callLimitTimer != null) {
            this.callLimitTimer.cancel();
            this.callLimitTimer = null;
        }

    }

    /**
     * PermissionsDispatcher callback for a denied request; the next method handles a permanently
     * denied one.
     */
    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void onPermissionDenied() {
        Toast.makeText(this, this.getString(R.string.Permission_access_failed), Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
    public void onPermissionNeverAskAgain() {
        Toast.makeText(this, this.getString(R.string.Permission_access_set), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the result to the platform only; the lint check about forwarding it to
     * PermissionsDispatcher is suppressed.
     */
    @SuppressLint({"NeedOnRequestPermissionsResult"})
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
