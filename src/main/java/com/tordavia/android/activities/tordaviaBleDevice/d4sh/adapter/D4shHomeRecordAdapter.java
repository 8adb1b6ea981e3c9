package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4shDateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomeDeviceViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shDeviceRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The day's records on the D4sh/D4h home, newest first, one D4shDeviceRecordView a row: feeds (1),
 * eating (2), pets (3), movement (4) and an eating's compare of its two pictures (5), built as the
 * landscape record list builds them. An eat, pet or movement row shows its preview. A pet
 * name (eat and pet rows) asks the host to reassign the record's pet; an eat row opens its event
 * detail, any other row with a video fetches the event's clip for the home's player.
 */
public class D4shHomeRecordAdapter extends D4shAbstractHomeRecordAdapter {

    private final Context context;
    private final D4shRecord d4shRecord;
    private final D4shHomeDeviceViewListener listener;
    private D4shDateFeedData d4DateFeedData;
    private List<D4shDayItem> dateDataList = new ArrayList<>();
    /**
     * Filter code, as the landscape list's: 0 every kind, 4 feeds, 2 eating, 1 pets, 3 movement.
     */
    private int filterRecordType;

    public D4shHomeRecordAdapter(Context context, D4shRecord d4shRecord, D4shHomeDeviceViewListener listener) {
        this.context = context;
        this.d4shRecord = d4shRecord;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        D4shDeviceRecordView view = new D4shDeviceRecordView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecordViewHolder holder, int position) {
        D4shDeviceRecordView view = (D4shDeviceRecordView) holder.itemView;
        D4shDayItem item = dateDataList.get(position);
        String title = null;
        SpannableString desc = null;
        if (item.getType() == 1) {
            D4shDailyFeeds.D4shDailyFeed.ItemsBean feed = (D4shDailyFeeds.D4shDailyFeed.ItemsBean) item.getBean();
            title = TextUtils.isEmpty(feed.getName()) ? context.getString(R.string.Feeding) : feed.getName();
            desc = new SpannableString(feed.getAmount() + D4shUtils.getD4shAmountUnit(context, feed.getAmount()));
        } else if (item.getType() != 5) {
            title = D4shUtils.getPetTitleInfo(context, item);
        }
        // a compare row shows its own title and time
        view.setDeviceRecordData(item.getType() == 5 ? null : item.getTime(), null, title, desc, null);
        view.setD4sh_3_Desc(null);
        view.hideDeviceRecordPlanViewGroup();
        if (item.getType() == 1 || item.getType() == 5) {
            view.hidePreview();
        } else {
            view.setPreviewImageStatusAfterPausePreviewVideo(item);
        }
        view.refreshCompareView(item.getType() == 5 ? (D4shDailyFeeds.CompareBean.ItemsBeanX) item.getBean() : null, d4shRecord, null, null);
        // the pet name of an eat or pet record: its pet may be reassigned
        view.setTitleClickListener(v -> {
            if (listener != null && (item.getType() == 2 || item.getType() == 3)) listener.clickRecordPetName(item);
        });
        view.setFeederDeviceRecordViewClickListener(null, null, null, null, true, v -> onRecordClick(item));
    }

    private void onRecordClick(D4shDayItem item) {
        if (listener == null) {
            return;
        }
        if (item.getType() == 2) {
            listener.jumpToEventDetail((D4shDailyFeeds.D4shDailyEat.ItemsBean) item.getBean());
        } else if (!TextUtils.isEmpty(D4shUtils.getMediaApiFromD4shDayItem(item))) {
            // the event's clip: its mark and start time, to the end of the event's video
            long start = D4shUtils.getStartTimeFromD4shDayItem(item);
            listener.onFetchVideoSegment(D4shUtils.getMarkFromD4shDayItem(item), start, start + getDuration(item));
        }
    }

    private static long getDuration(D4shDayItem item) {
        Object bean = item.getBean();
        if (bean instanceof D4shDailyFeeds.D4shDailyFeed.ItemsBean) {
            return ((D4shDailyFeeds.D4shDailyFeed.ItemsBean) bean).getDuration();
        } else if (bean instanceof D4shDailyFeeds.PetBean.ItemsBean) {
            return ((D4shDailyFeeds.PetBean.ItemsBean) bean).getDuration();
        } else if (bean instanceof D4shDailyFeeds.MoveBean.ItemsBeanX) {
            return ((D4shDailyFeeds.MoveBean.ItemsBeanX) bean).getDuration();
        }
        return 0;
    }

    /**
     * Compare rows get views of their own: a record's time would leave its AM/PM label shown there.
     */
    @Override
    public int getItemViewType(int position) {
        return dateDataList.get(position).getType() == 5 ? 5 : 0;
    }

    @Override
    public int getItemCount() {
        return dateDataList.size();
    }

    /**
     * The rows show no cat pop of their own, so there is none to hide or show.
     */
    @Override
    public void setHideCatPop(boolean hideCatPop) {
    }

    @Override
    public boolean isShowingCatPop() {
        return false;
    }

