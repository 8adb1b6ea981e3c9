/*
 * Hosts the remaining-food control flow for one device. It reads the device id, type code and
 * related product info from saved state or the launching intent, then looks up the device record.
 * When the record's surplus-control setting is 0, a guide fragment comes before the main fragment
 * and onNext steps through them; otherwise only the main fragment is shown and the settings button
 * opens a dialog. Leaving by either back path first asks for confirmation when the main fragment
 * reports changed data. The product info supplies the dialog's shop link.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerControlFoodComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.ControlDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 剩余粮量控制页面
 */
public class ControlFoodActivity extends BaseActivity<ControlFoodPresenter> implements ControlFoodContract.View, IFeederPromptListener , View.OnClickListener {

	/**
	 * Looked up in initData; it must exist for the device, because its settings are read without a
	 * null check.
	 */
	D4shRecord d4shRecord;
	private long deviceId;
	private int typeCode;

	ImageButton ibBack , ibSetting;
	TextView tvSetting;
	TextView toolbarTitle;
	AutoToolbar toolbar;
	FrameLayout contentFragment;
	private ControlFoodGuideFragment controlFoodGuideFragment;
	private ControlFoodMainFragment controlFoodMainFragment;
	private  FragmentManager fragmentManager;
	/**
	 * Ordered steps of the flow; currentStep indexes this list.
	 */
	List<Fragment> fragments = new ArrayList<>();
	/**
	 * Starts at 0; onNext increments it, and reaching the list size finishes the activity.
	 */
	private int currentStep;

	private ControlDialog dialog;
	/**
	 * This is static, so it is shared by every instance. It is cleared in onDestroy; the dialog's
	 * shop-link click keeps the value it had when the dialog was built.
	 */
	public static RelatedProductsInfor relatedProductsInfor;//关联商品信息

	/**
	 * Uses the same keys as onSaveInstanceState, so initData reads both sources the same way; the
	 * info is read back with getSerializableExtra.
	 */
	public static Intent newIntent(Context packageContext, long deviceId, int typeCode , RelatedProductsInfor relatedProductsInfor) {
		Intent intent = new Intent(packageContext, ControlFoodActivity.class);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",typeCode);
		intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR",relatedProductsInfor);
		return intent;
	}

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {

		// Builds the component with the app component and this view, then injects this activity's
		// members.
		DaggerControlFoodComponent //如找不到该类,请编译一下项目
				.builder()
				.appComponent(appComponent)
				.view(this)
				.build()
				.inject(this);
	}

	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_control_food;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Must run first, because the lines below set visibility on ibBack, tvSetting and
		// ibSetting.
		initViews();
		// Saved state wins over the intent; missing intent extras fall back to 0 and null.
		if (null!=savedInstanceState){
			deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
			relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
		}else {
			deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
			typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",0);
			relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
		}
		fragmentManager = getSupportFragmentManager();
		d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
		setTitle(R.string.Surplus_grain_control);
		ibBack.setVisibility(View.VISIBLE);
		tvSetting.setVisibility(View.GONE);

