/*
 * Presenter that checks Bluetooth and GPS state for its view and looks up, for one scanned BLE
 * device, which account the server links it to. searchDeviceOwner builds the request body with
 * processDeviceParam and posts it. It matches each reply entry against the device's type and MAC
 * and, when an owner id is present, fetches that user through the model. It then hands the device
 * to the view's addScanResult, with or without an owner nickname. The error handler and
 * Application come from injection and are cleared in onDestroy, so GPS checks and searches must
 * run before then.
 */
package com.tordavia.android.activities.home.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.AddDeviceMoreDetailContract;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LinkStatusRsp;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AddDeviceMoreDetailPresenter extends BasePresenter<AddDeviceMoreDetailContract.Model, AddDeviceMoreDetailContract.View> {
    /**
     * Given to each TordaviaErrorHandleSubscriber created in searchDeviceOwner. It is null after
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;

    /**
     * Used only to reach the LocationManager system service in checkGPS. It is null after
     * onDestroy, so checkGPS would then throw a NullPointerException.
     */
    public Application mApplication;
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothManager bluetoothManager;

    @Inject
    public AddDeviceMoreDetailPresenter(AddDeviceMoreDetailContract.Model model, AddDeviceMoreDetailContract.View rootView
            , RxErrorHandler handler, Application application) {
        // The model and view go to BasePresenter, whose mModel and mRootView fields the callbacks
        // below read and null-check.
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    @SuppressLint("NewApi")
    public boolean checkBlueTooth(Activity activity) {
        // Returns whatever CommonUtils.checkBlueTooth reports for this activity. No presenter
        // field is read or set here.
        return CommonUtils.checkBlueTooth(activity);
    }

    //验证手机的GPS是否开启
    public void checkGPS() {
        // 验证GPS定位是否开启
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context
                .LOCATION_SERVICE);
        // Only the GPS provider is tested, so network-based location being on does not count as
        // enabled.
        boolean locationChecked = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!locationChecked) {
            // Both outcomes are written to the stored log. Only the disabled case reaches the
            // view, and the method returns nothing, so callers learn the result only through the
            // dialog.
            LogcatStorageHelper.addLog("AddDevice:GPS SERVICE IS CLOSE");
            mRootView.showGpsPermissionDialog();
        } else {
            LogcatStorageHelper.addLog("AddDevice:GPS SERVICE IS OPEN");
        }
    }

    public void searchDeviceOwner(DeviceScanResult bleDevices) {
        HashMap<String, String> params = new HashMap<>();
        String param = processDeviceParam(bleDevices);
        // The server receives the JSON text from processDeviceParam as the value of the single
        // form field kv.
        params.put("kv", param);
        AsyncHttpUtil.post("device/linkStatus", params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult are inherited from AsyncHttpRespHandler. The body is
                // parsed as a LinkStatusRsp only after the parent onSuccess has run.
                LinkStatusRsp bindStatic = gson.fromJson(responseResult, LinkStatusRsp.class);
                // When the reply carries an error object, the device is never passed to the view.
                // This differs from the onFailure path, which still adds it.
                if (bindStatic.getError() != null) {
                    return;
                }

                // An entry counts only if its type equals the scanned device type and its MAC
                // equals the device MAC ignoring case; for example, aa:bb matches a scanned AA:BB.
                // If no entry matches, the view receives nothing. Each matching entry leads to its
                // own addScanResult call.
                for (LinkStatusRsp.ResultBean resultBean : bindStatic.getResult()) {

                    DeviceScanResult bleDevice = bleDevices;

                    if ((resultBean.getType() == bleDevice.getDeviceType()) && resultBean.getMac().equalsIgnoreCase(bleDevice.getDeviceInfo().getMac())) {
                        // TextUtils.isEmpty treats null and empty alike. A non-empty userId
                        // triggers a user lookup, and an empty or null one sends the device
                        // straight to the view without an owner.
                        if (!TextUtils.isEmpty(resultBean.getUserId())) {
                            HashMap<String, String> userParams = new HashMap<>();
                            userParams.put("userId", String.valueOf(resultBean.getUserId()));
                            // With no model the lookup is skipped, and the device is not added for
                            // this entry.
                            if (mModel != null) {
                                // The request is subscribed on an io thread and observed on the
                                // main thread, so the view callbacks below run on the UI thread.
                                mModel.getUserInfo(userParams)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new TordaviaErrorHandleSubscriber<User>(mErrorHandler) {
                                            @Override
                                            public void onSuccess(User user) {
                                                //将owner设置到设备实体类中
                                                if (mRootView != null) {
                                                    // The nick is written into the same DeviceScanResult
                                                    // object before it is added, so the view receives
                                                    // the device with its owner set.
                                                    bleDevices.getDeviceInfo().setOwner(user.getNick());
                                                    mRootView.addScanResult(bleDevices);
                                                }
                                            }

                                            @Override
                                            public void _onError(ErrorInfor errorInfor) {
                                                if (mRootView != null) {
                                                    // A failed user lookup still lists the device, just
                                                    // without an owner name.
                                                    mRootView.addScanResult(bleDevices);
                                                }
                                            }
                                        });
                            }
                        } else {
                            if (mRootView != null) {
                                // bleDevice is the same object as bleDevices, so this adds the
                                // scanned device unchanged.
                                mRootView.addScanResult(bleDevice);
                            }
                        }
                    }
                }


            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mRootView != null) {
                    // When the link-status request fails, the device is still listed, without
                    // owner information.
                    mRootView.addScanResult(bleDevices);
                }

            }
        }, false);
    }

    // Builds a JSON object mapping each device type to its list of quoted MAC addresses
    public final String processDeviceParam(DeviceScanResult bleDevices) {
        // There is one builder per listed type. Only the builder for the scanned device's type
        // ever receives text, so at most one array in the result is non-empty.
        StringBuilder type7 = new StringBuilder();
        StringBuilder type8 = new StringBuilder();
        StringBuilder type9 = new StringBuilder();
        StringBuilder type10 = new StringBuilder();
        StringBuilder type11 = new StringBuilder();
        StringBuilder type12 = new StringBuilder();
        StringBuilder type14 = new StringBuilder();
        StringBuilder type15 = new StringBuilder();
        StringBuilder type16 = new StringBuilder();
        StringBuilder type17 = new StringBuilder();
        StringBuilder type18 = new StringBuilder();
        StringBuilder type19 = new StringBuilder();
        StringBuilder type20 = new StringBuilder();
        StringBuilder type21 = new StringBuilder();
        StringBuilder type22 = new StringBuilder();
        StringBuilder type27 = new StringBuilder();
        StringBuilder type28 = new StringBuilder();
        StringBuilder type29 = new StringBuilder();
        StringBuilder type31 = new StringBuilder();

        // Each case appends the MAC in quotes followed by a comma. A type with no case, such as 13
        // or 30, leaves every builder empty, and all arrays come out as [].
        switch (bleDevices.getDeviceType()) {
            case 7:
                type7.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 8:
                type8.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 9:
                type9.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 10:
                type10.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 11:
                type11.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 12:
                type12.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 14:
                type14.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 15:
                type15.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 16:
                type16.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 17:
                type17.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 18:
                type18.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 19:
                type19.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 20:
                type20.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 21:
                type21.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 22:
                type22.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 27:
                type27.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 28:
                type28.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 29:
                type29.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
            case 31:
                type31.append("\"" + bleDevices.getDeviceInfo().getMac()
                        + "\",");
                break;
        }

        // A non-empty builder loses its trailing comma before being placed in brackets. Example:
        // type 9 with MAC M1 gives the builder text "M1", which becomes "M1", so the output is
        // {"7":[],"8":[],"9":["M1"],...} with every other key an empty array. Keys appear in the
        // fixed order written here, not in numeric order.
        String stringBuilder = "{" + "\""
                + 7 + "\":[" + (type7.length() > 0 ? type7.deleteCharAt(type7.length() - 1).toString() : "") + "],\""
                + 8 + "\":[" + (type8.length() > 0 ? type8.deleteCharAt(type8.length() - 1).toString() : "") + "],\""
                + 9 + "\":[" + (type9.length() > 0 ? type9.deleteCharAt(type9.length() - 1).toString() : "") + "],\""
                + 10 + "\":[" + (type10.length() > 0 ? type10.deleteCharAt(type10.length() - 1).toString() : "") + "],\""
                + 11 + "\":[" + (type11.length() > 0 ? type11.deleteCharAt(type11.length() - 1).toString() : "") + "],\""
                + 12 + "\":[" + (type12.length() > 0 ? type12.deleteCharAt(type12.length() - 1).toString() : "") + "],\""
                + 14 + "\":[" + (type14.length() > 0 ? type14.deleteCharAt(type14.length() - 1).toString() : "") + "],\""
                + 15 + "\":[" + (type15.length() > 0 ? type15.deleteCharAt(type15.length() - 1).toString() : "") + "],\""
                + 16 + "\":[" + (type16.length() > 0 ? type16.deleteCharAt(type16.length() - 1).toString() : "") + "],\""
                + 17 + "\":[" + (type17.length() > 0 ? type17.deleteCharAt(type17.length() - 1).toString() : "") + "],\""
                + 18 + "\":[" + (type18.length() > 0 ? type18.deleteCharAt(type18.length() - 1).toString() : "") + "],\""
                + 22 + "\":[" + (type22.length() > 0 ? type22.deleteCharAt(type22.length() - 1).toString() : "") + "],\""
                + 19 + "\":[" + (type19.length() > 0 ? type19.deleteCharAt(type19.length() - 1).toString() : "") + "],\""
                + 20 + "\":[" + (type20.length() > 0 ? type20.deleteCharAt(type20.length() - 1).toString() : "") + "],\""
                + 27 + "\":[" + (type27.length() > 0 ? type27.deleteCharAt(type27.length() - 1).toString() : "") + "],\""
                + 21 + "\":[" + (type21.length() > 0 ? type21.deleteCharAt(type21.length() - 1).toString() : "") + "],\""
                + 28 + "\":[" + (type28.length() > 0 ? type28.deleteCharAt(type28.length() - 1).toString() : "") + "],\""
                + 31 + "\":[" + (type31.length() > 0 ? type31.deleteCharAt(type31.length() - 1).toString() : "") + "],\""
                + 29 + "\":[" + (type29.length() > 0 ? type29.deleteCharAt(type29.length() - 1).toString() : "") + "]"
                + "}";
        return stringBuilder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a GPS check would throw on the null Application, and any new owner search
        // would hand its subscriber a null error handler.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
