/*
 * Draws a circular progress ring: a background circle, a percentage label in the middle, and a
 * clockwise sweep from twelve o'clock in proportion to progress/max. The sweep is an arc in STROKE
 * style or a pie wedge in FILL style. Colors, sizes, max, style and label visibility are read from
 * RoundProgressBar styleable attributes in the constructor, with defaults when absent. setProgress
 * clamps to max and posts a redraw. The color and size setters only store values, which show up on
 * the next draw.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.oversea.R;

/**
 * 
 * 自定义圆形进度条
 * 
 * 
 */
public class RoundProgressBar extends View {

	/**
	 * One Paint is reconfigured for the ring, the number and the sweep in turn, so the order of
	 * setter calls in onDraw matters.
	 */
	private Paint paint;
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;

	private int max;

	private int style;

	private int progress;

	/**
	 * Reused on every draw to measure the percentage text.
	 */
	Rect bounds = new Rect();
	private Paint percentPaint = new Paint();
	public static final int STROKE = 0;
	public static final int FILL = 1;

	private boolean textIsDisplayable;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		// TypedArray是一个数组容器用于存放属性的值
		// 要使它起作用，需要将其传递给Context的obtainStyledAttributes()方法
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		roundColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundColor, 0xFFFF0000); // 进度条背景色
		roundProgressColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);// 填充色
		textColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_textColor, 0xFF00FF00); // 中间文字颜色
		textSize = mTypedArray.getDimension(
				R.styleable.RoundProgressBar_textSize, 15); // 中间文字大小
		roundWidth = mTypedArray.getDimension(
				R.styleable.RoundProgressBar_roundWidth, 5); // 圆环的宽度
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);// 圆圈最大值
		textIsDisplayable = mTypedArray.getBoolean(
				R.styleable.RoundProgressBar_textIsDisplayable, true); // 是否显示中间文字
		// 0是空心，1是实心
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0); // 风格
		mTypedArray.recycle();//释放TypedArray的资源
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 中心坐标
		int centerx = getWidth() / 2;
		// The vertical centre is also taken from the width, so the ring is placed as if the view
		// were square, anchored at the top.
		int centery = getWidth() / 2;
		// 圆圈半径
		int radius = (int) (centerx - roundWidth / 2) - 2;
		paint.setColor(roundColor);// 背景
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth - 2); 
		paint.setAntiAlias(true);  //消除锯齿
		canvas.drawCircle(centerx, centery, radius, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		// Integer percent, truncated: progress 33 of max 200 gives 16.
		int percent = (int) (((float) progress / (float) max) * 100);// 中间的进度百分比

		String strPercent = String.valueOf(percent);

		paint.getTextBounds(strPercent, 0, strPercent.length(), bounds);
		float width = bounds.width();

		percentPaint.setStrokeWidth(0);
		percentPaint.setColor(textColor);
		// The % sign is drawn at a third of the number's size, in serif.
		percentPaint.setTextSize(textSize / 3);
		percentPaint.setTypeface(Typeface.SERIF);

		// The number and the % are centred together as one group, using this combined width.
		float totalWidth = width + percentPaint.measureText("%");
		
		
		// The label is drawn only in STROKE style. Subtracting bounds.centerY(), which is negative
		// above the baseline, centres the digits vertically; the % is pushed a further 8dp right
		// of the number.
		if (textIsDisplayable && style == STROKE) {
			// 百分比
			canvas.drawText(String.valueOf(percent), centerx - totalWidth / 2, centery - bounds.centerY(), paint);
			// ％
			canvas.drawText("%", centerx + width - totalWidth / 2 + ConvertDipPx.dip2px(getContext(), 8), centery - bounds.centerY(),
					percentPaint);
		}
		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundProgressColor); // 设置进度的颜色
		// The oval grows 1px past the background radius on each side, and it also uses centerx for
		// its vertical bounds.
		RectF oval = new RectF(centerx - radius - 1, centerx - radius - 1,
				centerx + radius + 1, centerx + radius + 1); 

		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// Multiplying before dividing keeps precision in integer math: progress 25 of 100
			// sweeps 90 degrees.
			canvas.drawArc(oval, -90, progress * 360 / max, false, paint);
			break;
		}
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Zero progress draws nothing here; useCenter true closes the arc into a wedge.
			if (progress != 0)
				canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
			break;
		}
		}
	}

	/**
	 * Getters and setters for max and progress are synchronized on the view.
	 */
	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax(int max) {
		// Zero is accepted. Progress is not re-clamped and no redraw is posted.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度条的progress大小
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度的大小
	 */
	public synchronized void setProgress(int progress) {
		// Negative values throw, and values above max are cut to max. postInvalidate lets this be
		// called off the UI thread.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return roundColor;
	}

	/**
	 * The color and size setters do not request a redraw.
	 */
	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

}
