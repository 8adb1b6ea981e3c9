/*
 * Shows the daily-highlight switch for a D4sh device and, under it, an auto-make switch whose row
 * is visible only when highlights are on. The device id and type code come from intent extras or
 * saved state and are passed to mPresenter.initParams. setD4shRecord draws both switches from a
 * record's settings. Tapping either checkbox sends its new state to
 * mPresenter.updateDeviceSettings under "highlight" or "autoProduct", and the back button closes
 * the screen.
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
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shDailyHighLightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDailyHighLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shDailyHighLightSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDailyHighLightSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shDailyHighLightSettingActivity extends BaseActivity<D4shDailyHighLightSettingPresenter> implements D4shDailyHighLightSettingContract.View, View.OnClickListener {
    /**
     * Packs the extras that initData reads back, under the same keys that onSaveInstanceState
     * uses.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode) {
        Intent intent = new Intent(context, D4shDailyHighLightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    CheckBox dailyHighlightSwitchCheckbox;
    ImageView toolbarBack;
    TextView toolbarTitle;
    LinearLayout viewTitleCenter;
    ImageView imgD4Setting;
    ImageView imgD4Plan;
    AutoToolbar toolbar;
    View lineAutoMake;
    CheckBox cbAutoMake;
    LinearLayout llAutoMake;

    private long deviceId;
    private int typeCode;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Here the view reaches the component through D4shDailyHighLightSettingModule instead of
        // the builder; inject sets mPresenter, which initData and onClick dereference.
        DaggerD4shDailyHighLightSettingComponent
                .builder()
                .appComponent(appComponent)
                .d4shDailyHighLightSettingModule(new D4shDailyHighLightSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_daily_high_light_setting;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state is preferred over the intent; missing extras give 0 for both values. The
        // title is set only after initParams.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        mPresenter.initParams(deviceId, typeCode);
        setTitle(getString(R.string.Highlights_of_the_day));
    }

    private void initViews() {
        dailyHighlightSwitchCheckbox = (CheckBox) findViewById(R.id.daily_highlight_switch_checkbox);
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        viewTitleCenter = (LinearLayout) findViewById(R.id.view_title_center);
        imgD4Setting = (ImageView) findViewById(R.id.img_d4_setting);
        imgD4Plan = (ImageView) findViewById(R.id.img_d4_plan);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        lineAutoMake = (View) findViewById(R.id.line_auto_make);
        cbAutoMake = (CheckBox) findViewById(R.id.cb_auto_make);
        llAutoMake = (LinearLayout) findViewById(R.id.ll_auto_make);
        // Click listeners rather than checked-change listeners, so the setChecked calls in
        // setD4shRecord send no updates.
        findViewById(R.id.daily_highlight_switch_checkbox).setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.cb_auto_make).setOnClickListener(this);
    }

    @Override
    public void setD4shRecord(D4shRecord d4shRecord) {
        // A value of 1 means on. For example, highlight 0 unchecks the switch and hides both the
        // auto-make row and its divider, while autoProduct is still applied to the hidden
        // checkbox.
        dailyHighlightSwitchCheckbox.setChecked(d4shRecord.getSettings().getHighlight() == 1);

        if (d4shRecord.getSettings().getHighlight() == 1) {
            llAutoMake.setVisibility(View.VISIBLE);
            lineAutoMake.setVisibility(View.VISIBLE);
        } else {
            llAutoMake.setVisibility(View.GONE);
            lineAutoMake.setVisibility(View.GONE);
        }
        cbAutoMake.setChecked(d4shRecord.getSettings().getAutoProduct() == 1);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys that initData reads back after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.toolbar_back) {
            killMyself();
        } else if (vId == R.id.daily_highlight_switch_checkbox) {
            // onClick sees the already toggled state. The auto-make row's visibility is not
            // changed here; it changes only when setD4shRecord next runs.
            mPresenter.updateDeviceSettings("highlight", dailyHighlightSwitchCheckbox.isChecked());
        } else if (vId == R.id.cb_auto_make) {
            mPresenter.updateDeviceSettings("autoProduct", cbAutoMake.isChecked());
        }
    }
}
