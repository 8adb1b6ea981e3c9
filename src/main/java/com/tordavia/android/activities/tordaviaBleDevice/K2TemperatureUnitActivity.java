/*
 * Lets the user pick Celsius or Fahrenheit for one device. initData binds the views, resolves the
 * device id from saved state or the launch extra, labels both rows and passes the id to the
 * presenter. A row tap moves the tick at once and sends the presenter 0 for Celsius or 1 for
 * Fahrenheit. updateSettingSuccess then closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2TemperatureUnitComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TemperatureUnitContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2TemperatureUnitPresenter;
import com.tordavia.oversea.R;

/**
 *  K2温度单位页面
 */
public class K2TemperatureUnitActivity extends BaseActivity<K2TemperatureUnitPresenter> implements K2TemperatureUnitContract.View, View.OnClickListener{
    /**
     * 0 when the launch intent has no id; it is written into saved state so a recreated activity
     * keeps it.
     */
    private long deviceId;

    private TextView tvDegreeCelsius;
    private ImageView ivDegreeCelsiusTick;
    private RelativeLayout rlDegreeCelsius;

    private TextView tvFahrenheit;
    private ImageView ivFahrenheitTick;
    private RelativeLayout rlFahrenheit;

    /**
     * Injects mPresenter with this activity as the view; initData calls the presenter, so
     * injection has to happen first.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerK2TemperatureUnitComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_temperature_unit;
    }

    /**
     * Views are bound first because the labels and click listeners below need them. The presenter
     * receives the id only after it has been resolved.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Temperature_unit_switch));
        tvDegreeCelsius.setText(getString(R.string.Temp_unit_metric));
        tvFahrenheit.setText(getString(R.string.Temp_unit_fahrenheit));
        rlFahrenheit.setOnClickListener(this);
        rlDegreeCelsius.setOnClickListener(this);
        mPresenter.initParam(deviceId);
    }

    private void initViews(){
        tvDegreeCelsius = (TextView) findViewById(R.id.tv_degree_celsius);
        ivDegreeCelsiusTick = (ImageView) findViewById(R.id.iv_degree_celsius_tick);
        rlDegreeCelsius = (RelativeLayout) findViewById(R.id.rl_degree_celsius);

        tvFahrenheit = (TextView) findViewById(R.id.tv_fahrenheit);
        ivFahrenheitTick = (ImageView) findViewById(R.id.iv_fahrenheit_tick);
        rlFahrenheit = (RelativeLayout) findViewById(R.id.rl_fahrenheit);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Puts deviceId under the extra key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId){
        Intent intent = new Intent(context, K2TemperatureUnitActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(K2Record k2Record) {
    }

    /**
     * Ticks change before the presenter call, so the choice shows whatever the update's outcome.
     * Tapping the row that is already ticked sends the same value again.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rl_degree_celsius){
            ivFahrenheitTick.setVisibility(View.GONE);
            ivDegreeCelsiusTick.setVisibility(View.VISIBLE);
            mPresenter.updateSettings(0);
        }else if(view.getId() == R.id.rl_fahrenheit){
            ivFahrenheitTick.setVisibility(View.VISIBLE);
            ivDegreeCelsiusTick.setVisibility(View.GONE);
            mPresenter.updateSettings(1);
        }
    }

    /**
     * Finishes this screen when a unit update succeeds.
     */
    @Override
    public void updateSettingSuccess(){
        killMyself();
    }
}
