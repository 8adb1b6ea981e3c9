package com.tordavia.android.media.video.player.ijkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.Scroller;

/**
 * The surface a live video is drawn on. It can be panned: its Scroller moves the view's content
 * (e.g. back to the origin after zooming), animated in computeScroll.
 */
public class H3TextureView extends TextureView {

    private final Scroller scroller;

    public H3TextureView(Context context) {
        this(context, null);
    }

    public H3TextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H3TextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    public Scroller getScroller() {
        return scroller;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
