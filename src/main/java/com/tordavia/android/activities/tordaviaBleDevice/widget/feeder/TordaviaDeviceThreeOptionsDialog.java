/*
 * Shows up to three options, each with a label and handler from the caller, in a window built on
 * BaseTordaviaSettingWindow, and can highlight one option in orange. The title, save, cancel and
 * divider views of the shared layout are hidden. The constructor needs the content view to be in
 * place once super returns. initView caches the option views and wires dismissal, and
 * hideOtherView hides the unused views. Callers then set labels and handlers through
 * setOptionTextAndClickListener and may mark the current choice with setTextViewHighlightStyle.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class TordaviaDeviceThreeOptionsDialog extends BaseTordaviaSettingWindow {


    private TextView tvCancel;
    private TextView options1TextView;
    private TextView options2TextView;
    private TextView options3TextView;


    /**
     * Used to look up the highlight and normal text colors.
     */
    private Context context;

    public TordaviaDeviceThreeOptionsDialog(Context context) {
        super(context, true);
        this.context = context;
        initView();
        hideOtherView();
    }

    private void initView() {
        tvCancel = (TextView) getContentView().findViewById(R.id.tv_cancel);
        options1TextView = (TextView) getContentView().findViewById(R.id.options1_text_view);
        options2TextView = (TextView) getContentView().findViewById(R.id.options2_text_view);
        options3TextView = (TextView) getContentView().findViewById(R.id.options3_text_view);

        RelativeLayout menuLayout = (RelativeLayout) getContentView().findViewById(R.id.menu_layout);
        menuLayout.setBackgroundResource(R.color.transparent);

        // Tapping the cancel text or the bare root view dismisses the window. Option taps do not,
        // so a listener that should close the window must call dismiss itself.
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });

        getContentView().setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Option 1 is always visible. Options 2 and 3 are shown only when their text is non-null. A
     * null text or listener keeps the previous value rather than clearing it, and a listener is
     * still attached to a hidden option. Example: ("Low", l1, "High", l2, null, null) shows two
     * rows.
     */
    public void setOptionTextAndClickListener(String options1, View.OnClickListener listener1,String options2, View.OnClickListener listener2,
                                              String options3, View.OnClickListener listener3) {
        if (options1 != null) {
            options1TextView.setText(options1);
        }
        if (listener1 != null) {
            options1TextView.setOnClickListener(listener1);
        }

        if (options2 != null) {
            options2TextView.setText(options2);
            options2TextView.setVisibility(View.VISIBLE);
        } else {
            options2TextView.setVisibility(View.GONE);
        }
        if (listener2 != null) {
            options2TextView.setOnClickListener(listener2);
        }

        if (options3 != null) {
            options3TextView.setText(options3);
            options3TextView.setVisibility(View.VISIBLE);
        }else {
            options3TextView.setVisibility(View.GONE);
        }
        if (listener3 != null) {
            options3TextView.setOnClickListener(listener3);
        }
    }

    /**
     * selectOptions is zero-based: 0 highlights the first option and 1 the second. Every other
     * value, including negatives and values above 2, highlights the third. Each helper paints one
     * option orange and the other two black, so a new call replaces the earlier highlight instead
     * of adding to it.
     */
    public void setTextViewHighlightStyle(int selectOptions) {
        if (selectOptions == 0) {
            setOptions1TextViewHighlightStyle();
        } else if (selectOptions == 1){
            setOptions2TextViewHighlightStyle();
        }else {
            setOptions3TextViewHighlightStyle();
        }
    }

    /**
     * Every helper sets all three colors, which resets any option highlighted before.
     */
    private void setOptions1TextViewHighlightStyle() {
        options1TextView.setTextColor(context.getResources().getColor(R.color.orange_high_light));
        options2TextView.setTextColor(context.getResources().getColor(R.color.w5_home_black));
        options3TextView.setTextColor(context.getResources().getColor(R.color.w5_home_black));
    }

    private void setOptions2TextViewHighlightStyle() {
        options2TextView.setTextColor(context.getResources().getColor(R.color.orange_high_light));
        options1TextView.setTextColor(context.getResources().getColor(R.color.w5_home_black));
        options3TextView.setTextColor(context.getResources().getColor(R.color.w5_home_black));
    }

    private void setOptions3TextViewHighlightStyle() {
        options3TextView.setTextColor(context.getResources().getColor(R.color.orange_high_light));
        options2TextView.setTextColor(context.getResources().getColor(R.color.w5_home_black));
        options1TextView.setTextColor(context.getResources().getColor(R.color.w5_home_black));
    }

    /**
     * The cancel view here uses a different id (cancel) from the tv_cancel field wired in
     * initView. All four ids must exist in the layout, or setVisibility fails on a null view.
     */
    private void hideOtherView() {
        View viewGap = getContentView().findViewById(R.id.gap_line);
        TextView tvCancel = (TextView) getContentView().findViewById(R.id.cancel);
        TextView tvSave = (TextView) getContentView().findViewById(R.id.save);
        TextView tvTitle = (TextView) getContentView().findViewById(R.id.title);

        viewGap.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

    }

    @Override
    public View initContentView(Context context) {
        // Inflated with no parent, so the root's XML layout parameters are not applied at this
        // point.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_three_options, null, false);
        return view;
    }

    @Override
    public void onSaved() {

    }


}
