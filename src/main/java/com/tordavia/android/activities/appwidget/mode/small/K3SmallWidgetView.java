/*
 * Fills the shared small-widget layout for a K3 device. It builds the name, with an owner prefix
 * for shared devices, and shows the spray count with a singular or plural unit. One warning line
 * is chosen by priority from the refreshing, battery and liquid fields. A null bean or null data
 * switches the widget to its error state.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.oversea.R;

public class K3SmallWidgetView extends BaseSmallWidgetView {

	@SuppressLint("StaticFieldLeak")
	public static class K3SmallWidgetViewHolder {
		public static final K3SmallWidgetView instance = new K3SmallWidgetView();
	}
	
	public static K3SmallWidgetView getInstance() {
		return K3SmallWidgetViewHolder.instance;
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
			// The red dot is set from the OTA check first, and the shared branch then forces it to
			// GONE. This order is what hides the badge on shared devices.
			setRedPointViewVisible(!DeviceCenterUtils.isK3NeedOtaById(bean.getId()) ? View.GONE : View.VISIBLE);
			// A shared device is named by the owner nick, a hyphen, then its own name. If that
			// name is null or empty, the default K3 name is used.
			if (bean.getData().getDeviceShared() != null) {
				setRedPointViewVisible(View.GONE);
				String nickName = bean.getData().getName();
				if (!TextUtils.isEmpty(nickName)) {
					setDeviceName(bean.getData().getDeviceShared().getOwnerNick() + "-" + nickName);
				} else {
					setDeviceName(bean.getData().getDeviceShared().getOwnerNick() + "-"
							+ this.context.getResources().getString(R.string.K3_name_default));
				}
			} else {
				String nickName = bean.getData().getName();
				if (!TextUtils.isEmpty(nickName)) {
					setDeviceName(nickName);
				} else {
					setDeviceName(this.context.getResources().getString(R.string.K3_name_default));
				}
			}
			// The unit becomes plural only for counts above 1. A count of 3 takes Unit_times,
			// while both 0 and 1 take the singular Unit_time.
			String distribCountDesc = bean.getData().getSprayCount()
					+ (bean.getData().getSprayCount() > 1 ? this.context.getResources().getString(R.string.Unit_times)
							: this.context.getResources().getString(R.string.Unit_time));
			remoteViews.setTextViewText(R.id.tv_main_data, distribCountDesc);
			remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Number_of_deodorant));
			// The first match wins: deodorizing, then battery below 20, then liquid-lack codes 1
			// and 2. Otherwise the battery level is shown, so 85 becomes "85%" in the format
			// string. The icon appears only for the battery and liquid warnings.
			if (bean.getData().getRefreshing() == 1) {
				setDeviceWarn(false, this.context.getResources().getString(R.string.Deodorizing_prompt));
			} else if (bean.getData().getBattery() < 20) {
				setDeviceWarn(true, this.context.getResources().getString(R.string.Battery_lack));
			} else if (bean.getData().getLiquidLack() == 1) {
				setDeviceWarn(true, this.context.getResources().getString(R.string.K3_Liquid_lack_title));
			} else if (bean.getData().getLiquidLack() == 2) {
				setDeviceWarn(true, this.context.getResources().getString(R.string.K3_Liquid_fewer_title));
			} else {
				setDeviceWarn(false, this.context.getResources().getString(R.string.Battery_left_format,
						bean.getData().getBattery() + "%"));
			}
		} else {
			setDeviceError("delete");
		}
	}

	/**
	 * Works like the K2 helper but uses the non-white warning drawable. This class never sets a
	 * card background.
	 */
	private void setDeviceWarn(boolean showIcon, String warnStr) {
		remoteViews.setViewVisibility(R.id.iv_warn, showIcon ? View.VISIBLE : View.GONE);
		remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.home_item_warn_icon);
		remoteViews.setTextViewText(R.id.tv_warn, warnStr);
	}

}
