package com.jess.arms.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;

/**
 * The app's one loading dialog: a spinner with an optional message. Showing a new one closes
 * the previous one. It shows only over an Activity that is not finishing.
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;

    private LoadDialog(Context context, String message, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = ArmsUtils.dip2px(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(ArmsUtils.dip2px(context, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(ArmsUtils.dip2px(context, 8));
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, padding / 2, 0, 0);
            content.addView(text);
        }
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Not cancelable, no message.
     */
    public static void show(Context context) {
        show(context, null, false, null);
    }

    /**
     * Not cancelable.
     */
    public static void show(Context context, String message) {
        show(context, message, false, null);
    }

    /**
     * @param isCancel whether the back key closes it
     */
    public static void show(Context context, String message, boolean isCancel) {
        show(context, message, isCancel, null);
    }

    /**
     * @param cancelListener told when the user closes it with the back key
     */
    public static void show(Context context, String message, boolean isCancel, DialogInterface.OnCancelListener cancelListener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog();
        loadDialog = new LoadDialog(context, message, isCancel);
        loadDialog.setOnCancelListener(cancelListener);
        loadDialog.show();
    }

    /**
     * Closes the dialog if one is showing.
     */
    public static void dismissDialog() {
        if (loadDialog == null) {
            return;
        }
        try {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // its activity's window is already gone
        }
        loadDialog = null;
    }
}
