/*
 * Shows the state of one consumable of a device, picked by viewType, and links to its guide,
 * record, shopping and store screens. newIntent packs deviceId and viewType. initData reads them
 * back from saved state or the intent, hands them to the presenter with a fixed 29, and wires
 * every click handler. When setupViews receives a W7hRecord, it asks the presenter for the latest
 * record and draws the screen from that record and mPresenter.productsInfo. updateLastRecordDate
 * fills in the record date, and the reset dialog asks the presenter to reset the filter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.component.DaggerW7hConsumablesComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hProductsInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hConsumablesPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hConsumablesBinding;

import io.reactivex.annotations.NonNull;

public class W7hConsumablesActivity extends BaseActivity<W7hConsumablesPresenter> implements W7hConsumablesContract.View,
		View.OnClickListener {

	/**
	 * Passed to the presenter and to every screen opened from here; it is 0 when the launching
	 * intent lacked the extra.
	 */
	private long deviceId;
	private int viewType; //1 清水箱  2 污水箱  3 抗菌模块

	/**
	 * Set in initView; initData and loadView dereference it, so they depend on initView having run
	 * first.
	 */
	private ActivityW7hConsumablesBinding binding;

	/**
	 * Builds the injection component from the app component and this view, then injects
	 * mPresenter, which initData uses.
	 */
	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		DaggerW7hConsumablesComponent //如找不到该类,请编译一下项目
				.builder()
				.appComponent(appComponent)
				.view(this)
				.build()
				.inject(this);
	}

	/**
	 * Data binding inflates the layout and sets it as the content view here, so the returned value
	 * carries no layout id.
	 */
	@Override
	public int initView(Bundle savedInstanceState) {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_w7h_consumables);
		return 0;
	}

	/**
	 * Uses the same keys as newIntent, so initData reads both sources with one set of keys.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		outState.putInt("com.tordavia.android.EXTRA_INTEGER", viewType);
	}

	/**
	 * viewType should be 1, 2 or 3: loadView fills nothing for other values, and the guide button
	 * does nothing for them.
	 */
	public static Intent newIntent(Context context, long deviceId, int viewType) {
		Intent intent = new Intent(context, W7hConsumablesActivity.class);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("com.tordavia.android.EXTRA_INTEGER", viewType);
		return intent;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Saved state takes priority over the intent, so a recreated activity keeps its values;
		// with neither, both fields stay 0.
		if (savedInstanceState != null) {
			deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
		} else if (getIntent() != null) {
			deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
			viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
		}

		// The same fixed 29 is passed again to getConsumablesRecord in setupViews.
		mPresenter.initPresenter(this, deviceId, 29, viewType);

		// All of these route to onClick, which tells them apart by view id.
		binding.llChangedRecord.setOnClickListener(this);
		binding.tvReplaceGuide.setOnClickListener(this);
		binding.llShoppingRecord.setOnClickListener(this);
		binding.tvBtn.setOnClickListener(this);
		binding.tvSetNext.setOnClickListener(this);
	}

	/**
	 * Fills the shared layout for the current viewType from the device record and the presenter's
	 * product info. Types 1 and 2 read productsInfo without checking it, so for them it must
	 * already be set; type 3 checks it. Any viewType outside 1 to 3 leaves the layout unchanged.
	 */
	private void loadView(W7hRecord workState) {
		W7hProductsInfo productsInfo = mPresenter.productsInfo;
		if (viewType == 1) {
			setTitle(R.string.Clean_water_tank);
			binding.toolbarTitle.setText(getString(R.string.Clean_water_tank));
			// Model code 1 selects a different tank image; every other code gets the default one.
			if (workState.getModelCode() == 1) {
				binding.ivContent.setImageResource(R.drawable.w7h_g_clear_water_tank_icon);
			} else {
				binding.ivContent.setImageResource(R.drawable.w7h_clear_water_tank_icon);
			}
			binding.tvName.setText(getString(R.string.Clean_water_tank));
			binding.tvContent.setText(productsInfo.getCleanStorage().getTitle());
			String tips = productsInfo.getCleanStorage().getTips() ;
			binding.tvContentPrompt.setText(handleString(tips));
			binding.tvRecord.setText(getString(R.string.Add_water_record));
			// cwtState 0 and 1 both show the adequate label on blue, 3 shows nearly out and 2
			// shows used up, both on red; any other value leaves the previous text and background
			// in place.
			if (workState.getState().getCwtState() == 0 || workState.getState().getCwtState() == 1) {
				binding.tvState.setText(R.string.T4_sand_adequate);
				binding.rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
			} else if (workState.getState().getCwtState() == 3) {
				binding.tvState.setText(R.string.Nearly_out_water);
				binding.rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
			} else if (workState.getState().getCwtState() == 2) {
				binding.tvState.setText(R.string.Used_Up);
				binding.rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
			}
		} else if (viewType == 2) {
			setTitle(R.string.Waste_water_tank);
			binding.toolbarTitle.setText(getString(R.string.Waste_water_tank));
			binding.ivContent.setImageResource(R.drawable.w7h_wastewater_tank_icon);
			binding.tvName.setText(getString(R.string.Waste_water_tank));
			binding.tvContent.setText(productsInfo.getWasteStorage().getTitle());
			String tips = productsInfo.getWasteStorage().getTips() ;
			binding.tvContentPrompt.setText(handleString(tips));
			binding.tvRecord.setText(getString(R.string.Exchange_water_record));
			// The install flag is checked first, so a tank that is not installed shows that hint
			// whatever wtState is. wtState 2 means full (red) and 1 means normal (blue); other
			// values change nothing.
			if (workState.getState().getWtInstall() == 0) {
				binding.tvState.setText(R.string.T_Not_Install_Tips);
				binding.rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
			} else if (workState.getState().getWtState() == 2) {
				binding.tvState.setText(R.string.Box_full);
				binding.rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
			} else if (workState.getState().getWtState() == 1) {
				binding.tvState.setText(R.string.Pet_state_normal);
				binding.rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
			}
		} else if (viewType == 3) {
			setTitle(R.string.Antibacterial_Module);
			binding.ivContent.setImageResource(R.drawable.w7h_filter_icon);
			binding.toolbarTitle.setText(getString(R.string.Antibacterial_Module));
			// Only this type shows the reset button and hides the shopping-record row and the
			// name; the other types never touch these views, so those views keep their layout
			// state.
			binding.lineShopping.setVisibility(View.VISIBLE);
			binding.llShoppingRecord.setVisibility(View.GONE);
			binding.tvBtn.setVisibility(View.VISIBLE);
			binding.tvName.setVisibility(View.GONE);
			binding.tvReplaceGuide.setText(getString(R.string.Replace_guide));
			if (productsInfo != null){
				binding.tvContent.setText(productsInfo.getFilterElement().getTitle());
				String tips = productsInfo.getFilterElement().getTips() ;
				binding.tvContentPrompt.setText(handleString(tips));
			}
			binding.tvRecord.setText(getString(R.string.Replace_record));
			int filterLeftDays = workState.getState().getFilterLeftDays();
			// The day count fills the unit string, e.g. 12 gives the text with "12". Exactly 0
			// turns the background red and any other value, negative included, turns it blue.
			binding.tvState.setText(getString(R.string.Unit_some_days, filterLeftDays + ""));
			if (filterLeftDays == 0) {
				binding.rlState.setBackgroundResource(R.drawable.solid_light_red_white_bg);
			} else {
				binding.rlState.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
			}
			// The store shortcut appears only when a share URL exists; onClick repeats the same
			// check before opening it.
			if (mPresenter.productsInfo != null && mPresenter.productsInfo.getFilterElement().getShareUrl() != null){
				binding.tvSetNext.setVisibility(View.VISIBLE);
			} else {
				binding.tvSetNext.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests the latest record for this type: the antibacterial module goes through
	 * getConsumablesRecord with the same 29 as initPresenter, and the tanks go through getRecord.
	 * It then draws the screen.
	 */
	@Override
	public void setupViews(W7hRecord workState) {
		if (viewType == 3) {
			mPresenter.getConsumablesRecord(0, 29);
		} else {
			mPresenter.getRecord(0);
		}
		loadView(workState);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void updateLastRecordDate(String lastRecordDate) {
		// A null or empty date is ignored, so the text already shown stays.
		if (!TextUtils.isEmpty(lastRecordDate)) {
			binding.tvChangedRecord.setText("" + lastRecordDate);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_replace_guide) { // 清洁教程
			// The guide type sent is 6 for the clean tank, 1 for the waste tank and 101 for the
			// module.
			if (viewType == 1) {
				startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, 6));
			} else if (viewType == 2) {
				startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, 1));
			} else if (viewType == 3){
				startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, 101));
			}
		} else if (v.getId() == R.id.ll_changed_record) {
			startActivity(W7hReplaceRecordActivity.newIntent(this, deviceId, viewType));
		} else if (v.getId() == R.id.ll_shopping_record) {
			// A tap before product info arrives is ignored. The filter element's share URL is sent
			// whatever the viewType.
			if (mPresenter.productsInfo != null) {
				launchActivity(ShoppingRecordActivity.newIntent(this, deviceId, "filterElement", mPresenter.productsInfo.getFilterElement().getShareUrl()));
			}
		} else if (v.getId() == R.id.tv_btn) {
			showResetWindow();
		} else if (v.getId() == R.id.tv_set_next){
			if (mPresenter.productsInfo != null && mPresenter.productsInfo.getFilterElement().getShareUrl() != null){
				launchActivity(MallWebActivity.newIntent(this, mPresenter.productsInfo.getFilterElement().getShareUrl(), CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store)));
			}
		}
	}

	/**
	 * Opens a bottom menu with a Reset action. Only type 3 gets a hint text, and other types get
	 * an empty one.
	 */
	private void showResetWindow() {
		String str = "";
		if (viewType  == 3) {
			str = getResources().getString(R.string.Hint_reset_antibacterial_module);
		}
		BottomMenuWindow window = new BottomMenuWindow(this, new BottomMenuWindow.OnClickListener() {
			@Override
			public void onClickMenuOne() {
				// Checked again at tap time, so confirming calls filterReset only for the
				// antibacterial module.
				if (viewType == 3) {
					mPresenter.filterReset();
				}
			}

			@Override
			public void onClickCancel() {

			}
		}, str);
		window.setMenuOneText(getResources().getString(R.string.Reset));
		window.show(getWindow().getDecorView());
	}

	/**
	 * Turns each two-character sequence of backslash and n into a real line break, e.g. "a\\nb"
	 * shows as two lines; null becomes an empty string.
	 */
	private String handleString(String text){
		if (text == null){
			return "";
		}
		return text.replace("\\n", "\n");
	}
}
