/*
 * Runs the firmware-update screen for one BLE device, identified by a long id passed in the launch
 * intent. Tapping start goes through permission, location-service and Bluetooth checks; only when
 * all pass is the update handed to the injected presenter. Progress then comes back through the
 * K3OtaContract.View callbacks (updateProgress, otaSuccess, otaFailed, notNeedUpdate). Those
 * callbacks post their view changes to a main-looper handler created in initData. The needBack
 * flag is shared by onClick, onBackPressed and those callbacks, and it blocks both back paths
 * while an update is running.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.Manifest.permission;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3OtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3OtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3OtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class K3OtaActivity extends BaseActivity<K3OtaPresenter> implements K3OtaContract.View,
    View.OnClickListener {

  ProgressBar syncBar;
  ProgressBar downloadBar;
  ProgressBar updateBar;
  ImageView syncImageView;
  ImageView serviceImageView;
  ImageView mobileImageView;
  ImageView tordaviaImageView;
  ImageView progressImageView;
  Button startButton;
  TextView progressTextView;
  TextView mTopPromptTextView;
  ImageButton toolbarBack;

  /**
   * Request code for the system Bluetooth-enable prompt launched from onClick.
   */
  private static final int REQUEST_ENABLE_BT = 1;
  /**
   * Request code for the system location-settings screen opened from gpsListener.
   */
  private static final int REQUEST_ENABLE_GPS = 2;
  @SuppressLint("ObjectAnimatorBinding")
  private ObjectAnimator rotationAnimation;
  /**
   * Device id taken from saved state or the launch intent; 0 when the extra is missing.
   */
  private long deviceId;
  /**
   * The activity's toString, passed to PermissionDialogActivity as the requester tag.
   */
  private String tag;
  /**
   * Starts true; cleared when an update starts, and set back to true by otaSuccess, otaFailed and
   * notNeedUpdate.
   */
  private boolean needBack = true;
  // 消息处理Handler，刷新界面消息
  private MainHandler mainHandler = null;
  /**
   * Kept so a second GPS prompt is not stacked on one already showing.
   */
  private DevicePromptWindow gpsPromptWindow;
  /**
   * Shared by otaFailed and cancelOta, so each can see whether the other's dialog is on screen.
   */
  private AlertDialog mAlertDialog;

  /**
   * Passes this activity to K3OtaModule as the contract view; the generated members injector then
   * fills mPresenter.
   */
  @Override public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerK3OtaComponent.builder()
        .appComponent(appComponent)
        .k3OtaModule(new K3OtaModule(this))
        .build()
        .inject(this);
  }

  /**
   * The extra key must match the one read in initData and written in onSaveInstanceState.
   */
  public static Intent newIntent(Context context, long deviceId) {
    Intent intent = new Intent(context, K3OtaActivity.class);
    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    return intent;
  }

  @Override public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_k3_ota;
  }

  /**
   * Saved state takes precedence over the intent so the id survives recreation. mainHandler must
   * exist before any progress callback arrives, because every callback posts through it.
   */
  @Override public void initData(@Nullable Bundle savedInstanceState) {
    initViews();
    if (savedInstanceState != null) {
      deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
    } else {
      deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
    }
    setTitle(R.string.OTA);
    mainHandler = new MainHandler(this);
    tag = this.toString();
    // Asks any running device scan to stop before the presenter is initialised for this device.
    EventBus.getDefault().post(new StopDeviceScanMsg());
    mPresenter.initParams(deviceId);
  }

  private void initViews() {
    syncBar = (ProgressBar) findViewById(R.id.ota_sync_progress);
    downloadBar = (ProgressBar) findViewById(R.id.ota_download_progress);
    updateBar = (ProgressBar) findViewById(R.id.ota_update_progress);
    syncImageView = (ImageView) findViewById(R.id.ota_sync_image);
    serviceImageView = (ImageView) findViewById(R.id.ota_service_image);
    mobileImageView = (ImageView) findViewById(R.id.ota_mobile_image);
    tordaviaImageView = (ImageView) findViewById(R.id.ota_tordavia_image);
    progressImageView = (ImageView) findViewById(R.id.progress_img);
    startButton = (Button) findViewById(R.id.ota_start);
    progressTextView = (TextView) findViewById(R.id.ota_progress);
    mTopPromptTextView = (TextView) findViewById(R.id.progress_top_prompt);
    toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
    startButton.setOnClickListener(this);
    toolbarBack.setOnClickListener(this);
  }

  /**
   * Builds a new animator only when none is running, so repeated calls from each progress tick
   * keep one continuous spin. Each turn takes 3000 ms and repeats without end.
   */
  public void startAni() {
    if (rotationAnimation == null || !rotationAnimation.isRunning()) {
      rotationAnimation = ObjectAnimator.ofFloat(progressImageView, "rotation", 0.0f, 360.0f);
      rotationAnimation.setInterpolator(new LinearInterpolator());
      rotationAnimation.setRepeatCount(Animation.INFINITE);
      rotationAnimation.setDuration(3000);
      rotationAnimation.start();
    }
  }

  /**
   * Nulling the field makes the next startAni build a fresh animator instead of reusing a
   * cancelled one.
   */
  public void stopAni() {
    if (rotationAnimation != null) {
      rotationAnimation.cancel();
      rotationAnimation = null;
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
  }

  /**
   * Cancels the endlessly repeating animator before the views are torn down.
   */
  @Override public void onDestroy() {
    stopAni();
    super.onDestroy();
  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  /**
   * Only checks the message for null; nothing is displayed.
   */
  @Override public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
  }

  @Override public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    startActivity(intent);
  }

  @Override public void killMyself() {
    finish();
  }

  /**
   * The toolbar back button obeys needBack, just as the hardware back key does. For start, each
   * failed check launches one prompt and returns without starting, so the user must tap again
   * after granting or enabling.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        if (needBack) {
          super.onBackPressed();
        }
        break;
      case R.id.ota_start:
        // From Android 12, Bluetooth scan, connect and advertise are runtime permissions, so all
        // four must be granted together with fine location.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          if (!(CommonUtils.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
              && CommonUtils.checkPermission(this, permission.BLUETOOTH_SCAN)
              && CommonUtils.checkPermission(this, permission.BLUETOOTH_CONNECT)
              && CommonUtils.checkPermission(this, permission.BLUETOOTH_ADVERTISE))) {
            launchActivity(PermissionDialogActivity.newIntent(this, tag,
                android.Manifest.permission.ACCESS_FINE_LOCATION, permission.BLUETOOTH_SCAN,
                permission.BLUETOOTH_CONNECT, permission.BLUETOOTH_ADVERTISE));
          } else if (!CommonUtils.checkGPSIsOpened(this)) {
            showGpsPermissionDialog();
          } else {
            // If Bluetooth is off, the system enable request is shown and the update waits for
            // another tap.
            if (!mPresenter.checkBlueTooth()) {
              startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                  REQUEST_ENABLE_BT);
            } else {
              // Back is blocked and the toolbar button hidden before startOta, so the user cannot
              // leave mid-update.
              needBack = false;
              toolbarBack.setVisibility(View.INVISIBLE);
              mPresenter.startOta();
            }
          }
        } else {
          // Below Android 12, only fine location is requested.
          if (!CommonUtils.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            launchActivity(PermissionDialogActivity.newIntent(this, tag,
                android.Manifest.permission.ACCESS_FINE_LOCATION));
          } else if (!CommonUtils.checkGPSIsOpened(this)) {
            showGpsPermissionDialog();
          } else {
            if (!mPresenter.checkBlueTooth()) {
              startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                  REQUEST_ENABLE_BT);
            } else {
              needBack = false;
              toolbarBack.setVisibility(View.INVISIBLE);
              mPresenter.startOta();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Confirm opens the system location settings; cancel just lets the prompt close.
   */
  DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
    @Override public void onConfirm() {
      Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      startActivityForResult(intent, REQUEST_ENABLE_GPS);
    }

    @Override public void onCancel() {

    }
  };

  /**
   * A new window is created only when none exists or the previous one was dismissed.
   */
  public void showGpsPermissionDialog() {
    if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
      gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(
          R.string.Hint_open_gps), getResources().getString(R.string.OK),
          getResources().getString(R.string.Cancel), gpsListener, false);
      gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
      gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
      gpsPromptWindow.show(getWindow().getDecorView());
    }
  }

  /**
   * Forwards each scan result delivered on the event bus straight to the presenter.
   */
  @Subscriber public void receiveBLEScanResult(DeviceScanResult result) {

    mPresenter.receiveBLEScanResult(result);
  }

  /**
   * Posts the view changes to the main looper, so callers on any thread never touch views
   * directly. States not listed in the switch change nothing.
   */
  @Override public void updateProgress(K3OtaPresenter.OTA_STATE state, int progress, String msg) {
    TordaviaLog.d("updateProgress:" + state + " " + System.currentTimeMillis());
    mainHandler.post(new Runnable() {
      @Override public void run() {
        switch (state) {
          case STEP_1_SYNC_DATA:
            syncBar.setProgress(progress);
            syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
            // This runs before the text branches below, so its "checking" label is replaced right
            // away. At 100 the top prompt keeps notice three from this call.
            changeStartButtonState(true);
            if (progress == 100) {
              progressTextView.setText(R.string.Synchronized);
            } else if (progress == 0) {
              progressTextView.setText(msg);
              mTopPromptTextView.setText(msg);
            } else {
              // For example, progress 42 with msg null shows the Synchronizing string followed by
              // "42%"; a non-null msg replaces the whole label.
              progressTextView.setText(msg == null ? getString(R.string.Synchronizing)
                  + progress + "%" : msg);
              mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
            }
            break;
          case STEP_2_DOWNLOAD:
            serviceImageView.setBackgroundResource(R.drawable.circle_w5_bg);
            downloadBar.setProgress(progress);
            progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server) + progress + "%");
            break;
          // At 100 the label switches to confirming instead of showing a percentage.
          case STEP_3_OTA:
            if (updateBar != null) {
              updateBar.setProgress(progress);
            }
            if (mobileImageView != null) {
              mobileImageView.setBackgroundResource(R.drawable.circle_w5_bg);
            }
            if (progressTextView != null) {
              if (progress == 100) {
                progressTextView.setText(R.string.BLEUI_OTA_confirming);
              } else {
                progressTextView.setText(msg == null
                    ? getString(R.string.BLEUI_OTA_dowloading) + progress + "%" : msg);
              }
            }
            break;
          // Re-marks the sync node and keeps the spinner and Cancel label while the device
          // restarts.
          case WAIT_RESTART:
            syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
            changeStartButtonState(true);
            syncBar.setProgress(progress);
            break;
        }
      }
    });
  }

  /**
   * 设置升级按钮状态
   */
  private void changeStartButtonState(boolean isInUpdating) {
    // True shows a gray Cancel button with the spinner and checking texts; false restores the blue
    // Start button and stops the spinner. needBack is not touched here.
    if (isInUpdating) {
      startButton.setText(R.string.Cancel);
      startButton.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
      startAni();
      progressTextView.setText(R.string.BLEUI_OTA_checking);
      mTopPromptTextView.setText(R.string.Aq_ota_notice_three);
    } else {
      startButton.setText(R.string.Start);
      startButton.setBackgroundResource(R.drawable.solid_w5_blue_btn_with_radius);
      stopAni();
    }
  }

  /**
   * OTA升级成功
   */
  @Override public void otaSuccess() {
    mainHandler.post(new Runnable() {
      @Override public void run() {
        needBack = true;
        toolbarBack.setVisibility(View.VISIBLE);
        startButton.setText(R.string.Done);
        stopAni();
        progressImageView.setImageResource(R.drawable.w5_ota_progress_done);
        progressTextView.setText(R.string.BLEUI_OTA_completed);
        startButton.setBackgroundResource(R.drawable.solid_w5_blue_btn_with_radius);
        mTopPromptTextView.setText(R.string.Aq_ota_notice_four);
        tordaviaImageView.setBackgroundResource(R.drawable.circle_w5_bg);
      }
    });

  }

  /**
   * OTA升级失败
   */
  @Override public void otaFailed(String msg) {
    TordaviaLog.d("K3OTA", "otaFailed:");
    mainHandler.post(new Runnable() {
      @Override public void run() {
        needBack = true;
        toolbarBack.setVisibility(View.VISIBLE);
        mTopPromptTextView.setText(R.string.Aq_ota_notice_one);
        changeStartButtonState(false);
        syncImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
        progressTextView.setText("");
        syncBar.setProgress(0);
        downloadBar.setProgress(0);
        updateBar.setProgress(0);
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
          return;
        }
        // Records the failure notice in the stored log before the dialog is shown.
        LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
          mAlertDialog = new AlertDialog.Builder(K3OtaActivity.this)
              .setCancelable(true)
              .setTitle(R.string.OTA)
              .setMessage(msg)
              .setPositiveButton(R.string.OK, (dialog, which) -> {

              })
              .create();
          mAlertDialog.show();
          mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
              .setTextColor(getResources().getColor(R.color.w5_main_blue));
          mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
              .setTextColor(getResources().getColor(R.color.w5_main_blue));
        }
      }
    });
  }

  /**
   * Asks for confirmation; OK finishes the activity, Cancel only dismisses. It replaces
   * mAlertDialog, so a failure arriving while this is open skips its own dialog.
   */
  @Override public void cancelOta() {
    mAlertDialog = new AlertDialog.Builder(this)
        .setCancelable(true)
        .setTitle(R.string.Prompt)
        .setMessage(R.string.Confirm_stop_operation)
        .setPositiveButton(R.string.OK, (dialog, which) -> {
          finish();
        })
        .setNegativeButton(R.string.Cancel, (dialog, which) -> {

        })
        .create();
    mAlertDialog.show();
    mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setTextColor(getResources().getColor(R.color.w5_main_blue));
    mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        .setTextColor(getResources().getColor(R.color.w5_main_blue));
  }

  /**
   * Sets the four step nodes to their blue background. It touches views directly rather than
   * posting, so it must be called on the main thread.
   */
  @Override public void resetProgressView() {
    syncImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
    serviceImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
    mobileImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
    tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
  }

  /**
   * Shows a toast and allows leaving again; the button and spinner are left as they are. Like
   * resetProgressView, it is not posted through the handler.
   */
  @Override public void notNeedUpdate() {
    TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));
    needBack = true;
    toolbarBack.setVisibility(View.VISIBLE);
  }

  /**
   * Swallows the back key while an update is running.
   */
  @Override public void onBackPressed() {
    if (needBack) {
      super.onBackPressed();
    }
  }

  /**
   * 消息处理Handler，处理刷新UI消息
   */
  public static class MainHandler extends Handler {
    // 弱引用 当系统回收Activity会被自动回收
    public final WeakReference<Context> mContext;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them. It is used only through post, and holds the context weakly.
     */
    public MainHandler(Context context) {
      super(Looper.getMainLooper());
      mContext = new WeakReference<Context>(context);
    }
  }
}
