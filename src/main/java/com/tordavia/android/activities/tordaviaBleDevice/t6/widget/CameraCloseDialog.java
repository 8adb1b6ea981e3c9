/*
 * Inflates dialog_camera_close and wires it in the constructor. It picks one closed-camera picture
 * from the device type, the model code and whether the user's locale string is exactly "zh_CN".
 * Cancel only dismisses; confirm dismisses and then calls the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

/**
 * Asks before the camera's fill light of a T5/T6/T7 is turned off, with the device's picture of a
 * closed camera (zh_CN picture or the English one). Confirming runs the listener.
 */
public class CameraCloseDialog extends Dialog {

    public CameraCloseDialog(Context context, int deviceType, View.OnClickListener confirmListener, int modelCode) {
        super(context);
        setContentView(R.layout.dialog_camera_close);
        ImageView ivCamera = findViewById(R.id.iv_camera);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        boolean cn = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(context));
        int image;
        // Type 21 has two picture pairs, with modelCode 1 selecting the t5_2 pair; type 28 has its
        // own pair. Every other type, 27 included, falls back to the T6 pair.
        switch (deviceType) {
            case 21:
                image = modelCode == 1 ? (cn ? R.drawable.img_t5_2_close_camera : R.drawable.img_t5_2_close_camera_us)
                        : (cn ? R.drawable.img_t5_close_camera : R.drawable.img_t5_close_camera_us);
                break;
            case 28:
                image = cn ? R.drawable.img_t7_close_camera : R.drawable.img_t7_close_camera_us;
                break;
            default:
                image = cn ? R.drawable.img_t6_close_camera : R.drawable.img_t6_close_camera_us;
                break;
        }
        ivCamera.setImageResource(image);
        tvCancel.setOnClickListener(v -> dismiss());
        // Dismissing comes first, so the listener runs after the dialog is gone. A null listener
        // makes confirm behave like cancel.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }
}
