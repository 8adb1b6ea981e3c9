/*
 * Loads a sleep statistics ranking for today and passes it to the view. initParams forwards the
 * ranking type to getRankList. getRankList queries with today's date, the type, offset 0 and a
 * limit of PAGE_SIZE, so only the first page of at most 100 entries is requested. The request runs
 * on the io scheduler, and the result or error message reaches the view on the main thread.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.statistics.contract.SleepRankContract;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRankList;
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
public class SleepRankPresenter extends BasePresenter<SleepRankContract.Model, SleepRankContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Largest number of entries requested. The offset is always 0 here, so no later page is
     * fetched.
     */
    public static final int PAGE_SIZE = 100;


    /**
     * Formats the day as eight digits, four for the year, two for the month and two for the day.
     * It uses the default time zone, as Calendar.getInstance does, so the day sent is the device's
     * local day.
     */
    public SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");

    @Inject
    public SleepRankPresenter(SleepRankContract.Model model, SleepRankContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Each call issues a new request, so calling it again with another type reloads the list for
     * that type.
     */
    public void initParams(int type) {
        getRankList(type);
    }

    private void getRankList(int type) {
        Map<String, String> paramsMap = new HashMap<>();
        // The date is taken when the request is built, so a list opened near midnight asks for the
        // day on which the call happens.
        paramsMap.put("day", paramsFormat.format(Calendar.getInstance().getTime()));
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("offset", String.valueOf(0));
        paramsMap.put("limit", String.valueOf(PAGE_SIZE));
        mModel.getSleepStatisticsRankList(paramsMap).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsRankList>(mErrorHandler) {
                    @Override
                    public void onSuccess(SleepStatisticsRankList list) {
                        // The view may be gone by the time the response arrives, so it is checked
                        // before refreshing.
                        if (mRootView != null) {
                            mRootView.refreshRankList(list);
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

    @Override
    public void onDestroy() {
        // The base presenter cleans up first. Then the error handler and Application references
        // are released.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
