/*
 * Full-screen popup base that slides an inner menu_layout view in on show and out on dismiss. The
 * container-based constructors record that view, route container clicks to dismiss and load both
 * animations in init. dismiss only starts the slide-out, and the real PopupWindow dismissal
 * happens when that animation ends; isDismissing keeps repeated calls from restarting it. Without
 * a context or menu view, no animations are loaded and the window opens and closes at once.
 */
package com.tordavia.android.widget.windows;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.tordavia.oversea.R;

public class BaseTordaviaWindow extends PopupWindow implements View.OnClickListener {



    /**
     * Stays null for the constructors that do not take a context, which also leaves the animations
     * unloaded.
     */
    protected Context context;
    protected View menuView;
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * True from the start of the slide-out until closeAnimationEnd or dismisswithOutAnima resets
     * it.
     */
    private boolean isDismissing = false;
    protected View container;

    public BaseTordaviaWindow(Context context) {
        super();
        this.context = context;
    }

    public BaseTordaviaWindow(Context context, AttributeSet attributeSet, int arg1) {
        super(context, attributeSet, arg1);
    }

    public BaseTordaviaWindow(View contentView) {
        super(contentView);
    }

    public BaseTordaviaWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public BaseTordaviaWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * The click listener on the whole container makes taps that children do not consume close the
     * window; init must run after context and menuView are assigned.
     */
    public BaseTordaviaWindow(Context context, View container, boolean focusable, ViewGroup.LayoutParams layoutParams) {
        super(container, layoutParams.width, layoutParams.height, focusable);
        this.context = context;
        container.setOnClickListener(this);
        menuView = container.findViewById(R.id.menu_layout);
        this.container = container;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();

    }

    public BaseTordaviaWindow(Context context, View container, boolean focusable) {
        super(container, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, focusable);
        this.context = context;
        container.setOnClickListener(this);
        menuView = container.findViewById(R.id.menu_layout);
        this.container = container;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();


    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {

        // Showing is skipped when the anchor has no context or its Activity is finishing or
        // destroyed, and a BadTokenException from a window with no valid token is caught, so the
        // window stays hidden.
        if (view == null || view.getContext() == null) {
            return;
        }

        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            super.showAtLocation(view, gravity, x, y);
            startMenuAnimation(true);
        }catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    /**
     * Skips the Activity and token checks above; the open animation runs only when showAnimation
     * is false.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, boolean showAnimation) {
        super.showAtLocation(parent,gravity,x,y);
        if (!showAnimation){
            startMenuAnimation(true);
        }
    }

    /**
     * true closes immediately through PopupWindow.dismiss, bypassing the slide-out; false takes
     * the animated path below.
     */
    public void dismiss(boolean nimation){
        if (nimation){
            super.dismiss();
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {

        // With no menu view or close animation, there is nothing to wait for, so the window closes
        // immediately.
        if (menuView == null || closeAnimation == null) {
            super.dismiss();
            return;
        }
        if (!isDismissing) {
            isDismissing = true;
            startMenuAnimation(false);
        }
    }

    /**
     * Resetting the flag lets a later dismiss animate again even if a slide-out was cut short.
     */
    public void dismisswithOutAnima() {

        isDismissing = false;
        super.dismiss();

    }
    /**
     * Reached only from the close animation's end callback, which completes the deferred
     * dismissal.
     */
    private void closeAnimationEnd() {
        isDismissing = false;
        super.dismiss();
    }
    private void init() {
        if (context == null || menuView == null) {
            return;
        }
        openAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_slide_in_from_bottom);
        closeAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_slide_out_to_bottom);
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

    private void startMenuAnimation(boolean showAnimation) {
        if (menuView == null) {
            return;
        }
        if (showAnimation && openAnimation != null) {
            menuView.startAnimation(openAnimation);
        } else if (!showAnimation && closeAnimation != null) {
            menuView.startAnimation(closeAnimation);
        }
    }

    /**
     * Default for container taps: behaves like a tap outside the menu.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }


}
