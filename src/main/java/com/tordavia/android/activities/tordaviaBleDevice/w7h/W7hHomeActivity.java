package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hHomeBinding;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @desc: W7h主页 — the fountain's state (online, water temperature, heater fault) from its record,
 * refreshed from w7h/device_detail on opening and on pull-down, and the entries to its settings,
 * consumables and daily highlights.
 */
public class W7hHomeActivity extends BaseActivity<IPresenter> implements View.OnClickListener {

    private static final int DEVICE_TYPE = 29;

    private ActivityW7hHomeBinding binding;
    private TextView toolbarTitle;
    private long deviceId;
    /** The event a notification was about; kept for the screen's re-creation. */
    private String eventId;
    private W7hRecord w7hRecord;

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, W7hHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    public static Intent newIntent(Context context, long deviceId, String eventId) {
        Intent intent = newIntent(context, deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_w7h_home);
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        deviceId = extras == null ? 0 : extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        eventId = extras == null ? null : extras.getString("com.tordavia.android.EXTRA_EVENT_ID");
        toolbarTitle = findViewById(R.id.toolbar_title);
        for (View view : new View[]{findViewById(R.id.toolbar_back), findViewById(R.id.tv_setting), binding.rlDeviceState,
                binding.btnKnowMoreOne, binding.tvMoreVlog}) {
            view.setOnClickListener(this);
        }
        binding.srl.setOnRefreshListener(refreshLayout -> loadDeviceDetail());
        setupView(W7hDataUtils.getInstance().getRecord(deviceId));
        loadDeviceDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings screens store their changes in the record.
        W7hRecord record = W7hDataUtils.getInstance().getRecord(deviceId);
        if (record != null) {
            setupView(record);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putString("com.tordavia.android.EXTRA_EVENT_ID", eventId);
    }

    private void loadDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().w7hDeviceDetail(this, params, new TordaviaCallback<W7hRecord>() {
            @Override
            public void onSuccess(W7hRecord record) {
                if (isFinishing()) {
                    return;
                }
                binding.srl.finishRefresh();
                if (record != null) {
                    W7hDataUtils.getInstance().updateRecord(deviceId, record);
                    setupView(record);
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                if (isFinishing()) {
                    return;
                }
                binding.srl.finishRefresh(false);
                if (error != null) {
                    showMessage(error.getMsg());
                }
            }
        });
    }

    private void setupView(W7hRecord record) {
        if (record == null) {
            return;
        }
        w7hRecord = record;
        if (toolbarTitle != null) {
            toolbarTitle.setText(TextUtils.isEmpty(record.getName()) ? getString(R.string.W7h_name_default) : record.getName());
        }
        W7hRecord.State state = record.getState();
        boolean online = state.pim == 1;
        boolean heatFault = W7hUtils.getInstance().heatModuleFault(record);
        binding.deviceStateText.setText(online ? R.string.Pet_state_normal : R.string.Device_offline);
        binding.ivDeviceStateIcon.setImageResource(!online ? R.drawable.w7h_device_state_offline_icon
                : heatFault ? R.drawable.w7h_device_state_has_erroe_icon : R.drawable.w7h_device_state_normal_icon);
        // Water temperature in the unit chosen for the W7h.
        float temp = state.heatRealTemp;
        boolean celsius = W7hDataUtils.getInstance().isTempUnitCelsius();
        binding.deviceWorkStateText.setVisibility(online ? View.VISIBLE : View.GONE);
        binding.deviceWorkStateText.setText(String.format(Locale.getDefault(), "%.1f%s",
                celsius ? temp : Aqh1Utils.CentigradeToFahrenheit(temp), celsius ? "℃" : "℉"));
        binding.rlDeviceErrorOne.setVisibility(online && heatFault ? View.VISIBLE : View.GONE);
        binding.deviceErrorOneText.setText(R.string.Device_heating_tip_title);
        binding.rlDeviceErrorTwo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (w7hRecord == null) {
            return;
        } else if (id == R.id.tv_setting) {
            launchActivity(W7hSettingActivity.newIntent(this, deviceId, DEVICE_TYPE));
        } else if (v == binding.rlDeviceState) {
            // 1: the clean water tank.
            launchActivity(W7hConsumablesActivity.newIntent(this, deviceId, 1));
        } else if (v == binding.btnKnowMoreOne) {
            launchActivity(W7hCleaningInstructionActivity.newIntent(this, deviceId, DEVICE_TYPE));
        } else if (v == binding.tvMoreVlog) {
            launchActivity(W7hVlogActivity.newIntent(this, deviceId, 0));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
