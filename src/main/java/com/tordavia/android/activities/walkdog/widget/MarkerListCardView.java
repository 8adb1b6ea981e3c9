/*
 * A bottom popup card that slides its content in when shown and slides it out before it really
 * closes. The constructor loads both animations and sizes a padding view to the navigation bar
 * height. showAtLocation starts the open animation. dismiss starts the close animation and leaves
 * the real super.dismiss() to that animation's listener. The isDismissing flag is shared by
 * dismiss, the listener callback and dismisswithOutAnima, so repeated dismiss calls during the
 * slide-out do not restart it.
 */
package com.tordavia.android.activities.walkdog.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class MarkerListCardView extends PopupWindow {

    private       View                contentView;
    private       Animation           openAnimation;
    private       Animation           closeAnimation;
    /**
     * True from the start of the close animation until it ends; any dismiss() call in that span is
     * ignored.
     */
    private boolean isDismissing = false;
    private Context context;
    private View    container;

    public MarkerListCardView(Context context, View view, boolean focusable) {
        // The popup spans the parent's width and wraps its content's height.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        contentView = view;
        this.context = context;
        this.container = view;
        init();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startMenuAnimation(true);
    }

    @Override
    public void dismiss() {
        // If init loaded no animations (null context or view), the window closes at once.
        if (contentView == null || closeAnimation == null) {
            super.dismiss();
        } else {
            if (!isDismissing) {
                isDismissing = true;
                startMenuAnimation(false);
            }
        }
    }

    public void dismisswithOutAnima() {
        // The flag is cleared afterwards so a later dismiss() runs the close animation again.
        isDismissing = true;
        super.dismiss();
        isDismissing = false;
    }

    /**
     * Runs from the close animation's onAnimationEnd. It clears the flag before closing so the
     * next dismiss after a later show animates again.
     */
    private void closeAnimationEnd() {
        isDismissing = false;
        super.dismiss();
    }

    private void init() {
        // When this guard fails, both animations stay null: showAtLocation then shows without
        // animating and dismiss closes immediately.
        if (context != null && contentView != null) {
            setPadView();
            openAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);

            closeAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
            closeAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    closeAnimationEnd();
                }
            });
        }
    }

    private void startMenuAnimation(boolean in) {
        if (contentView == null) {
            return;
        }
        if (in && openAnimation != null) {
            contentView.startAnimation(openAnimation);
        } else if (!in && closeAnimation != null) {
            contentView.startAnimation(closeAnimation);
        }
    }

    /**
     * Gives the layout's pad_view a height equal to the navigation bar height reported by
     * CommonUtils; container is the same view as contentView.
     */
    private void setPadView() {
        View pad_view = container.findViewById(R.id.pad_view);
        ViewGroup.LayoutParams params = pad_view.getLayoutParams();
        params.height = CommonUtils.getNavigationBarHeight();
        pad_view.setLayoutParams(params);
    }
}
