/*
 * Builds a time-sorted list of one day's video records (feeds, meals, pet sightings and movement)
 * for a landscape player's RecyclerView, and tracks which record plays next. setD4DateFeedData
 * turns the day's feed data into D4shDayItem rows, keeping only the kinds the current filter
 * allows. onBindViewHolder renders each row's title, time, preview and status, and shows the
 * playing animation on the row that matches videoPlayingItem. A click makes the tapped row the
 * playing item, copies the current list and filter into selectDataList and selectFilterRecordType,
 * and tells the listener which item follows it. getNextItem then walks selectDataList from
 * playingPosition and wraps to the start, so playback keeps following the list that was active at
 * the last click even after the filter changes.
 */
package com.tordavia.android.activities.virtual.d4sh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4shDateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ImageUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * When dateDataList is null or empty, the adapter reports a single row of a placeholder view type,
 * so the list always shows at least one row.
 */
public class VirtualD4shPlayerLandscapeDeviceVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row clicks; may be null, in which case a click still updates selection state and
     * rebinds but notifies nobody.
     */
    public D4shPlayerLandscapeDeviceVideoAdapterListener adapterListener;
    public Context mContext;
    public int filterRecordType;//0 all 1 pet 2 eat 3 move 4 feed
    public String date;
    /**
     * The record currently playing; the row whose item equals it gets the running animation,
     * provided its media is present and not expired.
     */
    public D4shDayItem videoPlayingItem;

    /**
     * Rows for the active filter, rebuilt as a new list on every setD4DateFeedData call and sorted
     * by D4shDayItem's own ordering.
     */
    public ArrayList<D4shDayItem> dateDataList;
    public D4shRecord d4shRecord;
    /**
     * Filter that was active when the user last clicked a row; it starts at 0, so the all-records
     * list is the initial playback list.
     */
    public int selectFilterRecordType;
    /**
     * Playback order used by getNextItem; it points at the same list object as dateDataList
     * whenever the active filter matches selectFilterRecordType.
     */
    public List<D4shDayItem> selectDataList = new ArrayList<>();
    /**
     * Index of the playing item inside selectDataList, set on click and on bind; getNextItem
     * advances it.
     */
    public int playingPosition;
    /**
     * Last day data passed in, kept so setFilterRecordType can rebuild the rows without a new
     * fetch.
     */
    public D4shDateFeedData d4DateFeedData;


    /**
     * Leaves videoPlayingItem and d4shRecord null; onBindViewHolder reads d4shRecord for every
     * data row, so it must be assigned through the public field before any data row binds.
     */
    public VirtualD4shPlayerLandscapeDeviceVideoAdapter(Context context, int filterRecordType, String date, D4shPlayerLandscapeDeviceVideoAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
        this.filterRecordType = filterRecordType;
        this.mContext = context;
        this.date = date;
    }

    /**
     * Full form: also sets the initially playing item, so the matching row shows the animation on
     * first bind, and the device record used for titles and service checks.
     */
    public VirtualD4shPlayerLandscapeDeviceVideoAdapter(Context context, int filterRecordType, String date, D4shPlayerLandscapeDeviceVideoAdapterListener adapterListener, D4shDayItem videoPlayingItem1, D4shRecord d4shRecord1) {
        this.adapterListener = adapterListener;
        this.filterRecordType = filterRecordType;
        this.mContext = context;
        this.date = date;
        this.videoPlayingItem = videoPlayingItem1;
        this.d4shRecord = d4shRecord1;
    }

    /**
     * Maps each source list to an item type: feed to 1, eat to 2, pet to 3, move to 4. For
     * example, filter 1 keeps only pet entries, each wrapped as type 3 with its timestamp cast to
     * int seconds. The feed and eat loops read d4DateFeedData without a null check, so filters 0,
     * 2 and 4 need non-null data.
     */
    public void setD4DateFeedData(D4shDateFeedData d4DateFeedData1) {
        this.d4DateFeedData = d4DateFeedData1;
        dateDataList = new ArrayList<>();

        // Feed entries are kept only when they have a media API and their state does not mark
        // media as 0, so a feed without video never becomes a row.
        if (filterRecordType == 0 || filterRecordType == 4) {
            for (D4shDailyFeeds.D4shDailyFeed.ItemsBean item : d4DateFeedData.getD4sDailyFeeds()) {
                if (TextUtils.isEmpty(item.getMediaApi())) {
                    continue;
                }
                // Each part of the state check is null-tested first, so a missing state or media
                // flag keeps the entry rather than skipping it.
                if (item.getState() != null && item.getState().getMedia() != null && item.getState().getMedia() == 0){
                    continue;
                }
                // The last argument is true only for feed rows; every other type passes false.
                dateDataList.add(new D4shDayItem(1, (item.getTime()), item, true));
            }
        }

        if (filterRecordType == 0 || filterRecordType == 2) {
            for (D4shDailyFeeds.D4shDailyEat.ItemsBean item : d4DateFeedData.getD4sDailyEats()) {
                dateDataList.add(new D4shDayItem(2, item.getStartTime(), item, false));
            }
        }

        if (filterRecordType == 0 || filterRecordType == 1) {
            if (d4DateFeedData != null) {
                for (D4shDailyFeeds.PetBean.ItemsBean item : d4DateFeedData.getD4shDeviceRecordPetTypeDataList()) {
                    dateDataList.add(new D4shDayItem(3, (int) item.getTimestamp(), item, false));
                }
            }
        }

        if (filterRecordType == 0 || filterRecordType == 3) {
            if (d4DateFeedData != null) {
                for (D4shDailyFeeds.MoveBean.ItemsBeanX item : d4DateFeedData.getD4shDeviceRecordMoveTypeDataList()) {
                    dateDataList.add(new D4shDayItem(4, (int) item.getTimestamp(), item, false));
                }
            }
        }
        // Sorting after all loops merges the four sources into one timeline, so rows of different
        // types interleave by time rather than staying grouped.
        Collections.sort(dateDataList);

        // Refreshes the playback list only when the rebuilt list is for the same filter the user
        // last played from; otherwise selectDataList keeps the older list so the next-item order
        // is unchanged.
        if (filterRecordType == selectFilterRecordType) {
            selectDataList = dateDataList;
        }
    }

    /**
     * Rebuilds from the stored data and then rebinds every row; calling it before
     * setD4DateFeedData has supplied data fails for filters that read the feed or eat lists.
     */
    public void setFilterRecordType(int filterRecordType){
        this.filterRecordType = filterRecordType;
        setD4DateFeedData(d4DateFeedData);
        notifyDataSetChanged();
    }

    public int getFilterRecordType(){
        return filterRecordType;
    }

    /**
     * A full rebind is used so that both the row that stops playing and the one that starts update
     * their animation state.
     */
    public void setVideoPlayingItem(D4shDayItem item){
        this.videoPlayingItem = item;
        notifyDataSetChanged();
    }

    /**
     * Any view type other than 1 gets the empty layout; getItemViewType returns -1 exactly when
     * there are no rows.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 1) {
            //dateDataList列表为空
            View view = LayoutInflater.from(mContext).inflate(R.layout.d4sh_eat_video_record_adapter_empty_view, parent, false);
            return new HistoryRecordEmptyViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.d4sh_player_landscape_device_video_view_holder, parent, false);
        return new D4shPlayerLandscapeDeviceVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row only gets a transparent background; it has no data or click
        // handling.
        if (holder instanceof HistoryRecordEmptyViewHolder) {
            holder.itemView.setBackground(mContext.getDrawable(R.color.transparent));
        } else if (holder instanceof D4shPlayerLandscapeDeviceVideoViewHolder) {
            // Only reached when dateDataList is non-empty, since that is the only case in which
            // data view holders are created.
            D4shDayItem dayItem = dateDataList.get(position);

            if (d4shRecord.getCloudProduct() != null && d4shRecord.getMoreService() != 1 && d4shRecord.getCloudProduct().getSubscribe() != 1) {
                long now = System.currentTimeMillis();
                long indateMs = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) ;
            }

            // Reads Lottie's private animationResId through reflection to find out whether this
            // recycled view already has the animation loaded. If the field cannot be found or
            // read, the exception is printed and the value stays 0.
            int animationResId = 0;
            try {
                Field resIdFiled = LottieAnimationView.class.getDeclaredField("animationResId");
                resIdFiled.setAccessible(true);
                animationResId = (int) resIdFiled.get(((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // A value of 0 means no raw animation is loaded yet, so the animation is set once per
            // view rather than on every bind; after a reflection failure it is set again on each
            // bind.
            if (animationResId == 0) {
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.setAnimation(R.raw.d4sh_video_segment_playing_animation);
            }

            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setImageResource(R.drawable.solid_dark_black_corners_4);

            // Every recycled row first returns to a neutral state: status hidden, full alpha,
            // placeholder preview. Without this reset, a row would keep the dimmed look or image
            // of the record it showed before.
            String title = "";
            String time = "";
            String mediaApi = null;
            // The meal, pet, movement and feed branches share one status pattern: with no media
            // API the row is dimmed and shows a loading or no-video message; with media past its
            // expiry it shows an out-of-date message; otherwise it stays at full alpha.
            if (dayItem.getType() == 2) {
                D4shDailyFeeds.D4shDailyEat.ItemsBean item = (D4shDailyFeeds.D4shDailyEat.ItemsBean) dayItem.getBean();
                title = mContext.getResources().getString(R.string.D4sh_device_record_pet_ate);
                time = TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, item.getStartTime());
                String preView = item.getPreview();
                mediaApi = item.getMediaApi();

                if (TextUtils.isEmpty(item.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    // Time is in seconds and is turned into milliseconds plus a two-minute grace
                    // period. For an event at 1,000 s, the limit is 1,000,000 + 120,000 =
                    // 1,120,000 ms; before that the row shows the loading text, after it the
                    // no-video text.
                    if (System.currentTimeMillis() < dayItem.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                    } else {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                    }
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else if (System.currentTimeMillis() / 1000 > item.getExpire()) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                }

                // The preview loads only when a URL exists, passing the item's AES key with the
                // same placeholder drawable; otherwise the reset placeholder stays.
                if (!TextUtils.isEmpty(item.getPreview())) {
                    ImageUtils.loadUrlIntoImageView(item.getPreview(), item.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                }
            } else if (dayItem.getType() == 3) {
                // A pet sighting uses its own timestamp cast to int for the time label and a fixed
                // title.
                D4shDailyFeeds.PetBean.ItemsBean item = (D4shDailyFeeds.PetBean.ItemsBean) dayItem.getBean();
                time = TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, (int) item.getTimestamp());
                title = mContext.getResources().getString(R.string.Cat_appeared);
                String preView = item.getPreview();
                mediaApi = item.getMediaApi();

                if (TextUtils.isEmpty(item.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    if (System.currentTimeMillis() < dayItem.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                    } else {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                    }
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else if (System.currentTimeMillis() / 1000 > item.getExpire()) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                }

                if (!TextUtils.isEmpty(item.getPreview())) {
                    ImageUtils.loadUrlIntoImageView(item.getPreview(), item.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                }
            } else if (dayItem.getType() == 4) {
                // A movement event follows the pet branch, with its own title string and bean
                // type.
                D4shDailyFeeds.MoveBean.ItemsBeanX item = (D4shDailyFeeds.MoveBean.ItemsBeanX) dayItem.getBean();
                time = TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, (int) item.getTimestamp());
                title = mContext.getResources().getString(R.string.Movement_detected);
                String preView = item.getPreview();
                mediaApi = item.getMediaApi();

                if (TextUtils.isEmpty(item.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    if (System.currentTimeMillis() < dayItem.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                    } else {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                    }
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else if (System.currentTimeMillis() / 1000 > item.getExpire()) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                }

                if (!TextUtils.isEmpty(item.getPreview())) {
                    ImageUtils.loadUrlIntoImageView(item.getPreview(), item.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                }
            } else if (dayItem.getType() == 1) {
                // A feed row's title comes from D4shUtils using the item and the device record.
                // This branch also checks a fourth status, camera off, when the media flag in the
                // state is 0; that check comes after the expiry check, so an expired feed shows
                // out of date first.
                D4shDailyFeeds.D4shDailyFeed.ItemsBean item = (D4shDailyFeeds.D4shDailyFeed.ItemsBean) dayItem.getBean();
                time = TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, dayItem.getTime());
                title = D4shUtils.getFeedTitle(mContext, item, d4shRecord);
                String preView = item.getPreview();
                mediaApi = item.getMediaApi();

                if (TextUtils.isEmpty(item.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    if (System.currentTimeMillis() < dayItem.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                    } else {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                    }
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else if (System.currentTimeMillis() / 1000 > item.getExpire()) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else if (item.getState() != null && item.getState().getMedia() != null && item.getState().getMedia() == 0) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Camera_off_no_feedsvideo));
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                } else {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                }

                if (!TextUtils.isEmpty(item.getPreview())) {
                    ImageUtils.loadUrlIntoImageView(item.getPreview(), item.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                }
            }
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordTitleTextView.setText(title);
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordDateTimeTextView.setText(time);

            //segment 是否过期
            Long expire = D4shUtils.getExpireFromD4shDayItem(dayItem);
            // The animation plays only if the service status is non-zero, this row is the playing
            // item, its expiry is known and still in the future (in seconds), and it has a media
            // API. Any failed condition hides the animation and pauses it.
            if (d4shRecord.getServiceStatus() != 0 && dayItem.equals(videoPlayingItem) && expire != null && System.currentTimeMillis() / 1000L < expire && !TextUtils.isEmpty(mediaApi)) {
                // Looks the item up in selectDataList, not dateDataList, because getNextItem walks
                // that list. If the item is not there, indexOf gives -1, and the next getNextItem
                // call then returns index 0.
                playingPosition = selectDataList.indexOf(dayItem);
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.setVisibility(View.VISIBLE);
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.playAnimation();
            } else {
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.setVisibility(View.GONE);
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.pauseAnimation();
            }

            // The lambda captures the bind-time position and dayItem, while it reads
            // holder.getAdapterPosition() at click time for the reported position.
            holder.itemView.setOnClickListener(v -> {
                playingPosition = holder.getAdapterPosition();
                // A click commits the current filter's rows as the playback list, so later filter
                // changes no longer replace selectDataList until the next click on that filter.
                selectDataList = dateDataList;
                selectFilterRecordType = filterRecordType;
                this.videoPlayingItem = dayItem;
                if (adapterListener != null) {
                    // With a single row there is no next item and null is passed. For the last row
                    // the next item wraps to the first row; for example, with 3 rows a click on
                    // index 2 passes row 0.
                    if (getItemCount() == 1) {
                        adapterListener.onItemViewClick(holder.getAdapterPosition(), dayItem, null);
                    } else {
                        if (holder.getAdapterPosition() == getItemCount() - 1) {
                            adapterListener.onItemViewClick(holder.getAdapterPosition(), dayItem, dateDataList.get(0));
                        } else {
                            // Uses the captured bind-time position plus one; with rows A, B, C, a
                            // click on A passes B.
                            adapterListener.onItemViewClick(holder.getAdapterPosition(), dayItem, dateDataList.get(position + 1));
                        }
                    }
                }
                // Rebinds all rows so the animation moves to the newly selected row and
                // playingPosition is refreshed from the bind.
                notifyDataSetChanged();
            });

        }

    }

    /**
     * Advances playingPosition through selectDataList and wraps around. For example, with 3 items,
     * position 0 returns index 1, and position 2 resets to 0 and returns index 0. A one-item list
     * returns null, and an empty list reaches get(0) and throws IndexOutOfBoundsException.
     */
    public D4shDayItem getNextItem() {
        if (selectDataList.size() == 1) {
            return null;
        }

        //当前位置已处于滑动列表末尾，返还上滑列表头部
        if (playingPosition == selectDataList.size() - 1) {
            // Resets the stored index as well as returning the head, so the following call
            // continues from the head.
            playingPosition = 0;
            return selectDataList.get(0);
        }
        //当前位置已处于滑动列表中部，返还下一个
        if (++playingPosition < selectDataList.size()) {
            return selectDataList.get(playingPosition);
        }
        //其余情况返回列表头部
        return selectDataList.get(0);
    }

    /**
     * Returns 1 for a null or empty list so the placeholder row from onCreateViewHolder appears.
     */
    @Override
    public int getItemCount() {
        if (dateDataList != null && dateDataList.size() > 0) {
            return dateDataList.size();
        }
        return 1;
    }

    /**
     * Must agree with getItemCount: type 1 for data rows and -1 for the lone placeholder row.
     */
    @Override
    public int getItemViewType(int position) {
        if (dateDataList != null && dateDataList.size() > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Holds the five views looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class D4shPlayerLandscapeDeviceVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView landscapeVideoRecordPreviewImageView;
        public LottieAnimationView landscapeVideoRecordPlayingAnimationView;
        public TextView landscapeVideoRecordTitleTextView;
        public TextView landscapeVideoRecordDateTimeTextView;
        public TextView landscapeVideoRecordStatusTextView;

        public D4shPlayerLandscapeDeviceVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            landscapeVideoRecordPreviewImageView = itemView.findViewById(R.id.landscape_video_record_preview_image_view);
            landscapeVideoRecordPlayingAnimationView = itemView.findViewById(R.id.landscape_video_record_playing_animation_view);
            landscapeVideoRecordTitleTextView = itemView.findViewById(R.id.landscape_video_record_title_text_view);
            landscapeVideoRecordDateTimeTextView = itemView.findViewById(R.id.landscape_video_record_date_time_text_view);
            landscapeVideoRecordStatusTextView = itemView.findViewById(R.id.landscape_video_record_status_text_view);
        }
    }

    public static class HistoryRecordEmptyViewHolder extends RecyclerView.ViewHolder {

        public HistoryRecordEmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Called on row click with the clicked position and item, and the item that follows it in the
     * list, or null when the list has one row.
     */
    public interface D4shPlayerLandscapeDeviceVideoAdapterListener {
        void onItemViewClick(int position, D4shDayItem dayItem, D4shDayItem nextItem);
    }

    public void deleteRecord() {
    }
}
