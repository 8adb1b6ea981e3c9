package com.tordavia.android.widget.wheelview;

/**
 * Reports the item a LoopView settles on (an index of its list).
 */
public interface LoopListener {
    void onItemSelect(int item);
}
