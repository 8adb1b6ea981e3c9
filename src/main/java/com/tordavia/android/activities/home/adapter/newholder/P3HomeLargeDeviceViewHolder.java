/*
 * Fills one large home card for a P3 device, including a line chart of the entry's data list, and
 * refreshes the connection line whenever a CheckP3ConnectStateEvent is posted on EventBus.
 * updateData stores the entry and the P3Record looked up by device id in fields, then calls
 * checkState itself for the first render. checkState reads those fields, so an event that arrives
 * before the first updateData finds p3Record null and only clears the state drawables.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CheckP3ConnectStateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.TodayLineChartView;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class P3HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

    public TodayLineChartView todayLineChartView;
    public final Context context;
    public TextView tvStatus;


    /**
     * Written by updateData and read by checkState; null means no local record exists for the id,
     * and checkState then leaves the state row as it was.
     */
    public P3Record p3Record;

    public HomeDeviceData data;

    /**
     * Formats the parsed sync time as year, month and day digits before StatisticsUtils reformats
     * it; a single instance serves every bind of this holder.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    public P3HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();

        tvStatus = itemView.findViewById(R.id.tv_status);
        todayLineChartView = itemView.findViewById(R.id.p3_line_chart);
        todayLineChartView.setTextSize(ArmsUtils.dip2px(context,7));

        // Registered from construction on, so the holder receives connection events for as long as
        // it lives; checkState runs in MAIN mode, which lets it touch views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener newCardOnClickListener) {
        this.data = data;
        tvDeviceName.setText(data.getData().getName());
        ivRedPoint.setVisibility(DeviceCenterUtils.isP3NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        p3Record = P3Utils.getP3RecordByDeviceId(data.getId());
        String deviceName = data.getData().getName();
        tvDeviceName.setText(deviceName);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));

        String timeStamp;
        // A sync time that cannot be parsed is caught and printed, and binding carries on with the
        // rest of the card.
        try {
            Date date = DateUtil.parseISO8601Date(data.getData().getSyncTime());
            timeStamp = format.format(date);
            timeStamp = StatisticsUtils.getFormatYMDDateFromString(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing null reuses the event handler for the initial render; the handler never reads
        // its argument.
        checkState(null);

        ArrayList<Integer> dataList = data.getData().getData();
        // A null list skips the call, so the chart keeps whatever it was given on an earlier bind.
        if (dataList != null) {
            todayLineChartView.setBarChartDataList(dataList);
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void checkState(CheckP3ConnectStateEvent checkP3ConnectStateEvent)
    {
        // All compound drawables are removed before the branch below chooses the styling for this
        // render.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        if (p3Record != null) {
            // 设备连接状态
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(p3Record.getMac())) {
                // A lowBattery flag of 1 shows the warning; otherwise the state row is hidden and
                // the battery percentage goes into the status line, so a battery of 80 is passed
                // as "80%" to Battery_left_format.
                if (data.getData().getLowBattery() == 1) {
                    tvDeviceState.setText(context.getResources().getString(R.string.Notify_lowbattery));
                    setWarnDeviceState();
                }else {
                    rlDeviceState.setVisibility(View.GONE);
                    tvStatus.setText(context.getResources().getString(R.string.Battery_left_format, data.getData().getBattery() + "%"));
                }
            } else {
                setUnconnectDeviceState();
                tvDeviceState.setText(R.string.Disconnect);
            }
        }
    }
}
