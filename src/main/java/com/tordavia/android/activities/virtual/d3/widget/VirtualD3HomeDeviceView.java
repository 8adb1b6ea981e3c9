/*
 * Renders the home screen of a virtual D3 feeder. It inflates one layout, caches its child views,
 * and turns a D3Record passed to setD3Record into several parts of the screen: bowl weight, plan
 * progress, warning texts, a desiccant badge, a daily timeline and the menu state. Daily feed
 * records arrive separately through refreshDateData, which rebuilds the record list adapter, and
 * the weekly plan arrives through refreshPlanView. Taps on the menu, statistics tabs and warning
 * texts become MenuType values for the MenuOnClickListener, or they open activities and popup
 * windows directly. Gif popups read device data cached in shared preferences under
 * VIRTUAL_DEVICE_DATA, and timers, animators and handler messages are released in
 * onDetachedFromWindow.
 */
package com.tordavia.android.activities.virtual.d3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.guide.GuideD3TipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.BarChartView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.BleFeederTimeView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3TipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3WarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.D4sHomeProgressView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeMenuView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaSlidingUpPanelLayout;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ScrollViewWithListener2;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.FrameSurfaceView;
import com.tordavia.android.activities.statistics.EatStatisticsActivity;
import com.tordavia.android.activities.virtual.d3.adapter.VirtualD3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.ItemsBean;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

/**
 * Implements the callback interfaces of its own menu, chart, histogram, offline window and record
 * adapter, so one object receives every child callback. Several of these callbacks have empty
 * bodies here, so events routed to them have no effect on this view.
 */
