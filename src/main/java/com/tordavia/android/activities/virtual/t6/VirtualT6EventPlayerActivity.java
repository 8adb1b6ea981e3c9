/*
 * Shows one recorded litter-box event for an experience device: a header with the event's name,
 * icon and time, a decrypted preview picture, and a looping video of either the event clip or the
 * full clip, chosen with a two-option tab. Event data and device id and type come from the
 * launching intent or from the saved-state bundle. They flow through initData into initInfo, which
 * fills the header, and into startPlay, which builds an EventVideoPlayer whose listener starts and
 * restarts the URL for the current videoMode. The fields videoMode, playerView and t6EventInfo are
 * shared by the tab handlers and the player callbacks, so t6EventInfo must be set before either
 * runs. A "more" menu offers buying the device or adding a real one, and adding is limited to the
 * family owner.
 */
package com.tordavia.android.activities.virtual.t6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySeekBarGroup;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.t6.component.DaggerVirtualT6EventPlayerComponent;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6EventPlayerContract;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6EventPlayerPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class VirtualT6EventPlayerActivity extends BaseActivity<VirtualT6EventPlayerPresenter> implements VirtualT6EventPlayerContract.View, View.OnClickListener {
  @SuppressLint("SimpleDateFormat") private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
  ImageButton ibBack;
  ImageButton ivMoreAction;
  RelativeLayout rlBar;
  ImageView doubleSpeedImageView;
  LinearLayout llSpeedView;
  TextView tvTrialRemainingTime;
  ImageView ivTrialRemainingTimeClose;
  LinearLayout llTrialRemainingTime;
  RoundImageview ivActivityPic;
  TextView tvName;
  TextView tvTime;
  TextView tvImmediateRenewal;
  RelativeLayout rlTipPanel;
  PhotoView ivNotBuy;
  RelativeLayout rlDynamic;
  InterceptViewPager viewPager;
  ImageView ivPause;
  Group groupNoVideo;
  Group groupVideoError;
  TextView tvNoVideo;
  TextView tvNoVideoStr;
  TextView tvVideoError;
  TextView tvFullExpire;
  ConstraintLayout clNoVideo;
  TextView tvExpire;
  TextView tvPrivate;
  LinearLayout llExpire;
  TextView tvBuyService;
  RelativeLayout rlPlayer;
  TwoOptionsSwitchView tabVewPager;
  ImageView ivEventPic;
  TextView tvEventName;
  LinearLayout llEventStyle;
  TextView tvEventTime;
  Group groupDrag;
  MySeekBarGroup seekBarGroup;
  SeekBar seek;
  RelativeLayout rlSeekBar;
  TextView tvStartTime;
  TextView tvEndTime;
  TextView tvDragTime;
  ConstraintLayout clBottom;
  private long lastTime;
  private boolean drag;
  private boolean showLlStyle;
  private EventVideoPlayer playerView;
  private Handler handler;
  private AnimationDrawable animationDrawable;
  private boolean openMute;
  /**
   * Selects which clip plays: 0 plays getMediaApi inside rlDynamic, 1 plays getFullMediaApi; it
   * starts at 0, so the first startPlay always uses rlDynamic.
   */
  private int videoMode;
  private int currentPage;
  private String playUrl;
  private String downloadUrl;
  private List<TordaviaVideoSegment> playList = new ArrayList<>();
  private float lastY;
  private float lastX;
  private EasyPopupWindow selectPetWindow;
  private EasyPopupWindow selectPetWindow2;
  private long deviceId;
  private int deviceType;
  private T6EventInfo t6EventInfo;
  private EasyPopupWindow updateWeightWindow;
  /**
   * Record found by device id and a version derived from deviceType; it is null when no record
   * matches, and every reader checks for that.
   */
  private T6Record t6Record;
  /**
   * Unit setting from the logged-in user; it stays 0 when no login result is available.
   */
  private int weightUnit;
  private FamilyInfor familyInfor;
  private int seekBarCount;
  private CountDownTimer timer;
  /**
   * True once the current epoch second is past the event's expire value, as computed in initInfo.
   */
  private boolean expire;
  private boolean buyService;
  private NormalCenterTipWindow deleteRecordWindow;
  private boolean updateRecords = false;
  private boolean materialUpload;
  private boolean shareVideo = false;
  private String materialId = "";

  /**
   * Builds the Dagger component from the app component and this view, then injects mPresenter,
   * which initData and the more window both call.
   */
  @Override public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerVirtualT6EventPlayerComponent
        .builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  /**
   * Supplies the layout resource for this screen; every id looked up in initViews must exist in
   * it.
   */
  @Override public int initView(Bundle savedInstanceState) {
    return R.layout.activity_virtual_t6_event_player;
  }

  /**
   * Packs the event and device identifiers under the same keys that initData and
   * onSaveInstanceState use; the event travels as a Serializable, so T6EventInfo must stay
   * serializable.
   */
  public static Intent newIntent(Context context, T6EventInfo data, long deviceId, int deviceType) {
    Intent intent = new Intent(context, VirtualT6EventPlayerActivity.class);
    intent.putExtra("com.tordavia.android.EXTRA_DATA", data);
    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    return intent;
  }

  /**
   * The order matters: views are bound first because later steps write to them, and the event must
   * be restored before initInfo and startPlay read it.
   */
  @Override public void initData(Bundle savedInstanceState) {
    initViews();

    if (savedInstanceState == null) {
      t6EventInfo = (T6EventInfo) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
      // Missing extras fall back to 0 for both the device id and the type.
      deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
      deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
    } else {
      // After recreation the same three values come from the bundle written in onSaveInstanceState
      // rather than from the intent.
      t6EventInfo = (T6EventInfo) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");
      deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
      deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
    }
    mPresenter.initParams();

    // A deviceType of 27 maps to version 0 and any other type maps to 1; initInfo repeats this
    // mapping for its own lookup.
    int deviceVersion = deviceType == 27 ? 0 : 1;
    t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceVersion);

    initTabView();
    initInfo(t6EventInfo);

    // With videoMode still 0, startPlay ignores the position and mounts the player in rlDynamic.
    startPlay(0);
    playerView.setClickable(false);

    // Prefers the family that owns this device and falls back to the user's current family when no
    // family contains it.
    familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType);

    if (familyInfor == null) {
      familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
    }

    LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
    if (loginResult != null) {
      weightUnit = loginResult.getSettings().getUnit();
    }

    // Fills the empty-video hint by inserting the privacy-controls label into the
    // T6_empty_full_video format string.
    tvNoVideo.setText(getResources().getString(R.string.T6_empty_full_video,
        getResources().getString(R.string.Privacy_controls)));
  }

  private void initViews() {
    ibBack = (ImageButton) findViewById(R.id.ib_back);
    ivMoreAction = (ImageButton) findViewById(R.id.iv_more_action);
    rlBar = (RelativeLayout) findViewById(R.id.rl_bar);
    doubleSpeedImageView = (ImageView) findViewById(R.id.double_speed_image_view);
    llSpeedView = (LinearLayout) findViewById(R.id.ll_speed_view);
    tvTrialRemainingTime = (TextView) findViewById(R.id.tv_trial_remaining_time);
    ivTrialRemainingTimeClose = (ImageView) findViewById(R.id.iv_trial_remaining_time_close);
    llTrialRemainingTime = (LinearLayout) findViewById(R.id.ll_trial_remaining_time);
    ivActivityPic = (RoundImageview) findViewById(R.id.iv_activity_pic);
    tvName = (TextView) findViewById(R.id.tv_name);
    tvTime = (TextView) findViewById(R.id.tv_time);
    tvImmediateRenewal = (TextView) findViewById(R.id.tv_immediate_renewal);
    rlTipPanel = (RelativeLayout) findViewById(R.id.rl_tip_panel);
    ivNotBuy = (PhotoView) findViewById(R.id.iv_not_buy);
    rlDynamic = (RelativeLayout) findViewById(R.id.rl_dynamic);
    viewPager = (InterceptViewPager) findViewById(R.id.view_pager);
    ivPause = (ImageView) findViewById(R.id.iv_pause);
    groupNoVideo = (Group) findViewById(R.id.group_no_video);
    groupVideoError = (Group) findViewById(R.id.group_video_error);
    tvNoVideo = (TextView) findViewById(R.id.tv_no_video);
    tvNoVideoStr = (TextView) findViewById(R.id.tv_no_video_str);
    tvVideoError = (TextView) findViewById(R.id.tv_video_error);
    tvFullExpire = (TextView) findViewById(R.id.tv_full_expire);
    clNoVideo = (ConstraintLayout) findViewById(R.id.cl_no_video);
    tvExpire = (TextView) findViewById(R.id.tv_expire);
    tvPrivate = (TextView) findViewById(R.id.tv_private);
    llExpire = (LinearLayout) findViewById(R.id.ll_expire);
    tvBuyService = (TextView) findViewById(R.id.tv_buy_service);
    rlPlayer = (RelativeLayout) findViewById(R.id.rl_player);
    tabVewPager = (TwoOptionsSwitchView) findViewById(R.id.tab_vew_pager);
    ivEventPic = (ImageView) findViewById(R.id.iv_event_pic);
    tvEventName = (TextView) findViewById(R.id.tv_event_name);
    llEventStyle = (LinearLayout) findViewById(R.id.ll_event_style);
    tvEventTime = (TextView) findViewById(R.id.tv_event_time);
    groupDrag = (Group) findViewById(R.id.group_drag);
    seekBarGroup = (MySeekBarGroup) findViewById(R.id.seek_bar_group);
    seek = (SeekBar) findViewById(R.id.seek);
    rlSeekBar = (RelativeLayout) findViewById(R.id.rl_seek_bar);
    tvStartTime = (TextView) findViewById(R.id.tv_start_time);
    tvEndTime = (TextView) findViewById(R.id.tv_end_time);
    tvDragTime = (TextView) findViewById(R.id.tv_drag_time);
    clBottom = (ConstraintLayout) findViewById(R.id.cl_bottom);

    ibBack.setOnClickListener(this);
    ivMoreAction.setOnClickListener(this);
  }

  /**
   * The left tab maps to the event clip and the right tab to the full clip; both handlers are
   * no-ops when their mode is already active.
   */
  private void initTabView() {
    tabVewPager.setOnOptionClickListener(new TwoOptionsSwitchView.OnOptionClickListener() {
      @Override public void onLeftOptionClick() {
        clickLeft();
      }

      @Override public void onRightOptionClick() {
        tabVewPager.setSelectIndex(0);
        clickRight();
      }
    });
  }

  /**
   * Undoes any pinch zoom on the preview so a mode switch never leaves it enlarged; the scale
   * drops to the minimum without animation, and only when it is above 1.0.
   */
  private void resetPreviewSize() {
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
   * Reuses the existing player rather than rebuilding it and just feeds it the event clip URL; the
   * player is made non-clickable again in this mode.
   */
  private void clickLeft() {
    if (videoMode == 0) {
      return;
    }
    resetPreviewSize();
    videoMode = 0;
    tabVewPager.setSelectIndex(0);
    playerView.setClickable(false);
    startPlayer(t6EventInfo.getMediaApi());
  }

  /**
   * Hides the expiry and no-video overlays before switching, because those panels belong to the
   * event-clip mode; the player becomes clickable here.
   */
  private void clickRight() {
    if (videoMode == 1) {
      return;
    }
    resetPreviewSize();
    videoMode = 1;
    tabVewPager.setSelectIndex(1);
    llExpire.setVisibility(View.GONE);
    playerView.setClickable(true);
    clNoVideo.setVisibility(View.GONE);
    startPlayer(t6EventInfo.getFullMediaApi());
  }

  /**
   * Detaches any earlier player first, so only one EventVideoPlayer is ever attached; it returns
   * without a player when the chosen container is missing.
   */
  private void startPlay(int position) {
    removePlayer();
    RelativeLayout layout;
    if (videoMode == 1) {
      layout = (RelativeLayout) viewPager.getChildAt(position);
    } else {
      layout = rlDynamic;
    }
    if (layout == null) {
      return;
    }
    playerView = new EventVideoPlayer(this);
    // The mute flag is applied before the listener is set, so the first playback already uses it.
    playerView.setVoice(openMute);

    playerView.setInitSuccessListener(new EventVideoPlayer.EventPlayListener() {
      @Override public void initSuccess() {
        // The URL is picked when the player reports it is ready, not when it is created, so it
        // matches the mode active at that moment.
        playUrl = videoMode
            == 0 ? t6EventInfo.getMediaApi() : t6EventInfo.getFullMediaApi();
        startPlayer(playUrl);
        ivPause.setVisibility(View.GONE);
      }

      @Override public void prepared(int width, final int height) {
        // The second value reported by the player sets the seek-bar maximum for currentPage and is
        // formatted as the end-time label; the full-clip mode hides all three controls.
        seekBarGroup.setMaxProgress(currentPage, height);
        tvEndTime.setText(VideoUtils.progress2Time(height));
        if (videoMode == 1) {
          seekBarGroup.setVisibility(View.GONE);
          tvStartTime.setVisibility(View.GONE);
          tvEndTime.setVisibility(View.GONE);
        }
      }

      @Override public void playing(String path, long pos) {
        ivPause.setVisibility(View.GONE);
      }
      @Override public void clickVideo() {

      }
      @Override public void longClickUi() {
      }

      @Override public void pausePlay() {
        ivPause.setVisibility(View.VISIBLE);
      }

      // Restarts the same URL when playback ends, so both clips loop for as long as the screen
      // stays open.
      @Override public void playComplete() {
        if (videoMode == 0) {
          startPlayer(t6EventInfo.getMediaApi());
        } else {
          playUrl = t6EventInfo.getFullMediaApi();
          startPlayer(playUrl);
        }
      }

      // Shows the no-video panel with only the error group visible, hiding the empty-video and
      // expiry messages that share that panel.
      @Override public void playError() {
        clNoVideo.setVisibility(View.VISIBLE);
        groupNoVideo.setVisibility(View.GONE);
        tvFullExpire.setVisibility(View.GONE);
        groupVideoError.setVisibility(View.VISIBLE);
      }

      // Hides the speed overlay and stops its animation, if one was assigned, when a long press
      // ends.
      @Override public void longClickEndUi() {
        llSpeedView.setVisibility(View.GONE);
        if (animationDrawable != null) {
          animationDrawable.stop();
        }
      }

      // State 1 always hides the pause icon; any other state shows it only when the player is
      // paused.
      @Override public void onVideoScaleState(int onVideoScaleState) {
        if (onVideoScaleState == 1) {
          ivPause.setVisibility(View.GONE);
        } else if (playerView.isPause()) {
          ivPause.setVisibility(View.VISIBLE);
        }
      }
    });

    // With existing children the player goes in at index 1, so it draws above the first child and
    // below any later ones; an empty container gets it at index 0.
    if (layout.getChildCount() > 0) {
      layout.addView(playerView, 1);
    } else {
      layout.addView(playerView, 0);
    }
  }

  /**
   * Wraps the path in a VideoData with an empty first field and zero numbers; it does nothing when
   * no player exists yet.
   */
  private void startPlayer(String mediaPath) {
    if (playerView == null) {
      return;
    }
    VideoData videoData = new VideoData("", mediaPath, 0, 0);
    playerView.startVideo(videoData);
  }

  private void pausePlayer() {
    if (playerView == null) {
      return;
    }
    playerView.pausePlayer();
  }

  /**
   * The listener is cleared before removal so callbacks from the detached player can no longer
   * touch this screen's views; a player that is not attached is left alone.
   */
  private void removePlayer() {
    if (playerView != null && playerView.getParent() != null) {
      playerView.setInitSuccessListener(null);
      ((ViewGroup) playerView.getParent()).removeView(playerView);
    }
  }

  /**
   * Uses INVISIBLE rather than GONE, so the seek bar keeps its layout space while a video is
   * playing.
   */
  private void showProgress() {
    if (playerView != null && playerView.isPlaying()) {
      seekBarGroup.setVisibility(View.INVISIBLE);
    }
  }

  private void initInfo(T6EventInfo item) {
    if (item == null) {
      return;
    }
    String ownerId = "0";
    int deviceVersion = deviceType == 27 ? 0 : 1;
    // Looks up the record again into a local that shadows the field, using the same
    // deviceType-to-version mapping as initData.
    T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceVersion);
    if (t6Record != null
        && t6Record.getDeviceShared() != null) {
      ownerId = t6Record.getDeviceShared().getOwnerId();
    } else if (FamilyUtils.getInstance()
        .isHaveDeviceInFamilyList(CommonUtils.getAppContext(),
            deviceId, deviceType)) {
      ownerId = FamilyUtils.getInstance()
          .getOwnerIdByIdAndType(CommonUtils.getAppContext(), deviceId, deviceType) + "";
    } else {
      ownerId = UserInforUtils.getCurrentUserId(this);
    }

    long startTime = 0;

    if (item.getContent() != null) {
      startTime = item.getContent().getStartTime();
    }
    if (item.getEventType() == 10
        && item.getContent()
        != null) {
      startTime = item.getContent().getTimeOut();
    }
    // Works in seconds. For example, a current time of 1000 and an expire value of 900 give 100,
    // which marks the event expired; a result of 0 or less leaves it unexpired.
    long lastTime = System.currentTimeMillis() / 1000 - item.getExpire();
    expire = lastTime > 0 ? true : false;

    ImageCacheSimple imageCache = new ImageCacheSimple(CommonUtils.getAppContext());
    // The cached preview is decrypted with the event's AES key before decoding. A missing cache
    // path or a failed decryption shows the default image, while a file that decodes to a null
    // bitmap leaves the view's current image unchanged.
    imageCache.getImageCachePath(
        CommonUtil.httpToHttps(item.getPreview()),
        cachePath -> {
          Bitmap bitmap = null;
          if (cachePath != null) {
            File file = ImageUtils.decryptImageFile(new File(cachePath), item.getAesKey());
            if (file != null) {
              bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
              if (ivNotBuy != null) {
                if (bitmap != null) {
                  ivNotBuy.setImageBitmap(bitmap);
                }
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
        }
    );

    // getPetInfo also sets the event icon and, for most types, the name text; the lines below then
    // overwrite that text for event types 10 and 5 when content and a record exist.
    String petName = getPetInfo(item.getPetId(), item.getEventType(), t6EventInfo.getPetName());
    // Type 5 returns an empty name, which is not null, so its clean-result text can still be
    // applied here.
    if (petName != null) {
      if (item.getContent() != null && t6Record != null) {
        if (item.getEventType()
            == 10) {
          tvEventName.setText(T6Utils.getPetWeight(this, item,
              petName));
        } else if (item.getEventType() == 5) {
          tvEventName.setText(
              T6Utils.getClearContent(this, item.getContent(), t6Record.getTypeCode()));
        }
      }
    }
    long eventTime = 0;
    // Type 10 takes its time from getTimeIn and every other type from getStartTime; without
    // content the time stays 0. The value is cast to int seconds and shown only when a record
    // exists.
    if (t6EventInfo.getEventType() == 10) {
      if (item.getContent() != null) {
        eventTime = item.getContent().getTimeIn();
      }
    } else {
      if (item.getContent() != null) {
        eventTime = item.getContent().getStartTime();
      }
    }
    if (t6Record != null) {
      String timeText =
          TimeUtils.getInstance().secondsToTimeStringWithUnit(this, (int) (eventTime));
      tvEventTime.setText(timeText);
    }
  }

  /**
   * Resolves the pet from its id and lets a found pet's name replace the passed name for every
   * type except 5. Type 5 picks a success icon only when the content result is 0 and always
   * returns an empty name. Type 20 picks the multi-pet string when the count is above 1, so a
   * count of 2 with an empty name gives Cat_appeared_multi. For types 10 and 20 the icon turns
   * gray when the name is empty, while the fallback branch grays it only when no pet was found.
   */
  private String getPetInfo(String petId, int eventType, String petName) {
    Pet pet = UserInforUtils.getPetById(petId);
    if (eventType == 5) {
      if (t6EventInfo.getContent() != null
          && t6EventInfo.getContent().getResult() == 0) {
        ivEventPic.setImageResource(R.drawable.icon_t6_clean);
      } else {
        ivEventPic.setImageResource(R.drawable.t6_state_failed);
      }
      petName = "";
    } else if (eventType == 10) {
      if (pet != null) {
        petName = pet.getName();
      }
      ivEventPic.setImageResource(TextUtils.isEmpty(petName)
          ? R.drawable.icon_t6_pet_out_gray : R.drawable.icon_t6_pet_out);
    } else if (eventType == 20) {
      if (pet != null) {
        petName = pet.getName();
      }
      int num = 0;
      if (t6EventInfo.getContent() != null) {
        num = t6EventInfo.getContent().getCount();
      }

      if (TextUtils.isEmpty(petName)) {
        if (num > 1) {
          tvEventName.setText(getResources().getString(R.string.Cat_appeared_multi));
        } else {
          tvEventName.setText(getResources().getString(R.string.Cat_appeared));
        }
      } else {
        if (num > 1) {
          tvEventName.setText(getResources().getString(R.string.Appeared_multi, petName));
        } else {
          tvEventName.setText(getResources().getString(R.string.Appeared, petName));
        }
      }

      ivEventPic.setImageResource(TextUtils.isEmpty(petName)
          ? R.drawable.icon_t6_pet_in_gray : R.drawable.icon_t6_pet_in);
    } else {
      if (pet != null) {
        petName = pet.getName();
      }
      if (TextUtils.isEmpty(petName)) {
        tvEventName.setText(getResources().getString(R.string.Cat_approaching_litter_box));
      } else {
        tvEventName.setText(getResources().getString(R.string.Cat_near, petName));
      }
      ivEventPic.setImageResource(pet == null ? R.drawable.icon_t6_pet_in_gray
          : R.drawable.icon_t6_pet_in);
    }

    // The style panel only shows for a weighing event of an own device with an unknown pet
    if (CommonUtil.getInt(petId) == -1 //
        || (t6Record != null
        && t6Record.getDeviceShared() != null)) {
      // A petId that parses to -1, or a record with sharing info, always hides the panel, whatever
      // the event type.
      llEventStyle.setVisibility(View.GONE);
    } else if (eventType == 10) {
      llEventStyle.setVisibility((pet == null) ? View.VISIBLE : View.GONE);
    } else {
      llEventStyle.setVisibility(View.GONE);
    }
    return petName;
  }

  /**
   * Only checks that the message is not null; nothing is displayed.
   */
  @Override public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
  }

  @Override public void launchActivity(@NonNull Intent intent) {
    super.launchActivity(intent);
  }

  @Override public void killMyself() {
    finish();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Writes the same three keys that initData reads back on recreation; renaming a key on only one
   * side would lose the event after a restart.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("com.tordavia.android.EXTRA_DATA", t6EventInfo);
    outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
  }

  /**
   * Only the back and more buttons are registered with this listener in initViews, so those are
   * the only ids handled.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ib_back) {
      finish();
    }
    else if (id == R.id.iv_more_action) {
      showMoreWindow();
    }
  }

  //更多弹窗
  public void showMoreWindow() {
    // The window's last argument says whether the presenter has a device URL; the first choice
    // opens that URL through MallUtils with mode 2.
    ExperienceMoreWindow window = new ExperienceMoreWindow(VirtualT6EventPlayerActivity.this, new ExperienceMoreWindow.OnClickListener() {
      @Override
      public void onClickFirstChoice() {
        //商品详情
        MallUtils.goToWebOrProductDetail(VirtualT6EventPlayerActivity.this, mPresenter.getDeviceUrl(), 2);
      }

      @Override
      public void onClickSecondChoice() {
        // Adding a device is allowed only when the current user's numeric id equals the owner of
        // the current family; anyone else gets a warning toast and nothing is launched.
        if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT6EventPlayerActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT6EventPlayerActivity.this).getOwner()) {
          TordaviaToast.showTopToast(VirtualT6EventPlayerActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
          return;
        }
        // Opens the network-binding flow with device id 0 for this screen's deviceType, an empty
        // string and true.
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT6EventPlayerActivity.this, 0, deviceType, "", true));
      }
    },
        CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
        CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
        CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
        CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
        !TextUtils.isEmpty(mPresenter.getDeviceUrl()));
    window.show(getWindow().getDecorView());
  }

  /**
   * Exposes this screen as an Activity for callers that need one through the view interface.
   */
  public Activity getActivity() {
    return this;
  }

  /**
   * The loading callbacks from the contract have no visible effect on this screen.
   */
  @Override public void hideLoading() {

  }

  @Override public void showLoading() {

  }
}
