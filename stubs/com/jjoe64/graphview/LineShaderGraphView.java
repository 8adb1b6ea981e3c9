// Stands in for com.jjoe64.graphview (3.x API) as extended for the app: a line graph with
// the area under the line filled by the series' colour gradient.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class LineShaderGraphView extends GraphView {
    public LineShaderGraphView(Context context, String legend, IInterceptListener onInterceptListener, OnClickListener onClickListener) {
        super(context, legend, onInterceptListener, onClickListener);
    }

    @Override
    public void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth, float graphheight, float border,
                           double minX, double minY, double diffX, double diffY, float horstart,
                           GraphViewSeries.GraphViewSeriesStyle style, int position) {
        float bottom = border + graphheight;
        if (style.drawXAxis) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(horstart, bottom - defaultNullDataHeight, horstart + graphwidth, bottom, paint);
        }
        if (values.length == 0) {
            return;
        }
        float[] xs = new float[values.length], ys = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            xs[i] = horstart + (float) ((values[i].getX() - minX) / diffX * graphwidth);
            ys[i] = bottom - (float) ((values[i].getY() - minY) / diffY * graphheight);
        }
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int i = 1; i < values.length; i++) {
            if (style.quad) {
                float mid = (xs[i - 1] + xs[i]) / 2;
                line.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        Path area = new Path(line);
        area.lineTo(xs[values.length - 1], bottom);
        area.lineTo(xs[0], bottom);
        area.close();

        int save = canvas.save();
        canvas.clipRect(horstart, 0, horstart + graphwidth, getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, border, 0, bottom, style.getGradientColors(), null, Shader.TileMode.CLAMP));
        canvas.drawPath(area, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(style.thickness, 1));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.restoreToCount(save);

        if (isClickShowIndictor() && style.clickShowValue) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].getX() == getSelectedX() && xs[i] >= horstart && xs[i] <= horstart + graphwidth) {
                    drawIndictor(canvas, valueText(values[i].getY(), style), xs[i], ys[i], bottom - ys[i], paint);
                }
            }
        }
    }

    /** The value with its unit; time values (seconds) through the unit format as hours, minutes. */
    private String valueText(double value, GraphViewSeries.GraphViewSeriesStyle style) {
        if (style.timeType) {
            long seconds = Math.round(value);
            String h = String.valueOf(seconds / 3600), m = String.valueOf(seconds % 3600 / 60);
            return style.unitStringResId != 0 ? getContext().getString(style.unitStringResId, h, m) : h + ":" + (m.length() < 2 ? "0" + m : m);
        }
        String number = value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
        return style.unitStringResId != 0 ? number + getContext().getString(style.unitStringResId) : number;
    }
}
