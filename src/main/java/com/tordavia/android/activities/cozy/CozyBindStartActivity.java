/*
 * Shows the first step of binding a Cozy device. It takes the device id, bind flag and SSID from
 * saved state or the launching intent, starts the icon animation, posts a StopDeviceScanMsg, and
 * keeps Next disabled until the prompt checkbox is ticked. Next goes through the permissions
 * dispatcher, which calls wifiSet to open WifiDeviceScanActivity once CHANGE_WIFI_STATE is held.
 * The light-off link opens BleDeviceBindNetWorkActivity directly. Both routes pass mode 5 with the
 * same id, flag and SSID. handleBindResult finishes the screen when a BindResultEvent arrives.
 */
package com.tordavia.android.activities.cozy;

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
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindStartComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindStartContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindStartModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindStartPresenter;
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

@RuntimePermissions
public class CozyBindStartActivity extends BaseActivity<CozyBindStartPresenter> implements CozyBindStartContract.View, View.OnClickListener {
    private TextView mNextTextView;
    private ImageView mIcon;
    /**
     * This is passed unchanged to the next screens. It is null when neither the saved state nor
     * the intent carried it.
     */
    private String ssid;
    /**
     * Forwarded to the next screens. It is 0 when the launching intent had no id extra.
     */
    private long mDeviceId;
    private CheckBox cbCozyBindPrompt;


    /**
     * Forwarded to the next screens. It defaults to false when the intent has no flag.
     */
    private boolean isBind;
    private TextView tvCozyBindLightOff;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component around a module that wraps this view, then injects the activity,
        // which sets mPresenter through CozyBindStartActivity_MembersInjector.
        DaggerCozyBindStartComponent
                .builder()
                .appComponent(appComponent)
                .cozyBindStartModule(new CozyBindStartModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Only supplies the layout resource. The views are looked up afterwards by the private
        // initView(), which initData calls.
        return R.layout.activity_cozy_bind_start;
    }

    /**
     * Binds views and click listeners. Because it runs from initData, the view fields stay null
     * before that point, and onResume checks for this.
     */
    private void initView() {
        cbCozyBindPrompt = (CheckBox) findViewById(R.id.cb_cozy_bind_prompt);
        mNextTextView = (TextView) findViewById(R.id.cozy_bind_next);
        mIcon = (ImageView) findViewById(R.id.cozy_bind_start_icon);
        tvCozyBindLightOff = (TextView) findViewById(R.id.tv_cozy_bind_light_off);

        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
        mNextTextView.setOnClickListener(this);
        cbCozyBindPrompt.setOnClickListener(this);
        tvCozyBindLightOff.setOnClickListener(this);
        // Opens the in-app web view with an empty string and the URL that ApiTools returns for the
        // key "Cozy_bind_video".
        findViewById(R.id.tv_watch)
                .setOnClickListener(view -> startActivity(WebviewActivity.newIntent(CozyBindStartActivity.this, "", ApiTools.getWebUrlByKey("Cozy_bind_video"))));

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Saved state takes priority, so a recreated activity keeps the values written by
        // onSaveInstanceState. Those keys match the ones set by newIntent.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
        }
        setTitle(getResources().getString(R.string.Cozy_title_add_cozy));
        initView();
        tvCozyBindLightOff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The animation starts only when the layout's drawable is an AnimationDrawable; any other
        // drawable stays static.
        if (mIcon.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mIcon.getDrawable()).start();
        }
        // Next stays disabled until the prompt checkbox is ticked
        mNextTextView.setClickable(false);
        // Broadcast so that any subscriber running a device scan can stop it before this bind flow
        // continues.
        EventBus.getDefault().post(new StopDeviceScanMsg());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next is reachable only while clickable, which means the checkbox is ticked. Wi-Fi setup
        // then waits on the CHANGE_WIFI_STATE check.
        if (id == R.id.cozy_bind_next) {
            CozyBindStartActivityPermissionsDispatcher.wifiSetWithPermissionCheck(CozyBindStartActivity.this);
        } else if (id == R.id.tv_toolbar_cancel) {
            killMyself();
        } else if (id == R.id.cb_cozy_bind_prompt) {
            // The checkbox switches Next between a blue, clickable state and a gray, disabled one.
            // onResume repeats the same mapping.
            if (((CheckBox) v).isChecked()) {
                mNextTextView.setBackgroundResource(R.drawable.solid_blue_btn_with_radius);
                mNextTextView.setClickable(true);
            } else {
                mNextTextView.setBackgroundResource(R.drawable.solid_gray_btn_with_radius);
                mNextTextView.setClickable(false);
            }
        } else if (id == R.id.tv_cozy_bind_light_off) {
            // Skips the scan screen. Note that this newIntent takes isBind before ssid, the
            // reverse of WifiDeviceScanActivity.newIntent.
            launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, mDeviceId, 5, isBind, ssid));
        }
    }

    @Subscriber
    public void handleBindResult(BindResultEvent event) {

        // Closes this screen on any bind result. The event's value is not inspected.
        finish();
    }

    /**
     * Called only by the dispatcher, either at once when the permission is already granted or
     * after the user grants it.
     */
    @NeedsPermission(android.Manifest.permission.CHANGE_WIFI_STATE)
    public void wifiSet() {
        Intent intent = WifiDeviceScanActivity.newIntent(this, mDeviceId, 5, ssid, isBind);
        this.launchActivity(intent);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets a granted request continue into wifiSet and routes a refusal to one of
        // the two toasts below.
        CozyBindStartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(android.Manifest.permission.CHANGE_WIFI_STATE)
    public void onPermissionDenied() {
        Toast.makeText(this, getString(R.string.Permission_access_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached when the system will no longer show the dialog, so the toast points the user to
     * settings instead.
     */
    @OnNeverAskAgain(android.Manifest.permission.CHANGE_WIFI_STATE)
    public void onPermissionNeverAskAgain() {
        Toast.makeText(this, getString(R.string.Permission_access_set), Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the three extras that initData reads back under the same keys.
     */
    public static Intent newIntent(Context context, long deviceId, boolean isBind, String ssid) {
        Intent intent = new Intent(context, CozyBindStartActivity.class);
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
     * Checkbox state restored by the framework does not fire onClick, and initData leaves Next
     * disabled. Re-syncing here keeps Next usable when the box comes back ticked. The null check
     * covers resumes before the views are bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cbCozyBindPrompt != null) {
            if (cbCozyBindPrompt.isChecked()) {
                mNextTextView.setBackgroundResource(R.drawable.solid_blue_btn_with_radius);
                mNextTextView.setClickable(true);
            } else {
                mNextTextView.setBackgroundResource(R.drawable.solid_gray_btn_with_radius);
                mNextTextView.setClickable(false);
            }
        }
    }

}
