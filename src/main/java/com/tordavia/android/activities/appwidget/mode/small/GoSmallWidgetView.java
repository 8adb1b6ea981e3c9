/*
 * Fills the RemoteViews of a small home-screen widget for a Go device with its name, an update
 * badge and a circular progress chart. The chart compares the first Go record's duration with its
 * goal. RemoteViews cannot host a custom view, so the chart is drawn off-screen into a 100dp
 * square bitmap and passed in as an image. A null bean or null data switches the widget to its
 * error state instead.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.widget.HomeCircleProgressView;
import com.tordavia.oversea.R;

public class GoSmallWidgetView extends BaseSmallWidgetView {

	/**
	 * There is one shared instance, created the first time getInstance touches the holder class.
	 * The lint warning is suppressed because the instance keeps a Context in its context field.
	 */
	@SuppressLint("StaticFieldLeak")
	public static class GoSmallWidgetViewHolder {
		public static GoSmallWidgetView instance = new GoSmallWidgetView();
	}

	public static GoSmallWidgetView getInstance() {
		return GoSmallWidgetView.GoSmallWidgetViewHolder.instance;
	}

	@Override
	public int initRemoteView() {
		return R.layout.layout_app_small_widget_go;
	}

	@Override
	public void setDeviceData(Context context, HomeDeviceData bean) {
		if (bean != null && bean.getData() != null) {
			setDeviceNormal();
			lightStyle = true;
			remoteViews.setImageViewResource(R.id.iv_device_icon, R.drawable.dev_widget_go);
			String deviceName = bean.getData().getName() == null ? "" : bean.getData().getName();
			setDeviceName(deviceName);
			setRedPointViewVisible(!DeviceCenterUtils.isGoNeedOtaById(bean.getId()) ? View.GONE : View.VISIBLE);
			HomeCircleProgressView btvGoChart = new HomeCircleProgressView(this.context);
			if (bean.getData().getGodata() == null || bean.getData().getGodata().size() == 0) {
				btvGoChart.setData(0);
			} else {
				// a goal of 0 is treated as 1 to avoid dividing by zero
				int goal = bean.getData().getGodata().get(0).getGoal() == 0 ? 1 : bean.getData().getGodata().get(0)
						.getGoal();
				// The duration is divided by 60 and by the goal, then scaled to a percentage. For
				// example, a duration of 1800 with a goal of 60 gives 30 / 60 * 100 = 50.
				btvGoChart.setData(bean.getData().getGodata().get(0).getDuration() * 1f / 60f / goal * 100);
			}
			// This runs before chartBitmap is overwritten, so the previous bitmap is still
			// referenced when recycleBitmap handles it.
			recycleBitmap();
			chartBitmap = createBitmap(btvGoChart, ArmsUtils.dip2px(this.context, 100), ArmsUtils.dip2px(this.context, 100));
			remoteViews.setImageViewBitmap(R.id.btv_go, chartBitmap);
		} else {
			setDeviceError("delete");
		}
	}

}
