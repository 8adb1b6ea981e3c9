/*
 * Shows one recorded event inside a pager of events: either a short dynamic clip of the event or
 * the full recording, which is split into up to three segments held in a ViewPager. Playback is
 * gated by cloud service state: buyService, expire and isToday decide whether the preview image,
 * the player, an expiry notice or a purchase prompt is shown, and non-members watching today's
 * event are stopped at 30 seconds. onFragmentFirstVisible reads the arguments, loads the device
 * record and asks the presenter for the segment list; getFullVideoList then builds the pager, the
 * seek bar listeners and the option flags. Player progress reaches the seek bars through
 * MyHandler, and voice points from the event drive the dots, the horizontal voice list and the
 * vibration while dragging. An options sheet offers speed, downloads, share, save image, feedback
 * and delete, and audit tags can be sent once the user accepts the AI privacy terms.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.mode.MaterialInfo;
import com.tordavia.android.activities.device.mode.TagInfo;
import com.tordavia.android.activities.device.mode.VoicePointInfo;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.fragment.LazyFragment;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.NeedScrollNestedScrollView;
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
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.VoiceAuditAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySeekBarGroup;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ToiletSeekBar;
import com.tordavia.android.activities.tordaviaBleDevice.t7.component.DaggerT7LiveVideoListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7LiveVideoListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.presenter.T7LiveVideoListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.widget.T7EventVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.t7.widget.T7ViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TordaViaClickUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.media.video.scale.listener.IVideoEventListener;
import com.tordavia.android.media.video.scale2.ScalableViewGroup;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FoldUtils;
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
 * Implements IVideoEventListener so the ScalableViewGroup that hosts the player can forward click,
 * long press and scale events back here.
 */
