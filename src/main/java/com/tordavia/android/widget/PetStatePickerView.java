/*
 * Shows a picker with a subtitle and up to three labelled state slots, where one slot is current
 * and any slot may be disabled. setData stores the labels, the 1-based current index and the
 * disabled indices. refreshView then styles each slot from getStateByIndex's code: -2 hidden, -1
 * disabled, 1 current, 0 normal. Tapping an enabled slot makes it current, restyles all three
 * slots and reports the 1-based index to the listener; tapping a disabled slot only shows the
 * disable tip. setData must run before any tap or refresh, since the slot lookups read mStates and
 * mDisables.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class PetStatePickerView extends LinearLayout implements View.OnClickListener {


    private View mView;

    private int mCurrent;

    private String mDisalbeTip;

    private ArrayList<String> mStates;
    private ArrayList<Integer> mDisables;

    private onStateChangeListener mListener;

    public PetStatePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PetStatePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PetStatePickerView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The view is inflated without a parent, so the XML root's layout params are not applied;
        // they are set explicitly before the view is added.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pet_state_picker_view,null);
        mView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mView.findViewById(R.id.state1).setOnClickListener(this);
        mView.findViewById(R.id.state2).setOnClickListener(this);
        mView.findViewById(R.id.state3).setOnClickListener(this);
        addView(mView);
    }

    public void setData(String subtitle, ArrayList<String> states, int currentState) {
        setData(subtitle, states, currentState, null, null);
    }

    public void setData(String subtitle, ArrayList<String> states, int currentState, ArrayList<Integer> disableIndexList, String disableTip) {
        // Null or empty states return early and leave the view and any earlier data unchanged.
        if (states == null || states.size() == 0) {
            return;
        }

        mStates = states;
        mCurrent = currentState;
        mDisables = disableIndexList;
        mDisalbeTip = disableTip;
        // A null disable list becomes an empty one, so getStateByIndex can call contains without
        // checking for null.
        if (disableIndexList == null) {
            mDisables = new ArrayList<>();
        }
        // Out-of-range current values fall back to slot 1: with three states, both 5 and 0 become
        // 1. A negative value is kept and then matches no slot.
        if (mCurrent > states.size() || mCurrent == 0) {
            mCurrent = 1;
        }

        TextView textView = mView.findViewById(R.id.subtitle);
        textView.setText(subtitle);
        refreshView();
    }

    private void refreshView() {
        refreshStateTextView((TextView) mView.findViewById(R.id.state1), getStateNameByIndex(1), getStateByIndex(1));
        refreshStateTextView((TextView) mView.findViewById(R.id.state2), getStateNameByIndex(2), getStateByIndex(2));
        refreshStateTextView((TextView) mView.findViewById(R.id.state3), getStateNameByIndex(3), getStateByIndex(3));
    }

    private void refreshStateTextView(TextView textView, String state, int type) {
        // A null name, meaning the slot is beyond the list, keeps whatever text the slot already
        // had.
        if (state != null) {
            textView.setText(state);
        }

        // INVISIBLE rather than GONE keeps the unused slot's space in the layout.
        if (type == -2) {
            textView.setVisibility(INVISIBLE);
            return;
        } else {
            textView.setVisibility(VISIBLE);
        }

        switch (type) {
            case -1: // disabled
                textView.setBackgroundResource(R.drawable.solid_white_normal_with_gray_radius);
                textView.setTextColor(ArmsUtils.getColor(getContext(), R.color.gray));
                break;

            case 1: // is current
                textView.setBackgroundResource(R.drawable.solid_blue_normal_with_radius);
                textView.setTextColor(ArmsUtils.getColor(getContext(), R.color.white));
                break;

            case 0: // normal
                textView.setBackgroundResource(R.drawable.solid_white_normal_with_gray_radius);
                textView.setTextColor(ArmsUtils.getColor(getContext(), R.color.black));
                break;
        }
    }

    /**
     * Indices are 1-based, and the checks run in order. A slot past the list gives -2 first. After
     * that, disabled (-1) wins even over the current slot: with current 2 and disables [2], slot 2
     * is styled as disabled.
     */
    private int getStateByIndex(int index) {
        if (index > mStates.size()) return -2;

        if (mDisables.contains(index)) {
            return -1;
        } else  {
            return mCurrent == index ? 1 : 0;
        }
    }

    private String getStateNameByIndex(int index) {
        if (index > mStates.size()) return null;

        // index - 1 turns the slot number into the list position.
        return mStates.get(index - 1);
    }

    public void setListener(onStateChangeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.state1) {
            // A disabled slot shows mDisalbeTip and returns before mCurrent or the listener is
            // touched.
            if (getStateByIndex(1) == -1) { // disabled
                TordaviaToast.showShortToast(getContext(), mDisalbeTip);
                return;
            }
            mCurrent = 1;
        } else if (id == R.id.state2) {
            if (getStateByIndex(2) == -1) { // disabled
                TordaviaToast.showShortToast(getContext(), mDisalbeTip);
                return;
            }
            mCurrent = 2;
        } else if (id == R.id.state3) {
            if (getStateByIndex(3) == -1) { // disabled
                TordaviaToast.showShortToast(getContext(), mDisalbeTip);
                return;
            }
            mCurrent = 3;
        }
        // This runs even when the tapped slot was already current, so the listener is called again
        // with the same index.
        refreshView();

        if (mListener != null) {
            mListener.onStateChanged(mCurrent);
        }
    }

    /**
     * Receives the 1-based number of the slot that became current.
     */
    public interface onStateChangeListener {
        public void onStateChanged(int index);
    }

}
