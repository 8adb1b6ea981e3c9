/*
 * Builds one day's device event records into a RecyclerView list of video rows, and shows a single
 * empty-state row when there is nothing to list. setD4DateFeedData merges feed, eat, pet and
 * movement entries into dateDataList as D4shDayItem rows. It filters them by filterRecordType and
 * sorts them; an eat entry with both previews also gains a compare row. onBindViewHolder fills
 * each row with a title, time, preview and status that depend on media availability and expiry. A
 * click marks the row as playing, points selectDataList at the current list and reports the
 * clicked and following items to the listener, and getNextItem later walks selectDataList from
 * playingPosition.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4shDateFeedData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shIntelligentDetectionActivity;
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
 * RecyclerView adapter with two view types: 1 for record rows and -1 for the single empty-state
 * row shown when dateDataList is null or empty.
 */
public class D4shPlayerLandscapeDeviceVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows currently displayed, allocated anew on each non-null setD4DateFeedData call; null until
     * the first data arrives, in which case getItemCount reports one empty row.
     */
    public ArrayList<D4shDayItem> dateDataList;

    public final Context mContext;

    public final String date;

    /**
     * Supplies the device time zone used for every row time, the detection settings read by the
     * empty row, the service status, and the device id and type code for the settings link; it is
     * dereferenced without a null check when items are built and bound.
     */
    public D4shRecord d4shRecord;

    /**
     * Chooses which record kinds setD4DateFeedData adds: 0 adds all, 1 pet rows, 2 eat rows with
     * their compare rows, 3 movement rows, 4 feed rows. The empty row also reads it to pick its
     * detection hint.
     */
    public int filterRecordType;

    /**
     * Row marked as playing; a bound row shows the playing animation when it equals this item by
     * equals() and the other playback conditions in onBindViewHolder hold.
     */
    public D4shDayItem videoPlayingItem;

    /**
     * Last non-null day data, kept so setFilterRecordType can rebuild dateDataList under a new
     * filter without the caller passing the data again.
     */
    public D4shDateFeedData d4DateFeedData;

    /**
     * Index into selectDataList of the item being played; set on click and during binding,
     * advanced by getNextItem.
     */
    public int playingPosition;

    /**
     * May be null; the click handler checks it before reporting.
     */
    public final D4shPlayerLandscapeDeviceVideoAdapterListener adapterListener;

    /**
     * List that getNextItem walks. A click points it at the dateDataList of that moment, and it
     * keeps those rows when a later filter change builds a new dateDataList, until another click
     * or a rebuild under selectFilterRecordType replaces it. Starts empty.
     */
    public List<D4shDayItem> selectDataList = new ArrayList<>();

    /**
     * Filter value that was active when selectDataList was last taken; defaults to 0, so before
     * any click a rebuild under filter 0 also refreshes selectDataList.
     */
    public int selectFilterRecordType;

    /**
     * Leaves videoPlayingItem and d4shRecord null; d4shRecord is a public field and has to be
     * assigned before setD4DateFeedData adds items or rows are bound, since both read it.
     */
    public D4shPlayerLandscapeDeviceVideoAdapter(
            final Context context,
            final int filterRecordType,
            final String date,
            final D4shPlayerLandscapeDeviceVideoAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
        this.filterRecordType = filterRecordType;
        mContext = context;
        this.date = date;
    }

    /**
     * Also takes the item to mark as playing and the device record, so rows can be built and bound
     * without further setup.
     */
    public D4shPlayerLandscapeDeviceVideoAdapter(
            final Context context,
            final int filterRecordType,
            final String date,
            final D4shPlayerLandscapeDeviceVideoAdapterListener adapterListener,
            D4shDayItem videoPlayingItem,
            D4shRecord d4shRecord) {
        this.adapterListener = adapterListener;
        this.filterRecordType = filterRecordType;
        mContext = context;
        this.date = date;
        this.videoPlayingItem = videoPlayingItem;
        this.d4shRecord = d4shRecord;
    }

    /**
     * Rebuilds dateDataList from the day data under the current filterRecordType. Each entry
     * becomes a D4shDayItem with a kind code (1 feed, 2 eat, 3 pet, 4 movement, 5 eat compare), a
     * time in seconds, the source bean and the device time zone. This method does not notify the
     * adapter; setFilterRecordType does that after calling it.
     */
    public void setD4DateFeedData(D4shDateFeedData d4DateFeedData) {
        // A null argument keeps the stored data and the existing dateDataList unchanged, so
        // setFilterRecordType before any data arrives only changes the filter value.
        if (d4DateFeedData == null) {
            return;
        }
        this.d4DateFeedData = d4DateFeedData;
        // A new list is allocated instead of clearing the old one, so a selectDataList pointing at
        // the previous list keeps its rows for playback.
        dateDataList = new ArrayList<>();
        // add d4sFeeds
        if (filterRecordType == 0 || filterRecordType == 4) {
            // Feed rows are added for filter 0 or 4.
            for (D4shDailyFeeds.D4shDailyFeed.ItemsBean feed : d4DateFeedData.getD4sDailyFeeds()) {
                if (feed.getState() == null || (TextUtils.isEmpty(feed.getMediaApi())
                        || (feed.getState() != null && feed.getState().getMedia() != null && feed.getState().getMedia() == 0))) {
                    // feeds without a playable video are skipped
                } else {
                    // Row time in seconds: a completion timestamp, when present, is converted
                    // using the device time zone; otherwise the feed's own time value is used as
                    // is.
                    int time = 0;
                    if (feed.getCompletedAt() == null) {
                        time = feed.getTime();
                    } else {
                        time = (int) TimeUtils.getInstance().timeStampToSeconds(feed.getCompletedAt(), d4shRecord.getActualTimeZone());
                    }
                    // Feed rows are the only kind built with true as the fourth argument.
                    dateDataList.add(new D4shDayItem(1, time, feed, true, d4shRecord.getActualTimeZone()));
                }
            }
        }
        // add eat
        if (filterRecordType == 0 || filterRecordType == 2) {
            // Eat rows are added for filter 0 or 2, one row per eat entry plus a compare row when
            // both preview images exist.
            for (D4shDailyFeeds.D4shDailyEat.ItemsBean eat : d4DateFeedData.getD4sDailyEats()) {
                // Missing either preview, or an empty flag of 1, yields a plain eat row at the
                // eating start time and no compare row.
                if (eat.getPreview1() == null || eat.getPreview2() == null || eat.getEmpty() == 1) {
                    dateDataList.add(new D4shDayItem(2, (int) eat.getEatStartTime() , eat, false, d4shRecord.getActualTimeZone()));
                } else {
                    // Copies the event id, both previews, their keys and expiries, and the start,
                    // end and eating times into a separate compare bean, which bound type-5 rows
                    // read for their image and expiry.
                    D4shDailyFeeds.CompareBean.ItemsBeanX item = new D4shDailyFeeds.CompareBean.ItemsBeanX();
                    item.setEventId(eat.getEventId());
                    item.setAesKey1(eat.getAesKey1());
                    item.setAesKey2(eat.getAesKey2());
                    item.setPreview1(eat.getPreview1());
                    item.setPreview2(eat.getPreview2());
                    item.setExpire1(eat.getExpire1());
                    item.setExpire2(eat.getExpire2());
                    item.setEndTime(eat.getEndTime());
                    item.setStartTime(eat.getStartTime());
                    item.setEatStartTime(eat.getEatStartTime());
                    item.setEatEndTime(eat.getEatEndTime());
                    // Both rows come from the same eat entry; an eat that started at 100 and ended
                    // at 160 gives an eat row with time 100 and a compare row with time 160, each
                    // cast to int.
                    dateDataList.add(new D4shDayItem(2, (int) eat.getEatStartTime() , eat, false, d4shRecord.getActualTimeZone()));
                    // the compare item is placed at the eating end time
                    dateDataList.add(new D4shDayItem(5, (int) eat.getEatEndTime(), item, false, d4shRecord.getActualTimeZone()));
                }
            }
        }
        // add pet
        if (filterRecordType == 0 || filterRecordType == 1) {
            // Pet rows come in for filter 0 or 1, each timed by its timestamp cast to int.
            for (D4shDailyFeeds.PetBean.ItemsBean pet : d4DateFeedData.getD4shDeviceRecordPetTypeDataList()) {
                dateDataList.add(new D4shDayItem(3, (int) pet.getTimestamp(), pet, false, d4shRecord.getActualTimeZone()));
            }
        }
        // add move
        if (filterRecordType == 0 || filterRecordType == 3) {
            // Movement rows come in for filter 0 or 3, timed the same way as pet rows.
            for (D4shDailyFeeds.MoveBean.ItemsBeanX move : d4DateFeedData.getD4shDeviceRecordMoveTypeDataList()) {
                dateDataList.add(new D4shDayItem(4, (int) move.getTimestamp(), move, false, d4shRecord.getActualTimeZone()));
            }
        }
        // Orders rows by D4shDayItem's natural ordering, which the row positions, the next item
        // passed on click and getNextItem all follow.
        Collections.sort(dateDataList);
        // When the rebuild uses the same filter as the last click, selectDataList follows the new
        // list so getNextItem walks fresh data; with a different filter the old list stays.
        // playingPosition keeps its previous value either way.
        if (filterRecordType == selectFilterRecordType) {
            selectDataList = dateDataList;
        }
    }

    /**
     * Applies a new filter by rebuilding rows from the stored day data and redrawing the whole
     * list; selectDataList is replaced only if the new filter equals selectFilterRecordType.
     */
    public void setFilterRecordType(int filterRecordType) {
        this.filterRecordType = filterRecordType;
        setD4DateFeedData(d4DateFeedData);
        notifyDataSetChanged();
    }

    public int getFilterRecordType() {
        return filterRecordType;
    }

    /**
     * Changes which row shows the playing animation; a full redraw updates both the old and the
     * new playing row.
     */
    public void setVideoPlayingItem(D4shDayItem videoPlayingItem) {
        this.videoPlayingItem = videoPlayingItem;
        notifyDataSetChanged();
    }

    public void deleteRecord() {

    }

    /**
     * Any view type other than 1 inflates the empty-state layout; getItemViewType returns -1 for
     * that case.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.d4sh_eat_video_record_adapter_empty_view, parent, false);
            return new HistoryRecordEmptyViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.d4sh_player_landscape_device_video_view_holder, parent, false);
        return new D4shPlayerLandscapeDeviceVideoViewHolder(view);
    }

    /**
     * Binds either the empty-state row or a record row. Record rows reset alpha and the preview
     * image before the per-kind branches, because holders are recycled and a dimmed or loaded
     * state from an earlier row would otherwise remain.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HistoryRecordEmptyViewHolder) {
            // Each bind first restores the layout's original empty text, so a recycled holder does
            // not keep a hint from an earlier filter; the hint below replaces it only when the
            // matching detection setting is 0.
            holder.itemView.setBackground(mContext.getDrawable(R.color.transparent));
            String clickSpec = mContext.getString(R.string.Intelligent_detection);
            ((HistoryRecordEmptyViewHolder) holder).tvEmpty.setText(((HistoryRecordEmptyViewHolder) holder).defaultEmptyText);
            // Filter 1 (pets) with pet detection at 0 shows a hint that embeds the detection label
            // as a tappable link.
            if (filterRecordType == 1) {
                if (d4shRecord.getSettings().getPetDetection() == 0) {
                    SpannableString spannableString = new SpannableString(mContext.getString(R.string.Pet_Detect_Empty_Desc, clickSpec));
                    // The link range is found by searching the formatted text for the label, from
                    // its first occurrence to its end; the colour span and the clickable span
                    // cover the same range.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), spannableString.toString().indexOf(clickSpec), spannableString.toString().indexOf(clickSpec) + clickSpec.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // The clickable span draws its text in the app's blue colour without
                            // an underline, overriding the default link style.
                            ds.setColor(mContext.getResources().getColor(R.color.login_new_blue));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View textView) {
                            // open the intelligent detection settings
                            mContext.startActivity(D4shIntelligentDetectionActivity.newIntent(mContext, d4shRecord.getDeviceId(), d4shRecord.getTypeCode()));
                        }
                    }, spannableString.toString().indexOf(clickSpec), spannableString.toString().indexOf(clickSpec) + clickSpec.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    HistoryRecordEmptyViewHolder emptyViewHolder = (HistoryRecordEmptyViewHolder) holder;
                    emptyViewHolder.tvEmpty.setText(spannableString);
                    // A transparent highlight hides the press flash, and LinkMovementMethod is
                    // what lets the TextView pass taps to the ClickableSpan at all.
                    emptyViewHolder.tvEmpty.setHighlightColor(Color.TRANSPARENT);
                    emptyViewHolder.tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (filterRecordType == 2) {
                // Same hint for filter 2 (eating) with eat detection at 0, using the eat text;
                // filters other than 1 and 2 keep the default text.
                if (d4shRecord.getSettings().getEatDetection() == 0) {
                    SpannableString spannableString = new SpannableString(mContext.getString(R.string.Eat_Detect_Empty_Desc, clickSpec));
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), spannableString.toString().indexOf(clickSpec), spannableString.toString().indexOf(clickSpec) + clickSpec.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(R.color.login_new_blue));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View textView) {
                            // open the intelligent detection settings
                            mContext.startActivity(D4shIntelligentDetectionActivity.newIntent(mContext, d4shRecord.getDeviceId(), d4shRecord.getTypeCode()));
                        }
                    }, spannableString.toString().indexOf(clickSpec), spannableString.toString().indexOf(clickSpec) + clickSpec.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    HistoryRecordEmptyViewHolder emptyViewHolder = (HistoryRecordEmptyViewHolder) holder;
                    emptyViewHolder.tvEmpty.setText(spannableString);
                    emptyViewHolder.tvEmpty.setHighlightColor(Color.TRANSPARENT);
                    emptyViewHolder.tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // The empty row gets no click handler or playing state, so binding stops here.
            return;
        } else if (holder instanceof D4shPlayerLandscapeDeviceVideoViewHolder) {
            // position indexes dateDataList directly; this holder type is created only for view
            // type 1, which getItemViewType returns only for a non-empty list.
            D4shDayItem item = dateDataList.get(position);
            int playAnimationResId = 0;
            // Reflection into the Lottie view lets the animation resource be assigned once per
            // view; if the field cannot be read, the value stays 0 and the animation is assigned
            // again on every bind.
            try {
                // read the animation resource already set on the view; 0 means none yet
                Field mAnimationResId = LottieAnimationView.class.getDeclaredField("animationResId");
                mAnimationResId.setAccessible(true);
                playAnimationResId = (int) mAnimationResId.get(((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            if (playAnimationResId == 0) {
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.setAnimation(R.raw.d4sh_video_segment_playing_animation);
            }

            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setImageResource(R.drawable.solid_dark_black_corners_4);
            // title and time stay empty strings if the kind code matches no branch; mediaApi stays
            // null for compare rows, so those rows never meet the playing-animation condition
            // below.
            String title = "";
            String time = "";
            String mediaApi = null;
            // Eat rows show the eating start time; their status depends on whether a media address
            // exists and whether it has expired.
            if (item.getType() == 2) {
                D4shDailyFeeds.D4shDailyEat.ItemsBean eat = (D4shDailyFeeds.D4shDailyEat.ItemsBean) item.getBean();
                if (eat.getEmpty() == 1) {
                    title = D4shUtils.getPetTitleInfo(mContext, item);
                } else {
                    title = D4shUtils.getPetTitleInfo(mContext, item);
                }
                time = TimeUtils.getInstance().timeStampToTimeStringWithUnit(mContext, eat.getEatStartTime(), d4shRecord.getActualTimeZone());
                String preview = eat.getPreview();
                mediaApi = eat.getMediaApi();
                // Without a media address the status text is shown, and its content depends on the
                // row's age and on whether a preview exists.
                if (TextUtils.isEmpty(eat.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    // Within two minutes of the row time the media counts as still loading: a row
                    // with time 1000 s shows the loading text until the clock passes 1,000,000 +
                    // 120,000 = 1,120,000 ms.
                    if (System.currentTimeMillis() < item.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                    } else {
                        // After the two-minute window, a row without a preview is dimmed (text
                        // 0.5, image 0.35) with the no-video text; a row with a preview hides the
                        // status and loads the image.
                        if (TextUtils.isEmpty(eat.getPreview())) {
                                if (d4shRecord.getServiceStatus() == 1) {
                                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                                } else {
                                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                                }
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                        } else {
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                            // Loads the preview URL with the row's key into the image view,
                            // falling back to the same placeholder drawable that was set before
                            // the branches.
                            if (!TextUtils.isEmpty(eat.getPreview())) {
                                ImageUtils.loadUrlIntoImageView(eat.getPreview(), eat.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                            }
                        }
                    }
                } else {
                    // check out of date
                    if (System.currentTimeMillis() / 1000 > eat.getExpire()) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                        // An expired eat row is dimmed with the out-of-date text but still shows
                        // its preview if there is one; expiry is compared in seconds against the
                        // current epoch seconds.
                        if (!TextUtils.isEmpty(eat.getPreview())) {
                            ImageUtils.loadUrlIntoImageView(eat.getPreview(), eat.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                        }
                    } else {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                        if (!TextUtils.isEmpty(eat.getPreview())) {
                            ImageUtils.loadUrlIntoImageView(eat.getPreview(), eat.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                        }
                    }
                }
            } else if (item.getType() == 5) {
                // Compare rows hide the status first, load the first preview, then show the
                // out-of-date text and dim the row if either of their two expiries has passed;
                // their shown time is the eating end time.
                D4shDailyFeeds.CompareBean.ItemsBeanX compare = (D4shDailyFeeds.CompareBean.ItemsBeanX) item.getBean();
                title = mContext.getResources().getString(R.string.D4sh_eat_compare_title);
                time = TimeUtils.getInstance().timeStampToTimeStringWithUnit(mContext, compare.getEatEndTime(), d4shRecord.getActualTimeZone());
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(compare.getPreview1())) {
                    ImageUtils.loadUrlIntoImageView(compare.getPreview1(), compare.getAesKey1(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                }
                // check out of date
                if (System.currentTimeMillis() / 1000 > compare.getExpire1() || System.currentTimeMillis() / 1000 > compare.getExpire2()) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                }
            } else if (item.getType() == 3) {
                // Pet rows follow the same media and expiry rules as eat rows, with the pet
                // timestamp as their time.
                D4shDailyFeeds.PetBean.ItemsBean pet = (D4shDailyFeeds.PetBean.ItemsBean) item.getBean();
                time = TimeUtils.getInstance().timeStampToTimeStringWithUnit(mContext, pet.getTimestamp(), d4shRecord.getActualTimeZone());
                title = D4shUtils.getPetTitleInfo(mContext, item);
                String preview = pet.getPreview();
                mediaApi = pet.getMediaApi();
                if (TextUtils.isEmpty(pet.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    // In the pet branch the loading state is also dimmed, while the eat, movement
                    // and feed loading states keep the full alpha set before the branches.
                    if (System.currentTimeMillis() < item.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                    } else {
                        if (TextUtils.isEmpty(pet.getPreview())) {
                            if (d4shRecord.getServiceStatus() == 1) {
                                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                            } else {
                                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                            }
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                        } else {
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                            if (!TextUtils.isEmpty(pet.getPreview())) {
                                ImageUtils.loadUrlIntoImageView(pet.getPreview(), pet.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                            }
                        }
                    }
                } else {
                    // check out of date
                    if (System.currentTimeMillis() / 1000 > pet.getExpire()) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                        if (!TextUtils.isEmpty(pet.getPreview())) {
                            ImageUtils.loadUrlIntoImageView(pet.getPreview(), pet.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                        }
                    } else {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                        if (!TextUtils.isEmpty(pet.getPreview())) {
                            ImageUtils.loadUrlIntoImageView(pet.getPreview(), pet.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                        }
                    }
                }
            } else if (item.getType() == 4) {
                D4shDailyFeeds.MoveBean.ItemsBeanX move = (D4shDailyFeeds.MoveBean.ItemsBeanX) item.getBean();
                time = TimeUtils.getInstance().timeStampToTimeStringWithUnit(mContext, move.getTimestamp(), d4shRecord.getActualTimeZone());
                // Movement rows use one fixed title string instead of a per-record title.
                title = mContext.getResources().getString(R.string.Movement_detected);
                String preview = move.getPreview();
                mediaApi = move.getMediaApi();
                if (TextUtils.isEmpty(move.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    if (System.currentTimeMillis() < item.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                    } else {
                        if (TextUtils.isEmpty(move.getPreview())) {
                            if (d4shRecord.getServiceStatus() == 1) {
                                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                            } else {
                                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                            }
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                        } else {
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                            if (!TextUtils.isEmpty(move.getPreview())) {
                                ImageUtils.loadUrlIntoImageView(move.getPreview(), move.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                            }
                        }
                    }
                } else {
                    // check out of date
                    if (System.currentTimeMillis() / 1000 > move.getExpire()) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                        if (!TextUtils.isEmpty(move.getPreview())) {
                            ImageUtils.loadUrlIntoImageView(move.getPreview(), move.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                        }
                    } else {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                        if (!TextUtils.isEmpty(move.getPreview())) {
                            ImageUtils.loadUrlIntoImageView(move.getPreview(), move.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                        }
                    }
                }
            } else if (item.getType() == 1) {
                // Feed rows format the completion timestamp in the device zone when it is present,
                // otherwise the feed's own seconds value without a zone.
                D4shDailyFeeds.D4shDailyFeed.ItemsBean feed = (D4shDailyFeeds.D4shDailyFeed.ItemsBean) item.getBean();
                if (feed.getCompletedAt() == null) {
                    time = TimeUtils.getInstance().secondsToTimeStringWithUnit(mContext, feed.getTime());
                } else {
                    time = TimeUtils.getInstance().timeStampToTimeStringWithUnit(mContext, feed.getCompletedAt(), d4shRecord.getActualTimeZone());
                }

                // Feed title is built from the feed bean and the device record.
                title = D4shUtils.getFeedTitle(mContext, feed, d4shRecord);
                String preview = feed.getPreview();
                mediaApi = feed.getMediaApi();
                if (TextUtils.isEmpty(feed.getMediaApi())) {
                    ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                    if (System.currentTimeMillis() < item.getTime() * 1000L + 2 * 60 * 1000) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Under_loading));
                    } else {
                        if (TextUtils.isEmpty(feed.getPreview())) {
                            if (d4shRecord.getServiceStatus() == 1) {
                                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                            } else {
                                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.No_video));
                            }
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                        } else {
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                            if (!TextUtils.isEmpty(feed.getPreview())) {
                                ImageUtils.loadUrlIntoImageView(feed.getPreview(), feed.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                            }
                        }
                    }
                } else {
                    // check out of date
                    if (System.currentTimeMillis() / 1000 > feed.getExpire()) {
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Out_of_date));
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                        ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                    } else {
                        // Within expiry, a media flag of 0 gives the camera-off text and a dimmed
                        // row, and the preview is still loaded when there is one.
                        if (feed.getState().getMedia() != null && feed.getState().getMedia() != null && feed.getState().getMedia() == 0) {
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.VISIBLE);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setText(mContext.getResources().getString(R.string.Camera_off_no_feedsvideo));
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(0.5f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(0.35f);
                            if (!TextUtils.isEmpty(feed.getPreview())) {
                                ImageUtils.loadUrlIntoImageView(feed.getPreview(), feed.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                            }
                        } else {
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setVisibility(View.GONE);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordStatusTextView.setAlpha(1f);
                            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView.setAlpha(1f);
                            if (!TextUtils.isEmpty(feed.getPreview())) {
                                ImageUtils.loadUrlIntoImageView(feed.getPreview(), feed.getAesKey(), ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPreviewImageView, R.drawable.solid_dark_black_corners_4, 4);
                            }
                        }
                    }
                }
            }

            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordTitleTextView.setText(title);
            ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordDateTimeTextView.setText(time);
            // Expiry for the playing check comes from the item via D4shUtils and may be null,
            // which keeps the row from showing as playing.
            Long expire = D4shUtils.getExpireFromD4shDayItem(item);

            // The playing animation runs when the service status is non-zero, this row equals
            // videoPlayingItem, its expiry is non-null and still in the future, and it has a media
            // address; every other row hides and pauses it, which also clears the animation on a
            // recycled holder.
            if (d4shRecord.getServiceStatus() != 0 && item.equals(videoPlayingItem) && expire != null && System.currentTimeMillis() / 1000 < expire && !TextUtils.isEmpty(mediaApi) ) {
                // Recorded during binding too when the list is the playback snapshot, so
                // getNextItem continues from the row currently shown as playing.
                if (filterRecordType == selectFilterRecordType) {
                    playingPosition = holder.getAdapterPosition();
                }
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.setVisibility(View.VISIBLE);
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.playAnimation();
            } else {
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.setVisibility(View.GONE);
                ((D4shPlayerLandscapeDeviceVideoViewHolder) holder).landscapeVideoRecordPlayingAnimationView.pauseAnimation();
            }

            // The click makes this row the playing one and fixes the playback sequence:
            // playingPosition, selectDataList and selectFilterRecordType are all taken from the
            // current list before the listener is called.
            holder.itemView.setOnClickListener((view) -> {
                playingPosition = holder.getAdapterPosition();
                // Points at the same list object rather than a copy; a later setD4DateFeedData
                // allocates a new dateDataList, so this list keeps its rows.
                selectDataList = dateDataList;
                selectFilterRecordType =  filterRecordType;
                this.videoPlayingItem = item;
                if (adapterListener != null) {
                    // The next item passed to the listener is null for a single row, the first row
                    // when the last row is clicked, and otherwise the row after the clicked one;
                    // with 3 rows, clicking row 2 passes row 0 and clicking row 1 passes row 2.
                    if (getItemCount() == 1) {
                        adapterListener.onItemViewClick(holder.getAdapterPosition(), item, null);
                    } else {
                        if (holder.getAdapterPosition() == getItemCount() - 1) {
                            adapterListener.onItemViewClick(holder.getAdapterPosition(), item, dateDataList.get(0));
                        } else {
                            // Uses the position captured at bind time, while the check above uses
                            // the live adapter position.
                            adapterListener.onItemViewClick(holder.getAdapterPosition(), item, dateDataList.get(position + 1));
                        }
                    }
                }
                // Full redraw so the previous playing row loses its animation and the clicked row
                // gains it.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Advances playback through selectDataList from playingPosition and returns the next item, or
     * null when there is nothing else to play. Expects selectDataList to be non-empty and
     * playingPosition to index it, since the first check reads that entry.
     */
    public D4shDayItem getNextItem() {
        // A compare row in a two-row list yields null, and a one-row list does too.
        if (selectDataList.get(playingPosition).getType() == 5 && selectDataList.size() == 2) {
            return null;
        } else {
            if (selectDataList.size() == 1) {
                return null;
            } else {
                // From the last row playback wraps to the first and playingPosition is reset to 0.
                if (playingPosition == selectDataList.size() - 1) {
                    playingPosition = 0;
                    return selectDataList.get(0);
                } else {
                    // After a compare row one further row is skipped; with 6 rows and
                    // playingPosition 2 on a compare row, playingPosition becomes 4 and row 4 is
                    // returned.
                    if (selectDataList.get(playingPosition).getType() == 5) {
                        playingPosition += 2;
                    } else {
                        playingPosition ++;
                    }
                    // If the step lands past the end, as a compare row at index 3 of 5 stepping to
                    // 5, the first row is returned.
                    if (playingPosition < selectDataList.size()) {
                            return selectDataList.get(playingPosition);
                    }
                    return selectDataList.get(0);
                }
            }
        }

    }

    /**
     * Reports one row when there is no data, so the empty-state view appears.
     */
    @Override
    public int getItemCount() {
        if (dateDataList != null && dateDataList.size() > 0) {
            return dateDataList.size();
        }
        return 1;
    }

    /**
     * Returns 1 for record rows and -1 for the empty row; every position gets the same type, since
     * the list is either empty or not.
     */
    @Override
    public int getItemViewType(int position) {
        if (dateDataList != null && dateDataList.size() > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Holds the five views of a record row, looked up once when the holder is created.
     */
    public static class D4shPlayerLandscapeDeviceVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView landscapeVideoRecordPreviewImageView;

        public LottieAnimationView landscapeVideoRecordPlayingAnimationView;

        public TextView landscapeVideoRecordTitleTextView;

        public TextView landscapeVideoRecordDateTimeTextView;

        public TextView landscapeVideoRecordStatusTextView;

        public D4shPlayerLandscapeDeviceVideoViewHolder(
                @NonNull final View itemView
        ) {
            super(itemView);
            landscapeVideoRecordPreviewImageView = itemView.findViewById(R.id.landscape_video_record_preview_image_view);
            landscapeVideoRecordPlayingAnimationView = itemView.findViewById(R.id.landscape_video_record_playing_animation_view);
            landscapeVideoRecordTitleTextView = itemView.findViewById(R.id.landscape_video_record_title_text_view);
            landscapeVideoRecordDateTimeTextView = itemView.findViewById(R.id.landscape_video_record_date_time_text_view);
            landscapeVideoRecordStatusTextView = itemView.findViewById(R.id.landscape_video_record_status_text_view);
        }
    }

    /**
     * Callback through which the adapter reports row clicks.
     */
    public interface D4shPlayerLandscapeDeviceVideoAdapterListener {

        /**
         * position is the clicked adapter position; nextItem is the row to play after currentItem,
         * or null when the list has one row.
         */
        void onItemViewClick(int position, D4shDayItem currentItem, D4shDayItem nextItem);

    }

    /**
     * Holder for the single empty-state row.
     */
    public static class HistoryRecordEmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvEmpty;

        /**
         * Text from the inflated layout, kept so each bind can restore it after a detection hint
         * has replaced it.
         */
        private final CharSequence defaultEmptyText;

        public HistoryRecordEmptyViewHolder(View view) {
            super(view);
            tvEmpty = view.findViewById(R.id.tv_empty);
            defaultEmptyText = tvEmpty.getText();
        }
    }


    /**
     * Reassigns the pet on an eat or pet record found by event id, then redraws the list. type
     * selects which kind to search; any type other than 2 or 3 changes nothing but still redraws.
     */
    public void updateOnePet(String oldId, String newPetId, String eventId, int type) {
        // Returns with no change and no redraw when the list is null or empty.
        if (CollectionUtil.isEmpty(dateDataList)) {
            return;
        }
        for (D4shDayItem item : dateDataList) {
            // For eat rows the new pet id is set whether or not the stored id equals oldId, and
            // the search stops at the first event id match.
            if (item.getType() == type && type == 2) {
                D4shDailyFeeds.D4shDailyEat.ItemsBean itemBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean) item.getBean();
                if (itemBean.getEventId().equals(eventId)) {
                    if (oldId.equals(itemBean.getPetId())) {
                        itemBean.setPetId(newPetId);
                    } else {
                        itemBean.setPetId(newPetId);
                    }
                    break;
                }
            } else if (item.getType() == type && type == 3) {
                D4shDailyFeeds.PetBean.ItemsBean itemBean = (D4shDailyFeeds.PetBean.ItemsBean) item.getBean();
                // A matching pet row with content gets the new pet id on its content and ends the
                // search; a matching row without content gets a new content holding the new pet
                // id, and the search continues over the remaining rows.
                if (itemBean.getContent() != null && itemBean.getEventId().equals(eventId)) {
                    itemBean.getContent().setPetId(newPetId);
                    break;
                } else if (itemBean.getContent() == null && itemBean.getEventId().equals(eventId)) {
                    itemBean.setContent(new D4shDailyFeeds.PetBean.ItemsBean.Content(newPetId, "", 1));
                }
            }
        }
        // Full redraw, since the position of the updated row is not tracked.
        notifyDataSetChanged();
    }

}
