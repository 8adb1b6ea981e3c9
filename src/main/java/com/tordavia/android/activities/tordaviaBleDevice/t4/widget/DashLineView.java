/*
 * Paints a single dashed horizontal stroke. The paint is configured once in the constructor, and
 * each onDraw draws from x 0 to the full width at half the height.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Horizontal dashed grid line of the histograms, drawn across the view's width at its vertical middle.
 */
public class DashLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(CommonUtils.getColorById(R.color.k3_line_gray));
        paint.setStrokeWidth(ArmsUtils.dip2px(context, 1));
        // Dash and gap are both 3 dp, with phase 0, so the line starts with a dash at the left
        // edge.
        float dash = ArmsUtils.dip2px(context, 3);
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        // Dash effects are not drawn by hardware layers on older devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // The reused path is reset on every draw, so a size change leaves no old segment behind.
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
