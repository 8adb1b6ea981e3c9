/*
 * Holds three int settings about marks: hasMarks, maxMarksPerRoute and markEnabled, each a public
 * field with a setter and getter. Nothing ties them together, so maxMarksPerRoute can be set while
 * hasMarks is zero.
 */
package com.tordavia.android.activities.home.adapter.model;

public class GoConfig {
    public int hasMarks;
    public int maxMarksPerRoute;
    public int markEnabled;

    public void setHasMarks(int hasMarks) {
        this.hasMarks = hasMarks;
    }

    public void setMaxMarksPerRoute(int maxMarksPerRoute) {
        this.maxMarksPerRoute = maxMarksPerRoute;
    }

    public int getHasMarks() {
        return hasMarks;
    }

    public int getMaxMarksPerRoute() {
        return maxMarksPerRoute;
    }

    public void setMarkEnabled(int markEnabled) {
        this.markEnabled = markEnabled;
    }

    public int getMarkEnabled() {
        return markEnabled;
    }
}
