/*
 * Animates a ripple: a gradient-filled center disk of radius mDefaultRadius with an icon in its
 * middle third, and rings that start at that radius, grow by mSpeed pixels per frame and are
 * dropped once past half the view width. drawInCircle moves the rings and adds another when the
 * newest has moved more than mDensity pixels out; it ends with invalidate, so onDraw keeps running
 * frame after frame. Every setter ends in reStart, which resets the rings to one and reapplies
 * color and fill style to the ring paint.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形水波纹自定义组件
 *
 */
public class RippleView extends View {

    //上下文
    private Context mContext;
    //定义的画笔
    private Paint mPaint;
    //定义渐变画笔
    private Paint mGradientPaint;

    //定义组件宽
    private float mWidth;
    //定义组件高
    private float mHeight;
    //水波纹扩散速度
    private int mSpeed;
    //圆环密度
    private int mDensity;
    //圆环集合
    private List<Circle> mRipples;

    //圆环默认起始半径
    private float mDefaultRadius;
    //默认修饰圆颜色
    private int mColor;
    //中心渐变圆颜色
    private int mTopColor = 0xFFFFB52E;
    /**
     * Gradient end colors of the center disk, read on every frame by drawCenterCircle, so changing
     * them needs only a redraw.
     */
    private int mBottomColor = 0xFFFE8235;

    //默认是镂空的圆，圆环是否填充
    private boolean mIsFill;
    //控制透明度
    private boolean mIsAlpha;


    //定义中心ICON
    private Bitmap centerIcon;

    /**
     * 自定义构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only this constructor reads the XML attributes. The shorter constructors chain here, so
        // init runs once.
        super(context, attrs, defStyleAttr);

        //获取自定义属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        // Defaults when an attribute is absent: black rings, 1 px per frame, a 10dp gap between
        // rings, outline rings, no fading and a 150 px center radius.
        mColor = mTypedArray.getColor(R.styleable.mRippleView_cColor, Color.BLACK);
        mSpeed = mTypedArray.getInt(R.styleable.mRippleView_cSpeed, 1);
        mDensity = mTypedArray.getInt(R.styleable.mRippleView_cDensity, 10);
        mIsFill = mTypedArray.getBoolean(R.styleable.mRippleView_cIsFill, false);
        mIsAlpha = mTypedArray.getBoolean(R.styleable.mRippleView_cIsAlpha, false);
        mDefaultRadius = mTypedArray.getFloat(R.styleable.mRippleView_cDefaultRadius, 150f);
        mTypedArray.recycle();

        init();
    }


    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mContext = getContext();
        // decodeResource returns null if the image cannot be decoded; onDraw then skips the icon.
        centerIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.find_pet_center_icon);

        //修饰圆环的画笔
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(ArmsUtils.dip2px(mContext, 1));
        if (mIsFill) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);


        //设置中心渐变圆环画笔
        mGradientPaint = new Paint();
        mGradientPaint.setStrokeWidth(ArmsUtils.dip2px(mContext, 1));
        mGradientPaint.setStyle(Paint.Style.FILL);
        mGradientPaint.setStrokeCap(Paint.Cap.ROUND);
        mGradientPaint.setAntiAlias(true);


        //初始化触发第一圈
        mRipples = new ArrayList<>();
        // The first ring starts at the disk's edge at full alpha; drawInCircle spawns the rest.
        Circle circle = new Circle(mDefaultRadius, 0xff);
        mRipples.add(circle);
        //圆环密度由 dp 转为 px，圆环每扩散这么远触发一个新圆环
        mDensity = ArmsUtils.dip2px(mContext, mDensity);
        setBackgroundColor(Color.TRANSPARENT);


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawInCircle(canvas);
        // Rings are drawn first, so the disk covers each ring until it grows past mDefaultRadius;
        // the icon is drawn last, on top of the disk.
        drawCenterCircle(canvas);
        if (centerIcon!=null){
            drawCenterBitmap(canvas);
        }

    }

    //绘制中心图片
    private void drawCenterBitmap(Canvas canvas) {
        // drawInCircle leaves the last ring's alpha on mPaint, so it is set back to opaque before
        // the bitmap is drawn.
        mPaint.setAlpha(0xff);
        RectF bitmapRect = new RectF(mWidth / 2 - mDefaultRadius, mHeight / 2 - mDefaultRadius, mWidth / 2 + mDefaultRadius, mHeight / 2 + mDefaultRadius);
        // Scales the icon into the middle third of the square around the disk: radius 150 gives a
        // 300 px square and a 100 by 100 icon centered in the view.
        RectF btimapScaleRect = new RectF(bitmapRect.left+bitmapRect.width()/3,bitmapRect.top+bitmapRect.height()/3,bitmapRect.left+bitmapRect.width()/3*2,bitmapRect.top+bitmapRect.height()/3*2);
        canvas.drawBitmap(centerIcon,null,btimapScaleRect,mPaint);
    }

    //绘制中心扩散圆
    private void drawCenterCircle(Canvas canvas) {
        // A new shader is made every frame from the disk's top edge (mTopColor) to its bottom edge
        // (mBottomColor), so color changes show on the next draw.
        LinearGradient linearGradient = new LinearGradient(0, mHeight / 2 - mDefaultRadius, 0,
                mHeight / 2 + mDefaultRadius,
                mTopColor,
                mBottomColor,
                Shader.TileMode.CLAMP);
        // 设置渐变着色器到画笔
        mGradientPaint.setShader(linearGradient);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mDefaultRadius, mGradientPaint);
    }

    /**
     * 绘制每一个圆环
     *
     * @param canvas
     */
    private void drawInCircle(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < mRipples.size(); i++) {
            Circle cir = mRipples.get(i);
            mPaint.setAlpha(cir.alpha);
            canvas.drawCircle(mWidth / 2, mHeight / 2, cir.radius - mPaint.getStrokeWidth(), mPaint);
            float r = cir.radius;

            // A ring that has passed half the view width is removed instead of grown.
            if (r > mWidth / 2) {
                mRipples.remove(i);
            } else {
                // With mIsAlpha, opacity falls linearly from 255 at the center to 0 at half the
                // width: width 600 and radius 150 give 255 - 0.85 * 150 = 127.5, cast to 127.
                if (mIsAlpha) {
                    //透明度的改变
                    cir.alpha = (int) (0xff - (0xff / (mWidth / 2)) * r);
                }
                //半径的改变
                cir.radius = r + mSpeed;
            }
        }

