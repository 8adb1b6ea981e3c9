/*
 * Holds the pet across recreation and hands it on when the device_action button is tapped. It
 * reads the pet from saved state when present and from the launching intent otherwise.
 */
package com.tordavia.android.activities.fit;

import android.os.Bundle;
import android.view.View;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

/**
 * Entry screen for the device check. It forwards the pet to TordaviaDeviceCheckSelfActivity under
 * the same extra key.
 */
public class TordaviaDeviceCheckSelfPromptActivity extends BaseActivity {
    private Pet curDog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent, so the pet written in onSaveInstanceState survives
        // recreation.
        if (savedInstanceState != null) {
            curDog = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
        } else {
            curDog = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
        }
        setContentView(R.layout.activity_device_check_self_prompt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_action) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.tordavia.android.EXTRA_DOG", curDog);
            startActivityWithData(TordaviaDeviceCheckSelfActivity.class, bundle, true);
        }
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Device_examination);
        findViewById(R.id.device_action).setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", curDog);
    }
}
