/*
 * Clips an ImageView's drawing to a circle centred in the view, with a radius of half the shorter
 * side, so any content appears round. The two constructors that take attributes read the
 * RoundImageview styleable set and recycle it immediately, skipping this in the layout editor, so
 * no attribute values are kept. dip2px is a standalone helper that converts density-independent
 * pixels to pixels.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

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

public class CircleImageview extends ImageView{

    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    private Context mContext;


    /**
     * Truncates rather than rounds: at density 2.75, 3dp gives 8.25 and returns 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }
    public CircleImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(isInEditMode()) return;
        initView(context, attrs);
    }

    public CircleImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()) return;
        initView(context, attrs);
    }

    public CircleImageview(Context context) {
        super(context);
        isInEditMode();
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageview);
        a.recycle();
    }



    /**
     * Clipping in draw before super.draw cuts background, image and foreground alike. For example,
     * a 200x120 view gets a circle centred at (100,60) with radius 60.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void draw(Canvas canvas) {

        Path path = new Path();
        int w = getWidth();
        int h = getHeight();

        /**Draw a circle shape*/
        path.addCircle(w / 2f, h / 2f, w > h ? h / 2f : w / 2f, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
