/*
 * Wraps a VideoPlayerView in an inflated layout that also holds a looping Lottie loading
 * animation, receives the player's VideoListener callbacks, and turns them into a coarse
 * PlayerState plus calls on one optional EventPlayListener. The state is driven by those
 * callbacks: onInitSuccess sets PREPARING and shows the loader, onPrepared hides it and sets
 * PREPARED, playing sets PLAYING, and pause, completion and error set PAUSE, COMPLETE and STOP.
 * clickVideo, start and pausePlayer read that state to decide whether to resume, restart or pause.
 * Because playerState is static, every instance reads and writes the same value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.CircleTextureVideoViewOutlineProvider;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.media.video.player.ijkplayer.VideoListener;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class EventVideoPlayer extends RelativeLayout implements VideoListener {
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    public VideoPlayerView playerView;
    private boolean isD4sh;
    private String deviceType;

    public enum PlayerState {
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSE,
        STOP,
        COMPLETE,
        RELEASE;
    }

    /**
     * Static, so it is shared by all instances and holds whatever the last callback from any
     * player set. It starts at IDLE and onReset puts it back there.
     */
    public static PlayerState playerState = PlayerState.IDLE;

    private EventPlayListener eventPlayListener;

    public interface EventPlayListener {
        void initSuccess();

        void prepared(int length, int maxSec);

        void playComplete();

        void playError();

        void clickVideo();

        default void onRestart(){}

        void longClickUi();

        void longClickEndUi();

        void playing(String trackId, long ts);

        void pausePlay();

        void onVideoScaleState(int state);
    }

    /**
     * Stores the single listener for every event, not only initSuccess; each call site null-checks
     * it, so passing null silences all of them.
     */
    public void setInitSuccessListener(EventPlayListener eventPlayListener) {
        this.eventPlayListener = eventPlayListener;
    }

    public EventVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public EventVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EventVideoPlayer(Context context, String deviceType) {
        super(context);
        // The field is assigned before init, so init can use it to choose the player constructor;
        // the isD4sh constructor below does the same.
        this.deviceType = deviceType;
        init(context);
    }

    public EventVideoPlayer(Context context, boolean isD4sh) {
        super(context);
        this.isD4sh = isD4sh;
        init(context);
    }

    public boolean isPause() {
        return playerState == PlayerState.PAUSE;
    }

    public VideoPlayerView getPlayerView(){
        return playerView;
    }

    /**
     * 初始化界面
     */
    private void init(Context context) {
        // Inflating with this as the root attaches the layout, which is what lets the findViewById
        // calls below find ll_player and lt_device_loading.
        LayoutInflater.from(context).inflate(R.layout.circle_video_view_layout, this);
        LinearLayout llPlayer = findViewById(R.id.ll_player);
        // isD4sh takes priority over deviceType, and a null or empty deviceType falls back to the
        // boolean constructor; for example new EventVideoPlayer(ctx, "") ends up with new
        // VideoPlayerView(ctx, false).
        if (isD4sh) {
            playerView = new VideoPlayerView(context, "d4sh");
        } else if (deviceType != null && !deviceType.isEmpty()) {
            playerView = new VideoPlayerView(context, deviceType);
        } else {
            playerView = new VideoPlayerView(context, false);
        }
        llPlayer.addView(playerView);
        // showLoadingView and hideLoadingView dereference plLv, so they depend on init having run,
        // which every constructor does.
        plLv = findViewById(R.id.lt_device_loading);
        plLv.setRepeatCount(LottieDrawable.INFINITE);
        plLv.setAnimation(R.raw.t6_loading);
        // This registration is what routes every player callback below into this class.
        playerView.setVideoListener(this);
    }

    public void startVideo(VideoData videoData, boolean enableSound) {

        if (playerView != null) {

            playerView.startVideo(videoData, enableSound);
        }
    }

    public void startVideo(VideoData videoData) {


        if (playerView != null) {
            playerView.startVideo(videoData);
        }
    }


    /**
     * Clips the whole layout, including the loader, to the outline supplied by
     * CircleTextureVideoViewOutlineProvider; init does not call this, so callers must.
     */
    public void initCorners() {
        this.setOutlineProvider(new CircleTextureVideoViewOutlineProvider());
        this.setClipToOutline(true);
    }

    private LottieAnimationView plLv;

    /**
     * Changes visibility only; the early return skips the set call when the loader is already
     * shown.
     */
    public void showLoadingView() {
        if (plLv.getVisibility() == VISIBLE) {
            return;
        }
        plLv.setVisibility(VISIBLE);
    }

    public void hideLoadingView() {

        if (plLv.getVisibility() == GONE) {
            return;
        }

        plLv.setVisibility(GONE);
    }

    @Override
    public void onPrepared() {
        // Hides the loader that onInitSuccess showed.
        hideLoadingView();
        playerState = PlayerState.PREPARED;
    }

    @Override
    public void onInitSuccess() {
        TordaviaLog.d(TAG, "onInitSuccess");
        // The listener is notified before the state becomes PREPARING, so a listener reading
        // playerState inside initSuccess still sees the previous value.
        showLoadingView();
        if (eventPlayListener != null) {
            eventPlayListener.initSuccess();
        }
        playerState = PlayerState.PREPARING;
    }

    @Override
    public void onReset() {
        TordaviaLog.d(TAG, "onReset");
        // Only resets the state; loader visibility is left as it was.
        playerState = PlayerState.IDLE;
    }


    @Override
    public void speed(String speed) {

    }

    @Override
    public void onBuffering(int percent) {
        TordaviaLog.d(TAG, "onBuffering");
    }

    @Override
    public void onStartPlay() {
        TordaviaLog.d(TAG, "onStartPlay");

    }

    @Override
    public void onReStart() {
        TordaviaLog.d(TAG, "onReStart");
        if (eventPlayListener != null) {
            eventPlayListener.onRestart();
        }
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onPausePlay() {
        TordaviaLog.d(TAG, "onPausePlay");
        playerState = PlayerState.PAUSE;
        if (eventPlayListener != null) {
            eventPlayListener.pausePlay();
        }
    }

    @Override
    public void onCompleted() {
        TordaviaLog.d(TAG, "onCompleted");
        // COMPLETE is the state that makes clickVideo restart playback instead of pausing it.
        playerState = PlayerState.COMPLETE;
        if (eventPlayListener != null) {
            eventPlayListener.playComplete();
        }

    }

    @Override
    public void onError(String err) {
        TordaviaLog.d(TAG, "onError " + err);
        // Errors map to STOP, which clickVideo handles like any other non-paused, non-complete
        // state by calling pausePlayer.
        playerState = PlayerState.STOP;
        if (eventPlayListener != null) {
            eventPlayListener.playError();
        }
    }

    public void setSpeed(int speed) {
        if (playerView != null) {
            playerView.setPlaySpeed(speed);
        }
    }

    @Override
    public void onFullScreen() {
        TordaviaLog.d(TAG, "onFullScreen ");
    }

    @Override
    public void onNormalScreen() {
        TordaviaLog.d(TAG, "onNormalScreen ");
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        // When the state is already PAUSE the call is skipped, so repeated pauses send one
        // request; the state is set right away instead of waiting for onPausePlay, which sets it
        // again.
        if (playerView != null && playerState != PlayerState.PAUSE) {
            playerView.pausePlay();
            playerState = PlayerState.PAUSE;
        }
    }

    @Override
    public void preparedVideo(String trackId, int length, int maxSec) {
        TordaviaLog.d(TAG, "preparedVideo " + trackId + "   start：" + length + "   max：" + maxSec);
        // trackId is logged only; the listener receives just length and maxSec.
        if (eventPlayListener != null) {
            eventPlayListener.prepared(length, maxSec);
        }
    }

    @Override
    public void continueVideo(int length) {
        TordaviaLog.d(TAG, "continueVideo " + length);
    }

    @Override
    public void playing(String trackId, long ts) {
        TordaviaLog.d(TAG, "playing：" + ts + " t：" + trackId);
        if (playerState != PlayerState.PLAYING) {
            playerState = PlayerState.PLAYING;
        }
        if (eventPlayListener != null) {
            eventPlayListener.playing(trackId, ts);
        }
    }

    @Override
    public void onVideoClick() {
        if (eventPlayListener != null) {
            eventPlayListener.clickVideo();
        }

    }

    /**
     * PAUSE resumes through playerView.start, COMPLETE shows the loader and restarts from the
     * beginning, and every other state (PLAYING, PREPARED, STOP, IDLE and the rest) goes to
     * pausePlayer.
     */
    public void clickVideo() {
        if (playerState == PlayerState.PAUSE) {
            playerView.start();
        } else if (playerState == PlayerState.COMPLETE) {
            showLoadingView();
            playerView.reStartPlay();
        } else {
            pausePlayer();
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        // Does nothing while PLAYING; it does not change the state itself, the later playing
        // callback sets PLAYING.
        if (playerView != null && playerState != PlayerState.PLAYING)
            playerView.start();
    }

    @Override
    public void onVideoLongClick() {
        if (eventPlayListener != null) {
            eventPlayListener.longClickUi();
        }
    }

    @Override
    public void onVideoLongClickEnd() {
        // Ending a long press puts the speed back to 1.0 before the listener updates its UI.
        playerView.setPlaySpeed(1.0f);
        if (eventPlayListener != null) {
            eventPlayListener.longClickEndUi();
        }
    }

    @Override
    public void onVideoScaleState(int state) {
        if (eventPlayListener != null) {
            eventPlayListener.onVideoScaleState(state);
        }
    }

    /**
     * 是否正在播放或已暂停
     *
     * @return true 正在播放或已暂停
     */
    public boolean isPlaying() {
        // A paused player also counts here, so this stays true while paused; use isPause to tell
        // the two apart.
        return playerState == PlayerState.PLAYING || playerState == PlayerState.PAUSE;
    }

    /**
     * 设置是否静音
     *
     * @param flag true 静音
     */
    public void setVoice(boolean flag) {
        // Changes the player's mute and the flag kept by DeviceVolumeUtils under key 27 together,
        // so both stay in step.
        if (flag) {
            playerView.openMute();
            DeviceVolumeUtils.getInstance().setMuteFlag(27, true);
        } else {
            playerView.closeMute();
            DeviceVolumeUtils.getInstance().setMuteFlag(27, false);
        }
    }

    /**
     * 是否静音
     */
    public boolean isMute() {
        return playerView.isMute();
    }

    /**
     * 播放时间
     *
     * @param ms 播放时间
     */
    public void seekCompletePlay(long ms) {
        playerView.seekCompletePlay(ms);

    }
}
