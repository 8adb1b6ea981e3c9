/*
 * Shows the home screen for one feeder device, whose id comes from saved state or the intent. The
 * screen has a week strip, a per-day record pager kept in step with it, the device name and state,
 * a row of pet avatars, and a manual-feed button whose icon and action depend on the selected day
 * and the device state. initData loads the D2Record, works out createdAt, starts the presenter and
 * registers a local broadcast receiver. setupView, called through the view contract and on
 * device-state events, builds both pagers once and refreshes the titles. The two pager listeners
 * share mSelectPagerIndex and mSelectWeekPagerIndex, and each updates the index before moving the
 * other pager, so the echoed callback sees no change. Local broadcasts and EventBus events update
 * mD2Record, refresh the views or close the screen.
 */
package com.tordavia.android.activities.d2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransformWithBorder;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.d2.adapter.D2HomeFragmentAdapter;
import com.tordavia.android.activities.d2.adapter.FeederTipPageAdapter;
import com.tordavia.android.activities.d2.component.DaggerD2HomeComponent;
import com.tordavia.android.activities.d2.contract.D2HomeContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2HomeModule;
import com.tordavia.android.activities.d2.presenter.D2HomePresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.d2.widget.D2ErrorWindow;
import com.tordavia.android.activities.d2.widget.D2ManualWindow;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feed.mode.StopUpdateStateEvent;
import com.tordavia.android.activities.feeder.adapter.WeekPagerAdapter;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Clicks on the plan, settings, manual-feed, pet-avatar and tip-close views all go to onClick, and
 * WeekPagerAdapter reports tapped days through onDaySelect.
 */
