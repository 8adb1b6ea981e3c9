/*
 * Backs a RecyclerView of device events with an optional footer row at the end. The constructor
 * keeps the list it is given, and setList, clearList and the delete and update methods change that
 * list in place and then notify the view. onBindViewHolder turns each event into text,
 * visibilities and a decrypted preview, and routes every tap to the EventListListener with the
 * row's last bound position. lastPlayPosition is set by the caller; it hides the play overlay on
 * that row and is reset when rows are deleted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.ShitInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ContentInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetCleanEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The event list of a T5/T6 (toilet, clean, pet...). Each row's view carries its T6Holder as tag,
 * so the list page can play a video in the row's fl_parent; the footer row (a LinearLayout)
 * carries none. A row swipes open to delete; toilet rows let the pet be changed.
 */
public class T6EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EVENT = 0;
    private static final int TYPE_FOOT = 1;

    /**
     * These are the callbacks for row taps; each tap is ignored while no listener is set.
     */
    public interface EventListListener {
        void startPlayVideo(T6EventInfo eventInfo, int position);

        void deleteEvent(T6EventInfo eventInfo, int position);

        void selectPet(T6EventInfo eventInfo, int position);

        void selectPet2(T6EventInfo eventInfo, int position);

        void lookShit(T6EventInfo eventInfo, int position);

        void littleWight();

        void jumpToClearSetting();

        void clickVoiceError(T6EventInfo eventInfo, int position);
    }

    private final Context context;
    /**
     * When the caller passes a non-null list it is shared, so changes made here show in the
     * caller's list and the reverse.
     */
    private final List<T6EventInfo> list;
    private final T6Record t6Record;
    private final FamilyInfor familyInfor;
    private EventListListener eventListListener;
    /**
     * Decides whether getItemCount adds the footer row after the events.
     */
    private boolean showFoot;
    /**
     * Chooses the footer text: true shows the loading text, false shows the day followed by the
     * no-more-data text.
     */
    private boolean loadMore;
    private boolean hideCatPop;
    private long selectDayTime;
    /**
     * The position of the row whose video is playing, or -1 for none. That row's play icon is
     * hidden.
     */
    private int lastPlayPosition = -1;

    public T6EventAdapter(Context context, List<T6EventInfo> list, T6Record t6Record, FamilyInfor familyInfor) {
        this.context = context;
        // A null list is replaced by an empty one, so the other methods never meet null.
        this.list = list == null ? new ArrayList<>() : list;
        this.t6Record = t6Record;
        this.familyInfor = familyInfor;
    }

    public void setEventListListener(EventListListener eventListListener) {
        this.eventListListener = eventListListener;
    }

    /**
     * The first page replaces the rows, later pages are appended.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<T6EventInfo> events, int page) {
        // Any page number up to 1 counts as the first, so 0 or a negative page also clears the
        // rows. A null page of events then leaves the list cleared or unchanged.
        if (page <= 1) {
            list.clear();
        }
        if (events != null) {
            list.addAll(events);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public T6EventInfo getInfo(int position) {
        return list.get(position);
    }

    public List<T6EventInfo> getInforList() {
        return list;
    }

    public int getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(int lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

    /**
     * The footer: "loading" while more pages follow, else "no more data".
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addFootView(boolean showFoot) {
        this.showFoot = showFoot;
        notifyDataSetChanged();
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * The day the rows belong to (ms); the footer names it.
     */
    public void setSelectDayTime(long selectDayTime) {
        this.selectDayTime = selectDayTime;
    }

    public void setHideCatPop(boolean hideCatPop) {
        this.hideCatPop = hideCatPop;
    }

    /**
     * True while the device's cloud service covers the event (its time up to the service's end).
     */
    public boolean isExpireService(int position) {
        // Example: an event with timestamp 1000 and workIndate "2000" is covered, while one at
        // 2500 is not. A null workIndate covers every event. A missing record or product, or an
        // out-of-range position, gives false.
        if (t6Record == null || t6Record.getCloudProduct() == null || position < 0 || position >= list.size()) {
            return false;
        }
        String workIndate = t6Record.getCloudProduct().getWorkIndate();
        return workIndate == null || list.get(position).getTimestamp() <= CommonUtil.getLong(workIndate);
    }

    /**
     * Removes the event and returns how many rows are left.
     */
    @SuppressLint("NotifyDataSetChanged")
    public int deleteEvent(String eventId, int eventType) {
        // Every row matching both id and type is removed, so duplicates go together. The play
        // position is reset because a removal shifts every position after it.
        Iterator<T6EventInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            T6EventInfo info = iterator.next();
            if (TextUtils.equals(info.getEventId(), eventId) && info.getEventType() == eventType) {
                iterator.remove();
            }
        }
        lastPlayPosition = -1;
        notifyDataSetChanged();
        return list.size();
    }

    /**
     * Removes a deleted picture from its event.
     */
    public void deleteShit(String eventId, int imgType, int eventType, String picId) {
        // Each event with a matching id loses every picture with that picId, and its row is
        // rebound. Events without a picture list are passed over.
        for (int i = 0; i < list.size(); i++) {
            T6EventInfo info = list.get(i);
            if (!TextUtils.equals(info.getEventId(), eventId) || info.getShitPictures() == null) {
                continue;
            }
            Iterator<ShitInfo> iterator = info.getShitPictures().iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getPicId(), picId)) {
                    iterator.remove();
                }
            }
            // Runs for each matching event whether or not a picture was actually removed.
            notifyItemChanged(i);
        }
    }

    /**
     * Rows are matched by event id alone, and each match is rebound with the new pet id.
     */
    public void updateOnePet(String oldPetId, String petId, String eventId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEventId(), eventId)) {
                list.get(i).setPetId(petId);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Also copies the pet name, so the row's toilet text and pet button follow the new pet.
     */
    public void updateOnePet(UpdatePetCleanEvent event) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEventId(), event.getEventId())) {
                list.get(i).setPetId(event.getPetId());
                list.get(i).setPetName(event.getPetName());
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The event's video was sent as feedback: it needs no upload any more.
     */
    public void updateUploadVideo(String eventId) {
        // Every row with the event id is updated and redrawn with upload no longer needed.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEventId(), eventId)) {
                list.get(i).setIsNeedUploadVideo(0);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the position just past the events. Example: with 3 events and showFoot
        // true, the count is 4 and position 3 is the footer; without the footer, no position
        // equals list.size().
        return position == list.size() ? TYPE_FOOT : TYPE_EVENT;
    }

    @Override
    public int getItemCount() {
        return list.size() + (showFoot ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOT) {
            return new FootHolder(inflater.inflate(R.layout.item_t6_event_foot, parent, false));
        }
        return new T6Holder(inflater.inflate(R.layout.item_t6_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // selectDayTime is in milliseconds and is divided by 1000 before formatting, while event
        // timestamps are passed unchanged. With no day set (0), the footer shows only the
        // no-more-data text.
        if (viewHolder instanceof FootHolder) {
            ((FootHolder) viewHolder).tvFoot.setText(loadMore ? context.getString(R.string.Loading)
                    : (selectDayTime > 0 ? T6Utils.getTimeStrByTimeStampAndTimeZone(selectDayTime / 1000, getTimeZone()) + " " : "")
                    + context.getString(R.string.No_more_data));
            return;
        }
        T6Holder holder = (T6Holder) viewHolder;
        T6EventInfo info = list.get(position);
        // Stored on the holder so the click handlers report the position the row was last bound
        // at.
        holder.mPosition = position;
        holder.tvTime.setText(T6Utils.getTimeStrByTimeStampAndTimeZone(info.getTimestamp(), getTimeZone()));
        boolean toilet = info.getEventType() == 10;
        T6ContentInfo content = info.getContent();
        // Toilet events (type 10) show the pet and weight text. Other events show the clean text,
        // and a missing record falls back to T6Utils.T6_TYPE as the type code.
        String name = toilet ? T6Utils.getPetWeight(context, info, info.getPetName())
                : T6Utils.getClearContent(context, content, t6Record == null ? T6Utils.T6_TYPE : t6Record.getTypeCode());
        // A toilet visit not cleaned automatically tells why (autoClear 2 an interval, 5 the
        // do-not-disturb time) and links to the clean settings; a clean stopped for an underweight
        // pet (result 6) links to that setting.
        int autoClear = toilet && content != null ? content.getAutoClear() : 0;
        // The result is compared only when it is non-null, so a missing result never counts as
        // underweight.
        boolean underweight = !toilet && content != null && content.getResult() != null && content.getResult() == 6;
        if (autoClear == 2) {
            name += context.getString(R.string.T3_history_record_pet_into_interval_prompt);
        } else if (autoClear == 5) {
            name += context.getString(R.string.T4_history_record_pet_into_disturb_prompt);
        }
        holder.tvName.setText(name);
        // The two cases never overlap: autoClear is read only for toilet events and underweight
        // only for other events. So the button's label and its click target always agree.
        holder.tvCleanSetting.setVisibility(autoClear == 2 || autoClear == 5 || underweight ? View.VISIBLE : View.GONE);
        holder.tvCleanSetting.setText(underweight ? R.string.Underweight_not_clean_up : R.string.Smart_setting);
        // A row whose pet's voice was abnormal (petVoice 1) is marked; the mark opens the event.
        holder.tvVoiceError.setVisibility(content != null && content.getPetVoice() == 1 ? View.VISIBLE : View.GONE);
        holder.tvPet.setVisibility(toilet ? View.VISIBLE : View.GONE);
        // An unnamed pet gets the unknown-pet text and a named one the change-pet text. The button
        // is shown only for toilet events.
        holder.tvPet.setText(TextUtils.isEmpty(info.getPetName()) ? context.getString(R.string.Unknown_pet_toilet) : context.getString(R.string.Change_pet));
        boolean hasPictures = info.getShitPictures() != null && !info.getShitPictures().isEmpty();
        holder.ivShit.setVisibility(hasPictures ? View.VISIBLE : View.GONE);
        // Every row other than the playing one shows the play icon. This is set on every bind
        // because recycled views keep the visibility from their last bind.
        holder.ivTopPlay.setVisibility(position == lastPlayPosition ? View.GONE : View.VISIBLE);
        if (hideCatPop) {
            holder.llCatFace.setVisibility(View.GONE);
        }
        // A shared device's events can't be deleted by the user.
        holder.swipeMenuLayout.setSwipeEnable(t6Record == null || t6Record.getDeviceShared() == null);
        loadPreview(holder, info);

        // The listeners are set again on each bind so they capture this event; the position comes
        // from the holder.
        holder.itemView.setOnClickListener(v -> {
            if (eventListListener != null) {
                eventListListener.startPlayVideo(info, holder.mPosition);
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            holder.swipeMenuLayout.quickClose();
            if (eventListListener != null) {
                eventListListener.deleteEvent(info, holder.mPosition);
            }
        });
        holder.tvPet.setOnClickListener(v -> {
            if (eventListListener == null) {
                return;
            }
            // A known weight lets the weight go to the chosen pet too.
            if (info.getContent() != null && info.getContent().getPetWeight() > 0) {
                eventListListener.selectPet(info, holder.mPosition);
            } else {
                eventListListener.selectPet2(info, holder.mPosition);
            }
        });
        holder.tvCleanSetting.setOnClickListener(v -> {
            if (eventListListener == null) {
                return;
            }
            if (underweight) {
                eventListListener.littleWight();
            } else {
                eventListListener.jumpToClearSetting();
            }
        });
        holder.tvVoiceError.setOnClickListener(v -> {
            if (eventListListener != null) {
                eventListListener.clickVoiceError(info, holder.mPosition);
            }
        });
        holder.ivShit.setOnClickListener(v -> {
            if (eventListListener != null) {
                eventListListener.lookShit(info, holder.mPosition);
            }
        });
    }

    /**
     * Event times use the device's time zone when a record exists, and the phone's default zone
     * otherwise.
     */
    private java.util.TimeZone getTimeZone() {
        return t6Record == null ? java.util.TimeZone.getDefault() : t6Record.getActualTimeZone();
    }

    /**
     * The preview is stored encrypted; it is fetched, decrypted with the event's key and shown if
     * the row still holds the event.
     */
    private void loadPreview(T6Holder holder, T6EventInfo info) {
        // The default image is set first so a recycled row never shows the previous event's
        // preview while the new one loads. The tag records which event the row now shows.
        holder.ivPreview.setImageResource(R.drawable.default_image);
        holder.ivPreview.setTag(info.getEventId());
        if (TextUtils.isEmpty(info.getPreview())) {
            return;
        }
        new ImageCacheSimple(context).getImageCachePath(CommonUtil.httpToHttps(info.getPreview()), path -> {
            // A null cache path, or no decrypted file coming back, leaves the default image in
            // place.
            File file = path == null ? null : ImageUtils.decryptImageFile(new File(path), info.getAesKey());
            // The tag check drops a late result for a row that has since been rebound to another
            // event.
            if (file != null && TextUtils.equals((String) holder.ivPreview.getTag(), info.getEventId())) {
                holder.ivPreview.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        });
    }

    public static class T6Holder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeMenuLayout;
        public FrameLayout flParent;
        public ImageView ivTopPlay;
        public ImageView ivPreview;
        public ImageView ivShit;
        public View llCatFace;
        public TextView tvCatFace;
        public TextView tvTime;
        public TextView tvName;
        public TextView tvPet;
        public TextView tvDelete;
        public TextView tvCleanSetting;
        public TextView tvVoiceError;
        /**
         * The position this holder was last bound at, read by the click handlers.
         */
        public int mPosition;

        public T6Holder(@NonNull View itemView) {
            super(itemView);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
            flParent = itemView.findViewById(R.id.fl_parent);
            ivTopPlay = itemView.findViewById(R.id.iv_top_play);
            ivPreview = itemView.findViewById(R.id.iv_preview);
            ivShit = itemView.findViewById(R.id.iv_shit);
            llCatFace = itemView.findViewById(R.id.ll_cat_face);
            tvCatFace = itemView.findViewById(R.id.tv_cat_face);
            tvTime = itemView.findViewById(R.id.tv_event_time);
            tvName = itemView.findViewById(R.id.tv_event_name);
            tvPet = itemView.findViewById(R.id.tv_pet);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvCleanSetting = itemView.findViewById(R.id.tv_clean_setting);
            tvVoiceError = itemView.findViewById(R.id.tv_voice_error);
            itemView.setTag(this);
        }
    }

    /**
     * The footer's root is a LinearLayout, which the list page passes over when it looks for
     * rows.
     */
    static class FootHolder extends RecyclerView.ViewHolder {
        final TextView tvFoot;

        FootHolder(@NonNull View itemView) {
            super(itemView);
            tvFoot = itemView.findViewById(R.id.tv_foot);
        }
    }
}
