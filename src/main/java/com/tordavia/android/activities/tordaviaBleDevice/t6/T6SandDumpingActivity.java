/*
 * Shows the progress of a litter-dumping run on one device and offers Pause, Continue and End
 * buttons. The device id and type come from the launch intent or from saved state. The first
 * record comes from T6Utils, and later records arrive through the event-bus subscriber or the
 * presenter's updateT6Record callback. All of them feed into updatePackUi, which picks a tip text
 * and a button set. A local broadcast receiver is registered in initData and unregistered in
 * onDestroy, and it reacts to success, failure and end broadcasts for this device; showFail maps a
 * record's error fields to a message and opens T6PackErrorActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SandDumpingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandDumpingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SandDumpingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

/**
 * The lint suppression covers the comparisons against R.id values in onClick.
 */
@SuppressLint("NonConstantResourceId")
public class T6SandDumpingActivity extends BaseActivity<T6SandDumpingPresenter> implements T6SandDumpingContract.View, View.OnClickListener {

    private TextView tvTip;
    private TextView tvPause;
    private TextView tvContinue;
    private TextView tvEnd;
    private TextView tvTip1;
    private TextView tvTip2;
    private TextView tvTip3;
    private TextView tvTip4;
    /**
     * The device this screen follows; MyReceiver ignores broadcasts carrying any other id.
     */
    private long mDeviceId;
    /**
     * Sent with every presenter command, and set to 27 in initData whatever value was read.
     */
    private int deviceType;
    /**
     * The latest record drawn; updateState replaces it.
     */
    private T6Record t6Record;

    /**
     * Kept in a field so onDestroy can unregister the same receiver from the same manager.
     */
    private MyReceiver receiver;
    private LocalBroadcastManager manager;

