package com.tordavia.android.activities.d2.widget;

import android.app.Activity;
import android.view.View;

import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.activities.feeder.widget.FeedMaunalWindow;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.oversea.R;

import java.util.TimeZone;

/**
 * Manual meal of a D2 on the day shown, in steps of D2_AMOUNT_UNIT on the scale. It posts to
 * feedermini/save_dailyfeed and reports the day and the amount of the meal.
 */
public class D2ManualWindow extends FeedMaunalWindow {

    public D2ManualWindow(Activity context, boolean focusable, long deviceId, int day) {
        super(context, focusable, deviceId, day, timeZone(deviceId), R.layout.d2_pop_maunal_feed,
                "feedermini/save_dailyfeed", D2Utils.D2_AMOUNT_UNIT * 2);
    }

    private static TimeZone timeZone(long deviceId) {
        D2Record record = D2Utils.getD2RecordByDeviceId(deviceId);
        return record == null ? TimeZone.getDefault() : record.getActualTimeZone();
    }

    @Override
    protected BaseScaleView findScaleView(View content) {
        return (D2ScaleScrollView) content.findViewById(R.id.d2_scroll_view);
    }

    @Override
    public String formatAmount(int amount) {
        return D2Utils.getAmountFormat(amount);
    }

    @Override
    public void saveItem(DailyFeedsItemBean item) {
        D2Utils.saveD2ItemDataFromItemBean(mDeviceId, mDay, item, time == -1);
    }

    @Override
    public int getListenerValue() {
        return amount;
    }

    /**
     * Told the day and the amount of the new meal.
     */
    public interface onFeedMaunalListener extends FeedMaunalWindow.onFeedMaunalListener {
    }
}
