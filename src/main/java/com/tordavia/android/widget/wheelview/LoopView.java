package com.tordavia.android.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.tordavia.android.widget.WheelView;

import java.util.ArrayList;

/**
 * Picker of one item of a list, with two rows shown above and below the selected one. It does
 * not loop: the list starts and ends (setNotLoop keeps that).
 */
public class LoopView extends WheelView {
    private LoopListener loopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffset(2);
        setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (loopListener != null) {
                    loopListener.onItemSelect(selectedIndex - getOffset());
                }
            }
        });
    }

    public void setNotLoop() {
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setArrayList(ArrayList<String> list) {
        setItems(list);
    }

    /** Selects the item at position of the list. */
    public void setPosition(int position) {
        setSeletion(position);
    }
}