@SuppressLint("NonConstantResourceId")
public class T7LiveVideoListFragment extends LazyFragment<T7LiveVideoListPresenter> implements View.OnClickListener, T7LiveVideoListContract.View, IVideoEventListener {
    /**
     * Start of the event in seconds, parsed from the content start time; absolute voice point
     * times minus this value give offsets into the recording.
     */
    private int eventStartTime;
    /**
     * Full recording segments from the presenter; replaced by a new empty list when the response
     * is null or empty, so the rest of the code can call isEmpty without a null check.
     */
    private List<TordaviaVideoSegment> playList = new ArrayList<>();
    private long deviceId;
    private T7EventVideoPlayer playerView;
    /**
     * True when the current time in seconds is past the event's expire value; an expired event
     * shows the expiry notice and never starts playback in dynamic mode.
     */
    private boolean expire;
    /**
     * True while the user is dragging the seek bar; updateSeekBarProgress then leaves the bar
     * alone so player progress does not fight the finger.
     */
    private boolean drag;
    /**
     * Seconds into the next segment to seek to once its player is prepared; set by
     * pressOtherVideoDot and cleared to 0 after the seek in the prepared callback.
     */
    private int pendingProgress;
    private String playUrl;
    /**
     * Mirrors the per device type mute flag kept by DeviceVolumeUtils; passed straight to the
     * player's setVoice, so true means muted.
     */
    private boolean openMute;
    private int deviceType;
    /**
     * Audit category from getAuditType, used as the key for tag info and matter id lookups.
     */
    private int auditType;
    private int videoMode;// 0：动态视频   1：完整视频
    private boolean showSpeed;
    private boolean showDynamicVideoDownload;
    private boolean showFullVideoDownload;
    private boolean showAudit;
    private boolean alreadyFeedback;
    private boolean showFeedback;
    private boolean showDelete;
    private VoiceAuditAdapter adapter;
    private boolean isClearScreen;
    private boolean buyService; // false表示没有可用的云服务
    /**
     * Set when a non-member's playback has been stopped at the 30 second cap and cleared when
     * playback is allowed to continue.
     */
    private boolean stopPlayOverTime;
    private BottomSheetDialog bottomSpeedDialog;
    private NewIKnowWindow window;
    /**
     * URL of the last share or dynamic download request; downloadState ignores messages for any
     * other URL.
     */
    private String downloadUrl;
    private boolean showSaveImage;
    /**
     * Set only when a share had to start a download first, so the finishing download message opens
     * the share sheet instead of the saved-to-album toast.
     */
    private boolean shareVideo = false;
    /**
     * Time and position of the last touch down on the seek bar, used to tell a short tap from a
     * horizontal drag.
     */
    private long lastTime;
    private float lastX;
    private float lastY;
    private boolean playComplete;
    private NormalCenterTipWindow deleteRecordWindow;
    private boolean showShare;
    /**
     * Index of this page in the host pager; startPlay refuses to play unless the host reports this
     * index as current, so off-screen pages stay silent.
     */
    private int myPosition;
    private RelativeLayout rlBar;
    private ImageView ivPause;
    private LinearLayout llTrialRemainingTime;
    private TextView tvTrialRemainingTime;
    private ImageView ivTrialRemainingTimeClose;
    private NewRoundImageview ivActivityPic;
    private ImageView ivPicBannerClose;
    private ConstraintLayout clPicBanner;
    private LinearLayout llService;
    private TextView tvPrivate;
    private LinearLayout llExpire;
    private TextView tvExpire;
    private ScalableViewGroup rlDynamic;
    private TwoOptionsSwitchView tabVewPager;
    private InterceptViewPager viewPager;
    private Group groupNoVideo;
    private MySeekBarGroup seekBarGroup;
    private TextView tvNoVideo;
    private RelativeLayout rlTipPanel;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvImmediateRenewal;
    private ImageView ivBannerClose;
    private ImageView ivDotShadow;
    LinearLayout llShit;
    TextView tvBuyService;
    private ConstraintLayout clEventInfo;
    private RelativeLayout rlPlayer;
    private TextView tvEventName;
    private TextView tvEventTime;
    private TextView tvFullExpire;
    private TextView tvDragTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvFreeBuyService;
    private Group groupVideoError;
    private ToiletSeekBar seekBar;
    ImageView ivClearScreen;
    private ImageView ivTopShade;
    private RecyclerView rvVoice;
    private ImageView ivEventPic;
    private ConstraintLayout clNoVideo;
    private ConstraintLayout rlVoice;
    ImageView ivVoice;
    private PhotoView ivNotBuy;
    private AiLinearLayout aiVoice;
    private TextView tvAuditTitle;
    public NeedScrollNestedScrollView nsvInfo;
    private T7EventInfo t7EventInfo;
    private T7Record t7Record;
    private List<VoicePointInfo> voicePointList;
    private ImageView ivBottomShade;
    /**
     * Index of the segment page being played; every conversion between segment time and whole
     * recording time adds the durations of the segments before it.
     */
    private int currentPage;
    private CountDownTimer timer;
    /**
     * Index of the chosen audit tag, or -1 before any choice; getChildView highlights the chip at
     * this index.
     */
    private int selectIndex = -1;
    private Vibrator vibrator;
    private boolean voiceError;
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Number of segments, used to size the seek bar group and to split its width into tap zones.
     */
    private int seekBarCount;
    private LinearLayout llSpeedView;
    ImageView ivMoreAction;
    private ImageView ivDoubleSpeedImageView;
    ImageButton ibBack;
    /**
     * Fold count from FoldUtils, kept so onConfigurationChanged only relays the player when it
     * actually changes.
     */
    private int currentDensity;
    private Guideline guideLive;
    /**
     * Visibilities saved as strings when clear screen hides the panels, read back when it is
     * turned off.
     */
    private final Map<String, String> clearScreenMap = new HashMap<>();
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    /**
     * Playback speed chosen in the speed sheet: 1, 2 or 4. At 4 the URL is switched instead of the
     * player speed, and long press speed-up only works at 1.
     */
    private int currentSpeed = 1;
    /**
     * Created in onFragmentFirstVisible and set to null in onDestroy; player progress is posted
     * through it to reach updateSeekBarProgress.
     */
    private Handler handler;
    private AnimationDrawable animationDrawable;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component with this fragment as the contract view and injects
        // mPresenter, which every presenter call below depends on.
        DaggerT7LiveVideoListComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_t7_live_video_list;
    }

    /**
     * Packs the event and device id into the arguments; onFragmentFirstVisible reads them back
     * with the same keys, so both sides must change together.
     */
    public static T7LiveVideoListFragment newInstance(long deviceId, T7EventInfo eventInfo) {
        T7LiveVideoListFragment fragment = new T7LiveVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tordavia.android.EXTRA_DATA", eventInfo);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only binds views and click listeners; no event data is read here, that happens on first
     * visibility.
     */
    @Override
    public void init(View view) {
        tabVewPager = view.findViewById(R.id.tab_vew_pager);
        rlPlayer = view.findViewById(R.id.rl_player);
        guideLive = view.findViewById(R.id.guide_live);
        rlDynamic = view.findViewById(R.id.rl_dynamic);
        rlBar = view.findViewById(R.id.rl_bar);
        viewPager = view.findViewById(R.id.view_pager);
        clNoVideo = view.findViewById(R.id.cl_no_video);
        groupNoVideo = view.findViewById(R.id.group_no_video);
        groupVideoError = view.findViewById(R.id.group_video_error);
        seekBar = view.findViewById(R.id.seek);
        seekBarGroup = view.findViewById(R.id.seek_bar_group);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvDragTime = view.findViewById(R.id.tv_drag_time);
        ivPause = view.findViewById(R.id.iv_pause);
        llSpeedView = view.findViewById(R.id.ll_speed_view);
        ivDoubleSpeedImageView = view.findViewById(R.id.double_speed_image_view);

        ivNotBuy = view.findViewById(R.id.iv_not_buy);
        ivVoice = view.findViewById(R.id.iv_voice);
        tvEventName = view.findViewById(R.id.tv_event_name);
        tvEventTime = view.findViewById(R.id.tv_event_time);
        llExpire = view.findViewById(R.id.ll_expire);
        tvExpire = view.findViewById(R.id.tv_expire);
        tvPrivate = view.findViewById(R.id.tv_private);
        tvFullExpire = view.findViewById(R.id.tv_full_expire);
        tvNoVideo = view.findViewById(R.id.tv_no_video_str);
        tvFreeBuyService = view.findViewById(R.id.tv_free_buy_service);
        llService = view.findViewById(R.id.ll_service);
        ivBannerClose = view.findViewById(R.id.iv_banner_close);
        clPicBanner = view.findViewById(R.id.cl_pic_banner);
        ivPicBannerClose = view.findViewById(R.id.iv_pic_banner_close);
        ivActivityPic = view.findViewById(R.id.iv_activity_pic);
        rlTipPanel = view.findViewById(R.id.rl_tip_panel);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvImmediateRenewal = view.findViewById(R.id.tv_immediate_renewal);
        llTrialRemainingTime = view.findViewById(R.id.ll_trial_remaining_time);
        ivTrialRemainingTimeClose = view.findViewById(R.id.iv_trial_remaining_time_close);
        tvTrialRemainingTime = view.findViewById(R.id.tv_trial_remaining_time);
        clEventInfo = view.findViewById(R.id.cl_event_info);
        rvVoice = view.findViewById(R.id.rv_voice);
        rlVoice = view.findViewById(R.id.rl_voice);
        ivClearScreen = view.findViewById(R.id.iv_clear_screen);
        ivTopShade = view.findViewById(R.id.iv_top_shade);
        ivBottomShade = view.findViewById(R.id.iv_bottom_shade);
        ivEventPic = view.findViewById(R.id.iv_event_pic);
        ivMoreAction = view.findViewById(R.id.iv_more_action);
        ibBack = view.findViewById(R.id.ib_back);
        llShit = view.findViewById(R.id.ll_shit);
        tvBuyService = view.findViewById(R.id.tv_buy_service);
        nsvInfo = view.findViewById(R.id.nsv_info);
        tvAuditTitle = view.findViewById(R.id.tv_voice_title);
        ivDotShadow = view.findViewById(R.id.iv_dot_shadow);
        aiVoice = view.findViewById(R.id.ai_voice);

        ivMoreAction.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        llShit.setOnClickListener(this);
        tvBuyService.setOnClickListener(this);
        ivClearScreen.setOnClickListener(this);
        tvFreeBuyService.setOnClickListener(this);

        // The vibrator stays null when there is no activity yet; vibratorFeedback checks for null
        // before use.
        if (getActivity() != null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

    }

    @Override
    public void onFragmentFirstVisible() {
        if (getArguments() != null) {
            // The event must have been stored as Serializable by newInstance; a missing argument
            // leaves t7EventInfo null and deviceId 0.
            t7EventInfo = (T7EventInfo) getArguments().getSerializable("com.tordavia.android.EXTRA_DATA");
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Fixed device type value used as the key for the mute flag, audit tags, family lookups,
        // download tasks and purchase preferences.
        deviceType = 28;
        t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
        // Bound to the main looper so progress posted from player callbacks updates the seek bars
        // on the UI thread.
        handler = new MyHandler(requireActivity().getMainLooper(), this);
        // The speed indicator's background must be an AnimationDrawable; long press starts and
        // stops it.
        animationDrawable = (AnimationDrawable) ivDoubleSpeedImageView.getBackground();
        // Order matters: initSpeedDialog creates tv1 to tv3 before selectThisFragment colours
        // them, and initInfo sets expire, voiceError and auditType and requests the segment list,
        // while getDeviceService sets buyService, which the segment list callback reads.
        initTabView();
        initSpeedDialog("1X", "2X", "4X");
        initInfo(t7EventInfo);
        getDeviceService();
        updateVoice();
        // The initial fold count picks the 16:9 layout direction; onConfigurationChanged compares
        // against the stored value later.
        currentDensity = FoldUtils.getFoldCount(requireActivity());
        setLiveLayoutParams(currentDensity);
        String noService = getResources().getString(R.string.Privacy_controls);
        // Both the no-video text and the private notice use the same format with the privacy
        // controls name inserted.
        tvNoVideo.setText(getResources().getString(R.string.T6_empty_full_video, noService));
        tvPrivate.setText(getResources().getString(R.string.T6_empty_full_video, noService));
    }

    /**
     * Reads the persisted mute flag again because another page may have toggled it; called on
     * resume and when this page is selected.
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
     * 本页位置
     */
    public void setMyPosition(int myPosition) {
        // startPlay compares this value with the host activity's current position before creating
        // a player.
        this.myPosition = myPosition;
    }

    /**
     * The two tab options map straight to clickLeft (dynamic clip) and clickRight (full
     * recording).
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
     * A zoomed preview would stay zoomed after switching modes, so any scale above 1 is reset to
     * the minimum scale without animation.
     */
    private void resetPreviewSize() {
        if (ivNotBuy == null) {
            return;
        }
        if (ivNotBuy.getScale() > 1) {
            ivNotBuy.setScale(ivNotBuy.getMinimumScale(), false);
        }
    }

    /**
     * Switches to the dynamic clip. Returns at once when already in mode 0, which is why
     * selectThisFragment sets videoMode to 1 before calling it so the switch runs again.
     */
    private void clickLeft() {
        if (videoMode == 0) {
            return;
        }
        resetPreviewSize();
        videoMode = 0;
        previewVisible();
        tvFreeBuyService.setVisibility(View.GONE);
        // Alpha 0 hides the pause icon image in dynamic mode while keeping the view; clickRight
        // restores alpha 255.
        ivPause.setImageAlpha(0);
        removePlayer();
        stopTimer();
        // Remembers the choice so other pages and the next selection open in the same mode.
        DataHelper.setBooleanSF(requireActivity(), "t7_video_full", false);
        seekBar.setVisibility(View.GONE);
        showDotLayout(View.GONE);
        ivVoice.setVisibility(View.GONE);
        ivPause.setVisibility(View.GONE);
        // Expiry notice rules: always when expired; for members when the event has neither media
        // API nor preview; for non-members when there is no preview.
        if (expire) {
            llExpire.setVisibility(View.VISIBLE);
        } else if (buyService) {
            if (t7EventInfo != null && TextUtils.isEmpty(t7EventInfo.getMediaApi()) && TextUtils.isEmpty(t7EventInfo.getPreview())) {
                llExpire.setVisibility(View.VISIBLE);
            } else {
                llExpire.setVisibility(View.GONE);
            }
        } else {
            if (t7EventInfo != null && TextUtils.isEmpty(t7EventInfo.getPreview())) {
                llExpire.setVisibility(View.VISIBLE);
            } else {
                llExpire.setVisibility(View.GONE);
            }

        }
        clNoVideo.setVisibility(View.GONE);
        seekBarGroup.setVisibility(View.GONE);
        tvStartTime.setVisibility(View.GONE);
        tvEndTime.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);
        // Expired events never play in dynamic mode, and non-members can only play clips recorded
        // today in the event's time zone.
        if (expire) {
            return;
        }
        if (!buyService && !isToday()) {
            return;
        }
        showShare = true;
        // Paging is locked in dynamic mode so swipes on the pager do not change segments.
        viewPager.setPagingEnabled(false);
        // When the pager is already on page 0 no page change event fires, so play directly;
        // otherwise setCurrentItem triggers onPageSelected, which plays. In mode 0 startPlay
        // ignores the index and uses rlDynamic.
        if (viewPager.getCurrentItem() == 0) {
            startPlay(0);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Switches to the full recording. Returns at once when already in mode 1; selectThisFragment
     * sets videoMode to 0 first to force this path.
     */
    private void clickRight() {
        if (videoMode == 1) {
            return;
        }
        resetPreviewSize();
        videoMode = 1;
        previewVisible();
        viewPager.setVisibility(View.VISIBLE);
        removePlayer();
        ivPause.setImageAlpha(255);
        clNoVideo.setVisibility(View.GONE);
        DataHelper.setBooleanSF(requireActivity(), "t7_video_full", true);
        llExpire.setVisibility(View.GONE);
        // Checked in order on the first segment: no segments or no preview shows the no-video
        // group; an expire time in seconds earlier than now shows the expired text; otherwise
        // paging is unlocked and segment 0 plays.
        if (playList.isEmpty()) {
            clNoVideo.setVisibility(View.VISIBLE);
            groupNoVideo.setVisibility(View.VISIBLE);
            tvFullExpire.setVisibility(View.GONE);
            groupVideoError.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
        } else if (playList.get(0).getPreview() == null || playList.get(0).getPreview().isEmpty()) {
            clNoVideo.setVisibility(View.VISIBLE);
            groupNoVideo.setVisibility(View.VISIBLE);
            tvFullExpire.setVisibility(View.GONE);
            groupVideoError.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
        } else if (playList.get(0).getExpire() < System.currentTimeMillis() / 1000) {
            clNoVideo.setVisibility(View.VISIBLE);
            groupNoVideo.setVisibility(View.GONE);
            groupVideoError.setVisibility(View.GONE);
            tvFullExpire.setVisibility(View.VISIBLE);
            ivVoice.setVisibility(View.GONE);
        } else {
            showShare = false;
            ivVoice.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
            startPlay(0);
        }

    }


    /**
     * Paging starts locked; clickRight unlocks it only when the first segment is playable.
     * Selecting a page first resets the seek bar group for that page, then plays it.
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
     * The real SeekBar sits over the segmented seek bar group with alpha 0; a short tap picks a
     * segment, a horizontal drag reveals the SeekBar for seeking, and hideSeekBar fades it again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSeekBarListener() {
        seekBarGroup.initSeekbarCount(seekBarCount);
        seekBar.setAlpha(0);
        seekBar.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down position and time are kept so UP can decide between tap and drag.
                    lastTime = System.currentTimeMillis();
                    lastX = event.getX();
                    lastY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // More than 100 px of horizontal movement in full mode reveals the SeekBar;
                    // showProgress only does so while the player is playing.
                    if (Math.abs(event.getX() - lastX) > 100 && seekBar.getAlpha() == 0 && videoMode == 1) {
                        // seekBar还没显示时,移动超过100,显示seekBar
                        showProgress();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A tap is under 300 ms and under 100 px in each direction while the SeekBar
                    // is hidden in full mode.
                    if (seekBar.getAlpha() == 0 && System.currentTimeMillis() - lastTime < 300 && videoMode == 1 &&
                            Math.abs(event.getX() - lastX) < 100 && Math.abs(event.getY() - lastY) < 100) {
                        // seekBar隐藏 视频处于全屏状态 滑动范围小于100 手指抬控件时间小于300ms
                        int itemWidth = (CommonUtil.getWidthPixels(requireActivity()) - ArmsUtils.dip2px(requireActivity(), 30)) / seekBarCount;
                        int page = (int) ((event.getX() - ArmsUtils.dip2px(requireActivity(), 10)) / itemWidth);
                        // Clamped to 2 because the page and progress code only handles three
                        // segments.
                        if (page > 2) {
                            page = 2;
                        }
                        if (currentPage != page) {
                            viewPager.setCurrentItem(page);
                        }
                    }
                    break;
            }
            // Returning false lets the SeekBar still process the touch for its own dragging.
            return false;
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dynamic mode has no seek UI, so all three callbacks ignore it.
                if (videoMode == 0) {
                    return;
                }
                if (drag) {
                    // While dragging, shows position and total, both formatted from milliseconds.
                    String totalTime = VideoUtils.progress2Time(seekBar.getProgress()) + " / " + VideoUtils.progress2Time(seekBar.getMax());
                    tvDragTime.setText(totalTime);
                    // Vibrates when the drag lands on the exact second a voice point starts; only
                    // when voice points exist for this event.
                    if (isTimeDot(progress / 1000) && voiceError) {
                        vibratorFeedback();
                    }
                }
                tvStartTime.setText(VideoUtils.progress2Time(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                // Stopping the timer keeps the SeekBar revealed for the whole drag; dragSeek hides
                // the overlays so the drag time text is readable.
                drag = true;
                stopTimer();
                dragSeek(View.GONE);
                tvDragTime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                // Starts the 3 second fade before any early return, so the SeekBar hides even when
                // the seek is refused.
                hideSeekBar();
                dragSeek(View.VISIBLE);
                drag = false;
                tvDragTime.setVisibility(View.GONE);
                // Non-members may not seek in recordings that are not from today: the bar snaps to
                // 0 and the purchase toast shows.
                if (!buyService && !isToday()) {
                    // 非会员查看非当天视频,不让拖动进度条
                    seekBar.setProgress(0);
                    showServiceToast();
                    return;
                }
                // Non-members on today's recording may seek only within the first 30 seconds; past
                // that the bar snaps to 30000 ms, playback pauses and the free trial entry
                // appears.
                if (isToday() && !buyService) {
                    if (seekBar.getProgress() > 30 * 1000) {
                        showServiceToast();
                        seekBar.setProgress(30 * 1000);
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
                // Only seeks the player while the SeekBar is revealed; a drag started on the
                // hidden bar does not move playback.
                if (seekBar.getAlpha() == 1) {
                    updateSeekPosition(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Sets buyService, the shared notice texts and the share flag from the device's service state
     * and the event's media.
     */
    private void getDeviceService() {

        // Purchase banners are built only when AppVersionStateUtils reports false.
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showPurchaseEntry(t7Record);
        }
        buyService = isExpireService();
        if (buyService) {
            // For members, an event with neither preview nor media API shows the no-video text and
            // private notice and disables sharing; otherwise expiry alone decides sharing.
            if (TextUtils.isEmpty(t7EventInfo.getPreview()) && TextUtils.isEmpty(t7EventInfo.getMediaApi())) {
                tvExpire.setText(getResources().getString(R.string.No_video));
                tvPrivate.setVisibility(View.VISIBLE);
                showShare = false;
                tvPrivate.setVisibility(View.VISIBLE);
            } else {
                if (expire) {
                    tvExpire.setText(getResources().getString(R.string.Image_expired));
                    tvPrivate.setVisibility(View.GONE);
                    showShare = false;
                } else {
                    showShare = true;
                    tvPrivate.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-members never get the share option; the notice text depends on whether a preview
            // exists and whether the event expired.
            if (t7EventInfo != null && t7EventInfo.getPreview().isEmpty()) {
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
            showShare = false;
        }
    }

    /**
     * Returns true when the event counts as covered by the cloud service. Status 0 is never
     * covered; status 2 is covered only when the event's timestamp is not later than workIndate.
     * Example: status 2, workIndate 1000, event timestamp 900, so isExpire stays false and the
     * result is true.
     */
    private boolean isExpireService() {
        boolean isExpire = false;
        if (t7Record == null) {
            return false;
        }
        // 云服务过期判断
        if (t7Record.getCloudProduct() == null || (t7Record.getCloudProduct().getWorkIndate() != null && t7EventInfo.getTimestamp() > Long.parseLong(t7Record.getCloudProduct().getWorkIndate()))) {
            isExpire = true;
        }
        return !(t7Record.getServiceStatus() == 0 || (t7Record.getServiceStatus() == 2 && isExpire));
    }

    /**
     * Compares the event start, converted from seconds to milliseconds, with the current day in
     * the device's time zone; an event without content counts as not today.
     */
    private boolean isToday() {
        if (t7EventInfo.getContent() == null) {
            return false;
        }
        return DateUtil.isSameDay(t7EventInfo.getContent().getStartTime() * 1000L, t7Record.getActualTimeZone());
    }

    /**
     * Cancels and drops the pending seek bar fade so a new one or a drag does not race with it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Receives download progress from the event bus for any download; state 12 either shares the
     * finished file or offers the local album, state 0 reports failure.
     */
    @Subscriber
    public void downloadState(MediaMsg msg) {
        TordaviaLog.d(getClass().getSimpleName(), "downloadState:" + msg.getState() + " " + msg.getUrl());
        if (msg.getUrl().equals(downloadUrl)) {
            if (msg.getState() == 12) {
                // Share path: clears the flag first, then looks up the finished record under type
                // 3, the type share() started it with.
                if (shareVideo) {
                    shareVideo = false;
                    hideLoading();
                    VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
                    if (record != null) {
                        shareImage(record.getTranscodePath());
                    }
                } else {
                    TordaviaToast.showTopToast(requireActivity(), getString(R.string.Saved_to_album_click_to_view) + " >", 0, 1, view -> launchActivity(LocalAlbumActivity.getDeviceJumpIntent(requireActivity(), 1)));
                }
            } else if (msg.getState() == 0) {
                hideLoading();
                TordaviaToast.showTopToast(requireActivity(), getString(R.string.Download_failure), 0, 1);
            }
        }
    }

    /**
     * Shares through the app's FileProvider authority, so the file must sit in a path that
     * provider exposes.
     */
    public void shareImage(String path) {
        Uri contentUri = FileProvider.getUriForFile(requireActivity(), "com.tordavia.oversea.fileprovider", new File(path));
        TordaviaLog.d(getClass().getSimpleName(), "uri:" + contentUri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Fills the event header, requests the full segment list, loads the decrypted preview and
     * builds the audit chips and voice list; does nothing for a null event.
     */
    private void initInfo(T7EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }


        // A value of 0 marks an event whose video was already sent as feedback.
        alreadyFeedback = eventInfo.getIsNeedUploadVideo() == 0;
        // voiceError must be set before getAuditType, which reads it for event type 10.
        voiceError = eventInfo.getContent() != null && eventInfo.getContent().getPetVoice() == 1;
        auditType = getAuditType(eventInfo.getEventType());
        String ownerId;
        // Owner id comes from the shared device record first, then the family list, then the
        // current user; the presenter needs it to fetch segments.
        if (t7Record != null && t7Record.getDeviceShared() != null) {
            ownerId = t7Record.getDeviceShared().getOwnerId();
        } else if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, deviceType)) {
            ownerId = String.valueOf(FamilyUtils.getInstance().getOwnerIdByIdAndType(CommonUtils.getAppContext(), deviceId, deviceType));
        } else {
            ownerId = UserInforUtils.getCurrentUserId(getActivity());
        }

        // Type 5 shows a complete or error icon from the result field, type 10 the pet-out icon
        // and type 20 the pet-in icon; other types keep the layout's image.
        if (eventInfo.getEventType() == 5) {
            if (eventInfo.getContent() != null && eventInfo.getContent().getResult() == 0) {
                ivEventPic.setImageResource(R.drawable.icon_complete_event);
            } else {
                ivEventPic.setImageResource(R.drawable.icon_error_event);
            }
        } else if (eventInfo.getEventType() == 10) {
            ivEventPic.setImageResource(R.drawable.icon_t7_pet_out);
        } else if (eventInfo.getEventType() == 20) {
            ivEventPic.setImageResource(R.drawable.icon_t6_pet_in);
        }
        // Kept as a string for the presenter and as an int for offset maths; a missing content
        // gives an empty string.
        String startTime = eventInfo.getContent() == null ? "" : eventInfo.getContent().getStartTime() + "";
        eventStartTime = CommonUtil.getInt(startTime);
        long endTime = 0;
        // Only type 10 events pass an end time, taken from timeOut; others send 0.
        if (eventInfo.getEventType() == 10 && eventInfo.getContent() != null) {
            endTime = eventInfo.getContent().getTimeOut();
        }
        mPresenter.getFullVideoList(deviceId, ownerId, eventInfo.getMark(), startTime, endTime);
        // Compared in seconds; recomputed on each call so a page opened later sees the current
        // state.
        expire = System.currentTimeMillis() / 1000 - eventInfo.getExpire() > 0;
        if (expire) {
            llExpire.setVisibility(View.VISIBLE);
        } else {
            llExpire.setVisibility(View.GONE);
        }
        ImageCacheSimple simple = new ImageCacheSimple(CommonUtils.getAppContext());
        // The cached preview file is decrypted with the event's AES key and rotated; any failure
        // along the way shows the default image. The view is checked for null because the callback
        // may arrive after the view is gone.
        simple.getImageCachePath(CommonUtil.httpToHttps(eventInfo.getPreview()), path -> {
            if (path != null) {
                File file = ImageUtils.decryptImageFile(new File(path), eventInfo.getAesKey());
                if (file != null) {
                    Bitmap bitmap = T7Utils.getRotateBitmap(file.getAbsolutePath(), eventInfo.getPreview());
                    if (ivNotBuy != null && bitmap != null) {
                        ivNotBuy.setImageBitmap(bitmap);
                    }
                } else {
                    if (ivNotBuy != null) {
                        ivNotBuy.setImageResource(R.drawable.tordavia_default_image);
                    }
                }
            } else {
                if (ivNotBuy != null) {
                    ivNotBuy.setImageResource(R.drawable.tordavia_default_image);
                }
            }
        });
        if (t7Record != null) {
            if (eventInfo.getEventType() == 10) {
                tvEventName.setText(T7Utils.getPetWeight(getActivity(), eventInfo));
            } else if (eventInfo.getEventType() == 5) {
                tvEventName.setText(T7Utils.getClearContent(getActivity(), eventInfo.getContent()));
            } else if (eventInfo.getEventType() == 20) {
                tvEventName.setText(getResources().getString(R.string.D4sh_device_record_pet_walk_around));
            }
        }
        // Type 10 shows the time the pet came in; other types show the start time. Both use the
        // device's own time zone and need the device record.
        if (t7EventInfo.getEventType() == 10) {
            long timeIn = eventInfo.getContent() == null ? 0 : eventInfo.getContent().getTimeIn();
            if (t7Record != null) {
                String timeStr = TimeUtils.getInstance().timeStampToTimeStringWithUnit(requireActivity(), timeIn, t7Record.getActualTimeZone());
                tvEventTime.setText(timeStr);
            }
        } else {
            long startTime1 = eventInfo.getContent() == null ? 0 : eventInfo.getContent().getStartTime();
            String timeStr;
            if (t7Record != null) {
                timeStr = TimeUtils.getInstance().timeStampToTimeStringWithUnit(requireActivity(), startTime1, t7Record.getActualTimeZone());
                tvEventTime.setText(timeStr);
            }
        }
        // Chips are built before the voice list; setAuditList uses auditType set above.
        setAuditList();
        voicePointList = getVoiceList();
        setVoiceList(voicePointList);
    }

    /**
     * The confirm window is built once and reused. Confirming deletes with the event id and a
     * yyyyMMdd date taken from the event timestamp in the device's zone.
     */
    private void deleteEventVideo() {
        if (deleteRecordWindow == null) {
            String titleStr = getResources().getString(R.string.D4sh_device_record_remove_video_event);
            String promptStr = getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt);
            deleteRecordWindow = new NormalCenterTipWindow(requireActivity(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    String dateStr = DateUtil.long2str(T7DataUtils.getInstance().getCurrentZoneTime(t7Record, deviceId, t7EventInfo.getTimestamp() * 1000L), "yyyyMMdd");
                    mPresenter.deleteEventRecord(t7EventInfo.getEventId(), deviceId, dateStr);
                    deleteRecordWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, new SpannableString(titleStr));
            deleteRecordWindow.setTvTipGray(true, promptStr);
            deleteRecordWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        }
        deleteRecordWindow.show(requireActivity().getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped for every button handled here.
        if (TordaViaClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.iv_more_action) {
            // Both sheets are built the same way; the mode only changes which rows getDialogView
            // shows.
            if (videoMode == 0) {
                showDynamicDialog();
            } else {
                showFullDialog();
            }
        } else if (v.getId() == R.id.ib_back) {
            killMyself();
        } else if (v.getId() == R.id.iv_voice) {
            if (playerView == null) {
                return;
            }
            // setVoice(true) goes with the mute icon, matching startPlay where setVoice receives
            // openMute directly; the new flag is saved for all pages of this device type.
            if (openMute) {
                playerView.setVoice(false);
                ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
            } else {
                playerView.setVoice(true);
                ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
            }
            openMute = !openMute;
            DeviceVolumeUtils.getInstance().setMuteFlag(deviceType, openMute);
        } else if (v.getId() == R.id.tv_buy_service) {
            goBuyCare();
        } else if (v.getId() == R.id.tv_free_buy_service) {
            goBuyCare();
        } else if (v.getId() == R.id.ll_shit) {
            startActivity(WebviewActivity.newIntent(requireActivity(), getString(R.string.T6_cat_meow_recognition), ApiTools.getCloudServiceWebUrlByKey("cat_voice_error_popularization"), true));
        } else if (v.getId() == R.id.iv_clear_screen) {
            clearScreen();
        }


    }

    /**
     * Shares the dynamic clip: reuses a finished type 3 record whose transcoded file still exists,
     * otherwise starts a download whose start callback sets shareVideo and shows loading, and
     * downloadState finishes the share.
     */
    private void share() {
        downloadUrl = VideoUtils.getVideoUrl(t7EventInfo.getMediaApi());
        VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
        if (record != null && !TextUtils.isEmpty(record.getTranscodePath()) && record.getState() == 12 && new File(record.getTranscodePath()).exists()) {
            shareImage(record.getTranscodePath());
        } else {
            VideoDownloadManager.startDownloadTask(getActivity(), new CloudVideo(t7EventInfo.getPreview(), t7EventInfo.getAesKey(), downloadUrl, t7EventInfo.getStorageSpace(),
                    t7EventInfo.getTimestamp() * 1000L, t7EventInfo.getDuration(), 3, 0, 1, deviceType),
                    () -> {
                        shareVideo = true;
                        showLoading();
                    }, true);
        }
    }

    /**
     * Expired events and missing storage permission stop the save; the permission screen is
     * launched instead of saving.
     */
    private void saveImage() {
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        if (!CommonUtils.checkPermission(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startActivity(PermissionDialogActivity.newIntent(requireActivity(), getClass().getName(), "android.permission.WRITE_EXTERNAL_STORAGE"));
            return;
        }
        VideoDownloadManager.saveVideoImage(requireActivity(), t7EventInfo.getPreview(), getString(R.string.Picture_has_been_saved), getString(R.string.Save_fail_prompt), t7EventInfo.getAesKey(), deviceType);
    }

    /**
     * Members only; non-members get the purchase dialog and expired events a toast.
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
        downloadUrl = VideoUtils.getVideoUrl(t7EventInfo.getMediaApi());
        VideoDownloadRecord record = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 1);
        // A finished type 1 record with its file present is removed before starting, so the
        // download runs again.
        if (record != null && !TextUtils.isEmpty(record.getTranscodePath()) && record.getState() == 12 && new File(record.getTranscodePath()).exists()) {
            VideoDownloadManager.removeTask(requireActivity(), downloadUrl, 1);
        }
        VideoDownloadManager.startDownloadTask(requireActivity(), new CloudVideo(t7EventInfo.getPreview(), t7EventInfo.getAesKey(), downloadUrl, t7EventInfo.getStorageSpace(),
                t7EventInfo.getTimestamp() * 1000L, t7EventInfo.getDuration(), 1, 2, 1, deviceType), true);
    }

    /**
     * Same gates as the dynamic download; the full segment list is handed to the download screen.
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
        launchActivity(T7DownloadActivity.newIntent(requireActivity(), deviceId, playList));
    }


    /**
     * Builds the option flags. isEmpty is true when there are no segments, the first has no media
     * API, or it expired. Example: member, event not expired, no segments gives speed off, dynamic
     * download on, full download off, save image off.
     */
    private void setDialog(List<TordaviaVideoSegment> segments) {
        boolean isEmpty = segments.isEmpty() || TextUtils.isEmpty(segments.get(0).getMediaApi()) || (segments.get(0).getExpire() <= System.currentTimeMillis() / 1000);
        if (buyService) {
            if (expire || isEmpty) {
                if (expire && !isEmpty) {
                    showSpeed = true;
                    showDynamicVideoDownload = false;
                    showFullVideoDownload = true;
                    showSaveImage = false;
                } else if (!expire && isEmpty) {
                    showSpeed = false;
                    showDynamicVideoDownload = true;
                    showFullVideoDownload = false;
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
            // Non-members may save the preview image when the event is not expired and has a
            // preview.
            showSaveImage = !(expire || t7EventInfo.getPreview() == null || t7EventInfo.getPreview().isEmpty());
            if (expire || isEmpty) {
                if (expire && !isEmpty) {
                    showDynamicVideoDownload = false;
                    showFullVideoDownload = true;
                } else if (!expire && isEmpty) {
                    showDynamicVideoDownload = true;
                    showFullVideoDownload = false;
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
        showDelete = t7Record.getDeviceShared() == null;
    }

    /**
     * Purchase prompt for downloads; the right button runs goBuyCare, which still blocks shared
     * devices.
     */
    private void showBuyCareWindow() {
        new FunctionDialog.ToiletBuilder()
                .setMarginPercent(0.14f)
                .setTitle(getResources().getString(R.string.Prompt))
                .setCenterTipOne(getResources().getString(R.string.Open_cloud_service_download_full_video))
                .setBottomLeftStr(getResources().getString(R.string.Not_open_cloud_service))
                .setBottomLeftColor(getResources().getColor(R.color.w5_home_black))
                .setBottomRightStr(getResources().getString(R.string.Open_immediately))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> goBuyCare())
                .builder((((AppCompatActivity) requireActivity())))
                .show(requireActivity().getWindow().getDecorView());
    }

    /**
     * Decides between the audit panel and the event info panel; with enable false both audit and
     * feedback are off.
     */
    private void setAudit(boolean enable) {
        showAudit = false;
        showFeedback = false;
        if (enable) {
            boolean save = AuditDataUtil.getInstance().isSaveAudit(getActivity(), t7EventInfo.getEventId());
            boolean close = AuditDataUtil.getInstance().notAllowAudit(requireActivity());
            TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, auditType);
            // Audit shows only when this event was not already audited, the user has not refused,
            // the device is not shared and at least one tag exists.
            showAudit = !save && !close && (t7Record == null || t7Record.getDeviceShared() == null) && tagInfo != null && tagInfo.getTagList().size() > 0;
            showFeedback = t7EventInfo.getEventType() != 5;
        }
        nsvInfo.setVisibility(showAudit ? View.VISIBLE : View.GONE);
        ivDotShadow.setVisibility(showAudit ? View.VISIBLE : View.GONE);
        clEventInfo.setVisibility(showAudit ? View.GONE : View.VISIBLE);
    }

    /**
     * Presenter callback with the segments. A non-empty list sets up the pager, page listener and
     * seek listeners; then flags, previews and auto-play are applied by service state.
     */
    @Override
    public void getFullVideoList(List<TordaviaVideoSegment> list) {
        if (list != null && !list.isEmpty()) {
            playList = list;
            seekBarCount = playList.size();
            T7ViewPagerAdapter adapter = new T7ViewPagerAdapter(requireActivity(), playList);
            viewPager.setAdapter(adapter);
            // Keeps every segment page alive, so startPlay can find a segment's container with
            // getChildAt.
            viewPager.setOffscreenPageLimit(playList.size());
            initViewPagerListener();
            initSeekBarListener();
        } else {
            playList = new ArrayList<>();
        }
        setDialog(playList);
        // The saved mode decides whether dynamic auto-play happens here or clickRight takes over
        // at the end.
        boolean fullVideo = DataHelper.getBooleanSF(requireActivity(), "t7_video_full");
        if (expire) {
            ivNotBuy.setVisibility(View.GONE);
            llExpire.setVisibility(View.VISIBLE);
            setAudit(false);
        } else if (buyService) {
            if (TextUtils.isEmpty(t7EventInfo.getMediaApi()) && TextUtils.isEmpty(t7EventInfo.getPreview())) {
                ivNotBuy.setVisibility(View.GONE);
                llExpire.setVisibility(View.VISIBLE);
            } else {
                llExpire.setVisibility(View.GONE);
                ivNotBuy.setVisibility(View.VISIBLE);
                if (!fullVideo) {
                    // Dynamic clip auto-play is delayed 300 ms.
                    new Handler().postDelayed(() -> startPlay(0), 300);
                }
            }
            // setAudit sets showFeedback from the event type; the lines after narrow it by the
            // first segment's preview and expiry.
            setAudit(true);
            if (playList.isEmpty()) {
                showFeedback = false;
            } else {
                if (playList.get(0).getPreview() == null || playList.get(0).getPreview().isEmpty()) {
                    showFeedback = false;
                } else {
                    showFeedback = playList.get(0).getExpire() >= System.currentTimeMillis() / 1000 && t7EventInfo.getEventType() != 5;
                }
            }
        } else {
            setAudit(false);
            if (TextUtils.isEmpty(t7EventInfo.getPreview())) {
                llExpire.setVisibility(View.VISIBLE);
                ivNotBuy.setVisibility(View.GONE);
            } else {
                llExpire.setVisibility(View.GONE);
                ivNotBuy.setVisibility(View.VISIBLE);
                // Non-members get dynamic auto-play only for today's events.
                if (isToday() && !fullVideo) {
                    new Handler().postDelayed(() -> startPlay(0), 300);
                }
            }
        }

        // Restores full mode; selecting tab 1 only moves the switch, clickRight does the work.
        if (fullVideo) {
            tabVewPager.setSelectIndex(1);
            clickRight();
        }
    }

    /**
     * Shared devices cannot buy the service, so they get a warning toast instead of the purchase
     * page.
     */
    private void goBuyCare() {
        if (t7Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(requireActivity(), deviceId, deviceType)) {
            TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
        } else {
            redirectToPurchasePage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a mute change made while this page was not in front.
        updateVoice();
    }

    /**
     * Builds the top banners from the service status and the cached banner JSON for this device.
     * Each banner has its own dismissed flag in preferences, so a closed banner stays closed for
     * that device.
     */
    private void showPurchaseEntry(T7Record t7Record) {
        if (t7Record == null || getActivity() == null) {
            return;
        }
        // When nothing usable is stored, bannerData or its nested image data is null and the plain
        // text panel is used.
        String bannerDataStr = CommonUtils.getSysMap(getActivity(), "DEVICE_BANNER_DATA" + ":" + t7Record.getDeviceId() + ":" + deviceType, "");
        D4shBannerData bannerData = new Gson().fromJson(bannerDataStr, D4shBannerData.class);
        switch (t7Record.getServiceStatus()) {
            case 0:
                if (bannerData == null || bannerData.getFreeActivity() == null || bannerData.getFreeActivity().getImageRet() == null) {
                    // Status 0 without an activity image shows the text panel unless the user
                    // closed it before for this device.
                    if (!DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY" + deviceType + "_" + t7Record.getDeviceId())) {
                        tvName.setText(R.string.Tordavia_care_plus_services);
                        tvTime.setText(R.string.Subscribe_service_prompt);
                        tvImmediateRenewal.setText(R.string.Open_immediately);
                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (t7Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });
                        ivBannerClose.setOnClickListener(v -> {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY" + deviceType + "_" + t7Record.getDeviceId(), true);
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                    }
                } else {
                    if (!DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t7Record.getDeviceId())) {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        // When the locale string equals zh_CN, localeEn is true and the Chinese
                        // image is tried first; an empty result falls back to the other language.
                        boolean localeEn = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                        String bannerUrl = null;
                        D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                        if (localeEn) {
                            bannerUrl = imageRet.getActChineseImage();
                        } else {
                            bannerUrl = imageRet.getActEnglishImage();
                        }
                        if (TextUtils.isEmpty(bannerUrl)) {
                            bannerUrl = localeEn ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                        }
                        Glide.with(getActivity())
                                .load(bannerUrl)
                                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .error(R.drawable.default_image_middle)
                                .into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            if (t7Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });
                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t7Record.getDeviceId(), true);
                        });
                    }
                }
                break;
            case 1:
                llTrialRemainingTime.setVisibility(View.GONE);
                // Status 1 with extra service or an active subscription shows no top panel.
                if (t7Record.getMoreService() == 1 || t7Record.getCloudProduct().getSubscribe() == 1) {//已购买服务和购买云存服务不显示顶部消息条
                    rlTipPanel.setVisibility(View.GONE);
                } else {
                    if ("FREE".equalsIgnoreCase(t7Record.getCloudProduct().getChargeType())) {
                        // Free trials show a remaining-time strip. The stored count starts at 2:
                        // it shows at 2, and at 1 only in the last 3 days (259200000 ms).
                        int i = DataHelper.getIntergerSF(requireActivity(), "com.tordavia.android.T7_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + t7Record.getDeviceId(), 2);
                        boolean isLeft3Days = Long.parseLong(t7Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() < 259200000L;
                        if (i == 2 || (i == 1 && isLeft3Days)) {
                            llTrialRemainingTime.setVisibility(View.VISIBLE);
                            // Whole days left. Example: 50 hours left gives 2, shown as 2 days;
                            // 5.5 hours gives 0, handled below.
                            int day = (int) ((Long.parseLong(t7Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) / 86400000L);
                            String needAddStr = "";
                            if (!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                                needAddStr = " ";
                            }
                            if (day > 0) {
                                String tipStr = getResources().getString(R.string.Trial_remaining_time) + "：" + day + needAddStr + (day > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day));
                                tvTrialRemainingTime.setText(tipStr);
                            } else if (day == 0) {
                                // Under a day the hours are used: 5.5 hours shows 5 hours, 0.4
                                // hours shows 1 hour, and none left hides the strip.
                                float hour = (Long.parseLong(t7Record.getCloudProduct().getWorkIndate()) * 1000f - System.currentTimeMillis()) / 3.6E06F;
                                if (hour <= 0) {
                                    llTrialRemainingTime.setVisibility(View.GONE);
                                } else if (hour < 1) {
                                    String tipStr = getResources().getString(R.string.Trial_remaining_time) + "：1" + needAddStr + getResources().getString(R.string.Unit_hour);
                                    tvTrialRemainingTime.setText(tipStr);
                                } else {
                                    hour = (int) hour;
                                    String tipStr = getResources().getString(R.string.Trial_remaining_time) + "：" + ((int) hour) + needAddStr + ((int) hour > 1 ? getResources().getString(R.string.Unit_hours) : getResources().getString(R.string.Unit_hour));
                                    tvTrialRemainingTime.setText(tipStr);
                                }
                            }
                            // Copied to a final local so the close listener can read it.
                            boolean finalIsLeft3Days = isLeft3Days;
                            ivTrialRemainingTimeClose.setOnClickListener(v -> {
                                llTrialRemainingTime.setVisibility(View.GONE);
                                // Closing outside the last 3 days lowers the count from 2 to 1, so
                                // it returns in the last 3 days; closing inside them stores 0, so
                                // it does not show again.
                                DataHelper.setIntergerSF(requireActivity(), "com.tordavia.android.T7_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + t7Record.getDeviceId(), finalIsLeft3Days ? 0 : i - 1);
                            });
                        }
                        rlTipPanel.setVisibility(View.GONE);
                    } else {
                        // Paid service shows a renewal panel with the end date when 3 days or less
                        // remain.
                        boolean isLeft3Days = Long.parseLong(t7Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() <= 259200000L;
                        if (isLeft3Days) {
                            tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                            tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(t7Record.getCloudProduct().getWorkIndate()) * 1000))));
                            tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                            tvImmediateRenewal.setOnClickListener(v -> {
                                if (t7Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(requireActivity(), deviceId, deviceType)) {
                                    TordaviaToast.showTopToast(CommonUtils.getAppContext(), CommonUtils.getAppContext().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                                } else {
                                    redirectToPurchasePage();
                                }
                            });
                            rlTipPanel.setVisibility(View.VISIBLE);
                        } else {
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            case 2:
                // Status 2 mirrors status 0 but the text panel shows the expiry date and has its
                // own dismissed key.
                if (bannerData == null || bannerData.getFreeActivity() == null || bannerData.getFreeActivity().getImageRet() == null) {
                    if (!DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER" + deviceType + "_" + t7Record.getDeviceId())) {
                        tvName.setText(R.string.Service_expired_on);
                        tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(t7Record.getCloudProduct().getWorkIndate()) * 1000))));
                        tvImmediateRenewal.setText(R.string.Immediate_renewal);
                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (t7Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });
                        ivBannerClose.setOnClickListener(v -> {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER" + deviceType + "_" + t7Record.getDeviceId(), true);
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        clPicBanner.setVisibility(View.GONE);
                    }
                } else {
                    // The picture banner uses the same dismissed key as in status 0, so closing it
                    // in either state hides it in both.
                    if (!DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t7Record.getDeviceId())) {
                        rlTipPanel.setVisibility(View.GONE);
                        clPicBanner.setVisibility(View.VISIBLE);
                        boolean localeEn = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                        String bannerUrl;
                        D4shBannerData.ImageRet imageRet = bannerData.getFreeActivity().getImageRet();
                        if (localeEn) {
                            bannerUrl = imageRet.getActChineseImage();
                        } else {
                            bannerUrl = imageRet.getActEnglishImage();
                        }
                        if (TextUtils.isEmpty(bannerUrl)) {
                            bannerUrl = localeEn ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                        }
                        Glide.with(getActivity())
                                .load(bannerUrl)
                                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .error(R.drawable.default_image_middle)
                                .into(ivActivityPic);
                        ivActivityPic.setOnClickListener(v -> {
                            if (t7Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage();
                            }
                        });
                        ivPicBannerClose.setOnClickListener(v -> {
                            clPicBanner.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + t7Record.getDeviceId(), true);
                        });
                    }
                }
                break;
        }
    }

    /**
     * Opens the purchase web page built for this device; shared devices get the warning toast.
     */
    private void redirectToPurchasePage() {
        String loadPath = D4shUtils.createPurchasePageUrl(requireActivity(), deviceType, deviceId);
        if (t7Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(requireActivity(), deviceId, deviceType)) {
            TordaviaToast.showTopToast(requireActivity(), getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
            Intent intent = new Intent(requireActivity(), CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    /**
     * Sends the first segment's media and the event's ids to the feedback screen. Needs at least
     * one segment; an already-sent event shows the notice window.
     */
    private void feedBack() {
        if (t7EventInfo == null || playList == null || playList.isEmpty()) {
            return;
        }
        if (t7EventInfo.getIsNeedUploadVideo() == 0) {
            showTipWindow();
            return;
        }
        D4shVideoRecord record = new D4shVideoRecord();
        record.setIsNeedUploadVideo(t7EventInfo.getIsNeedUploadVideo());
        record.setDeviceId(t7EventInfo.getDeviceId());
        record.setPreview(playList.get(0).getPreview());
        record.setAesKey(playList.get(0).getAesKey());
        record.setMediaApi(playList.get(0).getMediaApi());
        record.setDuration(playList.get(0).getDuration());
        record.setStorageSpace(playList.get(0).getStorageSpace());
        record.setTimestamp(playList.get(0).getStartTime());
        record.setExpire(playList.get(0).getExpire());
        record.setMark(t7EventInfo.getMark());
        record.setStartTime((int) (t7EventInfo.getContent() == null ? 0 : t7EventInfo.getContent().getStartTime()));
        record.setEventId(t7EventInfo.getEventId());
        startActivity(D4shVideoFeedbackActivity.newIntent(requireActivity(), deviceId, 4, record));
    }

    /**
     * The notice window is created once and not shown twice at the same time.
     */
    private void showTipWindow() {
        if (window == null) {
            String title = getResources().getString(R.string.Video_Have_FeedBack);
            String btnText = getResources().getString(R.string.Okay);
            window = new NewIKnowWindow(requireActivity(), null, title, null, btnText);
        }
        if (!window.isShowing()) {
            window.show(requireActivity().getWindow().getDecorView());
        }
    }

    /**
     * Fired when feedback for an event is submitted; the matching page marks itself as sent and
     * broadcasts an update so lists can refresh.
     */
    @Subscriber
    public void updateD4shVideoRecordFeedback(D4shVideoRecordFeedbackMsg msg) {
        if (t7EventInfo == null) {
            return;
        }
        if (t7EventInfo.getEventId().equals(msg.getD4shVideoRecord().getEventId())) {
            t7EventInfo.setIsNeedUploadVideo(0);
            alreadyFeedback = true;
            T7UpdateEvent event = new T7UpdateEvent();
            event.setDeviceId(deviceId);
            event.setType(9);
            event.setEventType(t7EventInfo.getEventType());
            event.setFrom("T7LiveVideoListFragment1");
            event.setEventId(t7EventInfo.getEventId());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Inflates the options sheet and shows each row with its divider from the flags set in
     * setDialog, setAudit, getFullVideoList and getDeviceService; each row dismisses the sheet
     * before acting.
     */
    private View getDialogView(BottomSheetDialog dialog) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_video_options, null);
        TextView speedTextView = view.findViewById(R.id.d_speed);
        TextView dTextView = view.findViewById(R.id.d_dynamic);
        TextView fullTextView = view.findViewById(R.id.d_full);
        TextView share = view.findViewById(R.id.d_share);
        TextView saveImage = view.findViewById(R.id.d_save_image);
        TextView feedback = view.findViewById(R.id.d_feedback);
        TextView delete = view.findViewById(R.id.d_delete);
        TextView cancel = view.findViewById(R.id.d_cancel);
        View speedView = view.findViewById(R.id.v_speed);
        View dynamicView = view.findViewById(R.id.v_dynamic);
        View fullView = view.findViewById(R.id.v_full);
        View shareView = view.findViewById(R.id.v_share);
        View saveImageView = view.findViewById(R.id.v_save_image);
        View feedbackView = view.findViewById(R.id.v_feedback);
        // Speed is offered only in full mode.
        speedTextView.setVisibility(videoMode == 1 && showSpeed ? View.VISIBLE : View.GONE);
        speedView.setVisibility(videoMode == 1 && showSpeed ? View.VISIBLE : View.GONE);
        dTextView.setVisibility(showDynamicVideoDownload ? View.VISIBLE : View.GONE);
        dynamicView.setVisibility(showDynamicVideoDownload ? View.VISIBLE : View.GONE);
        fullTextView.setVisibility(showFullVideoDownload ? View.VISIBLE : View.GONE);
        fullView.setVisibility(showFullVideoDownload ? View.VISIBLE : View.GONE);
        share.setVisibility(showShare ? View.VISIBLE : View.GONE);
        shareView.setVisibility(showShare ? View.VISIBLE : View.GONE);
        saveImage.setVisibility(showSaveImage ? View.VISIBLE : View.GONE);
        saveImageView.setVisibility(showSaveImage ? View.VISIBLE : View.GONE);
        feedback.setVisibility(showFeedback ? View.VISIBLE : View.GONE);
        feedbackView.setVisibility(showFeedback ? View.VISIBLE : View.GONE);
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // After feedback the row stays visible but greyed, and tapping it opens the notice window
        // via feedBack.
        if (alreadyFeedback) {
            feedback.setTextColor(getResources().getColor(R.color.t4_text_gray));
            feedback.setText(getResources().getString(R.string.Video_Have_Feed));
        } else {
            feedback.setTextColor(getResources().getColor(R.color.w5_home_black));
            feedback.setText(getResources().getString(R.string.Feedback_short));
        }
        speedTextView.setOnClickListener(v -> {
            dialog.dismiss();
            showSpeedDialog();
        });
        dTextView.setOnClickListener(v -> {
            dialog.dismiss();
            downloadDynamicVideo();
        });
        fullTextView.setOnClickListener(v -> {
            dialog.dismiss();
            downloadFullVideo();
        });
        feedback.setOnClickListener(v -> {
            dialog.dismiss();
            feedBack();
        });
        share.setOnClickListener(v -> {
            dialog.dismiss();
            share();
        });
        saveImage.setOnClickListener(v -> {
            dialog.dismiss();
            saveImage();
        });
        delete.setOnClickListener(v ->{
            dialog.dismiss();
            deleteEventVideo();
        } );
        cancel.setOnClickListener(v -> dialog.dismiss());
        return view;
    }

    /**
     * Creates a fresh player for the current mode and attaches it; returns without playing when
     * this page is not the host's current page or the container is missing.
     */
    private void startPlay(final int index) {
        TordaviaLog.d(TAG, "startPlay: ");
        // The host must be T7RecordVideoPlayActivity; the cast fails under any other activity.
        if (myPosition != ((T7RecordVideoPlayActivity) requireActivity()).getCurrentPosition()) {
            return;
        }
        // Only one player exists at a time; the old one is detached before the new one is made.
        removePlayer();
        ScalableViewGroup parent;
        if (videoMode == 1) {
            parent = (ScalableViewGroup) viewPager.getChildAt(index);
        } else {
            parent = rlDynamic;
        }
        if (parent == null) {
            return;
        }
        parent.initScaleViewListener(this);
        // Dynamic mode plays the event's own media; full mode plays the selected segment.
        playUrl = videoMode == 0 ? VideoUtils.getVideoUrl(t7EventInfo.getMediaApi()) : VideoUtils.getVideoUrl(playList.get(index).getMediaApi());
        playerView = new T7EventVideoPlayer(requireActivity(), playUrl);
        // Mute is applied before the player starts.
        playerView.setVoice(openMute);
        playerView.setInitSuccessListener(new T7EventVideoPlayer.EventPlayListener() {
            @Override
            public void initSuccess() {
                // Starting waits for the player to report that it is ready; the pause icon is
                // hidden as playback begins.
                startPlayer(playUrl);
                ivPause.setVisibility(View.GONE);
            }

            // Once the duration in milliseconds is known, it sets the seek bar maxima and end
            // time, and in full mode shows the seek UI and dots.
            @Override
            public void prepared(int width, int duration) {
                seekBarGroup.setMaxProgress(currentPage, duration);
                seekBar.setMax(duration);
                tvEndTime.setText(VideoUtils.progress2Time(duration));
                previewVisible();
                if (videoMode == 1 && !playList.isEmpty()) {
                    seekBar.setVisibility(View.VISIBLE);
                    seekBarGroup.setVisibility(View.VISIBLE);
                    tvStartTime.setVisibility(View.VISIBLE);
                    tvEndTime.setVisibility(View.VISIBLE);
                    // At 4X the voice dots and list are hidden by passing empty lists.
                    if (currentSpeed > 2) {
                        rvVoice.setVisibility(View.GONE);
                        seekBar.setDotList(new ArrayList<>(), duration / 1000, CommonUtil.dip2px(requireActivity(), 2), eventStartTime);
                        seekBarGroup.updateDot(new ArrayList<>(), duration / 1000, eventStartTime);
                    } else {
                        rvVoice.setVisibility(View.VISIBLE);
                        seekBar.setDotList(voicePointList, duration / 1000, CommonUtil.dip2px(requireActivity(), 2), eventStartTime);
                        seekBarGroup.updateDot(voicePointList, duration / 1000, eventStartTime);
                    }
                    showDotLayout(View.VISIBLE);
                    // Non-members on older recordings get a paused, almost transparent player, so
                    // only the preview shows.
                    if (!buyService && !isToday()) {
                        playerView.pausePlayer();
                        playerView.setAlpha(0.05f);
                    } else {
                        tvFreeBuyService.setVisibility(View.GONE);
                        stopPlayOverTime = false;
                        playerView.setAlpha(1f);
                        // Applies a seek queued by pressOtherVideoDot, in seconds, then clears it
                        // so later prepares do not seek.
                        if (pendingProgress > 0) {
                            seekBar.setProgress(pendingProgress * 1000);
                            updateSeekPosition(seekBar.getProgress());

                            pendingProgress = 0;
                            playerView.start();
                        }
                    }
                }
            }

            // Progress in milliseconds. Members always forward it to the handler; non-members are
            // stopped once the whole-second value passes 30.
            @Override
            public void playing(String name, long progress) {
                if (buyService) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = (int) progress;
                    handler.sendMessage(message);
                } else {
                    if (ivPause.getVisibility() == View.VISIBLE) {
                        ivPause.setVisibility(View.GONE);
                    }
                    if (tvFreeBuyService.getVisibility() == View.VISIBLE) {
                        tvFreeBuyService.setVisibility(View.GONE);
                    }
                    // Example: 30999 ms gives 30 and keeps playing; 31000 ms gives 31 and pauses
                    // with the purchase toast.
                    if (progress / 1000 > 30) {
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
                        message.arg1 = (int) progress;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void pausePlay() {
                //播放暂停
                ivPause.setVisibility(View.VISIBLE);
            }

            @Override
            public void playComplete() {
                // The dynamic clip loops by restarting the same URL.
                if (videoMode == 0) {
                    playComplete = true;
                    startPlayer(VideoUtils.getVideoUrl(t7EventInfo.getMediaApi()));
                } else {
                    // Speed returns to 1X on each segment end; with several segments the next one
                    // plays and the last wraps to the first.
                    initSpeedUi();
                    if (seekBarCount > 1) {
                        if (currentPage < seekBarCount - 1) {
                            viewPager.setCurrentItem(currentPage + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    } else {
                        // A single segment replays itself when the user is a member or the event
                        // is from today; otherwise it stays paused.
                        if (buyService || isToday()) {
                            playUrl = VideoUtils.getVideoUrl(playList.get(currentPage).getMediaApi());
                            startPlayer(playUrl);
                        } else if (!playList.isEmpty()) {
                            ivPause.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Shows the error group inside the no-video area.
            @Override
            public void playError() {
                clNoVideo.setVisibility(View.VISIBLE);
                groupNoVideo.setVisibility(View.GONE);
                tvFullExpire.setVisibility(View.GONE);
                groupVideoError.setVisibility(View.VISIBLE);
            }

            @Override
            public void longClickUi() {
                longClickHandler();
            }

            @Override
            public void longClickEndUi() {
                longClickEndHandler();
            }

            @Override
            public void clickVideo() {
                clickVideoHandler();
            }

            @Override
            public void onRestart() {
                ivPause.setVisibility(View.GONE);
            }
        });

        // With children present the player goes in at index 1, above the first child.
        if (parent.getChildCount() > 0) {
            parent.addView(playerView, 1);
        } else {
            parent.addView(playerView, 0);
        }

    }

    /**
     * The scalable container forwards long press, click and long press end through the same
     * handlers the player uses.
     */
    @Override
    public void onVideoLongClick() {
        longClickHandler();
    }

    @Override
    public void onVideoClick() {
        clickVideoHandler();
    }

    @Override
    public void onVideoLongClickEnd() {
        longClickEndHandler();
    }

    /**
     * State 1 hides the pause icon; any other state shows it only when the player is paused.
     */
    @Override
    public void onVideoScaleState(int state) {
        if (state == 1) {
            ivPause.setVisibility(View.GONE);
        } else if (playerView.isPause()) {
            ivPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Taps on the video toggle playback only for members in full mode; non-members get the bar
     * reset and the purchase toast.
     */
    private void clickVideoHandler() {
        if (videoMode == 1) {
            if (!buyService) {
                seekBar.setProgress(0);
                showServiceToast();
                return;
            }
            playerView.clickVideo();
        }
    }


    /**
     * Long press plays at 2X while held, only in full mode, at 1X and while playing.
     */
    private void longClickHandler() {
        if (videoMode == 0) {
            return;
        }
        if (currentSpeed > 1) {
            return;
        }
        if (playerView.playing()) {
            playerView.getPlayerView().setPlaySpeed(2F);
            llSpeedView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
    }

    /**
     * 长按结束
     */
    private void longClickEndHandler() {
        // Hides the 2X indicator and stops its animation; dynamic mode never showed it.
        if (videoMode == 0) {
            return;
        }
        llSpeedView.setVisibility(View.GONE);
        animationDrawable.stop();
    }

    /**
     * The preview image is hidden when a member has a non-expired event with media, or a
     * non-member is in full mode on today's event with media; otherwise it covers the player.
     */
    private void previewVisible() {
        if (buyService && !expire && !TextUtils.isEmpty(t7EventInfo.getMediaApi())) {
            ivNotBuy.setVisibility(View.GONE);
        } else if (!buyService && !expire && !TextUtils.isEmpty(t7EventInfo.getMediaApi()) && isToday() && videoMode == 1) {
            ivNotBuy.setVisibility(View.GONE);
        } else {
            ivNotBuy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the URL in VideoData; does nothing when no player was created.
     */
    private void startPlayer(String url) {
        if (playerView == null) {
            return;
        }
        VideoData videoData = new VideoData("", url, 0, 0);
        playerView.startVideo(videoData);
    }

    /**
     * Clears the player's listener before detaching, so the removed player's callbacks no longer
     * reach this fragment.
     */
    public void removePlayer() {
        TordaviaLog.d(TAG, "removePlayer: ");
        if (playerView != null && playerView.getParent() != null) {
            playerView.setInitSuccessListener(null);
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }

    /**
     * 显示Seek,同时seekGroup隐藏
     */
    private void showProgress() {
        if (playerView != null && playerView.isPlaying()) {
            seekBar.setAlpha(1);
            seekBarGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏Seek,同时seekGroup显示
     */
    private void hideSeekBar() {
        stopTimer();
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (seekBar != null) {
                    seekBar.setAlpha(0);
                }
                if (seekBarGroup != null) {
                    seekBarGroup.setVisibility(View.VISIBLE);
                }
            }
        };
        timer.start();
    }

    /**
     * Called when this page becomes current; re-applies the saved mode, which creates and starts
     * the player.
     */
    public void selectThisFragment() {
        TordaviaLog.d(TAG, "getView(): " + tabVewPager);
        // A player already attached and playing is left alone.
        if (playerView != null && playerView.getParent() != null && playerView.isPlaying()) {
            TordaviaLog.d(TAG, "playerView已存在");
            return;
        }
        updateVoice();
        boolean isFullVideo = DataHelper.getBooleanSF(getActivity(), "t7_video_full");
        // videoMode is set to the opposite mode first so the click handlers pass their same-mode
        // check and rebuild the view.
        if (isFullVideo) {
            videoMode = 0;
            tabVewPager.setSelectIndex(1);
            seekBar.setVisibility(View.GONE);
            seekBarGroup.setVisibility(View.GONE);
            tvStartTime.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
            showDotLayout(View.GONE);
            clickRight();
            if (playerView != null) {
                setSpeed(1);
            }
        } else {
            videoMode = 1;
            tabVewPager.setSelectIndex(0);
            clickLeft();
        }
        // Calling clearScreen while isClearScreen is true flips it off and restores the saved
        // visibilities, so a selected page starts with the full overlay.
        if (isClearScreen) {
            clearScreen();
        }
        showPurchaseEntry(t7Record);
        // The speed sheet is reset to show 1X as chosen.
        tv1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_bind_blue));
        tv2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
        tv3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
    }

    /**
     * Volume changes from the host are applied only when positive and not muted.
     */
    public void changeVolume(int streamVolume) {
        if (streamVolume > 0) {
            if (playerView != null && !openMute && playerView.getPlayerView() != null) {
                playerView.getPlayerView().setPlayerVolume(streamVolume);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the fade timer and drops queued progress messages; the handler is nulled so
        // nothing new is posted through it.
        stopTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Handler target. Shows progress on the current segment, and unless dragging moves the SeekBar
     * and highlights the voice point under the playhead.
     */
    public void updateSeekBarProgress(int position) {
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        seekBarGroup.setProgress(currentPage, position);
        if (!drag) {
            seekBar.setProgress(position);
            int index;
            // Converts to seconds in the whole recording by adding earlier segment durations,
            // which are in seconds. Example: page 1, 15000 ms, first segment 60 s gives 75 s.
            switch (currentPage) {
                case 0:
                    index = getDotIndex(position / 1000);
                    break;
                case 1:
                    index = getDotIndex(position / 1000 + playList.get(0).getDuration());
                    break;
                case 2:
                    index = getDotIndex(position / 1000 + playList.get(0).getDuration() + playList.get(1).getDuration());
                    break;
                default:
                    index = getDotIndex(position / 1000);
                    break;
            }
            if (adapter != null) {
                // Scrolls the voice list only when the playhead enters a different point; -1 still
                // clears the highlight.
                if (index != -1 && index != adapter.getIndex()) {
                    rvVoice.smoothScrollToPosition(index);
                }
                adapter.setIndex(index);
            }
        }
    }

    /**
     * Earlier segments get -1 and the current and later segments 0, and currentPage is updated
     * before startPlay reads it.
     */
    private void changeAllSeekBarUi(int page) {
        currentPage = page;
        switch (page) {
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
     * Both dialogs share getDialogView, which reads videoMode to hide the speed row in dynamic
     * mode.
     */
    private void showDynamicDialog() {
        if (getActivity() == null) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(getDialogView(bottomSheetDialog));
        bottomSheetDialog.show();
    }

    private void showFullDialog() {
        if (getActivity() == null) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(getDialogView(bottomSheetDialog));
        bottomSheetDialog.show();
    }

    @SuppressLint("MissingInflatedId,InflateParams")
    private void initSpeedDialog(String... speeds) {
        bottomSpeedDialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog);
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_four_options, null);
        tv1 = contentView.findViewById(R.id.options1_text_view);
        tv2 = contentView.findViewById(R.id.options2_text_view);
        tv3 = contentView.findViewById(R.id.options3_text_view);
        tv1.setText(speeds[0]);
        tv2.setText(speeds[1]);
        tv3.setText(speeds[2]);
        tv1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_bind_blue));
        tv1.setOnClickListener(v -> {
            setSpeed(1);
            tv1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_bind_blue));
            tv2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
            tv3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
            bottomSpeedDialog.dismiss();
        });
        tv2.setOnClickListener(v -> {
            setSpeed(2);
            tv1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
            tv2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_bind_blue));
            tv3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
            bottomSpeedDialog.dismiss();
        });
        tv3.setOnClickListener(v -> {
            setSpeed(4);
            tv1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
            tv2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
            tv3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_bind_blue));
            bottomSpeedDialog.dismiss();
        });
        contentView.findViewById(R.id.v_options3).setVisibility(View.GONE);
        contentView.findViewById(R.id.options4_text_view).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> bottomSpeedDialog.dismiss());
        bottomSpeedDialog.setContentView(contentView);
    }

    private void showSpeedDialog() {
        // Does nothing if the sheet is already open.
        if (bottomSpeedDialog != null && !bottomSpeedDialog.isShowing()) {
            bottomSpeedDialog.show();
        }
    }


    /**
     * Resets the stored speed and colours to 1X without touching the player; called when a segment
     * finishes.
     */
    private void initSpeedUi() {
        currentSpeed = 1;
        if (tv1 != null) {
            tv1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_bind_blue));
        }
        if (tv2 != null) {
            tv2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
        }
        if (tv3 != null) {
            tv3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.w5_home_black));
        }
    }

    /**
     * Dynamic mode always stays at 1X. 2X sets the player speed; 4X keeps player speed 1 and
     * reloads a URL with CLOUD_STORAGE replaced by CLOUD_DOUBLE.
     */
    private void setSpeed(int speed) {
        if (videoMode == 0) {
            currentSpeed = 1;
            return;
        }
        if (speed > 1) {
            String speedStr = speed == 2 ? "2X" : "4X";
            TordaviaToast.showTopToast(requireActivity(), getResources().getString(R.string.Double_speed_has_been_switched, speedStr), 0, 0);
        }
        // Example: 1X to 2X only changes player speed; 4X to 2X sets speed 2, swaps CLOUD_DOUBLE
        // back to CLOUD_STORAGE and restarts, because currentSpeed is still 4 here.
        playerView.setSpeed(speed > 2 ? 1 : speed);
        if (speed > 2) {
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

    /**
     * After the presenter deletes the record, two events go out: one to remove it from the player
     * list and one typed 4 for the device page, which uses T7HomeActivity's static device id.
     */
    @Override
    public void deleteSuccess(String eventId) {
        //删除视频列表回来
        DeleteEvent d = new DeleteEvent();
        d.setEventId(eventId);
        d.setFullScreen(false);
        d.setEventType(t7EventInfo.getEventType());
        EventBus.getDefault().post(d);
        T7UpdateEvent t7UpdateEvent = new T7UpdateEvent();
        t7UpdateEvent.setDeviceId(T7HomeActivity.deviceId);
        t7UpdateEvent.setType(4);
        t7UpdateEvent.setFrom("T7LiveVideoListFragment2");
        t7UpdateEvent.setEventId(eventId);
        t7UpdateEvent.setEventType(t7EventInfo.getEventType());
        EventBus.getDefault().post(t7UpdateEvent);
    }

    /**
     * Toggles clear screen. Panels that were visible become INVISIBLE to keep their space, others
     * become GONE; the saved values are restored when turned off.
     */
    private void clearScreen() {
        isClearScreen = !isClearScreen;
        if (isClearScreen) {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen);
            clearScreenMap.clear();
            int bannerVisible = llService.getVisibility();
            int dotVisible = rlVoice.getVisibility();
            int infoVisible = clEventInfo.getVisibility();
            int audioVisible = nsvInfo.getVisibility();
            clearScreenMap.put("banner", String.valueOf(bannerVisible));
            clearScreenMap.put("dotInfo", String.valueOf(dotVisible));
            clearScreenMap.put("eventInfo", String.valueOf(infoVisible));
            clearScreenMap.put("auditInfo", String.valueOf(audioVisible));
            llService.setVisibility(bannerVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);
            rlVoice.setVisibility(dotVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);
            clEventInfo.setVisibility(infoVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);
            rlBar.setVisibility(View.INVISIBLE);
            tabVewPager.setVisibility(View.INVISIBLE);
            ivTopShade.setVisibility(View.INVISIBLE);
            ivBottomShade.setVisibility(View.INVISIBLE);
            nsvInfo.setVisibility(audioVisible == View.VISIBLE ? View.INVISIBLE : View.GONE);
        } else {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen2);
            llService.setVisibility(CommonUtil.getInt(clearScreenMap.get("banner")));
            rlVoice.setVisibility(CommonUtil.getInt(clearScreenMap.get("dotInfo")));
            clEventInfo.setVisibility(CommonUtil.getInt(clearScreenMap.get("eventInfo")));
            nsvInfo.setVisibility(CommonUtil.getInt(clearScreenMap.get("auditInfo")));
            rlBar.setVisibility(View.VISIBLE);
            tabVewPager.setVisibility(View.VISIBLE);
            ivTopShade.setVisibility(View.VISIBLE);
            ivBottomShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the event type to an audit category: 5 gives 0, 19 and 20 give 1, 10 gives 5 with voice
     * error or 6 without; other types use 0.
     */
    private int getAuditType(int eventType) {
        int auditType = 0;
        if (eventType == 5) {
            auditType = 0;
        } else if (eventType == 19 || eventType == 20) {
            auditType = 1;
        } else if (eventType == 10) {
            if (voiceError) {
                auditType = 5;
            } else {
                auditType = 6;
            }
        }
        return auditType;
    }

    /**
     * Rebuilds every chip from the tag info so the highlight follows selectIndex; with no tag info
     * the container stays empty.
     */
    private void setAuditList() {
        aiVoice.removeAllViews();
        TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, auditType);
        if (tagInfo == null) {
            return;
        }
        tvAuditTitle.setText(tagInfo.getTitle());
        List<TagInfo.TagMode> taList = tagInfo.getTagList();
        for (int i = 0; i < taList.size(); i++) {
            aiVoice.addView(getChildView(taList.get(i), i));
        }
    }

    /**
     * A chip is highlighted when its index equals selectIndex. Tapping needs the AI privacy
     * consent; without it the consent dialog opens unless the user refused before.
     */
    private View getChildView(TagInfo.TagMode tag, final int position) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.layout_audit_select_item2, null);
        TextView tv = view.findViewById(R.id.tv_str);
        tv.setText(tag.getTagName());
        if (position == selectIndex) {
            tv.setBackgroundResource(R.drawable.solid_gray_bg_audit2);
            tv.setTextColor(getResources().getColor(R.color.color_659BFF));
            tv.setAlpha(1);
        } else {
            tv.setBackgroundResource(R.drawable.solid_gray_bg_audit);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setAlpha((float) 0.8);
        }
        tv.setOnClickListener(v -> {
            if (AuditDataUtil.getInstance().agreeAiPrivacy(deviceType, deviceId)) {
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
     * Uploads only the chosen tag index with the event's ids; a matter id of 0 means no upload.
     */
    private void uploadAudit() {
        if (mPresenter == null || t7EventInfo == null) {
            return;
        }
        long startTime = t7EventInfo.getContent() == null ? 0 : t7EventInfo.getContent().getStartTime();
        int matterId = AuditDataUtil.getInstance().getMatterId(deviceType, deviceId, auditType);
        if (matterId == 0) {
            return;
        }
        MaterialInfo materialInfo = new MaterialInfo();
        List<Integer> indexList = new ArrayList<>();
        indexList.add(selectIndex);
        materialInfo.setTagIndex(indexList);
        mPresenter.aiMaterialUpload(deviceId, deviceType, t7EventInfo.getEventId(), t7EventInfo.getMark(), startTime, matterId, materialInfo);
    }

    /**
     * Builds the consent text with the service title coloured and clickable to open its policy
     * page. Accept or refuse goes to the presenter, and the answer returns through agreePrivacy.
     */
    private void showAddDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String title = getResources().getString(R.string.TordaVia_privacy_text);
        String serviceStr = getResources().getString(R.string.Co_creation_privacy_title);
        String content = getResources().getString(R.string.Co_creation_privacy_greement_content, serviceStr);
        SpannableString contentStr = new SpannableString(content);
        // Span bounds come from the title's position inside the formatted text.
        int startIndex = content.indexOf(serviceStr);
        int endIndex = startIndex + serviceStr.length();
        contentStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        contentStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"), serviceStr);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        NormalCenterTipWindow applyWindow = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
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
        }, title, contentStr);
        applyWindow.setCancelButtonText(getResources().getString(R.string.Not_agree), getResources().getColor(R.color.common_text));
        applyWindow.setOkButtonText(getResources().getString(R.string.Agree_continue));
        applyWindow.show(getActivity().getWindow().getDecorView());
    }

    private void startWebViewActivity(String linkUrl, String title) {
        launchActivity(WebviewActivity.newIntent(getActivity(), title, linkUrl));
    }

    /**
     * After a successful upload the audit panel gives way to the event info, and the event is
     * saved as audited so setAudit hides it next time.
     */
    @Override
    public void saveAuditSuccess(String eventId) {
        if (requireActivity().isFinishing()) {
            return;
        }
        String toastText = getResources().getString(R.string.Matter_upload_succ);
        TordaviaToast.showTopToast(requireActivity(), toastText, R.drawable.top_toast_success_icon, 0);
        showAudit = false;
        nsvInfo.setVisibility(View.GONE);
        clEventInfo.setVisibility(View.VISIBLE);
        AuditDataUtil.getInstance().saveIsSaveAudit(requireActivity(), eventId);
    }

    /**
     * Voice points exist only for voice-error events; other events get an empty list, so the dot
     * helpers loop over nothing.
     */
    private List<VoicePointInfo> getVoiceList() {
        List<VoicePointInfo> list = new ArrayList<>();
        if (!voiceError) {
            return list;
        }
        return t7EventInfo.getContent().getVoiceList();
    }

    /**
     * Sets up the horizontal voice list and its tap handler, which checks the service rules and
     * then seeks within the current segment or switches to the segment holding the point.
     */
    private void setVoiceList(List<VoicePointInfo> list) {
        adapter = new VoiceAuditAdapter(getActivity(), list, eventStartTime);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvVoice.setLayoutManager(manager);
        rvVoice.setAdapter(adapter);
        adapter.setVoiceDotListener((point, index) -> {
            // Non-members cannot jump within older recordings.
            if (!buyService && !isToday()) {// 非会员查看非今天的视频 进行拦截
                seekBar.setProgress(0);
                showServiceToast();
                return;
            }
            // The first check compares the point's offset with 30 * 1000 and shows the toast above
            // it; the second sets timePause when the offset is above 30.
            if (!buyService && isToday() && (point.getStart() - eventStartTime) > 30 * 1000) {
                showServiceToast();
                return;
            }
            boolean timePause = false;
            if (!buyService && isToday() && point.getStart() - eventStartTime > 30) {
                timePause = true;
            }
            if (!timePause) {
                adapter.selectDot(index);
            }
            // Offsets are in seconds from the event start; -1 means the point lies beyond all
            // segments and nothing happens.
            int page = getVideoPage((int) (point.getStart() - eventStartTime));
            if (page != -1) {
                if (currentPage == page) {
                    pressVideoDot((int) (point.getStart() - eventStartTime), timePause);
                } else {
                    pressOtherVideoDot(page, (int) (point.getStart() - eventStartTime));
                }
            }
        });
    }

    /**
     * Seeks within the current segment by subtracting earlier segment durations. Example: page 1,
     * time 75 s, first segment 60 s gives 15000 ms. With timePause the bar is held at 30000 ms and
     * playback stops with the purchase prompt.
     */
    private void pressVideoDot(int time, boolean timePause) {
        switch (currentPage) {
            default: {
                if (timePause) {//非会员超过30秒，停在30秒
                    seekBar.setProgress(30 * 1000);
                } else {
                    seekBar.setProgress(time * 1000);
                }
                break;
            }
            case 1: {
                seekBar.setProgress((time - playList.get(0).getDuration()) * 1000);
                break;
            }
            case 2: {
                seekBar.setProgress((time - playList.get(0).getDuration() - playList.get(1).getDuration()) * 1000);
                break;
            }
        }
        if (timePause) {
            updateSeekPosition(30 * 1000);
            playerView.pausePlayer();
            tvFreeBuyService.setVisibility(View.VISIBLE);
            stopPlayOverTime = true;
            showServiceToast();
        } else {
            updateSeekPosition(seekBar.getProgress());
            playerView.start();
            showJumpDot(time);
        }
    }

    /**
     * Formats whole seconds as mm:ss with leading zeros; 75 gives 01:15.
     */
    private void showJumpDot(int time) {
        int minute = time / 60;
        int second = time % 60;
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
        String toastText = getResources().getString(R.string.Located, minuteStr + ":" + secondStr);
        TordaviaToast.showTopToast(requireActivity(), toastText, 0, 0);
    }

    /**
     * Switches page first; the page change starts a new player and its prepared callback seeks to
     * pendingProgress. Example: time 100 s on page 1 with a 60 s first segment stores 40.
     */
    private void pressOtherVideoDot(int page, int time) {
        viewPager.setCurrentItem(page);
        switch (page) {
            default:
                pendingProgress = time;
                break;
            case 1:
                pendingProgress = time - playList.get(0).getDuration();
                break;
            case 2:
                pendingProgress = time - playList.get(0).getDuration() - playList.get(1).getDuration();
                break;
        }
    }

    /**
     * Returns the index of the first voice point whose start to end offset covers the time in
     * seconds, or -1 if none.
     */
    private int getDotIndex(int time) {
        for (int i = 0; i < voicePointList.size(); i++) {
            VoicePointInfo info = voicePointList.get(i);
            if (time >= info.getStart() - eventStartTime && time <= (info.getEnd() - eventStartTime)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when a point starts at exactly this second, so dragging vibrates once per point
     * start.
     */
    private boolean isTimeDot(int time) {
        for (VoicePointInfo info : voicePointList) {
            if (info.getStart() - eventStartTime == time) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the segment bar and seeks the player to the position in milliseconds; no player, no
     * seek.
     */
    private void updateSeekPosition(int position) {
        if (playerView == null) {
            return;
        }
        seekBarGroup.setProgress(currentPage, position);
        playerView.seekCompletePlay(position);
    }

    /**
     * Vibrates 30 ms at amplitude 200 only on Android O or later, where VibrationEffect exists.
     */
    private void vibratorFeedback() {
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(30, 200));
            }
        }
    }

    private void showServiceToast() {
        // Tapping the toast opens purchase through goBuyCare.
        TordaviaToast.showTopToast(requireActivity(), getString(R.string.Play_completion_video_open_service), 0, 0, view -> goBuyCare());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the player on pause stops playback; selectThisFragment builds a new one later.
        removePlayer();
    }

    /**
     * GONE hides the info, audit, dots and tab during a drag; any other value restores them,
     * keeping them hidden in clear screen and choosing audit or info by showAudit.
     */
    private void dragSeek(int type) {
        if (type == View.GONE) {
            clEventInfo.setVisibility(type);
            showDotLayout(type);
            nsvInfo.setVisibility(type);
            ivDotShadow.setVisibility(type);
            tabVewPager.setVisibility(type);
        } else {
            if (isClearScreen) {
                showDotLayout(View.GONE);
                clEventInfo.setVisibility(View.GONE);
                nsvInfo.setVisibility(View.GONE);
            } else {
                clEventInfo.setVisibility(showAudit ? View.GONE : View.VISIBLE);
                nsvInfo.setVisibility(showAudit ? View.VISIBLE : View.GONE);
                ivDotShadow.setVisibility(showAudit ? View.VISIBLE : View.GONE);
                showDotLayout(View.VISIBLE);
                tabVewPager.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void agreePrivacy(boolean agree) {
        // A refusal hides the audit panel, records the refusal so neither audit nor the consent
        // dialog is offered again, and explains where to change it.
        if (!agree) {
            showAudit = false;
            nsvInfo.setVisibility(View.GONE);
            clEventInfo.setVisibility(View.VISIBLE);
            AuditDataUtil.getInstance().saveNotAllowAudit(requireActivity(), true);
            showNotAllowDialog();
        }
    }

    private void showNotAllowDialog() {
        String content = getResources().getString(R.string.Cocreation_policy_set_prompt);
        String close = getResources().getString(R.string.I_already_know);
        new FunctionDialog.ToiletBuilder()
                .setCenterTipOne(content)
                .setBottomLeftStr(close)
                .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                .builder((((AppCompatActivity) requireActivity())))
                .show(requireActivity().getWindow().getDecorView());
    }

    /**
     * Dots show only for voice-error events on devices not shared with the user and outside clear
     * screen; a missing record always hides them.
     */
    private void showDotLayout(int visibility) {
        if (visibility == View.VISIBLE) {
            if (t7Record == null) {
                rlVoice.setVisibility(View.GONE);
                return;
            }
            boolean share = t7Record.getDeviceShared() != null;
            if (voiceError && !share && !isClearScreen) {
                rlVoice.setVisibility(View.VISIBLE);
            } else {
                rlVoice.setVisibility(View.GONE);
            }
        } else {
            rlVoice.setVisibility(View.GONE);
        }
    }

    /**
     * Maps seconds in the whole recording to a segment using cumulative durations. Example:
     * durations 60, 60, 45 give 100 to page 1, 130 to page 2 and 200 to -1; one segment only ever
     * yields 0 or -1.
     */
    private int getVideoPage(int time) {
        switch (playList.size()) {
            default:
                if (time < playList.get(0).getDuration()) {
                    return 0;
                }
                return -1;
            case 2:
                if (time < playList.get(0).getDuration() + playList.get(1).getDuration() && time >= playList.get(0).getDuration()) {
                    return 1;
                }
                if (time < playList.get(0).getDuration()) {
                    return 0;
                }
                return -1;
            case 3:
                if (time < playList.get(0).getDuration() + playList.get(1).getDuration() + playList.get(2).getDuration() && time >= playList.get(0).getDuration() + playList.get(1).getDuration()) {
                    return 2;
                }
                if (time < playList.get(0).getDuration() + playList.get(1).getDuration() && time >= playList.get(0).getDuration()) {
                    return 1;
                }
                if (time < playList.get(0).getDuration()) {
                    return 0;
                }
                return -1;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relays the player only when the fold count differs from the stored one.
        if (rlPlayer != null) {
            int foldCount = FoldUtils.getFoldCount(requireActivity());
            if (currentDensity == foldCount) {
                return;
            }
            currentDensity = foldCount;
            setLiveLayoutParams(foldCount);
        }
    }

    /**
     * Fold count 1 uses full width and a 16:9 height with the guideline at 90%; otherwise full
     * height, a 16:9 width and the guideline at 76.5%.
     */
    private void setLiveLayoutParams(int foldCount) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlPlayer.getLayoutParams();
        if (foldCount == 1) {
            guideLive.setGuidelinePercent(0.9f);
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "W,16:9";
        } else {
            guideLive.setGuidelinePercent(0.765f);
            layoutParams.width = 0;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = "H,16:9";
        }
        rlPlayer.setLayoutParams(layoutParams);
    }

    /**
     * Holds the fragment weakly so queued progress does not keep a destroyed fragment alive;
     * handleMessage only reads arg1 as progress in milliseconds.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<T7LiveVideoListFragment> mActivity;

        public MyHandler(Looper mainLooper, T7LiveVideoListFragment activity) {
            super(mainLooper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            T7LiveVideoListFragment activity = mActivity.get();
            // Messages arriving after the fragment is collected are dropped.
            if (activity != null) {
                activity.updateSeekBarProgress(msg.arg1);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
