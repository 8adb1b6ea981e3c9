/*
 * Screen shown when D2 binding fails; it offers a help video and three choices describing what the
 * device's light is doing. initData copies the network details, device id, bind flag and scan
 * result from the intent into one bundle. Each choice opens the description screen with an index
 * from 0 to 2 and that same bundle. Back and cancel post BindResultEvent 0, which finishes this
 * screen and any other screens subscribed to it.
 */
package com.tordavia.android.activities.d2;

import android.os.Bundle;
import android.view.View;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindFailedComponent;
import com.tordavia.android.activities.d2.contract.D2BindFailedContract;
import com.tordavia.android.activities.d2.module.D2BindFailedModule;
import com.tordavia.android.activities.d2.presenter.D2BindFailedPresenter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class D2BindFailedActivity extends BaseActivity<D2BindFailedPresenter> implements D2BindFailedContract.View, View.OnClickListener{

    private String ssid;
    private String bssid;
    private String password;

    private long mDeviceId;
    private boolean isBind;
    private DeviceScanResult deviceScanResult;
    /**
     * Built once in initData and shared by all three choice buttons, so every description screen
     * receives the same parameters.
     */
    Bundle bundle;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2BindFailedComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d2BindFailedModule(new D2BindFailedModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_failed;
    }

    /**
     * Reads only the intent, with no saved-state branch; the activity keeps its intent when it is
     * recreated. Missing extras become null, 0 or false.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
        mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        initViews();
        bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        bundle.putString("ssid", ssid);
        bundle.putString("password", password);
        bundle.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        bundle.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        setTitle(getResources().getString(R.string.Bind_failed));
    }

    private void initViews() {
        findViewById(R.id.tv_watch).setOnClickListener(view -> {
            // Opens a web view with an empty title and a URL looked up by the "d2_bind_video" key.
            startActivity(WebviewActivity.newIntent(D2BindFailedActivity.this,"", ApiTools.getWebUrlByKey("d2_bind_video")));
        });
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
        findViewById(R.id.cozy_fast_shining).setOnClickListener(this);
        findViewById(R.id.cozy_common_shining).setOnClickListener(this);
        findViewById(R.id.cozy_other_status).setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling, so the other subscribed screens in the flow also
        // close.
        EventBus.getDefault().post(new BindResultEvent(0));
    }

    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Cancel does not finish the activity directly; the finish comes from this activity's own
        // handleBindResult.
        if(view.getId() == R.id.tv_toolbar_cancel){
            EventBus.getDefault().post(new BindResultEvent(0));
        } else if(view.getId() == R.id.cozy_fast_shining){
            // Index 0, 1 and 2 match the fast-flashing, normal-flashing and other-status buttons.
            launchActivity(D2BindFailedDesciptionActivity.newIntent(this,0,bundle));
        } else if(view.getId() == R.id.cozy_common_shining){
            launchActivity(D2BindFailedDesciptionActivity.newIntent(this,1,bundle));
        } else if(view.getId() == R.id.cozy_other_status){
            launchActivity(D2BindFailedDesciptionActivity.newIntent(this,2,bundle));
        }
    }
}
