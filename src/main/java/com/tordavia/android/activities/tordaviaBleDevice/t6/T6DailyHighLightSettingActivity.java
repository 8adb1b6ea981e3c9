/*
 * Settings screen for a device's daily highlight (vlog) feature, with one switch for the feature
 * and one for automatic vlog making. Id and type come from the intent or saved state and go to the
 * presenter. The presenter later pushes a T6Record into setT6Record to set both switches. Each
 * switch tap sends the new checked state back through updateDeviceSettings. The auto-make row is
 * shown only while the highlight setting in the record equals 1.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6DailyHighLightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DailyHighLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DailyHighLightSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * 看点设置
 */
public class T6DailyHighLightSettingActivity extends BaseActivity<T6DailyHighLightSettingPresenter> implements T6DailyHighLightSettingContract.View
        , View.OnClickListener {

    AutoToolbar toolbar;
    private ImageView toolbarBack;

    TextView toolbarTitle;
    LinearLayout viewTitleCenter;
    ImageView imgD4Setting;
    ImageView imgD4Plan;
    CheckBox dailyHighlightSwitchCheckbox;
    View lineAutoMake;
    CheckBox cbAutoMake;
    LinearLayout llAutoMake;

    /**
     * Defaults to 0 when neither saved state nor the intent supplies an id.
     */
    private long deviceId;

    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6DailyHighLightSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }



    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t6_daily_high_light_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // This screen stores the type under EXTRA_DEVICE_TYPE_CODE, not EXTRA_DEVICE_TYPE as the
        // sibling screens do, so launching through newIntent is the way to keep the keys in step.
        if (savedInstanceState != null) {
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            this.deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            this.deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        // The presenter needs the id and type first; it is the only source of the record that
        // fills the switches.
        this.mPresenter.initParams(deviceId, deviceType);
        setTitle(getString(R.string.Vlog));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
    }




    private void initViews() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        viewTitleCenter = findViewById(R.id.view_title_center);
        imgD4Setting = findViewById(R.id.img_d4_setting);
        imgD4Plan = findViewById(R.id.img_d4_plan);
        toolbar = findViewById(R.id.toolbar);
        dailyHighlightSwitchCheckbox = findViewById(R.id.daily_highlight_switch_checkbox);
        lineAutoMake = findViewById(R.id.line_auto_make);
        cbAutoMake = findViewById(R.id.cb_auto_make);
        llAutoMake = findViewById(R.id.ll_auto_make);
        toolbarBack = findViewById(R.id.toolbar_back);
        dailyHighlightSwitchCheckbox.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        cbAutoMake.setOnClickListener(this);
    }

    /**
     * Only the value 1 counts as enabled for both settings; any other value, such as 0 or 2,
     * unchecks the box. With highlight at 0, the auto-make row and its divider are removed from
     * layout with GONE.
     */
    @Override
    public void setT6Record(T6Record t6Record) {
        dailyHighlightSwitchCheckbox.setChecked(t6Record.getSettings().getHighlight() == 1);
        if (t6Record.getSettings().getHighlight() == 1) {
            llAutoMake.setVisibility(View.VISIBLE);
            lineAutoMake.setVisibility(View.VISIBLE);
        } else {
            llAutoMake.setVisibility(View.GONE);
            lineAutoMake.setVisibility(View.GONE);
        }
        cbAutoMake.setChecked(t6Record.getSettings().getAutoProduct() == 1);
    }



    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked here already holds
     * the new state the user chose.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.toolbar_back) {
            killMyself();
        } else if (id == R.id.daily_highlight_switch_checkbox) {
            // Only the setting is sent here; the auto-make row's visibility changes only when the
            // presenter calls setT6Record again.
            mPresenter.updateDeviceSettings("highlight", dailyHighlightSwitchCheckbox.isChecked());
        } else if (id == R.id.cb_auto_make) { //自动制作vlog
            mPresenter.updateDeviceSettings("autoProduct", cbAutoMake.isChecked());
        }

    }


    /**
     * Writes the id and type under the same keys initData reads, including the _CODE suffix on the
     * type key.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6DailyHighLightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
        return intent;
    }
}
