/*
 * Builds a bottom-anchored popup with shared title, cancel and save controls, and a middle area
 * that each subclass supplies. The constructor inflates the shared layout, hands it to the base
 * window, wires both buttons to this class's onClick, then inserts the view returned by
 * initContentView into the content frame. Cancel closes the popup, while save only calls onSaved,
 * so each subclass decides whether saving also closes it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public abstract class BaseTordaviaCornersSettingWindow extends BaseTordaviaWindow implements View.OnClickListener {

	/**
	 * initContentView runs inside this super constructor chain, before the subclass's own field
	 * initializers and constructor body, so its implementation cannot rely on subclass fields
	 * being set.
	 */
	public BaseTordaviaCornersSettingWindow(Context context, boolean found){
		super(context, LayoutInflater.from(context).inflate(R.layout.pop_base_tordavia_conrners_setting, null, false), found);

		container.findViewById(R.id.cancel).setOnClickListener(this);
		container.findViewById(R.id.save).setOnClickListener(this);
		((FrameLayout) getContentView().findViewById(R.id.content_view)).addView(initContentView(context));
	}

	public void setActionTextColor(int colorId) {
		((TextView)container.findViewById(R.id.cancel)).setTextColor(CommonUtils.getColorById(colorId));
		((TextView)container.findViewById(R.id.save)).setTextColor(CommonUtils.getColorById(colorId));
	}

	public void setActionTextColor(int cancelColorId, int saveColorId) {
		((TextView)container.findViewById(R.id.cancel)).setTextColor(CommonUtils.getColorById(cancelColorId));
		((TextView)container.findViewById(R.id.save)).setTextColor(CommonUtils.getColorById(saveColorId));
	}

	public void setTitle(int resId){
		((TextView)container.findViewById(R.id.title)).setText(resId);
	}

    public abstract View initContentView(Context context);


	/**
	 * Background, outside touch and focus are set before showAtLocation, then the popup is docked
	 * to the bottom edge of the window holding paramView with zero offset.
	 */
	public void show(View paramView) {
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		super.showAtLocation(paramView,Gravity.BOTTOM,0,0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel) {
			dismiss();
		}else if (id == R.id.save) {
			onSaved();
		}
	}

    public abstract void onSaved();
}
