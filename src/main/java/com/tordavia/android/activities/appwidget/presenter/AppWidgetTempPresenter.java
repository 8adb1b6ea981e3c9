/*
 * Builds the list of devices an app widget can show and fetches one device's current card data for
 * it. checkUserState is the entry point: a logged-out user is sent to the home screen and the
 * other open activities are closed; otherwise getOwnShareDevice loads shared devices, merges them
 * with the user's own families through getThreeDeviceTypeList, and filters both sides with
 * isThreeDeviceType. getHomeCardDetail then posts to a per-type refresh path and hands the first
 * returned device to the view. The view must be an Activity, because it is cast to Context and
 * Activity when reading strings and family data.
 */
package com.tordavia.android.activities.appwidget.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.appwidget.contract.AppWidgetTempContract;
import com.tordavia.android.activities.appwidget.mode.RefreshHomeRsp;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter that lives for one activity; the model supplies the shared-device request and the view
 * receives lists, single devices, messages and navigation intents.
 */
@ActivityScope
public class AppWidgetTempPresenter extends BasePresenter<AppWidgetTempContract.Model, AppWidgetTempContract.View> {

    /**
     * Passed to each TordaviaErrorHandleSubscriber; set to null in onDestroy, so requests must not
     * start after destruction.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Used as the Context for navigation intents and cast to BaseApplication to reach the activity
     * list; cleared in onDestroy.
     */
    public Application mApplication;
    /**
     * Produces the "day" request value as a four-digit year, two-digit month and two-digit day
     * with no separators.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");


    @Inject
    public AppWidgetTempPresenter(AppWidgetTempContract.Model model, AppWidgetTempContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }

    /**
     * Takes the logout branch when UserInforUtils reports a logout; only otherwise does it trigger
     * the device load.
     */
    public void checkUserState() {
        if (UserInforUtils.checkHasLogout()) {
            Intent intent = new Intent();
            intent.setClass(mApplication, HomeActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
            // A device id of -1 goes with the session-refresh flag when the home screen is opened.
            intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", -1);
            mRootView.launchActivity(intent);
            // Closes every tracked activity whose class name does not contain "HomeActivity", so
            // the newly launched home screen is left as the only screen.
            for (Activity activity:((BaseApplication)mApplication).getAppComponent().appManager().getActivityList()){
                if (!activity.getClass().getName().contains("HomeActivity")){
                    activity.finish();
                }
            }
        } else {
            getOwnShareDevice();
        }
    }

    /**
     * Loading starts on subscribe and ends after termination on success or error; the request runs
     * on the io scheduler, results arrive on the main thread and the lifecycle binding ties the
     * request to the view.
     */
    public void getOwnShareDevice() {
        mModel.getOwnShareDevice().subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading()).subscribe(new TordaviaErrorHandleSubscriber<List<ShareDeviceData>>(mErrorHandler) {
            @Override
            public void onSuccess(List<ShareDeviceData> shareDeviceData) {
                if (shareDeviceData != null) {
                    // Starts from the user's own families already filtered to widget types, so
                    // shared devices are appended after them.
                    List<FamilyInfor> widgetDeviceList = getThreeDeviceTypeList();
                    if (shareDeviceData.size() > 0) {
                        // Shared devices are grouped under a pseudo family with id -1
                        FamilyInfor familyInfor = new FamilyInfor();
                        // Group id -1 keeps this synthetic group apart from the groups returned by
                        // FamilyUtils.
                        familyInfor.setGroupId(-1L);
                        familyInfor.setName(((Context) mRootView).getString(R.string.Other));
                        List<FamilyDeviceInfor> devices = new ArrayList<>();
                        for (ShareDeviceData sharedata : shareDeviceData) {
                            if (isThreeDeviceType(sharedata.getDeviceType())) {
                                TordaviaLog.d("widgetDeviceList", "deviceType:" + sharedata.getDeviceType());
                                FamilyDeviceInfor deviceInfor = new FamilyDeviceInfor();
                                deviceInfor.setDeviceId(sharedata.getDeviceId());
                                deviceInfor.setType(sharedata.getDeviceType());
                                deviceInfor.setDeviceName(sharedata.getDeviceName());
                                devices.add(deviceInfor);
                            }
                        }
                        // The shared group is added only when at least one shared device passed
                        // the type filter, so the widget never shows an empty group.
                        if (devices.size() > 0) {
                            familyInfor.setDeviceList(devices);
                            widgetDeviceList.add(familyInfor);
                        }
                    }
                    if (mRootView != null) {
                        // Counts the devices across every group; with none to pick from, the user
                        // is sent to the home screen and this screen closes itself instead of
                        // showing an empty list.
                        int deviceCount = FamilyUtils.getInstance().getFamilyListAllDevicesCount(widgetDeviceList);
                        if (deviceCount > 0) {
                            mRootView.refreshDeviceList(widgetDeviceList);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mApplication, HomeActivity.class);
                            intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
                            mRootView.launchActivity(intent);
                            mRootView.killMyself();
                        }
                    }
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                // A failed request only shows the message; the list is left as it was.
                if (mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }

    /**
     * Replaces each family's device list with just its widget-type devices and drops families left
     * empty. Example: a family holding types 7 and 2 keeps only the type 7 device; a family
     * holding only type 2 is left out.
     */
    public final List<FamilyInfor> getThreeDeviceTypeList(){
        List<FamilyInfor> positionList = new ArrayList<>();
        List<FamilyInfor> originList = FamilyUtils.getInstance().getFamilyList((Activity) mRootView);
        for (FamilyInfor familyInfor:originList) {
            List<FamilyDeviceInfor> familyDeviceInfors = new ArrayList<>();
            for (FamilyDeviceInfor deviceInfor:familyInfor.getDeviceList()) {
                if (isThreeDeviceType(deviceInfor.getType())) {
                    familyDeviceInfors.add(deviceInfor);
                }
            }
            familyInfor.setDeviceList(familyDeviceInfors);
            if(familyInfor.getDeviceList().size() > 0) positionList.add(familyInfor);
        }
        return positionList;
    }

    // Device types that can be shown in the widget
    public final boolean isThreeDeviceType(int deviceType) {
        // Fixed set of fourteen type codes; each one also has its own case in getHomeCardDetail,
        // so a widget device never reaches the default path.
        return deviceType == 25 || deviceType == 26 || deviceType == 20 || deviceType == 9
                || deviceType == 11 || deviceType == 7 || deviceType == 15 || deviceType == 21
                || deviceType == 27 || deviceType == 28 || deviceType == 14 || deviceType == 24
                || deviceType == 31 || deviceType == 29;
    }

    /**
     * Picks the refresh path from the device type, posts the device id, today's date and an
     * optional pet id, and passes the first device in the reply to the view.
     */
    public void getHomeCardDetail(FamilyDeviceInfor cardDeviceInfor) {
        String inviteCode = "";
        // Only the first pet relation is sent; with a null or empty list no petId is added.
        if (cardDeviceInfor.getPetRelation() != null && cardDeviceInfor.getPetRelation().size() > 0) {
            inviteCode = cardDeviceInfor.getPetRelation().get(0);
        }
        int deviceType = cardDeviceInfor.getType();
        String url;
        switch (deviceType) {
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
            case 24:
                url = "ctw3/refreshHomeV2";
                break;
            case 25:
                url = "d4sh/refreshHomeV2";
                break;
            case 26:
                url = "d4h/refreshHomeV2";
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
            case 31:
                url = "t7lite/refreshHomeV2";
                break;
            // Any code without a case, such as 1, 23 or 30, goes to the fit path.
            default:
                url = "fit/refreshHomeV2";
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("deviceId", String.valueOf(cardDeviceInfor.getDeviceId()));
        // Uses the device's local date at call time, formatted by the shared dateFormat.
        String today = dateFormat.format(new Date());
        data.put("day", today);
        // The petId key is left out entirely rather than sent empty.
        if (!inviteCode.isEmpty()) {
            data.put("petId", inviteCode);
        }
        AsyncHttpUtil.post(url, data, new AsyncHttpRespHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                RefreshHomeRsp rsp = gson.fromJson(responseResult, RefreshHomeRsp.class);
                // A reply carrying an error is only logged; the view is not told.
                if (rsp.getError() != null) {
                    LogcatStorageHelper.addLog("getDeviceList error:" + rsp.getError().getMsg());
                } else {
                    List<HomeDeviceData> devices = rsp.getResult().getDevices();
                    // The view is updated only when the list is non-empty and its first entry has
                    // a type; later entries are ignored.
                    if (devices != null && devices.size() != 0 && devices.get(0) != null && devices.get(0).getType() != null) {
                        Log.d(TAG, "devices.get(0): " + new Gson().toJson(devices.get(0)));
                        mRootView.refreshDevice(devices.get(0));
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
