/*
 * Fills the shared small-widget layout for a K2 device. It builds the name, with an owner prefix
 * for shared devices, and shows the refresh figure with a cubic-metre unit. One warning line is
 * chosen from the status. An overall code of 2 gives a gray offline card with dark icons. Every
 * other code gives a green card with white icons, and the warning is chosen by priority. A null
 * bean or null data switches the widget to its error state.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.oversea.R;

public class K2SmallWidgetView extends BaseSmallWidgetView {

	@SuppressLint("StaticFieldLeak")
	public static class K2SmallWidgetViewHolder {
		public static final K2SmallWidgetView instance = new K2SmallWidgetView();
	}
	
	public static K2SmallWidgetView getInstance() {
		return K2SmallWidgetViewHolder.instance;
	}

	@Override
	public int initRemoteView() {
		return R.layout.layout_app_small_widget_common;
	}

	@Override
	public void setDeviceData(Context context, HomeDeviceData bean) {
		if (bean != null && bean.getData() != null) {
			setDeviceNormal();
			// The red dot is first set from the OTA check. The shared branch below then forces it
			// to GONE, so this call must stay before that branch.
			setRedPointViewVisible(!DeviceCenterUtils.isK2NeedOtaById(bean.getId()) ? View.GONE : View.VISIBLE);
			remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Purify_prompt));
			// A shared device shows the owner nick, a hyphen, then the device name. If the name is
			// null or empty, the default K2 name is used in its place.
			if (bean.getData().getDeviceShared(8) != null) {
				setRedPointViewVisible(View.GONE);
				String nickName = bean.getData().getName();
				if (!TextUtils.isEmpty(nickName)) {
					setDeviceName(bean.getData().getDeviceShared().getOwnerNick() + "-" + nickName);
				} else {
					setDeviceName(bean.getData().getDeviceShared().getOwnerNick() + "-"+ this.context.getResources().getString(R.string.K2_name_default));
				}
			} else {
				String deviceName = bean.getData().getName();
				if (!TextUtils.isEmpty(deviceName)) {
					setDeviceName(deviceName);
				} else {
					setDeviceName(this.context.getResources().getString(R.string.K2_name_default));
				}
			}
			// A null status and a negative refresh value both become 0. Because refreshNum is a
			// float, the text always carries a decimal: a refresh of 12 shows as "12.0".
			float refreshNum = bean.getData().getStatus() == null ? 0 : bean.getData().getStatus().getRefresh() < 0 ? 0 : bean.getData().getStatus().getRefresh();
			remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(refreshNum));
			String cubicMetres = this.context.getResources().getString(R.string.Cubic_metres);
			remoteViews.setViewVisibility(R.id.tv_main_data_unit, View.VISIBLE);
			remoteViews.setTextViewText(R.id.tv_main_data_unit, cubicMetres);
			remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Purify_prompt));
			// An overall code of 2 gives the offline look: a gray card, dark refresh and device
			// icons, gray warning text and lightStyle false. Every other code gives the green card
			// with white icons and text, and lightStyle true.
			if (2 == bean.getData().getStatus().getOverall()) {
				setBackgroundRes(R.drawable.solid_home_card_bg_gray);
				remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_icon);
				lightStyle = false;
				remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_k2_normal);
				setDeviceWarn(false, this.context.getResources().getString(R.string.Offline));
				remoteViews.setTextColor(R.id.tv_warn, ContextCompat.getColor(this.context, R.color.t4_text_gray));
			} else {
				setBackgroundRes(R.drawable.solid_home_card_bg_green);
				remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_white_icon);
				lightStyle = true;
				remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_k2);
				remoteViews.setTextColor(R.id.tv_warn, ContextCompat.getColor(this.context, R.color.white));
				// Only the first matching state is shown, in this order: power off, OTA in
				// progress, overall code 4 error, liquid below 10, then the mode. Only the error
				// and low-liquid cases show the warning icon.
				if (0 == bean.getData().getStatus().getPower()) {
					setDeviceWarn(false, this.context.getResources().getString(R.string.Power_off));
				} else if (bean.getData().getStatus().getOta() == 1) {
					setDeviceWarn(false, this.context.getResources().getString(R.string.Mate_ota));
				} else if (4 == bean.getData().getStatus().getOverall()) {
					setDeviceWarn(true, this.context.getResources().getString(R.string.Cozy_error));
				} else if (bean.getData().getStatus().getLiquid() < 10) {
					setDeviceWarn(true, this.context.getResources().getString(R.string.Lack_liquid));
				} else {
					int mode = bean.getData().getStatus().getMode();
					// A mode outside 0 to 3 matches no case, so tv_warn keeps whatever text it had
					// before this call.
					switch (mode) {
					case 0:
						setDeviceWarn(false, this.context.getResources().getString(R.string.Auto_mode));
						break;
					case 1:
						setDeviceWarn(false, this.context.getResources().getString(R.string.Mute_mode));
						break;
					case 2:
						setDeviceWarn(false, this.context.getResources().getString(R.string.Standard_mode));
						break;
					case 3:
						setDeviceWarn(false, this.context.getResources().getString(R.string.Powerful_mode));
						break;
					}
				}
			}
		} else {
			setDeviceError("delete");
		}
	}

	/**
	 * Shows or hides the warning icon, and always sets the white warning drawable before updating
	 * the text.
	 */
	private void setDeviceWarn(boolean showIcon, String warnStr) {
		remoteViews.setViewVisibility(R.id.iv_warn, showIcon ? View.VISIBLE : View.GONE);
		remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.home_item_warn_white_icon);
		remoteViews.setTextViewText(R.id.tv_warn, warnStr);
	}

}
