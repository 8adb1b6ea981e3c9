/*
 * Holds typed references to the views of the activity_w7h_home layout, so callers reach each view
 * as a field instead of looking it up by id. Since the class is abstract, a concrete subclass
 * passes every view to the constructor, which stores each one in a final field once the
 * ViewDataBinding base is set up. The static inflate overloads build the view tree from
 * R.layout.activity_w7h_home and return its binding. The bind overloads wrap a view tree that
 * already exists. The overloads without a component fill in DataBindingUtil's default component
 * and forward to the deprecated overloads that take one.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.home.widget.MyHeader;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySmartRefreshView;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.widget.W7hBottomView;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.widget.W7hPlayerSoundWaveView;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.android.widget.SmallCircleDotView;
import com.tordavia.oversea.R;

/**
 * Abstract, so an instance can only come from a subclass. The static factory methods below obtain
 * one through the data binding library's inflate and bind paths and return it under this type.
 */
public abstract class ActivityW7hHomeBinding extends ViewDataBinding {
    /**
     * Each view field is final and set exactly once in the constructor. The NonNull annotation is
     * a declaration for callers and tools; the constructor stores whatever reference it receives
     * as is.
     */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout bar;
    @NonNull
    public final W7hBottomView bottomView;
    /**
     * Declared as TextView rather than Button, so only TextView members are reachable through this
     * field and its siblings without a cast.
     */
    @NonNull
    public final TextView btnIgnoreOne;
    @NonNull
    public final TextView btnIgnoreTwo;
    @NonNull
    public final TextView btnKnowMoreOne;
    @NonNull
    public final TextView btnKnowMoreTwo;
    @NonNull
    public final TextView deviceErrorOneText;
    @NonNull
    public final TextView deviceErrorTwoText;
    @NonNull
    public final TextView deviceStateText;
    @NonNull
    public final TextView deviceWorkStateText;
    @NonNull
    public final FrameLayout flHomeBanner;
    @NonNull
    public final CirclePageIndicator indicator;
    /**
     * Despite the iv prefix this is a SmallCircleDotView, not an ImageView. ivAllDotTop is a
     * separate instance of the same type, so state set on one is not mirrored on the other.
     */
    @NonNull
    public final SmallCircleDotView ivAllDot;
    @NonNull
    public final SmallCircleDotView ivAllDotTop;
    /**
     * ivAnim and lsIvAnim are two distinct MyHeader instances, each referring to its own view in
     * the layout.
     */
    @NonNull
    public final MyHeader ivAnim;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivChartPlay;
    @NonNull
    public final ImageView ivChartShow;
    @NonNull
    public final ImageView ivColor;
    @NonNull
    public final ImageView ivDeviceErrorOneIcon;
    @NonNull
    public final ImageView ivDeviceErrorOneRightArrow;
    @NonNull
    public final ImageView ivDeviceErrorTwoIcon;
    @NonNull
    public final ImageView ivDeviceErrorTwoRightArrow;
    @NonNull
    public final ImageView ivDeviceStateIcon;
    @NonNull
    public final ImageView ivEventAnim;
    @NonNull
    public final ImageView ivHighlightsClose;
    @NonNull
    public final ImageView ivHighlightsTip;
    @NonNull
    public final ImageView ivLastEvent;
    @NonNull
    public final ImageView ivNextEvent;
    @NonNull
    public final ImageView ivPagerClose;
    /**
     * Typed as NewRoundImageview rather than ImageView, so callers can use that class's own
     * members through this field directly.
     */
    @NonNull
    public final NewRoundImageview ivPopImage;
    @NonNull
    public final ImageView ivRightArrow;
    @NonNull
    public final ImageView ivTodayEvent;
    @NonNull
    public final ImageView ivTodayEvent2;
    @NonNull
    public final ImageView ivTrialRemainingTimeClose;
    @NonNull
    public final ImageView ivWarnRight;
    @NonNull
    public final RelativeLayout layTopCard;
    @NonNull
    public final CirclePageIndicator liveIndicator;
    @NonNull
    public final LinearLayout llDataStats;
    @NonNull
    public final LinearLayout llDay;
    @NonNull
    public final LinearLayout llHighlights;
    @NonNull
    public final LinearLayout llKnowMoreOne;
    @NonNull
    public final LinearLayout llKnowMoreTwo;
    @NonNull
    public final LinearLayout llPets;
    @NonNull
    public final LinearLayout llSelectEvent;
    @NonNull
    public final LinearLayout llSelectTime;
    @NonNull
    public final LinearLayout llTrialRemainingTime;
    @NonNull
    public final MyHeader lsIvAnim;
    /**
     * This is a second MySmartRefreshView alongside srl. The two fields point at different views,
     * so calls made through one act only on that view.
     */
    @NonNull
    public final MySmartRefreshView lsSrl;
    /**
     * This is a ViewPager2, which takes a RecyclerView.Adapter. vpHomeBanner is a classic
     * ViewPager that takes a PagerAdapter, so an adapter built for one cannot be handed to the
     * other.
     */
    @NonNull
    public final ViewPager2 lsViewPager;
    @NonNull
    public final PromoteView promoteView;
    /**
     * Holds an ImageView, not a TextView, despite the name, so it shows a drawable and has no
     * setText.
     */
    @NonNull
    public final ImageView refundMarkNum;
    @NonNull
    public final RelativeLayout rlDeviceErrorOne;
    @NonNull
    public final RelativeLayout rlDeviceErrorTwo;
    @NonNull
    public final RelativeLayout rlDeviceState;
    @NonNull
    public final RelativeLayout rlHighlightsTip;
    @NonNull
    public final RelativeLayout rlLandscape;
    @NonNull
    public final RelativeLayout rlLandscapeVideo;
    /**
     * A HorizontalScrollView despite the rl prefix. Like any HorizontalScrollView it may host only
     * one direct child, so content must be added inside that child.
     */
    @NonNull
    public final HorizontalScrollView rlList;
    @NonNull
    public final RelativeLayout rlMyLayout;
    @NonNull
    public final RelativeLayout rlPop;
    @NonNull
    public final RelativeLayout rlPopContent;
    @NonNull
    public final RelativeLayout rlPopImage;
    @NonNull
    public final RelativeLayout rlRoot;
    /**
     * Also a HorizontalScrollView, separate from rlList, with the same single-direct-child rule.
     */
    @NonNull
    public final HorizontalScrollView rlTopTab;
    @NonNull
    public final RelativeLayout rlWorkState;
    @NonNull
    public final RecyclerView rvHighlights;
    /**
     * scPoint and scPoint2 are typed as plain View, so only View members are available through
     * them without a cast.
     */
    @NonNull
    public final View scPoint;
    @NonNull
    public final View scPoint2;
    @NonNull
    public final NestedScrollView scrollview;
    @NonNull
    public final SmallCircleDotView sdPet;
    @NonNull
    public final W7hPlayerSoundWaveView soundWaveView;
    @NonNull
    public final MySmartRefreshView srl;
    @NonNull
    public final TextView tvAvgDuration;
    @NonNull
    public final TextView tvAvgDurationTools;
    @NonNull
    public final TextView tvHighlights;
    @NonNull
    public final TextView tvHighlightsOpen;
    @NonNull
    public final TextView tvMoreVlog;
    @NonNull
    public final TextView tvPetName;
    @NonNull
    public final TextView tvPetName2;
    @NonNull
    public final TextView tvPopPetName;
    @NonNull
    public final TextView tvPopTime;
    /**
     * Each tab label has a Top twin: tvTabAllTop, tvTabDrankTop and tvTabPetTop. They are separate
     * TextViews, so changing text or selection on one leaves its twin unchanged unless both are
     * updated.
     */
    @NonNull
    public final TextView tvTabAll;
    @NonNull
    public final TextView tvTabAllTop;
    @NonNull
    public final TextView tvTabDrank;
    @NonNull
    public final TextView tvTabDrankTop;
    @NonNull
    public final TextView tvTabPet;
    @NonNull
    public final TextView tvTabPetTop;
    @NonNull
    public final TextView tvTodayDrankAmount;
    @NonNull
    public final TextView tvTodayDrink;
    /**
     * An ImageView despite the tv prefix, so text setters do not apply to it.
     */
    @NonNull
    public final ImageView tvTodayDrinkMark;
    @NonNull
    public final TextView tvTodayDrinkTools;
    @NonNull
    public final TextView tvTodayEvent;
    @NonNull
    public final TextView tvTodayEventChart;
    @NonNull
    public final TextView tvTopPaoPao;
    @NonNull
    public final TextView tvTrialRemainingTime;
    @NonNull
    public final ViewPager vpHomeBanner;
    /**
     * vpList and vpLivePanel are typed as InterceptViewPager, while vpHomeBanner is a plain
     * ViewPager. Code that needs InterceptViewPager members must go through these two fields.
     */
    @NonNull
    public final InterceptViewPager vpList;
    @NonNull
    public final InterceptViewPager vpLivePanel;
    @NonNull
    public final RelativeLayout wave;

