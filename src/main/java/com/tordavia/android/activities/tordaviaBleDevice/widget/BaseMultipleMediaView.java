package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTipStateUpdate;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shMultipleVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerLandscapeView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVideoRecordPlayerPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.download.widget.AlbumMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.listener.TordaviaDeviceVideoRecordInfoViewGroupListener;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.utils.PlayerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordInfoViewGroup;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaDeviceVideoRecordViewListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerLandscapeViewClickListener;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.listener.BaseTordaviaPlayerListener;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Subclasses supply six init hooks and hideService. The constructor calls these hooks through
 * initAll while the subclass constructor has not yet run, so a hook cannot rely on the subclass's
 * own field initializers. Those fields still hold their default values at that point.
 */
public abstract class BaseMultipleMediaView extends RelativeLayout implements BaseTordaviaPlayerListener, BaseTordaviaPlayerPortraitViewClickListener, TordaviaDeviceVideoRecordInfoViewGroupListener, BaseTordaviaPlayerLandscapeViewClickListener {

    /**
     * Main switch under the player. Index 1 is read as the full-video side by isFullVideoPlaying,
     * isSelectFullVideo, the long-press speed-up and the landscape volume button. Index 0 is the
     * clip side, and the portrait share text is shown for it.
     */
    protected TwoOptionsSwitchView tosv;
    /**
     * Before/after switch used for comparison image records. setCompareTosvVIsibility and the
     * portrait branch of setConfiguration keep it showing when tosv is hidden, and the reverse.
     */
    protected TwoOptionsSwitchView compareTosv;
    /**
     * Spacer above the player. It is hidden once an image preview is shown, in landscape, and for
     * device type 28. Otherwise it follows the last value given to setTopViewSpaceVisible.
     */
    public LinearLayout viewSpace;
    /**
     * Written by both setDeviceType and setD4shDeviceType. Only setDeviceType also re-lays out the
     * player, the switch and the hot spot.
     */
    public int deviceType;
    /**
     * Built in initPlayer. A call to startPlay replaces it with a new instance, and initPlayer
     * adds that instance to llVideoRecordMediaView.
     */
    protected D4shMultipleVideoPlayer player;
    /**
     * Landscape overlay for video playback, assigned by initPlayerLandscapeView. Many methods here
     * call it without a null check, so that hook must set it.
     */
    protected D4shVideoRecordPlayerLandscapeView playerLandscapeView;

    /**
     * Landscape overlay for image comparison records, assigned by initImageLandscapeView.
     * setConfiguration null-checks it, but setVideoRecordViewInfo for comparisons does not.
     */
    protected D4shVideoRecordPlayerLandscapeView imagePlayerLandscapeView;
    /**
     * Portrait overlay over the video, assigned by initPlayerPortraitView.
     * setVideoRecordChildViewVisible tolerates null here, while continueVideo, onPlayBtnClick and
     * the portrait setConfiguration path do not.
     */
    protected D4shVideoRecordPlayerPortraitView playerPortraitView;

    protected D4shVideoRecordPlayerPortraitView imagePlayerPortraitView;
    /**
     * Outward callback target. setViewListener ignores a null argument, so once set it stays set.
     * Each forwarder below still checks for null, because it is null until the first
     * setViewListener.
     */
    protected TordaviaDeviceVideoRecordViewListener viewListener;
    /**
     * Still-image viewer for previews and comparison pictures. initRecordImageView binds it and
     * makes it full width with wrap-content height.
     */
    protected MultipleImageView multipleImageView;

    protected ImageView ivAudit;
    protected TextView tvAudit;
    protected LinearLayout videoRecordAuditView;
    /**
     * Context given to the constructor. It is used for dp conversion, string lookup and player
     * creation. The two shorter constructors assign it again with the same object after
     * delegating.
     */
    private Context context;

