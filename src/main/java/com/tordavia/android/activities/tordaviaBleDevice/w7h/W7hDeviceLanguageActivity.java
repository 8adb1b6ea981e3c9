/*
 * Lets the user choose the voice language of a device. newIntent packs the device id and type, and
 * onActivityCreate restores them. initData installs an empty list adapter and hands id and type to
 * the presenter. When setupViews receives a device record, it loads the full language list from
 * the language_config.txt asset, narrows it to the device's reported languages, marks the current
 * one and refreshes the list. Tapping an entry sends that language to the presenter as the
 * "language" setting.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.adapter.DeviceLanguageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.component.DaggerW7hDeviceLanguageComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hDeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hDeviceLanguagePresenter;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hDeviceLanguageBinding;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class W7hDeviceLanguageActivity extends BaseBindingActivity<ActivityW7hDeviceLanguageBinding, W7hDeviceLanguagePresenter> implements W7hDeviceLanguageContract.View, DeviceLanguageAdapter.OnItemClickListener {

	private long deviceId;
	private int deviceType;
	private DeviceLanguageAdapter mAdapter;

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		DaggerW7hDeviceLanguageComponent//如找不到该类,请编译一下项目
				.builder()
				.appComponent(appComponent)
				.view(this)
				.build()
				.inject(this);
	}


	/**
	 * Uses the same extra keys that onSaveInstanceState writes and onActivityCreate reads.
	 */
	public static Intent newIntent(Context context, long deviceId, int deviceType) {
		Intent intent = new Intent(context, W7hDeviceLanguageActivity.class);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
		return intent;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
	}

	/**
	 * Returns only the layout id; initData then reaches its views through mBinding.
	 */
	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_w7h_device_language;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// Saved state takes priority over the intent; with neither, id and type stay 0. initData
		// passes these fields to the presenter, so they must be read before it runs.
		if (savedInstanceState != null) {
			deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
		} else if (getIntent() != null) {
			deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
			deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
		}
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		setTitle(R.string.Voice_language);
		// The list starts empty; setupViews fills it later through refreshData.
		mAdapter = new DeviceLanguageAdapter(getActivity(), new ArrayList<>(), this);
		mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mBinding.recyclerView.setAdapter(mAdapter);
		mPresenter.initPresenter(getActivity(), deviceId, deviceType);
		findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				killMyself();
			}
		});
	}

	@Override
	public void setupViews(W7hRecord workState) {
		// Without a record or its settings, the method returns and the list stays as it was.
		if (workState == null || workState.getSettings() == null) {
			return;
		}
		String defaultData = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
		// Gson returns null for an empty or missing asset body, and the check below then leaves
		// the adapter untouched.
		ArrayList<LanguageSettingActivity.LanguageMode> defaultList = new Gson().fromJson(defaultData, new TypeToken<ArrayList<LanguageSettingActivity.LanguageMode>>() {
		}.getType());
		String localLanguage = workState.getSettings().getLanguage();
		List<String> languages = workState.getSettings().getLanguages();
		if (mAdapter != null && defaultList != null) {
			// The device's current language is handed to the adapter before the filtered list.
			mAdapter.setDefaultLanguage(localLanguage);

			// 设备未返回支持的语言时,仅保留中文和英文
			if(CollectionUtil.isNotEmpty(languages)) {
				// Keeps only the asset entries whose locale the device lists, e.g. a device list
				// of en_US and de_DE keeps those two entries. Locales the device reports that are
				// missing from the asset are not added.
				defaultList.removeIf(mode -> !languages.contains(mode.getLocale()));
			}else{
				defaultList.removeIf(mode -> !"zh_CN".equals(mode.getLocale())
						&& !"en_US".equals(mode.getLocale()));
			}

			mAdapter.refreshData(defaultList);
		}
	}

	@Override
	public void onItemClick(View view, String language, int position) {
		// Only the language string goes to the presenter, under the setting key "language".
		mPresenter.updateDeviceSettings("language", language);
	}

	/**
	 * Returns this activity, for the adapter and presenter calls that take an Activity.
	 */
	public Activity getActivity() {
		return this;
	}
}
