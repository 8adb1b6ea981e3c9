/*
 * Runs the progress screen shown while a COZY device joins Wi-Fi and, when isBind is set, is
 * bound. It starts a timed progress bar, hands the connection parameters to its presenter, and
 * draws the four status rows the presenter reports through changeMentionMessage. Progress moves in
 * stages held in currentType. A slow CountDownTimer fills the bar toward each stage's target; if
 * it runs out, processTimeout shows a result and leaves. If the presenter calls cancelAnim first,
 * a one-second jump ends the stage and the next one starts. A connectivity receiver waits for an
 * SSID containing "COZY" and then asks the presenter to check the access point, while cancel and
 * back both post a BindResultEvent whose handler disconnects and finishes.
 */
package com.tordavia.android.activities.cozy;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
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
import com.tordavia.android.activities.cozy.component.DaggerCozyBindProgressComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindProgressContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindProgressModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindProgressPresenter;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.RoundProgressBar;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the contract's view for the presenter and handles the toolbar cancel click. The
 * presenter calls back into it through cancelAnim, changeMentionMessage and launchActivity.
 */
public class CozyBindProgressActivity extends BaseActivity<CozyBindProgressPresenter> implements CozyBindProgressContract.View, View.OnClickListener {

    private ImageView ivLoadingOne , ivCheckIconOne , ivLoadingTwo ,
            ivCheckIconTwo , ivLoadingThree ,ivCheckIconThree,
    ivLoadingFour ,ivCheckIconFour;
    private TextView tvStateTextOne , tvStateTextTwo , tvStateTextThree , tvStateTextFour;
    private LinearLayout llStatePanelOne,llStatePanelTwo,llStatePanelThree,llStatePanelFour;


    /**
     * Set to null once unregistered, so unregisterBroadcastReceiver can be reached from both
     * processTimeout and onDestroy without unregistering twice.
     */
    private BroadcastReceiver mBroadcastReceiver;



    /**
     * Slow timer for the current stage; when its onFinish runs, the stage has timed out.
     */
    private CountDownTimer countDownTimer;

    /**
     * One-second timer that jumps the bar to a stage's target after the presenter reports the
     * stage done; its onFinish advances currentType.
     */
    private CountDownTimer fastCountDownTimer;

    private long mDeviceId;

    private String bssid;

    private String ssid;

    private String password;

    private boolean isResumed;

    /**
     * True for a binding run. False for a setting-only run, which uses one 90-second stage to 60%
     * and counts a timeout in DEVICE_STATUS as failure.
     */
    private boolean isBind;

    /**
     * Main-looper handler, so changeMentionMessage can be called from any thread; onDestroy clears
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds every spinner animator started, so stopAllAnimator can cancel them; each spinner
     * repeats without end.
     */
    private List<ObjectAnimator> animators=new ArrayList<>();;

    private DeviceScanResult deviceScanResult;

    private RoundProgressBar pbConnect;

    /**
     * Holds one of the *_TYPE constants. It starts at COMMUNICATION_TYPE and is changed by
     * cancelAnim and by the fast timer's onFinish; the receiver acts only while it equals
     * COMMUNICATION_TYPE.
     */
    private int currentType = 1;

    private Timer timer;

    private TextView tvBindSettingPromt, tvBindPromt;

    private String apSsid = "";

    /**
     * True when the user switches Wi-Fi manually, false for automatic switching; it selects which
     * initParams overload initData calls.
     */
    private boolean connectType = false;

    /**
     * Stage ids stored in currentType. The fast timer moves on by incrementing, so
     * COMMUNICATION_TYPE, BIND_TYPE and CHECK_ONLINE_TYPE must stay consecutive.
     */
    public static final int COMMUNICATION_TYPE = 1;
    public static final int BIND_TYPE = 2;
    public static final int CHECK_ONLINE_TYPE = 3;
    public static final int SETTING_CHECK_ONLINE_TYPE = 10;

    /**
     * Slow-timer length of each stage in milliseconds. FINISH_TIME is both the tick interval and
     * the length of the fast jump.
     */
    static final int COMMUNICATION_TIME = 55000;
    static final int BIND_TIME = 7000;
    static final int CHECK_ONLINE_TIME = 38000;
    static final int SETTING_CHECK_ONLINE_TIME = 90000;
    static final int FINISH_TIME = 1000;

