/*
 * An ImageView that clips everything it draws to a rounded rectangle whose corners come from an
 * eight-value radius array. The radius is read from the circle_radius attribute and defaults to
 * 16dp in pixels. The setters choose which corners use that radius, then force a redraw. draw
 * rebuilds the path from the current size on every call and clips before the normal ImageView
 * drawing runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.tordavia.oversea.R;

public class RoundImageview extends ImageView {
    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    private float rect_adius = 100f;
    /**
     * Field initialisers run after super(), so getContext() works here. The one-argument
     * constructor skips initView, so it keeps this 16dp default.
     */
    private int round = dip2px(getContext(), 16);
    /**
     * The values are x/y radius pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so this default rounds only the top two.
     */
    private float[] rids = {round,round,round,round,0f,0f,0f,0f};

    private Context mContext;

    public RoundImageview(Context context) {
        super(context);
    }

    public RoundImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RoundImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }


    /**
     * Truncates toward zero: 16dp at density 2.75 gives 44, and 1.5dp at density 1.5 gives 2 (from
     * 2.25).
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    private void initView(Context context, AttributeSet attrs) {
        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageview);
        round = ta.getDimensionPixelSize(R.styleable.RoundImageview_circle_radius,
            dip2px(getContext(), 16));
        // The array is rebuilt here because its initialiser used the default round, which was read
        // before this attribute.
        rids = new float[]{round,round,round,round,0f,0f,0f,0f};
        //TypedArray用完需要回收
        ta.recycle();
    }

    /**
     * Each setter builds a new array from the current round value and calls invalidate, so the
     * next draw clips to the new corners.
     */
    public void setTopRound(){
        rids = new float[]{round,round,round,round,0f,0f,0f,0f};
        invalidate();
    }

    public void setLeftRound(){
        rids = new float[]{round,round,0f,0f,0f,0f,round,round};
        invalidate();
    }

    public void setRightRound(){
        rids = new float[]{0f,0f,round,round,round,round,0f,0f};
        invalidate();
    }

    public void setBottomRound(){
        rids = new float[]{0f,0f,0f,0f,round,round,round,round};
        invalidate();
    }

    public void setAllRound(){
        rids = new float[]{round,round,round,round,round,round,round,round};
        invalidate();
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override public void draw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        //向path中添加圆角矩形，8个值分别代表了四个圆角的x,与y轴半径
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // Clipping comes before super.draw, so the background, image and foreground are all cut to
        // the rounded shape.
        canvas.clipPath(path);
        super.draw(canvas);
    }
    public void setRectAdius(float rect_adius) {
        this.rect_adius = rect_adius;
        invalidate();
    }

    private void roundRectSet(int w, int h) {
        roundRect.set(0, 0, w, h);
    }

    private void canvasSetLayer(Canvas canvas) {
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }


}
