/*
 * Draws a screen where dressing items (left ear, right ear and background images) are laid over a
 * device's live camera feed, and where an item can be applied to the device. The Dagger-injected
 * presenter loads the device record and the item list and downloads each item's files. It then
 * calls back into setupView, refreshAttireList and refreshEarState, which draw the overlay images
 * and slide a bottom menu in or out. The menu's text and button depend on whether the item is
 * already applied, whether it is paid or free, and on the device's service status. The player
 * state lives in d4shPlayerStatus and moves between loading, success, time-out and several cover
 * states through the two setPlayerStatus overloads. The P2P stream starts from the LOADING state
 * and stops in onPause.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.device.widget.ThreeChoicesWindow;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shPersonalizedDressingAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shPersonalizedDressingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPersonalizedDressingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.Attire;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPersonalizedDressingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shMultipleVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayerPersonalPortraitView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.android.media.video.player.ijkplayer.TordaviaFeederDeviceRecordVideoPlayerInstance;
import com.tordavia.android.media.video.player.listener.BaseTordaviaPlayerListener;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as listener for the player, its portrait overlay and the item
 * grid adapter. Many of the player and P2P callbacks below have empty bodies; the ones with bodies
 * drive the loading and cover states.
 */
public class D4shPersonalizedDressingActivity extends BaseActivity<D4shPersonalizedDressingPresenter> implements D4shPersonalizedDressingContract.View, View.OnClickListener,
        VideoUiCallback, BaseTordaviaPlayerPortraitViewClickListener, BaseTordaviaPlayerListener , D4shPersonalizedDressingAdapter.OnClickListener{

    /**
     * Player widget that hosts the video, its loading view and the cover layouts that
     * setPlayerStatus swaps in and out.
     */
    D4shMultipleVideoPlayer d4shPlayer;
    /**
     * Current player state: 0 before any state has been set, otherwise one of the LOADING to
     * PRIVACY_MODE constants. setPlayerStatus(record, status) reads it to skip a repeated state,
     * and setPlayerStatus(record) reads it to decide whether to restart loading.
     */
    private int d4shPlayerStatus;
    RelativeLayout rlMask;
    TextView toolbarTitle;
    RecyclerView rvPersonalData;
    AutoToolbar toolbar;
    ImageView ivLeftEar;
    ImageView ivRightEar;
    RelativeLayout rlBackground;
    ImageView ivBackground;
    RoundImageview ivActivityPic;
    ImageButton ibBack;
    RelativeLayout rlBottomMenu;
    TextView tvSetting;
    RelativeLayout rlText;
    TextView tvText;
    TextView tvSubscribe;
    TextView tvDes;
    TextView tvRenewal;
    /**
     * Stream address, filled from the EXTRA_STRING extra or by onP2PUrlChanged. newIntent does not
     * put that extra, so getStringExtra leaves this null after a launch through newIntent.
     */
    private String liveUrl;
    private long mDeviceId;
    /**
     * Last item tapped in the grid. onResume re-checks its files and the scroll listener rebuilds
     * the menu from it; it is null until the first tap, so refreshState returns at once before
     * then.
     */
    AttireListResult item;
    /**
     * Item list last delivered by refreshAttireList; checkBottomState hides the menu whenever it
     * is null or empty.
     */
    List<AttireListResult> list;
    private D4shPlayerPersonalPortraitView playerPortraitView;
    private int typeCode;
    private D4shRecord d4shRecord;
    /**
     * True while the loading dialog opened by an item tap is showing. onClick(item) sets it and
     * refreshEarState clears it, so a burst of taps opens one dialog and the next ear refresh
     * closes it.
     */
    public boolean isShowLoading;

    /**
     * Tip panel for the subscribe, about-to-expire and expired prompts; showPurchaseEntry fills it
     * and sets its visibility.
     */
    RelativeLayout rlTipPanel;
    TextView tvName;
    TextView tvTime;
    TextView tvImmediateRenewal;
    ImageView ivClose;
    TextView tvTitleText;

    /**
     * Trial countdown row, shown by showPurchaseEntry only for cloud products whose charge type is
     * FREE.
     */
    LinearLayout llTrialRemainingTime;
    TextView tvTrialRemainingTime;
    ImageView ivTrialRemainingTimeClose;

    /**
     * Formats expiry dates for the tip panel. workIndate holds seconds, so callers multiply it by
     * 1000 before building the Date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private D4shPersonalizedDressingAdapter adapter;
    private boolean bottomVisibility = false;

    /**
     * Builds the generated Dagger component from the app component with this activity as the view,
     * and injects mPresenter from it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shPersonalizedDressingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Player states stored in d4shPlayerStatus. 0 is not among them and means no state yet;
     * setPlayerStatus(int) writes raw values, including 0, to reset it.
     */
    private static final int LOADING = 1;
    private static final int LOADING_SUCCESS = 2;
    private static final int TIME_OUT = 3;
    private static final int CAMERA_UNAVAILABLE = 4;
    private static final int OFF_LINE = 5;
    private static final int BATTERY_STATUS = 6;
    private static final int PRIVACY_MODE = 7;

    /**
     * isAniStart is true while a scroll-triggered slide of the bottom menu runs, so further scroll
     * events don't start a second one. playVideoInPrivacyMode turns true once the privacy-mode
     * play button is tapped, and from then on stops the record check from returning to
     * PRIVACY_MODE.
     */
    private boolean isUp;
    private boolean isAniStart;
    private boolean playVideoInPrivacyMode;

    private MainHandler mainHandler;

    /**
     * Handler bound to the main looper that keeps only a weak reference to its context, so pending
     * posts don't hold the activity strongly. The delayed initParams call and refreshEarState post
     * through it, so their view work runs on the main thread whichever thread posts.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<Context>(context);
        }
    }

    /**
     * Returns the layout resource for this screen; initViews looks up its views.
     */
    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_d4sh_personalized_dressing;
    }

    /**
     * Binds every view field from the layout. It must run before any code reads a view field,
     * which is why initData calls it first.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        d4shPlayer = findViewById(R.id.d4sh_player);
        rvPersonalData = findViewById(R.id.rv_personal_data);

        tvTrialRemainingTime = findViewById(R.id.tv_trial_remaining_time);
        ivTrialRemainingTimeClose = findViewById(R.id.iv_trial_remaining_time_close);
        llTrialRemainingTime = findViewById(R.id.ll_trial_remaining_time);

        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvImmediateRenewal = findViewById(R.id.tv_immediate_renewal);
        ivClose = findViewById(R.id.iv_close);
        rlTipPanel = findViewById(R.id.rl_tip_panel);
        tvTitleText = findViewById(R.id.tv_title_text);
        rlMask = findViewById(R.id.rl_mask);
        tvText=findViewById(R.id.tv_text);
        tvSubscribe=findViewById(R.id.tv_subscribe);
        tvDes = findViewById(R.id.tv_des);
        tvRenewal = findViewById(R.id.tv_renewal);

        rlBottomMenu = findViewById(R.id.rl_bottom_menu);
        ivLeftEar = findViewById(R.id.iv_left_ear);
        ivRightEar = findViewById(R.id.iv_right_ear);
        rlBackground = findViewById(R.id.rl_background);
        ivBackground = findViewById(R.id.iv_background);

        ibBack = findViewById(R.id.ib_back);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        ivActivityPic = findViewById(R.id.iv_activity_pic);
        rlText = findViewById(R.id.rl_text);
        ibBack.setOnClickListener(this);
    }

    /**
     * View.setOnScrollChangeListener, used on the grid below, exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        // A restored instance reads the id and type code written by onSaveInstanceState. A fresh
        // start reads the launch intent, where a missing id or type code falls back to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            liveUrl=savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE","");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            liveUrl=getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        }

        setTitle(R.string.Personalized_dressing);
        toolbar.setBackgroundColor(0);

        // The presenter receives its parameters and the two player views 300 ms later through the
        // main handler. onDestroy removes every pending callback, so the call is dropped if the
        // activity is destroyed first.
        mainHandler = new MainHandler(this);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.initParams(mDeviceId, typeCode, D4shPersonalizedDressingActivity.this, d4shPlayer.getPlayerView(), d4shPlayer.getLiveView());
            }
        }, 300);

        ibBack.setOnClickListener(this);
        // Three-column grid of items. This adapter gets the activity as its click listener, which
        // routes taps to onClick(AttireListResult, boolean).
        adapter = new D4shPersonalizedDressingAdapter(this,mDeviceId,typeCode,this);
        rvPersonalData.setLayoutManager(new GridLayoutManager(this,3));
        rvPersonalData.setAdapter(adapter);
        // Slides the bottom menu out when the previous scroll offset is 1 to 4, and back in when
        // it is above 5; offsets 0 and exactly 5 change nothing. For example, oldScrollY 3 with
        // the menu visible starts the exit slide, and a later event with oldScrollY 12 while the
        // menu is GONE starts the entry slide.
        rvPersonalData.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int scrollY, int oldScrollX, int oldScrollY) {
                if(oldScrollY>0 && oldScrollY<5){
                    isUp = true;
                    if(!isAniStart && rlBottomMenu.getVisibility()==View.VISIBLE){ // 当前点击和动画都可执行
                        Animation animation_exit = AnimationUtils.loadAnimation(D4shPersonalizedDressingActivity.this, R.anim.ble_menu_slide_out_to_bottom);
                        animation_exit.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Visibility switches to GONE only when the slide ends, and the
                                // flag is released so that the next scroll can animate again.
                                isAniStart = false;
                                rlBottomMenu.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        rlBottomMenu.startAnimation(animation_exit);
                        isAniStart = true;
                    }
                } else if(oldScrollY>5){//显示底部菜单
                    isUp = false;
                    if(!isAniStart && rlBottomMenu.getVisibility()==View.GONE) {
                        Animation animation = AnimationUtils.loadAnimation(D4shPersonalizedDressingActivity.this, R.anim.panel_slide_in_from_bottom);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // After the entry slide, the menu text is rebuilt for the last
                                // tapped item and the device record is re-read. checkBottomState
                                // then keeps the menu visible only when the list is non-empty and
                                // an item is selected.
                                isAniStart = false;
                                refreshState(item);
                                d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId);
                                rlBottomMenu.setVisibility(View.VISIBLE);
                                checkBottomState(list,mPresenter.currentAttireId != -1);
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        rlBottomMenu.startAnimation(animation);
                        isAniStart = true;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes first. Then the last tapped item's files are checked again; that
        // item is still null if nothing has been tapped.
        mPresenter.onResume();
        mPresenter.checkAndDownloadFile(item);
    }

    /**
     * Called once the device's P2P type is known. initPlayer has to come first: it creates
     * playerPortraitView, and setPlayerStatus(record, status) returns without doing anything while
     * that is null. The record passed to the status calls is looked up again by id and the given
     * type code.
     */
    @Override
    public void refreshP2pType(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        initPlayer();
        D4shRecord d4shRecord1 = D4shUtils.getD4shRecordByDeviceId(mDeviceId, d4shRecord.getTypeCode());
        // The state is cleared to 0 around the forced LOADING, so the record check that follows
        // starts from state 0. For an online device with a usable camera and no privacy block,
        // that check goes to LOADING again; otherwise it puts up the matching cover.
        setPlayerStatus(0);
        setPlayerStatus(d4shRecord1, D4shPersonalizedDressingActivity.LOADING);
        setPlayerStatus(0);
        setPlayerStatus(d4shRecord1);
    }
    /**
     * With no record the screen closes at once. Otherwise the purchase entry is drawn when the app
     * version check state is false, and the player state is set from the record. The selected
     * item's files are then requested, and the presenter answers through refreshEarState. With no
     * selection (currentAttireId -1) the overlay and menu are cleared directly.
     */
    @Override
    public void setupView(final D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        if (d4shRecord == null) {
            killMyself();
            return;
        }
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showPurchaseEntry();
        }
        setPlayerStatus(d4shRecord);

        if (mPresenter.currentAttireId == -1){
            refreshEarState( null,null, null, null);
        }else{
            AttireListResult attireResult=mPresenter.getAttireResult(mPresenter.currentAttireId);
            if(attireResult==null && d4shRecord.getSettings().getAttire() != null){//单品为空走当前配饰信息
                // The selected id is missing from the loaded list but the device settings carry an
                // item, so a preview item is copied from those settings with an empty name and
                // marked selected, so that its files can still be downloaded.
                AttireListResult previewAttireListResult = new AttireListResult();
                previewAttireListResult.setLeftLivePic(d4shRecord.getSettings().getAttire().getLeftLivePic());
                previewAttireListResult.setRightLivePic(d4shRecord.getSettings().getAttire().getRightLivePic());
                previewAttireListResult.setBackgroundPic(d4shRecord.getSettings().getAttire().getBackgroundPic());
                previewAttireListResult.setId(d4shRecord.getSettings().getAttire().getId());
                previewAttireListResult.setLocaleName("");
                previewAttireListResult.setPriority(d4shRecord.getSettings().getAttire().getPriority());
                previewAttireListResult.setSubscribe(d4shRecord.getSettings().getAttire().isSubscribe());
                previewAttireListResult.setThumbnail(d4shRecord.getSettings().getAttire().getThumbnail());
                previewAttireListResult.setSelect(true);
                mPresenter.checkAndDownloadFile(previewAttireListResult);
            }else{
                mPresenter.checkAndDownloadFile(attireResult);
            }
        }
        // Marks the cell whose id equals currentAttireId as selected.
        if(adapter != null){
            adapter.refreshSelectState(mPresenter.currentAttireId);
        }
    }

    @Override
    public void loadVideoTimeout() {
        // A video load time-out puts up the time-out cover, whose retry link returns to LOADING. A
        // live time-out, below, restarts LOADING directly.
        setPlayerStatus(null, D4shPersonalizedDressingActivity.TIME_OUT);
    }

    @Override
    public void loadLiveTimeout() {
        setPlayerStatus(null, D4shPersonalizedDressingActivity.LOADING);
    }

    /**
     * Stores the list and shows it in the grid. With a null argument, checkBottomState shows the
     * menu at once, without animation, when the list is non-empty and an item is selected.
     */
    @Override
    public void refreshAttireList(List<AttireListResult> list) {
        this.list = list;
        if(adapter == null){
            adapter = new D4shPersonalizedDressingAdapter(this,mDeviceId,typeCode);
            adapter.setDataList(list);
            rvPersonalData.setAdapter(adapter);
        }else{
            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        }

        checkBottomState(list,null);
    }
    /**
     * Decides whether the bottom menu is visible. Without a non-empty list and a selected item
     * (currentAttireId not -1), the menu is hidden at once. Otherwise null or true show it at
     * once, and false plays the slide-out and sets GONE when it ends. For example, a three-item
     * list with id 7 selected and isShow false slides the menu out; the same call with
     * currentAttireId -1 hides it with no animation.
     */
    private void checkBottomState(List<AttireListResult> list,Boolean isShow){
        TordaviaLog.d("checkBottomState:"+isShow);
        if(list!=null && list.size()>0 && mPresenter.currentAttireId != -1){
            if(isShow==null){
                rlBottomMenu.setVisibility(View.VISIBLE);
            }else if(isShow){
                rlBottomMenu.setVisibility(View.VISIBLE);
            }else{
                Animation animation_exit = AnimationUtils.loadAnimation(this, R.anim.ble_menu_slide_out_to_bottom);
                animation_exit.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlBottomMenu.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rlBottomMenu.startAnimation(animation_exit);
            }
        }else{
            rlBottomMenu.setVisibility(View.GONE);
        }
    }


    /**
     * Writes the raw state without touching any view. It is used to reset to 0 so that the next
     * record check restarts loading.
     */
    public void setPlayerStatus(int d4shPlayerStatus) {
        this.d4shPlayerStatus = d4shPlayerStatus;
    }

    /**
     * Sizes the player and its overlays once they have been laid out, then sets up the shared
     * player instance, the portrait overlay and the mute state. The sizing runs inside post,
     * because a view's width is 0 until layout has run.
     */
    private void initPlayer() {
        if (d4shPlayer != null) {
            d4shPlayer.setPlayerListener(this);

            d4shPlayer.post(() -> {
                // The player height keeps a 16:10 ratio. For a width of 343 px the height is
                // round(3430 / 16) = round(214.375) = 214.
                int height = Math.round(d4shPlayer.getWidth()*10f/16);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) d4shPlayer.getLayoutParams();
                layoutParams.height = height;
                d4shPlayer.setLayoutParams(layoutParams);

                d4shPlayer.initTextureViewSize();
                //左耳朵
                RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) ivLeftEar.getLayoutParams();
                // Each ear is 100/343 of the player width and 1.2 times as tall as it is wide, so
                // a 343 px player gives 100 x 120. bottomMargin is 139/214 of the player height,
                // which is 139 for a 214 px player. playerBottomY adds the same 50 dp that rlMask
                // adds below, and earTopY is playerBottomY minus bottomMargin.
                lLayoutParams.width = (int) ((float)d4shPlayer.getWidth() / 343*100);
                lLayoutParams.height = (int) ((lLayoutParams.width / 100f)*120);
                int bottomMargin = (int) ((height / 214f) * 139);
                int playerBottomY = height + ArmsUtils.dip2px(this,50);
                int earTopY = (playerBottomY - bottomMargin);
                // When the ear fits above earTopY, it is aligned to the parent bottom with
                // bottomMargin. Otherwise it is aligned to the top, with a top margin of earTopY
                // minus its height minus 5 dp. At density 1, earTopY = 214 + 50 - 139 = 125, which
                // is above 120, so the bottom rule is used.
                if(earTopY>lLayoutParams.height){
                    lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lLayoutParams.setMargins(lLayoutParams.leftMargin,lLayoutParams.topMargin,lLayoutParams.rightMargin,(bottomMargin- ArmsUtils.dip2px(this,0)));
                }else{
                    lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lLayoutParams.setMargins(lLayoutParams.leftMargin, (earTopY - lLayoutParams.height -ArmsUtils.dip2px(this,5)), lLayoutParams.rightMargin,lLayoutParams.bottomMargin);
                }
                ivLeftEar.setLayoutParams(lLayoutParams);

                //右耳朵
                RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) ivRightEar.getLayoutParams();
                rLayoutParams.width = (int) ((float)d4shPlayer.getWidth() / 343*100);
                rLayoutParams.height = (int) ((rLayoutParams.width / 100f)*120);
                // Same placement rule as the left ear, reusing the earTopY and bottomMargin
                // computed above.
                if(earTopY>rLayoutParams.height){
                    rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rLayoutParams.setMargins(rLayoutParams.leftMargin,rLayoutParams.topMargin,rLayoutParams.rightMargin,(bottomMargin- ArmsUtils.dip2px(this,0)));
                }else{
                    rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rLayoutParams.setMargins(rLayoutParams.leftMargin, (earTopY - rLayoutParams.height -ArmsUtils.dip2px(this,5)), rLayoutParams.rightMargin,rLayoutParams.bottomMargin);
                }
                ivRightEar.setLayoutParams(rLayoutParams);
                TordaviaLog.d(TAG,"right width:"+rLayoutParams.width+" right height:"+rLayoutParams.height+ " bottomMargin :" + bottomMargin+" aa:"+(height+ArmsUtils.dip2px(this,50))+ "  bottom:"+d4shPlayer.getBottom());
            });

            rlMask.post(()->{
                // The mask covers the same 16:10 area as the player plus 50 dp, matching the
                // playerBottomY used to place the ears.
                int height = Math.round(rlMask.getWidth()*10f/16);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlMask.getLayoutParams();
                layoutParams.height = height+ArmsUtils.dip2px(this,50);
                rlMask.setLayoutParams(layoutParams);
                TordaviaLog.d(TAG,"rlMask getBottom:"+rlMask.getBottom()+ " :" + (int) ((height / 214f) * 139));
            });


            // Initializes the shared player with this activity, then adds a new portrait overlay.
            // Creating that overlay is what lets setPlayerStatus(record, status) go past its early
            // return.
            TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().initPlayer(this);
            playerPortraitView = new D4shPlayerPersonalPortraitView(this);
            playerPortraitView.setViewClickListener(this);
            d4shPlayer.addPortraitView(playerPortraitView);
            // The mute state comes from the saved live mute flag and is applied both to the
            // presenter and to the player view, so the two agree.
            if (D4shVolumeUtils.getInstance().isLiveMuteFlag()) {
                mPresenter.openMute();
                d4shPlayer.getPlayerView().openD4shMute();
            } else {
                mPresenter.closeMute();
                d4shPlayer.getPlayerView().closeD4shMute();
            }
        }
    }
    /**
     * Builds the launch intent with only the device id and the type code, under the same keys that
     * initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceTypeCode) {
        Intent intent = new Intent(context, D4shPersonalizedDressingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceTypeCode);
        return intent;
    }

    @Override
    public void initP2PSuccess() {
        // onPrepared changes views, so it is run on the UI thread whichever thread reports
        // success.
        runOnUiThread(() -> onPrepared());
    }

    @Override
    public void onP2PUrlChanged(String url) {
        // Keeps the new stream address; nothing else on the screen changes here.
        liveUrl = url;
        runOnUiThread(() -> {
        });
    }

    @Override
    public void initP2PTimeOut() {

    }

    @Override
    public void hideLoading() {
        // The dialog is left alone while the activity is finishing.
        if (!isFinishing()) {
            LoadDialog.dismissDialog();
        }
    }

    @Override
    public void onPrivacyModePlayBtnClick() {
        // Lets the user watch despite privacy mode. The flag makes later record checks skip
        // PRIVACY_MODE, and LOADING, which the same-state check never blocks, clears the cover and
        // starts P2P.
        playVideoInPrivacyMode = true;
        setPlayerStatus(null, LOADING);
    }



    @Override
    public void onPrepared() {
        // Marks loading as done, removes the spinner and cancels the video, live and segment
        // time-out monitors, so no time-out cover arrives once the stream is up.
        setPlayerStatus(null, LOADING_SUCCESS);
        hideLoadingView();
        onPlayerLoadVideoSuccess();

    }



    public void onPlayerLoadVideoSuccess() {
        if(mPresenter!=null) {
            mPresenter.cancelVideoLoadTimeoutMonitoring();
            mPresenter.cancelLiveLoadTimeoutMonitoring();
            mPresenter.cancelFetchVideoSegmentDisposable();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void continueVideo() {

    }



    @Override
    public void showTopMessage(String content) {
    }

    @Override
    public void playing(String url, long progress) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void preparedVideo(String filePath, int width, int height) {

    }

    @Override
    public void onRecordVideoEnd() {

    }

    @Override
    public void onPageScrolled(int i) {

    }

    @Override
    public void onPlayBtnClick() {

    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onStartPlay() {

    }

    @Override
    public void onQualityOrTimeSpeedBtnClick() {

    }

    @Override
    public void onMultipleVideosScrolled(int i) {

    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onVideoLongClick() {

    }

    @Override
    public void onVideoLongClickEnd() {

    }

    @Override
    public void onPlayerPortraitViewClick() {

    }

    @Override
    public void onVolumeBtnClick() {

    }

    @Override
    public void onFullScreenBtnClick() {

    }

    private void hideLoadingView() {
        if (d4shPlayer != null) {
            d4shPlayer.hideLoadingView();
        }
    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onSavePhotoSuccess(String result) {

    }

    /**
     * Picks the player state from a device record in a fixed order: pim 0 gives OFF_LINE, pim 2
     * gives BATTERY_STATUS, an off camera gives CAMERA_UNAVAILABLE, and preLive 0 without the
     * privacy play flag gives PRIVACY_MODE. Only when none of these match does it start LOADING,
     * and only from state 0 or a cover state; a running LOADING, LOADING_SUCCESS or TIME_OUT is
     * left as it is. Any exception, such as a firmware string that is not a number, is logged and
     * swallowed.
     */
    public void setPlayerStatus(D4shRecord d4shRecord) {
        try {

            // The branch is chosen by the stored record's firmware, not the argument's. At 200 and
            // above the camera is judged by the live cameraStatus, below 200 by the camera
            // setting. A firmware of "210" parses to 210.0 and takes this branch.
            if (Double.parseDouble(this.d4shRecord.getFirmware()) >= 200) {
                if (d4shRecord.getState().getPim() == 0) {
                    setPlayerStatus(d4shRecord, OFF_LINE);
                } else if (d4shRecord.getState().getPim() == 2) {
                    setPlayerStatus(null, BATTERY_STATUS);
                } else if (d4shRecord.getState().getCameraStatus() == 0) {
                    setPlayerStatus(this.d4shRecord, CAMERA_UNAVAILABLE);
                } else if (d4shRecord.getSettings().getPreLive() == 0 && !playVideoInPrivacyMode) {
                    setPlayerStatus(this.d4shRecord, PRIVACY_MODE);
                } else {
                    if (d4shPlayerStatus == 0 || d4shPlayerStatus == CAMERA_UNAVAILABLE || d4shPlayerStatus == OFF_LINE || d4shPlayerStatus == BATTERY_STATUS || d4shPlayerStatus == PRIVACY_MODE) {
                        // The privacy cover was added with the argument 2, so it is removed with
                        // that same argument before loading.
                        if (d4shPlayerStatus == PRIVACY_MODE) {
                            d4shPlayer.clearCoverView(2);
                            setPlayerStatus(null, LOADING);
                        } else {
                            setPlayerStatus(null, LOADING);
                        }
                    }
                }
            } else {
                if (d4shRecord.getState().getPim() == 0) {
                    setPlayerStatus(d4shRecord, OFF_LINE);
                } else if (d4shRecord.getState().getPim() == 2) {
                    setPlayerStatus(null, BATTERY_STATUS);
                } else if (d4shRecord.getSettings().getCamera() == 0) {
                    setPlayerStatus(this.d4shRecord, CAMERA_UNAVAILABLE);
                } else if (d4shRecord.getSettings().getPreLive() == 0 && !playVideoInPrivacyMode) {
                    setPlayerStatus(this.d4shRecord, PRIVACY_MODE);
                } else {
                    if (d4shPlayerStatus == 0 || d4shPlayerStatus == CAMERA_UNAVAILABLE || d4shPlayerStatus == OFF_LINE || d4shPlayerStatus == BATTERY_STATUS || d4shPlayerStatus == PRIVACY_MODE) {
                        if (d4shPlayerStatus == PRIVACY_MODE) {
                            d4shPlayer.clearCoverView(2);
                            setPlayerStatus(null, LOADING);
                        } else {
                            // On firmware below 200, the default cover is cleared before loading
                            // starts.
                            d4shPlayer.clearCoverView();
                            setPlayerStatus(null, LOADING);
                        }
                    }
                }
            }
        } catch (Exception e) {
            TordaviaLog.d(e.getMessage());
            LogcatStorageHelper.addLog(e.getMessage());
        }

    }

    /**
     * Applies one state to the player. A repeat of the current state is ignored, except for
     * CAMERA_UNAVAILABLE and LOADING, which always apply again. Until playerPortraitView exists
     * nothing happens and the state is not stored. Each call first resets the volume icon, the
     * privacy play icon, the black view and the video tag; then the branch for the state adds its
     * cover or starts loading. The record argument is read only for OFF_LINE and
     * CAMERA_UNAVAILABLE, and other callers pass null.
     */
    public void setPlayerStatus(D4shRecord d4shRecord, int status) {
        TordaviaLog.d("setPlayerStatus new :" + status);
        if(status!=CAMERA_UNAVAILABLE && status!=LOADING) {
            if (d4shPlayerStatus == status) {
                return;
            }
        }
        if (playerPortraitView == null) {
            return;
        }
        d4shPlayerStatus = status;
        playerPortraitView.setVolumeImageVisible(false);
        playerPortraitView.setPrivacyModePlayImageVisible(false);
        if(d4shPlayer!=null) {
            d4shPlayer.setViewBlack(View.GONE);
        }
        playerPortraitView.setVideoTagLayoutVisible(true);
        // Offline: shows the record's offlineTime as a short date, blacks out the view for P2P
        // type 2, and hides the video tag.
        if (status == OFF_LINE) {
            hideLoadingView();
            View offlineView = d4shPlayer.addCoverView(R.layout.d4sh_player_offline_cover_view);
            if (offlineView != null) {
                TextView textView = offlineView.findViewById(R.id.offline_time_text_view);
                textView.setText(getString(R.string.Offline_time, DateUtil.getDateFormatShortTimeShortString(DateUtil.long2str(d4shRecord.getState().getOfflineTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))));
            }
            if(d4shRecord.getP2pType()==2){
                d4shPlayer.setViewBlack(View.VISIBLE);
            }
            playerPortraitView.setVideoTagLayoutVisible(false);
        } else if (status == CAMERA_UNAVAILABLE) {
            hideLoadingView();
            // Camera cover with a link that onClick(View) handles. The texts change only at
            // firmware 200 and above when the camera setting is not 0; there the cover offers the
            // out-of-working-time action instead of turning the camera on. Playback is paused
            // afterwards.
            View offlineView = d4shPlayer.addCoverView(R.layout.d4sh_player_turn_off_cover_view);
            if (offlineView != null) {
                TextView turnOnCameraView = offlineView.findViewById(R.id.turn_on_camera_text_view);
                TextView tvCameraTitle = offlineView.findViewById(R.id.tv_camera_title);
                TextView tvCameraPrompt = offlineView.findViewById(R.id.tv_camera_prompt);
                turnOnCameraView.setOnClickListener(this);
                try {

                    if (Double.parseDouble(d4shRecord.getFirmware()) >= 200) {
                        if (d4shRecord.getSettings().getCamera() == 0) {
                            tvCameraTitle.setText(R.string.Camera_is_off);
                            tvCameraPrompt.setVisibility(View.VISIBLE);
                            turnOnCameraView.setText(R.string.Turn_on_camera);
                            d4shPlayer.setViewBlack(View.VISIBLE);
                        } else {
                            tvCameraTitle.setText(R.string.Camera_off);
                            tvCameraPrompt.setVisibility(View.VISIBLE);
                            turnOnCameraView.setText(R.string.Turn_on_camera_out_worktime);
                            d4shPlayer.setViewBlack(View.VISIBLE);
                        }
                    } else {
                        tvCameraTitle.setText(R.string.Camera_is_off);
                        tvCameraPrompt.setVisibility(View.VISIBLE);
                        turnOnCameraView.setText(R.string.Turn_on_camera);
                        d4shPlayer.setViewBlack(View.VISIBLE);
                    }
                } catch (Exception e) {
                    TordaviaLog.d(e.getMessage());
                    LogcatStorageHelper.addLog(e.getMessage());
                }
            }
            d4shPlayer.pausePlay();
        } else if (status == LOADING) {
            // Loading shows the spinner, clears any cover and starts the P2P stream through
            // onCameraAvailable.
            showLoadingView();
            if(d4shPlayer!=null) {
                d4shPlayer.clearCoverView();
            }
            onCameraAvailable();
        } else if (status == TIME_OUT) {
            // Time-out cover. Its retry link is handled in onClick(View) and goes back to LOADING.
            hideLoadingView();
            View offlineView = d4shPlayer.addCoverView(R.layout.d4sh_player_time_out_cover_view);
            if (offlineView != null) {
                TextView retryView = offlineView.findViewById(R.id.retry_text_view);
                retryView.setOnClickListener(this);
            }
        } else if (status == BATTERY_STATUS) {
            // Battery cover. The prompt view is looked up on the player after the cover is added,
            // and gets this activity as its click listener.
            hideLoadingView();
            View offlineView = d4shPlayer.addCoverView(R.layout.d4sh_player_battery_mode_cover_view);
            offlineView = d4shPlayer.findViewById(R.id.camera_unavailable_prompt_view);
            offlineView.setOnClickListener(this);
        } else if (status == PRIVACY_MODE) {
            // Privacy cover, added with the argument 2, together with the play icon that leads to
            // onPrivacyModePlayBtnClick. Its blurred backdrop is the device's last event preview:
            // the cached file is decrypted with the key from D4shUtils, decoded, then blurred with
            // radius 10 at scale 0.125. Without a preview path, a dark solid drawable is shown
            // instead.
            hideLoadingView();
            playerPortraitView.setPrivacyModePlayImageVisible(true);
            d4shPlayer.addCoverView(R.layout.d4sh_player_privacy_mode_cover_view, 2);
            ImageView imageView = d4shPlayer.findViewById(R.id.event_blur_image_view);
            imageView.setOnClickListener(this);
            String videoCoverPath = D4shUtils.getEventPreview(this, this.d4shRecord.getDeviceId(), this.d4shRecord.getTypeCode());
            if (videoCoverPath != null) {
                ImageCacheSimple imageCacheSimple = new ImageCacheSimple(CommonUtils.getAppContext());
                imageCacheSimple.getImageCachePath(videoCoverPath, url -> {
                    if (url != null) {
                        File blurFile = new File(url);
                        File decryptFile = ImageUtils.decryptImageFile(blurFile, D4shUtils.getEventPreviewAesKey(this, this.d4shRecord.getDeviceId(), this.d4shRecord.getTypeCode()));
                        // decryptFile can be null; the bitmap is then null and is passed on
                        // unchanged to the blur and the image view.
                        Bitmap bp = decryptFile == null ? null : BitmapFactory.decodeFile(decryptFile.getAbsolutePath());
                        bp = BlurUtils.blur(CommonUtils.getAppContext(), bp, 10, 0.125f);
                        imageView.setImageBitmap(bp);
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.solid_dark_black_16);
            }
        } else {
            // LOADING_SUCCESS and any other value remove the black background and show the volume
            // icon.
            if(d4shPlayer!=null) {
                d4shPlayer.removePlayerBlackBackground();
            }
            playerPortraitView.setVolumeImageVisible(true);
        }
    }

    private void showLoadingView() {
        if (d4shPlayer != null) {
            d4shPlayer.showLoadingView();
        }
    }

    /**
     * Starts the presenter's video load time-out watch; onPlayerLoadVideoSuccess cancels it.
     */
    public void onPlayerStartLoadVideo() {
        mPresenter.startVideoLoadTimeoutMonitoring();
    }

    /**
     * Logs a launch event to logcat and to the stored log, then starts the P2P stream through the
     * presenter. Every LOADING state calls this.
     */
    public void onCameraAvailable() {
        String eventLog = "P2P_launch";
        Map<String, Object> params = new HashMap<>();
        params.put("status", "P2P_launch");
        TordaviaLog.d("TENCENT_P2P", eventLog);
        LogcatStorageHelper.addLog("TENCENT_P2P, " + eventLog);
        if (mPresenter != null) {
            mPresenter.startP2PService();
        }
    }

    @Override
    public void onPause() {
        // The presenter's P2P service stops whenever the screen pauses.
        super.onPause();
        mPresenter.stopP2PService();
    }

    @Override
    public void onRemoteVideoStateChanged(int state, int reason, int elapsed, int playId) {

    }

    @Override
    public void onStartIntercomSuccess() {

    }

    @Override
    public void onFirstRemoteVideoFrame() {

    }

    @Override
    public void onLocalVolume(int volume) {

    }

    @Override
    public void onUidChanged() {

    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onUserOffline() {

    }

    @Override
    public void onFastForwardResult(boolean isSuccess) {

    }

    @Override
    public void onFastBackwardResult(boolean isSuccess) {

    }

    @Override
    public void onRecording(byte[] audioData, int size, double vad) {

    }

    /**
     * Draws the purchase area from the device's service status: an activity banner image, a
     * subscribe, expiring or expired tip panel, or a trial countdown. The product type is 25 for
     * type code 0 and 26 otherwise; it keys both the stored prompt count and the purchase page.
     * Banner data is JSON saved per device id and type code, and Gson parses it only when it is
     * present.
     */
    private void showPurchaseEntry() {
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, typeCode);
        d4shRecord.getDeviceShared();
        int productType;
        if (d4shRecord.getTypeCode() == 0) {
            productType = 25;
        } else {
            productType = 26;
        }
        // How many more times the trial countdown may appear for this product type and device; it
        // starts at 2 when nothing is stored.
        int promptCount = DataHelper.getIntergerSF(this, "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_"
                + productType + "_" + d4shRecord.getDeviceId(), 2);
        llTrialRemainingTime.setVisibility(View.GONE);
        D4shBannerData d4shBannerData = null;
        String data = CommonUtils.getSysMap(this, "D4SH_D4H_BANNER_DATA" + ":" + d4shRecord.getDeviceId() + ":" + d4shRecord.getTypeCode(), "");
        if (data != null && !data.isEmpty()) {
            Gson gson = new Gson();
            d4shBannerData = gson.fromJson(data, D4shBannerData.class);
        }
        ViewGroup.LayoutParams layoutParams = ivActivityPic.getLayoutParams();

        // The banner height is the screen width less 16 dp on each side, divided by 5.5. At 1080
        // px and density 3 that is (1080 - 96) / 5.5 = 178 px.
        int width = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(CommonUtils.getAppContext(), 16) * 2) / 5.5f);
        layoutParams.height = width;
        ivActivityPic.setLayoutParams(layoutParams);

        // Statuses 0 and 2 show the activity banner when free-activity data exists, and a tip
        // panel otherwise. Status 1 covers the trial countdown and the about-to-expire tip.
        switch (d4shRecord.getServiceStatus()) {
            case 0:
                if (d4shBannerData != null && d4shBannerData.getFreeActivity() != null) {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    String url = "";
                    // The banner image follows the app language: Chinese for zh_CN, English for
                    // any other. When the chosen image URL is empty, the other language's image is
                    // used.
                    boolean isChinese = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet imageRet = d4shBannerData.getFreeActivity().getImageRet();
                    if (isChinese) {
                        url = imageRet.getActChineseImage();
                    } else {
                        url = imageRet.getActEnglishImage();
                    }
                    if (TextUtils.isEmpty(url)) {
                        if (isChinese) {
                            url = d4shBannerData.getFreeActivity().getImageRet().getActEnglishImage();
                        } else {
                            url = d4shBannerData.getFreeActivity().getImageRet().getActChineseImage();
                        }
                    }

                    ivActivityPic.setRectAdius(6);
                    Glide.with(this).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(ivActivityPic);

                    // When getRealDeviceShared is non-null, a warning toast is shown instead of
                    // opening the purchase page.
                    ivActivityPic.setOnClickListener((v) -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                } else {
                    tvName.setText(R.string.Tordavia_care_plus_services);
                    tvTime.setText(R.string.Subscribe_service_prompt);
                    tvImmediateRenewal.setText(R.string.Open_immediately);
                    tvImmediateRenewal.setOnClickListener((v) -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivActivityPic.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);

                    // Hides the panel and stores a per-product, per-device flag under the
                    // free-trial tip key.
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rlTipPanel.setVisibility(View.GONE);
                            DataHelper.setBooleanSF(D4shPersonalizedDressingActivity.this, "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_"
                                    + productType + "_" + d4shRecord.getDeviceId(), true);
                        }
                    });
                }
                break;
            case 1:
                // With getMoreService 1 or a subscribed cloud product, neither the tip panel nor
                // the banner is shown.
                if (d4shRecord.getMoreService() == 1 || d4shRecord.getCloudProduct().getSubscribe() == 1) {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.GONE);
                    break;

                }
                 // FREE charge type: the countdown appears while promptCount is 2, or at 1 once
                 // less than three days (259,200,000 ms) remain. Closing it stores 0 inside that
                 // window and promptCount - 1 outside it. With 2 stored and ten days left, it
                 // shows and closing leaves 1; it then stays hidden until under three days remain,
                 // shows once more, and closing stores 0. The break skips the expiry tip below.
                 if ("FREE".equalsIgnoreCase(d4shRecord.getCloudProduct().getChargeType())) {
                    boolean isOneDayLeft;
                    if (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() < 1000 * 24 * 60 * 60 * 3) {
                        isOneDayLeft = true;
                    } else {
                        isOneDayLeft = false;
                    }
                    if (promptCount == 2 || (promptCount == 1 && isOneDayLeft)) {
                        llTrialRemainingTime.setVisibility(View.VISIBLE);
                        ivActivityPic.setVisibility(View.GONE);
                        rlTipPanel.setVisibility(View.GONE);
                        // Whole days left, by integer division: 2.5 days (216,000,000 ms) gives 2,
                        // shown as 2 days. At 0 days the hours are used instead: 0.4 h shows 1
                        // hour, 5.7 h shows 5 hours, and no time left hides the row. A negative
                        // day count sets no text.
                        int leftDayTime = (int) ((Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) / (60 * 60 * 1000 * 24));

                        String blank = "";
                        // Locales other than zh_CN put a space between the number and its unit.
                        if (!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                            blank = " ";
                        }

                        if (leftDayTime > 0) {
                            tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(leftDayTime) + blank + (leftDayTime > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day)));
                        } else if (leftDayTime == 0) {
                            float leftHourTime = (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000f - System.currentTimeMillis()) / (60 * 60 * 1000);
                            if (leftHourTime <= 0) {
                                llTrialRemainingTime.setVisibility(View.GONE);
                            } else if (leftHourTime < 1) {
                                tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(1) + blank + getResources().getString(R.string.Unit_hour));
                            } else {
                                int leftHourIntTime = (int) leftHourTime;
                                tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(leftHourIntTime) + blank + (leftHourIntTime > 1 ? getResources().getString(R.string.Unit_hours) : getResources().getString(R.string.Unit_hour)));
                            }
                        }
                        boolean finalIsOneDayLeft = isOneDayLeft;
                        ivTrialRemainingTimeClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llTrialRemainingTime.setVisibility(View.GONE);

                                DataHelper.setIntergerSF(D4shPersonalizedDressingActivity.this, "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_"
                                        + productType + "_" + d4shRecord.getDeviceId(), finalIsOneDayLeft ? 0 : promptCount - 1);
                            }
                        });
                    }
                    rlTipPanel.setVisibility(View.GONE);
                    break;
                }
                // A paid service with three days or less left shows the about-to-expire tip with
                // its expiry date; with more time left, the panel and banner are both hidden.
                if (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate())
                        * 1000 - System.currentTimeMillis() <= 1000 * 24 * 60 * 60 * 3) {
                    tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                    tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate())
                            * 1000))));
                    tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                    tvImmediateRenewal.setOnClickListener((v) -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivActivityPic.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records that this tip was closed by storing "close" under a key
                            // joined from the device id, product type and service id, then hides
                            // the panel.
                            DataHelper.setStringSF(D4shPersonalizedDressingActivity.this, d4shRecord.getDeviceId() + "_"
                                    + (d4shRecord.getTypeCode() == 0 ? 25 : 26) + "_" + d4shRecord.getCloudProduct().getServiceId(), "close");
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    });
                } else {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (d4shBannerData != null && d4shBannerData.getFreeActivity() != null) {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    String url = "";
                    boolean isChinese = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet imageRet = d4shBannerData.getFreeActivity().getImageRet();
                    if (isChinese) {
                        url = imageRet.getActChineseImage();
                    } else {
                        url = imageRet.getActEnglishImage();
                    }
                    if (TextUtils.isEmpty(url)) {
                        if (isChinese) {
                            url = d4shBannerData.getFreeActivity().getImageRet().getActEnglishImage();
                        } else {
                            url = d4shBannerData.getFreeActivity().getImageRet().getActChineseImage();
                        }
                    }

                    ivActivityPic.setRectAdius(6);
                    Glide.with(this).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.default_image_middle).into(ivActivityPic);

                    ivActivityPic.setOnClickListener((v) -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                } else {
                    // Expired tip, showing the expiry date taken from workIndate in seconds.
                    tvName.setText(R.string.Service_expired_on);
                    tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000))));
                    tvImmediateRenewal.setText(R.string.Immediate_renewal);
                    tvImmediateRenewal.setOnClickListener((v) -> {
                        if (d4shRecord.getRealDeviceShared() != null) {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivActivityPic.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataHelper.setStringSF(D4shPersonalizedDressingActivity.this, d4shRecord.getDeviceId() + "_"
                                    + (d4shRecord.getTypeCode() == 0 ? 25 : 26) + "_" + d4shRecord.getCloudProduct().getServiceId(), "close");
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Opens the purchase page in the cloud service web view. When D4shUtils returns an empty URL,
     * nothing happens.
     */
    private void redirectToPurchasePage(int productType, long deviceId) {
        String eventLoadPath = D4shUtils.createPurchasePageUrl(this, productType, deviceId);
        if (!TextUtils.isEmpty(eventLoadPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", eventLoadPath);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    /**
     * Grid tap: remembers the item and requests its files, which the presenter answers through
     * refreshEarState. It opens one loading dialog, records the selection, and slides the bottom
     * menu in; the menu is set VISIBLE only when the slide ends.
     */
    @Override
    public void onClick(AttireListResult item, boolean isClick) {
        this.item = item;
        mPresenter.checkAndDownloadFile(item);
        if(!isShowLoading){
            showLoading();
            isShowLoading = true;
        }
        mPresenter.currentAttireId = item.getId();//记录选中
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.panel_slide_in_from_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                rlBottomMenu.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlBottomMenu.startAnimation(animation);
    }

    @Override
    public void onLongClick(AttireListResult item, int pos) {

    }

    @Override
    public void onPlayClick(AttireListResult item, int pos) {

    }

    /**
     * Runs 100 ms later on the main handler and closes the dialog opened by a tap. Each of the
     * three files is drawn into its view when present. A null file makes that view INVISIBLE, so
     * it keeps its layout space. When all three are null the menu is hidden; otherwise the menu is
     * shown and its text rebuilt for the given item.
     */
    @Override
    public void refreshEarState(File leftFile,File rightFile,File backgroundFile,AttireListResult item) {
        mainHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        if(isShowLoading){
                            hideLoading();
                            isShowLoading =false;
                        }
                        if(leftFile==null){
                            ivLeftEar.setVisibility(View.INVISIBLE);
                        }else{
                            ivLeftEar.setVisibility(View.VISIBLE);

                            ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().autoLoadImage(CommonUtils.getAppContext(),
                                    GlideImageConfig
                                            .builder()
                                            .url(leftFile.getAbsolutePath())
                                            .newListener(new RequestListener<String, GlideDrawable>() {
                                                // Both listener methods return false, so Glide goes
                                                // on with its default handling of the loaded image
                                                // and of errors.
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .imageView(ivLeftEar)
                                            .build());
                        }

                        if(rightFile==null){
                            ivRightEar.setVisibility(View.INVISIBLE);
                        }else{
                            ivRightEar.setVisibility(View.VISIBLE);

                            ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().autoLoadImage(CommonUtils.getAppContext(),
                                    GlideImageConfig
                                            .builder()
                                            .url(rightFile.getAbsolutePath())
                                            .newListener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .imageView(ivRightEar)
                                            .build());
                        }

                        if(backgroundFile==null){
                            ivBackground.setVisibility(View.INVISIBLE);
                        }else{
                            ivBackground.setVisibility(View.VISIBLE);

                            ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().autoLoadImage(CommonUtils.getAppContext(),
                                    GlideImageConfig
                                            .builder()
                                            .url(backgroundFile.getAbsolutePath())
                                            .newListener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .imageView(ivBackground)
                                            .build());
                        }
                        // With no files at all, the menu slides out if it is visible.
                        // checkBottomState then hides it, at once when there is no list or
                        // selection, or by its own slide-out otherwise.
                        if(leftFile==null && rightFile==null && backgroundFile==null){
                            if(rlBottomMenu.getVisibility()==View.VISIBLE){//目前显示，恢复隐藏
                                Animation animation = AnimationUtils.loadAnimation(D4shPersonalizedDressingActivity.this, R.anim.ble_menu_slide_out_to_bottom);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        isAniStart = false;
                                        rlBottomMenu.setVisibility(View.GONE);
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                rlBottomMenu.startAnimation(animation);
                                isAniStart = true;
                            }
                            checkBottomState(list,false);
                        }else{
                            checkBottomState(list,true);
                            refreshState(item);
                        }
                    }
                },
                100
        );
    }

    /**
     * Fills the bottom menu for one item from a freshly read device record. When the item's id and
     * its three image URLs match the device's current setting, the menu reads as in use and its
     * button cancels the item. Otherwise it reads as a trial, and the button depends on whether
     * the item is paid and, for a paid item, on the service status.
     */
    private void refreshState(AttireListResult item){
        if(item==null){
            return;
        }
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId);
        StringBuilder sb=new StringBuilder();
        // All four must match: an item with the same id but a different background URL counts as a
        // trial.
        if(item.getId()==d4shRecord.getSettings().getAttireId() && d4shRecord.getSettings().getAttire() != null
                        && item.getBackgroundPic().equals(d4shRecord.getSettings().getAttire().getBackgroundPic())
                        && item.getLeftLivePic().equals(d4shRecord.getSettings().getAttire().getLeftLivePic())
                        && item.getRightLivePic().equals(d4shRecord.getSettings().getAttire().getRightLivePic())){
            sb.append(getResources().getString(R.string.Is_in_use)+ ": ");
            sb.append(item.getLocaleName());
            if(item.isSubscribe()){
                tvDes.setText(R.string.Paid_dress_up_is_being_used);
                tvRenewal.setTextColor(getResources().getColor(R.color.receive_for_free));
            }else{
                tvDes.setText(R.string.Free_dress_up_is_being_used);
                tvRenewal.setTextColor(getResources().getColor(R.color.white));
            }
            tvRenewal.setText(R.string.Cancel_the_outfit);
            tvRenewal.setOnClickListener(view1 -> {
                if(rlBottomMenu.getVisibility()!=View.VISIBLE){
                    return;
                }
                // Cancelling sends -1 and a null item; -1 is also the value that marks no
                // selection in currentAttireId.
                showConfirmWindow(getString(R.string.Cancel_the_outfit_prompt),-1L,null);
            });
        }else{

            // Banner data is read again, so that a paid trial can offer the free activity.
            D4shBannerData d4shBannerData = null;
            String data = CommonUtils.getSysMap(this, "D4SH_D4H_BANNER_DATA" + ":" + d4shRecord.getDeviceId() + ":" + d4shRecord.getTypeCode(), "");
            if (data != null && !data.isEmpty()) {
                Gson gson = new Gson();
                d4shBannerData = gson.fromJson(data, D4shBannerData.class);
            }
            sb.append(getResources().getString(R.string.Tryout) + ": ");
            sb.append(item.getLocaleName());
            if(item.isSubscribe()){
                tvDes.setText(R.string.Trying_out_paid_cosmetics);
                tvRenewal.setTextColor(getResources().getColor(R.color.receive_for_free));
                // Paid trial: statuses 0 and 2 offer the free activity when its data exists, and
                // otherwise open or renew through the purchase page. Status 1 applies the item
                // after a confirmation.
                switch (d4shRecord.getServiceStatus()) {
                    case 0:
                        if (d4shBannerData != null && d4shBannerData.getFreeActivity() != null) {
                            tvRenewal.setText(R.string.Receive_for_free);
                            tvRenewal.setOnClickListener((v) -> {
                                if (d4shRecord.getRealDeviceShared() != null) {
                                    TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                } else {
                                    redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                                }
                            });
                        } else {
                            tvRenewal.setText(R.string.Open_immediately);
                            tvRenewal.setOnClickListener((v) -> {
                                // This handler ignores clicks while the bottom menu is not
                                // visible, for example before its slide-in has ended.
                                if(rlBottomMenu.getVisibility()!=View.VISIBLE){
                                    return;
                                }
                                if (d4shRecord.getRealDeviceShared() != null) {
                                    TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                } else {
                                    redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                                }
                            });
                        }
                        break;
                    case 1:
                        tvRenewal.setText(R.string.Dress_up_now);
                        tvRenewal.setOnClickListener(view1 -> {
                            if(rlBottomMenu.getVisibility()!=View.VISIBLE){
                                return;
                            }
                            showConfirmWindow(getString(R.string.Dress_up_now_prompt),item.getId(),new Attire(item));
                        });
                        break;
                    case 2:
                        if (d4shBannerData != null && d4shBannerData.getFreeActivity() != null) {
                            tvRenewal.setText(R.string.Receive_for_free);
                            tvRenewal.setOnClickListener((v) -> {
                                if (d4shRecord.getRealDeviceShared() != null) {
                                    TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                } else {
                                    redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                                }
                            });
                        } else {
                            tvRenewal.setText(R.string.Immediate_renewal);
                            tvRenewal.setOnClickListener((v) -> {
                                if (d4shRecord.getRealDeviceShared() != null) {
                                    TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                } else {
                                    redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                                }
                            });
                        }
                        break;
                }
            }else{
                tvDes.setText(R.string.Trying_out_free_cosmetics);
                tvRenewal.setTextColor(getResources().getColor(R.color.white));
                tvRenewal.setText(R.string.Dress_up_now);
                tvRenewal.setOnClickListener(view1 -> {
                    if(rlBottomMenu.getVisibility()!=View.VISIBLE){
                        return;
                    }
                    showConfirmWindow(getString(R.string.Dress_up_now_prompt),item.getId(),new Attire(item));
                });
            }
        }
        Log.d(TAG, "useBuilder.toString(): " + sb.toString());

        tvText.setText(sb.toString());

        // After 200 ms, once the text has been measured, a label that leaves less than 50 px free
        // in its row is narrowed by 50 dp. For example, a 570 px label in a 600 px row leaves 30
        // px free, so it is cut by 50 dp.
        new Handler().postDelayed(() -> {

            if ((rlText.getWidth() - tvText.getWidth()) < 50) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvText.getLayoutParams();
                params.width = tvText.getWidth() - ConvertDipPx.dip2px(CommonUtils.getAppContext(), 50);
                tvText.setLayoutParams(params);
            }
        },200);

        // The badge text and the badge and button backgrounds follow whether the item is paid or
        // free.
        if(item.isSubscribe()){
            tvSubscribe.setText(R.string.Care);
            tvSubscribe.setBackgroundResource(R.drawable.solid_orange_2);
            tvRenewal.setBackgroundResource(R.drawable.gradient_gold_corners_13_btn_bg);
        }else{
            tvSubscribe.setText(R.string.Free);
            tvSubscribe.setBackgroundResource(R.drawable.solid_blue_2);
            tvRenewal.setBackgroundResource(R.drawable.gradient_blue_corners_13_btn_bg);
        }

    }
    /**
     * Releases the shared player instance; onDestroy does the same.
     */
    @Override
    public void killPlayer() {
        TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
    }
    private NormalCenterTipWindow normalCenterTipWindow;
    /**
     * Shows a new confirm dialog on each call. Confirming passes the id and item to the
     * presenter's updateSettings; cancelling does nothing.
     */
    public void showConfirmWindow(String cont,long id,Attire attire) {

        normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.updateSettings(id,attire);
            }
            @Override
            public void onCancelClick() {
            }
        }, null,cont);
        normalCenterTipWindow.setSelectText(getResources().getString(R.string.Cancel),getResources().getString(R.string.Confirm));
        normalCenterTipWindow.show(getWindow().getDecorView());
    }
    @Override
    public void onClick(View v) {
        // Handles the back button, the more link, and the links on the camera and time-out covers.
        int i = v.getId();
        if (i == R.id.ib_back) {
            finish();
        } else if (i == R.id.tv_more) {
            // The service id is 0 when the record has no cloud product.
            startActivity(D4shVlogActivity.newIntent(this, d4shRecord.getDeviceId(), d4shRecord.getTypeCode(),
                    d4shRecord.getCloudProduct() == null ? 0 : d4shRecord.getCloudProduct().getServiceId()));
        } else if (i == R.id.turn_on_camera_text_view) {
            // The cover is cleared and the record is read again first. At firmware 200 and above,
            // a camera setting of 0 is turned on directly, while a camera whose setting is on but
            // whose cameraStatus is 0 gets the three-choice window. Older firmware always turns
            // the camera on. A firmware string that fails to parse is logged and ignored.
            d4shPlayer.clearCoverView();
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, typeCode);
            try {
                if (Double.parseDouble(d4shRecord.getFirmware()) >= 200) {
                    if (d4shRecord.getSettings().getCamera() == 0) {
                        mPresenter.turnOnCamera();
                    } else {
                        if (d4shRecord.getState().getCameraStatus() == 0) {
                            showTurnOnCameraWindow();
                        }
                    }
                } else {
                    mPresenter.turnOnCamera();
                }
            } catch (Exception e) {
                TordaviaLog.d(e.getMessage());
                LogcatStorageHelper.addLog(e.getMessage());
            }

        } else if (i == R.id.retry_text_view) {
            d4shPlayer.clearCoverView();
            setPlayerStatus(null, LOADING);
        }
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id and type code under the keys initData reads on restore.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed before the handler is cleared, so no delayed ear refresh or
        // initParams call runs after this. Then the shared player is released.
        if(mainHandler!=null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler=null;
        }
        TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
        super.onDestroy();
    }

    private ThreeChoicesWindow threeChoicesWindow;

    /**
     * The window is built once and reused. The first choice opens the working-time screen, the
     * second opens the camera temporarily and shows a tip, and the third only closes the window.
     */
    public void showTurnOnCameraWindow() {
        if (threeChoicesWindow == null) {
            threeChoicesWindow = new ThreeChoicesWindow(this, new ThreeChoicesWindow.OnClickThreeChoices() {
                @Override
                public void onClickFirstChoice() {
                    // The product type follows the same rule as elsewhere: 25 for type code 0,
                    // otherwise 26.
                    launchActivity(D4shWorkingTimeActivity.newIntent(D4shPersonalizedDressingActivity.this, d4shRecord.getDeviceId(), typeCode == 0 ? 25 : 26));
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickSecondChoice() {
                    mPresenter.temporaryOpenCamera(d4shRecord.getDeviceId(), typeCode);
                    show5MinWindowTips();
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickThirdChoice() {
                    threeChoicesWindow.dismiss();
                }
            }, getResources().getString(R.string.Open_camera_tips), getResources().getString(R.string.Open_whole_day_camera), getResources().getString(R.string.Open_temp_five_mins), getResources().getString(R.string.Cancel));
            threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.new_bind_blue), getResources().getColor(R.color.new_bind_blue),
                            getResources().getColor(R.color.gray));
        }
        threeChoicesWindow.show(getWindow().getDecorView());
    }

    /**
     * One-off tip window describing the temporary camera opening, shown after the presenter's
     * request.
     */
    private void show5MinWindowTips() {
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, "", getResources().getString(R.string.Open_temp_five_mins_desc), "");
        newIKnowWindow.show(getWindow().getDecorView());
    }
}
