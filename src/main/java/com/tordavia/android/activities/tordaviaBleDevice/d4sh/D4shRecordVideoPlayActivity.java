/*
 * Plays a device's recorded videos and events full screen in a vertical pager, one record per
 * page. initData reads the device and the starting record from saved state or from the launch
 * intent. It takes the records from saved JSON or from the shared D4shRecordSharedViewModel
 * singleton, drops expired or unplayable ones, and builds one fragment per record through the
 * adapter. The static currentPosition and isLandscape are shared with the page callbacks, which
 * release neighbouring players and reapply orientation once a swipe settles. Volume changes, back
 * presses, orientation changes and delete events go to page fragments found by the tag "f" plus
 * their position.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shVideoPlayFragmentAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shRecordVideoPlayComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shRecordVideoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecordFragmentInfor;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecordSharedViewModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shRecordVideoPlayPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VolumeChangeObserver;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.ViewpagerDeleteEvent;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;

public class D4shRecordVideoPlayActivity extends BaseActivity<D4shRecordVideoPlayPresenter> implements D4shRecordVideoPlayContract.View,
        View.OnClickListener{

    /**
     * Static, so it outlives this instance; -1 means no page has been chosen yet, and
     * handleEventListToFragment seeds it from selectedItemPosition only while it is still -1.
     */
    public static int currentPosition = -1;//viewpager当前展示位置
    /**
     * Static flag written by onConfigurationChanged and read after each settled swipe to put every
     * page into the matching layout.
     */
    public static boolean isLandscape;//viewpager当前屏幕方向
    private long deviceId;
    /**
     * Filled from the launch intent only; saved state does not restore it, so a recreated screen
     * keeps the initial 1.
     */
    private int timeSpeed = 1;
    /**
     * Index of the starting record among the kept pages, counted up by handleEventListToFragment;
     * initViewpager jumps to it after the adapter is built.
     */
    private int selectedItemPosition;
    /**
     * Set on each page selection and cleared by the first idle scroll state after it, so the
     * per-page work in onPageScrollStateChanged runs once per new page.
     */
    private boolean isChangePosition = true;

    private int tabType;
    private String listJson;
    private int deviceType;
    private boolean isShitPicture;
    private boolean isFromLive;
    private String timeStamp; // 视频时间
    private D4shVideoRecord d4shVideoRecord;
    private List<D4shVideoRecord> list = new ArrayList<>();
    private D4shRecord d4shRecord;
    private D4shVideoPlayFragmentAdapter fragmentStateAdapter;
    /**
     * offset and typeCode are copied into every page's D4shRecordFragmentInfor.
     */
    private int offset;
    private int typeCode;
    ViewPager2 viewPager2;
    private VolumeChangeObserver mVolumeChangeObserver;

    RelativeLayout rlScrollGuide;
    LinearLayout llD4shPoint;
    TextView tvD4shGuideTip, tvD4shGuideIndex, tvD4shGuideNextTip;
    ImageView ivIcon, ivD4shGuideRight;

    /**
     * Builds the Dagger component from the app component and this view, then injects the presenter
     * into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shRecordVideoPlayComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Makes the system bars visible and returns the layout resource this screen inflates.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        return R.layout.activity_d4sh_record_video_play;
    }

    /**
     * Packs the extras that initData reads from an intent, with offset under EXTRA_INTEGER and
     * speed under EXTRA_VIDEO_TIME_SPEED. Tab type, list JSON, time stamp and the two boolean
     * flags are not set, so initData uses their defaults and reads the records from the shared
     * singleton.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, int typeCode, D4shVideoRecord d4shRecord,int offset,int speed) {
        Intent intent = new Intent(packageContext, D4shRecordVideoPlayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", d4shRecord);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", offset);
        intent.putExtra("com.tordavia.android.EXTRA_VIDEO_TIME_SPEED", speed);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because initViewpager and showScollGuide below use them.
        initViews();
        // Only these keys are read back from saved state; timeSpeed keeps its field initial value.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            tabType = savedInstanceState.getInt("com.tordavia.android.EXTRA_TAB_TYPE");
            listJson = savedInstanceState.getString("com.tordavia.android.EXTRA_D4sh_VIDEO_LIST");
            isShitPicture = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_T6_IS_SHIT_PICTURE");
            isFromLive = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_T6_IS_FROM_LIVE", false);
            d4shVideoRecord = (D4shVideoRecord) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");
            timeStamp = savedInstanceState.getString("com.tordavia.android.EXTRA_TIME_STAMP");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            offset = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER", -1);
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            tabType = getIntent().getIntExtra("com.tordavia.android.EXTRA_TAB_TYPE", 0);
            listJson = getIntent().getStringExtra("com.tordavia.android.EXTRA_D4sh_VIDEO_LIST");
            isShitPicture = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_T6_IS_SHIT_PICTURE", false);
            isFromLive = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_T6_IS_FROM_LIVE", false);
            d4shVideoRecord = (D4shVideoRecord) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
            timeStamp = getIntent().getStringExtra("com.tordavia.android.EXTRA_TIME_STAMP");
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            timeSpeed = getIntent().getIntExtra("com.tordavia.android.EXTRA_VIDEO_TIME_SPEED", 1);
            offset = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", -1);
        }
        // The second argument is 0 for device type 25 and 1 for any other type.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,deviceType == 25 ? 0 : 1);
        // The records come from the shared singleton, so the caller must fill it before launching;
        // a recreated screen takes them from the JSON saved in onSaveInstanceState, as onDestroy
        // has emptied the singleton. This must run before initViewpager, which builds the adapter
        // from list. A null or empty source stays null or empty.
        list = getFilterList(listJson != null ? new Gson().fromJson(listJson, new TypeToken<List<D4shVideoRecord>>(){}.getType())
                : D4shRecordSharedViewModel.getInstance().getList());
        initViewpager();
        showScollGuide();

        // Registered here and unregistered in onDestroy; each volume change reaches only the
        // current page, and only when that page is a D4shVideoFragment.
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.registerReceiver();
        mVolumeChangeObserver.setVolumeChangeListener(volume -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + currentPosition);
            if(fragment instanceof D4shVideoFragment){
                Log.d(TAG, "d4sh 回放页音量: " + volume);
                ((D4shVideoFragment)fragment).changeVolume(volume);
            }
        });
    }

    /**
     * Binds the pager and scroll-guide views; both tvD4shGuideNextTip and llD4shPoint get this
     * activity as their click listener, and onClick handles the next-tip tap.
     */
    private void initViews(){
        viewPager2 = findViewById(R.id.viewPager);
        rlScrollGuide = findViewById(R.id.rl_scroll_guide);
        tvD4shGuideTip = findViewById(R.id.tv_d4sh_guide_tip);
        tvD4shGuideIndex = findViewById(R.id.tv_d4sh_guide_index);
        ivD4shGuideRight = findViewById(R.id.iv_d4sh_guide_right);
        tvD4shGuideNextTip = findViewById(R.id.tv_d4sh_guide_next_tip);
        llD4shPoint = findViewById(R.id.ll_d4sh_point);
        ivIcon = findViewById(R.id.iv_icon);
        tvD4shGuideNextTip.setOnClickListener(this);
        llD4shPoint.setOnClickListener(this);
    }

    /**
     * Writes the device, the starting record, the type code, the offset and the already filtered
     * list. The other keys that initData reads back are absent, so after a restore they come back
     * as Bundle defaults: 0, null or false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putSerializable("com.tordavia.android.EXTRA_DATA", d4shVideoRecord);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", offset);
        outState.putString("com.tordavia.android.EXTRA_D4sh_VIDEO_LIST", new Gson().toJson(list));
    }

    /**
     * When the screen returns to the foreground, the current page is marked visible again for
     * either fragment type; nothing happens if no fragment carries that tag yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + currentPosition);

        if(fragment instanceof D4shVideoFragment){
            Log.d(TAG, "onPageScrollStateChanged: SCROLL_STATE_IDLE");
            ((D4shVideoFragment)fragment).fragmentIsVisible();
        } else if(fragment instanceof D4shNewVideoRecordFragment){
            Log.d(TAG, "onPageScrollStateChanged: SCROLL_STATE_IDLE");
            ((D4shNewVideoRecordFragment)fragment).fragmentIsVisible();
        }
    }

    /**
     * While the requested orientation is landscape, back returns the current page to portrait and
     * keeps the screen open; only in other orientations does it go through the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + currentPosition);
            if (fragment instanceof D4shNewVideoRecordFragment) {
                ((D4shNewVideoRecordFragment)fragment).switchPortual();
            } else if (fragment instanceof D4shVideoFragment) {
                ((D4shVideoFragment)fragment).switchPortual();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resets the shared page index to 0 and empties the shared record list, so the next launch
     * must fill D4shRecordSharedViewModel again; the volume receiver is released if it was
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        currentPosition = 0;
        D4shRecordSharedViewModel.getInstance().clearList();
        if(mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app language from DeviceUtils.getLanguageLocale to the resources before
        // the orientation is handled.
        Locale locale = DeviceUtils.getLanguageLocale(this);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
        // Every page the adapter counts is switched, not only the visible one, and the adapter and
        // the static flag are also told, so the swipe callback later reapplies landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            Log.d("test231231", "onConfigurationChanged: ORIENTATION_LANDSCAPE");
            if(fragmentStateAdapter != null) {
                for (int i = 0; i < fragmentStateAdapter.getItemCount(); i++) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + i);
                    if(fragment instanceof D4shVideoFragment){
                        ((D4shVideoFragment)fragment).switchLandscape();
                        ((D4shVideoFragment)fragment).setIsLandscape(true);
                    }else if(fragment instanceof D4shNewVideoRecordFragment){
                        ((D4shNewVideoRecordFragment)fragment).switchLandscape();
                        ((D4shNewVideoRecordFragment)fragment).setIsLandscape(true);
                    }
                }
                fragmentStateAdapter.setIsLandscape(true);
            }
            D4shRecordVideoPlayActivity.isLandscape = true;
        } else {
            //竖屏
            Log.d("test231231", "onConfigurationChanged: ORIENTATION_Por");
            // In portrait only pages that report isInLandscape are switched back, but every found
            // page gets setIsLandscape(false).
            if(fragmentStateAdapter != null) {
                for (int i = 0; i < fragmentStateAdapter.getItemCount(); i++) {

                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + i);
                    if(fragment instanceof D4shVideoFragment){
                        if(((D4shVideoFragment) fragment).isInLandscape){
                            ((D4shVideoFragment)fragment).switchPortual();
                        }
                        ((D4shVideoFragment)fragment).setIsLandscape(false);
                    }else if(fragment instanceof D4shNewVideoRecordFragment){
                        if(((D4shNewVideoRecordFragment) fragment).isInLandscape){
                            ((D4shNewVideoRecordFragment)fragment).switchPortual();
                        }
                        ((D4shNewVideoRecordFragment)fragment).setIsLandscape(false);
                    }
                }
            }
            fragmentStateAdapter.setIsLandscape(false);
            D4shRecordVideoPlayActivity.isLandscape = false;
        }
    }

    /**
     * Builds the pages from list, lays them out vertically with one page kept alive on each side,
     * and jumps to selectedItemPosition without animation. handleEventListToFragment must run
     * before setCurrentItem because it computes that index.
     */
    private void initViewpager() {
        fragmentStateAdapter = new D4shVideoPlayFragmentAdapter(this,handleEventListToFragment(list));
        viewPager2.setAdapter(fragmentStateAdapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only records the new page here; the heavier work waits until the scroll settles.
                currentPosition = position;
                isChangePosition = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Runs when a swipe comes to rest; with a null or empty list nothing is done.
                if(state == ViewPager2.SCROLL_STATE_IDLE && list != null && !list.isEmpty()) {
                    // handle each page change only once
                    if(!isChangePosition){
                        return;
                    }
                    isChangePosition = false;

                    /**
                     * 清除当前视频前后两个的播放进度
                     */
                    int prePosition = Math.max(0,currentPosition - 1);
                    int nextPosition = Math.min(list.size() - 1, currentPosition + 1);
                    // Example: with five pages at currentPosition 0 the range is 0 to 1, so only
                    // page 1 loses its player; at position 2, pages 1 and 3 do.
                    // D4shNewVideoRecordFragment pages in the range are left as they are.
                    for (int i = prePosition; i <= nextPosition; i++) {
                        if (i != currentPosition) {
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + i);
                            if (fragment instanceof D4shVideoFragment) {
                                ((D4shVideoFragment) fragment).removePlayer();
                            }
                        }
                    }
                    // The settled page is told it is visible, for either fragment type.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + currentPosition);
                    if(fragment instanceof D4shVideoFragment){
                        Log.d(TAG, "onPageScrollStateChanged: SCROLL_STATE_IDLE");
                        ((D4shVideoFragment)fragment).fragmentIsVisible();
                    }else if(fragment instanceof D4shNewVideoRecordFragment){
                        Log.d(TAG, "onPageScrollStateChanged: SCROLL_STATE_IDLE");
                        ((D4shNewVideoRecordFragment)fragment).fragmentIsVisible();
                    }
                    // All pages are brought in line with the static isLandscape: each is switched
                    // to landscape, or those reporting isInLandscape are switched back to
                    // portrait.
                    if (isLandscape && fragmentStateAdapter != null){
                        for (int i = 0; i < fragmentStateAdapter.getItemCount(); i++) {
                            Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("f" + i);
                            if(fragment1 instanceof D4shVideoFragment){
                                ((D4shVideoFragment)fragment1).switchLandscape();
                            }else if(fragment1 instanceof D4shNewVideoRecordFragment){
                                ((D4shNewVideoRecordFragment)fragment1).switchLandscape();
                            }
                        }
                    }else if (!isLandscape && fragmentStateAdapter != null){
                        for (int i = 0; i < fragmentStateAdapter.getItemCount(); i++) {
                            Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("f" + i);
                            if(fragment1 instanceof D4shVideoFragment){
                                if(((D4shVideoFragment) fragment1).isInLandscape){
                                    ((D4shVideoFragment)fragment1).switchPortual();
                                }
                            }else if(fragment1 instanceof D4shNewVideoRecordFragment){
                                    if(((D4shNewVideoRecordFragment) fragment1).isInLandscape){
                                        ((D4shNewVideoRecordFragment) fragment1).switchPortual();
                                }
                            }
                        }
                    }
                }
            }
        });
        viewPager2.setCurrentItem(selectedItemPosition, false);
    }

    /**
     * Shows the swipe guide at most once per preference key (device type 25 uses one key, other
     * types another) and only when there is more than one page. The flag is stored as soon as the
     * guide appears, and swiping stays off until onClick hides the guide.
     */
    private void showScollGuide() {
        if(!DataHelper.getBooleanSF(this, deviceType == 25 ? "D4SH_VIDEO_SCROLL_GUIDE" : "D4H_VIDEO_SCROLL_GUIDE")
                && list != null && list.size() > 1) {
            rlScrollGuide.setVisibility(View.VISIBLE);
            viewPager2.setUserInputEnabled(false);
            DataHelper.setBooleanSF(this, deviceType == 25 ? "D4SH_VIDEO_SCROLL_GUIDE" : "D4H_VIDEO_SCROLL_GUIDE", true);

        } else {
            rlScrollGuide.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Tapping the next tip closes the guide and turns swiping back on after showScollGuide
        // turned it off.
        if(v.getId() == R.id.tv_d4sh_guide_next_tip) {
            rlScrollGuide.setVisibility(View.GONE);
            viewPager2.setUserInputEnabled(true);
        }
    }

    /**
     * Handles a ViewpagerDeleteEvent from the simple EventBus. On API 24 and later it drops every
     * record with the event's id, then sets a new adapter built from what is left and moves
     * currentPosition to keep it in range; an empty list closes the screen.
     */
    @Subscriber
    public void deleteEvent(ViewpagerDeleteEvent event) {
        if (event == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.removeIf(item -> item.getEventId().equals(event.getEventId()));
        }
        fragmentStateAdapter = new D4shVideoPlayFragmentAdapter(this,handleEventListToFragment(list));
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(fragmentStateAdapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Example: at page 4 of five, removing one record leaves four, so 4 <= 4 and the page
        // becomes 3, or 2 for delete type 1. At page 2 of five, four remain and the page stays 2,
        // which now holds the record that followed, or moves to 1 for delete type 1.
        if (list.size() <= currentPosition) {
            if (list.size() == 0) {
                finish();
            } else {
                if (event.getDeleteType() == 1) {
                    currentPosition = currentPosition - 2;
                } else {
                    currentPosition = currentPosition - 1;
                }
                viewPager2.setCurrentItem(currentPosition, false);
            }
        } else {
            if (event.getDeleteType() == 1) {
                currentPosition = currentPosition - 1;
            }
            viewPager2.setCurrentItem(currentPosition, false);
        }
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Turns records into page descriptions, page type 2 for record type 5 and page type 1 for all
     * others, with the same expiry and media rules as getFilterList. selectedItemPosition counts
     * the kept pages that come before the record matching d4shVideoRecord by type and event id.
     */
    public List<D4shRecordFragmentInfor> handleEventListToFragment(final List<D4shVideoRecord> playerInforList) {
        List<D4shRecordFragmentInfor> inforList = new ArrayList<>();
        if(playerInforList == null || playerInforList.isEmpty()){
            if(currentPosition == -1){
                currentPosition = selectedItemPosition;
            }
            return inforList;
        }
        // Example, starting from 0: records [A, B expired, C] with C as the start record. A is
        // kept and unmatched, so selectedItemPosition becomes 1; B is skipped and not counted; C
        // matches, giving index 1, which is C's page. If no record matches, the count equals the
        // number of kept pages.
        boolean hasFoundPos = false;
        for (int i = 0; i < playerInforList.size(); i++) {
            D4shVideoRecord inforsBean = playerInforList.get(i);
            // A record not of type 5 passes only while the current time in seconds is at or before
            // getExpire; type 5 is checked against expire1 and expire2 further down instead.
            if (!(inforsBean.getRecordType() == 5 || System.currentTimeMillis() / 1000 <= inforsBean.getExpire())) {
                continue;
            }
            // Records other than type 5 also need a non-empty preview or media API value.
            if(inforsBean.getRecordType() != 5 && TextUtils.isEmpty(inforsBean.getPreview()) && TextUtils.isEmpty(inforsBean.getMediaApi())){
                continue;
            }
            if (inforsBean.getRecordType() == 5) {
                if (System.currentTimeMillis() / 1000 <= inforsBean.getExpire1() && System.currentTimeMillis() / 1000 <= inforsBean.getExpire2()) {
                    if (d4shVideoRecord.getRecordType() == 5 && d4shVideoRecord.getEventId().equals(inforsBean.getEventId())) {
                        hasFoundPos = true;
                    } else if(!hasFoundPos){
                        selectedItemPosition = selectedItemPosition + 1;
                    }
                    inforList.add(new D4shRecordFragmentInfor(offset, typeCode, inforsBean, 2));
                }
            } else {
                if (d4shVideoRecord.getRecordType() == inforsBean.getRecordType() && d4shVideoRecord.getEventId().equals(inforsBean.getEventId())) {
                    hasFoundPos = true;
                } else if(!hasFoundPos){
                    selectedItemPosition = selectedItemPosition + 1;
                }
                inforList.add(new D4shRecordFragmentInfor(offset, typeCode, inforsBean, 1));
            }
        }
        if(currentPosition == -1){
            currentPosition = selectedItemPosition;
        }
        return inforList;
    }

    /**
     * Keeps type 5 records while the current time in seconds is at or before both expire1 and
     * expire2, and other records while it is at or before getExpire and they have a preview or
     * media API. Returns a new list, or the given null or empty list unchanged.
     */
    private List<D4shVideoRecord> getFilterList(List<D4shVideoRecord> list){
        if(list == null || list.isEmpty()){
            return list;
        }
        List<D4shVideoRecord> filterList = new ArrayList<>();
        for (D4shVideoRecord inforsBean : list){
            if(inforsBean.getRecordType() == 5){
                if (System.currentTimeMillis() / 1000 <= inforsBean.getExpire1() && System.currentTimeMillis() / 1000 <= inforsBean.getExpire2()) {
                    filterList.add(inforsBean);
                }
            }else if (System.currentTimeMillis() / 1000 <= inforsBean.getExpire() && (!TextUtils.isEmpty(inforsBean.getPreview()) || !TextUtils.isEmpty(inforsBean.getMediaApi())) ){
                filterList.add(inforsBean);
            }
        }
        return filterList;
    }
}