        // Once every ring is gone the list stays empty and no new ring is added until reStart;
        // this happens when mDefaultRadius is more than half the width.
        if (mRipples.size() > 0) {
            //在特定位置添加第二个、三个、四个...圆环集合
            float lastAddRadius = mRipples.get(mRipples.size() - 1).radius - mDefaultRadius;
            // A new ring spawns once the newest has moved more than mDensity px past the disk
            // edge: with 30 px and 1 px per frame, one is added every 31 frames.
            if (lastAddRadius > mDensity) {
                mRipples.add(new Circle(mDefaultRadius, 0xff));
            }
        }
        // Asking for a redraw from inside onDraw keeps the animation running.
        invalidate();//刷新
        canvas.restore();
    }

    //1.设置中心Icon
    public Bitmap getCenterIcon() {
        return centerIcon;
    }

    public void setCenterIcon(Bitmap centerIcon) {
        this.centerIcon = centerIcon;
        reStart();
    }

    //2.设置扩散速度
    public int getmSpeed() {
        return mSpeed;
    }

    /**
     * The value is the pixels each ring grows per frame; at 0 the first ring never moves, so no
     * other ring is spawned.
     */
    public void setmSpeed(int mSpeed) {
        this.mSpeed = mSpeed;
        reStart();
    }

    //3.设置扩散密度
    public int getmDensity() {
        return mDensity;
    }

    /**
     * The value is stored as pixels; unlike the XML attribute, it is not converted from dp.
     */
    public void setmDensity(int mDensity) {
        this.mDensity = mDensity;
        reStart();
    }

    //4.设置扩散颜色
    public int getmColor() {
        return mColor;
    }

    public void setmColor(int mColor) {
        this.mColor = mColor;
        reStart();
    }

    //5.中心顶部颜色
    public int getmTopColor() {
        return mTopColor;
    }

    public void setmTopColor(int mTopColor) {
        this.mTopColor = mTopColor;
        reStart();
    }

    //6.中心底部颜色
    public int getmBottomColor() {
        return mBottomColor;
    }

    public void setmBottomColor(int mBottomColor) {
        this.mBottomColor = mBottomColor;
        reStart();
    }

    //7.设置扩散的圆环内部是否填充
    public boolean ismIsFill() {
        return mIsFill;
    }

    public void setmIsFill(boolean mIsFill) {
        this.mIsFill = mIsFill;
        reStart();
    }

    //8.设置扩散的水波纹颜色透明度是否改变
    public boolean ismIsAlpha() {
        return mIsAlpha;
    }

    public void setmIsAlpha(boolean mIsAlpha) {
        this.mIsAlpha = mIsAlpha;
        reStart();
    }

    //9.设置中间色圈的半径大小
    public float getmDefaultRadius() {
        return mDefaultRadius;
    }

    public void setmDefaultRadius(float mDefaultRadius) {
        this.mDefaultRadius = mDefaultRadius;
        reStart();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);

        // Only an exact size is used; any other mode falls back to 10dp, and setMeasuredDimension
        // replaces what super.onMeasure set.
        if (width_mode == MeasureSpec.EXACTLY) {
            mWidth = width_size;
        } else {
            //非精确尺寸时默认宽 10dp
            mWidth = ArmsUtils.dip2px(mContext, 10);
        }

        if (height_mode == MeasureSpec.EXACTLY) {
            mHeight = height_size;
        } else {
            //非精确尺寸时默认高 10dp
            mHeight = ArmsUtils.dip2px(mContext, 10);
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    //每次属性改变后重新开始
    public void reStart() {
        // Drops all rings and starts again with one at the disk edge. Color and fill style are
        // copied onto mPaint here because init set them only once; the gradient needs no reset
        // since it is rebuilt each frame.
        mRipples.clear();
        Circle circle = new Circle(mDefaultRadius, 0xff);
        mRipples.add(circle);
        mPaint.setColor(mColor);
        if (mIsFill) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    /**
     * 圆环内部类
     */
    public class Circle {
        /**
         * radius is in pixels and grows in drawInCircle; alpha runs from 0 to 255 and is put on
         * mPaint before the ring is drawn.
         */
        public float radius;
        public int alpha;

        public Circle(float mRadius, int mAlpha) {
            this.radius = mRadius;
            this.alpha = mAlpha;
        }
    }


}
