/*
 * Draws a horizontal band across a TextView at each boundary between text lines. It spaces the
 * bands by the line height and repeats for every line but the last. Band thickness and colour come
 * from XML attributes and default to 2dp and white.
 */
package com.tordavia.android.activities.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.oversea.R;

public class InternalGapLineTextView extends TextView {

	private Paint linePaint = new Paint();
	private float gapHeight;
	private int paperColor;

	public InternalGapLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Without attributes, such as when built from code, the same defaults are applied
		// directly.
		if(attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InternalGapLineTextView);
			// gapHeight is half the band thickness, because the rectangle spans position minus
			// gapHeight to position plus gapHeight. The default 2dp therefore gives a 4dp band.
			gapHeight = a.getDimension(R.styleable.InternalGapLineTextView_gapLineHeight, DeviceUtils.dpToPixel(context,2.0F));
			linePaint.setColor(a.getColor(R.styleable.InternalGapLineTextView_gapLineColor, Color.WHITE));
			a.recycle();
		} else {
			gapHeight = DeviceUtils.dpToPixel(context,2.0F);
			linePaint.setColor(Color.WHITE);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(paperColor);
		int lineCount = this.getLineCount();  // 行数
		int lineHeight = this.getLineHeight();  // 行高
		int position = 0;
		// A text of n lines has n - 1 boundaries. For example, 3 lines at height 40 give bands
		// centred at y = 40 and y = 80, while zero or one line draws none.
		for (int i = 0; i < lineCount - 1; i++) {
			position += lineHeight;
			canvas.drawRect(0, position - gapHeight, this.getRight(), position + gapHeight, linePaint);
			canvas.save();
		}
	}
}
