// Stands in for cn.ittiger.player: a video view with a thumbnail, a play button and
// a controller bar, playing through PlayerManager's MediaPlayer on a TextureView. The view
// drives the bar's play/pause button, progress bar and time.
package cn.ittiger.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import cn.ittiger.player.ui.VideoControllerView;

public class VideoPlayerView extends RelativeLayout {
    private static final int SCREEN_STATE_NORMAL = 1, SCREEN_STATE_FULLSCREEN = 2;
    protected View mVideoThumbView;
    protected VideoControllerView mVideoControllerView;
    private final FrameLayout container;
    private final ImageView playButton;
    private ImageView barPlayPause;
    private SeekBar barSeek;
    private TextView barTime;
    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            PlayerManager.getInstance().play(VideoPlayerView.this, url, new Surface(surface));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (!movingScreen && PlayerManager.getInstance().isCurrent(VideoPlayerView.this)) {
                PlayerManager.getInstance().stop();
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateBar();
            postDelayed(this, 500);
        }
    };
    private boolean defaultThumb, movingScreen;
    private int screenState = SCREEN_STATE_NORMAL;
    private String url;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Children: 0 video, 1 thumbnail, 2 play button, 3 controller. */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initVideoThumbView();
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> startPlayVideo());
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(playButton, Math.min(2, getChildCount()), center);
        initVideoControllerView();
        if (mVideoControllerView != null) {
            mVideoControllerView.setVisibility(GONE);
            bindBar();
        }
    }

    /** Takes the bar's first ImageView, SeekBar and TextView as its button, progress and time. */
    private void bindBar() {
        barPlayPause = find(mVideoControllerView, ImageView.class);
        barSeek = find(mVideoControllerView, SeekBar.class);
        barTime = find(mVideoControllerView, TextView.class);
        if (barPlayPause != null) {
            barPlayPause.setImageResource(android.R.drawable.ic_media_play);
            barPlayPause.setOnClickListener(v -> {
                PlayerManager manager = PlayerManager.getInstance();
                if (!manager.isCurrent(this)) return;
                if (manager.isPlaying()) {
                    manager.pause();
                } else {
                    manager.resume();
                }
            });
        }
        if (barSeek != null) {
            barSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    if (PlayerManager.getInstance().isCurrent(VideoPlayerView.this)) {
                        PlayerManager.getInstance().seekTo(bar.getProgress());
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void updateBar() {
        PlayerManager manager = PlayerManager.getInstance();
        if (!manager.isCurrent(this)) return;
        int position = manager.getCurrentPosition(), duration = manager.getDuration();
        if (barSeek != null && !barSeek.isPressed()) {
            barSeek.setMax(Math.max(duration, 1));
            barSeek.setProgress(position);
        }
        if (barTime != null) {
            barTime.setText(format(position) + " / " + format(duration));
        }
    }

    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public void initVideoThumbView() {
        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoThumbView = thumb;
        defaultThumb = true;
        addView(thumb, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initVideoControllerView() {
        mVideoControllerView = new VideoControllerView(getContext());
        mVideoControllerView.setCurrentScreenState(screenState);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mVideoControllerView, Math.min(3, getChildCount()), params);
    }

    /** The surface the video is drawn on, filling the view. */
    public TextureView createTextureView() {
        TextureView view = newTextureView();
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return view;
    }

    public TextureView newTextureView() {
        return new TextureView(getContext());
    }

    public int getCurrentScreenState() {
        return screenState;
    }

    public void bind(String url) {
        bind(url, "");
    }

    /** Sets the video; the built-in thumbnail shows its first frame. title is not shown. */
    public void bind(final String url, String title) {
        this.url = url;
        if (PlayerManager.getInstance().isCurrent(this)) {
            PlayerManager.getInstance().stop();
        }
        if (defaultThumb && url != null) {
            final ImageView thumb = (ImageView) mVideoThumbView;
            new Thread(() -> {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (url.startsWith("http")) {
                        retriever.setDataSource(url, new HashMap<>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    final Bitmap frame = retriever.getFrameAtTime();
                    post(() -> {
                        if (url.equals(this.url) && frame != null) thumb.setImageBitmap(frame);
                    });
                } catch (RuntimeException e) {
                    // No thumbnail: the view stays black until played.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // Already released.
                    }
                }
            }).start();
        }
    }

    public void startPlayVideo() {
        if (url == null) {
            return;
        }
        PlayerManager.getInstance().stop();
        TextureView texture = createTextureView();
        texture.setSurfaceTextureListener(surfaceListener);
        container.removeAllViews();
        container.addView(texture);
        playButton.setVisibility(GONE);
    }

    /** Moves the view onto the whole activity window. */
    public void onStartFullScreen() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (screenState == SCREEN_STATE_FULLSCREEN || !(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        movingScreen = true;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        movingScreen = false;
        screenState = SCREEN_STATE_FULLSCREEN;
        if (mVideoControllerView != null) {
            mVideoControllerView.setCurrentScreenState(screenState);
        }
    }

    void onPlayStateChanged(boolean playing) {
        if (playing && mVideoThumbView != null) {
            mVideoThumbView.setVisibility(GONE);
        }
        playButton.setVisibility(playing ? GONE : VISIBLE);
        if (mVideoControllerView != null) {
            mVideoControllerView.setVisibility(VISIBLE);
        }
        if (barPlayPause != null) {
            barPlayPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        removeCallbacks(ticker);
        post(ticker);
    }

    void onStopped() {
        removeCallbacks(ticker);
        container.removeAllViews();
        if (mVideoThumbView != null) {
            mVideoThumbView.setVisibility(VISIBLE);
        }
        playButton.setVisibility(VISIBLE);
        if (mVideoControllerView != null) {
            mVideoControllerView.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!movingScreen && PlayerManager.getInstance().isCurrent(this)) {
            PlayerManager.getInstance().stop();
        }
        if (!movingScreen) {
            removeCallbacks(ticker);
        }
        super.onDetachedFromWindow();
    }
}
