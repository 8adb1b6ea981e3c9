/*
 * ListView adapter that draws each DeviceInfo as a row with a fixed title, its MAC address, and a
 * connect label. Row views are inflated and looked up once, then cached in a ViewHolder on the
 * row's tag. Colors, texts and the connect label's tag are set again on every bind, because rows
 * are reused. A checked device is drawn white with a blue Bind label. An unchecked device is drawn
 * gray, and its label shows the owner when an owner is set. Taps on the label go to the activity,
 * but only if the activity implements OnClickListener.
 */
package com.tordavia.android.activities.go.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * BLE设备搜索列表.
 */
public class GoScanListAdapter extends NormalBaseAdapter {

    public GoScanListAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        DeviceInfo deviceInfo = (DeviceInfo) getItem(position);
        // A row is reused only when its tag is this adapter's ViewHolder; otherwise a new row is
        // inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params from the layout's root element are not
            // applied.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_scan_device_list, null);
            holder.device_name = (TextView) convertView.findViewById(R.id.device_name);
            holder.device_mac = (TextView) convertView.findViewById(R.id.device_mac);
            holder.device_connect = (TextView) convertView.findViewById(R.id.device_connect);

            holder.device_name.setTextColor(CommonUtils.getColorById(R.color.white));
            holder.device_mac.setTextColor(CommonUtils.getColorById(R.color.white));
            // TextView.setTextSize(float) uses sp units.
            holder.device_connect.setTextSize(14);

            convertView.findViewById(R.id.devider_line).setBackgroundColor(Color.parseColor("#ff535353"));
            convertView.findViewById(R.id.devider_line).setVisibility(View.VISIBLE);

            if (mActivity instanceof View.OnClickListener) {
                // The listener is attached only when the row is created; a reused row keeps it.
                holder.device_connect.setOnClickListener((View.OnClickListener) mActivity);
            }

            convertView.setTag(holder);
        }
        
        holder.device_name.setText(R.string.Go_start);
        holder.device_mac.setText(mActivity.getString(R.string.Mac_address_format, deviceInfo.getMac()));

        // Re-tagged on every bind, so the click handler receives the device currently shown in the
        // row, not the one the row was created for.
        holder.device_connect.setTag(deviceInfo);
        if (deviceInfo.isChecked()) {
            holder.device_name.setTextColor(CommonUtils.getColorById(R.color.white));
            holder.device_mac.setTextColor(CommonUtils.getColorById(R.color.white));
            holder.device_connect.setTextColor(Color.parseColor("#ff1f9bdb"));
            holder.device_connect.setText(R.string.Bind);
        } else {
            holder.device_name.setTextColor(CommonUtils.getColorById(R.color.gray));
            holder.device_mac.setTextColor(CommonUtils.getColorById(R.color.gray));
            holder.device_connect.setTextColor(CommonUtils.getColorById(R.color.gray));
            // With an empty owner the label text is not set here, so a reused row keeps the text
            // it last showed.
            if (!CommonUtils.isEmpty(deviceInfo.getOwner())) {
                holder.device_connect.setText(mActivity.getString(R.string.BLEUI_Bind_invalid_device_format, deviceInfo.getOwner()));
            }
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView device_name;
        public TextView device_mac;
        public TextView device_connect;

        private ViewHolder() {}
    }
}
