/*
 * Shows the home screen for one feeder: a day-by-day fragment pager supplied by the base tab
 * activity, a week strip in the top view, and a bottom panel with the food level, the state and
 * the manual-feed button. onCreate loads the locally stored feeder record by the id from the
 * intent or saved state, and finishes when none is found. The record is then refreshed from
 * several places: a detail request on create and on each IotRefreshManager poll, a state request
 * that reschedules itself every 30 seconds while started, local broadcasts and EventBus events.
 * Each of these replaces mFeederRecord and redraws. The listeners on the day pager and the week
 * pager keep mSelectPagerIndex and mSelectWeekPagerIndex in step with each other. It also shows a
 * first-run tip panel, and an agreement web popup when the device center asks for one.
 */
package com.tordavia.android.activities.feeder;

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
import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransformWithBorder;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.BaseTabActivity;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.d2.adapter.FeederTipPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.adapter.FeederHomeFragmentAdapter;
import com.tordavia.android.activities.feeder.adapter.WeekPagerAdapter;
import com.tordavia.android.activities.feeder.api.FeederDeviceStateRsp;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.setting.FeederSettingActivity;
import com.tordavia.android.activities.feeder.widget.FeedMaunalWindow;
import com.tordavia.android.activities.feeder.widget.FeederErrorWindow;
import com.tordavia.android.activities.feeder.widget.FeederFoodProgressView;
import com.tordavia.android.activities.home.event.HomeUpdateEvent;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/** 外设首页TAB*/
public class FeederHomeActivity extends BaseTabActivity implements WeekPagerAdapter.IDaySelectListener {

    /**
     * Views of the first-run tip panel. They are only assigned when initTipPanel runs, which is
     * why the close handler checks tipPanel for null before removing it.
     */
    private InterceptViewPager feedPager;
    private CirclePageIndicator feedIndicator;
    private FrameLayout feedParent;
    private ImageView feedClose;
    private LinearLayout llFeedTipRoot;
    /**
     * Title tab container taken from the base class. setTitleStatus fetches it once and hides it,
     * and refreshPetTitleView fills it with one avatar view per pet.
     */
    private LinearLayout petTitle;
    /**
     * Device id read in onCreate from saved state or the launch intent. It is used to reload the
     * record and as the id in the state request.
     */
    private long feederId;
    private FrameLayout rootFrameLayout;
    private View tipPanel;

    /**
     * Filled by the related-products response and passed on to the settings screen. It is still
     * null if settings is opened before that response arrives.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Delay in milliseconds between state requests in updateFeederState, which is 30 seconds.
     */
    private static final int SCHEDULE_TIME = 30000;

    private ViewPager mWeekViewPager;
    /**
     * Local feeder record behind the whole screen. Update paths save it and then replace it with a
     * fresh lookup by device id. After onCreate, most methods use it without a null check.
     */
    private FeederRecord mFeederRecord;
    private WeekPagerAdapter mWeekPagerAdapter;
    /**
     * Current page of the week strip. The week listener compares the new position with this value
     * to tell whether the user moved a week back or forward.
     */
    private int mSelectWeekPagerIndex;
    /**
     * Current page of the day pager. Page count - 2 is today and the last page is tomorrow,
     * because the date offset is index + 2 - count. With 30 pages, index 28 gives offset 0 (today)
     * and index 29 gives offset 1.
     */
    private int mSelectPagerIndex;

