package com.tordavia.android.activities.walkdog.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.activities.walkdog.model.WalkRecord;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * Adapter that keeps one view holder per row for a list of WalkRecord items. getView inflates
 * adapter_walking_list on a first or foreign view and finds the nick, connection-state and
 * selection-state views. Those are stored in a ViewHolder set as the row's tag. A recycled row
 * with a holder tag is returned as it is. The record for the position is looked up, and the view
 * is returned without changes from it.
 */
public class WalkingListAdapter extends NormalBaseAdapter {

    public WalkingListAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new holder is built when there is no view to reuse, or when the view's tag is not a
        // ViewHolder. Setting the tag below lets the next call take the else branch.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_walking_list, null);
            holder.nick = (TextView) convertView.findViewById(R.id.go_nick);
            holder.connState = (TextView) convertView.findViewById(R.id.go_connect_state);
            holder.selectState = (ImageView) convertView.findViewById(R.id.go_select_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WalkRecord record = (WalkRecord) getItem(position);
        return convertView;

    }

    public class ViewHolder {
        public TextView nick;
        public TextView connState;
        public ImageView selectState;

        /**
         * The private constructor lets only this adapter create holders.
         */
        private ViewHolder() {
        }
    }

}
