/*
 * Centered popup with one text field, a title, a tip and OK/Cancel buttons, used to enter a name.
 * Cancel dismisses the window. OK hands the current text to the OnClickOk callback and leaves
 * dismissing to the caller. While the user types, afterTextChanged caps the input at a weighted
 * length, counting each multi-byte character as two units.
 */
package com.tordavia.android.activities.remind.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class AddRemindTypeWindow extends BaseTordaviaWindow implements View.OnClickListener, TextWatcher {

    private TextView tvCancle;
    private TextView tvOk;
    private EditText etFishType;
    private TextView tvTitle;
    private TextView tvTip;


    /**
     * Weighted limit used by afterTextChanged: one unit per single-byte character, two per
     * multi-byte character.
     */
    private int maxLength = 20;
    private OnClickOk mListener;

    public AddRemindTypeWindow(Context context, OnClickOk ok) {
        super(context, LayoutInflater.from(context).inflate(R.layout.window_add_remind_type, null), true);
        this.context=context;
        this.mListener=ok;
        tvCancle = (TextView) getContentView().findViewById(R.id.tv_cancel);
        tvOk = (TextView) getContentView().findViewById(R.id.tv_ok);
        etFishType = (EditText) getContentView().findViewById(R.id.et_fish_type);
        etFishType.addTextChangedListener(this);
        tvTitle = (TextView) getContentView().findViewById(R.id.tv_title);
        tvTip = (TextView) getContentView().findViewById(R.id.tv_tip);

        tvOk.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            // The window stays open here, and mListener must be non-null or this click throws.
            mListener.onOkCLick(etFishType.getText().toString());
        }
    }
    public void show(View v) {
        //自定义实现show
        this.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public interface OnClickOk {
        void onOkCLick(String name);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setEditText(String text){
        etFishType.setText(text);
        etFishType.setSelection(text.length());
    }

    public void setTvTip(String tip){
        tvTip.setText(tip);
    }

    public void clearEditText(){
        etFishType.setText("");
        // The hint is set again each time the field is cleared, so it always shows the localized
        // input prompt.
        etFishType.setHint(context.getResources().getString(R.string.Aqh1_please_input));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //过滤输入的字符串的长度
        etFishType.removeTextChangedListener(this);
        String str = s.toString();
        int len = 0;
        int i = 0;
        boolean flag = false;
        // Each character is weighted by the size of its bytes in the default charset. Once the
        // running total reaches maxLength, i marks the last character that is kept. Example:
        // twenty letters stop at i=19 with len=20. Ten Chinese characters stop at i=9. Nineteen
        // letters followed by one Chinese character stop at i=19 with len=21.
        for (; i < str.length(); i++) {
            String substring = str.substring(i, i + 1);
            int length = substring.getBytes().length;
            if (length > 1) {
                len += 2;
            } else
                len += 1;
            if (len >= maxLength) {
                flag = true;
                break;
            }
        }
        // The text is rewritten even when it exactly reaches the limit. The cursor is then clamped
        // so it cannot fall past the shortened text.
        if (flag) {
            int selectionStart = etFishType.getSelectionStart();
            String newStr = str.substring(0, flag ? i + 1 : i);
            etFishType.setText(newStr);
            etFishType.setSelection((selectionStart > newStr.length() ? newStr.length() : selectionStart));

        }
        etFishType.addTextChangedListener(this);
    }

}