    /**
     * True between onStart and onStop. The state request checks it in onFinish to decide whether
     * to schedule the next request.
     */
    private boolean mNeedUpdate;
    /**
     * setupViews can run again from the EventBus handlers. This flag stops a second page listener
     * from being added and stops the selection from being reset to today.
     */
    private boolean mDayListenerAdded;
    /**
     * First date shown in the day and week pagers, taken from the record's or a pet's creation
     * time as chosen in onCreate.
     */
    private String createdAt;
    /**
     * Set only while the error popup is open. The popup's dismiss listener clears it, so a
     * non-null value means the popup is showing.
     */
    private FeederErrorWindow mErrorWindow;

    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After recreation, the id comes back from the key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            feederId = savedInstanceState.getLong("EXTRA_FEEDER_ID");
        } else {
            feederId = getIntent().getLongExtra("EXTRA_FEEDER_ID", 0L);
        }
        // The field is null on a new instance, so the record is always looked up here.
        if (mFeederRecord == null) {
            mFeederRecord = FeederUtils.getFeederRecordByDeviceId(feederId);
        }
        // With no record the screen can't work, but super.onCreate still has to run before finish,
        // because Android requires every Activity to call it.
        if (mFeederRecord == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        indicatorType = 1;
        // For a device the user owns, with a related pet that can be found, the start date is
        // whichever is later: the pet's or the device's creation time. Shared devices, missing
        // pets and parse failures all fall back to the device's creation time.
        if (mFeederRecord.getDeviceShared() == null) {
            if (!isEmpty(mFeederRecord.getPetId()) && null != UserInforUtils.getPetById(mFeederRecord.getPetId())) {
                Pet pet = UserInforUtils.getPetById(mFeederRecord.getPetId());
                try {
                    if (DateUtil.parseISO8601Date(pet.getCreatedAt()).after(DateUtil.parseISO8601Date(mFeederRecord.getCreatedAt()))) {
                        createdAt = pet.getCreatedAt();
                    } else {
                        createdAt = mFeederRecord.getCreatedAt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    createdAt = mFeederRecord.getCreatedAt();
                }
            } else {
                createdAt = mFeederRecord.getCreatedAt();
            }
        } else {
            createdAt = mFeederRecord.getCreatedAt();
        }

        // createdAt and mFeederRecord are set before this call, so any base-class setup that calls
        // the overridden initAdapter or setupViews finds them ready.
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", UserInforUtils.getAccount().getRegion());
        // The top layout must be set before initTopView, which looks up the week pager inside it.
        setTopView(R.layout.layout_feeder_top_view);
        initTopView();
        // The bottom layout must exist before refreshView, because refreshBottomView reads its
        // child views through mBottomView.
        setBottomView(R.layout.layout_feeder_bottom_state);

        // Draws once from the stored record, then starts the network updates: related products,
        // device detail, periodic polling, and the receiver for broadcasts from other screens.
        refreshView();
        getRelatedProductsInfor();
        //主页面请求设备数据
        getDeviceDetail();
        pollingDeviceState();
        registerBoradcastReceiver();

        // After 100 ms, the device center flag is checked on the main thread, and the agreement
        // popup is shown if it is set.
        Observable.just(1).delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if(DeviceCenterUtils.getDeviceCenter().isFeederAgreePop()){
                        showAgreementWindow();
                    }
                }
            });

        // Enables the @Subscriber methods below. onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // The tip panel is shown only while the stored flag is not true. initTipPanel sets the
        // flag, so the panel appears on one visit.
        boolean isFirst = DataHelper.getBooleanSF(FeederHomeActivity.this, "FEEDER_HOME_IS_FIRST");
        if (!isFirst) {
            initTipPanel();
        }
    }

    private void pollingDeviceState() {
        // Each poll calls getDeviceDetail under the "Feeder" key. onDestroy stops the polling with
        // stopDisposable.
        IotRefreshManager.getInstance().polling(() -> getDeviceDetail(), "Feeder");
    }

    private void initTipPanel() {
        // The panel is inflated on its own and added over main_view, so removing it later reveals
        // the normal screen unchanged.
        rootFrameLayout = (FrameLayout) findViewById(R.id.main_view);
        tipPanel = View.inflate(FeederHomeActivity.this, R.layout.feeder_home_tip_layout, null);

        feedPager = (InterceptViewPager) tipPanel.findViewById(R.id.feed_pager);
        feedIndicator = (CirclePageIndicator) tipPanel.findViewById(R.id.feed_indicator);
        feedParent = (FrameLayout) tipPanel.findViewById(R.id.feed_parent);
        feedClose = (ImageView) tipPanel.findViewById(R.id.feed_close);
        llFeedTipRoot = (LinearLayout) tipPanel.findViewById(R.id.ll_feed_tip_root);
        feedClose.setOnClickListener(this);

        // The card width is the screen width minus 20 dp on each side, and its height keeps a
        // 1.046 ratio. For example, 1080 px at 3x density gives a 60 px margin, a width of 960 and
        // a height of 917.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) feedParent.getLayoutParams();
        float margin = DeviceUtils.dpToPixel(FeederHomeActivity.this, 20);
        params.width = (int) (BaseApplication.displayMetrics.widthPixels - margin * 2);
        params.height = (int) (params.width / 1.046f);
        feedParent.setLayoutParams(params);

        feedIndicator.setFillColor(getResources().getColor(R.color.feeder_main_color));
        FeederTipPageAdapter pagerAdapter = new FeederTipPageAdapter(FeederHomeActivity.this);
        feedPager.setAdapter(pagerAdapter);
        feedIndicator.setIndicatorStyle(1);
        // The indicator is bound to the pager with the adapter's page count, starting at page 0.
        feedIndicator.setViewPager(feedPager, 0, pagerAdapter.getCount());

        rootFrameLayout.addView(tipPanel);
        // The flag is stored as soon as the panel is shown, so the panel does not return even if
        // the user leaves without closing it.
        DataHelper.setBooleanSF(FeederHomeActivity.this, "FEEDER_HOME_IS_FIRST", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // State 5 with the prompt flag still set opens the error popup. The popup is posted 200 ms
        // later and skipped if the activity is finishing by then.
        if (mFeederRecord.getState() == 5 && mFeederRecord.isNeedPromptError()) {
            new Handler().postDelayed(() -> {
                if(isFinishing()){
                    return;
                }
                showErrorPromptWindow();
            }, 200);
        }
        // Starts the 30-second state request chain for this visible period.
        mNeedUpdate = true;
        updateFeederState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag stops the chain at the next onFinish. A request already scheduled
        // still runs once and then does not reschedule.
        mNeedUpdate = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops with the screen, and the DEVICE_UPDATE broadcast lets other screens reload
        // device data.
        IotRefreshManager.getInstance().stopDisposable();
        LocalBroadcastManager.getInstance(FeederHomeActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
        unregisterBroadcastReceiver();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the record's device id under the same key that onCreate reads back.
        outState.putLong("EXTRA_FEEDER_ID", mFeederRecord.getDeviceId());
    }

    @Override
    public void setupViews() {
        // Covers the onCreate path where super.onCreate runs without a record just before finish.
        if (mFeederRecord == null) {
            finish();
            return;
        }
        super.setupViews();
        setDividerLineVisibility(View.GONE);
        //设置滑动
        if (!mDayListenerAdded) {
            // On the first call, the day pager starts on today, which is the second-to-last page.
            mSelectPagerIndex = pagerAdapter.getCount() - 2;
        }
        // On later calls, the index kept in the field is applied again, so a refresh does not jump
        // back to today.
        mViewPager.setCurrentItem(mSelectPagerIndex);
        if (!mDayListenerAdded) {
        mDayListenerAdded = true;
        // Each single-page step of the day pager moves the highlighted weekday by one. Stepping
        // back from weekday 0 selects weekday 6 of the previous week page, and stepping forward
        // from 6 selects weekday 0 of the next page. mSelectWeekPagerIndex is updated before
        // setCurrentItem, so the week listener sees no change and does not also shift the day
        // pager by 7.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (mSelectPagerIndex > position) {
                    if (mWeekPagerAdapter.getCurrentDayIndex() == 0) {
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
                // The new position is stored before refreshView, because refreshBottomView works
                // out the selected date from it.
                mSelectPagerIndex = position;
                refreshView();
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        }
        setTitleStatus();
    }

    @Override
    public void initAdapter() {
        // The fragment adapter gets the device id and the start date, which the day pages are
        // built from.
        pagerAdapter = new FeederHomeFragmentAdapter(getSupportFragmentManager(), FeederHomeActivity.this, mFeederRecord.getDeviceId(), createdAt);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.title_right_image2) {
            // Opens the feed plans screen with device type code 4, the same code that
            // refreshDeviceState matches.
            startActivity(DeviceFeedPlansMainActivity.newIntent(FeederHomeActivity.this, mFeederRecord.getDeviceId(), 4, false));
        } else if (viewId == R.id.title_right_image1) {
            Bundle params = new Bundle();
            params.putLong("EXTRA_FEEDER_ID", feederId);
            params.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
            startActivityWithData(FeederSettingActivity.class, params, false);
        } else if (viewId == R.id.feeder_maunal_icon) {
            // Date strings are compared as integers, so the selected day is in the past when its
            // number is lower than today's. A past day jumps both pagers back to today. On today
            // or tomorrow, state 1 opens manual feeding and state 3 asks to stop the current
            // feeding.
            int passDays = Integer.valueOf(CommonUtils.getDateStringByOffset(mSelectPagerIndex + 2 - pagerAdapter.getCount()));
            int today = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
            if (passDays < today) {
                mSelectPagerIndex = pagerAdapter.getCount() - 2;
                mViewPager.setCurrentItem(mSelectPagerIndex, true);
                setWeekPagerToToday();
            } else if (mFeederRecord.getState() == 1) {
                showMaunalFeedWindow();
            } else if (mFeederRecord.getState() == 3) {
                showCancelFeedingDialog();
            }
        } else if (viewId == R.id.title_dog_info) {
            // The tag holds the pet's position in the list that refreshPetTitleView built, or -1
            // for the add-pet avatar. The record is reloaded first so that the index matches the
            // current pet list.
            int index = (int) view.getTag();
            if(index >= 0) {
                mFeederRecord = FeederUtils.getFeederRecordByDeviceId(feederId);
                if(null == mFeederRecord.getDeviceShared()) {
                    // For an owned device, the tag indexes findRelatedPets. For a shared device,
                    // it indexes the shared pets list. These are the same lists, in the same
                    // order, that the avatars were built from.
                    Pet pet = (Pet) mFeederRecord.findRelatedPets().get(index);
                    startActivity(HealthyFeedActivity.newIntent(FeederHomeActivity.this, pet.getId(), false));
                } else {
                    Pet pet = mFeederRecord.getDeviceShared().getPets().get(index);
                    Intent intent = new Intent(FeederHomeActivity.this, PetDetailActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
                    startActivity(intent);
                }
            } else {
                startActivity(DeviceChangePetActivity.newIntent(FeederHomeActivity.this, mFeederRecord.getDeviceId(), 4, true, true));
            }
        } else if (viewId == R.id.feed_close) {
            // Closing removes the overlay, and the first-run flag is stored again.
            if(null != tipPanel){
                rootFrameLayout.removeView(tipPanel);
                DataHelper.setBooleanSF(FeederHomeActivity.this, "FEEDER_HOME_IS_FIRST", true);
            }
        }
    }

    private void initTopView() {
        mWeekViewPager = findViewById(R.id.view_pager);
        try {
            // The week strip covers the span from createdAt to tomorrow, in the feeder's own time
            // zone. A parse failure is printed and the week strip is left without its adapter and
            // listener.
            mWeekPagerAdapter = new WeekPagerAdapter(FeederHomeActivity.this, DateUtil.parseISO8601Date(createdAt), DateUtil.parseISO8601Date(CommonUtils.getDateStringByOffset(1, mFeederRecord.getActualTimeZone()), mFeederRecord.getActualTimeZone()), mFeederRecord.getActualTimeZone());
            mWeekViewPager.setAdapter(mWeekPagerAdapter);
            setWeekPagerToToday();
            mWeekViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int position) {
                    // Moving the week strip one page shifts the day pager by 7 pages, clamped to
                    // the first and last page. For example, with 30 pages, index 28 moving forward
                    // gives 35, which is clamped to 29.
                    if (mSelectWeekPagerIndex > position) {
                        mSelectPagerIndex = mSelectPagerIndex - 7;
                        if (mSelectPagerIndex < 0) {
                            mSelectPagerIndex = 0;
                        }
                        mViewPager.setCurrentItem(mSelectPagerIndex);
                    } else if (mSelectWeekPagerIndex < position) {
                        mSelectPagerIndex = mSelectPagerIndex + 7;
                        if (mSelectPagerIndex >= pagerAdapter.getCount()) {
                            mSelectPagerIndex = pagerAdapter.getCount() - 1;
                        }
                        mViewPager.setCurrentItem(mSelectPagerIndex);
                    }
                    mSelectWeekPagerIndex = position;
                    // The adapter is told which week page is now current, after the day pager has
                    // been moved.
                    mWeekPagerAdapter.updateCurrentIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(final int state) {

                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMaunalFeedWindow() {
        // The selected day's date, in the feeder's time zone, is passed to the manual-feed window
        // as an integer.
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(mSelectPagerIndex + 2 - pagerAdapter.getCount(), mFeederRecord.getActualTimeZone()));
        FeedMaunalWindow feedMaunalWindow = new FeedMaunalWindow(FeederHomeActivity.this, true, mFeederRecord.getDeviceId(), day, mFeederRecord);
        // A non-null background lets the popup close on an outside touch or the back key on older
        // platform versions.
        feedMaunalWindow.setBackgroundDrawable(new BitmapDrawable());
        feedMaunalWindow.setFeedMaunalListener(new FeedMaunalWindow.onFeedMaunalListener() {
            @Override
            public void onFeedManualSuccess(int days, int hours) {
                // After a manual feed succeeds, other screens get the new item's day and hour,
                // followed by a general device update.
                Intent intent = new Intent("BROADCAST_FEEDER_ITEM_ADD");
                intent.putExtra("EXTRA_DAY", days);
                intent.putExtra("EXTRA_TIME", hours);
                LocalBroadcastManager.getInstance(FeederHomeActivity.this).sendBroadcast(intent);
                LocalBroadcastManager.getInstance(FeederHomeActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
            }
        });
        feedMaunalWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void setWeekPagerToToday() {
        int dayIndex;
        Calendar calendar = Calendar.getInstance();
        // Today's weekday is read in the feeder's time zone, not the phone's.
        calendar.setTimeZone(mFeederRecord.getActualTimeZone());
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // The first day was set to Sunday just above, so the first branch is the one taken, and
        // dayIndex runs from 0 for Sunday to 6 for Saturday.
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        }
        // On Sunday, today sits on the second-to-last week page, and on other days on the last
        // page. This matches weeks that start on Monday, with the strip ending tomorrow.
        if (dayIndex == 0) {
            mSelectWeekPagerIndex = mWeekPagerAdapter.getCount() - 2;
        } else {
            mSelectWeekPagerIndex = mWeekPagerAdapter.getCount() - 1;
        }
        mWeekViewPager.setCurrentItem(mSelectWeekPagerIndex);
        // Converts to a Monday-based index. Sunday (0) becomes 6 and Monday (1) becomes 0.
        mWeekPagerAdapter.setCurrentDayIndex((dayIndex + 6) % 7);
    }

    private void setTitleStatus() {
        if (petTitle == null) {
            petTitle = getTitleTab();
            petTitle.setVisibility(View.GONE);
        }
        // The title is chosen in this order: the device name; otherwise a format using the first
        // related pet's name; otherwise the default device name. For a shared device, the owner's
        // nick and a dash come first, so nick X and name Y give "X-Y".
        if (mFeederRecord.getDeviceShared() == null) {
            String name = mFeederRecord.getName();
            DeviceRelation relation = mFeederRecord.getRelation();
            List<String> petIds = null;
            if (relation != null) {
                petIds = relation.getPetIds();
            }
            if (!TextUtils.isEmpty(name)) {
                setTitle(name);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                name = getString(R.string.Feeder_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                setTitle(name);
            } else {
                name = getString(R.string.Device_d1_name);
                setTitle(name);
            }
        } else {
            String name = mFeederRecord.getName();
            List<Pet> pets = mFeederRecord.getDeviceShared().getPets();
            if (!TextUtils.isEmpty(name)) {
                setTitle(mFeederRecord.getDeviceShared().getOwnerNick() + "-" + name);
            } else if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {
                name = getString(R.string.Feeder_name_format, pets.get(0).getName());
                setTitle(mFeederRecord.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                name = getString(R.string.Device_d1_name);
                setTitle(mFeederRecord.getDeviceShared().getOwnerNick() + "-" + name);
            }
        }
        // The settings icon shows the notify flag when DeviceCenterUtils.isFeederNeedOtaById is
        // true for this device. Both title buttons send clicks to onClick.
        setTitleRight2ImageView(DeviceCenterUtils.isFeederNeedOtaById(mFeederRecord.getDeviceId()) ? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting, this, R.drawable.edit_feed, this);
    }

    private void refreshPetTitleView(List<Pet> pets) {
        // The row is rebuilt from scratch on each call, so old avatar views do not pile up.
        petTitle.removeAllViews();
        if (CollectionUtil.isEmpty(pets)) {
            // With no pets, an owned device gets a single add-pet avatar tagged -1. A shared
            // device gets an empty row.
            if(null == mFeederRecord.getDeviceShared()) {
                View view = LayoutInflater.from(FeederHomeActivity.this).inflate(R.layout.layout_pet_title, null);
                ImageView dogAvatar = (ImageView) view.findViewById(R.id.dog_avatar);
                TextView dogName = (TextView) view.findViewById(R.id.dog_name);
                dogAvatar.setImageResource(R.drawable.d2_home_add_pet);
                dogName.setVisibility(View.GONE);
                view.setTag(-1);
                petTitle.addView(view);
                view.setOnClickListener(this);
            }
            return;
        }

        for (int i = 0; i < pets.size(); i++) {
            Pet pet = pets.get(i);
            // Null entries are skipped, but each view's tag is still its position in the list.
            // This keeps the tags in line with the list that onClick indexes.
            if (pet != null) {
                View view = LayoutInflater.from(FeederHomeActivity.this).inflate(R.layout.layout_pet_title, null);
                ImageView dogAvatar = (ImageView) view.findViewById(R.id.dog_avatar);
                TextView dogName = (TextView) view.findViewById(R.id.dog_name);
                // For owned devices, the fallback image depends on the pet type: type id 1 gets
                // the dog picture, and any other type gets the cat picture. Shared pets get the
                // dog picture as their fallback.
                if(null == mFeederRecord.getDeviceShared()) {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                            .url(pet.getAvatar())
                            .imageView(dogAvatar)
                            .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                            .build());
                } else {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                            .url(pet.getAvatar())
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
        }
    }

    private void refreshView() {
        // A missing record means the feeder was removed, so the user is told and the screen
        // closes.
        if (mFeederRecord == null) {
            showShortToast(R.string.Hint_feeder_has_been_removed);
            finish();
            return;
        }

        refreshBottomView();
    }

    private void refreshBottomView() {
        if (mFeederRecord == null) {
            return;
        }
        List<String> petIds = null;
        TextView feeder_name = (TextView) mBottomView.findViewById(R.id.feeder_name);
        // The name rules are the same as in setTitleStatus, with the result written to the bottom
        // panel's label.
        if (mFeederRecord.getDeviceShared() == null) {
            String name = mFeederRecord.getName();
            DeviceRelation relation = mFeederRecord.getRelation();
            if (relation != null) {
                petIds = relation.getPetIds();
            }
            if (!TextUtils.isEmpty(name)) {
                feeder_name.setText(name);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                name = getString(R.string.Feeder_name_format, UserInforUtils.getPetById(petIds.get(0)).getName());
                feeder_name.setText(name);
            } else {
                name = getString(R.string.Device_d1_name);
                feeder_name.setText(name);
            }
        } else {
            String name = mFeederRecord.getName();
            List<Pet> pets = mFeederRecord.getDeviceShared().getPets();
            if (!TextUtils.isEmpty(name)) {
                feeder_name.setText(mFeederRecord.getDeviceShared().getOwnerNick() + "-" + name);
            } else if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {
                name = getString(R.string.Feeder_name_format, pets.get(0).getName());
                feeder_name.setText(mFeederRecord.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                name = getString(R.string.Device_d1_name);
                feeder_name.setText(mFeederRecord.getDeviceShared().getOwnerNick() + "-" + name);
            }
        }

        FeederFoodProgressView feederFoodProgressView = mBottomView.findViewById(R.id.feeder_food_prgress);
        // The second argument is true for states 5 and 2.
        feederFoodProgressView.setPrecent(mFeederRecord.getFoodPercent(), mFeederRecord.getState() == 5 || mFeederRecord.getState() == 2);
        TextView feeder_food_prompt = mBottomView.findViewById(R.id.feeder_food_prompt);
        // Up to 5 percent reads as empty, and anything higher shows the percentage. For example, 5
        // shows the empty text and 6 shows "6%".
        feeder_food_prompt.setText(mFeederRecord.getFoodPercent() <= 5 ? getString(R.string.Feeder_food_empty) : getString(R.string.Feeder_food_left_format, mFeederRecord.getFoodPercent() + "%"));
        TextView feederStateView = mBottomView.findViewById(R.id.feeder_state);
        FeederUtils.setFeederStateTextView(feederStateView, mFeederRecord);
        ImageView imageView = mBottomView.findViewById(R.id.feeder_maunal_icon);
        // The date of the selected page and today's date, both in the feeder's time zone, compared
        // as integers.
        int passDays = Integer.valueOf(CommonUtils.getDateStringByOffset(mSelectPagerIndex + 2 - pagerAdapter.getCount(), mFeederRecord.getActualTimeZone()));
        int today = Integer.valueOf(CommonUtils.getDateStringByOffset(0, mFeederRecord.getActualTimeZone()));
        // On a past day, the button always offers a way back to today, whatever the device state.
        if (passDays < today) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.btn_feeder_manual_back);
            imageView.setOnClickListener(this);
        } else {
            // Lock value 1 disables the button and removes its listener. The button's visibility
            // is not touched in that branch.
            if (mFeederRecord.getContract() != null && mFeederRecord.getContract().getLock() == 1) {
                imageView.setBackgroundResource(R.drawable.feeder_manual_diable);
                imageView.setOnClickListener(null);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // State 1 offers a manual feed and state 3 offers to stop one. Every other state
                // shows the disabled image and removes the listener, so clicks do nothing.
                switch (mFeederRecord.getState()) {
                    case 1:
                        imageView.setBackgroundResource(R.drawable.btn_feeder_manual_add);
                        imageView.setOnClickListener(this);
                        break;
                    case 3:
                        imageView.setBackgroundResource(R.drawable.btn_feeder_manual_stop);
                        imageView.setOnClickListener(this);
                        break;
                    default:
                        imageView.setBackgroundResource(R.drawable.feeder_manual_diable);
                        imageView.setOnClickListener(null);
                        break;
                }
            }
        }
    }

    private void showErrorPromptWindow() {
        // Acts only for state 5 with a non-empty error message. A popup that is already open is
        // refreshed in place instead of opening a second one.
        if (mFeederRecord.getState() == 5 && !isEmpty(mFeederRecord.getDeviceErrMsg())) {
            if (mErrorWindow != null && mErrorWindow.isShowing()) {
                mErrorWindow.updateView();
            } else {
                mErrorWindow = new FeederErrorWindow(FeederHomeActivity.this, true, mFeederRecord);
                mErrorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mErrorWindow = null;
                    }
                });
                mErrorWindow.setBackgroundDrawable(new BitmapDrawable());
                // The prompt flag is cleared and saved before showing, so onStart does not open
                // the popup again on the next visit.
                mFeederRecord.setNeedPromptError(false);
                mFeederRecord.save();
                mErrorWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void
            onReceive(Context context, Intent intent) {
                // All four actions are only local, in-process broadcasts, registered below.
                switch (intent.getAction()) {
                    case "BROADCAST_FEEDER_PIM_MSG":
                        ChatMsgTemp chatMsg = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        TordaviaLog.d("received feeder pim: " + new Gson().toJson(chatMsg));
                        // The pattern matches the device id as a whole run of digits anywhere in
                        // the recipient. For id 123, "dev/123/x" matches, but "1234" does not,
                        // because a digit follows.
                        if (chatMsg.getTo().matches("(?s)(.*\\D)?" + mFeederRecord.getDeviceId() + "(\\D.*)?")) {
                            switch (chatMsg.getPayload().getType()) {
                                // A start-feed message sets state 3 and an end-feed message sets
                                // state 1. The change is saved and redrawn straight away, without
                                // waiting for the next state poll.
                                case "feeder.startfeed":
                                    mFeederRecord.setState(3);
                                    mFeederRecord.save();
                                    refreshView();
                                    break;
                                case "feeder.endfeed":
                                    mFeederRecord.setState(1);
                                    mFeederRecord.save();
                                    refreshView();
                                    break;
                            }
                        }
                        break;
                    case "BROADCAST_FEEDER_UPDATE":

                        // Reloads the stored record, or closes the screen if it no longer exists.
                        // getDeviceDetail sends this same broadcast, so this branch also runs
                        // after every detail response.
                        if (FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId()) != null) {
                            mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
                            refreshView();
                        } else {
                            finish();
                        }
                        break;
                    case "BROADCAST_FEEDER_DELETE":
                        // Closes only when the deleted id matches this feeder. A missing extra
                        // reads as 0.
                        if (intent.getLongExtra("EXTRA_FEEDER_ID", 0L) == mFeederRecord.getDeviceId()) {
                            finish();
                        }
                        break;
                    case "BROADCAST_FEEDER_TIMEZONE_UPDATE":
                        // A time zone change reloads the detail, which carries the feeder's time
                        // zone used by all the date math here.
                        getDeviceDetail();
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_FEEDER_DELETE");
        filter.addAction("BROADCAST_FEEDER_PIM_MSG");
        filter.addAction("BROADCAST_FEEDER_UPDATE");
        filter.addAction("BROADCAST_FEEDER_TIMEZONE_UPDATE");
        // Registered with the local broadcast manager, and unregistered from it in onDestroy.
        LocalBroadcastManager.getInstance(FeederHomeActivity.this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(FeederHomeActivity.this).unregisterReceiver(mBroadcastReceiver);
    }

    private void updateFeederState() {
        // Ends the chain once the activity is finishing, so no more requests are sent.
        if(isFinishing()){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(feederId));
        post(ApiTools.SAMPLET_API_FEEDER_DEVICE_STATE, params, new AsyncHttpRespHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Whether the request succeeds or fails, the next request is scheduled 30 seconds
                // later as long as the screen is still started.
                if (mNeedUpdate) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateFeederState();
                        }
                    }, SCHEDULE_TIME);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                FeederDeviceStateRsp rsp = gson.fromJson(responseResult, FeederDeviceStateRsp.class);
                if (rsp.getResult() != null) {
                    // Side effects only run when the overall state, the error message or the error
                    // code has changed.
                    if (mFeederRecord.getState() != rsp.getResult().getOverall() || !rsp.getResult().getErrorMsg().equals(mFeederRecord.getDeviceErrMsg()) || !rsp.getResult().getErrorCode().equals(mFeederRecord.getDeviceErrCode())) {
                        // A cleared error code closes an open error popup. The exception is a
                        // previous error code that FeederUtils.checkDeviceErrorTypeIsDoor reports
                        // as the door type, in which case the popup stays open.
                        if (isEmpty(rsp.getResult().getErrorCode()) && mErrorWindow != null && mErrorWindow.isShowing()) {
                            if (!FeederUtils.checkDeviceErrorTypeIsDoor(mFeederRecord.getDeviceErrCode())) {
                                mErrorWindow.dismiss();
                                mErrorWindow = null;
                            }
                        } else if (rsp.getResult().getOverall() == 5 && !rsp.getResult().getErrorCode().equals(mFeederRecord.getDeviceErrCode())) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(isFinishing()){
                                        return;
                                    }
                                    showErrorPromptWindow();
                                }
                            }, 200);

                        }
                        // Other screens hear about the change before the record below is saved.
                        LocalBroadcastManager.getInstance(FeederHomeActivity.this).sendBroadcast(new Intent("BROADCAST_FEEDER_STATE_CHANGED"));
                    }
                    // Every successful reply is copied into the record and saved, even when
                    // nothing changed. The record is then reloaded and the bottom panel redrawn.
                    mFeederRecord.setState(rsp.getResult().getOverall());
                    mFeederRecord.setDeviceErrMsg(rsp.getResult().getErrorMsg());
                    mFeederRecord.setDeviceErrCode(rsp.getResult().getErrorCode());
                    mFeederRecord.setDesiccantLeftDays(rsp.getResult().getDesiccantLeftDays());
                    mFeederRecord.setFoodPercent(rsp.getResult().getPercent());
                    // Wi-Fi details are updated only when the reply includes them. Otherwise the
                    // stored values stay.
                    if (rsp.getResult().getWifi() != null) {
                        mFeederRecord.setWifiBssid(rsp.getResult().getWifi().getBssid());
                        mFeederRecord.setWifiSsid(rsp.getResult().getWifi().getSsid());
                    }
                    mFeederRecord.save();
                    mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
                    refreshView();
                }
            }
        }, false);
    }

    private void showCancelFeedingDialog() {
        // The dialog can't be dismissed by tapping outside it. OK stops the feeding and Cancel
        // does nothing.
        new AlertDialog.Builder(FeederHomeActivity.this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_feeding_stop)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopFeeding();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void stopFeeding() {
        // Cancelling uses today's date in the feeder's time zone.
        int today = Integer.valueOf(CommonUtils.getDateStringByOffset(0, mFeederRecord.getActualTimeZone()));
        // Built but not sent with the request.
        final Map<String, String> eventTrack = new HashMap<String, String>();
        eventTrack.put("type", "mainpage");
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", String.valueOf(mFeederRecord.getDeviceId()));
        // The request names the device and today's date in the feeder's time zone.
        params.put("day", String.valueOf(today));
        post(ApiTools.SAMPLET_API_FEEDER_CANCEL_REALTIME_FEED, params, new AsyncHttpRespHandler(FeederHomeActivity.this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
                // Success only broadcasts a state change. mFeederRecord itself changes only
                // through the other update paths, such as the end-feed message or the next state
                // poll.
                if (rsp.getError() == null) {
                    LocalBroadcastManager.getInstance(FeederHomeActivity.this).sendBroadcast(new Intent("BROADCAST_FEEDER_STATE_CHANGED"));
                } else {
                    showShortToast(rsp.getError().getMsg());
                }
            }
        }, false);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(HomeUpdateEvent event) {
        // Reloads the record, or closes the screen when it has been removed. The title is redrawn
        // in both cases.
        if (FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId()) != null) {
            mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
        } else {
            finish();
        }
        setTitleStatus();
    }

    private void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        // Asks for products related to device type "D1" for the current user.
        params.put("deviceType", "D1");
        params.put("userId", UserInforUtils.getCurrentUserId(this));
        post("device/relatedProductsInfo", params, new AsyncHttpRespHandler(FeederHomeActivity.this, false) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // An error reply only shows a toast. relatedProductsInfor stays as it was.
                if (rsp.getError() != null) {
                    TordaviaToast.showShortToast(FeederHomeActivity.this, rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    try {
                        JSONObject jsonRsp = JSONUtils.getJSONObject(responseResult);
                        JSONObject rspResult = JSONUtils.getJSONObject(jsonRsp, "result");
                        RelatedProductsInfor relatedProductsInfor = new Gson().fromJson(rspResult.toString(), RelatedProductsInfor.class);
                        // The result is stored for the settings screen and handed to the fragment
                        // adapter, which is flagged to refresh its pages.
                        FeederHomeActivity.this.relatedProductsInfor = relatedProductsInfor;
                        ((FeederHomeFragmentAdapter) pagerAdapter).setRelatedProductsInfor(relatedProductsInfor);
                        ((FeederHomeFragmentAdapter) pagerAdapter).setNeedRefresh(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
    }

    @Override
    public void onDaySelect(String day) {
        try {
            // The page index is the number of days from the start date to the chosen day, in the
            // feeder's time zone. Choosing the start date itself gives page 0.
            mSelectPagerIndex = CommonUtils.daysCountBetween(createdAt, day, mFeederRecord.getActualTimeZone());
            mViewPager.setCurrentItem(mSelectPagerIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkManualFeedState() {

        boolean manual_feed_change = CommonUtils.getSysBoolMap(this, "SP_FEEDER_MANUAL_FEED_PROMPT", false);
        // Runs only while the stored prompt flag is false and the record has a firmware string.
        // That string is parsed as a number, so "1.7", for example, opens the prompt screen.
        if (!manual_feed_change && mFeederRecord != null && !TextUtils.isEmpty(mFeederRecord.getFirmware())) {
            Float currentVersion = Float.valueOf(mFeederRecord.getFirmware());
            if (1.617 <= currentVersion) {
                this.startActivity(FeederManualFeedChangedPromptActivity.class);
                overridePendingTransition(R.anim.img_scale_in, R.anim.img_scale_out);
            }
        }
    }

    /**
     * 获取设备详情并更新本地记录
     */
    private void getDeviceDetail() {
        // Polls that fire after the activity has started finishing are dropped, so no request is
        // sent.
        if(isFinishing()){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(mFeederRecord.getDeviceId()));
        post(ApiTools.SAMPLET_API_FEEDER_DETAIL, params, new AsyncHttpRespHandler(FeederHomeActivity.this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // Any error in the reply closes the screen and shows the message. An empty event
                // with the tag feederShareError goes to EventBus subscribers first.
                if (rsp.getError() != null) {
                    EventBus.getDefault().post("", "feederShareError");
                    FeederHomeActivity.this.finish();
                    TordaviaToast.showShortToast(FeederHomeActivity.this, rsp.getError().getMsg(), R.drawable.toast_failed);
                } else {
                    try {
                        JSONObject jsonRsp = JSONUtils.getJSONObject(responseResult);
                        JSONObject rspResult = jsonRsp.getJSONObject("result");
                        if (rspResult != null) {
                            // The whole result object replaces the stored record, which is then
                            // reloaded into the field. Other screens are told that both the feeder
                            // and its plans changed.
                            FeederUtils.storeFeederRecordFromJson(rspResult);
                            mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
                            DeviceCenterUtils.setFeederRecordUpdated(true);
                            LocalBroadcastManager.getInstance(FeederHomeActivity.this).sendBroadcast(new Intent("BROADCAST_FEEDER_UPDATE"));
                            LocalBroadcastManager.getInstance(FeederHomeActivity.this).sendBroadcast(new Intent("BROADCAST_FEEDER_PLAN_CHANGED"));
                            refreshView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示设备安全协议弹窗
     * */
    public void showAgreementWindow(){

        // Builds a full-screen popup, dimmed to half alpha and not focusable, that holds the
        // agreement page, a checkbox and a confirm button.
        View parent = LayoutInflater.from(this).inflate(R.layout.layout_agreement_content,null);

        EasyPopupWindow pop = new EasyPopupWindow(this);
        pop.setContentView(parent);
        pop.setmShowAlpha(0.5f);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(false);

        WebView webo = parent.findViewById(R.id.wv_agreement);
        webo.setVerticalScrollBarEnabled(false);

        WebSettings ws = webo.getSettings();
        //设置js可用
        ws.setJavaScriptEnabled(true);
        //设置双指缩放
        ws.setSupportZoom(false);
        //启用插件
        ws.setPluginState(WebSettings.PluginState.ON);
        //调整图片到适合屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        //关闭页面中表单数据的保存
        ws.setSaveFormData(false);
        //关闭页面中密码的保存
        ws.setSavePassword(false);
        //设置缓冲的模式
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage and the web database are enabled, and the database files go to the app's
        // private "database" directory.
        ws.setDomStorageEnabled(true);
        ws.setUserAgentString(ws.getUserAgentString()+"app="+"wqbb");
        ws.setDatabaseEnabled(true);
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        ws.setDatabasePath(cacheDirPath);

        CheckBox agreeChecked = parent.findViewById(R.id.cb_agreement);
        ImageView imgClose = parent.findViewById(R.id.img_close);
        // Closing without agreeing shows a long toast and ends the screen, so the feeder can't be
        // used without accepting.
        imgClose.setOnClickListener(v ->{
            pop.dismiss();
            TordaviaToast.showLongToast(BaseApplication.context, getString(R.string.Donot_check_agreement_tip), R.drawable.toast_failed);
            finish();
        });
        TextView tv_known = parent.findViewById(R.id.tv_known);
        // The confirm button's selected look follows the checkbox.
        agreeChecked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                tv_known.setSelected(true);
            }else {
                tv_known.setSelected(false);
            }
        });

        // Confirming does nothing until the box is checked. The agreement request names device
        // type "Feeder". Success closes the popup, and a failure shows the message while the popup
        // stays open.
        tv_known.setOnClickListener(v ->{
            if(agreeChecked.isChecked()){
                Map<String,String> param = new HashMap<>(1);
                param.put("device_type","Feeder");
                WebModelRepository.getInstance().agreeDeviceSafetyClause(this, param, new TordaviaCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        pop.dismiss();
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
            }
        });


        ProgressBar progressBar = parent.findViewById(R.id.progressBar);

        webo.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside the same WebView instead of opening another app.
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
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, the progress bar is hidden and the partly loaded page is
                // stopped and cleared.
                progressBar.setVisibility(View.GONE);
                view.stopLoading();
                view.clearView();
            }
        });

        webo.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                                long quota, long estimatedDatabaseSize,
                                                long totalQuota, WebStorage.QuotaUpdater quotaUpdater){
                super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
                // When the page exceeds its database quota, the quota is raised to twice the
                // estimated size.
                quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The bar hides at 100 percent. Below that, it is shown again if hidden and set to
                // the current value.
                if (newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    if(progressBar.getVisibility()==View.GONE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }


        });
        //加载需要显示的网页
        String currentAgreement = ApiTools.getWebUrlByKey("freshE_lift_protect_protocol_a");
        webo.loadUrl(currentAgreement);

        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    @Subscriber
    public void refreshData(RefreshFeedDataEvent event) {
        // Reloads the record and reruns setupViews. mDayListenerAdded keeps the day selected by
        // the user. The screen closes if the record is gone.
        if (FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId()) != null) {
            mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
            setupViews();
        } else {
            finish();
        }
    }

    @Subscriber
    public void refreshDeviceState(DeviceStateUpdateEvent event){
        // Reacts only to device type 4 with this feeder's id, and then reloads the record and the
        // views.
        if(4 == event.getDeviceType() && mFeederRecord.getDeviceId() == event.getDeviceId()){
            mFeederRecord = FeederUtils.getFeederRecordByDeviceId(event.getDeviceId());
            setupViews();
        }
    }

    @Subscriber
    public void onPromoteData(PromoteData promoteData){
        Map<String,String> params = new HashMap<>();
        params.put("type", promoteData.getShareUrl());
        // Opens either a web page or a product detail, based on the promote data's share URL and
        // URL type.
        MallUtils.goToWebOrProductDetail(this,promoteData.getShareUrl(),promoteData.getUrlType());
    }


}
