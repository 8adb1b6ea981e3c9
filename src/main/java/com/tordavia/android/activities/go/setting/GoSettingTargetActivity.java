/*
 * Lets the user pick the daily goal of one Go on a NumberPicker and saves it first to the server,
 * then to the local record. Picker positions stand for 5, 10 … 300 minutes: onCreate builds the
 * labels and selects the record's goal, the OK button in the title turns the position back into
 * minutes, and saveGoal posts it. Only after the server accepts does the record change and the
 * update broadcast go out; for type 2 the Go home also opens before the screen closes with
 * RESULT_OK.
 */
package com.tordavia.android.activities.go.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.go.GoHomeActivity;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sets the daily walking goal (minutes, in steps of 5) of one Go device. Opened with EXTRA_TYPE 2
 * before the device's first use: the Go home opens once the goal is saved.
 */
public class GoSettingTargetActivity extends BaseActivity {

    public static final int GOAL_STEP = 5;
    public static final int GOAL_MAX = 300;

    private GoRecord mGoRecord;
    private int mType;
    private NumberPicker mPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state comes first, so a recreated screen keeps its Go and type; both read 0 when
        // there are no extras.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        long goId = extras == null ? 0 : extras.getLong("com.tordavia.android.EXTRA_GO_ID");
        mType = extras == null ? 0 : extras.getInt("com.tordavia.android.EXTRA_TYPE");
        mGoRecord = GoDataUtils.getGoRecordById(goId);
        if (mGoRecord == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_go_setting_target);
        mPicker = findViewById(R.id.go_target_picker);
        // 300 / 5 = 60 entries; entry i shows (i+1)*5 minutes, so index 0 is 5 minutes and index
        // 59 is 300.
        String[] values = new String[GOAL_MAX / GOAL_STEP];
        for (int i = 0; i < values.length; i++) {
            values[i] = (i + 1) * GOAL_STEP + getString(R.string.Unit_minutes_short);
        }
        mPicker.setMinValue(0);
        mPicker.setMaxValue(values.length - 1);
        mPicker.setDisplayedValues(values);
        // Goal to index is goal/5 - 1, clamped: 30 gives 5, anything under 10 (0 included) gives
        // 0, and anything over 300 gives 59. A goal that is not a multiple of 5 rounds down, so 33
        // gives 5, i.e. 30 minutes.
        mPicker.setValue(Math.max(0, Math.min(values.length - 1, mGoRecord.getGoal() / GOAL_STEP - 1)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
        outState.putInt("com.tordavia.android.EXTRA_TYPE", mType);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Set_target);
        setTitleRightButton(R.string.OK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index back to minutes: index 5 saves 30.
                saveGoal((mPicker.getValue() + 1) * GOAL_STEP);
            }
        });
    }

    private void saveGoal(final int goal) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mGoRecord.getDeviceId()));
        // The server takes the change as a JSON object string, e.g. {"goal":30}; Locale.ROOT keeps
        // the digits ASCII.
        params.put("kv", String.format(Locale.ROOT, "{\"goal\":%d}", goal));
        post(ApiTools.SAMPLE_API_GO_UPDATE, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                BaseRsp baseRsp = gson.fromJson(responseResult, BaseRsp.class);
                // On a server error the record and the screen stay as they were, so the user can
                // try again.
                if (baseRsp.getError() != null) {
                    showShortToast(baseRsp.getError().getMsg(), R.drawable.toast_failed);
                    return;
                }
                // The record is saved only after the server accepted the goal, so the local and
                // server values agree.
                mGoRecord.setGoal(goal);
                mGoRecord.save();
                LocalBroadcastManager.getInstance(GoSettingTargetActivity.this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_GO_UPDATE"));
                // Type 2 is the first setup: the Go home is started before this screen finishes.
                if (mType == 2) {
                    Intent intent = new Intent(GoSettingTargetActivity.this, GoHomeActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
                    startActivity(intent);
                }
                setResult(RESULT_OK);
                finish();
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
    }
}
