/*
 * Abstract layout that hosts a VoiceLineView sound-wave animation inflated from its layout.
 * Subclasses choose its colours in initVoiceLineViewColor, which runs from the constructor after
 * inflation. Callers can toggle visibility from any thread and feed volume levels to the line
 * view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.VoiceLineView;
import com.tordavia.oversea.R;

public abstract class BaseTordaviaPlayerSoundWaveView extends RelativeLayout {

    protected VoiceLineView voiceLineView;

    public BaseTordaviaPlayerSoundWaveView(Context context) {
        super(context);
        // In the layout editor preview nothing is inflated, so voiceLineView stays null there.
        if (isInEditMode()) return;
        initAll(context);
    }

    public BaseTordaviaPlayerSoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initAll(context);
    }

    public BaseTordaviaPlayerSoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initAll(context);
    }

    private void initAll(Context context) {
        initView(context);
        // This runs after voiceLineView is found, but as a constructor-time override it runs
        // before the subclass's own field initializers.
        initVoiceLineViewColor();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_sound_wave_view, this);
        voiceLineView = (VoiceLineView)findViewById(R.id.voiceLine);
    }

    public abstract void initVoiceLineViewColor();


    /**
     * 设置声音相关视图是否显示
     *
     * @param visibility 显示状态
     */
    public void setAnimationVisibility(final int visibility) {
        // Posting to the main looper lets this be called from a background thread, but the change
        // is applied later, not before the method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any hidden state, INVISIBLE or GONE, clears the line view before the visibility
                // changes.
                if (visibility != VISIBLE) {
                    voiceLineView.clearRect();
                }
                setVisibility(visibility);
            }
        });
    }

    /**
     * 设置音量大小
     *
     * @param volume 音量大小
     */
    public void setVoiceLineVolume(int volume) {
        // Unlike setAnimationVisibility, this is not posted to the main looper, so it runs on the
        // caller's thread.
        voiceLineView.setVolume(volume);
    }
}