    /**
     * Progress percentage each stage ends at. Values add up across stages, so a binding run goes
     * 0→55, 55→62, then 62→100.
     */
    static final int COMMUNICATION_VALUE = 55;
    static final int BIND_VALUE = 62;
    static final int CHECK_ONLINE_VALUE = 100;
    static final int SETTING_CHECK_ONLINE_VALUE = 60;

    /**
     * Request code that onRequestPermissionsResult matches for the CHANGE_NETWORK_STATE request.
     */
    int PERMISSIONS_REQUEST_CODE_ACCESS_CHANGE_NETWORK_STATE = 9;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity to CozyBindProgressModule as the view, which is how the injected
        // presenter reaches cancelAnim and changeMentionMessage.
        DaggerCozyBindProgressComponent
                .builder()
                .appComponent(appComponent)
                .cozyBindProgressModule(new CozyBindProgressModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns only the layout id; the widgets are looked up later in the no-argument initView,
        // which initData calls.
        return R.layout.activity_cozy_bind_progress;
    }

    /**
     * Binds each of the four status rows (spinner, result icon, text, panel), the round progress
     * bar and the prompt texts, and wires the cancel button. It must run before the timers or
     * changeMentionMessage touch these fields.
     */
    private void initView(){
        //获取控件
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
        pbConnect = findViewById(R.id.pb_connect);
        tvBindSettingPromt = findViewById(R.id.d2_bind_setting_prompt);
        tvBindPromt = findViewById(R.id.d2_bind_prompt);
        //注册按钮点击事件
        this.findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys initData reads from the launching intent, so a recreated activity
        // restarts with the same parameters.
        outState.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        outState.putString("ssid", ssid);
        outState.putString("password", password);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.CONNECT_TYPE", connectType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putString("com.tordavia.android.NETWORK_ID", apSsid);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
    }

    @SuppressLint("AnimatorKeep")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered first, so network changes during the rest of setup still reach
        // NetWorkStateReceiver.
        registerBroadcastReceiver();
        setTitle(getResources().getString(R.string.Connecting));
        // Restores from saved state after recreation, otherwise from intent extras with the same
        // keys. From the intent, a missing device id reads as 0 and both flags read as false.
        if (savedInstanceState != null) {
            bssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = savedInstanceState.getString("ssid");
            password = savedInstanceState.getString("password");
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            connectType = savedInstanceState.getBoolean("com.tordavia.android.CONNECT_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            apSsid = savedInstanceState.getString("com.tordavia.android.NETWORK_ID","");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = getIntent().getStringExtra("ssid");
            password = getIntent().getStringExtra("password");
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            //页面进入的模式,自动切换还是手动切换 true为手动 false为自动
            connectType = getIntent().getBooleanExtra("com.tordavia.android.CONNECT_TYPE" , false);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            apSsid = getIntent().getStringExtra("com.tordavia.android.NETWORK_ID");
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }
        // Views are bound before the timer ticks and before the first status update uses them.
        initView();
        // Binding starts the communication stage, 55 s to 55%; a setting-only run gets a single 90
        // s stage to 60%. Progress starts at 0, so each tick adds 1.0 when binding and about 0.67
        // when setting.
        if(isBind){
            //绑定
            runProgressTimerTask(COMMUNICATION_TIME, FINISH_TIME, COMMUNICATION_VALUE);
        }else {
            //设置入网 60%
            runProgressTimerTask(SETTING_CHECK_ONLINE_TIME, FINISH_TIME, SETTING_CHECK_ONLINE_VALUE);
        }
        changeMentionMessage(getString(R.string.Close_to_device),getString(R.string.Device_connecting),
                true,false,"CONNECT_DEVICE");
        // The manual path gives the presenter no access point name; the automatic path also passes
        // apSsid. checkPermission is evaluated once here and passed as a plain flag.
        if (connectType) {
            //手动切换wifi
            LogcatStorageHelper.addLog("[COZY BIND] wifi start switching manually ");
            mPresenter.initParams(mDeviceId, ssid, password, bssid,isBind,
                    checkPermission(),deviceScanResult);
        } else {
            LogcatStorageHelper.addLog("[COZY BIND] wifi start switching auto ");
            mPresenter.initParams(mDeviceId, ssid, password, bssid, apSsid,isBind,
                    checkPermission(),deviceScanResult);
        }
        //开始转圈圈
        startRotateAni(ivLoadingOne);
        // Every row's spinner starts now; changeMentionMessage hides a row's spinner once it
        // reports a result for that row.
        startRotateAni(ivLoadingTwo);
        startRotateAni(ivLoadingThree);
        startRotateAni(ivLoadingFour);
    }


