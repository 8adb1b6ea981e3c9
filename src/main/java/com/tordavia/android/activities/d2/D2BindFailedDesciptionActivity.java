/*
 * Shows why binding a D2 device failed and offers tappable recovery steps. The page is chosen by
 * an integer status extra and prefilled with network and device extras. initData reads the extras,
 * repacks them into a Bundle and builds clickable spans that send the user to the Wi‑Fi setup,
 * reconnect or restart screen. A posted BindResultEvent closes the screen, and the service icon
 * opens email support.
 */
package com.tordavia.android.activities.d2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindFailedDesciptionComponent;
import com.tordavia.android.activities.d2.contract.D2BindFailedDesciptionContract;
import com.tordavia.android.activities.d2.module.D2BindFailedDesciptionModule;
import com.tordavia.android.activities.d2.presenter.D2BindFailedDesciptionPresenter;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindSetWifiActivity;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class D2BindFailedDesciptionActivity extends BaseActivity<D2BindFailedDesciptionPresenter> implements View.OnClickListener, D2BindFailedDesciptionContract.View {

    private TextView tvCheck;
    private TextView tvStatus;
    private TextView tvYouSelect;
    private TextView tvSolve1;
    private TextView tvSolve2;
    /**
     * Extras rebuilt in initData under the same keys they were read with, so the refresh link can
     * forward them unchanged to D2BindConnectApActivity.
     */
    Bundle bundle;
    /**
     * Selects which of the three failure pages the switch in initData builds; a missing extra
     * reads as 0.
     */
    int deviceStatus = 0;

    private String bssid;
    private String ssid;
    private String password;
    private long mDeviceId;
    private boolean isBind;
    private DeviceScanResult deviceScanResult;

    /**
     * Stores the status under "status" and then merges every entry of bundle into the intent, so a
     * "status" key inside bundle would overwrite the first value.
     */
    public static Intent newIntent(Context context, int status, Bundle bundle) {
        Intent intent = new Intent(context, D2BindFailedDesciptionActivity.class);
        intent.putExtra("status", status);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view for the module, then injects
        // the presenter field through the generated members injector.
        DaggerD2BindFailedDesciptionComponent
                .builder()
                .appComponent(appComponent)
                .d2BindFailedDesciptionModule(new D2BindFailedDesciptionModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_failed_desciption;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the switch below, which writes into the TextView fields this call
        // assigns.
        initViews();
        deviceStatus = getIntent().getIntExtra("status", 0);
        ssid = getIntent().getStringExtra("ssid");
        bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
        password = getIntent().getStringExtra("password");
        mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");

        // Holds the same six values read above, under the same keys, for the refresh link to pass
        // on.
        bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        bundle.putString("ssid", ssid);
        bundle.putString("password", password);
        bundle.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        bundle.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);

        // The one color span is attached to whichever link the chosen case builds.
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        // Opens DeviceBindSetWifiActivity with the device id, the constant 6, the scan result and
        // the bind flag; the local map and intent built here are not passed on.
        ClickableSpan resetWifiPasswordSpa = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                Intent intent = new Intent(D2BindFailedDesciptionActivity.this, D2BindWifiSetActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                launchActivity(DeviceBindSetWifiActivity.newIntent(D2BindFailedDesciptionActivity.this, mDeviceId, 6, deviceScanResult, isBind));
            }
        };
        // Restarts the connection step by opening D2BindConnectApActivity with the repacked
        // extras.
        ClickableSpan refreshSpa = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "3");
                Intent intent = new Intent(D2BindFailedDesciptionActivity.this, D2BindConnectApActivity.class);
                intent.putExtras(bundle);
                launchActivity(intent);
            }
        };
        // Sends the user back to D2BindStartActivity with the device id, bind flag and SSID, to
        // start the binding again.
        ClickableSpan resetDeviceSpa = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "1");
                launchActivity(D2BindStartActivity.newIntent(D2BindFailedDesciptionActivity.this, mDeviceId, isBind, ssid));
            }
        };

        // Status 0, 1 and 2 each set a title, a problem text and a first solution; any other value
        // leaves the layout's own texts.
        switch (deviceStatus) {
            case 0:
                this.setTitle(getResources().getString(R.string.Fast_shining));
                tvCheck.setText(R.string.Cozy_Cannot_connect_to_wifi);
                tvStatus.setText(R.string.Cozy_Fast_shining_status_check);
                String reset_working_wifi = getString(R.string.Reset_working_wifi);
                // The link text is inserted into the sentence through the resource's format
                // argument, so the sentence always contains it verbatim.
                String solve_1 = getString(R.string.Reconnect_device, reset_working_wifi);
                SpannableStringBuilder builderResetWifiPassword = new SpannableStringBuilder(solve_1);
                // The link range is found by searching the formatted sentence: if the link text
                // starts at index 7 and is 5 characters long, the spans cover 7 to 12.
                int startIndex = solve_1.indexOf(reset_working_wifi);
                // Click, underline and color spans share one range, so the whole link text is
                // tappable and styled as a link.
                builderResetWifiPassword.setSpan(resetWifiPasswordSpa, startIndex, startIndex + reset_working_wifi.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderResetWifiPassword.setSpan(new UnderlineSpan(), startIndex, startIndex + reset_working_wifi.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderResetWifiPassword.setSpan(colorSpan, startIndex, startIndex + reset_working_wifi.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Setting "1." first and then appending keeps the number prefix outside the
                // spanned text.
                tvSolve1.setText("1.");
                tvSolve1.append(builderResetWifiPassword);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                tvSolve1.setMovementMethod(LinkMovementMethod.getInstance());
                String refresh_status = getString(R.string.Refresh_status);
                String solve_2 = getString(R.string.Cozy_Other_status_solve2, refresh_status);
                SpannableStringBuilder builderRefresh = new SpannableStringBuilder(solve_2);
                int startIndexRefresh = solve_2.indexOf(refresh_status);
                builderRefresh.setSpan(refreshSpa, startIndexRefresh, startIndexRefresh + refresh_status.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderRefresh.setSpan(new UnderlineSpan(), startIndexRefresh, startIndexRefresh + refresh_status.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderRefresh.setSpan(colorSpan, startIndexRefresh, startIndexRefresh + refresh_status.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvSolve2.setText(builderRefresh);
                tvSolve2.setMovementMethod(LinkMovementMethod.getInstance());
                // Only this case shows the status line, the second solution and the selection
                // prompt; cases 1 and 2 keep the layout's default visibility for them.
                tvStatus.setVisibility(View.VISIBLE);
                tvSolve2.setVisibility(View.VISIBLE);
                tvYouSelect.setVisibility(View.VISIBLE);
                break;
            // Status 1 and 2 build the same reset-device link and differ only in the title and the
            // problem text.
            case 1:
                this.setTitle(getResources().getString(R.string.Common_shining));
                tvCheck.setText(R.string.Cozy_Cannot_access_wifi);
                tvStatus.setText(R.string.Cozy_Other_status_check);
                String reset_device = getString(R.string.Reset_device);
                // The reset-device text is passed as the format argument, and indexOf below
                // locates it in the result.
                String solve = getString(R.string.Cozy_Other_status_check, getString(R.string.Reset_device));
                SpannableStringBuilder builderResetDevice = new SpannableStringBuilder(solve);
                int startIndexDevice = solve.indexOf(reset_device);
                builderResetDevice.setSpan(resetDeviceSpa, startIndexDevice, startIndexDevice + reset_device.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderResetDevice.setSpan(new UnderlineSpan(), startIndexDevice, startIndexDevice + reset_device.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderResetDevice.setSpan(colorSpan, startIndexDevice, startIndexDevice + reset_device.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvSolve1.setText("1.");
                tvSolve1.append(builderResetDevice);
                tvSolve1.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 2:
                this.setTitle(getResources().getString(R.string.Other_status));
                tvCheck.setText(R.string.Cozy_Cannot_find_wifi);
                tvStatus.setText(R.string.Cozy_Other_status_check);
                String reset1 = getString(R.string.Reset_device);
                String solve3 = getString(R.string.Cozy_Other_status_check, getString(R.string.Reset_device));
                SpannableStringBuilder builderResetDevice2 = new SpannableStringBuilder(solve3);
                int startIndexDevice2 = solve3.indexOf(reset1);
                builderResetDevice2.setSpan(resetDeviceSpa, startIndexDevice2, startIndexDevice2 + reset1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderResetDevice2.setSpan(new UnderlineSpan(), startIndexDevice2, startIndexDevice2 + reset1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builderResetDevice2.setSpan(colorSpan, startIndexDevice2, startIndexDevice2 + reset1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvSolve1.setText("1.");
                tvSolve1.append(builderResetDevice2);
                tvSolve1.setMovementMethod(LinkMovementMethod.getInstance());
                break;


        }


    }

    /**
     * Looks up the views that initData fills and sets this activity as the click listener on the
     * service icon.
     */
    private void initViews() {
        tvCheck = (TextView) findViewById(R.id.tv_check);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvYouSelect = (TextView) findViewById(R.id.tv_you_select);
        tvSolve1 = (TextView) findViewById(R.id.tv_solve1);
        tvSolve2 = (TextView) findViewById(R.id.tv_solve2);
        findViewById(R.id.img_service).setOnClickListener(this);
    }

    /**
     * Closes this screen when any BindResultEvent arrives, whatever its value, so the failure page
     * goes away once the bind flow reports a result.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the service icon is registered with this listener; tapping it starts the email
        // contact from ServiceUtils.
        if (viewId == R.id.img_service) {
            ServiceUtils.startToEmail(this);
        }
    }
}
