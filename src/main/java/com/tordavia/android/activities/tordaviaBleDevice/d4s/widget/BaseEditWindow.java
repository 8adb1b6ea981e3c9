/*
 * A centered popup that asks for one line of text, with title, tip, text field, cancel and OK
 * views. The constructor inflates the layout and routes clicks from both buttons to onClick;
 * callers set the title, tip, text, button label or length limit through the setters before
 * calling show. Cancel dismisses the window. OK hands the text to the OnClickOk callback only when
 * it holds more than whitespace, and that branch does not dismiss the window itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class BaseEditWindow extends BaseTordaviaWindow implements
        View.OnClickListener {

    private TextView tvCancle;
    private TextView tvOk;
    private EditText  etFishType;
    private TextView tvTitle;
    private TextView tvTip;
    private OnClickOk mListener;


    public BaseEditWindow(Context context, OnClickOk listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.window_base_edit, null),
                true);
        // The inherited context field is set here because onClick and clearEditText read strings
        // through it.
        this.context = context;
        mListener = listener;
        tvCancle = (TextView) getContentView().findViewById(R.id.tv_cancel);
        tvOk = (TextView) getContentView().findViewById(R.id.tv_ok);
        etFishType = (EditText) getContentView().findViewById(R.id.et_fish_type);
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);
        // Both buttons share this window as their listener, and onClick tells them apart by view
        // id.
        tvOk.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The text is checked trimmed but passed on untrimmed: "   " trims to empty, shows
                // a toast and skips the callback, while " Koi " reaches the callback with its
                // spaces.
                String fishName = etFishType.getText().toString();
                if(TextUtils.isEmpty(fishName.trim())){
                    TordaviaToast.showToast(context.getString(R.string.Mate_input_cannot_empty));
                }else {
                    mListener.onOkCLick(fishName);
                }
                break;
        }

    }


    public  void show(View parent) {
        // Offsets of 0,0 with Gravity.CENTER place the window in the middle, relative to the
        // window that holds the parent view.
        showAtLocation(parent, Gravity.CENTER,0,0);
    }



    public  void setTitle(String title) {
        tvTitle.setText(title);

    }

    public  void setEditText(String text) {
        etFishType.setText(text);

    }

    public  void setTvTip(String text) {
        tvTip.setText(text);
    }

    public  void setTvOk(String text) {
        tvOk.setText(text);
    }

    public  void clearEditText() {
        // Clearing the text lets the hint set on the next line show in the empty field.
        etFishType.setText("");
        etFishType.setHint(context.getResources().getString(R.string.Aqh1_please_input));
    }

    public void setEditTextMaxLength(int maxLength) {
        // This replaces every filter set on the field before with this single length filter.
        etFishType.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public interface OnClickOk {
        void onOkCLick(String fishName);
    }


}
