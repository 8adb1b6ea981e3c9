/*
 * Keeps two kinds of ancestor from acting on this horizontal scroller's gestures. The nearest
 * PtrClassicFrameLayout above it is disabled while a touch is down and re-enabled on up or cancel.
 * The nearest ViewPager ancestor is asked not to intercept during down and move, and is released
 * on up.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 支持拦截事件的HorizonalScrollView
 */
public class InterceptHorizontalScrollView extends HorizontalScrollView {
    public InterceptHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Once this view starts dragging, later events of the gesture come straight here without
     * passing through onInterceptTouchEvent. The up or cancel that re-enables the pull-to-refresh
     * layout therefore has to be caught here as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent viewParent = this.getParent();
        while (viewParent != null) {
            if (viewParent instanceof PtrClassicFrameLayout){
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((PtrClassicFrameLayout) viewParent).setEnabled(true);
                }
                break;
            }else{
                viewParent = viewParent.getParent();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Walks up to the nearest PtrClassicFrameLayout, if any, and turns it off at the start of
        // every touch so it cannot act on the gesture.
        ViewParent viewParent = this.getParent();
        while (viewParent != null) {
            if (viewParent instanceof PtrClassicFrameLayout){
                if (ev.getAction() == MotionEvent.ACTION_DOWN){
                    ((PtrClassicFrameLayout) viewParent).setEnabled(false);
                }
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((PtrClassicFrameLayout) viewParent).setEnabled(true);
                }
                break;
            }else{
                viewParent = viewParent.getParent();
            }
        }

        // The second walk reuses viewParent and ends at null when no ViewPager is found, which
        // skips the block below. The disallow request also passes on to the pager's own ancestors.
        viewParent = this.getParent();
        while (viewParent != null) {
            if (viewParent instanceof ViewPager){
                break;
            }else{
                viewParent = viewParent.getParent();
            }
        }

        if (null != viewParent) {
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            }
            if(ev.getAction() == MotionEvent.ACTION_MOVE) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
