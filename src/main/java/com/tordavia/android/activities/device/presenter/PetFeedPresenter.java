/*
 * Loads the current family's pets over HTTP for the view and posts the pets the user checked as
 * feed relations for one device. initParam must run first: it stores deviceId and deviceType,
 * which editDeviceFeed copies into every relation, and it triggers the first load. A local
 * broadcast receiver lives from construction until onDestroy and shares the same pet-loading path.
 * Every asynchronous callback checks mRootView, except the HTTP failure path, because responses
 * may arrive after the view is gone.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.contract.PetFeedContract;
import com.tordavia.android.activities.device.mode.EditDeviceFeedParam;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter for choosing which pets a device feeds. It reloads the pet list whenever a local
 * "com.tordavia.android.updateDog" broadcast arrives while the view exists.
 */
@ActivityScope
public class PetFeedPresenter extends BasePresenter<PetFeedContract.Model, PetFeedContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Both stay 0 until initParam runs, and editDeviceFeed would then send 0 in each relation.
     */
    public long deviceId;
    public int deviceType;
    /**
     * Registered and unregistered through the LocalBroadcastManager of mApplication.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public PetFeedPresenter(PetFeedContract.Model model, PetFeedContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Must follow the mApplication assignment, because registration looks up the
        // LocalBroadcastManager with it. The receiver can therefore fire before initParam has been
        // called.
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Has to run before mApplication is nulled, since unregistering needs it to reach the same
        // LocalBroadcastManager.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;

    }

    /**
     * Stores the device identity for later relation building, then requests the pet list
     * immediately.
     */
    public void initParam(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        getPetsList();
    }

    public void getPetsList() {
        Map<String, String> map = new HashMap<>();
        // Scopes the request to the family currently selected in FamilyUtils.
        map.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        AsyncHttpUtil.post("pet/healthfeedings", map, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // When the view has already been destroyed, the result is dropped.
                if (mRootView == null) {
                    return;
                }
                // responseResult and gson are inherited from AsyncHttpRespHandler and are read
                // only after the super call. A non-null error in the body wins over any result.
                MyOwnPetsRsp infor = gson.fromJson(responseResult, MyOwnPetsRsp.class);
                if (infor.getError() != null) {
                    mRootView.showMessage(infor.getError().getMsg());
                } else {
                    mRootView.refreshPetFeed(infor.getResult());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                try {
                    // There is no view null check here. Any exception thrown while building or
                    // showing the message is caught and only logged.
                    mRootView.showMessage(CommonUtils.getAppContext().getResources().getString(R.string.Hint_network_failed));
                } catch (Exception e) {
                    TordaviaLog.d(getClass().getSimpleName(), "error:" + e.getMessage());
                    LogcatStorageHelper.addLog(getClass().getSimpleName() + " error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns silently on null. Otherwise it builds one relation per checked pet. For example,
     * with three pets of which two are checked, two EditDeviceFeedParam objects are sent, each
     * carrying deviceType, the current user id, that pet's id and deviceId.
     */
    public void editDeviceFeed(List<MyOwnPetsRsp.MyOwnPetsResult> result) {
        if (result == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        List<EditDeviceFeedParam> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).isChecked()) {
                list.add(new EditDeviceFeedParam(deviceType, UserInforUtils.getCurrentUserId(mApplication), result.get(i).getPet().getId(), deviceId));
            }
        }
        // With no pet checked, the user gets a toast and nothing is sent. The cast requires the
        // view to be a Context.
        if (list.size() == 0) {
            TordaviaToast.showToast(((Context) mRootView).getString(R.string.Walk_choose_pet));
            return;
        }
        // The TypeToken keeps the element type, so Gson writes a JSON array of relation objects
        // into the single form field addRelations.
        String addRelationsString = new Gson().toJson(list, new TypeToken<List<EditDeviceFeedParam>>() {
        }.getType());
        map.put("addRelations", addRelationsString);
        // The request runs on the io scheduler and the result returns on the main thread. The
        // lifecycle binding ties the subscription to the view.
        mModel.editDeviceFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<FeederPlanItem>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<FeederPlanItem> result) {
                        if (mRootView != null) {
                            mRootView.editDeviceFeedSuccess(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mRootView == null) {
                    return;
                }

                String action = intent.getAction();
                // Only this action is added to the filter, so the default branch does nothing.
                switch (action) {
                    case "com.tordavia.android.updateDog":
                        getPetsList();
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
}
