/*
 * Loads the current family's pets and submits the pets the user checked as feed relations for one
 * device. The constructor registers a local broadcast receiver that reloads the pet list on the
 * "com.tordavia.android.updateDog" action, and onDestroy unregisters it. initParam stores the
 * device id and type and then fetches the pets. getPetsList posts the family id through
 * AsyncHttpUtil and gives the parsed pets or the server's error message to the view.
 * editDeviceFeed sends the checked pets through the model, and the view receives the plan items it
 * returns.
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
import com.tordavia.android.activities.device.contract.PetFeedDifferentPlansContract;
import com.tordavia.android.activities.device.mode.EditDeviceFeedParam;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.app.utils.RxUtils;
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

@ActivityScope
public class PetFeedDifferentPlansPresenter extends BasePresenter<PetFeedDifferentPlansContract.Model, PetFeedDifferentPlansContract.View> {
    /**
     * Passed to the subscriber in editDeviceFeed and set to null in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Placed in every EditDeviceFeedParam; 0 until initParam runs.
     */
    public long deviceId;
    /**
     * Placed in every EditDeviceFeedParam; 0 until initParam runs.
     */
    public int deviceType;

    @Inject
    public PetFeedDifferentPlansPresenter(PetFeedDifferentPlansContract.Model model, PetFeedDifferentPlansContract.View rootView
            , RxErrorHandler handler, Application application ) {
        super(model, rootView );
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Registration needs mApplication, so it must come after the fields are assigned.
        registerBroadcastReceiver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before mApplication is nulled, because unregistering looks
        // up the LocalBroadcastManager through mApplication.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Both values must be set before editDeviceFeed, which reads them when it builds each
     * relation.
     */
    public void initParam(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        getPetsList();
    }

    public void getPetsList() {
        HashMap<String, String> params = new HashMap<>();
        // The request is scoped by the family id that FamilyUtils reports for the Application,
        // sent as a decimal string under "groupId".
        long currentFamilyId = FamilyUtils.getInstance().getCurrentFamilyId(mApplication);
        params.put("groupId", String.valueOf(currentFamilyId));
        AsyncHttpUtil.post("pet/healthfeedings", params, new AsyncHttpRespHandler() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // The reply can arrive after the view is gone; it is then dropped without parsing.
                if (mRootView == null) {
                    return;
                }
                // Parses responseResult with gson; both are declared outside this class.
                MyOwnPetsRsp myOwnPetsRsp = gson.fromJson(responseResult, MyOwnPetsRsp.class);
                // A non-null error object means the server rejected the request, and its message
                // is shown instead of refreshing the list.
                if (myOwnPetsRsp.getError() != null) {
                    mRootView.showMessage(myOwnPetsRsp.getError().getMsg());
                } else {
                    mRootView.refreshPetFeed(myOwnPetsRsp.getResult());
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                if (mRootView == null) {
                    return;
                }
                // The view must be a Context for this cast to work, because the message text is
                // read from its resources.
                mRootView.showMessage(((Context) mRootView).getString(R.string.Hint_network_failed));  //提醒网络问题
            }
        });
    }

    public void editDeviceFeed(List<MyOwnPetsRsp.MyOwnPetsResult> result) {
        // A null list sends nothing and shows no message.
        if (result == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        List<EditDeviceFeedParam> addRelations = new ArrayList<>();

        // Only checked entries become relations: with three pets of which the first and third are
        // checked, two params are built, each with the current user id and that pet's id.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).isChecked()) {
                EditDeviceFeedParam editDeviceFeedParam = new EditDeviceFeedParam(deviceType, UserInforUtils.getCurrentUserId(mApplication), result.get(i).getPet().getId(), deviceId);
                addRelations.add(editDeviceFeedParam);
            }
        }
        // When nothing is checked, a toast asks the user to pick a pet and no request is sent.
        if (addRelations.size() == 0) {
            TordaviaToast.showToast(((Context) mRootView).getString(R.string.Walk_choose_pet));
            return;
        }
        // The TypeToken gives Gson the declared list element type; the whole list goes out as one
        // JSON string under "addRelations".
        param.put("addRelations", new Gson().toJson(addRelations, new TypeToken<List<EditDeviceFeedParam>>(){}.getType()));

        // Unlike getPetsList, this goes through the model on the IO thread and is tied to the
        // view's lifecycle, but it shows no loading state.
        mModel.editDeviceFeed(param)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<FeederPlanItem>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<FeederPlanItem> feederPlanItems) {
                        if (mRootView != null) {
                            // The returned plan items go to the view unchanged.
                            mRootView.editDeviceFeedSuccess(feederPlanItems);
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
     * Created in the constructor and kept so the same instance can be unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive after the view is gone do not trigger a reload.
                if (mRootView == null) {
                    return;
                }
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.updateDog":
                        // Reloading runs the same request as initParam, so the list reflects pet
                        // changes made elsewhere in the app.
                        getPetsList();
                        break;
                }
            }
        };
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.tordavia.android.updateDog");
        // Registered on the LocalBroadcastManager, so it only receives broadcasts sent inside this
        // app process.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // Must use the same manager and receiver instance that were registered.
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
}