public class D2HomeActivity extends BaseActivity<D2HomePresenter> implements D2HomeContract.View,
        View.OnClickListener, WeekPagerAdapter.IDaySelectListener {

    /**
     * 30,000 ms, passed as the second argument of presenter.updateState on every onStart.
     */
    private static final int SCHEDULE_TIME = 30 * 1000;
    private ViewPager mWeekViewPager;
    private InterceptViewPager mRecordViewPager;
    private TextView tvD2Name;
    private ImageView imgAddFeed;
    private ImageView imgD2Plan;
    private ImageView imgD2Setting;
    private TextView tvD2state;
    private LinearLayout petTitle;
    private WeekPagerAdapter mWeekPagerAdapter;
    /**
     * The current device record. setupView, setD2Record, refreshDeviceState and the pet branch of
     * onClick replace it, and the feed-message broadcast writes state changes back with save().
     */
    public D2Record mD2Record;
    /**
     * The week page currently selected. The week listener compares it with the new position to
     * tell a backward swipe from a forward one.
     */
    private int mSelectWeekPagerIndex;
    /**
     * The selected record page. Its day offset from today is mSelectPagerIndex + 2 -
     * pagerAdapter.getCount(), so with 30 pages index 28 gives offset 0, index 27 gives -1 and
     * index 29 gives +1.
     */
    private int mSelectPagerIndex;
    long mDeviceId;
    private D2HomeFragmentAdapter pagerAdapter;
    private FrameLayout rlD2Root;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set by passRelatedProductsInfor and passed to the settings screen as a serializable extra.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Kept so that showMaunalFeedWindow can refuse to open a second window while this one is
     * showing.
     */
    public D2ManualWindow mManualFeedWindow;
    /**
     * Its dismiss listener resets it to null, so a non-null value means an error window is
     * currently up.
     */
    private D2ErrorWindow mErrorWindow;
    private TextView toolbarTitle;
    /**
     * The start date string for both pagers: the device creation time, or the related pet's
     * creation time when that is later.
     */
    private String createdAt;
    /**
     * Non-null only while the first-visit tip panel is attached to rlD2Root.
     */
    private View tipPanel;
    private InterceptViewPager feedPager;
    private CirclePageIndicator feedIndicator;
    private FrameLayout feedParent;
    private ImageView feedClose;
    private LinearLayout llFeedTipRoot;

    /**
     * These views must be bound before setupView or refreshBottomView touch them, which is why
     * initData calls this ahead of the record lookup.
     */
    private void initViews() {
        mWeekViewPager = findViewById(R.id.vp_week);
        mRecordViewPager = findViewById(R.id.vp_record);
        tvD2Name = findViewById(R.id.d2_name);
        tvD2state = findViewById(R.id.d2_state);
        imgAddFeed = findViewById(R.id.d2_maunal_icon);
        petTitle = findViewById(R.id.view_title_center);
        imgD2Plan = findViewById(R.id.img_d2_plan);
        imgD2Setting = findViewById(R.id.img_d2_setting);
        rlD2Root = findViewById(R.id.d2_root_layout);
        toolbarTitle = findViewById(R.id.toolbar_title);
        imgD2Plan.setOnClickListener(this);
        imgD2Setting.setOnClickListener(this);
        imgAddFeed.setOnClickListener(this);
        petTitle.setOnClickListener(this);
    }


    /**
     * When the overall state is 5 and the record still asks for an error prompt, the error window
     * opens after 200 ms, and the isFinishing check drops it if the screen is closing by then.
     * dealErrorPromptWindow clears the record's flag, so each flag produces one prompt. The
     * presenter update below runs on every start, even when mD2Record is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mD2Record != null) {
            if (mD2Record.getState().getOverall() == 5) {
                if (mD2Record.isNeedPromptError()) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        dealErrorPromptWindow(mD2Record);
                    }, 200);
                }
            }
        }
        // Passes 5000 and SCHEDULE_TIME. After a successful manual feed, showMaunalFeedWindow
        // passes 0 and 5000 instead.
        mPresenter.updateState(5000, SCHEDULE_TIME);

    }

    /**
     * Re-applies the toolbar title from the current mD2Record, using the same rules as setupView.
     * The record itself is not reloaded here, so only a record replaced elsewhere shows a new
     * title.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mD2Record == null) {
            return;
        }
        // For an owned device, a non-empty device name wins. Otherwise the first related pet id
        // fills R.string.D2_name_format, but only if the user's pet list holds that pet. Failing
        // both, the generic device name is used. For example, an empty name with first pet "Milo"
        // gives the format string applied to "Milo".
        if (mD2Record.getDeviceShared() == null) {
            String name = mD2Record.getName();
            DeviceRelation relation = mD2Record.getRelation();
            List<String> petIds = null;
            if (relation != null) {
                petIds = relation.getPetIds();
            }
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(name);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                String names = getString(R.string.D2_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                toolbarTitle.setText(names);
            } else {
                toolbarTitle.setText(getString(R.string.Device_mini_name));
            }

        } else {
            // For a shared device the order is the same, but every title gets the owner's nickname
            // and "-" in front. The pet name comes from the shared pet list and must be non-empty,
            // with no lookup in the user's pets.
            String name = mD2Record.getName();
            List<Pet> names = mD2Record.getDeviceShared().getPets();
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else if (names != null && names.size() > 0 && !TextUtils.isEmpty(names.get(0).getName())) {
                String petNames = getString(R.string.D2_name_format, names.get(0).getName());
                toolbarTitle.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + petNames);
            } else {
                toolbarTitle.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.Device_mini_name));
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters the receiver, then sends com.tordavia.android.DEVICE_UPDATE locally, so every
     * local receiver of that action is notified as this screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        LocalBroadcastManager.getInstance(D2HomeActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
    }

    /**
     * Dagger builds the component with this activity as the module's view and injects mPresenter,
     * which initData, onStart and the listeners all call.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2HomeComponent
                .builder()
                .appComponent(appComponent)
                .d2HomeModule(new D2HomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", UserInforUtils.getAccount().getRegion());
        return R.layout.activity_d2_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Restored state takes precedence over the intent, and a missing intent extra gives device
        // id 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        initViews();

        // When D2Utils has no record for the id, the screen closes before the presenter or the
        // receiver are set up.
        mD2Record = D2Utils.getD2RecordByDeviceId(mDeviceId);
        if (mD2Record == null) {
            killMyself();
            return;
        }

        // For an owned device whose pet is known, the later of the two ISO 8601 times becomes
        // createdAt, so the pagers never start before the pet was created. If either time fails to
        // parse, the device time is used. Shared devices always use the device time.
        if (mD2Record.getDeviceShared() == null) {
            if (!TextUtils.isEmpty(mD2Record.getPetId()) && UserInforUtils.getPetById(mD2Record.getPetId()) != null) {
                Pet pet = UserInforUtils.getPetById(mD2Record.getPetId());
                try {
                    if (DateUtil.parseISO8601Date(pet.getCreatedAt()).after(DateUtil.parseISO8601Date(mD2Record.getCreatedAt()))) {
                        createdAt = pet.getCreatedAt();
                    } else {
                        createdAt = mD2Record.getCreatedAt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    createdAt = mD2Record.getCreatedAt();
                }
            } else {
                createdAt = mD2Record.getCreatedAt();
            }

        } else {
            createdAt = mD2Record.getCreatedAt();
        }


        // The presenter gets the device id before the broadcast receiver can route any message to
        // it.
        mPresenter.initParams(mDeviceId);

        registerBoradcastReceiver();

        // After a 100 ms delay, delivered on the main thread, the agreement popup opens if the
        // device center flag asks for it and the screen is not finishing.
        Observable.just(1)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    if (!isFinishing()) {
                        if (DeviceCenterUtils.getDeviceCenter().isD2AgreePop()) {
                            showAgreementWindow();
                        }
                    }
                });

        // The shared-preference flag D2_HOME_IS_FIRST stays false until initTipPanel sets it, so
        // the tip panel appears on the first visit only.
        if (!DataHelper.getBooleanSF(this, "D2_HOME_IS_FIRST")) {
            initTipPanel();
        }
    }

    /**
     * Inflates the tip pager, sizes it and adds it on top of the root layout. It sets the
     * first-visit flag at once, so the tip never returns even if close is never tapped.
     */
    private void initTipPanel() {
        tipPanel = View.inflate(this, R.layout.feeder_home_tip_layout, null);
        feedPager = tipPanel.findViewById(R.id.feed_pager);
        feedIndicator = tipPanel.findViewById(R.id.feed_indicator);
        feedParent = tipPanel.findViewById(R.id.feed_parent);
        feedClose = tipPanel.findViewById(R.id.feed_close);
        llFeedTipRoot = tipPanel.findViewById(R.id.ll_feed_tip_root);
        feedClose.setOnClickListener(this);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feedParent.getLayoutParams();
        // The width is the screen width minus 20 dp on each side, and the height keeps a 1 : 1.046
        // ratio. For example, 1080 px at density 3 gives 1080 - 120 = 960 px wide and 960 / 1.046
        // = 917 px high after truncation.
        int width = (int) (BaseApplication.displayMetrics.widthPixels - DeviceUtils.dpToPixel(this, 20.0F) * 2.0F);
        params.width = width;
        params.height = (int) (width / 1.046F);
        feedParent.setLayoutParams(params);

        feedIndicator.setFillColor(getResources().getColor(R.color.feeder_main_color));
        FeederTipPageAdapter adapter = new FeederTipPageAdapter(this);
        feedPager.setAdapter(adapter);
        feedIndicator.setIndicatorStyle(1);
        // Binds the indicator to the tip pager, starting on page 0 and using the adapter's page
        // count.
        feedIndicator.setViewPager(feedPager, 0, adapter.getCount());

        rlD2Root.addView(tipPanel);

        DataHelper.setBooleanSF(this, "D2_HOME_IS_FIRST", true);
    }

    /**
     * Takes a new record, re-applies the toolbar title and createdAt, creates the pagers on the
     * first call, and refreshes the pet row and the bottom area. A null record leaves everything
     * as it was.
     */
    @Override
    public void setupView(D2Record d2Record) {
        this.mD2Record = d2Record;
        if (mD2Record == null) {
            return;
        }

        if (mD2Record.getDeviceShared() == null) {
            String name = mD2Record.getName();
            DeviceRelation relation = mD2Record.getRelation();
            List<String> petIds = null;
            if (relation != null) {
                petIds = relation.getPetIds();
            }
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(name);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                String names = getString(R.string.D2_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                toolbarTitle.setText(names);
            } else {
                toolbarTitle.setText(getString(R.string.Device_mini_name));
            }

        } else {
            String name = mD2Record.getName();
            List<Pet> names = mD2Record.getDeviceShared().getPets();
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else if (names != null && names.size() > 0 && !TextUtils.isEmpty(names.get(0).getName())) {
                String petNames = getString(R.string.D2_name_format, names.get(0).getName());
                toolbarTitle.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + petNames);
            } else {
                toolbarTitle.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.Device_mini_name));
            }
        }
        // Uses the same createdAt rule as initData, recomputed from the new record. On later calls
        // the value reaches the day adapter through setData, but the week adapter keeps the start
        // date it was built with.
        if (mD2Record.getDeviceShared() == null) {
            if (!TextUtils.isEmpty(mD2Record.getPetId()) && UserInforUtils.getPetById(mD2Record.getPetId()) != null) {
                Pet pet = UserInforUtils.getPetById(mD2Record.getPetId());
                try {
                    if (DateUtil.parseISO8601Date(pet.getCreatedAt()).after(DateUtil.parseISO8601Date(mD2Record.getCreatedAt()))) {
                        createdAt = pet.getCreatedAt();
                    } else {
                        createdAt = mD2Record.getCreatedAt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    createdAt = mD2Record.getCreatedAt();
                }
            } else {
                createdAt = mD2Record.getCreatedAt();
            }

        } else {
            createdAt = mD2Record.getCreatedAt();
        }

        // The first call builds the week pager and then selects page count - 2, offset 0, which is
        // the current day. Later calls only push the device id and createdAt into the adapter and
        // keep the page already chosen.
        if (pagerAdapter == null) {
            pagerAdapter = new D2HomeFragmentAdapter(getSupportFragmentManager(), this, d2Record.getDeviceId(), createdAt);
            initWeekViewPager(d2Record);
            mSelectPagerIndex = pagerAdapter.getCount() - 2;
            mRecordViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(d2Record.getDeviceId(), createdAt);
        }
        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
        addLog(mSelectPagerIndex);


        // Each one-page step of the record pager moves the week strip's day index by one. Indexes
        // 0 to 6 cover one week page, so stepping back from 0 goes to the previous week page at
        // index 6, and stepping forward from 6 goes to the next week page at index 0.
        mRecordViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                if (mSelectPagerIndex > position) {
                    if (mWeekPagerAdapter.getCurrentDayIndex() == 0) {
                        // mSelectWeekPagerIndex is updated before setCurrentItem. The week
                        // listener fired by that call therefore sees no change and does not jump
                        // the record pager another 7 days.
                        mSelectWeekPagerIndex = mWeekViewPager.getCurrentItem() - 1;
                        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
                        mWeekPagerAdapter.setCurrentDayIndex(6);
                    } else {
                        mWeekPagerAdapter.setCurrentDayIndex(mWeekPagerAdapter.getCurrentDayIndex() - 1);
                    }
                } else if (mSelectPagerIndex < position) {
                    if (mWeekPagerAdapter.getCurrentDayIndex() == 6) {
                        mSelectWeekPagerIndex = mWeekViewPager.getCurrentItem() + 1;
                        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
                        mWeekPagerAdapter.setCurrentDayIndex(0);
                    } else {
                        mWeekPagerAdapter.setCurrentDayIndex(mWeekPagerAdapter.getCurrentDayIndex() + 1);
                    }
                }

                // Stored before refreshBottomView, which reads it to find the selected day. Jumps
                // made by the week listener, onDaySelect or onClick set it first, so this listener
                // sees an equal index and leaves the day index alone.
                mSelectPagerIndex = position;

                //底部刷新
                refreshBottomView();
                addLog(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pet row and settings icon are refreshed before the bottom area.
        setTitleStatus(mD2Record);
        refreshBottomView();
    }

    /**
     * Creates the week adapter from createdAt and the date string at offset 1, both parsed as ISO
     * 8601 in the device time zone, then selects today's week page and listens for week swipes. A
     * parse error is printed, and on the first call it leaves mWeekPagerAdapter null.
     */
    private void initWeekViewPager(D2Record d2Record) {
        try {
            mWeekPagerAdapter = new WeekPagerAdapter(D2HomeActivity.this, DateUtil.parseISO8601Date(createdAt), DateUtil.parseISO8601Date(CommonUtils.getDateStringByOffset(1, d2Record.getActualTimeZone()), d2Record.getActualTimeZone()), d2Record.getActualTimeZone());
            mWeekViewPager.setAdapter(mWeekPagerAdapter);
            // Runs before the listener is attached, so this setCurrentItem does not move the
            // record pager.
            setWeekPagerToToday();

            mWeekViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // A week swipe moves the record pager 7 days the same way, clamped to the
                    // first and last pages. For example, index 3 swiped back gives -4, clamped to
                    // 0, and with 30 pages index 25 swiped forward gives 32, clamped to 29.
                    if (mSelectWeekPagerIndex > position) {
                        mSelectPagerIndex -= 7;
                        if (mSelectPagerIndex < 0) {
                            mSelectPagerIndex = 0;
                        }
                        // mSelectPagerIndex is set before setCurrentItem, so the record listener
                        // sees the same index and only refreshes the bottom area and logs.
                        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
                        addLog(mSelectPagerIndex);
                    } else if (mSelectWeekPagerIndex < position) {
                        mSelectPagerIndex += 7;
                        if (mSelectPagerIndex >= pagerAdapter.getCount()) {
                            mSelectPagerIndex = pagerAdapter.getCount() - 1;
                        }
                        mRecordViewPager.setCurrentItem(mSelectPagerIndex);
                        addLog(mSelectPagerIndex);
                    }
                    mSelectWeekPagerIndex = position;
                    // Tells the week adapter which week page is now current.
                    mWeekPagerAdapter.updateCurrentIndex(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the device name into tvD2Name using the toolbar-title rules and shows the state text.
     * It then picks the manual-feed button's image and click handler from the selected day and the
     * overall state. The broadcast receiver, setupView and the record pager listener all call it.
     */
    @Override
    public void refreshBottomView() {
        if (mD2Record == null) {
            return;
        }
        if (mD2Record.getDeviceShared() == null) {
            String name = mD2Record.getName();
            DeviceRelation relation = mD2Record.getRelation();
            List<String> petIds = null;
            if (relation != null) {
                petIds = relation.getPetIds();
            }
            if (!TextUtils.isEmpty(name)) {
                tvD2Name.setText(name);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                String names = getString(R.string.D2_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                tvD2Name.setText(names);
            } else {
                tvD2Name.setText(getString(R.string.Device_mini_name));
            }

        } else {
            String name = mD2Record.getName();
            List<Pet> names = mD2Record.getDeviceShared().getPets();
            if (!TextUtils.isEmpty(name)) {
                tvD2Name.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else if (names != null && names.size() > 0 && !TextUtils.isEmpty(names.get(0).getName())) {
                String petNames = getString(R.string.D2_name_format, names.get(0).getName());
                tvD2Name.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + petNames);
            } else {
                tvD2Name.setText(mD2Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.Device_mini_name));
            }
        }

        D2Utils.setD2StateTextView(tvD2state, mD2Record);

        // Uses the same offset formula as mSelectPagerIndex. The two date strings are compared as
        // integers in the device time zone.
        int currentChatPosition = mSelectPagerIndex + 2 - pagerAdapter.getCount();
        int selectDay = Integer.valueOf(CommonUtils.getDateStringByOffset(currentChatPosition, mD2Record.getActualTimeZone()));
        int currentDay = Integer.valueOf(CommonUtils.getDateStringByOffset(0, mD2Record.getActualTimeZone()));
        // When the selected day is before today, the button becomes a back button whatever the
        // device state; onClick uses it to return to today.
        if (selectDay < currentDay) {
            imgAddFeed.setVisibility(View.VISIBLE);
            imgAddFeed.setBackgroundResource(R.drawable.btn_feeder_manual_back);
            imgAddFeed.setOnClickListener(this);
        } else {
            imgAddFeed.setVisibility(View.VISIBLE);
            // On the current day, states 1 and 6 show the add button and state 3 shows the stop
            // button. State 5 shows the add button only when D2Utils classes the error code as a
            // door error. Any other state shows the disabled image with no click listener, so
            // onClick is never reached. onClick repeats these cases, so the icon and the action
            // match.
            switch (mD2Record.getState().getOverall()) {
                case 1:
                case 6:
                    imgAddFeed.setBackgroundResource(R.drawable.btn_feeder_manual_add);
                    imgAddFeed.setOnClickListener(this);
                    break;
                case 3:
                    imgAddFeed.setBackgroundResource(R.drawable.btn_feeder_manual_stop);
                    imgAddFeed.setOnClickListener(this);
                    break;
                case 5:
                    if (D2Utils.checkDeviceErrorTypeIsDoor(mD2Record.getState().getErrorCode())) {
                        imgAddFeed.setBackgroundResource(R.drawable.btn_feeder_manual_add);
                        imgAddFeed.setOnClickListener(this);
                    } else {
                        imgAddFeed.setBackgroundResource(R.drawable.d2_manual_diable);
                        imgAddFeed.setOnClickListener(null);
                    }

                    break;
                default:
                    imgAddFeed.setBackgroundResource(R.drawable.d2_manual_diable);
                    imgAddFeed.setOnClickListener(null);
                    break;
            }
        }

    }

    /**
     * Replaces the record without touching any view. The next refreshBottomView or setupView call
     * displays it.
     */
    @Override
    public void setD2Record(D2Record d2Record) {
        this.mD2Record = d2Record;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_d2_plan) {
            startActivity(DeviceFeedPlansMainActivity.newIntent(this, mDeviceId, 6, false));
        } else if (v.getId() == R.id.img_d2_setting) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mD2Record.getDeviceId());
            bundle.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
            Intent intent = new Intent(this, D2SettingActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if (v.getId() == R.id.d2_maunal_icon) {
            // Makes the same past-day check as refreshBottomView. A past day jumps back to page
            // count - 2 with animation. mSelectPagerIndex is set first, so the record listener
            // leaves the week day index alone, and setWeekPagerToToday resets the week strip
            // explicitly.
            int currentChatPosition = mSelectPagerIndex + 2 - pagerAdapter.getCount();
            int selectDay = Integer.valueOf(CommonUtils.getDateStringByOffset(currentChatPosition));
            int currentDay = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
            if (selectDay < currentDay) {
                mSelectPagerIndex = pagerAdapter.getCount() - 2;
                mRecordViewPager.setCurrentItem(mSelectPagerIndex, true);
                addLog(mSelectPagerIndex);
                setWeekPagerToToday();
            } else if (mD2Record.getState().getOverall() == 1 || mD2Record.getState().getOverall() == 6) {
                showMaunalFeedWindow();
            } else if (mD2Record.getState().getOverall() == 3) {
                showCancelFeedingDialog();
            } else if (mD2Record.getState().getOverall() == 5) {
                if (D2Utils.checkDeviceErrorTypeIsDoor(mD2Record.getState().getErrorCode())) {
                    showMaunalFeedWindow();
                }
            }
        } else if (v.getId() == R.id.title_dog_info) {
            // The tag holds the pet's list index, set in refreshPetTitleView, or -1 for the
            // add-pet placeholder.
            int position = (int) v.getTag();
            if (position >= 0) {
                // The record is reloaded before indexing. For an owned device the tag indexes
                // findRelatedPets(), which must return the pets in the order setTitleStatus passed
                // to refreshPetTitleView.
                mD2Record = D2Utils.getD2RecordByDeviceId(mDeviceId);
                if (mD2Record.getDeviceShared() == null) {

                    startActivity(HealthyFeedActivity.newIntent(this, mD2Record.findRelatedPets().get(position).getId(), false));
                } else {
                    Pet dog = mD2Record.getDeviceShared().getPets().get(position);
                    Intent intent = new Intent(D2HomeActivity.this, PetDetailActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", dog);
                    startActivity(intent);
                }

            } else {
                // A tag of -1 opens the pet-change screen for this device.
                launchActivity(DeviceChangePetActivity.newIntent(this, mDeviceId, 6, true, true));
            }
        } else if (v.getId() == R.id.feed_close) {
            // Removes the tip panel, clears the reference so a second tap does nothing, and sets
            // the first-visit flag again.
            if (tipPanel != null) {
                rlD2Root.removeView(tipPanel);
                tipPanel = null;
                DataHelper.setBooleanSF(this, "D2_HOME_IS_FIRST", true);
            }

        }

    }

    /**
     * Opens the manual feed popup for the selected day, showing at most one at a time. On success
     * it sends BROADCAST_D2_ITEM_ADD with the day and the amount, and the amount travels under the
     * key EXTRA_TIME. It then asks the presenter to update the state with 0 and 5000.
     */
    private void showMaunalFeedWindow() {

        // The selected day is taken from the current record page in the device time zone and
        // passed to the window as an integer.
        int currentChatPosition = mSelectPagerIndex + 2 - pagerAdapter.getCount();
        int selectDay = Integer.valueOf(CommonUtils.getDateStringByOffset(currentChatPosition, mD2Record.getActualTimeZone()));

        if (mManualFeedWindow != null && mManualFeedWindow.isShowing()) {
            return;
        }

        mManualFeedWindow = new D2ManualWindow(this, true, mD2Record.getDeviceId(), selectDay);
        mManualFeedWindow.setBackgroundDrawable(new BitmapDrawable());
        mManualFeedWindow.setFeedMaunalListener(new D2ManualWindow.onFeedMaunalListener() {
            @Override
            public void onFeedManualSuccess(int addDay, int amount) {
                Intent intent = new Intent("BROADCAST_D2_ITEM_ADD");
                intent.putExtra("EXTRA_DAY", addDay);
                intent.putExtra("EXTRA_TIME", amount);
                LocalBroadcastManager.getInstance(D2HomeActivity.this).sendBroadcast(intent);
                mPresenter.updateState(0, 5000);
            }
        });
        mManualFeedWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * An empty error code on the given record closes an open error window, unless mD2Record's own
     * error code is a door error; that check reads the field, not the argument. A non-empty code
     * calls updateView on an open window, or else shows a new window. Before a new window appears,
     * the record's prompt flag is cleared and saved, so onStart will not prompt again until the
     * flag is set.
     */
    @Override
    public void dealErrorPromptWindow(D2Record d2Record) {

        if (TextUtils.isEmpty(d2Record.getState().getErrorCode())) {
            if (mErrorWindow != null && mErrorWindow.isShowing()) {
                if (!D2Utils.checkDeviceErrorTypeIsDoor(mD2Record.getState().getErrorCode())) {
                    mErrorWindow.dismiss();
                    mErrorWindow = null;
                }
            }
            return;
        }

        if (mErrorWindow != null && mErrorWindow.isShowing()) {
            mErrorWindow.updateView();
        } else {
            mErrorWindow = new D2ErrorWindow(this, true, d2Record);
            mErrorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mErrorWindow = null;
                }
            });
            mErrorWindow.setBackgroundDrawable(new BitmapDrawable());
            d2Record.setNeedPromptError(false);
            d2Record.save();
            mErrorWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Rebuilds the pet avatar row from the shared pets, read from mD2Record, or from the record's
     * related pets. The settings icon switches to its notify-flag image when DeviceCenterUtils
     * reports that this device needs an OTA.
     */
    @Override
    public void setTitleStatus(D2Record d2Record) {
        if (d2Record.getDeviceShared() != null) {
            refreshPetTitleView(mD2Record.getDeviceShared().getPets());
        } else {
            refreshPetTitleView(d2Record.findRelatedPets());
        }

        imgD2Setting.setImageResource(DeviceCenterUtils.isD2NeedOtaById(d2Record.getDeviceId()) ? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);
        imgD2Setting.setOnClickListener(this);
        imgD2Plan.setOnClickListener(this);
    }

    /**
     * Keeps the info for the settings screen and passes it to the day adapter, marking that
     * adapter for refresh. pagerAdapter must already exist, which holds only after the first
     * setupView.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
        pagerAdapter.setRelatedProductsInfor(relatedProductsInfor);
        pagerAdapter.setNeedRefresh(true);
    }

    /**
     * Adds one round, bordered avatar per non-null pet, tagged with that pet's index in the list,
     * so a skipped null leaves a gap in the tags instead of shifting them. Owned devices choose
     * the dog or cat default image by pet type id, with 1 giving the dog. Shared devices always
     * use the dog default. With no pets, an owned device gets one add-pet icon tagged -1 and a
     * shared device gets nothing.
     */
    private void refreshPetTitleView(List<Pet> pets) {
        petTitle.removeAllViews();
        if (!CollectionUtil.isEmpty(pets)) {
            for (int i = 0; i < pets.size(); i++) {
                Pet tempPet = pets.get(i);
                if (tempPet == null)
                    continue;
                View view = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
                ImageView dogAvatar = view.findViewById(R.id.dog_avatar);
                TextView dogName = view.findViewById(R.id.dog_name);
                if (mD2Record.getDeviceShared() == null) {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                            .url(tempPet.getAvatar())
                            .imageView(dogAvatar)
                            .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                            .build());
                } else {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                            .url(tempPet.getAvatar())
                            .imageView(dogAvatar)
                            .errorPic(R.drawable.default_header_dog)
                            .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                            .build());
                }
                dogName.setVisibility(View.GONE);
                view.setTag(i);
                petTitle.addView(view);
                view.setOnClickListener(this);
            }
        } else {
            if (mD2Record.getDeviceShared() == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
                ImageView dogAvatar = view.findViewById(R.id.dog_avatar);
                TextView dogName = view.findViewById(R.id.dog_name);

                dogAvatar.setImageResource(R.drawable.d2_home_add_pet);
                dogName.setVisibility(View.GONE);
                view.setTag(-1);
                petTitle.addView(view);
                view.setOnClickListener(this);
            }
        }

    }


    /**
     * Selects today's week page and day index in the device time zone. Sunday sits on the
     * second-to-last week page and every other day on the last one.
     */
    private void setWeekPagerToToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(mD2Record.getActualTimeZone());
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int day_week = 0;
        // The first day was set to Sunday just above, so DAY_OF_WEEK - 1 gives Sunday 0 through
        // Saturday 6.
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            day_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            day_week = calendar.get(Calendar.DAY_OF_WEEK);
        }
        if (day_week == 0) {
            day_week = 7;
            mSelectWeekPagerIndex = mWeekPagerAdapter.getCount() - 2;
        } else {
            mSelectWeekPagerIndex = mWeekPagerAdapter.getCount() - 1;
        }
        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);

        // (day_week + 6) % 7 maps Monday (1) to 0, Saturday (6) to 5 and Sunday (7) to 6, so day
        // index 0 is Monday and 6 is Sunday.
        mWeekPagerAdapter.setCurrentDayIndex((day_week + 6) % 7);
    }


    /**
     * Shows a confirm dialog that cannot be cancelled. OK asks the presenter to stop feeding, and
     * Cancel only closes the dialog.
     */
    private void showCancelFeedingDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_feeding_stop)
                .setPositiveButton(R.string.OK,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                mPresenter.stopFeeding();
                            }
                        }
                )
                .setNegativeButton(R.string.Cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }
                ).show();

    }

    /**
     * The number of days from createdAt to the tapped day is used directly as the record page
     * index. mSelectPagerIndex is set first, so the record listener does not shift the week day
     * index again. A parse failure is printed and the page stays where it was.
     */
    @Override
    public void onDaySelect(String day) {
        try {
            int index = CommonUtils.daysCountBetween(createdAt, day, mD2Record.getActualTimeZone());
            mSelectPagerIndex = index;
            mRecordViewPager.setCurrentItem(index);
            addLog(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Listens for five local actions. A delete or share-cancel for this device id closes the
     * screen, and a missing id reads as 0. Update and time-zone messages ask the presenter for
     * fresh device details.
     */
    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D2_DELETE":
                    case "BROADCAST_D2_SHARE_CANCEL_MSG":
                        if (mD2Record != null) {
                            long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                            if (deviceId == mD2Record.getDeviceId()) {
                                finish();
                            }
                        }
                        break;
                    case "BROADCAST_D2_FEED_MSG": {
                        ChatMsgTemp chatMsgTemp = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        // A feed message counts only when it has non-empty payload content and its
                        // recipient matches the device id. Start sets overall state 3. End turns 3
                        // into 1 and leaves any other state as it was. Both save the record and
                        // refresh the bottom area.
                        if (chatMsgTemp != null && chatMsgTemp.getPayload() != null && !CommonUtils.isEmpty(chatMsgTemp.getPayload().getContent())) {
                            // The message is matched when its recipient string contains this
                            // device id as a whole number.
                            if (chatMsgTemp.getTo().matches("(?s)(.*\\D)?" + mD2Record.getDeviceId() + "(\\D.*)?")) {
                                String msg = chatMsgTemp.getPayload().getType();
                                if (msg.equals("feedermini.startfeed")) {  //开始喂食
                                    mD2Record.getState().setOverall(3);
                                    mD2Record.save();
                                    refreshBottomView();
                                } else if (msg.equals("feedermini.endfeed")) {    //喂食结束
                                    if (mD2Record.getState().getOverall() == 3) {
                                        mD2Record.getState().setOverall(1);
                                    } else {
                                        mD2Record.getState().setOverall(mD2Record.getState().getOverall());
                                    }
                                    mD2Record.save();
                                    refreshBottomView();
                                }

                            }
                        }
                        break;
                    }
                    case "BROADCAST_D2_UPDATE_MSG": {
                        mPresenter.getD2DeviceDetail();
                        break;
                    }
                    case "BROADCAST_D2_TIMEZONE_UPDATE_MSG": {
                        mPresenter.getD2DeviceDetail();
                        break;
                    }

                }

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D2_DELETE");
        intentFilter.addAction("BROADCAST_D2_SHARE_CANCEL_MSG");
        intentFilter.addAction("BROADCAST_D2_FEED_MSG");
        intentFilter.addAction("BROADCAST_D2_UPDATE_MSG");
        intentFilter.addAction("BROADCAST_D2_TIMEZONE_UPDATE_MSG");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

    }

    /**
     * Shows a full-screen, non-focusable popup holding the agreement web page and a checkbox. The
     * close image dismisses the popup, shows a failure toast and finishes this activity.
     */
    public void showAgreementWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_agreement_content, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setmShowAlpha(0.5f);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);

        WebView webView = contentView.findViewById(R.id.wv_agreement);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + "app=wqbb");

        settings.setDatabaseEnabled(true);
        //H5本地缓存，需开启
        String pathDir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(pathDir);

        CheckBox cbAgreement = contentView.findViewById(R.id.cb_agreement);
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            popupWindow.dismiss();
            TordaviaToast.showLongToast(BaseApplication.context, getString(R.string.Donot_check_agreement_tip), R.drawable.toast_failed);
            finish();
        });
        TextView knownView = contentView.findViewById(R.id.tv_known);
        // The checkbox mirrors its state into the selected state of tv_known. A tap on tv_known
        // does nothing until the box is checked.
        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                knownView.setSelected(true);
            } else {
                knownView.setSelected(false);
            }
        });
        knownView.setOnClickListener(v -> {
            if (cbAgreement.isChecked()) {
                showLoading();
                // On success the loading indicator is hidden and the popup is dismissed. On
                // failure the error message is shown and the popup stays open, so the user can tap
                // again.
                mPresenter.agreeDeviceSafetyClause(new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        showMessage(error.getMsg());
                        hideLoading();
                    }
                });
            }
        });
        ProgressBar progressBar = contentView.findViewById(R.id.progressBar);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView. Returning true tells the WebView the
                // host has handled the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TordaviaLog.d("onPageStarted url: " + url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                //当加载错误的时候隐藏进度条
                progressBar.setVisibility(View.GONE);
                // On a load error the bar is hidden, loading stops and the view is cleared.
                view.stopLoading();
                view.clearView();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 设置网页加载的进度条
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar. Any lower value shows the bar again if it was hidden
                // and sets its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            /** config database size **/
            public void onExceededDatabaseQuota(String url,
                                                String databaseIdentifier, long currentQuota,
                                                long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
                // Requests twice the estimated size as the new quota; for example, 5 MB estimated
                // gives a 10 MB quota.
                long expectedquota = estimatedSize * 2;
                quotaUpdater.updateQuota(expectedquota);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        // The URL is looked up by key through ApiTools, and the popup shows at once without
        // waiting for the page to load.
        webView.loadUrl(ApiTools.getWebUrlByKey("d2_lift_protect_protocol_a"));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void unregisterBroadcastReceiver() {
        // Unregisters the receiver created in registerBoradcastReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Subscriber
    public void refreshData(RefreshFeedDataEvent event) {
        // Re-posts the event on EventBus as a FeedPlanChangedEvent.
        EventBus.getDefault().post(new FeedPlanChangedEvent());
    }

    @Subscriber
    public void stopUpdateState(StopUpdateStateEvent event) {
        long deviceId = event.getDeviceId();
        // Passes the event's device id to the presenter's stopUpdateState.
        mPresenter.stopUpdateState(deviceId);
    }

    @Subscriber
    public void refreshDeviceState(DeviceStateUpdateEvent event) {
        int deviceType = event.getDeviceType();
        // Only device type 6 events for this device id reload the record and run setupView again.
        // setupView then keeps the selected page rather than jumping to today.
        if (6 == deviceType) {
            if (mD2Record.getDeviceId() == event.getDeviceId()) {
                mD2Record = D2Utils.getD2RecordByDeviceId(event.getDeviceId());
                setupView(mD2Record);
            }
        }

    }

    @Subscriber
    public void onPromoteData(PromoteData promoteData) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", promoteData.getShareUrl());
        // Opens the promotion's share URL through MallUtils, using the promotion's URL type to
        // choose the target.
        MallUtils.goToWebOrProductDetail(this, promoteData.getShareUrl(), promoteData.getUrlType());


    }


    /**
     * Logs the selected page's day as an integer through LogcatStorageHelper. It returns early
     * until setupView has created the adapter. The parameter shadows the field of the same name.
     */
    private void addLog(int mSelectPagerIndex) {
        if (pagerAdapter == null || mD2Record == null) {
            return;
        }
        int currentChatPosition = mSelectPagerIndex + 2 - pagerAdapter.getCount();
        int selectDay = Integer.valueOf(CommonUtils.getDateStringByOffset(currentChatPosition, mD2Record.getActualTimeZone()));
        LogcatStorageHelper.addLog("D2 current day:" + selectDay);
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        // Closes this screen whenever a FinishDevicePageMsg is posted.
        killMyself();
    }
}
