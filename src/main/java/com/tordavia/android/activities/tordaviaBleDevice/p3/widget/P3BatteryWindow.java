/*
 * Popup showing a battery message and an update note, with one confirm button. The low-battery
 * flag decides where the content string goes: in that mode the main text becomes a fixed warning
 * and the content fills the warning block; otherwise the block is hidden and the content becomes
 * the main text. Confirming notifies the listener, then closes the popup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class P3BatteryWindow extends BaseTordaviaWindow implements View.OnClickListener{

	private TextView tvContent,tvConfirm,tvUpdateAt,tvBatteryLowPrompt;

	private RelativeLayout rlLowBatteryWarning;

	private TipClickListener tipClickListener;

	public P3BatteryWindow(final Context context, String content, String updateAt, final TipClickListener tipClickListener,
						   boolean isLowBattery, String prompt) {
		super(context, LayoutInflater.from(context).inflate(R.layout.pop_p3_battery, null), true);

		this.context = context;
		this.tipClickListener = tipClickListener;
		tvContent = (TextView) getContentView().findViewById(R.id.tv_content);
		tvBatteryLowPrompt = (TextView) getContentView().findViewById(R.id.tv_battery_low_prompt);
		tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
		tvUpdateAt = (TextView) getContentView().findViewById(R.id.tv_update_at);
		rlLowBatteryWarning = (RelativeLayout) getContentView().findViewById(R.id.rl_low_battery_warning);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (isLowBattery) {
			tvContent.setText(context.getResources().getString(R.string.P3_battery_warn));
			rlLowBatteryWarning.setVisibility(View.VISIBLE);
			tvBatteryLowPrompt.setText(content);
		} else {
			rlLowBatteryWarning.setVisibility(View.GONE);
			tvContent.setText(content);
		}

		tvUpdateAt.setText(updateAt);
		tvConfirm.setOnClickListener(this);
	}

	/**
	 * Replaces only the main text; in low-battery mode this overwrites the fixed warning, not the
	 * prompt.
	 */
	public void setContextText(String text) {
		tvContent.setText(text);
	}

	public void setConfirmColor(int color) {
		tvConfirm.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_confirm) {
			if (tipClickListener != null) {
				// The listener runs before dismiss, while the popup is still showing.
				tipClickListener.onConfirmClick();
			}
			dismiss();
		}
	}

	public void show(View anchor) {
		// The anchor only supplies the window; the popup is centred in it with no offset.
		this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public interface TipClickListener {
		void onConfirmClick();
	}





}
