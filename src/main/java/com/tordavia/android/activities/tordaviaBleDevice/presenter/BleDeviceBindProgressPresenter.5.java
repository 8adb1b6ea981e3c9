package com.tordavia.android.activities.tordaviaBleDevice.presenter;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.CountDownTimer;
import androidx.annotation.RequiresApi;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BlufiBLEData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceServerConfigs;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceStatus;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Runs binding as a step machine in currentType (1 to 7). Each step runs a slow timer whose end
 * calls processTimeout. The fast timer's end calls proceedNextStep.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {

  public RxErrorHandler mErrorHandler;
  public BaseActivity activity;
  public int deviceType;
  public BluetoothDevice mDevice;
  public String ssid, password;
  public int currentType;//1扫描蓝牙，2连接蓝牙，3输入Wi-Fi信息，4轮询获取Wi-Fi状态，5绑定，6获取设备状态，7完成
  public boolean isExit;
  public boolean isBinded = false;//是否绑定过
  public int deviceState;//配网时轮询过程中的fg状态
  public boolean isBindDevice = false;//是否需要绑定（初次签到）
  public DeviceInfos deviceInfos;
  public Disposable deviceStateDisposable;
  public CountDownTimer countDownTimer;
  public CountDownTimer fastCountDownTimer;
  public Disposable mDisposable;
  public TordaviaBLEManager tordaviaBLEManager;
  public boolean isConnected = false;
  public boolean isSendMessage = false;
  public boolean isBindSuccess = false;
  public boolean isReceiveWifiStatus = false;
  public boolean isReceiveDeviceStatus = false;
  public int errorCode = -1;
  public String errorMsg;
  public long mDeviceId;
  public float progress;//0-100


  /**
   * Uses the presenter's current fields; needPolling is the only argument from the caller.
   */
  public void signupStatus(boolean needPolling) {
    signupStatus(activity, isBinded, needPolling, deviceType, deviceInfos, this);
  }

  public void stopScan() {
    if (tordaviaBLEManager != null) {
      tordaviaBLEManager.stopScan();
    }
  }

  public void linkStatus() {
    HashMap<String, String> map = new HashMap<>();
    map.put("ids", String.valueOf(mDeviceId));
    mModel.linkStatus(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TordaviaErrorHandleSubscriber<List<DeviceStatus>>(mErrorHandler) {
          @Override
          public void onSuccess(List<DeviceStatus> deviceStatusList) {
            if (mRootView == null) {
              return;
            }
            if (deviceStatusList != null && deviceStatusList.size() > 0) {
              DeviceStatus deviceStatus = deviceStatusList.get(0);
              // Stops polling, all timers and the BLE link before reporting, and sets isExit so
              // later callbacks stop the flow.
              if (deviceStatus.getStatus() == 1) {//设备被其他人激活
                stopPolling();
                cancelAllCountDownTimer();
                closeBlufiBLE();
                isExit = true;
                mRootView.linkStatusError(deviceStatus.getOwner(),102);
              }
            }
          }

          // Any request error ends the whole flow the same way as a foreign activation, before the
          // failure page is shown.
          @Override
          public void _onError(ErrorInfor error) {
            stopPolling();
            cancelAllCountDownTimer();
            closeBlufiBLE();
            isExit = true;
            if (mRootView != null) {
              mRootView.goToFailedSpecificActivity(error.getMsg(),error.getCode());
              reportMsg();
            }
          }
        });
  }

  public void stopPolling() {
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
  }

  public void stopDeviceStatePolling() {
    if (deviceStateDisposable != null && !deviceStateDisposable.isDisposed()) {
      deviceStateDisposable.dispose();
    }
  }

  /**
   * 当前进度在1s内快速增至最大值，然后进入下一步
   */
  public void runFastProgressTimerTask() {
    // Cancel the slow timer first, or its onFinish would still call processTimeout for a step this
    // fast run is about to leave.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    long allTime = 1000;
    long cellTime = 100;
    float currentProgress = progress;
    // Spreads the remaining distance over ten 100 ms ticks. From 20 to a ceiling of 30 that is 1.0
    // per tick. onFinish snaps to the exact ceiling, so fewer ticks or float drift do not leave
    // the bar short.
    float increment = (getCurrentMaxProgress() - currentProgress) * 1.0f / (allTime / cellTime);//进度条步长
    fastCountDownTimer = new CountDownTimer(allTime, cellTime) {

      @Override
      public void onTick(long millisUtilFinished) {
        // Rounds to the nearest whole percent, while the slow timer truncates.
        progress = progress + increment;
        if (mRootView != null) {
          mRootView.updateProgress(Math.round(progress));
        }
      }

      @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
      @Override
      public void onFinish() {
        if (mRootView != null) {
          mRootView.updateProgress((int) getCurrentMaxProgress());
        }
        proceedNextStep();
      }
    };
    fastCountDownTimer.start();
  }

  public final void proceedNextStep() {
    LogcatStorageHelper.addLog("proceedNextStep currentType:" + currentType);
    TordaviaLog.d("proceedNextStep currentType:" + currentType);
    // Each case sets currentType before calling runProgressTimerTask, because the timer reads its
    // ceiling and duration from currentType.
    switch (currentType) {
      case 1://扫描蓝牙结束
        currentType = 2;
        runProgressTimerTask();
        connectBle(mDevice);
        break;
      case 2://连接蓝牙结束
        // 连接成功后至少延迟800ms再发送消息
        if (mRootView != null) {
          mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connecting) + activity.getString(R.string.Device_connect_success), false, true, currentType);
        }
        currentType = 3;
        // currentType is already 3 here, but step 3's timeout timer only starts after the 800 ms
        // delay. A step-2 timer still running would therefore see step 3 when it finishes.
        Observable.just("")
                .delay(800, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                  postCustomData(110);
                  runProgressTimerTask();
                });
        if (mRootView != null) {
          mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg), true, false, currentType);
        }
        break;
      case 3://获取设备服务器信息结束
        currentType = 4;
        // Offset in hours as a float, with daylight saving applied for the current instant. For
        // example, +5:30 gives 5.5 and the string "5.5".
        float timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000f);
        String timezoneStr = String.valueOf(timezone);
        BlufiBLEData.PayloadBean payloadBean = new BlufiBLEData.PayloadBean();
        payloadBean.setSsid(ssid);
        payloadBean.setPwd(password);
        payloadBean.setHide(1);
        payloadBean.setServer(ApiTools.getDeviceApiHTTPUri(8));
        payloadBean.setTimezone(timezoneStr);
        payloadBean.setLocale(TimeZone.getDefault().getID());
        DeviceServerConfigs deviceServerConfigs = BleDeviceBindUtils.getDeviceServerConfigsByType(deviceType);
        if (deviceServerConfigs != null){
          payloadBean.setApiServers(deviceServerConfigs.getApiServers());
          payloadBean.setIpServers(deviceServerConfigs.getIpServers());
        }
        postCustomData(151, payloadBean);
        runProgressTimerTask();
        break;
      case 4://Wi-Fi配网结束
        // Only a first-time bind goes through step 5. Otherwise the flow jumps straight to
        // device-state polling, which replaces the Wi-Fi polling.
        if (isBindDevice) {
          //绑定设备
          currentType = 5;
          signupStatus(false);
          runProgressTimerTask();
        } else {
          currentType = 6;
          // Wi-Fi status polling is stopped before device-state polling starts, so only one poll
          // runs.
          stopPolling();
          pollingDeviceState();
          runProgressTimerTask();
        }
        break;
      case 5://绑定结束
        currentType = 6;
        runProgressTimerTask();
        pollingPostMessage();
        break;
      case 6://轮询获取设备状态结束
        if (mRootView != null) {
          mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state) + activity.getString(R.string.Device_online_state_success), false, true, currentType);
        }
        // Set to 7 before the completion page, so later timeouts match no case and do nothing.
        currentType = 7;
        // 完成
        if (mRootView != null) {
          mRootView.updateProgress(100);
          mRootView.goToCompleteActivity(deviceInfos.getDeviceId());
          // These prompt flags are stored only for a first-time bind, keyed by device id.
          if (deviceType == 29) {
            if (isBindDevice) {
              DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.W7H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
            }
          }
          if (deviceType == 25) {
            if (isBindDevice) {
              DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
            }
          }
          if (deviceType == 26) {
            if (isBindDevice) {
              DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
            }
          }
          if (deviceType == 27) {
            if (isBindDevice) {
              DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T6_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
            }
          }
          if (deviceType == 28) {
            if (isBindDevice) {
              DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T7_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
            }
          }

          // 免费试用逻辑
          if ((deviceType == 25 || deviceType == 26) && isBindDevice) {
            D4shUtils.createFreeTrialRecord(deviceInfos.getDeviceId(), deviceType);
          }
        }
        closeBlufiBLE();
        break;

    }

  }

  public void runProgressTimerTask() {
    int currentMillis = getCurrentTime();
    // Paces the bar toward the step's ceiling in one-second ticks. For step 4 (60000 ms, target
    // 55) starting at 30, the step is 25 / 60 ≈ 0.42 per tick. The integer division assumes the
    // step lasts at least a second; only steps 1 to 6 have a nonzero duration.
    float increment = (getCurrentMaxProgress() - progress) / (currentMillis / 1000);//进度条步长
    countDownTimer = new CountDownTimer(currentMillis, 1000) {

      @Override
      public void onTick(long millisUtilFinished) {

        progress = progress + increment;
        if (mRootView != null) {
          mRootView.updateProgress((int) progress);
        }
      }

      @Override
      public void onFinish() {
        if (mRootView != null) {
          mRootView.updateProgress((int) getCurrentMaxProgress());
        }
        processTimeout();
      }
    };
    countDownTimer.start();

  }

  /**
   * Each step fails only if its own completion flag is still false. If the flag is set, the
   * timeout does nothing and the flow waits for whatever advances the step.
   */
  public void processTimeout() {
    switch (currentType) {
      case 1://扫描蓝牙超时 连接失败
        if (mDevice == null) {
          TordaviaLog.d("蓝牙扫描超时");
          LogcatStorageHelper.addLog("蓝牙扫描超时");
          isExit = true;
          if (mRootView != null) {
            mRootView.goToFailActivity(1);
            reportMsg();
          }
        }
        break;
      case 2://连接蓝牙超时 连接失败
        if (!isConnected) {
          TordaviaLog.d("蓝牙连接超时");
          LogcatStorageHelper.addLog("蓝牙连接超时");
          isExit = true;
          if (mRootView != null) {
            mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_fail), false, false, currentType);
            mRootView.goToFailActivity(2);
            reportMsg();
          }
        }
        break;
      case 3://发送消息超时
        if (!isSendMessage) {
          TordaviaLog.d("信息交互超时");
          LogcatStorageHelper.addLog("信息交互超时");
          isExit = true;
          if (mRootView != null) {
            mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg_fail), false, false, currentType);
            mRootView.goToFailActivity(3);
            reportMsg();
          }
        }
        break;
      case 4://Wi-Fi状态超时
        if (!isReceiveWifiStatus) {
          TordaviaLog.d("轮询获取Wi-Fi状态超时");
          LogcatStorageHelper.addLog("轮询获取Wi-Fi状态超时");
          isExit = true;
          if (mRootView != null) {
            mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network_fail), false, false, currentType);
          }
          // 按设备上报的配网状态进入对应的失败页面
          switch (deviceState) {
            case 1:
            case 2:
            case 4:
              if (mRootView != null) {
                mRootView.goToConfigFailedActivity(4);
              }
              break;

            case 5:
              if (mRootView != null) {
                mRootView.goToConfigFailedActivity(8);
              }
              break;
            case 6:
            case 8:
              if (mRootView != null) {
                mRootView.goToConfigFailedActivity(9);
              }
              break;
            default:
              if (mRootView != null) {
                TordaviaLog.d("deviceState:" + deviceState);
                mRootView.goToFailActivity(deviceType);//未知错误,失败页面
              }
              break;
          }
          reportMsg();
        }
        break;
      case 5://绑定超时
        if (!isBindSuccess) {
          TordaviaLog.d("绑定失败超时");
          LogcatStorageHelper.addLog("绑定失败超时");
          isExit = true;
          if (mRootView != null) {
            mRootView.goToFailedSpecificActivity(errorMsg,errorCode);
            reportMsg();
          }
        }
        break;
      case 6://设备状态超时
        if (!isReceiveDeviceStatus) {
          TordaviaLog.d("获取设备状态超时");
          LogcatStorageHelper.addLog("获取设备状态超时");
          isExit = true;
          // Moving to 7 makes any further timeout a no-op whichever branch follows.
          currentType = 7;
          // A bind that already succeeded counts as complete even without a device status. The
          // service-prompt flags are set the same way as on the normal finish path.
          if (isBindDevice && isBindSuccess) {//绑定时，若无法获取设备状态则认为绑定成功
            if (mRootView != null) {
              mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state_fail), false, false, currentType);
              mRootView.updateProgress(100);
              if (deviceType == 25) {
                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
              }
              if (deviceType == 26) {
                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
              }
              if (deviceType == 28) {
                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T7_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
              }
              if (deviceType == 27) {
                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T6_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
              }
              if (deviceType == 21) {
                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T6_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
              }
              if (deviceType == 29) {
                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.W7H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
              }

              // 免费试用逻辑
              if ((deviceType == 25 || deviceType == 26)) {
                D4shUtils.createFreeTrialRecord(deviceInfos.getDeviceId(), deviceType);
              }
              mRootView.goToCompleteActivity(deviceInfos.getDeviceId());
            }
          } else {
            stopDeviceStatePolling();
            if (mRootView != null) {
              mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state_fail), false, false, currentType);
              mRootView.goToFailedSpecificActivity(activity.getString(R.string.Mate_setting_failed_title),101);
              reportMsg();
            }

          }

        }
        break;


    }
  }


  /**
   * Progress ceiling per step: 15, 20, 30, 55, 62, 99, 100. It rises with the step, so the bar
   * never moves backwards when a step advances.
   */
  public final float getCurrentMaxProgress() {
    switch (currentType) {
      case 1:
        return 15;
      case 2:
        return 20;
      case 3:
        return 30;
      case 4:
        return 55;
      case 5:
        return 62;
      case 6:
        return 99;
      case 7:
        return 100;
      default:
        return 0;
    }
  }

  /**
   * Timeout per step in milliseconds: 15 s, 10 s, 20 s, 60 s, 7 s, 40 s. Any other step returns 0.
   */
  public final int getCurrentTime() {
    switch (currentType) {
      case 1:
        return 1000 * 15;
      case 2:
        return 1000 * 10;
      case 3:
        return 1000 * 20;
      case 4:
        return 1000 * 60;
      case 5:
        return 1000 * 7;
      case 6:
        return 1000 * 40;
      default:
        return 0;
    }
  }


  /**
   * 重传Wi-Fi密码后轮询获取Wi-Fi连接状态
   *
   * @param pwd
   */
  public void resendPassword(String pwd) {
    this.password = pwd;
    // Resets the bar to 25, below step 4's ceiling of 55, so the restarted Wi-Fi wait has visible
    // room to advance.
    progress = 25;
    currentType = 4;
    // Cleared so the step-4 timeout fails again if no new Wi-Fi status arrives for the resent
    // password.
    isReceiveWifiStatus = false;
    float timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000f);
    String timezoneStr = String.valueOf(timezone);
    BlufiBLEData.PayloadBean payloadBean = new BlufiBLEData.PayloadBean();
    payloadBean.setSsid(ssid);
    payloadBean.setPwd(password);
    payloadBean.setHide(1);
    payloadBean.setServer(ApiTools.getApiHTTPSUri());
    payloadBean.setTimezone(timezoneStr);
    payloadBean.setLocale(TimeZone.getDefault().getID());
    postCustomData(151, payloadBean);
    pollingPostMessage();
    runProgressTimerTask();
  }
}
