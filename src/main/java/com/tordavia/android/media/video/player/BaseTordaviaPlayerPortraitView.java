/*
 * Base for the portrait controls laid over the device player: the constructor builds the controls
 * and wires their taps in order, and the player then drives them through the abstract state
 * setters. Taps go to the listener given by setViewClickListener.
 */
package com.tordavia.android.media.video.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The controls laid over the device player in portrait: a subclass inflates them (initView), wires
 * their taps (initClickEvent) to viewClickListener, and shows the player's state (quality, speed,
 * mute, play/pause image, privacy mode).
 */
public abstract class BaseTordaviaPlayerPortraitView extends RelativeLayout {

    protected BaseTordaviaPlayerPortraitViewClickListener viewClickListener;

    public BaseTordaviaPlayerPortraitView(Context context) {
        this(context, null);
    }

    public BaseTordaviaPlayerPortraitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTordaviaPlayerPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        // initView and initClickEvent run inside this constructor, before any subclass field
        // initializers, so a subclass must not rely on its own initialized fields there;
        // viewClickListener is still null, so taps must read it when they happen.
        super(context, attrs, defStyleAttr);
        initView(context);
        // Click wiring comes after initView because it needs the inflated views.
        initClickEvent();
    }

    public void setViewClickListener(BaseTordaviaPlayerPortraitViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void setTransparentBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public abstract void initView(Context context);

    public abstract void initClickEvent();

    public abstract void setQuality(String quality);

    public abstract void setTimeSpeed(String speed);

    public abstract void hideOneself();

    public abstract void showOneself(Boolean show);

    public abstract void setMute(boolean mute);

    public abstract void setVolumeImageVisible(Boolean visible);

    public abstract void setPlayerSwitchImageViewResource(int resId);

    public abstract void setPrivacyModePlayImageVisible(Boolean visible);
}