		// Setting 0 means a two-step flow: the guide, then the main fragment, with the settings
		// button hidden until step 1.
		if(d4shRecord.getSettings().getSurplusControl() == 0) {
			controlFoodGuideFragment = ControlFoodGuideFragment.newInstance(this.deviceId, this.typeCode);
			controlFoodMainFragment = ControlFoodMainFragment.newInstance(this.deviceId, this.typeCode);
			fragments.add(controlFoodGuideFragment);
			fragments.add(controlFoodMainFragment);
			ibSetting.setVisibility(View.GONE);
		}else {
			controlFoodMainFragment = ControlFoodMainFragment.newInstance(this.deviceId, this.typeCode);
			fragments.add(controlFoodMainFragment);
			ibSetting.setVisibility(View.VISIBLE);
		}
		// currentStep is still 0 here, so the first fragment is added without the slide animation.
		enterInFragment(fragments.get(currentStep));
		ibSetting.setOnClickListener((View view) -> showControlDialog());

	}

	private void initViews() {

		ibBack = this.findViewById(R.id.ib_back);
		ibSetting = this.findViewById(R.id.ib_setting);
		tvSetting = this.findViewById(R.id.tv_setting);
		toolbarTitle = this.findViewById(R.id.toolbar_title);
		toolbar = this.findViewById(R.id.toolbar);
		contentFragment = this.findViewById(R.id.content_fragment);
		ibBack.setOnClickListener(this);

	}

	/**
	 * Adds rather than replaces, so earlier fragments stay in the container underneath; every
	 * fragment gets the tag "1" and a back-stack entry.
	 */
	private void enterInFragment(Fragment fragment) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.content_fragment, fragment, String.valueOf(1));
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Same as enterInFragment, plus a slide-in animation for steps after the first.
	 */
	private void enterInFragmentWithMove(Fragment fragment) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
		transaction.add(R.id.content_fragment, fragment, String.valueOf(1));
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * With two steps, the first call moves to 1 and shows the main fragment, and a second call
	 * reaches 2, equal to the size, which finishes. With one step, the first call finishes.
	 */
	@Override
	public void onNext() {

		currentStep++;
		if (currentStep < fragments.size()) {
			enterInFragmentWithMove(fragments.get(currentStep));
			dealWithStep(currentStep);
		} else {
			finish();
		}
	}

	/**
	 * The title is the same for both steps; only step 1 shows the settings button.
	 */
	public void dealWithStep(int mCurrentStep) {

		switch (mCurrentStep) {
		case 0:
			toolbarTitle.setText(R.string.Surplus_grain_control);
			ibSetting.setVisibility(View.GONE);
			tvSetting.setVisibility(View.GONE);
			break;
		case 1:
			toolbarTitle.setText(R.string.Surplus_grain_control);
			ibSetting.setVisibility(View.VISIBLE);
			tvSetting.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void showControlDialog() {

		if (dialog == null) {
			// The dialog is built once, so typeCode and the jumpToTordaVia result are taken from the
			// first call only.
			final RelatedProductsInfor infor = relatedProductsInfor;
			dialog = new ControlDialog(getActivity(), 0, typeCode, jumpToTordaVia(), null, (View view) -> {
				MallUtils.goToWebOrProductDetail(getActivity(), infor.getStandard().getFeeder().getCatBowl().getShareUrl(), infor.getStandard().getFeeder().getCatBowl().getUrlType());
			});
		}
		dialog.show();
	}

	/**
	 * Returns true only if the info, its standard, feeder and cat bowl are all present and the
	 * share URL is non-empty. TextUtils.isEmpty also treats a null URL as empty.
	 */
	private boolean jumpToTordaVia () {

		if (relatedProductsInfor == null || relatedProductsInfor.getStandard() == null ||
				relatedProductsInfor.getStandard().getFeeder() == null || relatedProductsInfor.getStandard().getFeeder().getCatBowl()== null ||
				TextUtils.isEmpty(relatedProductsInfor.getStandard().getFeeder().getCatBowl().getShareUrl())) {
			return false;
		}

		return true;
	}

	@Override
	public void showMessage(@NonNull String message) {
		Preconditions.checkNotNull(message);
	}

	@Override
	public void launchActivity(@NonNull Intent intent) {
		Preconditions.checkNotNull(intent);
	}

	@Override
	public void killMyself() {
		finish();
	}

	private NormalCenterTipWindow dateNotSavedWindow;
	/**
	 * Built once and reused. OK leaves the user on the page, Cancel finishes and discards the
	 * changes, and the isShowing check prevents a second popup.
	 */
	private void openDateNotSavedWindow() {

		if(dateNotSavedWindow == null) {
			dateNotSavedWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
				@Override
				public void onOkClick() {

				}

				@Override
				public void onCancelClick() {

					finish();
				}
			}, null, getResources().getString(R.string.Current_Opt_Not_Save_Tips));
			dateNotSavedWindow.setSelectText(this.getString(R.string.Confirm), this.getString(R.string.Cancel));
		}
		if(!dateNotSavedWindow.isShowing()) {
			dateNotSavedWindow.show(this.getWindow().getDecorView());
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same keys as the intent extras, read back by initData after recreation.
		outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
		outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so back finishes the activity instead of popping the fragment back
		// stack. Confirmation is asked only when the main fragment exists, reports changed data
		// and deviceId is not -1.
		if (controlFoodMainFragment != null && controlFoodMainFragment.isDateChanged() && deviceId != -1L) {
			openDateNotSavedWindow();
		} else {
			finish();
		}
	}
	/**
	 * From a later step, it returns to step 0, pops one back-stack entry immediately and finishes
	 * if no fragment remains.
	 */
	private void processBackEvent() {
		if (currentStep <= 0) {
			finish();
		} else {
			currentStep = 0;
			dealWithStep(currentStep);
			fragmentManager.popBackStackImmediate();
			if (getCurrentFragment() == null) {
				finish();
			}
		}
	}

	/**
	 * Scans from the end and returns the last non-null fragment, or null when the manager holds
	 * none.
	 */
	private Fragment getCurrentFragment() {
		List<Fragment> fragments = fragmentManager.getFragments();
		for (int i=fragments.size()-1; i>=0; i--) {
			Fragment f = fragments.get(i);
			if (f!=null) {
				return f;
			}
		}
		return null;
	}


	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				// Applies the same rule as onBackPressed to the toolbar back button.
				if (controlFoodMainFragment != null && controlFoodMainFragment.isDateChanged() && deviceId != -1L) {
					openDateNotSavedWindow();
				} else {
					finish();
				}
				break;
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Clears the shared static so a destroyed page's product info is not reused.
		relatedProductsInfor = null;
	}

	/**
	 * Returns this activity, for the dialog and mall calls that expect an Activity.
	 */
	public Activity getActivity() {
		return this;
	}

}
