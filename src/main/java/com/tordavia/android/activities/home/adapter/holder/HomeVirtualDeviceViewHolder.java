/*
 * Binds one cell of the virtual device grid: an icon and a default product name, chosen from the
 * holder's type and, when present, the device's type code. The constructor looks up the views and
 * forces the cell panel's height, and updateData then fills them for each item. For type 14 the
 * name also depends on the type code. Only type 27 shows the new-product label.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.adapter.helper.ItemTouchHelperViewHolder;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class HomeVirtualDeviceViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public ImageView ivDeviceIcon;
    public TextView tvDeviceName;
    public TextView tvNewProduct;
    public RelativeLayout parentPanel;

    public Context context;
    /**
     * Set once in the constructor. Every name and icon choice in updateData branches on it.
     */
    public int type;

    public HomeVirtualDeviceViewHolder(@NonNull View itemView, Context context, int type) {
        super(itemView);

        ivDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
        tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        tvNewProduct = itemView.findViewById(R.id.tv_new_product);
        parentPanel = itemView.findViewById(R.id.ll_parent_panel);

        this.context = context;
        this.type = type;

        // The height is set only when the panel id is found, and the cast assumes the panel's
        // params are RelativeLayout params. 170 dp is converted to pixels with the application
        // context, so cells get a fixed height regardless of their contents.
        if (parentPanel != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentPanel.getLayoutParams();
            layoutParams.height = ArmsUtils.dip2px(CommonUtils.getAppContext(), 170f);
            parentPanel.setLayoutParams(layoutParams);
        }
    }

    public void updateData(HomeDeviceData homeDeviceData) {
        // Falls back to 0 when either the item or its inner data is null, so the icon lookup and
        // the type 14 branch still run. For type 14, a code of 0 lands in the W5 name.
        int deviceTypeCode = homeDeviceData != null && homeDeviceData.getData() != null ? homeDeviceData.getData().getTypeCode() : 0;



        // Passes both the holder type and the type code to the icon lookup, so its choice can use
        // either.
        ivDeviceIcon.setImageResource(IconUtils.getInstance().getVirtualDeviceIcon(type, deviceTypeCode));
        // Stays empty for any type not listed below.
        String deviceTypeName = "";
        switch (type) {
            case 5:
                deviceTypeName = context.getResources().getString(R.string.Device_z1_name);
                break;
            case 4:
                deviceTypeName = context.getResources().getString(R.string.Device_d1_name);
                break;
            case 6:
                deviceTypeName = context.getResources().getString(R.string.Device_mini_name);
                break;
            case 7:
                deviceTypeName = context.getResources().getString(R.string.T3_name_default);
                break;
            case 8:
                deviceTypeName = context.getResources().getString(R.string.K2_name_default);
                break;
            case 9:
                deviceTypeName = context.getResources().getString(R.string.D3_name_default);
                break;
            case 10:
                deviceTypeName = context.getResources().getString(R.string.Aq_name_default);
                break;
            case 11:
                deviceTypeName = context.getResources().getString(R.string.D4_name_default);
                break;
            case 14:
                // Type 14 splits by type code: 4 or 6 gives the W4X name, 3 gives W5N, and
                // anything else gives W5. For example, code 6 selects W4X, while missing data
                // (code 0) falls to W5.
                if (deviceTypeCode == 4 || deviceTypeCode == 6) {
                    deviceTypeName = context.getResources().getString(R.string.W4X_name_default);
                } else if (deviceTypeCode == 3) {
                    deviceTypeName = context.getResources().getString(R.string.W5N_name_default);
                } else {
                    deviceTypeName = context.getResources().getString(R.string.W5_name_default);
                }
                break;
            case 15:
                deviceTypeName = context.getResources().getString(R.string.T4_name_default);
                break;
            case 16:
                deviceTypeName = context.getResources().getString(R.string.K3_name_default);
                break;
            case 17:
                deviceTypeName = context.getResources().getString(R.string.Aqr_name_default);
                break;
            case 18:
                deviceTypeName = context.getResources().getString(R.string.R2_name_default);
                break;
            case 19:
                deviceTypeName = context.getResources().getString(R.string.Aqh1_name_default);
                break;
            case 20:
                deviceTypeName = context.getResources().getString(R.string.D4S_name_default);
                break;
            case 21:
                deviceTypeName = context.getResources().getString(R.string.T5_name_default);
                break;
            case 24:
                deviceTypeName = context.getResources().getString(R.string.Ctw3_name_default);
                break;
            case 26:
                deviceTypeName = context.getResources().getString(R.string.D4H_name_default);
                break;
            case 25:
                deviceTypeName = context.getResources().getString(R.string.D4SH_name_default);
                break;
            case 27:
                deviceTypeName = context.getResources().getString(R.string.T6_name_default);
                // Only this case touches the label, and no branch hides it again. Once shown, it
                // stays visible for this holder.
                tvNewProduct.setVisibility(View.VISIBLE);
                break;
            case 22:
                deviceTypeName = context.getResources().getString(R.string.HG_name_default);
                break;
        }
        // Set even when the name is empty, so an unlisted type shows no name rather than whatever
        // text the layout held.
        tvDeviceName.setText(deviceTypeName);
    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
}
