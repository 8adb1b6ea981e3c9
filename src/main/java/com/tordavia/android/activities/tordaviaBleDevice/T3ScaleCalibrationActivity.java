/*
 * Walks the user through calibrating one device. Three instruction pages, then a confirm page, are
 * stacked in one FrameLayout by adding the next page and hiding the current one. step records
 * which page is on top, and the back paths show the previous page and remove the top one. On the
 * confirm page, onConfirm checks the device record and asks the presenter to start.
 * onStartCorrectSuccess then stacks the progress page and disables going back.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3ScaleCalibrationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CalibrationStepCallback;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ScaleCalibrationModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ScaleCalibrationPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class T3ScaleCalibrationActivity extends BaseActivity<T3ScaleCalibrationPresenter> implements T3ScaleCalibrationContract.View, CalibrationStepCallback, View.OnClickListener {


	FrameLayout fragment;
	ImageView toolbarBack;
	TextView toolbarTitle;
	/**
	 * Read from the intent extra, or from saved state, with 0 when absent. It is passed to the
	 * presenter, the record lookup and the progress page.
	 */
	private long deviceId;


	@Override
	public void setupActivityComponent(AppComponent appComponent) {
		// Builds the component with this view's module and injects the presenter into mPresenter,
		// which initData needs.
		DaggerT3ScaleCalibrationComponent //如找不到该类,请编译一下项目
				.builder()
				.appComponent(appComponent)
				.t3ScaleCalibrationModule(new T3ScaleCalibrationModule(this))

				.build()
				.inject(this);
	}

	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_t3_scale_calibration;
	}
	private void initViews() {
		fragment = (FrameLayout) findViewById(R.id.fragment);
		toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
		toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

		toolbarBack.setOnClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initViews();
		// Saved state is checked first, then the intent extra, then 0.
		if (savedInstanceState != null) {
			deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",
					getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
		} else {
			deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
		}
		setTitle(getResources().getString(R.string.Aqh1_correct_title));

		// All four pages are built up front with this activity as their callback. Only the first
		// is added here; onConfirm adds the rest one at a time.
		_01Fragment = new T3ScaleCalibration01Fragment(this);
		_02Fragment = new T3ScaleCalibration02Fragment(this);
		_03Fragment = new T3ScaleCalibration03Fragment(this);
		confirmFragment = new T3ScaleCalibrationConfirmFragment(this);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, _01Fragment).commit();

		mPresenter.initParams(deviceId);
	}

	/**
	 * Index of the page on screen: 0 to 2 for instruction pages, 3 for confirm, 4 for progress.
	 * onConfirm passes through 4 and steps back to 3 in the same call.
	 */
	private int step = 0;

	@Override
	public void onConfirm() {
		// The step is raised first, so the new value names the page to show. From the first page,
		// step becomes 1, and page 02 is added over the hidden page 01. Hidden pages stay in the
		// manager, so back can show them again.
		step++;
		if (step == 1) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
			transaction.add(R.id.fragment, _02Fragment);
			transaction.hide(_01Fragment);
			transaction.commit();
		} else if (step == 2) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
			transaction.add(R.id.fragment, _03Fragment);
			transaction.hide(_02Fragment);
			transaction.commit();
		} else if (step == 3) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
			transaction.add(R.id.fragment, confirmFragment);
			transaction.hide(_03Fragment);
			transaction.commit();
		} else if (step == 4) {
			// Puts the step back to 3 because the confirm page stays on top; only
			// onStartCorrectSuccess moves the step to 4.
			step--;
			t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);;
			// The checks run in order: a running work state, overall 2, then error level 1. Each
			// shows its own toast, and the presenter is asked to start only if all three pass.
			if (t3Record.getState().getWorkState() != null) {//正在执行校正
				TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
			}  else if (t3Record.getState().getOverall() == 2) {//离线
				TordaviaToast.showToast(getResources().getString(R.string.Device_off_line_tip));
			} else if (t3Record.getState().getErrorLevel() == 1) {
				TordaviaToast.showToast(getResources().getString(R.string.Cozy_error));
			} else {
				mPresenter.startCorrect();
				Map<String, Object> map = new HashMap<>();
				map.put("type", "t3");
			}
		}

		// The toolbar title is shown only on the three instruction pages, steps 0 to 2.
		toolbarTitle.setVisibility(step < 3 ? View.VISIBLE : View.INVISIBLE);

	}


	private T3ScaleCalibrationProgressFragment progressFragment;
	private T3Record t3Record;

	@Override
	public void onStartCorrectSuccess(long serverTime) {
		// The back button is hidden and step is set to 4, so both back paths are closed while the
		// progress page, built from the device id and server time, covers the confirm page.
		toolbarBack.setVisibility(View.GONE);
		step = 4;
		progressFragment = T3ScaleCalibrationProgressFragment.newInstance(deviceId, serverTime);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
		transaction.add(R.id.fragment, progressFragment);
		transaction.hide(confirmFragment);
		transaction.commit();
	}

	private T3ScaleCalibration01Fragment _01Fragment;
	private T3ScaleCalibration02Fragment _02Fragment;
	private T3ScaleCalibration03Fragment _03Fragment;
	private T3ScaleCalibrationConfirmFragment confirmFragment;

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.toolbar_back) {
			backPressed();
		}
	}

	private void backPressed() {
		// Reverses the onConfirm transaction for the current step by showing the page beneath and
		// removing the top one, so a later forward step can add that page again. On step 0 the
		// activity closes. Before the confirm page is removed, its handler task is cleared.
		if (step == 0) {
			killMyself();
		} else if (step == 1) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
			transaction.show(_01Fragment);
			transaction.remove(_02Fragment);
			transaction.commit();
		} else if (step == 2) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
			transaction.show(_02Fragment);
			transaction.remove(_03Fragment);
			transaction.commit();
		} else if (step == 3) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
			transaction.show(_03Fragment);
			confirmFragment.removeHandlerTask();
			transaction.remove(confirmFragment);
			transaction.commit();
		}
		step--;
		toolbarTitle.setVisibility(step < 3 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		// The back key does nothing while calibration is in progress; below that, it steps back a
		// page until the first one.
		if (step == 4) {
		} else {
			if (step > 0) {
				backPressed();
			} else {
				super.onBackPressed();
			}
		}
	}

	public static Intent newIntent(Context context, long id) {
		Intent intent = new Intent(context, T3ScaleCalibrationActivity.class);
		// Uses the same key that initData reads, so the device id arrives there.
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
		return intent;
	}
}
