// Stands in for com.jjoe64.graphview (3.x API) as extended for the app: a Canvas-drawn graph
// with horizontal labels, a scrollable viewport and a tapped-point indicator; subclasses draw
// the series.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {
    public static class GraphViewData implements GraphViewDataInterface {
        private final double x, y;

        public GraphViewData(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public double getX() { return x; }

        @Override
        public double getY() { return y; }
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Thickness in px of the bar drawn where there is no data. */
    protected float defaultNullDataHeight;
    private final List<GraphViewSeries> series = new ArrayList<>();
    private final IInterceptListener interceptListener;
    private final OnClickListener clickListener;
    private GraphViewStyle style = new GraphViewStyle();
    private String[] horlabels = new String[0];
    private double viewportStart, viewportSize;
    private boolean scrollable, clickShowIndictor, dragging;
    private double selectedX = Double.NaN;
    private float downX, lastX, lastHorstart, lastGraphwidth;
    private double lastMinX, lastDiffX = 1;

    public GraphView(Context context, AttributeSet attrs) {
        this(context, attrs, null, null);
    }

    /** legend: the graph's title, not drawn; the listeners may be null. */
    public GraphView(Context context, String legend, IInterceptListener onInterceptListener, OnClickListener onClickListener) {
        this(context, (AttributeSet) null, onInterceptListener, onClickListener);
    }

    private GraphView(Context context, AttributeSet attrs, IInterceptListener interceptListener, OnClickListener clickListener) {
        super(context, attrs);
        this.interceptListener = interceptListener;
        this.clickListener = clickListener;
        defaultNullDataHeight = dip2px(context, 1);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Labels spread evenly over the whole data range, first label at the first x. */
    public void setHorizontalLabels(String[] labels) {
        horlabels = labels == null ? new String[0] : labels;
        invalidate();
    }

    public void setGraphViewStyle(GraphViewStyle style) {
        this.style = style;
        invalidate();
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    /** Shows x from start to start + size only; size 0 shows all data. */
    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    /** True: dragging sideways moves the viewport over the data. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** True: a tap marks the nearest point, which the series drawing may show. */
    public void setClickShowIndictor(boolean show) {
        clickShowIndictor = show;
    }

    boolean isClickShowIndictor() {
        return clickShowIndictor;
    }

    /** The x of the tapped point, NaN when none. */
    double getSelectedX() {
        return selectedX;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        s.addGraphView(this);
        invalidate();
    }

    void scrollToEnd() {
        if (viewportSize > 0) {
            viewportStart = dataMaxX() - viewportSize;
        }
    }

    private double dataMinX() {
        double min = Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface v : s.getValues()) min = Math.min(min, v.getX());
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    private double dataMaxX() {
        double max = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface v : s.getValues()) max = Math.max(max, v.getX());
        }
        return max == -Double.MAX_VALUE ? 0 : max;
    }

    /**
     * Draws one series. values are the points in the viewport plus one on each side; minX/diffX
     * and minY/diffY map data to the area graphwidth x graphheight, which starts at horstart
     * from the left and border from the top.
     */
    public abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth, float graphheight, float border,
                                    double minX, double minY, double diffX, double diffY, float horstart,
                                    GraphViewSeries.GraphViewSeriesStyle style, int position);

    /** Marks a point: a guide line height px down from (x, y) and the text in a bubble above. */
    public void drawIndictor(Canvas canvas, String text, float x, float y, float height, Paint p) {
        Paint line = new Paint(p);
        line.setShader(null);
        line.setStrokeWidth(dip2px(getContext(), 1));
        canvas.drawLine(x, y, x, y + height, line);
        canvas.drawCircle(x, y, dip2px(getContext(), 4), line);
        Paint text1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        text1.setColor(Color.WHITE);
        text1.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.getTextSize() + 2, getResources().getDisplayMetrics()));
        text1.setTextAlign(Paint.Align.CENTER);
        float pad = dip2px(getContext(), 6), w = text1.measureText(text) / 2 + pad, h = text1.getTextSize() + pad * 2;
        float cx = Math.max(w, Math.min(x, getWidth() - w)), bottom = Math.max(h, y - pad);
        canvas.drawRoundRect(new RectF(cx - w, bottom - h, cx + w, bottom), pad, pad, line);
        canvas.drawText(text, cx, bottom - pad - text1.descent(), text1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(dip2px(getContext(), 150), heightMeasureSpec));
    }

    /**
     * Only the horizontal labels and the series are drawn here, while GraphView 3.x also draws
     * vertical value labels and horizontal grid lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint labels = new Paint(Paint.ANTI_ALIAS_FLAG);
        labels.setColor(style.getHorizontalLabelsColor());
        labels.setTextAlign(Paint.Align.CENTER);
        labels.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.getTextSize(), getResources().getDisplayMetrics()));
        float labelHeight = labels.getTextSize() * 2;
        float border = labels.getTextSize() * 3;
        float horstart = dip2px(getContext(), 16);
        float graphwidth = getWidth() - horstart * 2, graphheight = getHeight() - border - labelHeight;

        double dataMin = dataMinX(), dataMax = dataMaxX();
        double minX = viewportSize > 0 ? viewportStart : dataMin;
        double diffX = viewportSize > 0 ? viewportSize : dataMax - dataMin;
        if (diffX == 0) {
            // A single x is drawn in the middle.
            minX -= 0.5;
            diffX = 1;
        }
        double minY = 0, maxY = 0;
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface v : s.getValues()) {
                minY = Math.min(minY, v.getY());
                maxY = Math.max(maxY, v.getY());
            }
        }
        double diffY = maxY - minY == 0 ? 1 : maxY - minY;
        lastHorstart = horstart;
        lastGraphwidth = graphwidth;
        lastMinX = minX;
        lastDiffX = diffX;

        float lastRight = -Float.MAX_VALUE;
        for (int i = 0; i < horlabels.length; i++) {
            double x = horlabels.length == 1 ? (dataMin + dataMax) / 2 : dataMin + (dataMax - dataMin) * i / (horlabels.length - 1);
            float px = horstart + (float) ((x - minX) / diffX * graphwidth);
            float half = labels.measureText(horlabels[i]) / 2;
            // Labels outside the viewport or over the previous one are left out.
            if (px < horstart - 1 || px > horstart + graphwidth + 1 || px - half < lastRight) {
                continue;
            }
            canvas.drawText(horlabels[i], px, getHeight() - labelHeight / 3, labels);
            lastRight = px + half + dip2px(getContext(), 4);
        }

        for (int position = 0; position < series.size(); position++) {
            GraphViewSeries s = series.get(position);
            List<GraphViewDataInterface> visible = new ArrayList<>();
            GraphViewDataInterface[] values = s.getValues();
            for (int i = 0; i < values.length; i++) {
                boolean inside = values[i].getX() >= minX && values[i].getX() <= minX + diffX;
                boolean neighbour = (i + 1 < values.length && values[i + 1].getX() >= minX && values[i].getX() < minX)
                        || (i > 0 && values[i - 1].getX() <= minX + diffX && values[i].getX() > minX + diffX);
                if (inside || neighbour) {
                    visible.add(values[i]);
                }
            }
            paint.setShader(null);
            paint.setColor(s.style.color);
            drawSeries(canvas, visible.toArray(new GraphViewDataInterface[0]), graphwidth, graphheight, border,
                    minX, minY, diffX, diffY, horstart, s.style, position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                if (scrollable) {
                    intercept(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollable && viewportSize > 0) {
                    if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging && lastGraphwidth > 0) {
                        double start = viewportStart - (event.getX() - lastX) / lastGraphwidth * viewportSize;
                        viewportStart = Math.max(dataMinX(), Math.min(start, dataMaxX() - viewportSize));
                        invalidate();
                    }
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (clickShowIndictor) {
                        selectNearest(event.getX());
                    }
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                intercept(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                intercept(true);
                return true;
            default:
                return true;
        }
    }

    private void intercept(boolean intercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(!intercept);
        }
        if (interceptListener != null) {
            interceptListener.setIntercept(intercept);
        }
    }

    private void selectNearest(float touchX) {
        double x = lastMinX + (touchX - lastHorstart) / lastGraphwidth * lastDiffX, best = Double.NaN;
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface v : s.getValues()) {
                if (Double.isNaN(best) || Math.abs(v.getX() - x) < Math.abs(best - x)) best = v.getX();
            }
        }
        selectedX = best;
        invalidate();
    }
}
