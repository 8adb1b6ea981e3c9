// Stands in for com.jjoe64.graphview (3.x API) as extended for the app: a data series and
// its drawing style.
package com.jjoe64.graphview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphViewSeries {
    public static class GraphViewSeriesStyle {
        int color, thickness, unitStringResId;
        boolean quad, drawXAxis, timeType, clickShowValue;
        private int[] gradientColors;
        private float weight = 1f;

        /** Line colour and line thickness in px. */
        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }

        /** True: smooth curves between the points instead of straight lines. */
        public void setQuad(boolean quad) { this.quad = quad; }

        public void setDrawXAxis(boolean drawXAxis) { this.drawXAxis = drawXAxis; }

        /** Colours of the fill, top to bottom; the line colour alone when none are set. */
        public void setGradientColors(int[] colors) { gradientColors = colors; }

        public int[] getGradientColors() {
            return gradientColors != null && gradientColors.length >= 2 ? gradientColors : new int[]{color, color};
        }

        /** String resource of the value's unit; for time values a format of hours and minutes. */
        public void setUnitStringResId(int resId) { unitStringResId = resId; }

        /** True: values are seconds and shown as hours and minutes. */
        public void setTimeType(boolean timeType) { this.timeType = timeType; }

        /** True: a tap shows the nearest point's value. */
        public void setClickShowValue(boolean show) { clickShowValue = show; }

        /** Share of the available height that bars fill, 0 to 1. */
        public void setWeight(float weight) { this.weight = weight; }

        public float getWeight() { return weight; }
    }

    final GraphViewSeriesStyle style;
    private final List<GraphViewDataInterface> values;
    private final List<GraphView> graphs = new ArrayList<>();

    /** description: the series' name, not drawn. */
    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphViewDataInterface[] values) {
        this.style = style;
        this.values = new ArrayList<>(Arrays.asList(values));
    }

    /** Adds a point at the end (x must not be below the last x); scrollToEnd moves the view to it. */
    public void appendData(GraphViewDataInterface value, boolean scrollToEnd) {
        values.add(value);
        for (GraphView graph : graphs) {
            if (scrollToEnd) {
                graph.scrollToEnd();
            }
            graph.invalidate();
        }
    }

    GraphViewDataInterface[] getValues() {
        return values.toArray(new GraphViewDataInterface[0]);
    }

    void addGraphView(GraphView graph) {
        graphs.add(graph);
    }
}
