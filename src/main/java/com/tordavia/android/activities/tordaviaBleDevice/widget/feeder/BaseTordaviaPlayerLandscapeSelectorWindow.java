package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.tordavia.oversea.R;

/**
 * The option list shown at the side of the full-screen player (e.g. play speeds, more actions):
 * up to four options, told apart in the click listener by their ids selector_option1_text_view to
 * selector_option4_text_view. A tap closes the list.
 */
public class BaseTordaviaPlayerLandscapeSelectorWindow extends PopupWindow {

    private static final int[] OPTION_IDS = {R.id.selector_option1_text_view, R.id.selector_option2_text_view,
            R.id.selector_option3_text_view, R.id.selector_option4_text_view};

    private final TextView[] options = new TextView[4];

    public BaseTordaviaPlayerLandscapeSelectorWindow(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        list.setBackgroundColor(0xCC000000);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < options.length; i++) {
            TextView option = new TextView(context);
            option.setId(OPTION_IDS[i]);
            option.setTextColor(Color.WHITE);
            option.setGravity(Gravity.CENTER);
            option.setPadding(pad, pad / 2, pad, pad / 2);
            option.setVisibility(View.GONE);
            options[i] = option;
            list.addView(option);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** The texts of the options (null leaves one out) and who is told which was tapped. */
    public void setSelectorOptionsText(String option1, String option2, String option3, String option4,
                                       View.OnClickListener listener) {
        String[] texts = {option1, option2, option3, option4};
        for (int i = 0; i < options.length; i++) {
            options[i].setText(texts[i]);
            options[i].setVisibility(texts[i] == null ? View.GONE : View.VISIBLE);
            options[i].setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            });
        }
    }

    /** Text styles of the options (null keeps one as it is), e.g. to mark the selected one. */
    public void setSelectorOptionViewStyleResId(Integer style1, Integer style2, Integer style3, Integer style4) {
        Integer[] styles = {style1, style2, style3, style4};
        for (int i = 0; i < options.length; i++) {
            if (styles[i] != null) {
                TextViewCompat.setTextAppearance(options[i], styles[i]);
            }
        }
    }

    /** Whether the list slides in and out. */
    public void setAnimationStyle(boolean animated) {
        setAnimationStyle(animated ? android.R.style.Animation_Dialog : 0);
    }
}
