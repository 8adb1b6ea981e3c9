/*
 * Shows one recorded device event and plays its video: videoMode 0 loops the short event clip in a
 * fixed container, and videoMode 1 plays full-video segments one pager page at a time. Service
 * banners, an options menu, pet reassignment and audit tag chips surround playback. On first
 * visibility initAll reads the device record, computes service state and asks the presenter for
 * segments. getFullVideoList receives them, builds the pager, sets the menu flags and may start
 * playback. startPlay builds a fresh player on each call, and its progress reaches
 * updateSeekBarProgress through MyHandler. init(View) must run first, since everything after it
 * uses the views it binds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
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
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.fragment.LazyFragment;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.D4shSelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shVideoComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecordFeedbackMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.VideoDownloadRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FeederPlayerLandscapeSelectorWindowBuilder;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCatPhotoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6DownLoadActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6ViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySeekBarGroup;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ToiletSeekBar;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.BaseTordaviaPlayerLandscapeSelectorWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.FeederPlayerLandscapeSelectorWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaPlayerProgressTimeView;
import com.tordavia.android.activities.universalWindow.FunctionDialog;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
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
 * Acts as the presenter's view, receiving the segment list, the privacy answer, the audit upload
 * result, record removal and pet changes through the contract callbacks. It is also the single
 * click listener for the buttons wired up in init, and onClick dispatches on the view id.
 */
@SuppressLint("NonConstantResourceId")
public class D4shVideoFragment extends LazyFragment<D4shVideoPresenter> implements D4shVideoContract.View, View.OnClickListener {

    /**
     * Holds one page per full-video segment. startPlay looks up a page's container by child index,
     * and paging is switched on only while full mode has playable segments with service bought.
     */
    private InterceptViewPager viewPager;
    /**
     * Portrait and landscape mode switches. clickLeft and clickRight set both to the same index,
     * so the two stay in step whichever one was tapped.
     */
    private TwoOptionsSwitchView tabVewPager,tabVewPagerLandscape;
    /**
     * Replaced by a new instance on every startPlay. removePlayer only detaches it from its
     * parent, so the field can still point at a detached player, and callers check getParent() to
     * tell the difference.
     */
    private EventVideoPlayer playerView;
    private RelativeLayout rlBar, rlDynamic,rlLandScapeVideo,rlPlayer;
    private ConstraintLayout clNoVideo, clPicBanner, clEventInfo;
    private NestedScrollView nsvInfo;
    private LinearLayout llExpire, llService, llTrialRemainingTime,llBottomViewLandscape;
    /**
     * Landscape progress bar that mirrors seekBar: both get the same max and progress and share
     * the same reveal, drag and auto-hide logic.
     */
    private SeekBar sbVideoProgress;
    /**
     * Segmented progress display with one bar per full-video segment, addressed by currentPage. It
     * is hidden while the draggable overlay bar is revealed.
     */
    private MySeekBarGroup seekBarGroup;
    private LinearLayout llSpeedView, videoProgressView;

    private ImageButton ivVoice,ivVoiceLandscape;
    private ImageView ivPause, ivDotShadow,ivEventPic,ivPauseLandscape;
    /**
     * Draggable overlay bar kept transparent (alpha 0) so the segmented group shows through.
     * showProgress makes it opaque, and hideSeekBar sets it back to transparent after three
     * seconds.
     */
    private ToiletSeekBar seekBar;
    private TextView tvName, tvTime, tvTrialRemainingTime;
    /**
     * MyHandler on the main looper, created in initAll. It is set to null in onDestroyView, so
     * playing() callbacks that arrive afterwards post nothing.
     */
    private Handler handler;
    /**
     * myPosition is this fragment's page index in the host activity; startPlay plays only when it
     * equals the activity's current position.
     */
    private int videoMode,myPosition; // 0-动态视频  1-全部视频
    private String userId;
    private D4shRecord d4shRecord;
    private TextView tvEventName, tvEventTime, tvPrivate,tvExpire,tvTimeSpeed,tvStartTime,tvEndTimeLandscape,tvStartTimeLandscape;
    private NewRoundImageview ivActivityPic;
    private BottomSheetDialog bottomSpeedDialog;
    /**
     * True while sound is off. updateVoice reads it from the stored mute flag, the voice buttons
     * flip it, and each new player takes it in startPlay.
     */
    private boolean openMute;
    private long deviceId;
    private D4shVideoRecord d4shVideoInfo;
    private FamilyInfor familyInfor;
    private NormalCenterTipWindow showConfirmTipDialog;
    /**
     * isInLandscape tracks the layout switch done by switchLandscape and switchPortual.
     * isLandscape comes from the arguments or from setIsLandscape, and clickVideo treats either
     * one as landscape.
     */
    public boolean isInLandscape,isLandscape;
    /**
     * buyService says whether this record falls inside usable cloud service, as computed by
     * isExpireService. expire says whether the record's own expiry time has passed, as computed in
     * initInfo. Most play, download and banner decisions test both.
     */
    private boolean buyService, expire;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver mBroadcastReceiver;
    private ImageView ivBannerClose;
    private ImageView ivPicBannerClose;
    private CountDownTimer timer;
    private TextView tvEndTime;
    /**
     * seekBarCount equals the number of segments, and currentPage is the pager page being played.
     * cloudVideoTimesSpeedType remembers the landscape speed choice as 1, 2 or 4.
     */
    private int seekBarCount, currentPage,cloudVideoTimesSpeedType = 1;
    private TextView tvImmediateRenewal, tvDragTime, tvFullExpire,tvTitleLandscape,tvTimeLandscape;
    private TextView tvBuyService;
    /**
     * Formats service end dates for the banners; the stored validity value is in seconds and is
     * multiplied by 1000 before formatting.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Full-video segments from the presenter. getFullVideoList replaces it with an empty list when
     * none arrive, so it is not null after that callback.
     */
    private List<TordaviaVideoSegment> playList = new ArrayList<>();
    /**
     * URL currently loaded in the player. setSpeed rewrites a substring of it when entering or
     * leaving 4X and then reloads.
     */
    private String playUrl;
    private boolean isPlayerFinishInit;
    /**
     * Visibility flags for the options menus. getDeviceService, setDialog, setAudit,
     * getFullVideoList and the mode switches compute them, and they are read when a menu is built,
     * so an already built menu keeps the flags it was built with.
     */
    private boolean showSpeed, showDynamicVideoDownload, showFullVideoDownload, showFeedback, showShare, showAudit,showSaveImage;
    private PhotoView ivNotBuy;
    private ImageView doubleSpeedImageview,ivClearScreen;
    /**
     * typeCode is the raw argument. deviceType is derived from it in onFragmentFirstVisible and
     * keys stored flags, family lookups, volume state and downloads.
     */
    private int typeCode,deviceType;
    private EasyPopupWindow selectPetWindow2;
    private D4shSelectPetAdapter petAdapter2;
    private boolean isClearScreen;
    /**
     * Touch-down position and time, shared by both progress bars' touch listeners to tell a short
     * tap from a horizontal drag.
     */
    private float lastX, lastY;
    private long lastTime;
    /**
     * Set when a share has to start a download first, so that downloadState shares the file
     * instead of showing the saved toast once the download completes.
     */
    private boolean shareVideo = false;
    /**
     * downloadUrl is the URL of the last download or share started here, and downloadState ignores
     * messages for any other URL. videoRecordDate is the day label for the record and is compared
     * with the localized Today string.
     */
    private String downloadUrl, videoRecordDate = "";
    private int offset;
    /**
     * Set by the player's playError callback; fragmentIsVisible then reruns onFragmentFirstVisible
     * to reload everything.
     */
    boolean isError;
    private TextView tv1,tv2,tv3;
    private BaseTordaviaPlayerProgressTimeView progressTimeView;
    private AiLinearLayout aiVoice;
    private AnimationDrawable animationDrawable;
    private TextView tvVoiceTitle;
    /**
     * Index of the chosen audit chip, -1 while none is chosen. It is also sent as the single tag
     * index in uploadAudit.
     */
    private int selectIndex = -1;
    private boolean alreadyFeedback;//是否已进行过视频反馈
    /**
     * Visibilities saved as strings under "banner", "eventInfo" and "auditInfo" when clear-screen
     * mode starts, and parsed back when it ends.
     */
    private final Map<String, String> clearScreenMap = new HashMap<>();
    protected FeederPlayerLandscapeSelectorWindow moreActionSelectorWindow;
    protected FeederPlayerLandscapeSelectorWindowBuilder moreActionSelectorWindowBuilder;
    protected BaseTordaviaPlayerLandscapeSelectorWindow timesSpeedSelectorWindow;
    private RelativeLayout rlLandScapeMask,rlLandScape;
    /**
     * Audit tag category for this record: record type 1 maps to 2 and record type 3 maps to 1. It
     * keys the tag info and material id lookups.
     */
    private int auditType;
    /**
     * True while the user drags either progress bar, so player progress updates do not move the
     * thumb under the finger.
     */
    private boolean drag;
    public boolean isFirst = false;
    /**
     * Speed last applied by setSpeed (1, 2 or 4). Long-press double speed is allowed only while it
     * is 1, and leaving 4 triggers a URL swap back.
     */
    private int currentSpeed = 1;
    private Group groupNoVideo,groupVideoError;


    /**
     * Builds the generated injection component from the app component and this view, then injects,
     * which fills mPresenter before any presenter call made later.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerD4shVideoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_d4sh_video;
    }

    /**
     * Lets the host replace the landscape flag read from the arguments; clickVideo consults it to
     * decide whether a tap toggles the landscape overlay.
     */
    public void setIsLandscape(boolean isLand){
        isLandscape = isLand;
    }

    /**
     * Packs the record, its device id, the type code, the day offset and the landscape flag into
     * the arguments that onFragmentFirstVisible reads back. The record must be non-null because
     * its device id is read here.
     */
    public static D4shVideoFragment newInstance(D4shVideoRecord d4shVideoRecord, int typeCode, int offset,boolean isLandscape) {
        D4shVideoFragment fragment = new D4shVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.tordavia.android.EXTRA_DATA", d4shVideoRecord);
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", d4shVideoRecord.getDeviceId());
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        args.putInt("com.tordavia.android.EXTRA_INTEGER", offset);
        args.putBoolean("com.tordavia.android.EXTRA_ISLANDSCAPE",isLandscape);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detaches the player and unregisters the pet broadcast receiver when the view goes away.
     * Clearing handler stops progress messages that the detached player could still try to post.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removePlayer();
        unregisterBroadcastReceiver();
        Log.d(TAG, "onDestroyView: ");
        handler = null;
    }

    /**
     * Reads the arguments, then runs initAll. fragmentIsVisible calls it again after a playback
     * error, so this path runs more than once; registerBroadcastReceiver returns early when
     * already registered.
     */
    @Override
    public void onFragmentFirstVisible() {
        if (getArguments() != null) {
            d4shVideoInfo = (D4shVideoRecord) getArguments().getSerializable("com.tordavia.android.EXTRA_DATA");
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            // typeCode 0 gives deviceType 25, and any other value gives 26.
            this.deviceType = typeCode == 0 ? 25 : 26;
            // Defaults to -1 when missing. It selects the day label below and is passed to the
            // record removal calls.
            offset = getArguments().getInt("com.tordavia.android.EXTRA_INTEGER", -1);
            isLandscape = getArguments().getBoolean("com.tordavia.android.EXTRA_ISLANDSCAPE",false);
            videoRecordDate = D4shUtils.getVideoRecordTimeDateStr(getActivity(), offset);
        }
        isFragmentHasContent = 1;
        initAll();
    }

