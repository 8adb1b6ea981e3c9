/*
 * Shows one day's device records (feed, eat, pet and move) in a list under a tag header that
 * carries per-type counts, and turns a chosen record into video playback parameters for a
 * listener. refreshDateData builds a fresh adapter from the day's data and fills the header
 * counts. The adapter calls onItemViewClick with the tapped item and the item after it. That call
 * sends the tapped item's URL, time, icon, title and mark to the listener and remembers the next
 * item, so playNextItem can later advance through the adapter. d4shRecord is shared between the
 * adapter and the feed titles.
 */
package com.tordavia.android.activities.virtual.d4sh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4shDateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayerLandscapeDeviceRecordTagViewGroup;
import com.tordavia.android.activities.tordaviaBleDevice.listener.BaseTordaviaLandscapeEatVideoViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.virtual.d4sh.adapter.VirtualD4shPlayerLandscapeDeviceVideoAdapter;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class VirtualBaseTordaviaPlayerLandscapeEatVideoView extends RelativeLayout implements VirtualD4shPlayerLandscapeDeviceVideoAdapter.D4shPlayerLandscapeDeviceVideoAdapterListener {

    private BaseTordaviaLandscapeEatVideoViewListener viewListener;
    private D4shPlayerLandscapeDeviceRecordTagViewGroup deviceRecordTagViewGroup;
    private RecyclerView deviceRecordRecyclerView;
    private VirtualD4shPlayerLandscapeDeviceVideoAdapter deviceVideoAdapter;
    /**
     * Starts as the localized "Today" string in the constructor and is replaced only when
     * setDeviceRecordDate gets a non-null date.
     */
    private String recordDateStr;

    /**
     * Set by onItemViewClick from the adapter callback; playNextItem treats null as "nothing to
     * continue" and returns false.
     */
    private D4shDayItem nextD4shDayItem;

    private D4shDayItem playingItem;
    /**
     * Stored by refreshDateData and passed both to the new adapter and to D4shUtils.getFeedTitle
     * when building feed titles.
     */
    D4shRecord d4shRecord;
    public VirtualBaseTordaviaPlayerLandscapeEatVideoView(Context context) {
        this(context, null);
    }
    public VirtualBaseTordaviaPlayerLandscapeEatVideoView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }
    public VirtualBaseTordaviaPlayerLandscapeEatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView inflates the layout into this view so the findViewById lookups succeed, and it
        // creates a placeholder adapter with filter type 0 and no date.
        initView(context);
        recordDateStr = getContext().getResources().getString(R.string.Today);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_landscape_eat_video_view, this);
        deviceRecordTagViewGroup = findViewById(R.id.player_landscape_device_record_tag_view_group);
        deviceRecordRecyclerView = findViewById(R.id.player_landscape_device_record_recycler_view);
        // This first adapter is never attached to the RecyclerView, but it holds the filter type
        // that setFilterRecordType sets before the first refreshDateData, which then copies it
        // over.
        deviceVideoAdapter = new VirtualD4shPlayerLandscapeDeviceVideoAdapter(getContext(), 0, null, this);
    }

    public void setViewListener(BaseTordaviaLandscapeEatVideoViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setVideoRecordTagViewGroupClickListener(OnClickListener calenderClickListener, OnClickListener feedClickListener) {
        deviceRecordTagViewGroup.setD4shDeviceRecordTagViewGroupClickListener(calenderClickListener, feedClickListener);
    }

    /**
     * Each argument is applied on its own, so a null value leaves that part as it was.
     */
    public void setDeviceRecordDate(String date, String deviceRecordDate) {
        if (date != null) {
            this.recordDateStr = D4shUtils.getVideoRecordDateStr(getContext(), date);
        }
        if (deviceRecordDate != null) {
            deviceRecordTagViewGroup.setD4shDeviceRecordDateTextViewText(deviceRecordDate);
        }
    }

    public void setD4shDeviceRecordTypeNumber(Integer all, Integer feeds, Integer eats, Integer pets, Integer moves) {
        deviceRecordTagViewGroup.setD4shDeviceRecordTypeNumber(all, feeds, eats, pets, moves);
    }

    /**
     * A null feedBean only updates the stored record and playing item and leaves the list
     * untouched. Otherwise the feed and eat lists are indexed at 0 without checks, while null or
     * empty pet and move lists are replaced by empty lists. The date shown comes from the first
     * feed entry's day.
     */
    public void refreshDateData(D4shDailyFeeds feedBean, D4shDayItem playingItem, D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        this.playingItem = playingItem;
        if (feedBean != null) {
            String dateStr = D4shUtils.getVideoRecordDateStr(getContext(), feedBean.getFeed().get(0).getDay()+"");
            // A new adapter replaces the old one on every refresh, carrying over only the current
            // filter type, so any other adapter state is rebuilt from the new data.
            deviceVideoAdapter = new VirtualD4shPlayerLandscapeDeviceVideoAdapter(getContext(), deviceVideoAdapter.getFilterRecordType(), dateStr, this, this.playingItem, d4shRecord);
            D4shDateFeedData data = new D4shDateFeedData(feedBean.getFeed().get(0).getItems(), feedBean.getEat().get(0).getItems(), feedBean.getPet() == null || feedBean.getPet().size() == 0 ? new ArrayList<>() : feedBean.getPet().get(0).getItems(), feedBean.getMove() == null || feedBean.getMove().size() == 0 ? new ArrayList<>() : feedBean.getMove().get(0).getItems(), feedBean.getFeed().get(0).getDay());
            deviceVideoAdapter.setD4DateFeedData(data);
            // The layout manager is set again together with the adapter on each refresh.
            deviceRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            deviceRecordRecyclerView.setAdapter(deviceVideoAdapter);
            setD4shDeviceRecordTagTypeNumber(feedBean);
        }
    }

    public void setFilterRecordType(int filterType) {
        deviceVideoAdapter.setFilterRecordType(filterType);
    }

    /**
     * The counts come from D4shUtils.getD4shRecordTypeNumberList and are read by index 0 to 4 in
     * header order. For example, with counts [10, 4, 3, 2, 1] and two feed items without video,
     * the header gets 8, 4, 3, 2 and max(0, 1 - 2) = 0.
     */
    private void setD4shDeviceRecordTagTypeNumber(D4shDailyFeeds feedBean) {
        List<Integer> list = D4shUtils.getD4shRecordTypeNumberList(feedBean);
        // Feed records without a video are left out of the "all" and last counts
        int noVideoFeedRecordCount = 0;
        if (feedBean.getFeed() != null && feedBean.getFeed().size() > 0) {
            for (D4shDailyFeeds.D4shDailyFeed.ItemsBean feedItem : feedBean.getFeed().get(0).getItems()) {
                // An item counts once if its state's media flag is exactly 0 or its mediaApi is
                // null or empty; a null state or media flag alone does not count it.
                if ((feedItem.getState() != null && feedItem.getState().getMedia() != null && feedItem.getState().getMedia() == 0) || TextUtils.isEmpty(feedItem.getMediaApi())) {
                    noVideoFeedRecordCount++;
                }
            }
        }

        TordaviaLog.d(VirtualBaseTordaviaPlayerLandscapeEatVideoView.class.getSimpleName(), "noVideoFeedRecordCount:" + noVideoFeedRecordCount);
        LogcatStorageHelper.addLog(VirtualBaseTordaviaPlayerLandscapeEatVideoView.class.getSimpleName() +",noVideoFeedRecordCount:" + noVideoFeedRecordCount);
        // Math.max keeps the adjusted counts from going below zero when more feed items lack video
        // than a count holds.
        deviceRecordTagViewGroup.setD4shDeviceRecordTypeNumber(Math.max(0, list.get(0) - noVideoFeedRecordCount), list.get(1), list.get(2), list.get(3), Math.max(0, list.get(4) - noVideoFeedRecordCount));
    }

    /**
     * Returns false without calling the adapter when no listener is set or no next item is
     * remembered. Otherwise the item actually played is the one from
     * deviceVideoAdapter.getNextItem(), which overwrites the remembered item. The method returns
     * true after the listener is called.
     */
    public boolean playNextItem() {
        if (viewListener != null && nextD4shDayItem != null) {
            String videoUrl = "";
            Long time = null;
            String text = "";
            String recordTime = "";
            int textIcon = 0;
            long mark = 0;
            nextD4shDayItem = deviceVideoAdapter.getNextItem();
            // Types 1 to 4 are feed, eat, pet and move beans. Any other type still reaches the
            // listener, with an empty URL, null time, icon 0 and mark 0. This mapping repeats the
            // one in onItemViewClick, so the two must change together.
            if (nextD4shDayItem.getType() == 1) {
                D4shDailyFeeds.D4shDailyFeed.ItemsBean item = (D4shDailyFeeds.D4shDailyFeed.ItemsBean) nextD4shDayItem.getBean();
                textIcon = D4shUtils.getFeedResultIcon(item);
                text = D4shUtils.getFeedTitle(getContext(), item, d4shRecord);
                videoUrl = item.getMediaApi();
                recordTime = D4Utils.calcTime(getContext(), item.getTime());
                time = item.getStartTime();
                mark = item.getMark();
            } else if (nextD4shDayItem.getType() == 2) {
                D4shDailyFeeds.D4shDailyEat.ItemsBean item = (D4shDailyFeeds.D4shDailyEat.ItemsBean) nextD4shDayItem.getBean();
                textIcon = R.drawable.d4sh_state_eating;
                text = getContext().getResources().getString(R.string.D4sh_device_record_pet_ate);
                videoUrl = item.getMediaApi();
                recordTime = D4Utils.calcTime(getContext(), item.getStartTime());
                time = Long.valueOf(item.getStartTime());
                mark = item.getMark();
            } else if (nextD4shDayItem.getType() == 3) {
                D4shDailyFeeds.PetBean.ItemsBean item = (D4shDailyFeeds.PetBean.ItemsBean) nextD4shDayItem.getBean();
                textIcon = R.drawable.d4sh_state_pet;
                text = getContext().getResources().getString(R.string.Cat_appeared);
                videoUrl = item.getMediaApi();
                // Pet and move records format the day item's own time as seconds with units, while
                // feed and eat records format their bean's time with D4Utils.calcTime.
                recordTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(getContext(), nextD4shDayItem.getTime());
                time = item.getTimestamp();
                mark = item.getMark();
            } else if (nextD4shDayItem.getType() == 4) {
                D4shDailyFeeds.MoveBean.ItemsBeanX item = (D4shDailyFeeds.MoveBean.ItemsBeanX) nextD4shDayItem.getBean();
                textIcon = R.drawable.d4sh_state_activity;
                text = getContext().getResources().getString(R.string.Movement_detected);
                videoUrl = item.getMediaApi();
                recordTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(getContext(), nextD4shDayItem.getTime());
                time = item.getTimestamp();
                mark = item.getMark();
            }

            viewListener.onEatVideoClick(nextD4shDayItem, videoUrl, time, textIcon, text, recordTime, mark);
            return true;
        }

        return false;
    }

    /**
     * Stores the following item before the listener check, so playNextItem can continue from here
     * once a listener is set. A feed item's title depends on the d4shRecord from the last
     * refreshDateData.
     */
    @Override
    public void onItemViewClick(int position, D4shDayItem d4shDayItem, D4shDayItem nextD4shDayItem) {
        this.nextD4shDayItem = nextD4shDayItem;
        if (viewListener != null) {
            String videoUrl = "";
            Long time = null;
            String text = "";
            String recordTime = "";
            int textIcon = 0;
            long mark = 0;
            if (d4shDayItem.getType() == 1) {
                D4shDailyFeeds.D4shDailyFeed.ItemsBean item = (D4shDailyFeeds.D4shDailyFeed.ItemsBean) d4shDayItem.getBean();
                textIcon = D4shUtils.getFeedResultIcon(item);
                text = D4shUtils.getFeedTitle(getContext(), item, d4shRecord);
                videoUrl = item.getMediaApi();
                recordTime = D4Utils.calcTime(getContext(), item.getTime());
                time = item.getStartTime();
                mark = item.getMark();
            } else if (d4shDayItem.getType() == 2) {
                D4shDailyFeeds.D4shDailyEat.ItemsBean item = (D4shDailyFeeds.D4shDailyEat.ItemsBean) d4shDayItem.getBean();
                textIcon = R.drawable.d4sh_state_eating;
                text = getContext().getResources().getString(R.string.D4sh_device_record_pet_ate);
                videoUrl = item.getMediaApi();
                recordTime = D4Utils.calcTime(getContext(), item.getStartTime());
                time = Long.valueOf(item.getStartTime());
                mark = item.getMark();
            } else if (d4shDayItem.getType() == 3) {
                D4shDailyFeeds.PetBean.ItemsBean item = (D4shDailyFeeds.PetBean.ItemsBean) d4shDayItem.getBean();
                textIcon = R.drawable.d4sh_state_pet;
                text = getContext().getResources().getString(R.string.Cat_appeared);
                videoUrl = item.getMediaApi();
                recordTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(getContext(), d4shDayItem.getTime());
                time = item.getTimestamp();
                mark = item.getMark();
            } else if (d4shDayItem.getType() == 4) {
                D4shDailyFeeds.MoveBean.ItemsBeanX item = (D4shDailyFeeds.MoveBean.ItemsBeanX) d4shDayItem.getBean();
                textIcon = R.drawable.d4sh_state_activity;
                text = getContext().getResources().getString(R.string.Movement_detected);
                videoUrl = item.getMediaApi();
                recordTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(getContext(), d4shDayItem.getTime());
                time = item.getTimestamp();
                mark = item.getMark();
            }
            viewListener.onEatVideoClick(d4shDayItem, videoUrl, time, textIcon, text, recordTime, mark);
        }
    }

    public void setTipState(D4shRecord d4shRecord) {
        deviceRecordTagViewGroup.setTipState(d4shRecord);
    }

    public void setDeviceRecordDateImageViewVisibility(int visibility) {
        deviceRecordTagViewGroup.setDeviceRecordDateImageViewVisibility(visibility);
    }
}
