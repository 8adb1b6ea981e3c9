/*
 * Shows a popup with a title, a prompt, two buttons and a "no remind" checkbox. The first button
 * closes the popup and reports whether the box is checked, and the second closes it and reports a
 * cancel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class WarnWithNoRemindDialog extends BaseTordaviaWindow {

    public WarnWithNoRemindDialog(Context context, String title, String text, String btnTextOne,String btnTextTwo,WarnWithNoRemindDialogListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_with_no_remind_checkbox,null),true);
        ((TextView)getContentView().findViewById(R.id.tv_title)).setText(title);
        ((TextView)getContentView().findViewById(R.id.tv_prompt)).setText(text);
        ((TextView)getContentView().findViewById(R.id.tv_scan_device_fail_scan)).setText(btnTextOne);
        ((TextView)getContentView().findViewById(R.id.tv_btn_one)).setText(btnTextTwo);
        // The lambda captures the box and reads it at click time, so it reports the state the user
        // left it in.
        CheckBox box = getContentView().findViewById(R.id.cb_todo);
        ((TextView)getContentView().findViewById(R.id.tv_scan_device_fail_scan)).setOnClickListener(v->{
            // The window is dismissed before the callback runs. The listener is called without a
            // null check, so it must not be null.
            dismiss();
            listener.onConfirmBtnClick(box.isChecked());
        });
        ((TextView)getContentView().findViewById(R.id.tv_btn_one)).setOnClickListener(v->{
            dismiss();
            listener.onCancelBtnClick();
        });
    }

    public interface WarnWithNoRemindDialogListener {
        void onConfirmBtnClick(boolean isRemind);
        void onCancelBtnClick();
    }
}