public class VirtualD3HomeDeviceView extends LinearLayout implements TordaviaSlidingUpPanelLayout.PanelSlideListener, View.OnClickListener,
        BleDeviceHomeMenuView.OnMenuClickListener, VirtualD3HomeRecordAdapter.OnClickListener,
        BleDeviceHomeOfflineWarnWindow.OfflineClickListener, BarChartView.ChartOnClickListener,
        VirtualD3HomeRecordAdapter.DeleteRecordViewClick, VirtualD3HomeRecordAdapter.GuidePageListener, D3Histogram.OnPageChanged {


    private Context mContext;
    /**
     * Set the first time the scroll listener asks for the remove-record guide. Later scroll events
     * do not ask again while this view lives.
     */
    private boolean isShowGuide = false;
    /**
     * Uses the yyyyMMdd pattern, so today's date formats as eight digits that parse into the int
     * stored in day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private MenuOnClickListener menuOnClickListener;
    private D3Record d3Record;
    /**
     * Selected statistics tab: 3 is day, 2 is week, 1 is month. setD3Record reapplies the matching
     * selection and colours on every refresh, and onClick changes this value only when a
     * MenuOnClickListener is set. It defaults to the day tab.
     */
    private int recordType = 3;
    private Activity activity;
    private ChartOnClickListener chartOnClickListener;
    private VirtualD3HomeRecordAdapter d3HomeRecordAdapter;
    /**
     * Last value passed to refreshDateData(D3DailyFeeds). refreshDateData(D3Statistic, int)
     * renders the record list again from this stored object.
     */
    private D3DailyFeeds d3DailyFeeds;
    /**
     * Row heights reported by the record adapter, keyed by adapter position. onMeasureComplete
     * uses them to size viewCard and place it over one row.
     */
    private Map<Integer, Integer> itemHeightMap;

    /**
     * Posts the delayed layout work on the main thread. Its queue is cleared in
     * onDetachedFromWindow, so a pending initViewSizeAndPosition never runs after detach.
     */
    private MainHandler mainHandler;
    /**
     * Today as year, month and day digits in that order, read once when the view is built. A later
     * day always gives a larger number, because the digits keep that order.
     */
    private int day = Integer.parseInt(dateFormat.format(Calendar.getInstance().getTime()));
    /**
     * True while the broadcast frame animation runs. onPanelSlide reveals fsvVoiceAni again only
     * when this is set.
     */
    private boolean voiceStart = false;
    private float mSlideOffset;
    /**
     * Opacity of the top view, derived in onPanelSlide. setD3Record shows the voice animation only
     * when this is above 0.5, so it stays hidden while the panel covers the top view.
     */
    private float alpha;
    /**
     * Both indices are reset to zero on every touch down in the top view.
     */
    private int clickOuterIndex, clickInnerIndex;
    /**
     * True only while the sliding panel reports an offset of exactly 1, meaning fully expanded.
     * Any other offset clears it.
     */
    private boolean bottomPanelAllVisible;
    private float tempY;
    /**
     * Obtained once in initView and fed every touch event from the top view. ACTION_UP computes
     * velocity in pixels per second, because computeCurrentVelocity is given 1000.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * True while the menu slide-out animation runs, so repeated scroll events do not restart it.
     * finishScroll also reads it to decide whether to slide the menu back in.
     */
    boolean isAniStart = false;

    /**
     * Every constructor casts the context to Activity, because popups, windows and startActivity
     * calls below need one. Creating this view with a non-Activity context throws
     * ClassCastException.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public VirtualD3HomeDeviceView(Context context) {
        super(context);
        mContext = context;
        activity = (Activity) context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public VirtualD3HomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        activity = (Activity) context;
        initView();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public VirtualD3HomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        activity = (Activity) context;
        initView();
    }

    View contentView;
    /**
     * Most recently built gif popup. The gif timer dismisses whichever window this field holds
     * when the timer fires.
     */
    private CustomPopupWindow normalWindow;

    private LinearLayout llD3Bottom;
    private TextView tvState;
    private BleDeviceHomeMenuView bleMenuView;
    private RelativeLayout rlTimePanel, rlRightTopWindow, rlLeftBottomWindow;
    private BarChartView barChartView;
    private RelativeLayout rlbtnAndWarnPanel, rlTopView;
    private LinearLayout llD3ViewBtnPanel;
    private InterceptRecyclerView rvRecordView;
    private RelativeLayout rlViewD3DeviceCenter;
    private ImageView ivHelpIcon, ivMenuHelpIcon,ivUpArrow;
    private BleFeederTimeView bleTimeView;
    private LinearLayout rlViewAddDevice;
    private TextView tvAddDevice;
    private TextView tvTodayFood;
    private FrameSurfaceView fsvVoiceAni;
    private HorizontalScrollView hsvChart;
    // 垂直ScrollView
    private ScrollViewWithListener2 scrollLayout;
    private TextView tvWarnText;
    private TextView tvLittleWarnText;
    private TextView tvD3LeftDes;
    private TextView tvD3Left, tvD3Plan;
    private TextView tvSmallArcCenterText;
    private TextView tvBucket1;
    private D4sHomeProgressView pbBucket1;
    private TextView tvTitleStatus;
    private TextView tvPlanPrompt;
    private TextView tvPlanAmount;
    private TextView tvD3PlanEat,tvD3RealEat;
    private TextView tvD3MaxWeight,tvD3RemainingWeight,tvEatPrompt;
    private ImageView ivLeftArrow;
    private D3Histogram d3Histogram;
    private TextView tvStatisticsMonth, tvStatisticsDate, tvStatisticsWeek;
    private LinearLayout llChartPanel;
    private ImageView d3ViewStateIconWifi, d3ViewStateIconBattery, d3ViewStateIconFood, d3ViewStateIconTimezone;
    private TextView tvStatistics;
    /**
     * Popup for the surplus grain tip. It is null when no tip is shown, and it is set back to null
     * whenever the tip is dismissed through this class.
     */
    private PopupWindow popupWindow;
    private RelativeLayout viewCard;
    private ImageView d3ArcBg;
    /**
     * startFeedDisposable delays the progress animation, gifDisposable closes a gif popup after
     * one playthrough, and gifDisposable1 delays showCleanGifView. All three are disposed on
     * detach, the first one through stopFeedAni.
     */
    private Disposable startFeedDisposable, gifDisposable, gifDisposable1;
    /**
     * Height of the button panel, read once in initPannelHeight. It stays zero until then, which
     * makes showSurplusGrainWindow() postpone the tip instead of showing it.
     */
    private int panelHeight = 0;
    /**
     * Records a request for the surplus grain tip that arrived before layout. initPannelHeight
     * consumes it once, and showSurplusGrainWindow(View, int) clears it.
     */
    private boolean isNeedShow = false;
    private TextView tvHistoryMore;
    private TextView tvHistoryStatisticDate, tvHistoryRecord;

    private RelativeLayout rlData1;

    private TextView tvHasOut1;
    private TextView tvHasEat;

    /**
     * Read once from the chart panel in initPannelHeight, after the 200 ms delay.
     */
    private int llChartPanelHeight = 0;
    private int viewCardHeight = 0;
    private int scrollHeight = 0;
    private RelativeLayout rlD3RecordView;
    private LinearLayout llHistoryRecordPanel, d3BottomInfosLayout;
    private LinearLayout llManualFeedNum1;
    private TextView tvManualFeedNum1;
    private TextView tvPlanHasFinishedNum1;
    private boolean showRemoveRecordGuide = false;
    /**
     * Adapter position that viewCard currently highlights. refreshDateData resets it to null
     * whenever a new adapter is built.
     */
    private Integer guidePageIndex;
    private Guide removeRecordGuide;
    private GuideBuilder removeRecordGuideBuilder;
    private GuideBuilder centerProgressViewGuideBuilder;
    private Guide centerProgressViewGuide;
    private View homeViewCard;
    private PromoteView promoteView;
    private String buyUrl;
    private OnCenterProgressViewMeasureComplete onCenterProgressViewMeasureComplete;
    /**
     * Keeps every left-arrow animator set started by startLeftArrowAnimation. stopLeftAni can then
     * cancel them all, because their repeat counts are infinite.
     */
    private List<AnimatorSet> animatorLeftSetList;
    private OnHistogramPageChange onHistogramPageChange;
    private TextView feederInlet;
    /**
     * Current width of tvAddDevice in pixels during the shrink and grow loop. Each update listener
     * applies only values that move further in its own direction, so a late frame from the other
     * animator cannot undo progress.
     */
    int lastValue = 0;
    private ValueAnimator expandValueAnimator, reduceValueAnimator;
    /**
     * Guards the shrink and grow animators so only one is scheduled at a time. Each end listener
     * clears it before starting the other animator; otherwise that animator's guard would return
     * at once.
     */
    boolean isRunning = false;

    /**
     * Inflates the layout, caches its views and wires the listeners. Sizes that depend on layout
     * are read 200 ms later by initViewSizeAndPosition, because they are still zero while the view
     * is being built.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        animatorLeftSetList = new ArrayList<>();
        mVelocityTracker = VelocityTracker.obtain();
        mainHandler = new MainHandler(mContext);
        // Inflating with a null root and then adding with MATCH_PARENT makes the inflated root
        // fill this LinearLayout. The root's own XML layout parameters are not applied.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_virtual_d3_home_device_view, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlViewAddDevice = contentView.findViewById(R.id.rl_view_add_device);
        tvAddDevice = contentView.findViewById(R.id.tv_add_device);
        tvEatPrompt = contentView.findViewById(R.id.tv_eat_prompt);
        llD3Bottom = contentView.findViewById(R.id.ll_d3_bottom);
        rlD3RecordView = contentView.findViewById(R.id.rl_d3_recordView);
        llChartPanel = contentView.findViewById(R.id.ll_chart_panel);
        llD3ViewBtnPanel = contentView.findViewById(R.id.ll_d3_view_btn_panel);
        tvState = contentView.findViewById(R.id.tv_state);
        tvD3LeftDes = contentView.findViewById(R.id.tv_d3_left_des_bottom);
        tvD3LeftDes.setText(mContext.getResources().getString(R.string.D3_remaining_in_the_current_bowl));
        ivMenuHelpIcon = contentView.findViewById(R.id.iv_menu_help_icon);
        ivHelpIcon = contentView.findViewById(R.id.iv_help_icon);
        rlViewD3DeviceCenter = contentView.findViewById(R.id.rl_view_d3_device_center);
        tvChartEmpty = contentView.findViewById(R.id.tv_chart_empty);
        hsvChart = contentView.findViewById(R.id.hsv_chart);
        barChartView = contentView.findViewById(R.id.barCharView);
        barChartView.setChartOnClickListener(this);
        rlbtnAndWarnPanel = contentView.findViewById(R.id.rl_btn_and_warn_panel);
        tvWarnText = contentView.findViewById(R.id.tv_warn_text);
        rvRecordView = contentView.findViewById(R.id.rv_d3_recordView);
        // A vertical LinearLayoutManager, because the records are shown as a plain list inside the
        // outer scroll view.
        rvRecordView.setLayoutManager(new LinearLayoutManager(mContext));

        llHistoryRecordPanel = contentView.findViewById(R.id.ll_history_record_panel);
        tvManualFeedNum1 = contentView.findViewById(R.id.tv_manual_feed_num1);
        tvPlanHasFinishedNum1 = contentView.findViewById(R.id.tv_plan_has_been_finished_num1);
        llManualFeedNum1 = contentView.findViewById(R.id.ll_manual_feed_num1);
        rlData1 = contentView.findViewById(R.id.rl_data1);
        tvHasOut1 = contentView.findViewById(R.id.tv_has_out1);
        tvHasEat = contentView.findViewById(R.id.tv_has_eat);

        tvStatisticsMonth = contentView.findViewById(R.id.tv_statistics_month);
        tvStatisticsDate = contentView.findViewById(R.id.tv_statistics_date);
        tvStatisticsWeek = contentView.findViewById(R.id.tv_statistics_week);
        tvStatistics = contentView.findViewById(R.id.tv_statistics_title);
        bleTimeView = contentView.findViewById(R.id.d3_time_view);
        tvTodayFood = contentView.findViewById(R.id.tv_today_food_content);
        tvLittleWarnText = contentView.findViewById(R.id.tv_little_warn_text);
        tvD3Left = contentView.findViewById(R.id.tv_d3_left_bottom);
        tvD3Plan = contentView.findViewById(R.id.tv_d3_plan_bottom);
        tvSmallArcCenterText = contentView.findViewById(R.id.tv_small_arc_center_text);
        tvBucket1 = contentView.findViewById(R.id.tv_bucket1);
        tvBucket1.setVisibility(View.VISIBLE);
        pbBucket1 = contentView.findViewById(R.id.pb_bucket1);
        // The first colour is the filled part of the bucket progress, the second the remaining
        // track.
        pbBucket1.setProgressColor(getResources().getColor(R.color.d3_main_green),
                getResources().getColor(R.color.d4s_progress_gray));
        tvTitleStatus = contentView.findViewById(R.id.tv_title_status);
        tvPlanAmount = contentView.findViewById(R.id.tv_plan_amount1);
        fsvVoiceAni = contentView.findViewById(R.id.fsv_voice_ani);
        tvPlanPrompt = contentView.findViewById(R.id.tv_plan_prompt);
        rlTopView = contentView.findViewById(R.id.rl_top_view);
        ivUpArrow = contentView.findViewById(R.id.iv_up_arrow);
        rlTimePanel = contentView.findViewById(R.id.rl_time_panel);
        bleMenuView = contentView.findViewById(R.id.ble_menu_view);
        bleMenuView.setDeviceType(9, 0);
        rlRightTopWindow = contentView.findViewById(R.id.rl_right_top_parent);
        rlLeftBottomWindow = contentView.findViewById(R.id.rl_left_bottom_parent);
        tvD3PlanEat = contentView.findViewById(R.id.tv_d3_plan_eat);
        tvD3RealEat = contentView.findViewById(R.id.tv_d3_real_eat);
        tvD3MaxWeight = contentView.findViewById(R.id.tv_d3_max_weight);
        tvD3RemainingWeight = contentView.findViewById(R.id.tv_d3_remaining_weight);
        scrollLayout = contentView.findViewById(R.id.d3_view_layout);
        viewCard = contentView.findViewById(R.id.view_card);

        d3Histogram = contentView.findViewById(R.id.d3_histogram);
        d3Histogram.setMaskVisibility(View.VISIBLE);
        tvHistoryMore = contentView.findViewById(R.id.tv_history_more);

        tvHistoryStatisticDate = contentView.findViewById(R.id.tv_history_statistic_date);
        // Removes any compound drawables the layout gives the date label, together with their
        // padding, so it shows text only.
        tvHistoryStatisticDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvHistoryStatisticDate.setCompoundDrawablePadding(0);
        tvHistoryRecord = contentView.findViewById(R.id.tv_history_record);



        ivLeftArrow = contentView.findViewById(R.id.iv_left_arrow);
        // Stays hidden until startLeftArrowAnimation shows it; stopLeftAni hides it again.
        ivLeftArrow.setVisibility(View.GONE);

        d3BottomInfosLayout = contentView.findViewById(R.id.ll_d4_view_btn_panel);

        homeViewCard = contentView.findViewById(R.id.home_view_card);

        promoteView = contentView.findViewById(R.id.promoteView);
        feederInlet = contentView.findViewById(R.id.feeder_inlet);
        ivMenuHelpIcon.setOnClickListener(this);
        ivHelpIcon.setOnClickListener(this);
        bleMenuView.setOnMenuClickListener(this);
        tvStatisticsMonth.setOnClickListener(this);
        tvStatisticsDate.setOnClickListener(this);
        tvStatisticsWeek.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
        tvHistoryMore.setOnClickListener(this);
        d3Histogram.setOnPageChanged(this);
        feederInlet.setOnClickListener(this);
        tvTitleStatus.setOnClickListener(this);
        tvSmallArcCenterText.setOnClickListener(this);
        tvLittleWarnText.setOnClickListener(this);
        rlViewAddDevice.setOnClickListener(this);
        // Must run after fsvVoiceAni is found above, because it configures that view's frames.
        initFrameAnimation();
        // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE. Passing it clears any
        // fullscreen or hide-navigation flags on the activity's window.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);

        // Waits 200 ms so the first layout pass has probably set the sizes that
        // initViewSizeAndPosition and initPannelHeight read.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewSizeAndPosition();
            }
        }, 200);
        // Hides the bottom menu while the user scrolls upward and brings it back when scrolling
        // ends. The same listener also decides when the remove-record guide may appear.
        scrollLayout.setScrollviewOnTouchListener(new ScrollViewWithListener2.ScrollviewOnTouchListener() {

            @Override
            public void onScrolling(int x, int y, int oldX, int oldY) {
                // A step of more than 5 pixels toward larger scroll values counts as scrolling up.
                // Smaller or reverse steps only clear isUp. Example: oldY 100 and y 108 hides the
                // menu, but y 104 does not.
                if (y - oldY > 5) {
                    Log.d("scrolling", "up");
                    isUp = true;
                    // Slides the menu out only if it is visible and no slide-out is running. The
                    // end listener sets it to GONE, which finishScroll then detects.
                    if (!isAniStart && bleMenuView.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ble_menu_slide_out_to_bottom);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                isAniStart = false;
                                bleMenuView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        bleMenuView.startAnimation(animation);
                        isAniStart = true;
                    }

                } else {
                    isUp = false;
                }
                // Holds one more than the position of the first date item of type 2. A value of 0
                // therefore means no such item exists, and the guide check stops there. This
                // dereferences d3HomeRecordAdapter, which setD3Record first creates.
                int index = 0;
                if (d3HomeRecordAdapter.getDateDataList() != null) {
                    for (int i = 0; i < d3HomeRecordAdapter.getDateDataList().size(); i++) {
                        if (((D3DayItem) d3HomeRecordAdapter.getDateDataList().get(i)).getType() == 2) {
                            index = i + 1;
                            break;
                        }
                    }
                    if (index == 0) return;
                    // Looks up the row of that type-2 item among the list's attached children; if
                    // it is not attached, nothing happens.
                    View childAt = rvRecordView.getChildAt(index - 1);
                    if (childAt != null) {
                        // Adds the row's bottom inside the list to the tops of each enclosing
                        // container, then subtracts the scroll offset and the menu's offset inside
                        // the content view. A result of zero or less means the row's bottom edge
                        // has scrolled up to or past the menu's top.
                        if(childAt.getTop() + childAt.getHeight() + rlD3RecordView.getTop() + llHistoryRecordPanel.getTop() + llD3Bottom.getTop() - scrollLayout.getScrollY() - (bleMenuView.getTop() - contentView.getTop()) <= 0){
                            // Once the guide has been dismissed, this preference is true and the
                            // guide is never offered again, even in a new view.
                            if (DataHelper.getBooleanSF(mContext, "D3_REMOVE_RECORD_GUIDE_PAGE_SHOWED")) return;
                            // Offers the guide only for devices that are not shared with this
                            // user, and only once per view through isShowGuide.
                            if (d3Record != null && d3Record.getDeviceShared() == null && !isShowGuide) {
                                isShowGuide = true;
                                showGuideView(childAt);
                            }
                        }
                    }
                }
            }

            @Override
            public void finishScroll(boolean isFinished) {
                Log.d("scrolling", isFinished + "");
                if (isAniStart || bleMenuView.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ble_menu_slide_in_from_bottom);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isAniStart = false;
                            bleMenuView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    bleMenuView.startAnimation(animation);
                }
            }
        });
    }
    boolean isUp;

    public BleDeviceHomeMenuView getBleMenuView() {
        return bleMenuView;
    }

    public void setBleMenuView(BleDeviceHomeMenuView bleMenuView) {
        this.bleMenuView = bleMenuView;
    }

    /**
     * Handler bound to the main looper that keeps only a weak reference to the context. It defines
     * no message handling and is used only to post runnables.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }


    private void initViewSizeAndPosition() {
        // 设置初始位置
        hsvChart.post(new Runnable() {
            @Override
            public void run() {
                hsvChart.scrollTo(barChartView.getWidth(), 0);

            }
        });
        // Returns true for every event, so the top view consumes all of its touches. On touch down
        // it also hides both floating windows and resets the click indices.
        rlTopView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mVelocityTracker.addMovement(event);
                int act = event.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        tempY = event.getY();
                        rlRightTopWindow.setVisibility(View.GONE);
                        rlLeftBottomWindow.setVisibility(View.GONE);
                        clickOuterIndex = 0;
                        clickInnerIndex = 0;
                        TordaviaLog.d("resOffset", "ACTION_DOWN:tempY:" + tempY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float tempMoveY = event.getY();
                        tempY = tempMoveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        TordaviaLog.d("resOffset", "ACTION_UP");
                        // The argument 1000 gives the logged velocities in pixels per second.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        TordaviaLog.d("resOffset", "xVelocity:" + mVelocityTracker.getXVelocity() + " yVelocity:" + mVelocityTracker.getYVelocity());
                        break;

                }
                return true;
            }
        });
        // Waits for tvD3Left's first layout, then gives ivHelpIcon a 2dp left margin and a top
        // margin equal to that text's height. The listener removes itself, so this runs once.
        tvD3Left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredHeight = tvD3Left.getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivHelpIcon.getLayoutParams();
                layoutParams.setMargins(ArmsUtils.dip2px(mContext, 2), measuredHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
                ivHelpIcon.setLayoutParams(layoutParams);
                tvD3Left.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Runs inside the same delayed task, so the panel heights it reads are measured sizes
        // rather than zeros.
        initPannelHeight();

    }

    /**
     * Stores the panel heights after layout and shows a surplus grain tip that was requested
     * before layout, passing a 125dp text offset. It then positions the two floating windows with
     * a 30dp downward shift.
     */
    private void initPannelHeight() {
        panelHeight = llD3ViewBtnPanel.getHeight();
        llChartPanelHeight = llChartPanel.getHeight();
        if (isNeedShow) {
            showSurplusGrainWindow(activity.getWindow().getDecorView(), ArmsUtils.dip2px(mContext, 125));
        }

        initCenterWindowParams(ArmsUtils.dip2px(mContext, 30));
    }

    /**
     * Places the two floating windows around the screen centre, using the screen width and the
     * given top shift in pixels. Each dp term is converted separately, so rounding can differ by a
     * pixel from converting the sum.
     */
    private void initCenterWindowParams(int topMove) {
        int screenWidth = BaseApplication.displayMetrics.widthPixels;
        // 设置right内容
        int layoutTop = ArmsUtils.dip2px(activity, 14) - ArmsUtils.dip2px(activity, 28) + topMove;
        // Example with topMove of 30dp: the right window's top is 14 - 28 + 30 = 16dp, and its
        // left edge is half the screen plus 61dp.
        int layoutLeft = screenWidth / 2 + ArmsUtils.dip2px(activity, 61);
        RelativeLayout.LayoutParams layoutParamsRightTop = (RelativeLayout.LayoutParams) rlRightTopWindow.getLayoutParams();
        layoutParamsRightTop.setMargins(layoutLeft, layoutTop, layoutParamsRightTop.rightMargin, layoutParamsRightTop.bottomMargin);
        rlRightTopWindow.setLayoutParams(layoutParamsRightTop);

        // 设置left内容
        int layoutTopLeft = topMove + ArmsUtils.dip2px(activity, 14) + ArmsUtils.dip2px(activity, 25);
        // With the same 30dp shift, the left window's top is 30 + 14 + 25 = 69dp. Its left edge is
        // half the screen minus 175dp, so on a narrow screen this margin can be negative.
        int layoutBottomLeft = screenWidth / 2 - ArmsUtils.dip2px(activity, 55) - ArmsUtils.dip2px(activity, 120);
        RelativeLayout.LayoutParams layoutParamsLeftBottom = (RelativeLayout.LayoutParams) rlLeftBottomWindow.getLayoutParams();
        layoutParamsLeftBottom.setMargins(layoutBottomLeft, layoutTopLeft, layoutParamsLeftBottom.rightMargin, layoutParamsLeftBottom.bottomMargin);
        rlLeftBottomWindow.setLayoutParams(layoutParamsLeftBottom);

    }

    /**
     * Renders a full device state. state and its feed state must be non-null, because both are
     * dereferenced right away and again in setupCenterArcView. The record list adapter is created
     * here the first time, and the scroll listener depends on it existing.
     */
    @SuppressLint("StringFormatInvalid")
    public void setD3Record(D3Record d3Record) {
        this.d3Record = d3Record;
        tvHistoryMore.setVisibility(View.INVISIBLE);
        // Chooses the prompt by whether anything has been eaten today; setupCenterArcView later
        // hides this prompt in both branches.
        if (d3Record.getState().getFeedState().getEatAmountTotal() > 0) {
            tvEatPrompt.setText(getResources().getString(R.string.D3_amount_of_eat_food_today));
        } else {
            tvEatPrompt.setText(getResources().getString(R.string.Have_not_eat));
        }

        // Tells the menu whether surplus grain control is on (setting 1) before re-applying the
        // menu layout for this device type.
        if (d3Record.getSettings().getSurplusControl() == 1) {
            bleMenuView.setD3SurplusGrainControlOpen(true);
            bleMenuView.setDeviceType(9, 0);
        } else {
            bleMenuView.setD3SurplusGrainControlOpen(false);
            bleMenuView.setDeviceType(9, 0);
        }
        // The adapter is built only on the first call, flagged as shared when deviceShared is
        // non-null. refreshDateData replaces it with a fresh adapter each time new records arrive.
        if (d3HomeRecordAdapter == null) {
            d3HomeRecordAdapter = new VirtualD3HomeRecordAdapter(mContext, d3Record.getDeviceId(), this, this, this, d3Record.getDeviceShared() != null);
            rvRecordView.setAdapter(d3HomeRecordAdapter);
        }
        // A pim value of 0 is handled as offline here: menu buttons are masked, both readings show
        // "--", and the offline warning is shown with an arrow that opens
        // BleDeviceHomeOfflineWarnWindow in onClick.
        if (d3Record.getState().getPim() == 0) {
            feederInlet.setVisibility(View.GONE);
            if(d3Record.getState().getDesiccantLeftDays() > 0){
                feederInlet.setBackground(getResources().getDrawable(R.drawable.shape_feeder_desiccant_green_bg));
                // Builds the desiccant text with negative day counts shown as 0. The unit is
                // plural only above 1. Example: 5 gives the plural unit, 1 the singular, and -3
                // shows 0 with the singular unit on a red background.
                feederInlet.setText(getResources().getString(R.string.Desiccant_left) + ":" + String.valueOf(d3Record.getState().getDesiccantLeftDays() >= 0 ? d3Record.getState().getDesiccantLeftDays() : 0) + getResources().getString(d3Record.getState().getDesiccantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day));
                feederInlet.setTextColor(getResources().getColor(R.color.light_black));
            }else {
                feederInlet.setBackground(getResources().getDrawable(R.drawable.shape_feeder_desiccant_red_bg));
                feederInlet.setText(getResources().getString(R.string.Desiccant_left) + ":" + String.valueOf(d3Record.getState().getDesiccantLeftDays() >= 0 ? d3Record.getState().getDesiccantLeftDays() : 0) + getResources().getString(d3Record.getState().getDesiccantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day));
                feederInlet.setTextColor(getResources().getColor(R.color.red));
            }
            bleMenuView.changeAllMask(true);
            tvD3Left.setText("--");
            tvD3Left.setTextColor(mContext.getResources().getColor(R.color.common_text));
            tvD3Plan.setText("--");
            tvD3Plan.setTextColor(mContext.getResources().getColor(R.color.common_text));
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setText(mContext.getResources().getString(R.string.Device_off_line_tip));
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, R.drawable.arrow_right2, 0);
            ivMenuHelpIcon.setVisibility(View.GONE);
        } else {
            // A pim value of 2 shows the battery-mode title. Its icon maps level 4 or any unknown
            // value to full, 3 to 75, both 2 and 1 to the 25 icon, and 0 to empty.
            if (d3Record.getState().getPim() == 2) {
                tvTitleStatus.setVisibility(View.VISIBLE);
                tvTitleStatus.setText(getResources().getString(R.string.D2_battery_mode));
                switch (d3Record.getState().getBatteryPower()) {
                    case 4:
                    default:
                        tvTitleStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.d4s_battery_100_icon), null);
                        break;
                    case 3:
                        tvTitleStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.d4s_battery_75_icon), null);
                        break;
                    case 2:
                        tvTitleStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.d4s_battery_25_icon), null);
                        break;
                    case 1:
                        tvTitleStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.d4s_battery_25_icon), null);
                        break;
                    case 0:
                        tvTitleStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.d4s_battery_0_icon), null);
                        break;
                }
            } else {
                tvTitleStatus.setVisibility(View.GONE);
            }
            // The desiccant badge is prepared the same way as in the offline branch but stays
            // hidden.
            feederInlet.setVisibility(View.GONE);
            if(d3Record.getState().getDesiccantLeftDays() > 0){
                feederInlet.setBackground(getResources().getDrawable(R.drawable.shape_feeder_desiccant_green_bg));
                feederInlet.setText(getResources().getString(R.string.Desiccant_left) + ":" + String.valueOf(d3Record.getState().getDesiccantLeftDays() >= 0 ? d3Record.getState().getDesiccantLeftDays() : 0) + getResources().getString(d3Record.getState().getDesiccantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day));
                feederInlet.setTextColor(getResources().getColor(R.color.light_black));
            }else {
                feederInlet.setBackground(getResources().getDrawable(R.drawable.shape_feeder_desiccant_red_bg));
                feederInlet.setText(getResources().getString(R.string.Desiccant_left) + ":" + String.valueOf(d3Record.getState().getDesiccantLeftDays() >= 0 ? d3Record.getState().getDesiccantLeftDays() : 0) + getResources().getString(d3Record.getState().getDesiccantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day));
                feederInlet.setTextColor(getResources().getColor(R.color.red));
            }
            ivMenuHelpIcon.setVisibility(View.VISIBLE);
            tvWarnText.setVisibility(View.GONE);
            // Unmasks the menu first, so the checks below can mask it again for a level-1 error or
            // an update.
            bleMenuView.changeAllMask(false);
            tvD3Left.setTextColor(mContext.getResources().getColor(R.color.common_text));
            tvD3Plan.setTextColor(mContext.getResources().getColor(R.color.common_text));

            // Only the first matching warning is shown, in this priority: level-1 error (which
            // also masks the menu), pending update, any other error, pet eating, low food level (0
            // or 1), and battery status 2. If none applies, the warning text stays hidden as set
            // above.
            if (!TextUtils.isEmpty(d3Record.getState().getErrorCode()) && d3Record.getState().getErrorLevel() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setText(d3Record.getState().getErrorMsg());
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, R.drawable.arrow_right2, 0);
                bleMenuView.changeAllMask(true);
            } else {
                if (d3Record.getState().getOta() == 1) {
                    // Shared devices get no arrow on the update warning, because onClick opens the
                    // update screen only when deviceShared is null.
                    if(d3Record.getDeviceShared() != null){
                        tvWarnText.setText(activity.getResources().getString(R.string.Device_ota_prompt));
                        tvWarnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, 0, 0);
                    }else {
                        tvWarnText.setText(activity.getResources().getString(R.string.Device_ota_prompt));
                        tvWarnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, R.drawable.arrow_right2, 0);
                    }
                    tvWarnText.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(d3Record.getState().getErrorCode())) {
                    tvWarnText.setVisibility(View.VISIBLE);
                    tvWarnText.setText(d3Record.getState().getErrorMsg());
                    tvWarnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, R.drawable.arrow_right2, 0);
                } else {
                    if (d3Record.getState().getEating() == 1) {
                        tvWarnText.setVisibility(View.VISIBLE);
                        tvWarnText.setText(activity.getResources().getString(R.string.D3_pet_eating_prompt));
                        tvWarnText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        if (d3Record.getState().getFood() == 0 || d3Record.getState().getFood() == 1) {
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(activity.getResources().getString(R.string.Surplus_grain_early_warning_prompt));
                            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, 0, 0);
                        } else if (d3Record.getState().getBatteryStatus() == 2) {
                            tvWarnText.setVisibility(View.VISIBLE);
                            tvWarnText.setText(activity.getResources().getString(R.string.D3_low_power_prompt));
                            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, 0, 0);
                        }
                    }
                }
                // A pending update masks the menu here even when a non-level-1 error text took its
                // place in the warning.
                if (d3Record.getState().getOta() == 1) {
                    bleMenuView.changeAllMask(true);
                }

            }
        }
        // Readings are filled only when the device is online; the offline branch above already
        // wrote "--".
        if (d3Record.getState().getFeedState() != null && d3Record.getState().getPim() != 0) {
            String unit = getResources().getString(R.string.Unit_g);

            // The unit is shrunk to half size. Example: weight 85 with unit "g" gives "85g", and
            // indexOf finds the "g" at index 2, so only that character is scaled.
            SpannableString relativeSize2 = new SpannableString(d3Record.getState().getWeight() + unit);
            relativeSize2.setSpan(new RelativeSizeSpan((float) 0.5), relativeSize2.toString().indexOf(unit),
                    relativeSize2.toString().indexOf(unit) + unit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvD3Left.setText(relativeSize2);
            if (d3Record.getState().getFeedState().getEatTimes() != null) {
                // The unit is plural when more than one eat time is listed. A null list shows 0
                // with the singular unit at 0.35 size instead of 0.5.
                String unit2 = d3Record.getState().getFeedState().getEatTimes().size() > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
                SpannableString relativeSizeTime1 = new SpannableString(d3Record.getState().getFeedState().getEatTimes().size() + unit2);
                relativeSizeTime1.setSpan(new RelativeSizeSpan((float) 0.5), relativeSizeTime1.toString().indexOf(unit2),
                        relativeSizeTime1.toString().indexOf(unit2) + unit2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvD3Plan.setText(relativeSizeTime1);
            } else {
                String strUnitTime = getResources().getString(R.string.Unit_time);
                SpannableString relativeSizeTime = new SpannableString(0 + strUnitTime);
                relativeSizeTime.setSpan(new RelativeSizeSpan((float) 0.35), relativeSizeTime.toString().indexOf(strUnitTime),
                        relativeSizeTime.toString().indexOf(strUnitTime) + strUnitTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvD3Plan.setText(relativeSizeTime);
            }
        }
        // Must come after the feed-state texts above, because it also sets the menu button text
        // and the feeding animation from the same state.
        setupCenterArcView();

        if (d3Record.getState().getFeedState() != null) {
            String unit = mContext.getResources().getString(R.string.Unit_g);
            tvD3RealEat.setText(String.format("%s%s", d3Record.getState().getFeedState().getEatAmountTotal(), unit));
            tvD3PlanEat.setText(String.format("%s%s", d3Record.getState().getFeedState().getPlanAmountTotal(), unit));
            tvD3RemainingWeight.setText(String.format("%s%s", d3Record.getState().getWeight(), unit));
            // The maximum bowl weight is always shown as 200 with the gram unit, whatever the
            // state holds.
            tvD3MaxWeight.setText(String.format("%s%s", "200", unit));
        } else {
            String unit = mContext.getResources().getString(R.string.Unit_g);
            tvD3RealEat.setText(String.format("%s%s", "0", unit));
            tvD3PlanEat.setText(String.format("%s%s", "0", unit));
            tvD3RemainingWeight.setText(String.format("%s%s", "0", unit));
            tvD3MaxWeight.setText(String.format("%s%s", "200", unit));
        }

        // Offline with no usable eat data shows question marks for both count and amount. Usable
        // data means a feed state, a non-null eat list, and a nonzero amount or a nonempty list.
        if (d3Record.getState().getPim() == 0 && (d3Record.getState().getFeedState() == null || d3Record.getState().getFeedState().getEatTimes() == null || (d3Record.getState().getFeedState().getEatAmountTotal() == 0 && d3Record.getState().getFeedState().getEatTimes().size() == 0))) {
            String strUnitTime = mContext.getResources().getString(R.string.Unit_time);
            String unit2 = mContext.getResources().getString(R.string.Unit_g);
            SpannableString relativeSizeTime = new SpannableString("?" + strUnitTime + "/?" + unit2);
            relativeSizeTime.setSpan(new RelativeSizeSpan((float) 0.7), relativeSizeTime.toString().indexOf(strUnitTime),
                    relativeSizeTime.toString().indexOf(strUnitTime) + strUnitTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            relativeSizeTime.setSpan(new RelativeSizeSpan((float) 0.7), relativeSizeTime.toString().indexOf(unit2),
                    relativeSizeTime.toString().indexOf(unit2) + unit2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTodayFood.setText(relativeSizeTime);
        } else {
            if (d3Record.getState().getFeedState() != null && d3Record.getState().getFeedState().getEatTimes() != null) {
                String strUnitTime = d3Record.getState().getFeedState().getEatTimes().size() > 1 ? mContext.getResources().getString(R.string.Unit_times) : mContext.getResources().getString(R.string.Unit_time);
                // The unit span uses kg from 1000 upward, matching the threshold of the amount
                // text from D3Utils.calcD3AmountUnit. The span lands on the first place the unit
                // text appears.
                String unit2 = d3Record.getState().getFeedState().getEatAmountTotal() >= 1000 ? mContext.getResources().getString(R.string.Unit_kg) : mContext.getResources().getString(R.string.Unit_g);
                SpannableString relativeSizeTime = new SpannableString(d3Record.getState().getFeedState().getEatTimes().size()
                        + strUnitTime
                        + "/"
                        + D3Utils.calcD3AmountUnit(d3Record.getState().getFeedState().getEatAmountTotal()));
                relativeSizeTime.setSpan(new RelativeSizeSpan((float) 0.7), relativeSizeTime.toString().indexOf(strUnitTime),
                        relativeSizeTime.toString().indexOf(strUnitTime) + strUnitTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                relativeSizeTime.setSpan(new RelativeSizeSpan((float) 0.7), relativeSizeTime.toString().indexOf(unit2),
                        relativeSizeTime.toString().indexOf(unit2) + unit2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTodayFood.setText(relativeSizeTime);
            } else {
                String strUnitTime = mContext.getResources().getString(R.string.Unit_time);
                String unit2 = mContext.getResources().getString(R.string.Unit_g);
                SpannableString relativeSizeTime = new SpannableString(
                        0
                                + strUnitTime
                                + "/"
                                + D3Utils.calcD3AmountUnit(0));
                relativeSizeTime.setSpan(new RelativeSizeSpan((float) 0.7), relativeSizeTime.toString().indexOf(strUnitTime),
                        relativeSizeTime.toString().indexOf(strUnitTime) + strUnitTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                relativeSizeTime.setSpan(new RelativeSizeSpan((float) 0.7), relativeSizeTime.toString().indexOf(unit2),
                        relativeSizeTime.toString().indexOf(unit2) + unit2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTodayFood.setText(relativeSizeTime);
            }
        }

        // Rebuilds the timeline from the current eat and feed times on every state update.
        List<BleFeederTimeView.BleFeederTimeViewData> list = processFeedStateData();
        bleTimeView.setTimeDataList(list);
        // Re-applies the tab highlight from recordType, because each refresh starts from the
        // view's current state.
        switch (recordType) {
            case 3:
                tvStatisticsDate.setSelected(true);
                tvStatisticsWeek.setSelected(false);
                tvStatisticsMonth.setSelected(false);
                tvStatisticsDate.setTextColor(Color.WHITE);
                tvStatisticsWeek.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
                tvStatisticsMonth.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
                break;
            case 2:
                tvStatisticsDate.setSelected(false);
                tvStatisticsWeek.setSelected(true);
                tvStatisticsMonth.setSelected(false);
                tvStatisticsDate.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
                tvStatisticsWeek.setTextColor(Color.WHITE);
                tvStatisticsMonth.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
                break;
            case 1:
                tvStatisticsDate.setSelected(false);
                tvStatisticsWeek.setSelected(false);
                tvStatisticsMonth.setSelected(true);
                tvStatisticsDate.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
                tvStatisticsWeek.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
                tvStatisticsMonth.setTextColor(Color.WHITE);
                break;
        }
        // Starts the voice animation only while a broadcast is still playing. start_time is
        // multiplied by 1000 and compared with the current time in milliseconds, and so is
        // duration.
        if (d3Record.getState().getPim() != 0 && d3Record.getState().getBroadcast() != null) {
            long startTime = d3Record.getState().getBroadcast().getStart_time() * 1000L;
            long voiceDuration = d3Record.getState().getBroadcast().getDuration();
            // One animation loop lasts 2000 ms, so the loop count is the duration divided by 2.
            // Example: a 10-unit duration gives 5 loops, and setRepeatTimes receives 4 because the
            // first run is not a repeat.
            int repeatTime = (int) ((voiceDuration * 1000) / 2000);
            if (startTime + (voiceDuration * 1000) > System.currentTimeMillis()) {
                fsvVoiceAni.setRepeatTimes(repeatTime - 1);
                fsvVoiceAni.start();
                voiceStart = true;
                // The animation stays hidden while the sliding panel has faded the top view to 0.5
                // or less; onPanelSlide reveals it later.
                if(alpha > 0.5f){
                    fsvVoiceAni.setVisibility(View.VISIBLE);
                }
            } else {
                voiceStart = false;
                fsvVoiceAni.setVisibility(View.INVISIBLE);
                if (d3Record.getFeed() != null) {
                    d3Record.getFeed().getSuspended();
                }
            }
        } else if (d3Record.getFeed() != null) {
            d3Record.getFeed().getSuspended();
        }
        // Runs after the main warning so the smaller wifi warning is decided from the same record.
        checkDeviceWarnState();

        // After measurement, sets a negative top margin of 40dp plus the view's own height, which
        // lifts the voice animation above its layout position.
        fsvVoiceAni.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fsvVoiceAni.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, (ArmsUtils.dip2px(mContext, 40) + fsvVoiceAni.getMeasuredHeight()) * -1, layoutParams.rightMargin, layoutParams.bottomMargin);
                fsvVoiceAni.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Merges eat times (type 1) and feed times (type 2) into one timeline and sorts it by the data
     * class's natural order. Past entries are handled by type: eat entries stay with a different
     * icon, feed entries are removed.
     */
    private List<BleFeederTimeView.BleFeederTimeViewData> processFeedStateData() {
        List<BleFeederTimeView.BleFeederTimeViewData> list = new ArrayList<>();
        if (d3Record.getState().getFeedState() != null) {
            List<Integer> eatTimes = d3Record.getState().getFeedState().getEatTimes();
            List<Integer> feedTimes = d3Record.getState().getFeedState().getFeedTimes();
            list.clear();
            int drawableId = R.drawable.d3_time_plan_icon;
            int drawable = R.drawable.d3_time_icon;
            int drawableSelectedId = R.drawable.d3_time_icons;
            if (eatTimes != null) {
                for (int i = 0; i < eatTimes.size(); i++) {
                    // Each time is divided by 60 for the timeline and multiplied back before the
                    // timeout check. Integer division drops any remainder, so 28830 becomes 480,
                    // which is checked as 28800.
                    BleFeederTimeView.BleFeederTimeViewData bleFeederTimeViewData = new BleFeederTimeView.BleFeederTimeViewData(eatTimes.get(i) / 60, eatTimes.get(i) / 60,
                            BitmapFactory.decodeResource(getResources(), D3Utils.checkD3Timeout(eatTimes.get(i), d3Record.getActualTimeZone()) ? drawable : drawableId), BitmapFactory.decodeResource(getResources(), D3Utils.checkD3Timeout(eatTimes.get(i), d3Record.getActualTimeZone()) ? drawableSelectedId : drawableId), 1);
                    list.add(bleFeederTimeViewData);
                }
            }
            if (feedTimes != null) {
                for (int i = 0; i < feedTimes.size(); i++) {
                    // Feed entries use the same icon choice as eat entries; past ones are removed
                    // further down anyway.
                    BleFeederTimeView.BleFeederTimeViewData bleFeederTimeViewData = new BleFeederTimeView.BleFeederTimeViewData(feedTimes.get(i) / 60, feedTimes.get(i) / 60,
                            BitmapFactory.decodeResource(getResources(), D3Utils.checkD3Timeout(feedTimes.get(i), d3Record.getActualTimeZone()) ? drawable : drawableId), BitmapFactory.decodeResource(getResources(), D3Utils.checkD3Timeout(feedTimes.get(i), d3Record.getActualTimeZone()) ? drawableSelectedId : drawableId), 2);
                    list.add(bleFeederTimeViewData);
                }
            }
            Collections.sort(list);
            // Walks backward so removing an entry does not shift an entry that has not been
            // checked yet.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (D3Utils.checkD3Timeout(list.get(i).getEndTime() * 60, d3Record.getActualTimeZone())) {
                    if (list.get(i).getType() == 2) {
                        list.remove(i);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Fills the bucket progress, the centre text and the fed/eaten summaries from the feed state,
     * which must be non-null.
     */
    private void setupCenterArcView() {

        // Percent eaten of plan. Example: 30 eaten of 120 planned gives 25. With no plan, any
        // eating shows 100, and none shows 0.
        if (d3Record.getState().getFeedState().getPlanAmountTotal() == 0) {
            if (d3Record.getState().getFeedState().getEatAmountTotal() == 0) {
                pbBucket1.setPercent(0);
            } else {
                pbBucket1.setPercent(100);
            }
        } else {
            pbBucket1.setPercent(d3Record.getState().getFeedState().getEatAmountTotal() * 100f / d3Record.getState().getFeedState().getPlanAmountTotal());
        }
        tvPlanAmount.setText(getResources().getString(R.string.Feeder_amount_plan_format, String.valueOf(d3Record.getState().getFeedState().getPlanAmountTotal()), mContext.getResources().getString(R.string.Unit_g)));
        // While an online device is feeding, the first menu button becomes "stop". The centre text
        // shows a feeding label, and the progress animation starts after a short delay.
        if (d3Record.getState().getPim() != 0 && d3Record.getState().getFeeding() == 1) {
            bleMenuView.setFirstButtonText(getResources().getString(R.string.Stop_feed));
            bleMenuView.changeMenuBtnState(0);
            tvEatPrompt.setVisibility(View.INVISIBLE);
            tvSmallArcCenterText.setTextColor(getResources().getColor(R.color.common_text));
            tvSmallArcCenterText.setText(mContext.getResources().getString(R.string.Feeding));
            tvSmallArcCenterText.setTextSize(20);
            startFeedAni();
            tvBucket1.setVisibility(View.INVISIBLE);
        } else {
            // Stops any pending or running progress animation before showing the eaten amount.
            stopFeedAni();
            tvBucket1.setVisibility(View.VISIBLE);
            bleMenuView.setFirstButtonText(getResources().getString(R.string.Extra_feeding));
            bleMenuView.changeAllMenuBtnState(false);
            tvEatPrompt.setVisibility(View.INVISIBLE);
            tvSmallArcCenterText.setTextColor(getResources().getColor(R.color.common_text));
            tvSmallArcCenterText.setTextSize(20);
            boolean isInChina = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
            String eaten = String.valueOf(d3Record.getState().getFeedState().getEatAmountTotal());
            Integer.parseInt(eaten);

            String gUnit = getResources().getString(R.string.Unit_g);
            // Chinese UI puts no space between number and unit. Example: 45 eaten in another
            // language gives "45 g", so amountLength is 2 and wholeLength 4.
            String amountStr = eaten + (isInChina ? "" : " ") + (gUnit);
            SpannableString spannableString = new SpannableString(amountStr);
            int amountLength = eaten.length();
            int wholeLength = amountStr.length();
            // The second argument true makes the sizes dp values: 42dp for the digits and 12dp for
            // the space and unit.
            spannableString.setSpan(new AbsoluteSizeSpan(42, true), 0, amountLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), amountLength, wholeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvSmallArcCenterText.setText(spannableString);
        }
        // A non-breaking space keeps label, number and unit on one line outside Chinese locales.
        String space = DeviceUtils.isZhCN(activity) ? "" : "\u00A0";
        tvHasOut1.setText(getResources().getString(R.string.Feeder_amount_feeded) + space + d3Record.getState().getFeedState().getRealAmountTotal() + space + getResources().getString(R.string.Unit_g));
        tvHasEat.setText(getResources().getString(R.string.Has_eated) + space + d3Record.getState().getFeedState().getEatAmountTotal()
                + space + getResources().getString(R.string.Unit_g));
        tvPlanHasFinishedNum1.setText(d3Record.getState().getFeedState().getPlanRealAmountTotal() + getResources().getString(R.string.Unit_g));
        // Manual amount is total dispensed minus plan-dispensed. Example: 50 and 30 show 20; equal
        // values hide the manual row.
        tvManualFeedNum1.setText(d3Record.getState().getFeedState().getRealAmountTotal() - d3Record.getState().getFeedState().getPlanRealAmountTotal() + getResources().getString(R.string.Unit_g));
        if (d3Record.getState().getFeedState().getRealAmountTotal() - d3Record.getState().getFeedState().getPlanRealAmountTotal() == 0) {
            llManualFeedNum1.setVisibility(View.GONE);
        } else {
            llManualFeedNum1.setVisibility(View.VISIBLE);
        }
    }

    private TextView tvChartEmpty;

    /**
     * 检查设备告警状态
     */
    private void checkDeviceWarnState() {
        // Only signal strength is checked, so type is 0 or 1. A value below -70, such as -75,
        // shows the weak-wifi text, while -70 or stronger hides it.
        int type = d3Record.getState().getWifi().getRsq() < -70 ? 1 : 0;
        if (type == 0) {
            tvLittleWarnText.setVisibility(View.GONE);
        } else {
            if (type == 1) {
                tvLittleWarnText.setVisibility(View.VISIBLE);
                if (d3Record.getState().getWifi().getRsq() < -70) {
                    tvLittleWarnText.setText(R.string.Wifi_signal_weak);
                }
            } else {
                tvLittleWarnText.setVisibility(View.VISIBLE);
                tvLittleWarnText.setText(String.format(getResources().getString(R.string.Have_mistake_to_handle), String.valueOf(type)));
            }
        }
    }

    /**
     * Fades the top view as the panel opens and hides the voice animation when the fade passes
     * halfway. It also records whether the panel is fully open.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        mSlideOffset = slideOffset;
        if (slideOffset >= 0) {
            // Example: offset 0.3 gives alpha 0.5, which still shows a running voice animation.
            // Offset 0.9 gives -0.1, which is clamped to 0. The top view is already at 0.8 opacity
            // when the panel is closed.
            alpha = 1 - slideOffset - (float) 0.2;
            if (alpha < 0) alpha = 0;
            rlTopView.setAlpha(alpha);
            if(alpha < 0.5f){
                fsvVoiceAni.setVisibility(View.INVISIBLE);
            }else {
                if (voiceStart) {
                    fsvVoiceAni.setVisibility(View.VISIBLE);
                }
            }
        }
        if (slideOffset == 1) {
            if (!bottomPanelAllVisible) {
                bottomPanelAllVisible = true;
            }
        } else {
            bottomPanelAllVisible = false;
        }
    }


    @Override
    public void onPanelStateChanged(View panel, TordaviaSlidingUpPanelLayout.PanelState previousState, TordaviaSlidingUpPanelLayout.PanelState newState) {
    }

    /**
     * Bobs the up arrow 16 pixels upward forever, while its fade from 0 to 1 and back plays only
     * six times.
     */
    public void startUpArrowAnimation() {
        ValueAnimator upObjectAnimator = ObjectAnimator.ofFloat(ivUpArrow, "translationY", 0, -16);
        upObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        upObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator upAlphaAnimator = ObjectAnimator.ofFloat(ivUpArrow, "alpha", 0f, 1f, 0f);
        upAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        // After the sixth fade, the alpha animator stops at its last value of 0. The arrow then
        // stays invisible while its translation keeps looping.
        upAlphaAnimator.setRepeatCount(5);

        AnimatorSet animatorSet = new AnimatorSet();
        // On an AnimatorSet, this duration applies to each child, so every bob and every fade
        // takes 3500 ms.
        animatorSet.setDuration(3500);
        animatorSet.playTogether(upAlphaAnimator, upObjectAnimator);
        animatorSet.start();
    }

    private List<Integer> bitmaps;

    /**
     * Loads the 15 voice frames into the frame view. The default is one 2000 ms loop plus 3
     * repeats; setD3Record overrides the repeat count for each broadcast.
     */
    private void initFrameAnimation() {
        bitmaps = Arrays.asList(R.drawable.d3_voice_ani_1, R.drawable.d3_voice_ani_2, R.drawable.d3_voice_ani_3,
                R.drawable.d3_voice_ani_4, R.drawable.d3_voice_ani_5, R.drawable.d3_voice_ani_6,
                R.drawable.d3_voice_ani_7, R.drawable.d3_voice_ani_8, R.drawable.d3_voice_ani_9,
                R.drawable.d3_voice_ani_10, R.drawable.d3_voice_ani_11, R.drawable.d3_voice_ani_12,
                R.drawable.d3_voice_ani_13, R.drawable.d3_voice_ani_14, R.drawable.d3_voice_ani_15);
        fsvVoiceAni.setBitmapIds(bitmaps);
        // Equals 2000 ms, the loop length that setD3Record divides the broadcast duration by.
        fsvVoiceAni.setDuration(6 * 1000 / 3);
        fsvVoiceAni.setRepeatTimes(3);
    }

    /**
     * Shows the add-device entry only for a non-null, non-empty URL, which onClick later opens in
     * a web view.
     */
    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
        if (buyUrl != null && !(TextUtils.isEmpty(buyUrl))) {
            rlViewAddDevice.setVisibility(VISIBLE);
        } else {
            rlViewAddDevice.setVisibility(GONE);
        }
    }

    /**
     * Dispatches by view id. Taps that read d3Record need setD3Record to have run first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_view_add_device) {
            activity.startActivity(WebviewActivity.newIntent(activity, "", buyUrl));
        } else if (id == R.id.tv_small_arc_center_text) {
            // Tapping the centre text toggles the fed/eaten detail row.
            if (rlData1.getVisibility() == GONE) {
                rlData1.setVisibility(VISIBLE);
            } else {
                rlData1.setVisibility(GONE);
            }
        } else if (id == R.id.feeder_inlet) {
            if (menuOnClickListener != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", "d3");
                menuOnClickListener.onBottomMenuClick(MenuType.FEEDER_INLET);
            }
        } else if (id == R.id.tv_history_more) {
            // The statistics page opens only for devices not shared with this user.
            if (d3Record.getDeviceShared() == null) {
                activity.startActivity(EatStatisticsActivity.newIntent(activity));
            }
        } else if (id == R.id.iv_menu_help_icon) {
            if (menuOnClickListener != null) {
                menuOnClickListener.onBottomMenuClick(MenuType.SHOW_TIPS);
            }
        } else if (id == R.id.iv_help_icon) {
            // Appends the video label to the prompt and makes only that label green, underlined
            // and clickable to open the calibration video page.
            String sUrl = mContext.getString(R.string.D3_calibration_prompt);
            String sDesc = mContext.getString(R.string.D3_calibration_video);
            int color = CommonUtils.getColorById(R.color.d3_main_green);
            SpannableString link = new SpannableString(sUrl + sDesc);
            link.setSpan(new ForegroundColorSpan(color), link.toString().indexOf(sDesc),
                    link.toString().indexOf(sDesc) + sDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            link.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    activity.startActivity(WebviewActivity.newIntent(mContext, "", ApiTools.getWebUrlByKey("d3_calibration_video")));

                }
            }, link.toString().indexOf(sDesc), link.toString().indexOf(sDesc) + sDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            D3TipWindow d3TipWindow = new D3TipWindow(activity,
                    mContext.getString(R.string.Prompt), link, BaseApplication.displayMetrics.heightPixels / 2
                    , true);
            d3TipWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Marks the home tip as shown in shared preferences.
            DataHelper.setBooleanSF(mContext,
                    "D3_HOME_TIP",
                    true);
        } else if (id == R.id.tv_title_status) {
            // Tab characters indent each paragraph of the battery-mode explanation.
            String batteryModeStr = "\t\t\t\t" + activity.getString(R.string.Battery_mode_introduce_detail_1) + "\t\t\t\t" + activity.getString(R.string.Battery_mode_introduce_detail_2);
            D3WarnWindow d3WarnWindow = new D3WarnWindow(activity,
                    mContext.getString(R.string.Battery_mode_introduce), batteryModeStr, true);
            d3WarnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (id == R.id.tv_little_warn_text) {
            // Mirrors checkDeviceWarnState: only weak wifi (below -70) produces a type, so a tap
            // opens the wifi detail window whose "see details" link opens the wifi settings.
            int type = d3Record.getState().getWifi().getRsq() < -70 ? 1 : 0;
            if (type != 0) {
                if (type == 1) {
                    if (d3Record.getState().getWifi().getRsq() < -70) {
                        String tempStr = mContext.getString(R.string.See_details);
                        SpannableString link = new SpannableString("\t\t\t\t" + mContext.getString(R.string.Wifi_signal_weak_detail, tempStr));
                        link.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.d3_main_green));
                                ds.setUnderlineText(true);
                            }

                            @Override
                            public void onClick(View widget) {
                                activity.startActivity(BleDeviceWifiSettingActivity.newIntent(activity, d3Record.getDeviceId(), 9));
                            }
                        }, link.toString().indexOf(tempStr), link.toString().indexOf(tempStr) + tempStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        D3WarnWindow d3WarnWindow = new D3WarnWindow(activity,
                                mContext.getString(R.string.Wifi_signal_weak), link, true);
                        d3WarnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                } else {
                    if (menuOnClickListener != null) {
                        menuOnClickListener.onBottomMenuClick(MenuType.WARN_LIST);
                    }
                }
            }
        } else if (id == R.id.tv_statistics_month) {
            // Each tab highlights itself at once and asks the listener to load its range.
            // recordType changes only when a listener exists, so setD3Record can restore the
            // earlier tab if none is set.
            tvStatisticsMonth.setSelected(true);
            tvStatisticsWeek.setSelected(false);
            tvStatisticsDate.setSelected(false);
            tvStatisticsMonth.setTextColor(Color.WHITE);
            tvStatisticsWeek.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
            tvStatisticsDate.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
            if (menuOnClickListener != null) {
                menuOnClickListener.onBottomMenuClick(MenuType.TYPE_MONTH);
                recordType = 1;
            }
        } else if (id == R.id.tv_statistics_week) {
            tvStatisticsWeek.setSelected(true);
            tvStatisticsMonth.setSelected(false);
            tvStatisticsDate.setSelected(false);
            tvStatisticsWeek.setTextColor(Color.WHITE);
            tvStatisticsMonth.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
            tvStatisticsDate.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
            if (menuOnClickListener != null) {
                menuOnClickListener.onBottomMenuClick(MenuType.TYPE_WEEK);
                recordType = 2;
            }
        } else if (id == R.id.tv_statistics_date) {
            tvStatisticsDate.setSelected(true);
            tvStatisticsWeek.setSelected(false);
            tvStatisticsMonth.setSelected(false);
            tvStatisticsDate.setTextColor(Color.WHITE);
            tvStatisticsWeek.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
            tvStatisticsMonth.setTextColor(getResources().getColor(R.color.feeder_plan_save_black));
            if (menuOnClickListener != null) {
                menuOnClickListener.onBottomMenuClick(MenuType.TYPE_DATE);
                recordType = 3;
            }
        } else if (id == R.id.tv_warn_text) {
            // Handled in the same priority as setD3Record: offline window first, then the update
            // screen for owned devices, then a trouble window chosen by error code.
            if (d3Record.getState().getPim() == 0) {
                new BleDeviceHomeOfflineWarnWindow(activity, 9, activity.getString(R.string.K2_offline_title),
                        R.drawable.d3_remind_offline_icon, this).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            } else if (d3Record.getState().getOta() == 1 && d3Record.getDeviceShared() == null) {
                activity.startActivity(D3SettingOtaActivity.newIntent(mContext, d3Record.getDeviceId()));
            } else if (!TextUtils.isEmpty(d3Record.getState().getErrorCode())) {
                // Known codes each pick an image, and "moto" and "grat" share one. Any other code
                // uses the system-error image and passes 11 instead of 9 to the window.
                switch (d3Record.getState().getErrorCode()) {
                    case "DC":
                        BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(activity, 9, mContext.getString(R.string.Failure_remind)
                                , d3Record.getState().getErrorDetail(), R.drawable.d3_dc_error);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    case "moto":
                    case "grat":
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(activity, 9, mContext.getString(R.string.Failure_remind)
                                , d3Record.getState().getErrorDetail(), R.drawable.d3_impeller_error);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    case "bat":
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(activity, 9, mContext.getString(R.string.Failure_remind)
                                , d3Record.getState().getErrorDetail(), R.drawable.d3_bat_error);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    case "bowl":
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(activity, 9, mContext.getString(R.string.Failure_remind)
                                , d3Record.getState().getErrorDetail(), R.drawable.d3_bowl_error);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    default:
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(activity, 11, mContext.getString(R.string.Failure_remind)
                                , d3Record.getState().getErrorDetail(), R.drawable.d3_system_error);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                }
            }
        }
    }

    /**
     * Maps menu slots to actions: 0 feeds or stops, 1 calls the pet with a gif, 2 opens the plan,
     * and 3 toggles surplus grain control. Nothing happens without a MenuOnClickListener.
     */
    @Override
    public void onMenuClick(BleMenuItem bleMenuItem, int i) {
        if (menuOnClickListener != null) {
            switch (i) {
                case 0:
                    // Slot 0 flips meaning with the feeding state, matching the button text set in
                    // setupCenterArcView.
                    if (d3Record.getState().getFeeding() == 1) {
                        menuOnClickListener.onBottomMenuClick(MenuType.STOP_FEED);
                    } else {
                        menuOnClickListener.onBottomMenuClick(MenuType.FEED_NOW);
                    }
                    break;
                case 1:
                    // Parses the cached virtual device data each time. The preference must hold
                    // valid JSON with a result and a D3 section, because the chain below is not
                    // null-checked below the gifs level.
                    DeviceRegularDataResult data = JSON.parseObject(DataHelper.getStringSF(mContext, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);

                    if (data.getResult().getD3().getGifs() != null) {
                        // Shows the call-pet gif 39dp to the left of the second menu button before
                        // notifying the listener.
                        showGifWindow(bleMenuView.getMenuView(1), data.getResult().getD3().getGifs().getCallPet(), ArmsUtils.dip2px(mContext, 39) * -1);
                    }
                    menuOnClickListener.onBottomMenuClick(MenuType.CALL_PET);
                    break;
                case 2:
                    menuOnClickListener.onBottomMenuClick(MenuType.FEED_PLAN);
                    break;
                case 3:
                    menuOnClickListener.onBottomMenuClick(MenuType.SURPLUS_GRAIN_CONTROL);
                    break;
            }
        }
    }

    /**
     * Builds the statistics title from the eating label followed by the formatted eaten amount.
     * The label is shrunk to 0.7, and the first occurrence of the unit is shrunk and bolded.
     * realAmountTotal only chooses a unit string here.
     */
    private SpannableString getAllFeedAndEatStr(int realAmountTotal, int eatAmountTotal) {
        String feeding = mContext.getString(R.string.Eating);
        String outOfFood = mContext.getResources().getString(R.string.Out_of_food);
        String eatingUnit = CommonUtils.getAppContext().getResources().getString(eatAmountTotal >= 1000 ? R.string.Unit_kg : R.string.Unit_g);
        String outUnit = realAmountTotal >= 1000 ? CommonUtils.getAppContext().getResources().getString(R.string.Unit_kg) : CommonUtils.getAppContext().getResources().getString(R.string.Unit_g);
        SpannableString spannableString = new SpannableString(feeding + D3Utils.calcD3AmountUnit(eatAmountTotal));
        spannableString.setSpan(new RelativeSizeSpan((float) 0.7), spannableString.toString().indexOf(feeding),
                spannableString.toString().indexOf(feeding) + feeding.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan((float) 0.7), spannableString.toString().indexOf(eatingUnit),
                spannableString.toString().indexOf(eatingUnit) + eatingUnit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(eatingUnit),
                spannableString.toString().indexOf(eatingUnit) + eatingUnit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Updates the date and approximate eaten amount for one statistics day, resets the histogram
     * to page 0, and re-renders the record list from the stored daily feeds.
     */
    public void refreshDateData(D3Statistic statistic, int selectDay) {
        tvHistoryStatisticDate.setText(D3Utils.getDateByStatisticTime(statistic.getDay() + "", activity));
        // The eaten amount always carries a literal "g", without the kg switch used elsewhere.
        tvHistoryRecord.setText(String.format("%s%s", getResources().getString(R.string.About), statistic.getEatAmount() + "g"));
        refreshBarChart();
        refreshDateData(d3DailyFeeds);
    }

    /**
     * 刷新barChartData
     */
    private void refreshBarChart() {
        // Redraws the histogram starting from index 0.
        d3Histogram.updateBarChartData(0);
    }

    public D3DailyFeeds getD3DailyFeeds() {
        return d3DailyFeeds;
    }

    public interface ChartOnClickListener {
        void onChartClick(int position, String day);
    }

    public enum MenuType {
        FEED_NOW,
        STOP_FEED,
        CALL_PET,
        SPEECH_SETTING,
        FEED_PLAN,
        TYPE_MONTH,
        TYPE_WEEK,
        TYPE_DATE,
        SHOW_TIPS,
        SURPLUS_GRAIN_CONTROL,
        SHOW_SURPLUS_GRAIN_CONTROL_TIP,
        FEEDER_INLET,
        WARN_LIST
    }

    /**
     * Stores the feeds and, when non-null, replaces the record adapter with a fresh one built from
     * the first feed day and the first eat day. Both lists must be non-empty. A null argument only
     * clears the stored feeds.
     */
    public void refreshDateData(D3DailyFeeds feeds) {
        this.d3DailyFeeds = feeds;
        if (feeds != null) {
            // The new adapter reports its guide row again through onMeasureComplete, so the old
            // index is dropped.
            guidePageIndex = null;
            d3HomeRecordAdapter = new VirtualD3HomeRecordAdapter(mContext, d3Record.getDeviceId(), this, this, this, d3Record.getDeviceShared() != null);
            D3DateFeedData d3DateFeedData = new D3DateFeedData(((D3DailyFeeds.D3DailyFeed) feeds.getFeed().get(0)).getItems(), ((D3DailyFeeds.D3DailyEat) feeds.getEat().get(0)).getItems(), ((D3DailyFeeds.D3DailyFeed) feeds.getFeed().get(0)).getDay());
            d3HomeRecordAdapter.setD3DateFeedData(d3DateFeedData);
            rvRecordView.setAdapter(d3HomeRecordAdapter);
            int eatAmountTotal = ((D3DailyFeeds.D3DailyEat) feeds.getEat().get(0)).getEatAmount();
            int realAmountTotal = ((D3DailyFeeds.D3DailyFeed) feeds.getFeed().get(0)).getRealAmount();
            tvStatistics.setText(getAllFeedAndEatStr(realAmountTotal, eatAmountTotal));

            rvRecordView.post(new Runnable() {
                @Override
                public void run() {
                    // After layout, a list at least 300dp tall gets 50dp of bottom padding so its
                    // last rows can scroll clear of the bottom menu.
                    if(rvRecordView.getMeasuredHeight() >= ArmsUtils.dip2px(mContext, 300)){
                        rvRecordView.setPadding(0,0,0,ArmsUtils.dip2px(mContext, 50));
                    }
                }
            });
        }
    }

    /**
     * Treats the plan as open when any of the first seven days is not suspended (0); feedPlan must
     * list at least seven days. An open plan shows the progress and amount, and a closed one shows
     * the prompt. A null plan changes nothing.
     */
    public void refreshPlanView(DifferentFeedPlan feedPlan) {
        Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (feedPlan != null) {
            // Returns at the first active day, so the closed-plan settings below apply only when
            // all seven days are suspended.
            for (int i = 0; i < 7; i++) {
                if (((DifferentFeedPlan.FeedDailyListBean) feedPlan.getFeedDailyList().get(i)).getSuspended() == 0) {
                    bleMenuView.setIsFeederPlanIsOpen(true);
                    bleMenuView.setDeviceType(9, 0);
                    pbBucket1.setVisibility(VISIBLE);
                    tvPlanAmount.setVisibility(VISIBLE);
                    tvPlanPrompt.setVisibility(GONE);
                    return;
                }
            }
            bleMenuView.setIsFeederPlanIsOpen(false);
            bleMenuView.setDeviceType(9, 0);
            pbBucket1.setVisibility(View.INVISIBLE);
            tvPlanAmount.setVisibility(GONE);
            tvPlanPrompt.setVisibility(VISIBLE);
        }
    }

    /**
     * Turns on the bucket animation after 500 ms on the main thread. stopFeedAni disposes the
     * pending delay, so a stop within that window prevents the start.
     */
    public void startFeedAni() {
        startFeedDisposable = Observable.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String aLong) throws Exception {
                        pbBucket1.setOpenAnimation(true);
                    }
                });
    }

    /**
     * Turns the animation off at once and cancels any pending start; it is also called on detach.
     */
    public void stopFeedAni() {
        pbBucket1.setOpenAnimation(false);
        if (startFeedDisposable != null && !startFeedDisposable.isDisposed()) {
            startFeedDisposable.dispose();
            startFeedDisposable = null;
        }
    }

    public interface MenuOnClickListener {
        void onBottomMenuClick(MenuType type);
    }

    public MenuOnClickListener getMenuOnClickListener() {
        return menuOnClickListener;
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    /**
     * Opens wifi settings for this device from the offline window's detail link.
     */
    @Override
    public void onClickSeeDetails() {
        activity.startActivity(BleDeviceWifiSettingActivity.newIntent(activity, d3Record.getDeviceId(), 9));
    }

    /**
     * Opens network binding for this device with its Bluetooth MAC so the device can be set up
     * again.
     */
    @Override
    public void onClickReset() {
        activity.startActivity(BleDeviceBindNetWorkActivity.newIntent(activity, d3Record.getDeviceId(), 9, d3Record.getBtMac(), false));

    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * Waits for tvAddDevice's first layout, fixes its width to the measured value, and starts the
     * shrink half of the loop. The listener removes itself after one pass.
     */
    private void startProductAni() {
        ViewTreeObserver vto = tvAddDevice.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = tvAddDevice.getMeasuredWidth();
                lastValue = width;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvAddDevice.getLayoutParams();
                layoutParams.width = width;
                tvAddDevice.setLayoutParams(layoutParams);
                startReduceAni(width);
                tvAddDevice.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    private void startExpandAni(final int maxWidth) {
        // Grows the label from 0 to maxWidth over 1 s, after a 10 s delay. When done, it starts
        // shrinking, so the two animations alternate until detach cancels them.
        if(isRunning) return;
        // 扩散
        expandValueAnimator = ValueAnimator.ofInt(0, maxWidth);
        expandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int anim = (int) animation.getAnimatedValue();
                // Applies a frame only if it widens past lastValue, so frames never shrink the
                // label during growth.
                if (lastValue < anim && tvAddDevice != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvAddDevice.getLayoutParams();
                    layoutParams.width = anim;
                    tvAddDevice.setLayoutParams(layoutParams);
                    lastValue = anim;

                }
            }
        });
        expandValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isRunning = false;
                startReduceAni(maxWidth);
            }
        });
        expandValueAnimator.setInterpolator(new LinearInterpolator());
        expandValueAnimator.setDuration(1000);
        expandValueAnimator.setStartDelay(10000);
        expandValueAnimator.start();
        isRunning = true;
    }

    /**
     * 收缩动画
     */
    private void startReduceAni(final int maxWidth) {
        // Mirror of startExpandAni: waits 10 s, then shrinks from maxWidth to 0 over 1 s and hands
        // over to growth.
        if(isRunning) return;
        reduceValueAnimator = ValueAnimator.ofInt(maxWidth, 0);
        // 收缩
        reduceValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int anim = (int) animation.getAnimatedValue();
                if (lastValue > anim && tvAddDevice != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvAddDevice.getLayoutParams();
                    layoutParams.width = anim;
                    tvAddDevice.setLayoutParams(layoutParams);
                    lastValue = anim;

                }
            }
        });
        reduceValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isRunning = false;
                startExpandAni(maxWidth);
            }
        });
        reduceValueAnimator.setInterpolator(new LinearInterpolator());
        reduceValueAnimator.setDuration(1000);
        reduceValueAnimator.setStartDelay(10000);
        reduceValueAnimator.start();
        isRunning = true;
    }

    /**
     * Shows a gif in a popup above the anchor view and closes it after one playthrough. URLs
     * without "https" get only their "http://" scheme replaced by "https://". The sandbox host
     * is also rewritten as a whole. Null or empty URLs show nothing.
     */
    private void showGifWindow(View view, String gifUrl, int offsetY) {
        if (gifUrl != null && !gifUrl.isEmpty()) {
            if (gifUrl.contains("http://sandbox.img5.example")) {
                gifUrl = gifUrl.replace("http://sandbox.img5.example", "https://sandbox-img5.example");
            } else {
                if (!gifUrl.contains("https")) {
                    gifUrl = CommonUtils.getHttpsString(gifUrl);
                }
            }
            // The popup image is two thirds of the screen width at a 16:9 ratio. Example: a
            // 1080-pixel screen gives 720 by 405.
            final int width = (int) (BaseApplication.displayMetrics.widthPixels / 3.0f * 2);
            final int height = (int) (width / 16f * 9);
            CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
            builder.contentView(View.inflate(mContext, R.layout.layout_gif_image, null));
            builder.isWrap(true);
            String finalGifUrl = gifUrl;
            builder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                @Override
                public void initPopupView(View view) {
                    ImageView gifImg = view.findViewById(R.id.iv_gif);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gifImg.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    gifImg.setLayoutParams(layoutParams);
                    // A one-element array lets the anonymous listener add up the frame delays into
                    // a value it can change.
                    final int[] totalDuration = {0};
                    Glide.with(mContext).load(finalGifUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            GifDecoder decoder = gifDrawable.getDecoder();
                            // Adds every frame delay, in milliseconds, to get the length of one
                            // playthrough.
                            for(int i = 0; i < gifDrawable.getFrameCount(); i++){
                                totalDuration[0] += decoder.getDelay(i);
                            }
                            // Disposes the timer of an earlier gif so only the newest gif's timer
                            // can dismiss normalWindow.
                            if (gifDisposable != null && !gifDisposable.isDisposed()) {
                                gifDisposable.dispose();
                                gifDisposable = null;
                            }
                            // close the popup once the gif has played through
                            gifDisposable = Observable.timer(totalDuration[0], TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if(normalWindow != null && normalWindow.isShowing()){
                                        normalWindow.dismiss();
                                    }
                                }
                            });
                            // Returning false lets Glide still set the drawable on the target.
                            return false;
                        }
                    }).into(new GlideDrawableImageViewTarget(gifImg, 1));
                }
            });
            normalWindow = builder.build();
            // Shifts the popup up by the anchor's height plus the image height, so it sits above
            // the anchor instead of below it.
            int y = -(view.getHeight() + height);
            PopupWindowCompat.showAsDropDown(normalWindow, view, offsetY, y, Gravity.START);
        }
    }


    public void setOnCenterProgressViewMeasureComplete(OnCenterProgressViewMeasureComplete onCenterProgressViewMeasureComplete) {
        this.onCenterProgressViewMeasureComplete = onCenterProgressViewMeasureComplete;
    }

    public interface OnCenterProgressViewMeasureComplete {
        void onComplete(int i, View tvItemView);
    }

    public interface OnHistogramPageChange {
        void pageChange(int page);
    }

    public void setFeedingAmount(int i) {

    }

    @Override
    public void onViewClick(ItemsBean itemsBean, int pos) {
    }


    @Override
    public void onChartClick(int position) {

    }

    /**
     * Forwards the delete tap to the hosting activity, which must implement
     * D3HomeRecordAdapter.DeleteRecordViewClick or this cast throws.
     */
    @Override
    public void onViewClick(int position, int innerPosition, int outerPosition, int type) {
        ((D3HomeRecordAdapter.DeleteRecordViewClick) activity).onViewClick(position, innerPosition, outerPosition, type);
    }

    /**
     * Shows the work-record gif above the list child at this position, shifted 55dp right. The
     * child index counts attached views, which is the cached device data's gifs section.
     */
    @Override
    public void onClickWindow(int position) {
        DeviceRegularDataResult data = JSON.parseObject(DataHelper.getStringSF(mContext, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
        View view = rvRecordView.getChildAt(position);
        if (data.getResult().getD3().getGifs() != null) {
            showGifWindow(view, data.getResult().getD3().getGifs().getWorkRecord(), ArmsUtils.dip2px(mContext, 55));
        }
    }

    /**
     * Sizes and moves viewCard over the guide row, so the guide can highlight it. Shared devices
     * are skipped, matching the scroll listener, and a position missing from the map leaves
     * viewCard unchanged.
     */
    @Override
    public void onMeasureComplete(Map<Integer, Integer> listMap, Integer position) {
        TordaviaLog.d("onMeasureComplete,position:" + position);
        if (d3Record != null && d3Record.getDeviceShared() != null) {
            return;
        }
        this.itemHeightMap = listMap;
        this.guidePageIndex = position;
        // 取position对应高度，加上遍历时前面所有item的高度，设置到margin的top上
        if (position != null && listMap.containsKey(position)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewCard.getLayoutParams();
            layoutParams.height = this.itemHeightMap.get(guidePageIndex);
            int topMargin = 0;
            // Example: heights {0: 100, 1: 80, 2: 120} with position 2 give a card 120 high with a
            // 180 top margin. The map is unordered, so every entry is checked rather than stopping
            // early.
            for (Map.Entry<Integer, Integer> entry : this.itemHeightMap.entrySet()) {
                if(entry.getKey() < guidePageIndex){
                    topMargin += entry.getValue();
                }
            }
            layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            viewCard.setLayoutParams(layoutParams);
        }
        viewCard.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Forwards the histogram page to the listener and stops the left-arrow hint.
     * setOnHistogramPageChange must have been called, or this throws.
     */
    @Override
    public void change(int position) {
        onHistogramPageChange.pageChange(position);
        stopLeftAni();
    }

    public void checkGuidePageShowed() {
    }

    public void showGuideView() {
    }

    public void showGuideView(View view) {
    }

    /**
     * Waits 500 ms, then shows the feed-and-eat gif above the first menu button. The subscription
     * is kept in gifDisposable1 so detach can cancel a pending show.
     */
    public void showCleanGifView() {
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                gifDisposable1 = d;
            }

            @Override
            public void onNext(Long aLong) {
                DeviceRegularDataResult data = JSON.parseObject(DataHelper.getStringSF(mContext, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
                if (data.getResult().getD3().getGifs() != null) {
                    showGifWindow(bleMenuView.getMenuView(0), data.getResult().getD3().getGifs().getFeedAndPetEat(), ArmsUtils.dip2px(mContext, 5));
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
     * Releases every timer, animator and posted runnable this view owns before the normal detach,
     * so none of them touches views after removal.
     */
    @Override
    public void onDetachedFromWindow() {// 界面销毁的时候要吧消息队列清除
        if (gifDisposable1 != null && !gifDisposable1.isDisposed()) {
            gifDisposable1.dispose();
            gifDisposable1 = null;
        }
        if (gifDisposable != null && !gifDisposable.isDisposed()) {
            gifDisposable.dispose();
            gifDisposable = null;
        }
        if (expandValueAnimator != null) {
            if (expandValueAnimator.isRunning()) {
                expandValueAnimator.cancel();
            }
            expandValueAnimator = null;
        }
        if (reduceValueAnimator != null) {
            if (reduceValueAnimator.isRunning()) {
                reduceValueAnimator.cancel();
            }
            reduceValueAnimator = null;
        }
        if (mainHandler != null) {
            // Passing null removes all posted runnables, including the delayed layout task if it
            // has not run yet.
            mainHandler.removeCallbacksAndMessages(null);
        }
        stopFeedAni();
        super.onDetachedFromWindow();
    }

    public void showRightTopWindow() {
        rlRightTopWindow.setVisibility(View.VISIBLE);
    }

    public void hideRightTopWindow() {
        rlRightTopWindow.setVisibility(View.GONE);
    }


    /**
     * Waits for viewCard's next layout, then shows a guide that dims the screen (alpha 180) and
     * highlights the card with rounded corners. The listener removes itself, so one guide is
     * created per call.
     */
    public void showRemoveRecordGuideView() {
        viewCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                removeRecordGuideBuilder = new GuideBuilder();
                removeRecordGuideBuilder.setTargetView(viewCard)
                        .setAlpha(180)
                        .setHighTargetCorner(30)
                        .setOutsideTouchable(false)
                        .setAutoDismiss(false);
                removeRecordGuideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    // Dismissing hides the card and stores the preference that makes the scroll
                    // listener skip the guide from then on.
                    @Override
                    public void onDismiss() {
                        viewCard.setVisibility(View.GONE);
                        DataHelper.setBooleanSF(activity,
                                "D3_REMOVE_RECORD_GUIDE_PAGE_SHOWED",
                                true);
                    }
                });
                removeRecordGuideBuilder.addComponent(new GuideD3TipAndBtnAndLineComponent(
                        new GuideParam(getResources().getString(R.string.Pet_feed_records_can_be_slip_deleted),
                                "", 2,
                                32, 0, 0,
                                "",
                                R.layout.layout_d3_guide_remove_record
                        ),
                        new ConfirmListener() {
                            /**
                             * 监听确定和跳过
                             */
                            @Override
                            public void onConfirmListener() {
                                if (removeRecordGuide != null) {
                                    removeRecordGuide.dismiss();
                                }
                            }
                        }));
                removeRecordGuide = removeRecordGuideBuilder.createGuide();
                removeRecordGuide.show(activity);

                viewCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Shows the surplus grain tip along the bottom of the given view with the current weight in
     * its text. If the tip is already showing, only its arrow margins are recomputed on a new
     * layout, and the tip is not redisplayed.
     */
    public void showSurplusGrainWindow(View v, int textOffset) {
        isNeedShow = false;
        View inflate = View.inflate(mContext, R.layout.layout_d3_pop_tip, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_bottom_arrow);
        TextView textView = inflate.findViewById(R.id.tv_tip_content);
        LinearLayout linearLayout = inflate.findViewById(R.id.ll_root);
        textView.setText(mContext.getResources().getString(R.string.Surplus_grain_control_home_tip, d3Record.getState().getWeight()
                + mContext.getResources().getString(R.string.Unit_g)));
        int screenWidth = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(mContext, 0);
        // Places the arrow one eighth of the screen width from the right. The bottom margin is
        // textOffset minus 23dp. Example: a 1080-pixel screen and a 125dp offset give 135 pixels
        // and 102dp.
        int point = (int) (screenWidth / 4.0f / 2);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, point, textOffset - ArmsUtils.dip2px(mContext, 23));
        imageView.setLayoutParams(layoutParams);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(inflate);
        // Outside taps and focus let the tip close on its own; a tap on the tip's root dismisses
        // it and clears popupWindow.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Shows the tip now if the panel has been measured, otherwise leaves it to initPannelHeight.
     * Either way, menu slot 3, the surplus grain control button, starts its highlight animation.
     */
    public void showSurplusGrainWindow() {
        if (panelHeight > 0) {
            showSurplusGrainWindow(activity.getWindow().getDecorView(), ArmsUtils.dip2px(mContext, 125));
        } else {
            isNeedShow = true;
        }
        if (bleMenuView != null) {
            bleMenuView.changeMenuAniState(3, true);
        }

    }

    /**
     * Closes the tip and stops the highlight on menu slot 3; it is safe to call when no tip is
     * showing.
     */
    public void dismissSurplusGrainWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (bleMenuView != null) {
            bleMenuView.changeMenuAniState(3, false);
        }
    }

    public void setOnHistogramPageChange(OnHistogramPageChange onHistogramPageChange) {
        this.onHistogramPageChange = onHistogramPageChange;
    }

    /**
     * Shows the left arrow sliding 16 pixels left and fading in and out forever. Each call adds a
     * new set to animatorLeftSetList, and stopLeftAni must cancel it.
     */
    public void startLeftArrowAnimation() {
        ivLeftArrow.setVisibility(View.VISIBLE);
        ValueAnimator upObjectAnimator = ObjectAnimator.ofFloat(ivLeftArrow, "translationX", 0, -16);
        upObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        upObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator upAlphaAnimator = ObjectAnimator.ofFloat(ivLeftArrow, "alpha", 0f, 1f, 0f);
        upAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        upAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(3500);
        animatorSet.playTogether(upAlphaAnimator, upObjectAnimator);
        animatorSet.start();
        animatorLeftSetList.add(animatorSet);
    }

    /**
     * Cancels every stored left-arrow set, empties the list, and hides the arrow; histogram page
     * changes call it.
     */
    private void stopLeftAni() {
        for (int i = 0; i < animatorLeftSetList.size(); i++) {
            animatorLeftSetList.get(i).cancel();
        }
        animatorLeftSetList.clear();
        ivLeftArrow.setVisibility(View.GONE);
    }

    /**
     * Shows the promote view only when the related products include at least one entry. A tapped
     * item is posted on the default EventBus for whoever subscribes to PromoteData.
     */
    public void setPromoteView(RelatedProductsInfor relatedProductsInfor){
        List<PromoteData> promoteDataList = new ArrayList<>();
        if(relatedProductsInfor != null && relatedProductsInfor.getPromote() != null){
            promoteDataList.addAll(relatedProductsInfor.getPromote());
        }
        if(promoteDataList.size() == 0){
            promoteView.setVisibility(GONE);
        }else {
            promoteView.setVisibility(VISIBLE);
            promoteView.refreshPromoteData(promoteDataList);
            promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
                @Override
                public void onItemClick(PromoteData promoteData) {
                    EventBus.getDefault().post(promoteData);
                }
            });
        }
    }

}
