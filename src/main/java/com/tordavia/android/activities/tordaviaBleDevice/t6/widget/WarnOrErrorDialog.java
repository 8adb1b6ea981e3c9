package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordavia.oversea.R;

/**
 * Explains a warning or error of the device with its guide step: picture (stepUrl), title and
 * text; "learn more" runs the listener, "I know" closes it.
 */
public class WarnOrErrorDialog extends Dialog {

    public WarnOrErrorDialog(Context context, String stepUrl, String stepName, String stepDesc, View.OnClickListener learnMoreListener) {
        super(context);
        setContentView(R.layout.dialog_warn_or_error);
        ImageView ivStep = findViewById(R.id.iv_step);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvLearnMore = findViewById(R.id.tv_learn_more);
        TextView tvKnow = findViewById(R.id.tv_know);
        Glide.with(context).load(stepUrl).into(ivStep);
        tvTitle.setText(stepName);
        tvDesc.setText(stepDesc);
        tvLearnMore.setVisibility(learnMoreListener == null ? View.GONE : View.VISIBLE);
        tvLearnMore.setOnClickListener(v -> {
            dismiss();
            learnMoreListener.onClick(v);
        });
        tvKnow.setOnClickListener(v -> dismiss());
    }
}
