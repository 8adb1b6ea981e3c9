/*
 * Saves the feeder-chart on/off setting to the server and, once the request succeeds, copies the
 * new value into the cached login result, posts a CardManageEvent and refreshes the view. The
 * request runs on the io scheduler, is bound to the view's lifecycle, and delivers its result on
 * the main thread.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.CardMangeContract;
import com.tordavia.android.activities.home.mode.CardManageEvent;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class CardMangePresenter extends BasePresenter<CardMangeContract.Model, CardMangeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public CardMangePresenter(CardMangeContract.Model model, CardMangeContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * isOn is sent as its decimal string under the key feederChart, so 1 becomes "1". The same int
     * is stored locally and passed to setupView only on success, so a failed save leaves the
     * cached settings unchanged.
     */
    public void saveFeedchartSetting(final int isOn) {
        Map<String, String> map = new HashMap<>();
        map.put("feederChart", String.valueOf(isOn));
        // With no model the save is skipped silently and the view gets no message.
        if (mModel != null) {
            mModel.saveFeedChartSetting(map).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                @Override
                public void onSuccess(String s) {
                    // The cache is updated before the event is posted, so listeners that read
                    // UserInforUtils on the event see the new value.
                    LoginRsp.LoginResult result = UserInforUtils.getCurrentLoginResult();
                    result.getSettings().setFeederChart(isOn);
                    UserInforUtils.updateLoginResult(result);
                    EventBus.getDefault().post(new CardManageEvent());
                    if (mRootView != null) {
                        mRootView.setupView(isOn);
                    }
                }

                @Override
                public void _onError(ErrorInfor error) {
                    mRootView.showMessage(error.getMsg());
                }
            });
        }
    }
}
