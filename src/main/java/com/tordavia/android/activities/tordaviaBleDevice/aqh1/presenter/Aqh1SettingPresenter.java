/*
 * Runs the settings screen of an AQH1 device. It loads the locally stored record, refreshes it
 * from the server, renames the device, toggles the child lock, and unlinks the device or cancels a
 * share. It also reacts to local broadcasts that ask for a reload. initParams must be called
 * first, because it fills mDeviceId and aqh1Record, which the other methods read. It also
 * registers the receiver that onDestroy removes. Network calls subscribe on the io scheduler and
 * deliver on the main thread. Success handlers save to local storage and redraw through
 * setupViews, and deletions announce BROADCAST_AQH1_DELETE before returning to HomeActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class Aqh1SettingPresenter extends BasePresenter<Aqh1SettingContract.Model, Aqh1SettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Id given to initParams; updateDeviceState sends this value to the server, whatever id the
     * triggering broadcast carried.
     */
    public long mDeviceId;
    /**
     * Current copy of the device. It is null until initParams finds it locally, and it is replaced
     * by the detail and state responses.
     */
    public Aqh1Record aqh1Record;
    /**
     * Kept so onDestroy can unregister the very instance that was registered.
     */
    public BroadcastReceiver mBroadcastReceiver;

    public final int NORMAL_INTERVAL = 30 * 1000;

    /**
     * Dagger builds this presenter. The model and view go to BasePresenter, which exposes them as
     * mModel and mRootView.
     */
    @Inject
    public Aqh1SettingPresenter(Aqh1SettingContract.Model model, Aqh1SettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * If no local record exists for the id, the screen closes and the method returns before the
     * receiver is registered or any request is sent.
     */
    public void initParams(long deviceId) {
        mDeviceId = deviceId;
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(mDeviceId);
        if (aqh1Record == null) {
            mRootView.killMyself();
            return;
        }
        // Shows the cached record at once. The fetch below may call setupViews again with fresher
        // data.
        mRootView.setupViews(aqh1Record);
        registerBroadcastReceiver();
        getAqh1DeviceDetail(mDeviceId);
    }

    /**
     * Asks the server for full details of the given id. The subscription is bound to the view's
     * lifecycle, so it is dropped together with the view.
     */
    private void getAqh1DeviceDetail(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.getDeviceDetail(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Aqh1Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(Aqh1Record deviceRecord) {
                        // A null result leaves the cached record and the screen unchanged. A
                        // non-null result is saved, becomes aqh1Record, and is drawn.
                        if (deviceRecord != null) {
                            deviceRecord.save();
                            aqh1Record = deviceRecord;
                            if (mRootView != null) {
                                mRootView.setupViews(deviceRecord);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure no message is shown. An empty string is posted on the
                        // EventBus under the tag "t3ShareError", and the cached record stays in
                        // place.
                        EventBus.getDefault().post("", "t3ShareError");
                    }
                });
    }

    /**
     * Needs aqh1Record to be non-null. It sends the device id, the type code 19 (the same code
     * unlink passes to close) and the new name.
     */
    public void updateDeviceName(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(aqh1Record.getDeviceId()));
        map.put("deviceType", String.valueOf(19));
        map.put("name", name);
        mModel.updateDeviceName(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The local name changes only after the server accepts it, so a failed
                        // request leaves storage as it was.
                        aqh1Record.setName(name);
                        aqh1Record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(aqh1Record);
                        }
                        //发送广播告诉Aqh1Record更改为新昵称
                        Intent intent = new Intent("BROADCAST_AQH1_CHANGE_NAME");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", aqh1Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }


    //获取device的状态
    private void updateDeviceState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateDeviceState(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Aqh1DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(Aqh1DeviceStateRsp deviceStateRsp) {
                        // Returning here when the view is gone also skips storing the new state.
                        if (mRootView == null) return;
                        // storeAqh1RecordState returns the stored record, which replaces the
                        // field.
                        aqh1Record = Aqh1Utils.storeAqh1RecordState(aqh1Record.getDeviceId(), deviceStateRsp);
                        mRootView.setupViews(aqh1Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) return;
                        mRootView.showMessage(error.getMsg());
                        // 1005: the device no longer exists
                        if (error.getCode() == 1005) {
                            mRootView.killMyself();
                        }

                    }
                });
    }

    /**
     * Builds the kv value by string concatenation. For example, isOpen 1 gives {"manualLock": 1}.
     * It updates the passed record, which may be a different object from aqh1Record.
     */
    public void setChildLock(int isOpen, Aqh1Record record) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"manualLock\": " + isOpen + "}");
        map.put("id", String.valueOf(record.getDeviceId()));
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The lock window only opens when the lock is being turned on.
                        if (isOpen == 1) {
                            if (mRootView != null) {
                                mRootView.manualLockWindow();
                            }
                        }
                        // The setting is written to the record only after the server accepts it.
                        record.getSettings().setManualLock(isOpen);
                        record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redraws with the record unchanged, so the view shows the stored lock
                        // setting again after a failed change.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(record);
                        }
                    }
                });
    }


    /**
     * Uses a raw Map. The loading indicator appears on subscribe and is hidden after either
     * success or error.
     */
    public void unlink(long unlinkDeviceId) {
        Map map = new HashMap<>();
        map.put("id", String.valueOf(unlinkDeviceId));
        mModel.unlink(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            //unlink后将设备的关联关闭
                            TordaviaBleDeviceManager.getInstance().close(aqh1Record.getMac(), 19);
                            //数据库删除数据
                            Aqh1Utils.removeAqh1Device(unlinkDeviceId);
                            //发送广播告诉主页去更新设备
                            Intent intent = new Intent("BROADCAST_AQH1_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", unlinkDeviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            //返回主页
                            Intent getIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(getIntent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Same flow as unlink, but with no BLE close, and the id is sent under "deviceId" instead of
     * "id".
     */
    public void cancelAqh1Share(long deviceId) {
        Map map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.cancelAqh1Share(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            //数据库删除数据
                            Aqh1Utils.removeAqh1Device(deviceId);
                            //发送广播告诉主页去更新设备
                            Intent intent = new Intent("BROADCAST_AQH1_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            //返回主页
                            Intent getIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(getIntent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    private void registerBroadcastReceiver() {
        // 广播接收者，接收动态的以后可能的广播
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the setting and state actions do any work. The share, time and event
                // actions are received and ignored.
                switch (intent.getAction()) {
                    case "BROADCAST_AQH1_SETTING_CHANGE":
                        // Aqh1 Setting
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == aqh1Record.getDeviceId()) {
                            getAqh1DeviceDetail(deviceId);
                        }
                        break;
                    case "BROADCAST_AQH1_SHARE_CHANGE":
                        break;
                    // A state change triggers updateDeviceState, which queries by mDeviceId.
                    case "BROADCAST_AQH1_STATE_CHANGE":
                        // Aqh1 device state
                        long id = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (id == aqh1Record.getDeviceId()) {
                            updateDeviceState();
                        }
                        break;
                    case "BROADCAST_AQH1_TIME_CHANGE":
                        break;
                    case "BROADCAST_AQH1_EVENT_CHANGE":
                        break;
                    default:
                        break;
                }
            }
        };

        // 指定广播接收者接收的消息类型
        IntentFilter localIntentFilter = new IntentFilter();
        // These five actions match the switch cases above.
        localIntentFilter.addAction("BROADCAST_AQH1_SETTING_CHANGE");
        localIntentFilter.addAction("BROADCAST_AQH1_SHARE_CHANGE");
        localIntentFilter.addAction("BROADCAST_AQH1_STATE_CHANGE");
        localIntentFilter.addAction("BROADCAST_AQH1_TIME_CHANGE");
        localIntentFilter.addAction("BROADCAST_AQH1_EVENT_CHANGE");

        // 注册接收动态广播
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, localIntentFilter);

    }

    /**
     * Passes the stored instance so the same receiver that was registered is removed.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * The receiver is unregistered before mApplication is nulled, because unregistering needs the
     * Application to get the LocalBroadcastManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }


}
