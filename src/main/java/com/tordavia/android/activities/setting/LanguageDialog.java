/*
 * Builds the wait dialog in code: a centred vertical layout holding a spinner above the Processing
 * text. setCancelable(false) and setCanceledOnTouchOutside(false) are both set, so back presses
 * and outside taps leave it on screen until code dismisses it.
 */
package com.tordavia.android.activities.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.tordavia.oversea.R;

/**
 * The wait shown by LanguageSettingActivity while the new language is saved on the server; it
 * can't be dismissed by the user.
 */
public class LanguageDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // Converts 24 dp to pixels; at a density of 3.0 this gives 72 px. The int cast truncates
        // any fraction.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText(R.string.Processing);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
