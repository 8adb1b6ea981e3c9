/*
 * Shows one recorded device event in two modes: its short event clip (videoMode 0, played inside
 * rlDynamic) or the full recording, split into segments and paged in a ViewPager (videoMode 1).
 * Around the player sit seek bars, a speed choice, voice-point dots, audit tags, pet reassignment
 * popups and a more-actions menu. newInstance packs the event and device ids;
 * onFragmentFirstVisible unpacks them, loads the device record and calls initInfo, which asks the
 * presenter for the segment list. The presenter answers through getFullVideoList, which builds the
 * pager and seek listeners, sets the menu flags and may start playback. All playback goes through
 * startPlay, which plays only for the host's current position, only for unexpired events, and only
 * with service (isExpireService) or for an event from today. Player callbacks post progress in
 * milliseconds through MyHandler to updateSeekBarProgress, and the chosen tab is stored under the
 * key t6_video_full.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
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
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.TagInfo;
import com.tordavia.android.activities.device.mode.VoicePointInfo;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.fragment.LazyFragment;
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
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6ViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.VoiceAuditAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6VideoPlayerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VideoPlayerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6VideoPlayerPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CustomNestedScrollView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySeekBarGroup;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ToiletSeekBar;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TordaViaClickUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import uk.co.senab.photoview.PhotoView;

/**
 * View side of T6VideoPlayerContract: the Dagger component built in setupFragmentComponent injects
 * mPresenter, and the presenter's answers come back through getFullVideoList, deleteSuccess,
 * updateWeightSuccess, updatePetSuccess, agreePrivacy and saveAuditSuccess. Most methods read the
 * shared fields t6EventInfo, t6Record, buyService, expire and videoMode, so those must be set
 * (onFragmentFirstVisible, then initInfo) before tabs, menus or playback are used.
 */
@SuppressLint("NonConstantResourceId")
public class T6VideoPlayerFragment extends LazyFragment<T6VideoPlayerPresenter> implements View.OnClickListener, T6VideoPlayerContract.View {
    /**
     * Scroll pane that holds the audit tag chips; setAudit, dragSeek, clearScreen and
     * saveAuditSuccess keep it visible only when clEventInfo is hidden, and the other way round.
     */
    public CustomNestedScrollView nsvInfo;
    /**
     * Taken from the system service in init; it stays null if the fragment had no activity then,
     * and vibratorFeedback checks for that.
     */
    private Vibrator vibrator ;
    /**
     * Two-option switch: the left option calls clickLeft (event clip), the right option calls
     * clickRight (full video).
     */
    private TwoOptionsSwitchView tabVewPager;
    private RelativeLayout rlBar;
    /**
     * Container that receives the player in videoMode 0; in videoMode 1 the player goes into the
     * current pager page instead.
     */
    private RelativeLayout rlDynamic;
    private InterceptViewPager viewPager;
    /**
     * A new EventVideoPlayer is built on every startPlay and detached by removePlayer; it is null
     * until the first play, and several handlers dereference it directly, so they expect a play to
     * have started.
     */
    private EventVideoPlayer playerView;
    /**
     * Index of this fragment in its host; startPlay compares it with
     * T6RecordVIdeoPlayActivity.currentPosition so that only the fragment the host marks as
     * current builds a player.
     */
    private int myPosition;
    /**
     * 0 means the event clip tab, 1 the full video tab; the seek, long-press and speed handlers
     * return early in mode 0.
     */
    private int videoMode;
    private FragmentClickListener fragmentClickListener;
    /**
     * Rebuilt by each initSpeedDialog call; its three option views are kept in tv1, tv2 and tv3.
     */
    private BottomSheetDialog bottomSpeedDialog;

    private ConstraintLayout clNoVideo;
    /**
     * The draggable bar; its alpha is also used as a state flag: 0 means hidden (taps pick a
     * segment), 1 means revealed (a drag seeks the player).
     */
    private ToiletSeekBar seekBar;
    private ConstraintLayout clEventInfo;
    /**
     * One progress bar per segment, sized by initSeekbarCount and shown while seekBar is hidden.
     */
    private MySeekBarGroup seekBarGroup;
    /**
     * Number of segments in playList; the tap-to-segment math divides by it, and it is set only
     * from a non-empty list.
     */
    private int seekBarCount;
    /**
     * Index of the segment now playing; set only by changeAllSeekBarUi from the pager's page
     * change.
     */
    private int currentPage;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvDragTime;
    private ImageView ivPause;
    private LinearLayout llSpeedView;
    private ImageView doubleSpeedImageview;
    /**
     * lastTime, lastX and lastY record the ACTION_DOWN of a touch on seekBar so ACTION_UP and
     * ACTION_MOVE can tell a tap from a drag.
     */
    private long lastTime;
    private float lastX;
    private float lastY;

    /**
     * Zoomable cover that shows the decrypted preview image over the player; previewVisible
     * decides when it is hidden.
     */
    private PhotoView ivNotBuy;
    private ImageButton ivVoice;
    /**
     * True means muted; it starts from the stored per-device-type flag (updateVoice) and is stored
     * again when the voice button toggles it.
     */
    private boolean openMute;
    private NewRoundImageview ivActivityPic;
    private ImageView ivEventPic;
    /**
     * Read from the arguments; deviceType 27 picks record variant 0 in
     * T6Utils.getT6RecordByDeviceId and every other type picks 1.
     */
    private long deviceId;
    private int deviceType;
    private TextView tvEventName;
    private LinearLayout llEventStyle;
    private TextView tvEventTime;
    /**
     * Set when the 30-second limit without service paused playback; clickVideo then restarts the
     * segment from 0 instead of toggling pause.
     */
    private boolean stopPlayOverTime;
    private LinearLayout llService;
    private ImageView ivPicBannerClose;
    private ImageView ivBannerClose;
    private ConstraintLayout clPicBanner;
    private RelativeLayout rlTipPanel;
    private ImageView ivTrialRemainingTimeClose;
    private TextView tvTrialRemainingTime;
    private LinearLayout llTrialRemainingTime;
    /**
     * Set by showPurchaseEntry when the text banner path is chosen; clickLeft, clickRight and
     * playComplete show rlTipPanel again while it is true.
     */
    private boolean isNeedShowBuyBanner = false;
    /**
     * Index of the audit chip the user picked; -1 means none, so getChildView draws every chip
     * unselected.
     */
    private int selectIndex = -1;
    private TextView tvTime;
    private TextView tvImmediateRenewal;
    private Group groupNoVideo;
    private Group groupVideoError;
    private TextView tvFullExpire;
    private AiLinearLayout aiVoice;
    private ConstraintLayout rlVoice;
    private RecyclerView rvVoice;
    private TextView tvAuditTitle;
    private ImageView ivDotShadow;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver mBroadcastReceiver;
    private T6Record t6Record;
    private LinearLayout llExpire;
    private EasyPopupWindow selectPetWindow;
    private T6SelectPetAdapter petAdapter;
    private EasyPopupWindow updateWeightWindow;
    private TextView tvExpire;
    /**
     * Whether the device's service covers this event, as computed by isExpireService; recomputed
     * in getDeviceService and at each startPlay.
     */
    private boolean buyService;
    private T6SelectPetAdapter petAdapter2;
    private EasyPopupWindow selectPetWindow2;
    private TextView tvName;

    private TextView tvPrivate;
    /**
     * Weight unit from the login settings: 0 shows kilograms, any other value pounds.
     */
    private int weightUnit;
    private TextView tvBuyService;
    private TextView tvFreeBuyService;
    private boolean isClearScreen;
    private ImageView ivClearScreen;
    private FamilyInfor familyInfor;
    /**
     * alreadyFeedback greys the feedback entry in the menu; showFeedback decides whether the entry
     * appears at all.
     */
    private boolean alreadyFeedback;
    private boolean showFeedback;
    /**
     * Set when a download started by share begins; downloadState then shares the finished file
     * instead of offering the album link.
     */
    private boolean shareVideo = false;
    /**
     * True once the event's expire time (seconds) has passed; set in initInfo and blocks playback,
     * downloads and saving the image.
     */
    private boolean expire;
    /**
     * State of the "update records" checkbox in the weight popup, sent as "1" or "0" to
     * dataUpdateRecord.
     */
    private boolean updateRecords = false;
    private NewIKnowWindow window;
    private AnimationDrawable animationDrawable;
    /**
     * Seconds into the next segment to seek to once its player reports prepared; set by
     * pressOtherVideoDot and cleared after use.
     */
    private int pendingProgress;
    private T6EventInfo t6EventInfo;
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Full-video segments from the presenter; getFullVideoList replaces a null or empty answer
     * with an empty list, so it is not null after that call.
     */
    private List<TordaviaVideoSegment> playList = new ArrayList<>();
    /**
     * True while the user drags seekBar, so playback progress does not move the thumb under the
     * finger.
     */
    private boolean drag;
    /**
     * URL of the latest download or share request; downloadState ignores progress messages for any
     * other URL, so only the latest request is followed.
     */
    private String downloadUrl;
    /**
     * URL handed to the player by the last startPlay; setSpeed rewrites it to switch streams.
     */
    private String playUrl;
    /**
     * Event start time from the content; voice-point start and end values minus this give offsets
     * in seconds from the start of the recording.
     */
    private int eventStartTime;
    /**
     * MyHandler on the main looper; playing() posts progress through it, and onDetach clears and
     * drops it.
     */
    private Handler handler;
    /**
     * These menu flags are worked out by getDeviceService, setDialog and getFullVideoList and read
     * only when getDialogView builds the menu.
     */
    private boolean showDynamicVideoDownload;
    private boolean showFullVideoDownload;
    private boolean showShare;
    private boolean showSaveImage;
    private boolean showDelete;
    /**
     * Visibilities saved by clearScreen as decimal strings under the keys banner, dotInfo,
     * eventInfo and auditInfo, so leaving clear-screen mode can put them back.
     */
    private final Map<String, String> clearScreenMap = new HashMap<>();
    /**
     * Audit category from getAuditType, passed to AuditDataUtil to fetch tags and the matter id.
     */
    private int auditType;
    private boolean showAudit;
    /**
     * The three speed option labels; initSpeedDialog assigns them and several methods recolour
     * them so the chosen speed is shown in blue.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private boolean showSpeed;
    private CountDownTimer timer;
    /**
     * Speed the user picked: 1, 2 or 4. setSpeed compares the old value with the new one, and
     * values above 2 hide the voice dots.
     */
    private int currentSpeed = 1;
    /**
     * Remembers whether llEventStyle was visible when a drag began, so onStopTrackingTouch can
     * show it again.
     */
    private boolean showLlStyle;
    /**
     * Voice points of this event, empty unless voiceError; used for dots, the dot list and the
     * vibration check.
     */
    private List<VoicePointInfo> voicePointList;
    private VoiceAuditAdapter adapter;
    /**
     * True when the content reports petVoice 1; it enables the dot row, vibration on dots and
     * audit type 5.
     */
    private boolean voiceError;


