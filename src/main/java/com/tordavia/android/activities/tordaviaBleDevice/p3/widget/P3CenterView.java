/*
 * Draws a circular calorie dial: a dashed tick ring, a progress ring that splits the total between
 * base and activity consumption, a gradient-filled center disc, and the animated total with its
 * unit. onMeasure fixes mWidth, mHeight and the tick path. The draw helpers derive every radius
 * from the shorter side of that size and share one mutable defaultPaint. p3State picks the layers
 * onDraw paints; in state 3, setP3State starts a repeating rotation whose angle, kept in
 * animatedValue, spins two gradient arcs with end dots over the ring. setConsume feeds the ring
 * split and starts a one-second count-up of the center number, and detaching cancels the rotation
 * and oval animators.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

/**
 * @desc P3 扫描界面的 中间控件
 */
public class P3CenterView extends View {

    private String TAG = "P3CenterView";

    /**
     * Measured size in pixels, set only in onMeasure. Every draw helper takes its center from
     * these and its radius from half the shorter side, so both are 0 until the view has been
     * measured.
     */
    private int mWidth, mHeight;

    /**
     * Holds a color resource id, not a color value: onDraw and the progress dots pass it to
     * getResources().getColor. The setBackgroundColor override writes its argument straight into
     * this field.
     */
    private int backgroundColor = R.color.d3_bg_gray; // View的背景颜色

    /**
     * Stroke width in pixels of the progress ring and of the sync arcs. Integer division also
     * sizes the end dots: 10 / 2 * 3 gives a radius of 15.
     */
    private int outCircleWidth = 10;

    private int circleBgColor = R.color.p3_center_bg_orange; // 进度颜色
    private int outCircleBgColor = R.color.p3_center_bg_light_orange; // 第二圈的进度背景颜色
    private int inProgressCircleColor = R.color.latest_comment_bg;
    private int pointColor = R.color.p3_consumption_orange; //消耗点颜色

    private int activityColor = R.color.p3_dark_orange; // 活动热量颜色

    /**
     * Not constant. drawSecCircle sets it to 50 and drawTransitionCircle and drawBgCircle set it
     * to 30, and startSyncAni reads it to size its shrinking circle, so that radius depends on
     * which helpers have already run.
     */
    private float inCircleDistance = 10; // 里层圆和外层圆之间的距离
    private float inCircleWidth = 80;

    private float inProgressDistance = 40; // 外层进度和背景之间的间隙距离
    /**
     * Gap between the progress ring and the gradient center disc. drawCircle and drawCenterText
     * subtract all of it, and the state-3 backing disc subtracts only half.
     */
    private float inCenterCircleDistance = 55; // 进度圈和中心圆之间的距离

    /**
     * Used both as the stroke width of the dashed ring, which makes each tick 24 px long radially,
     * and as an inset that every inner radius subtracts.
     */
    private float scaleCircleWidth = 24; // 外层刻度宽度

    /**
     * Oval rotation in degrees. ovalRotateAni writes it and drawOval reads it.
     */
    private int rotate; // 外层圆的旋转角度

    /**
     * The two arcs start 180 degrees apart and each sweeps 90 degrees: one covers -45 to 45, the
     * other 135 to 225. The pair therefore leaves two equal 90-degree gaps as it spins.
     */
    private int startAngleOne = -45;

    private int startAngleTwo = startAngleOne + 180;

    private int sweepAngle = 90;

    /**
     * Rebuilt on every onMeasure. drawScaleCircle draws it without a null check, so a draw has to
     * follow a measure.
     */
    private Path scalePath; // 刻度的路径


    private int startColor = 0xffffb52e; //渐变开始颜色
    private int endColor = 0xfffe8235; //渐变结束颜色

    /**
     * Radius of the background-colored hole drawn by drawTransitionCircle. circleRAnimator shrinks
     * it to 0.
     */
    private float centerRadius;

    /**
     * Each array holds left, top, right, bottom. startSyncAni first sets both to the same square.
     * syncBgAni then moves only the horizontal edges of the first and only the vertical edges of
     * the second, so the two become ovals stretched in crossing directions.
     */
    private float[] rectOneFrame = new float[4];
    private float[] rectTwoFrame = new float[4];

    /**
     * Either the placeholder "- -" or a decimal integer string. refreshConsumeAni parses the
     * current value with Integer.parseInt as its animation start, so any other text would throw
     * NumberFormatException there.
     */
    private String centerText = "- -";

    /**
     * Display mode 0 to 4. onDraw draws layers only for 0 to 3, so in state 4 or any other value
     * only the background fill is painted.
     */
    private int p3State = 0;

    private ValueAnimator refreshConsumeAni, syncBgAni, rotateSyncAni, rotateScanAni, circleRAnimator, ovalRotateAni;
    /**
     * Rotation angle from 0 to 360 shared by rotateSyncAni and rotateScanAni. Whichever is running
     * writes it, and drawSyncCenterRotate and drawScanCenterRotate rotate the canvas by it.
     */
    private int animatedValue; //旋转动画的值
    private Context context;

