package com.tordavia.android.activities.feeder.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

/**
 * Binding a feeder failed: shows the reason given (extra "reason"; "key" and "level" tell where
 * it failed). Retry goes back to the Wi-Fi screen; cancel ends the bind flow.
 */
public class FeederBindFailedActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_bind_failed);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Bind_failed);
        String reason = getIntent().getStringExtra("reason");
        ((TextView) findViewById(R.id.feeder_bind_failed_reason)).setText(CommonUtils.isEmpty(reason) ? getString(R.string.Hint_device_bind_error) : reason);
        findViewById(R.id.feeder_bind_retry).setOnClickListener(this);
        findViewById(R.id.feeder_bind_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.feeder_bind_retry) {
            finish();
        } else if (view.getId() == R.id.feeder_bind_cancel) {
            // The Wi-Fi step of the bind flow closes on this broadcast, the start screens on the event.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FeederUtils.BROADCAST_FEEDER_BIND_FAILED));
            EventBus.getDefault().post(new BindResultEvent(0));
            finish();
        }
    }
}
