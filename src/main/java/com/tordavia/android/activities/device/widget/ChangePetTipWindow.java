/*
 * Builds a centered confirmation popup in code: a tip text above a row with Cancel and Confirm
 * buttons, all placed in the LinearLayout given to the base window and read back through
 * getContentView. Either button calls the optional listener first and then dismisses the window.
 * The static button helper creates each equal-width button and adds it to the row.
 */
package com.tordavia.android.activities.device.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * Asks to confirm a change of the pets a feeder is bound to: the feeding plan is adjusted to the
 * new pets. The confirm button takes the colour of the device type.
 */
public class ChangePetTipWindow extends BaseTordaviaWindow {

    public ChangePetTipWindow(Context context, int deviceType, ChangeClickListener changeClickListener) {
        // The content handed to the base window is a LinearLayout, because the constructor casts
        // getContentView back to one.
        super(context, new LinearLayout(context), true);
        // 16 dp converted to pixels; for example, density 2.625 gives 42.0, which the cast
        // truncates to 42.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(context);
        tip.setText(R.string.Change_pet_auto_modify_feed_plan_tip);
        tip.setPadding(0, 0, 0, pad);
        layout.addView(tip);
        LinearLayout buttons = new LinearLayout(context);
        layout.addView(buttons);
        TextView cancel = button(context, R.string.Cancel, pad, buttons);
        TextView confirm = button(context, R.string.Confirm, pad, buttons);
        // Only Confirm is coloured, from BleDeviceUtils.getDeviceColor for deviceType; Cancel
        // keeps the default text colour.
        confirm.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        // The listener may be null, and the window still closes either way.
        cancel.setOnClickListener(v -> {
            if (changeClickListener != null) {
                changeClickListener.onCancelClick();
            }
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (changeClickListener != null) {
                changeClickListener.onConfirmClick();
            }
            dismiss();
        });
    }

    static TextView button(Context context, int text, int pad, LinearLayout parent) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 gives each button an equal share of the row, so the two buttons
        // take half each.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Shows the popup at the center of the window that holds parentView, with no offset.
     */
    public void show(View parentView) {
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public interface ChangeClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
