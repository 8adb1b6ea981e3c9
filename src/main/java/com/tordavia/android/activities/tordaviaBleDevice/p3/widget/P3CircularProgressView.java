/*
 * Draws two concentric progress rings, each a full background circle overlaid by a clockwise arc
 * from twelve o'clock, plus a fixed icon at the top of each ring and an optional shade bitmap
 * placed just past each arc's end. onMeasure sizes every stroke, rectangle and icon position from
 * the measured size, scaled against a 218-unit reference height. onDraw reads the rectangles that
 * onMeasure creates, so a measure pass must come first. setProgress turns activity and sleep
 * totals into two 0 to 100 progress values and enables taps, while setInitView gives all four
 * paints one color and disables taps. onTouchEvent treats a short press and release as a tap and
 * reports, through the registered listener, whether it fell in the outer or the inner ring band.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.oversea.R;

/**
 * 进度条控件
 */
public class P3CircularProgressView extends View {
  	
  	/**
  	 * Resolved gradient colors from the last setProgColor call that takes colors; used only to
  	 * build that call's shader.
  	 */
  	private int[] mColorArray;
    /**
     * Bounds of the outer ring's stroke centerline, created in onMeasure; onDraw dereferences both
     * rectangles, so the view must be measured before it draws.
     */
    private RectF outerRectF;
    private RectF innerRectF;


    /**
     * Outer ring value on a 0 to 100 scale where 100 is a full turn; onDraw converts it to degrees
     * with integer math, so 49 gives 49*360/100 = 176 degrees.
     */
    private int outerProgress;

    /**
     * Inner ring value on the same 0 to 100 scale, set only by setProgress.
     */
    private int innerProgress;

    /**
     * Size stored in onMeasure; onDraw and onTouchEvent read these rather than the live view size.
     */
    float mheight;
    float mwidth;

    /**
     * Top-left corner of the outer icon, fixed in onMeasure so the icon sits centered at twelve
     * o'clock inside the outer band.
     */
    private float outerIconRectL;
    private float outerIconRectT;

    /**
     * Top-left corner of the outer shade bitmap, recomputed on every onDraw from outerProgress.
     */
    private float outerShadeIconRectT;
    private float outerShadeIconRectL;

    private float innerIconRectL;
    private float innerIconRectT;

    private float innerShadeIconRectT;
    private float innerShadeIconRectL;

    /**
     * Caps applied only in setProgress's proportional case, so a ratio-based arc never closes the
     * circle; the separate 100 case still draws a full ring.
     */
    private int outerProgressMax = 94;
    private int innerProgressMax = 91;

    private Bitmap outerBitmap;
    private Bitmap innerBitmap;

    private Bitmap outerShadeBitmap;
    private Bitmap innerShadeBitmap;

    /**
     * Set by setProgress: true when both totals are under 60 or in the proportional case, false
     * when the ring is drawn empty or full.
     */
    private boolean isShowOuterShade;

    private boolean isShowInnerShade;
    
    //空心圆画笔  
    private Paint outerBackPaint;

    //圆X轴的开始位置为X轴正方向，需要把画笔顺时针旋转270度
    private Paint outerProgPaint;

    private Paint innerBackPaint;

    //圆X轴的开始位置为X轴正方向，需要把画笔顺时针旋转270度
    private Paint innerProgPaint;
    
    /**
     * Press position saved on ACTION_DOWN and compared with the release position to tell a tap
     * from a drag.
     */
    private float downX;

    private float downY;

    private float upX;

    private float upY;

    /**
     * Taps are reported only while this is true; setProgress sets it and setInitView clears it,
     * and it starts false.
     */
    private boolean isAllowedClick;

    /**
     * Receives tap callbacks; onTouchEvent calls it directly, so it must be set before setProgress
     * enables taps.
     */
    private CircleProgressOnTouchListener circleProgressOnTouchListener;


    public P3CircularProgressView(Context context) {
    	this(context, null);
    }
    
    public P3CircularProgressView(Context context, @Nullable AttributeSet attrs) {
    	this(context, attrs, 0);
    }
    
