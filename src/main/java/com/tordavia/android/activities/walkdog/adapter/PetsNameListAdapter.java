/*
 * Adapter for a list of pet names, one row per name. Each row shows the name and a gap line below
 * it, and the gap line is hidden on the last row. View reuse depends on the row's tag being a
 * ViewHolder; any other tag makes the row inflate again.
 */
package com.tordavia.android.activities.walkdog.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.oversea.R;

import java.util.List;

public class PetsNameListAdapter extends NormalBaseAdapter {


    public PetsNameListAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is reused only when its tag is a ViewHolder. Anything else, including a
        // null tag, leads to a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_pet_name_item, null);
            holder = new ViewHolder();
            holder.petName = (TextView) convertView.findViewById(R.id.pet_name);
            holder.bottomGapLine = convertView.findViewById(R.id.dog_bottom_gap_line);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String petName = (String) getItem(position);
        holder.petName.setText(petName);
        // Only the last row hides the gap line. With three names, rows 0 and 1 show it and row 2
        // hides it. The else branch matters for recycled rows that had it hidden.
        if (position == getCount() - 1) {
            holder.bottomGapLine.setVisibility(View.GONE);
        } else {
            holder.bottomGapLine.setVisibility(View.VISIBLE);
        }
        // The tag is set to the name string, so on a later call the ViewHolder check above fails.
        convertView.setTag(petName);
        return convertView;
    }

    public class ViewHolder {
        public TextView petName;
        public View bottomGapLine;
    }
}
