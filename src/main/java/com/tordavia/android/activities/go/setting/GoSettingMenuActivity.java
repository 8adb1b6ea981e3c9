/*
 * Shows one single-choice list of device settings, chosen by the type extra: light circle mode,
 * call vibration mode, or number of call vibrations. setupViews titles the screen, labels up to
 * five rows with the type's texts, and marks the row matching the record's current value. A tap on
 * row n marks that row and builds an opcode buffer holding n, which is sent by local broadcast
 * only while the record's connection state is 2. A local receiver, registered in onCreate and
 * removed in onDestroy, reloads the record on state updates and closes the screen on disconnection
 * or when a walking-map start is announced.
 */
package com.tordavia.android.activities.go.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.oversea.R;

public class GoSettingMenuActivity extends BaseActivity {
	
	/**
	 * Type codes read from the setting-menu extra. Any other value is handled like the
	 * light-circle type.
	 */
	public static final int GO_MENU_TYPE_LIGHT_CIRCLE = 0;
	public static final int GO_MENU_TYPE_VIBRATION_FREQUENCY = 1;
	public static final int GO_MENU_TYPE_VIBRATION_NUMBER = 2;
	
	/**
	 * Zero-based positions of each type's default item, compared with the argument of
	 * getDefaultBackup to decide which row gets the default label.
	 */
	private static final int DEFAULT_LIGHT_CIRCLE = 0;
	private static final int DEFAULT_VIBRATION_FREQUENCY = 0;
	private static final int DEFAULT_VIBRATION_NUMBER = 4;
	
	private GoRecord mGoRecord;
	private int mType;
	/**
	 * The 1-based row, from 1 to 5, that currently shows the selected mark.
	 */
	private int mIndex;

	private BroadcastReceiver mBroadcastReceiver;
	
	private TextView menu1;
	private TextView menu2;
	private TextView menu3;
	private TextView menu4;
	private TextView menu5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The id and the menu type are read before super.onCreate, so both fields are already set
		// whatever the base class runs during that call.
		long goId = 0;
		if (savedInstanceState != null) {
			goId = savedInstanceState.getLong("com.tordavia.android.EXTRA_GO_ID");
			mType = savedInstanceState.getInt("com.tordavia.android.EXTRA_SETTING_MENU");
		} else {
			goId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
			mType = this.getIntent().getIntExtra("com.tordavia.android.EXTRA_SETTING_MENU", 0);
		}
		
