/*
 * Layout that reports horizontal swipes to an OnMoveCallBack and decides which touches to take
 * from its children. A press below bottomY is intercepted at once, so the rest of that gesture
 * reaches onTouchEvent. Other presses reach this layout only if the gesture moves far enough. On
 * release, both handlers treat movement under 20dp on both axes as a tap, and they fire onLeftMove
 * or onRightMove when the horizontal travel exceeds distance. The setters must be called before
 * touches arrive, because moveCallBack is used without a null check.
 */
package com.tordavia.android.activities.remind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;

public class RemindHistoryLinearLayout extends LinearLayout {

    private int lastX;
    private int lastY;

    private boolean isIntercept;
    private Context context;

    private OnMoveCallBack moveCallBack;
    /**
     * Horizontal travel in pixels that counts as a swipe. Left at 0, any swipe that passes the
     * 20dp tap test fires a callback in the direction of even a 1px horizontal shift.
     */
    private int distance;
    /**
     * 按下位置的y值大于这个值时拦截触摸事件
     */
    private int bottomY;

    public RemindHistoryLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public RemindHistoryLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RemindHistoryLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMoveCallBack(OnMoveCallBack moveCallBack) {
        this.moveCallBack = moveCallBack;
    }
    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                if (lastY>bottomY){
                    //大于这个值
                    isIntercept=true;
                }else {
                    isIntercept=false;
                }

                break;
            case MotionEvent.ACTION_UP:

                // A tap leaves the event to the child. Example: with distance=100 and a press at
                // x=300, releasing at x=150 gives -150, so onLeftMove fires and the up event is
                // taken from the child.
                if (Math.abs(event.getX() - lastX) < ArmsUtils.dip2px(context, 20) && Math.abs(event.getY() - lastY) < ArmsUtils.dip2px(context, 20)) {
                    isIntercept = false;
                } else {
                    //水平或竖直方向移动超过这个值
                    if (event.getX() - lastX < -distance) {
                        moveCallBack.onLeftMove();
                    }
                    if (event.getX() - lastX > distance) {
                        moveCallBack.onRightMove();
                    }
                    isIntercept = true;
                }
                break;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - lastX) < ArmsUtils.dip2px(context, 20) && Math.abs(event.getY() - lastY) < ArmsUtils.dip2px(context, 20)) {
                    isIntercept = false;
                } else {
                    //水平或竖直方向移动超过这个值
                    if (event.getX() - lastX < -distance) {
                        //右往左滑动
                        moveCallBack.onLeftMove();
                    }
                    if (event.getX() - lastX > distance) {
                        //左往右滑动
                        moveCallBack.onRightMove();
                    }

                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming here after the down
        // event; the swipe test runs only on ACTION_UP.
        return true;
    }

    public interface OnMoveCallBack {
        void onRightMove();

        void onLeftMove();
    }




}
