/*
 * Shows and edits a per-device on/off tag preference for a T4 device, stored in the app's boolean
 * preference map under "T4_DEODORIZATION_TAG" plus the device id. initData first resolves the
 * device id, from saved state or else the launch intent, then reads the stored value, which
 * defaults to true when nothing is stored. It then registers a checked-change listener and only
 * afterwards applies that value to the checkbox. Each change the listener sees saves the new
 * value, swaps the prompt text and sends a local broadcast naming the device. The presenter is
 * injected but is not called anywhere in this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4DeodorizationTagSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeodorizationTagSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4DeodorizationTagSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4DeodorizationTagSettingPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;

public class T4DeodorizationTagSettingActivity extends BaseActivity<T4DeodorizationTagSettingPresenter> implements T4DeodorizationTagSettingContract.View, View.OnClickListener {


    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageButton ibSetting;
    AutoToolbar toolbar;
    TextView tvTagShowPrompt;
    TextView tvTagShowContent;
    CheckBox cbTag;
    /**
     * Part of the preference key, so each device keeps its own setting; it is 0 when the launch
     * intent carries no id, and those devices then share one key.
     */
    private long deviceId;

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTagShowPrompt = (TextView) findViewById(R.id.tv_tag_show_prompt);
        tvTagShowContent = (TextView) findViewById(R.id.tv_tag_show_content);
        cbTag = (CheckBox) findViewById(R.id.cb_tag);
        cbTag.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4DeodorizationTagSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4DeodorizationTagSettingModule(new T4DeodorizationTagSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_deodorization_tag_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // Restoring from saved state first means a recreated activity keeps the device it was
            // opened for, even though the intent is also still available.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(this.getString(R.string.Tag_setting));
        // With deviceId 42 the key is "T4_DEODORIZATION_TAG42"; a device never toggled before
        // reads as true.
        boolean needTag = CommonUtils.getSysBoolMap(T4DeodorizationTagSettingActivity.this, "T4_DEODORIZATION_TAG" + deviceId, true);
        // The listener is attached before setChecked below, so applying the stored value also
        // saves it, sets the prompt and broadcasts, but only if it differs from the checkbox's
        // state in the layout.
        cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Saved right away on every toggle, so no confirm step is needed and the value
                    // survives leaving the screen.
                    CommonUtils.addSysBoolMap(T4DeodorizationTagSettingActivity.this, "T4_DEODORIZATION_TAG"+ deviceId, true);

                    tvTagShowContent.setText(getResources().getString(R.string.T4_deodoration_tag_open_prompt));
                    final HashMap<String, Object> map = new HashMap<>();
                    map.put("status", "open");

                } else {
                    CommonUtils.addSysBoolMap(T4DeodorizationTagSettingActivity.this, "T4_DEODORIZATION_TAG"+deviceId, false);

               tvTagShowContent.setText(getResources().getString(R.string.T4_deodoration_tag_close_prompt));
                    final HashMap<String, Object> map = new HashMap<>();
                    map.put("status", "off");
                }

                // notify local listeners that the tag setting of this device changed
                Intent intent = new Intent();
                // Both branches end here, so receivers get the device id but not the new state and
                // must read the stored preference themselves; LocalBroadcastManager delivers only
                // inside this app process.
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                intent.setAction("BROADCAST_T4_STATE_MSG");
                LocalBroadcastManager.getInstance(T4DeodorizationTagSettingActivity.this).sendBroadcast(intent);
            }
        });
        // This must stay after the listener is set, or the prompt text would not be filled in for
        // the initial state.
        cbTag.setChecked(needTag);
    }

    /**
     * Callers should launch through this, since initData reads the device id from this same extra
     * key.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4DeodorizationTagSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initData reads back, so the id survives process death and
        // configuration changes.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View view) {

    }
}
