/*
 * Fills the shared small-widget layout for a Mate device. It shows the name, an update badge and
 * the latest watch record, formatted as a display time. The device state then chooses the card
 * background and the status text. A null bean or null data switches the widget to its error state.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class MateSmallWidgetView extends BaseSmallWidgetView {

	@SuppressLint("StaticFieldLeak")
	public static class MateSmallWidgetViewHolder {
		public static final MateSmallWidgetView instance = new MateSmallWidgetView();
	}

	public static MateSmallWidgetView getInstance() {
		return MateSmallWidgetViewHolder.instance;
	}

	@Override
	public int initRemoteView() {
		return R.layout.layout_app_small_widget_common;
	}

	@Override
	public void setDeviceData(Context context, HomeDeviceData bean) {
		if (bean != null && bean.getData() != null) {
			setDeviceNormal();
			remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_k3);
			setRedPointViewVisible(!DeviceCenterUtils.isMateNeedOtaById(bean.getId()) ? View.GONE : View.VISIBLE);
			String watchRecordText = "";
			if (!TextUtils.isEmpty(bean.getData().getWatchRecord())) {
				watchRecordText = CommonUtils.getDisplayTimeFromDate(this.context, bean.getData().getWatchRecord());
			}
			remoteViews.setTextViewText(R.id.tv_main_data, watchRecordText);
			// An empty or missing record leaves the main text blank and hides the "Latest watch"
			// caption along with it.
			remoteViews.setViewVisibility(R.id.tv_main_data_dsc, watchRecordText.equals("") ? View.GONE : View.VISIBLE);
			remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Latest_watch));
			// States 2, 3 and 4 put Online, In use or OTA text on a white card. Any other state
			// value, including 0 and 1, falls to the default and shows "Offline" on a gray card.
			switch (bean.getData().getState()) {
				case 2:
					setBackgroundRes(R.drawable.solid_home_card_bg_white);
					setDeviceWarn(this.context.getResources().getString(R.string.Online));
					break;
				case 3:
					setBackgroundRes(R.drawable.solid_home_card_bg_white);
					setDeviceWarn(this.context.getResources().getString(R.string.Mate_using));
					break;
				case 4:
					setBackgroundRes(R.drawable.solid_home_card_bg_white);
					setDeviceWarn(this.context.getResources().getString(R.string.Mate_ota));
					break;
				default:
					setBackgroundRes(R.drawable.solid_home_card_bg_gray);
					setDeviceWarn(this.context.getResources().getString(R.string.Offline));
					break;
			}
		} else {
			setDeviceError("delete");
		}
	}

	/**
	 * This sets only the warning text. There is no icon to toggle in this variant.
	 */
	private void setDeviceWarn(String warnStr) {
		remoteViews.setTextViewText(R.id.tv_warn, warnStr);
	}

}
