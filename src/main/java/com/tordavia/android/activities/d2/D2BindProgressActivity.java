/*
 * Drives the on-screen progress of a device network-binding flow. It reads connection parameters
 * from the launching intent or from saved state, passes them to the injected presenter, and shows
 * four step panels and a round progress bar. Progress moves through phases, and each phase is run
 * by a CountDownTimer that moves the shared progress value toward that phase's target. When the
 * presenter reports through cancelAnim that a phase finished early, a one-second fast timer jumps
 * to the target and then starts the next phase. A normal timer that runs out calls processTimeout,
 * and cancelling posts a BindResultEvent that handleBindResult turns into disconnecting and
 * finishing.
 */
package com.tordavia.android.activities.d2;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindProcessComponent;
import com.tordavia.android.activities.d2.contract.D2BindProgressContract;
import com.tordavia.android.activities.d2.module.D2BindProcessModule;
import com.tordavia.android.activities.d2.presenter.D2BindProgressPresenter;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.RoundProgressBar;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class D2BindProgressActivity extends BaseActivity<D2BindProgressPresenter> implements D2BindProgressContract.View, View.OnClickListener {

    /**
     * Phase codes stored in currentType. COMMUNICATION, BIND and CHECK_ONLINE are 1, 2 and 3, so
     * the fast timer's currentType++ walks them in order. SETTING_CHECK_ONLINE_TYPE is 10, which
     * has no following case, so it ends the chain.
     */
    public static final int BIND_TYPE = 2;
    public static final int CHECK_ONLINE_TYPE = 3;
    public static final int SETTING_CHECK_ONLINE_TYPE = 10;
    public static final int COMMUNICATION_TYPE = 1;
    /**
     * Each phase pairs a duration in milliseconds with the progress value it aims for. With the
     * one-second interval, COMMUNICATION spreads 55 units over 55 seconds, about 1 per tick from
     * zero. BIND then covers 62 minus 55, that is 7 units in 7 seconds.
     */
    static final int COMMUNICATION_TIME = 55000;
    static final int COMMUNICATION_VALUE = 55;
    static final int SETTING_CHECK_ONLINE_TIME = 90000;
    static final int SETTING_CHECK_ONLINE_VALUE = 60;
    static final int BIND_TIME = 7000;
    static final int BIND_VALUE = 62;
    static final int CHECK_ONLINE_TIME = 38000;
    static final int CHECK_ONLINE_VALUE = 100;
    /**
     * Used as the tick interval for every timer and as the total length of each fast jump.
     */
    static final int FINISH_TIME = 1000;


    private ImageView ivCheckIconFour;
    private ImageView ivLoadingFour;
    private TextView tvStateTextFour;
    private LinearLayout llStatePanelFour;
    private ImageView ivCheckIconThree;
    private ImageView ivLoadingThree;
    private TextView tvStateTextThree;
    private LinearLayout llStatePanelThree;
    private ImageView ivCheckIconTwo;
    private ImageView ivLoadingTwo;
    private TextView tvStateTextTwo;
    private LinearLayout llStatePanelTwo;
    private ImageView ivCheckIconOne;
    private ImageView ivLoadingOne;
    private TextView tvStateTextOne;
    private LinearLayout llStatePanelOne;
    private TextView tvBindSettingPromt;
    private TextView tvBindPromt;
    private RoundProgressBar pbConnect;
    private long mDeviceId;
    private String bssid;
    private String ssid;
    private String password;
    /**
     * Read from the intent, this may be null. Restored from saved state, it falls back to an empty
     * string.
     */
    String apSsid = "";
    /**
     * True selects the 55-second communication phase at start, and lets processTimeout treat a
     * device-status timeout as success. False starts the 90-second settings check instead.
     */
    private boolean isBind = false;
    boolean connectType = false;
    private DeviceScanResult deviceScanResult;
    /**
     * Posts UI updates to the main thread. It is cleared and set to null in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by both timers. Each new timer computes its step from the gap between this value and
     * its target, so a phase continues from wherever the bar stopped instead of resetting.
     */
    float progress = 0;
    /**
     * The slow phase timer, whose onFinish means a timeout. fastCountDownTimer is the short jump
     * that runs after a phase completes early.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer fastCountDownTimer;

    /**
     * Holds every spinner animator so stopAllAnimator can cancel the endless rotations in
     * onDestroy.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * The phase now running. cancelAnim sets it, and the fast timer's onFinish advances it.
     */
    int currentType = COMMUNICATION_TYPE;
    Timer timer;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the module's view, which fills
        // mPresenter before initData uses it.
        DaggerD2BindProcessComponent
                .builder()
                .appComponent(appComponent)
                .d2BindProcessModule(new D2BindProcessModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_process;
    }

    @SuppressLint("AnimatorKeep")
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.Connecting));
        // Saved state takes priority over intent extras, so a recreated activity keeps its
        // parameters. The keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            bssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = savedInstanceState.getString("ssid");
            password = savedInstanceState.getString("password");
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            connectType = savedInstanceState.getBoolean("com.tordavia.android.CONNECT_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            apSsid = savedInstanceState.getString("com.tordavia.android.NETWORK_ID", "");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = getIntent().getStringExtra("ssid");
            password = getIntent().getStringExtra("password");
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            connectType = getIntent().getBooleanExtra("com.tordavia.android.CONNECT_TYPE", false);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            apSsid = getIntent().getStringExtra("com.tordavia.android.NETWORK_ID");
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }
        initViews();
        // The slow timer starts before initParams. cancelAnim does nothing while countDownTimer is
        // null, so this gives it a timer to cancel.
        if (isBind) {
            runProgressTimerTask(COMMUNICATION_TIME, FINISH_TIME, COMMUNICATION_VALUE);
        }else{
            runProgressTimerTask(SETTING_CHECK_ONLINE_TIME, FINISH_TIME, SETTING_CHECK_ONLINE_VALUE);
        }
        // checkPermission is evaluated only once here and passed on as a flag.
        mPresenter.initParams(mDeviceId, ssid, password, bssid, isBind, checkPermission(), deviceScanResult);
        // Step one shows as loading straight away. Spinners start in all four panels, but a panel
        // becomes visible only when its step is reported.
        changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_connecting), true, false, "CONNECT_DEVICE");
        startRotateAni(ivLoadingOne);
        startRotateAni(ivLoadingTwo);
        startRotateAni(ivLoadingThree);
        startRotateAni(ivLoadingFour);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that initData reads, so any new parameter needs both sides.
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        outState.putString("ssid", ssid);
        outState.putString("password", password);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.CONNECT_TYPE", connectType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putString("com.tordavia.android.NETWORK_ID", apSsid);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
    }

    private void initViews() {
        ivLoadingOne = findViewById(R.id.iv_loading_one);
        ivCheckIconOne = findViewById(R.id.iv_check_icon_one);
        tvStateTextOne = findViewById(R.id.tv_state_text_one);
        llStatePanelOne = findViewById(R.id.ll_state_panel_one);

        ivLoadingTwo = findViewById(R.id.iv_loading_two);
        ivCheckIconTwo = findViewById(R.id.iv_check_icon_two);
        tvStateTextTwo = findViewById(R.id.tv_state_text_two);
        llStatePanelTwo = findViewById(R.id.ll_state_panel_two);

        ivLoadingThree = findViewById(R.id.iv_loading_three);
        ivCheckIconThree = findViewById(R.id.iv_check_icon_three);
        tvStateTextThree = findViewById(R.id.tv_state_text_three);
        llStatePanelThree = findViewById(R.id.ll_state_panel_three);

        ivLoadingFour = findViewById(R.id.iv_loading_four);
        ivCheckIconFour = findViewById(R.id.iv_check_icon_four);
        tvStateTextFour = findViewById(R.id.tv_state_text_four);
        llStatePanelFour = findViewById(R.id.ll_state_panel_four);
        pbConnect = (RoundProgressBar) findViewById(R.id.pb_connect);
        tvBindSettingPromt = (TextView) findViewById(R.id.d2_bind_setting_prompt);
        tvBindPromt = (TextView) findViewById(R.id.d2_bind_prompt);
        // Only the toolbar cancel view gets this listener. onClick routes it to cancelBind.
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
    }

    private void startRotateAni(View view) {
        // One full turn every 600 ms, repeated without end. RESTART begins each turn again from 0
        // degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(600);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());// 匀速旋转，默认线性
        animator.start();
        animators.add(animator);
    }

    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        if (mPresenter != null) {
            mPresenter.removeHandlerCall();
            if (event.result == 0) {
                mPresenter.disConnectAp();
            }
        }
        finish();
    }


    @Override
    public void changeMentionMessage() {
    }


    /**
     * 取消当前的动画，直接时进入下一新流程
     *
     * @param type  从入参中获取需要运行的步骤
     */
    @Override
    public void cancelAnim(int type) {
        // The type is stored before the null check, so the next fast timer's onFinish steps on
        // from it.
        currentType = type;
        // Cancelling the slow timer stops its onFinish from reporting a timeout for a phase that
        // already succeeded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            proceedNextStep();
        }
    }

    private void proceedNextStep() {
        // Each phase jumps to its own target within one second. For example, cancelAnim(BIND_TYPE)
        // at progress 58 takes one step of 4 to reach 62, and then onFinish moves to
        // CHECK_ONLINE_TYPE and starts the 38-second run to 100. The settings check jumps to 100,
        // after which currentType becomes 11 and nothing more starts.
        switch (currentType) {
            case COMMUNICATION_TYPE:
                runFastProgressTimerTask(COMMUNICATION_VALUE, FINISH_TIME, FINISH_TIME);
                break;
            case BIND_TYPE:
                runFastProgressTimerTask(BIND_VALUE, FINISH_TIME, FINISH_TIME);
                break;
            case CHECK_ONLINE_TYPE:
                runFastProgressTimerTask(CHECK_ONLINE_VALUE, FINISH_TIME, FINISH_TIME);
                break;
            case SETTING_CHECK_ONLINE_TYPE:
                runFastProgressTimerTask(100, FINISH_TIME, FINISH_TIME);
                break;
        }
    }


    /**
     * 更新 UI 上的界面信息
     *
     * @param settingPrompt 界面上显示的连接设置部分的提示信息
     * @param prompt        界面上显示的长篇的详细布置信息
     * @param isLoading     是否正在进行配网
     * @param result        配网是否成功完成
     * @param bindStatus    正在运行的配网步骤模块
     */
    @Override
    public void changeMentionMessage(final String settingPrompt, final String prompt, final boolean isLoading, final boolean result, final String bindStatus) {
        // Posted to the main looper, so callers on other threads can use it. The settings prompt
        // always updates, and bindStatus picks which of the four panels to show. An unrecognised
        // status changes only that prompt.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TordaviaLog.d("changeMentionMessage", bindStatus + ":" + settingPrompt + " " + prompt + "isLoading:" + isLoading + " result:" + result);
                tvBindSettingPromt.setText(settingPrompt);
                switch (bindStatus) {
                    case "CONNECT_DEVICE":
                        llStatePanelOne.setVisibility(View.VISIBLE);
                        tvStateTextOne.setText(prompt);
                        // While loading, the spinner shows and the icon is hidden. Otherwise the
                        // spinner is hidden and the icon shows a check for success or a failure
                        // image. The other three cases follow the same pattern.
                        if (isLoading) {
                            ivLoadingOne.setVisibility(View.VISIBLE);
                            ivCheckIconOne.setVisibility(View.GONE);
                        } else {
                            if (result) {
                                ivLoadingOne.setVisibility(View.GONE);
                                ivCheckIconOne.setVisibility(View.VISIBLE);
                                ivCheckIconOne.setImageResource(R.drawable.bind_check_icon);
                            } else {
                                ivLoadingOne.setVisibility(View.GONE);
                                ivCheckIconOne.setVisibility(View.VISIBLE);
                                ivCheckIconOne.setImageResource(R.drawable.connect_fail_icon);
                            }
                        }
                        break;
                    case "SEND_MSG":
                        llStatePanelTwo.setVisibility(View.VISIBLE);
                        tvStateTextTwo.setText(prompt);
                        if (isLoading) {
                            ivLoadingTwo.setVisibility(View.VISIBLE);
                            ivCheckIconTwo.setVisibility(View.GONE);
                        } else {
                            if (result) {
                                ivLoadingTwo.setVisibility(View.GONE);
                                ivCheckIconTwo.setVisibility(View.VISIBLE);
                                ivCheckIconTwo.setImageResource(R.drawable.bind_check_icon);
                            } else {
                                ivLoadingTwo.setVisibility(View.GONE);
                                ivCheckIconTwo.setVisibility(View.VISIBLE);
                                ivCheckIconTwo.setImageResource(R.drawable.connect_fail_icon);
                            }
                        }
                        break;
                    case "CONNECT_NETWORK":
                        llStatePanelThree.setVisibility(View.VISIBLE);
                        tvStateTextThree.setText(prompt);
                        if (isLoading) {
                            ivLoadingThree.setVisibility(View.VISIBLE);
                            ivCheckIconThree.setVisibility(View.GONE);
                        } else {
                            if (result) {
                                ivLoadingThree.setVisibility(View.GONE);
                                ivCheckIconThree.setVisibility(View.VISIBLE);
                                ivCheckIconThree.setImageResource(R.drawable.bind_check_icon);
                            } else {
                                ivLoadingThree.setVisibility(View.GONE);
                                ivCheckIconThree.setVisibility(View.VISIBLE);
                                ivCheckIconThree.setImageResource(R.drawable.connect_fail_icon);
                            }
                        }
                        break;
                    case "DEVICE_STATUS":
                        llStatePanelFour.setVisibility(View.VISIBLE);
                        tvStateTextFour.setText(prompt);
                        if (isLoading) {
                            ivLoadingFour.setVisibility(View.VISIBLE);
                            ivCheckIconFour.setVisibility(View.GONE);
                        } else {
                            if (result) {
                                ivLoadingFour.setVisibility(View.GONE);
                                ivCheckIconFour.setVisibility(View.VISIBLE);
                                ivCheckIconFour.setImageResource(R.drawable.bind_check_icon);
                            } else {
                                ivLoadingFour.setVisibility(View.GONE);
                                ivCheckIconFour.setVisibility(View.VISIBLE);
                                ivCheckIconFour.setImageResource(R.drawable.connect_fail_icon);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every timer and clears handler callbacks, so none of them fires into a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);//防止内存泄漏
            mainHandler = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
            fastCountDownTimer = null;
        }
        stopAllAnimator();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. It goes through the cancel event, so disconnecting and
        // finishing happen in handleBindResult.
        cancelBind();
    }


    @Override
    public void launchActivity(Intent intent) {
        // Any activity launched through this view replaces this screen.
        super.launchActivity(intent);
        finish();
    }

    private void stopAllAnimator() {
        for (Animator animator : animators) {
            // Only running animators are cancelled, and the list itself is kept.
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_cancel:
                cancelBind();
                break;
        }
    }

    public void cancelBind() {
       // Posts result 0 on the default bus. handleBindResult receives this event type and, for 0,
       // disconnects before finishing.
       EventBus.getDefault().post(new BindResultEvent(0));
    }

    private boolean checkPermission() {
        // Returns true only when fine location permission is granted and the GPS provider is
        // enabled. If either is missing, it returns false.
        LocationManager locationManager = (LocationManager) D2BindProgressActivity.this.getSystemService(LOCATION_SERVICE);
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }

    public void runProgressTimerTask(long totalTime, long countDownInterval, final int total) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
        }

        // Example: 55000 ms at a 1000 ms interval gives 55 ticks, so with progress 0 and a total
        // of 55 each tick adds 1. The step is fixed when the timer starts, and onFinish then
        // reports a timeout.
        int time = (int) (totalTime / countDownInterval);
        final float increment = (float) (total - progress) * 1 / (time);
        countDownTimer = new CountDownTimer(totalTime, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress = progress + increment;
                // Progress is kept as a float so fractional steps add up, and it is rounded only
                // for display.
                pbConnect.setProgress(Math.round(progress));
            }

            @Override
            public void onFinish() {
                processTimeout();
            }
        }.start();
    }

    /**
     * 执行配网超时后流程
     */
    private void processTimeout() {
        // With no presenter, there is nothing to stop or navigate with, so the timeout is dropped.
        if (mPresenter == null) {
            return;
        }
        // Stops the presenter's running work before reporting. The access point is disconnected
        // only while the flow is still in the communication phase.
        mPresenter.stopDisposable();
        if (currentType == COMMUNICATION_TYPE) {
            mPresenter.disConnectAp();
        }
        // The step the presenter last recorded is marked as failed. The device-status step shows
        // as success when isBind is true and as failure otherwise.
        if (mPresenter.bindStatus == "CONNECT_DEVICE") {
            changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_connect_fail), false, false, "CONNECT_DEVICE");
        } else if (mPresenter.bindStatus == "SEND_MSG") {
            changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_send_msg_fail), false, false, "SEND_MSG");
        } else if (mPresenter.bindStatus == "CONNECT_NETWORK") {
            changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_connect_network_fail), false, false, "CONNECT_NETWORK");
        } else if (mPresenter.bindStatus == "DEVICE_STATUS") {
            if (isBind) {
                changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_online_state) + getString(R.string.Device_online_state_success), false, true, "DEVICE_STATUS");
            } else {
                changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_online_state_fail), false, false, "DEVICE_STATUS");
            }
        }
        // Only a bind that times out during the check-online phase counts as finished. In that
        // case the Wi-Fi info is saved and device setup opens with the presenter's device id.
        // Every other timeout goes to the presenter's failure screen.
        if (currentType == CHECK_ONLINE_TYPE && isBind) {
            mPresenter.saveWifiInfo();
            startActivity(DeviceSetInfoActivity.newIntent(D2BindProgressActivity.this, mPresenter.mDeviceId, 6, true));
        } else {
            mPresenter.gotoFailedActivity();
        }
    }


    public void runFastProgressTimerTask(final int total, final int countDownTotal, final int countDownInterval) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
        }
        // At the call values of 1000 and 1000, time is 1.0, so the step equals the whole remaining
        // gap and the first tick jumps to the total. For example, progress 20 toward 55 adds 35.
        float time = countDownTotal * 1.0f / countDownInterval;
        final float increment = (float) (total - progress) * 1 / (time);
        fastCountDownTimer = new CountDownTimer(countDownTotal, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress = progress + increment;
                // Guarded here because this timer can still tick after a phase change, and the
                // view may not be set.
                if (pbConnect != null) {
                    pbConnect.setProgress(Math.round(progress));
                }
            }

            @Override
            @RequiresApi(api = 18)
            public void onFinish() {
                // Moves to the next phase: COMMUNICATION goes to BIND (7 s toward 62), and BIND
                // goes to CHECK_ONLINE (38 s toward 100). From CHECK_ONLINE or
                // SETTING_CHECK_ONLINE the new value matches no case, so the bar stays at its
                // target.
                currentType++;
                switch (currentType) {
                    case BIND_TYPE:
                        changeMentionMessage();
                        runProgressTimerTask(BIND_TIME, FINISH_TIME, BIND_VALUE);
                        break;
                    case CHECK_ONLINE_TYPE:
                        runProgressTimerTask(CHECK_ONLINE_TIME, FINISH_TIME, CHECK_ONLINE_VALUE);
                        break;
                }
            }
        }.start();
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }
}
