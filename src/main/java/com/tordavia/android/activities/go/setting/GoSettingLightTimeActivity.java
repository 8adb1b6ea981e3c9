/*
 * Lets the user pick a nightly light window for a device record on a two-thumb seek bar, keeping
 * the chosen start and end as minutes of the day in mStart and mEnd. setupViews loads the stored
 * window from the record and turns it into seek-bar percentages on a scale that begins at 12:00.
 * The listener turns thumb moves back into minutes, snapped to quarter hours. Pressing the title's
 * right button packs the light-at-night value with the window into an opcode buffer, broadcasts it
 * for writing only while the record's connection state is 2, and then closes the screen.
 */
package com.tordavia.android.activities.go.setting;

import android.annotation.SuppressLint;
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
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class GoSettingLightTimeActivity extends BaseActivity {

	private GoRecord mGoRecord;

	private BroadcastReceiver mBroadcastReceiver;
	
	private int mStart;
	private int mEnd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		long goId = 0;
		// A restored instance takes the id from the saved bundle, while a fresh start reads the
		// intent extra, which defaults to 0.
		if (savedInstanceState != null) {
			goId = savedInstanceState.getLong("com.tordavia.android.EXTRA_GO_ID");
		} else {
			goId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_GO_ID", 0);
		}
		
		mGoRecord = GoDataUtils.getGoRecordById(goId);
		
		setContentView(R.layout.activity_go_setting_light_time);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putLong("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.title_right_btn) {
			// Opcode -53 carries the record's light-at-night value unchanged together with the
			// window picked on the seek bar. The screen finishes even when updateGoSettings
			// refused to send because the device is not connected.
			byte[] data = GoDataUtils.buildOpCodeBuffer(-53, 
					mGoRecord.getLightAtNight(), mStart, mEnd);
			updateGoSettings(data);
			finish();
		}
	}

	@Override
	public void setupViews() {
		setTitle(R.string.Mode_of_light_time);
		setTitleRightButton(R.string.Done, this);
		
		TextView start = (TextView) findViewById(R.id.go_light_time_start);
		start.setText("12:00");
		TextView end = (TextView) findViewById(R.id.go_light_time_end);
		end.setText(getString(R.string.Next_day) + "\n" + "11:59");
		
		final TextView textView = (TextView) findViewById(R.id.go_light_time);
		SeekBarPressure seekbar = (SeekBarPressure) findViewById(R.id.seekbar);
		
		// With no record found, mStart and mEnd stay 0, so the label and the thumbs show a 0 to 0
		// window.
		if (mGoRecord != null) {
			mStart = mGoRecord.getLightTimeStart();
			mEnd = mGoRecord.getLightTimeEnd();
		}
		
		textView.setText(GoDataUtils.formatLightTime(GoSettingLightTimeActivity.this, mStart, mEnd));

		// the seek bar starts at 12:00, so shift the minutes of the day by half a day
		int lowMinutes = mStart;
		int highMinutes = mEnd;

		if (lowMinutes < 720) {
			lowMinutes += 720;
		} else {
			lowMinutes -= 720;
		}
		
		if (highMinutes > 720) {
			highMinutes -= 720;
		} else {
			highMinutes += 720;
		}
		
		// Minutes become a percentage of the 1440-minute bar: a start of 18:00 is 1080, shifted to
		// 360, which gives 25.0.
		seekbar.setProgressLow(lowMinutes * 100 / 1440.0);
		seekbar.setProgressHigh(highMinutes * 100 / 1440.0);
		seekbar.setTouchable(true);
		seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

			@SuppressLint("UseValueOf")
			@Override
			public void onProgressChanged(SeekBarPressure seekbar,
					double low, double high) {
				// progress 0-100 covers the 1440 minutes starting at 12:00
				mStart = getTime(new Double(low * 72.0 / 5.0).intValue()) + 720;
				
				// 72/5 is 1440/100, so a high of 50 gives 720 minutes. getTime keeps 720, and
				// adding 720 gives 1440, which the wrap below turns into 0 (midnight).
				mEnd = getTime(new Double(high * 72.0 / 5.0).intValue()) + 720;
				
				// Equal ends would give an empty window, so the end moves 15 minutes later. If the
				// end is already within 15 minutes of the bar's end at 2160 (12:00 next day), the
				// start moves 15 minutes earlier instead.
				if (mStart == mEnd) {
					if (mEnd < 24*60 + 720 - 15) {
						mEnd += 15;
					} else {
						mStart -= 15;
					}
				}
				
				// Values up to 2160 are folded back into minutes of the day, so 1500 becomes 60
				// (01:00).
				if (mStart >= 24*60) {
					mStart -= 24*60;
				}
				
				if (mEnd >= 24*60) {
					mEnd -= 24*60;
				}
				
				textView.setText(GoDataUtils.formatLightTime(GoSettingLightTimeActivity.this, mStart, mEnd));
			}

			@Override
			public void onProgressBefore() {
				
			}

			@Override
			public void onProgressAfter() {
				
			}
			
		});
	}
	
	private void updateGoSettings(byte[] data) {
		// Any connection state other than 2 shows a toast and drops the data. Otherwise the buffer
		// is broadcast locally with the device id attached beside it.
		if (mGoRecord.getConstate() != 2) {
			showShortToast(R.string.Setting_need_connect_device, R.drawable.toast_failed);
			return;
		}
		
		Intent intent = new Intent("com.tordavia.android.BROADCAST_GO_WRITE");
		intent.putExtra("com.tordavia.android.EXTRA_WRITE_DATA", data);
		intent.putExtra("com.tordavia.android.EXTRA_GO_ID", mGoRecord.getDeviceId());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	// rounds the minutes to the nearest quarter of an hour
	private int getTime(int totalMinutes) {
	  	int minute = totalMinutes % 60;
	  	int hour = totalMinutes / 60;
	  	
	  	int result = 0;
	  	
	  	// Cut points fall midway between quarters: 127 minutes (2:07) gives 120 and 128 gives 135.
	  	// Minutes 53 to 59 roll into the next hour, so 1439 becomes 1440.
	  	if (minute < 8) {
	  		result = hour * 60 + 0;
	  	} else if (minute < 23) {
	  		result = hour * 60 + 15;
	  	} else if (minute < 38) {
	  		result = hour * 60 + 30;
	  	} else if (minute < 53) {
	  		result = hour * 60 + 45;
	  	} else {
	  		result = hour * 60 + 60;
	  	}
	  	return result;
	}
	
	private void registerBoradcastReceiver() {
		// Builds a receiver that closes this screen when a walking-map-start broadcast arrives and
		// registers it with the local broadcast manager. unregisterBroadcastReceiver removes the
		// same stored instance.
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				switch (action) {
				case "com.tordavia.android.BROADCAST_GO_WALKING_MAP_START":
					finish();
					break;
				default:
					break;
				}
			}
		};
        	  
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_WALKING_MAP_START");
        LocalBroadcastManager.getInstance(this).registerReceiver(
        		mBroadcastReceiver, intentFilter);
        
	}
	
	private void unregisterBroadcastReceiver() {
		 LocalBroadcastManager.getInstance(this).unregisterReceiver(
				 mBroadcastReceiver);
	}

}
