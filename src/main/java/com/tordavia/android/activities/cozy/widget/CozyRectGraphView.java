/*
 * Draws a 24-hour strip on top of the GraphView base. Each data point's X and Y are read as start
 * and end seconds within a day and mapped to a horizontal span across the screen width minus 16dp
 * on each side. Each span is filled with the series' gradient, at a height set by the series
 * weight. After the bars it draws a gray baseline and five tick marks labelled 0, 6, 12, 18 and 24
 * hours. drawIndictor is overridden to draw nothing.
 */
package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.DeviceUtils;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.IInterceptListener;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Implementation of a bar graph
 * 
 */
public class CozyRectGraphView extends GraphView {

	/**
	 * The number of seconds in a day; X and Y values are divided by it to get a fraction of the
	 * strip width.
	 */
	private static final int MAX_X_VALUE = 86400;
	/**
	 * Unit for tick length and label offset. getContext() is valid here because field initialisers
	 * run after the super constructor.
	 */
	private int markHeight = dip2px(getContext(), 5);
	private Context context;
	private float width;

	/**
	 * The labels are rebuilt on every draw, so a change of language or resources shows on the next
	 * redraw.
	 */
	String[] horlabels = new String[5];
	private int radius;

	public CozyRectGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context=context;
		// In the layout editor the constructor returns early and radius stays 0.
		if (isInEditMode()) {
			return;
		}
		radius = dip2px(context, 2);
	}

	public CozyRectGraphView(Context context, String legend, IInterceptListener onInterceptListener, View.OnClickListener onClickListener) {
		super(context, legend,onInterceptListener,onClickListener);
		this.context=context;
		if (isInEditMode()) {
			return;
		}
		radius = dip2px(context, 2);
	}
	

	@Override
	public void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart,
                           GraphViewSeries.GraphViewSeriesStyle style, int position) {
		// The full bar height is 80dp, truncated to whole pixels.
		float barHeight = (int) dip2px(getContext(), 80);

		horlabels[0]= "\u00a00"+context.getResources().getString(R.string.Unit_hour_short);
		horlabels[1]= "6"+context.getResources().getString(R.string.Unit_hour_short);
		horlabels[2]= "12"+context.getResources().getString(R.string.Unit_hour_short);
		horlabels[3]= "18"+context.getResources().getString(R.string.Unit_hour_short);
		horlabels[4]= "24"+context.getResources().getString(R.string.Unit_hour_short);


		// This local paint draws only the label text; the base class's this.paint draws the bars,
		// baseline and ticks.
		Paint paint = new Paint();
		paint.setColor(CommonUtils.getColorById(R.color.gray));
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(dip2px(getContext(), 10));

		Rect rect = new Rect();
		this.paint.getTextBounds(horlabels[0], 0, horlabels[0].length(), rect);
		float textWidth = rect.width();
		// The width comes from the screen width, not the view's measured width.
		width = DeviceUtils.getScreenWidth(getContext())-dip2px(getContext(),16)*2;


		// Splits the strip into 96 quarter-hour slots, and each tick is a quarter of a slot wide.
		// For a 1000px strip a slot is about 10.4px and a tick about 2.6px.
		float vertical_perwidth = width/(24*4);
		float start=0;
		// A negative offset of half the label height, which lifts the bars, baseline and ticks by
		// that amount.
		float textHeight= -rect.height()/2;
	    for (GraphViewDataInterface value : values) {
			// With a 1000px strip, X = 21600 (6h) maps to 250px and Y = 43200 (12h) maps to 500px,
			// so the bar covers 250..500px.
			float valueInPixel = (float)(value.getX() / MAX_X_VALUE * width);

			double diffDataY = value.getY() / MAX_X_VALUE;
			float valueInPixelY = (float)(diffDataY * width);

			// The gradient runs vertically from the top of the canvas to the bar's bottom and is
			// clamped beyond that.
			LinearGradient gradient = new LinearGradient(start, 0, start, textHeight+barHeight, style.getGradientColors(),
					null, Shader.TileMode.CLAMP);

			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setShader(gradient);
			// The bar's top is barHeight times (1 - weight) below the offset. A weight of 1 gives
			// the full 80dp, and 0.5 gives half that height, resting on the same bottom.
			canvas.drawRect(
					new RectF(valueInPixel,
							textHeight+(1-style.getWeight())*barHeight,
							valueInPixelY, textHeight+barHeight),
					this.paint);
		}

		// The shader is cleared so the baseline and ticks draw in flat gray instead of the last
		// bar's gradient.
		this.paint.setShader(null);
		this.paint.setColor(Color.rgb(206,206,206));
		// The baseline's thickness is the base class's defaultNullDataHeight, and it spans the
		// whole strip.
		canvas.drawRect(new RectF(0,textHeight+barHeight-defaultNullDataHeight, width,textHeight+barHeight), this.paint);

		// The end labels are inset by half a label width plus markHeight so they stay inside the
		// strip; the middle ticks are centred on width*i/4. The end ticks extend markHeight below
		// the baseline, while the middle ones stop at the baseline's bottom.
		for(int i=0;i<5;i++){
			float y_=textHeight+barHeight-defaultNullDataHeight;
			if(i==0){
				canvas.drawText(horlabels[0], textWidth/2+markHeight, y_+3*markHeight, paint);
				canvas.drawRect(new RectF(0,y_-markHeight,vertical_perwidth/4,textHeight+barHeight+markHeight), this.paint);
			}else if(i==4) {
				canvas.drawText(horlabels[4], width - textWidth / 2-markHeight, y_ + 3 * markHeight, paint);
				canvas.drawRect(new RectF(width - vertical_perwidth/4, y_ - markHeight, width, textHeight + barHeight + markHeight), this.paint);
			}else{
				canvas.drawText(horlabels[i], width/4 *i, y_ + 3 * markHeight, paint);
				canvas.drawRect(new RectF(width/4 *i-vertical_perwidth/4, y_ - markHeight, width/4 *i+vertical_perwidth/4, textHeight + barHeight ), this.paint);
			}
		}
	}

	/**
	 * Empty on purpose, so no pointer indicator is drawn.
	 */
	@Override
	public void drawIndictor(Canvas canvas, String text, float x, float y, float height, Paint p) {
		//不显示鼠标指示
	}
}
