/*
 * Centred popup whose option rows are supplied by the caller through addSelectView, placed above a
 * cancel button that reports to the listener and dismisses. The window itself knows nothing about
 * the options, so callers attach their own click handling to each view they add.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class BottomSelectList1Window extends BaseTordaviaWindow {
	private LinearLayout llSelectList;
	private TextView tvCancel;

	private String menuOneText = "";
	private Context context;

	private OnClickListener onClickListener;

	public BottomSelectList1Window(Context context, OnClickListener listener, boolean showCancel) {
		super(context, LayoutInflater.from(context).inflate(R.layout.pop_bottom_select_list1_window, null), true);
		this.context = context;
		this.onClickListener = listener;
		initWindow();
	}

	private void initWindow() {
		llSelectList = container.findViewById(R.id.ll_select_list);
		tvCancel = container.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(v -> {
			if (onClickListener != null) {
				onClickListener.onCancelClick();
			}
			dismiss();
			});
	}

	/**
	 * Each added view must be a TextView, or the cast below throws ClassCastException. It is
	 * restyled to centred 18 dp text in the menu colour, with 10 dp side padding and 16 dp
	 * vertical padding.
	 */
	public void addSelectView(View selectView) {
		if (llSelectList != null) {
			// The view is added before its layout params are read, so the LinearLayout has already
			// given it LinearLayout.LayoutParams to cast and edit; a new view read before adding
			// would have none.
			llSelectList.addView(selectView);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)selectView.getLayoutParams();
			layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.CENTER;
			selectView.setLayoutParams(layoutParams);
			TextView textView = (TextView) selectView;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(R.color.bottom_menu_blue));
			selectView.setPadding((int)DeviceUtils.dpToPixel(context, 10), (int)DeviceUtils.dpToPixel(context, 16)
					, (int)DeviceUtils.dpToPixel(context, 10), (int)DeviceUtils.dpToPixel(context, 16));
		}
	}

	public void show(View view) {
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}



	public interface OnClickListener {
		void onCancelClick();
	}

}
