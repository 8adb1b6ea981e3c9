/*
 * Shows a device's recorded events as a vertical stack of full-screen swipeable pages, each page a
 * video player or a picture view. initData reads the event list as JSON from saved state or from
 * the launching intent built by newIntent. The handle...ToFragment methods turn each event into
 * zero, one or more page entries, and count selectedItemPosition, the index of the page for the
 * event the user opened. ViewPager2 shows these entries, and its page callback keeps the static
 * currentPosition up to date. When scrolling stops, the callback frees the neighbouring players
 * and starts the current page. Load-more requests through the presenter append events at the
 * bottom, and deletion bus events edit list and rebuild the adapter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.github.sunnysuperman.commons.utils.JSONUtil;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.home.widget.MyHeader;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VolumeChangeObserver;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6VideoPlayFragmentAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6RecordVIdeoPlayComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RecordVIdeoPlayContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeletePicEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.ShitInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventClearInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6RecordFragmentInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RecordVIdeoPlayPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySmartRefreshView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.SmartRefreshPagerHelper;
import com.tordavia.oversea.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Implements the contract View, so the injected presenter can push the next batch of events
 * through getEventList and stop the spinner through finishLoading. It listens for clicks on the
 * scroll-guide button.
 */
public class T6RecordVIdeoPlayActivity extends BaseActivity<T6RecordVIdeoPlayPresenter> implements T6RecordVIdeoPlayContract.View, View.OnClickListener {

    private ViewPager2 viewPager2;
    private T6VideoPlayFragmentAdapter fragmentStateAdapter;
    /**
     * Holds the raw events in display order. Every page list handed to the adapter is rebuilt from
     * this list, so any edit here needs handleEventListToFragment and an adapter update before it
     * shows.
     */
    private List<T6EventInfo> list = new ArrayList<>();
    private MyHeader ivAnim;
    private MySmartRefreshView srl;
    private long deviceId;
    /**
     * A value of 27 selects the T6 guide preference key and anything else selects the T5 key. Only
     * 21 and 27 produce any pages.
     */
    private int deviceType;
    /**
     * JSON array of events, written with Gson in newIntent.
     */
    private String listJson;
    private boolean isShitPicture;
    private boolean isFromLive;
    /**
     * Index of the page that belongs to t6EventInfo. It starts at 0, and the handle methods add
     * one for each page placed before that page.
     */
    private int selectedItemPosition;
    /**
     * Index of the page on screen. It is public and static, so it outlives this instance and is
     * reset in onDestroy. The handle methods copy selectedItemPosition into it only while it is
     * -1.
     */
    public static int currentPosition = -1;
    /**
     * Paging cursor passed to the presenter. A reply carrying "-1" means there are no further
     * events.
     */
    private String timeStamp;
    /**
     * A value of -1 turns off load-more and the scroll guide.
     */
    private int tabType;
    /**
     * Set from each presenter reply. When false, the delayed step in getEventList only shows a
     * no-more-data toast.
     */
    private boolean loadMore;
    private TextView tvD4shGuideTip;
    private TextView tvD4shGuideIndex;
    private ImageView ivD4shGuideRight;
    private LinearLayout llD4shPoint;
    /**
     * Static flag set to 1 once the scroll guide has been seen or dismissed, and set back to null
     * in onDestroy.
     */
    public static Integer guideState = null;
    private boolean isChangePosition = true; // 吸附页店是否改变了，防止点多次触发页面改变事件
    private VolumeChangeObserver mVolumeChangeObserver;

    private ImageView ivIcon;
    private RelativeLayout rlScrollGuide;
    /**
     * Reset to false in onDestroy.
     */
    public static boolean showShitFirstDialog = false;

    /**
     * The event the user opened. Its event id decides which page the pager shows first.
     */
    private T6EventInfo t6EventInfo;

