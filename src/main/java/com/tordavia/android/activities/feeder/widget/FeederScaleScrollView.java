/*
 * Draws a horizontal picker of feeding amounts and lets the user drag or fling it to choose one.
 * Each tick index i is labelled with 20 × i and drawn at x = i × mScaleMargin, and a circular
 * pointer sits at the centre of the viewport. On its first measure, onMeasure sets the tick
 * spacing and scrolls to the default tick. On every draw, onDrawPointer works out the selected
 * tick from the scroller position and reports it. onTouchEvent moves the scroller, stops drags
 * past mMin or mMax, and on release settles on a tick. The initial scroll reads mDefault, so
 * setDefault only affects it if called before that first measure.
 */
package com.tordavia.android.activities.feeder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class FeederScaleScrollView extends BaseScaleView {

	/**
	 * Holds a color resource id, not a color value; onDrawPointer resolves it through
	 * CommonUtils.getColorById on each draw.
	 */
	private int mSelectedColor = R.color.d2_main_color;
	
	private int mPointerRadius;
	// selected scale color
	private int mSelectScaleColor;

	private int mPointerId;

	private VelocityTracker mVelocityTracker;

	private int mMinVelocity;

	public FeederScaleScrollView(Context context) {
		super(context);
	}

	public FeederScaleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FeederScaleScrollView(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FeederScaleScrollView(Context context,
			AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void init(AttributeSet attrs) {
		super.init(attrs);
		// A release is treated as a fling in ACTION_UP only when the speed exceeds this platform
		// minimum.
		mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
	}


	public int getmSelectedColor() {
		return mSelectedColor;
	}

	public void setmSelectedColor(int mSelectedColor) {
		this.mSelectedColor = mSelectedColor;
		postInvalidate();
	}

	@Override
	public void initVar() {
		// The content spans ticks mMin through mMax, and its height is derived from the per-tick
		// scale height.
		mRectWidth = (mMax - mMin) * mScaleMargin;
		mRectHeight = mScaleHeight * 8;
		mScaleMaxHeight = mScaleHeight * 2;
		setLayoutParams(new FrameLayout.LayoutParams(mRectWidth, mRectHeight));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is capped at mRectHeight, whatever height the parent offers.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));
		// Runs only while the range is still zero, so the spacing is fixed once. The width is
		// split into five tick gaps: a width of 1000 px gives a margin of 200 and a centre offset
		// of 1000/200/2 = 2 ticks above mMin.
		if (mScaleScrollViewRange == 0) {
			mScaleScrollViewRange = getMeasuredWidth();
			mScaleMargin = mScaleScrollViewRange / 5;
			mTempScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
			mMidCountScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
			// Centres tick mDefault. With mDefault 3, margin 200 and width 1000, the scroll x is
			// 600 − 500 = 100, so the viewport centre falls at 600 = 3 × 200.
			smoothScrollTo(mDefault * mScaleMargin - mScaleScrollViewRange / 2, 0);
		}
	}

	@Override
	public void onDrawLine(Canvas canvas, Paint paint) {

	}

	@Override
	public void onDrawScale(Canvas canvas, Paint paint) {
		// The tick equal to mCountScale is drawn larger (22/12 dp against 14/10 dp) and in
		// mSelectScaleColor. mCountScale is updated in onDrawPointer, so the highlight follows the
		// last draw.
		for (int i = mMin; i <= mMax; i++) {
			paint.setColor(i != mCountScale ? mScaleColor : mSelectScaleColor);
			paint.setAntiAlias(true);
			paint.setTextSize(ArmsUtils.dip2px(getContext(),i != mCountScale ? 14 : 22));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(getScaleValueForIndex(i), i * mScaleMargin, mRectHeight * 0.45f, paint);
			paint.setTextSize(ArmsUtils.dip2px(getContext(),i != mCountScale ? 10 : 12));
			// Indices below 2 use the singular unit string and all others the plural.
			canvas.drawText(getContext().getString(i < 2 ? R.string.Feeder_unit : R.string.Feeders_unit), i * mScaleMargin, mRectHeight * 2 / 3, paint);
		}
	}

	/**
	 * write the label according to the displayed locations
	 * 
	 * @param text text
	 * @param paint
	 * @param canvas
	 * @param point
	 * @param width
	 * @param align
	 * @param spacingmult
	 * @param spacingadd
	 * @param includepad
	 */
	private void textCenter(String text, TextPaint paint, Canvas canvas, Point point, int width, Layout.Alignment align, float spacingmult, float spacingadd, boolean includepad) {
		// Wraps the text to width, then translates the canvas so the layout's centre lands on
		// point. save/restore keeps that translation out of later drawing.
		StaticLayout layout = new StaticLayout(text, paint, width, align, spacingmult, spacingadd, includepad);
		canvas.save();
		canvas.translate(-layout.getWidth() / 2 + point.x, -layout.getHeight() / 2 + point.y);
		layout.draw(canvas);
		canvas.restore();
	}

	@Override
	public void onDrawPointer(Canvas canvas, Paint paint) {
		paint.setColor(CommonUtils.getColorById(mSelectedColor));
		int left = mScroller.getCurrX();
		// The selected tick is the one nearest the viewport centre. With scroll x 130, width 1000
		// and margin 200, that is rint(630/200) = rint(3.15) = 3.
		mCountScale = (int) Math.rint((left + mScaleScrollViewRange / 2) / (double) mScaleMargin);
		if (mScrollListener != null) {
			// Reports 20 × tick, the same figure the label shows. It fires on every draw, not only
			// when the tick changes.
			mScrollListener.onScaleScroll(mCountScale * 20);
		}
		canvas.drawCircle(left + mScaleScrollViewRange / 2, mRectHeight / 2, mPointerRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int)event.getX();
		// Every event is fed to the tracker before dispatch, so the UP event's own movement counts
		// toward the release velocity.
		acquireVelocityTracker(event);
		VelocityTracker velocityTracker = mVelocityTracker;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touching down stops any running fling or snap, so the finger takes over from the
				// current position.
				if(mScroller != null && !mScroller.isFinished()){
					mScroller.abortAnimation();
				}
				mScrollLastX = x;

				// The first finger's id is kept so that ACTION_UP reads that finger's velocity.
				mPointerId = event.getPointerId(0);
				if(mScrollStateListener !=null){
					mScrollStateListener.onScrollStateChanged(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The value is positive when the finger moves left, which scrolls the content
				// toward higher ticks.
				int scrollX = mScrollLastX - x;
				// If the selection has been falling and already sits at or below mMin, a further
				// rightward drag is handed to super instead of scrolling. The branch below does
				// the same at mMax for leftward drags.
				if (mCountScale - mTempScale < 0 && mCountScale <= mMin) {
					if (scrollX <= 0) {
						return super.onTouchEvent(event);
					}
				} else if (mCountScale - mTempScale > 0 && mCountScale >= mMax) {
					if (scrollX >= 0) {
						return super.onTouchEvent(event);
					}
				}
				smoothScrollBy(scrollX, 0);
				mScrollLastX = x;
				postInvalidate();

				// Stores the tick so the next move can tell which way the selection is heading.
				mTempScale = mCountScale;


				break;
			case MotionEvent.ACTION_UP:
				if (mCountScale < mMin) {
					mCountScale = mMin;
				}
				if (mCountScale > mMax) {
					mCountScale = mMax;
				}
				// Gives the scroll x that centres the clamped tick; this is used when the release
				// is not a fling.
				int dstX = mCountScale * mScaleMargin - mScaleScrollViewRange / 2;

				if(mScrollStateListener !=null){
					mScrollStateListener.onScrollStateChanged(false);
				}
				int initialVelocity = 0;
				// The velocity is in pixels per mScaleMargin milliseconds and capped at eight
				// margins, so it scales with tick spacing rather than being in pixels per second.
				velocityTracker.computeCurrentVelocity(mScaleMargin, mScaleMargin * 8);
				float velocity = velocityTracker.getXVelocity(mPointerId);
				boolean validVelocity = Math.abs(velocity) > mMinVelocity;
				boolean withinRange = (mCountScale >= mMin && velocity <= 0) || (mCountScale <= mMax && velocity >= 0);
				if(validVelocity && withinRange) {
					// For a fling, the landing tick is estimated from the scroller's final x less
					// the velocity. If that tick lies past either end, the view scrolls so that
					// end tick is centred.
					mCountScale = (int)Math.rint((mScroller.getFinalX() - velocity + mScaleScrollViewRange / 2) / (double)mScaleMargin) + mMin;
					if (mCountScale <= mMin) {
						smoothScrollTo(-mScaleScrollViewRange / 2 + mMin * mScaleMargin, initialVelocity);
					} else if (mCountScale > mMax) {
						smoothScrollTo(mMax * mScaleMargin - mScaleScrollViewRange / 2, initialVelocity);
					} else {
						int distance = Math.round((velocity - mScroller.getFinalX()) / (float)mScaleMargin);
						smoothScrollTo((int)(-((distance * mScaleMargin) + (mScaleMargin / 2))), initialVelocity);
					}
					postInvalidate();
				} else {
					// Without a fling, the running scroll is retargeted so that it ends centred on
					// the nearest tick.
					mScroller.setFinalX(dstX);
					postInvalidate();
				}
				// The tracker is recycled after every gesture; the next event obtains a fresh one.
				releaseVelocityTracker();
				break;
			case MotionEvent.ACTION_CANCEL:
				releaseVelocityTracker();
				return super.onTouchEvent(event);
			default:
				return super.onTouchEvent(event);
		}
		return true;
	}

	private String getScaleValueForIndex(int countScale) {
		// Tick index 3, for example, is labelled with the format of 60.
		return FeederUtils.getAmountFormat(20 * countScale);
	}

	private void acquireVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			// If we do not have velocity tracker data, get it!
			mVelocityTracker = VelocityTracker.obtain();
		}

		// Add touch information for calculating velocity later
		mVelocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Recycles the tracker if the view is detached in the middle of a gesture.
		releaseVelocityTracker();
	}

	public void setSelectScaleColor(int color) {
		mSelectScaleColor = color;
	}

	public void setPointerRadius(int pointerRadius){
		mPointerRadius = pointerRadius;
	}

	public void setDefault(int d){
		this.mDefault = d;
	}

	/**
	 * Returns the tick index, not the amount; callers multiply by 20.
	 */
	public int getCurrentScale(){
		return mCountScale;
	}

	private IScrollStateListener mScrollStateListener;

	public interface IScrollStateListener{
		public void onScrollStateChanged(boolean scroll);
	}

	public void setScrollStateListener(IScrollStateListener listener){
		this.mScrollStateListener = listener;
	}
}
