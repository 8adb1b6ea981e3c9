/*
 * Turns changes in the visible window height into probable soft-keyboard show and hide events for
 * a listener. assistActivity stores the listener in a static field, then builds an instance. The
 * constructor hooks a global layout callback onto the first child of android.R.id.content. On each
 * layout pass, possiblyResizeChildOfContent measures the visible display frame and compares it
 * with usableHeightPrevious. Because mListener is static, every instance reports to whichever
 * listener was registered last.
 */
package com.tordavia.android.activities.community.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tordavia.android.activities.chat.emotion.view.ResizeLayout;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public View mChildOfContent;
    public int usableHeightPrevious;
    public static ResizeLayout.OnResizeListener mListener;
    public FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity, ResizeLayout.OnResizeListener listener) {
        setOnResizeListener(listener);
        new AndroidBug5497Workaround(activity);
    }

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public final void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // Example: with root 1920, previous 1800 and now 1000, min(920, 800) = 800, which
            // exceeds 1920/4 = 480, so OnSoftPop(800) fires. On the first pass previous is 0, so
            // the second term is negative and the close branch runs. A rise in height, such as
            // previous 1000 and now 1800, gives min(120, -800) = -800, which also closes.
            int heightDifference = Math.min((usableHeightSansKeyboard - usableHeightNow), usableHeightPrevious - usableHeightNow);
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                // keyboard probably just became visible
                if(mListener != null) {
                    mListener.OnSoftPop(heightDifference);
                }
            } else {
                // keyboard probably just became hidden
                if(mListener != null) {
                    mListener.OnSoftClose(0);
                }
            }
            // Recording the height makes later layout passes with an unchanged frame skip all
            // callbacks, so each show or hide is reported once.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public final int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public static void setOnResizeListener(ResizeLayout.OnResizeListener listener) {
        mListener = listener;
    }

}
