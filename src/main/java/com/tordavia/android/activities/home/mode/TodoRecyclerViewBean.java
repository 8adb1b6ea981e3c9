/*
 * Pairs a RecyclerView with a timestamp string so that collections of these can be sorted by time
 * through Comparable.
 */
package com.tordavia.android.activities.home.mode;

import androidx.recyclerview.widget.RecyclerView;

public class  TodoRecyclerViewBean implements Comparable {

    public RecyclerView recyclerView;

    public String timeStamp;

    public TodoRecyclerViewBean(RecyclerView recyclerView, String timeStamp) {
        this.recyclerView = recyclerView;
        this.timeStamp = timeStamp;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int compareTo(Object another) {
        // Compares the trimmed timestamps as longs, in ascending order: "100" sorts before " 250
        // ". A null or non-numeric timestamp throws, as does passing an object of another class to
        // the cast.
        TodoRecyclerViewBean todoRecyclerViewBean = (TodoRecyclerViewBean) another;
        final long first = Long.parseLong(this.getTimeStamp().trim());
        final long second = Long.parseLong(todoRecyclerViewBean.getTimeStamp().trim());
        return Long.compare(first,second);
    }
}
