/*
 * A RelativeLayout that wraps a video player and lays one overlay state over it, chosen from a
 * device record, while it drives live playback through a callback listener. Callers set the
 * listener first and then pass a record; each refresh checks the record's fields in a fixed order,
 * where the first match wins, shows the matching panel, and calls stopLiveVideo, startLiveVideo or
 * normalLive. Two flags carry state between refreshes: isPlayed records that the user tapped play,
 * and isHaveStartLive stops repeated starts. A separate timeout state, with its reset, is driven
 * by the caller and not by the record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.home.utils.BlurUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.CircleImageview;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.io.File;

public class T5LiveVideoView extends RelativeLayout {

    private Context context;
    private Button btnControl;
    private ImageView ivPlayBtn;
    private ImageView ivCameraOff;
    private TextView tvContent;
    private LinearLayout llBlackPanel;
    private TextView tvPrompt;
    private T6LiveVideoViewStateListener t6LiveVideoViewStateListener;
    private RelativeLayout rlOfflinePanel;
    private T6Record t5Record;
    private TextView tvOfflineTime;
    private ImageView ivOfflineIcon;
    private TordaviaVideoPlayerView videoPlayerView;
    /**
     * Set true only by a tap on the play button. While preLive is 0, later refreshes then start
     * live on their own instead of showing the play button again. It is public, so the caller can
     * clear it.
     */
    public boolean isPlayed;
    /**
     * Guards startLiveVideo so that repeated refreshes of a playing record start the stream only
     * once. It is cleared each time stopLiveVideo is called here, but only when a listener is
     * present.
     */
    private boolean isHaveStartLive;
    private CircleImageview ivPreview;


    public T5LiveVideoView(Context context) {
        super(context);
        this.context = context;
        // In the layout editor, inflation is skipped, so every child field stays null.
        if(isInEditMode()) return;
        initView(context);
    }

    public T5LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if(isInEditMode()) return;
        initView(context);
    }

    public T5LiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if(isInEditMode()) return;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // resolve its children.
        LayoutInflater.from(context).inflate(R.layout.layout_t5_live_video_view, this);
        videoPlayerView = findViewById(R.id.video_player_view);
        rlOfflinePanel = findViewById(R.id.rl_offline_panel);
        ivOfflineIcon = findViewById(R.id.iv_offline_icon);
        tvOfflineTime = findViewById(R.id.tv_offline_time);
        llBlackPanel = findViewById(R.id.ll_black_panel);
        tvContent = findViewById(R.id.tv_content);
        tvPrompt = findViewById(R.id.tv_prompt);
        btnControl = findViewById(R.id.btn_control);
        ivPlayBtn = findViewById(R.id.iv_play_btn);
        ivCameraOff = findViewById(R.id.iv_camera_off);
        ivPreview = findViewById(R.id.iv_preview);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the player's getRadio value is above 1, the parent is asked on each event not to
        // intercept touches, so the player gets the gesture. Nothing here clears that request.
        if (videoPlayerView.getPlayerView().getRadio() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    public void setRadius(int radius) {
        if(videoPlayerView != null) {
            videoPlayerView.setRadius(radius);
        }
    }

    public void setPlayerType(TordaviaVideoPlayerView.PlayerType playerType) {
        if(videoPlayerView != null) {
            videoPlayerView.setType(playerType);
        }
    }

    /**
     * Returns null when the player was never inflated, as in edit mode.
     */
    public TordaviaVideoPlayerView.PlayerType getType() {
        if(videoPlayerView != null) {
            return videoPlayerView.getType();
        }
        return null;
    }

    public TordaviaVideoPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    /**
     * Refreshes at once, so a listener set after this call misses the stop or start that this
     * refresh would send.
     */
    public void setT5Record(T6Record t5Record) {
        this.t5Record = t5Record;
        refreshLiveView();
    }

    /**
     * Checks in priority order: overall state 2 (offline), power 0, camera setting 0, camera
     * status 0, preLive 0, and otherwise normal live. For example, a record with overall 2 and
     * power 0 shows the offline panel, because the first check wins. A null record leaves the
     * views as they were.
     */
    private void refreshLiveView() {
        if(t5Record == null) return;

        // The offline panel must respond only in the offline state, so its click handler is
        // dropped before the branch is chosen; only the offline branch sets it again.
        rlOfflinePanel.setOnClickListener(null);
        // Hidden by default; only the camera-setting branch shows it again.
        ivCameraOff.setVisibility(GONE);
        if (t5Record.getState().getOverall() == 2) {
            ivPreview.setVisibility(GONE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(VISIBLE);
            llBlackPanel.setVisibility(GONE);
            // The offline timestamp is formatted with an ISO-8601 pattern, shortened by DateUtil,
            // and put into the Offline_time string resource.
            tvOfflineTime.setText(context.getString(R.string.Offline_time, DateUtil.getDateFormatShortTimeShortString(DateUtil.long2str(t5Record.getState().getOfflineTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))));
            tvOfflineTime.setVisibility(VISIBLE);
            /**关闭直播**/
            if(t6LiveVideoViewStateListener != null){
                t6LiveVideoViewStateListener.stopLiveVideo();
                isHaveStartLive = false;
            }
            rlOfflinePanel.setOnClickListener(v -> {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.liveViewOnClick();
                }
            });
            ivOfflineIcon.setVisibility(View.VISIBLE);
        } else if (t5Record.getState().getPower() == 0) {
            ivPreview.setVisibility(GONE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(GONE);
            llBlackPanel.setVisibility(VISIBLE);
            ivCameraOff.setVisibility(GONE);
            tvContent.setVisibility(VISIBLE);
            tvPrompt.setVisibility(VISIBLE);
            tvContent.setText(R.string.T6_Power_off);
            tvPrompt.setText(R.string.Toilet_not_work_during_closure);
            /**关闭直播**/
            if(t6LiveVideoViewStateListener != null){
                t6LiveVideoViewStateListener.stopLiveVideo();
                isHaveStartLive = false;
            }
            btnControl.setVisibility(VISIBLE);
            btnControl.setText(R.string.Turn_on_toilet);
            btnControl.setOnClickListener(v -> {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.openDevice();
                }
            });
            llBlackPanel.setOnClickListener(v -> {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.liveViewOnClick();
                }
            });
        } else if (t5Record.getSettings().getCamera() == 0) {
            ivPreview.setVisibility(GONE);
            tvPrompt.setVisibility(GONE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(GONE);
            llBlackPanel.setVisibility(VISIBLE);
            ivCameraOff.setVisibility(VISIBLE);
            btnControl.setVisibility(VISIBLE);
            btnControl.setText(R.string.Turn_on_camera);
            tvContent.setVisibility(VISIBLE);
            tvPrompt.setText(R.string.Camera_not_work_tip);
            tvContent.setText(R.string.Camera_is_off);
            /**关闭直播**/
            if(t6LiveVideoViewStateListener != null){
                t6LiveVideoViewStateListener.stopLiveVideo();
                isHaveStartLive = false;
            }
            btnControl.setOnClickListener(v -> {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.turnOnCamera();
                }
            });
            llBlackPanel.setOnClickListener(v -> {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.liveViewOnClick();
                }
            });
        } else if (t5Record.getState().getCameraStatus() == 0){//摄像头被工作时间段禁用
            ivPreview.setVisibility(GONE);
            ivCameraOff.setVisibility(GONE);
            llBlackPanel.setVisibility(VISIBLE);
            tvContent.setVisibility(VISIBLE);
            tvPrompt.setVisibility(VISIBLE);
            btnControl.setVisibility(VISIBLE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(GONE);
            tvContent.setText(R.string.Camera_off);
            tvPrompt.setText(R.string.Toilet_working_during_closure);
            // The button text differs from the settings case, but it uses the same turnOnCamera
            // callback.
            btnControl.setText(R.string.Turn_on_camera_out_worktime);
            btnControl.setOnClickListener(v -> {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.turnOnCamera();
                }
            });
            /**关闭直播**/
            if(t6LiveVideoViewStateListener != null){
                t6LiveVideoViewStateListener.stopLiveVideo();
                isHaveStartLive = false;
            }
            llBlackPanel.setOnClickListener(v -> {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.liveViewOnClick();
                }
            });
        } else if (t5Record.getSettings().getPreLive() == 0) {
            if (isPlayed) {
                ivPlayBtn.setVisibility(GONE);
                rlOfflinePanel.setVisibility(GONE);
                llBlackPanel.setVisibility(GONE);
                ivPreview.setVisibility(GONE);
                //开始重新创建直播
                if (t6LiveVideoViewStateListener != null) {
                    if (!isHaveStartLive) {
                        isHaveStartLive = true;
                        t6LiveVideoViewStateListener.startLiveVideo();
                    }
                }
            } else {
                if(t6LiveVideoViewStateListener != null){
                    t6LiveVideoViewStateListener.stopLiveVideo();
                    isHaveStartLive = false;
                }
                ivPlayBtn.setVisibility(VISIBLE);
                rlOfflinePanel.setVisibility(GONE);
                llBlackPanel.setVisibility(GONE);
                ivPreview.setVisibility(VISIBLE);

                // The tap sets isHaveStartLive before it starts the stream, so a refresh that
                // comes at once does not start a second one. It also sets isPlayed, so later
                // refreshes take the auto-start path.
                ivPlayBtn.setOnClickListener((View.OnClickListener) v -> {
                    if (t6LiveVideoViewStateListener != null) {
                        isHaveStartLive = true;
                        t6LiveVideoViewStateListener.startLiveVideo();
                        isPlayed = true;
                        ivPreview.setVisibility(GONE);
                    }
                });
            }
            // Runs in both preview cases. The cached preview file is decrypted with the device's
            // AES key, decoded, passed to BlurUtils.blur, and cut into a rounded square before it
            // is shown. A null path or a failed decryption leaves the current image in place. The
            // callback sets the bitmap whatever the visibility is when it arrives.
            if (!TextUtils.isEmpty(T6Utils.getEventPreview(context, t5Record.getDeviceId(), "T5"))) {
                new ImageCacheSimple(CommonUtils.getAppContext()).getImageCachePath(CommonUtil.httpToHttps(T6Utils.getEventPreview(context, t5Record.getDeviceId(), "T5")), path -> {
                    if (path != null) {
                        File file = ImageUtils.decryptImageFile(new File(path), T6Utils.getEventPreviewAesKey(context, t5Record.getDeviceId(), "T5"));
                        if(file == null) return;
                        Bitmap mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Bitmap newBitmap = BlurUtils.blur(CommonUtils.getAppContext(), mBitmap, 10, 0.125f);
                        mBitmap = CommonUtil.bimapSquareRound(170, newBitmap);
                        ivPreview.setImageBitmap(mBitmap);
                    }
                });
            }
        } else {
            // No blocking condition matched. The overlays are hidden and the listener chooses how
            // to play; isHaveStartLive is left unchanged.
            ivPreview.setVisibility(GONE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(GONE);
            llBlackPanel.setVisibility(GONE);
            if (t6LiveVideoViewStateListener != null) {
                t6LiveVideoViewStateListener.normalLive();
            }
        }
    }

    /**
     * Shows the timeout panel with a Retry button that calls liveRetry. The visibility of
     * ivPreview, ivCameraOff and tvContent is left as the last refresh set it.
     */
    public void refreshTimeoutState() {
        ivPlayBtn.setVisibility(GONE);
        rlOfflinePanel.setVisibility(GONE);
        llBlackPanel.setVisibility(VISIBLE);
        tvContent.setText(R.string.Load_timeout);
        tvPrompt.setVisibility(GONE);
        btnControl.setText(R.string.Retry);
        btnControl.setVisibility(VISIBLE);
        btnControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.liveRetry();
                }
            }
        });
        llBlackPanel.setOnClickListener(v -> {
            if(t6LiveVideoViewStateListener != null) {
                t6LiveVideoViewStateListener.liveViewOnClick();
            }
        });
    }

    public T6LiveVideoViewStateListener getT6LiveVideoViewListener() {
        return t6LiveVideoViewStateListener;
    }

    public void setT6LiveVideoViewListener(T6LiveVideoViewStateListener t6LiveVideoViewListener) {
        this.t6LiveVideoViewStateListener = t6LiveVideoViewListener;
    }

    /**
     * Hides the overlays and detaches the button's handler. It does not bring back the record's
     * state, so call setT5Record again for that.
     */
    public void resetTimeoutView() {
        ivPlayBtn.setVisibility(GONE);
        rlOfflinePanel.setVisibility(GONE);
        llBlackPanel.setVisibility(GONE);
        btnControl.setOnClickListener(null);
    }

    /**
     * Callbacks that the host gets from the overlay controls and from refreshes; stopLiveVideo may
     * be called even when nothing is playing.
     */
    public interface T6LiveVideoViewStateListener {
        void turnOnCamera();
        void turnOnCamera5Minutes();
        void openDevice();
        void startLiveVideo();
        void normalLive();
        void liveRetry();
        void stopLiveVideo();//停止直播
        void liveViewOnClick();
    }

    /**
     * Forwards the listener to the player when the player exists.
     */
    public void setListener(VideoPlayerViewListener listener) {
        if(videoPlayerView != null) {
            videoPlayerView.setVideoPlayerViewListener(listener);
        }
    }

    /**
     * Forwards the configuration change to the player, which must already be inflated.
     */
    public void onConfigChanged(Configuration newConfig) {
        videoPlayerView.onConfigChanged(newConfig);
    }

    /**
     * Delegates touch setup to the player, which must already be inflated.
     */
    public void setTouchListener() {
        videoPlayerView.setTouchListener();
    }
}
