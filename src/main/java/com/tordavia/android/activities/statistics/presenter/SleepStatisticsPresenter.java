/*
 * Loads sleep statistics for one pet and pushes them to the statistics view. initParams orders the
 * family's pets, picks the current pet and starts the first loads: devices, the day chart, the
 * comparison, the cached copywriting list and the sleep rank. Each day, week, month or year loader
 * requests one range, passes the result through processData, and then requests the range just
 * before it. The petId field is shared state: every String-taking method overwrites it, and the
 * no-argument overloads reuse it. Network calls run on the io scheduler, deliver results on the
 * main thread and are bound to the view's lifecycle.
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
import com.tordavia.android.activities.statistics.contract.SleepStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRank;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsResult;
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

@ActivityScope
public class SleepStatisticsPresenter extends BasePresenter<SleepStatisticsContract.Model, SleepStatisticsContract.View> {

    /**
     * Formats every date sent to the server as year, month and day digits. Formatting happens on
     * the calling thread while the request map is built, before any work moves to the io
     * scheduler.
     */
    public SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");

    public List<DeviceInfos> deviceInfos;
    public List<DeviceCard> deviceCardList;
    /**
     * Current pet id. It keeps "-1" until initParams finds at least one family pet or a caller
     * passes an id, and the no-argument loaders send whatever value it holds.
     */
    public String petId = "-1";

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public SleepStatisticsPresenter(SleepStatisticsContract.Model model, SleepStatisticsContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        // Clears the injected handler and application after the base cleanup. Later requests would
        // then build subscribers with a null handler.
        super.onDestroy();
        mErrorHandler = null;
        mApplication = null;
    }

    /**
     * 初始化参数
     *
     */
    public void initParams(Pet pet) {
        // Builds the pet list and picks the current pet, then starts every initial load.
        // deviceCardList is trimmed to cards whose view type is 1. It runs backwards so removals
        // do not shift indices still to be visited: view types [1,2,1] lose only index 1. It
        // throws if the stored copywriting JSON is malformed, because getLocalWriting does not
        // catch the parse error.
        List<P3Record> p3RecordList = P3Utils.getAllP3Device();
        deviceCardList = DeviceCenterUtils.getDeviceCardList(false);
        for (int i = deviceCardList.size() - 1; i >= 0; i--) {
            if (deviceCardList.get(i).getViewType() != 1) {
                deviceCardList.remove(i);
            }
        }
        List<Pet> petList = new ArrayList<>();
        List<Pet> currentFamilyPetList = FamilyUtils.getInstance().getCurrentFamilyPetList(mApplication);
        boolean isSymbled = false;
        // Pets bound to a P3 record, or to a remaining device card, are inserted at index 0, so
        // the last bound pet ends up first. Unbound pets are appended in family order. For family
        // [A,B,C] with A and C bound, the list becomes [C,A,B].
        for (Pet pet_i : currentFamilyPetList) {
            isSymbled = false;
            for (P3Record p3Record : p3RecordList) {
                if (pet_i.getId().equals(p3Record.getPetId())) {
                    petList.add(0, pet_i);
                    isSymbled = true;
                    break;
                }
            }
            if (!isSymbled) {
                for (DeviceCard deviceCard : deviceCardList) {
                    if (deviceCard.getDeviceData() != null && deviceCard.getDeviceData().getData() != null) {
                        if (pet_i.getId().equals(deviceCard.getDeviceData().getData().getPetId())) {
                            petList.add(0, pet_i);
                            isSymbled = true;
                            break;
                        }
                    } else {
                        // A card without device data is skipped, and later cards are still
                        // checked.
                        continue;
                    }
                }
                if (!isSymbled) {
                    petList.add(pet_i);
                }
            }
        }
        // With no family pets, petId keeps its earlier value and the view receives an empty list.
        // Otherwise a requested pet found at index i > 0 is swapped to the front, so requesting B
        // in [C,A,B] gives [B,A,C]. A pet not found, a null pet or index 0 leaves the order
        // unchanged. indexOf relies on Pet.equals.
        if (currentFamilyPetList.size() > 0) {
            int i = -1;
            if (pet != null) {
                i = petList.indexOf(pet);
            }
            if (i > 0) {
                Collections.swap(petList, i, 0);
            }
            petId = petList.get(0).getId();
        }
        mRootView.refreshPets(petList);
        // Replaces any earlier device list with the P3 records read at the start of this call.
        deviceInfos = new ArrayList<>();
        deviceInfos.addAll(p3RecordList);
        // Starts the first loads in this order. Each one writes petId, and each one runs with the
        // same selected id.
        refreshAllDevice(petId);
        initDayData(petId);
        getSleepStatisticsCompareData(petId);
        getLocalWriting();
        getSleepRank(petId);
    }

    /**
     * deviceInfos is rebuilt from the P3 store only when it is still null. deviceCardList is
     * passed as it is, and stays null if initParams has not run.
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
     * 初始化天
     *
     */
    public void initDayData() {
        initDayData(petId);
    }

    /**
     * 初始化天
     *
     */
    public void initDayData(String petId) {
        // Requests today only, with start and end both set to the current date and type 0. The
        // loading indicator is shown on subscribe. doFinally hides it after success, error or
        // disposal.
        this.petId = petId;
        Calendar today = Calendar.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("petId", petId);
        map.put("startDate", paramsFormat.format(today.getTime()));
        map.put("endDate", paramsFormat.format(today.getTime()));
        map.put("type", String.valueOf(0));
        mModel.getSleepStatisticsData(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(SleepStatisticsResult result) {
                        if (mRootView != null) {
                            // After today's result is shown, a second request for the previous day
                            // goes through getSleepStatisticsDataByPet. Its result is also passed
                            // to processData, so the view receives a second refreshStatistics call
                            // carrying that earlier range.
                            processData(result, 0, today, today);
                            Calendar yesterday = Calendar.getInstance();
                            yesterday.add(Calendar.DAY_OF_MONTH, -1);
                            getSleepStatisticsDataByPet(petId,0, yesterday, yesterday);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * 初始化周
     *
     */
    public void initWeekData() {
        initWeekData(petId);
    }

    /**
     * 初始化周
     *
     */
    public void initWeekData(String petId) {
        this.petId = petId;
        // The range covers seven days, from six days ago to today inclusive, with type 1.
        Calendar today = Calendar.getInstance();
        Calendar sixdaysago = Calendar.getInstance();
        sixdaysago.add(Calendar.DAY_OF_MONTH, -6);
        Map<String, String> map = new HashMap<>();
        map.put("petId", petId);
        map.put("startDate", paramsFormat.format(sixdaysago.getTime()));
        map.put("endDate", paramsFormat.format(today.getTime()));
        map.put("type", String.valueOf(1));
        mModel.getSleepStatisticsData(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(SleepStatisticsResult result) {
                        if (mRootView != null) {
                            processData(result, 1, sixdaysago, today);
                            // The previous seven-day window ends one day before this range starts
                            // and begins six days earlier. With today at offset 0, the shown range
                            // is days -6..0 and the follow-up request covers -13..-7. Clones keep
                            // the captured sixdaysago unchanged.
                            Calendar yesterdayEnd = (Calendar) sixdaysago.clone();
                            yesterdayEnd.add(Calendar.DAY_OF_MONTH, -1);
                            Calendar yesterdayStart = (Calendar) yesterdayEnd.clone();
                            yesterdayStart.add(Calendar.DAY_OF_MONTH, -6);
                            getSleepStatisticsDataByPet(petId,1, yesterdayStart, yesterdayEnd);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * 初始化月
     *
     */
    public void initMonthData() {
        initMonthData(petId);
    }

    /**
     * 初始化月
     *
     */
    public void initMonthData(String petId) {
        this.petId = petId;
        // The range covers thirty days, from today minus 29 to today inclusive, with type 2.
        Calendar today = Calendar.getInstance();
        Calendar monthstart = Calendar.getInstance();
        monthstart.add(Calendar.DAY_OF_MONTH, -29);
        Map<String, String> map = new HashMap<>();
        map.put("petId", petId);
        map.put("startDate", paramsFormat.format(monthstart.getTime()));
        map.put("endDate", paramsFormat.format(today.getTime()));
        map.put("type", String.valueOf(2));
        mModel.getSleepStatisticsData(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(SleepStatisticsResult result) {
                        if (mRootView != null) {
                            processData(result, 2, monthstart, today);
                            // The previous thirty-day window covers offsets -59..-30. It is
                            // derived from a clone, so monthstart stays as sent.
                            Calendar yesterdayEnd = (Calendar) monthstart.clone();
                            yesterdayEnd.add(Calendar.DAY_OF_MONTH, -1);
                            Calendar yesterdayStart = (Calendar) yesterdayEnd.clone();
                            yesterdayStart.add(Calendar.DAY_OF_MONTH, -29);
                            getSleepStatisticsDataByPet(petId,2, yesterdayStart, yesterdayEnd);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * 初始化年
     *
     */
    public void initYearData() {
        initYearData(petId);
    }

    /**
     * 初始化年
     *
     */
    public void initYearData(String petId) {
        this.petId = petId;
        // The range covers twelve whole months: from the 1st of the month eleven months back to
        // the last day of the current month, with type 3. today is moved forward to the month's
        // end, so processData receives that end date and not the current day.
        Calendar today = Calendar.getInstance();
        Calendar monthstart = Calendar.getInstance();
        monthstart.add(Calendar.MONTH, -11);
        monthstart.set(Calendar.DATE, 1);
        today.set(Calendar.DATE, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        Map<String, String> map = new HashMap<>();
        map.put("petId", petId);
        map.put("startDate", paramsFormat.format(monthstart.getTime()));
        map.put("endDate", paramsFormat.format(today.getTime()));
        map.put("type", String.valueOf(3));
        mModel.getSleepStatisticsData(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(SleepStatisticsResult result) {
                        if (mRootView != null) {
                            processData(result, 3, monthstart, today);
                            // yesterdayStart is cloned from yesterdayEnd while that calendar is
                            // still on the 1st of the month twelve months back. Going eleven more
                            // months back and setting day 1 gives months -23..-12, and
                            // yesterdayEnd is then moved to the last day of month -12.
                            Calendar yesterdayEnd = (Calendar) monthstart.clone();
                            yesterdayEnd.add(Calendar.MONTH, -1);
                            Calendar yesterdayStart = (Calendar) yesterdayEnd.clone();
                            yesterdayStart.add(Calendar.MONTH, -11);
                            yesterdayStart.set(Calendar.DATE, 1);
                            yesterdayEnd.set(Calendar.DATE,yesterdayEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                            getSleepStatisticsDataByPet(petId,3, yesterdayStart, yesterdayEnd);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Turns a result into the view call for one tab. Cases 1 to 3 cast the view to Context to
     * build the tooltip text, so the view must be a Context. Those cases also rely on the callers'
     * null checks on mRootView, and only case 0 checks it again. Totals are cast to int, which
     * truncates any fraction. Any other tab index does nothing.
     */
    public final void processData(SleepStatisticsResult result, int tabIndex, Calendar start, Calendar end) {
        switch (tabIndex) {
            case 0:
                if (mRootView != null) {
                    // The day tab sends the light and deep series and their totals from
                    // result.getData(), plus the overall total sleep.
                    mRootView.refreshStatistics(tabIndex, start, end, result.getData().getLightSleeps(),
                            result.getData().getDeepSleeps(), result.getTotalSleep(), result.getData().getLightSleep(),
                            result.getData().getDeepSleep());
                }
                break;
            case 1:
                // Each week bar is labelled from the entry's week value and stacks deep sleep then
                // light sleep. Its tooltip combines the day with total, light and deep sleep, at
                // text scale 1.5.
                List<BarChartData> weekList = new ArrayList<>();
                for (int i = 0; i < result.getList().size(); i++) {
                    SpannableString spannableString1 = StatisticsUtils.getSleepPopSpannableString((Context) mRootView, result.getList().get(i).getDay(), result.getList().get(i).getTotalSleep(),
                            result.getList().get(i).getLightSleep(), result.getList().get(i).getDeepSleep(), 1.5F);
                    BarChartData item = new BarChartData(StatisticsUtils.getWeekStr(result.getList().get(i).getWeek()),
                            result.getList().get(i).getDeepSleep(), result.getList().get(i).getLightSleep(), spannableString1);
                    weekList.add(item);
                }
                mRootView.refreshStatistics(tabIndex, start, end, weekList, (int) result.getTotalSleep());
                break;
            case 2:
                List<BarChartData> monthList = new ArrayList<>();
                for (int i = 0; i < result.getList().size(); i++) {
                    SpannableString spannableString1 = StatisticsUtils.getSleepPopSpannableString((Context) mRootView, result.getList().get(i).getDay(), result.getList().get(i).getTotalSleep(),
                            result.getList().get(i).getLightSleep(), result.getList().get(i).getDeepSleep(), 1.5F);
                    // Month bars are labelled from the entry's day value, unlike the week tab,
                    // which uses the week field.
                    BarChartData item = new BarChartData(StatisticsUtils.getMonthStr(result.getList().get(i).getDay()),
                            result.getList().get(i).getDeepSleep(), result.getList().get(i).getLightSleep(), spannableString1);
                    monthList.add(item);
                }
                mRootView.refreshStatistics(tabIndex, start, end, monthList, (int) result.getTotalSleep());
                break;
            case 3:
                List<BarChartData> yearList = new ArrayList<>();
                for (int i = 0; i < result.getList().size(); i++) {
                    // Year bars carry one value each, total sleep. The tooltip reads year/month,
                    // then a new line with the localized average-duration label. This tab's header
                    // total comes from getTotalTime rather than getTotalSleep.
                    SpannableString spannableString1 = StatisticsUtils.getTimeSpannableString(
                            (Context) mRootView,
                            result.getList().get(i).getYear() + "/" + result.getList().get(i).getMonth()
                                    + "\n" + ((Context)mRootView).getString(R.string.Average_sleep_duration) + ":",
                            result.getList().get(i).getTotalSleep(), 1.5F, true);
                    BarChartData item = new BarChartData(String.valueOf(result.getList().get(i).getMonth()),
                            result.getList().get(i).getTotalSleep(), spannableString1);
                    yearList.add(item);
                }
                mRootView.refreshStatistics(tabIndex, start, end, yearList, (int) result.getTotalTime());
                break;
            default:
                break;
        }

    }

    /**
     * 指定宠物获取区间数据
     */
    public void getSleepStatisticsDataByPet(int tabIndex, Calendar start, Calendar end) {
        getSleepStatisticsDataByPet(petId,tabIndex, start, end);
    }

    /**
     * 指定宠物获取区间数据
     */
    public void getSleepStatisticsDataByPet(String petId, int tabIndex, Calendar start, Calendar end) {
        // Fetches an arbitrary range without showing or hiding the loading indicator. The day,
        // week, month and year loaders use it for their second request. The tab index is sent as
        // the type, and the same start and end calendars are passed on to processData.
        this.petId = petId;
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        params.put("startDate", paramsFormat.format(start.getTime()));
        params.put("endDate", paramsFormat.format(end.getTime()));
        params.put("type", String.valueOf(tabIndex));
        mModel.getSleepStatisticsData(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(SleepStatisticsResult result) {
                        if (mRootView != null) {
                            processData(result, tabIndex, start, end);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * 对比数据
     *
     */
    public void getSleepStatisticsCompareData() {
        getSleepStatisticsCompareData(petId);
    }

    /**
     * 对比数据
     *
     */
    public void getSleepStatisticsCompareData(String petId) {
        // Requests comparison data for the current date only. The result goes to the view
        // unchanged, and errors only show the message.
        this.petId = petId;
        Map<String, String> map = new HashMap<>();
        map.put("petId", petId);
        map.put("day", paramsFormat.format(Calendar.getInstance().getTime()));
        mModel.getSleepStatisticsCompareData(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsCompareResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(SleepStatisticsCompareResult result) {
                        if (mRootView != null) {
                            mRootView.refreshSleepCompareResult(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * 智能猫猫统计，睡眠量排名
     *
     */
    public void getSleepRank(String petId) {
        // The rank is requested only for a pet that UserInforUtils can find and whose type id is
        // 2. An empty id, an unknown pet or any other type clears the rank view with null and
        // zeros, without a request.
        this.petId = petId;
        if(TextUtils.isEmpty(petId) || UserInforUtils.getPetById(petId) == null){
            if (mRootView != null) {
                mRootView.refreshSleepStatisticsRank(null, 0, 0);
            }
            return;
        }
        if(UserInforUtils.getPetById(petId).getType().getId() != 2){
            if (mRootView != null) {
                mRootView.refreshSleepStatisticsRank(null, 0, 0);
            }
            return;
        }
        // The request's day is the current date. Only the date shown with the answer is shifted.
        Calendar yesterday = Calendar.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("petId", petId);
        map.put("day", paramsFormat.format(yesterday.getTime()));
        mModel.getSleepStatisticsRank(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<SleepStatisticsRank>(mErrorHandler) {

                    @Override
                    public void onSuccess(SleepStatisticsRank result) {
                        if (mRootView != null) {
                            // The captured calendar moves back one day inside the callback, and
                            // only one of the two callbacks runs, so the shift happens once.
                            // Calendar.MONTH is zero-based, hence the +1. On the first of January
                            // the pair becomes 12 and 31.
                            yesterday.add(Calendar.DAY_OF_MONTH, -1);
                            mRootView.refreshSleepStatisticsRank(result, yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            // On error the rank is cleared but the shifted month and day are still
                            // shown, and then the message is shown.
                            yesterday.add(Calendar.DAY_OF_MONTH, -1);
                            mRootView.refreshSleepStatisticsRank(null, yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH));
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    private void getLocalWriting(){
        // Reads the cached string stored under the key "WRITING_SLEEP" and parses it as a list of
        // copywriting entries. A null string gives a null list, which is passed to the view as it
        // is. Malformed JSON throws a parse exception out of this method.
        String serverMapStr = CommonUtils.getSysMap("WRITING_SLEEP");// 获取服务器缓存的文案映射
        Gson gson = new Gson();
        List<FeedCopyWritingResult> list = gson.fromJson(serverMapStr, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if (mRootView != null) {
            mRootView.refreshWriting(list);
        }
    }
}
