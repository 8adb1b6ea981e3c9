package com.tordavia.android.media.video.scale2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordavia.android.media.video.scale.listener.IVideoEventListener;
import com.tordavia.android.media.video.scale.touch.GestureLayer;

/**
 * A container whose video (its first child) can be zoomed and moved by gestures; taps, long
 * presses and the zoom state go to the listener given in initScaleViewListener.
 */
public class ScalableViewGroup extends FrameLayout {

    private GestureLayer gestureLayer;

    public ScalableViewGroup(Context context) {
        this(context, null);
    }

    public ScalableViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lays the gesture layer over the video and sends its events to the listener. */
    public void initScaleViewListener(IVideoEventListener listener) {
        if (gestureLayer == null) {
            gestureLayer = new GestureLayer(getContext());
            if (getChildCount() > 0) {
                gestureLayer.initParams(getChildAt(0));
            }
            addView(gestureLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        gestureLayer.setVideoListener(listener);
    }
}