    /**
     * Turns the view one full circle every 600 ms at constant speed, without end, and records the
     * animator for stopAllAnimator.
     */
    private void startRotateAni(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(600);
        animator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        animator.setRepeatMode(ObjectAnimator.RESTART);//重新开始
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animators.add(animator);
    }



    /**
     * Receives the BindResultEvent that cancel and back post. It stops the presenter's pending
     * handler work and its access point connection before finishing, and skips both when no
     * presenter is set.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        if (null != mPresenter) {
            mPresenter.removeHandlerCall();
            mPresenter.disConnectAp();
        }
        finish();



    }

    /**
     * 根据实际情况快速处理某一阶段时间占比
     */
    @Override
    public void cancelAnim(int type){
        // The presenter calls this when a stage completes early. Example: binding at progress 30
        // when communication succeeds → the slow timer is cancelled, the bar jumps to 55 in one
        // second, then the bind stage begins.
        currentType=type;
        if (countDownTimer!=null){
            countDownTimer.cancel();
            proceedNextStep();
        }
    }

    /**
     * 按照阶段切换时间块 并重新计时
     */
    private void proceedNextStep() {
        // Maps the finished stage to its end percentage. The setting stage also jumps to
        // CHECK_ONLINE_VALUE, 100, and an unknown type starts no timer.
        switch (currentType){
            case COMMUNICATION_TYPE:
                runFastProgressTimerTask(COMMUNICATION_VALUE,FINISH_TIME,FINISH_TIME);
                break;
            case BIND_TYPE:
                runFastProgressTimerTask(BIND_VALUE,FINISH_TIME,FINISH_TIME);
                break;
            case CHECK_ONLINE_TYPE:
                runFastProgressTimerTask(CHECK_ONLINE_VALUE,FINISH_TIME,FINISH_TIME);
                break;
            case SETTING_CHECK_ONLINE_TYPE:
                runFastProgressTimerTask(CHECK_ONLINE_VALUE,FINISH_TIME,FINISH_TIME);
                break;
        }
    }

