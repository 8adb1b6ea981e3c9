/*
 * Centred popup that lists the given strings as tappable rows above a cancel button, with one row
 * highlighted. initWindow builds the rows once, in the constructor, from the varargs array.
 * Picking a row or cancel reports to the listener and then dismisses the window.
 */
package com.tordavia.android.activities.universalWindow;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class BottomListWindow extends BaseTordaviaWindow {
	private LinearLayout menuList;
	private TextView tvCancel;
	private String[] menuListArray;
	private OnClickListener onClickListener;
	/**
	 * Index of the highlighted row; a value outside 0..length-1, such as -1, highlights none.
	 */
	private int selected;
	/**
	 * Both colours are resource ids, resolved through getResources().getColor when the rows are
	 * built.
	 */
	private int selectedColor;
	private int normalColor;

	public BottomListWindow(Context context, OnClickListener listener, boolean showCancel, int selectIndex, int selectColor, int normalColor, String... menuListArray) {
		super(context, LayoutInflater.from(context).inflate(R.layout.pop_bottom_list_window, null), true);
		this.onClickListener = listener;
		this.menuListArray = menuListArray;
		this.selected = selectIndex;
		this.selectedColor = selectColor;
		this.normalColor = normalColor;
		initWindow();
	}

	private void initWindow() {
		menuList = container.findViewById(R.id.menu_list);
		tvCancel = container.findViewById(R.id.tv_cancel);
		// Clears whatever the layout already holds in the list, so only the generated rows remain.
		menuList.removeAllViews();
		// A null or empty array leaves only the cancel button.
		if (menuListArray != null && menuListArray.length > 0) {
			for (int i = 0; i < menuListArray.length; i++) {
				TextView textView = new TextView(context);
				textView.setText(menuListArray[i]);
				textView.setTextColor(context.getResources().getColor(i == selected?selectedColor:normalColor));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				textView.setHeight(ArmsUtils.dip2px(context, 52));
				textView.setGravity(Gravity.CENTER);
				// Only the first row gets the top-rounded background; the rest use a flat colour.
				if (i == 0) {
					textView.setBackgroundResource(R.drawable.shape_new_corner_16_top_gray);
				} else {
					textView.setBackgroundColor(context.getResources().getColor(R.color.feeder_activate_background));
				}
				if (i == selected) {
					textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
				} else {
					textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
				}
				// Copied into a final local so each click lambda reports its own row index.
				final int position = i;
				textView.setOnClickListener(v -> {
					if (onClickListener != null) {
						onClickListener.onMenuClick(position);
					}
					dismiss();
				});
				menuList.addView(textView);

				// A 0.5 dp divider follows every row, including the last. Three items therefore
				// give six children: row, divider, row, divider, row, divider.
				TextView landTextView = new TextView(context);
				landTextView.setHeight(ArmsUtils.dip2px(context, 0.5f));
				landTextView.setBackgroundColor(context.getResources().getColor(R.color.divider_line_color));
				landTextView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
				menuList.addView(landTextView);
			}
		}
		tvCancel.setOnClickListener(v -> {
			if (onClickListener != null) {
				onClickListener.onCancelClick();
			}
			dismiss();
			});
	}

	public void show(View view) {
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		showAtLocation(view, Gravity.CENTER, 0, 0);
	}



	public interface OnClickListener {
		void onMenuClick(int position);
		void onCancelClick();
	}

}
