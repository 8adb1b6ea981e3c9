/*
 * Shows a popup with a weak Wi-Fi image and a button that dismisses it. One constructor picks the
 * image from type and sizeType; the other takes a drawable resource directly. The optional
 * no-remind text is looked up again on each call, so its visibility and click handler can be set
 * at any time after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class NewWifiWeakWindow extends BaseTordaviaWindow {
    public NewWifiWeakWindow(Context context, int type, int sizeType) {
        super(context, LayoutInflater.from(context).inflate(R.layout.wifi_weak_i_know_window, null), true);

        TextView tvIKnow = (TextView) getContentView().findViewById(R.id.tv_i_know);

        ImageView ivWifiWeak = (ImageView) getContentView().findViewById(R.id.iv_wifi_weak);
        // type 1 uses the d4h images and any other type uses the d4sh ones; sizeType 2 selects the
        // _3 image, and for type 1 both sizeType 1 and any other value give the same image.
        if (type == 1) {
            if (sizeType == 1) {
                ivWifiWeak.setImageResource(R.drawable.img_d4h_wifi_weak);
            } else if (sizeType == 2){
                ivWifiWeak.setImageResource(R.drawable.img_d4h_3_wifi_weak);
            } else {
                ivWifiWeak.setImageResource(R.drawable.img_d4h_wifi_weak);
            }
        } else {
            if (sizeType == 1) {
                ivWifiWeak.setImageResource(R.drawable.img_d4sh_2_wifi_weak);
            } else if (sizeType == 2){
                ivWifiWeak.setImageResource(R.drawable.img_d4sh_3_wifi_weak);
            } else {
                ivWifiWeak.setImageResource(R.drawable.img_d4sh_wifi_weak);
            }
        }

        // The button only dismisses; callers get no callback here.
        tvIKnow.setOnClickListener((v)->{
            dismiss();
        });

    }

    public NewWifiWeakWindow(int resource, Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.wifi_weak_i_know_window, null), true);

        TextView tvIKnow = (TextView) getContentView().findViewById(R.id.tv_i_know);

        ImageView ivWifiWeak = (ImageView) getContentView().findViewById(R.id.iv_wifi_weak);
        // The caller must pass a drawable resource id; no type-based choice is made.
        ivWifiWeak.setImageResource(resource);

        tvIKnow.setOnClickListener((v)->{
            dismiss();
        });

    }

    public void setNoRemindVisibility(int visibility) {
        TextView tv = (TextView) getContentView().findViewById(R.id.tv_dont_remind);
        tv.setVisibility(visibility);
    }

    /**
     * The listener is set on the view as is; closing the window is left to it.
     */
    public void setNoRemindClickListener(View.OnClickListener clickListener) {
        TextView tv = (TextView) getContentView().findViewById(R.id.tv_dont_remind);
        tv.setOnClickListener(clickListener);
    }
}
