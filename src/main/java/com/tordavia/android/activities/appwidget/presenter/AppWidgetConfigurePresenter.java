/*
 * Backs the configure view: it checks the login state, loads the user's family device groups plus
 * the devices shared with them, and passes the merged list to the view. When the user is logged
 * out or has no devices, it sends them back to HomeActivity instead. Card data for single devices
 * is fetched either from a per-type HTTP endpoint or through the model's refresh call. Card order
 * is read, stored in SharedPreferences and posted back to the server, and detail loading starts
 * one second after that order is applied. onDestroy releases the injected application and error
 * handler and cancels a pending timer.
 */
package com.tordavia.android.activities.appwidget.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.appwidget.contract.AppWidgetConfigureContract;
import com.tordavia.android.activities.appwidget.mode.RefreshHomeRsp;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 功能描述: 桌面小插件config
 **/

@ActivityScope
public class AppWidgetConfigurePresenter extends BasePresenter<AppWidgetConfigureContract.Model, AppWidgetConfigureContract.View> {
    /**
     * Passed to every Rx subscriber in this presenter to route errors; set to null in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Used for intents, SharedPreferences keys and family lookups; it is nulled in onDestroy, so
     * any method that reads it afterwards throws NullPointerException.
     */
    public Application mApplication;


    /**
     * Built by Dagger through AppWidgetConfigurePresenter_Factory; model and view go to the base
     * presenter, and the other two arguments are kept in the public fields above.
     */
    @Inject
    public AppWidgetConfigurePresenter(AppWidgetConfigureContract.Model model, AppWidgetConfigureContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * 检查用户登录状态
     * 已退出登录 回到HomeActivity
     */
    public void checkUserState() {
        // Starting step for the screen: a logged-out user is routed back to HomeActivity,
        // otherwise the device list load begins with getOwnShareDevice.
        if (UserInforUtils.checkHasLogout()) {
            //回到HomeActivity并刷新用户信息;
            Intent intent = new Intent();
            intent.setClass(mApplication, HomeActivity.class);
            // The refresh-session flag is also set on the no-devices path in getOwnShareDevice,
            // but only this path adds the device-id extra of -1.
            intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
            intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", -1);
            mRootView.launchActivity(intent);
            //移除除HomeActivity外所有的activity
            List<Activity> activityList = ((BaseApplication) mApplication).getAppComponent().appManager().getActivityList();
            for (Activity activity : activityList) {
                if (!activity.getClass().getName().contains("HomeActivity")) {
                    activity.finish();
                }
            }
        } else {
            getOwnShareDevice();
        }
    }

    /**
     * 获取我的共享设备列表
     */
    public void getOwnShareDevice() {

        // showLoading runs when the subscription starts, and hideLoading runs after success or
        // error; the stream is composed with the view's lifecycle via RxUtils.
        mModel.getOwnShareDevice()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<List<ShareDeviceData>>(mErrorHandler) {
                    // A null response leaves the view unchanged, and the loading indicator is
                    // still cleared by doAfterTerminate.
                    @Override
                    public void onSuccess(List<ShareDeviceData> rsp) {
                        if (rsp == null)
                            return;
                        // mRootView must be an Activity here and a Context below; the returned
                        // list is extended in place by the add further down.
                        List<FamilyInfor> familList = FamilyUtils.getInstance().getFamilyList((Activity) mRootView);
                        if (rsp.size() > 0) {
                            // Shared devices go into one synthetic group with id -1 and the
                            // localized "Other" name, appended after the real families; an empty
                            // response adds no group. Example: 2 shared devices give one group
                            // holding both, each copying id, type and name.
                            FamilyInfor familyInfor = new FamilyInfor();
                            familyInfor.setGroupId(-1L);
                            familyInfor.setName(((Context) mRootView).getString(R.string.Other));
                            List<FamilyDeviceInfor> deviceInforList = new ArrayList<>();
                            for (ShareDeviceData data : rsp) {
                                FamilyDeviceInfor familyDeviceInfor = new FamilyDeviceInfor();
                                familyDeviceInfor.setDeviceId(data.getDeviceId());
                                familyDeviceInfor.setType(data.getDeviceType());
                                familyDeviceInfor.setDeviceName(data.getDeviceName());

                                deviceInforList.add(familyDeviceInfor);
                            }
                            familyInfor.setDeviceList(deviceInforList);
                            familList.add(familyInfor);
                        }
                        if (mRootView == null) {
                            return;
                        }
                        // Counts devices across all groups, including the synthetic one. Example:
                        // families with 0 and 1 devices plus 2 shared devices give 3, so the list
                        // is shown; a total of 0 closes this screen and reopens HomeActivity.
                        if (FamilyUtils.getInstance().getFamilyListAllDevicesCount(familList) > 0) {
                            mRootView.refreshDeviceList(familList);
                        } else {
                            //如果设备数量为零 从新跳转HomeActivity
                            Intent intent = new Intent();
                            intent.setClass(mApplication, HomeActivity.class);
                            intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
                            mRootView.launchActivity(intent);
                            mRootView.killMyself();
                        }
                    }

                    // Errors only show a message; the loading indicator is cleared by
                    // doAfterTerminate.
                    @Override
                    public void _onError(ErrorInfor errorInfo) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfo.getMsg());
                        }
                    }
                });

    }

    /**
     * 获取首页卡片排序
     * 内部调用卡片详细数据的获取 getHomeCardItemDetail(rsp)
     */
    private void getDeviceCardRank(final HomeDeviceListRsp rsp) {

        // Fetches the card order for the current family and falls back to the order of rsp's
        // devices when the server returns nothing. It then stores that order, applies it to rsp
        // through DeviceCenterUtils, posts it back and schedules detail loading.
        Map<String, String> params = new HashMap<>();
        long familyId = FamilyUtils.getInstance().getCurrentFamilyId(mApplication);
        params.put("familyId", String.valueOf(familyId));

        mModel.getCardRank(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CardRankResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CardRankResult cardRankResult) {
                        // Default order example: devices [custom card with id -1, device with id
                        // 42] become DataBean(type string, 1, -1, null) and DataBean(null, 0, 42,
                        // numeric type from CommonUtils.getDeviceTypeByString), in the same list
                        // order.
                        if (cardRankResult == null || cardRankResult.getData() == null || cardRankResult.getData().size() == 0) {
                            //如果数据为空 使用默认排序
                            cardRankResult = new CardRankResult();
                            List<CardRankResult.DataBean> cardList = new ArrayList<>();
                            for (int i = 0; i < rsp.getResult().getDevices().size(); i++) {
                                HomeDeviceData homeDeviceData = rsp.getResult().getDevices().get(i);
                                if (homeDeviceData.getId() == -1) {
                                    //自定义卡片
                                    cardList.add(new CardRankResult.DataBean(homeDeviceData.getType(), 1, homeDeviceData.getId(), null));
                                } else {
                                    cardList.add(new CardRankResult.DataBean(null, 0, homeDeviceData.getId(), CommonUtils.getDeviceTypeByString(homeDeviceData.getType())));
                                }
                            }
                            cardRankResult.setUserId(CommonUtils.getCurrentUserId());
                            cardRankResult.setFamilyId(FamilyUtils.getInstance().getCurrentFamilyId(mApplication));
                            cardRankResult.setData(cardList);
                            // The key is "DEVICE_CARD_RANK" followed by the user id and the family
                            // id, e.g. user 7 and family 3 give "DEVICE_CARD_RANK73";
                            // saveDeviceCardRank writes the same key again.
                            DataHelper.setStringSF(mApplication, "DEVICE_CARD_RANK" + CommonUtils.getCurrentUserId() + FamilyUtils.getInstance().getCurrentFamilyId(mApplication), new Gson().toJson(cardRankResult));
                        } else {
                            DataHelper.setStringSF(mApplication, "DEVICE_CARD_RANK" + CommonUtils.getCurrentUserId() + FamilyUtils.getInstance().getCurrentFamilyId(mApplication), new Gson().toJson(cardRankResult));
                        }
                        // A failure while applying the order to rsp is only logged, so saving and
                        // detail loading still go ahead.
                        try {
                            DeviceCenterUtils.updateDeviceCardList(rsp, cardRankResult);
                        } catch (Exception e) {
                            TordaviaLog.d(e.getMessage());
                            LogcatStorageHelper.addLog(e.getMessage());
                        }
                        saveDeviceCardRank(cardRankResult);
                        // Detail requests start one second after the order is applied. The handle
                        // is kept in the disposable field so onDestroy can cancel a pending timer,
                        // and a newer call replaces the stored handle.
                        disposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        getHomeCardItemDetail(rsp);
                                    }
                                });
                    }

                    // No detail loading happens on this path; only a message is shown.
                    @Override
                    public void _onError(ErrorInfor errorInfo) {

                        if (mRootView != null) {
                            mRootView.showMessage(errorInfo.getMsg());
                        }
                    }
                });

    }

    /**
     * Holds the latest detail-loading timer from getDeviceCardRank; it is disposed and cleared in
     * onDestroy.
     */
    public Disposable disposable;

    /**
     * 保存卡片排序
     *
     * @param cardRankResult
     */
    public void saveDeviceCardRank(CardRankResult cardRankResult) {
        //先保存到本地
        DataHelper.setStringSF(mApplication, "DEVICE_CARD_RANK" + CommonUtils.getCurrentUserId() + FamilyUtils.getInstance().getCurrentFamilyId(mApplication), new Gson().toJson(cardRankResult));
        // The server payload carries only familyId and the card list as a JSON string, without the
        // user and family fields of the wrapper. Success is only logged and failure shows a
        // message; the local copy written above stays either way.
        Map<String, String> params = new HashMap<>();
        long familyId = FamilyUtils.getInstance().getCurrentFamilyId(mApplication);
        params.put("familyId", String.valueOf(familyId));
        String cardRankJson = new Gson().toJson(cardRankResult.getData());
        params.put("cardList", cardRankJson);
        mModel.saveDeviceCardRank(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("saveDeviceCardRank success");
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfo) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfo.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取指定卡片数据
     *
     * @param deviceInfor
     * @param conText
     */
    public void getHomeCardDetail(FamilyDeviceInfor deviceInfor, Context conText) {
        // Only the first pet in the device's relation list is sent, and petId is left out of the
        // request when there is none.
        String petId = "";
        if (deviceInfor.getPetRelation() != null && deviceInfor.getPetRelation().size() > 0) {
            petId = deviceInfor.getPetRelation().get(0);
        }
        // Endpoint path chosen by numeric type; type 1 and any unlisted type keep
        // "fit/refreshHomeV2". Example: type 31 maps to "t7lite/refreshHomeV2", even though its
        // case sits between 18 and 19.
        String url = "fit/refreshHomeV2";
        switch (deviceInfor.getType()) {
            case 2:
                url = "mate/refreshHomeV2";
                break;
            case 3:
                url = "go/refreshHomeV2";
                break;
            case 4:
                url = "feeder/refreshHomeV2";
                break;
            case 5:
                url = "cozy/refreshHomeV2";
                break;
            case 6:
                url = "feedermini/refreshHomeV2";
                break;
            case 7:
                url = "t3/refreshHomeV2";
                break;
            case 8:
                url = "k2/refreshHomeV2";
                break;
            case 9:
                url = "d3/refreshHomeV2";
                break;
            case 10:
                url = "aq/refreshHomeV2";
                break;
            case 11:
                url = "d4/refreshHomeV2";
                break;
            case 12:
                url = "p3/refreshHomeV2";
                break;
            case 13:
                url = "h2/refreshHomeV2";
                break;
            case 14:
                url = "w5/refreshHomeV2";
                break;
            case 15:
                url = "t4/refreshHomeV2";
                break;
            case 16:
                url = "k3/refreshHomeV2";
                break;
            case 17:
                url = "aqr/refreshHomeV2";
                break;
            case 18:
                url = "r2/refreshHomeV2";
                break;
            case 31:
                url = "t7lite/refreshHomeV2";
                break;
            case 19:
                url = "aqh1/refreshHomeV2";
                break;
            case 20:
                url = "d4s/refreshHomeV2";
                break;
            case 21:
                url = "t5/refreshHomeV2";
                break;
            case 22:
                url = "hg/refreshHomeV2";
                break;
            case 26:
                url = "d4h/refreshHomeV2";
                break;
            case 24:
                url = "ctw3/refreshHomeV2";
                break;
            case 25:
                url = "d4sh/refreshHomeV2";
                break;

            case 27:
                url = "t6/refreshHomeV2";
                break;
            case 28:
                url = "t7/refreshHomeV2";
                break;
            case 29:
                url = "w7h/refreshHomeV2";
                break;
            default:
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceInfor.getDeviceId()));
        // Today's date in the default time zone, formatted by dateFormat as yyyyMMdd.
        params.put("day", dateFormat.format(new Date()));
        if (!petId.isEmpty()) {
            params.put("petId", petId);
        }
        // Sent through AsyncHttpUtil rather than mModel, so errors bypass mErrorHandler; onStart
        // and onFinish only defer to the base handler.
        AsyncHttpUtil.post(url, params, new AsyncHttpRespHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The base handler runs before the body is parsed from responseResult.
                super.onSuccess(statusCode, headers, responseBody);

                RefreshHomeRsp postStatusRespRsp = gson.fromJson(responseResult,
                        RefreshHomeRsp.class);
                // A server error is only written to the stored log, and nothing reaches the view.
                if (postStatusRespRsp.getError() != null) {
                    LogcatStorageHelper.addLog("getDeviceList error:" + postStatusRespRsp.getError().getMsg());
                } else {
                    List<HomeDeviceData> list = postStatusRespRsp.getResult().getDevices();
                    // Only the first returned device is used, and only when it and its type are
                    // present and the view still exists.
                    if (mRootView == null || list == null || list.size() == 0 || list.get(0) == null || list.get(0).getType() == null) {
                        return;
                    }
                    mRootView.refreshDevice(list.get(0));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);


    }

    /**
     * 智能排序后 获取卡片详细数据（只针对isNeedType中的设备类型）
     *
     * @param rsp
     */
    private void getHomeCardItemDetail(HomeDeviceListRsp rsp) {
        // Walks rsp's devices in order and requests details only for types that isNeedType
        // accepts, passing the first related pet id when there is one; cards with id -1 are
        // dropped inside getHomeCardDetail.
        for (int j = 0; j < rsp.getResult().getDevices().size(); j++) {
            HomeDeviceData data = rsp.getResult().getDevices().get(j);
            int type = CommonUtils.getDeviceTypeByString(data.getType());
            if (isNeedType(type)) {
                String petId = "";
                // data.getData() must be non-null for every accepted device.
                DeviceRelation rsp_ = data.getData().getRelation();
                if (rsp_ != null && rsp_.getPetIds() != null && !rsp_.getPetIds().isEmpty()) {
                    List<String> pets = rsp_.getPetIds();
                    petId = pets.get(0);
                }
                getHomeCardDetail(type, data.getId(), petId);
            }
        }
    }


    /**
     * Formats the day parameter as year, month and day digits; both detail requests share it.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 获取homeCard卡片数据
     *
     * @param type       设备类型
     * @param id         设备id
     * @param sharedPets 与该设备相关的宠物
     */
    private void getHomeCardDetail(final int type, final long id, String sharedPets) {
        // Custom cards carry id -1 and have no device to query.
        if (-1 == id)
            return;
        TordaviaLog.d("getHomeCardDetail type:" + type + " id:" + id);
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(id));
        params.put("type", String.valueOf(type));
        params.put("day", dateFormat.format(new Date()));
        // petId is always sent, possibly empty, unlike the public overload, which omits it.
        params.put("petId", sharedPets);
        if (null != mModel) {
            mModel.getRefreshHome(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<RefreshHomeData>(mErrorHandler) {

                        @Override
                        public void onSuccess(RefreshHomeData data) {
                            // Only the first returned device updates the view, through
                            // updateDeviceData rather than the refreshDevice call used by the
                            // public overload.
                            if (mRootView == null) {
                                return;
                            }
                            List<HomeDeviceData> list = data.getDevices();
                            if (list != null && list.size() > 0) {
                                if (mRootView != null) {
                                    mRootView.updateDeviceData(data.getDevices().get(0));
                                }

                            }

                        }

                        @Override
                        public void _onError(ErrorInfor errorInfo) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorInfo.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Accepts only 15, 7, 9, 12 and 1; getHomeCardItemDetail uses it to limit which devices get
     * detail requests.
     */
    public final boolean isNeedType(int type) {
        //需要获取卡片详细数据的设备类型
        return type == 15 ||
                type == 7 ||
                type == 9 ||
                type == 12 ||
                type == 1;
    }

    public List<HomeDeviceData> getLocalDeviceList() {
        // Device data is taken from DeviceCenterUtils' card list, called with false, in card
        // order; the result of getAppBannerList is discarded.
        List<HomeDeviceData> list = new ArrayList<>();
        List<DeviceCard> deviceList = DeviceCenterUtils.getDeviceCardList(false);
        DeviceCenterUtils.getAppBannerList();
        for (DeviceCard card : deviceList) {
            list.add(card.getDeviceData());
        }
        return list;
    }

    @Override
    public void onDestroy() {
        // Clears the injected handles after the base teardown and cancels a pending detail timer;
        // in-flight callbacks that touch mRootView rely on their own null checks.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}
