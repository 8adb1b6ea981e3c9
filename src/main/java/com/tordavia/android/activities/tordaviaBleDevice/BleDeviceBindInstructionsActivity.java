/*
 * Walks the user through three instruction steps on one screen, and refreshViewData swaps the
 * title, texts and image according to step. The next button advances step and, on the last step,
 * opens UsingInstructionsActivity; the on-screen back icon and the system back both step backwards
 * and leave the screen only from step 0. onSaveInstanceState stores the launch values and the
 * current step, and initData prefers that saved bundle over the intent, so a recreated screen
 * resumes on the same step.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.UsingInstructionsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindInstructionsComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstructionsContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstructionsPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TordaViaClickUtils;
import com.tordavia.oversea.R;

public class BleDeviceBindInstructionsActivity extends BaseActivity<BleDeviceBindInstructionsPresenter> implements BleDeviceBindInstructionsContract.View ,View.OnClickListener{

    private ImageView ivIntroduction;
    private TextView tvDes;
    private TextView tvDesPrompt;
    private TextView tvSetNext;
    private TextView tvTitle;
            
    private long deviceId;
    private String mac;
    private String ssid;
    private int deviceType;
    private boolean isBind;
    private int typeCode;

    /**
     * 0安装滤芯 1加水 2灯光说明
     */
    private int step;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceBindInstructionsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_ble_device_bind_instructions;
    }

    @Override
    public void initData(Bundle bundle) {
        initViews();
        // A saved bundle also restores step; the intent path never sets step, so a fresh launch
        // starts at 0.
        if(bundle != null){
            deviceId = bundle.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mac = bundle.getString("com.tordavia.android.EXTRA_MAC");
            ssid = bundle.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = bundle.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = bundle.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            typeCode = bundle.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
            step = bundle.getInt("com.tordavia.android.EXTRA_STEP");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN" ,false);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
        }
        setTitle("");
        // Sets the image height from its measured width at a 343:336 ratio. For example, width 686
        // gives height 672. This runs only on the first global layout.
        ivIntroduction.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams layoutParams = ivIntroduction.getLayoutParams();
                        layoutParams.height = (int) (ivIntroduction.getWidth() / 343f * 336f);
                        ivIntroduction.setLayoutParams(layoutParams);
                        // Removing the listener keeps the resize from repeating on later
                        // layouts.
                        ivIntroduction.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Runs after the fields are read, so the current step's content is shown.
        refreshViewData();
    }

    private void initViews() {
        ivIntroduction = findViewById(R.id.iv_introduction);
        tvDes = findViewById(R.id.tv_des);
        tvDesPrompt = findViewById(R.id.tv_des_prompt);
        tvSetNext = findViewById(R.id.tv_set_next);
        tvTitle = findViewById(R.id.tv_title);

        tvSetNext.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Any step outside 0 to 2 leaves the views as they were; step 2 clears the prompt text because
     * it has none.
     */
    public void refreshViewData() {
        switch (step) {
            case 0:
                tvTitle.setText(R.string.Install_filter_element);
                tvSetNext.setText(R.string.Filter_element_installed);
                tvDes.setText(R.string.Install_filter_element_des);
                tvDesPrompt.setText(R.string.Install_filter_element_prompt);
                ivIntroduction.setImageResource(R.drawable.t4_home_device_icon);
                break;
            case 1:
                tvTitle.setText(R.string.Fill_water);
                tvSetNext.setText(R.string.Filled_water);
                tvDes.setText(R.string.Fill_water_des);
                tvDesPrompt.setText(R.string.Fill_water_prompt);
                ivIntroduction.setImageResource(R.drawable.d3_home_icon);
                break;
            case 2:
                tvTitle.setText(R.string.Description_of_the_light);
                tvSetNext.setText(R.string.Learned_the_light_description);
                tvDes.setText(R.string.Description_of_the_light_des);
                tvDesPrompt.setText("");
                ivIntroduction.setImageResource(R.drawable.d4_home_icon);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back from step 1 or 2 only rewinds the content; from step 0 it falls through to the
            // default back handling, the same as onBackPressed.
            if (step > 0) {
                step--;
                refreshViewData();
            }else {
                super.onBackPressed();
            }
        } else if (v.getId() == R.id.tv_set_next) {
            // Drops rapid repeat taps so that one burst cannot skip a step.
            if (TordaViaClickUtils.isFastClick()) {
                return;
            }
            if (step == 2) {
                // step stays at 2 here, so coming back to this screen shows the last step again.
                launchActivity(UsingInstructionsActivity.newIntent(this, deviceId, deviceType));
            } else {
                step++;
                refreshViewData();
            }
        }
    }

    /**
     * Saving step lets initData resume mid-walkthrough; the keys must match the ones initData
     * reads.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        outState.putInt("com.tordavia.android.EXTRA_STEP", step);
    }

    @Override
    public void onBackPressed() {
        if (step > 0) {
            step--;
            refreshViewData();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Neither factory sets the step or ssid extras, so those values come only from saved state.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, String mac, boolean isBind, int  typeCode){
        Intent intent = new Intent(packageContext,BleDeviceBindInstructionsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC",mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * Leaves mac, isBind and typeCode unset, so initData reads them as null, false and 0.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType){
        Intent intent = new Intent(packageContext,BleDeviceBindInstructionsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        return intent;
    }
}
