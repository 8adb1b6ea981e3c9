/*
 * Shows the first step of binding a device: an animated illustration, a prompt checkbox that gates
 * the Next button, a video-guide link and a link to the BleDeviceBindNetWorkActivity flow. The
 * device id, bind flag and SSID arrive as intent extras and survive recreation through the
 * saved-state bundle under the same keys. They are passed unchanged to whichever screen comes
 * next. Next goes through D2BindStartActivityPermissionsDispatcher, which calls wifiSet once
 * CHANGE_WIFI_STATE is held. Any BindResultEvent received closes the screen.
 */
package com.tordavia.android.activities.d2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindStartComponent;
import com.tordavia.android.activities.d2.contract.D2BindStartContract;
import com.tordavia.android.activities.d2.module.D2BindStartModule;
import com.tordavia.android.activities.d2.presenter.D2BindStartPresenter;
import com.tordavia.android.activities.device.WifiDeviceScanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for the permission dispatcher; wifiSet, onPermissionDenied and
 * onPermissionNeverAskAgain below are the methods D2BindStartActivityPermissionsDispatcher calls
 * back into.
 */
@RuntimePermissions
public class D2BindStartActivity extends BaseActivity<D2BindStartPresenter> implements D2BindStartContract.View, View.OnClickListener{


    /**
     * Next button; it responds to clicks only while the prompt checkbox is ticked.
     */
    private TextView mNextTextView;
    private ImageView mIcon;
    /**
     * Device id, bind flag and SSID carried through this screen; they default to 0, false and null
     * when the intent lacks them.
     */
    private long mDeviceId;
    private TextView tvToolBarCancel,tvCozyBindLightOff;
    private boolean isBind;
    private String ssid;

    private CheckBox cbCozyBindPrompt;

    /**
     * Builds the dependency component with this activity passed to D2BindStartModule, then injects
     * into it.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2BindStartComponent
                .builder()
                .appComponent(appComponent)
                .d2BindStartModule(new D2BindStartModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_start;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A saved bundle takes precedence over the intent so the values survive recreation; both
        // branches read the keys written by newIntent and onSaveInstanceState.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");

        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
        }
        // Must run before the lines below touch tvCozyBindLightOff and mIcon, which are null until
        // the views are looked up.
        initViews();
        setTitle(getResources().getString(R.string.Title_bind_d2));
        tvCozyBindLightOff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Starts the frame animation only when the layout's image is an AnimationDrawable; any
        // other drawable stays static.
        if (mIcon.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mIcon.getDrawable()).start();
        }

        // setOnClickListener in initViews makes the view clickable, so clicking is switched off
        // again here until onResume sets the real state from the checkbox.
        mNextTextView.setClickable(false);

        // Posted on the default bus once per setup, for any subscriber to StopDeviceScanMsg.
        EventBus.getDefault().post(new StopDeviceScanMsg());
    }
    private void initViews(){

        cbCozyBindPrompt = (CheckBox) findViewById(R.id.cb_cozy_bind_prompt);
        mNextTextView = (TextView) findViewById(R.id.cozy_bind_next);
        mIcon = (ImageView) findViewById(R.id.cozy_bind_start_icon);
        tvCozyBindLightOff = (TextView) findViewById(R.id.tv_cozy_bind_light_off);
        tvToolBarCancel = findViewById(R.id.tv_toolbar_cancel);

        mNextTextView.setOnClickListener(this);
        tvToolBarCancel.setOnClickListener(this);
        cbCozyBindPrompt.setOnClickListener(this);
        tvCozyBindLightOff.setOnClickListener(this);

        findViewById(R.id.tv_watch).setOnClickListener(view->{
                // Opens the web view with an empty title and the URL ApiTools resolves for the key
                // d2_bind_video.
                startActivity(WebviewActivity.newIntent(this,"", ApiTools.getWebUrlByKey("d2_bind_video")));
        });
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.cozy_bind_next) {
            // Does not launch the scan itself: the dispatcher checks CHANGE_WIFI_STATE and either
            // calls wifiSet now or asks for the permission.
            D2BindStartActivityPermissionsDispatcher.wifiSetWithPermissionCheck(this);

        } else if (id == R.id.tv_toolbar_cancel) {
            killMyself();

        }else if (id == R.id.cb_cozy_bind_prompt) {
           // Same rule as checkCozyState: ticked makes Next blue and clickable, unticked makes it
           // grey and inert.
           if (((CheckBox)view).isChecked()){
               mNextTextView.setBackgroundResource(R.drawable.solid_blue_btn_with_radius);
               mNextTextView.setClickable(true);
           }else {
               mNextTextView.setBackgroundResource(R.drawable.solid_gray_btn_with_radius);
               mNextTextView.setClickable(false);
           }

        }else if (id == R.id.tv_cozy_bind_light_off) {
           // Opens the network-binding screen with the same id, flag and SSID, without the
           // permission check.
           launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, mDeviceId, 6, isBind, ssid));

        }
    }

    /**
     * Finishes on every BindResultEvent, whatever it carries.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent){
        finish();
    }



    /**
     * Reached only through the dispatcher, once the permission is held or has just been granted.
     */
    @NeedsPermission(Manifest.permission.CHANGE_WIFI_STATE)
    public void wifiSet(){
        launchActivity(WifiDeviceScanActivity.newIntent(this, mDeviceId, 6, ssid, isBind));
    }

    /**
     * Called when the user refuses but the system would still show the dialog again.
     */
    @OnPermissionDenied(Manifest.permission.CHANGE_WIFI_STATE)
    public void onPermissionDenied() {

        Toast.makeText(this, getString(R.string.Permission_access_failed),
                Toast.LENGTH_SHORT).show();

    }

    /**
     * Called when the user refuses and shouldShowRequestPermissionRationale returns false.
     */
    @OnNeverAskAgain(Manifest.permission.CHANGE_WIFI_STATE)
    public void onPermissionNeverAskAgain() {


        Toast.makeText(this, getString(R.string.Permission_access_set),
                Toast.LENGTH_SHORT).show();


    }

    /**
     * The result must be forwarded to the dispatcher; without this, a grant given in the dialog
     * would never reach wifiSet.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        D2BindStartActivityPermissionsDispatcher.onRequestPermissionsResult(D2BindStartActivity.this, requestCode, grantResults);
    }


    /**
     * The three extra keys must match those read in initData and written in onSaveInstanceState; a
     * null ssid is read back as null.
     */
    public static Intent newIntent(Context context, long deviceId, boolean isBind, String ssid){
        Intent intent = new Intent(context, D2BindStartActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resyncs Next with the checkbox each time the screen returns, including a checked state the
     * framework restored after recreation.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkCozyState(cbCozyBindPrompt);
    }

    /**
     * Casts its argument to CheckBox, so it must be given cbCozyBindPrompt.
     */
    private void checkCozyState(View view){
        if (((CheckBox)view).isChecked()){
            mNextTextView.setBackgroundResource(R.drawable.solid_blue_btn_with_radius);
            mNextTextView.setClickable(true);
        }else {
            mNextTextView.setBackgroundResource(R.drawable.solid_gray_btn_with_radius);
            mNextTextView.setClickable(false);
        }
    }

}
