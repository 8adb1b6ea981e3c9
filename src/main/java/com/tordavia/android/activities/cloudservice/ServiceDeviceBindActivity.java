/*
 * Lets the user pick one of their own devices and bind a cloud service to it. initData finds the
 * device type and service id either from two integer extras or from a whole-service JSON, which
 * overrides them, and passes them to the presenter's initParams. The presenter answers with one of
 * three states: the device list, the empty view or the success view. Each state replaces
 * everything in a single FrameLayout. Picking a device and pressing confirm calls
 * cloudBindService, and the confirm button on the success view closes the activity.
 */
package com.tordavia.android.activities.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cloudservice.adapter.DeviceWithoutServiceAdapter;
import com.tordavia.android.activities.cloudservice.component.DaggerServiceDeviceBindComponent;
import com.tordavia.android.activities.cloudservice.contract.ServiceDeviceBindContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.cloudservice.module.ServiceDeviceBindModule;
import com.tordavia.android.activities.cloudservice.presenter.ServiceDeviceBindPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * @Description 服务绑定界面
 */
public class ServiceDeviceBindActivity extends BaseActivity<ServiceDeviceBindPresenter> implements ServiceDeviceBindContract.View {
    /**
     * The one host view that each of the three states clears and fills again.
     */
    FrameLayout container;

    private int deviceType;
    private int serviceId;

    private CloudService cloudService;
    private String cloudServiceStr;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerServiceDeviceBindComponent
                .builder()
                .appComponent(appComponent)
                .serviceDeviceBindModule(new ServiceDeviceBindModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_service_device_bind;
    }

    private void initView() {
        container = findViewById(R.id.container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated activity restores the values
        // it saved.
        if (null != savedInstanceState) {
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            serviceId = savedInstanceState.getInt("com.tordavia.android.EXTRA_SERVICE_ID");
            cloudServiceStr = savedInstanceState.getString("com.tordavia.android.EXTRA_DATA");
        } else {
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            serviceId = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", 0);
            cloudServiceStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_DATA");
        }
        setTitle(getString(R.string.Device_Bind));
        initView();
        // When service JSON is present, its device type and id replace the integer values read
        // above.
        if (!TextUtils.isEmpty(cloudServiceStr)) {
            cloudService = JSON.parseObject(cloudServiceStr, CloudService.class);
            deviceType = cloudService.getDeviceType();
            serviceId = cloudService.getId();
        }
        // cloudService is null when the activity was started through the integer-only newIntent.
        mPresenter.initParams(deviceType, serviceId, cloudService);
    }

    @Override
    public <T> void showDevicesView(List<T> devices) {

    }

    @Override
    public void showMineDevicesView(List<MineSupportCsDevice> devices) {
        D4shUtils.getDeviceItemsByMineDevice(devices);
        container.removeAllViews();
        // Inflates straight into the container, so the findViewById lookups below search the
        // freshly added layout.
        View.inflate(this, R.layout.include_service_device_bind_home, container);
        RecyclerView listView = container.findViewById(R.id.device_listview);
        TextView confirm = container.findViewById(R.id.tv_confirm);
        DeviceWithoutServiceAdapter adapter = new DeviceWithoutServiceAdapter(this);
        // The adapter records the selected index on every tap. Only a callback that reports a
        // selection turns confirm blue, makes it clickable and attaches the bind handler.
        adapter.setOnItemClickListener((position, selectAny) -> {
            adapter.setSelectIndex(position);
            if (selectAny) {
                confirm.setBackgroundResource(R.drawable.selector_solid_new_blue);
                confirm.setTextColor(getResources().getColor(R.color.white));
                confirm.setClickable(true);
                confirm.setOnClickListener(v -> {
                    MineSupportCsDevice selectDevice = adapter.getSelectDevice();
                    if (selectDevice != null) {
                        // It counts as a bundle product only when service JSON was given and its
                        // device type is above 1. For example, device type 2 gives true, while an
                        // integer-only launch always gives false.
                        boolean isBundleProduct = false;
                        if (cloudService != null && cloudService.getDeviceType() > 1) {
                            isBundleProduct = true;
                        }
                        mPresenter.cloudBindService(selectDevice.getDeviceId(), selectDevice.getDeviceType(), isBundleProduct);
                    }
                });
            }
        });
        // The devices are sorted through D4shUtils before they reach the adapter.
        adapter.append(D4shUtils.getSortedMineDevice(devices));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    public void showEmptyDeviceView() {
        // Replaces any list or success content with the empty-device layout.
        container.removeAllViews();
        View.inflate(this, R.layout.include_service_device_bind_empty_device, container);
    }

    @Override
    public void showBindSuccessView() {
        container.removeAllViews();
        // After a successful bind, the confirm button here only closes the activity.
        View.inflate(this, R.layout.include_service_device_bind_success, container);
        TextView confirm = container.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> {
            killMyself();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones initData reads.
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        outState.putString("com.tordavia.android.EXTRA_DATA", cloudServiceStr);
    }

    /**
     * Integer launch: no JSON is passed, so cloudService stays null and binding never counts as a
     * bundle.
     */
    public static Intent newIntent(Context context, int deviceType, int serviceId) {
        Intent intent = new Intent(context, ServiceDeviceBindActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        return intent;
    }

    /**
     * JSON launch: both integer extras default to 0 and are then overwritten from the parsed
     * service.
     */
    public static Intent newIntent(Context context, String cloudServiceStr) {
        Intent intent = new Intent(context, ServiceDeviceBindActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", cloudServiceStr);
        return intent;
    }
}
