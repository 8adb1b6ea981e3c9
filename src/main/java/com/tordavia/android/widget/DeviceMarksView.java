/*
 * A horizontal scroller that shows one icon for each device type the user owns.
 * setUserDeviceMarksView maps each count above zero to a drawable id and every other count to -1.
 * addCellView then decodes the positive ids into ImageViews, all sharing one LayoutParams with the
 * mark margin. onMeasure replaces the width spec with an AT_MOST cap of 6.2 × 26 dp, so extra
 * icons scroll.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class DeviceMarksView extends HorizontalScrollView {
	private FrameLayout.LayoutParams params;
	/**
	 * Taken from the markMargin attribute, defaulting to 6 dp; it is applied as each icon's right
	 * and top margin.
	 */
	private float leftMargin;
	private static final int	MARGIN	= 6;
	private Context context;
	private int everyIconWidth;

	public DeviceMarksView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		this.context = context;
		if(attrs != null){
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpecialMarksView);
			leftMargin = a.getDimension(R.styleable.SpecialMarksView_markMargin, DeviceUtils.dpToPixel(context, MARGIN));
			a.recycle();
		}else{
			leftMargin = DeviceUtils.dpToPixel(context, MARGIN);
		}
		initParams();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		try{
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_d3);
			ImageView  mImageView = new ImageView(context);
			mImageView.setImageBitmap(bitmap);
			everyIconWidth = mImageView.getWidth();
			// At density 3 the cap is 78 × 6.2 = 483.6, truncated to 483 px. If anything above
			// throws, the parent's original spec is kept.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(DeviceUtils.dpToPixel(context, 26f) *6.2), MeasureSpec.AT_MOST);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initParams() {
		setHorizontalScrollBarEnabled(false);
		// A single params object is shared by every icon view added later.
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.rightMargin = (int) leftMargin;
		params.topMargin = (int) leftMargin;
		params.gravity = Gravity.CENTER_VERTICAL;

	}

	public void setUserDeviceMarksView(int fit, int mate, int go, int feeder, int cozy, int feedermini, int k2,
			int t3, int aq, int d3, int d4, int p3, int h2, int w5, int aq1sM, int aq1sF, int aq1sC, int t4, int k3, int aqr, int r2, int w5c, int w5n,
									   int w4x, int aqh1, int ctw2,int d4s,int hg, int ctw3, int d4sAcc) {
		// Clears the previous row, since a HorizontalScrollView may hold only one direct child and
		// a new row is added each call.
		removeAllViews();
		ArrayList<Object> icons = new ArrayList<>();
		// List order is display order; it does not follow parameter order (d4s, for example, sits
		// right after d4).
		icons.add(fit > 0 ? R.drawable.personal_fit : -1);
		icons.add(mate > 0 ? R.drawable.personal_mate : -1);
		icons.add(go > 0 ? R.drawable.personal_go : -1);
		icons.add(feeder > 0 ? R.drawable.personal_feeder : -1);
		icons.add(cozy > 0 ? R.drawable.personal_cozy : -1);
		icons.add(feedermini > 0 ? R.drawable.personal_feedermini : -1);
		icons.add(k2 > 0 ? R.drawable.personal_k2 : -1);
		icons.add(t3 > 0 ? R.drawable.personal_t3 : -1);
		icons.add(aq > 0 ? R.drawable.personal_aq : -1);
		icons.add(d3 > 0 ? R.drawable.personal_d3 : -1);
		icons.add(d4 > 0 ? R.drawable.personal_d4 : -1);
		icons.add(d4s > 0? R.drawable.personal_d4s: -1);
		icons.add(p3 > 0 ? R.drawable.personal_p3 : -1);
		icons.add(h2 > 0 ? R.drawable.personal_h2 : -1);
		icons.add(w5 > 0 ? R.drawable.personal_w5 : -1);
		icons.add(w5c > 0 ? R.drawable.personal_w5c : -1);
		icons.add(w4x > 0 ? R.drawable.personal_w4x : -1);
		icons.add(w5n > 0 ? R.drawable.personal_w5n : -1);
		icons.add(ctw2 > 0 ? R.drawable.personal_ctw2 : -1);
		icons.add(aq1sM > 0 ? R.drawable.personal_aq1s : -1);
		// Either aq1sF or aq1sC yields a single personal_p3 icon.
		icons.add(aq1sF > 0 || aq1sC > 0  ? R.drawable.personal_p3 : -1);
		icons.add(t4 > 0 ? R.drawable.personal_t4 : -1);
		icons.add(k3 > 0 ? R.drawable.personal_k3 : -1);
		icons.add(aqr > 0 ? R.drawable.personal_aqr : -1);
		icons.add(r2 > 0 ? R.drawable.personal_r2 : -1);
		icons.add(aqh1 > 0 ? R.drawable.personal_aqh1 : -1);
		icons.add(hg > 0 ? R.drawable.personal_hg : -1);
		icons.add(ctw3 > 0 ? R.drawable.personal_ctw3 : -1);
		// Reuses personal_d4s, so owning both d4s and d4sAcc shows that icon twice.
		icons.add(d4sAcc > 0? R.drawable.personal_d4s: -1);
		addCellView(icons);
	}

	private void addCellView(ArrayList<Object> icons) {
		LinearLayout laysetMarks = new LinearLayout(context);
		for (Object icon : icons) {
			// Only positive ids are drawn; the -1 placeholders are skipped.
			if(icon instanceof Integer && ((Integer)icon > 0)) {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) icon);
				ImageView mImageView = new ImageView(context);
				mImageView.setImageBitmap(bitmap);
				laysetMarks.addView(mImageView, params);
			}
		}
		addView(laysetMarks);
	}
}
