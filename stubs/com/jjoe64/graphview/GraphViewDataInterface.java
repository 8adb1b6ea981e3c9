// Stands in for com.jjoe64.graphview (3.x API): one data point.
package com.jjoe64.graphview;

public interface GraphViewDataInterface {
    double getX();

    double getY();
}
