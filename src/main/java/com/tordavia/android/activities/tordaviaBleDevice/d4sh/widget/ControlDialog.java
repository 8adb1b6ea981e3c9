/*
 * Shows a centered dialog with a locale-specific feeder image chosen by typeCode, and one of two
 * bottom button layouts chosen by type. The constructor only stores its arguments; all views are
 * found and wired in onCreate. The right and buy buttons forward the click to their listener when
 * it is not null and then dismiss. The left and single bottom buttons only dismiss.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class ControlDialog extends Dialog {
    private final int type;
    private final int typeCode;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener;
    private final boolean showBuy;

    public ControlDialog(Activity context, int type, int typeCode, boolean showBuy, View.OnClickListener clickListener, View.OnClickListener clickListener2) {
        super(context);
        this.type = type;
        this.typeCode = typeCode;
        this.showBuy = showBuy;
        this.clickListener = clickListener;
        this.clickListener2 = clickListener2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_control);
        ImageView ivGif = (ImageView) findViewById(R.id.iv_gif);
        // typeCode 0 selects the d4sh images and any other value selects the d4h images. Within
        // each, only the exact locale "zh_CN" gets the cn variant. Any other value, such as
        // "zh_TW" or null, gets the en image, because "zh_CN".equals(null) is false.
        if (typeCode == 0) {
            String locale = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
            if ("zh_CN".equals(locale)) {
                ivGif.setImageResource(R.drawable.d4sh_open_control_food_icon_cn);
            } else {
                ivGif.setImageResource(R.drawable.d4sh_open_control_food_icon_en);
            }
        } else {
            String locale = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
            if ("zh_CN".equals(locale)) {
                ivGif.setImageResource(R.drawable.d4h_open_control_food_icon_cn);
            } else {
                ivGif.setImageResource(R.drawable.d4h_open_control_food_icon_en);
            }
        }
        TextView tvBottom = (TextView) findViewById(R.id.tv_bottom);
        LinearLayout llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        View tvLeft = findViewById(R.id.tv_left);
        View tvRight = findViewById(R.id.tv_right);
        View tvBuy = findViewById(R.id.tv_buy);
        // The buy button's visibility depends only on showBuy and is independent of type.
        tvBuy.setVisibility(showBuy ? View.VISIBLE : View.GONE);
        // type 1 shows the left/right row, so the caller's clickListener can be reached. Any other
        // type shows only the bottom text, which just dismisses, so clickListener is then never
        // called.
        if (type == 1) {
            llBottom.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            tvBottom.setVisibility(View.VISIBLE);
        }
        tvBottom.setOnClickListener(v -> dismiss());
        tvLeft.setOnClickListener(v -> dismiss());
        // The listener runs before dismiss, so it still sees the dialog showing. A null listener
        // makes the button simply close the dialog.
        tvRight.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
        });
        tvBuy.setOnClickListener(v -> {
            if (clickListener2 != null) {
                clickListener2.onClick(v);
            }
            dismiss();
        });
        // The window's default background is replaced with transparent, so only the layout's own
        // drawing shows, centered on screen.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
    }
}
