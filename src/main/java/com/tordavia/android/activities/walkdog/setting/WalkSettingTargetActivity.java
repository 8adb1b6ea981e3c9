/*
 * A number picker offers goal choices built from GOAL_STEP and GOAL_MAX and starts at the owner's
 * saved goal. OK turns the picked index back into minutes. It writes that value to the walk record
 * and to today's day totals, sends a walk state broadcast and finishes with RESULT_OK. The OK
 * handler reads mPicker and saveGoal reads mWalkRecord, so both must be set in onCreate before the
 * button is pressed.
 */
package com.tordavia.android.activities.walkdog.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.walkdog.model.WalkDayData;
import com.tordavia.android.activities.walkdog.model.WalkRecord;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Sets the owner's daily walking goal (minutes, in steps of 5). It is kept with the owner's walk
 * record and applies from today on.
 */
public class WalkSettingTargetActivity extends BaseActivity {

    public static final int GOAL_STEP = 5;
    public static final int GOAL_MAX = 300;

    private WalkRecord mWalkRecord;
    private NumberPicker mPicker;

    @Override
    public void setupViews() {
        setTitle(R.string.Set_target);
        setTitleRightButton(R.string.OK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index i stands for (i + 1) * GOAL_STEP minutes: index 0 saves 5 and index 59
                // saves 300.
                saveGoal((mPicker.getValue() + 1) * GOAL_STEP);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWalkRecord = WalkDataUtils.getWalkRecord();
        setContentView(R.layout.activity_walk_setting_target);
        mPicker = findViewById(R.id.walk_target_picker);
        // 300 / 5 gives 60 entries, 5 to 300 minutes. The integer division means a GOAL_MAX that
        // is not a multiple of GOAL_STEP would leave the top value below GOAL_MAX.
        String[] values = new String[GOAL_MAX / GOAL_STEP];
        for (int i = 0; i < values.length; i++) {
            values[i] = (i + 1) * GOAL_STEP + getString(R.string.Unit_minutes_short);
        }
        mPicker.setMinValue(0);
        mPicker.setMaxValue(values.length - 1);
        mPicker.setDisplayedValues(values);
        // Reverses the index mapping and clamps it. A goal of 30 gives 5. The unset goal 0 gives
        // -1, clamped to index 0 (5 minutes). A goal of 17 gives 2 (15 minutes), and anything
        // above 300 clamps to 59.
        mPicker.setValue(Math.max(0, Math.min(values.length - 1, mWalkRecord.getGoal() / GOAL_STEP - 1)));
    }

    private void saveGoal(int goal) {
        mWalkRecord.setGoal(goal);
        mWalkRecord.save();
        // Today's totals take the new goal; earlier days keep theirs.
        int today = Integer.parseInt(CommonUtils.getDateStringByOffset(0));
        WalkDayData dayData = WalkDataUtils.getOrCreateWalkDayDataForDay(today);
        dayData.setGoal(goal);
        dayData.save();
        // Sent only after both saves, so a receiver that reads storage finds the new goal.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(WalkDataUtils.BROADCAST_WALK_STATE_UPDATE));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