		mGoRecord = GoDataUtils.getGoRecordById(goId);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_setting_menus);
		
		registerBoradcastReceiver();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterBroadcastReceiver();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
		outState.putInt("com.tordavia.android.EXTRA_SETTING_MENU", mType);
	}

	@Override
	public void setupViews() {
		setTitle(getTitleResId());
		// Without a record for the id, neither the current value nor the device id is available,
		// so the screen closes before any row is set up.
		if (mGoRecord == null) {
			finish();
			return;
		}
		
		initMenus();
		refreshMenu(getDefaultIndex());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Rows map to the indexes 1 to 5, and that index is the value sent to the device.
		if (id == R.id.menu_1) {
			updateGoSetting(1);
		} else if (id == R.id.menu_2) {
			updateGoSetting(2);
		} else if (id == R.id.menu_3) {
			updateGoSetting(3);
		} else if (id == R.id.menu_4) {
			updateGoSetting(4);
		} else if (id == R.id.menu_5) {
			updateGoSetting(5);
		}
	}
	
	private void updateGoSetting(int index) {
		byte[] data = null;
		switch (mType) {
		// The frequency and number types share opcode -52 with two values, times then mode. Each
		// keeps the record's current value for the other field and puts the tapped index in its
		// own field.
		case GO_MENU_TYPE_VIBRATION_FREQUENCY:
			data = GoDataUtils.buildOpCodeBuffer(-52, 
					mGoRecord.getCallAlertTimes(), index);
			break;
		case GO_MENU_TYPE_VIBRATION_NUMBER:
			data = GoDataUtils.buildOpCodeBuffer(-52, 
					index, mGoRecord.getCallAlertMode());
			break;
		case GO_MENU_TYPE_LIGHT_CIRCLE:
		default:
			// The light-circle type, and any unknown type, sends opcode -54 with only the index.
			data = GoDataUtils.buildOpCodeBuffer(-54, index);
			break;
		}
		
		// The mark moves before sending, so it changes even when the send is refused for lack of a
		// connection.
		refreshMenu(index);
		updateGoSettings(data);
	}
	
	private void updateGoSettings(byte[] data) {
		// Any connection state other than 2 shows a toast and drops the data. Otherwise the buffer
		// goes out by local broadcast with the device id beside it.
		if (mGoRecord.getConstate() != 2) {
			showShortToast(R.string.Setting_need_connect_device, R.drawable.toast_failed);
			return;
		}
		
		Intent intent = new Intent("com.tordavia.android.BROADCAST_GO_WRITE");
		intent.putExtra("com.tordavia.android.EXTRA_WRITE_DATA", data);
		intent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	private void initMenus() {
		TextView titleView = (TextView) findViewById(R.id.menu_title);
		
		menu1 = (TextView) findViewById(R.id.menu_1);
		menu2 = (TextView) findViewById(R.id.menu_2);
		menu3 = (TextView) findViewById(R.id.menu_3);
		menu4 = (TextView) findViewById(R.id.menu_4);
		menu5 = (TextView) findViewById(R.id.menu_5);
		
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);
		menu4.setOnClickListener(this);
		menu5.setOnClickListener(this);
		
		// The light and frequency types hide rows 4 and 5 and the gap views menu_3_gap to
		// menu_5_gap. The number type hides only menu_5_gap.
		switch (mType) {
		case GO_MENU_TYPE_VIBRATION_FREQUENCY:
			titleView.setText(R.string.Go_incoming_call_model_show);
			// getDefaultBackup receives 0-based positions here, so the default tag lands on row 1,
			// because 0 equals DEFAULT_VIBRATION_FREQUENCY.
			menu1.setText(getString(R.string.Mode_of_vibration_remind)
					+ getDefaultBackup(DEFAULT_VIBRATION_FREQUENCY));
			menu2.setText(getString(R.string.Mode_of_vibration_quick)
					+ getDefaultBackup(DEFAULT_VIBRATION_FREQUENCY + 1));
			menu3.setText(getString(R.string.Mode_of_vibration_heart)
					+ getDefaultBackup(DEFAULT_VIBRATION_FREQUENCY + 2));
			menu4.setVisibility(View.GONE);
			menu5.setVisibility(View.GONE);
			findViewById(R.id.menu_3_gap).setVisibility(View.GONE);
			findViewById(R.id.menu_4_gap).setVisibility(View.GONE);
			findViewById(R.id.menu_5_gap).setVisibility(View.GONE);
			break;
		case GO_MENU_TYPE_VIBRATION_NUMBER:
			titleView.setText(R.string.Number_of_vibration_prompt);
			menu1.setText(getString(R.string.Number_of_vibration_one) + 
					getDefaultBackup(DEFAULT_VIBRATION_NUMBER - 4));
			menu2.setText(getString(R.string.Number_of_vibration_two) + 
					getDefaultBackup(DEFAULT_VIBRATION_NUMBER - 4 + 1));
			menu3.setText(getString(R.string.Number_of_vibration_three) +
					getDefaultBackup(DEFAULT_VIBRATION_NUMBER - 4 + 2));
			menu4.setText(getString(R.string.Number_of_vibration_four) + 
					getDefaultBackup(DEFAULT_VIBRATION_NUMBER - 4 + 3));
			// Row 5 passes 4, which equals DEFAULT_VIBRATION_NUMBER, so it is the row tagged as
			// default. Rows 1 to 4 pass 0 to 3.
			menu5.setText(getString(R.string.Number_of_vibration_more) + 
					getDefaultBackup(DEFAULT_VIBRATION_NUMBER));
			findViewById(R.id.menu_5_gap).setVisibility(View.GONE);
			break;
		case GO_MENU_TYPE_LIGHT_CIRCLE:
		default:
			titleView.setVisibility(View.GONE);
			menu1.setText(getString(R.string.Mode_of_light_circle_gradient) + 
					getDefaultBackup(DEFAULT_LIGHT_CIRCLE));
			menu2.setText(getString(R.string.Mode_of_light_circle_long) + 
					getDefaultBackup(DEFAULT_LIGHT_CIRCLE + 1));
			menu3.setText(getString(R.string.Mode_of_light_circle_twinkle) + 
					getDefaultBackup(DEFAULT_LIGHT_CIRCLE + 2));
			menu4.setVisibility(View.GONE);
			menu5.setVisibility(View.GONE);
			findViewById(R.id.menu_3_gap).setVisibility(View.GONE);
			findViewById(R.id.menu_4_gap).setVisibility(View.GONE);
			findViewById(R.id.menu_5_gap).setVisibility(View.GONE);
			break;
		}
		
	}
	
	private void refreshMenu(int index) {
		mIndex = index;
		// Only the row whose 1-based position equals index gets the selected drawable on its
		// right. An index outside 1 to 5, such as a stored value of 0, leaves every row
		// unselected.
		menu1.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				mIndex == 1 ? R.drawable.menu_selected : R.drawable.menu_unselect, 0);
		menu2.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				mIndex == 2 ? R.drawable.menu_selected : R.drawable.menu_unselect, 0);
		menu3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				mIndex == 3 ? R.drawable.menu_selected : R.drawable.menu_unselect, 0);
		menu4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				mIndex == 4 ? R.drawable.menu_selected : R.drawable.menu_unselect, 0);
		menu5.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				mIndex == 5 ? R.drawable.menu_selected : R.drawable.menu_unselect, 0);
	}

	private int getTitleResId() {
		// The light-circle title also covers any unknown type.
		int titleId = 0;
		switch (mType) {
		case GO_MENU_TYPE_VIBRATION_FREQUENCY:
			titleId = R.string.Frequency_of_vibration;
			break;
		case GO_MENU_TYPE_VIBRATION_NUMBER:
			titleId = R.string.Number_of_vibration;
			break;
		case GO_MENU_TYPE_LIGHT_CIRCLE:
		default:
			titleId = R.string.Mode_of_light_circle;
			break;
		}
		return titleId;
	}
	
	private int getDefaultIndex() {
		// The row to mark at start is the record's stored value for this type, read as a 1-based
		// row number.
		int defaultIndex = 0;
		switch (mType) {
		case GO_MENU_TYPE_VIBRATION_FREQUENCY:
			defaultIndex = mGoRecord.getCallAlertMode();
			break;
		case GO_MENU_TYPE_VIBRATION_NUMBER:
			defaultIndex = mGoRecord.getCallAlertTimes();
			break;
		case GO_MENU_TYPE_LIGHT_CIRCLE:
		default:
			defaultIndex = mGoRecord.getLightMode();
			break;
		}
		return defaultIndex;
	}
	
	private String getDefaultBackup(int defaultIndex) {
		String backup = "";
		// def starts at DEFAULT_LIGHT_CIRCLE, so an unknown type compares against that value. The
		// label is added only on an exact match, and an empty string is returned otherwise.
		int def = DEFAULT_LIGHT_CIRCLE;
		switch (mType) {
		case GO_MENU_TYPE_LIGHT_CIRCLE:
			def = DEFAULT_LIGHT_CIRCLE;
			break;
		case GO_MENU_TYPE_VIBRATION_FREQUENCY:
			def = DEFAULT_VIBRATION_FREQUENCY;
			break;
		case GO_MENU_TYPE_VIBRATION_NUMBER:
			def = DEFAULT_VIBRATION_NUMBER;
			break;
		default:
			break;
		}
		
		if (defaultIndex == def) {
			backup = " (" + getString(R.string.Default) + ")";
		}
		return backup;
	}
	
	private void registerBoradcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				switch (action) {
				case "com.tordavia.android.BROADCAST_GO_STATE_UPDATE":
					// The record is re-read by id so the check below sees the latest connection
					// state. Any state other than 2 shows a disconnection toast and closes the
					// screen.
					mGoRecord = GoDataUtils.getGoRecordById(mGoRecord.getDeviceId());
					if (mGoRecord.getConstate() != 2) {
						showShortToast(R.string.BLEUI_disconnected, R.drawable.toast_failed);
						finish();
					}
					break;
				// A walking-map start closes this screen without any toast.
				case "com.tordavia.android.BROADCAST_GO_WALKING_MAP_START":
					finish();
					break;
				default:
					break;
				}
			}
		};
        	  
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_STATE_UPDATE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_WALKING_MAP_START");
        LocalBroadcastManager.getInstance(this).registerReceiver(
        		mBroadcastReceiver, intentFilter);
        
	}
	
	private void unregisterBroadcastReceiver() {
		 // Removes the receiver stored by registerBoradcastReceiver. It is called from onDestroy,
		 // so it pairs with the registration done in onCreate.
		 LocalBroadcastManager.getInstance(this).unregisterReceiver(
				 mBroadcastReceiver);
	}
}
