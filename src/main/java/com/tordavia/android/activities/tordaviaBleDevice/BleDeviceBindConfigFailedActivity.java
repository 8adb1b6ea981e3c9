/*
 * Shows why a device's Wi-Fi setup failed and offers two ways forward: retry the setup, or pick
 * another network. The device id, type, MAC, network name, BSSID, password, bind flag, scan result
 * and failure code arrive as extras built by newIntent. On recreation they are read back from the
 * saved-state bundle under the same keys, which onSaveInstanceState writes. setupViews chooses the
 * icon, title and message texts from the failure code and turns the reconnect word into a tappable
 * link. A retry needs Bluetooth on, so a system prompt appears when it is off, and then the
 * progress screen opens; every launch from here goes through launchActivity, which closes this
 * screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindConfigFailedComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindConfigFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindConfigFailedPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Acts as the contract's View, so the injected presenter can drive it, and as the click listener
 * for the back button and the set-Wi-Fi button.
 */
public class BleDeviceBindConfigFailedActivity extends BaseActivity<BleDeviceBindConfigFailedPresenter> implements BleDeviceBindConfigFailedContract.View,
        View.OnClickListener {

    
    private ImageButton toolbarBack;
    private String bssid;
    private String ssid;
    private String password;
    private TextView tvToolbarCancel;
    private TextView toolbarTitle;
    private TextView t3FailSetWifi;
    private TextView toolbarRightText;
    private AutoToolbar toolbar;
    private TextView tvTitle;
    /**
     * Falls back to 0 when the extra is absent; it is handed to the presenter and passed to both
     * follow-up screens.
     */
    private long mDeviceId;
    private ImageView ivErrorIcon;
    private TextView tvT3FailTitle;
    private TextView tvT3FailContentOne;
    private TextView tvT3FailContentTwo;
    private TextView tvT3FailReconnection;
    private int deviceType;
    private String mac;
    private boolean isBind;
    /**
     * May be null; when it is present, the set-Wi-Fi path takes the device id and type from it
     * instead of mDeviceId and deviceType.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Resolved once in initData and reused by the toolbar cancel text, the reconnect text and
     * every link span, so it must be set before setupViews builds spans.
     */
    private int deviceColor;
    /**
     * Request code that ties the Bluetooth enable prompt in reconnection to the check in
     * onActivityResult; both sides must use the same value.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Builds the component from the app-wide component and this view, then injects mPresenter;
     * initData calls the presenter, so injection has to have happened first.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceBindConfigFailedComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_bind_config_failed; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs first because the view fields it fills are used a few lines below; calling it later
        // would leave tvToolbarCancel null.
        initViews();
        // Saved state takes priority over the launch intent, so values restored after recreation
        // win over the original extras.
        if (savedInstanceState != null) {
            this.bssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_BSSID");
            this.ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            this.password = savedInstanceState.getString("com.tordavia.android.EXTRA_PASSWORD");
            this.mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            this.failType = savedInstanceState.getInt("com.tordavia.android.EXTRA_FAIL_TYPE");
            this.deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            this.mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            this.isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            this.deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            this.bssid = this.getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
            this.ssid = this.getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            this.password = this.getIntent().getStringExtra("com.tordavia.android.EXTRA_PASSWORD");
            // Missing numeric extras default to 0 and the bind flag to false, while missing
            // strings and the scan result stay null.
            this.mDeviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            this.failType = this.getIntent().getIntExtra("com.tordavia.android.EXTRA_FAIL_TYPE", 0);
            this.mac = this.getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            this.deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            this.isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            this.deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }
        deviceColor = CommonUtils.getAppContext().getResources().getColor(R.color.blue);
        tvToolbarCancel.setTextColor(deviceColor);
        if (tvT3FailReconnection != null) {
            tvT3FailReconnection.setTextColor(deviceColor);
        }
        this.setTitle("");
        // Hands the device id to the presenter once all fields are loaded, so it sees the restored
        // id rather than the default 0.
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        ivErrorIcon = findViewById(R.id.iv_error_icon);
        tvT3FailTitle = findViewById(R.id.tv_t3_fail_title);
        tvT3FailContentOne = findViewById(R.id.tv_t3_fail_content_one);
        tvT3FailContentTwo = findViewById(R.id.tv_t3_fail_content_two);
        tvT3FailReconnection = findViewById(R.id.tv_t3_fail_reconnection);
        t3FailSetWifi = findViewById(R.id.t3_fail_set_wifi);

        toolbarBack.setOnClickListener(this);
        t3FailSetWifi.setOnClickListener(this);
    }

    /**
     * Applies the failure message: failType 8 and the non-5G branch of 4 put the reconnect link in
     * the second content line, 9 shows plain text only, and the 5G branch of 4 puts the link in
     * the first line and blanks the second; any other value leaves the layout's own texts and sets
     * only the icon.
     */
    @Override
    public void setupViews() {
        ivErrorIcon.setImageResource(IconUtils.getInstance().getBindFailIconImage(deviceType, deviceScanResult));
        // fail types: 4 router not found, 8 router connection failed, 9 server connection failed
        switch(failType) {
            case 8: {
                tvT3FailReconnection.setVisibility(View.GONE);
                tvT3FailTitle.setText(getString(R.string.Router_connection_failed_title));
                tvT3FailContentOne.setText(getString(R.string.Router_connection_failed_content_one));
                // The link word is formatted into the sentence so its position can be found with
                // indexOf; for example, if it starts at index 6 and is 9 characters long, both
                // spans cover 6 to 15.
                String string11 = getString(R.string.Reconnect);
                String string22 = getString(R.string.Router_connection_failed_content_two,
                        string11);
                SpannableString stringSpan2 = new SpannableString(string22);
                // The colour span and the clickable span share the same range; exclusive-exclusive
                // means text inserted at either edge would not take on the style.
                stringSpan2.setSpan(new ForegroundColorSpan(deviceColor),
                        stringSpan2.toString().indexOf(string11), stringSpan2.toString()
                                .indexOf(string11) + string11.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable span resets the paint colour and underline on each draw, so the
                // link keeps deviceColor instead of the default link colour.
                stringSpan2 .setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //将设置文字的颜色
                        ds.setColor(deviceColor);
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View textView) {
                        reconnection();
                    }
                }, stringSpan2.toString().indexOf(string11), stringSpan2.toString().indexOf(string11) + string11.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A fully transparent highlight stops a coloured box from flashing behind the link
                // when it is tapped.
                tvT3FailContentTwo.setHighlightColor(0x00000000);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan,
                // and the link would do nothing.
                tvT3FailContentTwo.setMovementMethod(LinkMovementMethod.getInstance());
                tvT3FailContentTwo.setText(stringSpan2);
                break;
            }
            case 9:
                tvT3FailReconnection.setVisibility(View.GONE);
                tvT3FailTitle.setText(getString(R.string.Connect_server_fail_title));
                tvT3FailContentOne.setText(getString(R.string.Connect_server_fail_one));
                tvT3FailContentTwo.setText(getString(R.string.Connect_server_fail_two));
                break;
            case 4:
                // The 5G check is made on both the type and the scan result; a true result
                // switches to the single-sentence message with the link in the first content line.
                if (BleDeviceBindUtils.isSupport5G(deviceType, deviceScanResult)) {
                    tvT3FailReconnection.setVisibility(View.GONE);
                    tvT3FailTitle.setText(getString(R.string.Not_found_wifi_title));
                    String string1 = getString(R.string.Reconnect);
                    String string = getString(R.string.Router_connection_failed_content,
                            string1);
                    SpannableString stringSpan = new SpannableString(string);
                    stringSpan.setSpan(new ForegroundColorSpan(deviceColor),
                            stringSpan.toString().indexOf(string1), stringSpan.toString()
                                    .indexOf(string1) + string1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringSpan .setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //将设置文字的颜色
                            ds.setColor(deviceColor);
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View textView) {
                            reconnection();
                        }
                    }, stringSpan.toString().indexOf(string1), stringSpan.toString().indexOf(string1) + string1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvT3FailContentOne.setHighlightColor(0x00000000);
                    tvT3FailContentOne.setMovementMethod(LinkMovementMethod.getInstance());
                    tvT3FailContentOne.setText(stringSpan);
                    // Cleared so that no leftover layout text sits under the one-line message.
                    tvT3FailContentTwo.setText("");
                } else {
                    tvT3FailReconnection.setVisibility(View.GONE);
                    tvT3FailTitle.setText(getString(R.string.Not_found_wifi_title));
                    tvT3FailContentOne.setText(getString(R.string.Not_found_wifi_content_one));
                    String string1 = getString(R.string.Reconnect);
                    String string2 = getString(R.string.Router_connection_failed_content_two,
                            string1);
                    SpannableString stringSpan2 = new SpannableString(string2);
                    stringSpan2.setSpan(new ForegroundColorSpan(deviceColor),
                            stringSpan2.toString().indexOf(string1), stringSpan2.toString()
                                    .indexOf(string1) + string1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringSpan2 .setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //将设置文字的颜色
                            ds.setColor(deviceColor);
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View textView) {
                            reconnection();
                        }
                    }, stringSpan2.toString().indexOf(string1), stringSpan2.toString().indexOf(string1) + string1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvT3FailContentTwo.setHighlightColor(0x00000000);
                    tvT3FailContentTwo.setMovementMethod(LinkMovementMethod.getInstance());
                    tvT3FailContentTwo.setText(stringSpan2);
                }
                break;
        }
    }

    /**
     * Dispatches by view id: back simply closes, and set-Wi-Fi opens the network picker with the
     * same device data.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            killMyself();
        } else if (v.getId() == R.id.t3_fail_set_wifi) {
            // With no scan result, the stored id and type are used; otherwise both come from the
            // scan result, and the MAC and bind flag are passed through either way.
            if (deviceScanResult == null) {
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, mDeviceId,
                        deviceType, mac, deviceScanResult, isBind));
            } else {
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, deviceScanResult.getDeviceInfo().getDeviceId(),
                        deviceScanResult.getDeviceType(), mac, deviceScanResult, isBind));
            }
            // launchActivity has already closed this screen, so this call only repeats the close.
            killMyself();
        }
    }

    /**
     * Time of the last accepted retry in milliseconds; starting at 0 means the first retry always
     * passes the one-second check, since the current time is far above 1000.
     */
    private long lastClickTime = 0;

    /**
     * Shared by every reconnect link. When the presenter reports Bluetooth as unavailable, it
     * shows a dialog and returns without launching; the retry then continues in onActivityResult
     * once the user enables Bluetooth.
     */
    private void reconnection() {
        if (!mPresenter.checkBlueTooth(this)) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.Open_bluetooth)
                    .setPositiveButton(R.string.OK, (dialog, which) -> {
                        // Asks the system to turn Bluetooth on; the answer comes back to
                        // onActivityResult under REQUEST_ENABLE_BT.
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                    })
                    .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
            return;
        }
        long now = System.currentTimeMillis();
        // Ignores taps within one second of the last accepted one; for example, taps at 5000 ms
        // and 5600 ms launch only once, because 600 is not above 1000.
        if ((now - lastClickTime) > 1000) {
            lastClickTime = now;
            // Passes the same network details and device data on to the progress screen so the
            // setup can be retried without asking again.
            launchActivity(BleDeviceBindProgressActivity.newIntent(this, mDeviceId, deviceType,
                    this.bssid, this.ssid, this.password, this.mac, isBind, deviceScanResult));
            killMyself();
        }
    }

    /**
     * Writes every field under the same keys that newIntent and initData use; changing a key in
     * one place without the others would lose that value after recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", this.bssid);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", this.ssid);
        outState.putString("com.tordavia.android.EXTRA_PASSWORD", this.password);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", this.mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_FAIL_TYPE", this.failType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", this.deviceType);
        outState.putString("com.tordavia.android.EXTRA_MAC", this.mac);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", this.isBind);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", this.deviceScanResult);
    }

    /**
     * The persistable-state variant writes only a subset of the fields into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", this.mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", this.deviceType);
        outState.putString("com.tordavia.android.EXTRA_PASSWORD", this.password);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", this.ssid);
        outState.putString("com.tordavia.android.EXTRA_MAC", this.mac);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only when the user allowed Bluetooth in the prompt started by reconnection; a
        // refusal or any other request code leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            long now = System.currentTimeMillis();
            // Uses the same one-second debounce and launch as reconnection, so a retry started
            // from the prompt follows the same path as a link tap.
            if ((now - lastClickTime) > 1000) {
                lastClickTime = now;
                launchActivity(BleDeviceBindProgressActivity.newIntent(this, mDeviceId, deviceType,
                        this.bssid, this.ssid, this.password, this.mac, isBind, deviceScanResult));
                killMyself();
            }
        }
    }

    /**
     * Closes this screen before starting the next one, so no path here leaves the failure screen
     * on the back stack.
     */
    @Override
    public void launchActivity(Intent intent) {
        killMyself();
        super.launchActivity(intent);
    }

    /**
     * Failure code read from the extras or the saved state; setupViews branches on it.
     */
    private int failType;

    /**
     * Builds the launch intent; the extra keys must match those in initData and
     * onSaveInstanceState, and the scan result may be null.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String bssid,
                                   String ssid, String password, String mac, boolean isBind,
                                   DeviceScanResult deviceScanResult, int failType) {
        Intent intent = new Intent(context, BleDeviceBindConfigFailedActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_PASSWORD", password);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_FAIL_TYPE", failType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        return intent;
    }
}
