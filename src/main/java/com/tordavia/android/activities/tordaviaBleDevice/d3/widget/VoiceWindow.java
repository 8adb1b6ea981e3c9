package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVoiceWindow;

/**
 * The voice recording popup of the D3 speech settings: hold to record, play, record again, name
 * and save. It is the same window as the D4sh one; VoiceWindow.VoiceClickListener is its
 * listener.
 */
public class VoiceWindow extends D4shVoiceWindow {

    public VoiceWindow(Context context, VoiceClickListener voiceClickListener) {
        super(context, voiceClickListener);
    }
}
