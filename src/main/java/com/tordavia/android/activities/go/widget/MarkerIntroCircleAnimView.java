/*
 * Plays a one-shot intro animation: a white layer with a circular hole centred at (width/2,
 * height/3) closes in, then three gradient rings and six marker bitmaps appear. startAnimation
 * seeds radius and mDrawBitmapStep and starts a background thread, which changes those fields and
 * calls postInvalidate, while onDraw reads them on the UI thread. The view must have been laid out
 * before startAnimation is called, because the start radius comes from height and the stop radius
 * comes from minRadius, both set in onLayout. When the bitmaps are done, the listener is called
 * from that background thread, not the UI thread.
 */
package com.tordavia.android.activities.go.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.oversea.R;

public class MarkerIntroCircleAnimView extends View {
	
	private onAnimationListener mListener;

	public MarkerIntroCircleAnimView(Context context) {
		super(context);
		init();
	}

	public MarkerIntroCircleAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MarkerIntroCircleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	private int width;
	private int height;
	/**
	 * Stop radius for the shrink, 30% of the width, and the anchor distance for the bitmap
	 * positions; for example, a width of 600 gives 180.
	 */
	private int minRadius;
	//外层的圈的宽度
	private float circleWidth;
	private Paint outSidePaint;
	/**
	 * True while the hole is still shrinking; onDraw draws the rings and bitmaps only when it is
	 * false.
	 */
	private boolean isAnimaRunning = false;
	private void init() {
		outSidePaint = new Paint();
		outSidePaint.setColor(Color.WHITE);
		// Stroke width of every ring, 1dp, truncated to whole pixels.
		circleWidth = (int) DeviceUtils.dpToPixel(getContext(), 1);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Size is captured on the first layout only, so later size changes do not move the circle.
		if (width == 0) {
			width = getWidth();
			height = getHeight();
			minRadius = (int) (width * 0.3f);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// radius is 0 until startAnimation runs, so nothing custom is drawn before that.
		if (radius == 0) {
			super.onDraw(canvas);
		} else {
			canvas.save();
			Path path = new Path();
			//构造一个矩形
			Rect rect = new Rect(0, 0, width, height);
			path.addCircle(width / 2, height / 3, radius, Path.Direction.CW);
			//在裁剪区域外绘制白色
		    canvas.clipPath(path, Region.Op.DIFFERENCE);
		    canvas.drawRect(rect, outSidePaint);
			canvas.save();
			canvas.restore();
			canvas.restore();
			if (!isAnimaRunning) {
				Paint paint = new Paint();
				drawSq(radius, canvas, Color.parseColor("#32d3bf"), Color.parseColor("#5ba5ef"));
				// The three rings share one centre and are 20dp apart, starting at the current
				// radius.
				drawSq(radius + DeviceUtils.dpToPixel(getContext(), 20), canvas, Color.parseColor("#adede6"), Color.parseColor("#b7d6f9"));
				drawSq(radius + DeviceUtils.dpToPixel(getContext(), 40), canvas, Color.parseColor("#d4faef"), Color.parseColor("#dde9fe"));
				Bitmap bitmap;
				float x, y;
				// Loops from 0 through mDrawBitmapStep, so step k shows bitmaps 0 to k; at step 6
				// the final branch breaks, and all six stay drawn.
				for (int i = 0; i <= mDrawBitmapStep; i++) {
					if (i == 0) {
						bitmap = getBitmapByResId(R.drawable.marker_intro_user_1);
						x = (width / 2 - minRadius - bitmap.getWidth()) + DeviceUtils.dpToPixel(getContext(), 5);
						y = (height / 3 - minRadius + bitmap.getHeight()) - DeviceUtils.dpToPixel(getContext(), 10);
					} else if (i == 1) {
						bitmap = getBitmapByResId(R.drawable.marker_intro_user_2);
						x = width / 2 + DeviceUtils.dpToPixel(getContext(), 20);
						y = (height / 3 - minRadius - bitmap.getHeight()) + DeviceUtils.dpToPixel(getContext(), 5);
					} else if (i == 2) {
						bitmap = getBitmapByResId(R.drawable.marker_intro_user_3);
						x = ((width / 2 + minRadius)) + DeviceUtils.dpToPixel(getContext(), 5);
						y = (height / 3 - bitmap.getHeight()) - DeviceUtils.dpToPixel(getContext(), 10);
					} else if (i == 3) {
						bitmap = getBitmapByResId(R.drawable.marker_intro_user_4);
						x = ((width / 2 + minRadius)) - DeviceUtils.dpToPixel(getContext(), 25);
						y = (height / 3 + minRadius) - DeviceUtils.dpToPixel(getContext(), 10);
					}  else if (i == 4) {
						bitmap = getBitmapByResId(R.drawable.marker_intro_user_5);
						x = width / 2 - minRadius + DeviceUtils.dpToPixel(getContext(), 35);
						y = height / 3 + minRadius - DeviceUtils.dpToPixel(getContext(), 10);
					} else if (i == 5) {
						bitmap = getBitmapByResId(R.drawable.marker_intro_user_6);
						x = (width / 2 - minRadius - bitmap.getWidth()) - DeviceUtils.dpToPixel(getContext(), 5);
						y = (height / 3 + minRadius - bitmap.getHeight()) - DeviceUtils.dpToPixel(getContext(), 35);
					} else {
						break;
					}
					canvas.drawBitmap(bitmap, x, y, paint);
				}
			}
		}
	}
	
	private Bitmap getBitmapByResId(int id) {
		return ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
	}
	
	/**
	 * Draws a full 360° circle of radius around the centre; two or more colours give a sweep
	 * gradient spread evenly around it, and one colour gives a solid stroke.
	 */
	private void drawSq(float radius, Canvas canvas, int ...color) {
		Paint paint2 = new Paint();
		paint2.setStrokeWidth(circleWidth);
		paint2.setStyle(Paint.Style.STROKE);
		RectF rect = new RectF(width / 2  - radius, height / 3 - radius,
				width / 2 + radius, height / 3 + radius);
		if (color.length > 1) {
			//SweepGradient扫描渐变
			paint2.setShader(new SweepGradient(width / 2, height / 3, color, null));
		} else {
			paint2.setColor(color[0]);
		}
		//按照渐变重新绘制弧线
		canvas.drawArc(rect, 0, 360, false, paint2);
	}
	
	private int mDrawBitmapStep = 0;
	private float radius;
	public void startAnimation(onAnimationListener listener) {
		// Starts fully open at the view height; for example, with height 1000 and minRadius 180,
		// the hole shrinks 20px per 20 ms frame and stops after 41 frames, about 0.8s.
		radius = height;
		this.mListener = listener;
		mDrawBitmapStep = 0;
		// The Runnable's constructor starts its own thread, so creating it is enough.
		new thread();
	}
	
	public class thread implements Runnable {
		
		public Thread thread;
		public thread() {
			thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {
			isAnimaRunning = true;
			// Radius stops at the first value not above minRadius, which can be up to 19px below
			// it.
			while (radius > minRadius) {
				try {
					Thread.sleep(20);
					radius = radius - 20;
					postInvalidate();
				} catch (InterruptedException e) {
				}
			}
			isAnimaRunning = false;
			// The first wait shows bitmap 0; six 200 ms waits show the bitmaps one at a time, and
			// the last invalidate after the loop draws all six.
			while (mDrawBitmapStep < 6) {
				try {
					Thread.sleep(200);
					postInvalidate();
				} catch (InterruptedException e) {
				}
				mDrawBitmapStep++;
			}
			postInvalidate();
			if (mListener != null) {
				mListener.onAnimationEnd();
			}
		}
		
	}
	
	public interface onAnimationListener {
		void onAnimationEnd();
	}

}
