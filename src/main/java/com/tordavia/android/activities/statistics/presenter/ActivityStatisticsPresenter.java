/*
 * Loads and shows activity statistics for one pet at a time, taking that pet from an ordered
 * family list. initParams must run first: it fills deviceCardList and deviceInfos, picks the
 * starting pet, then starts the device, day, comparison, writing and rank loads. Each load stores
 * its pet in the shared petId field, so the no-argument overloads reuse whichever pet was
 * requested last. Each period load (day, week, month, year) fetches the current range and converts
 * it in processData. On success it fetches the equally long range just before it with the same
 * type, so the view gets two refreshStatistics calls, current first. Requests run on the io
 * scheduler, deliver on the main thread, are bound to the view's lifecycle, and report failures
 * through showMessage.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.contract.ActivityStatisticsContract;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRank;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsResult;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter scoped to one activity. It turns model responses into view refresh calls and keeps the
 * selected pet in petId between calls.
 */
@ActivityScope
public class ActivityStatisticsPresenter extends BasePresenter<ActivityStatisticsContract.Model, ActivityStatisticsContract.View> {
    /**
     * Handed to every TordaviaErrorHandleSubscriber; cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Device cards of view type 1 only, filtered in initParams; null until initParams runs.
     */
    public List<DeviceCard> deviceCardList;
    /**
     * P3 device records passed to the view; rebuilt by initParams, or filled lazily by
     * refreshAllDevice.
     */
    public List<DeviceInfos> deviceInfos;

    /**
     * Turns a Calendar into the eight-digit yyyyMMdd text that every request uses for its day,
     * startDate and endDate values.
     */
    public SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Holds "-1" until initParams finds a pet. Every loading method overwrites it with its
     * argument.
     */
    public String petId = "-1";
    /**
     * Dagger supplies the model, view, error handler and application; the base class keeps model
     * and view as mModel and mRootView.
     */
    @Inject
    public ActivityStatisticsPresenter(ActivityStatisticsContract.Model model, ActivityStatisticsContract.View rootView, RxErrorHandler mErrorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = application;

    }

    /**
     * Pets with a device go to the front and the rest keep family order. Each bound pet is
     * inserted at index 0, so bound pets end up in reverse family order. Example: family A, B, C
     * with A and C bound gives [A], then [A, B], then [C, A, B]. The selected pet is then swapped
     * to index 0.
     */
    public void initParams(Pet selectedPet) {
        List<Pet> family = FamilyUtils.getInstance().getCurrentFamilyPetList(mApplication);
        List<Pet> sortedFamily = new ArrayList<>();
        List<P3Record> p3List = P3Utils.getAllP3Device();
        deviceCardList = DeviceCenterUtils.getDeviceCardList(false);
        // Walks backwards so that removing by index does not shift an unvisited card into the
        // current slot and skip it.
        for (int i = deviceCardList.size() - 1; i >= 0; i--) {
            if (deviceCardList.get(i).getViewType() != 1) {
                deviceCardList.remove(i);
            }
        }
        for (Pet pet : family) {
            boolean isInclude = false;
            for (P3Record p3Record : p3List) {
                if (pet.getId().equals(p3Record.getPetId())) {
                    isInclude = true;
                    sortedFamily.add(0, pet);
                    break;
                }
            }
            // Device cards are checked only when no P3 record already claimed this pet, so each
            // pet is added exactly once.
            if (!isInclude) {
                for (DeviceCard deviceCard : deviceCardList) {
                    if (deviceCard.getDeviceData() != null && deviceCard.getDeviceData().getData() != null) {
                        if (pet.getId().equals(deviceCard.getDeviceData().getData().getPetId())) {
                            isInclude = true;
                            sortedFamily.add(0, pet);
                            break;
                        }

                    } else {
                        // A card without device data is skipped, and later cards are still
                        // checked.
                        continue;
                    }
                }
                // A pet with neither a P3 record nor a matching card is appended, keeping its
                // family order behind the bound pets.
                if (!isInclude) {
                    sortedFamily.add(pet);
                }
            }

        }
        // An empty family would make get(0) throw, so petId keeps its previous value and the view
        // gets an empty list.
        if (family.size() > 0) {
            int pos = -1;
            if (selectedPet != null) {
                pos = sortedFamily.indexOf(selectedPet);
            }
            // indexOf gives -1 for a null or unlisted pet and 0 when the pet is already first;
            // both leave the order alone. Swapping B at index 2 in [C, A, B] gives [B, A, C], so
            // the old first pet moves to B's old slot.
            if (pos > 0) {
                Collections.swap(sortedFamily, pos, 0);
            }
            petId = sortedFamily.get(0).getId();
        }
        // The view gets the pet list before the loads below start. Each load then sets petId to
        // the same value.
        mRootView.refreshPets(sortedFamily);
        deviceInfos = new ArrayList<>();
        deviceInfos.addAll(p3List);
        refreshAllDevice(petId);
        initDayData(petId);
        getActivityStatisticsCompareData(petId);
        getLocalWriting();
        getActivityRank(petId);

    }

