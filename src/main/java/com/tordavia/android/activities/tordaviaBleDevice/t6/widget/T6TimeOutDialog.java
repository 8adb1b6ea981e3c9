/*
 * Full-screen transparent dialog that shows a tip message, one of two illustrations and a single
 * button that dismisses it. The constructor stores the values, and onCreate applies them when the
 * content is built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.oversea.R;

import iknow.android.utils.DeviceUtil;

public class T6TimeOutDialog extends Dialog {
    private final String gifUrl;
    private final String msg;

    public T6TimeOutDialog(Activity activity, String gifUrl,String msg) {
        super(activity);
        this.gifUrl = gifUrl;
        this.msg = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_t6_time_out);
        TextView textView = findViewById(R.id.tv_tip);
        textView.setText(msg);
        ImageView ivGif = findViewById(R.id.iv_gif);
        // Only the exact string "1" selects the pack tip drawable; any other value selects the
        // sand tip. gifUrl must be non-null here.
        if(gifUrl.equals("1")){
            ivGif.setImageResource(R.drawable.img_t6_pack_tip);
        }else {
            ivGif.setImageResource(R.drawable.img_t6_sand_tip);
        }
        TextView tvCancel = findViewById(R.id.tv_bottom);
        tvCancel.setOnClickListener(v ->{
            dismiss();

        });
        // The window attributes are set after setContentView, so the dialog spans the device's
        // full width and height, centered, with a transparent background.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DeviceUtil.getDeviceWidth();
        layoutParams.height = DeviceUtil.getDeviceHeight();
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }
}
