/*
 * Draws a dashed circular temperature dial with text in the middle. Every draw shows a dashed back
 * ring and the centre text. When mode is non-zero and rotation is on, a clipped foreground ring is
 * added: for modes other than 2 it is a 150° gradient arc ending at endAngle, plus a hot or cold
 * marker bitmap in mode 1; mode 2 shows a white arc growing clockwise from the top to endAngle.
 * setRotate drives endAngle from 270 to 630 in an endless 8-second loop. setMode clears the
 * rotation flag, so setRotate(true) has to come after setMode for the arc to appear.
 */
package com.tordavia.android.activities.cozy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tordavia.oversea.R;

public class CozyTempCircleView extends View {
    public ValueAnimator anim;
    public ValueAnimator anim2;
    public ValueAnimator anim3;
    Context context;
    PathEffect effect;
    /**
     * The smaller of the measured width and height; the view is forced square to this size.
     */
    int size;
    Shader mShader;
    Bitmap bitmap;
    Bitmap bitmapCold;

    private Paint mPaintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintFore = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix mMatrix = new Matrix();
    /**
     * A centerX of -1 means "not set": onMeasure puts the centre in the middle only while it is
     * still -1, so an earlier setCenterX keeps a custom centre.
     */
    float centerX = -1, centerY;
    float radius;
    /**
     * The ring thickness. Circles are drawn at radius minus half of it, so the ring's outer edge
     * lies on radius.
     */
    float dashStrokeWidth;
    boolean isRotate = false;
    String centerText;
    int centerTextColor;
    /**
     * 0 draws only the back ring, 2 draws a white arc from the top, and any other non-zero value
     * draws the gradient arc; only 1 also draws the marker bitmap.
     */
    int mode = 0;
    /**
     * 0 selects the warm colours and the hot bitmap; any other value selects the cold ones.
     */
    private int tempTrend = 0;


    float centerTextSize;


    /**
     * Canvas degrees, where 0 is three o'clock and angles grow clockwise, so 270 is twelve
     * o'clock.
     */
    private float endAngle = 270;

    /**
     * Runs one full turn, starting and ending at twelve o'clock.
     */
    ValueAnimator objectAnimator = ValueAnimator.ofFloat(270,630);
    /**
     * The attribute constructor overwrites both entries, with red and green as its defaults.
     * colorsCold has no attribute.
     */
    private int[] colors = {0xFFC3C57F, 0xFFE37337};
    private int[] colorsCold = {0xFF92C0B8, 0xFF6ABA67};
    /**
     * White at alpha 0x89, so the back ring is about half transparent.
     */
    private int backColor =0x89FFFFFF;

    private int cozyCircleDrawable;

    public CozyTempCircleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public boolean isRotate() {
        return isRotate;
    }

