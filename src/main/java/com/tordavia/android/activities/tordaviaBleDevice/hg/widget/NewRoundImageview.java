/*
 * An ImageView that clips all its drawing, background included, to a rounded rectangle. The corner
 * radii come from rids, and the constructors that take attributes fill rids from the
 * image_corner_radius attribute, defaulting to 16 dp. setRids can replace the eight radii later
 * and triggers a redraw.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.widget;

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

public class NewRoundImageview extends ImageView {

    /**
     * Still 0 when the constructors first build rids, so the code-only constructor ends up with
     * square corners until setRids is called.
     */
    private int round;
    /**
     * Eight values: an x and y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] rids;
    private Context mContext;
    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    private float rect_adius = 100f;


    public NewRoundImageview(Context context) {
        super(context);
        rids = new float[]{round, round, round, round, round, round, round, round};
    }

    public NewRoundImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        rids = new float[]{round, round, round, round, round, round, round, round};
        initView(context, attrs);
    }

    public NewRoundImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rids = new float[]{round, round, round, round, round, round, round, round};
        initView(context, attrs);
    }

    /**
     * dp 转换为  px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 5 dp at density 1.5 gives 7.5, which becomes 7 px.
        return (int) (dpValue * scale);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewRoundImageview);
        // The attribute is read as a pixel size. When it is absent, 16 dp is converted with
        // dip2px, for example 48 px at density 3.
        round = ta.getDimensionPixelSize(R.styleable.NewRoundImageview_image_corner_radius,
                dip2px(getContext(), 16));
        rids = new float[]{round, round, round, round, round, round, round, round};
        ta.recycle();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void draw(Canvas canvas) {
        //生成一个圆角的path
        Path path = new Path();//实例化一个Path
        int w = this.getWidth();
        int h = this.getHeight();
        //参数1：传入的区域
        //参数2：各角的圆角半径
        //参数3：路径方向
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        //设置图形的裁剪区域
        canvas.clipPath(path);
        super.draw(canvas);
    }


    /**
     * Path.addRoundRect needs at least 8 values here. invalidate() redraws with the new corners.
     */
    public void setRids(float[] rids) {
        this.rids = rids;
        invalidate();
    }

    public void setRectAdius(float rect_adius) {
        this.rect_adius = rect_adius;
        invalidate();
    }

    private void roundRectSet(int width, int height) {
        roundRect.set(0, 0, width, height);
    }

    private void canvasSetLayer(Canvas canvas) {
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }
}
