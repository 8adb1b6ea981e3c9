// Stands in for cn.ittiger.player: the bar under the video. It holds a play/pause button, a
// progress bar and the time: its layout's (or the built-in bar's) first ImageView, SeekBar and
// TextView, which the VideoPlayerView it sits in drives.
package cn.ittiger.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class VideoControllerView extends FrameLayout {
    public VideoControllerView(Context context) {
        super(context);
        int layout = getControllerViewLayoutResId();
        if (layout != 0) {
            inflate(context, layout, this);
            return;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        TextView time = new TextView(context);
        time.setTextColor(Color.WHITE);
        bar.addView(new ImageView(context));
        bar.addView(new SeekBar(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(time);
        addView(bar);
    }

    /** Layout of the bar; 0 for the built-in one. */
    public int getControllerViewLayoutResId() {
        return 0;
    }

    /** Normal or full screen, as the player view is; the bar looks the same in both. */
    public void setCurrentScreenState(int state) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bar sits at the bottom of the player.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }
}
