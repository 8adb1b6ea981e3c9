/*
 * Builds a popup made of a shared frame with a save button, into which each subclass places its
 * own body through initContentView. Pressing save calls the subclass's onSaved and then dismisses
 * the popup. The constructor inflates the frame and wires the save button before it asks the
 * subclass for its view.
 */
package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public abstract class BaseTordaviaSettingOkWindow extends BaseTordaviaWindow implements View.OnClickListener {

    public BaseTordaviaSettingOkWindow(Context context, boolean focus, ViewGroup.LayoutParams params) {

        super(context, LayoutInflater.from(context).inflate(R.layout.pop_base_tordavia_setting_ok, null, false), focus, params);

        init();

        FrameLayout contentView = getContentView().findViewById(R.id.content_view);

        // initContentView runs inside the base constructor, so a subclass's own fields are still
        // unassigned while it builds its view.
        contentView.addView(initContentView(context));
    }

    private void init() {
        container.findViewById(R.id.save).setOnClickListener(this);
    }

    public abstract View initContentView(Context context);

    public void show(View anchor) {
        // These settings are applied on every call, before the popup is shown at the bottom of the
        // anchor's window.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        super.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public abstract void onSaved();

    @Override
    public void onClick(View v) {
        // onSaved runs before dismiss, so the subclass can still read its views' values.
        if (v.getId() == R.id.save) {
            onSaved();
            dismiss();
        }
    }
}
