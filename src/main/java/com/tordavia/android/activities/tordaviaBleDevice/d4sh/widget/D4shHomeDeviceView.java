/*
 * Turns data pushed in by the hosting activity into the home page's widgets from one inflated
 * layout. The inputs are a D4shRecord, the day's feeds, highlights, banners, AI state and player
 * commands. The player is tracked in playerStatus and videoType. setPlayerStatus(record) picks a
 * cover from the record's state, onPrepared marks the live stream as playing, and
 * setVideoSegmentList switches to recorded footage, whose segments are kept for replays. Each
 * outgoing tap checks its listener for null, so a tap with no listener set is dropped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.cloudservice.widget.CloudServiceView;
import com.tordavia.android.activities.device.AiActivity;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4shDateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shAbstractHomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shHomeBannerPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shHomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shDailyHighLightViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomeDeviceViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomePlayerLandscapeLiveViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.listener.AiClickListener;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeMenuView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.BaseTordaviaDeviceDatePickerView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.universalWindow.BottomListWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerLandscapeView;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.media.video.rtmUtil.TordaViaQualityUtil;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The body of the D4sh/D4h home screen below the title: the live/recorded player with its covers
 * and buttons, the date of the shown records, warn messages, data cards, the latest record, the
 * day's record list, the daily highlights, the banner and the bottom menu (AI, extra meal or stop,
 * talk, plan). It keeps no device logic: taps go to MenuOnClickListener as a MenuType or to
 * D4shHomeDeviceViewListener, and the activity drives the player through setPlayerStatus,
 * startLoad and the like.
 */
