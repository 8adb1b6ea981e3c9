/*
 * A full-width popup offering two add buttons, whose animations are built and started in the
 * constructor rather than when it is shown. The whole menu first slides down over 200 ms. The fit
 * row then slides in from the left over 240 ms, and its interpolator starts the mate row once it
 * passes 40 percent. Clicking either button reports that button's id to the optional listener, and
 * any click dismisses the popup.
 */
package com.tordavia.android.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.oversea.R;

public class DeviceAddMenu extends PopupWindow implements View.OnClickListener {

	private View popMenu;
	/**
	 * Both rows start INVISIBLE and become visible only when their own slide-in animation starts.
	 */
	private LinearLayout layoutAddFit, layoutAddMate;
	private OnBtnClickListener listener;
	private Activity mActivity;
	@SuppressLint("InflateParams")
	public DeviceAddMenu(Activity activity) {
		super();
		mActivity = activity;
		popMenu = LayoutInflater.from(activity).inflate(R.layout.layout_tordavia_add, null);
		layoutAddMate = (LinearLayout) popMenu.findViewById(R.id.layout_add_mate);
		layoutAddMate.setVisibility(View.INVISIBLE);
		layoutAddFit = (LinearLayout) popMenu.findViewById(R.id.layout_add_fit);
		layoutAddFit.setVisibility(View.INVISIBLE);
		popMenu.findViewById(R.id.btn_add_fit).setOnClickListener(this);
		popMenu.findViewById(R.id.btn_add_mate).setOnClickListener(this);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside-touchable lets taps outside the popup
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);

		initAnimation();
		setContentView(popMenu);
	}
	
	/**
	 * The listener is set after the delegated constructor has already started the animations.
	 */
	public DeviceAddMenu(Activity context, OnBtnClickListener listener) {
		this(context);
		this.listener = listener;
	}

	

	public interface OnBtnClickListener {
		void onBtnClick(int layoutId);
	}

	/**
	 * A no-op listener, so the anonymous subclasses below override only onAnimationStart.
	 */
	public class PopAnimatorListener implements Animator.AnimatorListener {

		public PopAnimatorListener() {

		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

	}

	private void initAnimation() {
		int btnWidth = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int btnHeight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// An unconstrained measure gives the natural content height used as the slide distance.
		popMenu.measure(btnWidth, btnHeight);
		int contentHeight = popMenu.getMeasuredHeight();

		ObjectAnimator animUp = ObjectAnimator.ofFloat(popMenu, "y",
				-contentHeight, 0);
		animUp.setDuration(200);
		animUp.setInterpolator(new LinearInterpolator());
		int screenWidth = BaseApplication.displayMetrics.widthPixels;
		layoutAddFit.measure(btnWidth, btnHeight);
		// At density 3 on a 1080 px screen: (1080 - 60) / 2 = 510, plus a 30 px margin gives 540,
		// so the fit row moves from x -540 to 540 and the mate row from -1050 to 30.
		int itemWidth = (int) ((screenWidth - DeviceUtils.dpToPixel(mActivity, 20)) / 2.0f);
		int leftMargin = (int) DeviceUtils.dpToPixel(mActivity, 10);
		itemWidth += leftMargin;
		
		ObjectAnimator animAddFit = ObjectAnimator.ofFloat(layoutAddFit, "x",
				itemWidth - screenWidth, itemWidth);
		animAddFit.setDuration(240);
		animAddFit.addListener(new PopAnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				layoutAddFit.setVisibility(View.VISIBLE);
			}
		});
		// The mate animation is not added to the set; the fit interpolator starts it.
		ObjectAnimator animAddMate = ObjectAnimator.ofFloat(layoutAddMate,
				"x", leftMargin - screenWidth, leftMargin);
		animAddMate.setDuration(240);
		animAddMate.addListener(new PopAnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				layoutAddMate.setVisibility(View.VISIBLE);
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();
		// Starts the mate animation once the fit animation is 40% through
		animAddFit.setInterpolator(new TimeInterpolator() {
			@Override
			public float getInterpolation(float input) {
				// This runs on every frame; the isRunning check keeps later frames from restarting
				// mate once it has begun.
				if (input > 0.4f && !animAddMate.isRunning()) {
					animAddMate.start();
				}
				// An ease-in-out curve: input 0 gives cos(pi)/2 + 0.5 = 0, input 0.5 gives 0.5,
				// and input 1 gives 1.
				return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
			}
		});
		
		animatorSet.play(animUp);
		// The fit slide begins only after the menu's drop finishes.
		animatorSet.play(animAddFit).after(animUp);
		animatorSet.start();
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add_fit) {
			if (listener != null) {
				listener.onBtnClick(R.id.btn_add_fit);
			}
		} else if (v.getId() == R.id.btn_add_mate) {
			if (listener != null) {
				listener.onBtnClick(R.id.btn_add_mate);
			}
		}
		// Dismisses on every click, whether or not a listener is set.
		dismiss();
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopWindow(View parent) {
		// Acts as a toggle: a second call while showing closes the popup.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}

	/**
	 * 隐藏popupWindow
	 */
	public void hidePopWindow() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}
}
