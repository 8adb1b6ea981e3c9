/*
 * Loads data for the BLE home screen from the model and pushes it to the view: buy links with an
 * optional video link, a ready list of buy links, and the devices in the current family group.
 * Each request subscribes on the io scheduler, is bound to the view's lifecycle and delivers on
 * the Android main thread. Success goes to a refresh method on the view, and failure shows the
 * error message. Every callback checks mRootView for null first, so a result that arrives after
 * the view is released is dropped. bleProduct and getBuyLinksList both end in refreshBuyLinksView,
 * so whichever finishes last sets the list shown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleHomeContract;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleHomePresenter extends BasePresenter<BleHomeContract.Model, BleHomeContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public BleHomePresenter(BleHomeContract.Model model, BleHomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Parses a map whose "video" key holds the video link and whose other keys each hold one buy
     * link as a nested map with "enable", "url" and "pic". A link is kept only if its "enable"
     * value is 1. For example, {"enable":1.0,"url":"u","pic":"p"} gives link u with image p.
     * "enable" 0 breaks out of that entry and drops it, and an entry without "enable" is dropped
     * too.
     */
    public void bleProduct() {
        mModel.bleProduct()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Map<String, Object>>(mErrorHandler) {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        List<BuyLinkResult> buyLinksList = new ArrayList<>();
                        // Raw iterator over the map; entries come in the map's own order, which
                        // also sets the order of the links passed to the view.
                        Iterator iter = stringObjectMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            if (entry.getKey().equals("video")) {
                                // The video link is sent to the view as soon as it is met, before
                                // the buy list is finished.
                                String videoUrl = (String) entry.getValue();
                                if (null != mRootView) {
                                    mRootView.setVideoLink(videoUrl);
                                }
                            } else {
                                // Every key other than "video" is cast to a nested map holding one
                                // buy link's fields.
                                Map<String, Object> buy = (Map<String, Object>) entry.getValue();
                                BuyLinkResult buyLinkResult = new BuyLinkResult();
                                Iterator iterBuy = buy.entrySet().iterator();
                                boolean isShow = false;
                                while (iterBuy.hasNext()) {
                                    Map.Entry entryBuy = (Map.Entry) iterBuy.next();
                                    if (((String) entryBuy.getKey()).equals("enable")) {
                                        // The number is read as a Double and truncated to int, so
                                        // 1.0 counts as enabled.
                                        int enable = ((Double) entryBuy.getValue()).intValue();
                                        if (enable == 1) {
                                            isShow = true;
                                        } else {
                                            // Stops reading this entry's fields; isShow stays
                                            // false, so the link is not added even if url or pic
                                            // were already set.
                                            break;
                                        }
                                    } else if (((String) entryBuy.getKey()).equals("url")) {
                                        buyLinkResult.setLink((String) entryBuy.getValue());
                                    } else if (((String) entryBuy.getKey()).equals("pic")) {
                                        buyLinkResult.setImgUrl((String) entryBuy.getValue());
                                    }
                                }
                                if (isShow) {
                                    buyLinksList.add(buyLinkResult);
                                }
                            }
                        }
                        // The list goes to the view even when it is empty, for example when the
                        // response holds only the video key.
                        if (null != mRootView) {
                            mRootView.refreshBuyLinksView(buyLinksList);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    //获取购买链接列表
    public void getBuyLinksList() {
        // The model already returns typed BuyLinkResult objects, so the list is passed to the view
        // with no filtering.
        mModel.getBuyLinksList()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<BuyLinkResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<BuyLinkResult> stringObjectMap) {
                        if (null != mRootView) {
                            mRootView.refreshBuyLinksView(stringObjectMap);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void getOwnSupportDevice() {
        Map<String, String> prams = new HashMap<>();
        // The request is scoped by the current family id, read through mApplication, so this must
        // run before onDestroy nulls the application.
        prams.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.bleQuerySupportDevice(prams)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<BleDevice>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<BleDevice> bleDevices) {
                        if (null != mRootView) {
                            mRootView.refreshOwnSupportDevice(bleDevices);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Base teardown runs first, then the handler and application references are released; the load
     * methods should not be called after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
