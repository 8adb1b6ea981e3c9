/*
 * Fetches one day's rest record for a device from the server and sends it to three places: the
 * local store, the view's list and an EventBus event carrying the record. getRecordList puts the
 * id and day into the request map, runs the call on the io scheduler with results on the main
 * thread, and binds the stream to the view's lifecycle. The day and device id from the query are
 * written onto the result before it is saved. Errors show their message in the view.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.contract.CozyRestRecordListContract;
import com.tordavia.android.activities.cozy.event.CozyRestDayRecordEvent;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@FragmentScope
public class CozyRestRecordListPresenter extends BasePresenter<CozyRestRecordListContract.Model, CozyRestRecordListContract.View> {

    public RxErrorHandler mErrorHandler;

    public BaseApplication mApplication;

    @Inject
    public CozyRestRecordListPresenter(CozyRestRecordListContract.Model model, CozyRestRecordListContract.View rootView, Application application, RxErrorHandler handler) {
        super(model, rootView);
        // The injected Application is cast to BaseApplication, so the app's Application class must
        // be a BaseApplication or construction throws ClassCastException.
        this.mApplication = (BaseApplication) application;
        this.mErrorHandler = handler;
    }

    /**
     * day is sent as given and is later parsed with Integer.valueOf, so it must be a decimal
     * integer string; for example "15" becomes 15, while a non-numeric day makes onSuccess throw
     * NumberFormatException.
     */
    public void getRecordList(long id, String day) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("day", day);
        mModel.restRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new TordaviaErrorHandleSubscriber<CozyRestDayRecord>(mErrorHandler) {

                    @Override
                    public void onSuccess(CozyRestDayRecord cozyRestDayRecord) {
                        // Nothing is saved, listed or posted when the view is gone or the response
                        // is null.
                        if (mRootView != null) {
                            if (cozyRestDayRecord != null) {
                                cozyRestDayRecord.setDay(Integer.valueOf(day));
                                cozyRestDayRecord.setDeviceId(id);
                                // The record is saved before the view update and before the event
                                // post, so it is already stored when either one happens.
                                cozyRestDayRecord.save();
                                mRootView.updateList(cozyRestDayRecord);
                                EventBus.getDefault().post(new CozyRestDayRecordEvent(cozyRestDayRecord));
                            }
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
}
