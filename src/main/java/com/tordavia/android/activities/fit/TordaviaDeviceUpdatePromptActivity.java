/*
 * Shows the OTA notice text and button, and on tap opens TordaviaDeviceUpdateActivity with the pet
 * read in onCreate. The pet comes from saved state when the screen is recreated, otherwise from
 * the launching intent.
 */
package com.tordavia.android.activities.fit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

/**
 * Confirmation step shown before a firmware update. It passes the same pet on to
 * TordaviaDeviceUpdateActivity.
 */
public class TordaviaDeviceUpdatePromptActivity extends BaseActivity {

	private Pet	curDog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			curDog = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
		} else {
			curDog = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
		}

		setContentView(R.layout.activity_change_device);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.device_action :
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.tordavia.android.EXTRA_DOG", curDog);
				// The third argument is true here, while the info screen passes false when it
				// opens this prompt.
				startActivityWithData(TordaviaDeviceUpdateActivity.class, bundle, true);
				break;

		}
	}

	@Override
	public void setupViews() {
		setTitle(R.string.OTA);
		Button btn = (Button) findViewById(R.id.device_action);
		btn.setOnClickListener(this);
		btn.setText(R.string.OTA);
		((TextView) findViewById(R.id.device_desc_content)).setText(R.string.BLEUI_OTA_notice_3);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the same key onCreate reads, so a recreated screen still has the pet to
		// forward.
		outState.putSerializable("com.tordavia.android.EXTRA_DOG", curDog);
	}
}
