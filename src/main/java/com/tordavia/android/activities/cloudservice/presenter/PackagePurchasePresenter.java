/*
 * Fills two device pickers on the purchase view. allCloudDevices asks the model for the logged-in
 * user's devices on an io thread, then shows them or the error message on the main thread.
 * cloudDevicesUrl needs no request: it reads cached device records through DataHelper, fills a
 * label url for four device types, and shows them in a fixed order. Both methods skip the view
 * call when mRootView is null.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.cloudservice.contract.PackagePurchaseContract;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.cloudservice.mode.SupportCsDevice;
import com.tordavia.android.activities.home.mode.TordaviaDeviceRecord;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PackagePurchasePresenter extends BasePresenter<PackagePurchaseContract.Model, PackagePurchaseContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public PackagePurchasePresenter(PackagePurchaseContract.Model model, PackagePurchaseContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void allCloudDevices() {
        Map<String, String> params = new HashMap<>();
        // Needs a current login result with a user; the request is keyed only by userId.
        params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        mModel.allCloudDevices(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<MineSupportCsDevice>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<MineSupportCsDevice> response) {
                        // The list is passed on as received, with no filtering or sorting.
                        if (mRootView != null) {
                            mRootView.showMineSupportCsDeviceWindow(response);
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
     * Builds the fixed four-entry device list from the locally cached "TordaviaDevices" JSON. If the
     * cache is absent or parses to null, every entry keeps the url set below.
     */
    public void cloudDevicesUrl() {
        String json = DataHelper.getStringSF(CommonUtils.getAppContext(), "TordaviaDevices");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds objects
        // of the declared record class rather than untyped maps.
        java.lang.reflect.Type type = new TypeToken<List<TordaviaDeviceRecord>>() {
        }.getType();
        List<TordaviaDeviceRecord> devices = gson.fromJson(json, type);

        List<SupportCsDevice> list = new ArrayList<>();

        // Each entry starts with one fixed device type; the loop below only changes urls, never
        // types.
        SupportCsDevice d4c = new SupportCsDevice();
        d4c.setDeviceType(25);
        d4c.setUrl("");
        SupportCsDevice d4h = new SupportCsDevice();
        d4h.setDeviceType(26);
        d4h.setUrl("");
        SupportCsDevice t6 = new SupportCsDevice();
        t6.setDeviceType(27);
        t6.setUrl("");
        SupportCsDevice t5 = new SupportCsDevice();
        t5.setDeviceType(21);
        t5.setUrl("");

        // Every inner device is checked, and a later match for the same type overwrites an earlier
        // one. For example, if two records both list type 27 with label urls A then B, t6 ends
        // with B. Records whose device list is null are skipped.
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getDevices() != null) {
                    for (int j = 0; j < devices.get(i).getDevices().size(); j++) {
                        if (devices.get(i).getDevices().get(j).getDeviceTypeId() == 25) {
                            d4c.setUrl(devices.get(i).getDevices().get(j).getLabelUrl());
                        } else if (devices.get(i).getDevices().get(j).getDeviceTypeId() == 26) {
                            d4h.setUrl(devices.get(i).getDevices().get(j).getLabelUrl());
                        } else if (devices.get(i).getDevices().get(j).getDeviceTypeId() == 27) {
                            t6.setUrl(devices.get(i).getDevices().get(j).getLabelUrl());
                        } else if (devices.get(i).getDevices().get(j).getDeviceTypeId() == 21) {
                            t5.setUrl(devices.get(i).getDevices().get(j).getLabelUrl());
                        }
                    }
                }
            }
        }

        // The view receives the entries in the order 21, 27, 25, 26, not the order they were built
        // in.
        list.add(t5);
        list.add(t6);
        list.add(d4c);
        list.add(d4h);

        if (mRootView != null) {
            mRootView.showSupportCsDeviceWindow(list);
        }
    }

    /**
     * The base cleanup runs before the two injected references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
