// Stands in for com.jjoe64.graphview (3.x API) as extended for the app: lets a scrollable
// graph keep the touches while it is dragged.
package com.jjoe64.graphview;

public interface IInterceptListener {
    /** False while the graph is dragged (the scrolling parent must leave the touches), true after. */
    void setIntercept(boolean intercept);
}
