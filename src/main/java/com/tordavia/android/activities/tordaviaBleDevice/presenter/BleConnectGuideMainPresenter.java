/*
 * Loads the data for the BLE connect guide screen. initParams starts two independent requests: one
 * for the devices supported by the current family group, and one for the product posters and video
 * link. Both requests run on the io scheduler, are bound to the view's lifecycle and deliver their
 * results on the main thread. An error in either one shows its message on the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.BuyLinkResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fragment-scoped presenter; the model, view and injected fields are supplied by Dagger.
 */
@FragmentScope
public class BleConnectGuideMainPresenter extends BasePresenter<BleConnectGuideMainContract.Model, BleConnectGuideMainContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;

    @Inject
    public BleConnectGuideMainPresenter(BleConnectGuideMainContract.Model model, BleConnectGuideMainContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Fires both requests with no ordering between them, so either result may reach the view
     * first.
     */
    public void initParams(Context mContext) {
        getOwnSupportDevice();
        bleProduct();
    }

    public void getOwnSupportDevice() {
        Map<String, String> maps = new HashMap<>();
        // The group id is the current family id from FamilyUtils, converted to a string request
        // parameter.
        maps.put("groupId", String.valueOf( FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        // The lifecycle binding drops the result once the view is gone; the null check on
        // mRootView also guards late callbacks.
        mModel.bleQuerySupportDevice(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<BleDevice>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<BleDevice> mDeviceList) {
                        if (mRootView != null) {
                            ((BleConnectGuideMainContract.View) mRootView).refreshOwnSupportDevice(mDeviceList);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((BleConnectGuideMainContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The response map holds a "video" key with a string link; every other key holds a poster map
     * that may contain "enable", "url" and "pic".
     */
    public void bleProduct() {
        mModel.bleProduct()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Map<String, Object>>(mErrorHandler) {
                    @Override
                    public void onSuccess(Map<String, Object> mPoster) {
                        List<BuyLinkResult> posterList = new ArrayList<>();
                        for (Map.Entry<String, Object> entry : mPoster.entrySet()) {
                            if (entry.getKey().equals("video")) {
                                String videoLink = (String) entry.getValue();
                                if (mRootView != null) {
                                    ((BleConnectGuideMainContract.View) mRootView).setVideoLink(videoLink);
                                }
                            } else {
                                // A non-video value must be a map; any other type throws
                                // ClassCastException here.
                                Map<String, Object> poster = (Map<String, Object>) entry.getValue();
                                boolean ifAdd = false;
                                BuyLinkResult result = new BuyLinkResult();
                                // Only posters with enable == 1 are kept
                                for (Map.Entry<String, Object> entry2 : poster.entrySet()) {
                                    if (entry2.getKey().equals("enable")) {
                                        // The enable value must arrive as a Double. intValue
                                        // truncates it, so 1.0 is kept, 1.9 becomes 1 and is also
                                        // kept, and 0.0 is dropped.
                                        int enable = ((Double) entry2.getValue()).intValue();
                                        // If a poster has no "enable" key, ifAdd stays false and
                                        // the poster is dropped even when it has a url and a pic.
                                        if (enable == 1) {
                                            ifAdd = true;
                                        } else {
                                            ifAdd = false;
                                        }
                                    } else if (entry2.getKey().equals("url")) {
                                        result.setLink((String) entry2.getValue());
                                    } else if (entry2.getKey().equals("pic")) {
                                        result.setImgUrl((String) entry2.getValue());
                                    }
                                }
                                if (ifAdd) {
                                    posterList.add(result);
                                }

                            }

                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((BleConnectGuideMainContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
