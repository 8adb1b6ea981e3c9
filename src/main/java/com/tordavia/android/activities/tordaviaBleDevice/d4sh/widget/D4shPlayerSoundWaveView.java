/*
 * Recolours the base sound-wave view's line and clears its background, using the main orange
 * colour on initialisation and any colour resource the caller passes to setColor afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaPlayerSoundWaveView;
import com.tordavia.oversea.R;

public class D4shPlayerSoundWaveView extends BaseTordaviaPlayerSoundWaveView {

    public D4shPlayerSoundWaveView(Context context) {
        super(context);
    }

    public D4shPlayerSoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shPlayerSoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initVoiceLineViewColor() {
        voiceLineView.setVoiceLineColor(getContext().getResources().getColor(R.color.d4sh_main_orange));
        // With the background cleared, only the wave line is drawn over whatever lies behind the
        // view.
        voiceLineView.setBackground(null);
    }

    /**
     * The argument is a colour resource id that is resolved through the resources, not an ARGB
     * colour value.
     */
    public void setColor(int color){
        voiceLineView.setVoiceLineColor(getContext().getResources().getColor(color));
        voiceLineView.setBackground(null);
    }
}
