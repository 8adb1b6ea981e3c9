// Stands in for cn.ittiger.player: the bar with play/pause, progress and time. A
// subclass's layout is searched for its first ImageView, SeekBar and TextView to play those parts.
package cn.ittiger.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import cn.ittiger.player.PlayerManager;
import cn.ittiger.player.VideoPlayerView;

public class VideoControllerView extends FrameLayout {
    private final ImageView playPause;
    private final SeekBar seekBar;
    private final TextView time;
    private int screenState;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, 500);
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        int layout = getControllerViewLayoutResId();
        if (layout != 0) {
            inflate(context, layout, this);
            playPause = find(this, ImageView.class);
            seekBar = find(this, SeekBar.class);
            time = find(this, TextView.class);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(0x66000000);
            playPause = new ImageView(context);
            seekBar = new SeekBar(context);
            time = new TextView(context);
            time.setTextColor(Color.WHITE);
            bar.addView(playPause);
            bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(time);
            addView(bar);
        }
        if (playPause != null) {
            playPause.setImageResource(android.R.drawable.ic_media_play);
            playPause.setOnClickListener(v -> {
                if (!isCurrent()) return;
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pause();
                } else {
                    PlayerManager.getInstance().resume();
                }
            });
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    if (isCurrent()) PlayerManager.getInstance().seekTo(bar.getProgress());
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

    /** Layout of the bar; 0 for the built-in one. */
    public int getControllerViewLayoutResId() {
        return 0;
    }

    public void setCurrentScreenState(int state) {
        screenState = state;
    }

    private boolean isCurrent() {
        return getParent() instanceof VideoPlayerView && PlayerManager.getInstance().isCurrent((VideoPlayerView) getParent());
    }

    public void onPlayStateChanged(boolean playing) {
        if (playPause != null) {
            playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        update();
    }

    private void update() {
        if (!isCurrent()) return;
        int position = PlayerManager.getInstance().getCurrentPosition(), duration = PlayerManager.getInstance().getDuration();
        if (seekBar != null && !seekBar.isPressed()) {
            seekBar.setMax(Math.max(duration, 1));
            seekBar.setProgress(position);
        }
        if (time != null) {
            time.setText(format(position) + " / " + format(duration));
        }
    }

    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bar sits at the bottom of the player.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
