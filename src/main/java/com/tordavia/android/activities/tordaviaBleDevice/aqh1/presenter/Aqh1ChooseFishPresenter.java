/*
 * Manages the fish types for an AQH1 device. It loads the device's stored record, fetches the fish
 * type list for the record's user, and lets the view rename, add, delete and select types through
 * server calls. initParams must run first, because the requests read the user id or device id that
 * it sets up, and it starts the first fetch itself. Results reach the view through a matching view
 * method and failures through showMessage. Only updateFishType writes to the stored record: it
 * sets the chosen id list in the settings and saves it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1ChooseFishContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Fish;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class Aqh1ChooseFishPresenter extends BasePresenter<Aqh1ChooseFishContract.Model, Aqh1ChooseFishContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams and sent as the id of the settings update in updateFishType.
     */
    public long deviceId;

    /**
     * Loaded once in initParams. It supplies the user id for the fish type requests and receives
     * the selected list in updateFishType.
     */
    public Aqh1Record aqh1Record;

    @Inject
    public Aqh1ChooseFishPresenter(Aqh1ChooseFishContract.Model model, Aqh1ChooseFishContract.View rootView
            , RxErrorHandler errorHandler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
    }

    /**
     * Loads the record before fetching, since getFishType reads the user and settings from it.
     */
    public void initParams(long deviceId, int deviceType){
        this.deviceId = deviceId;
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        getFishType(aqh1Record);
    }

    public void getFishType(Aqh1Record record) {
        Map<String, String> params = new HashMap<>();
        // Sends the user id and the device's current main and other fish type lists, each turned
        // into JSON with Gson.
        params.put("userId", String.valueOf(aqh1Record.getUser().getUserId()));
        params.put("settings", new Gson().toJson(aqh1Record.getSettings().getFishType()));
        params.put("otherSettings", new Gson().toJson(aqh1Record.getSettings().getOtherFishType()));
        mModel.getFishType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<Fish>>(mErrorHandler) {
                    // The view is refreshed with the list exactly as the server returned it.
                    @Override
                    public void onSuccess(List<Fish> list) {


                        List<Fish> mFishList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++){
                            if(list.get(i).getType() == 0){
                                mFishList.add(list.get(i));
                            }
                        }

                        mRootView.refreshFishType(list);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void editFishType(Fish type, String name) {
        // Renames a type by its id on the server.
        Map<String, String> params = new HashMap<>();
        params.put("typeId", String.valueOf(type.getId()));
        params.put("name", String.valueOf(name));
        mModel.updateFishType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The local Fish object gets the new name only after the server confirms
                        // it, and then the view is told which entry changed.
                        type.setName(name);
                        mRootView.editFishType(type);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void addFishType(String fishTag) {
        // Uses the same customFishType call as deleteFishType; here the add key carries the new
        // tag, along with the owner's user id.
        Map<String, String> params = new HashMap<>();
        params.put("add", fishTag);
        params.put("userId", String.valueOf(aqh1Record.getUser().getUserId()));
        mModel.customFishType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Fish>(mErrorHandler) {
                    @Override
                    public void onSuccess(Fish addFish) {
                        // The view receives the Fish the server created, not one built locally.
                        mRootView.addFishType(addFish);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 修改设备属性
     *  @param mainFishIdList
     */
    public void updateFishType(final List<Integer> mainFishIdList) {
        Map<String, String> params = new HashMap<>();
        String kv = "";
        // The list is inserted through its toString; for a standard Java list with ids 2 and 5
        // this gives kv {"fishType": [2, 5]}.
        kv = "{\"fishType\": " + mainFishIdList + "}";

        params.put("kv", kv);

        params.put("id", String.valueOf(deviceId));

        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                        // The record changes only after the server accepts the list; it is then
                        // saved and the view moves on.
                        aqh1Record.getSettings().setFishType(mainFishIdList);
                        aqh1Record.save();
                        mRootView.onNext();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }


    public void deleteFishType(Fish fish) {
        // The delete request takes a list of ids, and here it always holds exactly one fish. For
        // example, id 12 becomes deleteList [12].
        List<Integer> numbers = new ArrayList<>();
        numbers.add(fish.getId());
        Map<String, String> params = new HashMap<>();
        params.put("deleteList", new Gson().toJson(numbers));
        params.put("userId", String.valueOf(aqh1Record.getUser().getUserId()));

        // Unlike the other calls here, this one shows loading when subscribed and hides it in
        // doFinally, whichever way the request ends, and it is bound to the view lifecycle.
        mModel.customFishType(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Fish>(mErrorHandler) {
                    @Override
                    public void onSuccess(Fish fishBean) {
                        if(mRootView != null){
                            // The view removes the fish that was passed in; the Fish in the
                            // response is not used for this.
                            mRootView.deleteFish(fish);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the handler and application references after the base presenter has been
        // destroyed.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
