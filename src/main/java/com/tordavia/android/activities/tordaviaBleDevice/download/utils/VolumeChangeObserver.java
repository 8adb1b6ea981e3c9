/*
 * Reports changes of the music-stream volume to one listener through a broadcast receiver
 * registered at run time. The owner sets the listener, then calls registerReceiver to start and
 * unregisterReceiver to stop. The receiver field holds the registration in between, so repeated
 * calls of either method do nothing extra. Each matching broadcast reads the current volume back
 * from the AudioManager rather than from the intent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches the media (music stream) volume while registered, and tells the listener each new
 * volume.
 */
public class VolumeChangeObserver {

    /**
     * Hidden AudioManager broadcast action and extra name, written as literal strings because the
     * SDK does not expose them as public constants.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {

        void onVolumeChanged(int volume);
    }

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener volumeChangeListener;
    private BroadcastReceiver receiver;

    public VolumeChangeObserver(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        // Returns -1 when the audio service is unavailable; the receiver skips negative values, so
        // the listener never sees -1.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public void registerReceiver() {
        // A second call while registered returns early, so the same receiver is never registered
        // twice.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The broadcast fires for every stream, and the extra defaults to -1 when absent;
                // only music-stream changes with a listener set go through.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && volumeChangeListener != null) {
                    int volume = getCurrentMusicVolume();
                    if (volume >= 0) {
                        volumeChangeListener.onVolumeChanged(volume);
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            // Unregistering a receiver the system no longer holds throws IllegalArgumentException;
            // it is swallowed so the field is still cleared and a later registerReceiver can
            // register again.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            receiver = null;
        }
    }
}
