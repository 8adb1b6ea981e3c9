/*
 * Plays two kinds of property animation. playFavor adds a heart ImageView to the activity's
 * content root, either centred or placed at an anchor view, then scales, fades and lifts it for
 * 700 ms. It removes the heart afterwards and reports start and end with the caller's position.
 * startPopAnimation scales and fades a given view in over 400 ms with an overshoot. Both touch
 * views and start animators, so they must run on the UI thread.
 */
package com.tordavia.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordavia.oversea.R;

/**
 * Small animations: the heart that pops up when a post is liked, and the pop-in of guide bubbles.
 */
public class AnimationsUtils {

	/** Callbacks of a like animation, with the position passed in (an adapter position). */
	public interface AnimationsListener {
		void onAnimationStart(int position);

		void onAnimationEnd(int position);
	}

	public interface PopAnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}

	/**
	 * Length in milliseconds of the heart animation played by both addFavor methods.
	 */
	private static final long FAVOR_DURATION = 700;

	/** A heart grows and fades over the middle of the window. */
	public static void addFavorToWindow(Activity activity, AnimationsListener listener, int position) {
		playFavor(activity, null, listener, position);
	}

	/** A heart grows and fades over the item view (at its like button when it has one). */
	public static void addFavorOnItem(Activity activity, View itemView, AnimationsListener listener, int position) {
		// A null itemView, or one without R.id.favor_view, falls back to the item itself;
		// playFavor then centres the heart if that anchor is null or not shown.
		View anchor = itemView == null ? null : itemView.findViewById(R.id.favor_view);
		playFavor(activity, anchor != null ? anchor : itemView, listener, position);
	}

	private static void playFavor(Activity activity, View anchor, final AnimationsListener listener, final int position) {
		// android.R.id.content is the FrameLayout that holds the activity's layout, so
		// FrameLayout.LayoutParams apply and the heart floats above the page.
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		final ImageView heart = new ImageView(activity);
		heart.setImageResource(R.drawable.icon_favor_true);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// A hidden or absent anchor keeps Gravity.CENTER; otherwise the heart's top-left corner is
		// set from window coordinates.
		if (anchor != null && anchor.isShown()) {
			int[] anchorXY = new int[2];
			int[] rootXY = new int[2];
			anchor.getLocationInWindow(anchorXY);
			root.getLocationInWindow(rootXY);
			params.gravity = Gravity.TOP | Gravity.START;
			// Subtracting the root's window position gives root-relative margins; e.g. an anchor
			// at x 300 that is 60 wide, with the root at x 0, gives leftMargin 330, so the heart's
			// left edge starts at the anchor's centre.
			params.leftMargin = anchorXY[0] - rootXY[0] + anchor.getWidth() / 2;
			params.topMargin = anchorXY[1] - rootXY[1];
		}
		// Added before the animator starts, so the heart is attached when scaling begins.
		root.addView(heart, params);
		AnimatorSet set = new AnimatorSet();
		// Scale 0.5 to 2.5, alpha 1 to 0 and a rise of 40 dp run together; the rise is density
		// times 40 px, e.g. 120 px at density 3.
		set.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.5f, 2.5f),
				ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.5f, 2.5f),
				ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f),
				ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0f, -heart.getResources().getDisplayMetrics().density * 40));
		set.setDuration(FAVOR_DURATION);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (listener != null) {
					listener.onAnimationStart(position);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Removes the heart so repeated likes leave no views behind in the root; this also
				// runs after a cancel, since an AnimatorSet calls onAnimationEnd after
				// onAnimationCancel.
				root.removeView(heart);
				if (listener != null) {
					listener.onAnimationEnd(position);
				}
			}
		});
		set.start();
	}

	/** The view pops in: it grows from nothing with a slight overshoot. */
	public static void startPopAnimation(View view, final PopAnimationListener listener) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
				ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f),
				ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
		// OvershootInterpolator drives the scale past 1 before it settles, so the view briefly
		// grows larger than full size.
		set.setInterpolator(new OvershootInterpolator());
		set.setDuration(400);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (listener != null) {
					listener.onAnimationStart();
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}
		});
		set.start();
	}
}
