/*
 * Binds DeviceAddActivity.DeviceMenu items to icon-and-name rows in an AdapterView, taking list
 * storage and getItem from NormalBaseAdapter. Each row is inflated once, and its child views are
 * cached in a ViewHolder stored as the view's tag, so reused rows skip findViewById.
 */
package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.activities.home.DeviceAddActivity;
import com.tordavia.oversea.R;

import java.util.List;

public class DevicesListAdapter extends NormalBaseAdapter {

    public DevicesListAdapter(Activity mActivity, List<?> baseArray) {
        super(mActivity, baseArray);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A passed-in view is reused only when its tag is this ViewHolder. A view with any other
        // tag, or none, is replaced by a fresh inflation, so the cast in the else branch always
        // holds.
        if ((convertView == null) || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_device_add_list, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.devIcon = convertView.findViewById(R.id.dev_icon);
            viewHolder.devName = convertView.findViewById(R.id.dev_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list given to the constructor must hold only DeviceMenu items, or this cast throws.
        // iconRes and nameRes are resource ids, not literal images or text.
        DeviceAddActivity.DeviceMenu deviceMenu = (DeviceAddActivity.DeviceMenu) getItem(i);
        viewHolder.devIcon.setImageResource(deviceMenu.iconRes);
        viewHolder.devName.setText(deviceMenu.nameRes);
        return convertView;
    }

    public class ViewHolder {
        public ImageView devIcon;
        public TextView  devName;
    }
}
