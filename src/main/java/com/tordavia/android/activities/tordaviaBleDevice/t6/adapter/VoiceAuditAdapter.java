/*
 * Shows a list of voice points as rows, each with a time label and a play marker, and highlights
 * one selected row. Each row's label is the point's start offset from videoStartTime. The shared
 * selectIndex decides which row shows a playing Lottie animation and which rows show a static play
 * icon. setIndex and selectDot change the selection and rebind every row. Taps on a row's dot go
 * to the registered VoiceDotListener with the point and its position.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tordavia.android.activities.device.mode.VoicePointInfo;
import com.tordavia.oversea.R;

import java.lang.reflect.Field;
import java.util.List;

public class VoiceAuditAdapter extends RecyclerView.Adapter<VoiceAuditAdapter.VoiceHolder> {

    public final Context mContext;
    public final List<VoicePointInfo> list;

    /**
     * -1 means no row is selected, so every row shows the static icon.
     */
    public int selectIndex = -1;

    public VoiceDotListener voiceDotListener;

    public long videoStartTime;

    public VoiceAuditAdapter(Context context, List<VoicePointInfo> list, long videoStartTime) {
        this.list = list;
        this.videoStartTime = videoStartTime;
        mContext = context;
    }

    @NonNull
    @Override
    public VoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_voice_audit, parent, false);
        return new VoiceHolder(v);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setIndex(int index) {
        // Returning early skips a full rebind when the selection has not changed.
        if (selectIndex == index) return;
        selectIndex = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return selectIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceHolder holder, int position) {
        VoicePointInfo deviceShareEntity = list.get(position);

        // The label is relative to the video start. For example, a start of 1075 with
        // videoStartTime 1000 gives 75, shown as "01:15" plus the suffix.
        String timeStr = getVoiceTime(deviceShareEntity.getStart() - videoStartTime);

        holder.tvTime.setText(timeStr);

        // Only load the animation once per view: read Lottie's private resource id
        int resId = 0;
        try {
            Field resIdField = LottieAnimationView.class.getDeclaredField("animationResId");
            resIdField.setAccessible(true);
            resId = (int) resIdField.get(holder.ltPlayer);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // A zero id means no animation has been loaded on this view yet. If the reflection fails,
        // resId stays 0, so the animation is set again on every bind.
        if (resId == 0) {
            holder.ltPlayer.setAnimation(R.raw.cat_play);
        }
        // Both branches set visibility and play state, because a recycled view keeps those from
        // the item it showed before.
        if (selectIndex == position) {
            holder.ltPlayer.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.GONE);
            holder.ltPlayer.playAnimation();
        } else {
            holder.ltPlayer.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ltPlayer.pauseAnimation();
        }

        holder.llDot.setOnClickListener(v -> {
            // The position is the one captured when the row was bound. Taps do nothing until a
            // listener is registered.
            if (voiceDotListener != null) voiceDotListener.clickDot(deviceShareEntity, position);
        });
    }

    public void selectDot(int index) {
        if (selectIndex == index) return;
        setIndex(index);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Treats the value as seconds. It splits them into minutes and seconds by integer division and
     * remainder by 60, and pads each below 10 to two digits. It then appends a space and the
     * localized string.
     */
    public final String getVoiceTime(long time) {
        int minute = (int) (time / 60);
        int second = (int) (time % 60);

        String voiceStr;
        if (minute < 10) {
            voiceStr = "0" + minute;
        } else {
            voiceStr = String.valueOf(minute);
        }

        voiceStr += ":";

        if (second < 10) {
            voiceStr += "0" + second;
        } else {
            voiceStr += second;
        }
        voiceStr += " ";

        voiceStr += mContext.getResources().getString(R.string.Cat_meow);

        return voiceStr;
    }


    /**
     * Looks up the four child views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public static class VoiceHolder extends RecyclerView.ViewHolder {

        public TextView tvTime;
        public ImageView ivPlay;
        public LottieAnimationView ltPlayer;
        public LinearLayout llDot;

        public VoiceHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_voice_time);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ltPlayer = itemView.findViewById(R.id.lt_player);
            llDot = itemView.findViewById(R.id.ll_dot);
        }
    }

    public void setVoiceDotListener(VoiceDotListener voiceDotListener) {
        this.voiceDotListener = voiceDotListener;
    }

    public interface VoiceDotListener {
        void clickDot(VoicePointInfo log, int index);
    }
}
