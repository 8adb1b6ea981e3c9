/*
 * Bottom popup window whose content slides in when shown and slides out before it really closes.
 * dismiss() only starts the close animation, and the window closes when that animation's end
 * callback calls closeAnimationEnd. isDismissing makes repeated dismiss() calls during the
 * slide-out start the animation only once, and showAtLocation resets it. The content view must
 * contain R.id.pad_view, which is set to the navigation bar height.
 */
package com.tordavia.android.activities.go.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class MarkerListCardView extends PopupWindow {
    
	private Context context;
	private Animation openAnimation;
	private Animation closeAnimation;

    /**
     * Set while the close animation runs, so more dismiss() calls are ignored until it ends.
     */
    private boolean isDismissing = false;
    private View contentView;
    private View container;
	public MarkerListCardView(Context context, View contentView, boolean focusable) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
		this.contentView = contentView;
        this.context = context;
        container = contentView;
		init();
	}


	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		isDismissing = false;
		super.showAtLocation(parent, gravity, x, y);
		startMenuAnimation(true);
	}

	@Override
	public void dismiss() {
		// Without content or a loaded close animation, such as when init returned early, it closes
		// at once.
		if (null == contentView || null == closeAnimation) {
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
	 * Called by the close animation's end listener; super.dismiss() bypasses the overridden
	 * dismiss, which would otherwise start the animation again.
	 */
	private void closeAnimationEnd() {
		isDismissing = false;
		super.dismiss();
	}

	/**
	 * 初始化菜单
	 */
	private void init() {
		// With a null context or content, the animations stay null, so show has no slide-in and
		// dismiss closes at once.
		if (null == context || null == contentView) {
			return;
		} else {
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

	/**
	 * 开始动态效果
	 * 
	 * @param isOpen
	 */
	private void startMenuAnimation(boolean isOpen) {
        if (null != contentView) {
            if (isOpen && openAnimation != null) {
            	contentView.startAnimation(openAnimation);
            	// Returning here ensures only one of the two animations is started per call.
            	return;
            }
            if (!isOpen && closeAnimation != null) {
            	contentView.startAnimation(closeAnimation);
            }
        }
	}


    /**
     * 设置底部虚拟按键占位
     */
    private void setPadView() {
        View padView = container.findViewById(R.id.pad_view);
        ViewGroup.LayoutParams p = padView.getLayoutParams();
        // Sizes the spacer so the bottom of the card is not hidden behind the on-screen navigation
        // buttons.
        p.height = CommonUtils.getNavigationBarHeight();
        padView.setLayoutParams(p);
    }
}