public class D4shHomeDeviceView extends LinearLayout implements View.OnClickListener, BleDeviceHomeMenuView.OnMenuClickListener,
        BleDeviceHomeMenuView.OnD4shDeviceHomeMenuTouchListener, AiClickListener, D4shDailyHighLightViewListener,
        BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener, D4shHomeBannerPageAdapter.OnItemClickListener,
        D4shHomePlayerLandscapeLiveViewListener {
    /**
     * Player states. 1 (live load timed out) and 3 (video load or P2P timed out) show a retry
     * cover; 2 is a playing live stream.
     */
    public static final int IDLE = 0, LIVE_TIME_OUT = 1, PLAYING = 2, TIME_OUT = 3, LOADING = 4, OFF_LINE = 5,
            CAMERA_UNAVAILABLE = 6, BATTERY_MODE = 7, PRIVACY_MODE = 8;
    /**
     * Video types: the live stream or recorded cloud segments.
     */
    public static final int VIDEO_LIVE = 1, VIDEO_RECORD = 2;

    /**
     * The context cast to its Activity; used for pop-up windows, orientation requests and starting
     * the AI page.
     */
    private final Activity activity;
    /**
     * Pet ids the eat count is limited to; empty means every pet. It is public so the activity can
     * fill it before calling refreshPetChart or showSelectPet.
     */
    public List<String> selectedPetIds = new ArrayList<>();
    /**
     * Replaced by setD4Record, setPlayerStatus and refreshFullVideoStatus; many methods return
     * early while it is null.
     */
    private D4shRecord d4shRecord;
    /**
     * Kept so removeRecord can redraw the day without a new request.
     */
    private D4shDailyFeeds d4shDailyFeeds;
    /**
     * Kept so refreshPetColor and changePet can recount without new data.
     */
    private D4shDailyFeeds.D4shDailyEat d4shDailyEat;
    private D4shHomeDeviceViewListener viewListener;
    private MenuOnClickListener menuOnClickListener;
    private CloudServiceView.OnPurchaseBtnClickListener onPurchaseBtnClickListener;
    private PrivacyListener privacyListener;
    private D4shVlogRecordAdapterListener vlogRecordAdapterListener;
    private BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener dateChangeListener;
    private DatePickerWindow datePickerWindow;
    private PurchaseEligibilityInfo.PurchaseEligibility purchaseEligibility;
    private String materialInfo;
    /**
     * Starts true; showAi sets it false only for an AI info whose privacy flag isn't 1.
     */
    private boolean unMask = true;

    /**
     * One of IDLE to PRIVACY_MODE. setPlayerStatus(record) reads it so that it doesn't restart a
     * load that is LOADING or PLAYING.
     */
    protected int playerStatus = IDLE;
    /**
     * VIDEO_LIVE until setVideoSegmentList; onPrepared sets it back to live.
     */
    protected int videoType = VIDEO_LIVE;
    /**
     * Kept so a live time-out during recorded playback can replay the same segments.
     */
    private List<TordaviaVideoSegment> videoSegments;
    /**
     * Speed for recorded footage: 1, 2 or 4.
     */
    private int timesSpeedType = 1;
    /**
     * The record's service status when footage was loaded, or -1 with no record;
     * getServiceStatusMaybeChanged compares the stored record against it.
     */
    private int serviceStatusAtLoad = -1;
    /**
     * True between startRecord and stopRecord; the record buttons send its opposite as the wanted
     * state.
     */
    private boolean recording;
    /**
     * File of the current or last recording; deleteRecordingFile removes it and clears this field.
     */
    private String recordingPath;

    /**
     * The view fields below are looked up once in initView (landscapeLiveView in
     * initLandscapeLiveView) and are not replaced afterwards.
     */
    private D4shMultipleVideoPlayer player;
    private D4shHomePlayerLandscapeLiveView landscapeLiveView;
    private D4shPlayerSoundWaveView soundWaveView;
    private ImageView ivVolume;
    private ImageView ivVideoRecord;
    private ImageView ivLeftEar;
    private ImageView ivRightEar;
    private ImageView ivEarBackground;
    private TextView tvRecordTime;
    private TextView tvRecordDate;
    private TextView tvFeedingAmount;
    private TextView tvPlanState;
    private TextView tvFreeTrialTip;
    private TextView tvPurchaseEligibility;
    private View aiRedPoint;
    private ViewPager bannerPager;
    private BleDeviceHomeMenuView bleMenuView;
    private D4shDeviceWarnMessageViewGroup warnMessageViewGroup;
    private D4shDeviceDataCardViewGroup dataCardViewGroup;
    private D4shDeviceRecordView deviceRecordView;
    private RecyclerView recordRecyclerView;
    private D4shAbstractHomeRecordAdapter recordAdapter;
    private D4shDailyHighLightView dailyHighLightView;
    private PromoteView promoteView;

    public D4shHomeDeviceView(Context context) {
        this(context, null);
    }

    public D4shHomeDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be the Activity showing the view.
     */
    public D4shHomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A context that isn't an Activity, such as the application context, throws
        // ClassCastException here.
        activity = (Activity) context;
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the layout becomes this view's child and later
        // findViewById calls search it.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.d4sh_home_device_view, this, true);
        player = content.findViewById(R.id.d4sh_player);
        // turned to landscape, the player is as high as the portrait screen is wide
        player.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
        soundWaveView = content.findViewById(R.id.d4sh_player_sound_wave_view);
        ivVolume = content.findViewById(R.id.iv_d4sh_volume);
        ivVideoRecord = content.findViewById(R.id.iv_d4sh_video_record);
        ivLeftEar = content.findViewById(R.id.iv_d4sh_left_ear);
        ivRightEar = content.findViewById(R.id.iv_d4sh_right_ear);
        ivEarBackground = content.findViewById(R.id.iv_d4sh_ear_background);
        tvRecordTime = content.findViewById(R.id.tv_d4sh_record_time);
        tvRecordDate = content.findViewById(R.id.tv_d4sh_record_date);
        tvFeedingAmount = content.findViewById(R.id.tv_d4sh_feeding_amount);
        tvPlanState = content.findViewById(R.id.tv_d4sh_plan_state);
        tvFreeTrialTip = content.findViewById(R.id.tv_d4sh_free_trial_tip);
        tvPurchaseEligibility = content.findViewById(R.id.tv_d4sh_purchase_eligibility);
        aiRedPoint = content.findViewById(R.id.v_d4sh_ai_red_point);
        bannerPager = content.findViewById(R.id.vp_d4sh_home_banner);
        bleMenuView = content.findViewById(R.id.ble_menu_view);
        warnMessageViewGroup = content.findViewById(R.id.d4sh_device_warn_message_view_group);
        dataCardViewGroup = content.findViewById(R.id.d4sh_device_data_card_view_group);
        deviceRecordView = content.findViewById(R.id.d4sh_record_view);
        recordRecyclerView = content.findViewById(R.id.rv_d4sh_home_record);
        // The list needs a layout manager before refreshRecordList sets an adapter on it.
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dailyHighLightView = content.findViewById(R.id.d4sh_daily_high_light_view);
        promoteView = content.findViewById(R.id.promoteView);

        // This view answers the menu's item clicks, the microphone press and release, and the AI
        // items.
        bleMenuView.setOnMenuClickListener(this);
        bleMenuView.setOnD4shDeviceHomeMenuTouchListener(this);
        bleMenuView.setAiListener(this);
        // Both the highlight view's empty-state tap and its second tap open highlights.
        dailyHighLightView.setDailyHighLightViewClickListener(this, v -> click(MenuType.OPEN_HIGHLIGHT), this,
                v -> click(MenuType.OPEN_HIGHLIGHT));
        dataCardViewGroup.setFeedDeviceDataCardViewClickListener(v -> click(MenuType.FOOD_CONTROL));
        dataCardViewGroup.setEatDeviceDataCardViewClickListener(v -> {
            if (viewListener != null) viewListener.onEatDataCardViewClick();
        });
        dataCardViewGroup.setDesiccantDeviceDataCardViewClickListener(v -> {
            if (viewListener != null) viewListener.onDesiccantDataCardViewClick();
        });
        // The first handler opens the warn list, the second the desiccant state.
        warnMessageViewGroup.setWarnMessageViewGroupClickListener(v -> click(MenuType.WARN_LIST),
                v -> click(MenuType.CONSUMABLE_DESICCANT_STATE));
        // Every id here must exist in the inflated layout, since setOnClickListener on a missing
        // view throws; onClick below tells the ids apart.
        int[] clickable = {R.id.iv_d4sh_volume, R.id.iv_d4sh_screen_shot, R.id.iv_d4sh_video_record, R.id.iv_d4sh_full_screen,
                R.id.iv_d4sh_eat_video, R.id.tv_d4sh_back_live, R.id.tv_d4sh_record_date, R.id.iv_d4sh_record_date,
                R.id.tv_d4sh_see_more_feed_data, R.id.tv_d4sh_plan_state, R.id.tv_d4sh_purchase_eligibility, R.id.iv_d4sh_vlog,
                R.id.tv_d4sh_select_pet, R.id.tv_d4sh_free_trial_tip};
        for (int id : clickable) {
            content.findViewById(id).setOnClickListener(this);
        }
        // The sound wave and the record time start hidden; the talk flow and startRecord show
        // them.
        setPlayerSoundWaveViewVisible(false);
        tvRecordTime.setVisibility(GONE);
        // Must run after player is found, since it adds a view to the player.
        initLandscapeLiveView();
    }

    /**
     * The full screen controls over the live picture. The player sizes its landscape view to itself
     * on turning to landscape, so the live controls lie in one; they show only in landscape.
     */
    private void initLandscapeLiveView() {
        // Starts hidden; setConfiguration shows it only in landscape.
        landscapeLiveView = new D4shHomePlayerLandscapeLiveView(getContext());
        landscapeLiveView.setViewListener(this);
        landscapeLiveView.setVisibility(GONE);
        // An empty holder: its own init hooks do nothing, so only the live controls added below
        // appear in it.
        BaseTordaviaPlayerLandscapeView landscapeView = new BaseTordaviaPlayerLandscapeView(getContext()) {
            @Override
            public void initView(Context context) {
            }

            @Override
            public void initClickEvent() {
            }
        };
        // Match-parent parameters make the controls cover the whole landscape view.
        landscapeView.addView(landscapeLiveView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.addLandscapeView(landscapeView);
    }

    // ************** listeners **************

    public void setD4shHomeDeviceViewListener(D4shHomeDeviceViewListener listener) {
        viewListener = listener;
    }

    public void setMenuOnClickListener(MenuOnClickListener listener) {
        menuOnClickListener = listener;
    }

    public void setOnPurchaseBtnClickListener(CloudServiceView.OnPurchaseBtnClickListener listener) {
        onPurchaseBtnClickListener = listener;
    }

    public void setPrivacyListener(PrivacyListener listener) {
        privacyListener = listener;
    }

    public void setD4shVlogRecordAdapterListener(D4shVlogRecordAdapterListener listener) {
        vlogRecordAdapterListener = listener;
    }

    public void setDatePickerViewDateChangeListener(BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener listener) {
        dateChangeListener = listener;
    }

    /**
     * The single exit for MenuType taps; with no menu listener set, the tap is lost.
     */
    private void click(MenuType menuType) {
        if (menuOnClickListener != null) {
            menuOnClickListener.onBottomMenuClick(menuType);
        }
    }

    // ************** device state and records **************

    /**
     * Shows the device: menu of type 25 (D4sh) or 26 (D4h), today's amount, data cards and warns.
     */
    public void setD4Record(D4shRecord record) {
        // Stored before the null check, so a null record clears it. The methods that depend on it
        // then return early, while the widgets keep their old content.
        d4shRecord = record;
        if (record == null) {
            return;
        }
        int deviceType = getDeviceType();
        // The record's pim goes to the menu as its mode; a missing state counts as 0.
        bleMenuView.setDeviceType(deviceType, record.getState() == null ? 0 : record.getState().getPim());
        // The first button's text follows isFeeding, the same test that onMenuClick position 1
        // uses to choose STOP_FEED or FEED_NOW.
        bleMenuView.setFirstButtonText(getContext().getString(isFeeding() ? R.string.Stop_feed : R.string.Extra_feeding));
        dataCardViewGroup.setDeviceTypeCodeAndRefreshView(record.getTypeCode());
        dailyHighLightView.setTypeCode(record.getTypeCode());
        dailyHighLightView.setDeviceType(deviceType);
        if (record.getState() != null) {
            if (record.getState().getFeedState() != null) {
                setFeedingAmount(record.getState().getFeedState().getRealAmountTotal());
            }
            // The card group's six slots are filled by several methods. Here it gets the feeding
            // text and the desiccant days; refreshDateData sets the meal and eat counts, and
            // refreshPetChart sets the eat count again.
            dataCardViewGroup.setDeviceDataCardViewGroupContent(null, isFeeding() ? getContext().getString(R.string.Feeding) : null, null,
                    null, new SpannableString(String.valueOf(record.getState().getDesiccantLeftDays())), null);
        }
        checkDeviceWarnState();
    }

    private int getDeviceType() {
        // Type code 1 maps to 26 (D4h); any other type code, and no record, map to 25 (D4sh).
        return d4shRecord != null && d4shRecord.getTypeCode() == 1 ? 26 : 25;
    }

    private boolean isFeeding() {
        return d4shRecord != null && d4shRecord.getState() != null && d4shRecord.getState().getFeeding() == 1;
    }

    /**
     * Today's amount given so far, in the device's units.
     */
    public void setFeedingAmount(int amount) {
        // With settings, the amount and its unit are formatted with the device's factor; without
        // them, the raw number is shown with the plain unit.
        if (d4shRecord != null && d4shRecord.getSettings() != null) {
            tvFeedingAmount.setText(D4shUtils.getAmountFormat(amount, d4shRecord.getSettings().getFactor())
                    + D4shUtils.getD4shAmountUnit(getContext(), amount, d4shRecord.getSettings().getFactor()));
        } else {
            tvFeedingAmount.setText(amount + D4shUtils.getD4shAmountUnit(getContext(), amount));
        }
    }

    /**
     * Shows the chosen day's records: the number of meals and eatings on the cards, the latest
     * meal in the record view, and the day's feed, eat, pet and movement records in the list below.
     */
    public void refreshDateData(D4shDailyFeeds feeds) {
        d4shDailyFeeds = feeds;
        if (feeds == null) {
            return;
        }
        // Counts every item of the first feed entry and keeps the one with the largest time; a tie
        // keeps the earlier item. For example, times 480, 720 and 600 give feedTimes 3 and latest
        // 720.
        int feedTimes = 0;
        D4shDailyFeeds.D4shDailyFeed.ItemsBean latest = null;
        if (feeds.getFeed() != null && !feeds.getFeed().isEmpty() && feeds.getFeed().get(0).getItems() != null) {
            for (D4shDailyFeeds.D4shDailyFeed.ItemsBean item : feeds.getFeed().get(0).getItems()) {
                feedTimes++;
                if (latest == null || item.time > latest.time) {
                    latest = item;
                }
            }
        }
        // Only the first eat entry counts; with none, eatTimes is 0.
        d4shDailyEat = feeds.getEat() == null || feeds.getEat().isEmpty() ? null : feeds.getEat().get(0);
        int eatTimes = d4shDailyEat == null || d4shDailyEat.getItems() == null ? 0 : d4shDailyEat.getItems().size();
        dataCardViewGroup.setDeviceDataCardViewGroupContent(new SpannableString(String.valueOf(feedTimes)), null, null,
                new SpannableString(String.valueOf(eatTimes)), null, null);
        // No meal that day hides the record view's plan group.
        if (latest == null) {
            deviceRecordView.hideDeviceRecordPlanViewGroup();
        } else {
            deviceRecordView.setDeviceRecordData(latest.time, null, latest.name,
                    new SpannableString(latest.amount + D4shUtils.getD4shAmountUnit(getContext(), latest.amount)), null);
        }
        refreshRecordList(feeds);
    }

    /**
     * The day's records through the home record list, its rows' taps going to the view listener.
     */
    private void refreshRecordList(D4shDailyFeeds feeds) {
        // The adapter needs the device record, so feeds that arrive before setD4Record reach the
        // cards but not the list.
        if (d4shRecord == null) {
            return;
        }
        // Made once, with the record and viewListener current at that moment; later changes to
        // either don't reach the adapter.
        if (recordAdapter == null) {
            recordAdapter = new D4shHomeRecordAdapter(getContext(), d4shRecord, viewListener);
            recordRecyclerView.setAdapter(recordAdapter);
        }
        // Each list falls back to empty, and the day falls back to 0 with no feed entry, so the
        // adapter never receives a null list.
        recordAdapter.setD4DateFeedData(new D4shDateFeedData(orEmpty(feeds.getFeed() == null || feeds.getFeed().isEmpty() ? null : feeds.getFeed().get(0).getItems()),
                orEmpty(d4shDailyEat == null ? null : d4shDailyEat.getItems()),
                orEmpty(feeds.getPet() == null || feeds.getPet().isEmpty() ? null : feeds.getPet().get(0).getItems()),
                orEmpty(feeds.getMove() == null || feeds.getMove().isEmpty() ? null : feeds.getMove().get(0).getItems()),
                feeds.getFeed() == null || feeds.getFeed().isEmpty() ? 0 : feeds.getFeed().get(0).getDay()));
    }

    private static <T> List<T> orEmpty(List<T> items) {
        // A non-null list is returned as it is, not copied.
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * Statistics of the chosen day as the server sends them (shown as they come).
     */
    public void refreshDateData(String feedStatistic) {
        // Null keeps the earlier statistics text.
        if (feedStatistic != null) {
            deviceRecordView.setD4sh_3_Desc(feedStatistic);
        }
    }

    /**
     * The record whose deletion was asked for has been deleted: the day is shown again.
     */
    public void removeRecord() {
        // Redraws from the kept feeds. If none were kept, refreshDateData(null) returns at once.
        refreshDateData(d4shDailyFeeds);
    }

    /**
     * The plan counts as on when any day of the week isn't suspended.
     */
    public void refreshPlanView(DifferentFeedPlan feedPlan) {
        if (feedPlan == null || feedPlan.getFeedDailyList() == null) {
            return;
        }
        // OR over the days: one day with suspended 0 turns the plan on. For example, 6 suspended
        // days and 1 active day give open = true, and an empty list leaves it false.
        boolean open = false;
        for (DifferentFeedPlan.FeedDailyListBean day : feedPlan.getFeedDailyList()) {
            open |= day.getSuspended() == 0;
        }
        bleMenuView.setIsFeederPlanIsOpen(open);
        bleMenuView.setDeviceType(getDeviceType(), d4shRecord == null || d4shRecord.getState() == null ? 0 : d4shRecord.getState().getPim());
        // The plan-closed hint shows only while no day is active.
        tvPlanState.setVisibility(open ? GONE : VISIBLE);
        tvPlanState.setText(R.string.Feeder_plan_closed);
    }

    /**
     * Keeps the eating data of the day; the chart shows only the pets in selectedPetIds (all when
     * none is chosen).
     */
    public void refreshPetChart(D4shDailyFeeds.D4shDailyEat dailyEat) {
        d4shDailyEat = dailyEat;
        int times = 0;
        if (dailyEat != null && dailyEat.getItems() != null) {
            // With no selection every item counts; otherwise only the items of selected pets
            // count. For example, 5 items of which 2 belong to a selected pet give 2.
            boolean all = selectedPetIds == null || selectedPetIds.isEmpty();
            for (D4shDailyFeeds.D4shDailyEat.ItemsBean item : dailyEat.getItems()) {
                times += all || selectedPetIds.contains(item.getPetId()) ? 1 : 0;
            }
        }
        // Only the eat count slot is written, replacing the count set by refreshDateData.
        dataCardViewGroup.setDeviceDataCardViewGroupContent(null, null, null, new SpannableString(String.valueOf(times)), null, null);
    }

    /**
     * A pet's colour changed: the chart is drawn again.
     */
    public void refreshPetColor() {
        refreshPetChart(d4shDailyEat);
    }

    /**
     * Shows how many pets the chart is limited to.
     */
    public void showSelectPet() {
        TextView tvSelectPet = findViewById(R.id.tv_d4sh_select_pet);
        int count = selectedPetIds == null ? 0 : selectedPetIds.size();
        // No selection shows an empty label instead of 0.
        tvSelectPet.setText(count == 0 ? "" : String.valueOf(count));
    }

    /**
     * A pet was renamed, added or removed: a removed pet leaves the selection.
     */
    public void changePet(UpdatePetEvent event) {
        // A pet whose id changed (the old id differs from the new one) leaves the selection; a
        // rename that keeps the id keeps it selected.
        if (event != null && selectedPetIds != null && event.getOldPetId() != null && !event.getOldPetId().equals(event.getPetId())) {
            selectedPetIds.remove(event.getOldPetId());
        }
        showSelectPet();
        refreshPetChart(d4shDailyEat);
        // Every list row of the event's type whose event id matches gets the new pet id and name;
        // a pet not found gives a null name.
        if (event != null && recordAdapter != null) {
            List<D4shDayItem> items = recordAdapter.getDateDataList();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == event.getType() && event.getEventId().equals(D4shUtils.getEventIdFromD4shDayItem(items.get(i)))) {
                    Pet pet = UserInforUtils.getPetById(event.getPetId());
                    recordAdapter.updateOnePet(event.getPetId(), pet == null ? null : pet.getName(), event.getEventId(), i);
                }
            }
        }
    }

    /**
     * Main warn: the device's error message or an empty bucket; other warn: desiccant to change.
     */
    public void checkDeviceWarnState() {
        if (d4shRecord == null || d4shRecord.getState() == null) {
            return;
        }
        // A device error message wins over an empty bucket (food 0); with neither, the main warn
        // is hidden.
        String error = d4shRecord.getState().getErrorMsg();
        if (!TextUtils.isEmpty(error)) {
            warnMessageViewGroup.showMainWarnMessageView(error);
        } else if (d4shRecord.getState().getFood() == 0) {
            warnMessageViewGroup.showMainWarnMessageView(getContext().getString(R.string.Out_of_food));
        } else {
            warnMessageViewGroup.hideMainWarnMessageView();
        }
        // The desiccant warn needs notification 1 and no days left: -2 days with notify 1 shows
        // it, while notify 0 hides it at any count.
        if (d4shRecord.getSettings() != null && d4shRecord.getSettings().getDesiccantNotify() == 1
                && d4shRecord.getState().getDesiccantLeftDays() <= 0) {
            warnMessageViewGroup.showOtherWarnMessageView(getContext().getString(R.string.Hint_reset_desiccant));
        } else {
            warnMessageViewGroup.hideOtherWarnMessageView();
        }
    }

    /**
     * A bucket is reported empty.
     */
    public void showFoodWarnDialog() {
        // A tip with no click handling, shown over the activity's decor view.
        new NormalCenterTipWindow(activity, null, getContext().getString(R.string.Out_of_food), "").show(activity.getWindow().getDecorView());
    }

    /**
     * The service offer for this device, or none.
     */
    public void refreshPurchaseEligibility(PurchaseEligibilityInfo.PurchaseEligibility eligibility) {
        purchaseEligibility = eligibility;
        // A null eligibility hides the text, and the kept value becomes null.
        tvPurchaseEligibility.setVisibility(eligibility == null ? GONE : VISIBLE);
        if (eligibility != null) {
            tvPurchaseEligibility.setText(eligibility.getNoticeBannerMsg());
        }
    }

    /**
     * The free trial tip shows while the device has a free chance and no service.
     */
    public void refreshFreeTrailTip() {
        // Reads the stored record, not the shown one. For example, freeChance 1 with serviceStatus
        // 0 shows the tip, and serviceStatus 1 hides it.
        D4shRecord record = d4shRecord == null ? null : D4shUtils.getD4shRecordByDeviceId(d4shRecord.getDeviceId(), d4shRecord.getTypeCode());
        tvFreeTrialTip.setVisibility(record != null && record.getFreeChance() > 0 && record.getServiceStatus() == 0 ? VISIBLE : GONE);
    }

    public void refreshHomeBannerData(D4shBannerData bannerData) {
        // The free activity comes first, then the promotions. An empty list hides the pager, and a
        // new adapter replaces the old one on each call.
        List<D4shBannerData.BannerData> list = new ArrayList<>();
        if (bannerData != null) {
            if (bannerData.getFreeActivity() != null) list.add(bannerData.getFreeActivity());
            if (bannerData.getPromotionList() != null) list.addAll(bannerData.getPromotionList());
        }
        bannerPager.setVisibility(list.isEmpty() ? GONE : VISIBLE);
        bannerPager.setAdapter(new D4shHomeBannerPageAdapter(getContext(), list, d4shRecord, this));
    }

    @Override
    public void onBannerItemClick(int position) {
        // A banner tap at any position goes out as the purchase action.
        click(MenuType.PURCHASE_ELIGIBILITY_CLICK);
    }

    @Override
    public void redirectToPurchase(int type, long deviceId) {
        // The banner adapter's purchase request goes out as the same MenuType, without its type
        // and device id.
        click(MenuType.PURCHASE_ELIGIBILITY_CLICK);
    }

    public void setPromoteView(RelatedProductsInfor relatedProductsInfor) {
        List<PromoteData> promoteDataList = new ArrayList<>();
        // Null products or a null promote list count as empty and hide the view.
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            promoteDataList.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.setVisibility(promoteDataList.isEmpty() ? GONE : VISIBLE);
        if (!promoteDataList.isEmpty()) {
            promoteView.refreshPromoteData(promoteDataList);
            // A tapped promotion is posted to the default EventBus as it is.
            promoteView.setPromoteViewOnItemListener(promoteData -> EventBus.getDefault().post(promoteData));
        }
    }

    /**
     * The dressing over the live picture: ear and background images, hidden when null.
     */
    public void refreshEarState(File left, File right, File background, AttireListResult attire) {
        showImage(ivLeftEar, left);
        showImage(ivRightEar, right);
        showImage(ivEarBackground, background);
    }

    private static void showImage(ImageView view, File file) {
        // INVISIBLE, unlike GONE, keeps the image's space, so the other layers don't move.
        view.setVisibility(file == null ? INVISIBLE : VISIBLE);
        if (file != null) {
            view.setImageURI(Uri.fromFile(file));
        }
    }

    // ************** AI **************

    /**
     * The AI material of the device, kept for the AI page; null clears it.
     */
    public void setMaterialInfo(MaterialUploadRes materialUploadRes) {
        // Kept as JSON text so jumpToAi and jumpToAudit can pass it to the AI page.
        materialInfo = materialUploadRes == null ? null : new Gson().toJson(materialUploadRes);
    }

    /**
     * Opens the pet AI panel of the menu (mode 2) when there is an AI activity.
     */
    public void showAi(boolean show, AiInfo aiInfo, long deviceId, int videoType) {
        // While AI is shown, the menu mode is 2 instead of pim; setD4Record and refreshPlanView
        // put pim back.
        bleMenuView.setDeviceType(getDeviceType(), show ? 2 : 0);
        // A missing AI info counts as agreed, so pictures stay unmasked.
        unMask = aiInfo == null || aiInfo.getPrivacy() == 1;
    }

    public void jumpToAi(int videoType, long deviceId) {
        // Passes the device type 25/26 with the kept material JSON, which may be null.
        activity.startActivity(AiActivity.newIntent(activity, videoType, getDeviceType(), deviceId, materialInfo));
    }

    /**
     * Opens the AI page of the material under review (work type 2).
     */
    public void jumpToAudit(int typeCode) {
        if (d4shRecord != null) {
            // Passes the given type code where jumpToAi passes the device type.
            activity.startActivity(AiActivity.newIntent(activity, 2, typeCode, d4shRecord.getDeviceId(), materialInfo));
        }
    }

    public void setIsMenuAiShowRedPoint(boolean show) {
        bleMenuView.setIsAiShowRedPoint(show);
        aiRedPoint.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Whether the privacy of the AI pictures was agreed, so pictures may be shown unmasked.
     */
    public boolean isUnMask() {
        return unMask;
    }

    /**
     * Shows the first-use guide once per device.
     */
    public void initGuide() {
        if (d4shRecord == null) {
            return;
        }
        // The key joins the prefix, the device id and the type code; for example, device 123 with
        // type code 1 gives D4SH_HOME_GUIDE1231.
        String key = "D4SH_HOME_GUIDE" + d4shRecord.getDeviceId() + d4shRecord.getTypeCode();
        View guide = findViewById(R.id.d4sh_home_guide_view);
        if (DataHelper.getBooleanSF(getContext(), key)) {
            guide.setVisibility(GONE);
            return;
        }
        guide.setVisibility(VISIBLE);
        // A tap hides the guide, stores the flag so it won't show for this device again, and tells
        // the listener.
        guide.setOnClickListener(v -> {
            guide.setVisibility(GONE);
            DataHelper.setBooleanSF(getContext(), key, true);
            if (viewListener != null) viewListener.guideShowed();
        });
    }

    @Override
    public void surplusGrainControl() {
        click(MenuType.FOOD_CONTROL);
    }

    @Override
    public void AiAdd() {
        // Adding AI first asks the privacy listener for the user's agreement.
        if (privacyListener != null) privacyListener.agreePrivacy();
    }

    @Override
    public void AiPet() {
        // A no-op until a record has been set.
        if (d4shRecord != null) jumpToAi(VIDEO_LIVE, d4shRecord.getDeviceId());
    }

    // ************** highlights **************

    public void refreshHighlightsData(List<HighlightRecord> items) {
        // A null or empty list shows the empty state. Items are appended to those already shown,
        // not swapped in.
        dailyHighLightView.setDailyHighLightViewVisible(null, items == null || items.isEmpty(), items != null && !items.isEmpty(), getDeviceType());
        if (items != null) {
            dailyHighLightView.appendHighlightRecord(items);
        }
    }

    public void refreshHighlightsDataFail() {
        // A failed load shows the same empty state as an empty list.
        dailyHighLightView.setDailyHighLightViewVisible(null, true, false, getDeviceType());
    }

    public void refreshVlogList() {
        dailyHighLightView.refreshVlogList();
    }

    public void removeHighlightRecord() {
        dailyHighLightView.removeHighlightRecord();
    }

    /**
     * A downloaded short video finished transcoding (state 12) and is in the album.
     */
    public void downloadShortVideoSuccess(MediaMsg msg) {
        // Messages in any other state show nothing.
        if (msg != null && msg.getState() == 12) {
            TordaviaToast.showShortToast(getContext(), R.string.Saved_to_album_click_to_view);
        }
    }

    @Override
    public void onPlayBtnClick(HighlightRecord record) {
        if (vlogRecordAdapterListener != null) vlogRecordAdapterListener.onPlayBtnClick(record);
    }

    @Override
    public void onEmptyClick() {
        click(MenuType.OPEN_HIGHLIGHT);
    }

    @Override
    public void onMarkVlogClick(HighlightRecord record) {
        if (vlogRecordAdapterListener != null) vlogRecordAdapterListener.onMarkVlogClick(record);
    }

    /**
     * The presenter loads highlights in one request, so there is no further page to ask for; the
     * end of the list is passed on as onClickMore (the demo device offers its buy/add window).
     */
    @Override
    public void loadMoreHighLightRecord(int nextPage) {
        if (vlogRecordAdapterListener != null) vlogRecordAdapterListener.onClickMore();
    }

    @Override
    public void onReceiveWebViewTitle(String title) {
    }

    @Override
    public void knowMore() {
        // The intro page key follows the device type: vlog_d4h_intro for 26, vlog_d4sh_intro
        // otherwise.
        if (privacyListener != null) privacyListener.jumpToWeb(getContext().getString(R.string.Know_more), ApiTools.getWebUrlByKey(getDeviceType() == 26 ? "vlog_d4h_intro" : "vlog_d4sh_intro"));
    }

    // ************** date **************

    /**
     * day is yyyyMMdd; date the long and onlyDate the short text of it.
     */
    public void setD4shDeviceRecordDateTextViewText(String day, String date, String onlyDate) {
        // The short text wins when present; otherwise the long one is shown.
        tvRecordDate.setText(TextUtils.isEmpty(onlyDate) ? date : onlyDate);
    }

    public void showDatePickerWindow(String selectDate) {
        // Read as: no record, or a picker that is already showing. Either way nothing opens, so
        // repeated taps give one window.
        if (d4shRecord == null || datePickerWindow != null && datePickerWindow.isShowing()) {
            return;
        }
        // The picker runs from the device's creation date to the selected day and reports to
        // dateChangeListener as it is now, so set that listener before the first picker opens.
        datePickerWindow = new DatePickerWindow(activity, d4shRecord.getCreatedAt(), selectDate, getDeviceType(), d4shRecord.getDeviceId(),
                dateChangeListener, true);
        datePickerWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void refreshDatePickerViewSelectDate() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    public void dismissDatePickerWindow() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    // ************** player **************

    public H3TextureView getLiveView() {
        return player.getLiveView();
    }

    public VideoPlayerView getPlayerView() {
        return player.getPlayerView();
    }

    protected D4shMultipleVideoPlayer getPlayer() {
        return player;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * Picks the player state from the record: offline, battery mode, camera off, privacy mode or
     * (from idle or a cover) loading the live stream.
     */
    public void setPlayerStatus(D4shRecord record) {
        // A record without state or settings leaves the view untouched.
        if (record == null || record.getState() == null || record.getSettings() == null) {
            return;
        }
        d4shRecord = record;
        // Order matters: offline (pim 0), then battery mode (pim 2), then camera off, then
        // privacy. For example, pim 0 with the camera off shows the offline cover.
        if (record.getState().getPim() == 0) {
            setPlayerStatus(record, OFF_LINE);
        } else if (record.getState().getPim() == 2) {
            setPlayerStatus(record, BATTERY_MODE);
        } else if (record.getState().getCameraStatus() == 0 || record.getSettings().getCamera() == 0) {
            setPlayerStatus(record, CAMERA_UNAVAILABLE);
        } else if (record.getSettings().getPreLive() == 0) {
            setPlayerStatus(record, PRIVACY_MODE);
        } else if (playerStatus != LOADING && playerStatus != PLAYING) {
            setPlayerStatus(record, LOADING);
        }
    }

    public void setPlayerStatus(int status) {
        // Without a record, the live time-out replay below is skipped and the time-out cover
        // shows.
        setPlayerStatus(null, status);
    }

    /**
     * Applies one player state and swaps the cover. With a record, status 1 while recorded footage
     * is shown plays the footage again instead of showing the time-out cover.
     */
    public void setPlayerStatus(D4shRecord record, int status) {
        if (record != null) {
            d4shRecord = record;
            // With a record, a live time-out while recorded footage is shown replays the kept
            // segments, and playerStatus keeps its value.
            if (status == LIVE_TIME_OUT && videoType == VIDEO_RECORD) {
                setVideoSegmentList(videoSegments);
                return;
            }
        }
        playerStatus = status;
        // The black layer is cleared for every state; only CAMERA_UNAVAILABLE sets it again below.
        player.setViewBlack(GONE);
        // The spinner stays only for LOADING and IDLE; every cover state hides it.
        if (status != LOADING && status != IDLE) {
            player.hideLoadingView();
        }
        switch (status) {
            case IDLE:
                player.clearCoverView();
                break;
            case LOADING:
                player.clearCoverView();
                player.showLoadingView();
                // The listener starts the stream; onPrepared later marks it as playing.
                if (viewListener != null) viewListener.onCameraAvailable();
                break;
            case LIVE_TIME_OUT:
            case TIME_OUT:
                // The cover may be null; then the retry tap is not wired. Retry reaches onClick as
                // retry_text_view.
                View timeOut = player.addCoverView(R.layout.d4sh_player_time_out_cover_view);
                if (timeOut != null) timeOut.findViewById(R.id.retry_text_view).setOnClickListener(this);
                break;
            case OFF_LINE:
                View offline = player.addCoverView(R.layout.d4sh_player_offline_cover_view);
                // The offline time is formatted from the record's offline time; without a record
                // the cover shows its layout text.
                if (offline != null && d4shRecord != null) {
                    ((TextView) offline.findViewById(R.id.offline_time_text_view)).setText(getContext().getString(R.string.Offline_time,
                            DateUtil.getDateFormatShortTimeShortString(DateUtil.long2str(d4shRecord.getState().getOfflineTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))));
                }
                break;
            case CAMERA_UNAVAILABLE:
                View off = player.addCoverView(R.layout.d4sh_player_turn_off_cover_view);
                if (off != null) {
                    ((TextView) off.findViewById(R.id.tv_camera_title)).setText(R.string.Camera_is_off);
                    TextView turnOn = off.findViewById(R.id.turn_on_camera_text_view);
                    turnOn.setText(R.string.Turn_on_camera);
                    turnOn.setOnClickListener(this);
                }
                // A camera that is off also blacks out the picture and pauses playback.
                player.setViewBlack(VISIBLE);
                player.pausePlay();
                break;
            case BATTERY_MODE:
                player.addCoverView(R.layout.d4sh_player_battery_mode_cover_view);
                break;
            case PRIVACY_MODE:
                player.addCoverView(R.layout.d4sh_player_privacy_mode_cover_view, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The live stream is up.
     */
    public void onPrepared() {
        // Sets PLAYING directly, so a later setPlayerStatus(record) doesn't reload; the listener
        // stops its live load time-out.
        playerStatus = PLAYING;
        videoType = VIDEO_LIVE;
        player.hideLoadingView();
        player.clearCoverView();
        if (viewListener != null) viewListener.cancelLiveLoadTimeoutMonitoring();
    }

    /**
     * Shows the loading state only; starting the stream is the caller's (LOADING from a record
     * asks the listener through onCameraAvailable).
     */
    public void startLoad() {
        // LOADING here also keeps setPlayerStatus(record) from starting a second load.
        playerStatus = LOADING;
        player.clearCoverView();
        player.showLoadingView();
    }

    public void stopLoad() {
        player.hideLoadingView();
    }

    public void pausePlay() {
        player.pausePlay();
    }

    /**
     * Plays recorded cloud segments at the chosen speed.
     */
    public void setVideoSegmentList(List<TordaviaVideoSegment> list) {
        // The list and the service status are stored before the empty check, so
        // getVideoExpireOrLoss and getServiceStatusMaybeChanged describe this load even when
        // nothing plays.
        videoSegments = list;
        videoType = VIDEO_RECORD;
        serviceStatusAtLoad = d4shRecord == null ? -1 : d4shRecord.getServiceStatus();
        if (list == null || list.isEmpty()) {
            // With no segments, the loss cover shows over a grey background and the listener is
            // not told of a success.
            player.addCoverWithBackgroundView(R.layout.tordavia_player_video_loss_cover_view, R.layout.tordavia_player_gray_black_background_cover_view);
            return;
        }
        player.clearCoverView();
        // Starts at the speed kept by setCloudVideoTimesSpeedType.
        player.startMultipleVideo(list, getEatVideoTimesSpeed());
        if (viewListener != null) viewListener.onPlayerLoadVideoSuccess();
    }

    /**
     * Recorded footage is missing (none was found for the chosen time).
     */
    public boolean getVideoExpireOrLoss() {
        return videoSegments == null || videoSegments.isEmpty();
    }

    /**
     * Whether the cloud service of the device differs from when the footage was loaded.
     */
    public boolean getServiceStatusMaybeChanged() {
        if (d4shRecord == null) {
            return false;
        }
        D4shRecord stored = D4shUtils.getD4shRecordByDeviceId(d4shRecord.getDeviceId(), d4shRecord.getTypeCode());
        // A missing stored record counts as unchanged; otherwise any status other than the kept
        // one counts as changed.
        return stored != null && stored.getServiceStatus() != serviceStatusAtLoad;
    }

    /**
     * Re-reads the service of the device; missing footage keeps its loss cover.
     */
    public void refreshFullVideoStatus() {
        if (d4shRecord != null) {
            D4shRecord stored = D4shUtils.getD4shRecordByDeviceId(d4shRecord.getDeviceId(), d4shRecord.getTypeCode());
            // Resetting serviceStatusAtLoad makes getServiceStatusMaybeChanged false until the
            // stored status changes again.
            if (stored != null) d4shRecord = stored;
            serviceStatusAtLoad = d4shRecord.getServiceStatus();
        }
        if (videoType == VIDEO_RECORD && getVideoExpireOrLoss()) {
            player.addCoverWithBackgroundView(R.layout.tordavia_player_video_loss_cover_view, R.layout.tordavia_player_gray_black_background_cover_view);
        }
    }

    /**
     * 1, 2 or 4 times; others count as 1.
     */
    public void setCloudVideoTimesSpeedType(int speed) {
        // For example, 4 stays 4, while 3 or 0 becomes 1.
        timesSpeedType = speed == 2 || speed == 4 ? speed : 1;
        // Applied to the player only while recorded footage is shown; otherwise the next
        // setVideoSegmentList uses it.
        if (videoType == VIDEO_RECORD) {
            player.setTimesSpeed(timesSpeedType);
        }
    }

    public int getEatVideoTimesSpeed() {
        return timesSpeedType;
    }

    public void setVolumeIcon(boolean mute) {
        ivVolume.setImageResource(mute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
        // The portrait and landscape icons are kept in step.
        landscapeLiveView.setVolumeImageResource(mute ? R.drawable.d4sh_mute_icon : R.drawable.d4sh_volume_icon);
    }

    public void setPlayerSoundWaveViewVisible(boolean visible) {
        soundWaveView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAllPlayerSoundWaveViewVisible(boolean visible) {
        // There is one sound wave view, so this is the same as the portrait call.
        setPlayerSoundWaveViewVisible(visible);
    }

    public void setVoiceLineVolume(int volume) {
        soundWaveView.setVoiceLineVolume(volume);
    }

    /**
     * First talk in portrait: a tip about howling; the talk starts with the next press.
     */
    public void showHowlingWindow() {
        if (d4shRecord == null) {
            return;
        }
        // OK stores the flag under this device's key; cancel stores nothing.
        String key = "D4SH_HOWLING_FLAG" + d4shRecord.getDeviceId() + d4shRecord.getTypeCode();
        new NormalCenterTipWindow(activity, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onOkClick() {
                DataHelper.setBooleanSF(getContext(), key, true);
            }
        }, getContext().getString(R.string.Prompt), getContext().getString(R.string.D4sh_howling_prompt)).show(activity.getWindow().getDecorView());
    }

    /**
     * The presenter records into savePath; this shows the recording state.
     */
    public void startRecord(String savePath) {
        recording = true;
        recordingPath = savePath;
        // The portrait and landscape record controls are switched together.
        ivVideoRecord.setSelected(true);
        tvRecordTime.setVisibility(VISIBLE);
        landscapeLiveView.setRecordBtnImageResource(true, R.drawable.recording_icon);
        landscapeLiveView.setRecordTimeText(true, null);
    }

    public void stopRecord() {
        recording = false;
        ivVideoRecord.setSelected(false);
        tvRecordTime.setVisibility(GONE);
        // Cleared, so the next recording doesn't start with the old time.
        tvRecordTime.setText("");
        landscapeLiveView.setRecordBtnImageResource(false, R.drawable.record_icon);
        landscapeLiveView.setRecordTimeText(false, "");
    }

    /**
     * Removes the file of a recording that was cancelled.
     */
    public void deleteRecordingFile() {
        // An empty path does nothing; the delete result is not checked.
        if (!TextUtils.isEmpty(recordingPath)) {
            File file = new File(recordingPath);
            if (file.exists()) {
                file.delete();
            }
            // Cleared even when the file was already gone, so a second call does nothing.
            recordingPath = null;
        }
    }

    /**
     * The camera left its working time: a running recording is cancelled.
     */
    public void unCameraTimeToStopRecording() {
        // Does nothing unless a recording runs; the listener carries out the cancel.
        if (recording && viewListener != null) {
            viewListener.onCancelRecord();
        }
    }

    public void setRecordTimeText(String time) {
        tvRecordTime.setText(time);
        // Both time labels get the same text.
        landscapeLiveView.setRecordTimeText(null, time);
    }

    /**
     * In landscape only the player shows: the portrait controls below it and the rest of the page
     * are hidden, so the page has nothing left to scroll and the player fills the window.
     */
    public void setConfiguration(Configuration configuration) {
        // The player gets the portrait screen width for its landscape size.
        player.setConfiguration(configuration, getResources().getDisplayMetrics().widthPixels);
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        findViewById(R.id.ll_control).setVisibility(landscape ? GONE : VISIBLE);
        findViewById(R.id.ll_d4sh_home_below_player).setVisibility(landscape ? GONE : VISIBLE);
        landscapeLiveView.setVisibility(landscape ? VISIBLE : GONE);
        // The quality label is refreshed each time landscape opens; it needs the record, since the
        // keys hold the device id.
        if (landscape && d4shRecord != null) landscapeLiveView.setQuality(getQualityText());
    }

    /**
     * The live quality kept for the device, as the live service reads it: auto, or the last one
     * chosen (1 standard, 2 HD, the default).
     */
    private String getQualityText() {
        // Auto gives the auto label. Otherwise a stored 1 gives standard, and 2, no stored value
        // or anything else gives HD.
        if (TordaViaQualityUtil.getInstance().getQualitySelf(getContext(), d4shRecord.getDeviceId(), getDeviceType())) {
            return getContext().getString(R.string.Cozy_auto);
        }
        return getContext().getString(getQualityDefinition() == 1 ? R.string.Standard_definition : R.string.Quality_hd);
    }

    private int getQualityDefinition() {
        // The key joins the device type and id, for example VIDEO_DEFINITION_25_123; the default
        // is 2 (HD).
        return DataHelper.getIntergerSF(getContext(), "VIDEO_DEFINITION_" + getDeviceType() + "_" + d4shRecord.getDeviceId(), 2);
    }

    public void exitFullScreenMode() {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // ************** taps **************

    @Override
    public void onMenuClick(BleMenuItem menuItem, int position) {
        // 25/26: AI, extra meal, talk (press and release), plan.
        if (position == 0) {
            if (d4shRecord != null) jumpToAi(VIDEO_LIVE, d4shRecord.getDeviceId());
        } else if (position == 1) {
            // The same stop-or-extra choice as the first button's text, both taken from isFeeding.
            click(isFeeding() ? MenuType.STOP_FEED : MenuType.FEED_NOW);
        } else if (position == 2) {
            // Position 2 is the microphone; its press and release arrive through the touch
            // callbacks below.
            if (viewListener != null) viewListener.onD4shDeviceHomeMenuMicroPhoneViewClick();
        } else if (position == 3) {
            click(MenuType.FEED_PLAN);
        }
    }

    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewTouchDown() {
        if (viewListener != null) viewListener.onD4shDeviceHomeMenuMicroPhoneViewTouchDown();
    }

    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewTouchUp() {
        if (viewListener != null) viewListener.onD4shDeviceHomeMenuMicroPhoneViewTouchUp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that map to a MenuType are handled first and work without viewListener; the rest
        // need it.
        if (id == R.id.tv_d4sh_record_date || id == R.id.iv_d4sh_record_date) {
            click(MenuType.DATE_PICKER);
            return;
        } else if (id == R.id.tv_d4sh_plan_state) {
            click(MenuType.FEED_PLAN);
            return;
        } else if (id == R.id.tv_d4sh_purchase_eligibility || id == R.id.tv_d4sh_free_trial_tip) {
            click(MenuType.PURCHASE_ELIGIBILITY_CLICK);
            return;
        } else if (id == R.id.tv_d4sh_select_pet) {
            click(MenuType.CHART_SELECT_PET);
            return;
        }
        if (viewListener == null) {
            return;
        }
        if (id == R.id.iv_d4sh_volume) {
            viewListener.onD4shDeviceVolumeBtnClick();
        } else if (id == R.id.iv_d4sh_screen_shot) {
            // The player's current frame goes along with the screenshot tap.
            viewListener.onPlayerScreenShotBtnClick(true, player.getCurrentBitmap());
        } else if (id == R.id.iv_d4sh_video_record) {
            // Sends the wanted state: start when not recording, stop when recording.
            viewListener.onVideoRecordBtnClick(!recording);
        } else if (id == R.id.iv_d4sh_full_screen) {
            // Only requests landscape; setConfiguration then swaps the controls when the
            // configuration arrives.
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.iv_d4sh_eat_video) {
            viewListener.onPlayerEatVideoBtnClick();
        } else if (id == R.id.tv_d4sh_back_live) {
            viewListener.onBackLiveBtnClick();
        } else if (id == R.id.tv_d4sh_see_more_feed_data) {
            viewListener.onSeeMoreFeedDataTextViewClick();
        } else if (id == R.id.iv_d4sh_vlog) {
            viewListener.onD4shDeviceHomeMenuVlogViewClick();
        } else if (id == R.id.retry_text_view) {
            // Retry from a time-out cover asks the listener for quality 0.
            viewListener.onVideoQualityChange(0);
        } else if (id == R.id.turn_on_camera_text_view) {
            viewListener.onTurnOnCameraBtnClick();
        }
    }

    // ************** landscape live controls: the same as the portrait ones **************

    @Override
    public void onMicrophoneBtnTouchDown() {
        // The landscape microphone reuses the portrait press and release path.
        onD4shDeviceHomeMenuMicroPhoneViewTouchDown();
    }

    @Override
    public void onMicrophoneBtnTouchUp() {
        onD4shDeviceHomeMenuMicroPhoneViewTouchUp();
    }

    @Override
    public void onExitFullScreenBtnClick() {
        exitFullScreenMode();
    }

    @Override
    public void onVolumeBtnClick() {
        if (viewListener != null) viewListener.onD4shDeviceVolumeBtnClick();
    }

    /**
     * As on the T6's full screen: auto, standard or HD (rows 0, 1, 2; 1 and 2 are the kept values),
     * kept for the device and switched in place; auto keeps the last choice and raises standard to HD.
     */
    @Override
    public void onVideoQualityBtnClick() {
        if (d4shRecord == null || viewListener == null) {
            return;
        }
        long deviceId = d4shRecord.getDeviceId();
        int deviceType = getDeviceType();
        boolean auto = TordaViaQualityUtil.getInstance().getQualitySelf(getContext(), deviceId, deviceType);
        // The list opens on row 0 when auto is on, otherwise on the stored definition; the colours
        // mark the selected row.
        new BottomListWindow(activity, new BottomListWindow.OnClickListener() {
            @Override
            public void onMenuClick(int position) {
                // A switch is needed for any manual row, or for auto when standard was stored. For
                // example, auto with 2 stored needs no switch, auto with 1 stored switches to HD,
                // and row 1 switches to standard.
                boolean switchQuality = position != 0 || getQualityDefinition() == 1;
                // The auto flag is on only for row 0.
                TordaViaQualityUtil.getInstance().setQualitySelf(getContext(), deviceId, deviceType, position == 0);
                // Only rows 1 and 2 are stored, so choosing auto keeps the last manual choice.
                if (position != 0) DataHelper.setIntergerSF(getContext(), "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, position);
                // Choosing HD also cancels the quality hold kept by the quality utility.
                if (position == 2) TordaViaQualityUtil.getInstance().cancelQualityStillTime(getContext(), deviceId, deviceType);
                landscapeLiveView.setQuality(getQualityText());
                // Auto is requested as 2 (HD); rows 1 and 2 are passed as they are.
                if (switchQuality) viewListener.onVideoQualityChange(position == 0 ? 2 : position);
            }

            @Override
            public void onCancelClick() {
            }
        }, false, auto ? 0 : getQualityDefinition(), R.color.new_bind_blue, R.color.light_black, getContext().getString(R.string.Cozy_auto),
                getContext().getString(R.string.Standard_definition), getContext().getString(R.string.Quality_hd)).show(activity.getWindow().getDecorView());
    }

    @Override
    public void onVideoRecordBtnClick() {
        // The same wanted state as the portrait record button.
        if (viewListener != null) viewListener.onVideoRecordBtnClick(!recording);
    }

    @Override
    public void onScreenShotBtnClick() {
        if (viewListener != null) viewListener.onPlayerScreenShotBtnClick(true, player.getCurrentBitmap());
    }

    @Override
    public void onEatVideoBtnClick() {
        if (viewListener != null) viewListener.onPlayerEatVideoBtnClick();
    }

    @Override
    public void onExtraMealBtnClick() {
        // The same choice as the menu's position 1.
        click(isFeeding() ? MenuType.STOP_FEED : MenuType.FEED_NOW);
    }

    /**
     * This view sends DATE_PICKER, STOP_FEED, FEED_NOW, FEED_PLAN, FOOD_CONTROL, WARN_LIST,
     * CONSUMABLE_DESICCANT_STATE, PURCHASE_ELIGIBILITY_CLICK, OPEN_HIGHLIGHT and CHART_SELECT_PET.
     */
    public enum MenuType {
        DATE_PICKER, STOP_FEED, FEED_NOW, FEED_PLAN, DEEP_ENERGY_SAVING, DEEP_ENERGY_SAVING_CANCLE, FOOD_CONTROL, FEEDER_INLET,
        WARN_LIST, CONSUMABLE_DESICCANT_STATE, CONSUMABLE_DESICCANT_REMIND, NO_MORE_REMIND, BUCKET_NAME_1, BUCKET_NAME_2, TYPE_WEEK,
        TYPE_MONTH, TYPE_DATE, PURCHASE_ELIGIBILITY_CLICK, OPEN_HIGHLIGHT, CHART_SELECT_PET
    }

    /**
     * Receives every tap that this view turns into a MenuType.
     */
    public interface MenuOnClickListener {
        void onBottomMenuClick(MenuType menuType);
    }

    /**
     * agreePrivacy comes from the AI add item and jumpToWeb from the highlights' know-more link.
     */
    public interface PrivacyListener {
        void agreePrivacy();

        void jumpToWeb(String title, String url);

        void onVideoItemClick(String url);
    }

    /**
     * Gets the play and mark taps from the highlight view; onClickMore has an empty default, so
     * implementers may leave it out.
     */
    public interface D4shVlogRecordAdapterListener {
        void onPlayBtnClick(HighlightRecord record);

        void onMarkVlogClick(HighlightRecord record);

        /**
         * The end of the highlight list was reached.
         */
        default void onClickMore() {
        }
    }
}
