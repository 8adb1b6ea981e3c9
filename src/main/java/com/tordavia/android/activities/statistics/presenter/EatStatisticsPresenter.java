/*
 * Fetches the user's eating statistics for the current family group over Rx and turns them into
 * bar chart data for day, week, month and year views. initParams starts the screen by requesting
 * today's amounts, today's eating times and the amount comparison in parallel. Each init*Data
 * method requests its current period, sends the result through processData, and on success asks
 * getEatStatistics for the period of equal length just before it, so the view receives two
 * refreshStatistics calls. The initEatTimes* methods and getEatTimesStatistics hand the raw result
 * to refreshEatTimesHistogram. Every request carries the user id, dataType "2" and the group id,
 * and every result is delivered on the main thread.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.contract.EatStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.FeedItem;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsData;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsItem;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EatStatisticsPresenter extends BasePresenter<EatStatisticsContract.Model, EatStatisticsContract.View> {
    /**
     * Passed to every TordaviaErrorHandleSubscriber created here and cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Used as the context for reading the current user id and family id when each request is
     * built.
     */
    public Application mApplication;
    /**
     * Turns Calendars into the yyyyMMdd strings sent as since and until, in the device's default
     * time zone. SimpleDateFormat is not thread-safe, so its use should stay on one thread, as it
     * does in the main-thread callbacks.
     */
    public SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * The superclass keeps the model and view as mModel and mRootView, which every request and
     * callback below relies on.
     */
    @Inject
    public EatStatisticsPresenter(EatStatisticsContract.Model model, EatStatisticsContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }


    /**
     * Requests eating amounts for an arbitrary range and period type, then passes the result to
     * processData with the same type and Calendars. The init*Data methods use it for the previous
     * period. Unlike them, it shows no loading indicator.
     */
    public void getEatStatistics(int dataType, Calendar startCalendar, Calendar endCalendar) {
        TordaviaLog.d("getFeedStatistics", "dataType:" + dataType + " startCalendar:" + paramsFormat.format(startCalendar.getTime()) + " endCalendar:" + paramsFormat.format(endCalendar.getTime()));
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(startCalendar.getTime()));
        params.put("until", paramsFormat.format(endCalendar.getTime()));
        params.put("type", String.valueOf(dataType));
        // Every request in this presenter sends dataType "2". Here "type" carries the period code
        // 0 to 3, which processData uses to pick its switch case.
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));

        // The request is subscribed on the io scheduler and bound to the view's lifecycle so it is
        // disposed when the view ends. It is then observed on the main thread, so the callbacks
        // below may touch the view.
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        // The view can already be gone when the response arrives, and in that case
                        // the result is dropped.
                        if (null == mRootView) {
                            return;
                        }
                        // The original Calendars are passed through so the view can label the
                        // range that was requested.
                        processData(feedStatisticResult, dataType, startCalendar, endCalendar);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failures only show the server message; the view is not refreshed with
                        // empty data.
                        if (null != mRootView)
                            mRootView.showMessage(error.getMsg());
                    }
                });


    }

    /**
     * Same request as getEatStatistics, but since and until are sent exactly as the caller gives
     * them, without going through paramsFormat. The result is not processed here; it goes straight
     * to refreshEatTimesHistogram together with the same strings and period type.
     */
    public void getEatTimesStatistics(int dataType, String startTime, String endTime) {
        TordaviaLog.d("getFeedStatistics", "dataType:" + dataType + " startTime:" + startTime + " endtime:" + endTime);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", startTime);
        params.put("until", endTime);
        params.put("type", String.valueOf(dataType));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));

        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView)
                            mRootView.refreshEatTimesHistogram(feedStatisticResult, startTime, endTime, dataType);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }


    /**
     * Must run while the view is attached, because refreshIsHasD4s is called without a null check.
     * The three requests start in this order but run concurrently, so their results can reach the
     * view in any order.
     */
    public void initParams() {
        // Passes the same literal 2 that every request here sends as dataType.
        mRootView.refreshIsHasD4s(2);
        initDayData();
        initEatTimesDayData();
        getEatAmountCompare();
    }

    /**
     * Reads a JSON array stored under the key "WRITING_EAT" and parses it with Gson. If nothing is
     * stored, Gson returns null and the view receives null. Malformed JSON throws
     * JsonSyntaxException here, because nothing catches it.
     */
    public void getLocalEatWriting() {
        String multiChoiceItems = CommonUtils.getSysMap("WRITING_EAT");
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic List<FeedCopyWritingResult> type at
        // runtime, which a plain List.class would lose to erasure.
        List<FeedCopyWritingResult> result = gson.fromJson(multiChoiceItems, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if (null != mRootView) {
            mRootView.refreshWriting(result);
        }
    }

    /**
     * Same parsing as getLocalEatWriting, but reads the "WRITING_EAT_COUNT" key. Both methods feed
     * refreshWriting, so whichever finishes last decides what the view shows.
     */
    public void getLocalEatCountWriting() {
        String multiChoiceItems = CommonUtils.getSysMap("WRITING_EAT_COUNT");
        Gson gson = new Gson();

        List<FeedCopyWritingResult> result = gson.fromJson(multiChoiceItems, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if (null != mRootView) {
            mRootView.refreshWriting(result);
        }
    }

    /**
     * The comparison request sends no period or dates, only user, dataType and group, and the
     * whole result goes to refreshEatCompare.
     */
    public final void getEatAmountCompare() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedOrEatCompare(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new TordaviaErrorHandleSubscriber<FeedOrEatCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedOrEatCompareResult result) {
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.refreshEatCompare(result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads today's amounts as period type 0, with since and until both set to today. On success
     * it draws today and then requests yesterday through getEatStatistics(0, yesterday,
     * yesterday), so the view is refreshed twice: first for today, then for yesterday.
     */
    public void initDayData() {
        Calendar today = Calendar.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(today.getTime()));
        params.put("until", paramsFormat.format(today.getTime()));
        params.put("type", String.valueOf(0));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .doFinally(() -> {
                    // mRootView is used here without the null check the callbacks use.
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView) {
                            // Today's Calendar serves as both start and end, matching the
                            // single-day request.
                            processData(feedStatisticResult, 0, today, today);
                            // A fresh Calendar moved back one date field gives yesterday, across
                            // month and year boundaries as Calendar.add handles them.
                            Calendar date = Calendar.getInstance();
                            date.add(Calendar.DATE, -1);
                            getEatStatistics(0, date, date);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Period type 1 covers seven days: start is today minus 6 and end is today, both inclusive.
     * Taking today as day 0, the current window is -6..0 and the follow-up request covers -13..-7.
     */
    public void initWeekData() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -6);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(start.getTime()));
        params.put("until", paramsFormat.format(end.getTime()));
        params.put("type", String.valueOf(1));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView) {
                            processData(feedStatisticResult, 1, start, end);
                            // The clone is needed because Calendar.add mutates in place. Without
                            // it, start would move, and so would the Calendar already handed to
                            // the view in refreshStatistics.
                            Calendar date1 = (Calendar) start.clone();
                            date1.add(Calendar.DATE, -1);
                            Calendar date2 = (Calendar) date1.clone();
                            // date1 is the day before start. Six more days back gives a second
                            // seven-day window that ends where the current one begins.
                            date2.add(Calendar.DATE, -6);
                            getEatStatistics(1, date2, date1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Period type 2 covers thirty days, today minus 29 through today. With today as day 0, the
     * current window is -29..0 and the follow-up request covers -59..-30.
     */
    public void initMonthData() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -29);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(start.getTime()));
        params.put("until", paramsFormat.format(end.getTime()));
        params.put("type", String.valueOf(2));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView) {
                            processData(feedStatisticResult, 2, start, end);
                            // Cloned for the same reason as in initWeekData: adding to start
                            // directly would change the Calendar the view already holds.
                            Calendar date1 = (Calendar) start.clone();
                            date1.add(Calendar.DATE, -1);
                            Calendar date2 = (Calendar) date1.clone();
                            date2.add(Calendar.DATE, -29);
                            getEatStatistics(2, date2, date1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Period type 3 runs from the same day-of-month eleven months back through today.
     * Calendar.add(MONTH) clamps the day when the target month is shorter, so the 31st moves to
     * the last day of a 30-day month.
     */
    public void initYearData() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -11);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(start.getTime()));
        params.put("until", paramsFormat.format(end.getTime()));
        params.put("type", String.valueOf(3));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView) {
                            processData(feedStatisticResult, 3, start, end);
                            // The previous year window ends one month before start and begins
                            // eleven months earlier. Measured in months from today, that is
                            // -23..-12 against the current -11..0.
                            Calendar date1 = (Calendar) start.clone();
                            date1.add(Calendar.MONTH, -1);
                            Calendar date2 = (Calendar) date1.clone();
                            date2.add(Calendar.MONTH, -11);
                            getEatStatistics(3, date2, date1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Today's eating-times request. There is no loading indicator and no follow-up request. The
     * raw result is handed to refreshEatTimesHistogram with today formatted as both ends and
     * period type 0.
     */
    public void initEatTimesDayData() {
        Calendar today = Calendar.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(today.getTime()));
        params.put("until", paramsFormat.format(today.getTime()));
        params.put("type", String.valueOf(0));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView) {
                            // The strings come from paramsFormat, so they have the same yyyyMMdd
                            // form that was sent as since and until.
                            mRootView.refreshEatTimesHistogram(feedStatisticResult, paramsFormat.format(today.getTime()), paramsFormat.format(today.getTime()), 0);
                            Calendar date = Calendar.getInstance();
                            date.add(Calendar.DATE, -1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same seven-day window as initWeekData, but only one request is made. The raw result goes to
     * refreshEatTimesHistogram with the formatted start and end and period type 1.
     */
    public void initEatTimesWeekData() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -6);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(start.getTime()));
        params.put("until", paramsFormat.format(end.getTime()));
        params.put("type", String.valueOf(1));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView) {
                            mRootView.refreshEatTimesHistogram(feedStatisticResult, paramsFormat.format(start.getTime()), paramsFormat.format(end.getTime()), 1);
                            Calendar date1 = (Calendar) start.clone();
                            date1.add(Calendar.DATE, -1);
                            Calendar date2 = (Calendar) date1.clone();
                            date2.add(Calendar.DATE, -6);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same thirty-day window as initMonthData. There is a single request, and its raw result goes
     * to refreshEatTimesHistogram with period type 2.
     */
    public void initEatTimesMonthData() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -29);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(start.getTime()));
        params.put("until", paramsFormat.format(end.getTime()));
        params.put("type", String.valueOf(2));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));

        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }
                        if (null != mRootView) {
                            mRootView.refreshEatTimesHistogram(feedStatisticResult, paramsFormat.format(start.getTime()), paramsFormat.format(end.getTime()), 2);
                            Calendar date1 = (Calendar) start.clone();
                            date1.add(Calendar.DATE, -1);
                            Calendar date2 = (Calendar) date1.clone();
                            date2.add(Calendar.DATE, -29);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same eleven-months-back window as initYearData. There is a single request, and its raw
     * result goes to refreshEatTimesHistogram with period type 3.
     */
    public void initEatTimesYearData() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -11);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("since", paramsFormat.format(start.getTime()));
        params.put("until", paramsFormat.format(end.getTime()));
        params.put("type", String.valueOf(3));
        params.put("dataType", "2");
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (null == mRootView) {
                            return;
                        }

                        if (null != mRootView) {
                            mRootView.refreshEatTimesHistogram(feedStatisticResult, paramsFormat.format(start.getTime()), paramsFormat.format(end.getTime()), 3);
                            Calendar date1 = (Calendar) start.clone();
                            date1.add(Calendar.MONTH, -1);
                            Calendar date2 = (Calendar) date1.clone();
                            date2.add(Calendar.MONTH, -11);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    // Maps seconds of the day to a half-hour slot index (0..47)
    public final int getIndexByTime(int time) {
        // Whole hours, times two, give the first slot of that hour. If the minutes within the hour
        // are 30 or more, the next slot is used. For example, 37815 s is 10:30:15, so 10*2=20, the
        // remainder 1815 s is 30 minutes, and the index is 21. Input from 0 to 86399 gives 0..47,
        // and 86400 or more would go past the 48 slots processData builds.
        int index = time / 3600 * 2;
        return (time - (time / 3600) * 3600) / 60 < 30 ? index : index + 1;
    }

    /**
     * Builds the chart data for one period and sends it to refreshStatistics with the same type
     * and Calendars. A null result or null item list returns without refreshing the view. A type
     * outside 0..3 matches no case and does nothing. mRootView is cast to Context for string
     * resources, so the view implementation must be a Context.
     */
    public final void processData(FeedStatisticResult feedStatisticResult, int type, Calendar start, Calendar end) {
        if (null == feedStatisticResult || null == feedStatisticResult.getItemsList()) {
            return;
        }
        switch (type) {
            case 0:
                // The day view's headline value is the result's eatAmount. The per-slot totals are
                // filled in from the items below.
                FeedStatisticsData dayData = new FeedStatisticsData();
                dayData.setValue(feedStatisticResult.getEatAmount());
                List<FeedStatisticsItem> dataList = dayData.getDataList();
                // The slots are added in pairs, so slot 2i is "i:00~i:30" and 2i+1 is
                // "i:30~(i+1):00", which matches getIndexByTime. The last slot is labelled
                // "23:30~24:00".
                for (int i = 0; i < 24; i++) {
                    dataList.add(new FeedStatisticsItem(i + ":00~" + i + ":30"));
                    dataList.add(new FeedStatisticsItem(i + ":30~" + (i + 1) + ":00"));
                }
                for (FeedStatisticResult.ItemsListBean itemsListBean : feedStatisticResult.getItemsList()) {
                    Calendar c = Calendar.getInstance();
                    // endTime is in seconds. Multiplying by 1000L does the arithmetic in long, so
                    // large second counts cannot overflow int before becoming milliseconds.
                    c.setTimeInMillis(itemsListBean.getEndTime() * 1000L);
                    D3Record record = D3Utils.getD3RecordByDeviceId(itemsListBean.getDeviceId());
                    // If the device is known, the record's zone is used; otherwise the phone's
                    // default zone applies. Changing the zone after setting the instant keeps the
                    // instant and recomputes the hour and minute fields used next.
                    if (null != record) {
                        c.setTimeZone(record.getActualTimeZone());
                    }

                    // Each item falls into the half-hour slot that holds its end time, read in
                    // that device's zone.
                    FeedStatisticsItem item = dataList.get(getIndexByTime(c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)));
                    item.setTotal(item.getTotal() + itemsListBean.getEatWeight());
                    item.getFeedItemList().add(new FeedItem(itemsListBean));

                    // Keying on both id and type keeps two devices apart when they share an id but
                    // differ in type.
                    String deviceIdAndDeviceType = itemsListBean.getDeviceId() + "&" + itemsListBean.getDeviceType();
                    Integer deviceTotal = item.getSingleDeviceTotalMap().get(deviceIdAndDeviceType);
                    // The first item for a device in this slot seeds its total; later items in the
                    // same slot add to it.
                    if (null == deviceTotal) {
                        item.getSingleDeviceTotalMap().put(deviceIdAndDeviceType, itemsListBean.getEatWeight());
                    } else {
                        item.getSingleDeviceTotalMap().put(deviceIdAndDeviceType, deviceTotal + itemsListBean.getEatWeight());
                    }
                }
                // Each of the 48 slots becomes one bar with an empty x-axis label and its summed
                // weight as height. The label text is the slot time and the About string on a
                // second line.
                List<BarChartData> dataListTemp = new ArrayList<>();
                for (int i = 0; i < dayData.getDataList().size(); i++) {
                    dataListTemp.add(new BarChartData("", dayData.getDataList().get(i).getTotal(), StatisticsUtils.getAmountSpannableString(dayData.getDataList().get(i).getTimeStr() + "\n"
                            + ((Context) mRootView).getString(R.string.About), dayData.getDataList().get(i).getTotal(), 2.0f)));
                }
                mRootView.refreshStatistics(type, start, end, dataListTemp, dayData);
                break;
            case 1:
                // weeklyAvg is cast to int, which truncates, so 12.9 becomes 12. Each item gives
                // one bar, labelled by day of week, with totalGrams as height and its formatted
                // date in the text.
                FeedStatisticsData weekData = new FeedStatisticsData();
                weekData.setValue((int) feedStatisticResult.getWeeklyAvg());
                List<BarChartData> barChartData = new ArrayList<>();
                for (int i = 0; i < feedStatisticResult.getItemsList().size(); i++) {
                    String amStr = StatisticsUtils.getDateStr(feedStatisticResult.getItemsList().get(i).getDay());
                    barChartData.add(new BarChartData(
                            StatisticsUtils.getWeekStr(feedStatisticResult.getItemsList().get(i).getDayOfWeek()),
                            feedStatisticResult.getItemsList().get(i).getTotalGrams(),
                            StatisticsUtils.getAmountSpannableString(amStr + "\n" + ((Context) mRootView).getString(R.string.About), feedStatisticResult.getItemsList().get(i).getTotalGrams(), 2.0f)));
                }
                mRootView.refreshStatistics(type, start, end, barChartData, weekData);
                break;
            case 2:
                // monthlyAvg is truncated to int in the same way. The bars are labelled through
                // getMonthStr of the item's day, and heights are totalGrams.
                FeedStatisticsData monthData = new FeedStatisticsData();
                monthData.setValue((int) feedStatisticResult.getMonthlyAvg());
                List<BarChartData> monthBarChartData = new ArrayList<>();
                for (int i = 0; i < feedStatisticResult.getItemsList().size(); i++) {
                    String dateStr = StatisticsUtils.getDateStr(feedStatisticResult.getItemsList().get(i).getDay());
                    monthBarChartData.add(new BarChartData(
                            StatisticsUtils.getMonthStr(feedStatisticResult.getItemsList().get(i).getDay()),
                            feedStatisticResult.getItemsList().get(i).getTotalGrams(),
                            StatisticsUtils.getAmountSpannableString(
                                    dateStr + "\n" + ((Context) mRootView).getString(R.string.About), feedStatisticResult.getItemsList().get(i).getTotalGrams(), 2.0f
                            )
                    ));
                }
                mRootView.refreshStatistics(type, start, end, monthBarChartData, monthData);
                break;
            case 3:
                // yearDailyAvg is truncated to int for the headline. Each item is a month bar,
                // labelled with its month number, and its height is avgDayInMonth.
                FeedStatisticsData yearData = new FeedStatisticsData();
                yearData.setValue((int) feedStatisticResult.getYearDailyAvg());
                List<BarChartData> yearBarChartData = new ArrayList<>();
                for (int i = 0; i < feedStatisticResult.getItemsList().size(); i++) {
                    // The label title is the item's year and month joined with a slash. The text
                    // pairs it with the Daily_average string, not About.
                    String title = feedStatisticResult.getItemsList().get(i).getYear() + "/" + feedStatisticResult.getItemsList().get(i).getMonth();
                    yearBarChartData.add(new BarChartData(
                            String.valueOf(feedStatisticResult.getItemsList().get(i).getMonth()),
                            feedStatisticResult.getItemsList().get(i).getAvgDayInMonth(),
                            StatisticsUtils.getAmountSpannableString(title + "\n" + ((Context) mRootView).getString(R.string.Daily_average), (int) feedStatisticResult.getItemsList().get(i).getAvgDayInMonth(), 2.0f)
                    ));
                }
                mRootView.refreshStatistics(type, start, end, yearBarChartData, yearData);
                break;
        }
    }


    /**
     * Drops the references to the error handler and application after the base cleanup. Any method
     * here that reads mApplication, which includes every request builder, must not be called after
     * this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
