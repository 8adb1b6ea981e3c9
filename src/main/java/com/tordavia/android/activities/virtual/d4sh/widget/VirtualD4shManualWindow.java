/*
 * Lets the user pick 0 to 10 portions for each of two buckets and, on confirm, builds the device's
 * start-feeding chat message without sending anything. The constructor sets up both pickers and
 * hides the time choice. onClick rejects an empty meal, stores both amounts, dismisses, and calls
 * feedNow. feedNow stamps the message with the device's local day and second of the day and passes
 * it to the listener from setFeedManualListener. Without a listener, confirming only stores the
 * amounts and closes the window.
 */
package com.tordavia.android.activities.virtual.d4sh.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.PayloadTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.Constants;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Manual meal on the demo D4sh: a number of portions (0 to 10) from each of the two buckets, fed
 * at once. Nothing is sent; the window makes the "start feeding" message the real device would
 * send and hands it to onFeedManualListener, which plays the meal.
 */
public class VirtualD4shManualWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private static final int MAX_AMOUNT = 10;
    private final Activity mActivity;
    private final long mDeviceId;
    private final D4shRecord d4shRecord;
    private final NumberPicker npBucket1;
    private final NumberPicker npBucket2;
    private onFeedManualListener mFeedManualListener;

    public VirtualD4shManualWindow(Activity activity, long deviceId, int typeCode) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.d4sh_pop_maunal_feed, null), true);
        mActivity = activity;
        mDeviceId = deviceId;
        // May be null; feedNow then keeps the phone's own time zone.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        View content = getContentView();
        npBucket1 = content.findViewById(R.id.nb_blucket1);
        npBucket2 = content.findViewById(R.id.nb_blucket2);
        // Holds one label per picker value, so value i shows values[i]; the length is 11 because
        // both 0 and MAX_AMOUNT are included.
        String[] values = new String[MAX_AMOUNT + 1];
        for (int i = 0; i <= MAX_AMOUNT; i++) {
            values[i] = D4shUtils.getD4AmountNumAndUnit(activity, i);
        }
        for (NumberPicker picker : new NumberPicker[]{npBucket1, npBucket2}) {
            picker.setDisplayedValues(values);
            picker.setMinValue(0);
            picker.setMaxValue(MAX_AMOUNT);
            // Without wrapping, scrolling past 10 stops there instead of jumping back to 0.
            picker.setWrapSelectorWheel(false);
        }
        // The demo feeds only now: today, no time choice.
        ((TextView) content.findViewById(R.id.tv_selected_time)).setText(R.string.Now);
        content.findViewById(R.id.tv_today).setSelected(true);
        content.findViewById(R.id.tv_tomorrow).setVisibility(View.GONE);
        content.findViewById(R.id.feed_manual_time_parent).setVisibility(View.GONE);
        content.findViewById(R.id.iv_cancle).setOnClickListener(this);
        content.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Presets the portions of bucket 1 and 2 (clamped to 0..10).
     */
    public void setNumberPickerValue(int amount1, int amount2) {
        // Out-of-range presets are clamped, e.g. 12 becomes 10 and -1 becomes 0.
        npBucket1.setValue(Math.max(0, Math.min(MAX_AMOUNT, amount1)));
        npBucket2.setValue(Math.max(0, Math.min(MAX_AMOUNT, amount2)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancle) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // A meal of 0 + 0 only shows a hint, and the window stays open for another choice.
            if (npBucket1.getValue() + npBucket2.getValue() == 0) {
                TordaviaToast.showToast(mActivity.getString(R.string.Hint_set_feeder_plan_amount_null));
                return;
            }
            // Kept as the last portions, which the home presets the next time (as the device's window does).
            CommonUtils.addSysIntMap("DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT1", npBucket1.getValue());
            CommonUtils.addSysIntMap("DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT2", npBucket2.getValue());
            // The window closes before the message is built, so the listener runs with it already
            // gone.
            dismiss();
            feedNow(npBucket1.getValue(), npBucket2.getValue());
        } else {
            // Any other click falls through to the base window's handling.
            super.onClick(v);
        }
    }

    private void feedNow(int amount1, int amount2) {
        // The same instant gives the item id ("s" plus epoch seconds), the message timestamp in
        // seconds and its creation index in milliseconds.
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        if (d4shRecord != null) {
            c.setTimeZone(d4shRecord.getActualTimeZone());
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // The formatter uses the calendar's zone, so day and time come from the same clock, even
        // when the phone's zone is on another date.
        dayFormat.setTimeZone(c.getTimeZone());
        int day = Integer.parseInt(dayFormat.format(c.getTime()));
        // Counts seconds since local midnight, dropping the seconds: 08:30 gives 8*3600 + 30*60 =
        // 30600.
        int time = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60;
        PayloadTemp payload = new PayloadTemp();
        payload.setType(Constants.IM_PAYLOAD_TYPE_API_D4SH_IMMEDIATE_STARTFEED);
        // The content is built as a JSON string by concatenation, carrying the same time value
        // that is passed to the listener.
        payload.setContent("{\"item\":{\"amount1\":" + amount1 + ",\"amount2\":" + amount2 + ",\"id\":\"s" + now / 1000
                + "\",\"isExecuted\":1,\"src\":3,\"status\":0,\"time\":" + time + "},\"deviceId\":" + mDeviceId + ",\"day\":" + day + "}");
        ChatMsgTemp msg = new ChatMsgTemp();
        msg.setPayload(payload);
        msg.setTimestamp(String.valueOf(now / 1000));
        msg.setCreatetimeindex(now);
        if (mFeedManualListener != null) {
            // totalGears is the plain sum, e.g. 3 and 2 portions give 5.
            mFeedManualListener.onFeedManualSuccess(amount1, amount2, time, amount1 + amount2, msg);
        }
    }

    public void show(View view) {
        setFocusable(true);
        // Touching outside does not close the window; only cancel or a valid confirm does.
        setOutsideTouchable(false);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * amountX1/amountX2 are the portions of each bucket, feedTime the second of the day,
     * totalGears their sum, msg the device's start-feeding message.
     */
    public interface onFeedManualListener {
        void onFeedManualSuccess(int amountX1, int amountX2, int feedTime, int totalGears, ChatMsgTemp msg);
    }

    public void setFeedManualListener(onFeedManualListener listener) {
        mFeedManualListener = listener;
    }
}
