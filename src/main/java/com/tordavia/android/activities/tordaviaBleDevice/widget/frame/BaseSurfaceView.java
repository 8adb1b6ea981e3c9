/*
 * A transparent SurfaceView placed above its window that redraws itself frame after frame on a
 * background HandlerThread while its surface exists. surfaceCreated starts the thread and posts a
 * DrawRunnable. Each run locks the canvas, lets the subclass draw through onFrameDraw, posts the
 * canvas, calls onFrameDrawFinish and reposts itself after frameDuration milliseconds.
 * surfaceDestroyed quits and joins the thread before clearing isAlive. Subclasses supply the frame
 * drawing and the default size used for wrap-content measuring.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The delay runs from the end of one frame to the start of the next, so the real period is the
     * drawing time plus this; 50 ms allows at most 20 frames per second.
     */
    public static final int DEFAULT_FRAME_DURATION_MILLISECOND = 50; // default show time for each frame, default is 50

    /**
     * Created anew for each surface lifetime in startDrawThread and quit in stopDrawThread.
     */
    private HandlerThread handlerThread;
    private SurfaceViewHandler handler;
    /**
     * Set on the main thread by the surface callbacks and read on the draw thread, where false
     * makes a run return without rescheduling.
     */
    private boolean isAlive;
    /**
     * Holds the canvas locked by the current run so the finally block can post it.
     */
    private Canvas canvas;
    protected int frameDuration = DEFAULT_FRAME_DURATION_MILLISECOND;

    public BaseSurfaceView(Context context) {
        super(context);
        init();
    }

    public BaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getFrameDuration() {
        return frameDuration;
    }

    /**
     * The runnable reads the field on every reschedule, so a new value applies from the next frame
     * on.
     */
    public void setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
    }

    /**
     * Left empty: a size change does not restart or alter the draw loop.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Called from every constructor; registering the callback is what lets the surface lifecycle
     * start and stop drawing.
     */
    public void init(){
        this.getHolder().addCallback(this);
        setBackgroundTransparent();
    }

    /**
     * 设置背景透明
     */
    private void setBackgroundTransparent() {
        // A translucent pixel format keeps alpha, so pixels the subclass leaves clear show what
        // lies beneath.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        //将BaseSurfaceView置于顶层并设置透明，使其与顶层窗口融合
        setZOrderOnTop(true);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the thread starts so the first posted run does not return early.
        isAlive = true;
        startDrawThread();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Quitting drops pending delayed runs, and joining waits for a run in progress, so no
        // frame is drawn after this callback returns.
        stopDrawThread();
        isAlive = false;
    }

    private void stopDrawThread() {
        handlerThread.quit();
        try {
            handlerThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch consumed, for code further up the main
            // thread.
            Thread.currentThread().interrupt();
        }
        handler = null;
    }

    /**
     * 开始绘画线程
     */
    private void startDrawThread() {
        // A quit HandlerThread cannot be restarted, since a Thread starts only once, so each new
        // surface gets a fresh one.
        handlerThread = new HandlerThread("SurfaceViewThread");
        handlerThread.start();
        // Binding the handler to the thread's looper makes the posted runnables run off the main
        // thread.
        handler = new SurfaceViewHandler((handlerThread.getLooper()));
        handler.post(new DrawRunnable());
    }

    /**
     * EXACTLY and UNSPECIFIED keep the size from super; only AT_MOST (wrap content) uses the
     * subclass default, and that default is not clamped to the limit. Example: AT_MOST 1080 with a
     * default width of 300 measures 300, while a default of 2000 measures 2000.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        if(widthMode == MeasureSpec.AT_MOST){
            widthSize = getDefaultWidth();
        }

        if(heightMode == MeasureSpec.AT_MOST){
            heightSize = getDefaultHeight();
        }
        setMeasuredDimension(widthSize,heightSize);
        Log.v("jdoe","BaseSurfaceView.onMeasure()  default Width="+getDefaultWidth()+" default height="+getDefaultHeight());
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public class DrawRunnable implements Runnable{
        private DrawRunnable() {
        }

        @Override
        public void run() {
            try {
                // Returning here without reposting ends the frame loop.
                if (!isAlive) {
                    return;
                }
                try {
                    // lockCanvas can return null when the surface cannot be locked, so onFrameDraw
                    // must accept null; the null check in finally then skips posting.
                    canvas = getHolder().lockCanvas();
                    //更新子类onDraw函数
                    onFrameDraw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                    // Runs even when drawing threw, so a subclass can finish per-frame bookkeeping
                    // on every run.
                    onFrameDrawFinish();
                }
                // The outer catch stops an exception here from reaching the looper.
                handler.postDelayed(this, frameDuration);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the draw thread, not the main thread.
     */
    public abstract void onFrameDraw(Canvas canvas);

    /**
     * 当帧绘制完成时调用
     */
    public abstract void onFrameDrawFinish();

    /**
     * Adds no message handling; it only serves post and postDelayed for the runnable.
     */
    public class SurfaceViewHandler extends Handler {

        public SurfaceViewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
