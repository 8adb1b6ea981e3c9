/*
 * Shows a bottom popup with a non-looping wheel of eight week counts, titled for pregnancy or
 * lactation according to the type passed in. The constructor inflates the layout into a
 * BaseTordaviaWindow, and init fills the wheel from 8 weeks down to 1, mapping each wheel position
 * to value = 8 - position. Both buttons close the window; only the sure button passes the type and
 * the chosen week count to the listener.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.wheelview.LoopListener;
import com.tordavia.android.widget.wheelview.LoopView;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class PetStateSelectPop {
    public final static int STATE_TYPE_PREGNANCY = 1;
    public final static int STATE_TYPE_LACTATION = 2;
    private LoopView loopView;
    private Activity mActivity;
    /**
     * Starts at 4 to match the wheel's initial position 4, which maps to 8 - 4 = 4 weeks, so
     * confirming without scrolling reports 4.
     */
    private int value = 4;
    private OnStateValueSelectListener mListener;

    public void setmListener(OnStateValueSelectListener mListener) {
        this.mListener = mListener;
    }

    public interface OnStateValueSelectListener {
        public void onStateValueSelect(int stateType, int value);
    }

    private BaseTordaviaWindow mPopMenu;
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The window closes before the id check, so cancel and sure both dismiss it. Only sure
            // reaches the listener, and nothing is sent if no listener is set.
            dismiss();
            int i = v.getId();
            if (i == R.id.cancel_tv) {

            } else if (i == R.id.sure_tv) {
                if (mListener != null) {
                    mListener.onStateValueSelect(type, value);
                }
            }
        }
    };
    private View contentView;
    private TextView titleTv;
    private int type;

    public PetStateSelectPop(Activity activity, int type) {
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.pop_pet_state_select_view, null);
        this.mPopMenu = new BaseTordaviaWindow(activity, contentView, false);
        mActivity = activity;
        this.type = type;
        init(contentView);
    }

    private void init(View rootView) {
        titleTv = rootView.findViewById(R.id.title_tv);
        loopView = (LoopView) rootView.findViewById(R.id.pet_state_wheel);
        loopView.setNotLoop();
        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Positions run top to bottom from 8 weeks down to 1: position 0 gives 8 and
                // position 7 gives 1.
                value = 8 - item;
            }
        });
        //设置原始数据
        ArrayList<String> list = new ArrayList<String>();
        // Any type other than the two constants leaves the title as it is in the layout and uses
        // the pregnancy label format.
        if (type == STATE_TYPE_LACTATION) {
            titleTv.setText(mActivity.getResources().getString(R.string.Pet_lactation_status));
        } else if (type == STATE_TYPE_PREGNANCY) {
            titleTv.setText(mActivity.getResources().getString(R.string.Pet_pregnancy_status));
        }
        // The unit is plural for counts above 1, so 8 uses Unit_weeks and 1 uses Unit_week.
        for (int i = 8; i > 0; i--) {
            list.add(mActivity.getString(type == STATE_TYPE_LACTATION ? R.string.Pet_female_lactation_period_format : R.string.Pet_female_pregnant_period_format,
                    (i > 1 ? (i + mActivity.getString(R.string.Unit_weeks)) : (i + mActivity.getString(R.string.Unit_week)))));
        }
        loopView.setArrayList(list);
        //设置初始位置
        loopView.setPosition(4);
        //设置字体大小
        loopView.setTextSize(22);
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.sure_tv).setOnClickListener(onClickListener);
    }

    public void show() {
        // Background, outside touch and focus are set together so that a tap outside the window
        // closes it.
        mPopMenu.setBackgroundDrawable(new BitmapDrawable());
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setFocusable(true);
        // Anchored to the activity's decor view at the bottom edge, with no offset.
        mPopMenu.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (mPopMenu != null)
            mPopMenu.dismiss();
    }
}
