/*
 * Portrait control bar for a video segment player. It inflates its own layout into itself, wires
 * the play-switch and volume buttons to the base class's viewClickListener, and offers setters for
 * the seek bar, the played and total time labels and the mute icon. initView must run before
 * initClickEvent and the setters, since those use the views it finds. Seek bar changes go to
 * whatever listener the caller passes to setSeekBarViewListener. The privacy mode, volume
 * visibility, quality and speed setters have empty bodies here, so calls to them change nothing in
 * this view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitView;
import com.tordavia.android.media.video.player.BaseTordaviaPlayerPortraitViewClickListener;
import com.tordavia.oversea.R;

/**
 * 视频片段播放器的竖屏控制栏，包含播放开关、进度条和音量按钮
 */
public class BaseTordaviaVideoSegmentPlayerPortraitView extends BaseTordaviaPlayerPortraitView implements View.OnClickListener {
    
    private SeekBar sbVideoProgress;
    private TextView playedDurationTextView;
    private TextView totalDurationTextView;
    private ImageView videoSegmentPlayerSwitchImageView;
    private ImageView volumeImageView;
    public BaseTordaviaVideoSegmentPlayerPortraitView(Context context) {
        super(context);
    }
    
    public BaseTordaviaVideoSegmentPlayerPortraitView(Context context,
                                                    AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BaseTordaviaVideoSegmentPlayerPortraitView(Context context,
                                                    AttributeSet attrs,
                                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void initView(Context context) {
        // Inflating with this as the root makes the layout's views children of the bar itself.
        LayoutInflater.from(context).inflate(
                R.layout.base_tordavia_video_segment_player_portrait_view, this);
        videoSegmentPlayerSwitchImageView = findViewById(R.id.video_segment_player_switch_image_view);
        sbVideoProgress = findViewById(R.id.sb_video_progress);
        playedDurationTextView = findViewById(R.id.played_duration_text_view);
        totalDurationTextView = findViewById(R.id.total_duration_text_view);
        volumeImageView = findViewById(R.id.volume_image_view);
    }
    
    @Override
    public void initClickEvent() {
        videoSegmentPlayerSwitchImageView.setOnClickListener(this);
        volumeImageView.setOnClickListener(this);
    }
    @Override
    public void hideOneself() {
        this.setVisibility(View.GONE);
    }
    
    /**
     * autoHide is ignored; the bar stays visible until hideOneself is called.
     */
    @Override
    public void showOneself(Boolean autoHide) {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrivacyModePlayImageVisible(Boolean privacyMode) {

    }

    @Override
    public void setVolumeImageVisible(Boolean visibility) {

    }

    @Override
    public void setQuality(String quality) {

    }

    @Override
    public void setTimeSpeed(String videoSpeedTV) {

    }

    /**
     * true shows the mute drawable; false shows the normal volume drawable.
     */
    @Override
    public void setMute(boolean isMute) {
        volumeImageView.setImageResource(isMute
                ? R.drawable.d4sh_mute_icon
                : R.drawable.video_segment_player_landscape_view_volume_icon);
    }
    
    @Override
    public void setPlayerSwitchImageViewResource(int imagedResourceID) {
        videoSegmentPlayerSwitchImageView.setImageResource(imagedResourceID);
    }
    
    /**
     * Each argument is optional: a null one leaves that part unchanged, so callers can move the
     * progress without resetting the text.
     */
    public void setSeekBarAttributes(Integer max,
                                     Integer progress,
                                     String playedDuration) {
        if (max != null) {
            sbVideoProgress.setMax(max);
        }
        if (progress != null) {
            sbVideoProgress.setProgress(progress);
        }
        if (playedDuration != null) {
            // 格式为"已播放&总时长"，两部分各自去掉前3个字符
            String[] aplayedDuration = playedDuration.split("&");
            if (aplayedDuration.length > 1) {
                playedDurationTextView.setText(aplayedDuration[0].substring(3));
                totalDurationTextView.setText("/" + aplayedDuration[1].substring(3));
            }
        }
        
    }
    
    /**
     * A null listener is ignored and any earlier listener stays attached.
     */
    public void setSeekBarViewListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        if (onSeekBarChangeListener != null) {
            sbVideoProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Reads viewClickListener into a local before the null check; clicks from any other view
        // id do nothing.
        int vId = v.getId();
        if (vId == R.id.video_segment_player_switch_image_view) {
            BaseTordaviaPlayerPortraitViewClickListener viewClickListener = this.viewClickListener;
            if (viewClickListener != null) {
                viewClickListener.onPlayBtnClick();
            }
        } else if (vId == R.id.volume_image_view) {
            BaseTordaviaPlayerPortraitViewClickListener viewClickListener = this.viewClickListener;
            if (viewClickListener != null) {
                viewClickListener.onVolumeBtnClick();
            }
        }
    }
}
