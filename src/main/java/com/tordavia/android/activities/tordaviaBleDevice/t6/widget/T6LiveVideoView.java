/*
 * Wraps a TordaviaVideoPlayerView and lays overlays on it for offline, powered-off, camera-off,
 * preview and timeout states. A caller feeds device state in through setT6Record. refreshLiveView
 * then checks the record's state and settings in a fixed priority order to pick one overlay and to
 * tell a T6LiveVideoViewStateListener to start, stop or keep live video. isPlayed and
 * isHaveStartLive carry over between refreshes, so repeated records do not restart a stream that
 * was already started. Without a listener, refreshes only change visibility, and the stop branches
 * leave isHaveStartLive untouched.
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

public class T6LiveVideoView extends RelativeLayout {

    //listener
    private T6LiveVideoViewStateListener t6LiveVideoViewStateListener;
    /**
     * Created by inflation in initView. It stays null when the view is built in the layout editor,
     * which is why some setters check it.
     */
    private TordaviaVideoPlayerView videoPlayerView;
    private RelativeLayout rlOfflinePanel;
    private ImageView ivOfflineIcon;
    private LinearLayout rlBlackPanel;
    private TextView tvContent;
    private TextView tvPrompt;
    private Button btnControl;
    private TextView tvOfflineTime;
    private ImageView ivPlayBtn;
    private CircleImageview ivPreview;
    /**
     * Set true once the user taps the play button in preview mode. While it is true, later
     * preview-mode refreshes start live video directly instead of showing the play button. It is
     * public, so callers can set or clear it too.
     */
    public boolean isPlayed;
    /**
     * Prevents startLiveVideo from being called twice in a row. It is set when a start is issued
     * and cleared whenever a stop is issued through the listener.
     */
    private boolean isHaveStartLive;
    /**
     * Last record passed to setT6Record. It is null until then, and while it is null
     * refreshLiveView does nothing.
     */
    private T6Record t6Record;
    private Context context;

    public T6LiveVideoView(Context context) {
        super(context);
        this.context = context;
        // In the layout editor no child views are inflated, so every view field stays null.
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public T6LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }
    public T6LiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_t6_live_video_view, this);
        videoPlayerView =  findViewById(R.id.video_player_view);
        rlOfflinePanel =  findViewById(R.id.rl_offline_panel);
        ivOfflineIcon =  findViewById(R.id.iv_offline_icon);
        tvOfflineTime =  findViewById(R.id.tv_offline_time);
        rlBlackPanel =  findViewById(R.id.rl_black_panel);
        tvContent =  findViewById(R.id.tv_content);
        tvPrompt = findViewById(R.id.tv_prompt);
        btnControl = findViewById(R.id.btn_control);
        ivPlayBtn = findViewById(R.id.iv_play_btn);
        ivPreview =  findViewById(R.id.iv_preview);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the player reports getRadio() above 1, the parent is asked not to intercept the
        // current gesture, so the player receives the rest of the touch sequence.
        if(videoPlayerView.getPlayerView().getRadio()>1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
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
     * Returns null when the player was never inflated.
     */
    public TordaviaVideoPlayerView.PlayerType getType(){
        if(videoPlayerView != null) {
            return videoPlayerView.getType();
        }
        return null;
    }

    public TordaviaVideoPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    public void setT6Record(T6Record t6Record) {
        // Each new record immediately reruns the state checks.
        this.t6Record = t6Record;
        refreshLiveView();
    }
    /**
     * Branches are checked in order and the first match wins: offline, then power off, then camera
     * disabled by settings, then camera status 0, then preview mode (preLive 0), and otherwise
     * normal live. For example, a record with overall 1, power 1, camera 1, homeMode 0,
     * cameraStatus 1 and preLive 1 reaches the last branch and calls normalLive.
     */
    private void refreshLiveView(){
        if(t6Record == null ) {
            return;
        }
        // Cleared first, so the offline panel is clickable only while the offline branch below
        // installs its handler again.
        rlOfflinePanel.setOnClickListener(null);
        if(t6Record.getState().getOverall() == 2) {
            //离线
            ivPreview.setVisibility(GONE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(VISIBLE);
            rlBlackPanel.setVisibility(GONE);
            // getOfflineTime is turned into a string with the given pattern by long2str, then
            // shortened by getDateFormatShortTimeShortString before it is placed into the
            // Offline_time string.
            tvOfflineTime.setText(context.getString(R.string.Offline_time, DateUtil.getDateFormatShortTimeShortString(DateUtil.long2str(t6Record.getState().getOfflineTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))));
            tvOfflineTime.setVisibility(VISIBLE);
            // The stop branches reset isHaveStartLive only when a listener exists; without one,
            // the flag keeps its old value.
            if(t6LiveVideoViewStateListener != null) { t6LiveVideoViewStateListener.stopLiveVideo(); isHaveStartLive = false; }
            rlOfflinePanel.setOnClickListener(view -> {
                if(t6LiveVideoViewStateListener != null) t6LiveVideoViewStateListener.offlineOnClick();
                    });
            ivOfflineIcon.setVisibility(VISIBLE);
        } else if(t6Record.getState().getPower() == 0) {
            //关机
            ivPreview.setVisibility(GONE);
            // Power off shows the same panel as offline, but without the icon or a click handler,
            // because the panel's listener was cleared above.
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(VISIBLE);
            rlBlackPanel.setVisibility(GONE);
            tvOfflineTime.setText(R.string.T6_Power_off);
            tvOfflineTime.setVisibility(VISIBLE);
            if(t6LiveVideoViewStateListener != null) { t6LiveVideoViewStateListener.stopLiveVideo(); isHaveStartLive = false; }
            ivOfflineIcon.setVisibility(GONE);
        } else if (t6Record.getSettings().getCamera() == 0 || (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraOff() == 1)) {
            //摄像头关闭
            ivPreview.setVisibility(GONE);
            // Camera disabled by settings means either the camera setting is 0, or home mode is 1
            // together with cameraOff 1. Here the button asks the listener for turnOnCamera.
            tvContent.setVisibility(GONE);
            tvPrompt.setVisibility(GONE);
            btnControl.setVisibility(GONE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(GONE);
            rlBlackPanel.setVisibility(VISIBLE);
            tvContent.setText(R.string.Camera_is_off);
            tvPrompt.setText(R.string.Camera_not_work_tip);
            btnControl.setText(R.string.Turn_on_camera);
            if(t6LiveVideoViewStateListener != null) { t6LiveVideoViewStateListener.stopLiveVideo(); isHaveStartLive = false; }
            btnControl.setOnClickListener(view -> {
                if(t6LiveVideoViewStateListener != null) t6LiveVideoViewStateListener.turnOnCamera();
            });
        } else if(t6Record.getState().getCameraStatus() == 0) {
            //摄像头未开启
            ivPreview.setVisibility(GONE);
            // Reached when the settings allow the camera but the state reports camera status 0.
            // The button calls turnOnCamera5Minutes instead of turnOnCamera, and the text uses
            // Camera_off rather than Camera_is_off.
            tvContent.setVisibility(GONE);
            tvPrompt.setVisibility(GONE);
            btnControl.setVisibility(GONE);
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(GONE);
            rlBlackPanel.setVisibility(VISIBLE);
            tvContent.setText(R.string.Camera_off);
            tvPrompt.setText(R.string.Camera_not_work_tip);
            btnControl.setText(R.string.Turn_on_camera);
            btnControl.setOnClickListener(view -> {
                if(t6LiveVideoViewStateListener != null) t6LiveVideoViewStateListener.turnOnCamera5Minutes();
            });
            if(t6LiveVideoViewStateListener != null) { t6LiveVideoViewStateListener.stopLiveVideo(); isHaveStartLive = false; }
        } else if( t6Record.getSettings().getPreLive() == 0) {
            //预览
            if(isPlayed) {
                // Already played: hide all overlays and start live once. isHaveStartLive keeps a
                // second refresh from calling startLiveVideo again.
                ivPlayBtn.setVisibility(GONE);
                rlOfflinePanel.setVisibility(GONE);
                rlBlackPanel.setVisibility(GONE);
                ivPreview.setVisibility(GONE);
                if(t6LiveVideoViewStateListener != null && !isHaveStartLive) {
                    isHaveStartLive = true;
                    t6LiveVideoViewStateListener.startLiveVideo();
                }
            }else {
                // Not yet played: any running stream is stopped, and the preview with a play
                // button is shown. A tap starts live, sets isPlayed and hides the preview, but
                // only if a listener is set at the time of the tap.
                if(t6LiveVideoViewStateListener != null) {
                    t6LiveVideoViewStateListener.stopLiveVideo();
                    isHaveStartLive = false;
                }
                ivPlayBtn.setVisibility(VISIBLE);
                rlOfflinePanel.setVisibility(GONE);
                rlBlackPanel.setVisibility(GONE);
                ivPreview.setVisibility(VISIBLE);
                ivPlayBtn.setOnClickListener(view -> {
                    if(t6LiveVideoViewStateListener != null) {
                        isHaveStartLive = true;
                        t6LiveVideoViewStateListener.startLiveVideo();
                        isPlayed = true;
                        ivPreview.setVisibility(GONE);
                    }
                });
            }
            // The preview loads only when T6Utils returns a non-empty URL for this device. The URL
            // is switched to https, fetched through the image cache, decrypted with the device's
            // key, then blurred and cropped before display. If the cache gives no path or
            // decryption returns null, the previous preview image stays.
            if(!TextUtils.isEmpty(T6Utils.getEventPreview(context, t6Record.getDeviceId(), "T6"))) {
                ImageCacheSimple ic = new ImageCacheSimple(CommonUtils.getAppContext());
                ic.getImageCachePath(CommonUtil.httpToHttps(T6Utils.getEventPreview(context, t6Record.getDeviceId(), "T6")),
                        (path) -> {
                            if(path != null) {
                                File img = ImageUtils.decryptImageFile(new File(path), T6Utils.getEventPreviewAesKey(context, t6Record.getDeviceId(), "T6"));
                                if(img == null) return;
                                Bitmap bitmap = CommonUtil.bimapSquareRound(200, BlurUtils.blur(CommonUtils.getAppContext(), BitmapFactory.decodeFile(img.getAbsolutePath()), 10, 0.125f));
                                ivPreview.setImageBitmap(bitmap);
                            }
                        });
            }
        } else {
            //保持直播
            ivPreview.setVisibility(GONE);
            // Keep-live mode (preLive not 0): all overlays are hidden and normalLive is called on
            // every refresh, without touching isHaveStartLive.
            ivPlayBtn.setVisibility(GONE);
            rlOfflinePanel.setVisibility(GONE);
            rlBlackPanel.setVisibility(GONE);
            if(t6LiveVideoViewStateListener != null) t6LiveVideoViewStateListener.normalLive();
        }
    }


    //直播超时
    public void refreshTimeoutState(){
        // Shows the timeout overlay: a Retry button that calls liveRetry, and a click on the black
        // panel itself that calls offlineOnClick. The preview image's visibility is left
        // unchanged.
        ivPlayBtn.setVisibility(GONE);
        rlOfflinePanel.setVisibility(GONE);
        rlBlackPanel.setVisibility(VISIBLE);
        tvContent.setVisibility(VISIBLE);
        tvContent.setText(R.string.Load_timeout);
        tvPrompt.setVisibility(GONE);
        btnControl.setVisibility(VISIBLE);
        btnControl.setText(R.string.Retry);
        btnControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(t6LiveVideoViewStateListener != null) t6LiveVideoViewStateListener.liveRetry();
            }
        });
        rlBlackPanel.setOnClickListener(view -> {
            if(t6LiveVideoViewStateListener != null) t6LiveVideoViewStateListener.offlineOnClick();
        });
    }


    /**
     * Callbacks driven by refreshLiveView and the overlay buttons. This view never starts or stops
     * playback itself; it only asks the listener to.
     */
    public interface T6LiveVideoViewStateListener{
        void turnOnCamera5Minutes();
        void turnOnCamera();
        void offlineOnClick();
        void liveRetry();
        void normalLive();
        void stopLiveVideo();
        void startLiveVideo();
    }


    public T6LiveVideoViewStateListener getT6LiveVideoViewListener() {
        return t6LiveVideoViewStateListener;
    }

    public void setT6LiveVideoViewListener(T6LiveVideoViewStateListener t6LiveVideoViewListener) {
        this.t6LiveVideoViewStateListener = t6LiveVideoViewListener;
    }
    /**
     * Hides the overlays and removes the Retry handler. The black panel's own click handler set by
     * refreshTimeoutState stays in place.
     */
    public void resetTimeoutView(){
        ivPlayBtn.setVisibility(GONE);
        rlOfflinePanel.setVisibility(GONE);
        rlBlackPanel.setVisibility(GONE);
        btnControl.setOnClickListener(null);
    }

    /**
     * Forwarded to the player and skipped if the player was not inflated.
     */
    public void setListener(VideoPlayerViewListener listener) {
        if(videoPlayerView != null)
        videoPlayerView.setVideoPlayerViewListener(listener);
    }

    /**
     * This method and setTouchListener delegate without a null check, so they need a view built
     * outside edit mode.
     */
    public void onConfigChanged(Configuration newConfig) {
        videoPlayerView.onConfigChanged(newConfig);
    }

    public void setTouchListener() {
        videoPlayerView.setTouchListener();
    }
}