    /**
     * Builds the Dagger component with the app component and this view and injects the fields,
     * mPresenter among them, before any presenter call.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerT6VideoPlayerComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_t6_video_player;
    }

    /**
     * Binds every view and registers the click listeners; no data is read here, that waits for
     * onFragmentFirstVisible.
     */
    @Override
    public void init(View view) {
        // An empty listener still makes the root clickable, so taps on empty areas stop at this
        // view instead of reaching views behind it.
        view.findViewById(R.id.cl_parent).setOnClickListener(v -> {

        });
        TextView tvMsg = view.findViewById(R.id.tv_no_video_str);
        // The no-video message takes the privacy-controls label as a format argument; tvPrivate
        // below gets the same text.
        tvMsg.setText(getResources().getString(R.string.T6_empty_full_video, getResources().getString(R.string.Privacy_controls)));
        tabVewPager = view.findViewById(R.id.tab_vew_pager);
        rlBar = view.findViewById(R.id.rl_bar);
        rlDynamic = view.findViewById(R.id.rl_dynamic);
        viewPager = view.findViewById(R.id.view_pager);
        clNoVideo = view.findViewById(R.id.cl_no_video);
        seekBar = view.findViewById(R.id.seek);
        clEventInfo = view.findViewById(R.id.cl_event_info);
        seekBarGroup = view.findViewById(R.id.seek_bar_group);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvDragTime = view.findViewById(R.id.tv_drag_time);
        ivPause = view.findViewById(R.id.iv_pause);
        llSpeedView = view.findViewById(R.id.ll_speed_view);
        doubleSpeedImageview = view.findViewById(R.id.double_speed_image_view);
        ivNotBuy = view.findViewById(R.id.iv_not_buy);
        ivClearScreen = view.findViewById(R.id.iv_clear_screen);
        ivVoice = view.findViewById(R.id.iv_voice);
        ivEventPic = view.findViewById(R.id.iv_event_pic);
        tvEventName = view.findViewById(R.id.tv_event_name);
        llEventStyle = view.findViewById(R.id.ll_event_style);
        tvEventTime = view.findViewById(R.id.tv_event_time);
        llExpire = view.findViewById(R.id.ll_expire);
        tvExpire = view.findViewById(R.id.tv_expire);
        tvPrivate = view.findViewById(R.id.tv_private);
        tvPrivate.setText(getResources().getString(R.string.T6_empty_full_video, getResources().getString(R.string.Privacy_controls)));

        tvBuyService = view.findViewById(R.id.tv_buy_service);
        tvFreeBuyService = view.findViewById(R.id.tv_free_buy_service);
        llService = view.findViewById(R.id.ll_service);
        ivBannerClose = view.findViewById(R.id.iv_banner_close);
        clPicBanner = view.findViewById(R.id.cl_pic_banner);
        ivActivityPic = view.findViewById(R.id.iv_activity_pic);
        ivPicBannerClose = view.findViewById(R.id.iv_pic_banner_close);
        rlTipPanel = view.findViewById(R.id.rl_tip_panel);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvImmediateRenewal = view.findViewById(R.id.tv_immediate_renewal);
        groupNoVideo = view.findViewById(R.id.group_no_video);
        groupVideoError = view.findViewById(R.id.group_video_error);
        tvFullExpire = view.findViewById(R.id.tv_full_expire);
        aiVoice = view.findViewById(R.id.ai_voice);
        rvVoice = view.findViewById(R.id.rv_voice);
        rlVoice = view.findViewById(R.id.rl_voice);
        nsvInfo = view.findViewById(R.id.nsv_info);
        tvAuditTitle = view.findViewById(R.id.tv_voice_title);
        ivDotShadow = view.findViewById(R.id.iv_dot_shadow);
        llTrialRemainingTime = view.findViewById(R.id.ll_trial_remaining_time);
        ivTrialRemainingTimeClose = view.findViewById(R.id.iv_trial_remaining_time_close);
        tvTrialRemainingTime = view.findViewById(R.id.tv_trial_remaining_time);
        view.findViewById(R.id.ll_shit).setOnClickListener(this);
        view.findViewById(R.id.iv_more_action).setOnClickListener(this);
        view.findViewById(R.id.ib_back).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_video_event).setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        llEventStyle.setOnClickListener(this);
        tvEventName.setOnClickListener(this);
        tvBuyService.setOnClickListener(this);
        ivClearScreen.setOnClickListener(this);
        tvFreeBuyService.setOnClickListener(this);
        // Without an attached activity no vibrator is fetched and vibratorFeedback does nothing.
        if(getActivity() != null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Packs the event (Serializable), device id and device type under the keys that
     * onFragmentFirstVisible reads back, so the fragment must be created through here to get any
     * data.
     */
    public static T6VideoPlayerFragment newInstance(long deviceId, int deviceType, T6EventInfo eventInfo) {
        T6VideoPlayerFragment fragment = new T6VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.tordavia.android.EXTRA_DATA", eventInfo);
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * First-show setup, in an order that matters: arguments first, so registerBroadcastReceiver
     * can see the event type; then t6Record, which getDeviceService, isToday and initInfo
     * dereference; then the handler that playback progress needs. getDeviceService runs before
     * initInfo, so on first show it reads expire at its default false.
     */
    @Override
    public void onFragmentFirstVisible() {
        if (getArguments() != null) {
            t6EventInfo = (T6EventInfo) getArguments().getSerializable("com.tordavia.android.EXTRA_DATA");
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        if (getActivity() != null) {
            registerBroadcastReceiver(getActivity());
        }
        // Same record variant rule as initInfo: type 27 maps to 0, any other type to 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        // The background of the double-speed icon must be an AnimationDrawable; longClickUi starts
        // it and longClickEndUi stops it.
        animationDrawable = (AnimationDrawable) doubleSpeedImageview.getBackground();
        if (getActivity() != null) {
            // Built on the activity's main looper so progress messages update views on the UI
            // thread.
            handler = new MyHandler(getActivity().getMainLooper(), this);
        }
        initTabView();

        // The menu's speed labels; initSpeedDialog reads exactly the first three.
        initSpeedDialog("1X", "2X", "4X");
        getDeviceService();
        initInfo(t6EventInfo);

        // Prefer the family that owns this device; fall back to the current family, which the pet
        // popups use to filter pets.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getActivity(), deviceId, deviceType);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(getActivity());
        }
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            weightUnit = loginResult.getSettings().getUnit();
        }
        // Sets the mute icon from the stored flag; the player itself receives openMute when
        // startPlay builds it.
        updateVoice();
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }

    /**
     * Reads the stored mute flag for this device type and shows the matching icon; the flag is
     * written by the voice button in onClick.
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
     * Reuses the fragment for another event: a null event is ignored. Mode 1 is reset by hand here
     * rather than through clickLeft, so videoMode is already 0 afterwards and a later clickLeft
     * returns at once. initInfo then reloads everything and requests a new segment list.
     */
    public void updateEventInfo(T6EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }
        this.t6EventInfo = eventInfo;
        getDeviceService();
        if (videoMode == 1){
            videoMode = 0;
            tabVewPager.setSelectIndex(0);
            seekBar.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
            clNoVideo.setVisibility(View.GONE);
            seekBarGroup.setVisibility(View.GONE);
            tvStartTime.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
        }
        initSpeedDialog("1X", "2X", "4X");
        initInfo(t6EventInfo);
        updateVoice();
    }

    /**
     * Connects the two tab options to clickLeft and clickRight; both return at once when the mode
     * already matches.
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
     * If the preview was zoomed in, snaps it back to its minimum scale without animation, so each
     * tab switch starts unzoomed.
     */
    private void resetPreviewSize(){
        if(ivNotBuy == null) {
            return;
        }
        float scaleSize = ivNotBuy.getScale();
        if(scaleSize > 1 ) {
            ivNotBuy.setScale(ivNotBuy.getMinimumScale(),false);
        }
    }