    /**
     * Rebuilds the rows from the day's data for the current filter; null keeps the rows.
     */
    @Override
    public void setD4DateFeedData(D4shDateFeedData feedData) {
        if (feedData == null) {
            return;
        }
        d4DateFeedData = feedData;
        List<D4shDayItem> list = new ArrayList<>();
        if ((filterRecordType == 0 || filterRecordType == 4) && feedData.getD4sDailyFeeds() != null) {
            for (D4shDailyFeeds.D4shDailyFeed.ItemsBean feed : feedData.getD4sDailyFeeds()) {
                int time = feed.getCompletedAt() == null ? feed.getTime()
                        : TimeUtils.getInstance().timeStampToSeconds(feed.getCompletedAt(), d4shRecord.getActualTimeZone());
                list.add(new D4shDayItem(1, time, feed, false, d4shRecord.getActualTimeZone()));
            }
        }
        if ((filterRecordType == 0 || filterRecordType == 2) && feedData.getD4sDailyEats() != null) {
            for (D4shDailyFeeds.D4shDailyEat.ItemsBean eat : feedData.getD4sDailyEats()) {
                list.add(new D4shDayItem(2, TimeUtils.getInstance().timeStampToSeconds(eat.getEatStartTime(), d4shRecord.getActualTimeZone()),
                        eat, false, d4shRecord.getActualTimeZone()));
                // an eating with both pictures also has its compare, at the eating's end
                if (eat.getPreview1() != null && eat.getPreview2() != null && eat.getEmpty() != 1) {
                    D4shDailyFeeds.CompareBean.ItemsBeanX compare = new D4shDailyFeeds.CompareBean.ItemsBeanX();
                    compare.setEventId(eat.getEventId());
                    compare.setAesKey1(eat.getAesKey1());
                    compare.setAesKey2(eat.getAesKey2());
                    compare.setPreview1(eat.getPreview1());
                    compare.setPreview2(eat.getPreview2());
                    compare.setExpire1(eat.getExpire1());
                    compare.setExpire2(eat.getExpire2());
                    compare.setEndTime(eat.getEndTime());
                    compare.setStartTime(eat.getStartTime());
                    compare.setEatStartTime(eat.getEatStartTime());
                    compare.setEatEndTime(eat.getEatEndTime());
                    list.add(new D4shDayItem(5, TimeUtils.getInstance().timeStampToSeconds(eat.getEatEndTime(), d4shRecord.getActualTimeZone()),
                            compare, false, d4shRecord.getActualTimeZone()));
                }
            }
        }
        if ((filterRecordType == 0 || filterRecordType == 1) && feedData.getD4shDeviceRecordPetTypeDataList() != null) {
            for (D4shDailyFeeds.PetBean.ItemsBean pet : feedData.getD4shDeviceRecordPetTypeDataList()) {
                list.add(new D4shDayItem(3, TimeUtils.getInstance().timeStampToSeconds(pet.getTimestamp(), d4shRecord.getActualTimeZone()),
                        pet, false, d4shRecord.getActualTimeZone()));
            }
        }
        if ((filterRecordType == 0 || filterRecordType == 3) && feedData.getD4shDeviceRecordMoveTypeDataList() != null) {
            for (D4shDailyFeeds.MoveBean.ItemsBeanX move : feedData.getD4shDeviceRecordMoveTypeDataList()) {
                list.add(new D4shDayItem(4, TimeUtils.getInstance().timeStampToSeconds(move.getTimestamp(), d4shRecord.getActualTimeZone()),
                        move, false, d4shRecord.getActualTimeZone()));
            }
        }
        Collections.sort(list);
        dateDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getFilterRecordType() {
        return filterRecordType;
    }

    @Override
    public void setFilterRecordType(int type) {
        filterRecordType = type;
        setD4DateFeedData(d4DateFeedData);
    }

    /**
     * The rows play no preview in place, so there is no top video to follow.
     */
    @Override
    public void setD4shDeviceRecordTopVideoInScreenIndex(int top) {
    }

    /**
     * The rows hold no clips of their own: an event's clip is fetched when its row is tapped.
     */
    @Override
    public List<D4shVideoRecord> getRecordList() {
        return new ArrayList<>();
    }

    @Override
    public List<D4shDayItem> getDateDataList() {
        return dateDataList;
    }

    /**
     * The eat or pet record at position now belongs to the pet addDogId (eventId: its event).
     */
    @Override
    public void updateOnePet(String addDogId, String addPetName, String eventId, int position) {
        if (position < 0 || position >= dateDataList.size()) {
            return;
        }
        Object bean = dateDataList.get(position).getBean();
        if (bean instanceof D4shDailyFeeds.D4shDailyEat.ItemsBean) {
            ((D4shDailyFeeds.D4shDailyEat.ItemsBean) bean).setPetId(addDogId);
            ((D4shDailyFeeds.D4shDailyEat.ItemsBean) bean).setPetName(addPetName);
        } else if (bean instanceof D4shDailyFeeds.PetBean.ItemsBean) {
            D4shDailyFeeds.PetBean.ItemsBean pet = (D4shDailyFeeds.PetBean.ItemsBean) bean;
            if (pet.getContent() == null) {
                pet.setContent(new D4shDailyFeeds.PetBean.ItemsBean.Content(addDogId, "", 1));
            } else {
                pet.getContent().setPetId(addDogId);
            }
            pet.setPetName(addPetName);
        }
        notifyItemChanged(position);
    }

    @Override
    public void removeItem(int position) {
        if (position >= 0 && position < dateDataList.size()) {
            dateDataList.remove(position);
            notifyItemRemoved(position);
        }
    }
}