    private Paint defaultPaint, centerPaint, pointPaint, textPaint;

    //消耗热量
    private int baseConsume = 0;
    /**
     * Read by drawProgressCircle to choose the ring's look and the activity arc's share.
     * setConsume overwrites both values together.
     */
    private int activityConsume = 0;

    /**
     * Refreshed on each draw by drawCircle (or drawBgCircle), so the getter returns 0 before the
     * first draw.
     */
    private float centerCircleRadius;

    public P3CenterView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Stores both values for the ring, then updates the center number. A negative sum stops the
     * count-up and shows the placeholder at once; a zero or positive sum animates to it. For
     * example, (-1, 0) shows "- -", while (0, 0) counts to "0". A sum that overflows int also
     * lands in the negative branch.
     */
    public void setConsume(int baseConsume, int activityConsume) {
        this.baseConsume = baseConsume;
        this.activityConsume = activityConsume;
        if(baseConsume+activityConsume<0){
            if (refreshConsumeAni != null) {
                refreshConsumeAni.cancel();
            }
            centerText = "- -";
            invalidate();
        }else{
            refreshConsumeAni(String.valueOf(baseConsume+activityConsume));
        }
    }

    /**
     * Counts the center number from its current text to the target in 1000 ms, linearly. Because
     * the update listener rewrites centerText every frame, a call that arrives mid-animation
     * starts from the frame last shown. For example, if a count-up from 0 to 500 shows "230" when
     * 800 arrives, the running animator is cancelled and a new one runs from 230 to 800.
     */
    private void refreshConsumeAni(String centerText) {
        if (refreshConsumeAni != null && refreshConsumeAni.isRunning()) {
            refreshConsumeAni.cancel();
            refreshConsumeAni = null;

            // Copies the old text before centerText is overwritten with the target, because the
            // old text is the animation's starting value.
            StringBuilder sb = new StringBuilder(this.centerText);
            this.centerText = centerText;
            // The placeholder counts as 0. Any other old text must parse as an int.
            refreshConsumeAni = ValueAnimator.ofInt(!"- -".equals(sb.toString()) ? Integer.parseInt(sb.toString()):0,
                    Integer.parseInt(this.centerText));
            refreshConsumeAni.setDuration(1000);
            refreshConsumeAni.setInterpolator(new LinearInterpolator());
            refreshConsumeAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame overwrites centerText and requests a redraw, so drawCenterText
                    // always shows the latest animated value.
                    int value = (int) animation.getAnimatedValue();
                    P3CenterView.this.centerText = String.valueOf(value);
                    invalidate();
                }
            });
            refreshConsumeAni.start();
        } else {
            // Here there is no running animator (none yet, or one that has finished), so it is
            // replaced without cancelling; apart from that, this branch builds the same animator
            // as the other one.
            StringBuilder sb = new StringBuilder(this.centerText);
            this.centerText = centerText;
            refreshConsumeAni = ValueAnimator.ofInt(!"- -".equals(sb.toString()) ? Integer.parseInt(sb.toString()):0,
                    Integer.parseInt(this.centerText));
            refreshConsumeAni.setDuration(1000);
            refreshConsumeAni.setInterpolator(new LinearInterpolator());
            refreshConsumeAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    P3CenterView.this.centerText = String.valueOf(value);
                    invalidate();
                }
            });
            refreshConsumeAni.start();
        }
    }

    public P3CenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * All three constructors keep the context, which is used later for resources, dp conversion
     * and strings, and then build the paints once.
     */
    public P3CenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        initPaint();
    }

    /**
     * The paints are created once and reused on every frame. Because the draw helpers share
     * defaultPaint, each helper sets the shader, style, color or width it relies on before
     * drawing.
     */
    private void initPaint() {
        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(getResources().getColor(outCircleBgColor));
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeWidth(outCircleWidth);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStrokeCap(Paint.Cap.ROUND);
        centerPaint.setStyle(Paint.Style.FILL);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getP3State() {
        return p3State;
    }

    /**
     * Stores the state before the switch, because startSyncRotateAni checks p3State == 3 and would
     * do nothing otherwise. States 0 to 2 stop both rotations and redraw. State 3 stops the scan
     * rotation and starts the sync rotation, whose frames drive the redraws. State 4 only stores
     * the value and requests no redraw. No state starts the scan rotation; startScanRotateAni has
     * to be called separately while in state 1.
     */
    public void setP3State(int p3State) {
        TordaviaLog.d("setP3State", "setP3State:" + p3State);
        LogcatStorageHelper.addLog("setP3State:" + p3State);
        this.p3State = p3State;
        switch (p3State) {
            case 0:
            case 1:
                stopSyncRotateAni();
                stopScanRotateAni();
                invalidate();
                break;
            case 2:
                stopSyncRotateAni();//停止同步动画
                stopScanRotateAni();
                invalidate();
                break;
            case 3:
                stopScanRotateAni();
                startSyncRotateAni();//开始同步的旋转动画
                break;
            case 4:
                break;

        }

    }


    /**
     * Width takes the spec size under EXACTLY or AT_MOST and 0 under UNSPECIFIED. Height takes the
     * spec size only under EXACTLY; otherwise it is a fixed 10 dp, so the layout has to give an
     * exact height for the dial to fit. The tick path is rebuilt from the new size each time.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize;
        int heightSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = ArmsUtils.dip2px(context, 10);
        } else {

            mHeight = heightSize;

        }
        setMeasuredDimension(mWidth, mHeight);

        // Half the shorter side minus half the tick width, so the 24 px dashed stroke stays inside
        // the view. For a 600 x 600 view this gives 300 - 12 = 288. The halving is integer
        // division, so a 601 px side also gives 300.
        float mRadius = mWidth > mHeight ? mHeight / 2 - scaleCircleWidth / 2 : mWidth / 2 - scaleCircleWidth / 2;// 最大Radius

        scalePath = new Path();
        scalePath.addCircle(mWidth / 2, mHeight / 2, mRadius, Path.Direction.CW);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view first, because several layers punch holes by drawing in this same
        // color.
        canvas.drawColor(context.getResources().getColor(backgroundColor));
        // Layer order matters. The ticks and ring come first, the center disc covers the ring's
        // inner side, and the text is drawn last so it stays on top. State 3 swaps the split ring
        // for a plain one with the spinning arcs over it.
        switch (p3State) {
            case 0:
            case 1:
            case 2:
                drawScaleCircle(canvas);
                drawProgressCircle(canvas);
                drawCircle(canvas);
                drawCenterText(canvas);
                break;
            case 3:
                drawScaleCircle(canvas);
                drawSyncProgressCircle(canvas);
                drawSyncCenterRotate(canvas);
                drawCircle(canvas);
                drawCenterText(canvas);
                break;

        }

    }

    /**
     * 绘制同步的进度圈
     *
     * @param canvas
     */
    private void drawSyncProgressCircle(Canvas canvas) {
        // Clears the shader and style that earlier helpers may have left on the shared paint. The
        // 10 px width set here is also what drawSyncCenterRotate uses for its arcs, since it draws
        // right after.
        defaultPaint.setShader(null);
        defaultPaint.setStyle(Paint.Style.STROKE);

        defaultPaint.setStrokeWidth(outCircleWidth);

        // Radius of the ring's stroke center: half the shorter side minus the tick width and the
        // 40 px gap. For a 600 px square this gives 300 - 24 - 40 = 236.
        float secRadius = mWidth > mHeight ? mHeight / 2 - scaleCircleWidth - inProgressDistance : mWidth / 2 - scaleCircleWidth - inProgressDistance;// 最大Radius
        defaultPaint.setColor(CommonUtils.getColorById(outCircleBgColor));
        canvas.drawCircle(mWidth / 2, mHeight / 2, secRadius, defaultPaint);
    }

    /**
     * 绘制进度圈
     *
     * @param canvas
     */
    private void drawProgressCircle(Canvas canvas) {

        defaultPaint.setShader(null);
        defaultPaint.setStyle(Paint.Style.STROKE);

        defaultPaint.setStrokeWidth(outCircleWidth);

        float secRadius = mWidth > mHeight ? mHeight / 2 - scaleCircleWidth - inProgressDistance : mWidth / 2 - scaleCircleWidth - inProgressDistance;// 最大Radius

        // The four cases follow the signs of the two values. Neither positive gives a full ring in
        // one color, only base positive gives a full ring in another, and only activity positive
        // gives a full ring in the point color. When both are positive, the base ring is overlaid
        // with an activity arc and two dots.
        if(baseConsume<=0&&activityConsume<=0){
            defaultPaint.setColor(CommonUtils.getColorById(inProgressCircleColor));
            canvas.drawCircle(mWidth / 2, mHeight / 2, secRadius, defaultPaint);
        }else if(baseConsume>0&&activityConsume<=0){
            defaultPaint.setColor(CommonUtils.getColorById(outCircleBgColor));
            canvas.drawCircle(mWidth / 2, mHeight / 2, secRadius, defaultPaint);
        }else if(baseConsume<=0&&activityConsume>0){
            defaultPaint.setColor(CommonUtils.getColorById(pointColor));
            canvas.drawCircle(mWidth / 2, mHeight / 2, secRadius, defaultPaint);
        }else{
            defaultPaint.setColor(CommonUtils.getColorById(outCircleBgColor));
            canvas.drawCircle(mWidth / 2, mHeight / 2, secRadius, defaultPaint);

            Path path = new Path();
            // The bounds start at (64, 64) from the top-left corner. For a 600 px square they span
            // 64 to 536, which is the same circle as secRadius around the view center.
            RectF rectF = new RectF(scaleCircleWidth + inProgressDistance, scaleCircleWidth + inProgressDistance, scaleCircleWidth + inProgressDistance + secRadius * 2, scaleCircleWidth + inProgressDistance + secRadius * 2);
            // 活动热量占比对应的角度，限制在 6 到 354 度之间
            float angle = activityConsume*1.0f/(baseConsume+activityConsume)*360f;
            // Keeps a visible sliver and a visible gap at the extremes. For example, base 300 and
            // activity 100 give 100 / 400 * 360 = 90 degrees, while base 999 and activity 1 give
            // 0.36, which is raised to 6.
            if(angle<6f){
                angle = 6f;
            }else if(angle>354f){
                angle = 354f;
            }
            // -90 degrees is twelve o'clock on the screen, and a negative sweep runs
            // counter-clockwise. The activity arc therefore grows leftward from the top.
            path.addArc(rectF, -90, -angle);
            defaultPaint.setColor(CommonUtils.getColorById(activityColor));
            canvas.drawPath(path, defaultPaint);

            //绘制点
            float[] point = new float[2];
            PathMeasure measure = new PathMeasure();
            measure.setPath(path, false);
            // Measuring at the full length returns the arc's end point, which is where the moving
            // dot goes.
            measure.getPosTan(measure.getLength(), point, null);
            //外角点
            defaultPaint.setStyle(Paint.Style.FILL);
            defaultPaint.setColor(context.getResources().getColor(activityColor));
            // A 15 px disc in the activity color with a 10 px background-colored disc on top
            // leaves a 5 px ring marking the arc's end.
            canvas.drawCircle(point[0], point[1], outCircleWidth / 2 * 3, defaultPaint);
            defaultPaint.setColor(context.getResources().getColor(backgroundColor));
            canvas.drawCircle(point[0], point[1], outCircleWidth / 2 * 3 - 5, defaultPaint);
            //内角点
            defaultPaint.setColor(context.getResources().getColor(activityColor));
            // The same ring marker is placed at the top of the ring, which is the arc's fixed
            // start at x = center, y = 64.
            canvas.drawCircle(mWidth / 2, scaleCircleWidth + inProgressDistance, outCircleWidth / 2 * 3, defaultPaint);
            defaultPaint.setColor(context.getResources().getColor(backgroundColor));
            canvas.drawCircle(mWidth / 2, scaleCircleWidth + inProgressDistance, outCircleWidth / 2 * 3 - 5, defaultPaint);

        }
    }

    /**
     * 绘制刻度表
     *
     * @param canvas
     */
    private void drawScaleCircle(Canvas canvas) {
        // Butt caps and the dash effect make the 24 px stroke render as radial ticks 5 px wide,
        // repeating every 25 px along the circle. A 288 px radius has a circumference of about
        // 1809.6 px, which gives roughly 72 ticks.
        defaultPaint.setShader(null);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeCap(Paint.Cap.BUTT);
        defaultPaint.setColor(CommonUtils.getColorById(outCircleBgColor));
        defaultPaint.setStrokeWidth(scaleCircleWidth);
        defaultPaint.setPathEffect(new DashPathEffect(new float[]{5, 20, 5, 20}, 5));
        canvas.drawPath(scalePath, defaultPaint);
        // Restores the round cap and removes the dashes, because the other helpers share this
        // paint and expect solid, round-capped strokes.
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);
        defaultPaint.setPathEffect(null);//重置会原始状态
    }

    /**
     * 绘制中间文字
     */
    private void drawCenterText(Canvas canvas) {
        // The size is set on every call because the unit line below switches the same paint to 19
        // dp. The bounds are measured at 40 dp so the unit can be placed under the number.
        textPaint.setTextSize(ArmsUtils.dip2px(context, 40));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        textPaint.getTextBounds(centerText, 0, centerText.length(), bounds);

        // This is the radius of the center disc. For a 600 px square it is 300 - 24 - 40 - 55 =
        // 181.
        float firstCircleRadius = mWidth > mHeight ? mHeight / 2 - scaleCircleWidth - inProgressDistance - inCenterCircleDistance : mWidth / 2 - scaleCircleWidth - inProgressDistance - inCenterCircleDistance;
        // r * 2 * cos 45 degrees equals r * sqrt(2), the side of the square inscribed in the disc:
        // about 256 for r = 181. Since the square is centered, its center is simply the view
        // center, where the number's baseline sits.
        double l = Math.cos(Math.toRadians(45)) * 2 * firstCircleRadius;
        RectF firstCircleRect = new RectF((float) (mWidth / 2 - l / 2), (float) (mHeight / 2 - l / 2), (float) (mWidth / 2 + l / 2), (float) (mHeight / 2 + l / 2));

        textPaint.setColor(0xffffffff);
        textPaint.setFakeBoldText(true);
        canvas.drawText(centerText, firstCircleRect.centerX(), firstCircleRect.centerY(), textPaint);

        textPaint.setTextSize(ArmsUtils.dip2px(context, 19));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(false);
        // The glyph bounds of "- -" are only about as tall as the dashes, so an extra 18 dp keeps
        // the unit clear of the number. Real digits are tall enough on their own.
        if ("- -".equals(centerText)) {
          canvas.drawText(context.getString(R.string.Unit_kcal), firstCircleRect.centerX(), firstCircleRect.centerY() + bounds.height() + ArmsUtils.dip2px(context, 18), textPaint);
        } else {
            canvas.drawText(context.getString(R.string.Unit_kcal), firstCircleRect.centerX(), firstCircleRect.centerY() + bounds.height(), textPaint);
        }

    }

    /**
     * 绘制双的椭圆旋转
     *
     * @param canvas
     */
    private void drawOval(Canvas canvas) {
        // Draws four filled ovals: both frames rotated by rotate, then both again at a further 45
        // degrees. The save and restore keep the rotation from reaching later drawing. The frames
        // come from startSyncAni's animators.
        defaultPaint.setShader(null);
        defaultPaint.setColor(getResources().getColor(circleBgColor));
        defaultPaint.setStyle(Paint.Style.FILL);

        canvas.save();

        RectF ovalOne = new RectF(rectOneFrame[0], rectOneFrame[1], rectOneFrame[2], rectOneFrame[3]);
        RectF ovalTwo = new RectF(rectTwoFrame[0], rectTwoFrame[1], rectTwoFrame[2], rectTwoFrame[3]);
        canvas.rotate(rotate, mWidth / 2, mHeight / 2);
        canvas.drawOval(ovalOne, defaultPaint);
        canvas.drawOval(ovalTwo, defaultPaint);

        canvas.rotate(45, mWidth / 2, mHeight / 2);
        canvas.drawOval(ovalOne, defaultPaint);
        canvas.drawOval(ovalTwo, defaultPaint);

        canvas.restore();
    }

    /**
     * 绘制第二圈
     *
     * @param canvas
     */
    private void drawSecCircle(Canvas canvas) {

        defaultPaint.setShader(null);
        defaultPaint.setStyle(Paint.Style.STROKE);

        // The ring is half the usual stroke width. Its radius is half the shorter side minus 5 and
        // minus 50, which this method first stores into inCircleDistance: 245 for a 600 px square.
        defaultPaint.setStrokeWidth(outCircleWidth / 2);
        defaultPaint.setColor(getResources().getColor(outCircleBgColor));
        float secRadius = mWidth > mHeight ? mHeight / 2 - outCircleWidth / 2 : mWidth / 2 - outCircleWidth / 2;// 最大Radius
        inCircleDistance = outCircleWidth * 5;
        defaultPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mWidth / 2, mHeight / 2, secRadius - inCircleDistance, defaultPaint);

    }

    /**
     * 绘制过渡的圆
     *
     * @param canvas
     */
    private void drawTransitionCircle(Canvas canvas) {
        defaultPaint.setShader(null);
        defaultPaint.setStyle(Paint.Style.STROKE);

        defaultPaint.setStrokeWidth(outCircleWidth);
        defaultPaint.setColor(getResources().getColor(backgroundColor));

        float transitionRadius = mWidth > mHeight ? mHeight / 2 - outCircleWidth / 2 : mWidth / 2 - outCircleWidth / 2;
        // Overwrites the shared inCircleDistance with 30, which later changes the radius
        // startSyncAni computes.
        inCircleDistance = outCircleWidth * 3;

        defaultPaint.setStyle(Paint.Style.FILL);

        // A vertical gradient from y = 0 to 4/5 of the height in integer math (480 for a 600 px
        // view), clamped beyond that.
        LinearGradient gradient = new LinearGradient(0, 0, 0, mHeight / 5 * 4, startColor, endColor, Shader.TileMode.CLAMP);
        defaultPaint.setShader(gradient);
        canvas.drawCircle(mWidth / 2, mHeight / 2, transitionRadius - inCircleDistance, defaultPaint);
        defaultPaint.setShader(null);
        defaultPaint.setColor(getResources().getColor(backgroundColor));
        // Punches a background-colored hole of centerRadius in the gradient disc. As
        // circleRAnimator shrinks that radius to 0, the hole closes into a solid disc.
        canvas.drawCircle(mWidth / 2, mHeight / 2, centerRadius, defaultPaint);

    }

    /**
     * 绘制第三圈
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // In sync mode, a wider disc in the ring's background color is drawn first. With half the
        // center gap subtracted, its radius is 208.5 for a 600 px square, versus 181 for the
        // gradient disc, which leaves a 27.5 px band around it.
        if(p3State ==3){//同步时候，绘制背景
            float oneCircleRadius = mWidth > mHeight ? mHeight / 2 - scaleCircleWidth - inProgressDistance - inCenterCircleDistance/2 : mWidth / 2 - scaleCircleWidth - inProgressDistance - inCenterCircleDistance/2;
            defaultPaint.setShader(null);
            defaultPaint.setColor(CommonUtils.getColorById(outCircleBgColor));
            defaultPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mWidth / 2, mHeight / 2, oneCircleRadius, defaultPaint);
        }
        float oneCircleRadius = mWidth > mHeight ? mHeight / 2 - scaleCircleWidth - inProgressDistance - inCenterCircleDistance : mWidth / 2 - scaleCircleWidth - inProgressDistance - inCenterCircleDistance;
        // Stored on every draw so the getter reports the disc radius actually drawn.
        centerCircleRadius = oneCircleRadius;
        centerPaint.setStyle(Paint.Style.FILL);
        // The gradient runs from the disc's top y to its bottom y: 119 to 481 for a 600 px square.
        // This spans the disc exactly when the view is square.
        LinearGradient sgradient = new LinearGradient(0, scaleCircleWidth + inProgressDistance + inCenterCircleDistance, 0, scaleCircleWidth + inProgressDistance + inCenterCircleDistance + oneCircleRadius * 2, startColor, endColor, Shader.TileMode.CLAMP);
        centerPaint.setShader(sgradient);
        canvas.drawCircle(mWidth / 2, mHeight / 2, oneCircleRadius, centerPaint);
    }

    /**
     * 扫描到绘制旋转的动画
     */
    private void drawScanCenterRotate(Canvas canvas) {
        //第一段弧
        LinearGradient gradient = new LinearGradient(0, 0, 0, mHeight / 5 * 4, 0xffffecde, 0xfffd7f35, Shader.TileMode.CLAMP);
        // The arcs here run on a rect inset 15 px from each edge, at the outer rim of the view
        // rather than on the progress ring.
        defaultPaint.setShader(gradient);

        defaultPaint.setStyle(Paint.Style.STROKE);

        RectF mRectF = new RectF(outCircleWidth + outCircleWidth / 2, outCircleWidth + outCircleWidth / 2, mWidth - outCircleWidth / 2 * 3, mHeight - outCircleWidth / 2 * 3);
        // Turning the whole canvas by animatedValue spins both arcs and their dots together,
        // without recomputing their angles.
        canvas.rotate(animatedValue, mWidth / 2, mHeight / 2);
        canvas.drawArc(mRectF, startAngleOne, sweepAngle, false, defaultPaint);
        //第二段弧
        LinearGradient gradientTwo = new LinearGradient(0, 0, 0, mHeight / 5 * 4, 0xfffd7f35, 0xffffecde, Shader.TileMode.CLAMP);
        defaultPaint.setShader(gradientTwo);
        canvas.drawArc(mRectF, startAngleTwo, sweepAngle, false, defaultPaint);

        //绘制点
        Path pointPath = new Path();
        // A 1-degree fallback keeps the path from being empty if sweepAngle is ever 0 or less, so
        // PathMeasure has a length to find the end point. The end point of the first arc is at 45
        // degrees before rotation.
        pointPath.addArc(mRectF, startAngleOne, sweepAngle > 0 ? sweepAngle : 1);
        pointPaint.setColor(0x00000000);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pointPath, pointPaint);

        float[] point = new float[2];
        PathMeasure measure = new PathMeasure();
        measure.setPath(pointPath, false);
        measure.getPosTan(measure.getLength(), point, null);
        pointPaint.setColor(context.getResources().getColor(pointColor));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point[0], point[1], outCircleWidth / 2 * 3, pointPaint);


        Path pointPath2 = new Path();
        // The second dot goes at the end of the opposite arc, at 225 degrees before rotation, so
        // the two dots stay 180 degrees apart.
        pointPath2.addArc(mRectF, startAngleTwo, sweepAngle > 0 ? sweepAngle : 1);
        pointPaint.setColor(0x00000000);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pointPath2, pointPaint);

        float[] point2 = new float[2];
        PathMeasure measure2 = new PathMeasure();
        measure2.setPath(pointPath2, false);
        measure2.getPosTan(measure2.getLength(), point2, null);
        pointPaint.setColor(context.getResources().getColor(pointColor));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point2[0], point2[1], outCircleWidth / 2 * 3, pointPaint);
    }

    /**
     * 同步中到绘制旋转的动画
     */
    private void drawSyncCenterRotate(Canvas canvas) {
        //第一段弧
        LinearGradient gradient = new LinearGradient(0, 0, 0, mHeight / 5 * 4, 0xffffecde, 0xfffd7f35, Shader.TileMode.CLAMP);
        defaultPaint.setShader(gradient);

        defaultPaint.setStyle(Paint.Style.STROKE);

        // The radius matches the ring drawn just before by drawSyncProgressCircle, so these arcs
        // lie exactly on it.
        float secRadius = mWidth > mHeight ? mHeight / 2 - scaleCircleWidth - inProgressDistance : mWidth / 2 - scaleCircleWidth - inProgressDistance;// 最大Radius


        // Save and restore limit the rotation to these arcs and dots. drawCircle and
        // drawCenterText, which run next, then stay upright.
        canvas.save();

        RectF mRectF = new RectF(scaleCircleWidth + inProgressDistance, scaleCircleWidth + inProgressDistance, scaleCircleWidth + inProgressDistance + secRadius * 2, scaleCircleWidth + inProgressDistance + secRadius * 2);
        canvas.rotate(animatedValue, mWidth / 2, mHeight / 2);
        canvas.drawArc(mRectF, startAngleOne, sweepAngle, false, defaultPaint);
        //第二段弧
        LinearGradient gradientTwo = new LinearGradient(0, 0, 0, mHeight / 5 * 4, 0xfffd7f35, 0xffffecde, Shader.TileMode.CLAMP);
        defaultPaint.setShader(gradientTwo);
        canvas.drawArc(mRectF, startAngleTwo, sweepAngle, false, defaultPaint);

        //绘制点
        Path pointPath = new Path();
        pointPath.addArc(mRectF, startAngleOne, sweepAngle > 0 ? sweepAngle : 1);
        pointPaint.setColor(0x00000000);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pointPath, pointPaint);

        float[] point = new float[2];
        PathMeasure measure = new PathMeasure();
        measure.setPath(pointPath, false);
        measure.getPosTan(measure.getLength(), point, null);
        pointPaint.setColor(context.getResources().getColor(pointColor));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point[0], point[1], outCircleWidth / 2 * 3, pointPaint);


        Path pointPath2 = new Path();
        pointPath2.addArc(mRectF, startAngleTwo, sweepAngle > 0 ? sweepAngle : 1);
        pointPaint.setColor(0x00000000);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pointPath2, pointPaint);

        float[] point2 = new float[2];
        PathMeasure measure2 = new PathMeasure();
        measure2.setPath(pointPath2, false);
        measure2.getPosTan(measure2.getLength(), point2, null);
        pointPaint.setColor(context.getResources().getColor(pointColor));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point2[0], point2[1], outCircleWidth / 2 * 3, pointPaint);
        canvas.restore();
    }

    /**
     * 绘制背景圈
     *
     * @param canvas
     */
    private void drawBgCircle(Canvas canvas) {
        defaultPaint.setShader(null);
        defaultPaint.setStrokeWidth(outCircleWidth);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setColor(getResources().getColor(outCircleBgColor));
        // The outer stroke sits 15 px inside the shorter half-side. For a 600 px square, the outer
        // ring radius is 285, the filled disc is 255 after the 30 px set below, and the background
        // hole is 175 after the 80 px band; that last radius becomes centerCircleRadius.
        float bgRadius = mWidth > mHeight ? mHeight / 2 - outCircleWidth / 2 * 3 : mWidth / 2 - outCircleWidth / 2 * 3;
        //绘制外层圆圈
        if (p3State != 3) {
            canvas.drawCircle(mWidth / 2, mHeight / 2, bgRadius, defaultPaint);
        }
        //绘制中层圆描边
        inCircleDistance = outCircleWidth * 3;
        defaultPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mWidth / 2, mHeight / 2, bgRadius - inCircleDistance, defaultPaint);
        //绘制中层圆圈
        defaultPaint.setColor(getResources().getColor(backgroundColor));
        canvas.drawCircle(mWidth / 2, mHeight / 2, bgRadius - inCircleDistance - inCircleWidth, defaultPaint);
        centerCircleRadius = bgRadius - inCircleDistance - inCircleWidth;

    }


    /**
     * 开始做同步的旋转动画
     */
    public void startSyncRotateAni() {
        // Only acts in state 3, and only when no sync rotation is running, so repeated calls never
        // stack animators. One turn every 1500 ms is 240 degrees per second, repeated until
        // cancelled. Its per-frame invalidate is the only thing that redraws the view while it
        // spins.
        if (p3State == 3) {
            if (rotateSyncAni == null || !rotateSyncAni.isRunning()) {
                rotateSyncAni = ValueAnimator.ofInt(0, 360);
                rotateSyncAni.setDuration(1500);
                rotateSyncAni.setRepeatMode(ValueAnimator.RESTART);
                rotateSyncAni.setInterpolator(new LinearInterpolator());
                rotateSyncAni.setRepeatCount(ValueAnimator.INFINITE);
                rotateSyncAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animatedValue = (int) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                rotateSyncAni.start();
            }

        }

    }

    /**
     * 停止同步圈的旋转动画
     */
    public void stopSyncRotateAni() {
        // Nulling after cancel makes the next start build a fresh animator.
        if (rotateSyncAni != null && rotateSyncAni.isRunning()) {
            rotateSyncAni.cancel();
            rotateSyncAni = null;
        }
    }


    /**
     * 开始扫描中圈到旋转动画
     */
    public void startScanRotateAni() {
        // Like the sync rotation but gated on state 1, and it writes the same animatedValue.
        // setP3State stops it for every state except 4, so it only keeps running in state 1 until
        // a state change.
        if (p3State == 1) {
            if (rotateScanAni == null || !rotateScanAni.isRunning()) {
                rotateScanAni = ValueAnimator.ofInt(0, 360);
                rotateScanAni.setDuration(1500);
                rotateScanAni.setRepeatMode(ValueAnimator.RESTART);
                rotateScanAni.setInterpolator(new LinearInterpolator());
                rotateScanAni.setRepeatCount(ValueAnimator.INFINITE);
                rotateScanAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animatedValue = (int) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                rotateScanAni.start();
            }

        }

    }

    /**
     * 停止扫描圈的旋转动画
     */
    public void stopScanRotateAni() {
        if (rotateScanAni != null && rotateScanAni.isRunning()) {
            rotateScanAni.cancel();
            rotateScanAni = null;
        }
    }

    /**
     * 开始同步的动画
     */
    public void startSyncAni() {
        // Runs only in states 3 and 4 and ignores calls while the shrink is in progress. The
        // starting radius uses the current inCircleDistance: with its initial 10 and a 600 px
        // square, 300 - 5 - 10 - 80 = 205, which then shrinks to 0 over 500 ms.
        if (p3State != 3 && p3State != 4) {
            return;
        }
        if (circleRAnimator != null && circleRAnimator.isRunning()) {
            return;
        }
        float outCircleRadius = mWidth > mHeight ? mHeight / 2 - outCircleWidth / 2 - inCircleDistance - inCircleWidth : mWidth / 2 - outCircleWidth / 2 - inCircleDistance - inCircleWidth;
        circleRAnimator = ValueAnimator.ofFloat(outCircleRadius, 0);
        circleRAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                centerRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        circleRAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // For a 600 px square, 300 - 5 - 30 = 265. Both frames start as the same square of
                // that half-size, which matches syncBgAni's starting value of 35.
                float ovalRadius = mWidth > mHeight ? mHeight / 2 - outCircleWidth / 2 - outCircleWidth * 3 : mWidth / 2 - outCircleWidth / 2 - outCircleWidth * 3;

                rectOneFrame[0] = rectTwoFrame[0] = mWidth / 2 - ovalRadius;
                rectOneFrame[1] = rectTwoFrame[1] = mHeight / 2 - ovalRadius;
                rectOneFrame[2] = rectTwoFrame[2] = mWidth / 2 + ovalRadius;
                rectOneFrame[3] = rectTwoFrame[3] = mHeight / 2 + ovalRadius;

                // One turn every 3000 ms. It is kept in ovalRotateAni and cancelled on detach or
                // when the ovals start again. It does not invalidate, so redraws come from
                // syncBgAni.
                stopOvalAni();
                ValueAnimator rotateAnimator = ValueAnimator.ofInt(0, 360);
                ovalRotateAni = rotateAnimator;
                rotateAnimator.setDuration(3000);
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rotate = (int) animation.getAnimatedValue();
                    }
                });
                rotateAnimator.start();

                // 5 + 30 = 35 in int math. The inset goes from 35 to 0 and back every 1000 ms, so
                // each oval's stretched half-axis swings between 265 and 300 px for a 600 px
                // square.
                syncBgAni = ValueAnimator.ofFloat(outCircleWidth / 2 + outCircleWidth * 3, 0);
                syncBgAni.setDuration(1000);
                syncBgAni.setRepeatCount(ValueAnimator.INFINITE);
                syncBgAni.setInterpolator(new LinearInterpolator());
                syncBgAni.setRepeatMode(ValueAnimator.REVERSE);
                syncBgAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        // Only one pair of edges changes per frame: frame one widens horizontally
                        // and frame two grows vertically, while their other edges keep the 265
                        // square from the end callback.
                        float newRadius = mWidth > mHeight ? mHeight / 2 - animatedValue : mWidth / 2 - animatedValue;
                        rectOneFrame[0] = mWidth / 2 - newRadius;
                        rectOneFrame[2] = mWidth / 2 + newRadius;

                        rectTwoFrame[1] = mHeight / 2 - newRadius;
                        rectTwoFrame[3] = mHeight / 2 + newRadius;
                        invalidate();
                    }
                });
                syncBgAni.start();
            }
        });
        circleRAnimator.setDuration(500);
        circleRAnimator.start();
    }

    /**
     * Cancels and clears both oval animators. It runs before new ones are created, so a second
     * sync start cannot leave older animators writing rotate and the frames at the same time.
     */
    private void stopOvalAni() {
        if (ovalRotateAni != null) {
            ovalRotateAni.cancel();
            ovalRotateAni = null;
        }
        if (syncBgAni != null) {
            syncBgAni.cancel();
            syncBgAni = null;
        }
    }


    public float getCenterCircleRadius() {
        return centerCircleRadius;
    }


    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the repeating rotations and oval animations before detaching.
        stopSyncRotateAni();
        stopScanRotateAni();
        stopOvalAni();
        super.onDetachedFromWindow();
    }

    /**
     * Stops only the two rotations. The shrink and oval animators keep running until stopOvalAni
     * runs, either on detach or when the ovals restart.
     */
    public void closeAllAni() {
        stopScanRotateAni();
        stopSyncRotateAni();
    }
}