    public P3CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    	super(context, attrs, defStyleAttr);
        //初始化图片资源
        BitmapFactory.Options options = new BitmapFactory.Options();
        //icon
        outerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.p3_circle_progress_activity_icon, options);
        // All four bitmaps are decoded once here with default options and reused on every draw.
        innerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.p3_circle_progress_sleep_icon, options);

        //shade
        outerShadeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.p3_circle_progress_outer_shade, options);
        innerShadeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.p3_circle_progress_inner_shade, options);
        
    	// The four paints differ only in color; their stroke widths stay unset until onMeasure.
    	outerBackPaint = new Paint();  
        outerBackPaint.setStyle(Paint.Style.STROKE);  
        outerBackPaint.setStrokeCap(Paint.Cap.ROUND);  
        outerBackPaint.setAntiAlias(true);//抗锯齿  
        outerBackPaint.setDither(true);//防抖动
        //默认的背景色
        outerBackPaint.setColor(getResources().getColor(R.color.p3_outer_background_color));
        
        outerProgPaint = new Paint();  
        outerProgPaint.setStyle(Paint.Style.STROKE);  
        outerProgPaint.setStrokeCap(Paint.Cap.ROUND);//把线帽修改成圆角的
        outerProgPaint.setAntiAlias(true);//抗锯齿  
        outerProgPaint.setDither(true);//防抖动
        //默认的进度颜色
        outerProgPaint.setColor(getResources().getColor(R.color.p3_outer_progress_color));

        innerBackPaint = new Paint();
        innerBackPaint.setStyle(Paint.Style.STROKE);
        innerBackPaint.setStrokeCap(Paint.Cap.ROUND);
        innerBackPaint.setAntiAlias(true);
        innerBackPaint.setDither(true);
        innerBackPaint.setColor(getResources().getColor(R.color.p3_inner_background_color));

        innerProgPaint = new Paint();
        innerProgPaint.setStyle(Paint.Style.STROKE);
        innerProgPaint.setStrokeCap(Paint.Cap.ROUND);
        innerProgPaint.setAntiAlias(true);
        innerProgPaint.setDither(true);
        innerProgPaint.setColor(getResources().getColor(R.color.p3_inner_progress_color));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mwidth = getMeasuredWidth();
        mheight = getMeasuredHeight();
        // Ring thickness is 30.25/218 of the height, so a 218 px tall view gets 30.25 px strokes;
        // each measure pass overwrites any width set by setBackWidth or setProgWidth.
        outerProgPaint.setStrokeWidth(mheight * 30.25f/218);
        outerBackPaint.setStrokeWidth((float) (mheight * 30.25/218));
        innerProgPaint.setStrokeWidth((float) (mheight * 30.25/218));
        innerBackPaint.setStrokeWidth((float) (mheight * 30.25/218));

        float maxWidth = 0;

        float outerWidthAdd = 0;

        // The rings fit the shorter side; subtracting the stroke width keeps the outer stroke,
        // which straddles its centerline, inside the view.
        maxWidth = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();

        outerWidthAdd = outerBackPaint.getStrokeWidth() > outerProgPaint.getStrokeWidth() ? outerBackPaint.getStrokeWidth() : outerProgPaint.getStrokeWidth();

        // The int cast drops the fraction: for a 218 by 218 view, 218 - 30.25 = 187.75 becomes
        // 187.
        float outerDiameter = (float)((int)(maxWidth - outerWidthAdd));

        // The inner diameter is 66/218 of the shorter side smaller, e.g. 187 - 66 = 121, so the
        // two ring centerlines sit 33 apart, a little more than the 30.25 stroke.
        float innerDiameter = mwidth > mheight ? (outerDiameter - (mheight * 66)/218) : (outerDiameter - (mwidth * 66)/218);

        //外圈
        float outerL = (getMeasuredWidth() - outerDiameter)/2;
        float outerT = (getMeasuredHeight() - outerDiameter)/2;
        float outerR = outerL + outerDiameter;
        float outerB = outerT + outerDiameter;

        //内圈
        float innerL = (getMeasuredWidth() - outerDiameter)/2 + (mwidth > mheight ? (mheight * 33)/218 : (mwidth * 33)/218);
        float innerT = (getMeasuredHeight() - outerDiameter)/2 + (mwidth > mheight ? (mheight * 33)/218 : (mwidth * 33)/218);
        float innerR = innerL + innerDiameter;
        float innerB = innerT + innerDiameter;

        outerRectF = new RectF(outerL, outerT, outerR, outerB);
        innerRectF = new RectF(innerL, innerT, innerR, innerB);

        // 11/218 of the width is half the icon's assumed width, which centers it horizontally; the
        // two tops put the outer icon in the outer band and the inner icon in the inner band.
        outerIconRectL = mwidth/2 - (mwidth * 11)/218;
        outerIconRectT = (float)((mheight * 4.125)/218);

        innerIconRectL = mwidth/2 - (mwidth * 11)/218;
        innerIconRectT = (float)((mheight * 37.125)/218);
    }
     
    @Override  
    public void onDraw(Canvas canvas) {  
        super.onDraw(canvas);

        //绘制外边阴影的位置
        double outerShadeIconRectLangle = ((outerProgress + 1.75) * Math.PI) / 50 + Math.PI/2;
        outerShadeIconRectL = (float)(mwidth/2 - (Math.cos(outerShadeIconRectLangle)) * (mwidth/2 - mwidth * 15.125/218) - (mwidth * 22)/218);

        double outerShadeIconRectTangle = ((outerProgress + 1.75) * Math.PI) / 50;
        // Without the pi/2 shift the cosine yields the y of the same point measured down from the
        // top; the radius w/2 - 15.125w/218 (93.875 for a 218 wide view) follows the outer
        // centerline, and subtracting 22/218 of the width makes this the bitmap's top-left corner.
        outerShadeIconRectT = (float)(mwidth/2 - (Math.cos(outerShadeIconRectTangle)) * (mwidth/2 - mwidth * 15.125/218) - (mwidth * 22)/218);

        // The inner shade follows the inner centerline radius, 48.125/218 in from the edge, leads
        // the arc end by 2 units and is offset by 20/218 of the width.
        double innerShadeIconRectLangle = ((innerProgress + 2) * Math.PI) / 50 + Math.PI/2;
        innerShadeIconRectL = (float)(mwidth/2 - (Math.cos(innerShadeIconRectLangle)) * (mwidth/2 - mwidth * 48.125/218) - (mwidth * 20)/218);

        double innerShadeIconRectTangle = ((innerProgress + 2) * Math.PI) / 50;
        innerShadeIconRectT = (float)(mwidth/2 - (Math.cos(innerShadeIconRectTangle)) * (mwidth/2 - mwidth * 48.125/218) - (mwidth * 20)/218);

        //绘制外圈的背景圆弧
        canvas.drawArc(outerRectF, 0, 360, false, outerBackPaint);  
        //外圈阴影
        if (isShowOuterShade) {
            // Drawn after the background and before the progress arc, so the arc's round cap
            // paints over whatever part of the shade it overlaps.
            canvas.drawBitmap(outerShadeBitmap, outerShadeIconRectL, outerShadeIconRectT, null);
        }

        //绘制外圈的进度
        canvas.drawArc(outerRectF, 270, outerProgress * 360 / 100, false, outerProgPaint);

        //绘制内圈的背景圆弧
        canvas.drawArc(innerRectF, 0, 360, false, innerBackPaint);
        //内圈阴影
        if (isShowInnerShade) {
            canvas.drawBitmap(innerShadeBitmap, innerShadeIconRectL, innerShadeIconRectT, null);
        }

        //绘制内圈的进度
        canvas.drawArc(innerRectF, 270, innerProgress * 360 / 100, false, innerProgPaint);

        //绘制外圈icon
        canvas.drawBitmap(outerBitmap, outerIconRectL, outerIconRectT, null);

        //绘制内圈icon
        canvas.drawBitmap(innerBitmap, innerIconRectL, innerIconRectT, null);
    }

    /**
     * 获取当前的进度
     */
    public int getProgress() {
        // Returns only the outer ring's value; the inner value has no getter.
        return outerProgress;
    }
    
    /**
     * 设置进度并刷新界面
     */
    public void setProgress(ActivityStatisticResult activityStatisticResult, SleepDetailResult sleepDetailResult) {
        //设置进度颜色
        outerProgPaint.setColor(getResources().getColor(R.color.p3_outer_progress_color));
        // Restores the default colors that setInitView replaced, while a gradient shader set by
        // setProgColor stays on outerProgPaint; both arguments are dereferenced, so neither may be
        // null.
        outerBackPaint.setColor(getResources().getColor(R.color.p3_outer_background_color));
        innerBackPaint.setColor(getResources().getColor(R.color.p3_inner_background_color));
        innerProgPaint.setColor(getResources().getColor(R.color.p3_inner_progress_color));

        //外圈
        if (activityStatisticResult.getPlaySum() < 60 && activityStatisticResult.getWalkSum() < 60) {
            //玩耗时和走耗时都小于1h
            this.outerProgress = 49;
            // Both totals under 60 show a half ring, 49 units or 176 degrees, with the shade
            // visible.
            isShowOuterShade = true;
        } else if (activityStatisticResult.getPlaySum() < 60 && activityStatisticResult.getWalkSum() >= 60) {
            //玩耗时小于1h，走耗时不小于1h  角度：0
            this.outerProgress = 0;
            isShowOuterShade = false;
        } else if (activityStatisticResult.getWalkSum() < 60 && activityStatisticResult.getPlaySum() >= 60) {
            //玩耗时不小于1h，走耗时小于1h  角度：360
            this.outerProgress = 100;
            isShowOuterShade = false;
        } else {
            isShowOuterShade = true;
            //玩耗时和走耗时都不小于1h，需要计算角度
            //玩耗时/(玩耗时+走耗时)
            this.outerProgress = (activityStatisticResult.getPlaySum() * 100) / (activityStatisticResult.getPlaySum() + activityStatisticResult.getWalkSum()) - 1;
            if (this.outerProgress > outerProgressMax) {
                this.outerProgress = outerProgressMax;
            } else if (outerProgress <= 0) {
                // Zero or less happens when play is a tiny share, e.g. play 60 and walk 10000 give
                // 0 - 1 = -1, which is raised to 1 so an arc stays visible.
                this.outerProgress = 1;
            }
        }

        // The inner ring applies the same four cases to deep and light sleep, with deep sleep as
        // the filled share and a cap of 91.
        if (sleepDetailResult.getDeepSleep() < 60 && sleepDetailResult.getLightSleep() < 60) {
            //睡眠和打盹都小于1h
            this.innerProgress = 49;
            isShowInnerShade = true;
        } else if (sleepDetailResult.getDeepSleep() < 60 && sleepDetailResult.getLightSleep() >= 60) {
            //睡眠小于1h，打盹不小于1h  角度：0
            this.innerProgress = 0;
            isShowInnerShade = false;
        } else if (sleepDetailResult.getLightSleep() < 60 && sleepDetailResult.getDeepSleep() >= 60) {
            //睡眠不小于1h，打盹小于1h  角度：360
            this.innerProgress = 100;
            isShowInnerShade = false;
        } else {
            isShowInnerShade = true;
            //睡眠和打盹都不小于1h，需要计算角度
            //睡眠/(睡眠+打盹)
            this.innerProgress = (sleepDetailResult.getDeepSleep() * 100) / (sleepDetailResult.getDeepSleep() + sleepDetailResult.getLightSleep()) - 1;
            if (this.innerProgress > innerProgressMax) {
                this.innerProgress = innerProgressMax;
            } else if (innerProgress <= 0) {
                this.innerProgress = 1;
            }
        }

        // Taps are enabled only once real data is shown; invalidate schedules onDraw with the new
        // values.
        isAllowedClick = true;
        invalidate();
    }

    public void setInitView() {
        //设置进度颜色
        outerProgPaint.setColor(getResources().getColor(R.color.p3_circle_progress_init_color));
        
        // With every paint in one color no progress is visible, though the stored progress values
        // and shade flags are kept and the shades still draw.
        outerBackPaint.setColor(getResources().getColor(R.color.p3_circle_progress_init_color));

        innerBackPaint.setColor(getResources().getColor(R.color.p3_circle_progress_init_color));
        innerProgPaint.setColor(getResources().getColor(R.color.p3_circle_progress_init_color));

        isAllowedClick = false;
        invalidate();
    }
    
    /**
     * 设置背景中圆环的宽度
     */
    public void setBackWidth(int width){
    	// Affects only the outer background ring, and only until the next measure pass resets the
    	// width.
    	outerBackPaint.setStrokeWidth(width);
    	invalidate();
    }
    
    /**
     * 设置背景中圆环的颜色
     */
    public void setBackColor(@ColorRes int color){
    	outerBackPaint.setColor(ContextCompat.getColor(getContext(),color));
    	invalidate();
    }

    /**
     * 设置进度中圆环的宽度
     */
    public void setProgWidth(int width){
    	outerProgPaint.setStrokeWidth(width);
    	invalidate();
    }

    /**
     * 设置进度中圆环的颜色
     */
    public void setProgColor(@ColorRes int color){
    	outerProgPaint.setColor(ContextCompat.getColor(getContext(),color));
        // Removes any gradient so the solid color shows.
        outerProgPaint.setShader(null);
    	invalidate();
    }
    
    /**
     * 为进度设置渐变色
     */
	public void setProgColor(@ColorRes int startColor,@ColorRes int endColor) {
		mColorArray = new int[] 
				{ ContextCompat.getColor(getContext(),startColor),
					ContextCompat.getColor(getContext(),endColor) };
		  
		// The gradient runs straight down from the top over a length equal to the measured width,
		// mirrored beyond it; it applies only to the outer progress arc.
		Shader mShader = new LinearGradient(0, 0, 0, getMeasuredWidth(),
				mColorArray, null, Shader.TileMode.MIRROR);  
		outerProgPaint.setShader(mShader);// 画笔加上渲染  
		invalidate();
	}
	
	/**
	 * 为进度设置渐变色，至少需要两个颜色
	 */
	public void setProgColor(@ColorRes int[] colors){
		// Null or a single color leaves the paint unchanged, since a LinearGradient needs at least
		// two colors.
		if(colors == null || colors.length<2) return;
		mColorArray = new int[colors.length];
		for (int i=0;i<colors.length;i++) {
			mColorArray[i] = ContextCompat.getColor(getContext(),colors[i]);
		}
		  
		Shader mShader = new LinearGradient(0, 0, 0, getMeasuredWidth(),
				mColorArray, null, Shader.TileMode.MIRROR);  
		outerProgPaint.setShader(mShader);// 画笔加上渲染  
		invalidate();
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;

            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                //移动距离小于20才算点击
                double sqrt = Math.sqrt(Math.pow(upX-downX, 2.0)+Math.pow(upY-downY, 2.0));
                // A release within 20 px of the press counts as a tap; anything farther is a drag
                // and is ignored.
                if(sqrt < 20){
                    float x = upX-(mwidth/2);
                    float y = upY-(mheight/2);
                    // Distance from the view center picks the ring: in a 218 px tall view the
                    // outer band is 78 to 109 px and the inner band 45 to 77 px, and a tap at the
                    // center is ignored.
                    double sqrt2 = Math.sqrt(Math.pow(x, 2.0)+Math.pow(y, 2.0));
                    if(isAllowedClick) {
                        if (sqrt2 <= (mheight / 2) && sqrt2 >= (mheight / 2) - (mheight * 31 / 218)) {
                            //外圈
                            circleProgressOnTouchListener.onOuterCircleTouch();
                        } else if (sqrt2 <= (mheight / 2) - (mheight * 32 / 218) && sqrt2 >= (mheight / 2) - (mheight * 64 / 218)) {
                            //内圈
                            circleProgressOnTouchListener.onInnerCircleTouch();
                        }
                    }
                }

                break;

            }
        }

        // Returning true for every event keeps this view receiving the gesture, which it needs in
        // order to see ACTION_UP.
        return true;
    }

    /**
     * Implemented by the host and called from onTouchEvent when a tap lands in the outer or the
     * inner band.
     */
    public interface CircleProgressOnTouchListener {
        void onOuterCircleTouch();
        void onInnerCircleTouch();
    }

    public void setCircleProgressOnTouchListener(CircleProgressOnTouchListener circleProgressOnTouchListener) {
        this.circleProgressOnTouchListener = circleProgressOnTouchListener;
    }
}