    /**
     * Sets up in dependency order. The device record comes first because service state, banners
     * and initInfo read it, and the handler exists before any player. getDeviceService fills
     * buyService before initInfo's request can answer, and initWindow builds menus from the flags
     * set so far. On a first run the closing clickLeft only syncs the tabs, because videoMode
     * starts at 0 and clickLeft returns early in that case.
     */
    public void initAll() {
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // The speed indicator's background must be an AnimationDrawable for this cast. longClickUi
        // starts the animation and longClickEndUi stops it.
        animationDrawable = (AnimationDrawable) doubleSpeedImageview.getBackground();
        mPresenter.setD4shVideoInfo(d4shVideoInfo);
        if (getActivity() != null) {
            // Bound to the activity's main looper so progress messages update views on the UI
            // thread. Without an activity no handler exists, and progress updates are dropped.
            handler = new MyHandler(getActivity().getMainLooper(), this);
        }
        initTabView();
        initSpeedDialog("1X", "2X", "4X");
        getDeviceService();
        updateVoice();
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(getActivity(), deviceId, deviceType);
        registerBroadcastReceiver();
        initInfo(d4shVideoInfo);
        initWindow(getContext());
        clickLeft();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setMyPosition(int position){
        myPosition=position;
    }

    /**
     * Reapplies the saved mode when this page becomes visible again. After a playback error it
     * reloads from scratch. Otherwise, if no player is attached and playing, it restarts playback
     * in the mode stored under "t6_video_full".
     */
    public void fragmentIsVisible() {
        if(isError){
            isError = false;
            onFragmentFirstVisible();
        } else {
            // Does nothing while a player is attached and playing, so returning to a page that is
            // still playing does not restart it.
            if (playerView == null || playerView.getParent() == null || !playerView.isPlaying()) {
                updateVoice();
                boolean isVideoFull = DataHelper.getBooleanSF(getActivity(), "t6_video_full");
                if (isVideoFull && videoMode == 0) {
                    tabVewPager.setSelectIndex(1);
                    clickRight();
                    if (playerView != null) {
                        // Resets to normal speed after entering full mode. If the previous speed
                        // was 4X, setSpeed also swaps the URL marker back and reloads.
                        setSpeed(1);
                    }
                } else if (!isVideoFull && videoMode == 1) {
                    tabVewPager.setSelectIndex(0);
                    clickLeft();
                } else {
                    // The stored mode equals the current mode here, so videoMode is flipped first
                    // so that the switch method does not return early. For example, videoMode 1
                    // with full stored becomes 0, and clickRight then sets it back to 1 and starts
                    // segment 0.
                    if (videoMode == 1) {
                        videoMode = 0;
                        clickRight();
                        if (playerView != null) {
                            setSpeed(1);
                        }
                    } else {
                        videoMode = 1;
                        clickLeft();
                    }
                }
                // clearScreen toggles, so calling it while clear-screen is on turns it off and
                // restores the saved visibilities.
                if (isClearScreen) {
                    clearScreen();
                }
                // Re-evaluates the service banners, since dismissal flags may have been stored in
                // the meantime, and marks 1X as chosen in the speed sheet.
                showPurchaseEntry(d4shRecord);
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));
                tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
                tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Binds all views once per view creation. Every listener registered here goes to onClick,
     * which dispatches on the view id.
     */
    @Override
    public void init(View view) {
        TextView tvNoVideoStr = (TextView)view.findViewById(R.id.tv_no_video_str);
        tvNoVideoStr.setText(getResources().getString(R.string.T6_empty_full_video, getResources().getString(R.string.Privacy_controls)));
        tabVewPagerLandscape = view.findViewById(R.id.tab_vew_page_landscaper);
        progressTimeView = view.findViewById(R.id.progress_time_view);
        tabVewPager = view.findViewById(R.id.tab_vew_pager);
        rlBar = view.findViewById(R.id.rl_bar);
        rlDynamic = view.findViewById(R.id.rl_dynamic);
        viewPager = view.findViewById(R.id.view_pager);
        clNoVideo = view.findViewById(R.id.cl_no_video);
        seekBar = view.findViewById(R.id.seek);
        clEventInfo = view.findViewById(R.id.cl_event_info);
        seekBarGroup = view.findViewById(R.id.seek_bar_group);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvStartTimeLandscape = view.findViewById(R.id.record_progress_time_text_view);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvTimeSpeed = view.findViewById(R.id.times_speed_text_view);
        tvEndTimeLandscape = view.findViewById(R.id.record_total_time_text_view);
        tvDragTime = view.findViewById(R.id.tv_drag_time);
        ivEventPic = view.findViewById(R.id.iv_event_pic);
        ivPause = view.findViewById(R.id.iv_pause);
        ivPauseLandscape = view.findViewById(R.id.video_stop_start_image_view);
        llSpeedView = view.findViewById(R.id.ll_speed_view);
        videoProgressView = view.findViewById(R.id.video_progress_view);
        sbVideoProgress = view.findViewById(R.id.sb_video_progress);
        tvTitleLandscape = view.findViewById(R.id.tv_title_landscape);
        tvTimeLandscape = view.findViewById(R.id.tv_time_landscape);
        doubleSpeedImageview = view.findViewById(R.id.double_speed_image_view);
        ivVoice = view.findViewById(R.id.iv_voice);
        ivVoiceLandscape = view.findViewById(R.id.iv_voice_landscape);
        ivClearScreen = view.findViewById(R.id.iv_clear_screen);
        tvEventName = view.findViewById(R.id.tv_event_name);
        tvEventTime = view.findViewById(R.id.tv_event_time);
        llExpire = view.findViewById(R.id.ll_expire);
        llBottomViewLandscape = view.findViewById(R.id.bottom_view);
        tvExpire = view.findViewById(R.id.tv_expire);
        tvPrivate = view.findViewById(R.id.tv_private);
        tvPrivate.setText(getResources().getString(R.string.T6_empty_full_video, getResources().getString(R.string.Privacy_controls)));
        tvBuyService = view.findViewById(R.id.tv_buy_service);
        ivNotBuy = view.findViewById(R.id.iv_not_buy);
        llService = view.findViewById(R.id.ll_service);
        ivBannerClose = view.findViewById(R.id.iv_banner_close);
        clPicBanner = view.findViewById(R.id.cl_pic_banner);
        ivActivityPic = view.findViewById(R.id.iv_activity_pic);
        ivPicBannerClose = view.findViewById(R.id.iv_pic_banner_close);
        rlTipPanel = view.findViewById(R.id.rl_tip_panel);
        rlLandScape = view.findViewById(R.id.rl_landscape);
        llTrialRemainingTime = view.findViewById(R.id.ll_trial_remaining_time);
        ivTrialRemainingTimeClose = view.findViewById(R.id.iv_trial_remaining_time_close);
        tvTrialRemainingTime = view.findViewById(R.id.tv_trial_remaining_time);
        rlVideoParent = view.findViewById(R.id.rl_video_parent);
        rlLandScapeMask = view.findViewById(R.id.rl_landscape_mask);
        rlLandScapeVideo = view.findViewById(R.id.rl_landscape_video);
        rlPlayer = view.findViewById(R.id.rl_player);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvImmediateRenewal = view.findViewById(R.id.tv_immediate_renewal);
        groupNoVideo = view.findViewById(R.id.group_no_video);
        groupVideoError = view.findViewById(R.id.group_video_error);
        tvFullExpire = view.findViewById(R.id.tv_full_expire);
        aiVoice = view.findViewById(R.id.ai_voice);
        nsvInfo = view.findViewById(R.id.nsv_info);
        tvVoiceTitle = view.findViewById(R.id.tv_voice_title);
        ivDotShadow = view.findViewById(R.id.iv_dot_shadow);
        ivLandscapeScreen = view.findViewById(R.id.iv_landscape_screen);
        ivPauseLandscape.setOnClickListener(this);
        ivVoiceLandscape.setOnClickListener(this);
        view.findViewById(R.id.iv_more_action_landscape).setOnClickListener(this);
        tvTimeSpeed.setOnClickListener(this);
        view.findViewById(R.id.iv_more_action).setOnClickListener(this);
        view.findViewById(R.id.ib_back).setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        tvBuyService.setOnClickListener(this);
        ivClearScreen.setOnClickListener(this);
        ivLandscapeScreen.setOnClickListener(this);
        view.findViewById(R.id.ib_back_landscape).setOnClickListener(this);
        rlLandScapeVideo.setOnClickListener(this);
    }

    /**
     * Fills the event header and starts loading the segment list. It also resolves the owner id
     * for requests, sizes the landscape host, computes expire, loads the preview image and builds
     * the audit chips. For a null record it returns at once, leaving the header empty and sending
     * no request.
     */
    private void initInfo(D4shVideoRecord info) {
        if (info == null) {
            return;
        }
        // An upload flag of 0 means feedback was already given. The feedback menu item then shows
        // the done label, and opening it shows a tip instead of the feedback screen.
        this.alreadyFeedback = info.getIsNeedUploadVideo() == 0;
        ivEventPic.setImageResource(info.getTypeImageResId());
        tvEventName.setText(info.getRecordTitle());
        tvTitleLandscape.setText(info.getRecordTitle());
        // Records from other days get their day label before the time; records from today show
        // only the time.
        if (!videoRecordDate.equals(getResources().getString(R.string.Today))) {
            tvEventTime.setText(String.format("%s %s", videoRecordDate, info.getRecordTime()));
            tvTimeLandscape.setText(String.format("%s %s", videoRecordDate, info.getRecordTime()));
        } else {
            tvEventTime.setText(info.getRecordTime());
            tvTimeLandscape.setText(info.getRecordTime());
        }
        // Tapping the title opens the pet picker only for model code 2 and record types 1 or 3.
        // The 6 or 8 passed along comes back in changePetAppear to pick the broadcast event type.
        tvEventName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (d4shRecord.getModelCode() == 2) {
                    if (info.getRecordType() == 1) {
                        showSelectPetWindow2(info.getPetId(), info.getEventId(), 6);
                    } else if (info.getRecordType() == 3) {
                        showSelectPetWindow2(info.getPetId(), info.getEventId(), 8);
                    }
                }
            }
        });
        // Owner id priority: the sharer of a shared device first, then the family owner if the
        // device is in a family list, else the current user. It is sent with the segment request
        // and with the video event removal.
        if (this.d4shRecord != null && this.d4shRecord.getDeviceShared() != null) {
            userId = this.d4shRecord.getDeviceShared().getOwnerId();
        } else if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, this.deviceType)) {
            userId = String.valueOf(FamilyUtils.getInstance().getOwnerIdByIdAndType(CommonUtils.getAppContext(), deviceId, deviceType));
        } else {
            userId = UserInforUtils.getCurrentUserId(getActivity());
        }
        long timestamp = info.getTimestamp();
        long endTime = info.getEatEndTime();
        if (mPresenter != null) {
            // Asynchronous: the result arrives in getFullVideoList, which runs the display logic
            // that needs the segments.
            mPresenter.getFullVideoList(deviceId, userId, info.getMark(), timestamp, endTime, this.deviceType);
        }

        // Sizes the landscape host to 16/10 of the screen's short side, which is the width in
        // portrait and the height in landscape. For example, a 1080 px short side gives 1728 px.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rlLandScapeVideo.getLayoutParams();
        if (!D4shRecordVideoPlayActivity.isLandscape){
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            param.width = width*16/10;
            rlLandScapeVideo.setLayoutParams(param);
        }else {
            int height = getResources().getDisplayMetrics().heightPixels;
            int width = getResources().getDisplayMetrics().widthPixels;
            param.width = height*16/10;
            rlLandScapeVideo.setLayoutParams(param);
        }
        // The host activity is already landscape, so the player container moves into the landscape
        // host right away.
        if (D4shRecordVideoPlayActivity.isLandscape){
            Log.d("test231231", "switchLandscape: ");
            switchLandscape();
        }
        // Record expiry is in seconds, so it is scaled to milliseconds before being compared with
        // the clock. For example, an expiry of 1,000 seconds becomes 1,000,000 ms, long past, so
        // expire is true.
        boolean t = (System.currentTimeMillis() - info.getExpire() * 1000L) > 0;
        expire = t;
        if (t) {
            llExpire.setVisibility(View.VISIBLE);
        } else {
            llExpire.setVisibility(View.GONE);
        }
        // Looks up the cached preview file, with the URL converted to https, decrypts it with the
        // record's key and shows it in the zoomable preview. A missing cache path or a failed
        // decryption falls back to the default image.
        new ImageCacheSimple(CommonUtils.getAppContext()).getImageCachePath(CommonUtil.httpToHttps(info.getPreview()), imagePath -> {
            if (imagePath != null) {
                File file = ImageUtils.decryptImageFile(new File(imagePath), info.getAesKey());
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
        //添加审核
        if (info.getRecordType() == 1) {
            auditType = 2;
        } else if (info.getRecordType() == 3) {
            auditType = 1;
        }
        // Builds the chips now; setAudit decides later whether they are visible.
        setAuditList();
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadcastReceiver() {
        // Registers a local receiver only once. On a pet update broadcast it rebuilds the picker's
        // pet list from the family's pets and appends the broadcast pet when its id is not already
        // listed. It then refreshes the picker's adapter if a picker was created. requireActivity
        // throws if the fragment is detached at this point.
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.tordavia.android.updateDog".equals(intent.getAction())) {
                    Pet pet = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");

                    List<Pet> petList = new ArrayList<>();
                    // Without family info the list stays empty apart from the broadcast pet.
                    if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null) {
                        if (familyInfor != null) {
                            petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true), familyInfor));
                        }
                    }
                    if (pet != null) {
                        boolean isHasPet = hasPet(petList, pet);
                        if (!isHasPet) {
                            petList.add(pet);
                        }
                    }
                    if (petAdapter2 != null) {
                        petAdapter2.setPets(petList);
                    }
                }
            }
        };
        final IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("com.tordavia.android.updateDog");
        broadcastManager = LocalBroadcastManager.getInstance(requireActivity());
        broadcastManager.registerReceiver(mBroadcastReceiver, ifilter);
    }

    /**
     * Matches by id. A pet whose id is null or empty never matches, so the caller appends it. Each
     * listed pet must carry a non-null id, because equals is called on it.
     */
    private boolean hasPet(List<Pet> feeders, Pet context) {
        for (Pet petInfo : feeders) {
            if (context.getId() != null && !context.getId().isEmpty() && petInfo.getId().equals(context.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The receiver and the manager are set together in registerBroadcastReceiver, so a non-null
     * manager means there is a receiver to remove.
     */
    private void unregisterBroadcastReceiver() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Builds the landscape speed selector and an initial more-actions builder. The three option
     * views map to speeds 1, 2 and 4, and a choice already in effect only closes the window.
     * Dismissing either window re-hides the system bars through hideSystemUI.
     */
    private void initWindow(Context context) {
        PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideSystemUI();
            }
        };
        View.OnClickListener timesSpeedOptionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.selector_option1_text_view) {
                    if (cloudVideoTimesSpeedType != 1) {
                        tvTimeSpeed.setText(requireActivity().getString(R.string.Times_speed));
                        setSpeed(1);
                        cloudVideoTimesSpeedType = 1;
                    }
                    timesSpeedSelectorWindow.dismiss();
                } else if (v.getId() == R.id.selector_option2_text_view) {
                    if (cloudVideoTimesSpeedType != 2) {
                        tvTimeSpeed.setText(requireActivity().getString(R.string.Times_speed));
                        setSpeed(2);
                        cloudVideoTimesSpeedType = 2;
                    }
                    timesSpeedSelectorWindow.dismiss();
                } else if (v.getId() == R.id.selector_option3_text_view) {
                    if (cloudVideoTimesSpeedType != 4) {
                        tvTimeSpeed.setText(requireActivity().getString(R.string.Times_speed));
                        setSpeed(4);
                        cloudVideoTimesSpeedType = 4;
                    }
                    timesSpeedSelectorWindow.dismiss();
                }
            }
        };
        initTimesSpeedSelectorWindow(timesSpeedOptionsClickListener, onDismissListener,
                "1X",
                "2X",
                "4X"
        );
        PopupWindow.OnDismissListener onMoreDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideSystemUI();
            }
        };
        // Built with the flags as they stand during initAll. setDialog and the landscape more
        // button rebuild it later with the current flags.
        moreActionSelectorWindowBuilder = new FeederPlayerLandscapeSelectorWindowBuilder(getContext())
                .addAction(getString(R.string.Download_preview_video), this::downloadDynamicVideo, showDynamicVideoDownload)
                .addAction(getString(R.string.Download_full_video), this::downloadFullVideo, showFullVideoDownload)
                .addAction(getString(R.string.Save_image), this::saveImage, showSaveImage)
                .addAction(getString(R.string.Feedback_short), this::feedBack, showFeedback)
                .addAction(getString(R.string.Share), this::share, showSaveImage)
                .addAction(getString(R.string.Delete), this::deleteEventVideo, true)
                .setOnDismissListener(onMoreDismissListener);
    }

    /**
     * Labels one to three options. With zero or more than three options no labels or click
     * listener are set; only the dismiss listener is attached.
     */
    public void initTimesSpeedSelectorWindow(View.OnClickListener listener, PopupWindow.OnDismissListener onDismissListener, String... options) {
        timesSpeedSelectorWindow = new BaseTordaviaPlayerLandscapeSelectorWindow(getContext());
        if (options.length == 1) {
            timesSpeedSelectorWindow.setSelectorOptionsText(options[0], null, null, null, listener);
        } else if (options.length == 2) {
            timesSpeedSelectorWindow.setSelectorOptionsText(options[0], options[1], null, null, listener);
        } else if (options.length == 3) {
            timesSpeedSelectorWindow.setSelectorOptionsText(options[0], options[1], options[2], null, listener);
        }
        timesSpeedSelectorWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Highlights the option matching the current speed (1, 2 or 4; any other value highlights
     * none) and shows the window over the whole screen. When isLanguageIsIw is true it uses the
     * alternate animation and START gravity; otherwise it uses END.
     */
    public void showTimesSpeedSelectorWindow(int value) {
        if (value == 1) {
            timesSpeedSelectorWindow.setSelectorOptionViewStyleResId(
                    R.style.New_Style_Content_16_D4sh_Main_Orange_With_Bold,
                    null,
                    null,
                    null
            );
        } else if (value == 2) {
            timesSpeedSelectorWindow.setSelectorOptionViewStyleResId(
                    null,
                    R.style.New_Style_Content_16_D4sh_Main_Orange_With_Bold,
                    null,
                    null
            );
        } else if (value == 4) {
            timesSpeedSelectorWindow.setSelectorOptionViewStyleResId(
                    null,
                    null,
                    R.style.New_Style_Content_16_D4sh_Main_Orange_With_Bold,
                    null
            );
        }
        final int gravity;
        if (CommonUtils.isLanguageIsIw()) {
            timesSpeedSelectorWindow.setAnimationStyle(true);
            gravity = Gravity.START;
        } else {
            gravity = Gravity.END;
        }
        timesSpeedSelectorWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), gravity, 0, 0);
    }

    public void dimissMoreActionSelectorWindow(){
        if (moreActionSelectorWindow != null){
            moreActionSelectorWindow.dismiss();
        }
    }

    /**
     * Both switches call the same handlers, so the mode logic lives only in clickLeft and
     * clickRight.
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
        tabVewPagerLandscape.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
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
     * Disables swiping, so pages change only through taps on the segment bar, playback completion
     * or the mode switches. It keeps every page alive so startPlay can find each page's container
     * by child index. Selecting a page resets the segment bars and starts playback on that page.
     */
    private void initViewPagerListener() {
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(playList.size());
        // Turns off the edge overscroll effect on the pager's first child.
        if (viewPager.getChildAt(0) != null) {
            viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeAllSeekBarUi(position);
                startPlay(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Wires the portrait and landscape progress bars the same way, using the segment count for the
     * segmented group. Both touch listeners return false, so the SeekBar still receives and
     * handles every event.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSeekBarListener() {
        seekBarGroup.initSeekbarCount(seekBarCount);
        seekBar.setAlpha(0);
        // A horizontal move of more than 100 px in full mode reveals the bar while playing. A tap
        // shorter than 300 ms and within 100 px on the hidden bar jumps to the segment under the
        // finger.
        seekBar.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTime = System.currentTimeMillis();
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getX() - lastX) > 100 && seekBar.getAlpha() == 0f && videoMode == 1) {
                        showProgress();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (seekBar.getAlpha() == 0f && System.currentTimeMillis() - lastTime < 300 && videoMode == 1
                            && Math.abs(event.getX() - lastX) < 100 && Math.abs(event.getY() - lastY) < 100 && getActivity() != null) {
                        // The segment comes from x: the screen width minus 30 dp is split evenly,
                        // using integer division, by seekBarCount after a 10 dp left offset is
                        // subtracted. For example, 1080 px at density 3 gives a width of 990,
                        // three segments give 330 each, and x = 700 gives (700 − 30) / 330 ≈ 2.03,
                        // page 2. Pages above 2 are clamped to 2.
                        int width = CommonUtil.getWidthPixels(getActivity()) - ArmsUtils.dip2px(getActivity(), 30);
                        float times = (event.getX() - ArmsUtils.dip2px(getActivity(), 10)) / (width / seekBarCount);
                        int page = (int) times;
                        if (page > 2) {
                            page = 2;
                        }
                        // Only an actual page change calls setCurrentItem, whose onPageSelected
                        // resets the bars and starts that segment.
                        if (currentPage != page) {
                            viewPager.setCurrentItem(page);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dynamic mode has no scrubbing, so all three callbacks return at once there.
                if (videoMode == 0) {
                    return;
                }
                if (drag) {
                    // While dragging, the floating label shows position / total, both formatted by
                    // progress2Time.
                    String dragStr = VideoUtils.progress2Time(seekBar.getProgress()) + " / " + VideoUtils.progress2Time(seekBar.getMax());
                    tvDragTime.setText(dragStr);
                }
                tvStartTime.setText(VideoUtils.progress2Time(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                // Cancels a pending auto-hide and hides the info panels for the length of the
                // drag.
                drag = true;
                stopTimer();
                tvDragTime.setVisibility(View.VISIBLE);
                dragSeek(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                // A touch on the transparent bar still moves its thumb, so the seek is applied
                // only when showProgress has made the bar opaque. Otherwise the next progress
                // update puts the thumb back at the playing position.
                if (seekBar.getAlpha() == 1) {
                    seekBarGroup.setProgress(currentPage, seekBar.getProgress());
                    playerView.seekCompletePlay(seekBar.getProgress());
                }
                hideSeekBar();
                // drag is cleared after the hide is scheduled, so later progress updates move both
                // thumbs again.
                drag = false;
                tvDragTime.setVisibility(View.GONE);
                dragSeek(View.VISIBLE);
            }
        });
        //全屏
        sbVideoProgress.setOnTouchListener((v, event) -> {
            // The landscape bar's touch handling uses the same thresholds and tap-to-segment
            // mapping as the portrait bar. Its drag label is progressTimeView instead of
            // tvDragTime.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTime = System.currentTimeMillis();
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getX() - lastX) > 100 && sbVideoProgress.getAlpha() == 0f && videoMode == 1) {
                        showProgress();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (sbVideoProgress.getAlpha() == 0f && System.currentTimeMillis() - lastTime < 300 && videoMode == 1
                            && Math.abs(event.getX() - lastX) < 100 && Math.abs(event.getY() - lastY) < 100 && getActivity() != null) {
                        int width = CommonUtil.getWidthPixels(getActivity()) - ArmsUtils.dip2px(getActivity(), 30);
                        float times = (event.getX() - ArmsUtils.dip2px(getActivity(), 10)) / (width / seekBarCount);
                        int page = (int) times;
                        if (page > 2) {
                            page = 2;
                        }
                        if (currentPage != page) {
                            viewPager.setCurrentItem(page);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
        sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoMode == 0) {
                    return;
                }
                if (drag) {
                    String dragStr = VideoUtils.progress2Time(seekBar.getProgress()) + " / " + VideoUtils.progress2Time(seekBar.getMax());
                    progressTimeView.setProgressStatus(VideoUtils.progress2Time(seekBar.getProgress()), " / " + VideoUtils.progress2Time(seekBar.getMax()));
                }
                tvStartTimeLandscape.setText(VideoUtils.progress2Time(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                drag = true;
                stopTimer();
                progressTimeView.setVisibility(View.VISIBLE);
                dragSeek(View.GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoMode == 0) {
                    return;
                }
                if (seekBar.getAlpha() == 1) {
                    seekBarGroup.setProgress(currentPage, seekBar.getProgress());
                    playerView.seekCompletePlay(seekBar.getProgress());
                }
                hideSeekBar();
                drag = false;
                progressTimeView.setVisibility(View.GONE);
                dragSeek(View.VISIBLE);
            }
        });
    }

    /**
     * GONE hides the event info, the audit panel and its shadow during a drag. Any other value
     * restores them: nothing comes back in clear-screen mode; otherwise the audit panel with its
     * shadow shows when showAudit is set, else the event info.
     */
    private void dragSeek(int visibility) {
        if (visibility == View.GONE) {
            clEventInfo.setVisibility(visibility);
            nsvInfo.setVisibility(visibility);
            ivDotShadow.setVisibility(visibility);
        } else {
            if (isClearScreen) {
                clEventInfo.setVisibility(View.GONE);
                nsvInfo.setVisibility(View.GONE);
            } else {
                clEventInfo.setVisibility(showAudit ? View.GONE : View.VISIBLE);
                nsvInfo.setVisibility(showAudit ? View.VISIBLE : View.GONE);
                ivDotShadow.setVisibility(showAudit ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 重置预览图尺寸
     */
    private void resetPreviewSize() {
        // A zoomed preview (scale above 1) snaps back to its minimum scale without animation when
        // the mode changes.
        if (ivNotBuy == null) {
            return;
        }
        TordaviaLog.i("ivNotBuy Scale= " + ivNotBuy.getScale());
        TordaviaLog.i("ivNotBuy MinimumScale= " + ivNotBuy.getMinimumScale());
        if (ivNotBuy.getScale() > 1.0f) {
            ivNotBuy.setScale(ivNotBuy.getMinimumScale(), false);
        }
    }

    /**
     * Switches to the event clip. The tabs are synced even when this mode is already active, and
     * the method then returns early. Otherwise it removes the player, stores the choice under
     * "t6_video_full", hides the full-mode controls and sets the expired panel. Playback starts
     * only when the record is not expired and service is bought.
     */
    private void clickLeft() {
        tabVewPagerLandscape.setSelectIndex(0);
        tabVewPager.setSelectIndex(0);
        if (videoMode == 0) {
            return;
        }
        resetPreviewSize();
        videoMode = 0;
        removePlayer();
        DataHelper.setBooleanSF(getActivity(), "t6_video_full", false);
        setAudit(true);
        seekBar.setVisibility(View.GONE);
        videoProgressView.setVisibility(View.GONE);
        ivVoice.setVisibility(View.GONE);
        ivVoiceLandscape.setVisibility(View.GONE);
        llBottomViewLandscape.setVisibility(View.GONE);
        clNoVideo.setVisibility(View.GONE);
        seekBarGroup.setVisibility(View.GONE);
        tvStartTime.setVisibility(View.GONE);
        tvEndTime.setVisibility(View.GONE);
        viewPager.setPagingEnabled(false);
        // Expired panel rules: shown when expired; with service, shown when neither media nor
        // preview exists; without service, shown when no preview exists.
        if (expire) {
            llExpire.setVisibility(View.VISIBLE);
        } else {
            if (buyService) {
                if (TextUtils.isEmpty(d4shVideoInfo.getMediaApi()) && TextUtils.isEmpty(d4shVideoInfo.getPreview())) {
                    llExpire.setVisibility(View.VISIBLE);
                } else {
                    llExpire.setVisibility(View.GONE);
                }
            } else {
                if (TextUtils.isEmpty(d4shVideoInfo.getPreview())) {
                    llExpire.setVisibility(View.VISIBLE);
                } else {
                    llExpire.setVisibility(View.GONE);
                }
            }
        }
        if (expire) {
            return;
        }
        if (!buyService) {
            return;
        }
        showShare = true;
        // Dynamic mode ignores the page index in startPlay, so 0 is passed. If the pager is on
        // another page, setCurrentItem(0) fires onPageSelected, which resets the segment bars and
        // calls startPlay itself.
        if (viewPager.getCurrentItem() == 0) {
            startPlay(0);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Switches to full video and stores the choice. With no segments, or a first segment without a
     * preview, the no-video group is shown, and a first segment past its expiry shows the expired
     * text. Otherwise, with service bought, paging is enabled and segment 0 starts. Without
     * service it returns after the player has already been removed, leaving nothing playing.
     */
    private void clickRight() {
        tabVewPagerLandscape.setSelectIndex(1);
        tabVewPager.setSelectIndex(1);
        if (videoMode == 1) {
            return;
        }
        resetPreviewSize();
        videoMode = 1;
        removePlayer();
        setAudit(true);
        llExpire.setVisibility(View.GONE);
        clNoVideo.setVisibility(View.GONE);
        DataHelper.setBooleanSF(getActivity(), "t6_video_full", true);
        if (playList.isEmpty()) {
            clNoVideo.setVisibility(View.VISIBLE);
            groupNoVideo.setVisibility(View.VISIBLE);
            tvFullExpire.setVisibility(View.GONE);
            groupVideoError.setVisibility(View.GONE);
            ivVoice.setVisibility(View.GONE);
            ivVoiceLandscape.setVisibility(View.GONE);
        } else {
            if (playList.get(0).getPreview() != null && !playList.get(0).getPreview().isEmpty()) {
                // Segment expiry is in seconds, so the clock is divided by 1000 before comparing.
                if (playList.get(0).getExpire() < System.currentTimeMillis() / 1000) {
                    clNoVideo.setVisibility(View.VISIBLE);
                    groupNoVideo.setVisibility(View.GONE);
                    groupVideoError.setVisibility(View.GONE);
                    tvFullExpire.setVisibility(View.VISIBLE);
                    ivVoice.setVisibility(View.GONE);
                    ivVoiceLandscape.setVisibility(View.GONE);
                } else {
                    if (!buyService) {
                        return;
                    }
                    ivVoice.setVisibility(View.VISIBLE);
                    ivVoiceLandscape.setVisibility(View.VISIBLE);
                    showShare = false;
                    viewPager.setPagingEnabled(true);
                    startPlay(0);
                }
            } else {
                clNoVideo.setVisibility(View.VISIBLE);
                groupNoVideo.setVisibility(View.VISIBLE);
                tvFullExpire.setVisibility(View.GONE);
                groupVideoError.setVisibility(View.GONE);
                ivVoice.setVisibility(View.GONE);
                ivVoiceLandscape.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取设备云服务状态
     */
    private void getDeviceService() {
        // Sets buyService and the empty-state texts. No preview and no media gives the no-video
        // text plus the privacy note; otherwise the expired-image text is set. showShare becomes
        // true only with service bought, media or preview present, and the record not expired.
        // Banners are evaluated here only when the version check state is false, whereas
        // fragmentIsVisible evaluates them unconditionally.
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showPurchaseEntry(d4shRecord);
        }
        // The clickLeft, clickRight, startPlay, setDialog and download paths all test this value.
        buyService = isExpireService();
        if (buyService) {
            if (TextUtils.isEmpty(d4shVideoInfo.getPreview()) && TextUtils.isEmpty(d4shVideoInfo.getMediaApi())) {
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
            if (TextUtils.isEmpty(d4shVideoInfo.getPreview()) && TextUtils.isEmpty(d4shVideoInfo.getMediaApi())) {
                tvExpire.setText(getResources().getString(R.string.No_video));
                tvPrivate.setVisibility(View.VISIBLE);
            } else {
                tvExpire.setText(getResources().getString(R.string.Image_expired));
                tvPrivate.setVisibility(View.GONE);
            }
            if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                if (TextUtils.isEmpty(d4shVideoInfo.getPreview())) {
                    tvBuyService.setVisibility(View.GONE);
                } else {
                    tvBuyService.setVisibility(View.GONE);
                }
            } else {
                tvBuyService.setVisibility(View.GONE);
            }
            showShare = false;
        }
    }

    private void updateVoice() {
        // Reads the stored mute flag for this device type and sets both voice icons to match;
        // startPlay applies the same flag to each new player.
        openMute = DeviceVolumeUtils.getInstance().isMuteFlag(deviceType);
        if (openMute) {
            ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
            ivVoiceLandscape.setImageResource(R.drawable.d4sh_mute_icon);
        } else {
            ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
            ivVoiceLandscape.setImageResource(R.drawable.d4sh_volume_icon);
        }
    }

    private void showPurchaseEntry(D4shRecord d4shRecord) {
        // Chooses a promotion from the service status. Status 0 shows the image banner when the
        // stored banner data has a free-activity image, else the open-service text panel. Status
        // 1, when moreService and the plan's subscribe value are both not 1, shows a trial
        // countdown for FREE plans or an expiring-soon panel within three days. Status 2 shows the
        // image banner or a renewal panel with the end date. Each close button stores a per-device
        // flag that keeps its panel hidden afterwards.
        if (d4shRecord == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Banner JSON is stored per device id and type code. A null result means no free-activity
        // data, so the text panels are used.
        String str = CommonUtils.getSysMap(getActivity(), "D4SH_D4H_BANNER_DATA:" + d4shRecord.getDeviceId() + ":" + d4shRecord.getTypeCode(), "");
        Gson gson = new Gson();
        D4shBannerData featuredResult = gson.fromJson(str, D4shBannerData.class);
        int serviceStatus = d4shRecord.getServiceStatus();
        if (serviceStatus != 0) {
            if (serviceStatus != 1) {
                if (serviceStatus == 2) {
                    if (featuredResult != null && featuredResult.getFreeActivity() != null && featuredResult.getFreeActivity().getImageRet() != null) {
                        tvBuyService.setText(getResources().getString(R.string.Free_service_to_view_videos));
                        // Dismissed flag for the free-trial image banner, keyed by device type and
                        // device id.
                        boolean showTrial = DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + d4shRecord.getDeviceId());
                        if (showTrial) {
                            clPicBanner.setVisibility(View.GONE);
                        } else {
                            rlTipPanel.setVisibility(View.GONE);
                            clPicBanner.setVisibility(View.VISIBLE);
                            boolean isLangZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                            D4shBannerData.ImageRet item = featuredResult.getFreeActivity().getImageRet();
                            // 优先显示当前系统语言的banner, 如果不存在, 则显示另一个语言Banner
                            String middleImage = isLangZh ? item.getActChineseImage() : item.getActEnglishImage();
                            if (TextUtils.isEmpty(middleImage)) {
                                middleImage = isLangZh ? featuredResult.getFreeActivity().getImageRet().getActEnglishImage() : featuredResult.getFreeActivity().getImageRet().getActChineseImage();
                            }
                            Glide.with(getActivity())
                                    .load(middleImage)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .error(R.drawable.default_image_middle)
                                    .into(ivActivityPic);
                            ivActivityPic.setOnClickListener(v -> {
                                // Shared devices, shared directly or through a family, get a
                                // warning toast instead of the purchase page.
                                if (d4shRecord.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                    TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                } else {
                                    redirectToPurchasePage();
                                }
                            });
                            ivPicBannerClose.setOnClickListener(v -> {
                                clPicBanner.setVisibility(View.GONE);
                                DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + d4shRecord.getDeviceId(), true);
                            });

                        }
                    } else {
                        boolean buy = DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER" + deviceType + "_" + deviceId);
                        if (buy) {
                            rlTipPanel.setVisibility(View.GONE);
                        } else {
                            tvBuyService.setText(getResources().getString(R.string.Renewal_service_to_view_videos));
                            tvName.setText(R.string.Service_expired_on);
                            // Shows the service end date as yyyy/MM/dd, taken from the validity
                            // value in seconds.
                            tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000L))));
                            tvImmediateRenewal.setText(R.string.Immediate_renewal);
                            tvImmediateRenewal.setOnClickListener(v -> {
                                if (d4shRecord.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                                    TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                } else {
                                    redirectToPurchasePage();
                                }
                            });
                            ivBannerClose.setOnClickListener(v -> {
                                rlTipPanel.setVisibility(View.GONE);
                                DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_HAS_SERVICE_GO_BUY_OTHER" + deviceType + "_" + deviceId, true);
                            });
                            rlTipPanel.setVisibility(View.VISIBLE);
                            clPicBanner.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // With moreService 1 or subscribe 1, both the countdown and the text panel stay
                // hidden.
                boolean isMore = d4shRecord.getMoreService() == 1;
                llTrialRemainingTime.setVisibility(View.GONE);
                if (!isMore && d4shRecord.getCloudProduct().getSubscribe() != 1) {
                    if ("FREE".equalsIgnoreCase(d4shRecord.getCloudProduct().getChargeType())) {
                        // Prompt counter, default 2: at 2 the countdown shows on any day, at 1
                        // only within three days of the end, and at 0 never. Closing stores 0
                        // inside the three-day window and count − 1 outside it. For example, with
                        // 10 days left and count 2 the countdown shows; closing stores 1, it stays
                        // hidden until 2 days remain, shows again, and closing stores 0.
                        int count = DataHelper.getIntergerSF(requireActivity(), "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceType + "_" + d4shRecord.getDeviceId(), 2);
                        // 过期前3天弹过一次 或者 过期前3天内没弹过
                        boolean threeDaysAgo = (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000L - System.currentTimeMillis()) < 3 * 86400000L;
                        if (count == 2 || (threeDaysAgo && count == 1)) {
                            llTrialRemainingTime.setVisibility(View.VISIBLE);
                            // Whole days left, truncated: 50 hours gives 2 with the plural unit,
                            // 30 hours gives 1 with the singular unit, and under 24 hours gives 0,
                            // which falls to the hour branch.
                            int leftDays = (int) ((Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000L - System.currentTimeMillis()) / 86400000L);
                            // No space between the number and the unit for zh_CN.
                            String spaceStr = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";
                            if (leftDays > 0) {
                                String trialRemaining = getResources().getString(R.string.Trial_remaining_time) + "：" + leftDays + spaceStr;
                                trialRemaining = leftDays > 1 ? trialRemaining + getResources().getString(R.string.Unit_days) : trialRemaining + getResources().getString(R.string.Unit_day);
                                tvTrialRemainingTime.setText(trialRemaining);
                            } else if (leftDays == 0) {
                                // Hours as a float: 20.5 hours shows 20 hours, 0.4 hours shows 1
                                // hour, and none left hides the countdown.
                                float leftHours = (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000f - System.currentTimeMillis()) / 3.6E06F;
                                if (leftHours <= 0) {
                                    llTrialRemainingTime.setVisibility(View.GONE);
                                } else if (leftHours < 1) {
                                    String trialRemaining = getResources().getString(R.string.Trial_remaining_time) + "：1" + spaceStr + getResources().getString(R.string.Unit_hour);
                                    tvTrialRemainingTime.setText(trialRemaining);
                                } else {
                                    String trialRemaining = getResources().getString(R.string.Trial_remaining_time) + "：" + (int) leftHours + spaceStr;
                                    trialRemaining = (int) leftHours > 1 ? trialRemaining + getResources().getString(R.string.Unit_hours) : trialRemaining + getResources().getString(R.string.Unit_hour);
                                    tvTrialRemainingTime.setText(trialRemaining);
                                }
                            }
                            boolean condition3 = threeDaysAgo;
                            ivTrialRemainingTimeClose.setOnClickListener(v -> {
                                llTrialRemainingTime.setVisibility(View.GONE);
                                DataHelper.setIntergerSF(requireActivity(), "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceType + "_" + d4shRecord.getDeviceId(), condition3 ? 0 : count - 1);
                            });
                        }
                        rlTipPanel.setVisibility(View.GONE);
                    } else {
                        // Once the expiring panel is closed, it stays hidden for this device.
                        boolean deadLine = DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_SERVICE_DEAD_LINE" + deviceType + "_" + deviceId);
                        if (deadLine) {
                            rlTipPanel.setVisibility(View.GONE);
                        } else {
                            // Shown when the service end is at most three days (3 × 86,400,000 ms)
                            // away.
                            if ((Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000L - System.currentTimeMillis()) <= 3 * 86400000L) {
                                tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                                tvTime.setText(getResources().getString(R.string.Period_of_validity,
                                        dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000L))));
                                tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                                tvImmediateRenewal.setOnClickListener(v -> {
                                    if (d4shRecord.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(requireActivity(), deviceId, deviceType)) {
                                        TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                    } else {
                                        redirectToPurchasePage();
                                    }
                                });
                                ivBannerClose.setOnClickListener(v -> {
                                    rlTipPanel.setVisibility(View.GONE);
                                    DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_SERVICE_DEAD_LINE" + deviceType + "_" + deviceId, true);
                                });
                                rlTipPanel.setVisibility(View.VISIBLE);
                            } else {
                                rlTipPanel.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    rlTipPanel.setVisibility(View.GONE);
                }
            }
        } else {
            // 无免费试用推广活动时, 显示开通服务提示
            if (featuredResult == null || featuredResult.getFreeActivity() == null || featuredResult.getFreeActivity().getImageRet() == null) {
                // Once closed, the open-service panel stays hidden for this device.
                boolean noService = DataHelper.getBooleanSF(requireActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY" + deviceType + "_" + deviceId);
                if (noService) {
                    rlTipPanel.setVisibility(View.GONE);
                } else {
                    tvBuyService.setText(getResources().getString(R.string.Open_service_to_view_videos));

                    tvName.setText(R.string.Tordavia_care_plus_services);
                    tvTime.setText(R.string.Subscribe_service_prompt);
                    tvImmediateRenewal.setText(R.string.Open_immediately);
                    tvImmediateRenewal.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                            TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage();
                        }
                    });
                    ivBannerClose.setOnClickListener(v -> {
                        rlTipPanel.setVisibility(View.GONE);
                        DataHelper.setBooleanSF(getActivity(), "com.tordavia.android.DEVICE_NO_SERVICE_GO_BUY" + deviceType + "_" + deviceId, true);

                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    clPicBanner.setVisibility(View.GONE);
                }
            } else {
                tvBuyService.setText(getResources().getString(R.string.Free_service_to_view_videos));
                boolean showTrial = DataHelper.getBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + d4shRecord.getDeviceId());
                if (showTrial) {
                    clPicBanner.setVisibility(View.GONE);
                } else {
                    rlTipPanel.setVisibility(View.GONE);
                    clPicBanner.setVisibility(View.VISIBLE);
                    boolean isLangZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet item = featuredResult.getFreeActivity().getImageRet();
                    // 优先显示当前系统语言的banner, 如果不存在, 则显示另一个语言Banner
                    String middleImage = isLangZh ? item.getActChineseImage() : item.getActEnglishImage();
                    if (TextUtils.isEmpty(middleImage)) {
                        middleImage = isLangZh ? featuredResult.getFreeActivity().getImageRet().getActEnglishImage() : featuredResult.getFreeActivity().getImageRet().getActChineseImage();
                    }
                    Glide.with(getActivity())
                            .load(middleImage)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.default_image_middle)
                            .into(ivActivityPic);
                    ivActivityPic.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
                            TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage();
                        }
                    });
                    ivPicBannerClose.setOnClickListener(v -> {
                        clPicBanner.setVisibility(View.GONE);
                        DataHelper.setBooleanSF(getContext(), "com.tordavia.android.DEVICE_NO_SERVICE_FREE_TRIAL_TIP" + deviceType + "_" + d4shRecord.getDeviceId(), true);
                    });

                }
            }
        }
    }

    /**
     * 购买
     */
    private void redirectToPurchasePage() {
        // Opens the purchase web page for this device in the cloud-service web view. Shared
        // devices get a warning toast instead, so the URL built first goes unused in that case.
        String url = D4shUtils.createPurchasePageUrl(getActivity(), deviceType, d4shRecord.getDeviceId());
        if (d4shRecord.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
            TordaviaToast.showTopToast(requireActivity(), getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent intent = new Intent(getActivity(), CloudServiceWebViewActivity.class);
        intent.putExtras(bundle);
        launchActivity(intent);
    }

    /**
     * 分享
     */
    private void share() {
        // Shares the event clip. A type-3 download in state 12 (the value downloadState also
        // treats as complete) whose transcoded file exists is shared at once. Otherwise a type-3
        // download starts, and its start callback sets shareVideo and shows loading so that
        // downloadState shares the file when it completes.
        String url = VideoUtils.getVideoUrl(d4shVideoInfo.getMediaApi());
        downloadUrl = url;
        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, 3);
        if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath())
                && videoDownloadRecord.getState() == 12 && new File(videoDownloadRecord.getTranscodePath()).exists()) {
            shareImage(videoDownloadRecord.getTranscodePath());
            return;
        }
        // The record timestamp is in seconds and is converted to milliseconds for the download
        // entry.
        VideoDownloadManager.startDownloadTask(getActivity(), new CloudVideo(d4shVideoInfo.getPreview(),
                        d4shVideoInfo.getAesKey(), url, d4shVideoInfo.getStorageSpace(),
                        d4shVideoInfo.getTimestamp() * 1000L, d4shVideoInfo.getDuration(),
                        3,
                        0, 1, deviceType),
                () -> {
                    shareVideo = true;
                    showLoading();
                }, true);
    }

    /**
     * 分享视频文件
     */
    public void shareImage(String filePath) {
        Uri imageUri = FileProvider.getUriForFile(requireActivity(),
                "com.tordavia.oversea.fileprovider", new File(filePath));
        TordaviaLog.d(getClass().getSimpleName(),"uri:"+ imageUri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * 视频反馈
     */
    private void feedBack() {
        // Requires a record and at least one segment. When feedback was already given it shows a
        // tip; otherwise it opens the feedback screen for this record.
        if (d4shVideoInfo == null || playList == null || playList.size() < 1) {
            return;
        }
        if (d4shVideoInfo.getIsNeedUploadVideo() == 0) {
            showTipWindow();
            return;
        }
        launchActivity(D4shVideoFeedbackActivity.newIntent(getActivity(),deviceId, typeCode, d4shVideoInfo));
    }

    private NewIKnowWindow window;
    private int isFragmentHasContent;
    /**
     * Text panel for the open, renew and expiring-soon prompts; showPurchaseEntry shows or hides
     * it.
     */
    private RelativeLayout rlTipPanel;
    private ImageView ivTrialRemainingTimeClose;
    private ImageView ivLandscapeScreen;
    private RelativeLayout rlVideoParent;

    /**
     * 展示 视频已经提交找 tip
     */
    private void showTipWindow() {
        // The tip window is created once and reused, and showing is skipped while it is already
        // visible.
        if (getActivity() == null) {
            return;
        }
        if (window == null) {
            window = new NewIKnowWindow(getActivity(),
                    null, getResources().getString(R.string.Video_Have_FeedBack), null, getResources().getString(R.string.Okay));
        }
        if (!window.isShowing()) {
            window.show(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * Bus subscriber for feedback submitted on another screen. When the event id matches this
     * record it marks feedback as done, so menus built afterwards show the done label and feedBack
     * shows the tip.
     */
    @Subscriber
    public void updateD4shVideoRecordFeedback(D4shVideoRecordFeedbackMsg msg) {
        if (d4shVideoInfo == null) {
            return;
        }
        if (d4shVideoInfo.getEventId().equals(msg.getD4shVideoRecord().getEventId())) {
            d4shVideoInfo.setIsNeedUploadVideo(0);
            alreadyFeedback = true;
        }
    }

    /**
     * Recomputes the menu flags and rebuilds the more-actions builder. With service: not expired
     * and valid gives speed and both downloads; not expired only gives the clip download; expired
     * but valid gives speed and the full download; neither gives none. Without service the same
     * download rules apply, speed is left unchanged, and save image needs a preview and no expiry.
     */
    private void setDialog(List<TordaviaVideoSegment> videoList) {
        PopupWindow.OnDismissListener onMoreDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        };

        // Valid means the first segment has a media address and its expiry, in seconds, is still
        // ahead of the clock.
        boolean isVideoValid = !videoList.isEmpty() && !TextUtils.isEmpty(videoList.get(0).getMediaApi()) && videoList.get(0).getExpire() > System.currentTimeMillis()
                / 1000;
        if (buyService) {
            if (!expire && isVideoValid) {
                showSpeed = true;
                showDynamicVideoDownload = true;
                showFullVideoDownload = true;
                showSaveImage = false;
            } else {
                if (!expire) {
                    showSpeed = false;
                    showDynamicVideoDownload = true;
                    showFullVideoDownload = false;
                    showSaveImage = false;
                } else {
                    if (isVideoValid) {
                        showSpeed = true;
                        showDynamicVideoDownload = false;
                        showFullVideoDownload = true;
                        showSaveImage = false;
                    } else {
                        showSpeed = false;
                        showDynamicVideoDownload = false;
                        showFullVideoDownload = false;
                    }
                }
            }
        } else {
            showSaveImage = !expire && d4shVideoInfo.getPreview() != null && !d4shVideoInfo.getPreview().isEmpty();
            if (!expire && isVideoValid) {
                showDynamicVideoDownload = true;
                showFullVideoDownload = true;
            } else {
                if (!expire) {
                    showDynamicVideoDownload = true;
                    showFullVideoDownload = false;
                } else {
                    if (isVideoValid) {
                        showDynamicVideoDownload = false;
                        showFullVideoDownload = true;
                    } else {
                        showDynamicVideoDownload = false;
                        showFullVideoDownload = false;
                    }
                }
            }
        }
        moreActionSelectorWindowBuilder = new FeederPlayerLandscapeSelectorWindowBuilder(getContext())
                .addAction(getString(R.string.Download_preview_video), this::downloadDynamicVideo, showDynamicVideoDownload)
                .addAction(getString(R.string.Download_full_video), this::downloadFullVideo, showFullVideoDownload)
                .addAction(getString(R.string.Save_image), this::saveImage, showSaveImage)
                .addAction(getString(alreadyFeedback ? R.string.Video_Have_Feed : R.string.Feedback_short), this::feedBack, showFeedback)
                .addAction(getString(R.string.Share), this::share, showShare)
                .addAction(getString(R.string.Delete), this::deleteEventVideo, true)
                .setOnDismissListener(onMoreDismissListener);
    }

    /**
     * 当前视频是否在云服务有效期内
     */
    private boolean isExpireService() {
        // Returns true when the service covers this record. Status 0 gives false, status 1 gives
        // true, and status 2 gives true only when the record does not postdate the validity end.
        // For example, with status 2 and a validity end of 1000 s, a record at 900 s gives true
        // and one at 1100 s gives false. Without cloud product data, status 2 counts as overdue,
        // while a null validity end does not.
        boolean overdueData = !(d4shRecord.getCloudProduct() != null && (d4shRecord.getCloudProduct().getWorkIndate() == null ||
                d4shVideoInfo.getTimestamp() <= Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate())));
        return !(d4shRecord.getServiceStatus() == 0 || (d4shRecord.getServiceStatus() == 2 && overdueData));
    }

    /**
     * Dispatches every click registered in init by view id; ids without a branch here do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_stop_start_image_view) {
           if (playerView!=null){
               playerView.clickVideo();
           }
        } else if (view.getId() == R.id.iv_more_action_landscape) {
            PopupWindow.OnDismissListener onMoreDismissListener = new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideSystemUI();
                }
            };
            // Rebuilt on each press so that it reflects flags changed since initWindow or
            // setDialog, including the feedback label.
            moreActionSelectorWindowBuilder = new FeederPlayerLandscapeSelectorWindowBuilder(getContext())
                    .addAction(getString(R.string.Download_preview_video), this::downloadDynamicVideo, showDynamicVideoDownload)
                    .addAction(getString(R.string.Download_full_video), this::downloadFullVideo, showFullVideoDownload)
                    .addAction(getString(R.string.Save_image), this::saveImage, showSaveImage)
                    .addAction(getString(alreadyFeedback ? R.string.Video_Have_Feed : R.string.Feedback_short), this::feedBack, showFeedback)
                    .addAction(getString(R.string.Share), this::share, showShare)
                    .addAction(getString(R.string.Delete), this::deleteEventVideo, true)
                    .setOnDismissListener(onMoreDismissListener);
            moreActionSelectorWindowBuilder.show(((Activity) getContext()).getWindow().getDecorView(), true);
        } else if (view.getId() == R.id.iv_more_action){
            // The portrait menu is a bottom sheet whose items depend on the mode and the show
            // flags.
            if (videoMode == 0) {
                showDynamicDialog();
            } else {
                showFullDialog();
            }
        } else if (view.getId() == R.id.tv_back) {
            removePlayer();
            if (getActivity() != null){
                getActivity().finish();
            }
        } else if (view.getId() == R.id.ib_back) {
            removePlayer();
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.iv_voice_landscape || view.getId() == R.id.iv_voice) {
            // Toggles sound on the live player and swaps both icons; openMute keeps the new state
            // for the next player. A player must exist here.
            if (openMute) {
                playerView.setVoice(false);
                ivVoice.setImageResource(R.drawable.d4sh_volume_icon);
                ivVoiceLandscape.setImageResource(R.drawable.d4sh_volume_icon);
            } else {
                playerView.setVoice(true);
                ivVoice.setImageResource(R.drawable.d4sh_mute_icon);
                ivVoiceLandscape.setImageResource(R.drawable.d4sh_mute_icon);
            }
            openMute = !openMute;
        } else if (view.getId() == R.id.tv_buy_service) {
            goBuyCare();
        } else if (view.getId() == R.id.iv_landscape_screen) {
            switchLandscape();
        } else if (view.getId() == R.id.iv_clear_screen) {
            clearScreen();
        } else if (view.getId() == R.id.ib_back_landscape){
            switchPortual();
        } else if (view.getId() == R.id.times_speed_text_view){
            showTimesSpeedSelectorWindow(cloudVideoTimesSpeedType);
        }
    }

    private void landScapeClickHandler(){
        // Toggles the landscape control overlay on each video tap.
        if (rlLandScapeMask.getVisibility() == View.GONE){
            rlLandScapeMask.setVisibility(View.VISIBLE);
        } else {
            rlLandScapeMask.setVisibility(View.GONE);
        }
    }

    private void goBuyCare() {
        // Shared devices cannot buy; redirectToPurchasePage repeats the same check.
        if (d4shRecord.getRealDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(getActivity(), deviceId, deviceType)) {
            TordaviaToast.showTopToast(requireActivity(), requireActivity().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
            return;
        }
        redirectToPurchasePage();
    }

    /**
     * Toggles clear-screen mode. Entering stores the current visibility of the banner, event info
     * and audit panel, hides the visible ones as INVISIBLE and leaves the others GONE, and hides
     * the top bar, tabs and landscape button. Leaving parses the stored values back: VISIBLE (0)
     * is stored as "0" and restored as 0.
     */
    private void clearScreen() {
        isClearScreen = !isClearScreen;
        if (!isClearScreen) {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen2);
            llService.setVisibility(CommonUtil.getInt(clearScreenMap.get("banner")));
            clEventInfo.setVisibility(CommonUtil.getInt(clearScreenMap.get("eventInfo")));
            nsvInfo.setVisibility(CommonUtil.getInt(clearScreenMap.get("auditInfo")));
            rlBar.setVisibility(View.VISIBLE);
            tabVewPager.setVisibility(View.VISIBLE);
            ivLandscapeScreen.setVisibility(View.VISIBLE);
        } else {
            ivClearScreen.setImageResource(R.drawable.icon_full_screen);
            clearScreenMap.clear();
            int isClearBanner = llService.getVisibility();
            int isClearEvent = clEventInfo.getVisibility();
            int isClearAudit = nsvInfo.getVisibility();
            clearScreenMap.put("banner", String.valueOf(isClearBanner));
            clearScreenMap.put("eventInfo", String.valueOf(isClearEvent));
            clearScreenMap.put("auditInfo", String.valueOf(isClearAudit));
            llService.setVisibility(isClearBanner == View.VISIBLE ? View.INVISIBLE : View.GONE);
            clEventInfo.setVisibility(isClearEvent == View.VISIBLE ? View.INVISIBLE : View.GONE);
            nsvInfo.setVisibility(isClearAudit == View.VISIBLE ? View.INVISIBLE : View.GONE);
            rlBar.setVisibility(View.INVISIBLE);
            tabVewPager.setVisibility(View.INVISIBLE);
            ivLandscapeScreen.setVisibility(View.GONE);

        }
    }

    /**
     * Presenter callback with the segment list. A non-empty list replaces playList and sets the
     * segment count, the adapter and the listeners. The method then sets the preview, the expired
     * panel, and the audit and feedback flags, rebuilds the menus, and enters full mode when that
     * was the stored choice.
     */
    @Override
    public void getFullVideoList(List<TordaviaVideoSegment> newList) {
        if (newList != null && newList.size() > 0) {
            playList = newList;
            seekBarCount = playList.size();
            viewPager.setAdapter(new T6ViewPagerAdapter(getActivity(), playList));
            viewPager.setOffscreenPageLimit(playList.size());
            initViewPagerListener();
            initSeekBarListener();
        } else {
            playList = new ArrayList<>();
        }
        boolean isVideoFull = DataHelper.getBooleanSF(getActivity(), "t6_video_full");
        // Expired records hide the preview, show the expired panel and turn audit and feedback
        // off.
        if (expire) {
            ivNotBuy.setVisibility(View.GONE);
            llExpire.setVisibility(View.VISIBLE);
            setAudit(false);
        } else {
            if (buyService) {
                if (TextUtils.isEmpty(d4shVideoInfo.getMediaApi()) && TextUtils.isEmpty(d4shVideoInfo.getPreview())) {
                    ivNotBuy.setVisibility(View.GONE);
                    llExpire.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(d4shVideoInfo.getMediaApi())) {
                    llExpire.setVisibility(View.GONE);
                    ivNotBuy.setVisibility(View.GONE);
                    // When full mode is stored, clickRight at the end starts segment playback
                    // instead, so the clip starts only for the dynamic choice.
                    if (!isVideoFull) {
                        // 延迟300ms开始播放动态视频
                        new Handler().postDelayed(() -> startPlay(0), 300);
                    }
                } else {
                    llExpire.setVisibility(View.GONE);
                    ivNotBuy.setVisibility(View.VISIBLE);
                }
                // setAudit sets showFeedback by record type; the block below then overrides it
                // using the first segment's preview and expiry.
                setAudit(true);
                if (playList.isEmpty()) {
                    showFeedback = false;
                } else {
                    if (playList.get(0).getPreview() == null || playList.get(0).getPreview().isEmpty()) {
                        showFeedback = false;
                    } else{
                        if (d4shVideoInfo != null && (d4shVideoInfo.getRecordType() == 1 || d4shVideoInfo.getRecordType() == 3)) {
                            showFeedback = playList.get(0).getExpire() >= System.currentTimeMillis() / 1000;
                        } else {
                            showFeedback = false;
                        }
                    }
                }
            } else {
                // Without service, only the decrypted preview or the expired panel is shown, with
                // audit off.
                setAudit(false);
                if (TextUtils.isEmpty(d4shVideoInfo.getPreview())) {
                    llExpire.setVisibility(View.VISIBLE);
                    ivNotBuy.setVisibility(View.GONE);
                } else {
                    llExpire.setVisibility(View.GONE);
                    ivNotBuy.setVisibility(View.VISIBLE);
                }
            }
        }
        // The menu flags are set here, after the list has arrived, because setDialog checks the
        // first segment's validity.
        setDialog(playList);
        if (isVideoFull) {
            tabVewPager.setSelectIndex(1);
            clickRight();
        }
    }

    private void previewVisible() {
        // The preview is hidden only when the clip can actually play: service bought, not expired
        // and media present.
        if (buyService && !expire && !TextUtils.isEmpty(d4shVideoInfo.getMediaApi())) {
            ivNotBuy.setVisibility(View.GONE);
        } else {
            ivNotBuy.setVisibility(View.VISIBLE);
        }
    }

    public void startPlay(int position) {
        // Puts a new player into the container for the given page and plays it. It runs only for
        // the page the host activity currently shows, and only when the record is neither expired
        // nor outside service. Any old player is removed first, so at most one is attached. Full
        // mode uses the pager child at position; dynamic mode uses rlDynamic and ignores position.
        if (myPosition!=D4shRecordVideoPlayActivity.currentPosition){
            return;
        }
        if (expire) {
            return;
        }
        if (!buyService) {
            return;
        }
        removePlayer();
        ViewGroup parent;
        if (videoMode == 1) {
            parent = (RelativeLayout) viewPager.getChildAt(position);
        } else {
            parent = rlDynamic;
        }
        if (parent == null) {
            return;
        }
        groupVideoError.setVisibility(View.GONE);
        clNoVideo.setVisibility(View.GONE);
        playerView = new EventVideoPlayer(getActivity(), true);
        // The new player takes the current mute state and stores it again.
        setVoice(openMute);
        playerView.setInitSuccessListener(new EventVideoPlayer.EventPlayListener() {
            // The URL is chosen only after the player reports it is ready: the clip in dynamic
            // mode, the page's segment in full mode.
            @Override
            public void initSuccess() {
                isPlayerFinishInit = true;
                if (videoMode == 0) {
                    playUrl = VideoUtils.getVideoUrl(d4shVideoInfo.getMediaApi());
                } else {
                    if (playList != null && playList.size() > 0) {
                        playUrl = VideoUtils.getVideoUrl(playList.get(position).getMediaApi());
                    }
                }
                startPlayer(playUrl);
                ivPause.setVisibility(View.GONE);
            }

            // The duration feeds the current segment bar, both overlay bars and both end-time
            // labels, and full mode also reveals its progress controls here.
            @Override
            public void prepared(int progress, int max) {
                seekBarGroup.setMaxProgress(currentPage, max);
                seekBar.setMax(max);
                sbVideoProgress.setMax(max);
                tvEndTime.setText(VideoUtils.progress2Time(max));
                tvEndTimeLandscape.setText(VideoUtils.progress2Time(max));
                previewVisible();
                if (videoMode == 1) {
                    seekBar.setVisibility(View.VISIBLE);
                    videoProgressView.setVisibility(View.VISIBLE);
                    seekBarGroup.setVisibility(View.VISIBLE);
                    llBottomViewLandscape.setVisibility(View.VISIBLE);
                    tvStartTime.setVisibility(View.VISIBLE);
                    tvEndTime.setVisibility(View.VISIBLE);
                }
            }

            // Progress is posted as message what = 1 with arg1 = position and is handled on the
            // main looper by MyHandler. After onDestroyView the handler is null and nothing is
            // posted.
            @Override
            public void playing(String videoUrl, long curPosition) {
                ivPauseLandscape.setImageResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = (int) curPosition;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void pausePlay() {
                ivPause.setVisibility(View.VISIBLE);
                ivPauseLandscape.setImageResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
            }

            // Dynamic mode replays the clip. Full mode resets the speed highlight and advances to
            // the next page, wrapping from the last page to 0, and onPageSelected starts it. A
            // single segment is restarted directly.
            @Override
            public void playComplete() {
                if (videoMode == 0) {
                    startPlayer(VideoUtils.getVideoUrl(d4shVideoInfo.getMediaApi()));
                } else {
                    initSpeedUi();
                    if (seekBarCount > 1) {
                        if (currentPage < seekBarCount - 1) {
                            viewPager.setCurrentItem(currentPage + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    } else {
                        if (playList != null && !playList.isEmpty() && playList.size() >= (currentPage - 1)) {
                            playUrl = VideoUtils.getVideoUrl(playList.get(currentPage).getMediaApi());
                            startPlayer(playUrl);
                        }
                    }
                }
            }

            // isError makes the next fragmentIsVisible reload everything; the empty container is
            // shown with all its message groups hidden.
            @Override
            public void playError() {
                isError = true;
                clNoVideo.setVisibility(View.VISIBLE);
                groupNoVideo.setVisibility(View.GONE);
                tvFullExpire.setVisibility(View.GONE);
                groupVideoError.setVisibility(View.GONE);
            }

            // Temporary double speed while pressing, only in full mode and only at normal speed.
            // The indicator animation runs until longClickEndUi.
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

            // Dynamic mode ignores taps. In portrait a tap pauses or resumes; in landscape it
            // toggles the control overlay.
            @Override
            public void clickVideo() {
                if (videoMode == 0) {
                    return;
                }
                if (!isInLandscape){
                    playerView.clickVideo();
                }
                if (isInLandscape || isLandscape){
                    landScapeClickHandler();
                }
            }

            // State 1 hides the pause icon; any other state shows it again only if playback is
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
        });
        // Index 1 places the player after the container's first child, so it draws above it; an
        // empty container gets the player at index 0.
        if (parent.getChildCount() > 0) {
            parent.addView(playerView, 1);
        } else {
            parent.addView(playerView, 0);
        }
    }

    private void startPlayer(String url) {
        // Ignores a missing player or an empty URL; otherwise it loads the URL from the start.
        if (playerView == null || url == null || url.isEmpty()) {
            return;
        }
        playerView.startVideo(new VideoData("", url, 0, 0));
    }

    private void initSpeedUi() {
        // Resets the recorded speed to 1 and highlights 1X in the speed sheet; the player's rate
        // is not changed here.
        currentSpeed = 1;
        if (getActivity() == null) {
            return;
        }
        if (tv1 != null) {
            tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_bind_blue));
        }
        if (tv2 != null) {
            tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
        }
        if (tv3 != null) {
            tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.w5_home_black));
        }
    }

    private void setSpeed(int speed) {
        // Applies a speed in full mode; dynamic mode only records 1. 1X and 2X set the player
        // rate. 4X sets rate 1 and reloads playUrl with "CLOUD_STORAGE" replaced by
        // "CLOUD_DOUBLE", and leaving 4X swaps the marker back and reloads. For example, going
        // from 4X to 2X sets rate 2, sees currentSpeed 4, restores the URL and reloads. playUrl
        // must already be set on those paths.
        if (videoMode == 0) {
            currentSpeed = 1;
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (speed > 1) {
            String str = getActivity().getResources().getString(R.string.Double_speed_has_been_switched, speed == 2 ? "2X" : "4X");
            TordaviaToast.showTopToast(getActivity(), str, 0, Toast.LENGTH_SHORT);
        }
        int playSpeed = 1;
        if (speed > 2) {
            playSpeed = 1;
        } else {
            playSpeed = speed;
        }
        playerView.setSpeed(playSpeed);
        if (speed > 2) {
            if (playUrl.contains("CLOUD_STORAGE")) {
                playUrl = playUrl.replace("CLOUD_STORAGE", "CLOUD_DOUBLE");
            }
            startPlayer(playUrl);
        } else {
            if (currentSpeed == 4) {
                if (playUrl.contains("CLOUD_DOUBLE")) {
                    playUrl = playUrl.replace("CLOUD_DOUBLE", "CLOUD_STORAGE");
                }
                startPlayer(playUrl);
            }
        }
        currentSpeed = speed;
    }

    public void removePlayer() {
        // Detaches the player and clears its listener, dropping this fragment's callbacks from it;
        // the field keeps the old reference, and isPlayerFinishInit is reset.
        Log.d(TAG, "removePlayer: ");
        if (playerView != null && playerView.getParent() != null) {
            isPlayerFinishInit = false;
            playerView.setInitSuccessListener(null);
            ((ViewGroup)playerView.getParent()).removeView(playerView);
        }
    }

    /**
     * 选择记录对应的宠物
     */
    @SuppressLint("InflateParams")
    public void showSelectPetWindow2(String petId, String eventId, int type) {
        // Pet picker popup. It lists the family's pets except blocked ones, preselects the
        // record's current pet, and on confirm asks the presenter to reassign the record; the
        // answer comes back in changePetAppear. Only one picker shows at a time. type is 6 or 8,
        // as chosen by the title's click handler.
        if (selectPetWindow2 != null && selectPetWindow2.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_t6_select_pet, null);
        ImageView tvBottomShade = view.findViewById(R.id.tv_bottom_shade);
        selectPetWindow2 = new EasyPopupWindow(getContext());
        selectPetWindow2.setOutsideTouchable(false);
        TextView confirmBtn = view.findViewById(R.id.confirm_btn);
        RecyclerView rvPetList = view.findViewById(R.id.pet_list_view);
        List<Pet> petList = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null) {
            if (familyInfor != null) {
                List<Pet> temp = FamilyUtils.getInstance().getPetListByFamilyIdExceptBlocket(getActivity(), familyInfor.getGroupId());
                petList.addAll(temp);
            }
        }
        petAdapter2 = new D4shSelectPetAdapter(getActivity(), petList, true);
        // A pet id that parses to a positive number counts as assigned; indexOf gives -1 when that
        // pet is not in the list.
        if (CommonUtil.getInt(petId) > 0) {
            int selectPetPosition3 = petList.indexOf(UserInforUtils.getPetById(petId));
            petAdapter2.setSelectPetIndex(selectPetPosition3);
            confirmBtn.setTextColor(getResources().getColor(R.color.login_new_blue));
        } else {
            confirmBtn.setTextColor(getResources().getColor(R.color.gray));
        }
        petAdapter2.setListener(new D4shSelectPetAdapter.OnClickListener() {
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
            public void addPet() {
                // Only the family owner can add a pet; other members get a warning toast.
                if (familyInfor != null) {
                    if (FamilyUtils.getInstance().isAppointFamilyOwner(getActivity(), familyInfor.getGroupId())) {
                        launchActivity(PetCreateActivity.newIntent(getActivity(), familyInfor.getGroupId(), false));
                    } else {
                        String message = getResources().getString(R.string.Create_pet_family_check_prompt);
                        TordaviaToast.showTopToast(getActivity(), message, R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                launchActivity(AddCatPhotoActivity.newIntent(getActivity(), pet));
            }
        });
        rvPetList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPetList.setAdapter(petAdapter2);
        // More than three pets fixes the list height at 280 dp.
        if (petAdapter2.getItemCount() > 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvPetList.getLayoutParams();
            params.height = ArmsUtils.dip2px(getActivity(), 280);
            rvPetList.setLayoutParams(params);
        }
        if (petAdapter2.getItemCount() > 4) {
            tvBottomShade.setVisibility(View.GONE);
        } else {
            tvBottomShade.setVisibility(View.GONE);
        }
        String feederRosterJson = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp homeList = new Gson().fromJson(feederRosterJson, HomeDeviceListRsp.class);
        CommonUtils.filterDevices(homeList);
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            selectPetWindow2.dismiss();
        });
        confirmBtn.setOnClickListener(v -> {
            Pet selectPet = petAdapter2.getSelectPet();
            // Confirm does nothing until a pet is selected.
            if (selectPet != null) {
                selectPetWindow2.dismiss();
                mPresenter.petUpdateRecord(deviceId, type, selectPet.getId(), eventId, petId, deviceType);
            }
        });
        LinearLayout rootView = view.findViewById(R.id.ll_root);
        ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // Bottom margin of 5% and width of 90% of the screen width; the height fills the parent.
        params.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        rootView.setLayoutParams(params);
        selectPetWindow2.setmShowAlpha(0.5f);
        selectPetWindow2.setContentView(view);
        selectPetWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow2.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow2.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showProgress() {
        // Reveals both draggable bars and hides the segment group, but only while playing.
        if (playerView != null && playerView.isPlaying()) {
            seekBar.setAlpha(1);
            seekBarGroup.setVisibility(View.INVISIBLE);
            sbVideoProgress.setAlpha(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        removePlayer();
    }

    private void hideSeekBar() {
        // Schedules the overlay bars to go transparent after three seconds and brings back the
        // segment group. Any earlier schedule is cancelled first, so only one is pending, and only
        // onFinish acts.
        stopTimer();
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                seekBar.setAlpha(0);
                sbVideoProgress.setAlpha(0);
                seekBarGroup.setVisibility(View.VISIBLE);
            }
        };
        timer.start();
    }

    private void stopTimer() {
        // Cancels the pending hide, if any, and forgets it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void updateSeekBarProgress(int progress) {
        // Called from MyHandler with the player position. It hides the pause icon and updates the
        // current segment bar, and it moves the overlay bars unless a drag is in progress.
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        seekBarGroup.setProgress(currentPage, progress);
        if (!drag) {
            seekBar.setProgress(progress);
            sbVideoProgress.setProgress(progress);
        }
    }

    private void changeAllSeekBarUi(int position) {
        // Records the page and resets the segment bars: earlier segments get -1, and the current
        // and later ones get 0. For position 2, segments 0 and 1 get -1 and segment 2 gets 0.
        // Positions above 2 only update currentPage.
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

    /**
     * Builds the portrait speed sheet once, with three options; the fourth option and its divider
     * are hidden. Each option applies its speed, highlights itself and closes the sheet.
     */
    @SuppressLint("MissingInflatedId,InflateParams")
    private void initSpeedDialog(String str1, String str2, String str3) {
        if (getActivity() == null) {
            return;
        }
        bottomSpeedDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_four_options, null);
        tv1 = dialogView.findViewById(R.id.options1_text_view);
        tv2 = dialogView.findViewById(R.id.options2_text_view);
        tv3 = dialogView.findViewById(R.id.options3_text_view);
        tv1.setText(str1);
        tv2.setText(str2);
        tv3.setText(str3);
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
        dialogView.findViewById(R.id.v_options3).setVisibility(View.GONE);
        dialogView.findViewById(R.id.options4_text_view).setVisibility(View.GONE);

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> bottomSpeedDialog.dismiss());
        bottomSpeedDialog.setContentView(dialogView);
    }

    /**
     * 动态视频弹窗
     */
    private void showDynamicDialog() {
        // Both portrait menu methods build the same sheet; getDialogView handles the mode
        // difference through videoMode.
        if (getActivity() == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View dialogView = getDialogView(dialog);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 全部视频弹窗
     */
    private void showFullDialog() {
        if (getActivity() == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View dialogView = getDialogView(dialog);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void showSpeedDialog() {
        // Shows the sheet built in initSpeedDialog unless it is already showing or was never
        // built.
        if (bottomSpeedDialog != null && !bottomSpeedDialog.isShowing()) {
            bottomSpeedDialog.show();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private View getDialogView(BottomSheetDialog dialog) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_video_options, null);
        TextView tvSpeed = dialogView.findViewById(R.id.d_speed);
        TextView tvDynamic = dialogView.findViewById(R.id.d_dynamic);
        TextView tvFull = dialogView.findViewById(R.id.d_full);
        TextView tvShare = dialogView.findViewById(R.id.d_share);
        TextView tvSaveImage = dialogView.findViewById(R.id.d_save_image);
        TextView tvFeedback = dialogView.findViewById(R.id.d_feedback);
        TextView tvDelete = dialogView.findViewById(R.id.d_delete);
        TextView tvCancel = dialogView.findViewById(R.id.d_cancel);
        View vSpeed = dialogView.findViewById(R.id.v_speed);
        View vDynamic = dialogView.findViewById(R.id.v_dynamic);
        View vFull = dialogView.findViewById(R.id.v_full);
        View vShare = dialogView.findViewById(R.id.v_share);
        View vSaveImage = dialogView.findViewById(R.id.v_save_image);
        View vFeedback = dialogView.findViewById(R.id.v_feedback);
        tvSpeed.setVisibility(videoMode == 1 && showSpeed ? View.VISIBLE : View.GONE);
        vSpeed.setVisibility(videoMode == 1 && showSpeed ? View.VISIBLE : View.GONE);
        tvDynamic.setVisibility(showDynamicVideoDownload ? View.VISIBLE : View.GONE);
        vDynamic.setVisibility(showDynamicVideoDownload ? View.VISIBLE : View.GONE);
        tvFull.setVisibility(showFullVideoDownload ? View.VISIBLE : View.GONE);
        vFull.setVisibility(showFullVideoDownload ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
        vShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
        tvSaveImage.setVisibility(showSaveImage ? View.VISIBLE : View.GONE);
        vSaveImage.setVisibility(showSaveImage ? View.VISIBLE : View.GONE);
        tvFeedback.setVisibility(showFeedback ? View.VISIBLE : View.GONE);
        vFeedback.setVisibility(showFeedback ? View.VISIBLE : View.GONE);
        // A done feedback item stays clickable, and feedBack then shows the tip.
        if (alreadyFeedback) {
            tvFeedback.setText(R.string.Video_Have_Feed);
            tvFeedback.setTextColor(getResources().getColor(R.color.t4_text_gray));
        } else {
            tvFeedback.setText(R.string.Feedback_short);
            tvFeedback.setTextColor(getResources().getColor(R.color.w5_home_black));
        }
        tvSpeed.setOnClickListener(v -> {
            dialog.dismiss();
            showSpeedDialog();
        });
        tvDynamic.setOnClickListener(v -> {
            dialog.dismiss();
            downloadDynamicVideo();
        });
        tvFull.setOnClickListener(v -> {
            dialog.dismiss();
            downloadFullVideo();
        });
        tvFeedback.setOnClickListener(v -> {
            dialog.dismiss();
            feedBack();
        });
        tvShare.setOnClickListener(v -> {
            dialog.dismiss();
            share();
        });
        tvSaveImage.setOnClickListener(v -> {
            dialog.dismiss();
            saveImage();
        });

        tvDelete.setOnClickListener(v -> {
            dialog.dismiss();
            deleteEventVideo();
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());
        return dialogView;
    }

    /**
     * 删除
     */
    private void deleteEventVideo() {
        // Asks for confirmation, then removes the record through the presenter by record type.
        // Type 1 calls removeEatRecord with start and end times, type 2 calls removeFeedRecord
        // with the start time, and type 3 calls removeVideoEvent with the event id and owner id.
        // Other types show the dialog, but confirming does nothing. Types 1 and 2 share one title;
        // the rest use the generic title.
        int type = d4shVideoInfo.getRecordType();
        String commenTittle = getResources().getString(R.string.D4sh_device_record_remove_video_event);
        String commenMsg = getResources().getString(R.string.D4sh_device_record_remove_video_event_prompt);
        if (type == 1) {
            commenTittle = getString(R.string.D4s_delete_work_record_tip);
        } else if (type == 2) {
            commenTittle = getString(R.string.D4s_delete_work_record_tip);
        }
        NormalCenterTipWindow removeVideoDialog = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                if (d4shVideoInfo == null || mPresenter == null) {
                    return;
                }
                if (type == 1) {
                    mPresenter.removeEatRecord(deviceId, d4shVideoInfo.getStartTime().intValue(),
                            d4shVideoInfo.getEndTime(), typeCode, offset);
                } else if (type == 2) {
                    mPresenter.removeFeedRecord(deviceId,d4shVideoInfo.getStartTime().intValue(), typeCode, offset);
                } else if (type == 3) {
                    mPresenter.removeVideoEvent(deviceId, d4shVideoInfo.getEventId(), userId, typeCode);
                }
            }

            @Override
            public void onCancelClick() {

            }
        }, null, new SpannableString(commenTittle));
        removeVideoDialog.setTvTipGray(true, commenMsg);
        removeVideoDialog.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        removeVideoDialog.show(requireActivity().getWindow().getDecorView());
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Saves the preview image, decrypted with the record's key, through VideoDownloadManager
        // with success and failure messages. Expired records get a toast. Without write permission
        // the permission screen opens instead, and the save is not retried automatically.
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!CommonUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(PermissionDialogActivity.newIntent(getActivity(), getClass().getName(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            VideoDownloadManager.saveVideoImage(getActivity(), d4shVideoInfo.getPreview(),
                    getString(R.string.Picture_has_been_saved), getString(R.string.Save_fail_prompt), d4shVideoInfo.getAesKey(), deviceType);
        }
    }

    /**
     * 动态视频下载
     */
    private void downloadDynamicVideo() {
        // Downloads the event clip as type 1. Without service it shows the purchase prompt, and an
        // expired record gets a toast. A finished earlier download of the same URL is removed
        // first, so the task starts over.
        if (!buyService) {
            showBuyCareWindow();
            return;
        }
        if (expire) {
            TordaviaToast.showToast(getResources().getString(R.string.Expired_prompt));
            return;
        }
        String url = VideoUtils.getVideoUrl(d4shVideoInfo.getMediaApi());
        downloadUrl = url;
        VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(url, 1);
        if (videoDownloadRecord != null && !TextUtils.isEmpty(videoDownloadRecord.getTranscodePath())
                && videoDownloadRecord.getState() == 12 && new File(videoDownloadRecord.getTranscodePath()).exists()) {
            VideoDownloadManager.removeTask(getActivity(), downloadUrl, 1);
        }
        VideoDownloadManager.startDownloadTask(getActivity(), new CloudVideo(d4shVideoInfo.getPreview(),
                        d4shVideoInfo.getAesKey(), url, d4shVideoInfo.getStorageSpace(),
                        d4shVideoInfo.getTimestamp() * 1000L, d4shVideoInfo.getDuration(),
                        1,
                        2, 1, deviceType),
                true);
    }

    /**
     * 全部视频下载
     */
    private void downloadFullVideo() {
        // Hands the whole segment list to the download screen, behind the same service and expiry
        // gates as the clip download.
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

    /**
     * 提示购买云服务
     */
    private void showBuyCareWindow() {
        // Purchase prompt; its right button goes through goBuyCare, which blocks shared devices.
        new FunctionDialog.ToiletBuilder().setMarginPercent(0.14f)
                .setTitle(getResources().getString(R.string.Prompt))
                .setCenterTipOne(getResources().getString(R.string.Open_cloud_service_download_full_video))
                .setBottomLeftStr(getResources().getString(R.string.Not_open_cloud_service)).setBottomLeftColor(getResources().getColor(R.color.w5_home_black))
                .setBottomRightStr(getResources().getString(R.string.Open_immediately)).setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> {
                    goBuyCare();
                }).builder((AppCompatActivity) requireActivity())
                .show(requireActivity().getWindow().getDecorView());
    }

    @Subscriber
    public void downloadState(MediaMsg mediaMsg) {
        TordaviaLog.d(getClass().getSimpleName(),"downloadState:"+ mediaMsg.getState() + " " + mediaMsg.getUrl());
        if (mediaMsg.getUrl().equals(downloadUrl)) {
            if (mediaMsg.getState() == 12) {
                if (shareVideo) {
                    shareVideo = false;
                    hideLoading();
                    VideoDownloadRecord videoDownloadRecord = VideoDownloadManager.getVideoDownloadRecordByUrlAndType(downloadUrl, 3);
                    if (videoDownloadRecord != null) {
                        shareImage(videoDownloadRecord.getTranscodePath());
                    }
                    return;
                }
                TordaviaToast.showTopToast(requireActivity(), getString(R.string.Saved_to_album_click_to_view) + " >", 0, Toast.LENGTH_LONG, v -> launchActivity(
                    LocalAlbumActivity.getDeviceJumpIntent(getActivity(), 1)));
            } else if (mediaMsg.getState() == 0) {
                hideLoading();
                TordaviaToast.showTopToast(requireActivity(), getString(R.string.Download_failure), 0, Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * Decides whether the audit tags replace the event info. They show only in full mode when
     * enabled, when no tag was saved for this event yet, audit has not been refused, the device is
     * not shared and the tag info has tags. Feedback follows record type 1 or 3 in full mode and
     * is off otherwise.
     */
    private void setAudit(boolean enable) {
        if (enable) {
            if (videoMode == 1) {
                boolean isSaveAudit = AuditDataUtil.getInstance().isSaveAudit(getActivity(), d4shVideoInfo.getEventId());
                boolean noAudit = AuditDataUtil.getInstance().notAllowAudit(requireActivity());
                TagInfo tagInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, auditType);
                showAudit = !isSaveAudit && !noAudit && (d4shRecord == null || d4shRecord.getDeviceShared() == null) &&
                        tagInfo != null && tagInfo.getTagList().size() > 0;
                this.showFeedback = d4shVideoInfo != null && (d4shVideoInfo.getRecordType() == 1 || d4shVideoInfo.getRecordType() == 3);
            } else {
                showAudit = false;
                showFeedback = false;
            }
        } else {
            showAudit = false;
            showFeedback = false;
        }
        nsvInfo.setVisibility(showAudit ? View.VISIBLE : View.GONE);
        ivDotShadow.setVisibility(showAudit ? View.VISIBLE : View.GONE);
        clEventInfo.setVisibility(showAudit?View.GONE:View.VISIBLE);

    }

    private void setAuditList() {
        // Rebuilds the chips from the stored tag info; it runs again after each selection so that
        // the chosen chip is restyled. Without tag info the container stays empty.
        aiVoice.removeAllViews();
        TagInfo mInfo = AuditDataUtil.getInstance().getTagInfo(deviceType, deviceId, auditType);
        if (mInfo == null) {
            return;
        }
        tvVoiceTitle.setText(mInfo.getTitle());
        List<TagInfo.TagMode> data = mInfo.getTagList();
        for (int i = 0; i < data.size(); i++) {
            aiVoice.addView(getChildView(data.get(i), i));
        }
        mInfo.setTagList(data);
    }

    /**
     * Builds one chip; the chip at selectIndex gets the selected style. With privacy accepted, a
     * tap selects the chip and uploads, except that model code 2 on device type 26 first shows the
     * one-time tip and uploads after its OK. Without acceptance, and unless audit was refused, the
     * privacy dialog opens.
     */
    private View getChildView(TagInfo.TagMode bean, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_audit_select_item2, null);
        TextView tvStr = view.findViewById(R.id.tv_str);
        tvStr.setText(bean.getTagName());
        if (position == selectIndex) {
            tvStr.setBackgroundResource(R.drawable.solid_gray_bg_audit2);
            tvStr.setTextColor(getResources().getColor(R.color.color_659BFF));
            tvStr.setAlpha(1);
        } else {
            tvStr.setBackgroundResource(R.drawable.solid_gray_bg_audit);
            tvStr.setTextColor(getResources().getColor(R.color.white));
            tvStr.setAlpha(0.8f);
        }
        tvStr.setOnClickListener(v -> {
            if (AuditDataUtil.getInstance().agreeAiPrivacy(deviceType, deviceId)) {
                if (d4shRecord != null && d4shRecord.getModelCode() == 2 && !DataHelper.getBooleanSF(CommonUtils.getApplication(), "D4H_EVENT_SUPPORT_CLICK_TIP" + deviceId) && deviceType == 26) {
                    showD4hEventSupportWindow(true, position);
                } else {
                    selectIndex = position;
                    setAuditList();
                    uploadAudit();
                }
            } else {
                if (!AuditDataUtil.getInstance().notAllowAudit(getActivity())) {
                    showAddDialog();
                }
            }
        });
        return view;
    }

    private void showAddDialog() {
        // Privacy consent dialog: the agreement title inside the text is colored and opens the
        // agreement page. The answer goes to the presenter, which reports back through
        // agreePrivacy.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String commentTitle = getResources().getString(R.string.TordaVia_privacy_text);
        String title = getResources().getString(R.string.Co_creation_privacy_title);
        String content = getResources().getString(R.string.Co_creation_privacy_greement_content, title);
        SpannableString sb = new SpannableString(content);
        int size = title.length();
        // The span bounds come from where the title appears inside the formatted content.
        int start = content.indexOf(title);
        int end = start + size;
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"), title);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        NormalCenterTipWindow tipPopupWindow = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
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
        }, commentTitle, sb);
        tipPopupWindow.setCancelButtonText(getResources().getString(R.string.Not_agree),
                getResources().getColor(R.color.common_text)
        );
        tipPopupWindow.setOkButtonText(getResources().getString(R.string.Agree_continue));
        tipPopupWindow.show(getActivity().getWindow().getDecorView());
    }

    private void showD4hEventSupportWindow(boolean continueUploadAudit, int position) {
        // One-time tip for model code 2 on device type 26, skipped once it has been confirmed for
        // this device. Confirming stores the flag and, when continueUploadAudit is set, selects
        // and uploads the tag at position. The window is created once and reused afterwards.
        if (getActivity() == null || getActivity().isFinishing() || d4shRecord == null
                || d4shRecord.getModelCode() != 2 || deviceType !=26) {
            return;
        }
        if (DataHelper.getBooleanSF(CommonUtils.getApplication(), "D4H_EVENT_SUPPORT_CLICK_TIP" + deviceId)) {
            return;
        }
        if (showConfirmTipDialog == null) {
            showConfirmTipDialog = new NormalCenterTipWindow(getActivity(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    DataHelper.setBooleanSF(CommonUtils.getApplication(), "D4H_EVENT_SUPPORT_CLICK_TIP" + deviceId, true);
                    if (continueUploadAudit) {
                        selectIndex = position;
                        setAuditList();
                        uploadAudit();
                    }
                }

                @Override
                public void onCancelClick() {

                }
            }, getResources().getString(R.string.Prompt), getString(R.string.D4h3_use_elevation_bracket_tips));
            showConfirmTipDialog.setGravity(Gravity.CENTER);
            showConfirmTipDialog.setSelectText(null, getString(R.string.I_know));
        }
        if (!showConfirmTipDialog.isShowing()) {
            showConfirmTipDialog.show(getActivity().getWindow().getDecorView());
        }
    }


    /**
     * Opens the given address in the in-app web view under the given title.
     */
    private void startWebViewActivity(String url, String title) {
        Intent intent = WebviewActivity.newIntent(getActivity(), title, url);
        launchActivity(intent);
    }


    @Override
    public void agreePrivacy(boolean result) {
        // Refusal hides the tags, stores the refusal so that chips stop offering the privacy
        // dialog, and shows a notice. Acceptance shows the one-time tip without uploading.
        if (!result) {
            showAudit = false;
            nsvInfo.setVisibility(View.GONE);
            clEventInfo.setVisibility(View.VISIBLE);
            AuditDataUtil.getInstance().saveNotAllowAudit(requireActivity(), true);
            showNotAllowDialog();
        } else {
            showD4hEventSupportWindow(false, 0);
        }
    }

    /**
     * 上传选中的标签素材
     */
    private void uploadAudit() {
        // Uploads selectIndex as the single tag index for this event, along with its mark and
        // timestamp. Nothing is sent when the material type id is 0.
        if (mPresenter == null || d4shVideoInfo == null) {
            return;
        }
        long timestamp = d4shVideoInfo.getTimestamp();
        int materialTypeId = AuditDataUtil.getInstance().getMatterId(deviceType, deviceId, auditType);
        if (materialTypeId == 0) {
            return;
        }
        MaterialInfo mInfo = new MaterialInfo();
        List<Integer> index = new ArrayList<>();
        index.add(selectIndex);
        mInfo.setTagIndex(index);
        mPresenter.aiMaterialUpload(deviceId, deviceType, d4shVideoInfo.getEventId(), d4shVideoInfo.getMark(), timestamp, materialTypeId, mInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void completeRemoveRecord() {
        // Posts the removed record's type on the event bus for subscribers elsewhere; nothing is
        // posted without a record.
        if (d4shVideoInfo == null) {
            return;
        }
        D4shDeleteEvent event = new D4shDeleteEvent();
        event.setRecordType(d4shVideoInfo.getRecordType());
        EventBus.getDefault().post(event);
    }



    private void showNotAllowDialog() {
        // Notice shown after privacy is refused, with a single acknowledge button.
        new FunctionDialog.ToiletBuilder().setCenterTipOne(getResources().getString(R.string.Cocreation_policy_set_prompt))
                .setBottomLeftStr(getResources().getString(R.string.I_already_know)).setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                .builder((AppCompatActivity) requireActivity())
                .show(requireActivity().getWindow().getDecorView());
    }

    @Override
    public void saveAuditSuccess(String eventId) {
        // Confirms the upload, hides the tags and stores the event id, so setAudit keeps them
        // hidden for this event.
        if (requireActivity().isFinishing()) return;
        String auditSuccStr = getResources().getString(R.string.Matter_upload_succ);
        TordaviaToast.showTopToast(requireActivity(), auditSuccStr, R.drawable.top_toast_success_icon, Toast.LENGTH_SHORT);
        showAudit = false;
        nsvInfo.setVisibility(View.GONE);
        clEventInfo.setVisibility(View.VISIBLE);
        AuditDataUtil.getInstance().saveIsSaveAudit(requireActivity(), eventId);

    }

    /**
     * 更换记录对应的宠物
     */
    @Override
    public void changePetAppear(String petIdBefore, String petIdAfter, String eventId, int type) {
        // Presenter callback after reassignment: it maps type 6 to 2 and 8 to 3, broadcasts the
        // change, then updates the local record and recomputes the title.
        UpdatePetEvent event = new UpdatePetEvent();
        event.setOldPetId(petIdBefore);
        event.setPetId(petIdAfter);
        if (type == 6) {
            event.setType(2);
        } else if (type == 8) {
            event.setType(3);
        }
        event.setBatch("");
        event.setAppear(true);
        event.setEventId(eventId);
        EventBus.getDefault().post(event);
        d4shVideoInfo.setPetId(petIdAfter);
        tvEventName.setText(D4shUtils.getPetTitleInfo(mContext, d4shVideoInfo));
    }

    /**
     * Holds the fragment weakly so that queued messages do not keep it alive. Every message is
     * treated as progress, with arg1 as the position.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<D4shVideoFragment> mActivity;

        public MyHandler(Looper mainLooper, D4shVideoFragment d4shVideoFragment) {
            super(mainLooper);
            mActivity = new WeakReference<>(d4shVideoFragment);
        }

        /**
         * Runs on the main looper; a message that arrives after the fragment has been collected is
         * dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            D4shVideoFragment d4shVideoFragment = mActivity.get();
            if (d4shVideoFragment != null) {
                d4shVideoFragment.updateSeekBarProgress(msg.arg1);
            }
        }
    }

    private void hideSystemUI(){
        // Immersive sticky full screen: hides the status and navigation bars, and a swipe shows
        // them only briefly.
        if (getActivity() == null) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showSystemUI(){
        // Clears all system UI flags, bringing the bars back; an attached activity is required.
        View decorView = getActivity().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public void switchLandscape(){
        // Enters landscape only once. It requests landscape orientation, hides the system bars and
        // moves the player container into the landscape host at index 0. If a player existed, its
        // callbacks are dropped and playback restarts for position 0 before the move.
        Log.d("test231231", "switchLandscape");
        if (!isInLandscape){
            isInLandscape = true;
            if (getActivity() != null){
                getActivity().setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
            }
            hideSystemUI();
            if (rlPlayer != null && rlPlayer.getParent()!=null){
                if(playerView!=null){
                    playerView.setInitSuccessListener(null);
                    startPlay(0);
                }
                ((ViewGroup)rlPlayer.getParent()).removeView(rlPlayer);
                rlLandScapeVideo.addView(rlPlayer,0);
            }
            rlLandScape.setVisibility(View.VISIBLE);
        }
    }

    public void switchPortual(){
        // Reverse of switchLandscape: it hides the landscape host, requests portrait, shows the
        // bars and moves the player container to the end of its portrait parent, restarting
        // playback the same way.
        if (isInLandscape){
            isInLandscape = false;
            rlLandScape.setVisibility(View.GONE);
            if (getActivity() != null){
                getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            }
            showSystemUI();
            if (rlPlayer != null && rlPlayer.getParent()!=null){
                if(playerView!=null){
                    playerView.setInitSuccessListener(null);
                    startPlay(0);
                }
                ((ViewGroup)rlPlayer.getParent()).removeView(rlPlayer);
                rlVideoParent.addView(rlPlayer);
            }
        }

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    public void setVoice(boolean voice) {
        // true mutes and false unmutes the current player, and the choice is stored; without a
        // player nothing is stored.
        if (playerView == null) {
            return;
        }
        if (voice) {
            playerView.getPlayerView().openMute();
            D4shVolumeUtils.getInstance().setMuteFlag(true, "fragment_setVoice");
        } else {
            playerView.getPlayerView().closeMute();
            D4shVolumeUtils.getInstance().setMuteFlag(false, "fragment_setVoice2");
        }
    }

    public void changeVolume(int volume) {
        // Applies a positive volume only when a player exists and sound is on.
        if (volume > 0 && playerView != null && !openMute) {
            if (playerView.getPlayerView() != null) {
                playerView.getPlayerView().setPlayerVolume(volume);
            }
        }
    }
}
