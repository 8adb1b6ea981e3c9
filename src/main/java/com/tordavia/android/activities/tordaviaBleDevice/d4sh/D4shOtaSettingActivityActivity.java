/*
 * Settings screen for one device's automatic firmware update, opened with the same id and type
 * code extras as the update screen. initData binds the views, resolves the id and type code from
 * saved state or the intent, and hands them to the injected presenter. setupView checks the box
 * when the record's autoUpgrade is 1. Each click on the box sends the autoUpgrade setting with the
 * box's new checked state to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shOtaSettingActivityComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaSettingActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaSettingActivityPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shOtaSettingActivityActivity extends BaseActivity<D4shOtaSettingActivityPresenter> implements D4shOtaSettingActivityContract.View, View.OnClickListener {

    /**
     * Both default to 0 when the extras are missing, and both are saved and restored under the
     * same keys as the intent extras.
     */
    private long mDeviceId;
    private int typeCode;

    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    AutoToolbar toolbar;
    CheckBox otaAutoUpdateCheckbox;

    TextView tvOtaTitle;

    /**
     * The extra keys must match those read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long feederId, int typeCode) {
        Intent intent = new Intent(context, D4shOtaSettingActivityActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", feederId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shOtaSettingActivityComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_ota_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        setTitle(R.string.Ota_setting);

        // The presenter gets the resolved id and type code before the row title is set.
        mPresenter.initParams(mDeviceId, typeCode);

        tvOtaTitle.setText(R.string.Ota_auto_update);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        otaAutoUpdateCheckbox = (CheckBox) findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = (TextView) findViewById(R.id.tv_ota_title);
        otaAutoUpdateCheckbox.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // value the user just chose.
        if (view.getId() == R.id.ota_auto_update_checkbox) {
            mPresenter.updateDeviceSettings("autoUpgrade", otaAutoUpdateCheckbox.isChecked());
        }
    }

    @Override
    public void setupView(D4shRecord record) {
        // Any autoUpgrade value other than 1 unchecks the box; setChecked does not fire the click
        // listener, so filling the view sends nothing back to the presenter.
        otaAutoUpdateCheckbox.setChecked(record.getAutoUpgrade() == 1);

    }
}
