/*
 * Settings screen for a device's manual lock and its double-OK option. initData binds the views,
 * reads the device id and type from saved state or the intent, and hands them to the presenter.
 * Current settings are shown through setView for a T6 record or setT4View for a T4 record. Each
 * tap in onClick reads the current record from the presenter and asks it to update settings with
 * an action code. Device type 15 sends reads and updates through the T4 methods; every other type
 * uses the T6 ones.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerKidLockComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.KidLockContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.KidLockPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

@SuppressLint("NonConstantResourceId")
public class KidLockActivity extends BaseActivity<KidLockPresenter> implements KidLockContract.View, View.OnClickListener {


    /**
     * Looked up in initViews; these stay null until initData has run.
     */
    TextView toolbarTitle;
    ImageView ivLock;
    ImageView ivDoubleOk;
    ImageView ivNoUse;
    LinearLayout llLock;

    private long deviceId;

    /**
     * A value of 15 selects the T4 record path in onClick; any other value selects the T6 path.
     */
    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerKidLockComponent .builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_kid_lock;
    }

    /**
     * Binds the views and routes the back button, the lock switch and both option boxes to
     * onClick.
     */
    private void initViews(){
        toolbarTitle = findViewById(R.id.toolbar_title);
        ivLock = findViewById(R.id.iv_lock);
        ivDoubleOk = findViewById(R.id.iv_double_ok);
        ivNoUse = findViewById(R.id.iv_no_use);
        llLock = findViewById(R.id.ll_lock);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivDoubleOk.setOnClickListener(this);
        ivNoUse.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before initParams so they exist for any view callback that follows.
        initViews();
        if(savedInstanceState != null) {
            // Reads the same keys as the intent. Bundle getLong and getInt return 0 for absent
            // keys.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
        }
        this.setTitle(R.string.Feeder_setting_manual);
        mPresenter.initParams(deviceId,deviceType);

    }

    /**
     * A manualLock of 1 turns the switch on and shows the options panel; any other value turns it
     * off and hides the panel.
     */
    @Override
    public void setView(T6Record record) {
        if(record.getSettings() != null) {
            int manualLock = record.getSettings().getManualLock();
            int clickOkEnable = record.getSettings().getClickOkEnable();
                if (manualLock == 1) {
                    ivLock.setImageResource(R.drawable.btn_cb_blue_switch_on);
                    llLock.setVisibility(View.VISIBLE);
                } else {
                    ivLock.setImageResource(R.drawable.slip_cb_blue_btn_bg);
                    llLock.setVisibility(View.GONE);
                }
                // The two boxes act as a pair: a clickOkEnable of 1 checks the double-OK box, and
                // any other value checks the no-use box.
                if(clickOkEnable==1){
                    ivDoubleOk.setImageResource(R.drawable.blue_checkbox_checked_icon);
                    ivNoUse.setImageResource(R.drawable.gray_checkbox_normal_icon);
                } else {
                    ivDoubleOk.setImageResource(R.drawable.gray_checkbox_normal_icon);
                    ivNoUse.setImageResource(R.drawable.blue_checkbox_checked_icon);
                }
            }
        }

    /**
     * Same mapping as setView, read from a T4 record's settings.
     */
    @Override
    public void setT4View(T4Record record) {
        if(record.getSettings() != null) {
            int manualLock = record.getSettings().getManualLock();
            int clickOkEnable = record.getSettings().getClickOkEnable();
            if (manualLock == 1) {
                ivLock.setImageResource(R.drawable.btn_cb_blue_switch_on);
                llLock.setVisibility(View.VISIBLE);
            } else {
                ivLock.setImageResource(R.drawable.slip_cb_blue_btn_bg);
                llLock.setVisibility(View.GONE);
            }
            if(clickOkEnable==1){
                ivDoubleOk.setImageResource(R.drawable.blue_checkbox_checked_icon);
                ivNoUse.setImageResource(R.drawable.gray_checkbox_normal_icon);
            } else {
                ivDoubleOk.setImageResource(R.drawable.gray_checkbox_normal_icon);
                ivNoUse.setImageResource(R.drawable.blue_checkbox_checked_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toolbar_back) {
            killMyself();
        }
        else if(v.getId() == R.id.iv_lock) {
            // device type 15 is handled with the T4 record, all others with the T6 record
            if(deviceType == 15){
                // Derives the action code from the current state. Lock off with double-OK off
                // gives 1, lock off with double-OK on gives 0, and lock on gives 2. For example,
                // manualLock 0 with clickOkEnable 1 sends 0.
                T4Record record = mPresenter.getT4Record();
                if(record.getSettings().getManualLock()==0){
                    if(record.getSettings().getClickOkEnable()==0){
                        mPresenter.updateT4DeviceSettings(1);
                    } else {
                        mPresenter.updateT4DeviceSettings(0);
                    }
                }else {
                    mPresenter.updateT4DeviceSettings(2);
                }
            }else {
                // T6 path using the same codes as the T4 branch above.
                T6Record record = mPresenter.getT6Record();
                if(record.getSettings().getManualLock()==0){
                    if(record.getSettings().getClickOkEnable()==0){
                        mPresenter.updateDeviceSettings(1);
                    } else {
                        mPresenter.updateDeviceSettings(0);
                    }
                }else {
                    mPresenter.updateDeviceSettings(2);
                }
            }


        }
        else if (v.getId() == R.id.iv_double_ok){
            // Sends 3 only while double-OK is off, so tapping the box that is already checked does
            // nothing.
            if(deviceType == 15){
                T4Record record = mPresenter.getT4Record();
                if(record.getSettings().getClickOkEnable()==0){
                    mPresenter.updateT4DeviceSettings(3);
                }
            }else {
                T6Record record = mPresenter.getT6Record();
                if(record.getSettings().getClickOkEnable()==0){
                    mPresenter.updateDeviceSettings(3);
                }
            }
        }
        else if(v.getId() == R.id.iv_no_use){
            // Sends 4 only while double-OK is on, mirroring the double-OK box.
            if(deviceType == 15){
                T4Record record = mPresenter.getT4Record();
                if(record.getSettings().getClickOkEnable()==1){
                    mPresenter.updateT4DeviceSettings(4);
                }
            }else {
                T6Record record = mPresenter.getT6Record();
                if(record.getSettings().getClickOkEnable()==1){
                    mPresenter.updateDeviceSettings(4);
                }
            }

        }
    }

    /**
     * Builds the launch intent with the two keys that initData reads.
     */
    public  static Intent newIntent(Context context, long deviceId, int deviceType){
        Intent intent = new Intent(context,KidLockActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        return intent;
    }
}
