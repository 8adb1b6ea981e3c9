/*
 * Tip dialog built on BaseWarnWindow that shows a text message, or a caller-supplied layout, with
 * the close button hidden. Each constructor adjusts the base window's title, divider and close
 * views before inflating its content. The base action button then notifies an optional listener
 * and dismisses the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.oversea.R;

public class SimpleTipWindow extends BaseWarnWindow {



    private TextView tvTip;

    private SimpleWindowListener simpleWindowListener;

    public SimpleTipWindow(Activity context, String tip, boolean outsideTouchable) {
        super(context, outsideTouchable);

        // Message-only variant: no title or close button; INVISIBLE hides the divider but keeps
        // its space in the layout.
        title.setVisibility(View.GONE);
        lineGapView.setVisibility(View.INVISIBLE);
        close.setVisibility(View.GONE);
        initContentView(R.layout.layout_simple_tip);
        tvTip = (TextView)getContentView().findViewById(R.id.tv_tip);
        tvTip.setText(tip);
    }

    public SimpleTipWindow(Activity context, String title, String tip, boolean outsideTouchable) {
        super(context, outsideTouchable);

        this.title.setVisibility(View.VISIBLE);
        this.title.setText(title);
        this.title.getPaint().setFakeBoldText(true);
        lineGapView.setVisibility(View.INVISIBLE);
        close.setVisibility(View.GONE);
        initContentView(R.layout.layout_simple_tip);
        tvTip = (TextView)getContentView().findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        // With a title present, the message is aligned to the start and given 4 dp of horizontal
        // padding, converted to pixels for the screen density.
        tvTip.setGravity(Gravity.START);
        int padding = (int) DeviceUtils.dpToPixel(context, 4);
        tvTip.setPadding(padding, 0, padding, 0);
    }

    public SimpleTipWindow(Activity context, String tip, boolean isBold, int colorRes,boolean outsideTouchable) {
        super(context, outsideTouchable);

        title.setVisibility(View.GONE);
        lineGapView.setVisibility(View.INVISIBLE);
        close.setVisibility(View.GONE);
        initContentView(R.layout.layout_simple_tip);
        tvTip = (TextView)getContentView().findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        // This variant styles the action button, not the tip text: bold on request and coloured
        // from the given colour resource.
        action.getPaint().setFakeBoldText(isBold);
        action.setTextColor(context.getResources().getColor(colorRes));
    }

    public SimpleTipWindow(Activity context,boolean outsideTouchable,@LayoutRes int layOutMain) {
        super(context, outsideTouchable);

        title.setVisibility(View.VISIBLE);
        title.setText(context.getString(R.string.Induce_out_water));
        title.getPaint().setFakeBoldText(true);
        lineGapView.setVisibility(View.INVISIBLE);
        close.setVisibility(View.GONE);
        // Inflates the caller's layout in place of layout_simple_tip, so tvTip is never looked up
        // and stays null for this variant.
        initContentView(layOutMain);
    }

    public void setSimpleWindowListener(SimpleWindowListener simpleWindowListener) {
        this.simpleWindowListener = simpleWindowListener;
    }

    public interface SimpleWindowListener{
        void onClick();
    }

    @Override
    public void onActionClick() {
        // The listener is optional; the window is dismissed after it runs, or straight away when
        // none is set.
        if (simpleWindowListener != null) {
            simpleWindowListener.onClick();
        }
        dismiss();
    }
}
