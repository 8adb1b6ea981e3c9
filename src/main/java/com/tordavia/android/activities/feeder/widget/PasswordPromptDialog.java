/*
 * Asks for the Wi-Fi password of a given ssid. Cancel closes the dialog. Confirm passes the typed
 * text to the OnClickListener without closing it. The dialog watches its own EditText: when newly
 * inserted text contains a space, it shows an alert. OK removes the spaces from that inserted
 * chunk and rewrites the field, and isSetTextFlag stops that rewrite from setting off the check
 * again.
 */
package com.tordavia.android.activities.feeder.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class PasswordPromptDialog extends Dialog implements TextWatcher{

    private Context mContext;
    private OnClickListener onClickListener;
    private String ssid;

    private TextView tvInputPasswordTitle,tvWifiName,tvCancel,tvConfirm;
    private EditText etT3WifiPw;
    private String inputString;
    private boolean isSetTextFlag = false;

    public PasswordPromptDialog(Context context, OnClickListener onClickListener,String ssid) {
        super(context, R.style.CustomDialog);
        this.inputString = "";
        this.isSetTextFlag = false;
        this.mContext = context;
        this.onClickListener = onClickListener;
        this.ssid = ssid;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_intput_password);
        // Touches outside the dialog do not close it, so it closes only through Cancel or the
        // caller.
        this.setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView(){
        tvInputPasswordTitle = findViewById(R.id.tv_input_password_title);
        tvWifiName = findViewById(R.id.tv_wifi_name);
        etT3WifiPw = findViewById(R.id.et_t3_wifi_pw);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvWifiName.setText(ssid);
        etT3WifiPw.addTextChangedListener(this);

        tvCancel.setOnClickListener(v -> dismiss());

        // Confirm does not close the dialog; the listener has to do so if wanted.
        tvConfirm.setOnClickListener(v -> {
            if(onClickListener != null){
                onClickListener.onClick(etT3WifiPw.getText().toString());
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.inputString = charSequence.toString();
        // count > 0 means characters were inserted, so deletions are never checked. A set flag
        // means this change is the OK handler's own rewrite.
        if (count > 0 && !this.isSetTextFlag) {
            int end = start + count;

            try {
                // Takes just the inserted chunk: pasting "c d" after "ab" gives start 2, count 3,
                // and the chunk "c d".
                String subString = this.inputString.substring(start, end);
                if (!TextUtils.isEmpty(subString) && subString.contains(" ")) {
                    AlertDialog alertDialog = (new android.app.AlertDialog.Builder(this.mContext)).setCancelable(false).setMessage(R.string.Set_password_space_notice).setPositiveButton(R.string.OK, (dialog, which) -> {
                        final String tempString = subString.replace(" ", "");
                        // Rebuilds the text as prefix, then the chunk without spaces, then
                        // whatever followed the chunk. "abc d" becomes "ab" + "cd" = "abcd", and
                        // the cursor moves to the end.
                        String string = inputString.substring(0, start) + tempString;
                        int tmpEnd = start + count;
                        if (tmpEnd < inputString.length()) {
                            string = string + inputString.substring(tmpEnd);
                        }
                        // The flag is set before setText because setText calls onTextChanged
                        // straight away; the last line of that nested call then clears the flag
                        // again.
                        isSetTextFlag = true;
                        etT3WifiPw.setText(string);
                        etT3WifiPw.setSelection(string.length());
                        dialog.dismiss();
                    }).setNegativeButton(R.string.Cancel, (dialog, which) -> dialog.dismiss()).show();
                    // Button colors are set after show(), since AlertDialog only creates its
                    // buttons when it is shown.
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(CommonUtils.getAppContext().getResources().getColor(R.color.blue));
                    Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(CommonUtils.getAppContext().getResources().getColor(R.color.blue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.isSetTextFlag = false;
    }

    public String getSsid() {
        return ssid;
    }

    public interface OnClickListener{
        void onClick(String password);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
