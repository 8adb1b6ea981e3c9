/*
 * First step of binding a K3: an intro screen where the user must tick a prompt checkbox before
 * the next button responds. Next checks runtime permissions, which are fine location only before
 * Android 12 and that plus Bluetooth scan, connect and advertise from Android 12 on. It then asks
 * the presenter whether Bluetooth is on. If both checks pass, it opens the BLE scan screen with
 * arguments 0 and 16. If Bluetooth is off, a prompt appears after 500 ms; its confirm button asks
 * the system to enable Bluetooth, and a RESULT_OK reply opens the same scan screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3BindStartComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3BindStartModule;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3BindStartPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class K3BindStartActivity extends BaseActivity<K3BindStartPresenter> implements K3BindStartContract.View,DevicePromptWindow.OnClickListener, View.OnClickListener{

    /**
     * Request code linking the enable-Bluetooth request in onConfirm to the check in
     * onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * This activity's toString, handed to PermissionDialogActivity with each permission request.
     */
    private String tag;
    /**
     * Purchase link for the arguments 16 and -1; a null or empty value hides the buy link.
     */
    String buyUrl;
    /**
     * Kept so a delayed prompt is not shown again while an earlier one is still on screen.
     */
    private DevicePromptWindow devicePromptWindow;
    /**
     * Main-looper handler for the delayed Bluetooth prompt; its pending work is cleared in
     * onDestroy.
     */
    private MainHandler mainHandler;
    ImageButton toolbarBack;
    TextView tvToolbarCancel;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    AutoToolbar toolbar;
    ImageView k3BindStartIcon;
    TextView tvWatch;
    CheckBox cbK3BindPrompt;
    TextView k3BindNext;
    ImageView k3BindStartBottomIcon;
    TextView tvBuyDevice;

    public static Intent newIntent(Context context){
        return new Intent(context, K3BindStartActivity.class);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerK3BindStartComponent.builder()
                .appComponent(appComponent)
                .k3BindStartModule(new K3BindStartModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k3_bind_start;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because every later step here reads them.
        initViews();
        tag = this.toString();
        mainHandler = new MainHandler(this);
        setTitle("");
        buyUrl = BleDeviceBindUtils.getPurchaseEntrance(16,-1);
        if(TextUtils.isEmpty(buyUrl)){
            tvBuyDevice.setVisibility(View.GONE);
        }else {
            tvBuyDevice.setText(getResources().getString(R.string.Buy_prompt) + " > ");
            tvBuyDevice.setVisibility(View.VISIBLE);
            tvBuyDevice.setOnClickListener(view -> MallUtils.goToWebOrProductDetail(K3BindStartActivity.this, buyUrl, 2));
        }
        initSize();
        // Next stays inert until the checkbox is ticked in onClick.
        k3BindNext.setClickable(false);
        // Broadcasts a StopDeviceScanMsg on the default EventBus as the screen opens.
        EventBus.getDefault().post(new StopDeviceScanMsg());
    }

    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        k3BindStartIcon = findViewById(R.id.k3_bind_start_icon);
        tvWatch = findViewById(R.id.tv_watch);
        cbK3BindPrompt = findViewById(R.id.cb_k3_bind_prompt);
        k3BindNext = findViewById(R.id.k3_bind_next);
        k3BindStartBottomIcon = findViewById(R.id.k3_bind_start_bottom_icon);
        tvBuyDevice = findViewById(R.id.tv_buy_device);
        cbK3BindPrompt.setOnClickListener(this);
        k3BindNext.setOnClickListener(this);
        tvToolbarCancel.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
    }

    /**
     * Scales spacing from the icon's layout height against a reference of 188: top margin 26/188,
     * a negative bottom margin of 9/188 that pulls the next view up, and a bottom icon of 43 by 14
     * per 188. E.g. height 376 gives top 52, bottom -18, bottom icon 86 wide and 28 tall. A
     * WRAP_CONTENT (-2) or MATCH_PARENT (-1) height truncates every derived size to 0.
     */
    private void initSize() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) k3BindStartIcon.getLayoutParams();
        layoutParams.setMargins(0, (int) (layoutParams.height/188f *26), 0, -(int) (layoutParams.height/188f *9));
        k3BindStartIcon.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) k3BindStartBottomIcon.getLayoutParams();
        layoutParams1.height = (int) (layoutParams.height/188f *14);
        layoutParams1.width = (int) (layoutParams.height/188f *43);
        k3BindStartBottomIcon.setLayoutParams(layoutParams1);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only null-checks the message; nothing is shown to the user.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Subscriber
    public void handleBindResult(K3BindResultEvent event){
        finish();
    }

    @Override
    public void onClick(View view) {
        // The checkbox state alone decides whether next is clickable and whether it is blue or
        // gray.
        if(view.getId() == R.id.cb_k3_bind_prompt){
            if(((CheckBox)view).isChecked()){
                k3BindNext.setBackgroundResource(R.drawable.solid_blue_btn_with_radius);
                k3BindNext.setClickable(true);
            }else {
                k3BindNext.setBackgroundResource(R.drawable.solid_gray_btn_with_radius);
                k3BindNext.setClickable(false);
            }
        }else if(view.getId() == R.id.k3_bind_next){
            // From Android 12 (S) on, all four permissions must be granted; if any is missing, the
            // permission screen is asked for all four.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)&&
                        CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)&&
                        CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    LogcatStorageHelper.addLog("K3BindStartActivity:LOCATION PERMISSION：TRUE");
                    if (mPresenter.checkBlueTooth(this)) {
                        LogcatStorageHelper.addLog("K3BindStartActivity:BLUETOOTH IS OPEN");
                        // Same scan-screen arguments as the path taken after Bluetooth is enabled
                        // in onActivityResult.
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, 16));
                    } else {
                        LogcatStorageHelper.addLog("K3BindStartActivity:BLUETOOTH IS CLOSE");
                        // Repeated taps can each post a prompt; the showing check when it runs
                        // keeps a second window from stacking on the first.
                        this.mainHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                    devicePromptWindow = new DevicePromptWindow(K3BindStartActivity.this, K3BindStartActivity.this.getResources().getString(R.string.Open_bluetooth_prompt), K3BindStartActivity.this.getResources().getString(R.string.Open), K3BindStartActivity.this.getResources().getString(R.string.Cancel), K3BindStartActivity.this, false);
                                    devicePromptWindow.getCancel().setTextColor(K3BindStartActivity.this.getResources().getColor(R.color.cozy_delete_button));
                                    devicePromptWindow.getConfirm().setTextColor(K3BindStartActivity.this.getResources().getColor(R.color.blue));
                                    devicePromptWindow.show(K3BindStartActivity.this.getWindow().getDecorView());
                                }
                            }
                        }, 500);
                    }
                } else {
                    LogcatStorageHelper.addLog("K3BindStartActivity:LOCATION PERMISSION：FALSE");
                    startActivity(PermissionDialogActivity.newIntent( this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            } else {
                // Before Android 12 only fine location is needed for scanning.
                if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LogcatStorageHelper.addLog("K3BindStartActivity:LOCATION PERMISSION：TRUE");
                    if (mPresenter.checkBlueTooth(this)) {
                        LogcatStorageHelper.addLog("K3BindStartActivity:BLUETOOTH IS OPEN");
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, 16));
                    } else {
                        LogcatStorageHelper.addLog("K3BindStartActivity:BLUETOOTH IS CLOSE");
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                    devicePromptWindow = new DevicePromptWindow(K3BindStartActivity.this, K3BindStartActivity.this.getResources().getString(R.string.Open_bluetooth_prompt), K3BindStartActivity.this.getResources().getString(R.string.Open), K3BindStartActivity.this.getResources().getString(R.string.Cancel), K3BindStartActivity.this, false);
                                    devicePromptWindow.getCancel().setTextColor(K3BindStartActivity.this.getResources().getColor(R.color.cozy_delete_button));
                                    devicePromptWindow.getConfirm().setTextColor(K3BindStartActivity.this.getResources().getColor(R.color.blue));
                                    devicePromptWindow.show(K3BindStartActivity.this.getWindow().getDecorView());
                                }
                            }
                        }, 500);
                    }
                } else {
                    LogcatStorageHelper.addLog("K3BindStartActivity:LOCATION PERMISSION：FALSE");
                    startActivity(PermissionDialogActivity.newIntent( this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                }
            }
        }else if(view.getId() == R.id.tv_toolbar_cancel){
            killMyself();
        }else if(view.getId() == R.id.tv_watch){
            // Opens a WebviewActivity on the URL ApiTools maps to the k3_bind_video key.
            launchActivity(WebviewActivity.newIntent(K3BindStartActivity.this,"",ApiTools.getWebUrlByKey("k3_bind_video")));
        }
    }

    /**
     * Drops a Bluetooth prompt still waiting to be shown, so it never opens on a closed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable request continues to scanning; a refusal leaves the user on this
        // screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, 16));
        }
    }

    /**
     * Bound to the main looper, so delayed prompts run on the UI thread. It holds the context only
     * weakly.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }
}
