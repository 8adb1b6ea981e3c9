/*
 * A warning popup that explains kitten protection. It hides the close button and inflates its own
 * layout. It picks a scope note from the device type and an instruction image from the app
 * language. Tapping the action button only dismisses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class KittenProtectionWindow extends BaseWarnWindow {
    public KittenProtectionWindow(Activity context, int deviceType, boolean isBold, int actionColor, boolean cancelable) {
        super(context, cancelable);
        setTitle(context.getResources().getString(R.string.Kitten_protection));
        close.setVisibility(View.GONE);
        initContentView(R.layout.layout_kitten_protection_window);
        tvScope = getContentView().findViewById(R.id.tv_scope);
        // Device types other than 7, 15, 21 and 27 leave the scope text as the layout defines it.
        switch (deviceType){
            case 7:
                tvScope.setText("*"+ context.getResources().getString(R.string.Kitten_protection_scope));
                break;
            case 15:
                tvScope.setText("*"+context.getResources().getString(R.string.T4_kitten_protection_scop));
                break;
            case 21:
                tvScope.setText("*"+context.getResources().getString(R.string.T5_kitten_protection_scop));
                break;
            case 27:
                tvScope.setText("*"+context.getResources().getString(R.string.T6_kitten_protection_scope));
                break;
        }
        iv = getContentView().findViewById(R.id.iv);
        // Only the exact locale string "zh_CN" gets the Chinese image; every other locale gets the
        // _en image.
        iv.setImageResource("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ?
                R.drawable.kitten_protection_use_instruction : R.drawable.kitten_protection_use_instruction_en);

        action.getPaint().setFakeBoldText(isBold);
        // actionColor is a color resource id, resolved here.
        action.setTextColor(context.getResources().getColor(actionColor));
        lineGapView.setVisibility(View.INVISIBLE);
    }

    /**
     * No initializer, so the value the constructor assigns is kept.
     */
    private TextView tvScope;

    private ImageView iv;

    @Override
    public void onActionClick() {
        dismiss();
    }
}