    /**
     * Sends the P3 records, the filtered device cards and the pet id to the view. deviceInfos is
     * built on demand when initParams has not run, but deviceCardList is passed as it stands.
     */
    public void refreshAllDevice(String petId) {
        this.petId = petId;
        if (mRootView != null) {
            if (deviceInfos == null) {
                deviceInfos = new ArrayList<>();
                deviceInfos.addAll(P3Utils.getAllP3Device());
            }
            mRootView.refreshAllDevices(deviceInfos, deviceCardList, petId);
        }

    }

    /**
     * Asks for today's rank only when the pet exists and its type id is 1. For any other pet the
     * view gets a null rank with month and day 0 and no request is made.
     */
    public void getActivityRank(String petId) {
        this.petId = petId;
        if (TextUtils.isEmpty(petId) || UserInforUtils.getPetById(petId) == null) {
            if (mRootView != null) {
                mRootView.refreshActivityStatisticsRank(null, 0, 0);
            }
            return;
        }
        if (UserInforUtils.getPetById(petId).getType().getId() != 1) {
            if (mRootView != null) {
                mRootView.refreshActivityStatisticsRank(null, 0, 0);
            }
            return;
        }
        // Created outside the callbacks and captured by them. Only one of onSuccess or _onError
        // runs, so it is shifted back a single day.
        Calendar calendar = Calendar.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        params.put("day", paramsFormat.format(calendar.getTime()));
        mModel.getActivityStatisticsRank(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsRank>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsRank activityStatisticsRank) {
                        if (mRootView != null) {
                            // Moves to yesterday, and MONTH is zero-based, hence the +1. A request
                            // made on the 1st of month 3 reports month 2 and that month's last
                            // day.
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            mRootView.refreshActivityStatisticsRank(activityStatisticsRank, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {

                        if (mRootView != null) {
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            mRootView.refreshActivityStatisticsRank(null, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                            // Shown after the rank area has been cleared to null with yesterday's
                            // date.
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }

    /**
     * Reuses the pet from the most recent load.
     */
    public void getActivityStatisticsCompareData() {
        getActivityStatisticsCompareData(petId);
    }

    /**
     * Requests today's comparison result for the pet. On failure the view only gets the message
     * and keeps its previous comparison.
     */
    public void getActivityStatisticsCompareData(String petId) {
        this.petId = petId;
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        params.put("day", paramsFormat.format(Calendar.getInstance().getTime()));
        mModel.getActivityStatisticsCompareData(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsCompareResult activityStatisticsCompareResult) {
                        if (mRootView != null) {
                            mRootView.refreshActivityCompareResult(activityStatisticsCompareResult);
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

    public void initDayData() {
        initDayData(petId);
    }

    /**
     * Always passes true for isInit.
     */
    public void initDayData(String petId) {
        initDayData(petId, true);
    }

    /**
     * 初始化日数据，时间跨度为 00:00-23:45
     */
    public void initDayData(String petId, boolean isInit) {
        // Fetches type 0 for a single day, with today as both startDate and endDate, behind the
        // loading indicator. On success it draws today and then asks for yesterday's day data as
        // the comparison.
        this.petId = petId;
        Calendar calendar = Calendar.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        params.put("startDate", paramsFormat.format(calendar.getTime()));
        params.put("endDate", paramsFormat.format(calendar.getTime()));
        params.put("type", String.valueOf(0));
        // showLoading runs when the subscription starts and hideLoading in doFinally, so the
        // indicator is removed after success, error or disposal. The comparison request that
        // follows shows no indicator.
        mModel.getActivityStatisticsData(params).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            mRootView.hideLoading();
        })
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsResult t) {
                        if (mRootView != null) {
                            // The same Calendar is both start and end because the range is one
                            // day.
                            processData(t, 0, calendar, calendar);
                            // A fresh instance set one day back, so the comparison covers
                            // yesterday and the captured calendar stays unchanged.
                            Calendar compareCalendar = Calendar.getInstance();
                            compareCalendar.add(Calendar.DAY_OF_MONTH, -1);
                            getActivityStatisticsDataByPet(petId, 0, compareCalendar, compareCalendar);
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
     * Turns a response into bar entries for the period type: 0 day, 1 week, 2 month, 3 year. Any
     * other type, or a null response, leaves the view untouched. Types 1 to 3 read getList() and
     * cast mRootView to Context to build pop-up text, so the view must be a Context and the list
     * must be present.
     */
    public final void processData(ActivityStatisticsResult t, int type, Calendar startCalendar, Calendar endCalendar) {
        if (t == null) {
            return;
        }
        List<BarChartData> barChartDataList;
        switch (type) {
            case 0:
                barChartDataList = new ArrayList<>();
                // 96 quarter-hour slots cover the 00:00–23:45 span in the header comment. The data
                // is drawn only when exactly 96 values arrive.
                if (t.getData() != null && t.getData().size() == 96) {
                    for (Integer data : t.getData()) {
                        barChartDataList.add(new BarChartData("", data.intValue(), null));
                    }
                } else {
                    // Anything else becomes 96 entries of -1, so the chart keeps its full width
                    // with every slot marked as having no value.
                    for (int i = 0; i < 96; i++) {
                        barChartDataList.add(new BarChartData("", -1.0f, null));
                    }
                }
                // The day total comes from getActivityTime; the other types pass getTotalTime
                // truncated to int.
                mRootView.refreshStatistics(type, startCalendar, endCalendar, barChartDataList, t.getActivityTime());

                break;
            case 1:
                barChartDataList = new ArrayList<>();
                for (int i = 0; i < t.getList().size(); i++) {
                    // Each bar's pop-up shows its day with total, basic and play times, truncated
                    // to whole ints, at text scale 1.5.
                    SpannableString spannableString = StatisticsUtils.getActivityPopSpannableString((Context) mRootView, t.getList().get(i).getDay(), (int) (t.getList().get(i).getTotalTime()), (int) t.getList().get(i).getBasicTime(), (int) t.getList().get(i).getPlayTime(), 1.5f);
                    // Week bars are labelled by weekday and stack play time over basic time.
                    barChartDataList.add(new BarChartData(StatisticsUtils.getWeekStr(t.getList().get(i).getWeek()), t.getList().get(i).getPlayTime(), t.getList().get(i).getBasicTime(), spannableString));
                }
                mRootView.refreshStatistics(type, startCalendar, endCalendar, barChartDataList, (int) t.getTotalTime());
                break;
            case 2:
                barChartDataList = new ArrayList<>();
                for (int i = 0; i < t.getList().size(); i++) {
                    SpannableString spannableString = StatisticsUtils.getActivityPopSpannableString((Context) mRootView, t.getList().get(i).getDay(), (int) (t.getList().get(i).getTotalTime()), (int) t.getList().get(i).getBasicTime(), (int) t.getList().get(i).getPlayTime(), 1.5f);
                    // Same stacking as the week, but each bar is labelled from its day value via
                    // getMonthStr.
                    barChartDataList.add(new BarChartData(StatisticsUtils.getMonthStr(t.getList().get(i).getDay()), t.getList().get(i).getPlayTime(), t.getList().get(i).getBasicTime(), spannableString));
                }
                mRootView.refreshStatistics(type, startCalendar, endCalendar, barChartDataList, (int) t.getTotalTime());
                break;
            case 3:
                barChartDataList = new ArrayList<>();
                for (int i = 0; i < t.getList().size(); i++) {
                    // Year pop-ups read year/month, then the average-duration label on a new line,
                    // followed by the total time at scale 1.4.
                    SpannableString spannableString = StatisticsUtils.getTimeSpannableString((Context) mRootView, t.getList().get(i).getYear() + "/" + t.getList().get(i).getMonth() + "\n" + ((Context) mRootView).getString(R.string.Average_activity_duration) + ":", (int) (t.getList().get(i).getTotalTime()), 1.4f, true);

                    // A year bar has one series, so the total fills both value slots and the month
                    // number is the label.
                    barChartDataList.add(new BarChartData(String.valueOf(t.getList().get(i).getMonth()), t.getList().get(i).getTotalTime(), t.getList().get(i).getTotalTime(), spannableString));
                }
                mRootView.refreshStatistics(type, startCalendar, endCalendar, barChartDataList, (int) t.getTotalTime());
                break;
            default:
                break;
        }

    }


    public void getActivityStatisticsDataByPet(int type, Calendar startCalendar, Calendar endCalendar) {
        getActivityStatisticsDataByPet(petId, type, startCalendar, endCalendar);

    }

    /**
     * Shared loader that sends any type and date range and passes the result to processData with
     * the same calendars. It shows no loading indicator, which is why the period loads use it for
     * their comparison range.
     */
    public void getActivityStatisticsDataByPet(String petId, final int type, final Calendar startCalendar, final Calendar endCalendar) {
        this.petId = petId;
        Map<String, String> pars = new HashMap<>();
        pars.put("petId", petId);
        pars.put("startDate", paramsFormat.format(startCalendar.getTime()));
        pars.put("endDate", paramsFormat.format(endCalendar.getTime()));
        pars.put("type", String.valueOf(type));

        mModel.getActivityStatisticsData(pars).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsResult t) {
                        if (mRootView != null) {
                            processData(t, type, startCalendar, endCalendar);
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
     * Reads the cached JSON stored under WRITING_ACTIVITY and parses it as a list. The anonymous
     * TypeToken keeps the element type that erasure would lose. A null string makes Gson return
     * null, and that null goes to refreshWriting.
     */
    public final void getLocalWriting() {
        String writingJson = CommonUtils.getSysMap("WRITING_ACTIVITY");
        List<FeedCopyWritingResult> writingList = new Gson().fromJson(writingJson, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if (mRootView != null) {
            mRootView.refreshWriting(writingList);
        }
    }


    /**
     * Runs the base teardown first, then drops the error handler and application so nothing held
     * here outlives the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initWeekData() {

        initWeekData(petId);

    }

    /**
     * Covers seven days, today and the six before it. Called on the 20th, it draws the 14th to the
     * 20th, then compares with the 7th to the 13th.
     */
    public void initWeekData(String petId) {
        this.petId = petId;
        Calendar endCalendar = Calendar.getInstance();

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_MONTH, -6);
        Map<String, String> pars = new HashMap<>();
        pars.put("petId", petId);
        pars.put("startDate", paramsFormat.format(startCalendar.getTime()));
        pars.put("endDate", paramsFormat.format(endCalendar.getTime()));
        pars.put("type", String.valueOf(1));

        mModel.getActivityStatisticsData(pars).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsResult t) {
                        if (mRootView != null) {
                            processData(t, 1, startCalendar, endCalendar);
                            // Clones are shifted so that startCalendar, already handed to the view
                            // through processData, is not changed.
                            Calendar compareEndCalendar = (Calendar) startCalendar.clone();
                            compareEndCalendar.add(Calendar.DAY_OF_MONTH, -1);
                            Calendar compareStartCalendar = (Calendar) compareEndCalendar.clone();
                            compareStartCalendar.add(Calendar.DAY_OF_MONTH, -6);
                            getActivityStatisticsDataByPet(petId, 1, compareStartCalendar, compareEndCalendar);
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
     * Covers 30 days, today and the 29 before it, with type 2. The comparison is the 30 days
     * ending the day before startCalendar.
     */
    public void initMonthData(String petId) {
        this.petId = petId;
        Calendar endCalendar = Calendar.getInstance();

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_MONTH, -29);
        Map<String, String> pars = new HashMap<>();
        pars.put("petId", petId);
        pars.put("startDate", paramsFormat.format(startCalendar.getTime()));
        pars.put("endDate", paramsFormat.format(endCalendar.getTime()));
        pars.put("type", String.valueOf(2));

        mModel.getActivityStatisticsData(pars).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsResult t) {
                        if (mRootView != null) {
                            processData(t, 2, startCalendar, endCalendar);
                            Calendar compareEndCalendar = (Calendar) startCalendar.clone();
                            compareEndCalendar.add(Calendar.DAY_OF_MONTH, -1);
                            Calendar compareStartCalendar = (Calendar) compareEndCalendar.clone();
                            compareStartCalendar.add(Calendar.DAY_OF_MONTH, -29);
                            getActivityStatisticsDataByPet(petId, 2, compareStartCalendar, compareEndCalendar);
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
     * Covers twelve whole months with type 3: from day 1 of the month eleven months back to the
     * last day of the current month. Today in month M gives M−11 through M, and the comparison
     * gives M−23 through M−12.
     */
    public void initYearData(String petId) {
        this.petId = petId;
        Calendar endCalendar = Calendar.getInstance();

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.MONTH, -11);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMaximum picks 28, 29, 30 or 31 for the current month, so the range ends on that
        // month's real last day.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Map<String, String> pars = new HashMap<>();
        pars.put("petId", petId);
        pars.put("startDate", paramsFormat.format(startCalendar.getTime()));
        pars.put("endDate", paramsFormat.format(endCalendar.getTime()));
        pars.put("type", String.valueOf(3));

        mModel.getActivityStatisticsData(pars).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<ActivityStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ActivityStatisticsResult t) {
                        if (mRootView != null) {
                            processData(t, 3, startCalendar, endCalendar);
                            Calendar compareEndCalendar = (Calendar) startCalendar.clone();
                            // startCalendar is on day 1, so one month back lands in the month just
                            // before the range. The day is set to that month's maximum only after
                            // the month shifts, so it is read from the right month.
                            compareEndCalendar.add(Calendar.MONTH, -1);
                            Calendar compareStartCalendar = (Calendar) compareEndCalendar.clone();
                            compareStartCalendar.add(Calendar.MONTH, -11);
                            compareEndCalendar.set(Calendar.DAY_OF_MONTH, compareEndCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            // The start is set to day 1 after its eleven-month shift, so the
                            // comparison covers whole months just as the current range does.
                            compareStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
                            getActivityStatisticsDataByPet(petId, 3, compareStartCalendar, compareEndCalendar);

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

    public void initMonthData() {
        initMonthData(petId);

    }

    /**
     * Like the other no-argument overloads, this reuses whichever pet was last stored in petId.
     */
    public void initYearData() {
        initYearData(petId);
    }
}