    /**
     * Switches to the event clip: returns if already in mode 0, stores the choice, detaches the
     * player and hides every full-video control. Playback restarts only for an unexpired event
     * with service or from today; if the pager is not on page 0, moving it there fires
     * onPageSelected, and that listener calls startPlay.
     */
    private void clickLeft() {
        if (videoMode == 0) {
            return;
        }
        resetPreviewSize();
        videoMode = 0;
        previewVisible();
        tvFreeBuyService.setVisibility(View.GONE);
        // Image alpha 0 hides the pause icon's picture in clip mode; clickRight sets 255 to show
        // it again.
        ivPause.setImageAlpha(0);
        if (isNeedShowBuyBanner) {
            rlTipPanel.setVisibility(View.VISIBLE);
        }
        removePlayer();
        // Stores the tab choice so selectThisFragment and getFullVideoList reopen the same tab.
        DataHelper.setBooleanSF(getActivity(), "t6_video_full", false);
        seekBar.setVisibility(View.GONE);
        showDotLayout(View.GONE);
        ivVoice.setVisibility(View.GONE);
        clNoVideo.setVisibility(View.GONE);
        seekBarGroup.setVisibility(View.GONE);
        tvStartTime.setVisibility(View.GONE);
        tvEndTime.setVisibility(View.GONE);
        viewPager.setPagingEnabled(true);

        // The expired box shows when the event is expired; with service, when it has neither media
        // nor preview; without service, when it has no preview.
        if (expire) {
            llExpire.setVisibility(View.VISIBLE);
        } else {
            if (buyService) {
                if (TextUtils.isEmpty(t6EventInfo.getMediaApi()) && TextUtils.isEmpty(t6EventInfo.getPreview())) {
                    llExpire.setVisibility(View.VISIBLE);
                } else {
                    llExpire.setVisibility(View.GONE);
                }

            } else {
                if (TextUtils.isEmpty(t6EventInfo.getPreview())) {
                    llExpire.setVisibility(View.VISIBLE);
                } else {
                    llExpire.setVisibility(View.GONE);
                }
            }
        }

        if (!expire) {
            if (buyService || isToday()) {
                showShare = true;
                if (viewPager.getCurrentItem() == 0) {
                    startPlay(0);

                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * Switches to the full video: returns if already in mode 1 and stores the choice. Only the
     * first segment decides the outcome: with no segments or no preview the no-video group shows;
     * if its expire (seconds) is already past, the expired text shows; otherwise the voice button
     * appears and page 0 starts playing.
     */
    private void clickRight() {
        if (videoMode == 1) {
            return;
        }
        resetPreviewSize();
        videoMode = 1;
        previewVisible();
        // Image alpha 255 shows the pause icon's picture again after clip mode hid it.
        ivPause.setImageAlpha(255);
        viewPager.setVisibility(View.VISIBLE);
        removePlayer();
        llExpire.setVisibility(View.GONE);
        clNoVideo.setVisibility(View.GONE);
        DataHelper.setBooleanSF(getActivity(), "t6_video_full", true);
        if (isNeedShowBuyBanner) {
            rlTipPanel.setVisibility(View.VISIBLE);
        }

        if (playList.isEmpty()) {
            clNoVideo.setVisibility(View.VISIBLE);
            groupNoVideo.setVisibility(View.VISIBLE);
            tvFullExpire.setVisibility(View.GONE);
            groupVideoError.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
        } else {
            if (playList.get(0).getPreview() == null || playList.get(0).getPreview().isEmpty()) {
                clNoVideo.setVisibility(View.VISIBLE);
                groupNoVideo.setVisibility(View.VISIBLE);
                tvFullExpire.setVisibility(View.GONE);
                groupVideoError.setVisibility(View.GONE);
                ivVoice.setVisibility(View.GONE);
            } else {
                // Segment expire is in seconds, so the clock is divided by 1000; for example
                // expire 1000 with a clock of 1,000,500 ms gives 1000 < 1000, false, so the
                // segment still counts as valid.
                if (playList.get(0).getExpire() < System.currentTimeMillis() / 1000) {
                    clNoVideo.setVisibility(View.VISIBLE);
                    groupNoVideo.setVisibility(View.GONE);
                    groupVideoError.setVisibility(View.GONE);
                    tvFullExpire.setVisibility(View.VISIBLE);
                    ivVoice.setVisibility(View.GONE);
                } else {
                    ivVoice.setVisibility(View.VISIBLE);
                    showShare = false;
                    viewPager.setPagingEnabled(true);
                    startPlay(0);
                }
            }
        }
    }

    /**
     * Paging starts disabled; selecting a page records it in changeAllSeekBarUi before startPlay,
     * because startPlay's player callbacks read currentPage.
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
     * Listens for taps and drags on seekBar. The touch listener returns false so SeekBar still
     * handles each event. It is installed only from a non-empty segment list, so seekBarCount is
     * at least 1 when the tap math divides by it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSeekBarListener() {
        seekBarGroup.initSeekbarCount(seekBarCount);
        seekBar.setAlpha(0f);
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // a short tap on the hidden seek bar jumps to the tapped segment
                        if (seekBar.getAlpha() == 0 && System.currentTimeMillis() - lastTime < 300
                                && videoMode == 1 && Math.abs(event.getX() - lastX) < 100
                                && Math.abs(event.getY() - lastY) < 100) {
                            if (getActivity() == null) {
                                return false;
                            }
                            // Tap-to-segment example: a 1080 px screen at density 3 gives width
                            // 1080 − 90 = 990 and segment width 990 / 3 = 330; a tap at x 700
                            // gives (700 − 30) / 330 = 2 after integer division, so page 2 is
                            // chosen.
                            int width =  (CommonUtil.getWidthPixels(getActivity()) - ArmsUtils.dip2px(getActivity(),30));
                            int count = (int)(event.getX() - ArmsUtils.dip2px(getActivity(),10)) / (width / seekBarCount);
                            // The result is capped at page 2, the last index changeAllSeekBarUi
                            // handles.
                            if(count > 2) {
                                count = 2;
                            }
                            // Only a different page is set; the page change listener then resets
                            // the bars and starts that segment.
                            if (currentPage != count) {
                                viewPager.setCurrentItem(count);
                            }
                        }
                        break;
                    // Saves where and when the finger went down for the tap test on release and
                    // the drag test on move.
                    case MotionEvent.ACTION_DOWN:
                        lastTime = System.currentTimeMillis();
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A horizontal move of more than 100 px in full mode reveals the bar, and
                        // showProgress does so only while a video plays.
                        if (Math.abs(event.getX() - lastX) > 100 && seekBar.getAlpha() == 0 && videoMode == 1) {
                            showProgress();
                        }
                        break;
                }
                return false;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clip mode has no seek bar; progress changes there are ignored.
                if (videoMode == 0) {
                    return;
                }
                if (drag) {
                    // Shows "elapsed / total" while dragging, for example progress 65000 of 180000
                    // gives the texts for 65 s and 180 s joined by " / ".
                    String allTime = VideoUtils.progress2Time(seekBar.getProgress()) + " / " + VideoUtils.progress2Time(seekBar.getMax());
                    tvDragTime.setText(allTime);
                    // Progress is in ms and dot offsets in whole seconds; e.g. progress 12400
                    // checks second 12 and vibrates if a voice point starts 12 s after
                    // eventStartTime.
                    if(isTimeDot(progress/1000) && voiceError){
                        vibratorFeedback();
                    }
                }
                tvStartTime.setText(VideoUtils.progress2Time(seekBar.getProgress()));
            }

            // Starting a drag stops the pending hide timer and clears the info panes and dot row
            // so the drag time label stands alone.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                drag = true;
                stopTimer();
                tvDragTime.setVisibility(View.VISIBLE);
                dragSeek(View.GONE);
                if(llEventStyle.getVisibility() == View.VISIBLE) {
                    showLlStyle = true;
                    llEventStyle.setVisibility(View.GONE);
                }else {
                    showLlStyle = false;
                }
            }

            // On release the panes come back and the entitlement rules apply. With no service and
            // not today the bar returns to 0 with the service toast. Today without service, a drop
            // beyond 30000 ms is clamped to 30000, pauses, and shows the free-service button. The
            // player seeks only when the bar was revealed (alpha 1); hideSeekBar keeps alpha at 1
            // for three more seconds.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                drag = false;
                tvDragTime.setVisibility(View.GONE);
                hideSeekBar();
                dragSeek(View.VISIBLE);
                // The event style row comes back only if it was visible at drag start and the
                // event is type 10.
                if (showLlStyle && t6EventInfo.getEventType() == 10){
                    llEventStyle.setVisibility(View.VISIBLE);
                }else {
                    llEventStyle.setVisibility(View.GONE);
                }
                if (!buyService && !isToday()) {
                    seekBar.setProgress(0);
                    showServiceToast();
                    return;
                }
                if (isToday() && !buyService) {
                    if (seekBar.getProgress() > 30000) {
                        showServiceToast();
                        seekBar.setProgress(30000);
                        ivPause.setVisibility(View.VISIBLE);
                        stopPlayOverTime = true;
                        if (playerView != null) {
                            playerView.pausePlayer();
                        }
                        tvFreeBuyService.setVisibility(View.VISIBLE);
                    } else {
                        stopPlayOverTime = false;
                        tvFreeBuyService.setVisibility(View.GONE);
                    }
                }
                if (seekBar.getAlpha() == 1) {
                    updateSeekPosition(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Works out the service state and the texts of the expired box. The assignment inside the
     * condition stores isExpireService's result in buyService before the branch tests it. Sharing
     * is allowed only with service, media or preview present, and the event not expired. It
     * dereferences t6EventInfo and t6Record, so both must already be set.
     */
    private void getDeviceService() {

        // When the app version check state is false the purchase banner is prepared here;
        // selectThisFragment calls showPurchaseEntry regardless.
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showPurchaseEntry(t6Record);
        }
        if (buyService = isExpireService()) {

            if (TextUtils.isEmpty(t6EventInfo.getPreview()) && TextUtils.isEmpty(t6EventInfo.getMediaApi())) {
                tvExpire.setText(getResources().getString(R.string.No_video));
                showShare = false;
                tvPrivate.setVisibility(View.VISIBLE);
            } else {
                if (expire) {
                    tvExpire.setText(getResources().getString(R.string.Image_expired));
                    showShare = false;
                    tvPrivate.setVisibility(View.GONE);
                } else {
                    showShare = true;
                    tvPrivate.setVisibility(View.GONE);
                }
            }
            tvBuyService.setVisibility(View.GONE);

        } else {
            if (TextUtils.isEmpty(t6EventInfo.getPreview()) && TextUtils.isEmpty(t6EventInfo.getMediaApi())) {
                tvExpire.setText(getResources().getString(R.string.No_video));
                tvPrivate.setVisibility(View.VISIBLE);
            } else {
                tvExpire.setText(getResources().getString(R.string.Image_expired));
                tvPrivate.setVisibility(View.GONE);
            }
            if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                if (t6EventInfo.getPreview().isEmpty()) {
                    tvBuyService.setVisibility(View.GONE);
                } else {
                    tvBuyService.setVisibility(View.GONE);
                }
            } else {
                tvBuyService.setVisibility(View.GONE);
            }
            showShare = false;
        }
        // For an event from today the buy button is hidden whatever the branches above set.
        if (isToday())
        {
            tvBuyService.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the menu flags from the service state, the expiry and whether the first segment can
     * play (trail: it has media and its expire in seconds lies in the future). With service: trail
     * and not expired gives speed and both downloads; not expired without trail gives the clip
     * download only; expired with trail gives speed and the full download; otherwise none. Without
     * service the same download matrix applies, showSpeed is left unchanged, and saving the image
     * needs an unexpired event with a preview.
     */
    private void setDialog(List<TordaviaVideoSegment> list) {
        boolean trail = !list.isEmpty() && !TextUtils.isEmpty(list.get(0).getMediaApi()) && list.get(0).getExpire() > System.currentTimeMillis() / 1000;
        if (buyService) {
            if (expire || !trail) {
                if (!expire) {
                    showSpeed = false;
                    showDynamicVideoDownload = true;
                    showFullVideoDownload = false;
                    showSaveImage = false;
                }  else if (trail){
                    showSpeed = true;
                    showDynamicVideoDownload = false;
                    showFullVideoDownload = true;
                    showSaveImage = false;
                } else {
                        showSpeed = false;
                        showDynamicVideoDownload = false;
                        showFullVideoDownload = false;
                }
            } else {
                showSpeed = true;
                showDynamicVideoDownload = true;
                showFullVideoDownload = true;
                showSaveImage = false;
            }
        } else {
            if (!expire && t6EventInfo.getPreview() != null && !t6EventInfo.getPreview().isEmpty()) {
                showSaveImage = true;
            } else {
                showSaveImage = false;
            }
            if (expire || !trail) {
                if (!expire) {
                    showDynamicVideoDownload = true;
                    showFullVideoDownload = false;
                } else if (trail){
                    showDynamicVideoDownload = false;
                    showFullVideoDownload = true;
                } else {
                    showDynamicVideoDownload = false;
                    showFullVideoDownload = false;
                }
            } else {
                showDynamicVideoDownload = true;
                showFullVideoDownload = true;
            }
        }

        // Delete is offered only when the device is not shared with this user.
        if (t6Record.getDeviceShared() == null) {
            showDelete = true;
        } else {
            showDelete = false;
        }
    }

    /**
     * Returns true when the service covers this event: status 0 gives false, any status other than
     * 0 or 2 gives true, and status 2 gives true only if the product has no end time or the event
     * timestamp is not after it. For example status 2 with workIndate "5000" gives true for
     * timestamp 4000 and false for 6000. workIndate must parse as a long.
     */
    private boolean isExpireService() {
        boolean productExpired = true;
        if (t6Record.getCloudProduct() != null && (t6Record.getCloudProduct().getWorkIndate() == null ||
                t6EventInfo.getTimestamp() <= Long.parseLong(t6Record.getCloudProduct().getWorkIndate()))) {
            productExpired = false;
        }
        return t6Record.getServiceStatus() != 0 && (t6Record.getServiceStatus() != 2 || !productExpired);
    }

    /**
     * Handles every registered click; isFastClick drops repeated taps before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (TordaViaClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.ll_shit) {
            // The help page URL comes from a server-configured key, not from this screen.
            String url = ApiTools.getWebUrlByKey("cat_voice_error_popularization");
            launchActivity(WebviewActivity.newIntent(getContext(), getString(R.string.T6_cat_meow_recognition), url, true));
        } else if (v.getId() == R.id.iv_more_action) {
            // Both dialogs build the same view; getDialogView hides speed when videoMode is 0.
            if (videoMode == 0) {
                showDynamicDialog();
            } else {
                showFullDialog();
            }
        }else if(v.getId() == R.id.ib_back || v.getId() == R.id.tv_back) {
            // The player is detached before finishing so its listener no longer reaches this
            // fragment's views.
            removePlayer();
            if(getActivity()!= null) {
                getActivity().finish();
            }
        }else if(v.getId() == R.id.iv_voice) {
            // Toggles mute: setVoice(false) unmutes and setVoice(true) mutes, matching how
            // startPlay passes openMute; the new state is stored per device type.
            if (openMute) {
                playerView.setVoice(false);
                ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
            } else {
                playerView.setVoice(true);
                ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
            }
            openMute = !openMute;
            DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, openMute);
        }else if(v.getId() == R.id.tv_video_event) {
            if(fragmentClickListener != null) {
                fragmentClickListener.list();
            }
        }else if (v.getId() == R.id.tv_event_name || v.getId() == R.id.ll_event_style) {
            // Type 10 opens the weight-based pet popup, types 19 and 20 the plain pet popup; other
            // types do nothing.
            if (t6EventInfo.getEventType() == 10) {
                selectPet();
            }else if(t6EventInfo.getEventType() == 19 || t6EventInfo.getEventType() == 20){
                selectPet2();
            }
        } else if (v.getId() == R.id.tv_buy_service) {
            goBuyCare();
        }else if(v.getId() == R.id.tv_free_buy_service) {
            goBuyCare();
        }else if(v.getId() == R.id.iv_clear_screen) {
            clearScreen();
        }
    }

    /**
     * Shows the privacy consent window. The privacy title inside the message is found with indexOf
     * and gets a blue, clickable, non-underlined span that opens the protocol page. Agree and
     * cancel go to the presenter's acceptPrivacy and refusedPrivacy.
     */
    private void showAddDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String title = getResources().getString(R.string.TordaVia_privacy_text);
        String  privacy =getResources().getString(R.string.Co_creation_privacy_title);
        String message = getResources().getString(R.string.Co_creation_privacy_greement_content, privacy);
        SpannableString spannableStringBuilder = new SpannableString(message);
        int index = message.indexOf(privacy);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), index,
                index + privacy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"), privacy);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
            }
        }, index, index + privacy.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        NormalCenterTipWindow window = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                if (mPresenter != null) {
                    mPresenter.acceptPrivacy();
                }
            }
            @Override
            public void onCancelClick() {
                if (mPresenter != null) {
                    mPresenter.refusedPrivacy();
                }
            }
        }, title, spannableStringBuilder);
        window.setCancelButtonText(getResources().getString(R.string.Not_agree), getResources().getColor(R.color.common_text));
        window.setOkButtonText(getResources().getString(R.string.Agree_continue));
        window.show(getActivity().getWindow().getDecorView());
    }


    private void startWebViewActivity(String url, String title) {
        Intent intent = WebviewActivity.newIntent(getActivity(), title, url);
        launchActivity(intent);
    }

    /**
     * Shared devices, by the record or by family membership, get a warning toast; others go to the
     * purchase page, which repeats the check.
     */
    private void goBuyCare() {
        if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
            TordaviaToast.showTopToast(requireActivity(), requireActivity().getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
        } else {
            redirectToPurchasePage();
        }
    }
    /**
     * Toggles clear-screen mode. Entering stores the four panes' visibilities before changing
     * them, then hides each: VISIBLE becomes INVISIBLE so layout space is kept, anything else
     * GONE. Leaving parses the stored strings back; for example a banner stored as "0" (VISIBLE)
     * comes back visible. Leaving assumes an earlier entry filled the map.
     */
    private void clearScreen() {
        isClearScreen = !isClearScreen;
        if (!isClearScreen){
            ivClearScreen.setImageResource(R.drawable.icon_full_screen2);
            llService.setVisibility(CommonUtil.getInt(clearScreenMap.get("banner")));
            rlVoice.setVisibility(CommonUtil.getInt(clearScreenMap.get("dotInfo")));
            clEventInfo.setVisibility(CommonUtil.getInt(clearScreenMap.get("eventInfo")));
            nsvInfo.setVisibility(CommonUtil.getInt(clearScreenMap.get("auditInfo")));
            rlBar.setVisibility(View.VISIBLE);
            tabVewPager.setVisibility(View.VISIBLE);
        } else {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen);
            clearScreenMap.clear();
            int bannerVisible = llService.getVisibility();
            int dotLayoutVisible = rlVoice.getVisibility();
            int eventInfoVisible = clEventInfo.getVisibility();
            int auditInfoVisible = nsvInfo.getVisibility();

            clearScreenMap.put("banner", String.valueOf(bannerVisible));
            clearScreenMap.put("dotInfo", String.valueOf(dotLayoutVisible));
            clearScreenMap.put("eventInfo", String.valueOf(eventInfoVisible));
            clearScreenMap.put("auditInfo", String.valueOf((auditInfoVisible)));

            llService.setVisibility(bannerVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);
            rlVoice.setVisibility(dotLayoutVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);
            clEventInfo.setVisibility(eventInfoVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);
            nsvInfo.setVisibility(auditInfoVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);

            rlBar.setVisibility(View.INVISIBLE);
            tabVewPager.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the screen when this page becomes current, unless a player is attached and
     * playing. videoMode is set to the opposite of the stored tab first because clickLeft and
     * clickRight return at once when the mode already matches; without that the tab would not be
     * rebuilt. Clear-screen mode is left, the speed is back to 1X and its label is blue.
     */
    public void selectThisFragment(){
        TordaviaLog.d(TAG,"getView(): " + tabVewPager);
        if (playerView == null || playerView.getParent() == null || (!playerView.isPlaying())) {
            updateVoice();
            if ( DataHelper.getBooleanSF(getActivity(), "t6_video_full")) {
                videoMode = 0;
                tabVewPager.setSelectIndex(1);
                clickRight();
                if (playerView != null) {
                    setSpeed(1);
                }
            } else {
                videoMode = 1;
                tabVewPager.setSelectIndex(0);
                clickLeft();
            }
            if(isClearScreen) {
                clearScreen();
            }
            showPurchaseEntry(t6Record);
            tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));
            tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
        }

    }

    /**
     * Opens the weight popup for a type 10 event unless the device is shared. petWeight is in
     * grams: 4250 becomes 4.25 kg and is formatted "%.1f" with the default locale as "4.3" (or the
     * pound value), plus the unit. The raw kilogram value goes along for updatePetProps.
     */
    private void selectPet() {
        if (t6Record != null && t6Record.getDeviceShared() != null) {
            return;
        }
        if (t6EventInfo == null || t6EventInfo.getContent() == null) {
            return;
        }
        if (t6EventInfo.getEventType() != 10) {
            return;
        }
        double weight = ((float) t6EventInfo.getContent().getPetWeight()) * 1.0f / 1000;
        String currentWeight = weightUnit == 0 ? String.format("%.1f", weight) : String.format("%.1f", CommonUtil.KgToLb(weight));
        showSelectPetWindow(currentWeight + (weightUnit == 0 ? getResources().getString(R.string.Unit_kg) : getResources().getString(R.string.Unit_lb)),
                t6EventInfo.getPetId(),
                String.valueOf(t6EventInfo.getContent().getTimeOut()),
                weight, t6EventInfo.getEventId());
    }
    /**
     * Opens the pet popup for types 19 and 20 unless the device is shared or the event has no
     * content.
     */
    private void selectPet2() {
        if (t6Record != null && t6Record.getDeviceShared() != null) {
            return;
        }
        if (t6EventInfo == null || t6EventInfo.getContent() == null) {
            return;
        }
        if (t6EventInfo.getEventType() != 19 && t6EventInfo.getEventType()!= 20) {
            return;
        }
        showSelectPetWindow2(t6EventInfo.getPetId(),t6EventInfo.getEventId());
    }

    /**
     * Hides the preview cover when playback is allowed: with service, not expired and media
     * present; or without service in mode 1 for an unexpired event from today with media. In every
     * other case the cover stays over the player.
     */
    private void previewVisible() {
        if (buyService && !expire && !TextUtils.isEmpty(t6EventInfo.getMediaApi())) {
            ivNotBuy.setVisibility(View.GONE);
        } else {
            if (!buyService && !expire && !TextUtils.isEmpty(t6EventInfo.getMediaApi()) && isToday() && videoMode == 1) {
                ivNotBuy.setVisibility(View.GONE);
            } else {
                ivNotBuy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds and attaches a new player for the given page (mode 1) or for rlDynamic (mode 0). It
     * returns without effect unless this fragment is the host's current one, the event has not
     * expired, and service or today applies. In mode 1 the page layout comes from
     * viewPager.getChildAt, so it returns if that page view does not exist yet. The callbacks
     * below keep the UI in step with the player.
     */
    public void startPlay(int position) {
        if (myPosition != T6RecordVIdeoPlayActivity.currentPosition) {
            return;
        }
        if (expire) {
           return;
        }
        if (t6Record != null) {
            // Entitlement is recomputed here because service state can change between calls.
            buyService = isExpireService();
        }
        if (buyService || isToday()) {
            removePlayer();
            clNoVideo.setVisibility(View.GONE);
            groupVideoError.setVisibility(View.GONE);

            RelativeLayout layout;
            if (videoMode == 1) {
                layout = (RelativeLayout) viewPager.getChildAt(position);
            } else {
                layout = rlDynamic;
            }
            if(layout == null) {
                return;
            }
            playerView = new EventVideoPlayer(getActivity());
            playerView.setVoice(openMute);
            playerView.setInitSuccessListener(new EventVideoPlayer.EventPlayListener() {
                @Override
                public void initSuccess() {
                    // The URL is chosen only once the player reports it is ready: the event clip
                    // in mode 0, otherwise the segment at this position.
                    playUrl = videoMode == 0? VideoUtils.getVideoUrl(t6EventInfo.getMediaApi()) :VideoUtils.getVideoUrl(playList.get(position).getMediaApi());
                    startPlayer(playUrl);
                    T6DataUtils.getInstance().rotateVideo(playUrl, playerView);
                    ivPause.setVisibility(View.GONE);
                }

                // Duration is in ms: it sizes the current segment bar and seekBar, and divided by
                // 1000 it scales the dots. Above 2X the dots and their list are cleared. A pending
                // dot jump from pressOtherVideoDot is applied here, for example 15 becomes 15000
                // ms, and then cleared so later segments start at 0.
                @Override
                public void prepared(int width, int duration) {
                    seekBarGroup.setMaxProgress(currentPage, duration);
                    seekBar.setMax(duration);
                    tvEndTime.setText(VideoUtils.progress2Time(duration));
                    previewVisible();
                    if (videoMode == 1) {
                        seekBar.setVisibility(View.VISIBLE);
                        seekBarGroup.setVisibility(View.VISIBLE);
                        tvStartTime.setVisibility(View.VISIBLE);
                        tvEndTime.setVisibility(View.VISIBLE);

                        if(currentSpeed >2) {
                            rvVoice.setVisibility(View.GONE);
                            seekBar.setDotList(new ArrayList<>(), duration / 1000 , CommonUtil.dip2px(requireActivity(), 2),eventStartTime);
                            seekBarGroup.updateDot(new ArrayList<>(), duration / 1000, eventStartTime);
                        }else {
                            rvVoice.setVisibility(View.VISIBLE);
                            seekBar.setDotList(voicePointList, duration / 1000 , CommonUtil.dip2px(requireActivity(), 2),eventStartTime);
                            seekBarGroup.updateDot(voicePointList,duration / 1000,eventStartTime);
                        }

                        showDotLayout(View.VISIBLE);

                        // Without entitlement the player is paused and nearly transparent, so the
                        // preview shows through.
                        if (!buyService && !isToday()) {
                            playerView.pausePlayer();
                            playerView.setAlpha(0.05f);
                        } else {
                            tvFreeBuyService.setVisibility(View.GONE);
                            stopPlayOverTime = false;
                            playerView.setAlpha(1);
                            if(pendingProgress > 0) {
                                seekBar.setProgress(pendingProgress * 1000);
                                updateSeekPosition(seekBar.getProgress());
                                pendingProgress = 0;
                                playerView.start();
                            }
                        }
                    }
                }

                // Progress arrives in ms and goes to the UI thread as message arg1 through the
                // handler. Without service the cap is checked first: position 31000 gives 31 > 30
                // and pauses; 30999 gives 30 and continues.
                @Override
                public void playing(String url, long position) {
                    TordaviaLog.d(TAG, "playing: " + url + " position:" + position);
                    if (buyService) {
                        Message message1 = new Message();
                        message1.what = 1;
                        message1.arg1 = (int) position;
                        handler.sendMessage(message1);
                    } else {
                        if (ivPause.getVisibility() == View.VISIBLE) {
                            ivPause.setVisibility(View.GONE);
                        }
                        if (tvFreeBuyService.getVisibility() == View.VISIBLE) {
                            tvFreeBuyService.setVisibility(View.GONE);
                        }
                        // without the service only the first 30 seconds can be watched
                        if (position / 1000 > 30) {
                            ivPause.setVisibility(View.VISIBLE);
                            if (playerView != null) {
                                playerView.pausePlayer();
                            }
                            tvFreeBuyService.setVisibility(View.VISIBLE);
                            stopPlayOverTime = true;
                            showServiceToast();
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = (int) position;
                            handler.sendMessage(message);
                        }
                    }
                }

                @Override
                public void pausePlay() {
                    ivPause.setVisibility(View.VISIBLE);
                }

                // When a video ends: the event clip restarts itself; in full mode the speed falls
                // back to 1X and the pager moves to the next segment, from the last back to 0.
                // With three segments, finishing page 2 selects page 0. A single segment replays
                // if entitled, otherwise the pause icon stays.
                @Override
                public void playComplete() {
                    if (videoMode == 0) {
                        startPlayer(VideoUtils.getVideoUrl(t6EventInfo.getMediaApi()));
                    } else {
                        initSpeedUi();
                        if (seekBarCount > 1) {
                            if (currentPage < seekBarCount - 1) {
                                viewPager.setCurrentItem(currentPage + 1);
                            } else {
                                viewPager.setCurrentItem(0);
                            }
                        } else {
                            if (isNeedShowBuyBanner) {
                                rlTipPanel.setVisibility(View.VISIBLE);
                            }
                            if (buyService || isToday()) {
                                playUrl = VideoUtils.getVideoUrl(playList.get(currentPage).getMediaApi());
                                startPlayer(playUrl);
                            } else {
                                if (!playList.isEmpty()) {
                                    ivPause.setVisibility(View.VISIBLE);
                                }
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

                // Long press in full mode at 1X plays at 2X with an animated badge; at 2X or 4X
                // nothing changes.
                @Override
                public void longClickUi() {
                    if (videoMode == 0) {
                        return;
                    }
                    if (currentSpeed > 1) {
                        return;
                    }
                    playerView.getPlayerView().setPlaySpeed(2);
                    llSpeedView.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }

                @Override
                public void longClickEndUi() {
                    if (videoMode == 0) {
                        return;
                    }
                    llSpeedView.setVisibility(View.GONE);
                    animationDrawable.stop();
                }

                // Taps in full mode: not entitled shows the service toast; after a 30-second pause
                // the segment restarts from 0 with a new player; otherwise the player toggles.
                @Override
                public void clickVideo() {
                    if (videoMode == 1) {
                        if (!buyService && !isToday()) {
                            seekBar.setProgress(0);
                            showServiceToast();
                        } else {
                            if (stopPlayOverTime) {
                                updateSeekPosition(0);
                                stopPlayOverTime = false;
                                tvFreeBuyService.setVisibility(View.GONE);
                                startPlay(currentPage);
                            } else {
                                playerView.clickVideo();
                            }
                        }
                    }
                }

                // State 1 hides the pause icon; any other state shows it only if the player is
                // paused.
                @Override
                public void onVideoScaleState(int state) {
                    if (state == 1) {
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
            // Index 1 places the player above the page's first child and below any later children;
            // an empty layout gets it at index 0.
            if (layout.getChildCount() > 0) {
                layout.addView(playerView, 1);
            } else {
                layout.addView(playerView, 0);
            }

        }
    }

    /**
     * A null or empty URL, or no player, starts nothing; this lets callers pass segment URLs
     * without checking them.
     */
    private void startPlayer(String url) {
        if (playerView != null && url != null && !url.isEmpty()) {
            playerView.startVideo(new VideoData("", url, 0, 0));
        }
    }

    /**
     * Resets the stored speed to 1 and recolours the labels; the player's own speed is not touched
     * here.
     */
    private void initSpeedUi() {
        currentSpeed = 1;
        if(getActivity() == null) {
            return;
        }
        if(tv1 != null) {
            tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));
        }
        if(tv2 != null) {
            tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
        }
        if(tv3 != null) {
            tv3.setTextColor(ContextCompat.getColor(getActivity(),R.color.w5_home_black));
        }
    }

    /**
     * Applies a chosen speed in full mode; clip mode just resets currentSpeed to 1. The player
     * speed is capped at 2. Choosing 4X swaps CLOUD_STORAGE for CLOUD_DOUBLE in playUrl and
     * restarts it; going from 4X to 1X or 2X swaps back and restarts. currentSpeed is written last
     * because the branch checks the previous value. This expects playUrl to be set by a previous
     * play.
     */
    private void setSpeed(int speed) {
        if(videoMode == 0) {
            currentSpeed = 1;
            return;
        }
        if(getActivity() == null) {
            return;
        }
        if (speed > 1) {
            String showStr = getActivity().getResources().getString(R.string.Double_speed_has_been_switched, speed == 2?"2X":"4X");
            TordaviaToast.showTopToast(getActivity(), showStr, 0,0);
        }
        int correctSpeed = speed;
        if (speed > 2) {
            correctSpeed = 2;
        }
        if(playerView != null) {
            playerView.setSpeed(correctSpeed);
        }
        // 4X plays the double-speed stream at 2X
        if (speed > 2) {
            if (playUrl.contains("CLOUD_STORAGE")) {
                playUrl = playUrl.replace("CLOUD_STORAGE", "CLOUD_DOUBLE");
            }
            startPlayer(playUrl);
        }else if (currentSpeed == 4) {
            if (playUrl.contains("CLOUD_DOUBLE")) {
                playUrl = playUrl.replace("CLOUD_DOUBLE", "CLOUD_STORAGE");
            }
            startPlayer(playUrl);
        }
        currentSpeed = speed;
    }

    /**
     * Clears the listener before detaching, so late callbacks from the old player no longer touch
     * this fragment's views; the field keeps pointing at the removed player.
     */
    public void removePlayer() {
        if(playerView != null && playerView.getParent() != null) {
            playerView.setInitSuccessListener(null);
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }

    /**
     * Reveals the drag bar and hides the segment bars, only while a video is playing.
     */
    private void showProgress() {
        if(playerView != null && playerView.isPlaying()) {
            seekBar.setAlpha(1f);
            seekBarGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tapping the toast goes through goBuyCare, so shared devices get the warning instead of the
     * purchase page.
     */
    private void showServiceToast() {
        TordaviaToast.showTopToast(requireActivity(), getString(R.string.Play_completion_video_open_service), 0, 0, view -> goBuyCare());
    }

    /**
     * Detaches the player whenever the fragment pauses; a new one comes only from a later
     * startPlay, for example through selectThisFragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        removePlayer();
    }

    /**
     * After three seconds the drag bar hides again and the segment bars return; any earlier timer
     * is cancelled so only one is pending.
     */
    private void hideSeekBar(){
        stopTimer();
        timer = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                seekBar.setAlpha(0f);
                seekBarGroup.setVisibility(View.VISIBLE);
            }
        };
        timer.start();
    }

    private void stopTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Takes page-local progress in ms. Unless dragging, it also moves the thumb and highlights the
     * voice point playing, adding earlier segment durations (seconds) to get the event-wide
     * second: page 1, progress 15000, first segment 60 gives 75. The list scrolls only when a
     * point is found and differs from the current highlight.
     */
    public void updateSeekBarProgress(int progress){
        if(ivPause.getVisibility() == View.VISIBLE){
            ivPause.setVisibility(View.GONE);
        }
        seekBarGroup.setProgress(currentPage, progress);
        if (!drag) {
            seekBar.setProgress(progress);
            int index = -1;
            switch (currentPage) {
                case 1:
                    index =getDotIndex(progress / 1000 + playList.get(0).getDuration());
                    break;
                case 2:
                    index =getDotIndex(progress / 1000 + playList.get(0).getDuration() + playList.get(1).getDuration());
                    break;
                default:
                    index =getDotIndex(progress / 1000);
                    break;
            }
            if(adapter != null) {
                if(index != -1 && index != adapter.getIndex()) {
                    rvVoice.smoothScrollToPosition(index);
                }
                adapter.setIndex(index);
            }
        }
    }

    /**
     * Records the new page, empties its bar and the later ones, and gives earlier bars -1; how
     * MySeekBarGroup draws -1 is up to that class.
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
            default:
                break;
        }
    }

    private void showDynamicDialog() {
        if (getActivity() == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        dialog.setContentView(getDialogView(dialog));
        dialog.show();
    }

    private void showFullDialog() {
        if (getActivity() == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        dialog.setContentView(getDialogView(dialog));
        dialog.show();
    }

    /**
     * Builds the speed sheet from exactly three labels (fewer would fail on texts[2]); each option
     * applies its speed, moves the blue highlight and closes. The fourth option and its divider
     * are hidden, and 1X starts highlighted.
     */
    @SuppressLint("MissingInflatedId,InflateParams")
    private void initSpeedDialog(String... texts) {
        if(getActivity() == null) {
            return;
        }
        bottomSpeedDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_four_options, null);
        tv1 = view.findViewById(R.id.options1_text_view);
        tv2 = view.findViewById(R.id.options2_text_view);
        tv3 = view.findViewById(R.id.options3_text_view);
        tv1.setText(texts[0]);
        tv2.setText(texts[1]);
        tv3.setText(texts[2]);

        tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));


        tv1.setOnClickListener(v -> {
            setSpeed(1);
            tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));
            tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            bottomSpeedDialog.dismiss();

        });
        tv2.setOnClickListener(v -> {
            setSpeed(2);
            tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));
            tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            bottomSpeedDialog.dismiss();

        });
        tv3.setOnClickListener(v -> {
            setSpeed(4);
            tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));
            bottomSpeedDialog.dismiss();

        });

        view.findViewById(R.id.v_options3).setVisibility(View.GONE);
        view.findViewById(R.id.options4_text_view).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> bottomSpeedDialog.dismiss());
        bottomSpeedDialog.setContentView(view);
    }

    /**
     * Shows the sheet only when it exists and is not already open.
     */
    private void showSpeedDialog(){
        if (bottomSpeedDialog != null && !bottomSpeedDialog.isShowing() ) {
            bottomSpeedDialog.show();
        }
    }

    /**
     * Builds the action sheet fresh each time from the current flags; each entry and its divider
     * appear together. The feedback entry is grey with a "done" text after feedback but stays
     * clickable, and feedBack then shows the tip. Each action closes the sheet before acting.
     */
    private View getDialogView(BottomSheetDialog dialog) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_video_options, null);
        TextView dSpeed = view.findViewById(R.id.d_speed);
        TextView dDynamic = view.findViewById(R.id.d_dynamic);
        TextView dFull = view.findViewById(R.id.d_full);
        TextView dShare = view.findViewById(R.id.d_share);
        TextView dSaveImage = view.findViewById(R.id.d_save_image);
        TextView dFeedback = view.findViewById(R.id.d_feedback);
        TextView dDelete = view.findViewById(R.id.d_delete);
        TextView dCancel = view.findViewById(R.id.d_cancel);
        View vSpeed = view.findViewById(R.id.v_speed);
        View vDynamic = view.findViewById(R.id.v_dynamic);
        View vFull = view.findViewById(R.id.v_full);
        View vShare = view.findViewById(R.id.v_share);
        View vSaveImage = view.findViewById(R.id.v_save_image);
        View vFeedback = view.findViewById(R.id.v_feedback);

        dSpeed.setVisibility(videoMode == 1 && showSpeed? View.VISIBLE: View.GONE);
        vSpeed.setVisibility(videoMode == 1 && showSpeed? View.VISIBLE: View.GONE);
        dDynamic.setVisibility(showDynamicVideoDownload? View.VISIBLE: View.GONE);
        vDynamic.setVisibility(showDynamicVideoDownload? View.VISIBLE: View.GONE);
        dFull.setVisibility(showFullVideoDownload? View.VISIBLE: View.GONE);
        vFull.setVisibility(showFullVideoDownload? View.VISIBLE: View.GONE);
        dShare.setVisibility(showShare? View.VISIBLE: View.GONE);
        vShare.setVisibility(showShare? View.VISIBLE: View.GONE);
        dSaveImage.setVisibility(showSaveImage? View.VISIBLE: View.GONE);
        vSaveImage.setVisibility(showSaveImage? View.VISIBLE: View.GONE);
        dFeedback.setVisibility(showFeedback? View.VISIBLE: View.GONE);
        vFeedback.setVisibility(showFeedback? View.VISIBLE: View.GONE);
        dDelete.setVisibility(showDelete? View.VISIBLE: View.GONE);


        if (alreadyFeedback) {
            dFeedback.setTextColor(getResources().getColor(R.color.t4_text_gray));
            dFeedback.setText(getResources().getString(R.string.Video_Have_Feed));
        } else {
            dFeedback.setTextColor(getResources().getColor(R.color.w5_home_black));
            dFeedback.setText(getResources().getString(R.string.Feedback_short));
        }
        dSpeed.setOnClickListener(v -> {
            dialog.dismiss();
            showSpeedDialog();
        });
        dDynamic.setOnClickListener(v -> {
            dialog.dismiss();
            downloadDynamicVideo();
        });
        dFull.setOnClickListener(v -> {
            dialog.dismiss();
            downloadFullVideo();
        });
        dFeedback.setOnClickListener(v -> {
            dialog.dismiss();
            feedBack();
        });
        dShare.setOnClickListener(v -> {
            dialog.dismiss();
            share();
        });
        dSaveImage.setOnClickListener(v -> {
            dialog.dismiss();
            saveImage();
        });
        dDelete.setOnClickListener(v -> {
            dialog.dismiss();
            deleteEventVideo();
        });
        dCancel.setOnClickListener(v -> dialog.dismiss());
        return view;
    }

    /**
     * Asks for confirmation, then turns the event timestamp (s to ms) into the device's zone and
     * formats it as a yyyyMMdd day key for deleteEventRecord; the presenter answers through
     * deleteSuccess.
     */
    private void deleteEventVideo() {
        String title = getResources().getString(R.string.D4sh_device_record_remove_video_event);
        SpannableString spannableString = new SpannableString(title);
        String content = getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt);
        NormalCenterTipWindow window = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                long time = T6Utils.getCurrentZoneTime(t6Record, deviceId, t6EventInfo.getTimestamp() * 1000L, deviceType);
                String timeStr = DateUtil.long2str(time, "yyyyMMdd");
                if (mPresenter != null) {
                    mPresenter.deleteEventRecord(t6EventInfo.getEventId(), deviceId, timeStr, t6EventInfo.getEventType(), deviceType);
                }
            }
            @Override
            public void onCancelClick() {

            }
        }, null, spannableString);
        window.setTvTipGray(true, content);
        window.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        window.show(requireActivity().getWindow().getDecorView());
    }

    /**
     * Posts a DeleteEvent marked as coming from the full-screen view, so EventBus subscribers can
     * drop the event.
     */
    @Override
    public void deleteSuccess(String eventId, int eventType) {
        DeleteEvent deleteEvent = new DeleteEvent();
        deleteEvent.setEventId(eventId);
        deleteEvent.setEventType(eventType);
        deleteEvent.setFullScreen(true);
        EventBus.getDefault().post(deleteEvent);
    }

    /**
     * After a weight-based reassignment, getPetInfo resolves the pet name (and resets icons and
     * the style row); the weight text is rebuilt only for type 10 events with content.
     */
    @Override
    public void updateWeightSuccess(UpdatePetEvent updatePetEvent) {
        if(updatePetEvent == null){
            return;
        }
        String petName = getPetInfo(updatePetEvent.getPetId(), t6EventInfo.getEventType(),t6EventInfo.getPetName());
        if(petName != null) {
            if (t6EventInfo.getContent() != null && t6EventInfo.getEventType() == 10) {
                tvEventName.setText(T6Utils.getPetWeight(getActivity(), t6EventInfo, petName));
            }
        }
    }

    /**
     * After reassigning a type 19 or 20 event, shows the pet-in icon and the new name, using the
     * multi text when count is above 1.
     */
    @Override
    public void updatePetSuccess(UpdatePetEvent updatePetEvent) {
        if(updatePetEvent == null){
            return;
        }
        String petName = getPetInfo(updatePetEvent.getPetId(), t6EventInfo.getEventType(),t6EventInfo.getPetName());
        if(petName != null) {
            if (t6EventInfo.getContent() != null) {
                ivEventPic.setImageResource(R.drawable.icon_t6_pet_in);
                if (t6EventInfo.getEventType() == 20) {
                    int count = t6EventInfo.getContent() != null ? t6EventInfo.getContent().getCount() : 0;
                    if (count > 1) {
                        tvEventName.setText(getResources().getString(R.string.Appeared_multi,petName));
                    } else {
                        tvEventName.setText(getResources().getString(R.string.Appeared,petName));
                    }
                } else if (t6EventInfo.getEventType() == 19) {
                    tvEventName.setText(getResources().getString(R.string.Cat_near,petName));
                }
            }
        }
    }

    /**
     * A refusal hides the audit chips, stores the refusal so setAudit and getChildView stop
     * offering consent, and explains where to change it; an approval changes nothing here.
     */
    @Override
    public void agreePrivacy(boolean agree) {
        if (!agree) {
            showAudit = false;
            nsvInfo.setVisibility(View.GONE);
            clEventInfo.setVisibility(View.VISIBLE);
            AuditDataUtil.getInstance().saveNotAllowAudit(requireActivity(),true);
            showNotAllowDialog();
        }
    }

    /**
     * Saves the preview image after checking expiry; without write permission a permission screen
     * opens and nothing is saved this time. The preview is decrypted with the event's AES key
     * while saving.
     */
    private void saveImage() {
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        if(getActivity() == null) {
            return;
        }
        if (!CommonUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(PermissionDialogActivity.newIntent(getActivity(), getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            VideoDownloadManager.saveVideoImage(getActivity(), t6EventInfo.getPreview(), getString(R.string.Picture_has_been_saved), getString(R.string.Save_fail_prompt), t6EventInfo.getAesKey(), deviceType);
        }
    }

    /**
     * Downloads the event clip (record type 1) with service only. A finished earlier download
     * (state 12, transcoded file on disk) is removed first so a new task starts.
     */
    private void downloadDynamicVideo() {
        if (!buyService) {
            showBuyCareWindow();
            return;
        }
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        downloadUrl = VideoUtils.getVideoUrl(t6EventInfo.getMediaApi());
        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 1);
        if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath()) &&
                videoDownloadRecord.getState() == 12 && new File(videoDownloadRecord.getTranscodePath()).exists()) {
            VideoDownloadManager.removeTask(getActivity(), downloadUrl, 1);
        }
        VideoDownloadManager.startDownloadTask(getActivity(), new CloudVideo(t6EventInfo.getPreview(), t6EventInfo.getAesKey(), downloadUrl, t6EventInfo.getStorageSpace(),
                t6EventInfo.getTimestamp() * 1000L, t6EventInfo.getDuration(), 1, 2, 1, deviceType), true);
    }

    /**
     * Passes the whole segment list to the download screen, with the same service and expiry
     * checks as the clip download.
     */
    private void downloadFullVideo() {
        if (!buyService) {
            showBuyCareWindow();
            return;
        }
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        launchActivity(T6DownLoadActivity.newIntent(getActivity(), deviceId, playList));
    }

    private void showBuyCareWindow() {
        new FunctionDialog.ToiletBuilder().setMarginPercent(0.14f)
                .setTitle(getResources().getString(R.string.Prompt))
                .setCenterTipOne(getResources().getString(R.string.Open_cloud_service_download_full_video))
                .setBottomLeftStr(getResources().getString(R.string.Not_open_cloud_service))
                .setBottomLeftColor(getResources().getColor(R.color.w5_home_black))
                .setBottomRightStr(getResources().getString(R.string.Open_immediately)).setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> goBuyCare())
                .builder((AppCompatActivity) requireActivity()).show(requireActivity().getWindow().getDecorView());
    }

    /**
     * EventBus subscriber for download progress; messages for other URLs are ignored. State 12
     * counts as finished: a pending share sends the type 3 file, otherwise a toast links to the
     * album. State 0 counts as failed and ends the loading shown by share.
     */
    @Subscriber
    public void downloadState(MediaMsg mediaMsg) {
        TordaviaLog.d(getClass().getSimpleName(), "downloadState:" + mediaMsg.getState() + " " + mediaMsg.getUrl());
        if (mediaMsg.getUrl().equals(downloadUrl)) {
            if (mediaMsg.getState() == 12) {
                    if (shareVideo) {
                        shareVideo = false;
                        hideLoading();
                        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
                        if (videoDownloadRecord != null) {
                            shareImage(videoDownloadRecord.getTranscodePath());
                        }
                    } else {
                        TordaviaToast.showTopToast(requireActivity(), getString(R.string.Saved_to_album_click_to_view) + " >", 0, 1, view -> {
                            Intent intent = LocalAlbumActivity.getDeviceJumpIntent(getActivity(), 1);
                            launchActivity(intent);
                        });
                    }
            } else if (mediaMsg.getState() == 0) {
                    hideLoading();
                    TordaviaToast.showTopToast(requireActivity(), getString(R.string.Download_failure), 0, 1);
            }
        }
    }

    /**
     * Shares the file at path through the app's FileProvider authority with an ACTION_SEND chooser
     * typed as video.
     */
    public void shareImage(String path) {
        Uri uri = FileProvider.getUriForFile(requireActivity(), "com.tordavia.oversea.fileprovider", new File(path));
        TordaviaLog.d(getClass().getSimpleName(), "uri:" + uri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    /**
     * Loads everything tied to one event. voiceError must be set before getAuditType, which reads
     * it. Callers pass the t6EventInfo field itself, so reading either info or the field gives the
     * same object. The segment list request is asynchronous and answered in getFullVideoList.
     */
    private void initInfo(T6EventInfo info) {
        if (info == null) {
            return;
        }
        alreadyFeedback = info.getIsNeedUploadVideo() == 0;
        voiceError = info.getContent() != null && info.getContent().getPetVoice() == 1;
        auditType = getAuditType(info.getEventType());
        T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);

        // Owner id for the request: the sharer's owner for a shared device, otherwise the family
        // owner if the device is in the family list, otherwise the current user.
        String ownerId = record != null && record.getDeviceShared() != null ? record.getDeviceShared().getOwnerId() : FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, deviceType) ? FamilyUtils.getInstance().getOwnerIdByIdAndType(CommonUtils.getAppContext(), deviceId, deviceType) + "" : UserInforUtils.getCurrentUserId(getActivity());
        // Start time as text ("" without content) goes to the request, and its parsed value
        // becomes eventStartTime for all dot offsets.
        String st = info.getContent() == null ? "" : info.getContent().getStartTime() + "";
        eventStartTime = CommonUtil.getInt(st);
        // Only type 10 events pass their timeout; other types send 0.
        long pt = info.getEventType() == 10 && info.getContent() != null ? info.getContent().getTimeOut() : 0;
        if (mPresenter != null) {
            mPresenter.getFullVideoList(deviceId, ownerId, info.getMark(), st, pt, deviceType);
        }

        // Expire is in seconds: expire 1000 means 1,000,000 ms, so a clock of 1,000,001 ms marks
        // the event expired.
        expire = System.currentTimeMillis() - info.getExpire() * 1000L > 0;
        if (expire) {
            llExpire.setVisibility(View.VISIBLE);
        } else {
            llExpire.setVisibility(View.GONE);
        }
        ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
        // The preview is fetched through the image cache, decrypted with the event's AES key,
        // decoded and rotated like the video; any failure shows the default image.
        imageCacheSimple.getImageCachePath(CommonUtil.httpToHttps(info.getPreview()), resultPath -> {
            if (resultPath != null) {
                File file = ImageUtils.decryptImageFile(new File(resultPath), info.getAesKey());
                if (file != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivNotBuy.setImageBitmap(bitmap);
                    T6DataUtils.getInstance().rotateVideo(info.getPreview(), ivNotBuy);
                } else {
                    ivNotBuy.setImageResource(R.drawable.default_image);
                }
            } else {
                ivNotBuy.setImageResource(R.drawable.default_image);
            }
        });

        String petName = getPetInfo(info.getPetId(),info.getEventType(),t6EventInfo.getPetName());
        if (info.getEventType() == 10) {
            if (info.getContent() != null  && record != null) {
                tvEventName.setText(T6Utils.getPetWeight(getActivity(), info, petName));
            }
        } else if (info.getEventType() == 5) {
            if (record != null && info.getContent() != null) {
                tvEventName.setText(T6Utils.getClearContent(CommonUtils.getAppContext(), info.getContent(), record.getTypeCode()));
            }

        }
        long time;
        // Type 10 events show the time in, others the start time, formatted in the device's time
        // zone; without a record the time text is left as is.
        if (t6EventInfo.getEventType() == 10) {
            time = info.getContent() == null ? 0 : info.getContent().getTimeIn();
        } else {
            time = info.getContent() == null ? 0 : info.getContent().getStartTime();
        }
        if(record != null) {
            String timeStr = TimeUtils.getInstance().timeStampToTimeStringWithUnit(requireActivity(), time, record.getActualTimeZone());
            tvEventTime.setText(timeStr);
        }
        // Builds the audit chips, then the voice list, which fills voicePointList before the dot
        // adapter is built.
        setAuditList();
        voicePointList = getVoiceList();
        setVoiceList(voicePointList);
    }

    /**
     * Maps event type to audit category: 5 gives 0, 19 or 20 give 1, 10 gives 5 with a voice error
     * or 6 without, and anything else 0.
     */
    private int getAuditType(int type) {
        if (type == 5) {
            return 0;
        } else if (type == 19 || type == 20) {
            return 1;
        }else if (type == 10 && voiceError) {
            return 5;
        }else if (type == 10 ) {
            return 6;
        } else {
            return 0;
        }
    }

    /**
     * Receives the segment list. A non-empty list gets the pager adapter, all pages kept alive (so
     * startPlay can find a page by getChildAt) and the pager and seek listeners; otherwise the
     * list becomes empty and no listeners are added. Menu flags follow, then the preview and audit
     * state per expiry and service. Events with service or from today autoplay in clip mode after
     * 300 ms. A stored full-video choice then opens the right tab.
     */
    @Override
    public void getFullVideoList(List<TordaviaVideoSegment> list) {
        if (list != null && list.size() > 0) {
            playList = list;
            seekBarCount = list.size();
            viewPager.setAdapter(new T6ViewPagerAdapter(getActivity(), playList));
            viewPager.setOffscreenPageLimit(playList.size());
            initViewPagerListener();
            initSeekBarListener();
        } else {
            playList = new ArrayList<>();
        }
        setDialog(playList);
        boolean video = DataHelper.getBooleanSF(getActivity(), "t6_video_full");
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
                    if (!video) {
                        new Handler().postDelayed(() -> startPlay(0), 300);
                    }
                }
                setAudit(true);
                // showFeedback is set after setAudit because setAudit writes it too; this decides
                // it from the first segment: no segments, no preview, an expired segment or a type
                // 5 event hide feedback.
                if (playList.size() < 1) {
                    showFeedback = false;
                }else if (playList.get(0).getPreview() == null || playList.get(0).getPreview().isEmpty()) {
                    showFeedback = false;
                } else if (playList.get(0).getExpire() < System.currentTimeMillis() / 1000 || t6EventInfo.getEventType() == 5) {
                    showFeedback = false;
                } else {
                    showFeedback = true;
                }
            } else {
                setAudit(false);
                if (TextUtils.isEmpty(t6EventInfo.getPreview())) {
                    llExpire.setVisibility(View.VISIBLE);
                    ivNotBuy.setVisibility(View.GONE);
                } else {
                    llExpire.setVisibility(View.GONE);
                    ivNotBuy.setVisibility(View.VISIBLE);
                    if (isToday() && !video) {
                        new Handler().postDelayed(() -> startPlay(0), 300);
                    }
                }
            }
        }
        if (video){
            tabVewPager.setSelectIndex(1);
            clickRight();
        }
    }

    /**
     * True when the event's content start time falls on today in the device's time zone; without
     * content it is false. t6Record must be set.
     */
    private boolean isToday() {
        if (t6EventInfo.getContent() == null) {
            return false;
        }
        return DateUtil.isSameDay(t6EventInfo.getContent().getStartTime() * 1000L, t6Record.getActualTimeZone());
    }

    /**
     * Returns the name to display and updates icons and texts as it goes: type 5 returns "" with a
     * done or error icon; types 10, 20 and others prefer the local pet's name and use grey icons
     * when there is none. The style row shows only for type 10 with a parsable petId other than
     * -1, an unshared device and no local pet found.
     */
    private String getPetInfo(String petId, int eventType, String petName) {
        Pet pet = UserInforUtils.getPetById(petId);
        if (eventType == 5) {
            if (t6EventInfo.getContent() != null && t6EventInfo.getContent().getResult() == 0) {
                ivEventPic.setImageResource(R.drawable.icon_complete_event);
            } else {
                ivEventPic.setImageResource(R.drawable.icon_error_event);
            }
            petName = "";
        } else if (eventType == 10) {
            if (pet != null) {
                petName = pet.getName();
            }
            if(TextUtils.isEmpty(petName)) {
                ivEventPic.setImageResource(R.drawable.icon_t6_pet_out_gray);
            }else {
                ivEventPic.setImageResource(R.drawable.icon_t6_pet_out);
            }
        } else  if (eventType == 20) {
            if (pet != null) {
                petName = pet.getName();
            }
            int count = t6EventInfo.getContent() != null ? t6EventInfo.getContent().getCount() : 0;
            if (TextUtils.isEmpty(petName)) {
                if (count > 1) {
                    tvEventName.setText(getResources().getString(R.string.Cat_appeared_multi));
                } else {
                    tvEventName.setText(getResources().getString(R.string.Cat_appeared));
                }
            } else {
                if (count > 1) {
                    tvEventName.setText(getResources().getString(R.string.Appeared_multi,petName));
                } else {
                    tvEventName.setText(getResources().getString(R.string.Appeared,petName));
                }
            }
            if(TextUtils.isEmpty(petName)) {
                ivEventPic.setImageResource(R.drawable.icon_t6_pet_in_gray);
            }else {
                ivEventPic.setImageResource(R.drawable.icon_t6_pet_in);
            }
        }
        else {
            if (pet != null) {
                petName = pet.getName();
            }

            if(TextUtils.isEmpty(petName)) {
                tvEventName.setText(getResources().getString(R.string.Cat_approaching_litter_box));
            }else {
                tvEventName.setText(getResources().getString(R.string.Cat_near,petName));
            }

            if(pet == null) {
                ivEventPic.setImageResource(R.drawable.icon_t6_pet_in_gray);
            }else {
                ivEventPic.setImageResource(R.drawable.icon_t6_pet_in);
            }
        }
        if (CommonUtil.getInt(petId) != -1 && (t6Record == null || t6Record.getDeviceShared() == null)) {
            if (eventType == 10) {
                llEventStyle.setVisibility(pet != null ? View.GONE : View.VISIBLE);
            } else {
                llEventStyle.setVisibility(View.GONE);
            }
        } else {
            llEventStyle.setVisibility(View.GONE);
        }
        return petName;
    }

    public void setFragmentClickListener(FragmentClickListener fragmentClickListener) {
        this.fragmentClickListener = fragmentClickListener;
    }

    /**
     * Weight popup for type 10 events; a second call while it shows is ignored. Pets come from the
     * family-filtered cat list, only when the dog list is not null and a family is known. The
     * current pet is preselected when petId is above 0 (indexOf gives -1 if absent). The list is
     * capped at 280 dp above three pets and shaded below above four. Confirming with a pet calls
     * dataUpdateRecord, and its callback offers a second popup that updates the pet's weight. The
     * window is 90% of the screen width with a 5% bottom margin (1080 px gives 972 and 54).
     */
    @SuppressLint("InflateParams")
    public void showSelectPetWindow(String weight, String petId, String timeout,double v, String eventId) {

        if (selectPetWindow != null && selectPetWindow.isShowing()) {
            return;
        }

        updateRecords = false;

        View selectPetView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_t3_select_pet, null);
        ImageView ivTopShade = selectPetView.findViewById(R.id.tv_top_shade);
        ImageView ivBottomShade = selectPetView.findViewById(R.id.tv_bottom_shade);
        ivTopShade.setVisibility(View.INVISIBLE);
        selectPetWindow = new EasyPopupWindow(getActivity());
        selectPetWindow.setOutsideTouchable(false);
        TextView tvCurrentPetWeight = selectPetView.findViewById(R.id.current_pet_weight);
        TextView tvUpdateToiletRecordsPrompt = selectPetView.findViewById(R.id.update_toilet_records_prompt);
        TextView tvConfirm = selectPetView.findViewById(R.id.confirm_btn);
        RecyclerView rvPetList = selectPetView.findViewById(R.id.pet_list_view);
        LinearLayout llBottomCheckView = selectPetView.findViewById(R.id.ll_bottom_check);
        ImageView ivUpdateRecordsCheck = selectPetView.findViewById(R.id.update_records_check);
        llBottomCheckView.setOnClickListener(v1 -> {
            updateRecords = !updateRecords;
            ivUpdateRecordsCheck.setImageResource(updateRecords ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
        });
        List<Pet> pets = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null) {
            if (familyInfor != null) {
                pets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getCats(true), familyInfor));
            }
        }
        petAdapter = new T6SelectPetAdapter(getActivity(), pets);
        if (CommonUtil.getInt(petId) > 0) {
            int index = pets.indexOf(UserInforUtils.getPetById(petId));
            petAdapter.setSelectPetIndex(index);
            tvConfirm.setTextColor(getResources().getColor(R.color.login_new_blue));
        } else {
            tvConfirm.setTextColor(getResources().getColor(R.color.gray));
        }
        petAdapter.setListener(new T6SelectPetAdapter.OnClickListener() {
            @Override
            public void addPet() {
                if (familyInfor != null && getActivity() != null) {
                    if (FamilyUtils.getInstance().isAppointFamilyOwner(getActivity(), familyInfor.getGroupId())) {
                        launchActivity(PetCreateActivity.newIntent(getActivity(),familyInfor.getGroupId(), true));
                    } else {
                        TordaviaToast.showTopToast(getActivity(), getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }

            @Override
            public void onClick(Pet pet) {
                if (pet != null) {
                    tvConfirm.setTextColor(getResources().getColor(R.color.login_new_blue));
                } else {
                    tvConfirm.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                Intent i = AddCatPhotoActivity.newIntent(getActivity(), pet);
                launchActivity(i);
            }
        });
        rvPetList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPetList.setAdapter(petAdapter);

        if (petAdapter.getItemCount() > 3 && getActivity() != null) {
            ViewGroup.LayoutParams params = rvPetList.getLayoutParams();
            ((LinearLayout.LayoutParams) params).height = ArmsUtils.dip2px(getActivity(), 280);
            rvPetList.setLayoutParams(params);
        }

        if (petAdapter.getItemCount() > 4) {
            ivBottomShade.setVisibility(View.VISIBLE);
        } else {
            ivBottomShade.setVisibility(View.INVISIBLE);
        }

        // The days interval shown in the prompt comes from the stored device roster JSON; without
        // a cat entry it stays 0.
        String data = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp deviceListRsp = new Gson().fromJson(data, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(deviceListRsp);
        int interval = 0;
        if (deviceListRsp.getResult() != null && deviceListRsp.getResult().getCat() != null) {
            interval = deviceListRsp.getResult().getCat().getDays();
        }

        tvCurrentPetWeight.setText(getResources().getString(R.string.Select_pet_binding_tips, weight));
        tvUpdateToiletRecordsPrompt.setText(getResources().getString(R.string.Automatically_update_toilet_records_tips_one, interval + "") + getResources().getString(R.string.Automatically_update_toilet_records_tips_two, weight));
        selectPetView.findViewById(R.id.cancel_btn).setOnClickListener(v1 -> selectPetWindow.dismiss());
        tvConfirm.setOnClickListener(v1 -> {
            Pet selectPet = petAdapter.getSelectPet();
            if (selectPet != null) {
                selectPetWindow.dismiss();
                if (mPresenter == null) {
                    return;
                }
                mPresenter.dataUpdateRecord(deviceType, eventId,petId, selectPet.getId(), timeout, updateRecords ? "1" : "0", deviceId,
                        () -> {
                    if (updateWeightWindow != null && updateWeightWindow.isShowing()) {
                        return;
                    }
                    selectPetWindow.dismiss();
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_toilet_pet_weight_confirm, null);

                    updateWeightWindow = new EasyPopupWindow(getActivity());
                    updateWeightWindow.setOutsideTouchable(false);
                    updateWeightWindow.setmShowAlpha(0.5f);
                    updateWeightWindow.setContentView(view);
                    updateWeightWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    updateWeightWindow.setWidth(BaseApplication.displayMetrics.widthPixels);
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    Button confirmBtn = view.findViewById(R.id.confirm_btn);
                    Button cancelBtn = view.findViewById(R.id.cancel_btn);
                    confirmBtn.setOnClickListener(v2 -> {
                        updateWeightWindow.dismiss();
                        mPresenter.updatePetProps(selectPet, v);
                    });
                    cancelBtn.setOnClickListener(v2 -> updateWeightWindow.dismiss());
                    tvContent.setText(getResources().getString(R.string.Update_your_pet_weight, weight));
                    updateWeightWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                });
            }
        });
        LinearLayout llRoot = selectPetView.findViewById(R.id.ll_root);
        // The cast expects ll_root to sit in a LinearLayout in this layout.
        ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        lp.setMargins(0,0,0,(int)(BaseApplication.displayMetrics.widthPixels * 0.05f));
        llRoot.setLayoutParams(lp);
        selectPetWindow.setmShowAlpha(0.5f);
        selectPetWindow.setContentView(selectPetView);
        selectPetWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Plain pet popup for types 19 and 20, with the same pet list source, sizing and single-window
     * guard as the weight popup; confirming with a pet calls petUpdateRecord with the old and new
     * pet ids.
     */
    @SuppressLint("InflateParams")
    public void showSelectPetWindow2(String petId, String eventId) {
        if (selectPetWindow2 != null && selectPetWindow2.isShowing()) {
            return;
        }
        View selectPetView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_t6_select_pet, null);
        ImageView ivBottomShade = selectPetView.findViewById(R.id.tv_bottom_shade);
        selectPetWindow2 = new EasyPopupWindow(getActivity());
        selectPetWindow2.setOutsideTouchable(false);
        TextView tvConfirm = selectPetView.findViewById(R.id.confirm_btn);
        RecyclerView rvPetList = selectPetView.findViewById(R.id.pet_list_view);
        List<Pet> pets = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null) {
            if (familyInfor != null) {
                pets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getCats(true), familyInfor));
            }
        }
        petAdapter2 = new T6SelectPetAdapter(getActivity(), pets, true);
        petAdapter2.setListener(new T6SelectPetAdapter.OnClickListener() {
            @Override
            public void addPet() {
                if (familyInfor != null) {
                    if (FamilyUtils.getInstance().isAppointFamilyOwner(getActivity(), familyInfor.getGroupId())) {
                        launchActivity(PetCreateActivity.newIntent(getActivity(),familyInfor.getGroupId(), true ));
                    } else {
                        TordaviaToast.showTopToast(requireActivity(), getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }
                }
            }
            @Override
            public void onClick(Pet pet) {
                if (pet != null) {
                    if (tvConfirm != null) {
                        tvConfirm.setTextColor(getResources().getColor(R.color.login_new_blue));
                    }
                } else {
                    if (tvConfirm != null) {
                        tvConfirm.setTextColor(getResources().getColor(R.color.gray));
                    }
                }
            }
            @Override
            public void onUploadCatPhoto(Pet pet) {
                Intent i = AddCatPhotoActivity.newIntent(getActivity(), pet);
                launchActivity(i);
            }
        });
        rvPetList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPetList.setAdapter(petAdapter2);
        if (petAdapter2.getItemCount() > 3 && getActivity() != null) {
            ViewGroup.LayoutParams params = rvPetList.getLayoutParams();
            ((LinearLayout.LayoutParams) params).height = ArmsUtils.dip2px(getActivity(), 280);
            rvPetList.setLayoutParams(params);
        }

        if (petAdapter2.getItemCount() > 4) {
            ivBottomShade.setVisibility(View.VISIBLE);
        } else {
            ivBottomShade.setVisibility(View.INVISIBLE);
        }

        String data = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp deviceListRsp = new Gson().fromJson(data, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(deviceListRsp);

        selectPetView.findViewById(R.id.cancel_btn).setOnClickListener(v1 -> selectPetWindow2.dismiss());
        tvConfirm.setOnClickListener(v1 -> {
            Pet selectPet = petAdapter2.getSelectPet();
            if (selectPet != null) {
                selectPetWindow2.dismiss();
                if (mPresenter != null) {
                    mPresenter.petUpdateRecord(deviceId,deviceType, selectPet.getId(), eventId,petId);
                }
            }
        });
        LinearLayout llRoot = selectPetView.findViewById(R.id.ll_root);
        ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
        lp.setMargins(0,0,0,(int)(BaseApplication.displayMetrics.widthPixels * 0.05f));
        llRoot.setLayoutParams(lp);
        selectPetWindow2.setmShowAlpha(0.5f);
        selectPetWindow2.setContentView(selectPetView);
        selectPetWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow2.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow2.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Picks the purchase banner for the service status. For status 0 and 2 a free-activity image
     * banner (language image, the other language as fallback) takes precedence until dismissed;
     * otherwise the text banner shows unless its per-device close flag is set, and the two
     * statuses use different flags. Status 1 shows a trial countdown for FREE products and a
     * renewal banner when paid service ends within three days. Dismissals are stored per device so
     * they last.
     */
    private void showPurchaseEntry(T6Record t6Record) {
        if (t6Record == null || getActivity() == null) {
            return;
        }
        boolean isChinese = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        D4shBannerData data = new Gson().fromJson(CommonUtils.getSysMap(getActivity(), "DEVICE_BANNER_DATA:" + t6Record.getDeviceId() + ":" + deviceType, ""), D4shBannerData.class);
        switch (t6Record.getServiceStatus()) {
            case 0:
                if (data != null && data.getFreeActivity() != null && data.getFreeActivity().getImageRet() != null) {
                    tvBuyService.setText(getResources().getString(R.string.Free_service_to_view_videos));
                    if (!DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId())) {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        isNeedShowBuyBanner = false;
                        ivActivityPic.setVisibility(View.VISIBLE);
                        String imageUrl;
                        if (isChinese) {
                            imageUrl = data.getFreeActivity().getImageRet().getActChineseImage();
                        } else {
                            imageUrl = data.getFreeActivity().getImageRet().getActEnglishImage();
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = isChinese ? data.getFreeActivity().getImageRet().getActEnglishImage() : data.getFreeActivity().getImageRet().getActChineseImage();
                        }

                        // Integer.MIN_VALUE is Glide's original-size marker, so the banner loads
                        // at its own size.
                        Glide.with(getActivity()).load(imageUrl).override(Integer.MIN_VALUE,Integer.MIN_VALUE).error(R.drawable.default_image_middle).into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });

                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId(), true);
                        });
                    }
                } else {
                    isNeedShowBuyBanner = true;
                    boolean isClose = DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY" + deviceType + "_" + t6Record.getDeviceId());
                    if (!isClose) {
                        tvBuyService.setText(getResources().getString(R.string.Open_service_to_view_videos));
                        tvName.setText(R.string.Tordavia_care_plus_services);
                        tvTime.setText(R.string.Subscribe_service_prompt);
                        tvImmediateRenewal.setText(R.string.Open_immediately);
                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });
                        ivBannerClose.setOnClickListener(v -> {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY" + deviceType + "_" + t6Record.getDeviceId(), true);
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                llTrialRemainingTime.setVisibility(View.GONE);
                // Extra or subscribed service needs no banner.
                if (t6Record.getMoreService() == 1 || t6Record.getCloudProduct().getSubscribe() == 1){
                    rlTipPanel.setVisibility(View.GONE);
                }else {
                    if ("FREE".equalsIgnoreCase(t6Record.getCloudProduct().getChargeType())) {
                        // Countdown prompt budget, default 2. It shows at 2, or at 1 when under
                        // three days (259,200,000 ms) remain. Closing inside three days sets 0, so
                        // it never shows again; closing earlier goes from 2 to 1, so it returns
                        // only in the last three days.
                        int count = DataHelper.getIntergerSF(requireActivity(), "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + t6Record.getDeviceId(),2);
                        boolean day = false;
                        if (Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() < 1000 * 60 * 60 * 24 * 3) {
                            day = true;
                        }
                        if (count == 2 || ( count == 1 && day) ) {
                            llTrialRemainingTime.setVisibility(View.VISIBLE);
                            // Whole days left, rounded down: 2.5 days shows "2 days". Under a day,
                            // hours are shown instead: 0.4 h shows 1 hour, 5.7 h shows 5 hours,
                            // and a past end hides the row.
                            int days = (int) ((Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
                            String space = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";
                            if (days > 0) {
                                String daysStr = getResources().getString(R.string.Trial_remaining_time) + "：" + days + space + (days > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day));
                                tvTrialRemainingTime.setText(daysStr);
                            } else {
                                if (days == 0) {
                                    float hours = ((float) (Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000) - System.currentTimeMillis()) / (float) (1000 * 60 * 60);
                                    if (hours > 0) {
                                        if (hours < 1) {
                                            String hourStr = getResources().getString(R.string.Trial_remaining_time) + "：" + 1 + space + getResources().getString(R.string.Unit_hour);
                                            tvTrialRemainingTime.setText(hourStr);
                                        } else {
                                            int intHours = (int) hours;
                                            String hourStr = getResources().getString(R.string.Trial_remaining_time) + "：" + intHours + space + (intHours > 1 ? getResources().getString(R.string.Unit_hours) : getResources().getString(R.string.Unit_hour));
                                            tvTrialRemainingTime.setText(hourStr);
                                        }
                                    } else {
                                        llTrialRemainingTime.setVisibility(View.GONE);
                                    }

                                }
                            }
                            boolean finalDay = day;
                            ivTrialRemainingTimeClose.setOnClickListener(v -> {
                                llTrialRemainingTime.setVisibility(View.GONE);
                                DataHelper.setIntergerSF(requireActivity(), "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + t6Record.getDeviceId(),finalDay ? 0 : count - 1);
                            });
                        }
                        rlTipPanel.setVisibility(View.GONE);
                    }
                    else {
                        if (Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() > 1000 * 60 * 60 * 24 * 3) {
                            rlTipPanel.setVisibility(View.GONE);
                        } else {
                            tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                            tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000))));
                            tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                            tvImmediateRenewal.setOnClickListener(v -> {
                                if (t6Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(requireActivity(), deviceId, deviceType)) {
                                    TordaviaToast.showTopToast(CommonUtils.getAppContext(), CommonUtils.getAppContext().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                                } else {
                                    redirectToPurchasePage();
                                }
                            });
                            rlTipPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 2:
                if (data != null && data.getFreeActivity() != null && data.getFreeActivity().getImageRet() != null) {
                    tvBuyService.setText(getResources().getString(R.string.Free_service_to_view_videos));
                    if (!DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId())) {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        isNeedShowBuyBanner = false;
                        ivActivityPic.setVisibility(View.VISIBLE);
                        String imageUrl;
                        if (isChinese) {
                            imageUrl = data.getFreeActivity().getImageRet().getActChineseImage();
                        } else {
                            imageUrl = data.getFreeActivity().getImageRet().getActEnglishImage();
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = isChinese ? data.getFreeActivity().getImageRet().getActEnglishImage() : data.getFreeActivity().getImageRet().getActChineseImage();
                        }

                        Glide.with(getActivity()).load(imageUrl).override(Integer.MIN_VALUE,Integer.MIN_VALUE).error(R.drawable.default_image_middle).into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });

                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId(), true);
                        });
                    }
                } else {
                    isNeedShowBuyBanner = true;
                    boolean isClose = DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER" + deviceType + "_" + t6Record.getDeviceId());
                    if (!isClose) {
                        tvBuyService.setText(getResources().getString(R.string.Renewal_service_to_view_videos));
                        tvName.setText(R.string.Service_expired_on);
                        tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000))));
                        tvImmediateRenewal.setText(R.string.Immediate_renewal);
                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (t6Record.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });
                        ivBannerClose.setOnClickListener(v -> {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER" + deviceType + "_" + t6Record.getDeviceId(), true);
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the purchase web page for this device only when neither the record nor the family
     * marks it as shared; otherwise a warning toast.
     */
    private void redirectToPurchasePage() {
        String url = D4shUtils.createPurchasePageUrl(getActivity(), deviceType, t6Record.getDeviceId());
        if (t6Record.getRealDeviceShared() == null) {
            if (!FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                Bundle b1 = new Bundle();
                b1.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
                Intent intent = new Intent(getActivity(), CloudServiceWebViewActivity.class);
                intent.putExtras(b1);
                launchActivity(intent);
            } else {
                TordaviaToast.showTopToast(requireActivity(), getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
            }
        } else {
            TordaviaToast.showTopToast(requireActivity(), getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
        }
    }

    /**
     * Shares the clip: a finished type 3 download with its file on disk is shared at once;
     * otherwise a download starts, its start callback marks the share as pending and shows
     * loading, and downloadState completes it.
     */
    private void share() {
        downloadUrl = VideoUtils.getVideoUrl(t6EventInfo.getMediaApi());
        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
        if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath()) &&
                videoDownloadRecord.getState() == 12 && new File(videoDownloadRecord.getTranscodePath()).exists()) {
            shareImage(videoDownloadRecord.getTranscodePath());
        } else {
            VideoDownloadManager.startDownloadTask(getActivity(), new CloudVideo(t6EventInfo.getPreview(), t6EventInfo.getAesKey(), downloadUrl, t6EventInfo.getStorageSpace(), t6EventInfo.getTimestamp() * 1000L,
                    t6EventInfo.getDuration(), 3, 0, 1, deviceType), () -> {
                shareVideo = true;
                showLoading();
            }, true);
        }
    }

    /**
     * Opens video feedback for the first segment; with no segments it does nothing and after
     * feedback it only shows the tip. Device type 27 uses feedback kind 2, every other type 3.
     */
    private void feedBack() {
        if(t6EventInfo == null){
            return;
        }
        if(playList == null || playList.size() < 1){
            return;
        }
        if (t6EventInfo.getIsNeedUploadVideo() == 0) {
            showTipWindow();
            return;
        }
        D4shVideoRecord d4shVideoRecord = new D4shVideoRecord();
        d4shVideoRecord.setIsNeedUploadVideo(t6EventInfo.getIsNeedUploadVideo());
        d4shVideoRecord.setDeviceId(t6EventInfo.getDeviceId());
        TordaviaVideoSegment tordaviaVideoSegment = playList.get(0);
        d4shVideoRecord.setPreview(tordaviaVideoSegment.getPreview());
        d4shVideoRecord.setAesKey(tordaviaVideoSegment.getAesKey());
        d4shVideoRecord.setMediaApi(tordaviaVideoSegment.getMediaApi());
        d4shVideoRecord.setDuration(tordaviaVideoSegment.getDuration());
        d4shVideoRecord.setStorageSpace(tordaviaVideoSegment.getStorageSpace());
        d4shVideoRecord.setTimestamp(tordaviaVideoSegment.getStartTime());
        d4shVideoRecord.setExpire(tordaviaVideoSegment.getExpire());
        d4shVideoRecord.setMark(t6EventInfo.getMark());
        d4shVideoRecord.setStartTime((int) (t6EventInfo.getContent() == null? 0 : t6EventInfo.getContent().getStartTime()));
        d4shVideoRecord.setEventId(t6EventInfo.getEventId());
        startActivity(D4shVideoFeedbackActivity.newIntent(getActivity(), deviceId, deviceType == 27 ? 2 : 3, d4shVideoRecord));
    }

    /**
     * The tip window is built once and reused, and shown only when not already showing.
     */
    private void showTipWindow(){
        if (getActivity() == null) {
            return;
        }
        if (window == null) {
            window = new NewIKnowWindow(getActivity(), null, getResources().getString(R.string.Video_Have_FeedBack), null, getResources().getString(R.string.Okay));
        }
        if (window != null && !window.isShowing()) {
            window.show(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * EventBus subscriber: when feedback for this event's id arrives, marks it done locally so the
     * menu and feedBack reflect it without a reload.
     */
    @Subscriber
    public void updateD4shVideoRecordFeedback(D4shVideoRecordFeedbackMsg d4shVideoRecordFeedbackMsg) {
        if (t6EventInfo == null) {
            return;
        }
        if (t6EventInfo.getEventId().equals(d4shVideoRecordFeedbackMsg.getD4shVideoRecord().getEventId())) {
            t6EventInfo.setIsNeedUploadVideo(0);
            alreadyFeedback = true;
        }
    }

    /**
     * Registers for pet updates once and only for type 10 events. onAttach calls this before the
     * arguments are read, when t6EventInfo is still null, so the call from onFragmentFirstVisible
     * is the one that registers. Each update rebuilds the family pet list, adds the updated pet if
     * its id is missing, and refreshes both popup adapters.
     */
    private void registerBroadcastReceiver(Activity context) {
        if (mBroadcastReceiver != null) {
            return;
        }
        if (t6EventInfo == null || t6EventInfo.getEventType() != 10) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.tordavia.android.updateDog".equals(action)) {
                    Pet pet = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
                    List<Pet> pets = new ArrayList<>();
                    if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null) {
                        if (familyInfor != null) {
                            pets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true), familyInfor));
                        }
                    }
                    if (!hasPet(pets, pet)) {
                        pets.add(pet);
                    }
                    if (petAdapter != null) {
                        petAdapter.setPets(pets);
                    }
                    if (petAdapter2 != null) {
                        petAdapter2.setPets(pets);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(mBroadcastReceiver,filter);
    }
    /**
     * A pet with a null or empty id never matches, so the receiver appends it.
     */
    private boolean hasPet(List<Pet> pets, Pet pet) {
        for (Pet dog : pets) {
            if (pet.getId() != null && !pet.getId().isEmpty() && dog.getId().equals(pet.getId())) {
                return true;
            }
        }
        return false;
    }
    /**
     * broadcastManager is set only when registration happened, so nothing is unregistered
     * otherwise.
     */
    private void unregisterBroadcastReceiver() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        registerBroadcastReceiver(context);
    }

    /**
     * Undoes what attach and play set up: the receiver, the hide timer and any queued progress
     * messages; the handler is dropped after clearing it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        unregisterBroadcastReceiver();
        stopTimer();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * GONE hides the event info, audit pane, shadow and dot row for a drag. VISIBLE restores them
     * from showAudit (audit pane xor event info), but in clear-screen mode the panes and dots stay
     * hidden.
     */
    private void dragSeek(int visible){
        if (visible == View.GONE){
            clEventInfo.setVisibility(visible);
            nsvInfo.setVisibility(visible);
            ivDotShadow.setVisibility(visible);
            showDotLayout(visible);
        }else {
            if(isClearScreen){
                showDotLayout(View.GONE);
                clEventInfo.setVisibility(View.GONE);
                nsvInfo.setVisibility(View.GONE);
                return;
            }
            clEventInfo.setVisibility(showAudit ? View.GONE : View.VISIBLE);
            nsvInfo.setVisibility(showAudit ? View.VISIBLE : View.GONE);
            ivDotShadow.setVisibility(showAudit ? View.VISIBLE : View.GONE);
            showDotLayout(View.VISIBLE);
        }
    }

    /**
     * The dot row shows only for a known record with a voice error on an unshared device outside
     * clear-screen mode.
     */
    private void showDotLayout(int visible) {
        if(visible == View.VISIBLE) {
            if(t6Record == null) {
                rlVoice.setVisibility(View.GONE);
                return;
            }
            boolean share = t6Record.getDeviceShared() != null;
            if (voiceError && !share && !isClearScreen) {
                rlVoice.setVisibility(View.VISIBLE);
            } else {
                rlVoice.setVisibility(View.GONE);
            }
        }else {
            rlVoice.setVisibility(View.GONE);
        }
    }

    /**
     * Shows audit chips only when this event has no saved answer, the user has not refused, the
     * device is not shared and the category has tags; feedback follows the event type here, and
     * getFullVideoList may override it afterwards.
     */
    private void setAudit(boolean showAudit) {
        if(showAudit) {
            boolean saveAudit = AuditDataUtil.getInstance().isSaveAudit(getActivity(), t6EventInfo.getEventId());
            boolean notAllow = AuditDataUtil.getInstance().notAllowAudit(requireActivity());
            T6Record temRecord = t6Record;
            TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, auditType);
            this.showAudit = !saveAudit && !notAllow && (temRecord == null || temRecord.getDeviceShared() == null) && tagInfo != null && tagInfo.getTagList().size() > 0;
            this.showFeedback = t6EventInfo.getEventType() != 5;
        }else {
            this.showAudit = false;
            this.showFeedback = false;
        }

        nsvInfo.setVisibility(this.showAudit? View.VISIBLE : View.GONE);
        ivDotShadow.setVisibility(this.showAudit? View.VISIBLE : View.GONE);
        clEventInfo.setVisibility(this.showAudit? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the chips from the category's tags; called again after a pick so selectIndex styles
     * the chosen chip.
     */
    private void setAuditList() {
        aiVoice.removeAllViews();

        TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, auditType);
        if(tagInfo == null) {
            return;
        }
        tvAuditTitle.setText(tagInfo.getTitle());
        List<TagInfo.TagMode> list = tagInfo.getTagList();
        for (int i = 0; i < list.size(); i++) {
            aiVoice.addView(getChildView(list.get(i), i));
        }
    }

    /**
     * Confirms the upload, hides the chips and stores the event id so setAudit will not offer them
     * again for this event.
     */
    @Override
    public void saveAuditSuccess(String id) {
        if(requireActivity().isFinishing()) {
            return;
        }
        String showMsg = getResources().getString(R.string.Matter_upload_succ);
        TordaviaToast.showTopToast(requireActivity(), showMsg, R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        showAudit = false;
        nsvInfo.setVisibility(View.GONE);
        clEventInfo.setVisibility(View.VISIBLE);
        AuditDataUtil.getInstance().saveIsSaveAudit(requireActivity(), id);
    }

    /**
     * Styles a chip as selected when its index equals selectIndex. A tap with AI privacy agreed
     * selects it, rebuilds the chips and uploads; without agreement the consent window opens
     * unless the user already refused.
     */
    private View getChildView(TagInfo.TagMode tag, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_audit_select_item2, null);
        TextView tv = view.findViewById(R.id.tv_str);
        tv.setText(tag.getTagName());
        if (position == selectIndex) {
            tv.setBackgroundResource(R.drawable.solid_gray_bg_audit2);
            tv.setTextColor(getResources().getColor(R.color.color_659BFF));
            tv.setAlpha(1f);
        } else {
            tv.setBackgroundResource(R.drawable.solid_gray_bg_audit);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setAlpha(0.8f);
        }
        tv.setOnClickListener(v -> {
            boolean check = AuditDataUtil.getInstance().agreeAiPrivacy(deviceType, deviceId);
            if (check) {
                selectIndex = position;
                setAuditList();
                uploadAudit();
            } else {
                if (!AuditDataUtil.getInstance().notAllowAudit(getActivity())) {
                    showAddDialog();
                }
            }
        });
        return view;
    }

    /**
     * Uploads the chosen tag index for this event; a matter id of 0 sends nothing.
     */
    private void uploadAudit() {
        if(mPresenter != null && t6EventInfo != null) {
            long startTime = t6EventInfo.getContent() == null ? 0 : t6EventInfo.getContent().getStartTime();
            int matterId = AuditDataUtil.getInstance().getMatterId(deviceType, deviceId, auditType);
            if(matterId == 0 ){
                return;
            }
            MaterialInfo materialInfo = new MaterialInfo();
            List<Integer> tagIndex= new ArrayList<>();
            tagIndex.add(selectIndex);
            materialInfo.setTagIndex(tagIndex);
            mPresenter.aiMaterialUpload(deviceId, deviceType, t6EventInfo.getEventId(), t6EventInfo.getMark(), startTime
                    , matterId, materialInfo);
        }
    }

    /**
     * voiceError already requires non-null content, so the content list can be read directly;
     * otherwise an empty list is returned.
     */
    private List<VoicePointInfo> getVoiceList() {
        List<VoicePointInfo> voicePointInfos = new ArrayList<>();
        if(!voiceError) {
            return voicePointInfos;
        }
        return t6EventInfo.getContent().getVoiceList();
    }

    /**
     * Builds the dot list and its click rule: without entitlement the service toast shows;
     * otherwise the dot's offset picks a segment. Example with service, durations 60 and 45,
     * offset 75: page 1; on page 1 it seeks, on another page it switches and leaves 15 s pending.
     * An offset past every segment gives -1 and nothing happens.
     */
    private void setVoiceList(List<VoicePointInfo> list) {
        adapter = new VoiceAuditAdapter(getActivity(), list, eventStartTime);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVoice.setLayoutManager(layoutManager);
        rvVoice.setAdapter(adapter);
        adapter.setVoiceDotListener((voicePointInfo, position) -> {
            if (!buyService && !isToday()) {
                seekBar.setProgress(0);
                showServiceToast();
            } else if (!buyService && isToday() && voicePointInfo.getStart() - eventStartTime > 30 * 1000) {
                showServiceToast();
            } else {
                boolean timeOut = !buyService && isToday() && voicePointInfo.getStart() - eventStartTime > 30;
                if (!timeOut) {
                    adapter.selectDot(position);
                }
                int page = getVideoPage((int) (voicePointInfo.getStart() - eventStartTime));
                if (page != -1) {
                    if (currentPage == page) {
                        pressVideoDot((int) (voicePointInfo.getStart() - eventStartTime),timeOut);
                    } else {
                        pressOtherVideoDot(page,(int) (voicePointInfo.getStart() - eventStartTime));
                    }
                }
            }
        });
    }

    /**
     * Turns an event-wide second into page-local ms: page 1, start 75, first segment 60 gives
     * 15000. On page 0 the timeout case clamps to 30000 ms, pauses and shows the service prompt.
     * It expects a player to exist.
     */
    private void pressVideoDot(int start,boolean timeOut) {
        switch (currentPage) {
            case 1:
                seekBar.setProgress((start - playList.get(0).getDuration()) * 1000);
                break;
            case 2:
                seekBar.setProgress((start - playList.get(0).getDuration() - playList.get(1).getDuration()) * 1000);
                break;
            default:
                if(timeOut) {
                    seekBar.setProgress(30 * 1000);
                }else {
                    seekBar.setProgress(start * 1000);
                }
                break;
        }
        if(timeOut) {
            updateSeekPosition(30 * 1000);
            playerView.pausePlayer();
            tvFreeBuyService.setVisibility(View.VISIBLE);
            stopPlayOverTime = true;
            showServiceToast();
        }else {
            updateSeekPosition(seekBar.getProgress());
            playerView.start();
            showJumpDot(start);
        }
    }
    /**
     * Formats seconds as mm:ss with two-digit parts: 125 gives "02:05"; minutes are not capped, so
     * 3725 gives "62:05".
     */
    private void showJumpDot(int start) {
        int min = start / 60;
        int second = start % 60;
        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
        String showMsg = getResources().getString(R.string.Located,minStr + ":" + secondStr);
        TordaviaToast.showTopToast(requireActivity(), showMsg, 0, Toast.LENGTH_SHORT);
    }

    /**
     * Switches page, then stores the offset inside that page in seconds (e.g. 75 − 60 = 15 for
     * page 1) for prepared to apply; an offset of 0 means no seek.
     */
    private void pressOtherVideoDot(int page, int progress ) {
        viewPager.setCurrentItem(page);
        switch (page) {
            case 1:
                pendingProgress =  progress - playList.get(0).getDuration();
                break;
            case 2:
                pendingProgress =  progress - playList.get(0).getDuration() - playList.get(1).getDuration();
                break;
            default:
                pendingProgress =  progress;
                break;
        }
    }

    /**
     * Returns the first voice point whose start-to-end offset range, both ends included, contains
     * the second; for ranges 10–14 and 14–20, second 14 gives index 0, and no match gives -1.
     */
    private int getDotIndex(int progress) {
        for (int i = 0; i < voicePointList.size(); i++) {
            VoicePointInfo voicePointInfo = voicePointList.get(i);
            if(progress >= voicePointInfo.getStart() - eventStartTime && progress <= voicePointInfo.getEnd() - eventStartTime) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Exact match only: a point whose offset is 12 matches second 12 but not 11 or 13.
     */
    private boolean isTimeDot(int progress) {
        for (VoicePointInfo voicePointInfo : voicePointList) {
            if (voicePointInfo.getStart() - eventStartTime == progress) {
                return true;
            }
        }
        return false;
    }
    /**
     * Progress is page-local ms; the segment bar moves first, then the player seeks. Without a
     * player nothing happens.
     */
    private void updateSeekPosition(int progress) {
        if (playerView == null) {
            return;
        }
        seekBarGroup.setProgress(currentPage, progress);
        playerView.seekCompletePlay(progress);
    }

    /**
     * A 30 ms pulse at amplitude 200 of 255; devices below API 26 or without a vibrator get none.
     */
    private void vibratorFeedback() {
        if (vibrator != null && vibrator.hasVibrator() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate((VibrationEffect.createOneShot(30, 200)));
        }
    }
    /**
     * Maps seconds from the start of the first segment to a page index. Example with durations 60,
     * 45 and 30: 10 gives 0, 70 gives 1, 110 gives 2. A value exactly on a boundary, such as 60,
     * belongs to the later segment. Any value past the end gives -1. Any other list size checks
     * only the first segment.
     */
    private int getVideoPage(int progress) {
        // The two-segment and three-segment branches test the later segments first, so a value on
        // a boundary reaches the later page before the "< firstDuration" check.
        if (playList.size() == 2) {
            int firstTwoDuration = playList.get(0).getDuration() + playList.get(1).getDuration();
            int firstDuration = playList.get(0).getDuration();
            if (progress < firstTwoDuration && progress >= firstDuration) {
                return 1;
            }
            if (progress < firstDuration) {
                return 0;
            }
        } else if (playList.size() == 3) {
            int totalDuration = playList.get(0).getDuration() + playList.get(1).getDuration() + playList.get(2).getDuration();
            int firstTwoDuration = playList.get(0).getDuration() + playList.get(1).getDuration();
            int firstDuration = playList.get(0).getDuration();
            if (progress < totalDuration && progress >= firstTwoDuration) {
                return 2;
            }
            if (progress < firstTwoDuration && progress >= firstDuration) {
                return 1;
            }
            if (progress < firstDuration) {
                return 0;
            }
        }else{
            if(progress < playList.get(0).getDuration()) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Explains where the co-creation choice can be changed later; it has only the acknowledge
     * button.
     */
    private void showNotAllowDialog() {
        new FunctionDialog.ToiletBuilder()
                .setCenterTipOne(getResources().getString(R.string.Cocreation_policy_set_prompt))
                .setBottomLeftStr(getResources().getString(R.string.I_already_know))
                .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                .builder((AppCompatActivity) requireActivity()).show(requireActivity().getWindow().getDecorView());
    }

    /**
     * Applies the volume only when above 0, unmuted and a player view exists.
     */
    public void changeVolume(int volume) {
        if(volume >0 && playerView != null && !openMute && playerView.getPlayerView() != null){
            playerView.getPlayerView().setPlayerVolume(volume);
        }
    }

    /**
     * list() is called by the event list button in onClick.
     */
    public interface FragmentClickListener {
        void list();
        void back();
    }
    public interface TextClickListener {
        void click(int position);
    }
    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Every message is treated
     * as progress in arg1, whatever its what value, and is dropped if the fragment is gone.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<T6VideoPlayerFragment> mActivity;
        public MyHandler(Looper looper, T6VideoPlayerFragment activity){
            super(looper);
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg){
            T6VideoPlayerFragment videoPlayerActivity = mActivity.get();
            if(videoPlayerActivity != null) {
                int progress = msg.arg1;
                videoPlayerActivity.updateSeekBarProgress(progress);
            }
        }
    }

    /**
     * Left empty: views are bound in init and data loads in onFragmentFirstVisible.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
