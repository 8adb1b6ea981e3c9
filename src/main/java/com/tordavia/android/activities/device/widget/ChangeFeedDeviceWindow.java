package com.tordavia.android.activities.device.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

/**
 * The pet chosen is already fed by another feeder: change it over to this feeder, or bind it to
 * this one as well.
 */
public class ChangeFeedDeviceWindow extends BaseTordaviaWindow {

    public ChangeFeedDeviceWindow(Context context, int deviceType, ChangeFeederListener listener) {
        super(context, new LinearLayout(context), true);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(context);
        tip.setText(R.string.Bind_pet_for_feeder_conflict_notice);
        tip.setPadding(0, 0, 0, pad);
        layout.addView(tip);
        LinearLayout buttons = new LinearLayout(context);
        layout.addView(buttons);
        TextView change = ChangePetTipWindow.button(context, R.string.Change, pad, buttons);
        TextView bind = ChangePetTipWindow.button(context, R.string.Bind, pad, buttons);
        change.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        bind.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        change.setOnClickListener(v -> {
            dismiss();
            listener.onChangeClick(v);
        });
        bind.setOnClickListener(v -> {
            dismiss();
            listener.onBindClick(v);
        });
    }

    public interface ChangeFeederListener {
        /** Move the pet from its other feeder to this one. */
        void onChangeClick(View view);

        /** Keep the other feeder and bind this one too. */
        void onBindClick(View view);
    }
}
