/*
 * Plays a frame animation on a separate drawing thread. start() spawns a thread that decodes each
 * drawable resource in turn, paints it stretched over the cleared surface, then sleeps out the
 * rest of that frame's time slot. The surface callbacks share the volatile surfaceReady flag with
 * that thread. While no surface exists, frames are skipped but their time still passes.
 * surfaceDestroyed interrupts the thread to end playback. Set the ids, duration and repeat count
 * before start(), because the thread reads them as it runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a frame animation (drawable resources, one per frame) on a transparent surface: the frames
 * share the duration evenly and the animation repeats the given number of times.
 */
public class FrameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Resource ids of the frames in play order. This list is never null, because setBitmapIds
     * replaces null with an empty list.
     */
    private List<Integer> bitmapIds = new ArrayList<>();
    private int duration = 1000;
    private int repeatTimes;
    /**
     * Written by the surface callbacks and read by the drawing thread, hence volatile.
     */
    private volatile boolean surfaceReady;
    private Thread drawThread;

    public FrameSurfaceView(Context context) {
        this(context, null);
    }

    public FrameSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void setBitmapIds(List<Integer> bitmapIds) {
        this.bitmapIds = bitmapIds != null ? bitmapIds : new ArrayList<>();
    }

    /** Duration of one run of all frames, in ms. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** How many times the animation repeats after its first run. */
    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public void start() {
        // Returns without doing anything when there are no frames or a run is still alive, so a
        // second call during playback does not start a second thread.
        if (bitmapIds.isEmpty() || (drawThread != null && drawThread.isAlive())) {
            return;
        }
        drawThread = new Thread(this::drawFrames, "FrameSurfaceView");
        drawThread.start();
    }

    private void drawFrames() {
        // Each frame gets an even share of the duration. For example, 1000 ms over 8 frames gives
        // 125 ms, and 1000 over 3 gives 333 because integer division drops the rest. The floor of
        // 1 keeps the slot positive when there are more frames than milliseconds.
        long frameTime = Math.max(1, duration / bitmapIds.size());
        // run counts from 0 to repeatTimes inclusive, so the frames play repeatTimes + 1 times; a
        // value of 2 gives three runs.
        for (int run = 0; run <= repeatTimes; run++) {
            for (int id : bitmapIds) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                long start = System.currentTimeMillis();
                if (surfaceReady) {
                    drawFrame(id);
                }
                // Subtracts the decode and draw time so each frame keeps its slot. If drawing took
                // longer than the slot, the next frame follows at once.
                long wait = frameTime - (System.currentTimeMillis() - start);
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep, such as the one surfaceDestroyed sends,
                        // ends playback.
                        return;
                    }
                }
            }
        }
    }

    private void drawFrame(int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        if (bitmap == null) {
            return;
        }
        // lockCanvas returns null when no surface is available; the decoded frame is then dropped.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            try {
                // Clears to transparent first, so the previous frame does not show through the
                // translucent surface.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // A null source rect takes the whole bitmap, scaled to the view's current width
                // and height.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            } finally {
                // Posting in finally hands the canvas back even if drawing throws.
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        // Each frame is decoded anew and recycled right after drawing, so one frame's bitmap at
        // most is held at a time.
        bitmap.recycle();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag stops further draws. Nulling drawThread lets a later start() begin a
        // fresh run.
        surfaceReady = false;
        if (drawThread != null) {
            drawThread.interrupt();
            drawThread = null;
        }
    }
}
