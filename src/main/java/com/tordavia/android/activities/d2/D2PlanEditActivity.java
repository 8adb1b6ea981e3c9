/*
 * Lets the user edit one device's feeder plan. The plan comes from saved state or intent extras
 * and is shown as a header, a weekday selector and one tappable row per item. Adding an item or
 * tapping a row opens the item editor with request code 17. The item it returns is merged into the
 * plan, the items are re-sorted by time, the count and total are recomputed, and the screen is
 * redrawn. isPlanEdited and isFirstInit together decide whether Save goes through the presenter,
 * and whether leaving asks for confirmation or returns to the home screen.
 */
package com.tordavia.android.activities.d2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.d2.component.DaggerD2PlanEditComponent;
import com.tordavia.android.activities.d2.contract.D2PlanEditContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2PlanEditModule;
import com.tordavia.android.activities.d2.presenter.D2PlanEditPresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.D2PlanItemEditActivity;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.widget.WeeksSelectView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class D2PlanEditActivity extends BaseActivity<D2PlanEditPresenter> implements
		D2PlanEditContract.View, View.OnClickListener {
	
	private View d2PlanAdd;
	private TextView tvSave;
	
	/**
	 * Set to -1 when the launching intent carries no device id extra.
	 */
	private long deviceId;  //设备id
	
	private FeederPlan mFeederPlan;
	/**
	 * When true, Save always goes through the presenter and complete() opens HomeActivity before
	 * finishing.
	 */
	private boolean isFirstInit; //是否是第一次进入

	/**
	 * Only ever set to true in this class, by an item result or a weekday change; it is also
	 * restored from saved state.
	 */
	private boolean isPlanEdited = false; //是否更改过


	@Override
	public void setupActivityComponent(AppComponent appComponent) {
		DaggerD2PlanEditComponent
				.builder()
				.appComponent(appComponent)
				.d2PlanEditModule(new D2PlanEditModule(this))
				.build()
				.inject(this);
	}

	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_d2_plan_edit;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// All four values are stored under the same keys that initData reads back, so a recreated
		// activity keeps unsaved edits.
		super.onSaveInstanceState(outState);

		outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		outState.putSerializable("EXTRA_FEEDER_PLAN", mFeederPlan);
		outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isFirstInit);
		outState.putBoolean("EXTRA_PLAN_EDITED", isPlanEdited);

	}

	@Override
	public void initData(Bundle savedInstanceState) {

		// Saved state takes precedence over the intent; on a fresh launch isPlanEdited keeps its
		// false default because the intent never supplies it.
		if (savedInstanceState != null) {
			deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			isFirstInit = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
			isPlanEdited = savedInstanceState.getBoolean("EXTRA_PLAN_EDITED", false);
			mFeederPlan = (FeederPlan) savedInstanceState.getSerializable("EXTRA_FEEDER_PLAN");

		} else {
			deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", -1);
			isFirstInit = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
			mFeederPlan = (FeederPlan) getIntent().getSerializableExtra("EXTRA_FEEDER_PLAN");
		}

		initViews();

		// Without a plan there is nothing to render, so the screen closes.
		if (mFeederPlan == null) {
			finish();
		}

		mPresenter.initParams(deviceId);

		setTitle(R.string.Feeder_plan_edit);

		refreshFeederPlanItems(mFeederPlan);

	}

	private void initViews() {
		d2PlanAdd = findViewById(R.id.d2_plan_add);
		tvSave = findViewById(R.id.tv_save);

		d2PlanAdd.setOnClickListener(this);
		tvSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Adding and editing both open the item editor under request code 17. The edit path sends
		// the row's item, which was stored in the view tag when the rows were built.
		if (v.getId() == R.id.d2_plan_add) {
			Intent intent = new Intent(this, D2PlanItemEditActivity.class);
			intent.putExtra("EXTRA_FEEDER_PLAN", mFeederPlan);
			intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
			startActivityForResult(intent, 17);

		} else if (v.getId() == R.id.feeder_plan_item_view) {
			FeederPlanItem item = (FeederPlanItem) v.getTag();
			Intent intent = new Intent(this, D2PlanItemEditActivity.class);
			intent.putExtra("EXTRA_FEEDER_PLAN_ITEM", item);
			intent.putExtra("EXTRA_FEEDER_PLAN", mFeederPlan);
			intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
			startActivityForResult(intent, 17);

		} else if (v.getId() == R.id.tv_save) {
			// The presenter is asked to save only when something changed or on first setup;
			// otherwise the screen just completes.
			if (isPlanEdited || isFirstInit) {
				mPresenter.saveFeederPlan(mFeederPlan);
			} else {
				complete();
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, and results from any other request, leave the plan untouched.
		if (resultCode == RESULT_OK && requestCode == 17) {
			FeederPlanItem feederPlanItem = (FeederPlanItem) data.getSerializableExtra("EXTRA_FEEDER_PLAN_ITEM");
			boolean isDeleted = data.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
			updateFeederPlanItem(feederPlanItem, isDeleted);

			refreshFeederPlanItems(mFeederPlan);

			// Marks the plan as changed, so Back asks for confirmation and Save persists it.
			isPlanEdited = true;
		}
	}

	@Override
	public void refreshFeederPlanItems(FeederPlan feederPlan) {
		// This is also the view-contract callback, so a plan passed in by the presenter replaces
		// the current one.
		mFeederPlan = feederPlan;

		if (mFeederPlan == null) {
			return;
		}

		//设备与手机地区不同时显示时区提示
		RelativeLayout rlTimezone = findViewById(R.id.rl_timezone);
		// The timezone notice is shown only when a device record exists and its locale and
		// timezone differ from the phone's; with no record it is hidden.
		D2Record mRecord = D2Utils.getD2RecordByDeviceId(deviceId);
		if (mRecord != null) {
			if (!CommonUtils.isSameTimeZoneAsLocal(mRecord.getLocale(), mRecord.getTimezone())) {
				rlTimezone.setVisibility(View.VISIBLE);
			} else {
				rlTimezone.setVisibility(View.GONE);
			}
		} else {
			rlTimezone.setVisibility(View.GONE);
		}

		WeeksSelectView weeksSelectView = (WeeksSelectView) findViewById(R.id.weeks_select);
		weeksSelectView.setSelectWeeksString(mFeederPlan.getRepeats());
		// The listener is replaced on every refresh; each weekday change writes the repeat string
		// straight into mFeederPlan and marks it edited.
		weeksSelectView.setListener(new WeeksSelectView.onWeekChangedListener() {
			@Override
			public void onWeekChanged(String repeat) {
				isPlanEdited = true;
				mFeederPlan.setRepeats(repeat);
			}
		});

		TextView tvDone = findViewById(R.id.d2_total_number);
		tvDone.setText(SpannableStringUtils.makeSpannableString(
				new SpannableStringUtils.SpanText(getString(R.string.Feeder_plan_number),
						CommonUtils.getColorById(R.color.d2_plan_gray_color), 1f),
				new SpannableStringUtils.SpanText("\n" + mFeederPlan.getCount(),
						CommonUtils.getColorById(R.color.black), 1.8f)));

		TextView tvUnDone = findViewById(R.id.d2_total_amount);
		// Shows the formatted amount with its unit, followed by a smaller approximate figure in
		// grams. A total of 120 becomes " (" + About + "120" + Unit_g + ")".
		tvUnDone.setText(SpannableStringUtils.makeSpannableString(
				new SpannableStringUtils.SpanText(getString(R.string.Feeder_plan_total_amount),
						CommonUtils.getColorById(R.color.d2_plan_gray_color), 1f),
				new SpannableStringUtils.SpanText(
						"\n" + D2Utils.getAmountFormat(mFeederPlan.getTotalAmount()) + getString(D2Utils.getD2AmountUnit(mFeederPlan.getTotalAmount())),
						CommonUtils.getColorById(R.color.black), 1.8f),
				new SpannableStringUtils.SpanText(" (" + getString(R.string.About) + String.valueOf(mFeederPlan.getTotalAmount())
						+ getString(R.string.Unit_g) + ")",
						CommonUtils.getColorById(R.color.black), 0.8f)));

		initFeederPlanItemsView();
	}

	private void initFeederPlanItemsView() {

		// If the plan has no item list, the rows already on screen are left as they are.
		if (mFeederPlan.getItems() == null) {
			return;
		}

		LinearLayout itemsView = (LinearLayout) findViewById(R.id.d2_plan_items);
		// Clearing the container first keeps rows from piling up when the list is rebuilt after
		// each result.
		itemsView.removeAllViews();

		for (FeederPlanItem item : mFeederPlan.getItems()) {
			View view = LayoutInflater.from(this).inflate(R.layout.layout_feeder_plan_item, null, false);

			TextView itemName = view.findViewById(R.id.feeder_plan_item_name);
			itemName.setText(item.getName());
			TextView itemTime = view.findViewById(R.id.feeder_plan_item_time);
			itemTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, item.getTime()));
			TextView itemAmount = view.findViewById(R.id.feeder_plan_item_amount);
			itemAmount.setText(D2Utils.getAmountFormat(item.getAmount()) + getString(D2Utils.getD2AmountUnit(item.getAmount())));

			// The tag carries the item, so the click handler can pass it to the editor.
			view.setTag(item);
			view.setOnClickListener(this);

			itemsView.addView(view);
		}
	}

	//更新item,成功修改后返回当前item和是否被删除
	private void updateFeederPlanItem(FeederPlanItem returnPlanItem, boolean isDeleted) {
		// Items are matched by id. A matching item is removed and, unless deleted, replaced by the
		// returned one; a non-deleted item with no match is appended. For example, with ids 1
		// (08:00) and 2 (12:00), a returned id 3 at 10:00 is appended and the sort gives 1, 3, 2.
		if (mFeederPlan.getItems() != null) {
			boolean isEdit = false;
			for (FeederPlanItem item : mFeederPlan.getItems()) {
				if (returnPlanItem.getId() == item.getId()) {
					mFeederPlan.getItems().remove(item);
					if (!isDeleted) {
						mFeederPlan.getItems().add(returnPlanItem);
					}
					isEdit = true;
					// Leaving the loop right after changing the list avoids the
					// ConcurrentModificationException that continuing the for-each would raise.
					break;
				}
			}
			if (!isEdit && !isDeleted) {
				mFeederPlan.getItems().add(returnPlanItem);
			}

			// Keeps the items in ascending time order, which is the order the rows are drawn in.
			Collections.sort(mFeederPlan.getItems(), new Comparator<FeederPlanItem>() {
				@Override
				public int compare(FeederPlanItem o1, FeederPlanItem o2) {
					if (o1.getTime() < o2.getTime()) return -1;
					return 1;
				}
			});

		} else {
			// With no existing list, the returned item becomes the plan's only item.
			ArrayList<FeederPlanItem> itemList = new ArrayList<>();
			itemList.add(returnPlanItem);
			mFeederPlan.setItems(itemList);
		}

		// Count and total are recomputed from the final list, so the header matches the rows.
		// Amounts of 10, 20 and 15 give a count of 3 and a total of 45.
		mFeederPlan.setCount(mFeederPlan.getItems().size());

		int amount = 0;
		for (FeederPlanItem item : mFeederPlan.getItems()) {
			amount += item.getAmount();
		}

		mFeederPlan.setTotalAmount(amount);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// On Back press-down: if edited, a confirmation dialog is shown; if unedited on first
		// setup, default Back handling runs and no home launch happens; otherwise complete() runs.
		// The event is consumed in every case except that default path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_DOWN) { //按下的如果是BACK
			if (isPlanEdited) {
				showCancelDialog();

			} else {
				if (isFirstInit) {
					return super.dispatchKeyEvent(event);
				}
				complete();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void complete() {
		// On first setup the home screen is started before this screen finishes.
		if (isFirstInit) {
			Intent intent = new Intent(D2PlanEditActivity.this, HomeActivity.class);
			startActivity(intent);
		}
		finish();
	}

	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed by other means, so the user must pick one button. OK
		// finishes and discards unsaved edits without going home; Cancel keeps editing.
		builder.setCancelable(false)
				.setTitle(R.string.Prompt)
				.setMessage(R.string.Feeder_plan_has_edited_prompt)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.show();
	}
}
