package com.tordavia.android.activities.d2.food;

import android.os.Bundle;

import com.tordavia.android.activities.feeder.FeederPlanPromptActivity;

/**
 * The plan prompt after a D2 is bound without a plan: the same screen as the feeder's, for
 * device type 6, opened with com.tordavia.android.EXTRA_DEVICE_ID.
 */
public class D2PlanPromptActivity extends FeederPlanPromptActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getIntent().putExtra("EXTRA_FEEDER_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getDeviceType() {
        return 6;
    }
}
