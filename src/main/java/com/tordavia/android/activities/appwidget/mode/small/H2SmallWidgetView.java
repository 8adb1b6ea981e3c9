/*
 * Fills the shared small-widget layout for an H2 device. It shows the name and an update badge,
 * and puts the latest watch record, formatted as a display time, in the main text. The status's
 * overall code then chooses the warning text and the card background. A null bean or null data
 * switches the widget to its error state.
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

public class H2SmallWidgetView extends BaseSmallWidgetView {

	@SuppressLint("StaticFieldLeak")
	public static class H2SmallWidgetViewHolder {
		public static final H2SmallWidgetView instance = new H2SmallWidgetView();
	}
	
	public static H2SmallWidgetView getInstance() {
		return H2SmallWidgetViewHolder.instance;
	}

	@Override
	public int initRemoteView() {
		return R.layout.layout_app_small_widget_common;
	}

	@Override
	public void setDeviceData(Context context, HomeDeviceData bean) {
		if (bean != null && bean.getData() != null) {
			setDeviceNormal();
			remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_h2);
			String deviceName = bean.getData().getName() == null ? "" : bean.getData().getName();
			setDeviceName(deviceName);
			setRedPointViewVisible(!DeviceCenterUtils.isH2NeedOtaById(bean.getId()) ? View.GONE : View.VISIBLE);
			String watchRecordText = "";
			if (!TextUtils.isEmpty(bean.getData().getWatchRecord())) {
				watchRecordText = CommonUtils.getDisplayTimeFromDate(this.context, bean.getData().getWatchRecord());
			}
			remoteViews.setTextViewText(R.id.tv_main_data, watchRecordText);
			// An empty or missing watch record leaves the main text blank and hides the caption,
			// so the "Latest watch" label never appears without a time beneath it.
			remoteViews.setViewVisibility(R.id.tv_main_data_dsc, watchRecordText.equals("") ? View.GONE : View.VISIBLE);
			remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(
					R.string.Latest_watch));
			// An overall code of 1 gives the prompt text on a white card, and 2 gives "Offline" on
			// a gray card. Any other code, or a null status, leaves the warning text and the
			// background untouched here.
			if (bean.getData().getStatus() != null) {
				if (1 == bean.getData().getStatus().getOverall()) {
					setDeviceWarn(this.context.getResources().getString(R.string.Home_item_h2_prompt));
					setBackgroundRes(R.drawable.solid_home_card_bg_white);
				} else if (2 == bean.getData().getStatus().getOverall()) {
					setBackgroundRes(R.drawable.solid_home_card_bg_gray);
					setDeviceWarn(this.context.getResources().getString(R.string.Offline));
				}
			}
		} else {
			setDeviceError("delete");
		}
	}

	/**
	 * This sets only the warning text. Unlike the K2 and K3 helpers, it has no icon to show or
	 * hide.
	 */
	public final void setDeviceWarn(String warnStr) {
		remoteViews.setTextViewText(R.id.tv_warn, warnStr);
	}

}
