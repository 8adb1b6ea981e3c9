/*
 * Presenter for the card center screen. exchangeCard builds a JSON body from the card code and the
 * device fields, sends it through the model, and reports the outcome to the view. The request runs
 * on an IO thread and its callbacks run on the main thread, and both callbacks return early when
 * the view is null. The error code decides which of three view methods shows the server's message.
 * The three injected fields are set after the constructor runs and are cleared in onDestroy.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.card.contract.CardCenterContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ActivityScope
public class CardCenterPresenter extends BasePresenter<CardCenterContract.Model, CardCenterContract.View> {
    /**
     * Field injection sets this after construction, so it is still null inside the constructor. It
     * is passed to each subscriber that exchangeCard creates.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public CardCenterPresenter(CardCenterContract.Model model, CardCenterContract.View rootView) {
        super(model, rootView);
    }

    public void exchangeCard(String cardCode, long deviceId, String deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("cardCode", cardCode);
        // The long is sent as its decimal text, so 42 becomes "42" and every value in the body is
        // a string.
        params.put("deviceId", deviceId + "");
        params.put("deviceType", deviceType);
        // Gson writes the map as one JSON object. HashMap fixes no key order, so the three fields
        // may appear in any order in the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        //请求接口
        mModel.exchangeCard(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object o) {
                        // The response can arrive after the view reference is gone, and returning
                        // here avoids a call on a null view.
                        if (mRootView == null) return;
                        mRootView.exchangeSuccess();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) return;
                        // The seven listed codes show a toast and 626013 shows a pop-up. Any other
                        // code, such as 626003, falls through to showMessage.
                        switch (error.getCode()) {
                            case 626002:
                            case 626004:
                            case 626005:
                            case 626006:
                            case 626007:
                            case 626009:
                            case 626010:
                                mRootView.showErrorToast(error.getMsg());
                                break;
                            case 626013:
                                mRootView.showErrorPop(error.getMsg());
                                break;
                            default:
                                mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy so the destroyed presenter no longer holds the
        // handler, the manager or the application.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
