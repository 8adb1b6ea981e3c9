/*
 * A vertical temperature bar. A gradient fills the whole view, and a flat cover drawn from the top
 * down hides the part above the current level, all clipped to the parent's rounded shape.
 * onMeasure turns the stored temperature into a cover height, and each draw turns the cover height
 * back into a temperature and reports it through the callback. changeBarProgress and
 * sureBarProgress let a drag move the cover in between. The range and temperature need to be set
 * before measuring, and the callback before the first draw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

public class VerticalTemperatureProgressBar  extends MyRoundView {

    private Paint mPaint;

    private Paint progressPaint;
    /**
     * 最小值
     */
    private int minTemperature;
    /**
     * 最大值
     */
    private int maxTemperature;

    /**
     * Set by callers, and overwritten on each draw with the value derived from the cover height,
     * so a later re-measure keeps a dragged level.
     */
    private float realTemperature;

    private int mHeight;
    private int mWidth;

    /**
     * 进度背景色
     */
    private int progressColor = 0xFFEBF4FF;
    /**
     * 进度值
     */
    private float progress = 0;

    private int[] colors = new int[]{0xFFFFD564,0xFFFFC13F,0xFFFA8052,0xFFC54DC8,0xFF8682FF,0xFF61A1F9};

    /**
     * These are six evenly spaced stops, one per entry in colors. setColors keeps them, and
     * LinearGradient requires both arrays to be the same length, so a new colour array must also
     * have six entries.
     */
    private float[] positions = new float[]{0,0.2f,0.4f,0.6f,0.8f,1.0f};

    /**
     * The percentage of the view height that a drag may cover, so at least the bottom 10% of the
     * gradient stays visible while dragging.
     */
    private int maxProgress = 90;

    /**
     * The cover height in pixels that is actually drawn; it follows the finger during a drag.
     */
    private int tempProgressHeight;

    /**
     * The committed cover height that drags are measured from; only onMeasure and sureBarProgress
     * change it.
     */
    private int progressHeight=0;

    //手指移动距离
    private float moveY;

    private LinearGradient linearGradient;

    RealTemperatureShow realTemperatureShow;

    private Context context;

    public VerticalTemperatureProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public VerticalTemperatureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public VerticalTemperatureProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
    }

    public float getProgress() {
        return this.progress;
    }

    /**
     * 设置当前进度值
     * @param progress
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 设置温度范围
     */
    public void setTemperatureRange(int minTemperature,int maxTemperature) {
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        postInvalidate();
    }

    /**
     * 设置当前温度
     */
    public void setRealTemperature(float realTemperature) {
        this.realTemperature = realTemperature;
        postInvalidate();
    }

    /**
     * 获取背景色数组
     */
    public int[] getColors(){
        return this.colors;
    }

    /**
     * 设置背景色数组
     * @param colors
     */
    public void setColors(int[] colors){
        this.colors = colors;
        postInvalidate();
    }

    /**
     * 设置背景色数组和相对应的选择定位
     * @param colors
     * @param positions
     */
    public void setColorsAndPositions(int[] colors , float[] positions){
        this.colors = colors;
        this.positions = positions;
        postInvalidate();
    }

    /**
     * 获取背景色相对应的选择定位
     */
    public float[] getPositions(){
        return this.positions;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw applies the rounded clip first. The cover is drawn after the gradient so it
        // hides the upper part.
        super.onDraw(canvas);

        //绘制背景
        drawBackground(canvas);
        //绘制进度
        drawProgressBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {

        int roundRadient = 0;
        int round3 = dip2px(context, 30);
        //色值渲染，纵向渐变
        linearGradient = new LinearGradient(mWidth, 0, mWidth, mHeight, colors, positions, Shader.TileMode.CLAMP); //LinearGradient类的作用是可以让我们产生渐变的shader;
        mPaint.setAlpha(255); //设置透明度 0 - 255
        mPaint.setShader(linearGradient); //设置填充的 shader
        //绘制一个矩形填充背景
        RectF rect = new RectF(0,0, mWidth, mHeight);  //创建一个矩形区域
        canvas.drawRoundRect(rect,roundRadient,round3,mPaint); //用于绘制圆角矩形的 paint， paint属性可以设置阴影、颜色
    }

    private void drawProgressBackground(Canvas canvas) {
        progressPaint.setColor(progressColor);
        RectF rect = new RectF(0,0, mWidth, tempProgressHeight);
        // This is the inverse of the mapping in onMeasure. With range 20–40, height 500 and
        // maxProgress 90, a 225px cover gives 40 - 20*225*100/90/500 = 30. A zero cover gives the
        // maximum temperature, and the full 450px cover gives the minimum.
        float temperature = maxTemperature - (maxTemperature - minTemperature)*tempProgressHeight  *100.0f/ maxProgress / mHeight ;
        realTemperature = temperature ;
        // This fires on every redraw, including redraws caused only by a setter.
        realTemperatureShow.onRealTemperatureBack(temperature);
        canvas.drawRoundRect(rect,0,0,progressPaint); //用于绘制圆角矩形的 paint， paint属性可以设置阴影、颜色
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMode2 = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED width collapses to 0.
        if ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST)) {
            mWidth = widthSize;
        }else {
            mWidth = 0;
        }

        // Without a fixed height, the bar is only 10dp tall.
        if ((widthMode2 == MeasureSpec.AT_MOST) || (widthMode2 == MeasureSpec.UNSPECIFIED)) {
            mHeight = dip2px(context, 10);
        }else {
            mHeight = heightSize;
        }

        // Maps the temperature to a cover height. With height 500, range 20–40, temperature 30 and
        // maxProgress 90, the result is 500*10*90/100/20 = 225px. A temperature at the maximum
        // gives no cover.
        tempProgressHeight = (int) (mHeight* (maxTemperature-realTemperature)*maxProgress /100/ (maxTemperature - minTemperature));

        progressHeight = tempProgressHeight;

        setMeasuredDimension(mWidth, mHeight);
    }

    public static int dip2px(Context context, float dipValue) {
        Resources resources = getResources(context);
        final float scale = resources.getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public void changeBarProgress(float moveY){
        // moveY is an offset from the committed height, not a step. Each call recomputes from
        // progressHeight, so callers pass the total distance since the drag began.
        this.moveY = moveY;

        // Clamps the result to 0 through 90% of the height. With height 500, a committed height of
        // 225 and moveY of 300, the sum of 525 is cut to 450.
        if (progressHeight + moveY < 0){
            tempProgressHeight = 0;
        }else {
            if (progressHeight + moveY > maxProgress *mHeight/ 100.0f ){
                tempProgressHeight = (int) (maxProgress *mHeight/ 100.0f);
            }else {
                tempProgressHeight = (int) (progressHeight + moveY);
            }
        }

        postInvalidate();
    }

    public void sureBarProgress(){
        // Commits the last drag offset with the same clamp, once the drag ends after
        // changeBarProgress. moveY is not reset, so calling this again without a new
        // changeBarProgress adds the same offset a second time.
        if (progressHeight + moveY < 0){
            progressHeight = 0;
        }else {
            if (progressHeight + moveY > maxProgress *mHeight/ 100.0f ){
                progressHeight = (int) (maxProgress *mHeight/ 100.0f);
            }else {
                progressHeight = (int) (progressHeight + moveY);
            }
        }

        postInvalidate();
    }

    public void setRealTemperatureShow(RealTemperatureShow realTemperatureShow){
        this.realTemperatureShow = realTemperatureShow;
    }

    public interface RealTemperatureShow{
        void onRealTemperatureBack(float temp);
    }
}
