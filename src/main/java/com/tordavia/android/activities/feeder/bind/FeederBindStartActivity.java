package com.tordavia.android.activities.feeder.bind;

import android.os.Bundle;
import android.view.View;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * First step of binding a Wi-Fi feeder: how to put it into pairing mode; next goes to the Wi-Fi
 * screen with the extras this screen got (the pet, when started from a new pet). Closes when the
 * bind flow ends.
 */
public class FeederBindStartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_feeder_bind_start);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Bind_device);
        findViewById(R.id.feeder_bind_start_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.feeder_bind_start_next) {
            Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            bundle.putLong("EXTRA_FEEDER_ID", 0);
            startActivityWithData(FeederBindWifiSetActivity.class, bundle, false);
        }
    }

    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }
}