    /**
     * Takes every view positionally, in the same order as the fields are declared. Many
     * neighbouring parameters share a type, such as the long run of TextViews and ImageViews, so
     * passing two of them in the wrong order still compiles but binds the wrong views.
     * _bindingComponent and _localFieldCount go straight to the ViewDataBinding base, where the
     * count sizes its table of observed local fields.
     */
    public ActivityW7hHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, LinearLayout bar, W7hBottomView bottomView, TextView btnIgnoreOne,
        TextView btnIgnoreTwo, TextView btnKnowMoreOne, TextView btnKnowMoreTwo,
        TextView deviceErrorOneText, TextView deviceErrorTwoText, TextView deviceStateText,
        TextView deviceWorkStateText, FrameLayout flHomeBanner, CirclePageIndicator indicator,
        SmallCircleDotView ivAllDot, SmallCircleDotView ivAllDotTop, MyHeader ivAnim,
        ImageView ivArrow, ImageView ivChartPlay, ImageView ivChartShow, ImageView ivColor,
        ImageView ivDeviceErrorOneIcon, ImageView ivDeviceErrorOneRightArrow,
        ImageView ivDeviceErrorTwoIcon, ImageView ivDeviceErrorTwoRightArrow,
        ImageView ivDeviceStateIcon, ImageView ivEventAnim, ImageView ivHighlightsClose,
        ImageView ivHighlightsTip, ImageView ivLastEvent, ImageView ivNextEvent,
        ImageView ivPagerClose, NewRoundImageview ivPopImage, ImageView ivRightArrow,
        ImageView ivTodayEvent, ImageView ivTodayEvent2, ImageView ivTrialRemainingTimeClose,
        ImageView ivWarnRight, RelativeLayout layTopCard, CirclePageIndicator liveIndicator,
        LinearLayout llDataStats, LinearLayout llDay, LinearLayout llHighlights,
        LinearLayout llKnowMoreOne, LinearLayout llKnowMoreTwo, LinearLayout llPets,
        LinearLayout llSelectEvent, LinearLayout llSelectTime, LinearLayout llTrialRemainingTime,
        MyHeader lsIvAnim, MySmartRefreshView lsSrl, ViewPager2 lsViewPager,
        PromoteView promoteView, ImageView refundMarkNum, RelativeLayout rlDeviceErrorOne,
        RelativeLayout rlDeviceErrorTwo, RelativeLayout rlDeviceState,
        RelativeLayout rlHighlightsTip, RelativeLayout rlLandscape,
        RelativeLayout rlLandscapeVideo, HorizontalScrollView rlList, RelativeLayout rlMyLayout,
        RelativeLayout rlPop, RelativeLayout rlPopContent, RelativeLayout rlPopImage,
        RelativeLayout rlRoot, HorizontalScrollView rlTopTab, RelativeLayout rlWorkState,
        RecyclerView rvHighlights, View scPoint, View scPoint2, NestedScrollView scrollview,
        SmallCircleDotView sdPet, W7hPlayerSoundWaveView soundWaveView, MySmartRefreshView srl,
        TextView tvAvgDuration, TextView tvAvgDurationTools, TextView tvHighlights,
        TextView tvHighlightsOpen, TextView tvMoreVlog, TextView tvPetName, TextView tvPetName2,
        TextView tvPopPetName, TextView tvPopTime, TextView tvTabAll, TextView tvTabAllTop,
        TextView tvTabDrank, TextView tvTabDrankTop, TextView tvTabPet, TextView tvTabPetTop,
        TextView tvTodayDrankAmount, TextView tvTodayDrink, ImageView tvTodayDrinkMark,
        TextView tvTodayDrinkTools, TextView tvTodayEvent, TextView tvTodayEventChart,
        TextView tvTopPaoPao, TextView tvTrialRemainingTime, ViewPager vpHomeBanner,
        InterceptViewPager vpList, InterceptViewPager vpLivePanel, RelativeLayout wave) {
        // Java requires the base constructor to run first, so the root view, component and
        // observer table exist before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores one reference, so the field and the layout share the same view
        // object. Nothing here inflates or looks up views, and a wrong argument is not detected.
        this.appBar = appBar;
        this.bar = bar;
        this.bottomView = bottomView;
        this.btnIgnoreOne = btnIgnoreOne;
        this.btnIgnoreTwo = btnIgnoreTwo;
        this.btnKnowMoreOne = btnKnowMoreOne;
        this.btnKnowMoreTwo = btnKnowMoreTwo;
        this.deviceErrorOneText = deviceErrorOneText;
        this.deviceErrorTwoText = deviceErrorTwoText;
        this.deviceStateText = deviceStateText;
        this.deviceWorkStateText = deviceWorkStateText;
        this.flHomeBanner = flHomeBanner;
        this.indicator = indicator;
        this.ivAllDot = ivAllDot;
        this.ivAllDotTop = ivAllDotTop;
        this.ivAnim = ivAnim;
        this.ivArrow = ivArrow;
        this.ivChartPlay = ivChartPlay;
        this.ivChartShow = ivChartShow;
        this.ivColor = ivColor;
        this.ivDeviceErrorOneIcon = ivDeviceErrorOneIcon;
        this.ivDeviceErrorOneRightArrow = ivDeviceErrorOneRightArrow;
        this.ivDeviceErrorTwoIcon = ivDeviceErrorTwoIcon;
        this.ivDeviceErrorTwoRightArrow = ivDeviceErrorTwoRightArrow;
        this.ivDeviceStateIcon = ivDeviceStateIcon;
        this.ivEventAnim = ivEventAnim;
        this.ivHighlightsClose = ivHighlightsClose;
        this.ivHighlightsTip = ivHighlightsTip;
        this.ivLastEvent = ivLastEvent;
        this.ivNextEvent = ivNextEvent;
        this.ivPagerClose = ivPagerClose;
        this.ivPopImage = ivPopImage;
        this.ivRightArrow = ivRightArrow;
        this.ivTodayEvent = ivTodayEvent;
        this.ivTodayEvent2 = ivTodayEvent2;
        this.ivTrialRemainingTimeClose = ivTrialRemainingTimeClose;
        this.ivWarnRight = ivWarnRight;
        this.layTopCard = layTopCard;
        this.liveIndicator = liveIndicator;
        this.llDataStats = llDataStats;
        this.llDay = llDay;
        this.llHighlights = llHighlights;
        this.llKnowMoreOne = llKnowMoreOne;
        this.llKnowMoreTwo = llKnowMoreTwo;
        this.llPets = llPets;
        this.llSelectEvent = llSelectEvent;
        this.llSelectTime = llSelectTime;
        this.llTrialRemainingTime = llTrialRemainingTime;
        this.lsIvAnim = lsIvAnim;
        this.lsSrl = lsSrl;
        this.lsViewPager = lsViewPager;
        this.promoteView = promoteView;
        this.refundMarkNum = refundMarkNum;
        this.rlDeviceErrorOne = rlDeviceErrorOne;
        this.rlDeviceErrorTwo = rlDeviceErrorTwo;
        this.rlDeviceState = rlDeviceState;
        this.rlHighlightsTip = rlHighlightsTip;
        this.rlLandscape = rlLandscape;
        this.rlLandscapeVideo = rlLandscapeVideo;
        this.rlList = rlList;
        this.rlMyLayout = rlMyLayout;
        this.rlPop = rlPop;
        this.rlPopContent = rlPopContent;
        this.rlPopImage = rlPopImage;
        this.rlRoot = rlRoot;
        this.rlTopTab = rlTopTab;
        this.rlWorkState = rlWorkState;
        this.rvHighlights = rvHighlights;
        this.scPoint = scPoint;
        this.scPoint2 = scPoint2;
        this.scrollview = scrollview;
        this.sdPet = sdPet;
        this.soundWaveView = soundWaveView;
        this.srl = srl;
        this.tvAvgDuration = tvAvgDuration;
        this.tvAvgDurationTools = tvAvgDurationTools;
        this.tvHighlights = tvHighlights;
        this.tvHighlightsOpen = tvHighlightsOpen;
        this.tvMoreVlog = tvMoreVlog;
        this.tvPetName = tvPetName;
        this.tvPetName2 = tvPetName2;
        this.tvPopPetName = tvPopPetName;
        this.tvPopTime = tvPopTime;
        this.tvTabAll = tvTabAll;
        this.tvTabAllTop = tvTabAllTop;
        this.tvTabDrank = tvTabDrank;
        this.tvTabDrankTop = tvTabDrankTop;
        this.tvTabPet = tvTabPet;
        this.tvTabPetTop = tvTabPetTop;
        this.tvTodayDrankAmount = tvTodayDrankAmount;
        this.tvTodayDrink = tvTodayDrink;
        this.tvTodayDrinkMark = tvTodayDrinkMark;
        this.tvTodayDrinkTools = tvTodayDrinkTools;
        this.tvTodayEvent = tvTodayEvent;
        this.tvTodayEventChart = tvTodayEventChart;
        this.tvTopPaoPao = tvTopPaoPao;
        this.tvTrialRemainingTime = tvTrialRemainingTime;
        this.vpHomeBanner = vpHomeBanner;
        this.vpList = vpList;
        this.vpLivePanel = vpLivePanel;
        this.wave = wave;
    }

    /**
     * Fetches the default component, which is null unless one was set through
     * DataBindingUtil.setDefaultComponent, then delegates to the four-argument overload. With
     * attachToRoot true the inflated tree is added to root; with false, root only supplies layout
     * parameters for the new root view.
     */
    @NonNull
    public static ActivityW7hHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityW7hHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_w7h_home through the data binding library and
        // returns the binding for it. The explicit type argument sets the static return type to
        // this class.
        return ViewDataBinding.<ActivityW7hHomeBinding>inflateInternal(inflater, R.layout.activity_w7h_home, root, attachToRoot, component);
    }

    /**
     * Single-argument form for callers that have no parent container, such as a screen that sets
     * the root as its content view.
     */
    @NonNull
    public static ActivityW7hHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component so the two-argument overload below can fix the parent and
        // attach flag.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityW7hHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Hard-codes a null parent and attachToRoot false, so the returned root is detached and
        // has no parent layout parameters. The caller can then give binding.getRoot() to
        // setContentView or add it to a container.
        return ViewDataBinding.<ActivityW7hHomeBinding>inflateInternal(inflater, R.layout.activity_w7h_home, null, false, component);
    }

    /**
     * Wraps a view tree that was already inflated from this layout, using the default component,
     * and returns a binding whose fields refer to views in that existing tree.
     */
    public static ActivityW7hHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityW7hHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the protected static bind of ViewDataBinding with this layout id and the given
        // component, then casts the ViewDataBinding it returns to this type.
        return (ActivityW7hHomeBinding)bind(component, view, R.layout.activity_w7h_home);
    }
}
