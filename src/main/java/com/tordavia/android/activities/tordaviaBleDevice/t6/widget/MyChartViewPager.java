/*
 * Extends ViewPager with rubber-band feedback. When the first page is dragged right or the last
 * page dragged left, it takes the gesture and shifts the whole view by a quarter of the finger
 * movement. On release it animates back to its resting offset and reports pulls beyond 22 dp
 * through DragListener. On ACTION_DOWN, onInterceptTouchEvent records the start X, the page and
 * the resting translation, which onTouchEvent and recoverPosition then rely on. animPlaying hands
 * touches back to ViewPager until the return animation ends.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tordavia.android.activities.registe.utils.AppUtils;

public class MyChartViewPager extends ViewPager {
    /**
     * The view moves 0.25 of the finger distance, so a 40 px pull shifts it 10 px.
     */
    private static final float RATIO = 0.25f;//拉近速率 乘号
    /**
     * Horizontal movement in pixels that must be exceeded before a step is applied. preX advances
     * only then, so small moves add up.
     */
    private static final int MIN_SCROLL_DISTANCE = 4;
    private int currentPosition = 0;
    /**
     * The resting translation captured on ACTION_DOWN; recoverPosition animates back to it.
     */
    private float translationX;
    /**
     * Set once an overscroll step is applied; it makes onTouchEvent consume events and allows
     * recovery on release.
     */
    private boolean handleMove = false;
    private float preX = 0;
    private boolean animPlaying = false;
    private DragListener dragListener;
    /**
     * Last raw touch coordinates, used to tell a horizontal move from a vertical one.
     */
    float x;
    float y;


    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public MyChartViewPager(Context context) {
        this(context, null);
    }

    public MyChartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the built-in edge effect, since this class draws its own edge feedback.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = ev.getX();
                currentPosition = getCurrentItem();
                translationX = getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture from the pages, so the following moves go to
                // onTouchEvent.
                if (isOverScroll(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 判断是否处于越界滑动状态
     */
    private boolean isOverScroll(MotionEvent event) {
        // Direction is judged against preX, which handleOverScrollMove advances. With a single
        // page both tests can hold.
        return (currentPosition == 0 && event.getX() > preX)
                || (getAdapter() != null && currentPosition == getAdapter().getCount() - 1 && event.getX() < preX);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the return animation plays, or with no adapter, ViewPager handles the touch alone.
        if (animPlaying || getAdapter() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(x - ev.getRawX());
                float moveY = Math.abs(y - ev.getRawY());
                // A mostly horizontal move stops the parent from intercepting the rest of the
                // gesture.
                if (moveX > moveY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isOverScroll(ev)) {
                    handleOverScrollMove(ev);
                }
                x = ev.getRawX();
                y = ev.getRawY();
                break;
            case MotionEvent.ACTION_DOWN:
                x = ev.getRawX();
                y = ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recoverPosition();
                handleMove = false;
                break;
        }
        // Once a rubber-band step has run, the event counts as consumed whatever ViewPager
        // returns.
        return (handleMove || super.onTouchEvent(ev));
    }

    /**
     * 越界滑动处理
     */
    private void handleOverScrollMove(MotionEvent ev) {
        float curX = ev.getX();
        float moveXDis = curX - preX;
        // For example, with preX 100 a move to 103 (3 px) is ignored, and a move to 110 shifts the
        // view by 2.5 px and sets preX to 110.
        if (Math.abs(moveXDis) > MIN_SCROLL_DISTANCE) {
            handleScroll(moveXDis);
            preX = curX;
        }
    }

    /**
     * 滑动处理
     */
    private void handleScroll(float moveXDis) {
        handleMove = true;
        setTranslationX(getTranslationX() + moveXDis * RATIO);
    }

    /**
     * 恢复位置
     */
    private void recoverPosition() {
        // Nothing to undo if no step was applied or the view is already at rest.
        if (getTranslationX() == translationX || !handleMove) {
            return;
        }
        // Beyond ±22 dp, a positive offset (pulled right on the first page) calls dragLeft and a
        // negative one calls dragRight, before the return animation starts.
        if (getTranslationX() > AppUtils.dp2px(getContext(), 22) || getTranslationX() < AppUtils.dp2px(getContext(), 22) * -1) {
            if (getTranslationX() > 0 && dragListener != null) {
                dragListener.dragLeft();
            } else if (dragListener != null) {
                dragListener.dragRight();
            }
        }

        //移动动画
        ValueAnimator anim = ValueAnimator.ofFloat(getTranslationX(), translationX).setDuration(150);
        anim.addUpdateListener(animation -> setTranslationX((Float) animation.getAnimatedValue()));
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reopens touch handling in onTouchEvent.
                animPlaying = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
        animPlaying = true;
    }

    public interface DragListener {
        void dragLeft();
        void dragRight();
    }
}
