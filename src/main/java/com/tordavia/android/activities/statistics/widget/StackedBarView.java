/*
 * Draws a stacked two-segment bar chart on a white background, with a framed plot, three dashed
 * quarter grid lines, X labels under the axis, and bar selection by tap or drag. processChartData
 * turns the data list and the measured size into the axis position, a rounded scale maximum and
 * three rect lists indexed like the data. It runs on each setBarChartDataList and each onMeasure,
 * and onDraw and onTouchEvent read those lists without changing them. Touch handling keeps drag
 * state (isMoving, moveCount, midLineX) between events and draws a vertical marker over the bar
 * under the finger. On release it commits selectPos and notifies ChartOnClickListener, which also
 * gets drawFinish with the scale maximum after every draw.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StackedBarView extends View {

    private final String tag = "BarView";

    //相隔的总间距
    private int barInterval ; //px

    private Context context;

    /**
     * Shader for the selected bar's segments; it stays null until setSelectBarGradientColor, and
     * until then the selected bar is drawn in the plain segment colours.
     */
    private LinearGradient selectLinearGradient;

    //画线
    private Paint linePaint;

    //画刻度文字
    private Paint textPaint;

    //画折线
    private Paint lineChartPaint;

    private Paint midLinePaint;

    /**
     * Pixel height that maps to maxValue: from the inset bar base (xAxisY minus the line width) up
     * to the top of the view.
     */
    private float barMaxHeight;

    //竖的坐标轴宽度
    private int headLen;

    //线宽
    private int linePaintWidth = ArmsUtils.dip2px(getContext(), 0.5f);

    //X轴与刻度文字之间的距离
    private float XAxisDistance = 10.0f;

    //柱形的颜色
    private int barColor1 = CommonUtils.getColorById(R.color.feed_bar_green);
    /**
     * Colour of the upper segment; both segments start with the same colour until setBarColor1 or
     * setBarColor2 is called.
     */
    private int barColor2 = CommonUtils.getColorById(R.color.feed_bar_green);

    //坐标轴颜色
    private int lineColor = CommonUtils.getColorById(R.color.home_offline_gray);

    //字体颜色
    private int textColor = CommonUtils.getColorById(R.color.p3_text_gray);

    //选中之后的字体颜色
    private int selectColor = CommonUtils.getColorById(R.color.light_black);

    //选中之后的遮盖颜色
    private int lightColor = CommonUtils.getColorById(R.color.feed_bar_green);

    //中间线条显示颜色
    private int midLineColor = CommonUtils.getColorById(R.color.home_offline_gray);
    /**
     * -1 until setSelectBarGradientColor stores the gradient ends.
     */
    private int barTopColor = -1;
    private int barBottomColor = -1;


    /**
     * Label size in pixels, applied to textPaint both when label bounds are measured and when
     * labels are drawn.
     */
    private int textSize = 24;//字体大小

    /**
     * View size from the last onMeasure; processChartData lays everything out against these
     * values.
     */
    private int mHeight;
    private int mWidth;

    /**
     * Width of the sample label measured in processChartData, used to keep the first and last
     * fixed labels inside the view.
     */
    private int desWidth;

    /**
     * Index of the selected bar, -1 for none; set by touch or by setSelectPos.
     */
    private int selectPos = -1;


    /**
     * Y of the X axis line; bars stand just above it and the dashed grid splits the area above it
     * into quarters.
     */
    private float xAxisY;

    //中间点的位置
    private float midLineX = -1;

    //X坐标刻度
    private List<String> xDes = new ArrayList<>();
    //X轴下面的刻度区域
    private float xAxisDesTop;

    //每项的矩形数据
    private List<BarChartData> barChartDataList = new ArrayList<>();

    /**
     * Lower segments, one per data item in data order; rectFTwoList holds the upper segments and
     * rectTouchList the hit areas, all rebuilt together in processChartData.
     */
    private List<RectF> rectFOneList = new ArrayList<>();
    private List<RectF> rectFTwoList = new ArrayList<>();
    private List<RectF> rectTouchList = new ArrayList<>();

    /**
     * 是否使用每项数据自带的X轴文字
     */
    private boolean isDrawXDes = false;

    /**
     * Top of the Y scale after rounding up in processChartData; it is never below 10, or 3600 for
     * time data, so the height ratio never divides by zero.
     */
    private float maxValue;

    private float barWidth;

    private ChartOnClickListener chartOnClickListener;


    private float indicatorTop = 0;
    private float yAxisX = 0;

    private String text;
    private boolean isMoving;
    float lastX;
    float lastY;

    //是否是时间数据
    private boolean isTimeData = true;

    /**
     * Every constructor chain ends here, and the shorter constructors call init again afterwards;
     * init clears xDes before refilling it, so repeated runs still leave seven labels.
     */
    public StackedBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StackedBarView(Context context) {
        this(context, null);
        init(context);
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Does not redraw; the new selection shows on the next invalidate.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setSelectColor(int colorId) {
        selectColor = colorId;
        invalidate();
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    /**
     * Only read in processChartData, so the scale changes after the next setBarChartDataList or
     * measure.
     */
    public void setTimeData(boolean timeData) {
        isTimeData = timeData;
    }

    /**
     * context must be stored first, since initXDes and initPaint read it.
     */
    private void init(Context context) {
        this.context = context;
        barInterval = ArmsUtils.dip2px(context, 1);
        initXDes();
        initPaint();

    }

    /**
     * Seven fixed labels from 0 to 24 in steps of 4, each number followed by the short hour unit
     * string; they are used when isDrawXDes is false.
     */
    private void initXDes() {
        xDes.clear();
        xDes.add("\u00A00"+context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("4"+context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("8"+context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("12"+context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("16"+context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("20"+context.getResources().getString(R.string.Unit_hour_short));
        xDes.add("24"+context.getResources().getString(R.string.Unit_hour_short));
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * onChartClick gets the index of the committed bar, onChartClickOut fires on a down outside
     * every bar, and drawFinish gets the scale maximum at the end of each onDraw.
     */
    public interface ChartOnClickListener {
        void onChartClick(int position);

        void onChartClickOut();

        void drawFinish(float maxValue);
    }

    public StackedBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }


    public List<RectF> getRectFOneList() {
        return rectFOneList;
    }

    public List<RectF> getRectFTwoList() {
        return rectFTwoList;
    }

    /**
     * Replaces the list object; processChartData then clears and refills whichever list is held
     * here.
     */
    public void setRectFTwoList(List<RectF> rectFOneList) {
        this.rectFTwoList = rectFOneList;
    }

    public List<BarChartData> getBarChartDataList() {
        return barChartDataList;
    }

    /**
     * Copies the items into the view's own list, so later adds or removes on the caller's list are
     * not seen, then rebuilds the rects at the current size before layout and redraw.
     */
    public void setBarChartDataList(List<BarChartData> barChartDataList) {
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        processChartData();
        requestLayout();
        invalidate();
    }

    private Paint barPaint1;
    private Paint selectPaint;


    /**
     * The size set on textPaint here is overwritten with textSize before each measure and each
     * draw.
     */
    private void initPaint() {
        barPaint1 = new Paint();
        barPaint1.setAntiAlias(true);
        barPaint1.setColor(barColor1);

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(linePaintWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        //使canvas.drawText居中 // LEFT 为从左绘制
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20);

        lineChartPaint = new Paint();
        lineChartPaint.setAntiAlias(true);
        lineChartPaint.setStyle(Paint.Style.STROKE);
        lineChartPaint.setStrokeCap(Paint.Cap.ROUND);
        lineChartPaint.setStrokeWidth(ArmsUtils.dip2px(context, 2));

        midLinePaint = new Paint();
        midLinePaint.setAntiAlias(true);
        midLinePaint.setStyle(Paint.Style.STROKE);
        midLinePaint.setStrokeCap(Paint.Cap.ROUND);
        midLinePaint.setStrokeWidth(ArmsUtils.dip2px(context, 1));
        midLinePaint.setColor(midLineColor);
    }


    /**
     * Order matters: background, labels, solid frame, then the dashed grid, the drag marker and
     * the bars on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // Clears the dash left on linePaint by the previous draw, so the axes and frame come out
        // solid.
        linePaint.setPathEffect(null);
        drawXDes(canvas);

        //绘制X坐标轴线
        linePaint.setColor(lineColor);
        canvas.drawLine(0,xAxisY,mWidth,xAxisY,linePaint);

        //绘制Y坐标轴线
        canvas.drawLine(yAxisX,0,yAxisX,xAxisY + headLen,linePaint);
        //绘制上横轴线
        canvas.drawLine(0,linePaintWidth/2,mWidth ,linePaintWidth/2,linePaint);
        //绘制右侧竖轴线
        canvas.drawLine(mWidth - linePaintWidth/2,0,mWidth - linePaintWidth/2,xAxisY,linePaint);


        // From here on linePaint draws dashed, 10px on and 5px off.
        linePaint.setPathEffect(new DashPathEffect(new float[] { 10, 5, 10, 5 }, 0));

        //绘制y刻度线点

        canvas.drawLine(0, xAxisY / 4f, mWidth, xAxisY / 4f, linePaint);
        canvas.drawLine(0, (xAxisY / 4f) * 2, mWidth, (xAxisY / 4f) * 2, linePaint);
        canvas.drawLine(0, (xAxisY / 4f) * 3, mWidth, (xAxisY / 4f) * 3, linePaint);

        // The marker is drawn before the bars, so bars cover it where they overlap.
        drawMidLine(canvas);
        drawRectData(canvas);


        // Called on every redraw, including each one triggered by a touch move.
        if(chartOnClickListener != null){
            chartOnClickListener.drawFinish(maxValue);
        }

    }


    /**
     * Draws only while a drag is active (midLineX >= 0), from the top down to just above the axis.
     */
    private void drawMidLine(Canvas canvas) {
        if (midLineX >= 0) {
            canvas.drawLine(midLineX, 0, midLineX, xAxisY-linePaintWidth, midLinePaint);
        }
    }


    /**
     * Y positions of the top edge, the three dashed lines and the axis, recomputed in
     * processChartData to match what onDraw draws.
     */
    private List<Float> linePos = new ArrayList<>();

    public List<Float> getLinePos() {
        return linePos;
    }

    /**
     * Lower segments are drawn before upper ones. In both passes the selected index gets the
     * gradient shader and every other bar has its shader cleared, so the colour set next is the
     * one that shows.
     */
    private void drawRectData(Canvas canvas) {
        for(int i=0;i<rectFOneList.size();i++) {
            //绘制区域
            barPaint1.setShader(i == selectPos ? selectLinearGradient : null);
            barPaint1.setColor(barColor1);
            canvas.drawRect(rectFOneList.get(i), barPaint1);
        }

        for(int i=0;i<rectFTwoList.size();i++) {
            //绘制区域
            barPaint1.setShader(i == selectPos ? selectLinearGradient : null);
            barPaint1.setColor(barColor2);
            canvas.drawRect(rectFTwoList.get(i), barPaint1);
        }

    }


    public int getTextSize() {
        return textSize;
    }

    /**
     * Takes effect in layout on the next measure or setBarChartDataList; until then drawXDes draws
     * at the new size against the old layout.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }


    public boolean isDrawXDes() {
        return isDrawXDes;
    }

    /**
     * Switches between per-item labels and the fixed hour labels; the layout follows on the next
     * processChartData.
     */
    public void setDrawXDes(boolean drawXDes) {
        isDrawXDes = drawXDes;
    }

    /**
     * In per-item mode each label is centred under its lower segment, so rectFOneList must already
     * hold one rect per item.
     */
    private void drawXDes(Canvas canvas) {
        if(isDrawXDes){
            for (int i = 0; i < barChartDataList.size(); i++){
                    String des = barChartDataList.get(i).getxText();
                    // The selected colour applies only in per-item mode; the fixed labels always
                    // use textColor.
                    if (i == selectPos&&isDrawXDes) {
                        textPaint.setColor(selectColor);
                    } else {
                        textPaint.setColor(textColor);
                    }
                    textPaint.setTextSize(textSize);
                    if (i == 0) {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(des, rectFOneList.get(i).centerX(), xAxisDesTop, textPaint);
                    } else if (i == xDes.size() - 1) {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(des, rectFOneList.get(i).centerX(), xAxisDesTop, textPaint);
                    } else { //绘制X轴下面的描述
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(des, rectFOneList.get(i).centerX(), xAxisDesTop, textPaint);
                    }
            }
        }else{
            for (int i = 0; i < xDes.size(); i++) {
                String des = xDes.get(i);
                if (i == selectPos&&isDrawXDes) {
                    textPaint.setColor(selectColor);
                } else {
                    textPaint.setColor(textColor);
                }
                textPaint.setTextSize(textSize);
                if (i == 0) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // Centred half a label width in from the left so the label is not clipped.
                    canvas.drawText(des, headLen + desWidth / 2, xAxisDesTop, textPaint);
                } else if (i == xDes.size() - 1) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // Centred half a label width in from the right edge for the same reason.
                    canvas.drawText(des, mWidth - desWidth / 2, xAxisDesTop, textPaint);
                } else { //绘制X轴下面的描述
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    // Middle labels start at evenly spaced points, and the step uses integer
                    // division: a width of 605 with headLen 0 gives 605/6 = 100, so the labels
                    // start at 100, 200 and so on up to 500.
                    canvas.drawText(des, headLen + (mWidth - headLen) / (xDes.size() - 1) * i, xAxisDesTop, textPaint);
                }
            }
        }

    }

    /**
     * Layout is recomputed before the size is reported, because every rect depends on mWidth and
     * mHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        //设置高度
        if (modeH == MeasureSpec.AT_MOST || modeH == MeasureSpec.UNSPECIFIED) {
            // With wrap_content the height is the one the parent offers; without a limit it is
            // the 200dp of a chart page.
            mHeight = modeH == MeasureSpec.AT_MOST ? sizeH : ArmsUtils.dip2px(context, 200);
        } else {
            mHeight = sizeH;
        }
        //设置宽度
        if (modeW == MeasureSpec.EXACTLY || modeW == MeasureSpec.AT_MOST) {
            mWidth = sizeW;
        } else {
            mWidth = ArmsUtils.dip2px(context, 0);
        }
       processChartData();

        //保存View宽高
        setMeasuredDimension(mWidth, mHeight);
    }

    private void processChartData() {
        textPaint.setTextSize(textSize);
        //计算出X轴刻度文字区域
        Rect textBound = new Rect();
        // In per-item mode the sample is the first non-empty item text; if every text is empty,
        // the bounds stay zero-sized and only the 10px gap lifts the axis.
        if (isDrawXDes&&barChartDataList.size()>0) {
            for (BarChartData data : barChartDataList) {
                if (!TextUtils.isEmpty(data.getxText())) {
                    textPaint.getTextBounds(data.getxText(), 0, data.getxText().length(), textBound);
                    break;
                }
            }
        }else{
            // Otherwise the first fixed label serves as the sample.
            textPaint.getTextBounds(xDes.get(0), 0, xDes.get(0).length(), textBound);
        }
        //刻度文字基线距底部1dp
        xAxisDesTop =  mHeight-ArmsUtils.dip2px(context,1);
        // The axis sits above the label height plus the 10px gap: mHeight 400, label height 20 and
        // headLen 0 give 370.
        xAxisY = mHeight - textBound.height() - headLen - XAxisDistance ;
        yAxisX = headLen ;
        desWidth = textBound.width();
        TordaviaLog.d(tag, "xAxisDesTop:" + xAxisDesTop+" xAxisY:"+xAxisY +" mWidth:"+mWidth +" mHeight:"+mHeight);

        linePos.clear();
        linePos.add(0f);
        linePos.add(xAxisY / 4f);
        linePos.add((xAxisY / 4f) * 2);
        linePos.add((xAxisY / 4f) * 3);
        linePos.add(xAxisY);
        //计算柱形的最大值

        maxValue = 0f;
        // The scale follows the tallest stack, that is, the largest sum of both segments.
        for (int i = 0; i < barChartDataList.size(); i++) {
            if (barChartDataList.get(i).getBarOneData() +barChartDataList.get(i).getBarTwoData() > maxValue) {
                maxValue = barChartDataList.get(i).getBarOneData() +barChartDataList.get(i).getBarTwoData();
            }
        }
        // Under 3600 the scale is 3600; otherwise it rounds up to a multiple of 14400 strictly
        // above. 20000 gives (int)(1.39 + 1) = 2, so 28800, and exactly 14400 also gives 28800.
        if (isTimeData) {
            if (maxValue / 3600 < 1) {
                maxValue = 3600;
            } else {
                maxValue = (int) (maxValue / 3600 / 4 + 1) * 4 * 3600;
            }
        } else {
            // Rounds up to the next multiple of 10 above the integer part: 37 gives 40, 40 gives
            // 50 and 0 gives 10.
            maxValue = ((int) maxValue / 10 + 1) * 10;
        }


       //柱形与间隔等宽：n个柱形加n-1个间隔铺满纵轴头右侧的宽度
        barWidth = (mWidth - headLen) * 1.0f / (barChartDataList.size()*2.0f - 1.0f);
        barMaxHeight = xAxisY - linePaintWidth ;
        // For example, barMaxHeight 369 and maxValue 28800 give about 0.0128px per unit.
        float heightRatio = barMaxHeight /(maxValue  ); //y轴上每单位数值对应的高度

        rectFOneList.clear();
        rectFTwoList.clear();
        rectTouchList.clear();
        // The first bar starts just right of the Y axis line, and each next one starts two bar
        // widths further on, leaving a gap one bar wide.
        float tempWidth = headLen + linePaintWidth;
        for (int i = 0; i < barChartDataList.size(); i++) {
            // The lower segment stands on xAxisY minus the line width, so it does not cover the
            // axis line.
            rectFOneList.add(new RectF(tempWidth, xAxisY - linePaintWidth - barChartDataList.get(i).getBarOneData() * heightRatio , tempWidth + barWidth,  xAxisY - linePaintWidth ));
            // The upper segment sits on the lower one, and when it has a value its bottom is
            // raised by barInterval, which comes out of its own height. With ratio 0.01 and values
            // 3000 and 2000, the lower segment is 30px tall and the upper one spans 50px to 30px
            // above the base, minus 1dp.
            rectFTwoList.add(new RectF(tempWidth, xAxisY-linePaintWidth - barChartDataList.get(i).getBarTwoData() * heightRatio - rectFOneList.get(i).height(), tempWidth + barWidth, rectFOneList.get(i).top - ((barChartDataList.get(i).getBarTwoData()== 0)?0:barInterval)));
            if (barChartDataList.get(i).getBarOneData()>0 || barChartDataList.get(i).getBarTwoData()>0) {
                // A bar with data gets a hit area from the scale top, which works out to y 0, down
                // to the view bottom, so the label area under the bar is touchable too.
                rectTouchList.add(new RectF(tempWidth, xAxisY - linePaintWidth - maxValue * heightRatio, tempWidth + barWidth, mHeight));
            } else {
                // An empty bar gets a zero-height rect, which RectF.contains never matches, so it
                // cannot be selected.
                rectTouchList.add(new RectF(tempWidth, xAxisY, tempWidth + barWidth, xAxisY));
            }
            tempWidth =  tempWidth + barWidth*2;
        }

    }

    /**
     * The gradient runs vertically over 0 to mHeight as known at call time and is not rebuilt when
     * the view is measured again.
     */
    public void setSelectBarGradientColor(int top, int bottom) {
        this.barTopColor = top;
        this.barBottomColor = bottom;
        selectLinearGradient = new LinearGradient(0, 0, 0, mHeight, barTopColor, barBottomColor, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void setBarColor1(int color) {
        this.barColor1 = color;
        invalidate();
    }

    public void setBarColor2(int color) {
        this.barColor2 = color;
        invalidate();
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
        invalidate();
    }

    /**
     * Time of the last down, used by the tap test in ACTION_UP together with lastX and lastY.
     */
    long lastTime;

    /**
     * Index of the bar under the finger during a drag, -1 otherwise.
     */
    int moveCount = -1;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTime = System.currentTimeMillis();
                lastX = event.getX();
                lastY = event.getY();
                // Loops run over the data size but index rectTouchList, which processChartData
                // keeps the same length.
                for (int i = 0; i < barChartDataList.size(); i++) {
                    if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                        TordaviaLog.d(tag, "ACTION_DOWN contains true");
                        isMoving = true;
                        moveCount = i;
                        // Keeps a scrolling parent from taking over the gesture while the finger
                        // slides across bars.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        midLineX = rectTouchList.get(i).left + rectTouchList.get(i).width() / 2;
                        return true;
                    }
                }
                // A down outside every bar is reported as a click out and is still consumed, so
                // the rest of the gesture arrives here.
                if (chartOnClickListener != null) {
                    chartOnClickListener.onChartClickOut();
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still commits the bar that was last under the finger, the same
                // as a release.
                if (isMoving && midLineX >= 0 && moveCount >= 0) {
                    selectPos = moveCount;
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(moveCount);
                    }
                }

                isMoving = false;
                midLineX = -1;
                moveCount = -1;

                invalidate();
                return true;

            case MotionEvent.ACTION_UP: {
                if (isMoving && midLineX >= 0 && moveCount >= 0) {
                    selectPos = moveCount;
                    if (chartOnClickListener != null) {
                        chartOnClickListener.onChartClick(moveCount);
                    }
                } else {
                    // A down that hit a bar always takes the branch above, so this test acts on
                    // downs that missed every hit area. Under 600ms and under 10px on each axis
                    // counts as a tap on whatever bar lies under the release point.
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastTime < 600 && Math.abs(lastX - event.getX()) < 10 && Math.abs(lastY - event.getY()) < 10) {
                        for (int i = 0; i < barChartDataList.size(); i++) {
                            if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                                selectPos = i;
                                if (chartOnClickListener != null) {
                                    chartOnClickListener.onChartClick(i);
                                }
                                invalidate();
                                break;
                            }
                        }

                        lastTime = currentTimeMillis;
                    }
                }

                // Ends the drag and hides the marker whether or not anything was selected.
                isMoving = false;
                midLineX = -1;
                moveCount = -1;
                invalidate();
                return true;
            }

            case MotionEvent.ACTION_MOVE:
                // While dragging, the marker moves to whichever bar's hit area holds the finger;
                // outside all of them the last bar stays chosen.
                if (isMoving) {
                    for (int i = 0; i < barChartDataList.size(); i++) {
                        if (rectTouchList.get(i).contains(event.getX(), event.getY())) {
                            TordaviaLog.d(tag, "ACTION_MOVE count" + i);
                            isMoving = true;
                            moveCount = i;
                            midLineX = rectTouchList.get(i).left + rectTouchList.get(i).width() / 2;

                            invalidate();
                            break;
                        }
                    }
                }

                return true;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}
