/*
 * Wraps a VideoPlayerView in a layout that clips it to a chosen outline shape and shows a loading
 * animation over it. init inflates the layout, creates the player, adds it to ll_player and
 * registers this view as the player's VideoListener. Every player callback except
 * onVideoScaleState is passed on to an optional VideoPlayerViewListener, and most are logged as
 * well. onInitSuccess also shows the loading overlay and onPrepared hides it. In the layout editor
 * init is skipped, so playerView and the overlay views stay null there.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.CircleTextureVideoViewOutlineProvider;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.RectangleTextureVideoViewOutlineProvider;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.RoundRectangleTextureVideoViewOutlineProvider;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.SquareTextureVideoViewOutlineProvider;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaLogoLoadingView;
import com.tordavia.android.media.video.player.ijkplayer.VideoListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class TordaviaVideoPlayerView extends RelativeLayout implements VideoListener {

    /**
     * This is computed per instance with getClass(), so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private VideoPlayerView playerView;
    /**
     * init applies this default through refreshCorners. setType swaps in the provider for another
     * shape.
     */
    private PlayerType type = PlayerType.RECTANGLE;
    /**
     * The value is copied into the round-rectangle provider only when that provider is built. Set
     * it before setType(ROUND_RECTANGLE), because changing it later leaves an outline already in
     * place unchanged.
     */
    private int radius;
    private VideoPlayerViewListener videoPlayerViewListener;

    /**
     * Set by showLoadingView and cleared only by hideLoadingView. It stops repeated onInitSuccess
     * calls from restarting the animation.
     */
    private boolean loading;
    private LinearLayout llPlayer;
    private LottieAnimationView ltDeviceLoading;
    private TordaviaLogoLoadingView pllv;
    private Context context;

    /**
     * 0 selects the Lottie view, 1 the logo loading view, and any other value shows nothing but
     * still marks loading. hideLoadingView reads it again, so change it only while no overlay is
     * showing, or the visible one stays on screen.
     */
    private int loadingType;

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setVideoPlayerViewListener(
            VideoPlayerViewListener videoPlayerViewListener) {
        this.videoPlayerViewListener = videoPlayerViewListener;
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public enum PlayerType {
        CIRCLE,
        RECTANGLE,
        ROUND_RECTANGLE,
        SQUARE
    }

    public TordaviaVideoPlayerView(Context context) {
        super(context);
        if(isInEditMode()) {
            return;
        }
        init(context);
    }

    public TordaviaVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()) {
            return;
        }
        init(context);
    }

    public TordaviaVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(isInEditMode()) {
            return;
        }
        init(context);
    }

    /**
     * findViewById depends on the inflate before it. refreshCorners runs here with the default
     * RECTANGLE type while radius is still 0.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.circle_video_view_layout, this);
        llPlayer = findViewById(R.id.ll_player);
        ltDeviceLoading = findViewById(R.id.lt_device_loading);
        pllv = findViewById(R.id.pllv);
        playerView = new VideoPlayerView(context);
        llPlayer.addView(playerView);
        playerView.setVideoListener(this);
        refreshCorners();
    }

    /**
     * Gives the same width and height to both player setters, then switches the player to its
     * portrait layout.
     */
    public void setDefaultVideoWidthHeight(int w, int h) {
        TordaviaLog.d(this.getClass().getSimpleName(), "w:" + w + " h:" + h);
        playerView.setDefaultParams(w, h);
        playerView.setDefaultVideoWidthHeight(w, h);
        playerView.autoEntryPortraitScreen();
    }

    /**
     * Installs the outline provider that matches the current type and turns on clipping, so the
     * wrapped player is drawn inside that shape.
     */
    private void refreshCorners() {
        if(type == PlayerType.CIRCLE) {
            initCorners();
        }else if(type == PlayerType.RECTANGLE) {
            initRectangleCorners();
        }else if(type == PlayerType.ROUND_RECTANGLE) {
            initRoundRectangleCorners();
        }else if(type == PlayerType.SQUARE) {
            initSquareCorners();
        }
    }

    public void initCorners() {
        CircleTextureVideoViewOutlineProvider circleOutlineProvider = new CircleTextureVideoViewOutlineProvider();
        setOutlineProvider(circleOutlineProvider);
        setClipToOutline(true);
    }

    public void initRectangleCorners() {
        RectangleTextureVideoViewOutlineProvider rectangleTextureVideoViewOutlineProvider = new RectangleTextureVideoViewOutlineProvider();
        setOutlineProvider(rectangleTextureVideoViewOutlineProvider);
        setClipToOutline(true);
    }

    public void initRoundRectangleCorners() {
        RoundRectangleTextureVideoViewOutlineProvider roundRectangleTextureVideoViewOutlineProvider = new RoundRectangleTextureVideoViewOutlineProvider(radius);
        setOutlineProvider(roundRectangleTextureVideoViewOutlineProvider);
        setClipToOutline(true);
    }

    private void initSquareCorners() {
        SquareTextureVideoViewOutlineProvider squareTextureVideoViewOutlineProvider = new SquareTextureVideoViewOutlineProvider();
        setOutlineProvider(squareTextureVideoViewOutlineProvider);
        setClipToOutline(true);
    }

    /**
     * Only stores the value and redraws. The outline is rebuilt only when setType runs.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * This view does not watch configuration changes itself, so the host must call this for the
     * player to react.
     */
    public void onConfigChanged(Configuration newConfig) {
        playerView.onConfigChanged(newConfig);
    }

    public void setType(PlayerType type) {
        this.type = type;
        refreshCorners();
        invalidate();
    }

    public PlayerType getType() {
        return type;
    }

    /**
     * Returns early while the loading flag is already set. For type 0 the repeat count is set to
     * infinite, so the animation loops until hideLoadingView cancels it.
     */
    public void showLoadingView(){
        if(loading) {
            return;
        }

        if(loadingType == 0) {
            ltDeviceLoading.setVisibility(View.VISIBLE);
            ltDeviceLoading.setRepeatCount(LottieDrawable.INFINITE);
            ltDeviceLoading.setAnimation(R.raw.t6_loading);
        }else if(loadingType == 1) {
            pllv.setVisibility(View.VISIBLE);
            pllv.startLoadingAnimation();
        }

        loading = true;
    }

    /**
     * There is no early return: with nothing showing, the call hides and cancels the selected view
     * anyway and clears the flag.
     */
    public void hideLoadingView() {
        if(loadingType == 0) {
            ltDeviceLoading.setVisibility(View.GONE);
            ltDeviceLoading.cancelAnimation();
        }else if(loadingType == 1) {
            pllv.setVisibility(View.GONE);
            pllv.cancelLoadingAnimation();
        }
        loading = false;
    }

    public void resetPlay() {
        playerView.resetPlay();
    }

    @Override
    public void onInitSuccess() {
        TordaviaLog.d(TAG, "onInitSuccess");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onInitSuccess();
        }
        showLoadingView();
    }

    @Override
    public void onPrepared() {
        // The overlay is removed before the listener is told the video is prepared.
        hideLoadingView();
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onPrepared();
        }
        TordaviaLog.d(TAG, "onPrepared");
    }

    @Override
    public void onReset() {
        TordaviaLog.d(TAG, "onReset");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onReset();
        }
    }

    @Override
    public void onBuffering(int percent) {
        TordaviaLog.d(TAG, "onBuffering");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onBuffering(percent);
        }
    }

    @Override
    public void onStartPlay() {
        TordaviaLog.d(TAG, "onStartPlay");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onStartPlay();
        }
    }

    @Override
    public void onReStart() {
        TordaviaLog.d(TAG, "onReStart");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onReStart();
        }
    }

    @Override
    public void onPlaying() {
        TordaviaLog.d(TAG, "onPlaying");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onPlaying();
        }
    }

    @Override
    public void onPausePlay() {
        TordaviaLog.d(TAG, "onPausePlay");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onPausePlay();
        }
    }

    @Override
    public void onCompleted() {
        TordaviaLog.d(TAG, "onCompleted");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onCompleted();
        }
    }

    @Override
    public void onError(String msg) {
        TordaviaLog.d(TAG, "onError " + msg);
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onError(msg);
        }
    }

    @Override
    public void onFullScreen() {
        TordaviaLog.d(TAG, "onFullScreen ");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onFullScreen();
        }
    }

    @Override
    public void onNormalScreen() {
        TordaviaLog.d(TAG, "onNormalScreen ");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onNormalScreen();
        }
    }

    @Override
    public void preparedVideo(String url, int clickPosition, int lastDownloadPercent) {
        TordaviaLog.d(TAG, "preparedVideo ");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.preparedVideo(url, clickPosition, lastDownloadPercent);
        }
    }

    @Override
    public void continueVideo(int lastPausePlayPosition) {
        TordaviaLog.d(TAG, "continueVideo " + lastPausePlayPosition);
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.continueVideo(lastPausePlayPosition);
        }
    }

    @Override
    public void playing(String pausePosition, long currentVideoPlayTime) {
        TordaviaLog.d(TAG, "playing");
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.playing(pausePosition, currentVideoPlayTime);
        }
    }

    @Override
    public void speed(String speed) {
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.speed(speed);
        }
    }

    @Override
    public void onVideoClick() {
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onVideoClick();
        }
    }

    @Override
    public void onVideoScaleState(int type) {

    }

    public void initPlayerSize() {
        playerView.initSize();
    }

    @Override
    public void onSeekCompleted() {
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onSeekCompleted();
        }
    }

    @Override
    public void onVideoLongClick() {
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onVideoLongClick();
        }
    }

    @Override
    public void onVideoLongClickEnd() {
        if(videoPlayerViewListener != null) {
            videoPlayerViewListener.onVideoLongClickEnd();
        }
    }

    /**
     * Delegates to the player. This view adds no touch handling of its own.
     */
    public void setTouchListener() {
        playerView.setTouchListener();
    }
}
