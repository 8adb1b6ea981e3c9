/*
 * Builds a centered popup showing a cleaning-reminder picture chosen by device type, plus a tip in
 * which the Settings label and a second reminder phrase are drawn in blue; the OK button dismisses
 * it. All setup happens in the constructor, and show only centers the popup over the given parent
 * view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class NewIKnowCleanTipWindow extends BaseTordaviaWindow {
    @SuppressLint("InflateParams")
    public NewIKnowCleanTipWindow(Context context, int type) {
        super(context, LayoutInflater.from(context).inflate(R.layout.new_clean_tip_window, null), true);
        this.context = context;

        TextView tvOk = getContentView().findViewById(R.id.tv_ok);
        TextView tvTip = getContentView().findViewById(R.id.tv_tip);
        ImageView ivCleanTip = getContentView().findViewById(R.id.iv_clean_tip);

        // Types 1, 2 and 3 each pick their own picture; any other value leaves whatever image the
        // layout already sets.
        switch (type){
            case 3:
                ivCleanTip.setImageResource(R.drawable.img_clean_ctw3_remind);
                break;
            case 2:
                ivCleanTip.setImageResource(R.drawable.img_clean_w5n_remind);
                break;
            case 1:
                ivCleanTip.setImageResource(R.drawable.img_clean_w5c_remind);
                break;
        }

        String settingsLabel = context.getString(R.string.Settings);
        String reminderPrompt = context.getString(R.string.Cleaning_reminder_setting_ptompt_2);
        // The prompt is a format string whose two placeholders receive the two labels. Each span
        // is placed at the first occurrence of its label, so both labels must appear in the
        // translated text, since indexOf returning -1 would hand setSpan an invalid range.
        SpannableString spretip = new SpannableString(context.getString(R.string.Cleaning_reminder_setting_ptompt, settingsLabel, reminderPrompt));
        int oneStart = spretip.toString().indexOf(settingsLabel);
        int oneEnd = spretip.toString().indexOf(settingsLabel) + settingsLabel.length();
        spretip.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.d4sh_main_blue)), oneStart, oneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int astart = spretip.toString().indexOf(reminderPrompt);
        int aeend = spretip.toString().indexOf(reminderPrompt) + reminderPrompt.length();
        spretip.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.d4sh_main_blue)), astart, aeend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spretip);

        tvOk.setOnClickListener(v -> {
            dismiss();
        });
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show(View view){
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
