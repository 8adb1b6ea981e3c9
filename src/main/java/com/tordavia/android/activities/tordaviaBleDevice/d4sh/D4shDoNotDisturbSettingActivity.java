/*
 * Shows the light and tone switches for a device and summaries of their time ranges, and opens the
 * detailed light and do-not-disturb screens. The device id and type code come from saved state or
 * the Intent, and are handed to the presenter. The presenter supplies a D4shRecord to setupView,
 * which sets the switches and summary texts. Switch clicks send the new checked state to the
 * presenter under the keys "toneMode" and "lightConfig".
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.FeederDoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shDoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shDoNotDisturbSettingActivity extends BaseActivity<D4shDoNotDisturbSettingPresenter> implements D4shDoNotDisturbSettingContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    CheckBox cbLightSwitch;
    View lineLight;
    TextView tvLightTime;
    View lineLightTime;
    CheckBox cbToneSwitch;
    View lineTone;
    TextView tvDontDisturbTime;
    private LinearLayout llLight;
    private LinearLayout llDontDisturb;
    /**
     * Read in initData and saved in onSaveInstanceState, so they survive recreation of the
     * activity.
     */
    private long deviceId;
    private int typeCode;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shDoNotDisturbSettingComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_do_not_disturb_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        // Saved state wins over the Intent; missing extras leave both values at 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        setTitle(R.string.Dont_disturb);
        mPresenter.initParams(deviceId, typeCode);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        cbLightSwitch = findViewById(R.id.cb_light_switch);
        lineLight = findViewById(R.id.line_light);
        tvLightTime = findViewById(R.id.tv_light_time);
        lineLightTime = findViewById(R.id.line_light_time);
        cbToneSwitch = findViewById(R.id.cb_tone_switch);
        lineTone = findViewById(R.id.line_tone);
        tvDontDisturbTime = findViewById(R.id.tv_dont_disturb_time);
        llLight = findViewById(R.id.ll_light);
        llDontDisturb = findViewById(R.id.ll_dont_disturb);

        // The row layouts open detail screens, while the checkboxes update settings directly.
        llLight.setOnClickListener(this);
        llDontDisturb.setOnClickListener(this);
        cbLightSwitch.setOnClickListener(this);
        cbToneSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_tone_switch) {
            // A CheckBox toggles itself before its click listener runs, so isChecked() already
            // holds the state the user just chose.
            mPresenter.updateDeviceSettings("toneMode", cbToneSwitch.isChecked());
        } else if (id == R.id.cb_light_switch) {
            mPresenter.updateDeviceSettings("lightConfig", cbLightSwitch.isChecked());
        } else if (id == R.id.ll_light) {
            // Both detail screens get the fixed type code 25, not the typeCode field; only
            // deviceId is taken from this screen.
            launchActivity(FeederLightSettingActivity.newIntent(this, deviceId, 25));
        } else if (id == R.id.ll_dont_disturb) {
            launchActivity(FeederDoNotDisturbSettingActivity.newIntent(this, deviceId, 25));
        }
    }

    public static Intent newIntent(Context packageContext, long deviceId, int typeCode) {
        Intent intent = new Intent(packageContext, D4shDoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    @Override
    public void setupView(D4shRecord d4shRecord) {
        // A value of 1 means the switch is on; any other value shows it off.
        cbLightSwitch.setChecked(d4shRecord.getSettings().getLightConfig() == 1);
        cbToneSwitch.setChecked(d4shRecord.getSettings().getToneMode() == 1);

        // A time text is shown only when there is exactly one tone range. A null or empty list, or
        // several ranges, shows the generic "set" string instead.
        if (d4shRecord.getSettings().getToneMultiRange() != null && d4shRecord.getSettings().getToneMultiRange().size() == 1) {
            tvDontDisturbTime.setText(D4shUtils.convertorTimeStr(this, d4shRecord.getSettings().getToneMultiRange().get(0).get(0), d4shRecord.getSettings().getToneMultiRange().get(0).get(1)));
        } else {
            tvDontDisturbTime.setText(R.string.Aqh1_setted);
        }

        // All-day light (config 1) takes priority over any light ranges. Otherwise the same
        // single-range rule as the tone text applies.
        if (d4shRecord.getSettings().getLightConfig() == 1) {
            tvLightTime.setText(R.string.Whole_day);
        } else if (d4shRecord.getSettings().getLightMultiRange() != null && d4shRecord.getSettings().getLightMultiRange().size() == 1) {
            tvLightTime.setText(BleDeviceUtils.formatLightTime(this, d4shRecord.getSettings().getLightMultiRange().get(0).get(0), d4shRecord.getSettings().getLightMultiRange().get(0).get(1)));
        } else {
            tvLightTime.setText(R.string.Aqh1_setted);
        }
    }
}
