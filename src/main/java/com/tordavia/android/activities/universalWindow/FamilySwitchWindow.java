/*
 * Full-screen popup that lists the user's families from FamilyUtils in a height-capped
 * RecyclerView, through FamilySwitchAdapter. The window is its adapter's click listener: each
 * adapter callback first dismisses the popup and then forwards the same event to the optional
 * FamilySwitchOnClickListener. Every option setter rebuilds the adapter from a fresh family list
 * with all current options. Setters may therefore be called in any order, and the last adapter
 * reflects them all.
 */
package com.tordavia.android.activities.universalWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.adapter.FamilySwitchAdapter;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.MaxHeightRecyclerView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.commonwidget.LinearLayoutWithRound;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

public class FamilySwitchWindow extends EasyPopupWindow implements FamilySwitchAdapter.OnClickListener{
	private MaxHeightRecyclerView rvFamilyData;
	private Context context;
	private FamilySwitchOnClickListener familySwitchOnClickListener;
	/**
	 * Options passed to each new FamilySwitchAdapter; the adapter built in initWindow always uses
	 * these defaults.
	 */
	private boolean isNeedAllFamily = false;
	private boolean isNeedFamilyManager = false;
	private long currentFamilyId = -1;

	public FamilySwitchWindow(Context context, int topMargin) {
		super(context);
		this.context = context;
		initWindow(context, topMargin);
	}

	/**
	 * Re-reads the family list and replaces the adapter rather than updating the old one, so the
	 * list also reflects any family changes since the last call.
	 */
	public void setCurrentFamilyId(long currentFamilyId) {
		this.currentFamilyId = currentFamilyId;
		List<FamilyInfor> familyInforList = FamilyUtils.getInstance().getFamilyList(context);
		FamilySwitchAdapter adapter = new FamilySwitchAdapter(context, familyInforList, isNeedAllFamily, isNeedFamilyManager, currentFamilyId, this);
		rvFamilyData.setAdapter(adapter);
	}

	public void setNeedAllFamily(boolean needAllFamily) {
		isNeedAllFamily = needAllFamily;
		List<FamilyInfor> familyInforList = FamilyUtils.getInstance().getFamilyList(context);
		FamilySwitchAdapter adapter = new FamilySwitchAdapter(context, familyInforList, isNeedAllFamily, isNeedFamilyManager, currentFamilyId, this);
		rvFamilyData.setAdapter(adapter);
	}

	public void setNeedFamilyManager(boolean needFamilyManager) {
		isNeedFamilyManager = needFamilyManager;
		List<FamilyInfor> familyInforList = FamilyUtils.getInstance().getFamilyList(context);
		FamilySwitchAdapter adapter = new FamilySwitchAdapter(context, familyInforList, isNeedAllFamily, isNeedFamilyManager, currentFamilyId, this);
		rvFamilyData.setAdapter(adapter);
	}

	public void setFamilySwitchOnClickListener(FamilySwitchOnClickListener familySwitchOnClickListener) {
		this.familySwitchOnClickListener = familySwitchOnClickListener;
	}

	/**
	 * topMargin becomes the top margin of the rounded card inside a full-screen layer, and the
	 * card's other margins are kept.
	 */
	@SuppressLint("MissingInflatedId")
	private void initWindow(Context context, int topMargin) {
		TordaviaLog.d("initWindow topMargin:" + topMargin);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_family_switch_layout, null);
		LinearLayout llBackground = view.findViewById(R.id.ll_background);
		// The background covers the whole screen, so taps outside the card land here; it is made
		// transparent before dismissing.
		llBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llBackground.setBackground(context.getResources().getDrawable(R.color.transparent));
				dismiss();
			}
		});
		LinearLayoutWithRound llRoot = view.findViewById(R.id.ll_root);
		rvFamilyData = view.findViewById(R.id.rv_family_data);
		rvFamilyData.setLayoutManager(new LinearLayoutManager(context));
		// llRoot's params come from its parent in the inflated layout, so this cast requires that
		// parent to be a LinearLayout.
		LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)llRoot.getLayoutParams();
		linearLayoutParams.setMargins(linearLayoutParams.leftMargin, topMargin, linearLayoutParams.rightMargin, linearLayoutParams.bottomMargin);
		llRoot.setLayoutParams(linearLayoutParams);
		setContentView(view);
		setOutsideTouchable(true);
		setFocusable(true);
		setmShowAlpha(0.9f);
		// MATCH_PARENT in both directions lets the background layer fill the screen behind the
		// card.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置view数据
		List<FamilyInfor> familyInforList = FamilyUtils.getInstance().getFamilyList(context);
		FamilySwitchAdapter adapter = new FamilySwitchAdapter(context, familyInforList, isNeedAllFamily, isNeedFamilyManager, currentFamilyId, this);
		rvFamilyData.setAdapter(adapter);
		// Caps the list at 399 dp, converted to pixels for this device.
		rvFamilyData.setMaxHeight(ArmsUtils.dip2px(context, 399));
	}

	/**
	 * Dismissing before forwarding means the listener runs with the popup already closing; a null
	 * external listener just closes it.
	 */
	@Override
	public void onViewClick(FamilyInfor viewFamilyInfor) {
		dismiss();
		if (familySwitchOnClickListener != null) {
			familySwitchOnClickListener.onViewClick(viewFamilyInfor);
		}
	}

	@Override
	public void onAllFamily() {
		dismiss();
		if (familySwitchOnClickListener != null) {
			familySwitchOnClickListener.onAllFamily();
		}
	}

	@Override
	public void onFamilyManager() {
		dismiss();
		if (familySwitchOnClickListener != null) {
			familySwitchOnClickListener.onFamilyManager();
		}
	}

	public interface FamilySwitchOnClickListener {
		void onViewClick(FamilyInfor viewFamilyInfor);
		void onAllFamily();
		void onFamilyManager();
	}

}
