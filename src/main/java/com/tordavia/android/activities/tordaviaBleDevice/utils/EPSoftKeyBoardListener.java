/*
 * Infers whether the soft keyboard is shown from changes in the visible height of an activity's
 * window, and reports them through OnSoftKeyBoardChangeListener. The constructor hooks a global
 * layout callback on the decor view. setOnSoftKeyBoardChangeListener, or the static setListener,
 * supplies the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class EPSoftKeyBoardListener {
    public View rootView;//activity的根视图
    /**
     * Last accepted visible height; zero means no layout has been measured yet.
     */
    public int rootViewVisibleHeight;//纪录根视图的显示高度
    public OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public EPSoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以不用处理
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，可以看作键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // With no receiver the event is dropped, but the baseline still moves.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大超过200，可以看作键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });
    }

    /**
     * 设置键盘显示隐藏事件监听器
     */
    public final void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Description: 监听软键盘状态
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int keyBoardHeight);

        void keyBoardHide(int keyBoardHeight);
    }

    /**
     * Description: 监听软键盘状态
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The instance is not kept here; the registered layout callback holds it, and that
        // callback is never removed.
        new EPSoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

}
