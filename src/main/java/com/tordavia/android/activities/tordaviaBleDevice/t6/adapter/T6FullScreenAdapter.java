/*
 * Backs the event strip of the full-screen player. The constructor keeps the list it is given, or
 * an empty one, and setList, clearList, deleteEvent and the two update methods change it and
 * notify the view. For each row, onBindViewHolder looks up the device record to format the time
 * and marks the row whose event id equals the static T6LiveFullscreenActivity.eventId. It also
 * loads and decrypts the preview asynchronously and sends taps to the ItemClickListener with the
 * holder's current adapter position.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6LiveFullscreenActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The events of a T5/T6 in the full-screen live page: preview (decrypted with the event's key),
 * time and text. A tap plays the event, which the list then marks; the picture mark opens its
 * pictures.
 */
public class T6FullScreenAdapter extends RecyclerView.Adapter<T6FullScreenAdapter.Holder> {

    public interface ItemClickListener {
        void startPlayVideo(T6EventInfo eventInfo, int selectedPos);

        void lookShit(T6EventInfo eventInfo, int selectedPos);
    }

    private final Context context;
    private final List<T6EventInfo> list;
    /**
     * Used with deviceType to fetch the device record, for its time zone, on every bind.
     */
    private final long deviceId;
    private final int deviceType;
    private ItemClickListener listener;

    public T6FullScreenAdapter(Context context, List<T6EventInfo> list, long deviceId, int deviceType) {
        this.context = context;
        // The list is not copied: the caller's list is the one shown and changed.
        this.list = list == null ? new ArrayList<>() : list;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public List<T6EventInfo> getList() {
        return list;
    }

    /**
     * The first page replaces the rows, later pages are appended.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<T6EventInfo> events, int page) {
        // A page of 0 or less also clears the rows, and null events then leave the list cleared or
        // unchanged.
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

    /**
     * The event's video was sent as feedback: it needs no upload any more.
     */
    public void updateUploadVideo(String eventId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEventId(), eventId)) {
                list.get(i).setIsNeedUploadVideo(0);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Copies both pet id and name, so the toilet text of every matching row shows the new pet
     * after rebinding.
     */
    public void updatePetEvent(UpdatePetEvent event) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEventId(), event.getEventId())) {
                list.get(i).setPetId(event.getPetId());
                list.get(i).setPetName(event.getPetName());
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes the event and returns how many rows are left.
     */
    @SuppressLint("NotifyDataSetChanged")
    public int deleteEvent(String eventId, int deviceId) {
        // Rows are matched by event id alone, so every row with that id is removed.
        Iterator<T6EventInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getEventId(), eventId)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_t6_full_screen_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T6EventInfo info = list.get(position);
        // The record is looked up on each bind. Device type 21 selects kind 1 and any other type
        // kind 0, and a missing record passes a null time zone to the formatter.
        T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 21 ? 1 : 0);
        holder.tvTime.setText(T6Utils.getTimeStrByTimeStampAndTimeZone(info.getTimestamp(), record == null ? null : record.getActualTimeZone()));
        // Non-toilet text always uses type code 0, whatever the device type.
        holder.tvName.setText(info.getEventType() == 10 ? T6Utils.getPetWeight(context, info, info.getPetName())
                : T6Utils.getClearContent(context, info.getContent(), 0));
        // The event played from the full screen (its eventId) is marked.
        boolean playing = TextUtils.equals(info.getEventId(), T6LiveFullscreenActivity.eventId);
        // Selection and the blue name colour are set on every bind, so recycled rows lose a stale
        // mark. After the static eventId changes, the adapter must be notified for the mark to
        // move.
        holder.itemView.setSelected(playing);
        holder.tvName.setTextColor(ContextCompat.getColor(context, playing ? R.color.t3_main_blue : R.color.white));
        boolean hasPictures = info.getShitPictures() != null && !info.getShitPictures().isEmpty();
        holder.ivShit.setVisibility(hasPictures ? View.VISIBLE : View.GONE);
        // The default image is set first, and the tag names the event so the asynchronous callback
        // can check that the row still shows it.
        holder.ivPreview.setImageResource(R.drawable.default_image);
        holder.ivPreview.setTag(info.getEventId());
        if (!TextUtils.isEmpty(info.getPreview())) {
            new ImageCacheSimple(context).getImageCachePath(CommonUtil.httpToHttps(info.getPreview()), path -> {
                // A null path, or no decrypted file coming back, leaves the default image in
                // place.
                File file = path == null ? null : ImageUtils.decryptImageFile(new File(path), info.getAesKey());
                // The row may show another event by now.
                if (file != null && TextUtils.equals((String) holder.ivPreview.getTag(), info.getEventId())) {
                    holder.ivPreview.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            });
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition gives the row's current position, which is
                // RecyclerView.NO_POSITION (-1) while the row is being removed or a data change is
                // waiting for layout.
                listener.startPlayVideo(info, holder.getAdapterPosition());
            }
        });
        holder.ivShit.setOnClickListener(v -> {
            if (listener != null) {
                listener.lookShit(info, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four views, which are looked up once for each inflated row.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivPreview;
        final ImageView ivShit;
        final TextView tvTime;
        final TextView tvName;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.iv_preview);
            ivShit = itemView.findViewById(R.id.iv_shit);
            tvTime = itemView.findViewById(R.id.tv_event_time);
            tvName = itemView.findViewById(R.id.tv_event_name);
        }
    }
}
