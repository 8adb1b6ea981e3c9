/*
 * Shows the progress of binding a Bluetooth device and handing it Wi-Fi credentials, then picks
 * the next screen when the presenter reports an outcome. initData first reads the bind parameters
 * from saved state or the launching intent, then starts the spinners and hands those parameters to
 * the presenter. The presenter calls back through the contract's view methods to update the four
 * status rows and the progress bar, ask for the password again, or choose a success or failure
 * screen. Every screen change here goes through launchActivity, which tears this activity down
 * first. The stopJump flag lets the guarded failure paths open only one screen until the activity
 * resumes again.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.feeder.widget.ReputPasswordWindow;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindProgressComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindProgressPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BleDeviceBindProgressActivity extends BaseActivity<BleDeviceBindProgressPresenter> implements BleDeviceBindProgressContract.View, View.OnClickListener {
    /**
     * View references are filled by initViews, which initData calls before anything touches them;
     * each numbered group of loading icon, check icon, state text and panel forms one status row
     * driven by changeMentionMessage.
     */
    ImageButton toolbarBack;
    TextView tvToolbarCancel;
    TextView toolbarTitle;
    TextView toolbarRightText;
    AutoToolbar toolbar;
    TextView tvTitle;
    TextView t3BindSettingPrompt;
    ProgressBar pbConnect;
    ImageView ivLoadingOne;
    ImageView ivCheckIconOne;
    TextView tvStateTextOne;
    LinearLayout llStatePanelOne;
    ImageView ivLoadingTwo;
    ImageView ivCheckIconTwo;
    TextView tvStateTextTwo;
    LinearLayout llStatePanelTwo;
    ImageView ivLoadingThree;
    ImageView ivCheckIconThree;
    TextView tvStateTextThree;
    LinearLayout llStatePanelThree;
    ImageView ivLoadingFour;
    ImageView ivCheckIconFour;
    TextView tvStateTextFour;
    LinearLayout llStatePanelFour;

    /**
     * Bind inputs: initData reads them from saved state or the intent, onSaveInstanceState writes
     * them back under the same keys, and they are passed on to the presenter and to the failure
     * screens. mDeviceId is also overwritten when a bind or verification succeeds.
     */
    private String bssid;
    private String ssid;
    private String password;
    private String mac;
    private long mDeviceId;
    private int deviceType;
    private boolean isBind;
    private DeviceScanResult deviceScanResult;
    /**
     * Set by the guarded failure paths so repeated callbacks open only one screen; onResume clears
     * it, so a failure reported after returning here can navigate again.
     */
    private boolean stopJump;

    /**
     * Holds every spinner animator started by startRotateAni so stopAllAnimator can cancel them in
     * onDestroy; entries are never removed.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();

    /**
     * Kept so showPasswordErrorWindow can tell whether a window is already on screen and not stack
     * a second one.
     */
    private ReputPasswordWindow passwordWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The component builder needs this activity as the view; inject then fills mPresenter, so
        // it has to run before initData uses the presenter.
        DaggerBleDeviceBindProgressComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_bind_progress;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound before the spinners start and before changeMentionMessage writes to
        // the rows below.
        initViews();

        setTitle("");
        // Saved state wins over the intent, so a recreated activity resumes with the values stored
        // by onSaveInstanceState rather than the original extras.
        if (savedInstanceState != null) {
            bssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            password = savedInstanceState.getString("com.tordavia.android.EXTRA_PASSWORD");
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            Intent intent = getIntent();
            bssid = intent.getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = intent.getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            password = intent.getStringExtra("com.tordavia.android.EXTRA_PASSWORD");
            mDeviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            // When the extra is missing, deviceType falls back to 7 and mDeviceId to 0.
            deviceType = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 7);
            mac = intent.getStringExtra("com.tordavia.android.EXTRA_MAC");
            isBind = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            deviceScanResult = intent.getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }
        // All four spinners start rotating now; changeMentionMessage only toggles their
        // visibility, so hidden ones keep turning until onDestroy.
        startRotateAni(ivLoadingOne);
        startRotateAni(ivLoadingTwo);
        startRotateAni(ivLoadingThree);
        startRotateAni(ivLoadingFour);
        int color = getResources().getColor(R.color.new_bind_blue);
        tvToolbarCancel.setTextColor(color);
        // The first row starts in the loading state; step 2 maps to row one in
        // changeMentionMessage.
        changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_connecting), true, false, 2);

        // Called last, once every field has been filled from the bundle or the intent.
        mPresenter.initParams(this, mDeviceId, ssid, password, bssid, deviceType, mac, isBind, deviceScanResult);
    }

    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        t3BindSettingPrompt = (TextView) findViewById(R.id.t3_bind_setting_prompt);
        pbConnect = (ProgressBar) findViewById(R.id.pb_connect);
        ivLoadingOne = (ImageView) findViewById(R.id.iv_loading_one);
        ivCheckIconOne = (ImageView) findViewById(R.id.iv_check_icon_one);
        tvStateTextOne = (TextView) findViewById(R.id.tv_state_text_one);
        llStatePanelOne = (LinearLayout) findViewById(R.id.ll_state_panel_one);
        ivLoadingTwo = (ImageView) findViewById(R.id.iv_loading_two);
        ivCheckIconTwo = (ImageView) findViewById(R.id.iv_check_icon_two);
        tvStateTextTwo = (TextView) findViewById(R.id.tv_state_text_two);
        llStatePanelTwo = (LinearLayout) findViewById(R.id.ll_state_panel_two);
        ivLoadingThree = (ImageView) findViewById(R.id.iv_loading_three);
        ivCheckIconThree = (ImageView) findViewById(R.id.iv_check_icon_three);
        tvStateTextThree = (TextView) findViewById(R.id.tv_state_text_three);
        llStatePanelThree = (LinearLayout) findViewById(R.id.ll_state_panel_three);
        ivLoadingFour = (ImageView) findViewById(R.id.iv_loading_four);
        ivCheckIconFour = (ImageView) findViewById(R.id.iv_check_icon_four);
        tvStateTextFour = (TextView) findViewById(R.id.tv_state_text_four);
        llStatePanelFour = (LinearLayout) findViewById(R.id.ll_state_panel_four);

        // Only the toolbar back button gets this click listener, which is why onClick handles a
        // single id.
        toolbarBack.setOnClickListener(this);
        ImageView animView = (ImageView) findViewById(R.id.iv_anim);
        // The cast requires the iv_anim image in the layout to carry an animation-list drawable;
        // anything else throws ClassCastException here.
        AnimationDrawable animation = (AnimationDrawable) animView.getDrawable();
        animation.start();
    }

    private void startRotateAni(View view) {
        // Rotates from 0 to 360 degrees every 600 ms, restarting forever; the linear interpolator
        // keeps the speed constant so there is no pause where the loop restarts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animators.add(animator);
    }

    @Override
    public void showPasswordErrorWindow() {
        // A new window is built only when none exists or the previous one was dismissed, so
        // repeated password errors while it is showing are ignored.
        if (passwordWindow == null || !passwordWindow.isShowing()) {
            passwordWindow = new ReputPasswordWindow(this, true, ssid, R.drawable.selector_solid_blue_color_with_bottom_radius);
            passwordWindow.setBackgroundDrawable(new BitmapDrawable());
            passwordWindow.setCloseVisibility(View.GONE);
            passwordWindow.setListener(new ReputPasswordWindow.IActionListener() {

                // On a new password, the bar goes to 25 and row two shows the sending message in
                // the loading state before the presenter retries with it.
                @Override
                public void onPasswordResult(String password) {
                    pbConnect.setProgress(25);
                    changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_send_msg), true, false, 3);
                    mPresenter.resendPassword(password);
                }
            });
            passwordWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }

    @Override
    public void goToFailActivity(int errorCode) {
        // The app manager's activity list is read so that navigation happens only when this screen
        // is the last entry, that is, on top.
        List<Activity> activityList = ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().appManager().getActivityList();
        // The match uses contains on the local class name of the last listed activity; when it
        // fails, the event is still posted but no screen opens.
        if (activityList.get(activityList.size() - 1).getLocalClassName().contains(BleDeviceBindProgressActivity.class.getSimpleName())) {
            TordaviaLog.d("goToFailActivity type:" + errorCode);
            LogcatStorageHelper.addLog("goToFailActivity type:" + errorCode);
            // The result event is posted before the stopJump check, so listeners hear about every
            // failure even when the navigation is skipped.
            EventBus.getDefault().post(new T3BindResultEvent());
            //多次跳转只响应一次
            if (stopJump) return;
            stopJump = true;
            // The failure screen gets the full set of bind inputs plus the error code.
            Intent intent = BleDeviceBindFailedActivity.newIntent(this, mDeviceId, deviceType, bssid, ssid, password, mac, isBind, deviceScanResult, errorCode);
            launchActivity(intent);
        } else {
            EventBus.getDefault().post(new T3BindResultEvent());
            // This log names the first entry in the list, not the one that failed the top check.
            TordaviaLog.d("BleDeviceBindProgressActivity is not top " + activityList.get(0).getLocalClassName());
            LogcatStorageHelper.addLog("BleDeviceBindProgressActivity is not top " + activityList.get(0).getLocalClassName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the failure navigation each time the screen comes back to the foreground.
        stopJump = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones read in initData and written in newIntent; renaming one side loses
        // that value on restore.
        outState.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        outState.putString("com.tordavia.android.EXTRA_PASSWORD", password);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
    }

    @Override
    public void goToCompleteActivity(long deviceId) {
        TordaviaLog.d("goToCompleteActivity deviceId:" + deviceId);
        // Stored first so every branch below passes the new id on.
        mDeviceId = deviceId;
        // When isBind is true, success also broadcasts a family-list refresh and reports the bind
        // before opening the complete screen. When it is false, device types that need a legality
        // check go to the presenter instead and no screen opens here; verifyLegalitySuccess and
        // verifyLegalityFail are the view callbacks for that outcome.
        if (isBind) {
            EventBus.getDefault().post(new T3BindResultEvent());
            Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            BleDeviceBindUtils.reportBindSuccess(this, deviceType);
            Intent intent1 = BleDeviceBindCompleteActivity.newIntent(this, mDeviceId, deviceType, isBind);
            launchActivity(intent1);
        } else {
            if (BleDeviceBindUtils.isNeedVerifyLegality(deviceType)) {
                mPresenter.verifyLegality();
            } else {
                // Only this path posts the event carrying the device type and id; the other
                // success paths post the empty event.
                EventBus.getDefault().post(new T3BindResultEvent(deviceType, mDeviceId));
                Intent intent1 = BleDeviceBindCompleteActivity.newIntent(this, mDeviceId, deviceType, isBind);
                launchActivity(intent1);
            }

        }

    }

    @Override
    public void goToConfigFailedActivity(int errorCode) {
        TordaviaLog.d("goToConfigFailedActivity type:" + errorCode);
        LogcatStorageHelper.addLog("goToConfigFailedActivity type:" + errorCode);
        // The same pattern as goToFailActivity, without the top-of-stack check: the event always
        // posts and the navigation is guarded.
        EventBus.getDefault().post(new T3BindResultEvent());
        //多次跳转只响应一次
        if (stopJump) return;
        stopJump = true;
        Intent intent = BleDeviceBindConfigFailedActivity.newIntent(this, mDeviceId, deviceType, bssid, ssid, password, mac, isBind, deviceScanResult, errorCode);
        launchActivity(intent);
    }

    @Override
    public void getDeviceStateFail() {

    }

    @Override
    public void verifyLegalitySuccess(long deviceId) {
        mDeviceId = deviceId;
        // Not guarded by stopJump, unlike the failure paths.
        EventBus.getDefault().post(new T3BindResultEvent());
        Intent intent = BleDeviceBindCompleteActivity.newIntent(this, mDeviceId, deviceType, isBind);
        launchActivity(intent);
    }

    @Override
    public void verifyLegalityFail(String string) {
        TordaviaLog.d("verifyLegalityFail reason:" + string);
        LogcatStorageHelper.addLog("verifyLegalityFail reason:" + string);
        EventBus.getDefault().post(new T3BindResultEvent());
        // Besides the result event, a FinishDevicePageMsg for this device type is posted before
        // the specific failure screen opens with code 1003.
        EventBus.getDefault().post(new FinishDevicePageMsg(deviceType));
        Intent intent = BleDeviceBindFailedSpecificActivity.newIntent(this, deviceType, string, 1003, isBind);
        launchActivity(intent);
    }

    @Override
    public void goToFailedSpecificActivity(String reason, int code) {
        TordaviaLog.d("goToFailedSpecificActivity reason:" + reason);
        LogcatStorageHelper.addLog("goToFailedSpecificActivity reason:" + reason);
        // linkStatusError reuses this method, so both share the stopJump guard.
        EventBus.getDefault().post(new T3BindResultEvent());
        //多次跳转只响应一次
        if (stopJump) return;
        stopJump = true;
        Intent intent = BleDeviceBindFailedSpecificActivity.newIntent(this, deviceType, reason, code, isBind);
        launchActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key goes through cancelBind, which sets the presenter's
        // exit flags before tearing down.
        cancelBind();
    }

    @Override
    public void launchActivity(Intent intent) {
        // killMyself runs first, so scans, polling, timers and the Blufi connection are stopped
        // before the next screen starts.
        killMyself();
        super.launchActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                cancelBind();
                break;
            default:
                break;
        }
    }

    public void cancelBind() {
        // The flags are set on the presenter before teardown so it can tell a user cancel apart
        // from the other ways the screen closes.
        mPresenter.isExit = true;
        mPresenter.isBack = true;
        killMyself();
    }

    @Override
    public void changeMentionMessage(String title, String state, boolean isLoading, boolean isSuccess, int step) {
        TordaviaLog.d("changeMentionMessage", step + ":" + title + " " + state + "isLoading:" + isLoading + " result:" + isSuccess);
        t3BindSettingPrompt.setText(title);
        switch (step) {
            case 2:
                tvStateTextOne.setText(state);
                if (isLoading) {
                    ivLoadingOne.setVisibility(View.VISIBLE);
                    ivCheckIconOne.setVisibility(View.GONE);
                } else if (isSuccess) {
                    ivLoadingOne.setVisibility(View.GONE);
                    ivCheckIconOne.setVisibility(View.VISIBLE);
                    ivCheckIconOne.setImageResource(R.drawable.new_bind_check_icon);
                } else {
                    ivLoadingOne.setVisibility(View.GONE);
                    ivCheckIconOne.setVisibility(View.VISIBLE);
                    ivCheckIconOne.setImageResource(R.drawable.connect_fail_icon);
                }
                break;
            case 3:
                tvStateTextTwo.setText(state);
                if (isLoading) {
                    ivLoadingTwo.setVisibility(View.VISIBLE);
                    ivCheckIconTwo.setVisibility(View.GONE);
                } else if (isSuccess) {
                    ivLoadingTwo.setVisibility(View.GONE);
                    ivCheckIconTwo.setVisibility(View.VISIBLE);
                    ivCheckIconTwo.setImageResource(R.drawable.new_bind_check_icon);
                } else {
                    ivLoadingTwo.setVisibility(View.GONE);
                    ivCheckIconTwo.setVisibility(View.VISIBLE);
                    ivCheckIconTwo.setImageResource(R.drawable.connect_fail_icon);
                }
                break;
            case 4:
                tvStateTextThree.setText(state);
                if (isLoading) {
                    ivLoadingThree.setVisibility(View.VISIBLE);
                    ivCheckIconThree.setVisibility(View.GONE);
                } else if (isSuccess) {
                    ivLoadingThree.setVisibility(View.GONE);
                    ivCheckIconThree.setVisibility(View.VISIBLE);
                    ivCheckIconThree.setImageResource(R.drawable.new_bind_check_icon);
                } else {
                    ivLoadingThree.setVisibility(View.GONE);
                    ivCheckIconThree.setVisibility(View.VISIBLE);
                    ivCheckIconThree.setImageResource(R.drawable.connect_fail_icon);
                }
                break;
            case 6:
                tvStateTextFour.setText(state);
                if (isLoading) {
                    ivLoadingFour.setVisibility(View.VISIBLE);
                    ivCheckIconFour.setVisibility(View.GONE);
                } else if (isSuccess) {
                    ivLoadingFour.setVisibility(View.GONE);
                    ivCheckIconFour.setVisibility(View.VISIBLE);
                    ivCheckIconFour.setImageResource(R.drawable.new_bind_check_icon);
                } else {
                    ivLoadingFour.setVisibility(View.GONE);
                    ivCheckIconFour.setVisibility(View.VISIBLE);
                    ivCheckIconFour.setImageResource(R.drawable.connect_fail_icon);
                }
            // Case 6 runs on into this break, so it ends the same way as the other rows.
            case 5:
                break;
        }
    }

    @Override
    public void signupStatusError(String reason) {
        // Guarded like the other failure paths, but it posts no result event and always uses error
        // code 5.
        if (stopJump) return;
        stopJump = true;
        Intent intent = BleDeviceBindFailedActivity.newIntent(this, mDeviceId, deviceType, bssid, ssid, password, mac, isBind, deviceScanResult, 5);
        launchActivity(intent);
    }

    @Override
    public void linkStatusError(String reason, int code) {
        // The reason is placed into a formatted string resource and sent on as a specific failure
        // with the caller's code.
        String mgs = getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, reason);
        this.goToFailedSpecificActivity(mgs, code);
    }

    @Override
    public void updateProgress(int progress) {
        pbConnect.setProgress(progress);
    }

    /**
     * Builds the launch intent with the extras that initData reads back; the keys must stay in
     * step with initData and onSaveInstanceState.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, String bssid, String ssid,
                                   String password, String mac, boolean isBind, DeviceScanResult deviceScanResult) {
        Intent intent = new Intent(packageContext, BleDeviceBindProgressActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_PASSWORD", password);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        return intent;
    }

    @Override
    public void killMyself() {
        // Stops every presenter activity before the base teardown, so no callback drives this view
        // after it closes.
        mPresenter.stopScan();
        mPresenter.stopPolling();
        mPresenter.stopDeviceStatePolling();
        mPresenter.cancelAllCountDownTimer();
        mPresenter.closeBlufiBLE();
        super.killMyself();
    }

    private void stopAllAnimator() {
        // Only running animators are cancelled; the list itself is left as is.
        Iterator<ObjectAnimator> iterator = animators.iterator();
        while (iterator.hasNext()) {
            ObjectAnimator animator = iterator.next();
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a teardown where injection never set the presenter; the same stop
        // calls as killMyself run again, since destruction can happen without killMyself.
        if (mPresenter != null) {
            mPresenter.stopScan();
            mPresenter.cancelAllCountDownTimer();
            mPresenter.stopPolling();
            mPresenter.stopDeviceStatePolling();
            mPresenter.closeBlufiBLE();
        }
        stopAllAnimator();
    }
}
