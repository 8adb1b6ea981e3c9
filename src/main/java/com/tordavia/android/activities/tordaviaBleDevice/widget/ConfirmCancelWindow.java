/*
 * Presents a confirmation popup built from the confirm_cancel_window layout, with a title, a tip
 * line, and confirm and cancel entries. The constructor fills both texts and registers this window
 * as the click handler for the two entries. onClick forwards each tap to the listener, then
 * dismisses. Callers construct it and call show with any view in the target window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class ConfirmCancelWindow extends BaseTordaviaWindow implements View.OnClickListener {
	private OnClickListener mListener;
	private TextView tvCancel, tvConfirm, tvTitle, tvTip;

	public interface OnClickListener{
		void onClickCancel();
		void onClickConfirm();
	}

	public ConfirmCancelWindow(Context context, OnClickListener listener, String titleStr, String tipStr) {
		super(context, LayoutInflater.from(context).inflate(R.layout.confirm_cancel_window, null), true);
		this.context = context;
		this.mListener = listener;
		tvCancel = getContentView().findViewById(R.id.tv_cancel);
		tvConfirm = getContentView().findViewById(R.id.tv_confirm);
		tvTitle = getContentView().findViewById(R.id.tv_title);
		tvTip = getContentView().findViewById(R.id.tv_tip);
		// The title and tip are set exactly as given, with no empty check and no hiding.
		tvTip.setText(tipStr);
		tvTitle.setText(titleStr);
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		// Dispatches on view id. The listener runs before dismiss, and other ids are ignored.
		int viewId = view.getId();
		if (viewId == R.id.tv_confirm) {
			mListener.onClickConfirm();
			dismiss();
		} else if (viewId == R.id.tv_cancel) {
			mListener.onClickCancel();
			dismiss();
		}
	}

	public void show(View showingView) {
		showAtLocation(showingView, Gravity.CENTER, 0, 0);
	}
}
