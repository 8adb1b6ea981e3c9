/*
 * Lists campaign tasks in a RecyclerView whose rows are built in code: a title, a review-state
 * line, and a media area. The media area stacks an empty video container, an example image and a
 * play button. onBindViewHolder fills a row from the AiTaskInfo at its position and routes taps to
 * the OnTaskClickListener. A row tap is passed on only while actStatus is 0, but a play tap is
 * passed on whatever the state. setItems and setActStatus redraw every row, and lastPlayPosition
 * is kept for callers and reset to -1 whenever the items change.
 */
package com.tordavia.android.activities.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordavia.android.activities.device.mode.AiTaskInfo;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The tasks of an AI co-creation campaign: title, review state of the user's upload and example
 * of each. A task is opened with a tap
 * while the campaign runs (status 0); a video example (tasks other than photo (property 1) and authorisation (3)) plays in its row. Each row
 * carries its {@link TaskHolder} as tag.
 */
public class AiTaskAdapter extends RecyclerView.Adapter<AiTaskAdapter.TaskHolder> {
    public final Context mContext;
    public List<AiTaskInfo> items;
    /** Campaign state: 0 running, 1 ended, 2 and 3 award received or obtained. */
    public int actStatus;
    /**
     * -1 means no row is playing. setItems resets it because positions in the old list no longer
     * match.
     */
    public int lastPlayPosition = -1;
    public OnTaskClickListener listener;

    public AiTaskAdapter(Context context, List<AiTaskInfo> items, int actStatus) {
        this.mContext = context;
        this.items = items;
        this.actStatus = actStatus;
    }

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public int getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(int lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<AiTaskInfo> items) {
        this.items = items;
        lastPlayPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts 12 dp to pixels. The media area below is pad * 15, i.e. 180 dp; at density 2.0
        // that is 24 px padding and 360 px height.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(mContext);
        row.addView(title);
        TextView status = new TextView(mContext);
        row.addView(status);
        FrameLayout media = new FrameLayout(mContext);
        row.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 15));
        RelativeLayout video = new RelativeLayout(mContext);
        media.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the video container so the example image covers it, with the play button
        // drawn on top of both.
        ImageView example = new ImageView(mContext);
        example.setScaleType(ImageView.ScaleType.CENTER_CROP);
        media.addView(example, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView play = new ImageView(mContext);
        play.setImageResource(R.drawable.video_play_btn);
        media.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TaskHolder holder = new TaskHolder(row, title, example, play, video);
        // The holder constructor does not take the status view, so it is set here before the
        // holder is used.
        holder.tvStatus = status;
        // The tag lets code that holds only the row view reach its holder.
        row.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, @SuppressLint("RecyclerView") int position) {
        AiTaskInfo info = items.get(position);
        holder.tvTitle.setText(info.getTitle());
        // The upload's review state, as the upload page shows it: 0 under review, 1 passed, 2
        // failed; a task not uploaded to has none.
        Integer status = info.getStatus();
        // A null status, or one outside 0..2, hides the line, so a recycled row does not keep an
        // earlier task's text.
        boolean reviewed = status != null && status >= 0 && status <= 2;
        holder.tvStatus.setVisibility(reviewed ? View.VISIBLE : View.GONE);
        if (reviewed) {
            holder.tvStatus.setText(status == 0 ? R.string.Under_review : status == 1 ? R.string.Review_success : R.string.Review_failed);
        }
        boolean video = info.getProperty() != 1 && info.getProperty() != 3;
        // Removes any video a recycled row was still holding and shows the example image again, so
        // each bind starts from the still image.
        holder.rlVideo.removeAllViews();
        holder.ivAi.setVisibility(View.VISIBLE);
        holder.ivAiPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(CommonUtils.getHttpsString(info.getExample())).into(holder.ivAi);
        // The position is the one captured at bind time and is passed to play as it was then.
        holder.ivAiPlay.setOnClickListener(v -> {
            if (listener != null) {
                listener.play(info, position);
            }
        });
        // Rows of a campaign that is not running are dimmed to half opacity, and their row taps
        // are ignored below.
        holder.itemView.setAlpha(actStatus == 0 ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && actStatus == 0) {
                listener.onClick(info, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class TaskHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvStatus;
        public ImageView ivAi;
        public ImageView ivAiPlay;
        public RelativeLayout rlVideo;

        public TaskHolder(@NonNull View itemView, TextView tvTitle, ImageView ivAi, ImageView ivAiPlay, RelativeLayout rlVideo) {
            super(itemView);
            this.tvTitle = tvTitle;
            this.ivAi = ivAi;
            this.ivAiPlay = ivAiPlay;
            this.rlVideo = rlVideo;
        }
    }

    public interface OnTaskClickListener {
        void onClick(AiTaskInfo info, int position);

        void play(AiTaskInfo item, int position);
    }
}
