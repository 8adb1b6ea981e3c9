/*
 * Builds a popup from the bottom_menu_window layout with one action entry, a cancel entry and an
 * optional tip line, and reports taps to a listener supplied by the caller. Both constructors
 * inflate the layout and look up the three text views. They hide the tip when the title is null or
 * empty and register this window as the click handler for both entries. Callers construct it, may
 * change the action label with setMenuOneText, then call show to display it centred in the window
 * of a given view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class BottomMenuWindow extends BaseTordaviaWindow implements View.OnClickListener {
	/**
	 * Must be non-null, because onClick calls it without a check whenever either entry is tapped.
	 */
	private OnClickListener mListener;
	private TextView tvMenuOne, tvCancel, tvTip;

	public interface OnClickListener{
		void onClickCancel();
		void onClickMenuOne();
	}

	public BottomMenuWindow(Context context, OnClickListener listener, String title, String menuOne) {
		super(context, LayoutInflater.from(context).inflate(R.layout.bottom_menu_window, null), true);
		this.context = context;
		this.mListener = listener;
		tvMenuOne = getContentView().findViewById(R.id.tv_menu_one);
		tvCancel = getContentView().findViewById(R.id.tv_cancel);
		tvTip = getContentView().findViewById(R.id.tv_tip);
		if (TextUtils.isEmpty(title)) {
			tvTip.setVisibility(View.GONE);
		} else {
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(title);
		}
		// A null or empty menuOne keeps whatever action label the layout defines.
		if (!TextUtils.isEmpty(menuOne)) {
			tvMenuOne.setText(menuOne);
		}
		tvCancel.setOnClickListener(this);
		tvMenuOne.setOnClickListener(this);
	}


	/**
	 * Same setup as the four-argument constructor, except the action label stays as the layout
	 * defines it; setMenuOneText can set it afterwards.
	 */
	public BottomMenuWindow(Context context, OnClickListener listener, String title) {
		super(context, LayoutInflater.from(context).inflate(R.layout.bottom_menu_window, null), true);
		this.context = context;
		this.mListener = listener;
		tvMenuOne = getContentView().findViewById(R.id.tv_menu_one);
		tvCancel = getContentView().findViewById(R.id.tv_cancel);
		tvTip = getContentView().findViewById(R.id.tv_tip);
		if (TextUtils.isEmpty(title)) {
			tvTip.setVisibility(View.GONE);
		} else {
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(title);
		}
		tvCancel.setOnClickListener(this);
		tvMenuOne.setOnClickListener(this);
	}

	public void setMenuOneText(String menuOneString) {
		tvMenuOne.setText(menuOneString);
	}
	
	@Override
	public void onClick(View view) {
		// One handler serves both entries, so it dispatches on view id. The listener runs before
		// dismiss, and taps from any other view are ignored.
		int viewId = view.getId();
		if (viewId == R.id.tv_menu_one) {
			mListener.onClickMenuOne();
			dismiss();
		} else if (viewId == R.id.tv_cancel) {
			mListener.onClickCancel();
			dismiss();
		}
	}

	/**
	 * The anchor view only identifies the target window; Gravity.CENTER with zero offsets places
	 * the popup in the middle of it.
	 */
	public void show(View showingView) {
		showAtLocation(showingView, Gravity.CENTER, 0, 0);
	}
}
