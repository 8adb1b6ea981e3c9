/*
 * Collects visible actions and a dismiss listener, then shows them in one
 * FeederPlayerLandscapeSelectorWindow. The window is created on the first show and reused
 * afterwards, and each show pushes the current actions and listener to it again. dismiss is a
 * no-op until a window exists.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.FeederPlayerLandscapeSelectorWindow;

import java.util.ArrayList;
import java.util.List;

public class FeederPlayerLandscapeSelectorWindowBuilder {

    public final Context mContext;
    public final List<ActionItem> mActionItems = new ArrayList<>();
    public PopupWindow.OnDismissListener mOnDismissListener;
    public FeederPlayerLandscapeSelectorWindow window;

    public FeederPlayerLandscapeSelectorWindowBuilder(Context context) {
        this.mContext = context;
    }


    /**
     * Items with isShow false are dropped here rather than stored, so every item in mActionItems
     * has isShow true. Returns this so calls can be chained.
     */
    public FeederPlayerLandscapeSelectorWindowBuilder addAction(String text, Runnable action, boolean isShow) {
        if (isShow) {
            mActionItems.add(new ActionItem(text, action, isShow));
        }
        return this;
    }

    public FeederPlayerLandscapeSelectorWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * Actions added after an earlier show also appear on the next show, because the whole list is
     * passed again each time. dismissTime goes through unchanged.
     */
    public void show(View view, int dismissTime){
        if (window == null) {
            window = new FeederPlayerLandscapeSelectorWindow(mContext);
        }
        window.setActions(mActionItems, dismissTime);
        window.setOnDismissListener(mOnDismissListener);
        window.show(view);
    }

    public void show(View view){
        show(view,0);
    }

    /**
     * 显示方位
     *
     * @param anchorView
     * @param toFirst      是否靠起始边显示
     */
    public void show(View anchorView, boolean toFirst) {
        // With toFirst set, the window is shown with Gravity.START. Otherwise this falls back to
        // show(anchorView, 0), which uses the one-argument window.show(view).
        if(toFirst){
            if (window == null) {
                window = new FeederPlayerLandscapeSelectorWindow(mContext);
            }
            window.setActions(mActionItems, 0);
            window.setOnDismissListener(mOnDismissListener);
            window.show(anchorView, Gravity.START); //左对齐
        }else{
            show(anchorView,0);
        }
    }

    /**
     * Before any show call the window is still null, so nothing happens.
     */
    public void dismiss() {
        if(window != null){
            window.dismiss();
        }
    }

}
