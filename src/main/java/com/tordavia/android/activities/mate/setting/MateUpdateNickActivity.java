/*
 * Lets the user rename a Mate device. It reads a device id and an index from saved state or the
 * launching intent, looks the device up through HsConsts, and closes at once if the id is empty or
 * no stored device matches. The edit box is prefilled with the stored name or a default built from
 * the index, and that trimmed text becomes lastName. Tapping the title's right button posts the
 * new name to the server. On success the name is written to memory and local storage, broadcast
 * in-app, and the screen finishes with RESULT_OK.
 */
package com.tordavia.android.activities.mate.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.widget.ClearEditText;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class MateUpdateNickActivity extends BaseActivity{

	private MateDevice mateDevice;
	private String mDeviceId;
	private String lastName;
	private String index;
	private ClearEditText mEditText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is preferred over the intent so a recreated activity restores the same
		// device id and index.
		if (savedInstanceState!=null) {
			mDeviceId = savedInstanceState.getString("com.tordavia.android.EXTRA_HS_DEVICE_ID");
			index = savedInstanceState.getString("com.tordavia.android.EXTRA_TAG_ID");
		}else {
			mDeviceId = getIntent().getStringExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID");
			index = getIntent().getStringExtra("com.tordavia.android.EXTRA_TAG_ID");
		}
		// Without an id or a matching stored device there is nothing to rename, so the activity
		// finishes before any layout is set.
		if (isEmpty(mDeviceId)) {
			finish();
			return;
		}else {
			mateDevice = HsConsts.getOwnerDeviceByID(this, mDeviceId);
			if (mateDevice == null) {
				finish();
				return;
			}
		}
		setContentView(R.layout.layout_mate_update_nick);
		mEditText = (ClearEditText) findViewById(R.id.mate_nick_editxt);
		mEditText.setGravityLeft(true);
		String fullname = isEmpty(mateDevice.getName())?getMateName():mateDevice.getName();
		mEditText.setText(fullname);
		mEditText.setSelection(fullname.length());
		// lastName is the baseline for updateName: if the entry still matches it, the screen
		// closes without a request.
		lastName = mEditText.getEditableText().toString().trim();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("com.tordavia.android.EXTRA_HS_DEVICE_ID", mDeviceId);
		outState.putString("com.tordavia.android.EXTRA_TAG_ID", index);
	}
	
	private String getMateName(){
		// Example: index "0" gives just the default name; index "2" gives the default name
		// followed by "(2)".
		if ("0".equals(index)) {
			return getString(R.string.Mate_default_name);
		}else {
			return getString(R.string.Mate_default_name)+"("+index+")";
		}
	}
	
	@Override
	public void setupViews() {
		setTitle(R.string.Mate_edit_set_name);
		setTitleRightButton(R.string.OK, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateName();
			}
		});
	}
	
	private void updateName(){
		final String txtString = mEditText.getEditableText().toString().trim();
		if (txtString.isEmpty()) {
			showLongToast(R.string.Mate_input_cannot_empty);
			return;
		}
		// Both sides are trimmed, so adding only leading or trailing spaces counts as unchanged.
		if (txtString.equals(lastName)) {
			this.finish();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", mateDevice.getId()+"");
		params.put("name", txtString);
		post(ApiTools.SAMPLE_API_HS_UPDATENAME, params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				// A non-null error in the parsed body leaves local state untouched and keeps the
				// screen open for another try.
				BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
				if (rsp.getError()!=null) {
					showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
				}else {
					// On success lastName, the in-memory device and the local store are updated
					// before the broadcast, so the broadcast carries the new name.
					lastName = txtString;
					mateDevice.setName(txtString);
					HsConsts.updateNameByID(MateUpdateNickActivity.this, mateDevice.getId(), txtString);
					Intent intent = new Intent();
					intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE", mateDevice);
					intent.setAction("com.tordavia.android.BROADCAST_MSG_MATE_UPDATE_INFO");
					LocalBroadcastManager.getInstance(MateUpdateNickActivity.this).sendBroadcast(intent);
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}, false);
		
	}

	
	@Override
	public void onClick(View v) {
	}
}
