/*
 * Builds a plain dialog that shows the given text over one button. A tap on the button dismisses
 * the dialog and then calls the award listener, if one has been set. The listener is set after
 * construction.
 */
package com.tordavia.android.activities.device.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

/**
 * Tells that the co-creation campaign is finished and its award (a cloud service plan) can be
 * received; the button goes on to the award.
 */
public class AwardReceiveDialog extends Dialog {

    /**
     * Null until setAwardListener is called; it is read when the button is tapped, so it can be
     * set at any time before that.
     */
    private AwardListener awardListener;

    public AwardReceiveDialog(Context context, CharSequence content) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        // Taken as a CharSequence, so styled text keeps its spans in the TextView.
        text.setText(content);
        layout.addView(text);
        TextView button = new TextView(context);
        button.setText(R.string.Upload_materal_award_forward_petkitcare);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, 0);
        // With no listener set, the button only closes the dialog.
        button.setOnClickListener(v -> {
            dismiss();
            if (awardListener != null) {
                awardListener.onAwardClick();
            }
        });
        layout.addView(button);
        setContentView(layout);
    }

    public void setAwardListener(AwardListener awardListener) {
        this.awardListener = awardListener;
    }

    public interface AwardListener {
        void onAwardClick();
    }
}
