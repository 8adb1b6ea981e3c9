/*
 * Text view that paints a filled, rounded bar along the bottom of its text. The bar's size and
 * color come from the UnderlineTextView styleable attributes, with dp defaults. Every constructor
 * calls initView, which reads the attributes once and builds the anti-aliased fill paint. onDraw
 * then draws the bar after the normal text, so the bar sits on top of the glyphs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class UnderlineTextView extends androidx.appcompat.widget.AppCompatTextView {

	private int ulMarginTop;
	private int ulMarginRL;
	private int ulWidth;
	private int ulHeight;
	private int ulRadius;
	private Paint ulPaint;

	public UnderlineTextView(Context context) {
		super(context);
		initView(context, null);
	}


	public UnderlineTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public UnderlineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context ctx, AttributeSet attrs) {
		TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);

		// Defaults are dp converted to pixels: top margin -4dp, side inset 8dp, height 6dp and
		// radius 3dp.
		ulMarginTop = ta.getDimensionPixelSize(R.styleable.UnderlineTextView_ut_ul_margin_top, ArmsUtils.dip2px(ctx, -4.0F));
		ulMarginRL = ta.getDimensionPixelSize(R.styleable.UnderlineTextView_ut_ul_margin_left_right, ArmsUtils.dip2px(ctx, 8.0F));
		ulWidth = ta.getDimensionPixelSize(R.styleable.UnderlineTextView_ut_ul_width, ArmsUtils.dip2px(ctx, 57.0F));
		ulHeight = ta.getDimensionPixelSize(R.styleable.UnderlineTextView_ut_ul_height, ArmsUtils.dip2px(ctx, 6.0F));
		ulRadius = ta.getDimensionPixelSize(R.styleable.UnderlineTextView_ut_ul_radius, ArmsUtils.dip2px(ctx, 3.0F));

		ulPaint = new Paint();
		ulPaint.setStyle(Paint.Style.FILL);
		ulPaint.setAntiAlias(true);
		// A color given in the attributes overrides the ARGB default parsed from the hex string.
		int color = ta.getColor(R.styleable.UnderlineTextView_ut_ul_bg_color, Color.parseColor("#993378F8"));
		ulPaint.setColor(color);

		// The TypedArray is recycled only after every value has been copied into the fields.
		ta.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 在文字底部绘制圆角下划线背景，左右各缩进ulMarginRL
		int left = (int) ulMarginRL;
		// Example: a 200px-wide view with a 16px inset draws the bar from x=16 to x=184.
		int right = (getWidth() - ulMarginRL);
		// The bar starts ulMarginTop from the bottom edge. With the -4dp default it starts 4dp
		// above the bottom and, being 6dp high, ends 2dp below it.
		int top = getHeight() + ulMarginTop ;
		int bottom = top + ulHeight;
		RectF bgRec = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(bgRec, ulRadius, ulRadius, ulPaint);
	}
}
