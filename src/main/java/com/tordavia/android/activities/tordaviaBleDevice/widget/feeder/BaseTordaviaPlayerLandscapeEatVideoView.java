/*
 * Fills a RecyclerView with one day's device records through
 * D4shPlayerLandscapeDeviceVideoAdapter, under a tag bar that shows the date and a count per
 * record type. refreshDateData builds a new adapter from D4shDailyFeeds on each call, keeps the
 * previous filter type and recomputes the counts. The adapter calls onItemViewClick with the
 * clicked item and the one after it. Types 1 to 4 are turned into onEatVideoClick arguments for
 * the listener, and type 5 goes to onEatCompareImageClick. playNextItem works only after a click
 * has stored a next item, and then asks the adapter for its next item.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4shDateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shPlayerLandscapeDeviceVideoAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayerLandscapeDeviceRecordTagViewGroup;
import com.tordavia.android.activities.tordaviaBleDevice.listener.BaseTordaviaLandscapeEatVideoViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Landscape list of one day's device records: feeds, eating, pet and movement videos, and compare
 * images. Clicks and next-item playback are forwarded to a
 * BaseTordaviaLandscapeEatVideoViewListener.
 */
public class BaseTordaviaPlayerLandscapeEatVideoView
        extends RelativeLayout
        implements D4shPlayerLandscapeDeviceVideoAdapter.D4shPlayerLandscapeDeviceVideoAdapterListener {

    /**
     * Set in every constructor. The three-argument constructor assigns it before initView; the
     * other two assign the same value again after chaining.
     */
    private Context context;
    /**
     * Record from the last refreshDateData call; it is passed to the adapter and to
     * D4shUtils.getFeedTitle for feed titles.
     */
    D4shRecord d4shRecord;

    public BaseTordaviaPlayerLandscapeEatVideoView(Context context) {
        this(context, (AttributeSet) null);
        this.context = context;
    }

    public BaseTordaviaPlayerLandscapeEatVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BaseTordaviaPlayerLandscapeEatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initView(context);
        // Defaults to the "Today" string until setDeviceRecordDate receives a non-null date.
        recordDateStr = getContext().getResources().getString(R.string.Today);
    }

    private D4shPlayerLandscapeDeviceRecordTagViewGroup deviceRecordTagViewGroup;
    private RecyclerView deviceRecordRecyclerView;
    private D4shPlayerLandscapeDeviceVideoAdapter deviceVideoAdapter;
    private String recordDateStr;

    private BaseTordaviaLandscapeEatVideoViewListener viewListener;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_landscape_eat_video_view, this);
        deviceRecordTagViewGroup = findViewById(R.id.player_landscape_device_record_tag_view_group);
        deviceRecordRecyclerView = findViewById(R.id.player_landscape_device_record_recycler_view);
        // Placeholder adapter with filter type 0 and no date, not attached to the list. It lets
        // setFilterRecordType, and the filter carry-over in refreshDateData, work before the first
        // refresh.
        deviceVideoAdapter = new D4shPlayerLandscapeDeviceVideoAdapter(getContext(), 0, null, this);
    }

    public void setViewListener(BaseTordaviaLandscapeEatVideoViewListener listener) {
        this.viewListener = listener;
    }

    public void setVideoRecordTagViewGroupClickListener(View.OnClickListener firstButtonClickListener, View.OnClickListener secondButtonClickListener) {
        deviceRecordTagViewGroup.setD4shDeviceRecordTagViewGroupClickListener(firstButtonClickListener, secondButtonClickListener);
    }

    /**
     * The two arguments are independent: a null date keeps recordDateStr, and a null dateStr
     * leaves the tag bar's date text as it is.
     */
    public void setDeviceRecordDate(String date, String dateStr) {
        if (date != null) {
            recordDateStr = D4shUtils.getVideoRecordDateStr(getContext(), date);
        }
        if (dateStr != null) {
            deviceRecordTagViewGroup.setD4shDeviceRecordDateTextViewText(dateStr);
        }
    }

    public void setD4shDeviceRecordTypeNumber(Integer all,
                                              Integer petAppears,
                                              Integer eatingEvents,
                                              Integer motionEvents,
                                              Integer subscription) {
        deviceRecordTagViewGroup.setD4shDeviceRecordTypeNumber(all, petAppears, eatingEvents, motionEvents, subscription);

    }

    /**
     * d4shRecord and playingItem are always updated, but a null feed leaves the list untouched. A
     * non-null feed must have at least one feed entry and one eat entry, since get(0) is read from
     * both without checks. Pet and move lists may be null or empty and then become empty lists.
     */
    public void refreshDateData(D4shDailyFeeds feed, D4shDayItem item, D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        playingItem = item;
        if (feed != null) {
            // The day label comes from the first feed entry; its day value is turned into a string
            // by concatenation before formatting.
            String dayStr = D4shUtils.getVideoRecordDateStr(getContext(), feed.getFeed().get(0).getDay() + "");
            // Replacing the adapter starts a fresh list, but passing the old adapter's filter type
            // keeps the user's filter across refreshes.
            deviceVideoAdapter = new D4shPlayerLandscapeDeviceVideoAdapter(getContext(), deviceVideoAdapter.getFilterRecordType(), dayStr, this, playingItem, d4shRecord);
            D4shDateFeedData d4shDateFeedData = new D4shDateFeedData(feed.getFeed().get(0).getItems(), feed.getEat().get(0).getItems(),
                    feed.getPet() == null || feed.getPet().size() == 0 ? new ArrayList<>() : feed.getPet().get(0).getItems(),
                    feed.getMove() == null || feed.getMove().size() == 0 ? new ArrayList<>() : feed.getMove().get(0).getItems(),
                    feed.getFeed().get(0).getDay());
            deviceVideoAdapter.setD4DateFeedData(d4shDateFeedData);
            // A new layout manager is set together with the new adapter on every refresh.
            deviceRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            deviceRecordRecyclerView.setAdapter(deviceVideoAdapter);
            setD4shDeviceRecordTagTypeNumber(feed);
        }
    }

    /**
     * Applies to the current adapter; the next refreshDateData copies it into the replacement
     * adapter.
     */
    public void setFilterRecordType(int filterRecordType) {
        deviceVideoAdapter.setFilterRecordType(filterRecordType);
    }

    /**
     * The list from D4shUtils is read at indices 0 to 4 in the order all, pet appears, eating,
     * motion, subscription, the same order setD4shDeviceRecordTypeNumber takes. Feed records
     * without video are subtracted from "all" and "subscription", and the result is clamped at 0.
     */
    private void setD4shDeviceRecordTagTypeNumber(D4shDailyFeeds feed) {
        List<Integer> numbersList = D4shUtils.getD4shRecordTypeNumberList(feed);
        int noVideoFeedRecordCount = 0;
        if (feed.getFeed() != null && feed.getFeed().size() > 0) {
            for (D4shDailyFeeds.D4shDailyFeed.ItemsBean bean : feed.getFeed().get(0).getItems()) {
                // && binds tighter than ||, so a feed counts when its media state is 0 or its
                // media API is empty. Example: items (media 0, api "x"), (media 1, api ""), (media
                // 1, api "y") give a count of 2. With list[0]=5 the "all" count becomes 3, and
                // with list[4]=1 the subscription count becomes max(0, -1)=0.
                if (bean.getState() != null && bean.getState().getMedia() != null && bean.getState().getMedia() == 0 || TextUtils.isEmpty(bean.getMediaApi())) {
                    noVideoFeedRecordCount++;
                }
            }
        }
        // The count goes both to logcat and to LogcatStorageHelper.
        TordaviaLog.d(BaseTordaviaPlayerLandscapeEatVideoView.class.getSimpleName(), "noVideoFeedRecordCount:" + noVideoFeedRecordCount);
        LogcatStorageHelper.addLog(BaseTordaviaPlayerLandscapeEatVideoView.class.getSimpleName() + ",noVideoFeedRecordCount:" + noVideoFeedRecordCount);
        deviceRecordTagViewGroup.setD4shDeviceRecordTypeNumber(Math.max(0, numbersList.get(0) - noVideoFeedRecordCount)
                , numbersList.get(1),
                numbersList.get(2),
                numbersList.get(3),
                Math.max(0, numbersList.get(4) - noVideoFeedRecordCount));
    }

    /**
     * Set by onItemViewClick from the adapter, and replaced by the adapter's next item on each
     * playNextItem call.
     */
    private D4shDayItem nextD4shDayItem;

    /**
     * Returns false when no listener is set, when no item has been clicked yet, or when the
     * adapter has no next item. Otherwise it dispatches the next item the same way a click would
     * and returns true.
     */
    public boolean playNextItem() {
        boolean isNextVideoExist = false;
        if (viewListener != null && nextD4shDayItem != null) {
            nextD4shDayItem = deviceVideoAdapter.getNextItem();
            // nextD4shDayItem is now null, so later calls return false until another item is
            // clicked.
            if (nextD4shDayItem == null) {
                return isNextVideoExist;
            }
            isNextVideoExist = true;
            // Type 1 is a feed record: its icon comes from the feed result, its label from
            // getTime, its start from getStartTime and its millis from getMark.
            if (nextD4shDayItem.getType() == 1) {
                D4shDailyFeeds.D4shDailyFeed.ItemsBean alimentaryRecord = (D4shDailyFeeds.D4shDailyFeed.ItemsBean) nextD4shDayItem.getBean();
                int iconResid = D4shUtils.getFeedResultIcon(alimentaryRecord);
                String title = D4shUtils.getFeedTitle(getContext(), alimentaryRecord, d4shRecord);
                String subscriptionDuration = alimentaryRecord.getMediaApi();
                String timeString = D4Utils.calcTime(context, alimentaryRecord.getTime());
                Long startTime = alimentaryRecord.getStartTime();
                long timeMillis = alimentaryRecord.getMark();
                viewListener.onEatVideoClick(nextD4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (nextD4shDayItem.getType() == 2) {
                D4shDailyFeeds.D4shDailyEat.ItemsBean eatRecord = (D4shDailyFeeds.D4shDailyEat.ItemsBean) nextD4shDayItem.getBean();
                int iconResid = R.drawable.d4sh_state_eating;
                // The title here is the bowl-empty string when getEmpty() is 1, otherwise the
                // pet-ate string.
                String title = eatRecord.getEmpty() == 1 ? getContext().getResources().getString(R.string.D4SH_Bow_Empty) : getContext().getResources().getString(R.string.D4sh_device_record_pet_ate);
                String subscriptionDuration = eatRecord.getMediaApi();
                String timeString = D4Utils.calcTime(context, eatRecord.getStartTime());
                // The eat start time is widened to long and boxed to match the listener's Long
                // parameter.
                Long startTime = (long) eatRecord.getStartTime();
                long timeMillis = eatRecord.getMark();
                viewListener.onEatVideoClick(nextD4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (nextD4shDayItem.getType() == 3) {
                D4shDailyFeeds.PetBean.ItemsBean eatRecord = (D4shDailyFeeds.PetBean.ItemsBean) nextD4shDayItem.getBean();
                int iconResid = R.drawable.d4sh_state_pet;
                String title = getContext().getResources().getString(R.string.Cat_appeared);
                String subscriptionDuration = eatRecord.getMediaApi();
                // For pet and movement records, both the label and the start come from the same
                // timestamp.
                String timeString = TimeUtils.getInstance().timeStampToTimeStringWithUnit(context, eatRecord.getTimestamp(), null);
                Long startTime = eatRecord.getTimestamp();
                long timeMillis = eatRecord.getMark();
                viewListener.onEatVideoClick(nextD4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (nextD4shDayItem.getType() == 4) {
                D4shDailyFeeds.MoveBean.ItemsBeanX eatRecord = (D4shDailyFeeds.MoveBean.ItemsBeanX) nextD4shDayItem.getBean();
                int iconResid = R.drawable.d4sh_state_activity;
                String title = getContext().getResources().getString(R.string.Movement_detected);
                String subscriptionDuration = eatRecord.getMediaApi();
                String timeString = TimeUtils.getInstance().timeStampToTimeStringWithUnit(context, eatRecord.getTimestamp(), null);
                Long startTime = eatRecord.getTimestamp();
                long timeMillis = eatRecord.getMark();
                viewListener.onEatVideoClick(nextD4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (nextD4shDayItem.getType() == 5) {
                // For a compare image, only the item, the title and a time label reach the
                // listener. On this path the label is built from the end time.
                D4shDailyFeeds.CompareBean.ItemsBeanX itemsBean = (D4shDailyFeeds.CompareBean.ItemsBeanX) nextD4shDayItem.getBean();
                String title = getContext().getResources().getString(R.string.D4sh_eat_compare_title) + "(" + getContext().getResources().getString(R.string.D4sh_before_eating) + ")";
                String imageUrl = itemsBean.getMediaApi();
                String timeString = D4Utils.calcTime(context, itemsBean.getEndTime());
                viewListener.onEatCompareImageClick(nextD4shDayItem,title, timeString);
            }
        }
        return isNextVideoExist;
    }

    /**
     * Set by refreshDateData and handed to the new adapter, which receives it as the playing item.
     */
    private D4shDayItem playingItem;

    /**
     * The next item is stored before the listener check, so it is kept even while no listener is
     * set.
     */
    @Override
    public void onItemViewClick(int position, D4shDayItem d4shDayItem, D4shDayItem nextD4shDayItem) {
        this.nextD4shDayItem = nextD4shDayItem;
        if (viewListener != null) {
            if (d4shDayItem.getType() == 1) {
                D4shDailyFeeds.D4shDailyFeed.ItemsBean alimentaryRecord = (D4shDailyFeeds.D4shDailyFeed.ItemsBean) d4shDayItem.getBean();
                int iconResid = D4shUtils.getFeedResultIcon(alimentaryRecord);
                String title = D4shUtils.getFeedTitle(getContext(), alimentaryRecord, d4shRecord);
                String subscriptionDuration = alimentaryRecord.getMediaApi();
                String timeString = D4Utils.calcTime(context, alimentaryRecord.getTime());
                Long startTime = alimentaryRecord.getStartTime();
                long timeMillis = alimentaryRecord.getMark();
                viewListener.onEatVideoClick(d4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (d4shDayItem.getType() == 2) {
                D4shDailyFeeds.D4shDailyEat.ItemsBean eatRecord = (D4shDailyFeeds.D4shDailyEat.ItemsBean) d4shDayItem.getBean();
                int iconResid = R.drawable.d4sh_state_eating;
                // Both branches call D4shUtils.getPetTitleInfo on the whole item, so the title is
                // the same whatever getEmpty() returns.
                String title = eatRecord.getEmpty() == 1 ? D4shUtils.getPetTitleInfo(getContext(), d4shDayItem) : D4shUtils.getPetTitleInfo(getContext(), d4shDayItem);
                String subscriptionDuration = eatRecord.getMediaApi();
                String timeString = D4Utils.calcTime(context, eatRecord.getStartTime());
                // On the click path the start passed to the listener comes from getEatStartTime,
                // while the label uses getStartTime.
                Long startTime = eatRecord.getEatStartTime();
                long timeMillis = eatRecord.getMark();
                viewListener.onEatVideoClick(d4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (d4shDayItem.getType() == 3) {
                D4shDailyFeeds.PetBean.ItemsBean eatRecord = (D4shDailyFeeds.PetBean.ItemsBean) d4shDayItem.getBean();
                int iconResid = R.drawable.d4sh_state_pet;
                String title = D4shUtils.getPetTitleInfo(getContext(), d4shDayItem);
                String subscriptionDuration = eatRecord.getMediaApi();
                String timeString = TimeUtils.getInstance().timeStampToTimeStringWithUnit(context, eatRecord.getTimestamp(), null);
                Long startTime = eatRecord.getTimestamp();
                long timeMillis = eatRecord.getMark();
                viewListener.onEatVideoClick(d4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (d4shDayItem.getType() == 4) {
                D4shDailyFeeds.MoveBean.ItemsBeanX eatRecord = (D4shDailyFeeds.MoveBean.ItemsBeanX) d4shDayItem.getBean();
                int iconResid = R.drawable.d4sh_state_activity;
                String title = getContext().getResources().getString(R.string.Movement_detected);
                String subscriptionDuration = eatRecord.getMediaApi();
                String timeString = TimeUtils.getInstance().timeStampToTimeStringWithUnit(context, eatRecord.getTimestamp(), null);
                Long startTime = eatRecord.getTimestamp();
                long timeMillis = eatRecord.getMark();
                viewListener.onEatVideoClick(d4shDayItem,subscriptionDuration, startTime, iconResid, title, timeString, timeMillis);
            } else if (d4shDayItem.getType() == 5) {
                D4shDailyFeeds.CompareBean.ItemsBeanX itemsBean = (D4shDailyFeeds.CompareBean.ItemsBeanX) d4shDayItem.getBean();
                String title = getContext().getResources().getString(R.string.D4sh_eat_compare_title) + "(" + getContext().getResources().getString(R.string.D4sh_before_eating) + ")";
                String imageUrl = itemsBean.getMediaApi();
                // On the click path the compare label is built from the start time.
                String timeString = D4Utils.calcTime(context, itemsBean.getStartTime());
                viewListener.onEatCompareImageClick(d4shDayItem, title, timeString);
            }
        }
    }
    public void setTipState(D4shRecord d4shRecord) {
        deviceRecordTagViewGroup.setTipState(d4shRecord);
    }

    public void setDeviceRecordDateImageViewVisibility(int visibility) {
        deviceRecordTagViewGroup.setDeviceRecordDateImageViewVisibility(visibility);
    }

    /**
     * Forwards to whichever adapter is current, so after a refresh the update reaches the newly
     * built list.
     */
    public void updateOnePet(String deviceId, String manualFeedVideoId, String fileName, int value) {
        if (deviceVideoAdapter != null) {
            deviceVideoAdapter.updateOnePet(deviceId, manualFeedVideoId, fileName, value);
        }
    }
}
