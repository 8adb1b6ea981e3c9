/*
 * Builds a bottom popup in code with a single centered Change pet row on a white LinearLayout,
 * which is handed to the base window. Tapping the row calls the optional listener's changeClick
 * and then dismisses the window.
 */
package com.tordavia.android.activities.device.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * Popup on a feeder's plan offering to change the pets the plan feeds.
 */
public class ChangePetWindow extends BaseTordaviaWindow {

    public ChangePetWindow(Context context, ChangeClickListener changeClickListener) {
        super(context, new LinearLayout(context), true);
        // 16 dp in pixels, with the fraction truncated, applied to every side of the row.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView change = new TextView(context);
        change.setText(R.string.Change_pet);
        change.setGravity(Gravity.CENTER);
        change.setPadding(pad, pad, pad, pad);
        change.setOnClickListener(v -> {
            if (changeClickListener != null) {
                changeClickListener.changeClick();
            }
            dismiss();
        });
        layout.addView(change);
    }

    public void show(View parentView) {
        // Anchors the popup to the bottom of the window holding parentView, with no offset.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public interface ChangeClickListener {
        void changeClick();
    }
}
