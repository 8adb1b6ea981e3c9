/*
 * Asks the user to enter the Wi-Fi password again after a wrong-password error. Each constructor
 * inflates the reset layout, sets the wrong-password title and shows the network name. One of them
 * also sets the action button's background. onActionClick reads the password field, passes it to
 * the listener if one is set, and closes the window.
 */
package com.tordavia.android.activities.feeder.widget;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.oversea.R;

public class ReputPasswordWindow extends BaseFeederWindow {

	public ReputPasswordWindow(Activity context, boolean showAction, String wifiName, int bgResId) {
		super(context, showAction);
		initContentView(R.layout.layout_feeder_reset_pw);
		setTitle(context.getString(R.string.Error_password_wrong));
		TextView t = (TextView)getContentView().findViewById(R.id.wifi_name);
		t.setText(wifiName);
		// action is the base window's action view; only this constructor changes its background.
		action.setBackgroundResource(bgResId);
	}

	public ReputPasswordWindow(Activity context, boolean showAction, String wifiName) {
		super(context, showAction);
		initContentView(R.layout.layout_feeder_reset_pw);
		setTitle(context.getString(R.string.Error_password_wrong));
		TextView t = (TextView)getContentView().findViewById(R.id.wifi_name);
		t.setText(wifiName);
	}

	private IActionListener mListener;

	public interface IActionListener {
		void onPasswordResult(String pw);
	}

	public void setListener(IActionListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onActionClick() {
		if (mListener != null) {
			EditText pwEdit = getContentView().findViewById(R.id.wifi_pw);
			// The text is passed on exactly as typed, including an empty string.
			String pw = pwEdit.getEditableText().toString();
			mListener.onPasswordResult(pw);
		}
		// Closes the window whether or not a listener received the password.
		dismiss();
	}

}
