/*
 * Edits a feeder's daily light window as two minute-of-day values chosen on a two-thumb seek bar,
 * then sends them to the server. onCreate loads the feeder record by device id. setupViews seeds
 * mStart and mEnd from that record, and the bar listener rewrites them as the thumbs move,
 * snapping each to a quarter hour. The title's Done button runs updateLightMode, which posts the
 * pair. Only once the server reports no error does it copy the pair into the record, save it,
 * close the screen and broadcast a feeder update.
 */
package com.tordavia.android.activities.feeder.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeederSettingLightTimeActivity extends BaseActivity {
    private int mStart;
    private int mEnd;
    private FeederRecord mFeederRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from saved state after recreation and from the launching intent otherwise;
        // the intent default is 0 when the extra is absent.
        long feederId = savedInstanceState != null ? savedInstanceState.getLong("EXTRA_FEEDER_ID")
                : getIntent().getLongExtra("EXTRA_FEEDER_ID", 0);
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(feederId);

        setContentView(R.layout.activity_feeder_setting_light_time);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the device id is kept here; mStart and mEnd are not saved.
        outState.putLong("EXTRA_FEEDER_ID", mFeederRecord.getDeviceId());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_right_btn:
                updateLightMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Mode_of_light_time);
        setTitleRightButton(R.string.Done, this);

        final TextView mTvTimeText = (TextView) findViewById(R.id.feeder_light_time);

        SeekBarPressure seekBar = (SeekBarPressure) findViewById(R.id.seekbar);
        seekBar.setScrollBarColor(R.color.feeder_main_color);
        seekBar.setThumb(R.drawable.seekbarpressure_thumb_green);
        mStart = mFeederRecord.getLightTimeStart();
        mEnd = mFeederRecord.getLightTimeEnd();
        // Minutes of the day (0 ~ 1440) are shown as seek bar progress (0 ~ 100)
        mTvTimeText.setText(FeederUtils.formatLightTime(this, mStart, mEnd));
        // Dividing by 1440d keeps the result fractional: 480 minutes gives 33.33, whereas integer
        // division would give 33.
        seekBar.setProgressLow(mStart * 100 / 1440d);
        seekBar.setProgressHigh(mEnd * 100 / 1440d);
        seekBar.setTouchable(true);
        seekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

            @Override
            public void onProgressBefore() {

            }

            @SuppressLint("UseValueOf")
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // progress 0 ~ 100 -> minutes 0 ~ 1440
                mStart = getTime(new Double(progressLow * 72 / 5).intValue());
                mEnd = getTime(new Double(progressHigh * 72 / 5).intValue());

                mTvTimeText.setText(FeederUtils.formatLightTime(FeederSettingLightTimeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressAfter() {
            }
        });
    }

    private void updateLightMode() {
        // The record holds the last values the server accepted, so an untouched bar closes the
        // screen without sending a request.
        if (mFeederRecord.getLightTimeStart() == mStart && mFeederRecord.getLightTimeEnd() == mEnd) {
            finish();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        List<Integer> list = new ArrayList<>();
        list.add(mStart);
        list.add(mEnd);
        // Gson turns this into a JSON object such as {"settings.lightRange":[480,1200]}, which is
        // sent as the kv parameter alongside the device id.
        map.put("settings.lightRange", list);

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mFeederRecord.getDeviceId()));
        params.put("kv", new Gson().toJson(map));
        post(ApiTools.SAMPLET_API_FEEDER_UPDATE, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    FeederSettingLightTimeActivity.this.showShortToast(rsp.getError().getMsg());
                } else {
                    // The record changes only here, after a reply with no error. A rejected or
                    // failed request leaves the record as it was, while mStart and mEnd keep the
                    // user's choice for another press of Done.
                    mFeederRecord.setLightTimeStart(mStart);
                    mFeederRecord.setLightTimeEnd(mEnd);
                    mFeederRecord.save();
                    FeederSettingLightTimeActivity.this.finish();
                    // finish does not end this method, so the broadcast still goes out for
                    // listeners to reload the feeder.
                    LocalBroadcastManager.getInstance(FeederSettingLightTimeActivity.this).sendBroadcast(new Intent("BROADCAST_FEEDER_UPDATE"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                FeederSettingLightTimeActivity.this.showShortToast(R.string.Hint_network_failed);
            }
        }, false);
    }

    // Snaps a minute value to a quarter hour within its hour
    private int getTime(int min){
        // Remainders 0–7 snap to the hour, 8–22 to :15, 23–37 to :30, 38–52 to :45 and 53–59 up
        // to the next hour. Examples: 15 gives 15, 14 gives 15, and 1440 stays 1440.
        int isNeedPlus = min % 60;
        int hour = min / 60;
        if (isNeedPlus < 8) {
            return hour * 60;
        } else if (isNeedPlus < 23) {
            return hour * 60 + 15;
        } else if (isNeedPlus < 38) {
            return hour * 60 + 30;
        } else if (isNeedPlus < 53) {
            return hour * 60 + 45;
        } else {
            return hour * 60 + 60;
        }
    }
}
