/*
 * Shows the result screen after a device is connected or bound, driven by a device id, a device
 * type code and a bind flag taken from intent extras or, after recreation, from saved state under
 * the same keys newIntent writes. On start it hides the toolbar, shows a type-specific icon, sends
 * a local DEVICE_UPDATE broadcast, posts FinishDevicePageMsg on EventBus, records a preference
 * flag for a bound device and picks the button label by type. The button posts bind-result events
 * and then either opens a naming or settings screen or asks lists to refresh and closes.
 * HgKillActivity and CTW3BindCompleteEvent events also close it.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindCompleteComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindCompleteContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BindCompleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgKillActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshWifiData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindCompletePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class BleDeviceBindCompleteActivity extends BaseActivity<BleDeviceBindCompletePresenter> implements BleDeviceBindCompleteContract.View, View.OnClickListener {

    private ImageButton toolbarBack;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    /**
     * Together with isBind and deviceType this drives the whole screen; all three are saved in
     * onSaveInstanceState and read back in initData.
     */
    private long deviceId;
    private boolean isBind;
    private int deviceType;
    private TextView t3Power;
    private TextView t3BindComplete;
    private ImageView ivCenterIcon;
    private TextView tvBindSuccessDes;
    private TextView tvHgTip;
    private TextView tvTitle;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceBindCompleteComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_bind_complete;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in initData and written by newIntent, or a recreated screen
        // falls back to zero and false.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the launching intent, so the values survive recreation.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            // Missing extras default to id 0, not bound and type 0; not bound means the button
            // reads Done and simply closes the screen.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        toolbar.setVisibility(View.GONE);
        setTitle("");
        toolbarBack.setVisibility(View.INVISIBLE);

        // The icon is looked up from both the type and the id, not from the type alone.
        ivCenterIcon.setImageResource(IconUtils.getInstance().getDeviceCompleteIcon(deviceType, deviceId));
        Intent intent = new Intent("com.tordavia.android.DEVICE_UPDATE");
        // Delivered only to receivers registered with LocalBroadcastManager inside this app for
        // the DEVICE_UPDATE action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        //关闭设备相关的页面
        EventBus.getDefault().post(new FinishDevicePageMsg(deviceType));

        // The preference key joins type, id and a suffix; type 14 with id 1001 gives
        // 141001DEVICE_BIND_COMPLETE.
        if(isBind){
            //记录下配网成功的设备
            DataHelper.setBooleanSF(this,deviceType + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE",true);
        }

        // Type 14 additionally asks the presenter for the remind type; the presenter handles the
        // reply.
        if (deviceType == 14) {
            mPresenter.getRemindType();
        }

        // tvHgTip ends hidden for every type; only type 22 also swaps the title for the
        // connect-success string.
        if(deviceType == 22){
            tvHgTip.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.Ble_device_connect_success));
        }else{
            tvHgTip.setVisibility(View.GONE);
        }

        // Each later setText overrides earlier ones, so with isBind true the label ends as Next
        // for types 22, 24, 27, 28, 29 and 31 and as Done for every other type, including 20, 25
        // and 26.
        if (isBind) {
            t3BindComplete.setText(getString(R.string.Mate_setting_start));
            if(deviceType == 20 ||
                    deviceType == 25
            || deviceType == 26){
                t3BindComplete.setText(getString(R.string.Next));
            }

            if(deviceType == 22){
                t3BindComplete.setText(getString(R.string.Next));
            }else{
                t3BindComplete.setText(getString(R.string.Done));
            }

            if (deviceType == 24) {
                t3BindComplete.setText(getString(R.string.Next));
            }

            if (deviceType == 27
            || deviceType == 28
            || deviceType == 31){
                t3BindComplete.setText(getString(R.string.Next));
            }

            if (deviceType == 29){
                t3BindComplete.setText(getString(R.string.Next));
            }

        } else {
            t3BindComplete.setText(getString(R.string.Done));
        }
    }



    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        t3Power = findViewById(R.id.t3_power);
        t3BindComplete = findViewById(R.id.t3_bind_complete);
        ivCenterIcon = findViewById(R.id.iv_center_icon);
        tvBindSuccessDes = findViewById(R.id.tv_bind_success_des);
        tvHgTip = findViewById(R.id.tv_hg_tip);
        tvTitle = findViewById(R.id.tv_title);

        // The bind-complete button is the only view given a click listener here; onClick handles
        // just its id.
        t3BindComplete.setOnClickListener(this);
        final ImageView ivLab = findViewById(R.id.iv_anim);
        // 动画
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLab.getDrawable();
        animationDrawable.start();
        // Handler() binds to the looper of the calling thread, the main thread here; after 1800 ms
        // the animation view is hidden, and the isFinishing and isDestroyed check skips view work
        // once the screen is closing or gone.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    ivLab.clearAnimation();
                    ivLab.setVisibility(View.GONE);

                }
            }
        }, 1800L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t3_bind_complete:
                // Every tap posts T3BindResultEvent regardless of type; type 16 also gets
                // K3BindResultEvent.
                EventBus.getDefault().post(new T3BindResultEvent());
                if (16 == deviceType) {
                    //k3第一次配网时绑定回调
                    EventBus.getDefault().post(new K3BindResultEvent());
                }

                if (isBind) {
                    // Old device types go to DeviceSetInfoActivity and this screen closes; others
                    // go to DeviceNameSettingActivity and this screen stays underneath.
                    if(BleDeviceBindUtils.isOldDevice(deviceType)){
                        launchActivity(DeviceSetInfoActivity.newIntent(BleDeviceBindCompleteActivity.this, deviceId, deviceType, isBind));
                        killMyself();
                    }else{
                        launchActivity(DeviceNameSettingActivity.newIntent(BleDeviceBindCompleteActivity.this, deviceId, deviceType, isBind));
                    }
                } else {
                    //退出配网时，通知刷新列表
                    EventBus.getDefault().post(new RefreshWifiData());
                    // Together with the RefreshWifiData post above, asks lists to refresh before
                    // the screen closes when the device was not bound.
                    EventBus.getDefault().post(new RefreshTimingMsg());
                    killMyself();
                }
                break;

            default:
                break;
        }
    }

    /**
     * wifi 配网 活动跳转到当前页
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind) {
        // Writes the same three keys that initData reads.
        Intent intent = new Intent(context, BleDeviceBindCompleteActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * 配网完成页，附带类型码
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind, int typeCode) {
        // The extra type code is stored under its own key, which initData in this activity does
        // not read.
        Intent intent = new Intent(context, BleDeviceBindCompleteActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * 收到HgKillActivity事件时关闭该Activity
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void killActivity(HgKillActivity msg) {
        // Subscribers run on the main thread and only close the screen; they receive events only
        // while this object is registered with EventBus.
        killMyself();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void killActivity(CTW3BindCompleteEvent msg) {
        killMyself();
    }

}