    /**
     * The extra keys must match the ones read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6SandDumpingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before the tip texts and updatePackUi below use them.
        initViews();

        // A saved bundle takes precedence over the intent, so a recreated activity keeps its
        // device; missing values fall back to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        String tips1 = getResources().getString(R.string.T6_dump_tips1);
        // Each tip string is passed through T6Utils.getStr with 27, the same value later forced
        // into deviceType.
        tvTip1.setText(T6Utils.getStr(this, tips1, 27));

        String tips2 = getResources().getString(R.string.T6_dump_tips2);
        tvTip2.setText(T6Utils.getStr(this, tips2, 27));

        String tips3 = getResources().getString(R.string.T6_dump_tips3);
        tvTip3.setText(T6Utils.getStr(this, tips3, 27));

        String tips4 = getResources().getString(R.string.T6_dump_tips4);
        tvTip4.setText(T6Utils.getStr(this, tips4, 27));

        // Overrides the type read above, so every presenter call and every saved state carries 27.
        deviceType = 27;

        // Loads the stored record for the device and draws it once; a null result leaves the
        // layout as inflated.
        t6Record = T6Utils.getT6RecordByDeviceId(mDeviceId, 0);
        updatePackUi(t6Record);

        // The receiver compares incoming ids against mDeviceId, so it is registered only after
        // that field is set.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T6_SAND_SUCCESS");
        intentFilter.addAction("BROADCAST_T6_SAND_FAILED");
        intentFilter.addAction("BROADCAST_T6_SAND_END");
        manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(receiver, intentFilter);
    }

    private void initViews() {
        tvTip = (TextView)findViewById(R.id.tv_tip);
        tvPause = (TextView)findViewById(R.id.tv_pause);
        tvEnd = (TextView)findViewById(R.id.tv_end);
        tvContinue = (TextView)findViewById(R.id.tv_continue);

        tvTip1 = (TextView)findViewById(R.id.tv_tip1);
        tvTip2 = (TextView)findViewById(R.id.tv_tip2);
        tvTip3 = (TextView)findViewById(R.id.tv_tip3);
        tvTip4 = (TextView)findViewById(R.id.tv_tip4);

        findViewById(R.id.tv_pause).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
        findViewById(R.id.tv_end).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Subscriber
    public void updateState(T6Record t6Record){
        this.t6Record = t6Record;
        updatePackUi(t6Record);
    }

    /**
     * The tens digit of the work process code selects a phase and the units digit a sub-step. Only
     * work mode 1 changes the tips, with one exception: phase 1 in mode 8 hands off to the pack
     * screen. For example, process 21 in mode 1 gives phase 2, sub-step 1, so the pause prompt
     * shows with End and Continue.
     */
    private void updatePackUi(T6Record t6Record){
        // A null record or state leaves the screen unchanged.
        if (t6Record == null || t6Record.getState() == null){
            return;
        }

        // Phase 1 in mode 1 shows the dumping tip with only Pause; other modes hide all buttons.
        if (1 == t6Record.getState().getWorkState().getWorkProcess()/10){
            if (t6Record.getState().getWorkState().getWorkMode() == 1){
                tvTip.setText(getResources().getString(R.string.Dumping_cat_litter));
                pause();
            }else{
                init();
                if (t6Record.getState().getWorkState().getWorkMode() == 8){
                    // Opens the pack screen only when it is not already on top and then closes
                    // this one, so repeated mode-8 updates do not stack copies.
                    if (!(T6Utils.getTopActivity(this, "com.tordavia.android.activities.tordaviaBleDevice.t6.T6PackActivity"))){
                        launchActivity(T6PackActivity.newIntent(this, mDeviceId));
                        killMyself();
                    }
                }
            }
        }else if (2 == t6Record.getState().getWorkState().getWorkProcess()/10){
            if (t6Record.getState().getWorkState().getWorkMode() == 1){
                // Sub-step 2 shows a safety or pet message with no buttons; every other sub-step
                // is treated as paused.
                if (2 != t6Record.getState().getWorkState().getWorkProcess()%10){
                    // Uses the state's stop time and falls back to the settings' value when that
                    // is not positive, then divides by 60 with truncation: 150 shows 2, and 59
                    // shows 0.
                    int sandDumpStopTime = ((t6Record.getState().getWorkState().getStopTime() > 0) ? t6Record.getState().getWorkState().getStopTime():t6Record.getSettings().getStopTime()) / 60;
                    tvTip.setText(getResources().getString(R.string.Device_pause_prompt, String.valueOf(sandDumpStopTime)));
                    endOrContinue();
                }else {
                    // A pet-in time of 0 selects the safety-testing text; any other value shows
                    // the pet text.
                    if (t6Record.getState().getPetInTime() == 0){
                        tvTip.setText(getResources().getString(R.string.Device_safety_testing));
                    }else {
                        tvTip.setText(getResources().getString(R.string.Pet_go_into_device));
                    }
                    init();
                }
            }
        }else if (3 == t6Record.getState().getWorkState().getWorkProcess()/10){
            if (t6Record.getState().getWorkState().getWorkMode() == 1){
                // Phase 3 in mode 1 shows the reset prompt with only Pause.
                tvTip.setText(getResources().getString(R.string.Device_reset_prompt));
                pause();
            }
        }else if (4 == t6Record.getState().getWorkState().getWorkProcess()/10){
            // Mirrors phase 2, except that the paused case offers only Continue.
            if (t6Record.getState().getWorkState().getWorkMode() == 1){
                if (2 != t6Record.getState().getWorkState().getWorkProcess()%10){
                    int sandDumpStopTime = ((t6Record.getState().getWorkState().getStopTime() > 0) ? t6Record.getState().getWorkState().getStopTime():t6Record.getSettings().getStopTime()) / 60;
                    tvTip.setText(getResources().getString(R.string.Device_pause_prompt, String.valueOf(sandDumpStopTime)));
                    endContinue();
                }else {
                    if (t6Record.getState().getPetInTime() == 0){
                        tvTip.setText(getResources().getString(R.string.Device_safety_testing));
                    }else {
                        tvTip.setText(getResources().getString(R.string.Pet_go_into_device));
                    }
                    init();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button sends a command for the current device and type to the presenter; the
        // buttons change only when a new record is drawn.
        if (v.getId() == R.id.tv_end){
            mPresenter.terminateClean(mDeviceId, deviceType);
        }else if (v.getId() == R.id.tv_continue){
            mPresenter.continueToClean(mDeviceId, deviceType);
        }else if (v.getId() == R.id.tv_pause){
            mPresenter.pauseClean(mDeviceId, deviceType);
        }else if (v.getId() == R.id.iv_back){
            killMyself();
        }
    }

    /**
     * Each update applies one of four visibility sets; this one shows only Pause.
     */
    private void pause(){
        tvPause.setVisibility(View.VISIBLE);
        tvEnd.setVisibility(View.GONE);
        tvContinue.setVisibility(View.GONE);
    }

    /**
     * Paused in phase 2: End and Continue are offered.
     */
    private void endOrContinue(){
        tvPause.setVisibility(View.GONE);
        tvEnd.setVisibility(View.VISIBLE);
        tvContinue.setVisibility(View.VISIBLE);
    }

    /**
     * Paused in phase 4: only Continue is offered.
     */
    private void endContinue(){
        tvPause.setVisibility(View.GONE);
        tvEnd.setVisibility(View.GONE);
        tvContinue.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three buttons for states where no command is offered.
     */
    private void init(){
        tvPause.setVisibility(View.GONE);
        tvEnd.setVisibility(View.GONE);
        tvContinue.setVisibility(View.GONE);
    }


    /**
     * Opens the error screen in mode 2 with the given message and code, then finishes this screen
     * so Back does not return to it.
     */
    private void jumpToSandDumping(String errorMsg, String errorCode){
        launchActivity(T6PackErrorActivity.newIntent(this, mDeviceId, errorMsg, 2, errorCode));
        killMyself();
    }

    private void showSandDumpSuccess(){
        // Success reuses the error screen with "ok" as both the message and the code.
        launchActivity(T6PackErrorActivity.newIntent(this, mDeviceId, "ok", 2, "ok"));
        killMyself();
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no device id extra read as 0 and are dropped, as are intents for
            // another device.
            if (intent == null) {
                return;
            }

            long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            if (deviceId < 1) {
                return;
            }
            if (mDeviceId != deviceId) {
                return;
            }


            String action = intent.getAction();
            // Success and end both finish the screen; failure only requests fresh state, and the
            // presenter is null-checked because it is injected.
            switch (action){
                case "BROADCAST_T6_SAND_SUCCESS":
                    TordaviaLog.d("t6Sand", "倾砂成功");
                    showSandDumpSuccess();
                    break;
                case "BROADCAST_T6_SAND_FAILED":
                    TordaviaLog.d("t6Sand", "倾砂失败");
                    if (mPresenter != null) {
                        mPresenter.updateDeviceState(mDeviceId, deviceType);
                    }
                    break;
                case "BROADCAST_T6_SAND_END":
                    killMyself();
                    break;
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects the
        // presenter into mPresenter.
        DaggerT6SandDumpingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout returned here supplies every id that initViews binds.
        return R.layout.activity_t6_sand_dumping;
    }

    @Override
    public void updateT6Record(T6Record t6Record) {
        // Presenter callback that takes the same drawing path as updateState but does not store
        // the record in t6Record.
        updatePackUi(t6Record);
    }

    @Override
    public void showFail(T6Record t6Record) {
        // A null record or state does nothing, so the screen stays open.
        if (t6Record == null || t6Record.getState() == null){
            return;
        }

        // A bagging state of 2 is checked before everything else, including a non-empty error
        // code.
        if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == 2){
            jumpToSandDumping(getResources().getString(R.string.T6_garbage_bag_not_in_place), "T6_garbage_bag_not_in_place");
            return;
        }

        String error_type = null;

        String error_code;
        // A non-empty device error code is used directly. Otherwise the checks below derive a code
        // from status fields, and the first match wins: for example, a top-install flag of 1 beats
        // a full box.
        if (!TextUtils.isEmpty(t6Record.getState().getErrorCode())) {
            error_code = t6Record.getState().getErrorCode();
        }else{
            if (t6Record.getState().getTopIns() == 1){
                //盒子顶部未安装
                error_type = "hallT";
            }else if (t6Record.getState().getTrunkState() == 1){
                //尾箱有异物
                error_type = "trunk_F";
            }else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 5){
                error_type = "packbox_U";
            }else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 4){
                //垃圾袋盒失效
                error_type = "packbox_I";
            }else if (t6Record.getState().getPiIns() == 1){
                error_type = "hallP";
            }else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 2){
                //垃圾袋用完
                error_type = "packbox_E";
            }else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 3){
                error_type = "packbox_I";
            }else {
                if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == 0){
                    error_type = "package_U";
                }else if (t6Record.getState().isBoxFull()) {
                    error_type = "box_full";
                }else if (t6Record.getState().getPackState() != null && t6Record.getState().getBoxStoreState() == 2 && t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() != 0){
                    error_type = "box_state_un_bagging";
                }else if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == 2){
                    error_type = "T6_garbage_bag_not_in_place";
                }else if (t6Record.getState() != null && t6Record.getState().getBoxStoreState() == 1){
                    error_type = "box_state_destroy";
                }
            }

