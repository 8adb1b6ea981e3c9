/*
 * Draws a weekly schedule grid and fills in busy time ranges. Seven day columns sit to the right
 * of a label column, and seven horizontal lines are labelled 0 to 24 in four-hour steps. Each
 * day's minute ranges are drawn as rounded bars. Data is indexed as [day][range][start, end], with
 * minutes of the day running 0 to 1440. setMinutesList replaces the data and invalidates. onDraw
 * recomputes the grid positions into the location arrays on every pass, then uses them to place
 * the labels and bars.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class TimePeriodView extends View {

    private Context context;

    protected Paint textPaint;
    protected Paint linePaint;
    protected Paint colorPaint;
    /**
     * The three paints copy these colours in initPaint, so reassigning a colour field afterwards
     * does not change what is drawn; setColorColor updates its paint directly for that reason.
     */
    protected int lineColor = CommonUtils.getColorById(R.color.notify_gray_bg);
    protected int textColor = CommonUtils.getColorById(R.color.light_black);
    private int colorColor = CommonUtils.getColorById(R.color.color_2FD18C);

    private List<String> hourList;
    private List<String> dateList;
    /**
     * Outer index is the day column, 0 to 6, matching dateList order starting from Sunday; each
     * innermost list needs at least two entries, read as start and end minute.
     */
    private List<List<List<Integer>>> minutesList;

    private int bottomMargin = 20; //底部将要显示的时间轴文字高度
    /**
     * Raw pixels, not converted from dp, unlike textSize, which initPaint converts with dip2px.
     */
    private float lineStrokeWidth = 3;
    private float textSize = 12;

    private float[] lineXLoc = new float[8]; // left x
    private float[] topTextLoc = new float[8];
    private float[] leftTextLoc = new float[7]; // time range 00-24

    private int mHeight, mWidth;

    public TimePeriodView(Context context) {
        super(context);
        initView(context);
    }

    public TimePeriodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimePeriodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setColorColor(int colorColor) {
        this.colorColor = colorColor;
        colorPaint.setColor(colorColor);
        this.invalidate();
    }

    private void initView(Context context) {
        this.context = context;
        initPaint(context);
        initText(context);
    }

    private void initText(Context context) {
        dateList = new ArrayList<>();
        dateList.add(context.getResources().getString(R.string.Week_sunday));
        dateList.add(context.getResources().getString(R.string.Week_monday));
        dateList.add(context.getResources().getString(R.string.Week_tuesday));
        dateList.add(context.getResources().getString(R.string.Week_wednesday));
        dateList.add(context.getResources().getString(R.string.Week_thursday));
        dateList.add(context.getResources().getString(R.string.Week_friday));
        dateList.add(context.getResources().getString(R.string.Week_saturday));

        hourList = new ArrayList<>();
        hourList.add(String.valueOf(0));
        hourList.add(String.valueOf(4));
        hourList.add(String.valueOf(8));
        hourList.add(String.valueOf(12));
        hourList.add(String.valueOf(16));
        hourList.add(String.valueOf(20));
        hourList.add(String.valueOf(24));

        // The same single-range list is added seven times, so all days share one instance holding
        // [0, 0], which draws as a zero-height bar until real data arrives.
        minutesList = new ArrayList<>();
        List<List<Integer>> days = new ArrayList<>();
        List<Integer> minutes = new ArrayList<>();
        minutes.add(0);
        minutes.add(0);
        days.add(minutes);
        minutesList.add(days);
        minutesList.add(days);
        minutesList.add(days);
        minutesList.add(days);
        minutesList.add(days);
        minutesList.add(days);
        minutesList.add(days);
    }

    private void initPaint(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ArmsUtils.dip2px(context, textSize));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(lineColor);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setStyle(Paint.Style.FILL);
        colorPaint.setStrokeCap(Paint.Cap.ROUND);
        colorPaint.setColor(colorColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec yields the requested size; wrap_content or unspecified falls back
        // to 10dp, too small for the grid, so the layout must give fixed or match_parent
        // dimensions.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = ArmsUtils.dip2px(context, 10); // 设置默认高度
        } else {
            mHeight = heightSize;
        }

        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            mWidth = ArmsUtils.dip2px(context, 10);
        } else {
            mWidth = widthSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setMinutesList(List<List<List<Integer>>> minutesList) {
        // Copies the caller's day lists into this view's own outer list; the inner lists stay
        // shared with the caller.
        this.minutesList.clear();
        this.minutesList.addAll(minutesList);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw line
        float keduRowHeight = (mHeight - bottomMargin)/7f;
        // One eighth of the width per column, with column 0 reserved for the hour labels, so the
        // horizontal lines start at keduColumnWidth.
        float keduColumnWidth = mWidth/8f;
        float fullHeight = 0f;
        for (int i = 1; i < 8; i++) {
            float y = keduRowHeight * i;
            canvas.drawLine(keduColumnWidth + 0, y, mWidth, y, linePaint);
            leftTextLoc[i-1] = y;
            if (7 == i) {
                fullHeight = y;
            }
        }
        for (int i = 1; i < 9; i++) {
            if (i == 8) {
                float x = keduColumnWidth * i;
                // The rightmost line sits at mWidth and is moved left by half the stroke so it is
                // not clipped at the view's edge.
                canvas.drawLine(x - lineStrokeWidth/2, keduRowHeight + 0, x - lineStrokeWidth/2, fullHeight, linePaint);
                lineXLoc[i -1] = x - lineStrokeWidth/2;
            } else {
                float x = keduColumnWidth * i;
                canvas.drawLine(x, keduRowHeight + 0, x, fullHeight, linePaint);
                lineXLoc[i-1] = x;
            }
            // Centre of column i, used as the x of each day label, since textPaint is
            // centre-aligned.
            topTextLoc[i - 1] = keduColumnWidth * i + keduColumnWidth/2;
        }

        // draw date text
        for (int i = 0; i < dateList.size(); i++) {
            // Day names sit halfway up the first row, above the top grid line.
            canvas.drawText(dateList.get(i), topTextLoc[i], (keduRowHeight)/2, textPaint);
        }

        // draw hour text
        for (int i = 0; i < hourList.size(); i++) {
            // Hour labels go at three fifths of the label column, 10 px below their line.
            canvas.drawText(hourList.get(i), keduColumnWidth/5*3, leftTextLoc[i] + 10, textPaint);
        }

        // draw minutes date list
        float per = (leftTextLoc[leftTextLoc.length - 1] - leftTextLoc[0])/1440;
        for (int i = 0; i < minutesList.size(); i++) {
            List<List<Integer>> period = minutesList.get(i);
            for (int j = 0; j < period.size(); j++) {
                // Day i fills column i+1, inset by the stroke width on both sides so the bar does
                // not cover the grid lines.
                RectF rect = new RectF(keduColumnWidth * i + keduColumnWidth + lineStrokeWidth,
                        leftTextLoc[0] + minutesList.get(i).get(j).get(0) * per,
                        keduColumnWidth * (i+1) + keduColumnWidth - lineStrokeWidth,
                        leftTextLoc[0] + minutesList.get(i).get(j).get(1) * per);
                canvas.drawRoundRect(rect,6,  6, colorPaint);
            }
        }
    }
}
