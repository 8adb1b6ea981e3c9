/*
 * Lets the user pick a birthday on a DatePicker and keeps it as a "yyyy-MM-dd" string in birthday.
 * onCreate takes an extras bundle and an optional User from the intent or saved state, and
 * onSaveInstanceState writes both back. setupViews chooses the picker range and starting date from
 * whether a User is present, and onDateChanged keeps birthday in step, checking the date only when
 * there is no User. The save button returns birthday as the activity result when the bundle's
 * boolean flag is set.
 */
package com.tordavia.android.activities.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RegisterBirthdayActivity extends BaseActivity implements DatePicker.OnDateChangedListener {
	/**
	 * Non-null only after registerBroadcastReceiver has run, which is how onDestroy knows whether
	 * to unregister it.
	 */
	private BroadcastReceiver broadcastReceiver;
	
	private String birthday;
	DatePicker petBirthDate;
	private Bundle bundle;
	
	/**
	 * Taken from the bundle's EXTRA_INFO_BOOLEAN, false when absent; in the no-User branch it
	 * picks the Save or Next title button, and in onClick whether to return a result.
	 */
	private boolean flag;
	
	private User user;
	
	private String age;
	private Button btnSave;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (savedInstanceState != null){
			bundle = savedInstanceState.getBundle("com.tordavia.android.EXTRA_PET_BUNDLE");
			user = (User)savedInstanceState.getSerializable("com.tordavia.android.EXTRA_USER_DETAIL");
		} else {
			bundle = intent.getExtras();
			user = (User)intent.getSerializableExtra("com.tordavia.android.EXTRA_USER_DETAIL");
		}
		setContentView(R.layout.activity_person_register_birthday);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("com.tordavia.android.EXTRA_PET_BUNDLE", bundle);
		outState.putSerializable("com.tordavia.android.EXTRA_USER_DETAIL", user);
	}

	@Override
	public void setupViews() {
		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		petBirthDate = (DatePicker) findViewById(R.id.pet_birth_date);
		
		if(user != null) {
			flag = bundle.getBoolean("com.tordavia.android.EXTRA_INFO_BOOLEAN", false);
			int bday = bundle.getInt("com.tordavia.android.EXTRA_BIRTHDAY");
			setTitle("");
			setTitleLineVisibility(View.GONE);
			Calendar calendar2 = Calendar.getInstance();
			calendar2.get(Calendar.YEAR);
			// With a User, the latest selectable date is today minus 14 years.
			calendar2.add(Calendar.YEAR, -14);
			petBirthDate.setMaxDate(calendar2.getTimeInMillis());
			
			int year, month, day;
			// The int extra packs the date as yyyyMMdd: 19900512 gives year 1990, remainder 512,
			// month 5, day 12. A missing extra reads as 0, so the picker then starts at the latest
			// allowed date.
			if(bday > 0){
				year = bday/10000;
				bday = bday - year * 10000;
				month = bday/100;
				day = bday - month * 100;
			} else {
				year = calendar2.get(Calendar.YEAR);
				month = calendar2.get(Calendar.MONTH) + 1;
				day = calendar2.get(Calendar.DAY_OF_MONTH);
			}
			birthday = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day);
			// DatePicker months start at 0, so the 1-based month is lowered by one here.
			petBirthDate.init(year, month - 1, day, this);
		} else {
			petBirthDate.setMaxDate(System.currentTimeMillis());
			setTitleLeftButton(R.drawable.btn_back_gray, this);
			setTitle(R.string.Pet_birth);
			
			flag = bundle.getBoolean("com.tordavia.android.EXTRA_INFO_BOOLEAN", false);
			String bday = bundle.getString("com.tordavia.android.EXTRA_BIRTHDAY");
			if(flag){
				setTitleRightButton(R.string.Save, this);
			} else {
				setTitleRightButton(R.string.Next, this);
			}
			
			// Without the flag the picker starts at today. With the flag, a stored string is
			// parsed instead; if that string is empty or fails to parse, init is not called and
			// birthday stays null.
			if (!flag) {
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				birthday = String.format("%04d-%02d-%02d", year, month + 1, day);
				petBirthDate.init(year, month, day, this);
			} else if(!isEmpty(bday)){
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				try {
					calendar.setTime(dateFormat.parse(bday));
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					birthday = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day);
					petBirthDate.init(year, month, day, this);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.btn_save:
			// With the flag set, birthday is returned under EXTRA_BIRTHDAY with RESULT_OK and the
			// activity closes; otherwise control passes to goToNextStep.
			if(flag){
				Intent intent = new Intent();
				intent.putExtra("com.tordavia.android.EXTRA_BIRTHDAY", birthday);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				goToNextStep();
			}
			break;
		}
	}
	private void goToNextStep() {
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's 0-based month is raised by one, so (2001, 0, 9) is stored as "2001-01-09".
		birthday = String.format(Locale.ROOT, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		if(user == null)
			checkDatePre(birthday);
	}

	/**
	 * 校验日期
	 * @param birthday
	 */
	private void checkDatePre(String birthday) {
		// When CommonUtil.compareDate returns -1 the picker is reset to today; otherwise, when
		// CommonUtil.compareAge returns -1, it is set to the same day 30 years before today.
		int result = CommonUtil.compareDate(birthday);
		if(result == -1) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			petBirthDate.updateDate(year, month, day);
			String formattedDate = String.format("%04d-%02d-%02d", year, month + 1, day);
		} else {
			int ageResult = CommonUtil.compareAge(birthday);
			if(ageResult == -1) {
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				petBirthDate.updateDate(year - 30, month, day);
				String formattedDate = String.format("%04d-%02d-%02d", year - 30, month + 1, day);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(broadcastReceiver != null){
			LocalBroadcastManager.getInstance(RegisterBirthdayActivity.this).unregisterReceiver(broadcastReceiver); 
		}
	}
	
	/**
	 * Registers a broadcast receiver to get register activity status.
	 * */
	private void registerBroadcastReceiver() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Any local broadcast with the registration-success action closes this screen.
				finish();
			}
		};
		
		// Create intent filter and register receiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tordavia.android.EXTRA_REGISTER_SUCCESS");
		LocalBroadcastManager.getInstance(RegisterBirthdayActivity.this).registerReceiver(broadcastReceiver, intentFilter);
	}
}