    /**
     * The animator runs only when mode is non-zero. Old update listeners are removed before a new
     * one is added, so repeated calls don't stack listeners.
     */
    public void setRotate(boolean rotate) {
        isRotate = rotate;
        if (mode != 0 && rotate) {
            objectAnimator.setDuration(8000);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
            objectAnimator.removeAllUpdateListeners();
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // postInvalidate queues a redraw for each animated frame.
                    endAngle = (float) valueAnimator.getAnimatedValue();
                    postInvalidate();
                }
            });
        } else {
            // Cancelling leaves endAngle at its last animated value.
            objectAnimator.cancel();

        }
        invalidate();
    }

    public int getTempTrend() {
        return tempTrend;
    }

    public void setTempTrend(int tempTrend) {
        this.tempTrend = tempTrend;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public String getCenterText() {
        return centerText;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getEndAngle() {
        return endAngle;
    }

    /**
     * Clears isRotate without cancelling the animator or redrawing, so the arc disappears on the
     * next draw.
     */
    public void setMode(int mode) {
        this.mode = mode;
        isRotate = false;

    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    /**
     * A replacement paint keeps its own style; only the original paints were set to STROKE in
     * initView.
     */
    public void setmPaintBack(Paint mPaintBack) {
        this.mPaintBack = mPaintBack;
    }

    public void setmPaintFore(Paint mPaintFore) {
        this.mPaintFore = mPaintFore;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    /**
     * No redraw is queued; the new width shows on the next draw.
     */
    public void setDashStrokeWidth(int w) {
        this.dashStrokeWidth = w;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
        invalidate();

    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
        invalidate();

    }

    public void setEffect(PathEffect effect) {
        this.effect = effect;
    }

    /**
     * Replaces the hot marker. onMeasure uses its width to fit the radius, so set it before
     * measuring.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
        invalidate();
    }

    public CozyTempCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Dimensions arrive in pixels. Defaults: radius 100, stroke 8, text size 36.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CozyTempCircleView);
        try {
            radius = array.getDimension(R.styleable.CozyTempCircleView_cozyRadius, 100);
            dashStrokeWidth = array.getDimension(R.styleable.CozyTempCircleView_dashStrokeWidth, 8);
            // Stays null when the attribute is absent. drawText reads its length, so centre text
            // has to be set before the first draw, and the same holds for the one-argument
            // constructor.
            centerText = array.getString(R.styleable.CozyTempCircleView_centerText);
            cozyCircleDrawable = array.getInteger(R.styleable.CozyTempCircleView_cozyCircleDrawable, 0);
            colors[0] = array.getColor(R.styleable.CozyTempCircleView_startColor, 0xFFFF0000);
            colors[1] = array.getColor(R.styleable.CozyTempCircleView_endColor, 0xFF00FF00);
            centerTextColor = array.getColor(R.styleable.CozyTempCircleView_centerTextColor, 0xFF000000);
            centerTextSize = array.getDimension(R.styleable.CozyTempCircleView_centerTextSize, 36);
        } finally {
            array.recycle();
        }
        initView();
    }


    /**
     * Radius, stroke width and text size are not set here, so after the one-argument constructor
     * they stay 0 until their setters run.
     */
    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        mPaintBack.setStyle(Paint.Style.STROKE);
        mPaintFore.setStyle(Paint.Style.STROKE);
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.hot_oval);

        bitmapCold = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cold_oval);
    }

    /**
     * Clips to a path that runs from the centre to the bottom point and then around the full
     * circle, then draws the dashed ring inside it. The clip lasts until onDraw restores the
     * canvas.
     */
    public void drawArc(Canvas canvas, float centerX, float centerY, float radius) {
        mPaintBack.setColor(backColor);
        mPaintBack.setPathEffect(effect);
        mPaintBack.setStrokeWidth(dashStrokeWidth);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);//用于定义的圆弧的形状和大小的界限
        Path mPathBack = new Path(); //画布裁剪图形路径

        mPathBack.moveTo(centerX, centerY);
        mPathBack.lineTo(centerX, centerY + radius);

        mPathBack.addArc(oval, 90, 360);
        canvas.clipPath(mPathBack);
        canvas.drawCircle(centerX,centerY, radius - dashStrokeWidth / 2, mPaintBack);
    }

    /**
     * The oval uses the arguments, while the path and circle use the fields; onDraw passes the
     * fields, so the two agree.
     */
    public void drawColorArc(Canvas canvas, float centerX, float centerY, float radius, float endAngle) {
        mPaintFore.setPathEffect(effect);
        mPaintFore.setStrokeWidth(dashStrokeWidth);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);//用于定义的圆弧的形状和大小的界限
        Path mPathFore = new Path(); //画布裁剪图形路径


        // The clip is a wedge from the centre to the point at endAngle-150, then to the point at
        // endAngle, plus the 150° arc between them. For endAngle 270 only the ring between 120°
        // and 270° shows, which passes through nine o'clock.
        mPathFore.moveTo(this.centerX, this.centerY);
        if (mode != 2) {
            mPathFore.lineTo((float) (this.centerX + radius * Math.cos(Math.PI * (endAngle - 150) / 180)),
                (float) (this.centerY + radius * Math.sin(Math.PI * (endAngle - 150) / 180)));
            mPathFore.lineTo((float) (this.centerX + radius * Math.cos(Math.PI * (endAngle) / 180)),
                (float) (this.centerY + radius * Math.sin(Math.PI * (endAngle) / 180)));

            if (tempTrend == 0) {
                mShader = new SweepGradient(this.centerX, this.centerY, colors, new float[]{0.3f, 0.7f});
            } else {
                mShader = new SweepGradient(this.centerX, this.centerY, colorsCold, new float[]{0.3f, 0.7f});
            }
            // Rotating the gradient by endAngle+90 keeps the arc between 1/3 and 3/4 of the
            // gradient for any endAngle. Colour stops sit at 0.3 and 0.7, so the colour moves from
            // near the first colour to the second colour at the arc's head.
            mMatrix.setRotate(endAngle + 90, this.centerX, this.centerY);
            mShader.setLocalMatrix(mMatrix);
            mPaintFore.setShader(null);
            mPaintFore.setShader(mShader);
            mPathFore.addArc(oval, endAngle - 150, 150);
        } else {
            // Mode 2 wedge: it starts at the top and sweeps endAngle-270 degrees. endAngle 450
            // gives a half circle ending at the bottom, 270 gives nothing, and 630 gives a full
            // circle.
            mPathFore.lineTo(this.centerX, this.centerY - radius);
            mPathFore.lineTo((float) (this.centerX + radius * Math.cos(Math.PI * (endAngle) / 180)),
                (float) (this.centerY + radius * Math.sin(Math.PI * (endAngle) / 180)));
            mPaintFore.setShader(null);
            mPaintFore.setColor(getResources().getColor(R.color.white));
            mPathFore.addArc(oval, -90, endAngle - 270);
        }

        // This clip narrows the clip already set in drawArc, because nothing is restored in
        // between.
        canvas.clipPath(mPathFore);
        canvas.drawCircle(this.centerX,this.centerY, radius - dashStrokeWidth / 2, mPaintFore);
    }

    /**
     * Centres the marker on the ring's middle line at endAngle. With radius 100 and stroke 8 it
     * lands 92px from the centre; at 270° that is straight above.
     */
    private void drawBitmap(Canvas canvas, float centerX, float centerY, float radius, float endAngle) {
        radius = radius - dashStrokeWidth / 2;

        if (tempTrend == 0) {
            canvas.drawBitmap(bitmap, (float) (centerX + radius * Math.cos(Math.PI * (endAngle) / 180) - bitmap.getWidth() / 2),
                (float) ((centerY + radius * Math.sin(Math.PI * (endAngle) / 180) - bitmap.getHeight() / 2)), new Paint());
        } else {
            canvas.drawBitmap(bitmapCold, (float) (centerX + radius * Math.cos(Math.PI * (endAngle) / 180) - bitmapCold.getWidth() / 2),
                (float) ((centerY + radius * Math.sin(Math.PI * (endAngle) / 180) - bitmapCold.getHeight() / 2)), new Paint());
        }
    }

    /**
     * The text is centred horizontally by its alignment and vertically by adding half its bounding
     * height to centerY.
     */
    public void drawText(Canvas canvas, float centerX, float centerY) {
        Paint paint = new Paint();
        paint.setStrokeWidth(0);
        paint.setTextSize(centerTextSize);
        paint.setColor(centerTextColor);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect rect = new Rect();

        paint.getTextBounds(centerText, 0, centerText.length(), rect);
        canvas.drawText(centerText, centerX, centerY + rect.height() / 2, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop from 270 after a detach, but only if rotation was still requested.
        if (mode != 0 && isRotate && !objectAnimator.isStarted()) {
            objectAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the animator from queueing redraws for a view that is no longer
        // attached.
        objectAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heigtSize = getMeasuredHeight();
        size = Math.min(heigtSize, widthSize);

        // If half the marker would poke past the edge, the radius shrinks to leave half a bitmap
        // plus 20px. With size 300 and a 40px bitmap, radius 200 becomes 110. The smaller value is
        // kept even if a later measure is larger.
        if (radius + bitmap.getWidth() / 2 > size / 2) {
            radius = size / 2 - bitmap.getWidth() / 2 - 20;
        }
        if (centerX == -1) {
            centerX = centerY = size / 2;
        }
        // Forces the view to be square, whatever space was offered.
        setMeasuredDimension(size, size);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each dash is a 2° arc and each gap a 4° arc, so every ring has 60 dashes whatever its
        // size. At radius 90 that is a dash of about 3.1px and a gap of about 6.3px.
        effect = new DashPathEffect(new float[]{(float) (radius / 180.0f * 2.0f * Math.PI), (float) (radius / 180.0f * 4.0f * Math.PI)}, (float) (radius / 180.0f * 4.0f * Math.PI));
        // save and restore undo both clips before the text and the marker are drawn, so neither is
        // cut off by the ring clips.
        canvas.save();
        drawArc(canvas, centerX, centerY, radius);
        if (mode != 0 && isRotate) {
            drawColorArc(canvas, centerX, centerY, radius, endAngle);
        }
        canvas.restore();
        drawText(canvas, centerX, centerY);
        // The marker is drawn only in mode 1 and only while rotating, after the restore so it
        // isn't clipped.
        if (mode == 1 && isRotate) {
            drawBitmap(canvas, centerX, centerY, radius, endAngle);
        }


    }
}
