/*
 * Centred popup with a title bar, made of optional left and right actions around a title, and one
 * or two bottom buttons, built on BaseTordaviaWindow from pop_base_bottom_layout. The constructor
 * stores all texts and the listener before calling initWindow, which reads them to set visibility
 * and text, so the fields must be assigned first. Every tap is only forwarded to the
 * OnClickListener. Nothing here dismisses the window, so the listener owns that.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class BaseBottomWindow extends BaseTordaviaWindow {
	//container为布局的View
	//topLeft,topRight为顶部标题左右的按钮文字
	//one two为底部左右的按钮文字
	protected LinearLayout menuLayout;
	protected TextView tvTitle;
	protected TextView tvLeft;
	protected TextView tvRight;
	protected LinearLayout llContent;
	protected TextView tvBtnLeft;
	protected TextView tvBtnRight;

	private String titleText;
	private String topLeftText;
	private String topRightText;
	private String btnOneText;
	private String btnTwoText;

	private OnClickListener onClickListener;
	
	public BaseBottomWindow(Context context, String btn1, String btn2, String topLeft, String topRight, String title, OnClickListener listener) {
		super(context, LayoutInflater.from(context).inflate(R.layout.pop_base_bottom_layout, null), true);
		onClickListener = listener;
		btnOneText = btn1;
		btnTwoText = btn2;
		topLeftText = topLeft;
		topRightText = topRight;
		titleText = title;
		initWindow();
	}

	/**
	 * container is the view inflated in the constructor and handed to the superclass; every id
	 * looked up here must exist in that layout.
	 */
	private void initWindow() {
		menuLayout = container.findViewById(R.id.menu_layout);
		tvTitle = container.findViewById(R.id.tv_title);
		tvLeft = container.findViewById(R.id.tv_left);
		tvRight = container.findViewById(R.id.tv_right);
		llContent = container.findViewById(R.id.ll_content);

		tvBtnLeft = container.findViewById(R.id.tv_btn_one);
		tvBtnRight = container.findViewById(R.id.tv_btn_two);
		// Empty top actions become INVISIBLE, not GONE, so they keep their space and the title's
		// position does not shift.
		if (TextUtils.isEmpty(topRightText)) {
			tvRight.setVisibility(View.INVISIBLE);
		} else {
			tvRight.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(topLeftText)) {
			tvLeft.setVisibility(View.INVISIBLE);
		} else {
			tvLeft.setVisibility(View.VISIBLE);
		}

		tvBtnLeft.setText(btnOneText);
		tvTitle.setText(titleText);
		tvRight.setText(topRightText);
		tvLeft.setText(topLeftText);

		if (TextUtils.isEmpty(btnTwoText)) {
			//只有一个按钮
			tvBtnRight.setVisibility(View.GONE);
		} else {
			tvBtnRight.setVisibility(View.VISIBLE);
			tvBtnRight.setText(btnTwoText);
		}

		// Each handler tolerates a null listener, so passing null gives a display-only window
		// whose taps do nothing.
		tvBtnLeft.setOnClickListener(v -> {
			if (onClickListener != null) {
				onClickListener.onBtnLeft();
			}
		});
		tvBtnRight.setOnClickListener(v -> {
			if (onClickListener != null) {
				onClickListener.onBtnRight();
			}
		});
		tvBtnRight.setOnClickListener(v -> {
			if (onClickListener != null) {
				onClickListener.onBtnRight();
			}
		});
		tvLeft.setOnClickListener(view -> {
			if (onClickListener != null) {
				onClickListener.onTopLeftBtn();
			}
		});
		tvRight.setOnClickListener(view -> {
			if (onClickListener != null) {
				onClickListener.onTopRightBtn();
			}
		});
		tvTitle.setOnClickListener(view -> {
			if (onClickListener != null) {
				onClickListener.onTitleBtn();
			}
		});
	}

	/**
	 * Empty in this class and not called from it.
	 */
	public void initContentView(LinearLayout container) {

	}


	/**
	 * PopupWindow on older platform versions dismisses on outside touches only when it has a
	 * background, so one is set. The view only supplies the window token, and the popup is centred
	 * with no offset.
	 */
	public void show(View view) {
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}



	public interface OnClickListener {
		void onBtnLeft();
		void onBtnRight();
		void onTopLeftBtn();
		void onTopRightBtn();
		void onTitleBtn();
	}
	
}
