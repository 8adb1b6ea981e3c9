/*
 * A warning window prompting to open a kitten protection feature, listing the given pets in a
 * horizontal list over a picture chosen by device type and language. It hides the base window's
 * title, close and action parts and shows its own layout with cancel and confirm buttons.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.adapter.KittenAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class OpenKittenProtectionWindow extends BaseWarnWindow {
    private TextView tvCancel;
    private TextView tvConfirm;

    private RecyclerView rvKitten;

    private KittenAdapter kittenAdapter;
    private ImageView iv;

    public interface OnOpenKittenProtectionListener {
        void onCancel();

        void onOpen();
    }

    /**
     * The listener is called without a null check, so it must be non-null; the buttons don't
     * dismiss the window, leaving that to the listener.
     */
    public OpenKittenProtectionWindow(final Activity context, List<Pet> pets, int type, final OnOpenKittenProtectionListener listener, boolean isMiscellaneous) {
        super(context, isMiscellaneous);
        title.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the gap line's space in the layout.
        lineGapView.setVisibility(View.INVISIBLE);
        initContentView(R.layout.layout_open_kitten_protection_window);
        tvCancel = (TextView) getContentView().findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        rvKitten = (RecyclerView) getContentView().findViewById(R.id.rv_kitten);
        iv = (ImageView) getContentView().findViewById(R.id.iv);
        // Only the exact locale string "zh_CN" picks the Chinese pictures; every other locale gets
        // the _en ones.
        boolean isChinese = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        // device type codes
        if (type == 7) {
            // Types other than 7 and 15 leave the image as the layout defines it.
            iv.setImageResource(isChinese ? R.drawable.open_kitten_protection : R.drawable.open_kitten_protection_en);
        } else if (type == 15) {
            iv.setImageResource(isChinese ? R.drawable.t4_open_kitten_protection : R.drawable.t4_open_kitten_protection_en);
        }
        kittenAdapter = new KittenAdapter(context, pets);
        rvKitten.setAdapter(kittenAdapter);
        // Horizontal and not reversed, so pets appear left to right in list order.
        rvKitten.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        tvCancel.setOnClickListener(v -> {
            listener.onCancel();
        });
        tvConfirm.setOnClickListener(v -> {
            listener.onOpen();
        });
    }

    @Override
    public void onActionClick() {
        // Dismisses the window, though the action view it belongs to is hidden in the constructor.
        dismiss();
    }

}
