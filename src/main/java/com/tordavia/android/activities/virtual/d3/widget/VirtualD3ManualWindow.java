/*
 * A popup where a meal size is picked on a scale and confirmed. The constructor reads the device's
 * stored D3Record once and wires the scale so that amount and its label stay in step. onClick
 * enforces the minimum, closes the window and calls feedNow, which builds the message and reports
 * the meal with today's totals to the listener.
 */
package com.tordavia.android.activities.virtual.d3.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3FeedState;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3ScaleScrollView;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.PayloadTemp;
import com.tordavia.android.utils.Constants;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Manual meal on the demo D3: an amount in grams (at least 5) fed at once. Nothing is sent; the
 * window makes the "start feeding" message the real device would send and hands it to
 * onFeedManualListener, which plays the meal.
 */
public class VirtualD3ManualWindow extends BaseTordaviaWindow implements View.OnClickListener {
    /**
     * Confirm is refused below this: at 4 the minimum prompt shows and the window stays open,
     * while 5 goes through.
     */
    private static final int MIN_AMOUNT = 5;
    private final Activity mActivity;
    private final long mDeviceId;
    private final D3Record d3Record;
    private final TextView feederValueTextView;
    private onFeedManualListener mFeedManualListener;
    /**
     * Starts at 15 and is the scale's default; only the scale callback changes it after that.
     */
    private int amount = 15;

    public VirtualD3ManualWindow(Activity context, boolean focusable, long deviceId) {
        super(context, LayoutInflater.from(context).inflate(R.layout.d3_pop_maunal_feed, null), focusable);
        mActivity = context;
        mDeviceId = deviceId;
        // Read once, when the window is built; null makes feedNow report 0 eaten and a total equal
        // to this meal.
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        View content = getContentView();
        D3ScaleScrollView scaleScrollView = (D3ScaleScrollView) content.findViewById(R.id.d3_scroll_view);
        feederValueTextView = (TextView) content.findViewById(R.id.feed_manual_amount);
        scaleScrollView.setmSelectedColor(R.color.d3_main_green);
        scaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                amount = scale;
                feederValueTextView.setText(D3Utils.calcD3AmountUnit(context, scale));
            }
        });
        scaleScrollView.setDefault(amount);
        // The label is filled here as well, so it matches amount before the scale is touched.
        feederValueTextView.setText(D3Utils.calcD3AmountUnit(context, amount));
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
            if (amount < MIN_AMOUNT) {
                TordaviaToast.showToast(mActivity.getString(R.string.Feed_min_prompt));
                return;
            }
            // The window closes before the meal is built and reported, so a listener that opens
            // another screen runs with this popup already gone.
            dismiss();
            feedNow();
        } else {
            super.onClick(v);
        }
    }

    private void feedNow() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // Both formats use the default time zone. day is the yyyyMMdd digits as an int, and time
        // is seconds since midnight cut to the minute: at 14:07:45 it is 14 * 3600 + 7 * 60 =
        // 50820.
        int day = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        // H:m has no padding, so 9:05 formats as 9:5, and splitting on the colon still gives 9 and
        // 5.
        String[] hm = new SimpleDateFormat("H:m", Locale.US).format(date).split(":");
        int time = Integer.parseInt(hm[0]) * 3600 + Integer.parseInt(hm[1]) * 60;
        PayloadTemp payload = new PayloadTemp();
        payload.setType(Constants.IM_PAYLOAD_TYPE_API_D3_IMMEDIATE_STARTFEED);
        // The id is the letter s plus the current Unix seconds. isExecuted 1, src 3 and status 0
        // are fixed, so amount, time, deviceId and day are the only inputs.
        payload.setContent("{\"item\":{\"amount\":" + amount + ",\"id\":\"s" + now / 1000 + "\",\"isExecuted\":1,\"src\":3,\"status\":0,\"time\":"
                + time + "},\"deviceId\":" + mDeviceId + ",\"day\":" + day + "}");
        ChatMsgTemp msg = new ChatMsgTemp();
        msg.setPayload(payload);
        // Both values come from the one now reading: the timestamp in seconds, the index in
        // milliseconds.
        msg.setTimestamp(String.valueOf(now / 1000));
        msg.setCreatetimeindex(now);
        // What the pet ate today, and what was given today with this meal.
        D3FeedState feedState = d3Record == null || d3Record.getState() == null ? null : d3Record.getState().getFeedState();
        int eaten = feedState == null ? 0 : feedState.getEatAmountTotal();
        // total adds this meal to what the record says was given today, so 30 already given plus a
        // 15 g meal reports 45.
        int total = (feedState == null ? 0 : feedState.getRealAmountTotal()) + amount;
        // Without a listener the window still closes and the meal is silently dropped, so set it
        // before the user can confirm.
        if (mFeedManualListener != null) {
            mFeedManualListener.onFeedManualSuccess(amount, eaten, total, msg);
        }
    }

    /**
     * amount is this meal in grams, eat what the pet ate today, result what was given today, msg
     * the device's start-feeding message.
     */
    public interface onFeedManualListener {
        void onFeedManualSuccess(int amount, int eat, int result, ChatMsgTemp msg);
    }

    /**
     * Only the last listener set is kept.
     */
    public void setFeedManualListener(onFeedManualListener listener) {
        mFeedManualListener = listener;
    }
}
