/*
 * Shown when binding fails. The user picks which light state the device shows, and each choice
 * opens a description screen. initData reads the flow's values from the Intent only, not from
 * saved state, and packs them into one Bundle under the same keys the connect screen uses. That
 * Bundle is passed unchanged to every description screen. Cancel and back both post
 * BindResultEvent 0. Any BindResultEvent received here finishes the screen. A separate link opens
 * a web view for the bind video.
 */
package com.tordavia.android.activities.cozy;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindFailedComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindFailedModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedPresenter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CozyBindFailedActivity extends BaseActivity<CozyBindFailedPresenter> implements CozyBindFailedContract.View, View.OnClickListener {


    private String ssid;
    private String password;
    private String bssid;
    private long mDeviceId;
    private boolean isBind;
    private DeviceScanResult deviceScanResult;
    /**
     * Built once in initData and shared by all three description launches; it is null until
     * initData runs.
     */
    private Bundle bundle;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCozyBindFailedComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cozyBindFailedModule(new CozyBindFailedModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cozy_bind_failed; //视图布局
    }

    private void initView() {
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
        findViewById(R.id.cozy_fast_shining).setOnClickListener(this);
        findViewById(R.id.cozy_common_shining).setOnClickListener(this);
        findViewById(R.id.cozy_other_status).setOnClickListener(this);

        // Opens the web view with the URL that ApiTools returns for the key "Cozy_bind_video".
        findViewById(R.id.tv_watch).setOnClickListener(view -> {
            startActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("Cozy_bind_video")));
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read from the Intent on every creation; the system keeps the Intent across recreation,
        // so the values survive without onSaveInstanceState.
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
        mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");

        // The keys match the ones CozyBindConnectApActivity reads, so the Bundle carries the same
        // values under the same names.
        bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        bundle.putString("ssid", ssid);
        bundle.putString("password", password);
        bundle.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        bundle.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);

        setTitle(getResources().getString(R.string.Bind_failed));

        initView();
    }

    /**
     * Back runs the default handling first and then posts status 0. Other subscribed screens in
     * the flow close too, and this screen's own subscriber also receives the event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new BindResultEvent(0));
    }

    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Same effect as back, but without calling super first; this screen closes through
        // handleBindResult.
        if (i == R.id.tv_toolbar_cancel) {
            EventBus.getDefault().post(new BindResultEvent(0));
        } else if (i == R.id.cozy_fast_shining) {
            // The second argument picks the case: 0 for the fast-shining choice, 1 for common
            // shining and 2 for any other state. All three get the same Bundle.
            launchActivity(CozyBindFailedDesciptionActivity.newIntent(this, 0, bundle));
        } else if (i == R.id.cozy_common_shining) {
            launchActivity(CozyBindFailedDesciptionActivity.newIntent(this, 1, bundle));
        } else if (i == R.id.cozy_other_status) {
            launchActivity(CozyBindFailedDesciptionActivity.newIntent(this, 2, bundle));
        }
    }
}