    /**
     * The two shorter constructors both reach this one, so initAll runs once per instance, during
     * construction.
     */
    public BaseMultipleMediaView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAll(context);
    }

    /**
     * How long in milliseconds a finger must stay down on the hot spot before onVideoLongClick
     * runs.
     */
    private static final long LONG_CLICK_TIME = 500;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. Trial countdowns and expiry
     * checks compare against multiples of it.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Formats expiry dates for the tip panel from epoch milliseconds, for example a value on the
     * third of March of some year renders as that year followed by /03/03.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Touch target for press-and-hold speed-up. Its top margin is set to the player height plus
     * the image height plus 142dp, so it sits below both.
     */
    private View hotSpotView;
    private long videoTouchDownStartTime;
    /**
     * True from the moment the 500 ms long-press runnable fires until ACTION_UP or ACTION_CANCEL.
     * ACTION_UP uses it to decide whether onVideoLongClickEnd must undo the speed-up.
     */
    private boolean longClickStart;
    /**
     * Carries only the pending long-press runnable. ACTION_UP clears it wholesale with
     * removeCallbacksAndMessages(null).
     */
    private MainHandler mainHandler;
    /**
     * Carries only the two-minute wait runnable for a full video that is still missing. It is
     * separate from mainHandler so that clearing one does not cancel the other.
     */
    private MainHandler mainHandler2;
    protected TextView videoRecordShareTextView;
    protected TextView videoRecordFeedbackTextView;
    /**
     * Portrait title, time and seek bar group. It also hosts the segment bars for multi-segment
     * playback.
     */
    protected TordaviaDeviceVideoRecordInfoViewGroup videoRecordInfoViewGroup;
    private LinearLayout llVideoRecordMediaView;
    private LinearLayout timeSpeedView;
    /**
     * Frame animation taken from doubleSpeedImageView's background. The portrait long press starts
     * it and the release stops it.
     */
    private AnimationDrawable animationDrawable;
    private ImageView doubleSpeedImageView;
    private TextView timeSpeedTipTv;
    /**
     * Speed the user chose, stored as an int (1, 2 or 4 from setTimesSpeed). While it is 2 or 4
     * the long press does nothing. When it is 1, the release restores playback to this value after
     * the temporary 2x.
     */
    private int timesSpeed = 1;

    /**
     * Subscription tip panel with its name, time, renewal button, close button and banner image.
     * showPurchaseEntry fills it according to the record's service status.
     */
    private RelativeLayout rlTipPanel;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvImmediateRenewal;
    private ImageView ivClose;
    private RoundImageview ivActivityPic;

    /**
     * Trial countdown strip. It is shown when a FREE cloud product is near its end date, and
     * closing it lowers a stored per-device prompt counter.
     */
    private LinearLayout llTrialRemainingTime;
    private TextView tvTrialRemainingTime;
    private ImageView ivTrialRemainingTimeClose;

    /**
     * Listener given to setViewListener, kept so that code outside the switch callbacks can
     * simulate switch taps: the delayed full-video wait and onVideoRecordClick.
     */
    private TwoOptionsSwitchView.OnOptionClickListener onOptionClickListener;
    /**
     * Becomes true once a preview image is shown, and nothing in this class sets it back to false.
     * In portrait, setConfiguration keeps viewSpace hidden while it is true.
     */
    private boolean isVideoRecordImageView;
    /**
     * Full-video URL of the current record. In portrait, setConfiguration shows the pause overlay
     * for a paused player only when this is non-empty.
     */
    String fullVideoUrl;
    /**
     * When false, returning to portrait does not show the feedback text for non-comparison
     * records.
     */
    private boolean isShowFeedback = true;

    /**
     * Handler bound to the main looper. Posted work therefore runs on the UI thread, whichever
     * thread posts it. The context is held weakly and is not read in this class.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    public BaseMultipleMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BaseMultipleMediaView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Order matters. initView binds tosv, compareTosv and hotSpotView, which initPlayer's posted
     * sizing block edits. initRecordImageView binds multipleImageView before that posted block
     * runs and reads its width. The image hooks run after the player hooks.
     */
    private void initAll(Context context) {
        mainHandler = new MainHandler(getContext());
        mainHandler2 = new MainHandler(getContext());
        initView(context);
        initPlayer();
        initRecordImageView();
        initClickEvent();
        initOtherView();
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * The layout work is posted so that it runs after measurement, when player and
     * multipleImageView report real widths. Type 29 and unlisted types also reapply the remembered
     * spacer state. Type 28 hides the spacer, and types 21 and 27 show it.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        post(() -> {
            switch (deviceType) {
                case 21:
                case 27:
                    // square player pulled up over the top space
                    viewSpace.setVisibility(View.VISIBLE);
                    int mediaViewWidth = player.getWidth();
                    // The image viewer's width is used as its height for these types, so the hot
                    // spot sits below a square image.
                    int imageViewHeight = multipleImageView.getWidth();
                    LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) player.getLayoutParams();
                    viewParams.height = mediaViewWidth;
                    viewParams.setMargins(viewParams.leftMargin, ArmsUtils.dip2px(context, 50) * -1, viewParams.rightMargin, viewParams.bottomMargin);
                    player.setLayoutParams(viewParams);
                    RelativeLayout.LayoutParams paramsTosv = (RelativeLayout.LayoutParams) tosv.getLayoutParams();
                    paramsTosv.topMargin = ArmsUtils.dip2px(context, 168) + mediaViewWidth;
                    tosv.setLayoutParams(paramsTosv);
                    RelativeLayout.LayoutParams paramsspot = (RelativeLayout.LayoutParams) hotSpotView.getLayoutParams();
                    paramsspot.topMargin = ArmsUtils.dip2px(context, 142) + mediaViewWidth + imageViewHeight;
                    hotSpotView.setLayoutParams(paramsspot);
                    break;
                case 28:
                    // portrait player with a 14:25 aspect ratio
                    int mediaWidth = DeviceUtil.getDeviceHeight();
                    int imageWidth = multipleImageView.getWidth();
                    LinearLayout.LayoutParams mediaViewparams = (LinearLayout.LayoutParams) player.getLayoutParams();
                    mediaViewparams.height = (mediaWidth - ArmsUtils.dip2px(context, 120));
                    viewSpace.setVisibility(View.GONE);
                    mediaViewparams.width = (int) (mediaViewparams.height * 14f / 25f);
                    mediaViewparams.gravity = Gravity.CENTER;
                    player.setLayoutParams(mediaViewparams);
                    RelativeLayout.LayoutParams specialParams = (RelativeLayout.LayoutParams) tosv.getLayoutParams();
                    specialParams.topMargin = mediaViewparams.height + ArmsUtils.dip2px(context, 168);
                    tosv.setLayoutParams(specialParams);
                    RelativeLayout.LayoutParams specialHotSpootParams = (RelativeLayout.LayoutParams) hotSpotView.getLayoutParams();
                    specialHotSpootParams.topMargin = mediaViewparams.height + ArmsUtils.dip2px(context, 142) + imageWidth;
                    hotSpotView.setLayoutParams(specialHotSpootParams);
                    break;
                case 29:
                    setTopViewSpaceVisible(showTopViewSpace);
                    // Type 29 uses a 1920:1080 frame based on the screen width. A 1080 px screen
                    // gives round(607.5) = 608 px. The image height is computed the same way from
                    // the image viewer's width.
                    int newSpecialHeight = Math.round(getResources().getDisplayMetrics().widthPixels * 1080f / 1920f);
                    int newAdsImageHeight = Math.round(multipleImageView.getWidth() * 1080f / 1920f);
                    LinearLayout.LayoutParams newSpecialParams = (LinearLayout.LayoutParams) player.getLayoutParams();
                    newSpecialParams.height = newSpecialHeight;
                    // The top margin is reset to 0, which undoes the −50dp pull-up that types 21
                    // and 27 may have applied earlier.
                    newSpecialParams.setMargins(newSpecialParams.leftMargin, 0, newSpecialParams.rightMargin, newSpecialParams.bottomMargin);
                    player.setLayoutParams(newSpecialParams);
                    RelativeLayout.LayoutParams newSpecialParamsTosv = (RelativeLayout.LayoutParams) tosv.getLayoutParams();
                    newSpecialParamsTosv.topMargin = newSpecialHeight + ArmsUtils.dip2px(context, 168);
                    tosv.setLayoutParams(newSpecialParamsTosv);
                    RelativeLayout.LayoutParams newSpecialHotSpootParams = (RelativeLayout.LayoutParams) hotSpotView.getLayoutParams();
                    newSpecialHotSpootParams.topMargin = newSpecialHeight + ArmsUtils.dip2px(context, 142) + newAdsImageHeight;
                    hotSpotView.setLayoutParams(newSpecialHotSpootParams);
                    break;
                default:
                    setTopViewSpaceVisible(showTopViewSpace);
                    // Default 16:10 frame, for example a 1080 px wide player gives round(675.0) =
                    // 675 px. The switch goes 168dp below that and the hot spot 142dp below the
                    // player and image combined.
                    int height = Math.round(player.getWidth() * 10f / 16f);
                    int imageHeight = Math.round(multipleImageView.getWidth() * 10f / 16f);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) player.getLayoutParams();
                    params.height = height;
                    params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
                    player.setLayoutParams(params);
                    RelativeLayout.LayoutParams paramsTosv1 = (RelativeLayout.LayoutParams) tosv.getLayoutParams();
                    paramsTosv1.topMargin = ArmsUtils.dip2px(context, 168) + height;
                    tosv.setLayoutParams(paramsTosv1);
                    RelativeLayout.LayoutParams paramsspot1 = (RelativeLayout.LayoutParams) hotSpotView.getLayoutParams();
                    paramsspot1.topMargin = ArmsUtils.dip2px(context, 142) + height + imageHeight;
                    hotSpotView.setLayoutParams(paramsspot1);
                    break;
            }
        });
    }

    private void initView(Context context) {
        // The layout is inflated with this view as root, so its children become this
        // RelativeLayout's children and findViewById can reach them directly.
        LayoutInflater.from(context)
                .inflate(R.layout.base_multiple_media_view, this);
        llVideoRecordMediaView = findViewById(R.id.video_record_media_view);
        videoRecordInfoViewGroup = findViewById(R.id.video_record_info_view_group);
        videoRecordShareTextView = findViewById(R.id.video_record_share_text_view);
        videoRecordFeedbackTextView = findViewById(R.id.video_record_feedback_text_view);

        videoRecordAuditView = findViewById(R.id.video_audit_text_view);
        tvAudit = findViewById(R.id.tv_audit_view);
        ivAudit = findViewById(R.id.iv_audit_view);

        tosv = findViewById(R.id.tosv);
        compareTosv = findViewById(R.id.compare_tosv);
        viewSpace = findViewById(R.id.view_space);
        timeSpeedView = findViewById(R.id.time_speed_view);
        timeSpeedTipTv = findViewById(R.id.time_speed_tip_tv);
        doubleSpeedImageView = findViewById(R.id.double_speed_image_view);
        // The cast requires the layout to give doubleSpeedImageView an AnimationDrawable
        // background. Any other drawable throws ClassCastException during construction.
        animationDrawable = (AnimationDrawable) doubleSpeedImageView.getBackground();
        hotSpotView = findViewById(R.id.hot_spot_view);

        hotSpotView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Vlog videos skip the speed-up gesture. The event goes to this view's own
                // RelativeLayout onTouchEvent, and its result decides whether the hot spot
                // consumes the event.
                if (isVlogVideo) {
                    return BaseMultipleMediaView.super.onTouchEvent(event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        videoTouchDownStartTime = System.currentTimeMillis();
                        longClickStart = false;
                        // The long press is a delayed runnable rather than a timer on the down
                        // time. If the finger lifts within 500 ms, ACTION_UP removes it before it
                        // fires.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                longClickStart = true;
                                onVideoLongClick();
                            }
                        }, LONG_CLICK_TIME);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement is ignored, so sliding the finger while holding does not cancel
                        // the pending long press or end the speed-up.
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Speed is only undone when the long press actually fired. A short tap
                        // just cancels the pending runnable below.
                        if (longClickStart) {
                            onVideoLongClickEnd();
                            longClickStart = false;
                        }
                        // Clearing every message is enough here because mainHandler carries
                        // nothing but this long-press runnable.
                        mainHandler.removeCallbacksAndMessages(null);
                        break;
                    default:
                        break;
                }
                // Returning true claims the gesture, so the hot spot keeps receiving MOVE, UP and
                // CANCEL after DOWN.
                return true;
            }
        });

        rlTipPanel = findViewById(R.id.rl_tip_panel);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvImmediateRenewal = findViewById(R.id.tv_immediate_renewal);
        ivClose = findViewById(R.id.iv_close);
        ivActivityPic = findViewById(R.id.iv_activity_pic);
        llTrialRemainingTime = findViewById(R.id.ll_trial_remaining_time);
        tvTrialRemainingTime = findViewById(R.id.tv_trial_remaining_time);
        ivTrialRemainingTimeClose = findViewById(R.id.iv_trial_remaining_time_close);

        videoRecordInfoViewGroup.setSeekBarViewListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the user lets go of the seek bar, playback jumps to the bar's progress and
                // resumes. The second flag is true only for a D4shMultipleVideoRecordView that is
                // not playing a vlog.
                player.seekCompletePlay(seekBar.getProgress(), !isVlogVideo && BaseMultipleMediaView.this instanceof D4shMultipleVideoRecordView);
                player.continuePlay();
            }
        });

        videoRecordInfoViewGroup.setVideoRecordListViewListener(new TordaviaDeviceVideoRecordInfoViewGroup.VideoRecordListViewListener() {
            @Override
            public void onClickItem(int position) {
                // Tapping a segment bar in the info group switches the player to that segment
                // index.
                player.videoChange(position);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekCompletePlay(seekBar.getProgress(), !isVlogVideo && BaseMultipleMediaView.this instanceof D4shMultipleVideoRecordView);
                player.continuePlay();
            }
        });
    }


    /**
     * Last value passed to setTopViewSpaceVisible (true by default). setDeviceType reapplies it
     * for type 29 and unlisted types after its posted re-layout.
     */
    private boolean showTopViewSpace = true;

    /**
     * Called from initPlayer right after the player exists and is attached, so the portrait
     * overlay can be built against it.
     */
    public abstract void initPlayerPortraitView();

    /**
     * Called from initPlayer after initPlayerPortraitView. It must assign playerLandscapeView,
     * which many methods here use without checking for null.
     */
    public abstract void initPlayerLandscapeView();

    /**
     * Called from initRecordImageView after multipleImageView is bound. It is expected to set
     * imagePlayerLandscapeView.
     */
    public abstract void initImageLandscapeView();

    public abstract void initImagePortraitView();

    /**
     * Runs after the player and image hooks, so click wiring can reach the overlays they created.
     */
    public abstract void initClickEvent();

    /**
     * Last step of construction, after every other init step.
     */
    public abstract void initOtherView();

    /**
     * Checked at the end of showPurchaseEntry. True hides the tip panel whatever the service
     * status chose.
     */
    public abstract boolean hideService();

    /**
     * Keeps the two switches mutually exclusive: showing the compare switch hides tosv, and any
     * other value brings tosv back.
     */
    public void setCompareTosvVIsibility(int visibility) {
        this.compareTosv.setVisibility(visibility);
        if (visibility == VISIBLE) {
            this.tosv.setVisibility(GONE);
        } else {
            this.tosv.setVisibility(VISIBLE);
        }
    }

    /**
     * Multi-segment playback. The info group and the landscape overlay both get one bar per
     * segment, and a tap on a landscape bar changes the player's segment.
     */
    public void startMultipleVideo(List<TordaviaVideoSegment> videoSegmentList, float times) {
        setVideoRecordChildViewVisible(14, true, false, false, false, true, false);
        //init video List info
        videoRecordInfoViewGroup.initTotalBarCount(videoSegmentList.size());
        playerLandscapeView.setVideoSegmentListSize(videoSegmentList.size());
        playerLandscapeView.initTotalBarCount(videoSegmentList.size(), new TordaviaDeviceVideoRecordListViewGroup.VideoRecordListViewListener() {
            @Override
            public void onClickItem(int position) {
                player.videoChange(position);
            }
        });
        // The landscape volume icon is set from the player's current mute state before playback
        // starts.
        playerLandscapeView.setVolumeImageResource(player.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        player.startMultipleVideo(videoSegmentList, times);
    }

    /**
     * Shows the player view.
     */
    public void hideRightView() {
        player.showPlayerView();
    }

    private void initPlayer() {
        // A new player is created on each call. It is added to llVideoRecordMediaView and reports
        // back through this view's BaseTordaviaPlayerListener methods.
        player = new D4shMultipleVideoPlayer(context);
        this.llVideoRecordMediaView.addView(player);
        player.setPlayerListener(this);
        player.cancelCorners();
        // Default 16:10 sizing after layout. A 1080 px player gives 675 px height and tosv at
        // 168dp + 675. compareTosv is placed from the image's 16:10 height, and the hot spot below
        // both heights plus 142dp.
        post(() -> {
            int videoHeight = Math.round(player.getWidth() * 10f / 16f);
            int imagePlayerHeight = Math.round(multipleImageView.getWidth() * 10f / 16f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) player.getLayoutParams();
            params.height = videoHeight;
            player.setLayoutParams(params);
            RelativeLayout.LayoutParams paramsTosv = (RelativeLayout.LayoutParams) tosv.getLayoutParams();
            paramsTosv.topMargin = ArmsUtils.dip2px(context, 168) + videoHeight;
            tosv.setLayoutParams(paramsTosv);
            RelativeLayout.LayoutParams paramsCompareTosv = (RelativeLayout.LayoutParams) compareTosv.getLayoutParams();
            paramsCompareTosv.topMargin = ArmsUtils.dip2px(context, 168) + imagePlayerHeight;
            compareTosv.setLayoutParams(paramsCompareTosv);
            RelativeLayout.LayoutParams paramsspot = (RelativeLayout.LayoutParams) hotSpotView.getLayoutParams();
            paramsspot.topMargin = ArmsUtils.dip2px(context, 142) + videoHeight + imagePlayerHeight;
            hotSpotView.setLayoutParams(paramsspot);
            // The player is made visible 300 ms later through the handler from setHandler, so
            // setHandler must be called before this posted block runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check is there because the player field could have changed during
                    // the 300 ms delay.
                    if (player != null) {
                        player.setVisibility(VISIBLE);
                    }
                }
            }, 300);
        });

        initPlayerPortraitView();
        initPlayerLandscapeView();
    }

    public void removePlayer() {
        // Detaches the listener first so the removed player no longer calls back into this view.
        // The player field still points at it afterwards.
        if (player != null && player.getParent() != null) {
            player.setPlayerListener(null);
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }

    /**
     * The context argument is not used. It builds a fresh player and calls the overlay hooks
     * again. Unless removePlayer ran first, the old player stays in llVideoRecordMediaView next to
     * the new one.
     */
    public void startPlay(Context context) {
        initPlayer();
    }

    private void initRecordImageView() {
        multipleImageView = findViewById(R.id.record_multiple_image_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) multipleImageView.getLayoutParams();
        // The image viewer is forced to full width and content height. The sizing passes later
        // read its width to derive its displayed height.
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        multipleImageView.setLayoutParams(layoutParams);
        initImageLandscapeView();
        initImagePortraitView();
    }

    public void setViewListener(final TordaviaDeviceVideoRecordViewListener viewListener, TwoOptionsSwitchView.OnOptionClickListener onOptionClickListener) {
        // A null viewListener keeps the previous one. The option listener, by contrast, is
        // replaced even with null.
        if (viewListener != null) {
            this.viewListener = viewListener;
        }
        this.onOptionClickListener = onOptionClickListener;
        // Both switches do the same thing: pause, mirror the selection to the landscape overlay (0
        // left, 1 right), then forward to the stored option listener.
        tosv.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                player.pausePlay();
                playerLandscapeView.setTosvSelectIndex(0);
                if (onOptionClickListener != null) {
                    onOptionClickListener.onLeftOptionClick();
                }
            }

            @Override
            public void onRightOptionClick() {
                player.pausePlay();
                playerLandscapeView.setTosvSelectIndex(1);
                if (onOptionClickListener != null) {
                    onOptionClickListener.onRightOptionClick();
                }
            }
        });
        compareTosv.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
                player.pausePlay();
                playerLandscapeView.setTosvSelectIndex(0);
                if (onOptionClickListener != null) {
                    onOptionClickListener.onLeftOptionClick();
                }
            }

            @Override
            public void onRightOptionClick() {
                player.pausePlay();
                playerLandscapeView.setTosvSelectIndex(1);
                if (onOptionClickListener != null) {
                    onOptionClickListener.onRightOptionClick();
                }
            }
        });
    }

    /**
     * External handler shared with the info group. initPlayer posts the delayed player reveal
     * through it, and onDetachedFromWindow clears it and drops the reference.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
        videoRecordInfoViewGroup.setHandler(handler);
    }

    /**
     * Shows the trial countdown strip. The prompt counter is stored under a key built from 25
     * (typeCode 0) or 26 (otherwise) and the device id, and defaults to 2. The strip appears when
     * the counter is 2, or when it is 1 and under three days are left.
     */
    private void showFreeTrialLeftTime(final D4shRecord d4shRecord) {
        int deviceType;
        if (d4shRecord.getTypeCode() == 0) {
            deviceType = 25;
        } else {
            deviceType = 26;
        }
        int count = DataHelper.getIntergerSF(getContext(), "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceType + "_" + d4shRecord.getDeviceId(), 2);
        if (d4shRecord.getCloudProduct() != null && d4shRecord.getCloudProduct().getChargeType() != null && d4shRecord.getCloudProduct().getChargeType().equalsIgnoreCase("FREE")) {
            // getWorkIndate holds epoch seconds, so it is multiplied by 1000 before subtracting
            // now. A non-numeric value makes Long.parseLong throw NumberFormatException.
            long workIndel = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis();
            if (workIndel > 0) {
                boolean threeDays = workIndel < 3 * DAY_MILLIS;
                if (count == 2 || (count == 1 && threeDays)) {
                    llTrialRemainingTime.setVisibility(VISIBLE);
                    long leftTime = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis();
                    // The unit separator is empty for the zh_CN locale and a single space
                    // otherwise, so text reads "2 days" in English but has no gap in Chinese.
                    String unit = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";
                    // Whole days, truncated. 2.5 days left gives 2 and the plural day string. 1.9
                    // days gives 1 and the singular string.
                    int leftTimeInt = (int) (leftTime / DAY_MILLIS);
                    if (leftTimeInt > 0) {
                        tvTrialRemainingTime.setText(context.getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(leftTimeInt) + unit + (leftTimeInt > 1 ? context.getResources().getString(R.string.Unit_days) : context.getResources().getString(R.string.Unit_day)));
                    } else if (leftTimeInt == 0) {
                        // Under a day, the hours are computed in float. 9.6 hours shows 9 hours,
                        // 0.4 hours is rounded up to show 1 hour, and a non-positive value hides
                        // the strip.
                        float leftTimeHour = (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000f - System.currentTimeMillis()) / 3600000f;
                        if (leftTimeHour <= 0) {
                            llTrialRemainingTime.setVisibility(GONE);
                        } else if (leftTimeHour < 1f) {
                            tvTrialRemainingTime.setText(context.getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(1) + unit + context.getResources().getString(R.string.Unit_hour));
                        } else {
                            int leftTimeHourInt = (int) leftTimeHour;
                            tvTrialRemainingTime.setText(context.getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(leftTimeHourInt) + unit + (leftTimeHourInt > 1 ? context.getResources().getString(R.string.Unit_hours) : context.getResources().getString(R.string.Unit_hour)));
                        }
                    }
                    // Closing posts a D4shTipStateUpdate event, hides the strip and stores a lower
                    // counter. With over three days left, 2 becomes 1, so the strip returns only
                    // inside the last three days. Closing inside that window writes 0, which stops
                    // it from showing again.
                    ivTrialRemainingTimeClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new D4shTipStateUpdate());
                            llTrialRemainingTime.setVisibility(GONE);
                            DataHelper.setIntergerSF(getContext(), "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceType + "_" + d4shRecord.getDeviceId(), threeDays ? 0 : count - 1);
                        }
                    });
                }
            }
        }
    }

    private void showFreeTrailTip(D4shRecord d4shRecord1, int typeCode, long endTime, long startTime) {
        // All four arguments are passed through to showPurchaseEntry unchanged.
        showPurchaseEntry(d4shRecord1, typeCode, endTime, startTime);
    }

    /**
     * Chooses the tip panel content from getServiceStatus: 0 for none, 1 for active, 2 for
     * expired. It hides the trial strip first and shows it again only in the active FREE case.
     * Because it runs after showFreeTrialLeftTime in setVideoRecordViewInfo, it has the final say
     * on the strip.
     */
    private void showPurchaseEntry(D4shRecord d4shRecord, int typeCode, long endTime, long startTime) {
        int deviceType;
        if (d4shRecord.getTypeCode() == 0) {
            deviceType = 25;
        } else {
            deviceType = 26;
        }
        int count = DataHelper.getIntergerSF(getContext(), "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceType + "_" + d4shRecord.getDeviceId(), 2);
        llTrialRemainingTime.setVisibility(GONE);
        D4shBannerData bannerData = null;
        Context context = this.context;
        // Banner JSON is cached locally per device id and type code. It is parsed with Gson only
        // when non-empty, so an empty cache leaves bannerData null and falls back to the text
        // panel.
        String fileName = "D4SH_D4H_BANNER_DATA" + ":" + d4shRecord.getDeviceId() + ":" + d4shRecord.getTypeCode();
        String data = CommonUtils.getSysMap(context, fileName, "");
        if (data != null && !data.isEmpty()) {
            bannerData = new Gson().fromJson(data, D4shBannerData.class);
        }
        ViewGroup.LayoutParams lp = ivActivityPic.getLayoutParams();
        // The banner is 16dp in from each side with a 5.5:1 ratio. A 1080 px screen at density 3
        // gives (1080 − 96) / 5.5 = 178.9, so 178 px.
        lp.height = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(CommonUtils.getAppContext(), 16f) * 2) / 5.5f);
        ivActivityPic.setLayoutParams(lp);
        // Starting state before the switch: text panel visible, banner hidden. Each status branch
        // then overrides it.
        rlTipPanel.setVisibility(View.VISIBLE);
        ivActivityPic.setVisibility(View.GONE);
        switch (d4shRecord.getServiceStatus()) {
            case 0://no service
                // With no free-activity image cached, the text panel offers the purchase page.
                // Otherwise the panel is hidden and the banner image is the entry point.
                if (bannerData == null || bannerData.getFreeActivity() == null || bannerData.getFreeActivity().getImageRet() == null) {
                    tvName.setText(R.string.Tordavia_care_plus_services);
                    tvTime.setText(R.string.Subscribe_service_prompt);
                    tvImmediateRenewal.setText(R.string.Open_immediately);
                    tvImmediateRenewal.setOnClickListener(v -> {
                        // Shared devices get a warning toast instead of the purchase page.
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), this.context.getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }

                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    // The close button is hidden. Its listener hides the panel and stores a
                    // per-device dismissal flag under the same type and id scheme as the trial
                    // counter.
                    ivClose.setVisibility(GONE);
                    ivClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rlTipPanel.setVisibility(GONE);
                            DataHelper.setBooleanSF(getContext(), "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_" + deviceType + "_" + d4shRecord.getDeviceId(), true);
                        }
                    });
                } else {
                    rlTipPanel.setVisibility(GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    // The banner picks the Chinese image for zh_CN and the English one otherwise,
                    // and falls back to the other language when the chosen URL is empty.
                    boolean isZH = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    String picUrl = isZH ? bannerData.getFreeActivity().getImageRet().getActChineseImage() : bannerData.getFreeActivity().getImageRet().getActEnglishImage();
                    if (TextUtils.isEmpty(picUrl)) {
                        picUrl = isZH ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                    }
                    ivActivityPic.setRectAdius(6f);
                    // Loads at original size and shows default_image_middle if the load fails.
                    Glide.with(context).load(picUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(ivActivityPic);
                    ivActivityPic.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), this.context.getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                }
                break;
            case 1:
                // Active service: a second service or a subscription hides the panel. This case
                // reads getCloudProduct() without a null check, so status 1 requires a cloud
                // product.
                if (d4shRecord.getMoreService() == 1 || d4shRecord.getCloudProduct().getSubscribe() == 1) {
                    rlTipPanel.setVisibility(GONE);
                    break;
                }
                // FREE trial under active service repeats the countdown logic of
                // showFreeTrialLeftTime, but its close handler posts no EventBus event. The text
                // panel is hidden afterwards either way.
                if ("FREE".equalsIgnoreCase(d4shRecord.getCloudProduct().getChargeType())) {
                    long workIndel = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis();
                    boolean threeDays = workIndel < 3 * DAY_MILLIS;
                    if (count == 2 || (count == 1 && threeDays)) {
                        llTrialRemainingTime.setVisibility(VISIBLE);
                        long leftTime = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis();
                        String unit = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";
                        int leftTimeInt = (int) (leftTime / DAY_MILLIS);
                        if (leftTimeInt > 0) {
                            tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(leftTimeInt) + unit + (leftTimeInt > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day)));
                        } else if (leftTimeInt == 0) {
                            float leftTimeHour = (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000f - System.currentTimeMillis()) / 3600000f;
                            if (leftTimeHour <= 0) {
                                llTrialRemainingTime.setVisibility(GONE);
                            } else if (leftTimeHour < 1f) {
                                tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(1) + unit + getResources().getString(R.string.Unit_hour));
                            } else {
                                int leftTimeHourInt = (int) leftTimeHour;
                                tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(leftTimeHourInt) + unit + (leftTimeHourInt > 1 ? getResources().getString(R.string.Unit_hours) : getResources().getString(R.string.Unit_hour)));
                            }
                        }

                        ivTrialRemainingTimeClose.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llTrialRemainingTime.setVisibility(GONE);
                                DataHelper.setIntergerSF(getContext(), "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceType + "_" + d4shRecord.getDeviceId(), threeDays ? 0 : count - 1);
                            }
                        });
                    }
                    rlTipPanel.setVisibility(GONE);
                } else {
                    // A paid product prompts for renewal when three days or fewer remain. Expiry
                    // two days away shows the panel with the formatted date, and four days away
                    // hides it.
                    long workDate = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000;
                    if (workDate - System.currentTimeMillis() <= 3 * DAY_MILLIS) {
                        tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                        tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(workDate))));
                        tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                        tvImmediateRenewal.setOnClickListener(v -> {
                            if (d4shRecord.getRealDeviceShared() != null) {
                                TordaviaToast.showTopToast(CommonUtils.getAppContext(), this.context.getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                            } else {
                                redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                            }
                        });
                        rlTipPanel.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(GONE);
                        ivClose.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissal of the renewal prompt is stored as "close" under
                                // deviceId_type_serviceId, so it is tied to that particular
                                // service.
                                DataHelper.setStringSF(getContext(), d4shRecord.getDeviceId() + "_" + (d4shRecord.getTypeCode() == 0 ? 25 : 26) + "_" + d4shRecord.getCloudProduct().getServiceId(), "close");
                                rlTipPanel.setVisibility(GONE);
                            }
                        });
                    } else {
                        rlTipPanel.setVisibility(GONE);
                    }
                }
                break;
            case 2:
                // Expired service: with no free-activity image cached, show the expiry date and a
                // renewal button. Otherwise show the banner image, which on tap leads to the same
                // purchase page.
                if (bannerData == null || bannerData.getFreeActivity() == null || bannerData.getFreeActivity().getImageRet() == null) {
                    tvName.setText(R.string.Service_expired_on);
                    long wordIndate = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000;
                    tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(wordIndate))));
                    tvImmediateRenewal.setText(R.string.Immediate_renewal);
                    tvImmediateRenewal.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), this.context.getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }

                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(GONE);
                    ivClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataHelper.setStringSF(getContext(), d4shRecord.getDeviceId() + "_" + (d4shRecord.getTypeCode() == 0 ? 25 : 26) + "_" + d4shRecord.getCloudProduct().getServiceId(), "close");
                            rlTipPanel.setVisibility(GONE);
                        }
                    });
                } else {
                    rlTipPanel.setVisibility(GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    boolean isZH = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    String picUrl = isZH ? bannerData.getFreeActivity().getImageRet().getActChineseImage() : bannerData.getFreeActivity().getImageRet().getActEnglishImage();
                    if (TextUtils.isEmpty(picUrl)) {
                        picUrl = isZH ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                    }
                    ivActivityPic.setRectAdius(6f);
                    Glide.with(context).load(picUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(ivActivityPic);
                    ivActivityPic.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), this.context.getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                }
                break;
        }
        // Runs after the switch, so a subclass can suppress the panel whatever the status decided.
        if (hideService()) {
            rlTipPanel.setVisibility(GONE);
        }
    }

    /**
     * Whether cloud service is unavailable for the current record. It blocks the full-video tab in
     * onVideoRecordClick and isFullVideoPlaying, and picks the landscape content set in
     * setConfiguration.
     */
    private boolean serviceUnavailable;

    /**
     * Current comparison record. setConfiguration treats recordType 5 as a comparison and uses the
     * image overlays and compareTosv for it.
     */
    protected D4shVideoRecord d4shVideoRecord;

    /**
     * Set by subclasses. When true, the long-press speed-up is disabled, the hot spot passes
     * touches to this view, and seeks send false as the player's second seek argument.
     */
    protected boolean isVlogVideo;

    /**
     * Sets up the views for a before/after eating image comparison record.
     */
    public void setVideoRecordViewInfo(int type, D4shVideoRecord d4shVideoRecord, D4shRecord d4shRecord, String recordInfoString, Boolean serviceUnavailable) {
        // The live view and any earlier cover are removed first. A null serviceUnavailable throws
        // when it is unboxed into the field.
        player.setLiveViewVisible(false);
        this.d4shVideoRecord = d4shVideoRecord;
        this.serviceUnavailable = serviceUnavailable;
        videoRecordInfoViewGroup.setServiceUnavailable(false);
        compareTosv.setVisibility(VISIBLE);
        player.clearCoverView();
        // The comparison UI is built only when both preview URLs exist. Otherwise only the switch
        // and the state above change.
        if (d4shVideoRecord.getPreview1() != null && d4shVideoRecord.getPreview2() != null) {
            setVideoRecordChildViewVisible(6, false, false, true, false, false, true);
            String sfmmTime = D4Utils.calcTime(context, d4shVideoRecord.getEndTime());
            videoRecordInfoViewGroup.hideSeekBar();
            String recordTimestring = "";
            // Position 0 selects "before eating" and 1 selects "after eating". Any other value
            // leaves the title empty and the switch where it was.
            if (d4shVideoRecord.getChooseImagePosition() == 0) {
                compareTosv.setSelectIndex(0);
                imagePlayerLandscapeView.setCompareChoosePosition(d4shVideoRecord.getChooseImagePosition());
                recordTimestring = context.getString(R.string.D4sh_eat_compare_title) + "(" + context.getString(R.string.D4sh_before_eating) + ")";
            } else if (d4shVideoRecord.getChooseImagePosition() == 1) {
                compareTosv.setSelectIndex(1);
                imagePlayerLandscapeView.setCompareChoosePosition(d4shVideoRecord.getChooseImagePosition());
                recordTimestring = context.getString(R.string.D4sh_eat_compare_title) + "(" + context.getString(R.string.D4sh_after_eating) + ")";
            }

            // Unless recordInfoString equals the localized "Today" text, it is prefixed to the
            // computed time with a space.
            if (!recordInfoString.equals(getContext().getString(R.string.Today))) {
                videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTimestring, String.format("%s %s", recordInfoString, sfmmTime), 0, true);
            } else {
                videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTimestring, sfmmTime, 0, true);
            }
            // The seek bar is disabled because a comparison shows still images.
            videoRecordInfoViewGroup.setSeekBarAttributes(false, null, null, null, null);

            imagePlayerLandscapeView.setSeekbarVisible(false);
            imagePlayerLandscapeView.setFeedbackBtnVisible(false, d4shLanAudit);
            imagePlayerLandscapeView.setCompareTosvVisible(true);
            imagePlayerLandscapeView.setVolumeBtnVisible(false);
            imagePlayerLandscapeView.setTimesSpeedVisible(false);
            if (!recordInfoString.equals(getContext().getString(R.string.Today))) {
                imagePlayerLandscapeView.setRecordInfo(0, recordTimestring, String.format("%s %s", recordInfoString, sfmmTime));
            } else {
                imagePlayerLandscapeView.setRecordInfo(0, recordTimestring, sfmmTime);
            }
            // URLs and AES keys go in as parallel lists, and the chosen position selects which
            // pair is displayed.
            List<String> urlList = new ArrayList<>();
            urlList.add(d4shVideoRecord.getPreview1());
            urlList.add(d4shVideoRecord.getPreview2());
            List<String> keyList = new ArrayList<>();
            keyList.add(d4shVideoRecord.getAesKey1());
            keyList.add(d4shVideoRecord.getAesKey2());
            setVideoRecordImageViewUrl(urlList, keyList, d4shVideoRecord.getChooseImagePosition());
        }

    }

    public void setFullScreenVisibility(Boolean visibile) {
        // Both the info group and the log get the flag. A null Boolean is passed through as is.
        videoRecordInfoViewGroup.setFullScreenVisibility(visibile);
        TordaviaLog.d("setFullScreenVisibility" + visibile);
    }

    public void setVideoRecordInfoViewGroupTitle(String videoRecordTitle) {
        // The title is mirrored to the landscape image overlay so both orientations show the same
        // text.
        videoRecordInfoViewGroup.setVideoRecordTitleTextView(videoRecordTitle);
        imagePlayerLandscapeView.setRecordContentTextView(videoRecordTitle);
    }

    /**
     * Sets up the views for a video record.
     */
    public void setVideoRecordViewInfo(Long id, int typeCode, String url, String fullVideoUrl, String previewUrl, String preemptiveKey, Float speed, Boolean keepVisible,
                                       Integer recordType, String recordTitle, String recordInfoString, String recordTimeString, Boolean serviceUnavailable,
                                       List<TordaviaVideoSegment> videoSegmentList, int lanscapeInitPosition, D4shRecord record, long startTime, long endTime, long absEndTime, int cause) {
        // Stored for setConfiguration, which checks it to decide on the portrait pause overlay.
        this.fullVideoUrl = fullVideoUrl;
        player.setLiveViewVisible(false);
        // The trial strip and tip are computed up front and again inside the branches.
        // showPurchaseEntry runs last and finally decides the strip's visibility.
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showFreeTrialLeftTime(record);
        }
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showFreeTrailTip(record, typeCode, endTime, startTime);
        }
        // Resets the loss flag and cancels any pending two-minute full-video wait from the
        // previous record, so it cannot change the tab for this one.
        videoExpireOrLoss = false;
        mainHandler2.removeCallbacksAndMessages(null);
        this.serviceUnavailable = serviceUnavailable;
        videoRecordInfoViewGroup.setServiceUnavailable(false);
        player.clearCoverView();
        // Branch priority: a non-null clip URL wins even when it is empty, then a non-null
        // full-video URL, then a preview-only record.
        if (url != null) {
            if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                showFreeTrialLeftTime(record);
            }
            videoRecordInfoViewGroup.hideSeekBar();
            // Clip with service unavailable: it starts marked as expired and shows the unavailable
            // state, then checks whether the clip itself can still be played.
            if (serviceUnavailable) {
                videoExpireOrLoss = true;
                setVideoRecordChildViewVisible(7, true, false, false, false, true, false);
                if (!recordInfoString.equals(context.getResources().getString(R.string.Today))) {
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, true);
                } else {
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, true);
                }
                videoRecordInfoViewGroup.setServiceUnavailable(true);
                long now = System.currentTimeMillis();
                // endTime is in epoch seconds. Within that window, a non-empty clip plays if its
                // startTime is not after the cloud product's getWorkIndate, compared here as raw
                // values.
                if (now < endTime * 1000) {
                    if (!TextUtils.isEmpty(url) && record.getCloudProduct() != null && startTime <= Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                        videoExpireOrLoss = false;
                        // The share text shows in portrait only.
                        setVideoRecordChildViewVisible(8, true, false, false, !isLandscape(), true, false);
                        if (!recordInfoString.equals(context.getResources().getString(R.string.Today))) {
                            videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, true);
                        } else {
                            videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, true);
                        }
                        setVideoRecordPlayerViewUrl(speed, url, true, 0);
                    } else {
                        // The clip cannot play, so the player gets a purchase cover chosen by
                        // service status and cached banner data: a free-activity banner gives the
                        // free cover, otherwise the plain purchase or renewal cover.
                        String data = CommonUtils.getSysMap(CommonUtils.getAppContext(), "D4SH_D4H_BANNER_DATA" + ":" + record.getDeviceId() + ":" + record.getTypeCode(), "");
                        switch (record.getServiceStatus()) {
                            case 0:
                                D4shBannerData bannerData = new Gson().fromJson(data, D4shBannerData.class);
                                if (bannerData == null || bannerData.getFreeActivity() == null) {
                                    if (System.currentTimeMillis() <= endTime * 1000) {
                                        player.addCoverWithBackgroundView(PlayerUtils.getNoServicePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                    }
                                } else {
                                    if (System.currentTimeMillis() <= endTime * 1000) {
                                        player.addCoverWithBackgroundView(PlayerUtils.getFreePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                    }
                                }
                                break;
                            case 2:
                                D4shBannerData bannerDataTwo = new Gson().fromJson(data, D4shBannerData.class);
                                if (bannerDataTwo == null || bannerDataTwo.getFreeActivity() == null) {
                                    if (System.currentTimeMillis() <= endTime * 1000 && startTime * 1000 > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                                        player.addCoverWithBackgroundView(PlayerUtils.getRenewalPurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                    }
                                } else {
                                    if (System.currentTimeMillis() <= endTime * 1000 && startTime * 1000 > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                                        player.addCoverWithBackgroundView(PlayerUtils.getFreePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // The record's preview is drawn, decrypted with preemptiveKey, into the
                        // cover's preview_image_view behind the purchase layout.
                        setImageViewUrl(player.findViewById(R.id.preview_image_view), previewUrl, preemptiveKey);
                        if (player.findViewById(R.id.open_immediately) != null) {
                            player.findViewById(R.id.open_immediately).setOnClickListener(v -> {
                                redirectToPurchasePage(typeCode == 0 ? 25 : 26, id);
                            });
                            // The cover's open button gets a purchase redirect, using 25 for
                            // typeCode 0 and 26 otherwise, and is then hidden.
                            player.findViewById(R.id.open_immediately).setVisibility(GONE);
                        }
                    }
                } else {
                    // The record's window has ended: expired cover, with a dark background in
                    // landscape instead of the cover's own color.
                    player.addCoverWithBackgroundView(PlayerUtils.getNoServiceVideoExpiredCoverView(), R.layout.tordavia_player_gray_black_background_cover_view);
                    if (isLandscape()) {
                        player.findViewById(R.id.camera_unavailable_prompt_view).setBackground(getContext().getResources().getDrawable(R.color.dark_black));
                    }
                }
            } else {
                // An empty clip URL means the clip is missing. cause 1 selects the first
                // missing-video prompt and any other value selects the second.
                if (url.equals("")) {
                    videoExpireOrLoss = true;
                    setVideoRecordChildViewVisible(9, true, false, false, false, keepVisible, false);
                    if (!recordInfoString.equals(context.getResources().getString(R.string.Today))) {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, true);
                    } else {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, true);
                    }
                    player.addCoverWithBackgroundView(R.layout.tordavia_player_video_loss_cover_view, R.layout.tordavia_player_gray_black_background_cover_view);
                    if (cause == 1) {
                        ((TextView) player.findViewById(R.id.tv_no_video_tip)).setText(R.string.No_video_prompt_one);
                    } else {
                        ((TextView) player.findViewById(R.id.tv_no_video_tip)).setText(R.string.No_video_prompt_two);
                    }
                    if (isLandscape()) {
                        player.findViewById(R.id.camera_unavailable_prompt_view).setBackground(getContext().getResources().getDrawable(R.color.dark_black));
                    }
                } else {
                    // Normal clip playback from position 0. The share text appears only in
                    // portrait.
                    setVideoRecordChildViewVisible(10, true, false, false, !isLandscape(), keepVisible, false);
                    if (!recordInfoString.equals(context.getResources().getString(R.string.Today))) {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, true);
                    } else {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, true);
                    }
                    setVideoRecordPlayerViewUrl(speed, url, true, 0);
                }
            }
            // Clip mode in landscape: record type 1, no speed button, and the volume slot shows
            // the share icon, matching onLandscapeVolumeBtnClick sending share for tab 0.
            playerLandscapeView.setRecordInfo(recordType, recordTitle, recordTimeString);
            playerLandscapeView.setVolumeImageResource(R.drawable.video_record_share_icon);
            playerLandscapeView.setTimesSpeedVisible(false);
            playerLandscapeView.setRecordVideoType(1);
            if (recordType == 0) {
                playerLandscapeView.setMoreActionBtnVisible(false);
            }
            if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                showFreeTrailTip(record, typeCode, endTime, startTime);
            }
        } else if (fullVideoUrl != null) {
            if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                showFreeTrialLeftTime(record);
            }
            // Full-video record: video visible, switch shown if keepVisible, share hidden.
            setVideoRecordChildViewVisible(12, true, false, false, false, keepVisible, false);
            if (serviceUnavailable) {
                videoExpireOrLoss = true;
                boolean isToday = recordInfoString.equals(context.getResources().getString(R.string.Today));
                // absEndTime of −1 means no hard limit. Past absEndTime (seconds) the full video
                // has expired, and the preview is shown with the full-video expired cover.
                if (System.currentTimeMillis() > absEndTime * 1000
                        && absEndTime != -1) {
                    if (previewUrl != null) {
                        setVideoRecordChildViewVisible(12, true, false, false, false, keepVisible, false);
                        videoRecordInfoViewGroup.hideSeekBar();
                        if (!recordInfoString.equals(getContext().getString(R.string.Today))) {
                            videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, false);
                        } else {
                            videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, false);
                        }
                        videoRecordInfoViewGroup.setSeekBarAttributes(false, null, null, null, null);

                        setVideoRecordImageViewUrl(previewUrl, preemptiveKey);
                        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                            showFreeTrailTip(record, typeCode, endTime, startTime);
                        }
                        CommonUtils.getSysMap(CommonUtils.getAppContext(), "D4SH_D4H_BANNER_DATA" + ":" + record.getDeviceId() + ":" + record.getTypeCode(), "");
                        player.addCoverWithBackgroundView(PlayerUtils.getFullVideoExpiredCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                        if (player.findViewById(R.id.open_immediately) != null) {
                            player.findViewById(R.id.open_immediately).setVisibility(GONE);
                        }
                    }
                } else {
                    // Service unavailable but inside the window: the full video plays only when
                    // the URL is non-empty and service status is 1. Other cases get a purchase
                    // cover as in the clip branch.
                    long now = System.currentTimeMillis();
                    long startTimeMill = startTime * 1000;

                    if (now < endTime * 1000) {
                        if (!TextUtils.isEmpty(fullVideoUrl) && record.getServiceStatus() == 1) {
                            videoExpireOrLoss = false;
                            setVideoRecordChildViewVisible(13, true, false, false, !isLandscape(), keepVisible, false);
                            if (!recordInfoString.equals(context.getResources().getString(R.string.Today))) {
                                videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, true);
                            } else {
                                videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, true);
                            }
                            videoRecordInfoViewGroup.setSeekBarAttributes(true, null, null, null, null);
                            playerLandscapeView.setVolumeImageResource(player.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                            setVideoRecordPlayerViewUrl(speed, fullVideoUrl, true, 0);
                        } else {
                            String data = CommonUtils.getSysMap(CommonUtils.getAppContext(), "D4SH_D4H_BANNER_DATA" + ":" + record.getDeviceId() + ":" + record.getTypeCode(), "");
                            switch (record.getServiceStatus()) {
                                case 0:
                                    if (TextUtils.isEmpty(data)) {
                                        if (System.currentTimeMillis() <= endTime * 1000) {
                                            player.addCoverWithBackgroundView(PlayerUtils.getNoServicePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                        }
                                        // This return leaves the method, so the preview image, the
                                        // landscape overlay setup and the info group update below
                                        // are skipped in this case.
                                        return;
                                    }
                                    D4shBannerData bannerData = new Gson().fromJson(data, D4shBannerData.class);
                                    if (bannerData == null || bannerData.getFreeActivity() == null) {
                                        if (System.currentTimeMillis() <= endTime * 1000) {
                                            player.addCoverWithBackgroundView(PlayerUtils.getNoServicePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                        }
                                    } else {
                                        if (System.currentTimeMillis() <= endTime * 1000) {
                                            player.addCoverWithBackgroundView(PlayerUtils.getFreePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (TextUtils.isEmpty(data)) {
                                        if (System.currentTimeMillis() <= endTime * 1000 && startTimeMill > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                                            player.addCoverWithBackgroundView(PlayerUtils.getRenewalPurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                        }
                                        // Same early exit for expired service with no cached
                                        // banner, so the code from the preview load onward does
                                        // not run.
                                        return;
                                    }
                                    D4shBannerData bannerDataTwo = new Gson().fromJson(data, D4shBannerData.class);
                                    if (bannerDataTwo == null || bannerDataTwo.getFreeActivity() == null) {
                                        if (System.currentTimeMillis() <= endTime * 1000 && startTimeMill > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                                            player.addCoverWithBackgroundView(PlayerUtils.getRenewalPurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                        }
                                    } else {
                                        if (System.currentTimeMillis() <= endTime * 1000 && startTimeMill > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                                            player.addCoverWithBackgroundView(PlayerUtils.getFreePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            setImageViewUrl(player.findViewById(R.id.preview_image_view), previewUrl, preemptiveKey);
                            if (player.findViewById(R.id.open_immediately) != null) {
                                player.findViewById(R.id.open_immediately).setOnClickListener(v -> {
                                    redirectToPurchasePage(typeCode == 0 ? 25 : 26, id);
                                });
                                player.findViewById(R.id.open_immediately).setVisibility(GONE);
                            }
                        }
                    } else {
                        player.addCoverWithBackgroundView(PlayerUtils.getNoServiceVideoExpiredCoverView(), R.layout.tordavia_player_gray_black_background_cover_view);
                        if (isLandscape()) {
                            player.findViewById(R.id.camera_unavailable_prompt_view).setBackground(getContext().getResources().getDrawable(R.color.dark_black));
                        }
                    }
                }
                // Full-video mode in landscape without seek, volume or speed controls, because
                // playback is blocked.
                playerLandscapeView.setRecordVideoType(2);
                playerLandscapeView.setSeekbarVisible(false);
                playerLandscapeView.setVolumeBtnVisible(false);
                playerLandscapeView.setTimesSpeedVisible(false);
                playerLandscapeView.setRecordInfo(recordType, recordTitle, recordTimeString);
                if (recordType == 0) {
                    playerLandscapeView.setMoreActionBtnVisible(false);
                }
                // The seek bar is hidden when there is no full-video URL or no cloud product to
                // judge service against.
                if (TextUtils.isEmpty(fullVideoUrl) || record.getCloudProduct() == null) {
                    videoRecordInfoViewGroup.hideSeekBar();
                }
                if (!isToday) {
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, true);
                } else {
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, true);
                }
                videoRecordInfoViewGroup.setServiceUnavailable(true);
                if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                    showFreeTrailTip(record, typeCode, endTime, startTime);
                }
            } else if (fullVideoUrl.equals("")) {
                videoExpireOrLoss = true;
                long now = System.currentTimeMillis();
                // the full video may still be uploading shortly after the event
                if (now - startTime * 1000 < 2 * 60 * 1000) {
                    player.addCoverWithBackgroundView(R.layout.tordavia_player_video_loading_cover_view, R.layout.tordavia_player_gray_black_background_cover_view);

                    if (isLandscape()) {
                        player.findViewById(R.id.camera_unavailable_prompt_view).setBackground(getContext().getResources().getDrawable(R.color.dark_black));
                    }
                    ((TordaviaLogoLoadingView) player.findViewById(R.id.pllv_cover)).startLoadingAnimation();
                    // Fires when the two minutes are up. An event that started 45 s ago gets
                    // 120,000 − 45,000 = 75,000 ms. It then pauses, selects index 1 in landscape
                    // and calls onRightOptionClick, the same steps as tapping the switch's right
                    // side.
                    mainHandler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            player.pausePlay();
                            playerLandscapeView.setTosvSelectIndex(1);
                            if (onOptionClickListener != null) {
                                onOptionClickListener.onRightOptionClick();
                            }
                        }
                    }, 2 * 60 * 1000 - (System.currentTimeMillis() - startTime * 1000));
                } else {
                    // After two minutes, the loading cover is replaced by the missing-video cover
                    // with the cause-specific prompt.
                    player.clearCoverView();
                    player.addCoverWithBackgroundView(R.layout.tordavia_player_video_loss_cover_view, R.layout.tordavia_player_gray_black_background_cover_view);

                    if (cause == 1) {
                        ((TextView) player.findViewById(R.id.tv_no_video_tip)).setText(R.string.No_video_prompt_one);
                    } else {
                        ((TextView) player.findViewById(R.id.tv_no_video_tip)).setText(R.string.No_video_prompt_two);
                    }
                    if (isLandscape()) {
                        player.findViewById(R.id.camera_unavailable_prompt_view).setBackground(getContext().getResources().getDrawable(R.color.dark_black));
                    }
                }
                playerLandscapeView.setRecordVideoType(2);
                playerLandscapeView.setSeekbarVisible(false);
                playerLandscapeView.setVolumeBtnVisible(false);
                playerLandscapeView.setTimesSpeedVisible(false);
                playerLandscapeView.setRecordInfo(recordType, recordTitle, recordTimeString);
                if (recordType == 0) {
                    playerLandscapeView.setMoreActionBtnVisible(false);
                }
                videoRecordInfoViewGroup.hideSeekBar();
                if (!recordInfoString.equals(context.getResources().getString(R.string.Today))) {
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, false);
                } else {
                    videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, false);
                }
            } else {
                // Full video available with service: it plays unless absEndTime has passed.
                boolean isToday = recordInfoString.equals(context.getResources().getString(R.string.Today));
                if (System.currentTimeMillis() > absEndTime * 1000
                        && absEndTime != -1) {
                    if (previewUrl != null) {
                        setVideoRecordChildViewVisible(12, true, false, false, false, keepVisible, false);
                        videoRecordInfoViewGroup.hideSeekBar();
                        if (!recordInfoString.equals(getContext().getString(R.string.Today))) {
                            videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, false);
                        } else {
                            videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, false);
                        }
                        videoRecordInfoViewGroup.setSeekBarAttributes(false, null, null, null, null);

                        setVideoRecordImageViewUrl(previewUrl, preemptiveKey);
                        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                            showFreeTrailTip(record, typeCode, endTime, startTime);
                        }
                        CommonUtils.getSysMap(CommonUtils.getAppContext(), "D4SH_D4H_BANNER_DATA" + ":" + record.getDeviceId() + ":" + record.getTypeCode(), "");
                        player.addCoverWithBackgroundView(PlayerUtils.getFullVideoExpiredCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                        if (player.findViewById(R.id.open_immediately) != null) {
                            player.findViewById(R.id.open_immediately).setVisibility(GONE);
                        }
                    }
                    // An expired full video hides the feedback text and the landscape controls.
                    setFeedbackIconVisibility(GONE);
                    playerLandscapeView.setSeekbarVisible(false);
                    playerLandscapeView.setVolumeBtnVisible(false);
                    playerLandscapeView.setTimesSpeedVisible(false);
                    playerLandscapeView.setRecordInfo(recordType, recordTitle, recordTimeString);
                    if (recordType == 0) {
                        playerLandscapeView.setMoreActionBtnVisible(false);
                    }
                    videoRecordInfoViewGroup.hideSeekBar();
                    if (!isToday) {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, false);
                    } else {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, false);
                    }
                } else {
                    if (!isToday) {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, true);
                    } else {
                        videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, true);
                    }
                    playerLandscapeView.setRecordInfo(recordType, recordTitle, recordTimeString);
                    playerLandscapeView.setRecordVideoType(2);
                    playerLandscapeView.setVolumeBtnVisible(true);
                    // The landscape speed button is set from the user's chosen speed before
                    // playback starts.
                    playerLandscapeView.setCloudVideoTimesSpeedType(timesSpeed);
                    playerLandscapeView.setTimesSpeedVisible(true);
                    if (recordType == 0) {
                        playerLandscapeView.setMoreActionBtnVisible(false);
                    }
                    // More than one segment means segmented playback with bars. Otherwise a single
                    // stream starts at lanscapeInitPosition.
                    if (videoSegmentList != null && videoSegmentList.size() > 1) {
                        startMultipleVideo(videoSegmentList, speed);
                    } else {
                        videoRecordInfoViewGroup.setSeekBarAttributes(false, null, null, null, null);
                        playerLandscapeView.setVolumeImageResource(player.isMute() ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
                        setVideoRecordPlayerViewUrl(speed, fullVideoUrl, true, lanscapeInitPosition);
                    }
                }
                if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                    showFreeTrailTip(record, typeCode, endTime, startTime);
                }
            }
        } else if (previewUrl != null) {
            // Preview only: image visible, switch hidden. A purchase cover is then added when
            // service status is 0 or 2 and the window allows it.
            setVideoRecordChildViewVisible(11, false, false, true, false, false, false);
            videoRecordInfoViewGroup.hideSeekBar();
            if (!recordInfoString.equals(getContext().getString(R.string.Today))) {
                videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, String.format("%s %s", recordInfoString, recordTimeString), recordType, false);
            } else {
                videoRecordInfoViewGroup.setVideoRecordMainInfo(recordTitle, recordTimeString, recordType, false);
            }
            videoRecordInfoViewGroup.setSeekBarAttributes(false, null, null, null, null);

            setVideoRecordImageViewUrl(previewUrl, preemptiveKey);
            if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
                showFreeTrailTip(record, typeCode, endTime, startTime);
            }
            String data = CommonUtils.getSysMap(CommonUtils.getAppContext(), "D4SH_D4H_BANNER_DATA" + ":" + record.getDeviceId() + ":" + record.getTypeCode(), "");
            // Only statuses 0 and 2 add a cover here. Status 1 or any other value leaves the
            // preview uncovered.
            switch (record.getServiceStatus()) {
                case 0:
                    D4shBannerData bannerData = new Gson().fromJson(data, D4shBannerData.class);
                    if (bannerData == null || bannerData.getFreeActivity() == null) {
                        if (System.currentTimeMillis() <= endTime * 1000) {
                            player.addCoverWithBackgroundView(PlayerUtils.getNoServicePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                        }
                    } else {
                        if (System.currentTimeMillis() <= endTime * 1000) {
                            player.addCoverWithBackgroundView(PlayerUtils.getFreePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                        }
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(data)) {
                        if (System.currentTimeMillis() <= endTime * 1000 && startTime * 1000 > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                            player.addCoverWithBackgroundView(PlayerUtils.getRenewalPurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                        }
                    } else {
                        D4shBannerData bannerDataTwo = new Gson().fromJson(data, D4shBannerData.class);
                        if (bannerDataTwo == null || bannerDataTwo.getFreeActivity() == null) {
                            if (System.currentTimeMillis() <= endTime * 1000 && startTime * 1000 > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                                player.addCoverWithBackgroundView(PlayerUtils.getRenewalPurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                            }
                        } else {
                            if (System.currentTimeMillis() <= endTime * 1000 && startTime * 1000 > Long.parseLong(record.getCloudProduct().getWorkIndate())) {
                                player.addCoverWithBackgroundView(PlayerUtils.getFreePurchasePackageCoverView(), R.layout.tordavia_player_no_service_preview_background_cover_view);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * True while the shown record cannot be played (expired, missing or still uploading). Read
     * through getVideoExpireOrLoss.
     */
    private boolean videoExpireOrLoss;

    /**
     * Plain media without record metadata: a video URL plays directly with the seek bar enabled,
     * otherwise the preview is shown. Landscape content is hidden and its type set to 3.
     */
    public void setMediaInfo(String videoUrl, String videoPreviewUrl, String previewAesKey) {
        player.clearCoverView();
        if (videoUrl != null) {
            setVideoRecordChildViewVisible(4, true, false, false, false, false, false);
            videoRecordInfoViewGroup.setSeekBarAttributes(true, null, null, null, null);
            videoRecordInfoViewGroup.setVideoRecordMainInfo(null, null, null, true);
            player.startVideo(new VideoData(videoUrl));
        } else if (videoPreviewUrl != null) {
            setVideoRecordChildViewVisible(5, false, false, true, false, false, false);
            videoRecordInfoViewGroup.hideSeekBar();
            videoRecordInfoViewGroup.setVideoRecordMainInfo(null, null, null, false);
            setVideoRecordImageViewUrl(videoPreviewUrl, previewAesKey);
        }
        playerLandscapeView.setContentViewVisible(false, false, false, false, false);
        playerLandscapeView.setRecordVideoType(3);

    }

    /**
     * Each null argument leaves that view unchanged. source is only logged, to tell which caller
     * changed the UI.
     */
    public void setVideoRecordChildViewVisible(int source, Boolean video, Boolean playerPortraitView, Boolean image, Boolean share, Boolean tosv, Boolean compareTosv) {
        TordaviaLog.d("time1111", "谁更改了UI：" + source);
        if (video != null) {
            player.setVisibility(video ? VISIBLE : GONE);
        }
        if (playerPortraitView != null) {
            if (this.playerPortraitView != null) {
                this.playerPortraitView.setVisibility(playerPortraitView ? VISIBLE : GONE);
            }
        }
        if (image != null) {
            multipleImageView.setVisibility(image ? VISIBLE : GONE);
            // Showing the image makes the hot spot INVISIBLE. It keeps its layout slot but stops
            // receiving touches, so a long press cannot speed up a video that is hidden.
            if (image) {
                hotSpotView.setVisibility(INVISIBLE);
            } else {
                hotSpotView.setVisibility(VISIBLE);
            }
        }
        if (share != null) {
            videoRecordShareTextView.setVisibility(share ? VISIBLE : GONE);
        }
        if (tosv != null) {
            // Both switches are forced hidden in landscape whatever is requested.
            this.tosv.setVisibility(tosv && !isLandscape() ? VISIBLE : GONE);
        }
        if (compareTosv != null) {
            this.compareTosv.setVisibility(compareTosv && !isLandscape() ? VISIBLE : GONE);
        }
    }

    /**
     * Wraps one URL and key into single-item lists for the image viewer, marks that an image is
     * shown and hides the spacer.
     */
    private void setVideoRecordImageViewUrl(String previewUrl, String previewKey) {
        List<String> url = new ArrayList<>();
        url.add(previewUrl);
        List<String> aesKey = new ArrayList<>();
        aesKey.add(previewKey);
        videoRecordInfoViewGroup.setShowImage(true);
        multipleImageView.showData(url, aesKey);
        isVideoRecordImageView = true;
        viewSpace.setVisibility(GONE);
    }

    /**
     * position must be a valid index into url and aesKey. Only url[position] is shown, with
     * aesKey[position] as its key.
     */
    private void setVideoRecordImageViewUrl(List<String> url, List<String> aesKey, int position) {
        List<String> urlList = new ArrayList<>();
        urlList.addAll(url);
        List<String> keyList = new ArrayList<>();
        keyList.addAll(aesKey);
        videoRecordInfoViewGroup.setShowImage(true);
        // Delegates to the single-image overload, which sets the same image flag and spacer state.
        setVideoRecordImageViewUrl(url.get(position), aesKey.get(position));
        isVideoRecordImageView = true;
        viewSpace.setVisibility(GONE);
    }

    /**
     * Goes through the app's Glide image loader with the AES key as secret, showing default_image
     * if loading fails.
     */
    private void setImageViewUrl(ImageView imageView, String url, String aesKey) {
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getApplication(),
                GlideImageConfig.builder()
                        .url(url)
                        .secretKey(aesKey)
                        .imageView(imageView)
                        .errorPic(R.drawable.default_image)
                        .build());
    }

    public void setVideoRecordPlayerViewUrl(Float speed, String url, boolean needRepair, int startTime) {
        // speed is unboxed, so a null Float throws NullPointerException. startTime is passed
        // through as the player's start position.
        player.startVideo(url, needRepair, speed.floatValue(), startTime);
    }

    public boolean isFullVideoPlaying() {
        // True when the full-video tab is selected and service is available. Whether the player is
        // actually playing is not checked.
        if (tosv.getSelectIndex() == 1 && !serviceUnavailable) {
            return true;
        }
        return false;
    }

    public boolean isSelectFullVideo() {
        if (tosv.getSelectIndex() == 1) {
            return true;
        }
        return false;
    }

    public void switchMuteVolume() {
        // Mute controls pass straight through to the player. The landscape icon is not updated
        // here.
        player.switchMuteVolume();
    }

    public void closeMute() {
        player.closeMuteVolume();
    }

    public void openMute() {
        player.openMuteVolume();
    }

    public void refreshSetMuteVolume() {
        player.refreshSetMuteVolume();
    }


    public boolean isMute() {
        return player.isMute();
    }

    /**
     * Opens the purchase service H5 page for the device.
     *
     * @param deviceType
     * @param deviceId
     */
    private void redirectToPurchasePage(int deviceType, long deviceId) {
        // An empty URL from D4shUtils, or no listener set, means nothing happens.
        String url = D4shUtils.createPurchasePageUrl(getContext(), deviceType, deviceId);
        if (!TextUtils.isEmpty(url)) {
            if (viewListener != null) {
                viewListener.onRedirectToH5(url);
            }
        }
    }

    public void setVolumeImageResource(int resource) {
        playerLandscapeView.setVolumeImageResource(resource);
    }

    public void setLandScapeVolumeImageVisiblle(boolean visiblle) {
        playerLandscapeView.setVolumeBtnVisible(visiblle);
    }

    /**
     * Sets whether the feedback icon is shown in portrait mode.
     *
     * @param isShow
     */
    public void setShowFeedback(boolean isShow) {
        // Only the portrait branch of setConfiguration reads this.
        isShowFeedback = isShow;
    }


    public void setPortraitVideoRecordShareVisibility(Boolean visibility) {
        // A null argument leaves the share text as it is.
        if (visibility != null) {
            videoRecordShareTextView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void setConfiguration(@NonNull Configuration config) {
        // The player and image viewer get the new configuration before the overlays and switches
        // are rearranged.
        player.setConfiguration(config, 0);
        multipleImageView.setConfiguration(config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFeedbackIconVisibility(View.GONE);
            // Landscape: hide the portrait overlays, show the landscape ones, and hide the share
            // text, info group, switch and spacer.
            if (playerPortraitView != null) {
                playerPortraitView.hideOneself();
            }
            if (imagePlayerPortraitView != null) {
                imagePlayerPortraitView.hideOneself();
            }
            if (playerPortraitView != null) {
                playerLandscapeView.showOneself(null, null);
            }

            if (imagePlayerLandscapeView != null) {
                imagePlayerLandscapeView.showOneself(null, null);
            }

            videoRecordShareTextView.setVisibility(GONE);
            videoRecordInfoViewGroup.setVisibility(GONE);
            tosv.setVisibility(GONE);
            viewSpace.setVisibility(GONE);
            // Landscape content differs with service availability. With service unavailable, fewer
            // landscape controls are enabled.
            if (!serviceUnavailable) {
                playerLandscapeView.setContentViewVisible(false, true, true, true, false);
            } else {
                playerLandscapeView.setContentViewVisible(false, true, false, false, false);
            }
            // A comparison record (type 5) also gets its image landscape overlay content set.
            if (d4shVideoRecord != null && d4shVideoRecord.getRecordType() == 5) {
                if (imagePlayerLandscapeView != null) {
                    imagePlayerLandscapeView.setContentViewVisible(false, true, true, false, true);
                }
            }

            // The unavailable-camera cover turns dark black in landscape and back to
            // player_cover_gray in portrait.
            if (player.findViewById(R.id.camera_unavailable_prompt_view) != null) {
                player.findViewById(R.id.camera_unavailable_prompt_view).setBackground(getContext().getResources().getDrawable(R.color.dark_black));
            }
        } else {
            // Portrait comparison records hide the image portrait overlay and feedback text. Other
            // records show feedback with the stored audit values when isShowFeedback is true.
            if (d4shVideoRecord != null && d4shVideoRecord.getRecordType() == 5) {
                if (imagePlayerPortraitView != null) {
                    imagePlayerPortraitView.hideOneself();
                }
                setFeedbackIconVisibility(View.GONE);
            } else {
                if (isShowFeedback) {
                    setFeedbackIconVisibility(View.VISIBLE, d4shProAudit);
                }
            }
            // The portrait overlay appears only when the player is paused and a full-video URL
            // exists, otherwise it is hidden.
            if (player.isPlayerPauseState()) {
                if (!TextUtils.isEmpty(this.fullVideoUrl)) {
                    playerPortraitView.showOneself(null);
                } else {
                    playerPortraitView.hideOneself();
                }
            } else {
                playerPortraitView.hideOneself();
            }
            playerLandscapeView.hideOneself();

            if (imagePlayerLandscapeView != null) {
                imagePlayerLandscapeView.hideOneself();
            }

            videoRecordInfoViewGroup.setVisibility(VISIBLE);
            // Both service branches apply the same layout. Comparisons show compareTosv without
            // share, other records show tosv with share on tab 0, and the spacer is hidden once an
            // image has been shown.
            if (!serviceUnavailable) {
                if (d4shVideoRecord != null && d4shVideoRecord.getRecordType() == 5) {
                    tosv.setVisibility(GONE);
                    compareTosv.setVisibility(VISIBLE);
                    if (isVideoRecordImageView) {
                        viewSpace.setVisibility(GONE);
                    } else {
                        viewSpace.setVisibility(VISIBLE);
                    }
                    videoRecordShareTextView.setVisibility(GONE);
                } else {
                    tosv.setVisibility(VISIBLE);
                    compareTosv.setVisibility(GONE);
                    if (isVideoRecordImageView) {
                        viewSpace.setVisibility(GONE);
                    } else {
                        viewSpace.setVisibility(VISIBLE);
                    }
                    videoRecordShareTextView.setVisibility(tosv.getSelectIndex() == 0 ? VISIBLE : GONE);
                }
            } else {
                if (d4shVideoRecord != null && d4shVideoRecord.getRecordType() == 5) {
                    tosv.setVisibility(GONE);
                    compareTosv.setVisibility(VISIBLE);
                    if (isVideoRecordImageView) {
                        viewSpace.setVisibility(GONE);
                    } else {
                        viewSpace.setVisibility(VISIBLE);
                    }
                    videoRecordShareTextView.setVisibility(GONE);
                } else {
                    tosv.setVisibility(VISIBLE);
                    compareTosv.setVisibility(GONE);
                    if (isVideoRecordImageView) {
                        viewSpace.setVisibility(GONE);
                    } else {
                        viewSpace.setVisibility(VISIBLE);
                    }
                    videoRecordShareTextView.setVisibility(tosv.getSelectIndex() == 0 ? VISIBLE : GONE);
                }
            }
            if (player.findViewById(R.id.camera_unavailable_prompt_view) != null) {
                player.findViewById(R.id.camera_unavailable_prompt_view).setBackground(getContext().getResources().getDrawable(R.color.player_cover_gray));
            }
        }
    }

    private boolean isLandscape() {
        // Read from this view's resources at call time, so it reflects the configuration currently
        // applied to this view.
        Configuration mConfiguration = this.getResources().getConfiguration();
        return mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void pausePlay() {
        player.pausePlay();
    }

    public void continuePlay() {
        player.continuePlay();
    }

    public boolean getVideoExpireOrLoss() {
        // Set by setVideoRecordViewInfo for expired, missing or uploading full videos and cleared
        // at its start.
        return this.videoExpireOrLoss;
    }

    /**
     * Empty listener callbacks here and below do nothing in this class. Subclasses can override
     * them.
     */
    @Override
    public void onVideoClick() {

    }

    @Override
    public void onDownloadFullVideo(Long deviceId, Long maxVideoEndTime, Long limitVideoStartTime, Long fullVideoStartTime) {

    }

    @Override
    public void onCancelRecord() {

    }

    @Override
    public void onBackLiveBtnClick() {

    }

    public void setTimesSpeed(float times) {
        // Stored truncated to int, so 1.5 becomes 1. Any speed above 1 shows a toast labeled "2X"
        // for exactly 2 and "4X" otherwise. The portrait tip is hidden either way.
        timesSpeed = (int) times;
        if (times > 1f) {
            TordaviaToast.showTopToast(getContext(), getContext().getString(R.string.Double_speed_has_been_switched, times == 2f ? "2X" : "4X"), Toast.LENGTH_SHORT, 1);
            timeSpeedView.setVisibility(View.GONE);
        } else {
            timeSpeedView.setVisibility(View.GONE);
        }
        playerLandscapeView.setCloudVideoTimesSpeedType(timesSpeed);
        // The landscape button shows the normal-speed label at 1, and the same "2X"/"4X" labels as
        // the toast otherwise.
        playerLandscapeView.setTimeSpeed(times == 1f ? context.getResources().getString(R.string.Times_speed) : times == 2f ? "2X" : "4X");
        player.setTimesSpeed(times);
    }

    /**
     * Play again after completion
     */
    @Override
    public void onCompleted() {
        player.reStartPlay();
    }

    @Override
    public void onStartPlay() {
        if (viewListener != null) {
            // Tells the listener playback started and passes the current mute state.
            viewListener.onPlayerStartPlay(player.isMute());
        }
    }

    @Override
    public void playing(String totalTime, long current) {
        TordaviaLog.d(getClass().getSimpleName(), "playing:" + totalTime + "," + current + "getPosition：" + player.getPosition());
        // A non-negative player position means segment playback (album views excluded). In that
        // mode, progress updates go to the segment bars, except while the user drags.
        if (player.getPosition() >= 0 && !(this instanceof AlbumMultipleVideoRecordView)) {
            if (this.videoRecordInfoViewGroup.isDragging()) {
                return;
            } else {
                // totalTime carries "…&HH:MM:SS". The part after '&' becomes milliseconds, for
                // example 00:01:30 gives (0 + 60 + 30) × 1000 = 90,000. Any other format throws
                // during parsing.
                int progress = (Integer.parseInt(totalTime.split("&")[1].split(":")[0]) * 3600
                        + Integer.parseInt(totalTime.split("&")[1].split(":")[1]) * 60
                        + Integer.parseInt(totalTime.split("&")[1].split(":")[2])) * 1000;
                videoRecordInfoViewGroup.setVideoListProgressState(player.getPosition(), (int) current, progress);
                playerLandscapeView.setVideoListProgressState(player.getPosition(), (int) current, progress);
            }
        } else {
            // Single-stream mode updates the seek bar, the time label and the landscape bar from
            // the current position.
            videoRecordInfoViewGroup.setSeekBarAttributes(null, null, (int) current, null, null);
            videoRecordInfoViewGroup.setVideoTime(totalTime);
            playerLandscapeView.setSeekbarStatus((int) current, null, totalTime);
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void preparedVideo(String videoLength, int leftTime, int currentTimeLength) {
        // When segmented, the prepared lengths go to the bars. Otherwise the seek bar is enabled
        // only on the full-video tab or when the switch is hidden.
        if (player.getPosition() >= 0 && !(this instanceof AlbumMultipleVideoRecordView)) {
            videoRecordInfoViewGroup.setVideoListProgressState(player.getPosition(), leftTime, currentTimeLength);
            playerLandscapeView.setVideoListProgressState(player.getPosition(), leftTime, currentTimeLength);
        } else {
            if (this.tosv.getSelectIndex() == 1 || this.tosv.getVisibility() == GONE) {
                videoRecordInfoViewGroup.setSeekBarAttributes(true, currentTimeLength, leftTime, null, null);
                videoRecordInfoViewGroup.setVideoTime(videoLength);
            } else {
                videoRecordInfoViewGroup.setSeekBarAttributes(false, currentTimeLength, leftTime, null, null);
            }

            playerLandscapeView.setSeekbarStatus(leftTime, currentTimeLength, videoLength);
        }
    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onInitSuccess() {
        if (viewListener != null) {
            // Player initialization success is forwarded to the listener unchanged.
            viewListener.onInitSuccess();
        }
    }

    @Override
    public void continueVideo() {
        // On resume, the portrait pause overlay is hidden and the landscape button switches to the
        // pause icon.
        playerPortraitView.hideOneself();
        playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
    }

    @Override
    public void onPlayerPortraitViewClick() {

    }

    private int videoPosition;

    @Override
    public void onVideoLongClick() {
        if (isVlogVideo) {
            return;
        }
        // A user-chosen 2x or 4x already exceeds the boost, so the gesture is ignored.
        if (timesSpeed == 4 || timesSpeed == 2) {
            return;
        }
        if (isLandscape()) {
            // The two checks together reduce to eat video type 2. The player must be playing. It
            // vibrates for 100 ms and shows the landscape tip.
            if (playerLandscapeView.getEatVideoType() != 1 && playerLandscapeView.getEatVideoType() == 2) {
                if (player.isPlayerPlayingState()) {
                    Vibrator vibrator = (Vibrator) CommonUtils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);  // 振动100毫秒
                    playerLandscapeView.showTimeSpeedTip();
                    player.setTimesSpeed(2);
                }
            }
        } else if (tosv.getSelectIndex() != 0) {
            if (player.isPlayerPlayingState()) {
                Vibrator vibrator = (Vibrator) CommonUtils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);  // 振动100毫秒
                timeSpeedView.setVisibility(View.VISIBLE);
                animationDrawable.start();
                timeSpeedTipTv.setText(getContext().getString(R.string.Double_speed_playing));
                player.setTimesSpeed(2);
            }
        }
    }

    @Override
    public void onVideoLongClickEnd() {
        if (isVlogVideo) {
            return;
        }
        // Mirrors the start's early exits, so a release without a boost does nothing.
        if (timesSpeed == 4 || timesSpeed == 2) {
            return;
        }
        if (this.isLandscape()) {
            if (playerLandscapeView.getEatVideoType() == 2) {
                playerLandscapeView.hideTimeSpeedTip();
                player.setTimesSpeed(timesSpeed);
            }
        } else {
            // Portrait release requires tab index exactly 1, the same set as the start's "not 0"
            // for a two-option switch.
            if (tosv.getSelectIndex() == 1) {
                timeSpeedView.setVisibility(View.GONE);
                animationDrawable.stop();
                player.setTimesSpeed(timesSpeed);
            }
        }
    }

    @Override
    public void onMultipleVideosScrolled(int position) {
        // The new segment index after a scroll is reported to the listener.
        if (viewListener != null) {
            viewListener.onCurMediaSourceChanged(position);
        }
    }

    @Override
    public void onPlayBtnClick() {
        // Resumes from pause or completion and resets the portrait seek bar style. While the
        // player is already playing, a tap does nothing.
        if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {
            player.continuePlay();
            playerPortraitView.hideOneself();
            videoRecordInfoViewGroup.setSeekBarNormalStyle();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void onPrivacyModePlayBtnClick() {

    }

    @Override
    public void onMultipleVideoItemClick(int index) {

    }

    @Override
    public void onFullScreenImageClick() {
        // Both the full-screen image tap and exit full screen call the same switch with identical
        // arguments.
        player.switchFullOrWindowMode(50, false);
    }

    @Override
    public void onFullScreenBtnClick() {
    }

    @Override
    public void onExitFullScreenBtnClick() {
        player.switchFullOrWindowMode(50, false);
    }

    @Override
    public void onLandscapeDatePickerBtnClick() {

    }

    @Override
    public void onLandscapeCcvlBtnClick(boolean isShow, int recordType) {

    }

    @Override
    public void onLandscapeRecordBtnClick() {

    }

    @Override
    public void onLandscapeTimeSpeedBtnClick(int timesSpeed) {
        // Applies the speed locally first, then reports the int value to the listener.
        setTimesSpeed(timesSpeed);
        if (viewListener != null) {
            viewListener.onTimesSpeedChanged(timesSpeed);
        }
    }

    @Override
    public void onLandscapeTripodHeadBtnClick() {

    }

    @Override
    public void onLandscapeScreenShotBtnClick() {

    }

    @Override
    public void onLandscapeExtraMealBtnClick() {

    }

    @Override
    public void onLandscapePlayBtnClick() {
        // Toggles: a playing player pauses and shows the play icon. A paused or completed player
        // resumes and shows the pause icon.
        if (player.isPlayerPlayingState()) {
            player.pausePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_play_icon);
        } else if (player.isPlayerPauseState() || player.isPlayerCompleteState()) {
            player.continuePlay();
            playerLandscapeView.setPlayerSwitchImageViewResource(R.drawable.tordavia_player_landscape_record_view_pause_icon);
        }
    }

    @Override
    public void onLandscapeIntercomBtnTouchDown() {

    }

    @Override
    public void onLandscapeIntercomBtnTouchUp() {

    }

    @Override
    public void onLandscapeVolumeBtnClick() {
        // The landscape volume slot acts as volume on the full-video tab or in album views, and as
        // share otherwise. This matches the share icon set in clip mode.
        if (tosv.getSelectIndex() == 1 || this instanceof AlbumMultipleVideoRecordView) {
            if (viewListener != null) {
                viewListener.onVolumeBtnClick();
            }
        } else {
            if (viewListener != null) {
                viewListener.onShareBtnClick();
            }
        }
    }

    @Override
    public void onQualityOrTimeSpeedBtnClick() {

    }

    @Override
    public void onLandscapeEatVideoBtnClick() {

    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onDeleteEatVideoBtnClick(String imgUrl, int recordType, int currentEatVideo, int videoSize) {
        // Passes the arguments to deleteVideoBtnClick, whose empty body a subclass can override.
        deleteVideoBtnClick(imgUrl, recordType, currentEatVideo, videoSize);
    }

    /**
     * Delete Eating Video Prompt Callback
     *
     * @param imgUrl
     * @param recordType
     * @param currentEatVideo
     * @param videoSize
     */
    public void deleteVideoBtnClick(String imgUrl, int recordType, int currentEatVideo, int videoSize) {

    }

    @Override
    public void onVideoRecordClick(Integer recordType, String videoUrl,
                                   String videoPreviewUrl, Float canPlay, Long time, Long startTimes, int timesSpeed, String preemptiveKey, String videoTimer, D4shDayItem d4shDayItem, long videoStartTimes) {
        // Record type 1 selects the clip tab (0). Other types select the full-video tab (1) when
        // service is available, otherwise only the landscape seek bar is hidden. The remaining
        // arguments are not used here.
        if (recordType != null && recordType == 1) {
            player.pausePlay();
            tosv.setSelectIndex(0);
            if (onOptionClickListener != null) {
                onOptionClickListener.onLeftOptionClick();
            }
        } else {
            if (!serviceUnavailable) {
                player.pausePlay();
                tosv.setSelectIndex(1);
                if (onOptionClickListener != null) {
                    onOptionClickListener.onRightOptionClick();
                }
            } else {
                playerLandscapeView.setSeekbarVisible(false);
            }
        }
    }

    /**
     * Seeks to the dragged progress and continues playback
     *
     * @param seekBarProgress
     */
    @Override
    public void onSeekbarProgressChanged(int seekBarProgress) {
        // Same seek-then-resume as the portrait seek bars, with the same
        // D4shMultipleVideoRecordView and vlog flag.
        player.seekCompletePlay(seekBarProgress, !isVlogVideo && BaseMultipleMediaView.this instanceof D4shMultipleVideoRecordView);
        player.continuePlay();
    }

    @Override
    public void onPreviewVideoDownload() {
        // Download and delete requests are forwarded to the listener when one is set.
        if (viewListener != null) {
            viewListener.onPreviewVideoDownload();
        }
    }

    @Override
    public void onFullVideoDownload() {
        if (viewListener != null) {
            viewListener.onFullVideoDownload();
        }
    }

    @Override
    public void onFastForwardResult(boolean isVisible) {

    }

    @Override
    public void onFastBackwardResult(boolean isVisible) {

    }

    @Override
    public void onEventDelete() {
        if (viewListener != null) {
            viewListener.onEventDelete();
        }
    }

    @Override
    public void onSeekbarStartMoving() {
        // Pausing when dragging starts pairs with onSeekbarProgressChanged resuming after the
        // seek.
        player.pausePlay();
    }

    @Override
    public void onDetachedFromWindow() {
        // Each handler is emptied. The shared one from setHandler is also nulled, while mainHandler
        // and mainHandler2 are kept so the touch listener and setVideoRecordViewInfo still work
        // after the view is attached again.
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler2 != null) {
            mainHandler2.removeCallbacksAndMessages(null);
        }
    }

    private long d4shId;
    private int d4shType;
    private boolean d4shShare;

    /**
     * Sets the type without the posted re-layout that setDeviceType performs.
     */
    public void setD4shDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceInfo(long d4shId, int d4shType, boolean d4shShare) {
        this.d4shId = d4shId;
        this.d4shType = d4shType;
        this.d4shShare = d4shShare;
    }

    /**
     * Audit values from the last setFeedbackIconVisibility call. A call with no extra arguments
     * stores an empty array, replacing earlier values.
     */
    private String[] d4shProAudit;
    /**
     * One-element array handed to imagePlayerLandscapeView.setFeedbackBtnVisible for comparison
     * records. The reference itself is never reassigned.
     */
    private final int[] d4shLanAudit = new int[1];


    public void setFeedbackIconVisibility(int visibility, String... dProAudit) {
        // The audit values are overwritten on every call, including calls that hide the text.
        this.d4shProAudit = dProAudit;
        videoRecordFeedbackTextView.setVisibility(visibility);
    }

    public void setTopViewSpaceVisible(boolean showTopViewSpace) {
        // Remembered so setDeviceType's posted layout for type 29 and unlisted types reapplies it.
        this.showTopViewSpace = showTopViewSpace;
        viewSpace.setVisibility(showTopViewSpace ? VISIBLE : GONE);
    }

    /**
     * Set feedback icon text color and text
     */
    public void setFeedbackIconTextColorAndText(int textColor, String text) {
        videoRecordFeedbackTextView.setTextColor(textColor);
        videoRecordFeedbackTextView.setText(text);
    }
}
