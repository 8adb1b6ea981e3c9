/*
 * Wraps a VideoPlayerView in an inflated layout with a looping Lottie loading animation, and clips
 * the whole view to a rounded outline. init builds the player, adds it to the layout's container
 * and registers this view as its VideoListener, so player events arrive in the callbacks below.
 * The loading animation is shown on init success and hidden once the video is prepared. Init
 * success, completion and taps are passed on to an optional InitSuccessListener; the other
 * callbacks only log or do nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.RoundRectangleTextureVideoViewOutlineProvider;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.widget.RoundVideoViewProvider;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

/**
 * 视频播放器
 */
public class ListVideoPlayer extends RelativeLayout implements VideoListener {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    /**
     * Created in init by every constructor, so it is non-null once construction finishes; also
     * returned by getPlayerView.
     */
    public VideoPlayerView playerView;
    private LottieAnimationView plLv;

    public ListVideoPlayer(Context context) {
        super(context);
        // Constructors without the flag use the larger 16dp rounded corners.
        init(context, true);
    }

    public ListVideoPlayer(Context context, boolean largerRadiusOutlineProvider) {
        super(context);
        init(context,largerRadiusOutlineProvider);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,true);
    }


    public ListVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,true);
    }
    public  VideoPlayerView getPlayerView() {
        return  playerView;
    }

    private void init(Context context, boolean largerRadiusOutlineProvider) {
        LayoutInflater.from(context).inflate(R.layout.circle_video_view_layout, this);
        LinearLayout llPlayer = findViewById(R.id.ll_player);
        playerView = new VideoPlayerView(context,true);
        // Zooms the video 1.415 times about its centre, so the outer part of the picture falls
        // outside the view.
        playerView.setScaleListener((videoView, width, height) -> {
            Matrix matrix = new Matrix();
            float scale = 1.415f;
            matrix.setScale(scale, scale, width / 2.0f, height / 2.0f);
            videoView.setTransform(matrix);
        });
        llPlayer.addView(playerView);
        plLv = findViewById(R.id.lt_device_loading);
        // Loops until hideLoadingView cancels it.
        plLv.setRepeatCount(ValueAnimator.INFINITE);
        View layout = findViewById(R.id.fl_back);
        // Colour 0 is fully transparent.
        layout.setBackgroundColor(0);
        // Registered before any video is started, so onInitSuccess and later events reach this
        // view.
        playerView.setVideoListener(this);
        initCorners(largerRadiusOutlineProvider);
    }

    public void startVideo(VideoData videodata, boolean isReport) {
        if (playerView != null){
            playerView.startVideo(videodata,isReport);
        }
    }

    public void startVideo(VideoData videodata) {
        if (playerView != null){
            playerView.startVideo(videodata);
        }
    }

    /**
     * true gives a 16dp radius through one provider class and false an 8dp radius through another.
     * setClipToOutline makes the outline clip drawing; without it the outline would only shape
     * shadows.
     */
    public void initCorners(boolean largerRadiusOutlineProvider){
        if (largerRadiusOutlineProvider) {
            this.setOutlineProvider(new RoundRectangleTextureVideoViewOutlineProvider(ArmsUtils.dip2px(getContext(), 16)));
        }else{
            this.setOutlineProvider(new RoundVideoViewProvider(ArmsUtils.dip2px(getContext(), 8)));
        }
        this.setClipToOutline(true);
    }

    public void showLoadingView() {
        plLv.setVisibility(View.VISIBLE);
        // Loads the animation resource again on each call.
        plLv.setAnimation(R.raw.t6_loading);
    }

    public void hideLoadingView() {
        plLv.setVisibility(View.GONE);
        plLv.cancelAnimation();
    }

    public void resetPlay() {
        // playerView is set by every constructor, so it is non-null here.
        playerView.resetPlay();
    }

    @Override
    public void onInitSuccess() {
        TordaviaLog.d(TAG, "onInitSuccess");
        // The loading animation is shown from init success until onPrepared hides it.
        showLoadingView();
        if (initSuccessListener != null) {
            initSuccessListener.initSuccess();
        }

    }

    @Override
    public void onPrepared() {
        hideLoadingView();
        TordaviaLog.d(TAG, "onPrepared");
    }

    @Override
    public void onReset() {
        TordaviaLog.d(TAG, "onReset");
    }

    @Override
    public void onBuffering(int i) {
        TordaviaLog.d(TAG, "onBuffering");
    }

    @Override
    public void onStartPlay() {
        TordaviaLog.d(TAG, "onStartPlay");
    }

    @Override
    public void onReStart() {
        TordaviaLog.d(TAG, "onReStart");
    }

    @Override
    public void onPausePlay() {
        TordaviaLog.d(TAG, "onPausePlay");

    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onCompleted() {
        TordaviaLog.d(TAG, "onCompleted");
        // The end of playback is passed on as playOver.
        if (initSuccessListener != null) {
            initSuccessListener.playOver();
        }
    }

    @Override
    public void onError(String s) {
        TordaviaLog.d(TAG, "onError " + s);
    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onVideoScaleState(int i) {

    }

    @Override
    public void onFullScreen() {
        TordaviaLog.d(TAG, "onFullScreen ");
    }

    @Override
    public void onNormalScreen() {
        TordaviaLog.d(TAG, "onNormalScreen ");
    }

    @Override
    public void onVideoClick() {
        if (initSuccessListener != null) {
            initSuccessListener.onVideoClick();
        }

    }

    @Override
    public void onVideoLongClick() {

    }

    @Override
    public void onVideoLongClickEnd() {

    }

    public void pausePlayer() {
        playerView.pausePlay();
    }

    @Override
    public void preparedVideo(String s, int i, int i1) {
        TordaviaLog.d(TAG, "preparedVideo ");
    }

    @Override
    public void continueVideo(int i) {
        TordaviaLog.d(TAG, "continueVideo " + i);
    }

    @Override
    public void speed(String s) {

    }

    @Override
    public void playing(String s, long l) {
        TordaviaLog.d(TAG, "playing");
    }

    /**
     * Optional; each forward checks it for null, so events are dropped until one is set.
     */
    private InitSuccessListener initSuccessListener;

    public void setInitSuccessListener(InitSuccessListener initSuccessListener) {
        this.initSuccessListener = initSuccessListener;
    }

    /**
     * Events passed on from the player: init success, end of playback and a tap on the video.
     */
    public interface InitSuccessListener {
        public void initSuccess();

        public void playOver();

        public void onVideoClick();

    }
}
