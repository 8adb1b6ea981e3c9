/*
 * Shows and stores one on/off choice for a single device and consumable. newIntent packs the
 * device id, type and consumable name as extras, and initData reads them back and builds a
 * preference key from them. It then wires a checkbox whose changes are saved through CommonUtils
 * and announced by a local broadcast carrying the device id. The other View methods only pass
 * messages to a toast and send launch or finish requests to the activity itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6TagSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6TagSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6TagSettingPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Tag setting of a T5/T6 consumable (N50 or N60): whether the app shows its tag. The choice is
 * kept on the phone per device and consumable (on when never set); the device's pages are told
 * to refresh.
 */
public class T6TagSettingActivity extends BaseActivity<T6TagSettingPresenter> implements T6TagSettingContract.View {

    private long deviceId;
    private int deviceType;
    private String consumable;

    /**
     * The three extra keys must match the ones initData reads. The consumable string becomes part
     * of the preference key, so a different spelling of the same consumable gives a separate
     * setting.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String consumable) {
        Intent intent = new Intent(context, T6TagSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_STR", consumable);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT6TagSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_tag_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras fall back to device id 0 and device type 27, and a missing consumable
        // stays null.
        deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
        consumable = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_STR");
        ImageView toolbarBack = findViewById(R.id.toolbar_back);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        TextView tvTagShowContent = findViewById(R.id.tv_tag_show_content);
        CheckBox cbTag = findViewById(R.id.cb_tag);
        toolbarBack.setOnClickListener(v -> finish());
        toolbarTitle.setText(R.string.Tag_setting);
        // Example: consumable "N60" and device 123 give the key "T6_N60_TAG123". A null consumable
        // gives "T6_null_TAG123" through Java string concatenation.
        String key = "T6_" + consumable + "_TAG" + deviceId;
        cbTag.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CommonUtils.addSysBoolMap(this, key, isChecked);
            tvTagShowContent.setText(isChecked ? R.string.T6_tag_open_prompt : R.string.T6_tag_close_prompt);
            // Device type 21 sends the T5 state action and any other type sends the T6 one; either
            // intent carries the device id.
            Intent intent = new Intent(deviceType == 21 ? "BROADCAST_T5_STATE_MSG" : "BROADCAST_T6_STATE_MSG");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        });
        // The listener is attached before this read. If setChecked changes the box's state, the
        // listener fires once: it writes the value back and sends a broadcast.
        boolean tagStatus = CommonUtils.getSysBoolMap(this, key, true);
        cbTag.setChecked(tagStatus);
        // The prompt is also set here because setChecked fires no listener when the state does not
        // change.
        tvTagShowContent.setText(tagStatus ? R.string.T6_tag_open_prompt : R.string.T6_tag_close_prompt);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