    private final String TAG = T6RecordVIdeoPlayActivity.class.getSimpleName();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the generated Dagger component from the app-wide component and this view, then
        // injects fields such as mPresenter.
        DaggerT6RecordVIdeoPlayComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_record_video_play;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because initSmartView, initViewpager and showScollGuide all use
        // srl, viewPager2 and rlScrollGuide.
        initViews();
        // Saved state takes priority, but only when it holds the list key. Otherwise the launching
        // intent supplies every value, with 0 or false as defaults.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_T6_VIDEO_LIST")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            tabType = savedInstanceState.getInt("com.tordavia.android.EXTRA_TAB_TYPE");
            listJson = savedInstanceState.getString("com.tordavia.android.EXTRA_T6_VIDEO_LIST");
            isShitPicture = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_T6_IS_SHIT_PICTURE");
            isFromLive = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_T6_IS_FROM_LIVE", false);
            t6EventInfo = (T6EventInfo) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");
            timeStamp = savedInstanceState.getString("com.tordavia.android.EXTRA_TIME_STAMP");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            tabType = getIntent().getIntExtra("com.tordavia.android.EXTRA_TAB_TYPE", 0);
            listJson = getIntent().getStringExtra("com.tordavia.android.EXTRA_T6_VIDEO_LIST");
            isShitPicture = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_T6_IS_SHIT_PICTURE", false);
            isFromLive = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_T6_IS_FROM_LIVE", false);
            t6EventInfo = (T6EventInfo) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
            timeStamp = getIntent().getStringExtra("com.tordavia.android.EXTRA_TIME_STAMP");
        }
        // Gives the presenter the tab before any paging request can be made.
        mPresenter.initParam(tabType);

        // Gson wrote the list, and fastjson reads it back as generic objects. Each element is then
        // serialized again and parsed into a T6EventInfo. When parsing yields null, list becomes
        // empty and the pager gets no pages.
        List<Object> jsonList = JSON.parseObject(listJson, List.class);

        List<T6EventInfo> objectList = new ArrayList<>();
        if (jsonList != null) {
            for (int i = 0; i < jsonList.size(); i++) {
                T6EventInfo stepInfo = JSON.parseObject(JSONUtil.toJSONString(jsonList.get(i)), T6EventInfo.class);
                objectList.add(stepInfo);
            }
            list = objectList;
        } else {
            list = new ArrayList<>();
        }

        // Refresh settings are applied before the pager exists, so onPageSelected can later
        // override load-more page by page.
        initSmartView();

        // A guide already shown in an earlier session sets guideState to 1 before any page is
        // created.
        if (DataHelper.getBooleanSF(this, deviceType == 27 ? "T6_VIDEO_SCROLL_GUIDE" : "T5_VIDEO_SCROLL_GUIDE")) {
            guideState = 1;
        }

        initViewpager();

        showScollGuide();

        // Forwards hardware volume changes only to the player on the current page. The receiver
        // registered here is released in onDestroy.
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.registerReceiver();
        mVolumeChangeObserver.setVolumeChangeListener(volume -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + currentPosition);
            if (fragment instanceof T6VideoPlayerFragment) {
                Log.d(TAG, "T6 回放页音量: " + volume);
                ((T6VideoPlayerFragment) fragment).changeVolume(volume);
            }
        });
    }

    private void initViews() {
        viewPager2 = findViewById(R.id.viewPager);
        ivAnim = findViewById(R.id.iv_anim);
        srl = findViewById(R.id.srl);

        tvD4shGuideTip = findViewById(R.id.tv_d4sh_guide_tip);
        tvD4shGuideIndex = findViewById(R.id.tv_d4sh_guide_index);
        ivD4shGuideRight = findViewById(R.id.iv_d4sh_guide_right);
        llD4shPoint = findViewById(R.id.ll_d4sh_point);
        ivIcon = findViewById(R.id.iv_icon);
        rlScrollGuide = findViewById(R.id.rl_scroll_guide);

        // Only this button has a case in onClick.
        findViewById(R.id.tv_d4sh_guide_next_tip).setOnClickListener(this);

        findViewById(R.id.ll_d4sh_point).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the foreground, restarts the current page when it is a video page. Picture
        // pages are left as they are.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + currentPosition);
        if (fragment instanceof T6VideoPlayerFragment) {
            Log.d(TAG, "onPageScrollStateChanged: SCROLL_STATE_IDLE");
            ((T6VideoPlayerFragment) fragment).selectThisFragment();
        }
    }

    /**
     * Shows the vertical-swipe guide once per device family. The first time, it blocks swiping and
     * writes the preference, so later launches skip it; tv_d4sh_guide_next_tip re-enables input.
     * When tabType is -1 the guide is never shown.
     */
    private void showScollGuide() {
        // 判断是否需要显示上下滑动的引导
        if (!DataHelper.getBooleanSF(this, deviceType == 27 ? "T6_VIDEO_SCROLL_GUIDE" : "T5_VIDEO_SCROLL_GUIDE") &&
                (tabType != -1)) {
            rlScrollGuide.setVisibility(View.VISIBLE);
            viewPager2.setUserInputEnabled(false);
            DataHelper.setBooleanSF(this, deviceType == 27 ? "T6_VIDEO_SCROLL_GUIDE" : "T5_VIDEO_SCROLL_GUIDE", true);
        } else {
            rlScrollGuide.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the pager from list and keeps one page alive on each side. handleEventListToFragment
     * runs inside the adapter constructor call, so selectedItemPosition is already final when
     * setCurrentItem jumps to it without animation.
     */
    private void initViewpager() {

        fragmentStateAdapter = new T6VideoPlayFragmentAdapter(this, deviceId, deviceType, handleEventListToFragment(list));
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(fragmentStateAdapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Arms the idle handler so it runs once for this selection.
                isChangePosition = true;
                currentPosition = position;

                boolean isLastPage = position == (fragmentStateAdapter.getItemCount() - 1);

                // 走到底
                if (tabType != -1) {
                    srl.setEnableRefresh(false);
                    srl.setEnableLoadMore(isLastPage);
                }
                Log.d("SmartRefreshPagerHelper", "onPageSelected: " + (isLastPage && !viewPager2.canScrollVertically(-1)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // Runs once per selection, when scrolling settles and there are events.
                if (state == ViewPager2.SCROLL_STATE_IDLE && list != null && !list.isEmpty()) {//停止滑动
                    if (!isChangePosition) { // 滑动事件执行了多次 增加标识 防止下拉的时候 执行多次
                        return;
                    }
                    isChangePosition = false;

                    Log.d(TAG, "onPageScrollStateChanged: SCROLL_STATE_IDLE");

                    // 释放相邻页面的播放器
                    int start = Math.max(0, T6RecordVIdeoPlayActivity.currentPosition - 1);
                    int end = Math.min(fragmentStateAdapter.getItemCount() - 1, T6RecordVIdeoPlayActivity.currentPosition + 1);
                    for (int i = start; i <= end; i++) {
                        if (i == T6RecordVIdeoPlayActivity.currentPosition) {
                            continue;
                        }
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + i);
                        if (fragment instanceof T6VideoPlayerFragment) {
                            ((T6VideoPlayerFragment) fragment).removePlayer();
                        }
                    }

                    Log.d(TAG, "onPageScrollStateChanged: currentPosition" + T6RecordVIdeoPlayActivity.currentPosition);
                    // Starts the current page. A video page also has its scroll view's releasing
                    // flag cleared and is handed, with the refresh layout and pager, to
                    // SmartRefreshPagerHelper. A picture page is only selected.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + T6RecordVIdeoPlayActivity.currentPosition);
                    if (fragment instanceof T6VideoPlayerFragment) {
                        T6VideoPlayerFragment videoPlayerFragment = (T6VideoPlayerFragment) fragment;
                        videoPlayerFragment.selectThisFragment();
                        Log.d(TAG, "onPageScrollStateChanged: selectThisFragment");
                        videoPlayerFragment.nsvInfo.setReleasingScroll(false);

                        SmartRefreshPagerHelper.setup(srl, viewPager2, videoPlayerFragment.nsvInfo);
                    } else if (fragment instanceof T6ShitRecordFragment) {
                        T6ShitRecordFragment t6ShitRecordFragment = (T6ShitRecordFragment) fragment;
                        t6ShitRecordFragment.selectThisFragment();
                    }

                }
            }

        });
        viewPager2.setCurrentItem(selectedItemPosition, false);// 定位到选中的条目
    }

    /**
     * Both callbacks ask the presenter for the next batch after timeStamp. Refresh is never
     * enabled in this class, so only load-more can fire.
     */
    private void initSmartView() {
        // 对下拉加载 上拉刷新做处理
        if (tabType != -1) {
            srl.setEnableRefresh(false);
            srl.setEnableLoadMore(true);
            srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                    Log.d(TAG, "onLoadMore: ");
                    mPresenter.getEventList(deviceId, timeStamp, tabType, deviceType);
                }

                @Override
                public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                    Log.d(TAG, "onRefresh: ");
                    mPresenter.getEventList(deviceId, timeStamp, tabType, deviceType);
                }
            });
        } else {
            srl.setEnableRefresh(false);
            srl.setEnableLoadMore(false);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void getEventList(int where, T6EventResInfo info, String userMsg) {
        timeStamp = info.getTimestamp();
        if (timeStamp.equals("-1")) {
            loadMore = false;
        } else {
            loadMore = true;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadMore) {
                    if (fragmentStateAdapter != null) {

                        list.addAll(info.getList());
                        fragmentStateAdapter.updateData(handleEventListToFragment(list));
                        viewPager2.setCurrentItem(currentPosition + 1, true);
                    }
                } else {
                    TordaviaToast.showTopToast(getActivity(), getString(R.string.No_more_data), 0, 0);
                }
            }
        }, 220);
    }

    @Override
    public void finishLoading() {
        // Ends the load-more animation started by onLoadMore.
        if (srl != null) {
            srl.finishLoadMore();
        }
    }

    /**
     * Device types 21 and 27 produce pages, and any other type gives an empty list. Lists opened
     * from live use the live mapping, all others the record mapping.
     */
    public List<T6RecordFragmentInfor> handleEventListToFragment(List<T6EventInfo> eventList) {
        List<T6RecordFragmentInfor> mFragmentMap = new ArrayList<>();
        if (deviceType == 21 || deviceType == 27) {
            if (isFromLive) {
                mFragmentMap = handleT6LiveEventListToFragment(eventList);
            } else {
                mFragmentMap = handleT6RecordEventListToFragment(eventList);
            }
        } else {
            return new ArrayList<>();
        }
        return mFragmentMap;
    }

    /**
     * Maps each event to pages in order: kind 1 for a playable video, kind 2 for a picture set. It
     * adds one to selectedItemPosition for every page added before the page that matches
     * t6EventInfo. Example: A (type 20, status 0, not opened) then B (type 20, status 0, opened)
     * adds pages 0 and 1. A raises the count to 1 and B sets the found flag, so page 1 opens.
     */
    public List<T6RecordFragmentInfor> handleT6RecordEventListToFragment(List<T6EventInfo> eventList) {
        boolean showShit;
        T6EventClearInfo eventClearInfo;
        List<T6RecordFragmentInfor> mFragmentMap = new ArrayList<>();
        boolean showPlayFragmentState = false;
        for (int i = 0; i < eventList.size(); i++) {
            showShit = false;

            // Placeholder for events without sub-content. It is never read then, because showShit
            // stays false.
            eventClearInfo = new T6EventClearInfo();
            if (eventList.get(i).getSubContent() != null) {
                // A type-10 event whose sub-content yields a type-5 entry is shown together with
                // that entry's pages.
                eventClearInfo = mPresenter.getT6InfoByEventType(eventList.get(i).getSubContent(), 5);
                if (eventList.get(i).getEventType() == 10 && eventList.get(i).getSubContent().size() > 0 && eventClearInfo != null) {
                    showShit = true;
                }
            }
            if (showShit) {
                if (eventClearInfo.getEventType() == 5) {
                    boolean hasPics = true;

                    // Pictures count only when media and upload are both non-zero and the picture
                    // list is non-empty.
                    if (eventClearInfo.getMedia() == 0 || eventClearInfo.getUpload() == 0 || eventClearInfo.getShitPictures() == null || eventClearInfo.getShitPictures().size() <= 0) {
                        hasPics = false;
                    }
                    // This pair gives up to three pages, in order: the container's video, the
                    // inner event's video, then the inner event's pictures. Status 0 marks a video
                    // as ready.
                    int status = mPresenter.getT6EventStatus(eventList.get(i));
                    int showStatus = 0;
                    if (status == showStatus) {// 视频状态
                        mFragmentMap.add(new T6RecordFragmentInfor(1, eventList.get(i)));
                        if (t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                            showPlayFragmentState = true;
                        } else {
                            if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        }
                    }
                    if (mPresenter.getT6EventStatus(mPresenter.getT6InfoFromClearInfo(eventClearInfo, eventList.get(i).getPetId())) == showStatus) {// 视频状态
                        mFragmentMap.add(new T6RecordFragmentInfor(1, mPresenter.getT6InfoFromClearInfo(eventClearInfo, eventList.get(i).getPetId())));
                        if (t6EventInfo.getEventId().equals(mPresenter.getT6InfoFromClearInfo(eventClearInfo, eventList.get(i).getPetId()).getEventId())) {
                            // When the inner video page matches the selection and isShitPicture is
                            // set, the selection moves one page further, onto the picture page
                            // that may follow.
                            if (!isShitPicture) { // 有视频检索用户是否来自图片查看 有视频的需要播放器
                                showPlayFragmentState = true;
                            } else {
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        } else {
                            if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        }
                    }
                    // The picture page also requires a zero result on the inner event's content.
                    if (hasPics && mPresenter.getT6InfoFromClearInfo(eventClearInfo, eventList.get(i).getPetId()).getContent().getResult().intValue() == 0) {
                        mFragmentMap.add(new T6RecordFragmentInfor(2, mPresenter.getInfoFromClearInfo(eventClearInfo)));

                        if (!t6EventInfo.getEventId().equals(mPresenter.getInfoFromClearInfo(eventClearInfo).getEventId())) {// 没用视频但有图片 判断图片
                            if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        } else {
                            showPlayFragmentState = true;
                        }
                    }

                } else {
                    int status = mPresenter.getT6EventStatus(eventList.get(i));
                    int showStatus = 0;
                    if (status == showStatus) {// 视频状态
                        mFragmentMap.add(new T6RecordFragmentInfor(1, eventList.get(i)));
                        if (!t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                            if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        } else {
                            showPlayFragmentState = true;
                        }
                    }
                }

            } else {
                // A type-5 event with a non-zero start reason gets only a picture page.
                if (eventList.get(i).getEventType() == 5 && eventList.get(i).getContent() != null && eventList.get(i).getContent().getStartReason() != 0) { // 当视频是手动刷新
                    boolean hasPics = true;
                    if (eventList.get(i).getMedia() == 0 || eventList.get(i).getUpload() == 0 || eventList.get(i).getShitPictures() == null || eventList.get(i).getShitPictures().size() <= 0) {
                        hasPics = false;
                    }
                    if (hasPics && eventList.get(i).getContent().getResult().intValue() == 0) {
                        mFragmentMap.add(new T6RecordFragmentInfor(2, eventList.get(i)));
                        if (!t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                            if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        } else {
                            if (!isShitPicture) {
                                continue;
                            }
                            showPlayFragmentState = true;
                        }
                    }
                } else if (eventList.get(i).getEventType() == 5) {// 看是否有视频的url和缩略图
                    // Other type-5 events get a video page when preview and media API are
                    // non-empty and the status is 0, then a picture page if pictures exist. With
                    // isShitPicture, the video page counts as preceding, so the matching picture
                    // page is chosen.
                    if (!eventList.get(i).getPreview().isEmpty() && !eventList.get(i).getMediaApi().isEmpty() && mPresenter.getT6EventStatus(eventList.get(i)) == 0) {// 有视频 ，有图，  视频准备好了 说明可以播放
                        mFragmentMap.add(new T6RecordFragmentInfor(1, eventList.get(i)));
                        if (isShitPicture || !t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                            if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        } else {
                            showPlayFragmentState = true;
                        }
                    }
                    boolean hasPics1 = true;
                    if (eventList.get(i).getMedia() == 0 || eventList.get(i).getUpload() == 0 || eventList.get(i).getShitPictures() == null || eventList.get(i).getShitPictures().size() <= 0) {
                        hasPics1 = false;
                    }
                    if (hasPics1 && eventList.get(i).getContent().getResult().intValue() == 0) {
                        mFragmentMap.add(new T6RecordFragmentInfor(2, eventList.get(i)));
                        if (!t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                            if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                selectedItemPosition = selectedItemPosition + 1;
                            }
                        } else {
                            if (!isShitPicture) {
                                continue;
                            }
                            showPlayFragmentState = true;
                        }
                    }
                } else {
                    // Types 20 and 10 (10 here has no type-5 sub entry) get only a video page, and
                    // only when it is ready. Any other type adds nothing.
                    if (eventList.get(i).getEventType() == 20 ||
                            eventList.get(i).getEventType() == 10) {
                        int status = mPresenter.getT6EventStatus(eventList.get(i));
                        int showStatus = 0;
                        if (status == showStatus) {// 视频状态
                            mFragmentMap.add(new T6RecordFragmentInfor(1, eventList.get(i)));
                            if (!t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                                if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                                    selectedItemPosition = selectedItemPosition + 1;
                                }
                            } else {
                                showPlayFragmentState = true;
                            }
                        }
                    }
                }
            }
        }
        // Only the first build chooses the shown page. Later builds, after paging or deletion,
        // keep currentPosition.
        if (currentPosition == -1) // 如果是刚点进来 就选择视频界面
            currentPosition = selectedItemPosition;
        Log.d(TAG, "deleteEvent:before " + mFragmentMap.size());

        return mFragmentMap;
    }


    /**
     * Uses the same counting as the record mapping but ignores sub-content. Type-5 events with a
     * start reason give only a picture page. Every other event may give a video page (status 0)
     * followed by a picture page. A matching video page reached while isShitPicture is set is
     * skipped over, so the selection lands on the next page.
     */
    public List<T6RecordFragmentInfor> handleT6LiveEventListToFragment(List<T6EventInfo> eventList) {
        List<T6RecordFragmentInfor> mFragmentMap = new ArrayList<>();
        boolean showPlayFragmentState = false;
        for (int i = 0; i < eventList.size(); i++) {

            if (eventList.get(i).getEventType() == 5 && eventList.get(i).getContent() != null && eventList.get(i).getContent().getStartReason() != 0) { // 当视频是手动刷新
                boolean hasPics = true;
                if (eventList.get(i).getMedia() == 0 || eventList.get(i).getUpload() == 0 || eventList.get(i).getShitPictures() == null || eventList.get(i).getShitPictures().size() <= 0) {
                    hasPics = false;
                }
                if (hasPics && eventList.get(i).getContent().getResult().intValue() == 0) {
                    mFragmentMap.add(new T6RecordFragmentInfor(2, eventList.get(i)));
                    if (!t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                        if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                            selectedItemPosition = selectedItemPosition + 1;
                        }
                    } else {
                        if (!isShitPicture) {
                            continue;
                        }
                        showPlayFragmentState = true;
                    }
                }
            } else {
                int status = mPresenter.getT6EventStatus(eventList.get(i));
                int showStatus = 0;
                if (status == showStatus) {// 视频状态
                    mFragmentMap.add(new T6RecordFragmentInfor(1, eventList.get(i)));
                    if (!t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                        if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                            selectedItemPosition = selectedItemPosition + 1;
                        }
                    } else {
                        if (!isShitPicture) {
                            showPlayFragmentState = true;
                        } else {
                            selectedItemPosition = selectedItemPosition + 1;
                        }
                    }
                }
                boolean hasPics1 = true;
                if (eventList.get(i).getMedia() == 0 || eventList.get(i).getUpload() == 0 || eventList.get(i).getShitPictures() == null || eventList.get(i).getShitPictures().size() <= 0) {
                    hasPics1 = false;
                }
                if (hasPics1 && eventList.get(i).getContent().getResult().intValue() == 0) {
                    mFragmentMap.add(new T6RecordFragmentInfor(2, eventList.get(i)));
                    if (!t6EventInfo.getEventId().equals(eventList.get(i).getEventId())) {
                        if (!showPlayFragmentState) { // 如果之前没有找到 就都是增加选择的item的位置
                            selectedItemPosition = selectedItemPosition + 1;
                        }
                    } else {
                        if (!isShitPicture) {
                            continue;
                        }
                        showPlayFragmentState = true;
                    }
                }
            }

        }
        if (currentPosition == -1) // 如果是刚点进来 就选择视频界面
            currentPosition = selectedItemPosition;

        return mFragmentMap;
    }

    @Subscriber
    public void deleteEvent(DeleteEvent event) {
        // Bus entry for a whole-event deletion, which passes the event's id and type on.
        deleteEvent(event.getEventId(), event.getEventType());
    }

    @Subscriber
    public void DeletePicEvent(DeletePicEvent event) {
        // Ignores null events and empty ids before removing a picture or a preview.
        if (event == null) {
            return;
        }
        if (event.getEventId().equals("")) {
            return;
        }
        deleteShit(event.getEventId(), event.getImgType(), event.getEventType(), event.getPicId());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void deleteShit(String delEventId, int type, int mEventType, String picId) {
        if (list == null || list.size() < 1) {
            return;
        }
        for (T6EventInfo info : list) {
            if (mEventType == 5) {
                if (info.getEventType() == 10) {
                    T6EventClearInfo eventClearInfo = info.getSubContent() == null ? null : mPresenter.getT6InfoByEventType(info.getSubContent(), 5);
                    if (eventClearInfo != null && info.getSubContent().size() > 0) {
                        if (eventClearInfo.getEventId().equals(delEventId)) {
                            if (type == 1) {
                                eventClearInfo.setShitPictures(deleteShitPic(eventClearInfo.getShitPictures(), picId));
                                if (eventClearInfo.getShitPictures().size() < 1) {
                                    updateList(handleEventListToFragment(list));
                                }
                            } else {
                                eventClearInfo.setPreview("");
                            }
                            return;
                        }
                    }
                } else if (info.getEventType() == 5) {
                    if (info.getEventId().equals(delEventId)) {
                        if (type == 1) {
                            info.setShitPictures(deleteShitPic(info.getShitPictures(), picId));
                            if (info.getShitPictures().size() < 1) {
                                updateList(handleEventListToFragment(list));
                            }
                        } else {
                            info.setPreview("");
                        }
                        return;
                    }
                } else {
                    if (info.getEventId().equals(delEventId)) {
                        info.setPreview("");
                        return;
                    }
                }

            } else {
                if (info.getEventType() == 10) {
                    if (info.getEventId().equals(delEventId)) {
                        if (type == 1) {
                            info.setShitPictures(deleteShitPic(info.getShitPictures(), picId));
                            if (info.getShitPictures().size() < 1) {
                                updateList(handleEventListToFragment(list));
                            }
                        } else {
                            info.setPreview("");
                        }
                        return;
                    }
                } else {
                    if (info.getEventId().equals(delEventId)) {
                        info.setPreview("");
                        return;
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void deleteEvent(String delEventId, int type) {
        if (list == null || list.size() < 1) {
            return;
        }
        for (T6EventInfo info : list) {
            if (type == 5) {
                if (info.getEventType() == 10) {
                    T6EventClearInfo eventClearInfo = info.getSubContent() == null ? null : mPresenter.getT6InfoByEventType(info.getSubContent(), 5);
                    if (eventClearInfo != null && info.getSubContent().size() > 0) {
                        if (eventClearInfo.getEventId().equals(delEventId)) {
                            info.setSubContent(new ArrayList<>());
                            updateList(handleEventListToFragment(list));
                            return;
                        }
                    }
                } else {
                    if (info.getEventId().equals(delEventId)) {
                        list.remove(info);
                        updateList(handleEventListToFragment(list));
                        return;
                    }
                }
            } else {
                if (info.getEventId().equals(delEventId)) {
                    list.remove(info);
                    updateList(handleEventListToFragment(list));
                    return;
                }
            }
        }
    }

    /**
     * 重新设置适配器，并定位到当前的页面，没有数据时关闭页面
     *
     * @param mList
     */
    public void updateList(List<T6RecordFragmentInfor> mList) {
        // A new adapter replaces the old one, so the pages are built anew from mList.
        fragmentStateAdapter = new T6VideoPlayFragmentAdapter(this, deviceId, deviceType, mList);
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(fragmentStateAdapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        // When the old index no longer exists, the pager steps back one page, or the activity
        // closes if nothing is left. Example: 3 pages, on index 2, one deleted leaves 2 pages; 2
        // <= 2, so index 1 is shown.
        if (mList.size() <= currentPosition) {
            if (mList.size() == 0)
                finish();
            else {
                currentPosition = currentPosition - 1;
                viewPager2.setCurrentItem(currentPosition, false);
            }
        } else {
            viewPager2.setCurrentItem(currentPosition, false);
        }
    }

    private List<ShitInfo> deleteShitPic(List<ShitInfo> shitInfos, String delPic) {
        // Removes the first picture whose id matches and returns the same list. Breaking right
        // after the remove keeps the for-each loop off the changed list, and no match leaves the
        // list unchanged.
        for (ShitInfo info : shitInfos) {
            if (info.getPicId().equals(delPic)) {
                shitInfos.remove(info);
                break;
            }
        }
        return shitInfos;
    }

    public static Intent newIntent(Context from, long mDeviceId, int mDeviceType, int tabType, List<T6EventInfo> list, T6EventInfo eventInfo, boolean isShitPicture, String timeStamp, boolean isT5Live) {
        // Packs the extras that initData reads: the list as Gson JSON, the opened event as a
        // Serializable extra, and isT5Live under the from-live key.
        Intent intent = new Intent(from, T6RecordVIdeoPlayActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", mDeviceType);
        intent.putExtra("com.tordavia.android.EXTRA_TAB_TYPE", tabType);
        intent.putExtra("com.tordavia.android.EXTRA_T6_VIDEO_LIST", new Gson().toJson(list));
        intent.putExtra("com.tordavia.android.EXTRA_TIME_STAMP", timeStamp);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", eventInfo);
        intent.putExtra("com.tordavia.android.EXTRA_T6_IS_SHIT_PICTURE", isShitPicture);
        intent.putExtra("com.tordavia.android.EXTRA_T6_IS_FROM_LIVE", isT5Live);

        return intent;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only checks the message for null; nothing is shown.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only checks the intent for null; it is not started.
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Static fields outlive the activity, so they are reset here. The volume receiver
        // registered in initData is released.
        super.onDestroy();
        guideState = null;
        currentPosition = 0;
        showShitFirstDialog = false;
        if (mVolumeChangeObserver != null) {
            mVolumeChangeObserver.unregisterReceiver();
        }
    }

    @Override
    public void onClick(View v) {
        // The next-tip button closes the scroll guide, re-enables swiping and sets guideState. If
        // a picture page is on screen, it then shows that page's own guide.
        switch (v.getId()) {
            case R.id.tv_d4sh_guide_next_tip:
                rlScrollGuide.setVisibility(View.GONE);
                viewPager2.setUserInputEnabled(true);
                guideState = 1;
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + currentPosition);
                if (fragment instanceof T6ShitRecordFragment) {
                    ((T6ShitRecordFragment) fragment).showGuide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the delayed Runnable in getEventList pass this activity as a context.
     */
    public Activity getActivity() {
        return this;
    }
}
