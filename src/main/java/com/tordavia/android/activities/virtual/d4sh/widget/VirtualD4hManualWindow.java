/*
 * Shows a popup where the user scrolls a scale to pick a meal amount and, on confirm, simulates an
 * immediate feed. The scale's listener keeps the amount field and its label in step. Confirm
 * rejects zero, closes the window, then feedNow builds the start-feeding payload stamped with the
 * device's local day and time of day. feedNow adds the record's fed-so-far total and passes both,
 * with the message, to the listener, which must already be set for anything to happen.
 */
package com.tordavia.android.activities.virtual.d4sh.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ScaleScrollView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.PayloadTemp;
import com.tordavia.android.utils.Constants;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Manual meal on the demo D4h: an amount picked on the scale, fed at once. Nothing is sent; the
 * window makes the "start feeding" message the real device would send and hands it to
 * onFeedManualListener, which plays the meal.
 */
public class VirtualD4hManualWindow extends BaseTordaviaWindow implements View.OnClickListener {
    /**
     * Feed source of a manual meal, as in the device's messages.
     */
    private static final int SRC_MANUAL = 3;
    private final Activity mActivity;
    private final long mDeviceId;
    /**
     * Looked up once at construction; it can be null, so every use below checks it first.
     */
    private final D4shRecord d4shRecord;
    private onFeedManualListener mFeedManualListener;
    /**
     * Grams currently picked; starts at 10 and changes only through the scale listener.
     */
    private int amount = 10;

    public VirtualD4hManualWindow(Activity activity, long deviceId, int typeCode) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.d4h_pop_maunal_feed, null), true);
        mActivity = activity;
        mDeviceId = deviceId;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        View content = getContentView();
        TextView amountView = content.findViewById(R.id.feed_manual_center_amount);
        D4ScaleScrollView scaleView = content.findViewById(R.id.d4_scroll_view);
        scaleView.setmSelectedColor(R.color.d4sh_main_orange);
        scaleView.setScaleColor(Color.GRAY);
        scaleView.setScaleStyle(1);
        scaleView.setSelectScaleColor(Color.WHITE);
        if (d4shRecord != null && d4shRecord.getSettings() != null) {
            // The scale's unit takes the settings' factor only when both record and settings
            // exist; otherwise the scale keeps its own.
            scaleView.setAmountUnit(d4shRecord.getSettings().getFactor());
        }
        scaleView.setPointerRadius((int) DeviceUtils.dpToPixel(activity, 40));
        scaleView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                // The last scrolled value is what confirm feeds, so the field and the label must
                // change together.
                amount = scale;
                amountView.setText(activity.getString(R.string.About) + scale + activity.getString(R.string.Unit_g));
            }
        });
        scaleView.setDefault(amount);
        // Labels the starting amount before any scroll has happened.
        amountView.setText(activity.getString(R.string.About) + amount + activity.getString(R.string.Unit_g));
        // The demo feeds only now: today, no time choice.
        ((TextView) content.findViewById(R.id.tv_selected_time)).setText(R.string.Now);
        content.findViewById(R.id.tv_today).setSelected(true);
        content.findViewById(R.id.tv_tomorrow).setVisibility(View.GONE);
        content.findViewById(R.id.feed_manual_time_parent).setVisibility(View.GONE);
        content.findViewById(R.id.iv_cancle).setOnClickListener(this);
        content.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancle) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // A zero amount shows a hint and leaves the window open, so no message is built.
            if (amount == 0) {
                TordaviaToast.showToast(mActivity.getString(R.string.Hint_set_feeder_plan_amount_null));
                return;
            }
            // The window is closed before feedNow, so the listener runs with it already dismissed.
            dismiss();
            feedNow();
        } else {
            super.onClick(v);
        }
    }

    private void feedNow() {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        if (d4shRecord != null) {
            // Without a record the calendar stays in the phone's default zone.
            c.setTimeZone(d4shRecord.getActualTimeZone());
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // The formatter must share the calendar's zone, or near midnight the day could disagree
        // with the hour and minute.
        dayFormat.setTimeZone(c.getTimeZone());
        int day = Integer.parseInt(dayFormat.format(c.getTime()));
        // Seconds since midnight in whole minutes only: 14:35 gives 14*3600 + 35*60 = 52500.
        int time = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60;
        PayloadTemp payload = new PayloadTemp();
        payload.setType(Constants.IM_PAYLOAD_TYPE_API_D4H_IMMEDIATE_STARTFEED);
        // The id is "s" plus the current epoch second, isExecuted 1 and status 0 are fixed, and
        // only numbers are spliced into the JSON.
        payload.setContent("{\"item\":{\"amount\":" + amount + ",\"id\":\"s" + now / 1000 + "\",\"isExecuted\":1,\"src\":" + SRC_MANUAL
                + ",\"status\":0,\"time\":" + time + "},\"deviceId\":" + mDeviceId + ",\"day\":" + day + "}");
        ChatMsgTemp msg = new ChatMsgTemp();
        msg.setPayload(payload);
        // The timestamp is in seconds, while the create index keeps the milliseconds of the same
        // instant.
        msg.setTimestamp(String.valueOf(now / 1000));
        msg.setCreatetimeindex(now);
        // What was given today, with this meal.
        int total = amount;
        // Adds the record's fed total to this meal: 10 picked with 25 already fed gives 35;
        // without state it is just the amount.
        if (d4shRecord != null && d4shRecord.getState() != null && d4shRecord.getState().getFeedState() != null) {
            total += d4shRecord.getState().getFeedState().getRealAmountTotal();
        }
        // With no listener set, the message is built and then dropped.
        if (mFeedManualListener != null) {
            mFeedManualListener.onFeedManualSuccess(amount, SRC_MANUAL, total, msg);
        }
    }

    /**
     * discreteAmount is this meal, eatType its feed source (3, manual), growthAmount what was given
     * today with it, msg the device's start-feeding message.
     */
    public interface onFeedManualListener {
        void onFeedManualSuccess(int discreteAmount, int eatType, int growthAmount, ChatMsgTemp msg);
    }

    public void setFeedManualListener(onFeedManualListener listener) {
        mFeedManualListener = listener;
    }
}
