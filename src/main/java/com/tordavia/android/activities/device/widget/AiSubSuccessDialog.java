/*
 * Builds a plain dialog that says an AI material was submitted, with one text button. A tap on the
 * button dismisses the dialog and then calls okListener. Cancelling the dialog calls
 * closeListener.
 */
package com.tordavia.android.activities.device.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

/**
 * Tells that an AI material was submitted. The button and, when given, the close action each
 * dismiss the dialog after telling their listener.
 */
public class AiSubSuccessDialog extends Dialog {

    public AiSubSuccessDialog(Context context, View.OnClickListener okListener, View.OnClickListener closeListener) {
        super(context);
        // Sixteen density-independent pixels in pixels, truncated by the cast: at density 2.625
        // this gives 42, at 1.5 it gives 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(R.string.Submit_success);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        TextView ok = new TextView(context);
        ok.setText(R.string.I_know);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(pad, pad, pad, 0);
        // dismiss() does not fire the cancel listener, so a button tap never reaches
        // closeListener.
        ok.setOnClickListener(v -> {
            dismiss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        layout.addView(ok);
        // Fires on back or an outside touch. The layout is passed as the view because no button
        // was clicked; both listeners may be null.
        setOnCancelListener(dialog -> {
            if (closeListener != null) {
                closeListener.onClick(layout);
            }
        });
        setContentView(layout);
    }
}
