/*
 * Supplies a guide-overlay component for the guideview library, using the newer maintenance-mode
 * hint layout. It moves the layout's top row right by the caller's left margin, sends taps on the
 * acknowledge view to the ConfirmListener, and gives the library fixed anchor, fit and offset
 * values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.oversea.R;

public class MaintenanceModeNewComponent implements Component {

    public ConfirmListener confirmListener;
    public int marginLeft;


    public MaintenanceModeNewComponent(ConfirmListener confirmListener, int left) {
        this.confirmListener = confirmListener;
        marginLeft = left;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = (RelativeLayout) inflater.inflate(R.layout.component_maintenance_mode_new, null);
        LinearLayout llTop = (LinearLayout) view.findViewById(R.id.ll_top);
        // Casting to the general MarginLayoutParams works under any margin-capable parent of
        // ll_top. Only leftMargin is changed, so top, right and bottom margins from the XML are
        // kept.
        ViewGroup.MarginLayoutParams topParams = (ViewGroup.MarginLayoutParams) llTop.getLayoutParams();
        topParams.leftMargin = marginLeft;
        // Setting the params again makes the view request a new layout, so the changed margin
        // takes effect.
        llTop.setLayoutParams(topParams);

        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read when the tap happens, so a listener reassigned after getView
                // is the one called.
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
        return -70;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
