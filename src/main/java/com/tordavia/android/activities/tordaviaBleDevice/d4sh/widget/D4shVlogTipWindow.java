/*
 * Popup window that shows the inflated d4sh_vlog_tip_window layout with window layout params
 * supplied by the caller. Its show and dismiss overrides always call the base class overloads that
 * take an extra true argument.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class D4shVlogTipWindow extends BaseTordaviaWindow {

    public D4shVlogTipWindow(Context context, WindowManager.LayoutParams layoutParams) {
        super(context, LayoutInflater.from(context).inflate(R.layout.d4sh_vlog_tip_window, null), true, layoutParams);

    }


    private void initAll(D4shRecord data, View.OnClickListener onClickListener) {
        initView();
    }

    private void initView() {

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The four-argument show is routed to the base overload with true, the same flag dismiss
        // passes below.
        super.showAtLocation(parent, gravity, x, y, true);
    }

    @Override
    public void dismiss() {
        super.dismiss(true);
    }


}
