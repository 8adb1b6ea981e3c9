// Stands in for the picker library com.bigkoo.pickerview: a bottom dialog with a
// cancel/title/confirm bar over one wheel (Android's NumberPicker, via WheelView).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final WheelView wheel;
    private final TextView title;
    private int option1, count;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
        option1 = builder.option1;
        // The picker lives in a Dialog window here, while the library by default attaches its
        // picker view to the activity's decor view and uses a dialog only when asked.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(builder.cancelText, builder.cancelColor);
        title = button(builder.titleText, builder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(builder.submitText, builder.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheel = new WheelView(builder.context);
        wheel.setCyclic(false);
        wheel.setTextSizeSp(builder.contentTextSize);
        root.addView(bar);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            option1 = wheel.getCurrentItem();
            // An empty list has nothing to pick.
            if (options.listener != null && count > 0) {
                options.listener.onOptionsSelect(option1, 0, 0, v);
            }
            dialog.dismiss();
        });
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }
        dialog.setContentView(root);
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(options.context);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    /** Only the first level is a wheel: the app never passes second or third levels. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        count = options1Items == null ? 0 : options1Items.size();
        wheel.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel.setCurrentItem(option1);
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        wheel.setCurrentItem(option1);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void show() {
        wheel.setCurrentItem(option1);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