    /**
     * From Android 14 the export flag is passed explicitly with RECEIVER_NOT_EXPORTED; earlier
     * versions use the two-argument overload.
     */
    public void registerBroadcastReceiver() {
        //注册广播
        mBroadcastReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mBroadcastReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    public void unregisterBroadcastReceiver(){
        if(mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver=null;
        }
    }


    /**
     * 有修改网络状态权限时检查ap热点状态,否则先申请权限
     */
    public void checkPermissionForApState() {
        // When the permission is missing, the result arrives in onRequestPermissionsResult, which
        // calls this method again once it is granted. Otherwise the presenter checks the AP state
        // with the current location/GPS flag.
        if (checkSelfPermission(Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CHANGE_NETWORK_STATE},
                    PERMISSIONS_REQUEST_CODE_ACCESS_CHANGE_NETWORK_STATE);
        } else {
            mPresenter.checkApState(checkPermission());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code retries; after a denial the AP check does not run.
        if (requestCode == PERMISSIONS_REQUEST_CODE_ACCESS_CHANGE_NETWORK_STATE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermissionForApState();
        }
    }


    /**
     * 广播接受者
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("网络状态发生变化");
            System.out.println("API level 大于23");
            EspWifiAdminSimple espWifiAdminSimple = new EspWifiAdminSimple(CozyBindProgressActivity.this);
            String ssid = espWifiAdminSimple.getWifiConnectedSsid();
            System.out.println(ssid);
            if (ssid != null) {
                if (ssid.contains("COZY")) {
                    String ip=espWifiAdminSimple.getCurrentApHostIp();
                    LogcatStorageHelper.addLog("[COZY BIND] wifi has switched to COZY ");
                    if (ip.equals("0.0.0.0")){
                        LogcatStorageHelper.addLog("[COZY BIND] wifi has switched to COZY ,but ip is " + ip );
                        //在主线程不断检测ip是否为零 2s检测一次
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                // Each poll tick moves to the UI thread, so currentType and the
                                // presenter are read there. The poll stops only once it sees a
                                // non-zero IP while still in the communication stage.
                                runOnUiThread(() -> {
                                    //如果ip号为0.0.0.0 则不断检测，直到不是为止
                                    if (currentType == COMMUNICATION_TYPE && !espWifiAdminSimple.getCurrentApHostIp().equals("0.0.0.0")) {
                                        // Asks the presenter to check the access point, then
                                        // cancels the poll, so this check runs once per poll.
                                        LogcatStorageHelper.addLog("[COZY BIND] wifi has switched to COZY ,and ip is " + espWifiAdminSimple.getCurrentApHostIp());
                                        mPresenter.checkApState(checkPermission());
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                    }
                                });
                            }
                        };
                        // Only one poll timer runs; later zero-IP broadcasts while it exists add
                        // no second one.
                        if (timer == null) {
                            timer = new Timer();
                            timer.schedule(task, 0, 2000);
                        }
                    }
                    else {
                        // Once past the communication stage, a COZY connection change is logged
                        // above but starts no new check.
                        if(currentType == COMMUNICATION_TYPE){
                            LogcatStorageHelper.addLog("[COZY BIND] wifi has switched to COZY ,and ip is " + espWifiAdminSimple.getCurrentApHostIp());


                            mPresenter.checkApState(checkPermission());

                        }}
                }
            }
        }
    }


    @Override
    public void changeMentionMessage(String bigContent,String smallContent,boolean isLoading,boolean isSuccess,String status) {

        // Posting to the main looper lets the presenter call this from any thread. The big prompt
        // is set for every status, and status picks one of four rows. In that row, isLoading shows
        // the spinner; otherwise isSuccess chooses the check icon or the failure icon. Any other
        // status changes only the prompt text.
        mainHandler.post(() -> {
            TordaviaLog.d("changeMentionMessage", status + ":" + bigContent + " " + smallContent+"isLoading:"+isLoading+
                    " result:"+isSuccess);
            tvBindSettingPromt.setText(bigContent);
            switch (status) {
                case "CONNECT_DEVICE":
                    //连接设备状态
                    llStatePanelOne.setVisibility(View.VISIBLE);
                    tvStateTextOne.setText(smallContent);
                    if (isLoading) {
                        ivLoadingOne.setVisibility(View.VISIBLE);
                        ivCheckIconOne.setVisibility(View.GONE);
                    } else {
                        if (isSuccess) {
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
                    //发送消息
                    llStatePanelTwo.setVisibility(View.VISIBLE);
                    tvStateTextTwo.setText(smallContent);
                    if (isLoading) {
                        ivLoadingTwo.setVisibility(View.VISIBLE);
                        ivCheckIconTwo.setVisibility(View.GONE);
                    } else {
                        if (isSuccess) {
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
                    //设备连接网络状态
                    llStatePanelThree.setVisibility(View.VISIBLE);
                    tvStateTextThree.setText(smallContent);
                    if (isLoading) {
                        ivLoadingThree.setVisibility(View.VISIBLE);
                        ivCheckIconThree.setVisibility(View.GONE);
                    } else {
                        if (isSuccess) {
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
                    //获取设备状态
                    llStatePanelFour.setVisibility(View.VISIBLE);
                    tvStateTextFour.setText(smallContent);
                    if (isLoading) {
                        ivLoadingFour.setVisibility(View.VISIBLE);
                        ivCheckIconFour.setVisibility(View.GONE);
                    } else {
                        if (isSuccess) {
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
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down everything that could call back into the destroyed screen: the IP poll,
        // queued UI posts, both countdown timers, the spinners and the receiver.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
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
        unregisterBroadcastReceiver();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the cancel button, so it posts BindResultEvent instead of closing the
        // screen directly.
        this.onClick(findViewById(R.id.tv_toolbar_cancel));
    }

    @Override
    public void launchActivity(Intent intent) {
        // Finishing after each launch made through here means the completion or failure screen
        // replaces this one instead of stacking on top of it.
        super.launchActivity(intent);
        finish();
    }

    private void stopAllAnimator(){
        // Cancels only the animators still running and leaves the list as it is.
        for(ObjectAnimator animator:animators){
            if(animator.isRunning()){
                animator.cancel();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_toolbar_cancel) {
            // Posts with value 0; handleBindResult does not read the value, it disconnects and
            // finishes.
            EventBus.getDefault().post(new BindResultEvent(0));
        }
    }

    /**
     * True only when fine location is granted and the GPS provider is enabled. With the permission
     * granted but GPS off, the result is false.
     */
    private boolean checkPermission() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 配网进度条动画
     *
     * @param millisInFuture 总时长
     * @param countDownInterval 间隔数
     * @param now 目标进度值
     */

    float progress = 0;

    /**
     * Cancels any running timer, then spreads the gap between the shared progress and the target
     * evenly over the ticks. Example: bind stage, 55 to 62 over 7000/1000 = 7 ticks, adds 1 per
     * tick; check-online, 62 to 100 over 38 ticks, also adds 1. progress is a float kept across
     * stages and shown rounded.
     */
    public void runProgressTimerTask(long millisInFuture, long countDownInterval, int now) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
        }
        int total = (int) (millisInFuture / countDownInterval);
        float increment = (now - progress) * 1f / total;
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress += increment;
                if (pbConnect != null) {
                    pbConnect.setProgress(Math.round(progress));
                }
            }

            // Reaching here means the presenter did not call cancelAnim before this stage's time
            // ran out.
            @Override
            public void onFinish() {
                //每个阶段时间进度条走完的处理
                processTimeout();
            }
        };
        countDownTimer.start();
    }

    private void processTimeout() {
        // Stops network listening and the presenter's running work before reporting, so no late
        // event restarts the check.
        unregisterBroadcastReceiver();
        if (null == mPresenter) {
            return;
        }
        mPresenter.stopDisposable();
        // The device access point is dropped only if time ran out during the communication stage.
        if (currentType == COMMUNICATION_TYPE) {
            mPresenter.disConnectAp();
        }
        //超时后按当前阶段显示结果信息
        if (mPresenter.bindStatus == "CONNECT_DEVICE") {
            // bindStatus names the row in progress when time ran out, and that row is marked
            // failed. For DEVICE_STATUS, a binding run is shown as online and a setting-only run
            // as failed.
            changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_connect_fail),
                    false, false, "CONNECT_DEVICE");
        } else if (mPresenter.bindStatus == "SEND_MSG") {
            changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_send_msg_fail),
                    false, false, "SEND_MSG");
        } else if (mPresenter.bindStatus == "CONNECT_NETWORK") {
            changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_connect_network_fail),
                    false, false, "CONNECT_NETWORK");
        } else if (mPresenter.bindStatus == "DEVICE_STATUS") {
            if(isBind){
                changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_online_state)+
                        getString(R.string.Device_online_state_success), false,true, "DEVICE_STATUS");
            }else{
                changeMentionMessage(getString(R.string.Close_to_device), getString(R.string.Device_online_state_fail),
                        false,false, "DEVICE_STATUS");
            }
        }
        // Only a binding run that timed out in the check-online stage counts as complete: Wi-Fi
        // info is saved and the completion screen opens. Every other timeout, including the
        // setting-only stage, goes to the failure screen.
        if (currentType==CHECK_ONLINE_TYPE&&isBind){
            mPresenter.saveWifiInfo();
            launchActivity(CozyBindCompleteActivity.newIntent(getApplicationContext(),mDeviceId,isBind));
        }else {
            mPresenter.gotoFailedActivity();
        }

    }

    /**
     * 配网阶段进度条前置结束动画
     *
     * @param now 目标进度值
     * @param millisInFuture 每阶段时长
     * @param countDownInterval 间隔数
     */

    public void runFastProgressTimerTask(int now, int millisInFuture, int countDownInterval) {
        // Uses the same cancel-then-spread scheme as runProgressTimerTask. Because millisInFuture
        // equals the interval, total is 1 and increment is the whole remaining gap. Example:
        // progress 30, target 55 → increment 25.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
        }
        float total = millisInFuture * 1f / countDownInterval;
        float increment = (now - progress) * 1f / total;
        fastCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress += increment;
                if (pbConnect != null) {
                    pbConnect.setProgress(Math.round(progress));
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onFinish() {
                // Advances the stage and starts its slow timer: bind (7 s to 62) follows
                // communication, and check-online (38 s to 100) follows bind. Incrementing from
                // CHECK_ONLINE_TYPE or SETTING_CHECK_ONLINE_TYPE matches no case, so no further
                // timer starts.
                currentType++;
                switch (currentType){
                    case COMMUNICATION_TYPE:
                        break;
                    case BIND_TYPE:
                        // Calls the empty no-argument changeMentionMessage, so entering the bind
                        // stage changes no text.
                        changeMentionMessage();
                        runProgressTimerTask(BIND_TIME, FINISH_TIME, BIND_VALUE);
                        break;
                    case CHECK_ONLINE_TYPE:
                        runProgressTimerTask(CHECK_ONLINE_TIME, FINISH_TIME, CHECK_ONLINE_VALUE);

                        break;
                    case SETTING_CHECK_ONLINE_TYPE:
                        break;
                }
            }
        };
        fastCountDownTimer.start();
    }

    /**
     * Empty body for the contract's no-argument variant; the bind-stage change calls it, but the
     * call has no effect.
     */
    @Override
    public void changeMentionMessage() {

    }


}
