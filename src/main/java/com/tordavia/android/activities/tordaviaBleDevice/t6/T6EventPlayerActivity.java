/*
 * Shows one recorded device event and plays its video in two modes. The event-clip mode plays a
 * single short clip. The full-video mode plays the full recording as segments in a pager, with a
 * segmented progress bar. The launch extras give the event, the device id and the device type. The
 * cached device record decides whether a cloud service counts as active, and that choice gates
 * playback length, sharing, the overflow menus and the purchase banners. The presenter loads the
 * segment list and reports back through getFullVideoList, which builds the pager and menus and
 * picks the starting tab. Pet reassignment, deletion, feedback and download flows start from click
 * handlers, while EventBus subscribers and a local broadcast bring in outside updates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.AiActivity;
import com.tordavia.android.activities.device.mode.MaterialEventInfo;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.T6SelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoFeedbackActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecordFeedbackMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6ViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6EventPlayerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventPlayerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EventPlayerPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySeekBarGroup;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class T6EventPlayerActivity extends BaseActivity<T6EventPlayerPresenter> implements View.OnClickListener, T6EventPlayerContract.View {

    /**
     * Message code set on the progress messages that the player's playing callback posts to
     * MyHandler. handleMessage never looks at it and only reads arg1 as the playback position.
     */
    private static final int REFRESH_LIST_SEEK_BAR = 1;

    /**
     * View references bound by findViewById in initViews. They stay null until initData calls
     * initViews, so no method that touches a view may run before that point.
     */
    TwoOptionsSwitchView tabVewPager;
    TextView tvFreeBuyService;
    RelativeLayout rlDynamic;
    InterceptViewPager viewPager;
    ConstraintLayout clNoVideo;
    Group groupNoVideo;
    Group groupVideoError;
    SeekBar seekBar;
    Group groupDrag;
    MySeekBarGroup seekBarGroup;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvDragTime;
    ImageView ivPause;
    LinearLayout llSpeedView;
    ImageView doubleSpeedImageview;
    ImageView ivNotBuy;
    ImageButton ivVoice;
    ImageView iconFeedback;
    TextView tvFeedBack;
    Group groupFeedBack;
    Group groupShare;
    ImageView ivShare;
    ImageView ivEventPic;
    TextView tvEventName;
    LinearLayout llEventStyle;
    TextView tvEventTime;
    LinearLayout llExpire;
    TextView tvExpire;
    TextView tvPrivate;
    TextView tvBuyService;
    LinearLayout llTrialRemainingTime;
    TextView tvTrialRemainingTime;
    ImageView ivTrialRemainingTimeClose;
    RoundImageview ivActivityPic;
    RelativeLayout rlTipPanel;
    TextView tvName;
    TextView tvTime;
    TextView tvImmediateRenewal;
    TextView tvFullExpire;
    TextView tvNoVideo;
    TextView tvVoiceError;
    TextView tvAudit;
    ImageView ivAudit;
    Group groupAudit;
    ImageButton ibBack;
    ImageButton ivMoreAction;

    /**
     * The event being shown, read from the launch intent or from the restored state bundle. Most
     * display choices read its preview, media API, expire value, event type and content.
     */
    private T6EventInfo t6EventInfo;
    /**
     * Cached device record found by deviceId. It is null when no record exists, and then
     * isExpireService and isToday both return false.
     */
    private T6Record t6Record;
    /**
     * Full-video segments delivered by the presenter. getFullVideoList replaces it with a new
     * empty list when nothing comes back, so later size checks need no null test.
     */
    private List<TordaviaVideoSegment> playList = new ArrayList<>();

    private EasyPopupWindow selectPetWindow, updateWeightWindow;
    private EasyPopupWindow selectPetWindow2;

    /**
     * Formats service validity and expiry dates in the purchase banner texts.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    private long deviceId;
    private int deviceType;

    /**
     * True once the current time in seconds has passed the event's expire value. initInfo computes
     * it, so it still holds its default false while getDeviceService runs earlier in initData.
     */
    private boolean expire;
    /**
     * Set while the user drags the seek bar. While it is set, updateSeekBarProgress leaves the
     * thumb alone and onProgressChanged fills the position-over-total drag label.
     */
    private boolean drag;
    /**
     * Result of isExpireService. When it is false, playback is cut at 30 seconds, the full-mode
     * seek bars stay hidden and the menus offer saving the image instead of downloads.
     */
    private boolean buyService;
    /**
     * Set by showPurchaseEntry when the renewal tip panel should show. clickLeft and a finished
     * single-segment full video use it to bring the panel back.
     */
    private boolean isNeedShowBuyBanner = false;

    /**
     * Number of full-video segments. It divides the touch width into tap zones and decides whether
     * playComplete moves the pager on or restarts the same segment.
     */
    private int seekBarCount;

    /**
     * Current player. Every startPlay builds a new instance after detaching the old one; it stays
     * null until the first startPlay.
     */
    private EventVideoPlayer playerView;
    /**
     * URL handed to the player most recently by the initSuccess or playComplete paths. setSpeed
     * rewrites it to switch between the two cloud stream names.
     */
    private String playUrl;
    /**
     * Tip shown when feedback for this event was already sent. It is built on first use and then
     * reused.
     */
    private NewIKnowWindow window;
    /**
     * Pager index of the segment playing in full mode. changeAllSeekBarUi sets it, and the
     * segmented bar uses it as the segment to update.
     */
    private int currentPage;

    /**
     * Stays null unless registerBroadcastReceiver ran; unregisterBroadcastReceiver relies on that
     * to skip unregistering.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Family found through the device, or else the current family. It supplies the pet lists and
     * the owner check for adding pets.
     */
    private FamilyInfor familyInfor;

    /**
     * Adapters of the two pet-picker popups. They are kept so the pet broadcast can push a
     * refreshed list into an open picker.
     */
    private T6SelectPetAdapter petAdapter, petAdapter2;

    /**
     * Checkbox state in the weight pet picker. It is reset each time the popup opens and is sent
     * to the presenter as "1" or "0".
     */
    private boolean updateRecords = false;

    /**
     * Remembers whether llEventStyle was visible when a drag started, so onStopTrackingTouch can
     * restore it.
     */
    private boolean showLlStyle;

    /**
     * Delete confirmation window, created on first use and reused afterwards.
     */
    private NormalCenterTipWindow deleteRecordWindow;

    private int videoMode; // 0:动态 1:全景

    private int weightUnit;//宠物体重单位， 0-kg，1-lb


    /**
     * Time and position of the last touch-down on the transparent seek bar. Move and up events
     * compare against them to tell a tap from a horizontal swipe.
     */
    private long lastTime;
    private float lastX;
    private float lastY;

    /**
     * Set when a download is started from the share button. downloadState then shares the finished
     * file instead of showing the saved-to-album toast.
     */
    private boolean shareVideo = false;
    /**
     * URL of the most recent share or download request. downloadState ignores progress messages
     * for any other URL.
     */
    private String downloadUrl;

    /**
     * Taken from the event content's pet voice flag. It controls the voice-error link and is
     * re-applied when a drag ends.
     */
    private boolean voiceError;
    /**
     * Mirrors the stored mute flag for this device type. The value is passed straight to setVoice,
     * so a true argument there means muted in this file.
     */
    private boolean openMute;
    /**
     * Both come from matterExist. materialId is forwarded to the audit screen by jumpToAudit.
     */
    private boolean materialUpload;
    private String materialId = "";

    /**
     * Carries playback progress from the player callback to updateSeekBarProgress. onDestroy
     * clears its queue and sets it to null.
     */
    private Handler handler;

    /**
     * The mode menus are built by setDialog and the speed menu by initSpeedDialog. Each show
     * method does nothing when its dialog is not built yet or is already showing.
     */
    private BottomSheetDialog bottomDynamicDialog;
    private BottomSheetDialog bottomFullDialog;
    private BottomSheetDialog bottomSpeedDialog;

    /**
     * Animation behind the double-speed indicator. A long press starts it and the end of the long
     * press stops it.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Last speed chosen from the speed menu: 1, 2 or 4. A long-press boost only works at 1, and
     * initSpeedUi resets it to 1 when a segment finishes.
     */
    private int currentSpeed = 1;

    /**
     * Pending fade-out of the visible seek bar. stopTimer cancels it before a new drag or a new
     * fade-out starts.
     */
    private CountDownTimer timer;
    /**
     * Option rows of the speed dialog. They are recoloured to mark the chosen speed.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    /**
     * Starts the audit screen. It is registered in a field initializer because the Activity Result
     * API requires registration before the activity is started.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() == null) {
                    return;
                }
            });


    /**
     * Builds the Dagger component with this activity as the view and injects it. This provides
     * mPresenter, which the rest of the class calls.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6EventPlayerComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    /**
     * Returns the content layout for this screen. The views are looked up later, when initData
     * calls initViews.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_event_player;
    }

    /**
     * Binds every view field and routes clicks from the listed views to onClick, which branches on
     * the view id.
     */
    private void initViews() {
        tabVewPager = (TwoOptionsSwitchView) findViewById(R.id.tab_vew_pager);
        tvFreeBuyService = (TextView) findViewById(R.id.tv_free_buy_service);
        rlDynamic = (RelativeLayout) findViewById(R.id.rl_dynamic);
        viewPager = (InterceptViewPager) findViewById(R.id.view_pager);
        clNoVideo = (ConstraintLayout) findViewById(R.id.cl_no_video);
        groupNoVideo = (Group) findViewById(R.id.group_no_video);
        groupVideoError = (Group) findViewById(R.id.group_video_error);
        seekBar = (SeekBar) findViewById(R.id.seek);
        groupDrag = (Group) findViewById(R.id.group_drag);
        seekBarGroup = (MySeekBarGroup) findViewById(R.id.seek_bar_group);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvDragTime = (TextView) findViewById(R.id.tv_drag_time);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        llSpeedView = (LinearLayout) findViewById(R.id.ll_speed_view);
        doubleSpeedImageview = (ImageView) findViewById(R.id.double_speed_image_view);
        ivNotBuy = (ImageView) findViewById(R.id.iv_not_buy);
        ivVoice = (ImageButton) findViewById(R.id.iv_voice);
        iconFeedback = (ImageView) findViewById(R.id.icon_feedback);
        tvFeedBack = (TextView) findViewById(R.id.tv_feed_back);
        groupFeedBack = (Group) findViewById(R.id.group_feedback);
        groupShare = (Group) findViewById(R.id.group_share);
        ivEventPic = (ImageView) findViewById(R.id.iv_event_pic);
        tvEventName = (TextView) findViewById(R.id.tv_event_name);
        llEventStyle = (LinearLayout) findViewById(R.id.ll_event_style);
        tvEventTime = (TextView) findViewById(R.id.tv_event_time);
        llExpire = (LinearLayout) findViewById(R.id.ll_expire);
        tvExpire = (TextView) findViewById(R.id.tv_expire);
        tvPrivate = (TextView) findViewById(R.id.tv_private);
        tvBuyService = (TextView) findViewById(R.id.tv_buy_service);
        llTrialRemainingTime = (LinearLayout) findViewById(R.id.ll_trial_remaining_time);
        tvTrialRemainingTime = (TextView) findViewById(R.id.tv_trial_remaining_time);
        ivTrialRemainingTimeClose = (ImageView) findViewById(R.id.iv_trial_remaining_time_close);
        ivActivityPic = (RoundImageview) findViewById(R.id.iv_activity_pic);
        rlTipPanel = (RelativeLayout) findViewById(R.id.rl_tip_panel);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvImmediateRenewal = (TextView) findViewById(R.id.tv_immediate_renewal);
        tvFullExpire = (TextView) findViewById(R.id.tv_full_expire);
        tvNoVideo = (TextView) findViewById(R.id.tv_no_video_str);
        tvVoiceError = (TextView) findViewById(R.id.tv_voice_error);
        tvAudit = (TextView) findViewById(R.id.tv_audit);
        ivAudit = (ImageView) findViewById(R.id.icon_audit);
        groupAudit = (Group) findViewById(R.id.group_audit);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ivMoreAction = (ImageButton) findViewById(R.id.iv_more_action);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        tvVoiceError.setOnClickListener(this);
        ivMoreAction.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llEventStyle.setOnClickListener(this);
        tvEventName.setOnClickListener(this);
        ivAudit.setOnClickListener(this);
        iconFeedback.setOnClickListener(this);
        tvBuyService.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A fresh launch reads the intent extras written by newIntent. A re-created activity reads
        // the bundle written by onSaveInstanceState, so the three key strings must stay identical
        // in all three places.
        if (savedInstanceState == null) {
            t6EventInfo = (T6EventInfo) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        } else {
            t6EventInfo = (T6EventInfo) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }
        // The second argument is 0 for device type 27 and 1 for any other type. The same mapping
        // is repeated in initInfo.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        // Bound to the main looper, so progress posted from the player callback is applied on the
        // UI thread.
        handler = new MyHandler(getMainLooper(), this);

        // The cast needs the double-speed image's background to be an AnimationDrawable in the
        // layout.
        animationDrawable = (AnimationDrawable) doubleSpeedImageview.getBackground();

        initTabView();
        // Builds the speed dialog and its option rows, which must exist before setSpeed or
        // initSpeedUi recolours them.
        initSpeedDialog("1X", "2X", "4X");
        // Runs before initInfo, so buyService and the purchase banner are set before the presenter
        // is asked for the segment list.
        getDeviceService();
        initInfo(t6EventInfo);

        // Falls back to the current family when none is found for the device; pet pickers then
        // list that family's pets.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }


        // Without a login result, weightUnit keeps its default 0, which selectPet treats as
        // kilograms.
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            weightUnit = loginResult.getSettings().getUnit();
        }
        updateVoice();
        tvNoVideo.setText(getResources().getString(R.string.T6_empty_full_video, getResources().getString(R.string.Privacy_controls)));
    }

    /**
     * Reads the stored mute flag and shows the matching icon. Called at start and again in
     * onResume.
     */
    private void updateVoice() {
        openMute = DeviceVolumeUtils.getInstance().isMuteFlag(deviceType);
        if (openMute) {
            ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
        } else {
            ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
        }
    }

    /**
     * Wires the two-option switch: the left option goes to event-clip mode and the right option to
     * full-video mode.
     */
    private void initTabView() {
        tabVewPager.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                clickLeft();

            }

            @Override
            public void onRightOptionClick() {
                clickRight();
            }
        });
    }

    /**
     * Switches to event-clip mode. The early return means tapping the tab that is already selected
     * does not restart playback. The choice is saved so getFullVideoList can reopen the same tab.
     */
    private void clickLeft() {
        if (videoMode == 0) {
            return;
        }
        videoMode = 0;
        if (isNeedShowBuyBanner) {
            rlTipPanel.setVisibility(View.VISIBLE);
        }
        tvFreeBuyService.setVisibility(View.GONE);
        stopTimer();
        DataHelper.setBooleanSF(this, "t6_video_full", false);
        seekBar.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);
        // By operator precedence this reads as upload == 0, or else toilet detection 0 on an event
        // of type 10. Either case shows the No_video text.
        if (t6EventInfo.getUpload() == 0 || t6EventInfo.getToiletDetection() == 0 && t6EventInfo.getEventType() == 10) {
            llExpire.setVisibility(View.VISIBLE);
            tvExpire.setText(getResources().getString(R.string.No_video));
        } else {
            if (t6EventInfo != null && TextUtils.isEmpty(t6EventInfo.getMediaApi()) && TextUtils.isEmpty(t6EventInfo.getPreview())) {
                llExpire.setVisibility(View.VISIBLE);
                tvExpire.setText(getResources().getString(R.string.No_video));
            } else {
                // Only runs when the event has a media API or a preview. Expiry wins over the
                // service check. Without the service, only a missing preview counts as having no
                // video.
                if (expire) {
                    llExpire.setVisibility(View.VISIBLE);
                    tvExpire.setText(getResources().getString(R.string.Image_expired));
                } else if (buyService) {
                    if (t6EventInfo != null && TextUtils.isEmpty(t6EventInfo.getMediaApi()) && TextUtils.isEmpty(t6EventInfo.getPreview())) {
                        llExpire.setVisibility(View.VISIBLE);
                        tvExpire.setText(getResources().getString(R.string.No_video));
                    } else {
                        llExpire.setVisibility(View.GONE);
                    }
                } else {
                    if (t6EventInfo != null && TextUtils.isEmpty(t6EventInfo.getPreview())) {
                        llExpire.setVisibility(View.VISIBLE);
                        tvExpire.setText(getResources().getString(R.string.No_video));
                    } else {
                        llExpire.setVisibility(View.GONE);
                    }
                }
            }
        }
        clNoVideo.setVisibility(View.GONE);
        seekBarGroup.setVisibility(View.GONE);
        tvStartTime.setVisibility(View.GONE);
        tvEndTime.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);

        // Playback starts only when the event has not expired and either the service is active or
        // the event is from today. Otherwise only the static preview stays.
        if (!expire && (buyService || isToday())) {
            groupShare.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(false);
            if (viewPager.getCurrentItem() == 0) {
                // An existing player is reused and pointed at the clip URL instead of being
                // rebuilt.
                if (playerView != null) {
                    startPlayer(VideoUtils.getVideoUrl(t6EventInfo.getMediaApi()));
                } else {
                    startPlay(0);
                }
            } else {
                // Moving the pager fires onPageSelected. Since videoMode is already 0, its
                // startPlay puts the player into rlDynamic.
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Switches to full-video mode and saves the choice. Three cases show a static panel: no
     * segments, a first segment without a preview, and a first segment whose expire time in
     * seconds is already past. For example, an expire of 1000 against a current time of 1001
     * seconds shows the full-expired text.
     */
    private void clickRight() {
        if (videoMode == 1) {
            return;
        }
        videoMode = 1;
        clNoVideo.setVisibility(View.GONE);
        DataHelper.setBooleanSF(this, "t6_video_full", true);
        llExpire.setVisibility(View.GONE);
        if (playList.size() < 1) {
            if (playerView != null) {
                playerView.pausePlayer();
            }
            clNoVideo.setVisibility(View.VISIBLE);
            groupNoVideo.setVisibility(View.VISIBLE);
            tvFullExpire.setVisibility(View.GONE);
            groupVideoError.setVisibility(View.GONE);
            tvFreeBuyService.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
        } else {
            if (playList.get(0).getPreview() == null || playList.get(0).getPreview().isEmpty()) {
                if (playerView != null) {
                    playerView.pausePlayer();
                }
                clNoVideo.setVisibility(View.VISIBLE);
                groupNoVideo.setVisibility(View.VISIBLE);
                tvFullExpire.setVisibility(View.GONE);
                groupVideoError.setVisibility(View.GONE);
                tvFreeBuyService.setVisibility(View.GONE);
                ivVoice.setVisibility(View.GONE);
            } else {
                if ((playList.get(0).getExpire()) < (System.currentTimeMillis() / 1000)) {
                    if (playerView != null) {
                        playerView.pausePlayer();
                    }
                    clNoVideo.setVisibility(View.VISIBLE);
                    groupNoVideo.setVisibility(View.GONE);
                    groupVideoError.setVisibility(View.GONE);
                    tvFullExpire.setVisibility(View.VISIBLE);
                    tvFreeBuyService.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.GONE);
                } else {
                    // These returns leave the tab selected with nothing started when the event has
                    // expired, or when there is no service and the event is not from today.
                    if (expire) {
                        return;
                    }
                    if (!buyService && !isToday()) {
                        return;
                    }
                    ivVoice.setVisibility(View.VISIBLE);
                    groupShare.setVisibility(View.GONE);
                    viewPager.setPagingEnabled(true);
                    startPlay(0);
                }
            }
        }
    }

    /**
     * Paging starts disabled; clickRight enables it once full playback may start. Selecting a page
     * resets the segment bars and restarts playback on that page.
     */
    private void initViewPagerListener() {
        viewPager.setPagingEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeAllSeekBarUi(position);
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The real SeekBar sits transparent over the segmented bar. Alpha 0 means it is hidden but
     * still receives touches, and showProgress makes it visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSeekBarListener() {
        seekBarGroup.initSeekbarCount(seekBarCount);
        seekBar.setAlpha(0);
        seekBar.setOnTouchListener((v, event) -> {
            int eventAction = event.getAction();
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    lastTime = System.currentTimeMillis();
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // In full mode, a horizontal move of more than 100 px from touch-down reveals
                    // the seek bar, but only while the player is playing.
                    if (Math.abs(event.getX() - lastX) > 100 && seekBar.getAlpha() == 0 && videoMode == 1) {
                        showProgress();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // 短按时根据点击位置切换到对应分段
                    if (seekBar.getAlpha() == 0 && System.currentTimeMillis() - lastTime < 300 && videoMode == 1) {
                        if (Math.abs(event.getX() - lastX) < 100 && Math.abs(event.getY() - lastY) < 100) {
                            int width = CommonUtil.getWidthPixels(this) - ArmsUtils.dip2px(this, 30f);
                            // The cast applies to the x offset before the integer division. Worked
                            // example: screen 1080 px at density 3 gives width 1080 - 90 = 990, so
                            // 330 px per segment with three segments. A tap at x 700 gives (700 -
                            // 30) / 330 = 2.
                            int clickPage = (int) (event.getX() - ArmsUtils.dip2px(this, 10f)) / (width / seekBarCount);
                            // Caps the page at 2, the last segment the bar code handles.
                            if (clickPage > 2) {
                                clickPage = 2;
                            }
                            if (currentPage != clickPage) {
                                viewPager.setCurrentItem(clickPage);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the SeekBar still process the touch itself, so dragging keeps
            // moving its progress.
            return false;
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes are ignored in clip mode. In full mode the start-time label
                // follows the thumb, and during a drag the label also shows the total.
                if (videoMode == 0) {
                    return;
                }
                if (drag) {
                    String time = VideoUtils.progress2Time(seekBar.getProgress()) + " / " + VideoUtils.progress2Time(seekBar.getMax());
                    tvDragTime.setText(time);
                }
                tvStartTime.setText(VideoUtils.progress2Time(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                // Starting a drag cancels a pending fade-out, shows the drag label and hides the
                // other overlays. It records whether llEventStyle was visible.
                drag = true;
                stopTimer();
                tvDragTime.setVisibility(View.VISIBLE);
                groupDrag.setVisibility(View.GONE);
                tvVoiceError.setVisibility(View.GONE);
                if (llEventStyle.getVisibility() == View.VISIBLE) {
                    showLlStyle = true;
                    llEventStyle.setVisibility(View.GONE);
                } else {
                    showLlStyle = false;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }

                // Seeks only when the bar was visible. A drag on the still-transparent bar
                // therefore does not seek the player.
                if (seekBar.getAlpha() == 1) {
                    seekBarGroup.setProgress(currentPage, (seekBar.getProgress()));
                    playerView.seekCompletePlay(seekBar.getProgress());
                }
                // Schedules the fade-out, then restores the overlays hidden when the drag began.
                hideSeekBar();
                drag = false;
                tvDragTime.setVisibility(View.GONE);
                groupDrag.setVisibility(View.VISIBLE);
                tvVoiceError.setVisibility(voiceError ? View.VISIBLE : View.GONE);
                if (showLlStyle) {
                    llEventStyle.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * When the app version check state is false, the purchase entry is built first, which sets
     * isNeedShowBuyBanner. buyService is assigned inside the if condition, so both branches see
     * the result of isExpireService.
     */
    private void getDeviceService() {
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showPurchaseEntry(t6Record);
        }

        if ((buyService = isExpireService())) {
            if (TextUtils.isEmpty(t6EventInfo.getPreview()) && TextUtils.isEmpty(t6EventInfo.getMediaApi())) {
                tvExpire.setText(getResources().getString(R.string.No_video));
                tvPrivate.setVisibility(View.VISIBLE);
                groupShare.setVisibility(View.GONE);
                tvPrivate.setVisibility(View.VISIBLE);
            } else {
                if (expire) {
                    tvExpire.setText(getResources().getString(R.string.Image_expired));
                    tvPrivate.setVisibility(View.GONE);
                    groupShare.setVisibility(View.GONE);
                } else {
                    groupShare.setVisibility(View.VISIBLE);
                    tvPrivate.setVisibility(View.GONE);
                }
            }
            // With the service active, the feedback entry follows the event type and the buy
            // button is hidden.
            setFeedBackShow();
            tvBuyService.setVisibility(View.GONE);
        } else {
            if (t6EventInfo != null && t6EventInfo.getPreview().isEmpty()) {
                tvExpire.setText(getResources().getString(R.string.No_video));
                tvPrivate.setVisibility(View.VISIBLE);
            } else {
                if (expire) {
                    tvExpire.setText(getResources().getString(R.string.Image_expired));
                    tvPrivate.setVisibility(View.GONE);
                } else {
                    tvPrivate.setVisibility(View.GONE);
                }
            }
            // The buy button is hidden here only when the version check state is false. Feedback
            // and share are hidden whenever the service is not active.
            if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                tvBuyService.setVisibility(View.GONE);
            }
            groupFeedBack.setVisibility(View.GONE);
            groupShare.setVisibility(View.GONE);
        }
        // Events from today never show the buy button, whatever the service state.
        if (isToday()) {
            tvBuyService.setVisibility(View.GONE);
        }
    }

    /**
     * Event type 0x05 hides the feedback entry; every other type shows it.
     */
    private void setFeedBackShow() {
        if (t6EventInfo.getEventType() == 0x05) {
            groupFeedBack.setVisibility(View.GONE);
        } else {
            groupFeedBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether the service covers this event. Status 0 gives false, status 2 depends on the
     * validity date, and any other status gives true. Worked example: status 2, work-indate "1000"
     * and event timestamp 900 gives over = false, so the result is true. A timestamp of 1100 would
     * give false.
     */
    private boolean isExpireService() {
        if (t6Record == null) {
            return false;
        }
        boolean buyService = false;
        // 无云服务信息，或事件时间晚于服务有效期时视为超期
        boolean over = true;
        // A missing cloud product leaves over as true. A null work-indate counts as still valid.
        // Otherwise the work-indate string must parse as a long and is compared with the event
        // timestamp.
        if (t6Record.getCloudProduct() != null) {
            if (t6Record.getCloudProduct().getWorkIndate() == null
                    || t6EventInfo.getTimestamp() <= Long.parseLong(t6Record.getCloudProduct().getWorkIndate())) {
                over = false;
            }
        }
        if (t6Record.getServiceStatus() == 0) {
            buyService = false;
        } else {
            if (t6Record.getServiceStatus() == 2) {
                if (over) {
                    buyService = false;
                } else {
                    buyService = true;
                }
            } else {
                buyService = true;
            }
        }
        return buyService;
    }


    /**
     * Dispatches clicks from the views registered in initViews by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_voice_error) {
            launchActivity(WebviewActivity.newIntent(this, getString(R.string.T6_cat_meow_recognition), ApiTools.getWebUrlByKey("cat_voice_error_popularization"), true));
        } else if (v.getId() == R.id.iv_share) {
            // Share looks up an existing download record of type 3 for the clip URL. A record in
            // state 12 whose transcoded file exists is shared at once. Otherwise a download
            // starts, and its callback sets shareVideo and shows loading so that downloadState
            // finishes the share.
            downloadUrl = VideoUtils.getVideoUrl(t6EventInfo.getMediaApi());
            VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
            if (record != null && !TextUtils.isEmpty(record.getTranscodePath()) && record.getState() == 12 && new File(record.getTranscodePath()).exists()) {
                shareImage(record.getTranscodePath());
            } else {
                VideoDownloadManager.startDownloadTask(this, new CloudVideo(t6EventInfo.getPreview(), t6EventInfo.getAesKey(), downloadUrl, t6EventInfo.getStorageSpace(), t6EventInfo.getTimestamp() * 1000L, t6EventInfo.getDuration(), 3, 0, 1, deviceType), () -> {
                    shareVideo = true;
                    showLoading();
                }, true);
            }
        } else if (v.getId() == R.id.iv_more_action) {
            if (videoMode == 0) {
                showDynamicDialog();
            } else {
                showFullDialog();
            }
        } else if (v.getId() == R.id.ib_back) {
            killMyself();
        } else if (v.getId() == R.id.iv_voice) {
            // setVoice receives the new mute state: unmuting passes false and shows the volume
            // icon. openMute is flipped after the player call.
            if (openMute) {
                playerView.setVoice(false);
                ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
            } else {
                playerView.setVoice(true);
                ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
            }
            openMute = !openMute;
        } else if (v.getId() == R.id.tv_event_name || v.getId() == R.id.ll_event_style) {
            // Event type 10 opens the weight-based pet picker. Types 19 and 20 open the simple pet
            // picker, and any other type does nothing.
            if (t6EventInfo.getEventType() == 10) {
                selectPet();
            } else if (t6EventInfo.getEventType() == 19 || t6EventInfo.getEventType() == 20) {
                selectPet2();
            }
        } else if (v.getId() == R.id.tv_buy_service) {
            goBuyCare();
        } else if (v.getId() == R.id.icon_feedback) {
            feedBack();
        }
    }

    /**
     * Packs the event's mark, id, start time (0 without content) and the stored materialId as JSON
     * for the audit screen, launched through resultLauncher.
     */
    private void jumpToAudit(int deviceType) {
        MaterialEventInfo materialEventInfo = new MaterialEventInfo();
        materialEventInfo.setMark(t6EventInfo.getMark());
        materialEventInfo.setEventId(t6EventInfo.getEventId());
        materialEventInfo.setStartTime(t6EventInfo.getContent() == null ? 0 : t6EventInfo.getContent().getStartTime());
        materialEventInfo.setMaterialId(materialId);
        resultLauncher.launch(AiActivity.newIntent(this, 1, deviceType, deviceId, new Gson().toJson(materialEventInfo)));
    }


    /**
     * 展示共创隐私协议弹窗
     */
    private void showAddDialog() {
        String privacy = getResources().getString(R.string.TordaVia_privacy_text);
        String privacyCreation = getResources().getString(R.string.Co_creation_privacy_title);
        String text = getResources().getString(R.string.Co_creation_privacy_greement_content, privacyCreation);
        SpannableString spannableString = new SpannableString(text);
        // The colour and click spans cover the title's first occurrence inside the formatted
        // agreement text.
        int start = text.indexOf(privacyCreation);
        int end = start + privacyCreation.length();
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), start, end, 18);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"), privacyCreation);

            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
            }
        }, start, end, 18);

        // OK asks the presenter to accept the privacy terms. The agreePrivacy view callback then
        // opens the audit screen.
        NormalCenterTipWindow window = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.acceptPrivacy();
            }

            @Override
            public void onCancelClick() {

            }
        }, privacy, spannableString);
        window.setCancelButtonText(getResources().getString(R.string.Not_agree), getResources().getColor(R.color.common_text));
        window.setOkButtonText(getResources().getString(R.string.Agree_continue));
        window.show(getWindow().getDecorView());
    }

    /**
     * Opens an in-app web page with the given URL and title.
     */
    private void startWebViewActivity(String url, String title) {
        launchActivity(WebviewActivity.newIntent(this, title, url));
    }

    /**
     * 同意隐私协议
     */
    @Override
    public void agreePrivacy() {
        jumpToAudit(deviceType);
    }

    /**
     * Does nothing for shared devices, events without content or events that are not type 10.
     * Otherwise it formats the measured weight for the picker.
     */
    private void selectPet() {
        if ((t6Record != null && t6Record.getDeviceShared() != null) || t6EventInfo == null || t6EventInfo.getContent() == null || t6EventInfo.getEventType() != 10) {
            return;
        }

        // The raw weight is divided by 1000 for kilograms. For example, 4520 gives 4.52, shown as
        // "4.5" plus the kg unit, or as pounds converted by KgToLb when weightUnit is 1.
        double weight = t6EventInfo.getContent().getPetWeight() * 1.0f / 1000;
        String weightStr = weightUnit == 0 ? (String.format("%.1f", weight)) : String.format("%.1f", CommonUtil.KgToLb(weight));
        weightStr += weightUnit == 0 ? getResources().getString(R.string.Unit_kg) : getResources().getString(R.string.Unit_lb);

        showSelectPetWindow(weightStr
                , t6EventInfo.getPetId()
                , String.valueOf(t6EventInfo.getContent().getTimeOut())
                , weight,
                t6EventInfo.getEventId());
    }


    /**
     * Same guards as selectPet, but for event types 19 and 20. It opens the simple picker with the
     * current pet id.
     */
    private void selectPet2() {
        if ((t6Record != null && t6Record.getDeviceShared() != null) || t6EventInfo == null || t6EventInfo.getContent() == null ||
                (t6EventInfo.getEventType() != 19 && (t6EventInfo.getEventType() != 20))) {
            return;
        }
        showSelectPetWindow2(t6EventInfo.getPetId(), t6EventInfo.getEventId());
    }

    /**
     * Owners go to the purchase page. Users of a shared or family-shared device only get a warning
     * toast.
     */
    private void goBuyCare() {
        if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
            redirectToPurchasePage();
        } else {
            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
        }
    }


    /**
     * Detaches the previous player, then builds a new one inside the container for the current
     * mode: the pager page in full mode, or rlDynamic in clip mode. A page that is not created yet
     * yields null and no player.
     */
    private void startPlay(int position) {
        removePlayer();
        ViewGroup viewGroup;
        if (videoMode == 1) {
            viewGroup = (RelativeLayout) viewPager.getChildAt(position);
        } else {
            viewGroup = rlDynamic;
        }
        if (viewGroup == null) {
            return;
        }
        playerView = new EventVideoPlayer(this);
        // Applies the current mute state before anything plays.
        playerView.setVoice(openMute);
        playerView.setInitSuccessListener(new EventVideoPlayer.EventPlayListener() {
            @Override
            public void initSuccess() {
                // The URL is chosen when the player reports it is ready: the event clip in mode 0,
                // otherwise the segment at the requested position.
                playUrl = videoMode == 0 ? VideoUtils.getVideoUrl(t6EventInfo.getMediaApi()) : VideoUtils.getVideoUrl(playList.get(position).getMediaApi());
                startPlayer(playUrl);
                ivPause.setVisibility(View.GONE);
            }

            @Override
            public void prepared(int width, int height) {

                // The second value reported by prepared is used as the segment length for the
                // segmented bar, the seek bar maximum and the end-time label.
                seekBarGroup.setMaxProgress(currentPage, height);
                seekBar.setMax(height);
                tvEndTime.setText(VideoUtils.progress2Time(height));
                if (videoMode == 1) {
                    // Full-mode progress controls are shown only with an active service.
                    if (buyService) {
                        seekBar.setVisibility(View.VISIBLE);
                        seekBarGroup.setVisibility(View.VISIBLE);
                        tvStartTime.setVisibility(View.VISIBLE);
                        tvEndTime.setVisibility(View.VISIBLE);
                    }
                }
                tvFreeBuyService.setVisibility(View.GONE);
            }

            @Override
            public void playing(String progress, long duration) {
                Log.d(TAG, "playing: " + progress + " position:" + duration);

                // With the service active, each position report goes through the handler to update
                // the bars. Without it, playback stops once the position reaches 30 s: 30500 ms
                // gives 30 and pauses, while 29999 gives 29 and continues.
                if (buyService) {
                    Message message = new Message();
                    message.what = REFRESH_LIST_SEEK_BAR;
                    message.arg1 = (int) duration;
                    handler.sendMessage(message);
                } else {
                    // 未购买服务时只能播放前30秒
                    if (duration / 1000 >= 30) {
                        ivPause.setVisibility(View.VISIBLE);
                        pausePlayer();
                        playerView.onCompleted();
                        tvFreeBuyService.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void pausePlay() {
                ivPause.setVisibility(View.VISIBLE);
            }

            @Override
            public void playComplete() {
                // The clip loops by restarting its URL. In full mode the speed marks reset to 1X,
                // and the pager moves to the next segment or wraps to 0. A single segment shows
                // the buy prompt without the service, or restarts with it.
                if (videoMode == 0) {
                    startPlayer(VideoUtils.getVideoUrl(t6EventInfo.getMediaApi()));
                } else {
                    initSpeedUi();
                    if (seekBarCount > 1) {
                        if (currentPage < (seekBarCount - 1)) {
                            viewPager.setCurrentItem(currentPage + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    } else {
                        if (isNeedShowBuyBanner) {
                            rlTipPanel.setVisibility(View.VISIBLE);
                        }
                        if (!buyService) {
                            ivPause.setVisibility(View.VISIBLE);
                            tvFreeBuyService.setVisibility(View.VISIBLE);
                        } else {
                            playUrl = VideoUtils.getVideoUrl(playList.get(currentPage).getMediaApi());
                            startPlayer(playUrl);
                        }
                    }
                }
            }

            @Override
            public void playError() {
                clNoVideo.setVisibility(View.VISIBLE);
                groupNoVideo.setVisibility(View.GONE);
                tvFullExpire.setVisibility(View.GONE);
                groupVideoError.setVisibility(View.VISIBLE);
            }


            @Override
            public void longClickUi() {
                // A long press doubles the speed only while playing at 1X; after a 2X or 4X pick
                // it does nothing.
                if (currentSpeed > 1) {
                    return;
                }
                playerView.getPlayerView().setPlaySpeed(2.0f);
                llSpeedView.setVisibility(View.VISIBLE);
                animationDrawable.start();
            }

            @Override
            public void longClickEndUi() {
                llSpeedView.setVisibility(View.GONE);
                animationDrawable.stop();
            }

            @Override
            public void clickVideo() {
                playerView.clickVideo();
            }

            @Override
            public void onVideoScaleState(int scaleState) {
                // Scale state 1 hides the pause icon; any other state shows it again only while
                // the player is paused.
                if (scaleState == 1) {
                    ivPause.setVisibility(View.GONE);
                } else {
                    if (playerView.isPause()) {
                        ivPause.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRestart() {
                ivPause.setVisibility(View.GONE);
            }
        });
        // Inserted at child index 1, so the container must already hold at least one child, and
        // the player sits above it.
        viewGroup.addView(playerView, 1);
    }


    /**
     * Starts the given URL on the current player; does nothing before the first startPlay.
     */
    private void startPlayer(String videoUrl) {
        if (playerView == null) {
            return;
        }
        playerView.startVideo(new VideoData("", videoUrl, 0, 0));
    }

    private void pausePlayer() {
        if (playerView == null) {
            return;
        }
        playerView.pausePlayer();
    }

    /**
     * Clears the listener before detaching, so callbacks from the removed player no longer reach
     * this activity.
     */
    private void removePlayer() {
        if (playerView != null && playerView.getParent() != null) {
            playerView.setInitSuccessListener(null);
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }

    /**
     * Makes the seek bar visible and hides the segmented bar, only while a video is playing.
     */
    private void showProgress() {
        if (playerView != null && playerView.isPlaying()) {
            seekBar.setAlpha(1.0f);
            seekBarGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces any pending fade with a new 3-second countdown. When it ends, the seek bar is
     * transparent again and the segmented bar returns; the ticks are unused.
     */
    private void hideSeekBar() {
        stopTimer();
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                seekBar.setAlpha(0.0f);
                seekBarGroup.setVisibility(View.VISIBLE);
            }
        };
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity reachable. When the reference has been cleared, the message is dropped.
     */
    public static class MyHandler extends Handler {

        public final WeakReference<T6EventPlayerActivity> mActivity;

        public MyHandler(Looper looper, T6EventPlayerActivity activity) {
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            T6EventPlayerActivity activity = mActivity.get();
            if (activity != null) {
                activity.updateSeekBarProgress(msg.arg1);
            }
        }
    }


    /**
     * Progress arriving means playback resumed, so the pause icon is hidden. The segment bar
     * always follows, but the thumb is left alone during a drag.
     */
    public void updateSeekBarProgress(int progress) {
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        seekBarGroup.setProgress(currentPage, progress);
        if (!drag) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Records the page, then sets the segments before it to -1 and the current and later ones to
     * 0. Page 1, for example, gives -1, 0, 0. Pages above 2 only update currentPage.
     */
    private void changeAllSeekBarUi(int position) {
        currentPage = position;
        switch (position) {
            case 0:
                seekBarGroup.setProgress(0, 0);
                seekBarGroup.setProgress(1, 0);
                seekBarGroup.setProgress(2, 0);
                break;
            case 1:
                seekBarGroup.setProgress(0, -1);
                seekBarGroup.setProgress(1, 0);
                seekBarGroup.setProgress(2, 0);
                break;
            case 2:
                seekBarGroup.setProgress(0, -1);
                seekBarGroup.setProgress(1, -1);
                seekBarGroup.setProgress(2, 0);
                break;
        }
    }

    /**
     * Callback from the option sheets: 0 is cancel and 1 to 4 are the option rows in top-down
     * order.
     */
    public interface TextClickListener {
        void click(int which);
    }

    /**
     * With no labels it returns and keeps any earlier dialog. Otherwise it replaces the clip-mode
     * menu with a new sheet.
     */
    private void initDynamicDialog(TextClickListener textClickListener, String... text) {
        if (text.length < 1) {
            return;
        }

        bottomDynamicDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View rootView = getDialogView(textClickListener, text);
        bottomDynamicDialog.setContentView(rootView);
    }


    private void showDynamicDialog() {
        if (bottomDynamicDialog != null && !bottomDynamicDialog.isShowing()) {
            bottomDynamicDialog.show();
        }
    }

    /**
     * Same as initDynamicDialog, but for the full-mode menu.
     */
    private void initFullDialog(TextClickListener textClickListener, String... text) {
        if (text.length < 1) {
            return;
        }

        bottomFullDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View rootView = getDialogView(textClickListener, text);
        bottomFullDialog.setContentView(rootView);
    }

    private void showFullDialog() {
        if (bottomFullDialog != null && !bottomFullDialog.isShowing()) {
            bottomFullDialog.show();
        }
    }

    /**
     * Expects at least three labels, for the 1X, 2X and 4X rows. The fourth row and its divider
     * are hidden, and 1X starts highlighted to match currentSpeed 1.
     */
    @SuppressLint("MissingInflatedId,InflateParams")
    private void initSpeedDialog(String... text) {
        bottomSpeedDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_four_options, null);
        tv1 = rootView.findViewById(R.id.options1_text_view);
        tv2 = rootView.findViewById(R.id.options2_text_view);
        tv3 = rootView.findViewById(R.id.options3_text_view);
        tv1.setText(text[0]);
        tv2.setText(text[1]);
        tv3.setText(text[2]);
        tv1.setTextColor(ContextCompat.getColor(this, R.color.new_bind_blue));
        tv1.setOnClickListener(v -> {
            setSpeed(1);
            tv1.setTextColor(ContextCompat.getColor(this, R.color.new_bind_blue));
            tv2.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
            tv3.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
            bottomSpeedDialog.dismiss();
        });
        tv2.setOnClickListener(v -> {
            setSpeed(2);
            tv1.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
            tv2.setTextColor(ContextCompat.getColor(this, R.color.new_bind_blue));
            tv3.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
            bottomSpeedDialog.dismiss();
        });
        tv3.setOnClickListener(v -> {
            setSpeed(4);
            tv1.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
            tv2.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
            tv3.setTextColor(ContextCompat.getColor(this, R.color.new_bind_blue));
            bottomSpeedDialog.dismiss();
        });
        rootView.findViewById(R.id.v_options3).setVisibility(View.GONE);
        rootView.findViewById(R.id.options4_text_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> bottomSpeedDialog.dismiss());
        bottomSpeedDialog.setContentView(rootView);

    }

    private void showSpeedDialog() {
        if (bottomSpeedDialog != null && !bottomSpeedDialog.isShowing()) {
            bottomSpeedDialog.show();
        }
    }

    /**
     * Puts the speed marks back to 1X and sets currentSpeed to 1, without changing the player.
     */
    private void initSpeedUi() {
        currentSpeed = 1;
        if (tv1 != null) {
            tv1.setTextColor(ContextCompat.getColor(this, R.color.new_bind_blue));
        }
        if (tv2 != null) {
            tv2.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
        }
        if (tv3 != null) {
            tv3.setTextColor(ContextCompat.getColor(this, R.color.w5_home_black));
        }
    }

    /**
     * In clip mode, only the recorded speed resets to 1. Worked example: from 1, a 4 sets player
     * speed 1, swaps the stream name and restarts. A later 2 sets speed 2, swaps the name back and
     * restarts because currentSpeed was 4. From 1, a 2 only changes player speed.
     */
    private void setSpeed(int speed) {
        if (videoMode == 0) {
            currentSpeed = 1;
            return;
        }

        if (speed > 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Double_speed_has_been_switched, speed == 2 ? "2X" : "4X"), 0, 0);
        }

        // 4倍速通过切换为倍速视频流实现，播放器本身按1倍速播放
        int playSpeed = speed > 2 ? 1 : speed;
        playerView.setSpeed(playSpeed);
        if (speed > 2) {
            // When the URL lacks the expected name, the same URL is restarted unchanged.
            if (playUrl.contains("CLOUD_STORAGE")) {
                playUrl = playUrl.replace("CLOUD_STORAGE", "CLOUD_DOUBLE");
            }
            startPlayer(playUrl);
        } else if (currentSpeed == 4) {
            if (playUrl.contains("CLOUD_DOUBLE")) {
                playUrl = playUrl.replace("CLOUD_DOUBLE", "CLOUD_STORAGE");
            }
            startPlayer(playUrl);
        }
        currentSpeed = speed;

    }

    @Override
    public void onResume() {
        // Re-reads the stored mute flag so the icon matches it after returning to this screen.
        super.onResume();
        updateVoice();
        setAuditProgress();
    }

    private void setAuditProgress() {
    }

    /**
     * Saves the same three values under the same keys that initData reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DATA", t6EventInfo);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }


    /**
     * Builds a sheet with up to four options from the labels. Worked example: three labels show
     * rows 1 to 3 and dividers 1 and 2, and hide row 4 and divider 3. Option taps report 1 to 4,
     * and cancel reports 0.
     */
    private View getDialogView(TextClickListener textClickListener, String... text) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_four_options, null);
        TextView option1TextView = view.findViewById(R.id.options1_text_view);
        TextView option2TextView = view.findViewById(R.id.options2_text_view);
        TextView option3TextView = view.findViewById(R.id.options3_text_view);
        TextView option4TextView = view.findViewById(R.id.options4_text_view);
        View option1View = view.findViewById(R.id.v_options1);
        View option2View = view.findViewById(R.id.v_options2);
        View option3View = view.findViewById(R.id.v_options3);
        option1TextView.setOnClickListener(v -> {
            if (textClickListener != null) {
                textClickListener.click(1);
            }
        });
        option2TextView.setOnClickListener(v -> {
            if (textClickListener != null) {
                textClickListener.click(2);
            }
        });
        option3TextView.setOnClickListener(v -> {
            if (textClickListener != null) {
                textClickListener.click(3);
            }
        });
        option4TextView.setOnClickListener(v -> {
            if (textClickListener != null) {
                textClickListener.click(4);
            }
        });

        if (text.length > 0) {
            option1TextView.setText(text[0]);
        }
        if (text.length > 1) {
            option2TextView.setText(text[1]);
        }
        if (text.length > 2) {
            option3TextView.setText(text[2]);
        }
        if (text.length > 3) {
            option4TextView.setText(text[3]);
        }
        option4TextView.setVisibility((text.length < 4) ? View.GONE : View.VISIBLE);
        option3View.setVisibility((text.length < 4) ? View.GONE : View.VISIBLE);
        option3TextView.setVisibility((text.length < 3) ? View.GONE : View.VISIBLE);
        option2View.setVisibility((text.length < 3) ? View.GONE : View.VISIBLE);
        option2TextView.setVisibility((text.length < 2) ? View.GONE : View.VISIBLE);
        option1View.setVisibility((text.length < 2) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_cancel)
                .setOnClickListener(view1 -> {
                    textClickListener.click(0);
                });
        return view;
    }

    /**
     * On confirm, the event time (seconds times 1000) is converted to the device's zone. It is
     * formatted as yyyyMMdd for the presenter's delete call, then the window closes.
     */
    private void deleteEventVideo() {
        if (deleteRecordWindow == null) {
            String text = getResources().getString(R.string.D4sh_device_record_remove_video_event);
            String text2 = getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt);
            deleteRecordWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {

                @Override
                public void onOkClick() {
                    long zoneTime = T6Utils.getCurrentZoneTime(t6Record, deviceId, t6EventInfo.getTimestamp() * 1000L, deviceType);
                    String startTime = DateUtil.long2str(zoneTime, "yyyyMMdd");
                    mPresenter.deleteEventRecord(t6EventInfo.getEventId(), deviceId, startTime, deviceType);
                    deleteRecordWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, new SpannableString(text));
            deleteRecordWindow.setTvTipGray(true, text2);
            deleteRecordWindow.setSelectText(this.getResources().getString(R.string.Cancel), this.getResources().getString(R.string.Confirm));
        }
        deleteRecordWindow.show(this.getWindow().getDecorView());
    }

    /**
     * Posts a DeleteEvent with the id and event type, then closes this screen.
     */
    @Override
    public void deleteSuccess(String eventId) {
        DeleteEvent deleteEvent = new DeleteEvent();
        deleteEvent.setEventId(eventId);
        deleteEvent.setFullScreen(false);
        deleteEvent.setEventType(t6EventInfo.getEventType());
        EventBus.getDefault().post(deleteEvent);
        killMyself();
    }


    /**
     * Re-resolves the pet name from the new pet id. For type 10 it rebuilds the title with the
     * weight text; getPetInfo also refreshes the icon and style row.
     */
    @Override
    public void updateWeightSuccess(UpdatePetEvent updatePetEvent) {
        if (updatePetEvent == null) {
            return;
        }
        String petName = getPetInfo(updatePetEvent.getPetId(), t6EventInfo.getEventType(), t6EventInfo.getPetName());
        if (petName != null && t6EventInfo.getContent() != null && t6EventInfo.getEventType() == 10) {
            tvEventName.setText(T6Utils.getPetWeight(this, t6EventInfo, petName));
        }
    }

    /**
     * After a pet change, types 20 and 19 get a title with the pet name. Type 20 uses the
     * multi-appearance text when count is above 1.
     */
    @Override
    public void updatePetSuccess(UpdatePetEvent updatePetEvent) {
        if (updatePetEvent == null) {
            return;
        }
        String petName = getPetInfo(updatePetEvent.getPetId(), t6EventInfo.getEventType(), t6EventInfo.getPetName());
        if (petName != null && t6EventInfo.getContent() != null) {
            ivEventPic.setImageResource(R.drawable.icon_t6_pet_in);
            if (t6EventInfo.getEventType() == 20) {
                int count = t6EventInfo.getContent() != null ? t6EventInfo.getContent().getCount() : 0;
                if (count > 1) {
                    tvEventName.setText(getResources().getString(R.string.Appeared_multi, petName));
                } else {
                    tvEventName.setText(getResources().getString(R.string.Appeared, petName));
                }
            } else if (t6EventInfo.getEventType() == 19) {
                tvEventName.setText(getResources().getString(R.string.Cat_near, petName));
            }
        }
    }

    /**
     * 获取素材上传状态
     *
     * @param res        素材上传信息
     * @param needUpdate 是否需要刷新页面
     */
    @Override
    public void matterExist(MaterialUploadRes res, boolean needUpdate) {
        if (res != null) {
            materialId = res.getMaterialId();
            materialUpload = res.isUploaded();
        }
        // The audit display is refreshed only when the caller asks for it and a result exists.
        if (needUpdate && res != null) {
            setAuditProgress();
        }
    }

    /**
     * Expired events get a toast. Without write permission this opens the permission screen and
     * returns without saving. Otherwise it saves the decrypted preview image.
     */
    private void saveImage() {
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        if (!CommonUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(), "android.permission.WRITE_EXTERNAL_STORAGE"));
        } else {
            VideoDownloadManager.saveVideoImage(this, t6EventInfo.getPreview(), this.getString(R.string.Picture_has_been_saved), this.getString(R.string.Save_fail_prompt), t6EventInfo.getAesKey(), deviceType);
        }
    }

    /**
     * A finished earlier download of the same clip is removed first, so a new copy downloads. It
     * uses video type 1 and share value 2.
     */
    private void downloadDynamicVideo() {
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        int share = 2;
        int videoType = 1;
        downloadUrl = VideoUtils.getVideoUrl(t6EventInfo.getMediaApi());
        VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, videoType);
        if (record != null && !TextUtils.isEmpty(record.getTranscodePath()) && record.getState() == 12 && new File(record.getTranscodePath()).exists()) {
            VideoDownloadManager.removeTask(this, downloadUrl, videoType);
        }
        VideoDownloadManager.startDownloadTask(this, new CloudVideo(t6EventInfo.getPreview(), t6EventInfo.getAesKey(), downloadUrl, t6EventInfo.getStorageSpace(), t6EventInfo.getTimestamp() * 1000L, t6EventInfo.getDuration(), videoType, share, 1, deviceType), true);
    }

    /**
     * Expired events get a toast; otherwise the download screen opens with the whole segment list.
     */
    private void downloadFullVideo() {
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        launchActivity(T6DownLoadActivity.newIntent(this, deviceId, playList));
    }

    /**
     * Fills the header from the event and asks the presenter for the full segment list. Type 10
     * events also register the pet broadcast.
     */
    private void initInfo(T6EventInfo t6EventInfo) {
        if (t6EventInfo == null) {
            return;
        }
        if (t6EventInfo.getEventType() == 10) {
            registerBroadcastReceiver();
        }
        if (t6EventInfo.getIsNeedUploadVideo() == 0) {
            iconFeedback.setImageResource(R.drawable.feedback_gray_icon);
            tvFeedBack.setTextColor(getResources().getColor(R.color.gray));
            tvFeedBack.setText(getResources().getString(R.string.Video_Have_Feed));
        } else {
            iconFeedback.setImageResource(R.drawable.feedback_icon);
            tvFeedBack.setTextColor(getResources().getColor(R.color.white));
            tvFeedBack.setText(getResources().getString(R.string.Feedback_short));
        }
        voiceError = t6EventInfo.getContent() != null && t6EventInfo.getContent().getPetVoice() == 1;
        tvVoiceError.setVisibility(voiceError ? View.VISIBLE : View.GONE);
        // A local lookup with the same key as the field record, used for the owner id and the
        // header texts.
        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        // The list is requested for the share owner when the device is shared, otherwise for the
        // family owner when the device is in a family, otherwise for the current user.
        String userId = t6Record != null && t6Record.getDeviceShared() != null
                ? t6Record.getDeviceShared().getOwnerId()
                : FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, deviceType)
                ? (FamilyUtils.getInstance().getOwnerIdByIdAndType(CommonUtils.getAppContext(), deviceId, deviceType) + "") : UserInforUtils.getCurrentUserId(this);
        String startTime = t6EventInfo.getContent() == null ? "" : "" + t6EventInfo.getContent().getStartTime();
        // Only type 10 events with content send their timeout; all others send 0.
        long timeOut = t6EventInfo.getEventType() == 10 && t6EventInfo.getContent() != null ? t6EventInfo.getContent().getTimeOut() : 0;
        mPresenter.getFullVideoList(deviceId, userId, t6EventInfo.getMark(), startTime, timeOut, deviceType);
        // Worked example: an event expire of 500 against a current time of 501 seconds gives 1 >
        // 0, so the event counts as expired.
        expire = System.currentTimeMillis() / 1000 - t6EventInfo.getExpire() > 0;
        if (expire) {
            llExpire.setVisibility(View.VISIBLE);
        } else {
            llExpire.setVisibility(View.GONE);
        }

        ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
        // The cached preview file is decrypted with the event's AES key and decoded. A missing
        // file or a failed decryption shows the default image.
        imageCacheSimple.getImageCachePath(CommonUtil.httpToHttps(t6EventInfo.getPreview()), (imagePath) -> {
            if (imagePath != null) {
                File decryptImage = ImageUtils.decryptImageFile(new File(imagePath), t6EventInfo.getAesKey());
                if (decryptImage != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(decryptImage.getAbsolutePath());
                    if (ivNotBuy != null && bitmap != null) {
                        ivNotBuy.setImageBitmap(bitmap);
                    }
                } else {
                    if (ivNotBuy != null) {
                        ivNotBuy.setImageResource(R.drawable.default_image);
                    }
                }
            } else {
                if (ivNotBuy != null) {
                    ivNotBuy.setImageResource(R.drawable.default_image);
                }
            }
        });
        String petName = getPetInfo(t6EventInfo.getPetId(), t6EventInfo.getEventType(), t6EventInfo.getPetName());
        if (petName != null && t6EventInfo.getContent() != null && t6Record != null) {
            if (t6EventInfo.getEventType() == 10) {
                tvEventName.setText(T6Utils.getPetWeight(this, t6EventInfo, petName));
            } else if (t6EventInfo.getEventType() == 5) {
                tvEventName.setText(T6Utils.getClearContent(this, t6EventInfo.getContent(), t6Record.getTypeCode()));
            }
        }
        // Type 10 events show their time-in value; other types show the start time. 0 is used when
        // content is missing.
        long time = 0;
        if (t6EventInfo.getEventType() == 10) {
            time = t6EventInfo.getContent() == null ? 0 : t6EventInfo.getContent().getTimeIn();
        } else {
            time = t6EventInfo.getContent() == null ? 0 : t6EventInfo.getContent().getStartTime();
        }
        if (t6Record != null) {
            tvEventTime.setText(TimeUtils.getInstance().timeStampToTimeStringWithUnit(this, time, t6Record.getActualTimeZone()));
        }
    }


    @Override
    public void onPause() {
        // Playback pauses whenever the screen leaves the foreground.
        super.onPause();
        pausePlayer();
    }

    /**
     * Chooses the menu entries for both modes from four states: service active with a playable
     * full video, service active and not expired, service active with only the full video
     * playable, and neither. Each listener's case numbers follow the order of its labels.
     */
    private void setDialog(List<TordaviaVideoSegment> playList) {
        if (buyService) {
            // True when the first segment has a media API and its expire time in seconds is still
            // ahead. For example, an expire of 2000 at 1999 seconds gives true.
            boolean expireUrl = playList.size() > 0 && !TextUtils.isEmpty(playList.get(0).getMediaApi()) && playList.get(0).getExpire() > (System.currentTimeMillis() / 1000);
            if (!expire && expireUrl) {
                initDynamicDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            downloadDynamicVideo();
                            break;
                        case 2:
                            downloadFullVideo();
                            break;
                        case 3:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomDynamicDialog != null) {
                        bottomDynamicDialog.dismiss();
                    }
                }, getResources().getString(R.string.Download_preview_video), getResources().getString(R.string.Download_full_video), getResources().getString(R.string.Delete));
                initFullDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            showSpeedDialog();
                            break;
                        case 2:
                            downloadDynamicVideo();
                            break;
                        case 3:
                            downloadFullVideo();
                            break;
                        case 4:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomFullDialog != null) {
                        bottomFullDialog.dismiss();
                    }
                }, getResources().getString(R.string.Times_speed), getResources().getString(R.string.Download_preview_video), getResources().getString(R.string.Download_full_video), getResources().getString(R.string.Delete));
            } else if (!expire) {
                initDynamicDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            downloadDynamicVideo();
                            break;
                        case 2:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomDynamicDialog != null) {
                        bottomDynamicDialog.dismiss();
                    }
                }, getResources().getString(R.string.Download_preview_video), getResources().getString(R.string.Delete));
                initFullDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            downloadDynamicVideo();
                            break;
                        case 2:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomFullDialog != null) {
                        bottomFullDialog.dismiss();
                    }
                }, getResources().getString(R.string.Download_preview_video), getResources().getString(R.string.Delete));
            } else if (expireUrl) {
                initDynamicDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            downloadFullVideo();
                            break;
                        case 2:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomDynamicDialog != null) {
                        bottomDynamicDialog.dismiss();
                    }
                }, getResources().getString(R.string.Download_full_video), getResources().getString(R.string.Delete));
                initFullDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            showSpeedDialog();
                            break;
                        case 2:
                            downloadFullVideo();
                            break;
                        case 3:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomFullDialog != null) {
                        bottomFullDialog.dismiss();
                    }
                }, getResources().getString(R.string.Times_speed), getResources().getString(R.string.Download_full_video), getResources().getString(R.string.Delete));
            } else {
                initDynamicDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomDynamicDialog != null) {
                        bottomDynamicDialog.dismiss();
                    }
                }, getResources().getString(R.string.Delete));
                initFullDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomFullDialog != null) {
                        bottomFullDialog.dismiss();
                    }
                }, getResources().getString(R.string.Delete));
            }
        } else {
            // Without the service, a preview on an event that has not expired allows saving the
            // image; otherwise only delete is offered.
            if (!TextUtils.isEmpty(t6EventInfo.getPreview()) && !expire) {
                initDynamicDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            saveImage();
                            break;
                        case 2:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomDynamicDialog != null) {
                        bottomDynamicDialog.dismiss();
                    }
                }, getResources().getString(R.string.Save_image), getResources().getString(R.string.Delete));
                initFullDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            saveImage();
                            break;
                        case 2:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomFullDialog != null) {
                        bottomFullDialog.dismiss();
                    }
                }, getResources().getString(R.string.Save_image), getResources().getString(R.string.Delete));
            } else {
                initDynamicDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomDynamicDialog != null) {
                        bottomDynamicDialog.dismiss();
                    }
                }, getResources().getString(R.string.Delete));
                initFullDialog(which -> {
                    switch (which) {
                        case 0:
                            // quit
                            break;
                        case 1:
                            deleteEventVideo();
                            break;
                    }
                    if (bottomFullDialog != null) {
                        bottomFullDialog.dismiss();
                    }
                }, getResources().getString(R.string.Delete));
            }
        }
    }


    /**
     * Presenter callback with the segments. A non-empty list sets up the pager and its touch
     * handling; the menus are built either way.
     */
    @Override
    public void getFullVideoList(List<TordaviaVideoSegment> playList) {
        if (playList != null && playList.size() > 0) {
            this.playList = playList;
            seekBarCount = playList.size();
            viewPager.setAdapter(new T6ViewPagerAdapter(this, this.playList));
            // Keeping every page alive lets startPlay find each page through getChildAt.
            viewPager.setOffscreenPageLimit(this.playList.size());
            initViewPagerListener();
            initSeekBarListener();
        } else {
            this.playList = new ArrayList<>();
        }

        setDialog(this.playList);

        // Tab last chosen by the user, saved by clickLeft and clickRight.
        boolean isFull = DataHelper.getBooleanSF(this, "t6_video_full");
        if (expire) {
            ivNotBuy.setVisibility(View.GONE);
            llExpire.setVisibility(View.VISIBLE);
            setAudit(false);
        } else {
            if (buyService) {
                if (TextUtils.isEmpty(t6EventInfo.getMediaApi()) && TextUtils.isEmpty(t6EventInfo.getPreview())) {
                    ivNotBuy.setVisibility(View.GONE);
                    llExpire.setVisibility(View.VISIBLE);
                } else {
                    llExpire.setVisibility(View.GONE);
                    ivNotBuy.setVisibility(View.VISIBLE);
                    // start post play
                    if (!isFull) {
                        // Clip playback starts 300 ms later, only when the saved tab is the clip
                        // tab.
                        new Handler().postDelayed(() -> {
                            startPlay(0);
                        }, 300);
                    }
                }
                if (this.playList.size() < 1) {
                    setAudit(false);
                } else {
                    if (this.playList.get(0).getPreview() == null || this.playList.get(0).getPreview().isEmpty()) {
                        setAudit(false);
                    } else {
                        // The audit and feedback state is enabled only while the first segment has
                        // not expired: its expire time in seconds must be at or after now.
                        setAudit((this.playList.get(0).getExpire()) >= (System.currentTimeMillis() / 1000));
                    }
                }
            } else {
                setAudit(false);
                if (TextUtils.isEmpty(t6EventInfo.getPreview())) {
                    llExpire.setVisibility(View.VISIBLE);
                    ivNotBuy.setVisibility(View.GONE);
                } else {
                    llExpire.setVisibility(View.GONE);
                    ivNotBuy.setVisibility(View.VISIBLE);
                    // Without the service, clip playback auto-starts only for events from today.
                    if (isToday()) {
                        if (!isFull) {
                            new Handler().postDelayed(() -> {
                                startPlay(0);
                            }, 300);
                        }
                    }
                }
            }
        }

        // A saved full-tab choice or a pet voice flag opens the full tab. clickRight then runs its
        // own checks before playing.
        if (isFull || (t6EventInfo.getContent() != null && t6EventInfo.getContent().getPetVoice() == 1)) {
            tabVewPager.setSelectIndex(1);
            clickRight();
        }
    }

    /**
     * Uses the content start time in seconds times 1000 with the device's time zone for
     * DateUtil.isSameDay. It returns false when content or the record is missing.
     */
    private boolean isToday() {
        if (t6EventInfo != null && t6EventInfo.getContent() != null && t6Record != null) {
            return DateUtil.isSameDay(t6EventInfo.getContent().getStartTime() * 1000L, t6Record.getActualTimeZone());
        }
        return false;
    }

    /**
     * Returns the pet name: the local pet's name, or the stored event name when the id is unknown,
     * and "" for type 5. Along the way it sets the event icon and, for types 19 and 20, the title.
     */
    private String getPetInfo(String id, int eventType, String eventName) {
        String petName = "";
        Pet pet = UserInforUtils.getPetById(id);
        if (eventType == 5) {
            if (t6EventInfo.getContent() != null && t6EventInfo.getContent().getResult() == 0x00) {
                ivEventPic.setImageResource(R.drawable.icon_t6_clean);
            } else {
                ivEventPic.setImageResource(R.drawable.t6_state_failed);
            }
        } else if (eventType == 10) {
            petName = pet == null ? eventName : pet.getName();
            ivEventPic.setImageResource(TextUtils.isEmpty(petName) ? R.drawable.icon_t6_pet_out_gray : R.drawable.icon_t6_pet_out);
        } else {
            if (eventType == 20) {
                petName = pet == null ? eventName : pet.getName();
                int count = t6EventInfo.getContent() != null ? t6EventInfo.getContent().getCount() : 0;
                if (TextUtils.isEmpty(petName)) {
                    if (count > 1) {
                        tvEventName.setText(getResources().getString(R.string.Cat_appeared_multi));
                    } else {
                        tvEventName.setText(getResources().getString(R.string.Cat_appeared));
                    }
                } else {
                    if (count > 1) {
                        tvEventName.setText(getResources().getString(R.string.Appeared_multi, petName));
                    } else {
                        tvEventName.setText(getResources().getString(R.string.Appeared, petName));
                    }
                }
                ivEventPic.setImageResource(TextUtils.isEmpty(petName) ? R.drawable.icon_t6_pet_in_gray : R.drawable.icon_t6_pet_in);
            } else {
                petName = pet == null ? eventName : pet.getName();
                if (TextUtils.isEmpty(petName)) {
                    tvEventName.setText(getResources().getString(R.string.Cat_approaching_litter_box));
                } else {
                    tvEventName.setText(getResources().getString(R.string.Cat_near, petName));
                }
                ivEventPic.setImageResource(pet == null ? R.drawable.icon_t6_pet_in_gray : R.drawable.icon_t6_pet_in);
            }
        }

        // The pet-style row shows only for type 10 events on devices that are not shared, with a
        // parsable id whose pet is not in the local list.
        int petId = CommonUtil.getInt(id);
        if (petId == -1 || (t6Record != null && t6Record.getDeviceShared() != null)) {
            llEventStyle.setVisibility(View.GONE);
        } else {
            if (eventType == 10) {
                llEventStyle.setVisibility(pet != null ? View.GONE : View.VISIBLE);
            } else {
                llEventStyle.setVisibility(View.GONE);
            }

        }
        return petName;

    }

    /**
     * EventBus download progress. Messages for other URLs are ignored. State 12 shares the
     * transcoded file or offers the album; state 0 hides loading and reports failure.
     */
    @Subscriber
    public void downloadState(MediaMsg mediaMsg) {
        TordaviaLog.d(this.getClass().getSimpleName(), "downloadState:" + mediaMsg.getState() + " " + mediaMsg.getUrl());
        if (mediaMsg.getUrl().equals(downloadUrl)) {
            if (mediaMsg.getState() == 12) {
                if (shareVideo) {
                    hideLoading();
                    VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
                    if (record != null) {
                        shareImage(record.getTranscodePath());
                    }
                } else {
                    TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, 1, (view) -> {
                        launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1));
                    });
                }
            } else if (mediaMsg.getState() == 0) {
                hideLoading();
                TordaviaToast.showTopToast(this, getString(R.string.Download_failure), 0, 1);
            }

        }
    }

    /**
     * Wraps the file in a FileProvider URI under the app's authority and offers it through a
     * system chooser as a video.
     */
    public void shareImage(String path) {
        Uri uri = FileProvider.getUriForFile(this, "com.tordavia.oversea.fileprovider", new File(path));
        TordaviaLog.d(this.getClass().getSimpleName(), "uri:" + uri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");// 设置分享内容的类型
        shareIntent = Intent.createChooser(shareIntent, "分享到");
        this.startActivity(shareIntent);
    }

    /**
     * Builds the weight pet picker; it returns when the popup is already showing. Confirming with
     * a selected pet sends the reassignment, and the presenter's callback opens a second popup
     * offering to update that pet's weight.
     */
    @SuppressLint("InflateParams")
    public void showSelectPetWindow(String weight, String petId, String timeOut, double petWeight, String eventId) {
        if (selectPetWindow != null && selectPetWindow.isShowing()) {
            return;
        }
        updateRecords = false;
        LinearLayout.LayoutParams params;
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.pop_t3_select_pet, null);
        ImageView topShadow = (ImageView) popupWindowView.findViewById(R.id.tv_top_shade);
        ImageView bottomShadow = (ImageView) popupWindowView.findViewById(R.id.tv_bottom_shade);
        topShadow.setVisibility(View.INVISIBLE);
        selectPetWindow = new EasyPopupWindow(this);
        selectPetWindow.setOutsideTouchable(false);

        TextView currentPetWeightTextView = (TextView) popupWindowView.findViewById(R.id.current_pet_weight);
        TextView updateToiletRecordsPromptTextView = (TextView) popupWindowView.findViewById(R.id.update_toilet_records_prompt);
        TextView confirmBtn = (TextView) popupWindowView.findViewById(R.id.confirm_btn);
        RecyclerView petListView = (RecyclerView) popupWindowView.findViewById(R.id.pet_list_view);
        LinearLayout mllBottomCheck = (LinearLayout) popupWindowView.findViewById(R.id.ll_bottom_check);
        ImageView mivUpdateCheck = (ImageView) popupWindowView.findViewById(R.id.update_records_check);
        mllBottomCheck.setOnClickListener(v -> {
            updateRecords = !updateRecords;
            mivUpdateCheck.setImageResource(updateRecords ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
        });

        List<Pet> petList = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
            petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getCats(true), familyInfor));
        }

        petAdapter = new T6SelectPetAdapter(this, petList);
        // A positive current pet id preselects that pet. indexOf gives -1 when the pet is not in
        // this family list.
        if (CommonUtil.getInt(petId) > 0) {
            int selectIndex = petList.indexOf(UserInforUtils.getPetById(petId));
            petAdapter.setSelectPetIndex(selectIndex);
            confirmBtn.setTextColor(getResources().getColor(R.color.login_new_blue));
        } else {
            confirmBtn.setTextColor(getResources().getColor(R.color.gray));
        }
        petAdapter.setListener(new T6SelectPetAdapter.OnClickListener() {
            @Override
            public void addPet() {
                if (familyInfor != null) {
                    if ((FamilyUtils.getInstance().isAppointFamilyOwner(T6EventPlayerActivity.this, familyInfor.getGroupId()))) {
                        launchActivity(PetCreateActivity.newIntent(T6EventPlayerActivity.this, familyInfor.getGroupId(), true));
                    } else {
                        TordaviaToast.showTopToast(T6EventPlayerActivity.this, getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }

            @Override
            public void onClick(Pet pet) {
                if (pet != null) {
                    confirmBtn.setTextColor(getResources().getColor(R.color.login_new_blue));
                } else {
                    confirmBtn.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                launchActivity(AddCatPhotoActivity.newIntent(T6EventPlayerActivity.this, pet));
            }
        });
        petListView.setLayoutManager(new LinearLayoutManager(this));
        petListView.setAdapter(petAdapter);

        // More than three pets fixes the list height at 280 dp; more than four also shows the
        // bottom shade.
        if (petAdapter.getItemCount() > 3) {
            params = (LinearLayout.LayoutParams) petListView.getLayoutParams();
            params.height = ArmsUtils.dip2px(this, 280f);
            petListView.setLayoutParams(params);
        }

        if (petAdapter.getItemCount() > 4) {
            bottomShadow.setVisibility(View.VISIBLE);
        } else {
            bottomShadow.setVisibility(View.INVISIBLE);
        }

        // The device roster is read from the cached JSON. Its cat days value fills the auto-update
        // prompt, or stays 0 when missing.
        String currentJsonStrCache = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp currentDeviceCache = new Gson().fromJson(currentJsonStrCache, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(currentDeviceCache);
        int days = 0;
        if (currentDeviceCache.getResult() != null && currentDeviceCache.getResult().getCat() != null) {
            days = (int) currentDeviceCache.getResult().getCat().getDays();
        }
        currentPetWeightTextView.setText(getResources().getString(R.string.Select_pet_binding_tips, weight));
        String text = getResources().getString(R.string.Automatically_update_toilet_records_tips_one, days + "");
        String text2 = getResources().getString(R.string.Automatically_update_toilet_records_tips_two, weight);
        updateToiletRecordsPromptTextView.setText(text + text2);

        popupWindowView.findViewById(R.id.cancel_btn).setOnClickListener(v -> selectPetWindow.dismiss());
        confirmBtn.setOnClickListener(v -> {
            Pet selectedPet = petAdapter.getSelectPet();
            if (selectedPet != null) {
                selectPetWindow.dismiss();
                // Sends the old and new pet ids with the timeout and the checkbox state. The
                // weight popup opens only when none is already showing.
                mPresenter.dataUpdateRecord(deviceType, eventId, petId, selectedPet.getId(), timeOut, updateRecords ? "1" : "0", deviceId, () -> {
                    if (updateWeightWindow == null || !updateWeightWindow.isShowing()) {
                        selectPetWindow.dismiss();
                        View updateWeightView = LayoutInflater.from(this).inflate(R.layout.pop_toilet_pet_weight_confirm, null);
                        updateWeightWindow = new EasyPopupWindow(this);
                        updateWeightWindow.setOutsideTouchable(false);
                        updateWeightWindow.setmShowAlpha(0.5f);
                        updateWeightWindow.setContentView(updateWeightView);
                        updateWeightWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        updateWeightWindow.setWidth(BaseApplication.displayMetrics.widthPixels);
                        TextView contentView = (TextView) updateWeightView.findViewById(R.id.tv_content);
                        Button confirmButton = (Button) updateWeightView.findViewById(R.id.confirm_btn);
                        Button cancelButton = (Button) updateWeightView.findViewById(R.id.cancel_btn);
                        confirmButton.setOnClickListener(v2 -> {
                            updateWeightWindow.dismiss();
                            mPresenter.updatePetProps(selectedPet, petWeight);
                        });
                        cancelButton.setOnClickListener(v2 -> {
                            updateWeightWindow.dismiss();
                        });
                        contentView.setText(getResources().getString(R.string.Update_your_pet_weight, weight));
                        updateWeightWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                });
            }
        });
        LinearLayout llRoot = (LinearLayout) popupWindowView.findViewById(R.id.ll_root);
        params = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        // Worked example: on a 1080 px screen the bottom margin is 54 px and the popup width is
        // 972 px.
        params.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        llRoot.setLayoutParams(params);
        selectPetWindow.setmShowAlpha(0.5f);
        selectPetWindow.setContentView(popupWindowView);
        selectPetWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Simpler pet picker for event types 19 and 20. Confirming with a selected pet calls
     * petUpdateRecord with the new and old pet ids.
     */
    @SuppressLint("InflateParams")
    public void showSelectPetWindow2(String petId, String eventId) {
        if (selectPetWindow2 != null && selectPetWindow2.isShowing()) {
            return;
        }
        LinearLayout.LayoutParams params;
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.pop_t6_select_pet, null);
        ImageView bottomShadow = (ImageView) popupWindowView.findViewById(R.id.tv_bottom_shade);
        selectPetWindow2 = new EasyPopupWindow(this);
        selectPetWindow2.setOutsideTouchable(false);

        TextView confirmBtn = (TextView) popupWindowView.findViewById(R.id.confirm_btn);
        RecyclerView petListView = (RecyclerView) popupWindowView.findViewById(R.id.pet_list_view);
        List<Pet> petList = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
            petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getCats(true), familyInfor));
        }

        petAdapter2 = new T6SelectPetAdapter(this, petList, true);

        petAdapter2.setListener(new T6SelectPetAdapter.OnClickListener() {

            @Override
            public void addPet() {
                if (familyInfor != null) {
                    if ((FamilyUtils.getInstance().isAppointFamilyOwner(T6EventPlayerActivity.this, familyInfor.getGroupId()))) {
                        launchActivity(PetCreateActivity.newIntent(T6EventPlayerActivity.this, familyInfor.getGroupId(), true));
                    } else {
                        TordaviaToast.showTopToast(T6EventPlayerActivity.this, getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }

            @Override
            public void onClick(Pet pet) {
                if (pet != null) {
                    if (confirmBtn != null) {
                        confirmBtn.setTextColor(getResources().getColor(R.color.login_new_blue));
                    }
                } else {
                    if (confirmBtn != null) {
                        confirmBtn.setTextColor(getResources().getColor(R.color.gray));
                    }
                }

            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                launchActivity(AddCatPhotoActivity.newIntent(T6EventPlayerActivity.this, pet));
            }
        });
        petListView.setLayoutManager(new LinearLayoutManager(this));
        petListView.setAdapter(petAdapter2);

        if (petAdapter2.getItemCount() > 3) {
            params = (LinearLayout.LayoutParams) petListView.getLayoutParams();
            params.height = ArmsUtils.dip2px(this, 280f);
            petListView.setLayoutParams(params);
        }

        if (petAdapter2.getItemCount() > 4) {
            bottomShadow.setVisibility(View.VISIBLE);
        } else {
            bottomShadow.setVisibility(View.INVISIBLE);
        }

        String currentJsonStrCache = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp currentDeviceCache = new Gson().fromJson(currentJsonStrCache, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(currentDeviceCache);

        popupWindowView.findViewById(R.id.cancel_btn).setOnClickListener(v -> selectPetWindow2.dismiss());
        confirmBtn.setOnClickListener(v -> {
            Pet selectedPet = petAdapter2.getSelectPet();

            if (selectedPet != null) {
                selectPetWindow2.dismiss();
                mPresenter.petUpdateRecord(deviceId, deviceType, selectedPet.getId(), eventId, petId);
            }
        });
        LinearLayout llRoot = (LinearLayout) popupWindowView.findViewById(R.id.ll_root);
        params = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        params.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        llRoot.setLayoutParams(params);
        selectPetWindow2.setmShowAlpha(0.5f);
        selectPetWindow2.setContentView(popupWindowView);
        selectPetWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow2.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow2.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets up the buy entry and tip panel from the service status. It also reads the cached
     * activity banner for this device and how many trial reminders remain.
     */
    private void showPurchaseEntry(T6Record deviceRecord) {
        if (deviceRecord == null) {
            return;
        }

        // 获取剩余试用提醒次数，默认2次
        int remainCount = DataHelper.getIntergerSF(this, "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceRecord.getDeviceId(), 2);
        llTrialRemainingTime.setVisibility(View.GONE);

        // Cache key combining device id and type for the stored banner JSON.
        String key = "DEVICE_BANNER_DATA:" + deviceRecord.getDeviceId() + ":" + deviceType;

        String json = CommonUtils.getSysMap(this, key, "");
        D4shBannerData bannerData = new Gson().fromJson(json, D4shBannerData.class);
        ViewGroup.LayoutParams lp = ivActivityPic.getLayoutParams();
        // Banner height is the screen width less 16 dp on each side, divided by 5.5. For example,
        // 1080 - 96 = 984 at density 3, giving 178 px.
        lp.height = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 16) * 2) / 5.5f);
        ivActivityPic.setLayoutParams(lp);
        rlTipPanel.setVisibility(View.VISIBLE);
        ivActivityPic.setVisibility(View.GONE);
        // Status 0 and 2 show the free-activity banner when one is cached, and otherwise the open
        // or renew panel. Status 1 handles trials and paid plans. Other values leave the panel
        // visible as set above.
        switch (deviceRecord.getServiceStatus()) {
            case 0: {
                if (bannerData != null && bannerData.getFreeActivity() != null && bannerData.getFreeActivity().getImageRet() != null) {
                    tvBuyService.setText(getResources().getString(R.string.Free_service_to_view_videos));
                    rlTipPanel.setVisibility(View.GONE);
                    isNeedShowBuyBanner = false;
                    ivActivityPic.setVisibility(View.VISIBLE);
                    boolean isChina = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                    String picUrl = isChina ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                    // When the picture for the current language is empty, the other language's
                    // picture is used.
                    picUrl = TextUtils.isEmpty(picUrl) ? isChina ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage() : picUrl;
                    ivActivityPic.setRectAdius(6.0f);

                    Glide.with(this).load(picUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.default_image_middle).into(ivActivityPic);
                    ivActivityPic.setOnClickListener(v -> {
                        if (deviceRecord.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
                            redirectToPurchasePage();
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                } else {
                    // 开通服务
                    tvBuyService.setText(getResources().getString(R.string.Open_service_to_view_videos));
                    tvName.setText(R.string.Tordavia_care_plus_services);
                    tvTime.setText(R.string.Subscribe_service_prompt);
                    tvImmediateRenewal.setText(R.string.Open_immediately);
                    tvImmediateRenewal.setOnClickListener(v -> {
                        if (deviceRecord.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
                            redirectToPurchasePage();
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    isNeedShowBuyBanner = true;
                }
                break;
            }
            case 1: {
                // Extra services or a subscription hide the panel entirely.
                if (deviceRecord.getMoreService() == 1 || deviceRecord.getCloudProduct().getSubscribe() == 1) {
                    isNeedShowBuyBanner = false;
                    rlTipPanel.setVisibility(View.GONE);
                } else {
                    if ("FREE".equalsIgnoreCase(deviceRecord.getCloudProduct().getChargeType())) {
                        // 免费试用 判断是否试用剩余时间小于3天
                        boolean lessThanThree = false;
                        // 259200000 ms is 72 hours. For example, a validity ending 200000000 ms
                        // from now counts as less than three days.
                        long remainingTime = Long.parseLong(deviceRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis();
                        if (remainingTime < 259200000) {
                            lessThanThree = true;
                        }
                        // 首次提醒，或剩余一次提醒且试用时间不足3天时，展示倒计时提醒
                        if (remainCount == 2 || (remainCount == 1 && lessThanThree)) {
                            // 展示试用"llTrialRemainingTime"
                            llTrialRemainingTime.setVisibility(View.VISIBLE);
                            // Whole days left. For example, 2.5 days gives 2 and the plural day
                            // unit, while 1.2 days gives 1 and the singular unit.
                            int index = (int) ((Long.parseLong(deviceRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) / (86400000));
                            String spaceStr = !"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? " " : "";
                            if (index > 0) {
                                String remainTimeStr = getResources().getString(R.string.Trial_remaining_time) + "：" + index + spaceStr;
                                if (index > 1) {
                                    remainTimeStr += getResources().getString(R.string.Unit_days);
                                } else {
                                    remainTimeStr += getResources().getString(R.string.Unit_day);
                                }
                                tvTrialRemainingTime.setText(remainTimeStr);
                            } else if (index == 0) {
                                // 少于1天，小时为单位
                                float remainTime = Long.parseLong(deviceRecord.getCloudProduct().getWorkIndate()) * 1000.0f - System.currentTimeMillis();
                                float remainHour = remainTime / (3600 * 1000f);
                                if (remainHour <= 0) {
                                    llTrialRemainingTime.setVisibility(View.GONE);
                                } else if (remainHour < 1) {
                                    String remainTimeStr = getResources().getString(R.string.Trial_remaining_time) + "：1" + spaceStr + getResources().getString(R.string.Unit_hour);
                                    tvTrialRemainingTime.setText(remainTimeStr);
                                } else {
                                    int hours = (int) remainHour;
                                    String remainTimeStr = getResources().getString(R.string.Trial_remaining_time) + "：" + hours + spaceStr;
                                    if (hours > 1) {
                                        remainTimeStr += getResources().getString(R.string.Unit_hours);
                                    } else {
                                        remainTimeStr += getResources().getString(R.string.Unit_hour);
                                    }
                                    tvTrialRemainingTime.setText(remainTimeStr);
                                }
                            }

                            // Closing stores the remaining count: 0 when less than three days
                            // remained, otherwise one fewer. From 2 it drops to 1, and the next
                            // view shows again only once under three days.
                            boolean finalLessThanThree = lessThanThree;
                            ivTrialRemainingTimeClose.setOnClickListener(v -> {
                                llTrialRemainingTime.setVisibility(View.GONE);
                                DataHelper.setIntergerSF(this, "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceRecord.getDeviceId(), finalLessThanThree ? 0 : remainCount - 1);
                            });
                        }
                        rlTipPanel.setVisibility(View.GONE);
                    } else {
                        // 付费订购
                        long remainingTime = Long.parseLong(deviceRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis();
                        if (remainingTime <= 259200000) {
                            tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                            tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(deviceRecord.getCloudProduct().getWorkIndate()) * 1000))));
                            tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                            tvImmediateRenewal.setOnClickListener(v -> {
                                if (deviceRecord.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
                                    redirectToPurchasePage();
                                } else {
                                    TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                                }
                            });
                            rlTipPanel.setVisibility(View.VISIBLE);
                            isNeedShowBuyBanner = true;
                        } else {
                            rlTipPanel.setVisibility(View.GONE);
                            isNeedShowBuyBanner = false;
                        }
                    }
                }
                break;
            }
            case 2: {
                // 接口返回活动信息
                if (bannerData != null && bannerData.getFreeActivity() != null && bannerData.getFreeActivity().getImageRet() != null) {
                    tvBuyService.setText(getResources().getString(R.string.Free_service_to_view_videos));
                    rlTipPanel.setVisibility(View.GONE);
                    isNeedShowBuyBanner = false;
                    ivActivityPic.setVisibility(View.VISIBLE);
                    boolean isChina = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                    String picUrl = isChina ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                    picUrl = TextUtils.isEmpty(picUrl) ? isChina ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage() : picUrl;
                    ivActivityPic.setRectAdius(6.0f);
                    Glide.with(this).load(picUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.default_image_middle).into(ivActivityPic);
                    ivActivityPic.setOnClickListener(v -> {
                        if (deviceRecord.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
                            redirectToPurchasePage();
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                } else {
                    // 已过期
                    tvBuyService.setText(getResources().getString(R.string.Renewal_service_to_view_videos));
                    tvName.setText(R.string.Service_expired_on);
                    tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(deviceRecord.getCloudProduct().getWorkIndate()) * 1000))));
                    tvImmediateRenewal.setText(R.string.Immediate_renewal);
                    tvImmediateRenewal.setOnClickListener(v -> {
                        if (deviceRecord.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
                            redirectToPurchasePage();
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    isNeedShowBuyBanner = true;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Opens the purchase page for this device type and id, repeating the owner check made by its
     * callers.
     */
    private void redirectToPurchasePage() {
        String urlString = D4shUtils.createPurchasePageUrl(this, deviceType, deviceId);
        if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, deviceType)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", urlString);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else {
            TordaviaToast.showTopToast(this, getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
        }
    }

    /**
     * Needs at least one segment. Events with feedback already sent show the tip. Otherwise a
     * record is built from the first segment and the event, and the feedback screen opens with 2
     * for device type 27 and 3 for others.
     */
    private void feedBack() {
        if (t6EventInfo != null && playList != null && playList.size() >= 1) {
            if (t6EventInfo.getIsNeedUploadVideo() == 0) {
                showTipWindow();
            } else {
                D4shVideoRecord d4shVideoRecord = new D4shVideoRecord();
                d4shVideoRecord.setIsNeedUploadVideo(t6EventInfo.getIsNeedUploadVideo());
                d4shVideoRecord.setDeviceId(t6EventInfo.getDeviceId());
                TordaviaVideoSegment videoSegment = playList.get(0);
                d4shVideoRecord.setPreview(videoSegment.getPreview());
                d4shVideoRecord.setAesKey(videoSegment.getAesKey());
                d4shVideoRecord.setMediaApi(videoSegment.getMediaApi());
                d4shVideoRecord.setDuration(videoSegment.getDuration());
                d4shVideoRecord.setStorageSpace(videoSegment.getStorageSpace());
                d4shVideoRecord.setTimestamp(videoSegment.getStartTime());
                d4shVideoRecord.setExpire(videoSegment.getExpire());
                d4shVideoRecord.setMark(t6EventInfo.getMark());
                d4shVideoRecord.setStartTime((int) (t6EventInfo.getContent() == null ? 0 : t6EventInfo.getContent().getStartTime()));
                d4shVideoRecord.setEventId(t6EventInfo.getEventId());
                startActivity(D4shVideoFeedbackActivity.newIntent(this, deviceId, deviceType == 27 ? 2 : 3, d4shVideoRecord));
            }
        }
    }


    /**
     * Builds the tip once and shows it only when it is not already visible.
     */
    private void showTipWindow() {
        if (window == null) {
            window = new NewIKnowWindow(this, null, getResources().getString(R.string.Video_Have_FeedBack), null, getResources().getString(R.string.Okay));
        }
        if (!window.isShowing()) {
            window.show(getWindow().getDecorView());
        }
    }

    /**
     * When feedback for this event arrives over EventBus, the event is marked as sent and the
     * entry is greyed out.
     */
    @Subscriber
    public void updateD4shVideoRecordFeedback(D4shVideoRecordFeedbackMsg msg) {
        if (t6EventInfo == null) {
            return;
        }

        if (t6EventInfo.getEventId().equals(msg.getD4shVideoRecord().getEventId())) {
            t6EventInfo.setIsNeedUploadVideo(0);
            iconFeedback.setImageResource(R.drawable.feedback_gray_icon);
            tvFeedBack.setTextColor(getResources().getColor(R.color.gray));
            tvFeedBack.setText(getResources().getString(R.string.Video_Have_Feed));
        }
    }

    /**
     * Registers once per activity. On the pet update action it rebuilds the family pet list,
     * appends the new pet if it is not listed, and pushes the list into whichever pickers exist.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String newAction = intent.getAction();
                if ("com.tordavia.android.updateDog".equals(newAction)) {
                    Pet newPet = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
                    List<Pet> petList = new ArrayList<>();
                    if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
                        petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true), familyInfor));
                    }

                    if (!hasPet(petList, newPet)) {
                        petList.add(newPet);
                    }
                    if (petAdapter != null) {
                        petAdapter.setPets(petList);
                    }

                    if (petAdapter2 != null) {
                        petAdapter2.setPets(petList);
                    }
                }
            }
        };
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.tordavia.android.updateDog");
        //注册广播
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Matches by id only. A new pet with a null or empty id never matches, so it is always
     * appended.
     */
    private boolean hasPet(List<Pet> petList, Pet newPet) {
        boolean exist = false;
        for (Pet petTemp : petList) {
            if (newPet.getId() != null && !newPet.getId().isEmpty() && petTemp.getId().equals(newPet.getId())) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Skipped when the receiver was never registered, since broadcastManager is still null then.
     */
    private void unregisterBroadcastReceiver() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Builds the launch intent with the three extras that initData reads.
     */
    public static Intent newIntent(Context context, T6EventInfo t6EventInfo, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6EventPlayerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", t6EventInfo);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * false hides both the audit and feedback groups. true leaves the audit group hidden and sets
     * the feedback entry from the event type.
     */
    private void setAudit(boolean isShow) {
        if (isShow) {
            if (t6Record.getRealDeviceShared() == null) {
                FamilyUtils.getInstance().checkIsSharedDevice(this, t6Record.getDeviceId(), deviceType);
            }
            if (AuditDataUtil.getInstance().getAuditDataInfo(deviceType, deviceId) != null && t6EventInfo.getEventType() != 5) {
                groupAudit.setVisibility(View.GONE);
            } else {
                groupAudit.setVisibility(View.GONE);
            }
            setFeedBackShow();
            setAuditProgress();
        } else {
            groupAudit.setVisibility(View.GONE);
            groupFeedBack.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Stops the broadcast receiver and any pending fade, and drops queued progress messages so
        // none reach the handler after destruction.
        super.onDestroy();
        unregisterBroadcastReceiver();
        stopTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
