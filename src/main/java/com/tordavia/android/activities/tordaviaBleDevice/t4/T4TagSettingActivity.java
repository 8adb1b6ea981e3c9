/*
 * Screen that toggles a per-device tag display flag for a T4 device. The flag is kept as a stored
 * boolean under a key built from the device id and defaults to true. Checking or unchecking the
 * box writes the flag back and swaps the prompt text between the open and close messages. The
 * device id comes from saved state or the launching intent and is saved again on recreation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4TagSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4TagSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4TagSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4TagSettingPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class T4TagSettingActivity extends BaseActivity<T4TagSettingPresenter> implements T4TagSettingContract.View {

    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageButton ibSetting;
    TextView tvTagShowPrompt;
    TextView tvTagShowContent;
    CheckBox cbTag;

    /**
     * Comes from saved state if present, otherwise from the intent extra, with 0 when missing; it
     * forms part of the stored key.
     */
    private long deviceId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4TagSettingComponent
                .builder()
                .appComponent(appComponent)
                .t4TagSettingModule(new T4TagSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_tag_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Tag_setting));
        // The key is "D4_TAG" followed by the id, so device 42 reads "D4_TAG42", and an unset key
        // yields true.
        boolean tagStatus = CommonUtils.getSysBoolMap(this, "D4_TAG" + deviceId, true);
        // Attached before setChecked below, so that restoring the stored state runs the same
        // branch whenever it changes the box, writing the flag back and setting the prompt text.
        cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Persists the flag first so it survives leaving the screen, then shows the
                    // open prompt.
                    CommonUtils.addSysBoolMap(T4TagSettingActivity.this, "D4_TAG" + deviceId, true);
                    tvTagShowContent.setText(getResources().getString(R.string.T4_tag_open_prompt));
                    Map<String, String> params = new HashMap<>();
                    params.put("status", "open");
                }else{
                    // Persists false, then shows the close prompt.
                    CommonUtils.addSysBoolMap(T4TagSettingActivity.this, "D4_TAG" + deviceId, false);
                    tvTagShowContent.setText(getResources().getString(R.string.T4_tag_close_prompt));
                    Map<String, String> params = new HashMap<>();
                    params.put("status", "off");
                }
            }
        });
        cbTag.setChecked(tagStatus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key read in initData, so recreation keeps the device.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        ibSetting = findViewById(R.id.ib_setting);
        tvTagShowPrompt = findViewById(R.id.tv_tag_show_prompt);
        tvTagShowContent = findViewById(R.id.tv_tag_show_content);
        cbTag = findViewById(R.id.cb_tag);
    }

    /**
     * Stores the device id under the key that initData reads.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, T4TagSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
