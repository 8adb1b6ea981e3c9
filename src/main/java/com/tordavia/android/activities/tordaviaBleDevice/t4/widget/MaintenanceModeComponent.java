/*
 * Supplies a guide-overlay component for the guideview library's Component interface. It inflates
 * the maintenance-mode hint layout, moves its top row right by the left margin given to the
 * constructor, and passes taps on the acknowledge view to the stored ConfirmListener. The other
 * methods return fixed placement values to the library.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.oversea.R;

public class MaintenanceModeComponent implements Component {

    public ConfirmListener confirmListener;
    public int marginLeft;


    public MaintenanceModeComponent(ConfirmListener confirmListener,int left) {
        this.confirmListener = confirmListener;
        marginLeft = left;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The null parent means the root's XML layout params are not applied here, and the cast
        // needs the layout root to be a RelativeLayout.
        View view = (RelativeLayout) inflater.inflate(R.layout.component_maintenance_mode, null);
        LinearLayout llTop = (LinearLayout)view.findViewById(R.id.ll_top);

        // setMargins also sets top, right and bottom to zero, so a marginLeft of 40 gives margins
        // (40, 0, 0, 0).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
        params.setMargins(marginLeft,0,0,0);
        llTop.setLayoutParams(params);

        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call reads the public field when the tap happens, so a listener assigned
                // after construction is the one called.
                confirmListener.onConfirmListener();
            }
        });

        return view;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return -158;
    }

    @Override
    public int getYOffset() {
        return -16;
    }
}
