/*
 * Keeps one MateDevice for the screen's lifetime, taken from the saved state first and the
 * launching intent otherwise, and finishes at once if there is none. refreshState reads the
 * device's share status into the two state labels. Each of the three rows starts the manager
 * screen with the device and a style number. Any return from that screen replaces the device with
 * the stored copy from HsConsts.
 */
package com.tordavia.android.activities.mate.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.model.MateShareStatus;
import com.tordavia.oversea.R;

/**
 * Share entry of a Mate (EXTRA_HS_DEVICE): shows whether sharing with friends and with the family
 * circle is on, and opens MateShareManagerActivity for friends (style 0), family (1) or the video
 * square (2). Coming back reloads the device from storage; the result is RESULT_OK so the caller
 * reloads it as well.
 */
public class MateShareActivity extends BaseActivity {

	private MateDevice mateDevice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent, so a recreated screen keeps the device it reloaded
		// after a manager visit instead of the copy it was opened with.
		mateDevice = (MateDevice) (savedInstanceState != null
				? savedInstanceState.getSerializable("com.tordavia.android.EXTRA_HS_DEVICE")
				: getIntent().getSerializableExtra("com.tordavia.android.EXTRA_HS_DEVICE"));
		if (mateDevice == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_hs_share);
		refreshState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("com.tordavia.android.EXTRA_HS_DEVICE", mateDevice);
	}

	@Override
	public void setupViews() {
		setTitle(R.string.Mate_share_setting);
		findViewById(R.id.mate_share_friend_view).setOnClickListener(this);
		findViewById(R.id.mate_share_family_view).setOnClickListener(this);
		findViewById(R.id.mate_share_square_view).setOnClickListener(this);
	}

	private void refreshState() {
		// A null status, or any value other than 1, shows as closed.
		MateShareStatus status = mateDevice.getShareStatus();
		((TextView) findViewById(R.id.mate_share_friend_state)).setText(
				status != null && status.getOpen() == 1 ? R.string.Mate_share_opened : R.string.Mate_share_closed);
		((TextView) findViewById(R.id.mate_share_family_state)).setText(
				status != null && status.getFamilyOpen() == 1 ? R.string.Mate_share_opened : R.string.Mate_share_closed);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int style;
		if (v.getId() == R.id.mate_share_friend_view) {
			style = 0;
		} else if (v.getId() == R.id.mate_share_family_view) {
			style = 1;
		} else if (v.getId() == R.id.mate_share_square_view) {
			style = 2;
		} else {
			return;
		}
		Intent intent = new Intent(this, MateShareManagerActivity.class);
		intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE", mateDevice);
		intent.putExtra("com.tordavia.android.EXTRA_HS_SHARE_STYLE", style);
		// Request code 1 is not checked on return; every result leads to a reload.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, whatever its code. If the store has no device with this id, the
		// current copy and labels stay as they are.
		MateDevice stored = HsConsts.getOwnerDeviceByID(this, mateDevice.getId());
		if (stored != null) {
			mateDevice = stored;
			refreshState();
		}
		// Set after any visit, so the caller reloads even when nothing changed.
		setResult(Activity.RESULT_OK);
	}
}
