/*
 * Scroll container that reports each scroll offset change to a listener. Once scrolling settles
 * after the finger lifts, it also reports that the scroll ended and which way it went. The first
 * onScrollChanged of a scroll starts a task that polls every 100 ms. That task fires onScrollEnd
 * only when no offset change has happened for over 100 ms and an up or cancel event has set isUp.
 * Touch handling records the scroll offset at press, and onScrollEnd compares it with the final
 * offset to choose the direction. A flag can block all scrolling, and automatic scrolling toward
 * focused children is suppressed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;

import com.tordavia.android.utils.TordaviaLog;

import java.lang.ref.WeakReference;

public class ScrollViewWithListener2 extends NestedScrollView {
    private MainHandler mainHandler;
    private float downY;
    private float endY,endY1;
    private float startY,startY1;
    private float upX, upY;
    private float downX;
    private ScrollviewOnTouchListener scrollviewOnTouchListener;
    boolean isUp;
    private Scroller mScroller;
    boolean isEnd =true;
    private float endX,startX,endX1,startX1;
    private float targetPointTop=0;
    private float targetPointLeft=0;
    String TAG="ScrollViewWithListener2";
    private int scrollXDistance;
    private int deviceState;

    private long delayMillis = 100;
    /**
     * -1 marks that no scroll is being tracked; otherwise this holds the wall-clock time of the
     * last offset change, which scrollerTask compares against now.
     */
    private long lastScrollUpdate = -1;

    public ScrollViewWithListener2(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }
    public ScrollViewWithListener2(Context context) {
        // Chains through the two-argument constructor into the three-argument one, each of which
        // also calls initData, so the handler and scroller are created more than once and the last
        // pair is kept.
        this(context,null);
        initData(context);
    }

    public ScrollViewWithListener2(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        initData(context);
    }


    private boolean disableScroll = false;



    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    private void initData(Context context)
    {

        mainHandler=new MainHandler(getContext());

        mScroller = new Scroller(context);

    }

        /*实时获取滑动的距离*/

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY);


        /*第一次监听到滑动时开始检测滑动结束*/
        if(lastScrollUpdate == -1){
            onScrollStart();
            postDelayed(scrollerTask, delayMillis);
        }

        lastScrollUpdate = System.currentTimeMillis();
            // Called on every change with no null check, so a listener must be set before the view
            // can scroll.
            scrollviewOnTouchListener.onScrolling(scrollX, scrollY, oldX, oldY);

    }

    private Runnable scrollerTask=new Runnable(){

        public void run() {

            //当前时间与上一次滑动距离刷新时间大于100毫秒，
            //并且up事件触发，才认为真正停止了
            if(System.currentTimeMillis()-lastScrollUpdate>100&&isUp){
                lastScrollUpdate = -1;
                onScrollEnd();

                // Clears isUp so the next scroll waits for a fresh up or cancel before it can end.
                isUp=false;

            }else{
                postDelayed(this, delayMillis);
            }

        }

    };



    /**
     * Handler bound to the main looper whatever thread creates it; it holds the context only
     * weakly, so it does not keep the context from being garbage collected.
     */
    public static class MainHandler extends Handler
    {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When disabled, every touch is consumed here without reaching the scrolling logic, so the
        // content stays still.
        if (disableScroll) {
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Records the press point and the scroll offset at press; onScrollEnd compares the
                // final offset with startY.
                isUp=false;
                downX = ev.getX();
                downY = ev.getY();
                startX = getScrollX();
                startY = getScrollY();
                isEnd=false;
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                isUp=true;
                break;
            case MotionEvent.ACTION_UP:

                isUp=true;
                upX = ev.getX();
                upY = ev.getY();
                double distance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                if (distance < 20) {
                    float offsetX = upX - targetPointLeft;
                    float offsetY = upY - targetPointTop;
                    double distance1 = Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));
                }
                break;
        }
        return super.onTouchEvent(ev);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Never intercepts while disabled, so children keep receiving all touches.
        if (disableScroll) {
            return false;
        }


        switch (ev.getAction()) {
            // No break: a down falls into the move check, where endY1 equals startY1, the gap is 0
            // and the default intercept logic decides.
            case MotionEvent.ACTION_DOWN:
                isUp=false;
                startY1 = (int) ev.getRawY();
                startY=getScrollY();
                // 按下后继续按移动的距离判断
            case MotionEvent.ACTION_MOVE:
                endY1 = (int) ev.getRawY();
                TordaviaLog.d(TAG+":"+Math.abs(Math.abs(startY1)-Math.abs(endY1)));
                // Takes over the gesture once the raw vertical travel reaches 10 pixels. Example:
                // press at raw y 500 and move to 512, a gap of 12, so true is returned; the
                // children then get a cancel while this view scrolls.
                if(Math.abs(Math.abs(startY1)-Math.abs(endY1))<10)
                {
                    TordaviaLog.d(TAG+"<:"+Math.abs(Math.abs(startY1)-Math.abs(endY1)));
                    return super.onInterceptTouchEvent(ev);

                }else {
                    TordaviaLog.d(TAG+">:"+Math.abs(Math.abs(startY1)-Math.abs(endY1)));

                    return true;
                }
            case MotionEvent.ACTION_UP:
                isUp=true;
                startY1 = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                startY1 = (int) ev.getRawY();
                isUp=true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    private void onScrollStart() {
        Log.d(TAG, "onScrollStart: ");
    }

    private void onScrollEnd() {
        endX=getScrollX();
        endY=getScrollY();
        Log.d(TAG, "onScrollEnd: "+"endy:"+endY+" starty:"+startY);

        // A larger offset at the end means the view scrolled toward its bottom, reported as false;
        // an unchanged or smaller offset reports true. Example: startY 0 and endY 300 give false.
        if(endY-startY>0)
        {
            scrollviewOnTouchListener.finishScroll(false);

        }
        else
        {
            scrollviewOnTouchListener.finishScroll(true);
        }
        isEnd=true;
        Log.d(TAG, "onScrollEnd: ");

    }

    public void setScrollviewOnTouchListener(ScrollviewOnTouchListener scrollviewOnTouchListener1)
    {
        this.scrollviewOnTouchListener=scrollviewOnTouchListener1;
    }



    public interface ScrollviewOnTouchListener
    {

        public void finishScroll(boolean isUp);

        public void onScrolling(int l, int t, int oldl, int oldt);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

}
