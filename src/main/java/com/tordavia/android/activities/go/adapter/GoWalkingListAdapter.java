/*
 * ListView adapter for GoRecord rows, each showing the name, a connection-state string, and a
 * selection icon. Row views are cached in a ViewHolder on the row's tag. Text colors and the icon
 * are recomputed on every bind. The selection is tracked by device id. setSelectedGoId only
 * changes the field, so the list must be redrawn before the icon updates.
 */
package com.tordavia.android.activities.go.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Go设备列表.
 */
public class GoWalkingListAdapter extends NormalBaseAdapter {
    /**
     * Compared against each record's device id; an id that matches no record leaves every row
     * unselected.
     */
    private long selectedGoId;

    public GoWalkingListAdapter(Activity context, List list, long goId) {
        super(context, list);
        selectedGoId = goId;
    }

    public void setSelectedGoId(long selectedGoId) {
        this.selectedGoId = selectedGoId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_walking_list, null);
            holder.nick = (TextView) convertView.findViewById(R.id.go_nick);
            holder.connState = (TextView) convertView.findViewById(R.id.go_connect_state);
            holder.selectState = (ImageView) convertView.findViewById(R.id.go_select_state);

            convertView.setTag(holder);
        }

        // Items must be GoRecord instances, or this cast throws.
        GoRecord goRecord = (GoRecord) getItem(position);
        holder.nick.setText(goRecord.getName());
        holder.connState.setText(GoDataUtils.getGoConnectStateString(mActivity, goRecord));

        // Only a constate of 2 gets blue text; every other value is shown gray.
        if (goRecord.getConstate() == 2) {
            holder.nick.setTextColor(CommonUtils.getColorById(R.color.blue));
            holder.connState.setTextColor(CommonUtils.getColorById(R.color.blue));
        } else {
            holder.nick.setTextColor(CommonUtils.getColorById(R.color.gray));
            holder.connState.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // Every row whose device id equals selectedGoId is marked, so records that share an id
        // would all show as selected.
        holder.selectState.setImageResource(selectedGoId == goRecord.getDeviceId() ? R.drawable.menu_selected : R.drawable.menu_unselect);

        return convertView;
    }

    public class ViewHolder {
        public TextView nick;
        public TextView connState;
        public ImageView selectState;

        private ViewHolder() {}
    }
}
