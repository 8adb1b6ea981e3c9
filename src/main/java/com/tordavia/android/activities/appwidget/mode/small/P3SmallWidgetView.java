/*
 * A null card or payload takes the "delete" error path and returns. Otherwise setDeviceNormal
 * runs, then the fixed icon, update dot, name and description are set. Last, a Bluetooth
 * connection check chooses the background and the status text together.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.oversea.R;

/**
 * Small widget of a P3 Bluetooth tracker: name, description and whether the phone is connected to
 * it now, as on its home card.
 */
public class P3SmallWidgetView extends BaseSmallWidgetView {

	@SuppressLint("StaticFieldLeak")
	public static class P3SmallWidgetViewHolder {
		/**
		 * This instance is built once when the holder class initialises, and getInstance always
		 * returns it.
		 */
		public static final P3SmallWidgetView instance = new P3SmallWidgetView();
	}

	public static P3SmallWidgetView getInstance() {
		return P3SmallWidgetViewHolder.instance;
	}

	@Override
	public int initRemoteView() {
		return R.layout.layout_app_small_widget_common;
	}

	@Override
	public void setDeviceData(Context context, HomeDeviceData bean) {
		if (bean == null || bean.getData() == null) {
			setDeviceError("delete");
			return;
		}
		setDeviceNormal();
		remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.record_device_p3);
		setRedPointViewVisible(DeviceCenterUtils.isP3NeedOtaById(bean.getData().getId()) ? View.VISIBLE : View.GONE);
		String name = bean.getData().getName();
		setDeviceName(TextUtils.isEmpty(name) ? this.context.getResources().getString(R.string.P3_name_default) : name);
		String desc = bean.getData().getDesc();
		// A null description shows as an empty string, and the description label below is hidden.
		remoteViews.setTextViewText(R.id.tv_main_data, desc == null ? "" : desc);
		remoteViews.setViewVisibility(R.id.tv_main_data_dsc, View.GONE);
		P3Record record = P3Utils.getP3RecordByDeviceId(bean.getData().getId());
		// If no P3Record exists for the id, the MAC check is skipped and the card reads as
		// disconnected.
		boolean connected = record != null && TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac());
		// One flag drives both lines: connected gives a white background with Connected, and
		// otherwise a gray background with Disconnect.
		setBackgroundRes(connected ? R.drawable.solid_home_card_bg_white : R.drawable.solid_home_card_bg_gray);
		remoteViews.setTextViewText(R.id.tv_warn, this.context.getResources().getString(connected ? R.string.Connected : R.string.Disconnect));
	}
}
