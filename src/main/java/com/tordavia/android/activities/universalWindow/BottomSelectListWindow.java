/*
 * Centred popup with a single menu entry, whose text is given at construction, and a cancel
 * button. Each tap first calls the listener, if one was set, and then dismisses the window, so the
 * listener runs while the window is still showing.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class BottomSelectListWindow extends BaseTordaviaWindow {
	private TextView menuOne;
	private TextView tvCancel;

	private String menuOneText;

	private OnClickListener onClickListener;

	public BottomSelectListWindow(Context context, String listMenuOneText, OnClickListener listener, boolean showCancel) {
		super(context, LayoutInflater.from(context).inflate(R.layout.pop_bottom_select_list_window, null), true);
		this.onClickListener = listener;
		this.menuOneText = listMenuOneText;
		initWindow();
	}

	private void initWindow() {
		menuOne = container.findViewById(R.id.menu_one);
		tvCancel = container.findViewById(R.id.tv_cancel);
		menuOne.setText(menuOneText);
		// With a null listener, either tap just dismisses.
		menuOne.setOnClickListener(v -> {
			if (onClickListener != null) {
				onClickListener.onMenuOneClick();
			}
			dismiss();
				});
		tvCancel.setOnClickListener(v -> {
			if (onClickListener != null) {
				onClickListener.onCancelClick();
			}
			dismiss();
			});
	}

	/**
	 * Same setup as the other bottom windows: a background for outside-touch dismissal, focusable,
	 * and centred with no offset.
	 */
	public void show(View view) {
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}



	public interface OnClickListener {
		void onMenuOneClick();
		void onCancelClick();
	}

}
