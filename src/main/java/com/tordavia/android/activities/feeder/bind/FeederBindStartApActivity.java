package com.tordavia.android.activities.feeder.bind;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.feeder.Utils.TordaviaSocketInstance;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Fallback when ESP-Touch pairing fails: the user joins the feeder's own hotspot in the Wi-Fi
 * settings, then this screen connects the bind socket to the hotspot's gateway (port 8000). The
 * Wi-Fi screen below stays the socket's listener and runs the bind exchange with the ssid and
 * password it holds. Closes when the bind flow ends.
 */
public class FeederBindStartApActivity extends BaseActivity {

    public static final int DEVICE_PORT = 8000;
    private EspWifiAdminSimple mWifiAdmin;
    private TextView mStateTextView;
    private boolean mConnecting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mWifiAdmin = new EspWifiAdminSimple(this);
        setContentView(R.layout.activity_feeder_bind_start_ap);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Bind_device);
        mStateTextView = (TextView) findViewById(R.id.feeder_ap_state);
        findViewById(R.id.feeder_ap_wifi_setting).setOnClickListener(this);
        findViewById(R.id.feeder_ap_next).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String ssid = mWifiAdmin.getWifiConnectedSsid();
        mStateTextView.setText(ssid == null ? "" : ssid);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.feeder_ap_wifi_setting) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (view.getId() == R.id.feeder_ap_next) {
            String host = mWifiAdmin.getCurrentApHostIp();
            // Without an address from the hotspot the phone is not on it yet.
            if ("0.0.0.0".equals(host)) {
                showShortToast(R.string.Feeder_bind_prompt_2);
                return;
            }
            if (!mConnecting) {
                mConnecting = true;
                LogcatStorageHelper.addLog("[FEEDER BIND] ap mode, connect " + host);
                TordaviaSocketInstance.getInstance().startConnect(host, DEVICE_PORT);
            }
        }
    }

    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }
}
