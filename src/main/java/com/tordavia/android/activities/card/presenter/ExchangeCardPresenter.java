/*
 * Presenter for the card-add screen. addCard puts the card code into a map, passes it to the model
 * and reports the result to the view. The request is subscribed on an IO thread and observed on
 * the main thread, and both callbacks return early when the view is null. The injected error
 * handler, application and app manager are set after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.card.contract.ExchangeCardContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ExchangeCardPresenter extends BasePresenter<ExchangeCardContract.Model, ExchangeCardContract.View> {
    /**
     * Field injection sets this after the constructor runs, and every subscriber that addCard
     * creates depends on it.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public ExchangeCardPresenter(ExchangeCardContract.Model model, ExchangeCardContract.View rootView) {
        super(model, rootView);
    }

    public void addCard(String cardCode) {
        Map<String, String> params = new HashMap<>();
        // The map is passed to the model as it is, with no JSON RequestBody built here, so the
        // encoding is up to the model.
        params.put("cardCode", cardCode);
        //请求接口
        mModel.addCard(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object o) {
                        if (mRootView == null) return;
                        mRootView.addSuccess();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) return;
                        // The seven listed codes show a toast, so 626004 gives a toast. Every
                        // other code, 626013 included, goes to showMessage.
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
                            default:
                                mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are nulled after super.onDestroy. addCard uses mErrorHandler, so it must
        // not run after this point.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
