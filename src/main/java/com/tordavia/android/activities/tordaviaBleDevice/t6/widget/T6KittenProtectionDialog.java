/*
 * Builds a confirmation popup on top of BaseWarnWindow that shows a localized illustration, a
 * horizontal list of pets and cancel/confirm buttons. The base window's title, close and action
 * views are hidden and replaced by an inflated content layout. Both button clicks go to an
 * OnOpenKittenProtectionListener. Neither button's handler dismisses the popup, so the caller
 * decides when to close it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.adapter.KittenAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class T6KittenProtectionDialog extends BaseWarnWindow {
    /**
     * Picks the illustration from type alone. 21, 28 and 31 each map to their own drawable pair,
     * and every other value falls back to the t6 pair. The listener must be non-null, because both
     * click handlers call it without a check.
     */
    public T6KittenProtectionDialog(Activity ctx, List<Pet> kittenList, OnOpenKittenProtectionListener listener, boolean inverseBackgroundColor, int type) {
        super(ctx, inverseBackgroundColor);
        title.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        // INVISIBLE rather than GONE hides the divider but keeps the space it takes up in the
        // layout.
        lineGapView.setVisibility(View.INVISIBLE);
        initContentView(R.layout.layout_open_kitten_protection_window);

        TextView tvCancel = getContentView().findViewById(R.id.tv_cancel);
        TextView tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        ImageView ivImage = getContentView().findViewById(R.id.iv);
        // Only an exact "zh_CN" locale string selects the _zn drawables. Any other value, such as
        // zh_TW or null, gets the _en variant.
        boolean isZH = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        if(type == 21) {
            ivImage.setImageResource(isZH ? R.drawable.img_t5_protect_zn : R.drawable.img_t5_protect_en);
        } else if(type == 28) {
            ivImage.setImageResource(isZH ? R.drawable.img_t7_protect_zn : R.drawable.img_t7_protect_en);
        } else if(type == 31) {
            ivImage.setImageResource(isZH ? R.drawable.img_t7lite_protect_zn : R.drawable.img_t7lite_protect_en);
        } else {
            ivImage.setImageResource(isZH ? R.drawable.img_t6_protect_zn : R.drawable.img_t6_protect_en);
        }
        RecyclerView rvKitten = getContentView().findViewById(R.id.rv_kitten);
        // The adapter receives the pet list as given, and the layout manager lays it out
        // horizontally and not reversed.
        KittenAdapter kittenAdapter = new KittenAdapter(ctx, kittenList);
        rvKitten.setAdapter(kittenAdapter);
        rvKitten.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false));

        tvCancel.setOnClickListener(v -> {
            listener.onCancel();
        });
        tvConfirm.setOnClickListener(v -> {
            listener.onOpen();
        });
    }

    /**
     * Same setup as the other constructor, except that subtype refines types 28 and 31. Subtype 1
     * selects the _g_ drawable pair and any other value selects the plain one. For example, type
     * 31 with subtype 1 and a zh_CN locale shows img_t7lite_g_protect_zn. Type 21 and all other
     * types ignore subtype.
     */
    public T6KittenProtectionDialog(Activity ctx, List<Pet> kittenList, OnOpenKittenProtectionListener listener, boolean inverseBackgroundColor, int type, int subtype) {
        super(ctx, inverseBackgroundColor);
        title.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        lineGapView.setVisibility(View.INVISIBLE);
        initContentView(R.layout.layout_open_kitten_protection_window);

        TextView tvCancel = getContentView().findViewById(R.id.tv_cancel);
        TextView tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        ImageView ivImage = getContentView().findViewById(R.id.iv);
        boolean isZH = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        if(type == 21) {
            ivImage.setImageResource(isZH ? R.drawable.img_t5_protect_zn : R.drawable.img_t5_protect_en);
        } else if(type == 28) {
            if(subtype == 1) {
                ivImage.setImageResource(isZH ? R.drawable.img_t7_g_protect_zn : R.drawable.img_t7_g_protect_en);
            } else {
                ivImage.setImageResource(isZH ? R.drawable.img_t7_protect_zn : R.drawable.img_t7_protect_en);
            }
        } else if(type == 31) {
            if(subtype == 1) {
                ivImage.setImageResource(isZH ? R.drawable.img_t7lite_g_protect_zn : R.drawable.img_t7lite_g_protect_en);
            } else {
                ivImage.setImageResource(isZH ? R.drawable.img_t7lite_protect_zn : R.drawable.img_t7lite_protect_en);
            }
        } else {
            ivImage.setImageResource(isZH ? R.drawable.img_t6_protect_zn : R.drawable.img_t6_protect_en);
        }
        RecyclerView rvKitten = getContentView().findViewById(R.id.rv_kitten);
        KittenAdapter kittenAdapter = new KittenAdapter(ctx, kittenList);
        rvKitten.setAdapter(kittenAdapter);
        rvKitten.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false));

        tvCancel.setOnClickListener(v -> {
            listener.onCancel();
        });
        tvConfirm.setOnClickListener(v -> {
            listener.onOpen();
        });
    }

    /**
     * Override of the base window's action hook; here it only dismisses the popup.
     */
    @Override
    public void onActionClick() {
        dismiss();
    }

    /**
     * Callbacks for the two content buttons: onOpen for confirm and onCancel for cancel.
     */
    public interface OnOpenKittenProtectionListener {
        void onOpen();

        void onCancel();
    }
}
