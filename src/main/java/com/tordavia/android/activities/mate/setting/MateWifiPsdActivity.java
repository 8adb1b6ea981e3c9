/*
 * Collects Wi-Fi credentials for a Mate and has the Bluetooth action service write them to the
 * device. The device id and the chosen WifiInfo come from saved state or the intent. When the
 * network has no display name the user types both SSID and password; otherwise only the password.
 * The Login button stores the SSID bytes and password in fields and sends a local request
 * broadcast. The service's progress, error and completion broadcasts then drive the receiver,
 * which resends, shows errors, or on success records the network name and opens
 * MateWifiSetingActivity. Results from the screens it launches decide this activity's own result
 * before it finishes.
 */
package com.tordavia.android.activities.mate.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.ble.WifiInfo;
import com.tordavia.android.ble.service.AndroidBLEActionService;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.Timer;
import java.util.TimerTask;

public class MateWifiPsdActivity extends BaseActivity{
	private String deviceId;
	private WifiInfo mWifiInfo;
	private EditText psd_input;
	private EditText ssid_input;
	private BroadcastReceiver mBroadcastReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState!=null) {
			deviceId = savedInstanceState.getString("HS_DEVICE");
			mWifiInfo = (WifiInfo) savedInstanceState.getSerializable("com.tordavia.android.extra.EXTRA_WIFI_INFO");
		}else {
			deviceId = getIntent().getStringExtra("HS_DEVICE");
			mWifiInfo = (WifiInfo) getIntent().getSerializableExtra("com.tordavia.android.extra.EXTRA_WIFI_INFO");
		}
		setContentView(R.layout.activity_hs_wifi_psd_settings);
		// mWifiInfo must be non-null here, because initView and the Login handler read it without
		// a check.
		initView();
		// The receiver is registered before the service is started, so broadcasts the service
		// sends after it starts can be received.
		registerBoradcastReceiver();
		// the Bluetooth action service waits for the network to write to the Mate
		startService(new Intent(this, AndroidBLEActionService.class).putExtra("com.tordavia.android.extra.EXTRA_ACTION", 1));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("HS_DEVICE", deviceId);
		outState.putSerializable("com.tordavia.android.extra.EXTRA_WIFI_INFO", (java.io.Serializable) mWifiInfo);
	}
	
	private void initView(){
		TextView head = (TextView) findViewById(R.id.h1_wifi_psd_ssid_tips);
		LinearLayout top = (LinearLayout) findViewById(R.id.h1_wifi_psd_top);
		View divider = findViewById(R.id.h1_wifi_psd_divier);
		ssid_input = (EditText) findViewById(R.id.h1_wifi_psd_input1);
		psd_input = (EditText) findViewById(R.id.h1_wifi_psd_input2);
		// An empty display name means another network: the title changes, the SSID row stays
		// visible and focus goes to SSID. Otherwise the header names the network, the SSID row and
		// divider are hidden, and focus goes to the password.
		if (isEmpty(mWifiInfo.getDisplayName())) {
			setTitle(R.string.Mate_login_other_network);
			head.setText("");
			showSoftInput(ssid_input);
		}else {
			setTitle(R.string.Password);
			head.setText(getString(R.string.Mate_wifi_psd_input_format, mWifiInfo.getDisplayName()));
			top.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			showSoftInput(psd_input);
		}
	}
	
	@Override
	public void showSoftInput(final EditText editText) {
		editText.requestFocus();
		// Each call creates a new Timer and shows the keyboard from its thread after 800 ms, not
		// immediately.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(editText, 0);
			}
		}, 800);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loading dialog is dismissed and the receiver unregistered, so no broadcast reaches a
		// destroyed screen.
		LoadDialog.dismissDialog();
		unregisterBroadcastReceiver();
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void setupViews() {
		setTitleRightButton(R.string.Login, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEmpty(mWifiInfo.getDisplayName())) {
					// The SSID comes from the typed text or from WifiInfo, converted with the
					// platform default charset.
					mKey = ssid_input.getText().toString().getBytes();
				}else {
					mKey = mWifiInfo.getSSID().getBytes();
				}
				mPsd = psd_input.getText().toString();
				// getBytes never returns null, so the real checks are a non-empty SSID and a
				// non-empty password. The password is not trimmed.
				if (mKey!=null && mKey.length > 0 && !isEmpty(mPsd)) {
					showLoadDialog();
					sendWriteWifiBroadcast();
				}else {
					showLongToast(R.string.Mate_input_cannot_empty);
				}
			}
		});
		
	}
	/**
	 * Kept in fields so the -27 progress case can resend the same credentials without reading the
	 * inputs again.
	 */
	private byte[] mKey;
	private String mPsd;
	
	
	private void unregisterBroadcastReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Registers the receiver for wifi configuration progress, errors and completion.
	 */
	private void registerBoradcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				// Completion closes the screen even while it is finishing; every other broadcast
				// is ignored once it is finishing.
				if (action.equals("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE")) {
					finish();
					return;
				}
				if (isFinishing())
					return;
				if (action.equals("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR")) {
					TordaviaLog.d("HsWifiSelectActivity error: " + intent.getIntExtra("com.tordavia.android.extra.EXTRA_DATA", 0));
					startErrorActivity();
				} else if (action.equals("com.tordavia.android.broadcast.BROADCAST_PROGRESS")) {
					final int progress = intent.getIntExtra("com.tordavia.android.extra.EXTRA_PROGRESS", 0);
					String value = intent.getStringExtra("com.tordavia.android.extra.EXTRA_DATA");
					// -27 resends the request. The listed codes open the error screen. -26 carries
					// the device's connection result as a string in EXTRA_DATA. Other codes are
					// ignored.
					switch (progress) {
					// MTU changed: write the wifi settings again
					case -27:
						sendWriteWifiBroadcast();
						break;
					case -14:
					case -5:
					case 4096:
					case 32769:
					case 32937:
						startErrorActivity();
						break;
					// result of the wifi connection reported by the device
					case -26:
						LoadDialog.dismissDialog();
						// value must be a numeric string; Integer.valueOf throws on anything else.
						int result = Integer.valueOf(value);
						LogcatStorageHelper.addLog("[wifi set result] result : " + result);
						// Results 0 to 2 count as success. 14 means a wrong password and 15 a
						// timeout; any other value shows the IP error. On failure the screen stays
						// open for another attempt.
						switch (result) {
						case 0:
						case 1:
						case 2:
							String name = isEmpty(mWifiInfo.getDisplayName()) ? ssid_input.getText().toString() : mWifiInfo.getDisplayName();
							// The network name is stored under the device id and announced through
							// the "MATE_UPDATE_WIFI_STATUS" broadcast before the next screen
							// opens.
							CommonUtils.addSysMap(MateWifiPsdActivity.this, deviceId, name);
							Intent i = new Intent("MATE_UPDATE_WIFI_STATUS");
							i.putExtra("MATE_UPDATE_WIFI_STATUS", name);
							LocalBroadcastManager.getInstance(MateWifiPsdActivity.this).sendBroadcast(i);
							startWifiSetingActivity();
							break;
						case 14:
							showLongToast(R.string.Password_error, R.drawable.toast_failed);
							break;
							
						case 15:
							showLongToast(R.string.Mate_network_connect_timeout, R.drawable.toast_failed);
							break;
							
						default:
							showLongToast(R.string.Mate_network_ip_error, R.drawable.toast_failed);
							break;
						}
						break;
					}
				}
			}
		};
		
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.tordavia.android.broadcast.BROADCAST_PROGRESS");
		filter.addAction("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR");
		filter.addAction("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
	}
	
	@Override
	public void showLoadDialog() {
		LoadDialog.show(this, getString(R.string.Mate_connecting_wifi), true);
	}
	
	private void sendWriteWifiBroadcast(){
		// The request uses action 1 and passes the BSSID as the device address, along with the
		// SSID bytes and the password.
		Intent i = new Intent("com.tordavia.android.broadcast.BROADCAST_ACTION");
		i.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 1);
		i.putExtra("com.tordavia.android.extra.EXTRA_DEVICE_ADDRESS", mWifiInfo.getBSSID());
		i.putExtra("com.tordavia.android.extra.EXTRA_WIFI_SECRET_KEY", mKey);
		i.putExtra("com.tordavia.android.extra.EXTRA_SECRET", mPsd);
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}

	/**
	 * 开启Wifi配置页面
	 */
	private void startWifiSetingActivity(){
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(this, MateWifiSetingActivity.class);
		intent.putExtra("HS_DEVICE", deviceId);
		startActivityForResult(intent, 19);
	}
	
	private void startErrorActivity() {
		if (isFinishing()) {
			return;
		}
		// RESULT_FIRST_USER is set before the error screen opens under request 18. When that
		// screen returns, the default branch in onActivityResult finishes with this result.
		setResult(Activity.RESULT_FIRST_USER);
		Intent intent = new Intent(this, MateCompletedActivity.class);
		intent.putExtra("HS_SETUP_RESULT", false);
		startActivityForResult(intent, 18);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 19 passes RESULT_OK through and maps any other result to RESULT_FIRST_USER.
		// Every other request just finishes with the result already set.
		switch (requestCode) {
		case 19:
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}else {
				setResult(Activity.RESULT_FIRST_USER);
				finish();
			}
			break;
		
		default:
			finish();
			break;
		}
	}
}
