/*
 * A centered confirmation pop-up with an optional title, a styled tip text and cancel/OK buttons.
 * The constructor inflates the layout, fills the views and wires both buttons to onClick. onClick
 * then routes taps to the OnClickOk listener. The setters only relabel the views afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class SpannableStringWindow extends BaseTordaviaWindow implements View.OnClickListener{

    private OnClickOk mListener;

    private TextView tvCancle;
    private TextView tvOk;

    private TextView tvTip;
    private TextView tvTitle;


    public SpannableStringWindow(final Context context, OnClickOk listener, String title, SpannableString tip) {
        super(context,  LayoutInflater.from(context).inflate(R.layout.aqh1_normal_tip_window, null), true);
        this.context = context;
        mListener = listener;
        tvCancle = getContentView().findViewById(R.id.tv_cancel);
        tvOk = getContentView().findViewById(R.id.tv_ok);
        tvTip = getContentView().findViewById(R.id.tv_tip);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        // A null title hides the title view entirely instead of showing empty text.
        if (title == null){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvTip.setText(tip);
        // Without this movement method, clickable spans inside the tip would not react to taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvOk.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }


    /**
     * The cancel label comes first and the OK label second.
     */
    public void setSelectText(String cancleTxt, String okText)  {
        tvOk.setText(okText);
        tvCancle.setText(cancleTxt);
    }

    public void setOkButtonText(String okText){
        tvOk.setText(okText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the window before notifying the listener.
        if (id == R.id.tv_cancel) {
            dismiss();
            if (mListener != null){
                mListener.onCancelClick();
            }
        } else if (id == R.id.tv_ok) {
            // OK does not dismiss the window, so the listener decides when to close it.
            if (mListener != null){
                mListener.onOkCLick();
            }
        }
    }

    public void show(View view){
        // Centers the pop-up in the window that holds the given view, with zero offsets.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public interface OnClickOk{
        void onCancelClick();

        void onOkCLick();
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setTitle(String titleText){
        tvTitle.setText(titleText);
    }

}
