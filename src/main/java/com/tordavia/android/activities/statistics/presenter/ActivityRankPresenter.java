/*
 * Fetches a ranked list of activity statistics for the current day and passes it to the view. The
 * caller passes a type to initParams. That builds a query map holding today's date, the type, a
 * zero offset and a fixed limit, then asks the model for the list. The request runs on an io
 * thread and is bound to the view's lifecycle. Its result, or its error message, is delivered on
 * the main thread. onDestroy drops the error handler and application references after the base
 * teardown.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.statistics.contract.ActivityRankContract;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRankList;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ActivityRankPresenter extends BasePresenter<ActivityRankContract.Model, ActivityRankContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Offset is always 0, so each request asks for at most this many entries from the start of the
     * ranking, with no later pages.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * Formats the day parameter as eight digits with no separators: year, then month, then day, in
     * the default time zone.
     */
    public SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");

    @Inject
    public ActivityRankPresenter(ActivityRankContract.Model model, ActivityRankContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriber in getRankList keeps the handler it was given at creation, so clearing
        // this field does not affect a request already in flight.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * No state is stored, so each call issues a fresh request.
     */
    public void initParams(int type) {
        getRankList(type);
    }

    public final void getRankList(int type) {
        Map<String, String> map = new HashMap<>();
        // The day is read at call time, so a request made just after midnight asks for the new
        // day.
        map.put("day", paramsFormat.format(Calendar.getInstance().getTime()));
        map.put("type", String.valueOf(type));
        map.put("offset", String.valueOf(0));
        map.put("limit", String.valueOf(PAGE_SIZE));
        // Work runs on an io thread, the lifecycle binding disposes the subscription with the
        // view, and observeOn moves the callbacks to the main thread so they can touch the UI.
        mModel.getActivityStatisticsRankList(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))  //使用 Rxlifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsRankList>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsRankList result) {
                        // Each callback checks for a null view reference before using it.
                        if (null != mRootView) {
                            mRootView.refreshRankList(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor ex) {
                        if (null != mRootView) {
                            // On failure the view only shows the message, and any list already
                            // displayed is left unchanged.
                            mRootView.showMessage(ex.getMsg());
                        }
                    }
                });
    }
}
