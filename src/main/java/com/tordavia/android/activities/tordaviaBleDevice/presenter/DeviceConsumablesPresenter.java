/*
 * Loads the list of devices that have consumables and, for one chosen device, fetches related
 * product data before opening the consumables screen that matches its type. Both requests
 * subscribe on an io scheduler and deliver on the Android main thread through a
 * TordaviaErrorHandleSubscriber built on the injected RxErrorHandler. The callbacks check that the
 * view is still set before touching it. getRelatedProductsInfor reads the type string twice: once
 * to build the request's deviceType, and again in the callback to pick the activity and its
 * arguments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.K2ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceConsumable;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7ConsumableActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5FilterRemainingActivity;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceConsumablesPresenter extends BasePresenter<DeviceConsumablesContract.Model, DeviceConsumablesContract.View> {
    /**
     * Both fields are nulled in onDestroy, so a request started after that would be given a null
     * handler and a null Application.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public DeviceConsumablesPresenter(DeviceConsumablesContract.Model model, DeviceConsumablesContract.View rootView,
                                      RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Shows the list stored under the key "devices" when that list has at least one entry; an
     * empty map, a missing key and an empty list all fall back to the empty view.
     */
    public void getDeviceConsumables() {
        mModel.getDeviceConsumables().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Map<String, List<DeviceConsumable>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(Map<String, List<DeviceConsumable>> stringListMap) {
                        if (mRootView != null) {
                            if (stringListMap.size() > 0) {
                                List<DeviceConsumable> devices = stringListMap.get("devices");
                                if (devices != null && devices.size() > 0) {
                                    mRootView.setupView(devices);
                                } else {
                                    mRootView.setupEmptyView();
                                }
                            } else {
                                mRootView.setupEmptyView();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // An error only produces a message, and neither setupView nor
                            // setupEmptyView is called.
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * type must not be null, because every branch calls type.equals on it. viewtype reaches the
     * T4, T3, T6, T5, T7 and T7Lite screens, but not the feeder, W5, K2 or CTW3 ones.
     */
    public void getRelatedProductsInfor(final String type, final long deviceId, final int viewtype) {
        Map<String, String> map = new HashMap<>();
        String deviceTypeValue;
        // Renames three types for the request: "FeederMini" becomes "D2", "Feeder" becomes "D1"
        // and "D4H" becomes "D4h", so both spellings of D4H are sent as "D4h".
        if (type.equals("FeederMini")) {
            deviceTypeValue = "D2";
        } else if (type.equals("Feeder")) {
            deviceTypeValue = "D1";
        } else if (type.equals("D4H")) {
            deviceTypeValue = "D4h";
        } else {
            // The nested defaults pass every other type through unchanged: "T6" stays "T6", "T5"
            // stays "T5", and "K2" falls past both checks to the value of type, giving "K2".
            deviceTypeValue = "T6";
            if (!type.equals("T6")) {
                deviceTypeValue = "T5";
                if (!type.equals("T5")) {
                    deviceTypeValue = type;
                }
            }
        }
        map.put("deviceType", deviceTypeValue);
        map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        // The response arrives asynchronously, so this check comes before anything
                        // else; without it each launchActivity call below would dereference null.
                        if (mRootView == null) {
                            return;
                        }
                        // Each branch casts the view to Activity to build its intent, so the view
                        // must be an Activity. A type that matches no branch, for example "X1",
                        // ends the callback with no screen and no message.
                        if (type.equals("T4")) {
                            mRootView.launchActivity(T4ConsumablesActivity.newIntent((Activity) mRootView,
                                    deviceId, viewtype, relatedProductsInfor));
                        } else if (type.equals("T3")) {
                            mRootView.launchActivity(T3ConsumablesActivity.newIntent((Activity) mRootView,
                                    deviceId, viewtype, relatedProductsInfor));
                        } else if (type.equals("D4sh") || type.equals("D4H") || type.equals("D4h") || type.equals("D4") ||
                                type.equals("D3") || type.equals("Feeder") || type.equals("FeederMini") || type.equals("D4s")) {
                            // feeder device type codes
                            int ype;
                            // Picks the integer passed to FeederConsumablesActivity: "D4" gives
                            // 11, "D4s" gives 20, "Feeder" 4, "FeederMini" 6, "D4sh" 25 and either
                            // D4H spelling 26. The remaining member of the feeder test, "D3",
                            // falls through to 9.
                            if (type.equals("D4")) {
                                ype = 11;
                            } else if (type.equals("D4s")) {
                                ype = 20;
                            } else if (type.equals("Feeder")) {
                                ype = 4;
                            } else if (type.equals("FeederMini")) {
                                ype = 6;
                            } else if (type.equals("D4sh")) {
                                ype = 25;
                            } else if (type.equals("D4H") || type.equals("D4h")) {
                                ype = 26;
                            } else {
                                ype = 9;
                            }
                            mRootView.launchActivity(FeederConsumablesActivity.newIntent((Activity) mRootView, deviceId, relatedProductsInfor, ype));
                        } else if (type.equals("W5")) {
                            // Only the W5 section of the standard product data is passed on. A
                            // null response gives a null W5ProductsInfor, but a non-null response
                            // must carry a standard section, because getStandard() is dereferenced
                            // without a check.
                            mRootView.launchActivity(W5FilterRemainingActivity.newIntent((Activity) mRootView,
                                    deviceId, relatedProductsInfor != null ? relatedProductsInfor.getStandard().getW5() : (W5ProductsInfor) null));
                        } else if (type.equals("K2")) {
                            mRootView.launchActivity(K2ConsumablesActivity.newIntent((Activity) mRootView,
                                    deviceId, relatedProductsInfor));
                        } else if (type.equals("Ctw3") || type.equals("CTW3")) {
                            // The same narrowing as for W5, using the CTW3 section, and both
                            // "Ctw3" and "CTW3" reach this screen.
                            mRootView.launchActivity(CTW3FilterRemainingActivity.newIntent((Activity) mRootView,
                                    deviceId, relatedProductsInfor != null ? relatedProductsInfor.getStandard().getCTW3() : (CTW3ProductsInfor) null));
                        } else if (type.equals("T6")) {
                            // T6 and T5 share T6ConsumablesActivity and differ only in the integer
                            // they pass: 27 for T6 and 21 for T5.
                            mRootView.launchActivity(T6ConsumablesActivity.newIntent((Activity) mRootView,
                                    deviceId, 27, viewtype, relatedProductsInfor));
                        } else if (type.equals("T5")) {
                            mRootView.launchActivity(T6ConsumablesActivity.newIntent((Activity) mRootView,
                                    deviceId, 21, viewtype, relatedProductsInfor));
                        } else if (type.equals("T7")) {
                            // The product data goes into the T7DataUtils singleton rather than the
                            // intent. It is stored before the launch so that it is in place when
                            // the activity starts.
                            T7DataUtils.getInstance().saveRelativeProductInfo(relatedProductsInfor);
                            mRootView.launchActivity(T7ConsumableActivity.newIntent((Activity) mRootView,
                                    deviceId, viewtype));
                        } else if (type.equals("T7Lite")) {
                            // T7Lite reuses T7ConsumableActivity but stores its data in
                            // T7LiteDataUtils, and its launch differs from the T7 one by the extra
                            // argument 31.
                            T7LiteDataUtils.getInstance().saveRelativeProductInfo(relatedProductsInfor);
                            mRootView.launchActivity(T7ConsumableActivity.newIntent((Activity) mRootView,
                                    deviceId, viewtype, 31));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The error path also checks for a released view before showing the
                        // message.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
