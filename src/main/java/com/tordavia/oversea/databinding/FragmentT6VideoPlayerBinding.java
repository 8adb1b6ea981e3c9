/*
 * Gives typed access to the views of the fragment_t6_video_player layout, so callers need no
 * findViewById lookups. A caller gets an instance from one of the static inflate overloads, which
 * inflate the layout through ViewDataBinding, or from bind on a view already inflated from that
 * layout. Both routes end in a concrete subclass that resolves each view and passes it to the
 * constructor here, which stores it in a final public field. After construction the fields never
 * change, so code reads views from them and never reassigns them.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CustomNestedScrollView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySeekBarGroup;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ToiletSeekBar;
import com.tordavia.android.activities.tordaviaBleDevice.utils.AiLinearLayout;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TwoOptionsSwitchView;
import com.tordavia.oversea.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Abstract so that only the concrete binding, which knows where each view sits in the inflated
 * tree, can build it; callers depend on this type. Apart from clParent, each field holds the view
 * whose layout id is the field name in snake case, for example R.id.rl_bar gives rlBar.
 */
public abstract class FragmentT6VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final AiLinearLayout aiVoice;

  @NonNull
  public final Space barSpace;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clEventInfo;

  @NonNull
  public final ConstraintLayout clNoVideo;

  /**
   * Holds the root view of the layout; the concrete binding fills it from slot 0 of its mapped
   * array, the slot reserved for the root.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clPicBanner;

  @NonNull
  public final ImageView doubleSpeedImageView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes every view it references rather
   * than one view; groupVideoError below works the same way.
   */
  @NonNull
  public final Group groupNoVideo;

  @NonNull
  public final Group groupVideoError;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final NewRoundImageview ivActivityPic;

  @NonNull
  public final ImageView ivBannerClose;

  @NonNull
  public final ImageView ivClearScreen;

  @NonNull
  public final ImageView ivDotShadow;

  @NonNull
  public final ImageView ivEventPic;

  @NonNull
  public final ImageButton ivMoreAction;

  /**
   * A PhotoView, an ImageView subclass from the PhotoView library that adds pinch and double-tap
   * zoom to the image it shows.
   */
  @NonNull
  public final PhotoView ivNotBuy;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPicBannerClose;

  @NonNull
  public final ImageView ivTrialRemainingTimeClose;

  @NonNull
  public final ImageButton ivVoice;

  @NonNull
  public final LinearLayout llEventStyle;

  @NonNull
  public final LinearLayout llExpire;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout llShit;

  @NonNull
  public final LinearLayout llSpeedView;

  @NonNull
  public final LinearLayout llTrialRemainingTime;

  @NonNull
  public final CustomNestedScrollView nsvInfo;

  @NonNull
  public final RelativeLayout rlBar;

  @NonNull
  public final RelativeLayout rlDynamic;

  @NonNull
  public final RelativeLayout rlPlayer;

  @NonNull
  public final RelativeLayout rlSeekBar;

  @NonNull
  public final RelativeLayout rlTipPanel;

  @NonNull
  public final ConstraintLayout rlVoice;

  @NonNull
  public final RecyclerView rvVoice;

  @NonNull
  public final ToiletSeekBar seek;

  @NonNull
  public final MySeekBarGroup seekBarGroup;

  @NonNull
  public final TextView spaceNsv;

  @NonNull
  public final TwoOptionsSwitchView tabVewPager;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBuyService;

  @NonNull
  public final TextView tvDragTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvFreeBuyService;

  @NonNull
  public final TextView tvFullExpire;

  @NonNull
  public final TextView tvImmediateRenewal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoVideo;

  @NonNull
  public final TextView tvNoVideoStr;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrialRemainingTime;

  @NonNull
  public final TextView tvVideoError;

  @NonNull
  public final TextView tvVideoEvent;

  @NonNull
  public final TextView tvVoiceTitle;

  @NonNull
  public final InterceptViewPager viewPager;

  /**
   * Takes every view already resolved by the subclass, in a fixed order that the subclass must
   * match argument for argument; swapping two arguments of the same type, such as two TextViews,
   * still compiles yet puts the wrong view in each field.
   */
  public FragmentT6VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AiLinearLayout aiVoice, Space barSpace, ConstraintLayout clBottom,
      ConstraintLayout clEventInfo, ConstraintLayout clNoVideo, ConstraintLayout clParent,
      ConstraintLayout clPicBanner, ImageView doubleSpeedImageView, Group groupNoVideo,
      Group groupVideoError, ImageButton ibBack, NewRoundImageview ivActivityPic,
      ImageView ivBannerClose, ImageView ivClearScreen, ImageView ivDotShadow, ImageView ivEventPic,
      ImageButton ivMoreAction, PhotoView ivNotBuy, ImageView ivPause, ImageView ivPicBannerClose,
      ImageView ivTrialRemainingTimeClose, ImageButton ivVoice, LinearLayout llEventStyle,
      LinearLayout llExpire, LinearLayout llService, LinearLayout llShit, LinearLayout llSpeedView,
      LinearLayout llTrialRemainingTime, CustomNestedScrollView nsvInfo, RelativeLayout rlBar,
      RelativeLayout rlDynamic, RelativeLayout rlPlayer, RelativeLayout rlSeekBar,
      RelativeLayout rlTipPanel, ConstraintLayout rlVoice, RecyclerView rvVoice, ToiletSeekBar seek,
      MySeekBarGroup seekBarGroup, TextView spaceNsv, TwoOptionsSwitchView tabVewPager,
      TextView tvBack, TextView tvBuyService, TextView tvDragTime, TextView tvEndTime,
      TextView tvEventName, TextView tvEventTime, TextView tvExpire, TextView tvFreeBuyService,
      TextView tvFullExpire, TextView tvImmediateRenewal, TextView tvName, TextView tvNoVideo,
      TextView tvNoVideoStr, TextView tvPrivate, TextView tvStartTime, TextView tvTime,
      TextView tvTrialRemainingTime, TextView tvVideoError, TextView tvVideoEvent,
      TextView tvVoiceTitle, InterceptViewPager viewPager) {
    // The base class records the root view and sizes its observer tracking from _localFieldCount
    // before any view field is set; a count of zero means no observable is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.aiVoice = aiVoice;
    this.barSpace = barSpace;
    this.clBottom = clBottom;
    this.clEventInfo = clEventInfo;
    this.clNoVideo = clNoVideo;
    this.clParent = clParent;
    this.clPicBanner = clPicBanner;
    this.doubleSpeedImageView = doubleSpeedImageView;
    this.groupNoVideo = groupNoVideo;
    this.groupVideoError = groupVideoError;
    this.ibBack = ibBack;
    this.ivActivityPic = ivActivityPic;
    this.ivBannerClose = ivBannerClose;
    this.ivClearScreen = ivClearScreen;
    this.ivDotShadow = ivDotShadow;
    this.ivEventPic = ivEventPic;
    this.ivMoreAction = ivMoreAction;
    this.ivNotBuy = ivNotBuy;
    this.ivPause = ivPause;
    this.ivPicBannerClose = ivPicBannerClose;
    this.ivTrialRemainingTimeClose = ivTrialRemainingTimeClose;
    this.ivVoice = ivVoice;
    this.llEventStyle = llEventStyle;
    this.llExpire = llExpire;
    this.llService = llService;
    this.llShit = llShit;
    this.llSpeedView = llSpeedView;
    this.llTrialRemainingTime = llTrialRemainingTime;
    this.nsvInfo = nsvInfo;
    this.rlBar = rlBar;
    this.rlDynamic = rlDynamic;
    this.rlPlayer = rlPlayer;
    this.rlSeekBar = rlSeekBar;
    this.rlTipPanel = rlTipPanel;
    this.rlVoice = rlVoice;
    this.rvVoice = rvVoice;
    this.seek = seek;
    this.seekBarGroup = seekBarGroup;
    this.spaceNsv = spaceNsv;
    this.tabVewPager = tabVewPager;
    this.tvBack = tvBack;
    this.tvBuyService = tvBuyService;
    this.tvDragTime = tvDragTime;
    this.tvEndTime = tvEndTime;
    this.tvEventName = tvEventName;
    this.tvEventTime = tvEventTime;
    this.tvExpire = tvExpire;
    this.tvFreeBuyService = tvFreeBuyService;
    this.tvFullExpire = tvFullExpire;
    this.tvImmediateRenewal = tvImmediateRenewal;
    this.tvName = tvName;
    this.tvNoVideo = tvNoVideo;
    this.tvNoVideoStr = tvNoVideoStr;
    this.tvPrivate = tvPrivate;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.tvTrialRemainingTime = tvTrialRemainingTime;
    this.tvVideoError = tvVideoError;
    this.tvVideoEvent = tvVideoEvent;
    this.tvVoiceTitle = tvVoiceTitle;
    this.viewPager = viewPager;
  }

  /**
   * Inflates into root using the default component, which stays null unless one was set through
   * DataBindingUtil.setDefaultComponent; with attachToRoot false, root only supplies layout params
   * and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentT6VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes the component explicitly; inflateInternal inflates
   * R.layout.fragment_t6_video_player and returns the binding registered for that layout id, cast
   * to this type.
   */
  @Deprecated
  @NonNull
  public static FragmentT6VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentT6VideoPlayerBinding>inflateInternal(inflater, R.layout.fragment_t6_video_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container until it is
   * added to one.
   */
  @NonNull
  public static FragmentT6VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fixes root to null and attachToRoot to false, so the inflated tree stays detached whatever
   * component is passed.
   */
  @Deprecated
  @NonNull
  public static FragmentT6VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentT6VideoPlayerBinding>inflateInternal(inflater, R.layout.fragment_t6_video_player, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_t6_video_player, using the default component,
   * instead of inflating a new one.
   */
  public static FragmentT6VideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentT6VideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding registered for this layout id, and the cast relies on the
    // view being the root of fragment_t6_video_player as inflated from that layout.
    return (FragmentT6VideoPlayerBinding)bind(component, view, R.layout.fragment_t6_video_player);
  }
}
