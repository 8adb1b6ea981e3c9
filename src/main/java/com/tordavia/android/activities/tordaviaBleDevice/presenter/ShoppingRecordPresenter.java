/*
 * Loads pages of order history for one consumables type and hands each page to the view.
 * initParams stores a context and the type first. Each getYzHistoryOrders call then sends that
 * type with a start index, runs the request on an io thread, and delivers either the
 * ShoppingRecord or the error message on the main thread. onDestroy clears the injected handler
 * and application after base teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ShoppingRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ShoppingRecordPresenter extends BasePresenter<ShoppingRecordContract.Model, ShoppingRecordContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Context mContext;
    /**
     * Set by initParams and sent as type on every request, so it must be set before the first page
     * is asked for.
     */
    public String consumablesType;

    @Inject
    public ShoppingRecordPresenter(ShoppingRecordContract.Model model, ShoppingRecordContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The context and type are stored as given; onDestroy clears neither of them.
     */
    public void initParams(Context Context, String type){
        this.mContext = Context;
        this.consumablesType = type;
    }

    public void getYzHistoryOrders(int startIndex){
        Map<String, String> param = new HashMap<>();
        param.put("type", consumablesType);
        // Sent as decimal text, for example 20 becomes "20"; the caller picks the value for
        // paging.
        param.put("startIndex", Integer.toString(startIndex));
        mModel.getYzHistoryOrders(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ShoppingRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ShoppingRecord shoppingRecord) {
                        // Both callbacks skip the view when mRootView is null at the time the
                        // reply arrives.
                        if (mRootView != null){
                            mRootView.setShoppingRecord(shoppingRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
