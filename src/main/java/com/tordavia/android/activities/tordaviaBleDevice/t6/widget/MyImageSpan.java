/*
 * A text span that draws only a rounded, filled rectangle of fixed height in the space of the text
 * it covers; the characters themselves are not drawn by this span. getSize reserves exactly the
 * text's measured width, and draw places the rectangle just above the line's bottom, widening it
 * for types 1 and 2.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class MyImageSpan extends ReplacementSpan {
    public final float radius;
    /**
     * Fill paint in the background colour, used only in draw; the paint passed to the callbacks is
     * used only for measuring.
     */
    public final Paint paint;
    public final int type;
    /**
     * Rectangle height in pixels, independent of the font size.
     */
    public final int height;

    /**
     * @param bgColor 背景颜色
     * @param radius  矩形的圆角半径
     * @param type    1 或 2 时背景向文字两侧扩展，其他值时背景与文字等宽
     * @param height  background rectangle height
     */
    public MyImageSpan(int bgColor, float radius, int type, int height) {
        this.radius = radius;
        this.type = type;
        this.height = height;
        paint = new Paint();
        //填充的颜色
        paint.setColor(bgColor);
        //去锯齿
        paint.setAntiAlias(true);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the plain text width and leaves fm unchanged, so line height is unaffected.
        return Math.round(paint.measureText(text,start,end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float start1;//矩形的x轴 start
        float end1;//矩形的x轴终点
        // Types 1 and 2 give the same bounds: radius/4 left of the text and radius/2 past its end.
        // With radius 8 that is 2 px before and 4 px after, drawn outside the reserved width.
        if (type == 2) {
            start1 = x - radius / 4;
            end1 = x + paint.measureText(text, start, end) + radius / 2;
        } else if (type == 1) {
            start1 = x - radius / 4;
            end1 = x + paint.measureText(text, start, end) + radius / 2;
        } else {
            start1 = x;
            end1 = start1 + paint.measureText(text, start, end);
        }
        int offset = 5;//用于调整背景的显示位置，距离text的y轴定点
        // The bottom sits 5 px above the line bottom and the top height pixels above that; with
        // bottom 60 and height 40 the rectangle spans y 15 to 55.
        RectF rectF = new RectF(start1, bottom - offset - height, end1, bottom - offset);
        canvas.drawRoundRect(rectF, radius, radius, this.paint);
    }


}