            // With no match the code is empty, and the switch's default opens the error screen
            // with an empty message and an empty code.
            if (error_type == null) {
                error_type = "";
            }

            error_code = error_type;
        }

        // Known codes map to local strings, while the hall, motor and heater codes show the
        // message the device supplied.
        switch (error_code){
            case "packbox_U":
                jumpToSandDumping(getResources().getString(R.string.T6_error_bagBox_not_installed), error_code);
                break;
            case "packbox_E":
                jumpToSandDumping(getResources().getString(R.string.T6_error_bags_have_run_out), error_code);
                break;
            case "packbox_I":
                jumpToSandDumping(getResources().getString(R.string.T6_error_bagBox_invalid), error_code);
                break;
            case "box_state_un_bagging":
                jumpToSandDumping(getResources().getString(R.string.T6_garbage_bag_not_in_place), error_code);
                break;
            case "hallT":
                jumpToSandDumping(getResources().getString(R.string.Main_engine_tail_box_not_installed), error_code);
                break;
            case "box_state_destroy":
                //垃圾袋坏了
                jumpToSandDumping(getResources().getString(R.string.Garbage_bag_breakage), error_code);
                break;
            case "hallP":
                jumpToSandDumping(getResources().getString(R.string.T6_error_bagBoxTopIns_not_installed), error_code);
                break;
            case "trunk_F":
                jumpToSandDumping(getResources().getString(R.string.Main_engine_tail_box_matter), error_code);
                break;
            case "T6_garbage_bag_not_in_place":
                jumpToSandDumping(getResources().getString(R.string.T6_garbage_bag_not_in_place), error_code);
                break;
            case "hallLC":
            case "hallLO":
            case "hallSC":
            case "hallSO":
            case "heater":
            case "moto_F":
            case "moto_L":
            case "moto_S":
            case "hallSLC":
            case "hallSLO":
            case "moto_SL":
                jumpToSandDumping(t6Record.getState().getErrorMsg(), error_code);
                break;
            default:
                // Any unlisted code, including a device code not named above, opens the error
                // screen with no message.
                jumpToSandDumping("", "");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that initData reads, so recreation restores the device; the saved
        // type is the forced 27.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // manager is null only if initData never ran, and in that case no receiver was registered.
        if (manager != null){
            manager.unregisterReceiver(receiver);
        }
    }
}
