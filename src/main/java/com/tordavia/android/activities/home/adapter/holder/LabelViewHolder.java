/*
 * Binds a label row by setting its text view to the card's label text.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.oversea.R;

public class LabelViewHolder extends BaseTouchViewHolder<DeviceCard> {

	public LabelViewHolder(Activity activity, View itemView) {
		super(activity, itemView);
	}

	@Override
	public void updateData(DeviceCard deviceCard) {
		// The view is looked up on every bind rather than kept in a field.
		TextView label = (TextView) itemView.findViewById(R.id.tv_label);
		label.setText(deviceCard.getDeviceData().getLabelText());
	}

}
