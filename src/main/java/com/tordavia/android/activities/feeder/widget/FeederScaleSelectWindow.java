/*
 * Shows the feeding-amount picker in a setting window and returns the chosen amount. The
 * constructor finds the FeederScaleScrollView in the inflated layout and styles it: grey labels, a
 * white selected label, a 40 dp pointer and a pointer color taken from textColor. onSaved closes
 * the window and passes tick × 20 to the result listener.
 */
package com.tordavia.android.activities.feeder.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class FeederScaleSelectWindow extends BaseTordaviaSettingWindow {

	private TextView feederValueTextView;
	private FeederScaleScrollView mFeederScaleScrollView;
	private onFeederScaleResultListener mListener;
	private Context mContext;
	public FeederScaleSelectWindow(Context context, boolean needClicked, int textColor, onFeederScaleResultListener listener) {
		super(context, needClicked);
		mContext = context;
		mListener = listener;
		setActionTextColor(textColor);
		mFeederScaleScrollView = (FeederScaleScrollView)getContentView().findViewById(R.id.feeder_scroll_view);
		feederValueTextView = (TextView)getContentView().findViewById(R.id.feeder_amount);
		// The scale view treats this value as a color resource id when it draws the pointer.
		mFeederScaleScrollView.setmSelectedColor(textColor);

		mFeederScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
			@Override
			public void onScaleScroll(int scale) {
			}
		});
		mFeederScaleScrollView.setScaleColor(Color.parseColor("#CFCFCF"));
		mFeederScaleScrollView.setScaleStyle(1);
		mFeederScaleScrollView.setSelectScaleColor(Color.WHITE);
		mFeederScaleScrollView.setPointerRadius((int) DeviceUtils.dpToPixel(context, 40));
	}

	public void setTextColor(int color){
		setActionTextColor(color);
	}

	@Override
	public View initContentView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.pop_feeder_scale_select, null, false);
	}

	@Override
	public void onSaved() {
		dismiss();
		
		if (mListener != null) {
			// Multiplying by 20 turns the tick index into the same amount the label shows.
			mListener.onFeederScaleResult(mFeederScaleScrollView.getCurrentScale() * 20);
		}
	}

	public void setDefaultScale(int scale) {
		// Zero is treated as unset and replaced by tick 3, which is 60 once multiplied by 20.
		mFeederScaleScrollView.setDefault(scale == 0 ? 3 : scale);
	}


	public interface onFeederScaleResultListener {
		public void onFeederScaleResult(int scale);
	}
}
