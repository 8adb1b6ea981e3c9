/*
 * Binds a list of recorded video segments to RecyclerView rows. Each row shows a preview image,
 * the segment's serial number and time range, a playing animation, and either a download status or
 * a selection checkbox. Row appearance depends on deviceType: 21, 27 and 28 use the second preview
 * view, a different Lottie animation and a blue status color. Checkbox state lives in
 * videoSegmentCheckedStatusMap, keyed by adapter position, and videoSegmentCheckedNumber counts
 * checks; each toggle reports the checked segments to the listener. Clicking a row stores it as
 * videoPlayingItemIndex, notifies the listener and rebinds all rows so only that row animates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.mode.VideoSegmentBean;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ImageUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.oversea.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseTordaviaVideoDownloadListAdapter extends RecyclerView.Adapter
        <BaseTordaviaVideoDownloadListAdapter.BaseTordaviaVideoDownloadListViewHolder> {
    
    public Context mContext;
    
    /**
     * Compared against 21, 27 and 28 in onBindViewHolder. The three-argument constructor leaves it
     * at 0, so those rows take the non-T6 path.
     */
    public int deviceType;
    
    public List<VideoSegmentBean> videoSegmentList;
    
    /**
     * Position of the row that shows the playing animation. It starts at 0, so the first row
     * animates before any click.
     */
    public int videoPlayingItemIndex;
    
    /**
     * Raised and lowered by the checkbox listener; a value above zero makes the listener receive
     * the checked list instead of null.
     */
    public int videoSegmentCheckedNumber;
    
    /**
     * Keys are adapter positions at toggle time, so the map only matches the list it was built
     * against, which is why setVideoSegmentList clears it.
     */
    public Map<Integer, Boolean> videoSegmentCheckedStatusMap = new HashMap<>();
    
    public VideoDownloadListAdapterListener videoDownloadListAdapterListener;
    
    public BaseTordaviaVideoDownloadListAdapter(Context mContext,
                                              List<VideoSegmentBean> videoSegmentList,
                                              int deviceType,
                                              VideoDownloadListAdapterListener videoDownloadListAdapterListener) {
        this.mContext = mContext;
        this.videoSegmentList = videoSegmentList;
        this.deviceType = deviceType;
        this.videoDownloadListAdapterListener = videoDownloadListAdapterListener;
    }
    
    public BaseTordaviaVideoDownloadListAdapter(Context mContext,
                                              List<VideoSegmentBean> videoSegmentList,
                                              VideoDownloadListAdapterListener videoDownloadListAdapterListener) {
        this.mContext = mContext;
        this.videoSegmentList = videoSegmentList;
        this.videoDownloadListAdapterListener = videoDownloadListAdapterListener;
    }
    
    /**
     * Replaces the list and clears the checked map, whose keys are positions in the old list.
     */
    public void setVideoSegmentList(List<VideoSegmentBean> videoSegmentList) {
        this.videoSegmentList = videoSegmentList;
        videoSegmentCheckedStatusMap.clear();
        videoSegmentCheckedNumber = 0;
        this.notifyDataSetChanged();
    }
    
    public List<VideoSegmentBean> getVideoSegmentList() {
        return videoSegmentList;
    }
    
    // 创建ViewHolder，返回每一项的布局
    @NonNull
    @Override
    public BaseTordaviaVideoDownloadListViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                    int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.base_tordavia_video_download_list_adapter,
                parent,
                false);
        
        return new BaseTordaviaVideoDownloadListViewHolder(itemView);
    }
    
    // 绑定ViewHolder，对每一项进行赋值
    @Override
    public void onBindViewHolder(@NonNull BaseTordaviaVideoDownloadListViewHolder holder,
                                 int position) {
        VideoSegmentBean videoSegmentBean = videoSegmentList.get(position);
        TordaviaVideoSegment videoSegment = videoSegmentBean.getVideoSegment();
        // isT6 is true only for deviceType 21, 27 or 28. It picks the preview view, image loader,
        // status color and animation below.
        boolean isT6 = false;
        if (deviceType == 21 || deviceType == 27 || deviceType == 28){
            isT6 = true;
        }
        // 加载视频封面图片
        holder.videoSegmentPreviewImageView.setVisibility(isT6 ? View.GONE : View.VISIBLE);
        holder.videoSegmentPreviewImageView2.setVisibility(isT6 ? View.VISIBLE : View.GONE);
        if(isT6){
            // The T6 loader gets 80 and a default drawable, while the other branch passes 4 and no
            // default; both receive the segment's AES key with the preview URL.
            ImageUtils.loadT6UrlIntoImageView(videoSegment.getPreview(),
                    videoSegment.getAesKey(),
                    holder.videoSegmentPreviewImageView2,
                    80,
                    R.drawable.tordavia_default_image);
        }else{

            ImageUtils.loadUrlIntoImageView(videoSegment.getPreview(),
                    videoSegment.getAesKey(),
                    holder.videoSegmentPreviewImageView,
                    4);
        }
        // 格式化视频片段的开始和结束时刻
        String videoSegmentStartTimeString = TimeUtils.getInstance()
                .timeStampToTimeStringWithUnit(mContext,
                        videoSegment.getStartTime(), null);
        // End time is start plus duration, e.g. start 1000 and duration 30 give 1030, and both go
        // through the same TimeUtils formatter.
        String videoSegmentEndTimeString = TimeUtils.getInstance()
                .timeStampToTimeStringWithUnit(mContext,
                        videoSegment.getStartTime() + videoSegment.getDuration(), null);
        String videoSegmentTimeIntervalString = String.format("%s ~ %s",
                videoSegmentStartTimeString, videoSegmentEndTimeString);
        // 视频片段的序号和时段
        String videoSegmentSerialNumberDurationString = String.format("%s | %s",
                mContext.getString(R.string.D4sh_video_segment_serial_number,
                        "" + (position + 1)), videoSegmentTimeIntervalString);
        // The serial number is position + 1, so the first row shows 1, followed by " | " and the
        // time range.
        holder.videoSegmentSerialNumberDurationTextView.setText(
                videoSegmentSerialNumberDurationString);
        // 获取LottieAnimationView中设置的动画资源ID
        Field field = null;
        int animationResId = 0;
        // Reads LottieAnimationView's private animationResId through reflection. A zero value
        // means no animation has been set on this holder yet, so setAnimation below runs only on a
        // holder's first bind. If the lookup throws, the trace is printed, the value stays 0 and
        // the animation is set on every bind.
        try {
            field = LottieAnimationView.class.getDeclaredField("animationResId");
            field.setAccessible(true);
            animationResId = (int) field.get(holder.videoSegmentPlayingAnimationView);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

		if (!isT6){
			holder.videoSegmentDownloadStatusTextView.setTextColor(ContextCompat.getColor(mContext,R.color.d4sh_main_orange));
		}else{
			holder.videoSegmentDownloadStatusTextView.setTextColor(ContextCompat.getColor(mContext,R.color.new_bind_blue));
		}
        // 动态加载Lottie动画
        if (animationResId == 0) {
        	if (isT6){
				holder.videoSegmentPlayingAnimationView.setAnimation(R.raw.t6play);
			}else{
				holder.videoSegmentPlayingAnimationView.setAnimation(R.raw.d4sh_video_segment_playing_animation);
			}
        }
        // 视频片段播放状态动画
        if (holder.getLayoutPosition() == videoPlayingItemIndex) {
            holder.videoSegmentPlayingAnimationView.setVisibility(View.VISIBLE);
            holder.videoSegmentPlayingAnimationView.playAnimation();
        } else {
            holder.videoSegmentPlayingAnimationView.setVisibility(View.GONE);
            holder.videoSegmentPlayingAnimationView.pauseAnimation();
        }
        // 初始化默认视频片段下载状态TextView和复选框的可见性
        holder.videoSegmentDownloadStatusTextView.setVisibility(View.GONE);
        holder.videoSegmentCheckBox.setVisibility(View.VISIBLE);
        // 如果有下载状态就进行显示
        if (videoSegmentBean.getState() == null
                || isDelete(videoSegmentBean.getState())) {
            holder.videoSegmentDownloadStatusTextView.setText("");
        } else {
            holder.videoSegmentDownloadStatusTextView.setVisibility(View.VISIBLE);
            holder.videoSegmentCheckBox.setVisibility(View.GONE);
            int videoSegmentBeanState = videoSegmentBean.getState();
            // 显示视频片段下载状态
            if (isComplete(videoSegmentBeanState)) {
                holder.videoSegmentDownloadStatusTextView.setText(mContext.getString(R.string.Downloaded));
            } else if (isLoading(videoSegmentBeanState)) {
                holder.videoSegmentDownloadStatusTextView.setText(mContext.getString(R.string.D4SH_state_downloading));
            } else if (isPause(videoSegmentBeanState)) {
                holder.videoSegmentDownloadStatusTextView.setText(mContext.getString(R.string.State_pausing));
            } else if (isWaiting(videoSegmentBeanState)) {
                holder.videoSegmentDownloadStatusTextView.setText(mContext.getString(R.string.Waiting));
            } else {
                // Any code not matched above, including the isFail codes, shows the failure text.
                holder.videoSegmentDownloadStatusTextView.setText(
                        mContext.getString(R.string.Download_failure));
            }
        }
        // Clearing the listener first keeps setChecked from firing a recycled holder's old
        // listener, which would write this position into the map and shift the count.
        holder.videoSegmentCheckBox.setOnCheckedChangeListener(null);
        // A missing map entry yields null, which Boolean.TRUE.equals treats as unchecked.
        holder.videoSegmentCheckBox.setChecked(
                Boolean.TRUE.equals(videoSegmentCheckedStatusMap.get(position)));
        // 存储所有视频片段的复选状态
        holder.videoSegmentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Uses the position at toggle time rather than the bound position. When the count
                // drops to zero, the listener receives null instead of an empty list.
                videoSegmentCheckedStatusMap.put(holder.getAdapterPosition(), isChecked);
                if (isChecked) {
                    videoSegmentCheckedNumber++;
                } else {
                    videoSegmentCheckedNumber--;
                }
                if (null != videoDownloadListAdapterListener) {
                    videoDownloadListAdapterListener.onVideoSegmentCheckedStatusChange(
                            videoSegmentCheckedNumber > 0 ? getVideoSegmentCheckedList() : null);
                }
            }
        });
        // 视频片段的点击事件
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time. The full rebind moves the animation from the
            // previous row to this one.
            videoPlayingItemIndex = holder.getAdapterPosition();
            if (null != videoDownloadListAdapterListener) {
                videoDownloadListAdapterListener.onItemViewClick(
                        videoPlayingItemIndex, videoSegment);
            }
            notifyDataSetChanged();
        });
        // 视频片段列表项仅包含一个可复选视频片段时的默认选中状态
        if (getItemCount() == 1 && position == 0 && holder.videoSegmentCheckBox.getVisibility() == View.VISIBLE) {
            holder.videoSegmentCheckBox.setChecked(true);
        }
    }
    
    // 返回项目个数
    @Override
    public int getItemCount() {
        return videoSegmentList.size();
    }
    
    // 获取所有被选中的视频片段
    public List<TordaviaVideoSegment> getVideoSegmentCheckedList() {
        // Walks the whole map, keeps entries set to true and looks each key up in the current
        // list. The result follows HashMap iteration order, not list order, and is empty when
        // nothing is checked.
        List<TordaviaVideoSegment> checkedVideoSegmentList = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> videoSegmentCheckedStatus
                : videoSegmentCheckedStatusMap.entrySet()) {
            if (videoSegmentCheckedStatus.getValue()) {
                Integer checkedVideoSegmentIndex = videoSegmentCheckedStatus.getKey();
                checkedVideoSegmentList.add(
                        videoSegmentList.get(checkedVideoSegmentIndex).getVideoSegment());
            }
        }
        return checkedVideoSegmentList;
    }
    
    // 视频片段下载状态逻辑
    public final boolean isFail(int state) {
        // The state predicates cover disjoint codes; onBindViewHolder tests them in the order
        // complete, loading, pause, waiting.
        return state == -1 || state == 0 || state == 13 || state == 14 || state == 15;
    }
    
    public final boolean isComplete(int state) {
        return state == 12;
    }
    
    public final boolean isLoading(int state) {
        return state == 1 || state == 4 || state == 5 || state == 6
                || state == 8 || state == 9 ||  state == 10 || state == 11;
    }
    
    public final boolean isWaiting(int state) {
        return state == 3;
    }
    
    public final boolean isPause(int state) {
        return state == 2;
    }
    
    public final boolean isDelete(int state) {
        return state == 7;
    }
    
    // 定义视频片段项布局内的控件
    public static class BaseTordaviaVideoDownloadListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every row inflates both preview views, and onBindViewHolder shows one and hides the
         * other based on deviceType.
         */
        public ImageView videoSegmentPreviewImageView;
        public NewRoundImageview videoSegmentPreviewImageView2;
        public TextView videoSegmentSerialNumberDurationTextView;
        public TextView videoSegmentDownloadStatusTextView;
        public LottieAnimationView videoSegmentPlayingAnimationView;
        public CheckBox videoSegmentCheckBox;
        
        public BaseTordaviaVideoDownloadListViewHolder(@NonNull View itemView) {
            super(itemView);
            // 将成员变量与布局中的控件ID进行关联
            videoSegmentPreviewImageView = itemView.findViewById(
                    R.id.video_segment_preview_image_view);
            videoSegmentPreviewImageView2 = itemView.findViewById(
                    R.id.video_segment_preview_image_view2);
            videoSegmentSerialNumberDurationTextView = itemView.findViewById(
                    R.id.video_segment_serial_number_duration_text_view);
            videoSegmentDownloadStatusTextView = itemView.findViewById(
                    R.id.video_segment_download_status_text_view);
            videoSegmentPlayingAnimationView = itemView.findViewById(
                    R.id.video_segment_playing_animation_view);
            videoSegmentCheckBox = itemView.findViewById(R.id.video_segment_check_box);
        }
    }
    
}
