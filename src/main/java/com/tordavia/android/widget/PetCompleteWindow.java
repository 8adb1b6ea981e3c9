/*
 * Shows a full-screen popup whose content view slides in from the bottom when shown and slides out
 * before the window really closes. dismiss only starts the close animation; that animation's
 * listener calls closeAnimationEnd, which does the real dismissal. isDismissing stops repeated
 * dismiss calls from restarting the slide while it runs, and dismisswithOutAnima skips the slide
 * altogether. When the container has no register_success_view, no animations are loaded and
 * dismiss closes at once.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class PetCompleteWindow extends PopupWindow {

    private View container;
    private View contentView;
    private Context context;
    private boolean isDismissing = false;
    private Animation openAnimation;
    private Animation closeAnimation;

    public PetCompleteWindow(Context context, View container, boolean focusable) {
        // -1 is MATCH_PARENT for both width and height.
        super(container, -1, -1, focusable);
        // contentView and context must be set before init, which returns early without them.
        this.contentView = container.findViewById(R.id.register_success_view);
        this.context = context;
        this.container = container;
        init();
        setupViews();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startMenuAnimation(true);
    }

    @Override
    public void dismiss() {
        // With nothing to animate, the window closes at once.
        if ((this.contentView == null) || (this.closeAnimation == null)) {
            super.dismiss();
            return;
        }
        // Further calls while the slide runs are ignored; closeAnimationEnd clears the flag.
        if (!isDismissing) {
            isDismissing = true;
            startMenuAnimation(false);
        }
    }

    public void dismisswithOutAnima() {
        // Closes at once with no slide-out, and sets isDismissing while closing so a dismiss()
        // call does not start the animation.
        isDismissing = true;
        super.dismiss();
        isDismissing = false;
    }

    private void closeAnimationEnd() {
        isDismissing = false;
        // Calls PopupWindow's dismiss directly so the overridden dismiss does not start another
        // slide.
        super.dismiss();
    }

    private void init() {
        if ((this.context == null) || (this.contentView == null))
            return;
        setPadView();
        this.openAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_from_bottom);
        this.closeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_to_bottom);
        this.closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                PetCompleteWindow.this.closeAnimationEnd();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void setupViews() {
    }

    private void startMenuAnimation(boolean open) {
        if (this.contentView == null)
            return;
        // An open request with no open animation does nothing; it never falls through to the close
        // animation.
        if ((open) && (this.openAnimation != null)) {
            this.contentView.startAnimation(this.openAnimation);
            return;
        }
        if ((!open) && (this.closeAnimation != null)) {
            this.contentView.startAnimation(this.closeAnimation);
        }
    }

    private void setPadView() {
        // Sets pad_view's height to the navigation bar height; the container must contain
        // pad_view, or the layout-params lookup fails.
        View padView = container.findViewById(R.id.pad_view);
        ViewGroup.LayoutParams layoutParams = padView.getLayoutParams();
        layoutParams.height = CommonUtils.getNavigationBarHeight();
        padView.setLayoutParams(layoutParams);
    }

}
