/*
 * Card view that puts one shared layout inside itself and shows the icon for one of two device
 * kinds. The kind comes from the int constructor; the XML constructor keeps the default. Either
 * constructor then calls initView, which calls refreshView once.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

public class AddDeviceCard extends LinearLayout {
    public static int DEVICE_FIT = 1;
    public static int DEVICE_MATE = 2;
    /**
     * Starts as DEVICE_FIT, and only the int constructor changes it, so a card built from XML
     * keeps this value.
     */
    private int type = DEVICE_FIT;

    public AddDeviceCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddDeviceCard(Context context, int type) {
        super(context);
        // Must be set before initView, because refreshView reads type during that call.
        this.type = type;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops any layout params from the XML root, so the next line
        // sets MATCH_PARENT on both axes itself.
        View v = LayoutInflater.from(context).inflate(R.layout.tordavia_add_device_card, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(v);
        refreshView();
    }

    private void refreshView() {
        ImageView iv = findViewById(R.id.device_icon);
        TextView tv = findViewById(R.id.des_tv);
        // A type matching neither constant leaves whatever icon the layout declares.
        if (type == DEVICE_FIT) {
            iv.setImageResource(R.drawable.device_add_fit);
        } else if (type == DEVICE_MATE) {
            iv.setImageResource(R.drawable.device_add_mate);
        }
    }
}
