package com.tordavia.android.activities.feeder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.oversea.R;

/**
 * Shown when a feeder has no feeding plan yet: the plan button opens the plan screens of the
 * device (type 4 for a feeder), the other one goes home. Opened with EXTRA_FEEDER_ID.
 */
public class FeederPlanPromptActivity extends BaseActivity {

    public long mDeviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceId = savedInstanceState != null ? savedInstanceState.getLong("EXTRA_FEEDER_ID")
                : getIntent().getLongExtra("EXTRA_FEEDER_ID", 0);
        setContentView(R.layout.activity_feeder_plan_prompt);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("EXTRA_FEEDER_ID", mDeviceId);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Feeder_plan);
        findViewById(R.id.plan_prompt_create).setOnClickListener(this);
        findViewById(R.id.plan_prompt_later).setOnClickListener(this);
    }

    /**
     * The plan screens' device type: 4 for a Wi-Fi feeder.
     */
    public int getDeviceType() {
        return 4;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.plan_prompt_create) {
            startActivity(DeviceFeedPlansMainActivity.newIntent(this, mDeviceId, getDeviceType(), true));
            finish();
        } else if (view.getId() == R.id.plan_prompt_later) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
