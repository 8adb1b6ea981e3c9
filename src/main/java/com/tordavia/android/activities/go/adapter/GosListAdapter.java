/*
 * Shows each Go device record as a row in a list, and opens the settings screen for a device when
 * its settings icon is tapped. Rows are built once and then reused through a ViewHolder stored in
 * the row's tag. The device id travels from the binding step to the click listener through the
 * settings icon's own tag. The list contents always come from GoDataUtils, whatever list a caller
 * passes in.
 */
package com.tordavia.android.activities.go.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.setting.GoSettingActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class GosListAdapter extends NormalBaseAdapter {
    public GosListAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public void setList(List list) {
        // The argument is ignored, so every refresh reloads the full record list from GoDataUtils.
        super.setList(GoDataUtils.getGoRecordList());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row is reused only if its tag holds this adapter's ViewHolder, so the
        // findViewById lookups run once per inflated row.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();

        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_device_list, null);
            holder.devName = (TextView) convertView.findViewById(R.id.dev_name);
            holder.devDesc1 = (TextView) convertView.findViewById(R.id.dev_desc_1);
            holder.devDesc2 = (TextView) convertView.findViewById(R.id.dev_desc_2);
            // The third description line is hidden once at inflate time, because binding never
            // fills it.
            convertView.findViewById(R.id.dev_desc_3).setVisibility(View.GONE);
            holder.battery = (TextView) convertView.findViewById(R.id.dev_battery);
            holder.icon = (ImageView) convertView.findViewById(R.id.dev_icon);
            holder.setting = (ImageView) convertView.findViewById(R.id.dev_setting);
            holder.devDataNew = (TextView) convertView.findViewById(R.id.dev_data_new_flag);
            holder.devName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dev_go, 0, 0, 0);
            // One listener per inflated row serves every record later bound to it, so it reads the
            // device id from the icon's tag at click time rather than capturing it here.
            holder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, GoSettingActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_GO_ID", ((Long) v.getTag()).longValue());
                    mActivity.startActivity(intent);
                }
            });
            convertView.setTag(holder);

        }
        GoRecord record = (GoRecord) getItem(position);
        holder.devName.setText(record.getName());
        holder.devDesc1.setText(GoDataUtils.getGoConnectStateString(mActivity, record));
        // Any connect state other than 0 is drawn blue; state 0 is drawn gray.
        if (record.getConstate() != 0) {
            holder.devDesc1.setTextColor(CommonUtils.getColorById(R.color.blue));
        } else {
            holder.devDesc1.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // Hardware 2 and firmware 5 give "<Firmware_version>: v2.5".
        holder.devDesc2.setText(mActivity.getString(R.string.Firmware_version) + ": v" + record.getHardware() + "." + record.getFirmware());
        holder.icon.setImageResource(R.drawable.dev_big_go);
        holder.battery.setText(record.getBattery() + "%");
        holder.battery.setCompoundDrawablesWithIntrinsicBounds(GoDataUtils.getGoBatteryResId(record.getBattery()), 0, 0, 0);
        // The threshold is strict, so a battery of 15 shows red and 16 shows black.
        holder.battery.setTextColor(CommonUtils.getColorById((record.getBattery() > 15 ? R.color.black : R.color.red)));
        holder.setting.setTag(Long.valueOf(record.getDeviceId()));
        // The notify variant of the settings icon appears only when DeviceCenterUtils reports that
        // this device needs an OTA update.
        holder.setting.setImageResource(!DeviceCenterUtils.isGoNeedOtaById(record.getDeviceId()) ? R.drawable.dev_list_setting : R.drawable.dev_list_setting_notify);
        // The unread badge shows the count only when it is positive; otherwise it is hidden, so a
        // recycled row does not keep the previous record's badge.
        if (record.getNumberUnread() > 0) {
            holder.devDataNew.setText(String.valueOf(record.getNumberUnread()));
            holder.devDataNew.setVisibility(View.VISIBLE);
        } else {
            holder.devDataNew.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView devName;
        public TextView devDesc1;
        public TextView devDesc2;
        public TextView battery;
        public ImageView icon;
        public ImageView setting;
        public TextView devDataNew;

        private ViewHolder() {}
    }
}
