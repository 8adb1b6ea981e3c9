/*
 * Plays one VideoData at a time with Android's MediaPlayer on an H3TextureView and mirrors
 * playback into mPlayState and a VideoListener. startVideo and start set startWhenReady and call
 * prepare, which builds a fresh MediaPlayer only once the texture's Surface exists;
 * onSurfaceTextureAvailable runs a prepare that was put off, and onSurfaceTextureDestroyed saves
 * the position into the VideoData and frees the player, so a later start seeks back there. Every
 * state change goes through setState, which runs a 500 ms position ticker on the main thread only
 * while playing. Speed, volume and mute live in fields and are pushed onto each new player once
 * prepared.
 */
package com.tordavia.android.media.video.player.ijkplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordavia.android.utils.LogcatStorageHelper;

/**
 * The video player view of the device screens: plays a VideoData (local path or url) with
 * Android's MediaPlayer on an H3TextureView, keeps the play state, speed and mute, and reports the
 * playback to its VideoListener. Cover views (e.g. a black background or the "device off" view) can
 * be laid over the video.
 * <p>
 * Play states: 0 idle, 1 error, 2 preparing, 3 prepared, 4 playing, 5 paused, 6 buffering while
 * playing, 7 buffering while paused, 8 completed.
 */
public class VideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_BUFFERING_PLAYING = 6;
    public static final int STATE_BUFFERING_PAUSED = 7;
    public static final int STATE_COMPLETED = 8;

    /** Told the size of the video view once known, to transform (e.g. crop) the picture. */
    public interface ScaleListener {

        void onScale(TextureView videoView, int width, int height);
    }

    /**
     * This class changes it only through setState, so the progress ticker starts and stops with
     * it; the state checks before each MediaPlayer call read it.
     */
    public int mPlayState = STATE_IDLE;

    private final H3TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every prepare; null before the first prepare and after resetPlay or a destroyed
     * surface.
     */
    private MediaPlayer player;
    /**
     * Wraps the TextureView's SurfaceTexture; null until the texture is available and again after
     * it is destroyed, and while null, prepare returns early.
     */
    private Surface surface;
    private VideoData currentVideoData;
    private VideoListener videoListener;
    private ScaleListener scaleListener;
    private boolean isLive;
    private boolean mute;
    /**
     * Kept apart from the player so they survive rebuilding it: applyVolume and applySpeed push
     * them onto whatever player exists, and the prepared callback pushes them onto a new one.
     */
    private float volume = 1f;
    private float speed = 1f;
    /**
     * Whether a finished prepare starts playback; start and startVideo set it, pausePlay clears
     * it.
     */
    private boolean startWhenReady;
    /**
     * Used by initSize only when no defaultParams are set.
     */
    private int defaultVideoWidth;
    private int defaultVideoHeight;
    private ViewGroup.LayoutParams defaultParams;
    private boolean recording;
    private String recordFilePath;
    private String videoType;

    /**
     * Reports the playing position every 500 ms; it reposts itself each run, and setState and
     * releaseMediaPlayer remove it, so it runs only while the state stays STATE_PLAYING.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && mPlayState == STATE_PLAYING && videoListener != null && currentVideoData != null) {
                videoListener.playing(currentVideoData.getUrl(), player.getCurrentPosition());
            }
            handler.postDelayed(this, 500);
        }
    };

    public VideoPlayerView(Context context) {
        // The cast picks the AttributeSet constructor; a bare null would be ambiguous with the
        // String one.
        this(context, (AttributeSet) null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new H3TextureView(context);
        // This listener ties the surface lifecycle to prepare and release below.
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
    }

    /** A player for the videos of a device kind (e.g. "d4sh"). */
    public VideoPlayerView(Context context, String deviceTag) {
        this(context);
    }

    /** A player for the videos of a device type. */
    public VideoPlayerView(Context context, int deviceType) {
        this(context);
    }

    /** The device kind whose videos this player shows (e.g. "d4sh"). */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /** A player in a list: it starts muted. */
    public VideoPlayerView(Context context, boolean inList) {
        this(context);
        // No player exists yet, so the flag takes effect when the prepared callback calls
        // applyVolume.
        mute = inList;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public H3TextureView getTextureView() {
        return textureView;
    }

    /** How far the video is zoomed in (1 when not zoomed), by a gesture layer over it or on its texture view. */
    public float getRadio() {
        return Math.max(getScaleX(), textureView.getScaleX());
    }

    public VideoData getCurrentPlayingVideoData() {
        return currentVideoData;
    }

    public boolean isLive() {
        return isLive;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public boolean isPlayerPlayingState() {
        return mPlayState == STATE_PLAYING || mPlayState == STATE_BUFFERING_PLAYING;
    }

    public boolean isPlayerPauseState() {
        return mPlayState == STATE_PAUSED || mPlayState == STATE_BUFFERING_PAUSED;
    }

    public void startVideo(VideoData videoData) {
        startVideo(videoData, false);
    }

    /** Plays the video from its progress; a live stream has no end and can't be sought. */
    public void startVideo(VideoData videoData, boolean isLive) {
        this.currentVideoData = videoData;
        this.isLive = isLive;
        // A speed of 0 or less keeps the previous speed; VideoData(url) brings 1.0, which resets a
        // speed of 2 back to 1.
        if (videoData != null && videoData.getSpeed() > 0) {
            speed = videoData.getSpeed();
        }
        startWhenReady = true;
        prepare();
    }

    /** Starts the video set last (again from its progress). */
    public void start() {
        startWhenReady = true;
        // A prepared or paused player just resumes; in any other state, including playing,
        // completed or error, a new player is prepared from the stored progress.
        if (player != null && (mPlayState == STATE_PREPARED || isPlayerPauseState())) {
            player.start();
            setState(STATE_PLAYING);
            if (videoListener != null) {
                videoListener.onStartPlay();
            }
        } else {
            prepare();
        }
    }

    private void prepare() {
        if (currentVideoData == null) {
            return;
        }
        // Any earlier player is freed first, so this view holds at most one MediaPlayer.
        releaseMediaPlayer();
        // startWhenReady stays set, so onSurfaceTextureAvailable calls prepare again.
        if (surface == null) {
            // Prepared once the surface is available.
            return;
        }
        // A non-empty local path wins over the url; VideoData(url) stores an empty path, so its
        // url is used.
        String source = currentVideoData.getPath() != null && !currentVideoData.getPath().isEmpty()
                ? currentVideoData.getPath() : currentVideoData.getUrl();
        player = new MediaPlayer();
        try {
            player.setDataSource(source);
        } catch (Exception e) {
            // A bad source ends in STATE_ERROR without prepareAsync, so no prepared callback
            // follows.
            onError("setDataSource:" + e.getMessage());
            return;
        }
        player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            // Volume and speed changed while preparing were not applied (applySpeed skips
            // STATE_PREPARING), so they are applied now.
            applyVolume();
            applySpeed();
            if (videoListener != null) {
                videoListener.onPrepared();
                videoListener.preparedVideo(currentVideoData.getUrl(), mp.getCurrentPosition(), mp.getDuration());
            }
            // A live stream is never sought; a stored progress of 30000 seeks to 30 s before
            // playback starts.
            if (currentVideoData.getProgress() > 0 && !isLive) {
                mp.seekTo((int) currentVideoData.getProgress());
            }
            // With startWhenReady cleared by pausePlay, the player stays in STATE_PREPARED until
            // start or continuePlay.
            if (startWhenReady) {
                mp.start();
                setState(STATE_PLAYING);
                if (videoListener != null) {
                    videoListener.onStartPlay();
                }
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering keeps the paused or playing sense: paused becomes
                // STATE_BUFFERING_PAUSED, any other state STATE_BUFFERING_PLAYING.
                setState(mPlayState == STATE_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // Going back to STATE_PLAYING through setState also restarts the position ticker.
                setState(isPlayerPauseState() ? STATE_PAUSED : STATE_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                videoListener.onPlaying();
            }
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (videoListener != null) {
                videoListener.onBuffering(percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (videoListener != null) {
                videoListener.onSeekCompleted();
            }
        });
        player.setOnCompletionListener(mp -> {
            // STATE_COMPLETED stops the ticker; reStartPlay can replay from 0 without a new
            // player.
            setState(STATE_COMPLETED);
            if (videoListener != null) {
                videoListener.onCompleted();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onError(what + "," + extra);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        // Set before prepareAsync so calls made meanwhile see STATE_PREPARING and skip seeking,
        // speed changes and position reads.
        setState(STATE_PREPARING);
        player.prepareAsync();
    }

    private void onError(String status) {
        LogcatStorageHelper.addLog("VideoPlayerView error:" + status);
        setState(STATE_ERROR);
        if (videoListener != null) {
            videoListener.onError(status);
        }
    }

    private void setState(int state) {
        mPlayState = state;
        // Every change removes the pending tick first, so at most one ticker runs even when
        // STATE_PLAYING is set twice.
        handler.removeCallbacks(progressTicker);
        if (state == STATE_PLAYING) {
            handler.post(progressTicker);
        }
    }

    public void pausePlay() {
        if (player != null && isPlayerPlayingState()) {
            player.pause();
            setState(STATE_PAUSED);
            if (videoListener != null) {
                videoListener.onPausePlay();
            }
        }
        // Cleared even when nothing was playing, so a video still preparing stops at
        // STATE_PREPARED instead of starting.
        startWhenReady = false;
    }

    public void continuePlay() {
        // Paused, buffering while paused, or prepared: resume the existing player and report
        // continueVideo(1).
        if (player != null && (isPlayerPauseState() || mPlayState == STATE_PREPARED)) {
            player.start();
            setState(STATE_PLAYING);
            if (videoListener != null) {
                videoListener.continueVideo(1);
            }
        } else if (player == null || mPlayState == STATE_ERROR || mPlayState == STATE_IDLE) {
            start();
        }
    }

    /** Plays the video again from its start. */
    public void reStartPlay() {
        // Any state with a ready player, including completed, rewinds to 0; otherwise start
        // prepares a new player.
        if (player != null && mPlayState != STATE_ERROR && mPlayState != STATE_IDLE && mPlayState != STATE_PREPARING) {
            player.seekTo(0);
            player.start();
            setState(STATE_PLAYING);
            if (videoListener != null) {
                videoListener.onReStart();
            }
        } else {
            start();
        }
    }

    /** Goes to the position (ms) and plays on from there. */
    public void seekCompletePlay(long position) {
        // On a ready non-live player the seek is direct.
        if (player != null && !isLive && mPlayState != STATE_PREPARING && mPlayState != STATE_IDLE && mPlayState != STATE_ERROR) {
            player.seekTo((int) position);
            player.start();
            setState(STATE_PLAYING);
        } else if (currentVideoData != null) {
            // Otherwise the position is stored and a new player prepared; prepare seeks to it only
            // when the stream is not live.
            currentVideoData.setProgress(position);
            start();
        }
    }

    /** Stops and forgets the playback; the video set stays for start. */
    public void resetPlay() {
        // The player is freed but currentVideoData stays, so start prepares it again from its
        // stored progress.
        releaseMediaPlayer();
        setState(STATE_IDLE);
        if (videoListener != null) {
            videoListener.onReset();
        }
    }

    public long getCurrentPosition() {
        // Before the player can report, the stored progress is returned, e.g. 30000 for a video
        // set with that progress that is still preparing.
        return player != null && mPlayState != STATE_IDLE && mPlayState != STATE_ERROR && mPlayState != STATE_PREPARING
                ? player.getCurrentPosition() : (currentVideoData != null ? currentVideoData.getProgress() : 0);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
        if (videoListener != null) {
            videoListener.speed(String.valueOf(speed));
        }
    }

    public void setPlaySpeed(float speed) {
        setSpeed(speed);
    }

    private void applySpeed() {
        // Skipped while preparing or idle; the prepared callback applies the speed then.
        if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPlayState != STATE_PREPARING && mPlayState != STATE_IDLE) {
            try {
                boolean playing = player.isPlaying();
                // Setting playback params can start a paused player, so it is paused again when it
                // was not playing before.
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                if (!playing) {
                    player.pause();
                }
            } catch (Exception e) {
                LogcatStorageHelper.addLog("VideoPlayerView speed:" + e.getMessage());
            }
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void openMute() {
        mute = true;
        applyVolume();
    }

    public void closeMute() {
        mute = false;
        applyVolume();
    }

    public void openD4shMute() {
        openMute();
    }

    public void closeD4shMute() {
        closeMute();
    }

    public void switchMuteVolume() {
        mute = !mute;
        applyVolume();
    }

    public void switchAdapterMuteVolume() {
        switchMuteVolume();
    }

    /** Applies the mute and volume again (e.g. after the player was rebuilt). */
    public void refreshSetMuteVolume() {
        applyVolume();
    }

    /** The player's volume, 0 to 1. */
    public void setVolume(float volume) {
        // Clamped to 0..1, e.g. 1.5 becomes 1.
        this.volume = Math.max(0f, Math.min(1f, volume));
        applyVolume();
    }

    /** The player's volume, 0 to 100. */
    public void setPlayerVolume(int volume) {
        // e.g. 150 gives 1.5, clamped to 1, so getVolume(false) then returns 100.
        setVolume(volume / 100f);
    }

    /** The system media volume when isSource, else the player's volume (0 to 100). */
    public int getVolume(boolean isSource) {
        if (isSource) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // In the music stream's own steps, not scaled to 0..100.
            return am != null ? am.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
        }
        // e.g. volume 0.37 returns 37; mute returns 0 without changing the stored volume.
        return mute ? 0 : Math.round(volume * 100);
    }

    private void applyVolume() {
        if (player != null) {
            // Mute sets both channels to 0 but keeps volume, so unmuting brings the old level
            // back.
            float v = mute ? 0f : volume;
            player.setVolume(v, v);
        }
    }

    public Bitmap getCurrentBitmap() {
        return textureView.getBitmap();
    }

    /** Lays a view (from a layout) over the video. */
    public void addCoverView(int layoutId) {
        View cover = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(cover);
    }

    /** Lays the "device off" view over the video; a tap on it goes to the listener. */
    public void addPowerOffView(View.OnClickListener listener) {
        View cover = new View(getContext());
        cover.setBackgroundColor(Color.BLACK);
        cover.setOnClickListener(listener);
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes every view laid over the video. */
    public void clearRootChildOtherView() {
        // Walks from the end so removing a child does not shift the ones still to visit.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != textureView) {
                removeViewAt(i);
            }
        }
    }

    public void setDefaultVideoWidthHeight(int width, int height) {
        this.defaultVideoWidth = width;
        this.defaultVideoHeight = height;
    }

    public void setDefaultParams(int width, int height) {
        defaultParams = new ViewGroup.LayoutParams(width, height);
    }

    public ViewGroup.LayoutParams getDefaultParams() {
        return defaultParams;
    }

    /** Sizes the view to the default size, or to its width at the default video's aspect ratio. */
    public void initSize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        // defaultParams take precedence over the default video size.
        if (defaultParams != null) {
            lp.width = defaultParams.width;
            lp.height = defaultParams.height;
        } else if (defaultVideoWidth > 0 && defaultVideoHeight > 0 && getWidth() > 0) {
            // Keeps the video's aspect ratio: width 1080 with a default 16x9 video gives 1080 * 9
            // / 16 = 607 (integer division).
            lp.height = getWidth() * defaultVideoHeight / defaultVideoWidth;
        }
        setLayoutParams(lp);
    }

    /** Full screen in landscape, else the window size; the position (ms) is kept. */
    public void switchFullOrWindowMode(int position, boolean isLandscape) {
        // Without layout params only the listener is told of the mode change.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (isLandscape) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);
            } else {
                initSize();
            }
        }
        if (videoListener != null) {
            if (isLandscape) {
                videoListener.onFullScreen();
            } else {
                videoListener.onNormalScreen();
            }
        }
    }

    public void onConfigChanged(Configuration configuration) {
        // Landscape orientation selects full screen, any other orientation the window size.
        switchFullOrWindowMode((int) getCurrentPosition(), configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void autoEntryPortraitScreen() {
        switchFullOrWindowMode((int) getCurrentPosition(), false);
    }

    /** Taps and long presses on the video go to the listener. */
    public void setTouchListener() {
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, so taps
                // and long presses are recognized.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (videoListener != null) {
                    videoListener.onVideoClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (videoListener != null) {
                    videoListener.onVideoLongClick();
                }
            }
        });
        textureView.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            // Sent on every finger lift, whether or not a long press came before.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && videoListener != null) {
                videoListener.onVideoLongClickEnd();
            }
            return handled;
        });
    }

    /** Notes where a recording of the video is to be saved; recording runs until stopRecord. */
    public void startRecord(String path) {
        recording = true;
        recordFilePath = path;
    }

    /**
     * Ends the recording and returns the file it was saved to, or null: MediaPlayer gives no access
     * to the stream, so nothing is written here.
     */
    public String stopRecord() {
        recording = false;
        LogcatStorageHelper.addLog("VideoPlayerView: recording is not supported by this player");
        return null;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    private void releaseMediaPlayer() {
        // The tick is removed first so it never reads the position of a released player.
        handler.removeCallbacks(progressTicker);
        if (player != null) {
            try {
                // Failures from release are swallowed; the field is cleared either way.
                player.release();
            } catch (Exception ignored) {
                // already released
            }
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // From here on prepare can build a player.
        surface = new Surface(surfaceTexture);
        if (scaleListener != null) {
            scaleListener.onScale(textureView, width, height);
        }
        if (videoListener != null) {
            videoListener.onInitSuccess();
        }
        // A player already built gets the new surface; otherwise a prepare put off for lack of a
        // surface runs now.
        if (player != null) {
            player.setSurface(surface);
        } else if (currentVideoData != null && startWhenReady) {
            prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (scaleListener != null) {
            scaleListener.onScale(textureView, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The position is saved only for non-live video, so a later start resumes there.
        if (currentVideoData != null && player != null && !isLive) {
            currentVideoData.setProgress(getCurrentPosition());
        }
        releaseMediaPlayer();
        // A completed video keeps STATE_COMPLETED; any other state becomes idle since no player
        // remains.
        if (mPlayState != STATE_COMPLETED) {
            setState(STATE_IDLE);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture; nothing renders to it
        // afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the position ticker when the view leaves the window.
        handler.removeCallbacks(progressTicker);
    }
}
