/*
 * Loads walk-the-pet statistics for the screen and turns them into chart data for the view. Each
 * network call runs on the io scheduler and is bound to the view's lifecycle. Results are
 * delivered on the Android main thread to a shared error-handling subscriber. initParams starts
 * the first screen, and the day, week, month and year loaders each chain a second request for the
 * period just before their own. processData turns a result into chart entries with localized
 * labels, and the helper methods decide which pets a walk covers and whether a walk is already
 * running.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.contract.WalkPetStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.RefreshWalkData;
import com.tordavia.android.activities.statistics.mode.WalkPetTodayData;
import com.tordavia.android.activities.statistics.mode.WalkRouteResult;
import com.tordavia.android.activities.statistics.mode.WalkStatisticsResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

/**
 * Activity-scoped presenter, so one instance is shared inside an activity's dependency graph;
 * model and view come from the base presenter.
 */
@ActivityScope
public class WalkPetStatisticsPresenter extends BasePresenter<WalkPetStatisticsContract.Model, WalkPetStatisticsContract.View> {
    /**
     * Handed to every TordaviaErrorHandleSubscriber built here; cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Application context used for locale lookup, string resources, the family pet list and shared
     * preferences; cleared in onDestroy.
     */
    public Application mApplication;

    /**
     * Formats every startDate and endDate request parameter as an eight-digit year, month and day
     * string; the same instance is reused for all requests and the debug log.
     */
    public SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Built by dependency injection; the handler and application are kept for later requests and
     * label building.
     */
    @Inject
    public WalkPetStatisticsPresenter(WalkPetStatisticsContract.Model model, WalkPetStatisticsContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Starts the four independent loads for the first screen: today's statistics (which then
     * chains yesterday's), the route, today's summary and the locally stored writing list.
     */
    public void initParams(){
        initDayData();
        getWalkRoute();
        getWalkPetTodayData();
        getLocalWriting();
    }

    /**
     * Event-bus handler: any posted RefreshWalkData event triggers a fresh fetch of today's
     * summary; the event's contents are not read.
     */
    @Subscriber
    public void refreshTodayData(  RefreshWalkData refreshWalkData){
        getWalkPetTodayData();
    }


    /**
     * Reads a JSON array stored under the system-map key and parses it with Gson into
     * FeedCopyWritingResult items; malformed JSON makes Gson throw, and the list is passed to the
     * view only while it still exists.
     */
    private void getLocalWriting() {
        String writingJson = CommonUtils.getSysMap("WRITING_WALK_PET");
        List<FeedCopyWritingResult> writingList = new Gson().fromJson(writingJson, new TypeToken<List<FeedCopyWritingResult>>(){}.getType());
        if (null!=mRootView)((WalkPetStatisticsContract.View) mRootView).refreshWriting(writingList);
    }

    public void getWalkPetTodayData() {
        mModel.getWalkTodayData()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<WalkPetTodayData>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<WalkPetTodayData> datas) {
                        if(mRootView==null){return;}
                        // Only the first element is shown; a null or empty list leaves the view
                        // unchanged, with no message.
                        if(datas!=null&&datas.size()>0){
                            ((WalkPetStatisticsContract.View) mRootView).refreshTodayData(datas.get(0));
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {

                        if(mRootView==null){return;}
                        ((WalkPetStatisticsContract.View) mRootView).showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Fetches the walk route and forwards the whole result to the view; errors become a
     * toast-style message through showMessage.
     */
    public void getWalkRoute() {
        mModel.getWalkRouteData()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<WalkRouteResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WalkRouteResult result) {
                        if (null!= mRootView)((WalkPetStatisticsContract.View) mRootView).refreshWalkRoute(result);
                    }
                    @Override
                    public void _onError(ErrorInfor error) {

                        if(mRootView==null){return;}
                        ((WalkPetStatisticsContract.View) mRootView).showMessage(error.getMsg());
                    }
                });
    }


    /**
     * Requests statistics type 0 (day) with start and end both set to today, so the range is a
     * single day.
     */
    public void initDayData(){
        final Calendar endCalendar = Calendar.getInstance();

        final Map<String, String> params = new HashMap<String, String>();
        params.put("startDate", paramsFormat.format(endCalendar.getTime()));
        params.put("endDate", paramsFormat.format(endCalendar.getTime()));
        params.put("type", String.valueOf(0));
        mModel.getWalkStatisticsData(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((WalkPetStatisticsContract.View) mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { if (mRootView != null) ((WalkPetStatisticsContract.View) mRootView).hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<WalkStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WalkStatisticsResult result) {
                        if(mRootView==null){return;}
                        // The current period is drawn first; only after it succeeds is yesterday
                        // requested through getWalkStatistics with the same type, so a failure
                        // here skips the comparison request.
                        processData(result,0,endCalendar,endCalendar);
                        //加载昨天的数据
                        final Calendar lastCalendar = Calendar.getInstance();
                        lastCalendar.add(Calendar.DAY_OF_MONTH, -1);
                        getWalkStatistics(0,lastCalendar,lastCalendar);
                    }
                    @Override
                    public void _onError(ErrorInfor error) {

                        if(mRootView==null){return;}
                        ((WalkPetStatisticsContract.View) mRootView).showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Requests type 1 (week) for a seven-day window ending today, then chains the seven days
     * before it.
     */
    public void initWeekData(){
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        // Subtracting 6 days makes the range inclusive of seven days: on the 15th of a month,
        // start is the 9th and end is the 15th.
        startCalendar.add(Calendar.DAY_OF_MONTH, -6);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("startDate", paramsFormat.format(startCalendar.getTime()));
        params.put("endDate", paramsFormat.format(endCalendar.getTime()));
        params.put("type", String.valueOf(1));
        mModel.getWalkStatisticsData(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((WalkPetStatisticsContract.View) mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { if (mRootView != null) ((WalkPetStatisticsContract.View) mRootView).hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<WalkStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WalkStatisticsResult result) {
                        if(mRootView==null){return;}
                        processData(result,1,startCalendar,endCalendar);
                        //加载上一个时段的数据
                        final Calendar lastCalendarEnd = (Calendar) startCalendar.clone();
                        lastCalendarEnd.add(Calendar.DAY_OF_MONTH, -1);

                        // With the week starting on the 9th, the previous window ends on the 8th
                        // and starts on the 2nd, again seven days inclusive.
                        final Calendar lastCalendarStart = (Calendar) lastCalendarEnd.clone();
                        lastCalendarStart.add(Calendar.DAY_OF_MONTH, -6);

                        getWalkStatistics(1,lastCalendarStart,lastCalendarEnd);
                    }
                    @Override
                    public void _onError(ErrorInfor error) {

                        if(mRootView==null){return;}
                        ((WalkPetStatisticsContract.View) mRootView).showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Requests type 2 (month) as a rolling 30-day window ending today, not a calendar month, then
     * chains the 30 days before it.
     */
    public void initMonthData(){
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        // Subtracting 29 days gives 30 inclusive days; on the 30th the range is the 1st to the
        // 30th.
        startCalendar.add(Calendar.DAY_OF_MONTH, -29);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("startDate", paramsFormat.format(startCalendar.getTime()));
        params.put("endDate", paramsFormat.format(endCalendar.getTime()));
        params.put("type", String.valueOf(2));
        mModel.getWalkStatisticsData(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((WalkPetStatisticsContract.View) mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { if (mRootView != null) ((WalkPetStatisticsContract.View) mRootView).hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<WalkStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WalkStatisticsResult result) {
                        if(mRootView==null){return;}
                        processData(result,2,startCalendar,endCalendar);
                        //加载上一个时段的数据
                        final Calendar lastCalendarEnd = (Calendar) startCalendar.clone();
                        lastCalendarEnd.add(Calendar.DAY_OF_MONTH, -1);

                        final Calendar lastCalendarStart = (Calendar) lastCalendarEnd.clone();
                        lastCalendarStart.add(Calendar.DAY_OF_MONTH, -29);

                        getWalkStatistics(2,lastCalendarStart,lastCalendarEnd);
                    }
                    @Override
                    public void _onError(ErrorInfor error) {

                        if(mRootView==null){return;}
                        ((WalkPetStatisticsContract.View) mRootView).showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Requests type 3 (year) as twelve months ending in the current month, then chains the twelve
     * months before them.
     */
    public void initYearData(){
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        // Calendar.add on MONTH clamps the day of month when the target month is shorter, so from
        // the 31st the start lands on that month's last day.
        startCalendar.add(Calendar.MONTH, -11);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("startDate", paramsFormat.format(startCalendar.getTime()));
        params.put("endDate", paramsFormat.format(endCalendar.getTime()));
        params.put("type", String.valueOf(3));
        mModel.getWalkStatisticsData(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((WalkPetStatisticsContract.View) mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { if (mRootView != null) ((WalkPetStatisticsContract.View) mRootView).hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<WalkStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WalkStatisticsResult result) {
                        if(mRootView==null){return;}
                        processData(result,3,startCalendar,endCalendar);
                        //加载上一个时段的数据
                        final Calendar lastCalendarEnd = (Calendar) startCalendar.clone();
                        // Previous twelve-month window ends one month before the current start and
                        // starts eleven months earlier still, so the two windows do not overlap.
                        lastCalendarEnd.add(Calendar.MONTH, -1);

                        final Calendar lastCalendarStart = (Calendar) lastCalendarEnd.clone();
                        lastCalendarStart.add(Calendar.MONTH, -11);

                        getWalkStatistics(3,lastCalendarStart,lastCalendarEnd);
                    }
                    @Override
                    public void _onError(ErrorInfor error) {

                        if(mRootView==null){return;}
                        ((WalkPetStatisticsContract.View) mRootView).showMessage(error.getMsg());
                    }
                });
    }

    /**
     * 获取遛宠统计数据
     *
     * @param dataType 0天1周2月3年
     */
    public void getWalkStatistics(int dataType, Calendar startCalendar, Calendar endCalendar) {
        // Fetches one period without any loading indicator. The init methods use it for the
        // comparison period after their own request succeeds. The given calendars are forwarded
        // unchanged to processData, so the view can tell this result from the current one by its
        // dates.
        TordaviaLog.d("getWalkStatistics", "dataType:"+dataType
                +" startCalendar:"+paramsFormat.format(startCalendar.getTime())
                +" endCalendar:"+paramsFormat.format(endCalendar.getTime()));
        Map<String, String> params = new HashMap<>();
        params.put("startDate", paramsFormat.format(startCalendar.getTime()));
        params.put("endDate", paramsFormat.format(endCalendar.getTime()));
        params.put("type", String.valueOf(dataType));

        mModel.getWalkStatisticsData(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<WalkStatisticsResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WalkStatisticsResult result) {
                        if(mRootView==null){return;}
                        // dataType is captured by the anonymous subscriber, so each response is
                        // processed with the type it was requested for.
                        processData(result, dataType,startCalendar,endCalendar);
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView==null){return;}
                        ((WalkPetStatisticsContract.View) mRootView).showMessage(error.getMsg());
                    }
                });

    }


    /**
     * Converts a statistics result into chart data for the given type and calls the view's
     * refreshStatistics once; a type outside 0 to 3 does nothing.
     */
    public final void processData(WalkStatisticsResult result, int dataType, Calendar startCalendar, Calendar endCalendar) {
        // A null result or null list returns silently, so the view keeps whatever it showed
        // before.
        if (result == null || result.getList() == null) {
            return;
        }
        //0天1周2月3年
        switch (dataType) {
            // Day view: each record becomes a time bucket from its start time to start plus walk
            // duration, with a matching label.
            case 0:
                List<List<Integer>> timeBucketsList = new ArrayList<>();
                List formatNameList = new ArrayList<>();
                String enterStr = "";
                // For any locale other than zh_CN, zh_TW and en_US, an extra line break is put
                // after the colon, placing the duration on its own line; the locale is looked up
                // up to three times here.
                if(!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"zh_TW".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"en_US".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))){
                    enterStr = "\n";
                }
                for (int i=0;i<result.getList().size();i++){
                    List<Integer> tmpValue = new ArrayList<>();

                    // For a record with time 100 and walk duration 30 the bucket is [100, 130];
                    // the same sum is formatted as the end of the label's time range.
                    tmpValue.add(result.getList().get(i).getTime());
                    tmpValue.add(result.getList().get(i).getTime()+result.getList().get(i).getWalkpetTime());
                    timeBucketsList.add(tmpValue);

                    // The label is the start and end time joined by "~", then the localized
                    // duration caption and a full-width colon.
                    String formatName = StatisticsUtils.getTimeStr(result.getList().get(i).getTime())
                            +"~"+StatisticsUtils.getTimeStr(result.getList().get(i).getTime()+result.getList().get(i).getWalkpetTime())
                            +"\n"+mApplication.getResources().getString(R.string.Walking_pet_duration)
                            +"："+enterStr;
                    // The view is cast to Context here and in every case below, so the view must
                    // be an Android Context or a ClassCastException is thrown.
                    formatNameList.add(StatisticsUtils.getTimeSecSpannableString((Context) mRootView,formatName,result.getList().get(i).getWalkpetTime(),1.6f,true));
                }



                ((WalkPetStatisticsContract.View) mRootView).refreshStatistics(dataType, startCalendar, endCalendar, timeBucketsList, result.getTotalTime(),formatNameList);

                break;
            // Week view: one bar per record, with the weekday as the axis label, the walk duration
            // as value and a date-plus-duration label.
            case 1:
                List<BarChartData> unitList = new ArrayList<>();
                String enterStrW = "";
                if(!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"zh_TW".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"en_US".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))){
                    enterStrW = "\n";
                }
                for (int i=0;i<result.getList().size();i++){

                    String formatName = StatisticsUtils.getDateStr(result.getList().get(i).getDay())
                            +"\n"+((Context) mRootView).getString(R.string.Walking_pet_duration)
                            +"："+enterStrW;

                    // The raw duration is both the bar height and the number rendered by
                    // getTimeSecSpannableString into the label.
                    unitList.add(new BarChartData(StatisticsUtils.getWeekStr(result.getList().get(i).getWeek())
                            ,result.getList().get(i).getWalkpetTime(),StatisticsUtils.getTimeSecSpannableString((Context) mRootView,formatName,result.getList().get(i).getWalkpetTime(),1.6f,true)));

                }
                ((WalkPetStatisticsContract.View) mRootView).refreshStatistics(dataType, startCalendar, endCalendar, unitList, result.getTotalTime());
                break;
            // Month view: like the week case, but the axis label comes from getMonthStr on the
            // record's day.
            case 2:
                List<BarChartData> unitListM = new ArrayList<>();
                String enterStrM = "";
                if(!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"zh_TW".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"en_US".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))){
                    enterStrM = "\n";
                }
                for (int i=0;i<result.getList().size();i++){

                    String formatName = StatisticsUtils.getDateStr(result.getList().get(i).getDay())
                            +"\n"+((Context) mRootView).getString(R.string.Walking_pet_duration)
                            +"："+enterStrM;

                    unitListM.add(new BarChartData(StatisticsUtils.getMonthStr(result.getList().get(i).getDay()),
                            result.getList().get(i).getWalkpetTime(),StatisticsUtils.getTimeSecSpannableString((Context) mRootView,formatName,result.getList().get(i).getWalkpetTime(),1.6f,true)));
                }
                ((WalkPetStatisticsContract.View) mRootView).refreshStatistics(dataType, startCalendar, endCalendar, unitListM, result.getTotalTime());
                break;
            // Year view: one bar per record, whose axis label is just the month number.
            case 3:
                List<BarChartData> unitListY = new ArrayList<>();
                String enterStrY = "";
                if(!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"zh_TW".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))
                        &&!"en_US".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(mApplication))){
                    enterStrY = "\n";
                }
                for (int i=0;i<result.getList().size();i++){

                    // Label heading is year and month joined by a slash, built from the record's
                    // raw integers without padding.
                    String formatName = result.getList().get(i).getYear()+"/"+result.getList().get(i).getMonth()
                            +"\n"+((Context) mRootView).getString(R.string.Walking_pet_duration)
                            +"："+enterStrY;

                    unitListY.add(new BarChartData(String.valueOf(result.getList().get(i).getMonth()), result.getList().get(i).getWalkpetTime(),
                            StatisticsUtils.getTimeSecSpannableString((Context) mRootView,formatName,result.getList().get(i).getWalkpetTime(),1.6f,true)));
                }
                ((WalkPetStatisticsContract.View) mRootView).refreshStatistics(dataType, startCalendar, endCalendar, unitListY, result.getTotalTime());
                break;
        }
    }


    /**
     * 查找遛狗家宠
     */
    public List<Pet> findWalkPets(String walkPetId) {
        // Picks the pets a walk covers, trying in order: the explicitly given pet, the saved
        // multi-pet selection, then a default pet chosen by type and creation time. The result may
        // be empty.
        List<Pet> walkPets = new ArrayList<>();
        //判断本地是否有设置遛狗数据
        if (!TextUtils.isEmpty(walkPetId) && !walkPetId.equals("ALL_DEVICE")) {
            final Pet pet = UserInforUtils.getPetExceptBlocketById(walkPetId);
            // A specific pet is used alone only if found and its getBlocke() value is 0; otherwise
            // the method falls through to the selection logic.
            if (null != pet && pet.getBlocke() == 0) {
                walkPets.add(pet);
                return walkPets;
            }
        }
        List<Pet> pets = new ArrayList<>();
        // Candidate pets are the current family's pets with getBlocke() equal to 0; a null or
        // empty family list leaves the candidates empty.
        List<Pet> familyPetList = FamilyUtils.getInstance().getCurrentFamilyPetList(mApplication);
        if (familyPetList != null && familyPetList.size() > 0) {
            for (Pet pet : familyPetList) {
                if (pet.getBlocke() == 0) {
                    pets.add(pet);
                }
            }
        }

        // The saved selection is a Gson-encoded list of Pet stored in shared preferences under
        // this key.
        final String json = DataHelper.getStringSF(mApplication, "com.tordavia.android.EXTRA_WALK_SELECTED_PETS");
        if (!TextUtils.isEmpty(json)) {
            walkPets = new Gson().fromJson(json, new TypeToken<List<Pet>>(){}.getType());
            // retainAll drops saved pets that are not among the candidates, using Pet.equals, so
            // pets that have left the family or have a non-zero getBlocke() value are removed.
            walkPets.retainAll(pets);
            if (!CollectionUtil.isEmpty(walkPets)) {
                return walkPets;
            }
        }

        // Starts from the requested id, so a specific id that failed the first check is kept
        // unless a type-1 pet is found below.
        String defaultPetId = walkPetId;
        try {
            Date earliestPet = null;
            Date earliestIntactCat = null;
            for (Pet pet1 : pets) {
                // Any candidate with type id 1 takes precedence: the earliest created one wins,
                // even if an older pet of another type exists.
                if (pet1.getType().getId() == 1) {
                    // before() is strict, so among equal creation times the pet listed first is
                    // kept.
                    if (earliestIntactCat == null || DateUtil.parseISO8601Date(pet1.getCreatedAt()).before(earliestIntactCat)) {
                        defaultPetId = pet1.getId();
                        earliestIntactCat = DateUtil.parseISO8601Date(pet1.getCreatedAt());
                    }
                }
            }
            // Only when no type-1 pet was found and no specific id was given is the earliest
            // created candidate of any type chosen. With candidates created at times 5 and 3, the
            // one at 3 wins.
            if (TextUtils.isEmpty(defaultPetId) || defaultPetId.equals("ALL_DEVICE")) {
                for (Pet pet1 : pets) {
                    if (earliestPet == null || DateUtil.parseISO8601Date(pet1.getCreatedAt()).before(earliestPet)) {
                        defaultPetId = pet1.getId();
                        earliestPet = DateUtil.parseISO8601Date(pet1.getCreatedAt());
                    }
                }
            }
        } catch (Exception e) {
            // A date-parsing failure is only logged; defaultPetId keeps whatever value had been
            // chosen before the exception.
            e.printStackTrace();
        }

        // A single lookup by id is added at this point when it finds a pet, whichever of the
        // earlier branches chose it.
        final Pet pet = UserInforUtils.getPetExceptBlocketById(defaultPetId);
        // walkPets here is either the empty list from the start or the parsed selection emptied by
        // retainAll, so at most this one pet ends up in it.
        if (null != pet) walkPets.add(pet);
        return walkPets;
    }

    /**
     * 检查是否有进行中的Go遛狗
     */
    public boolean checkIsGoWalking() {
        // True when GoDataUtils returns a Go walk record for state 1.
        return null != GoDataUtils.getGoWalkDataByState(1);
    }

    /**
     * 检查当前用户是否有进行中的遛狗记录
     */
    public boolean checkIsWalking() {
        // The return value of getWalkRecord is discarded; only its call happens before the local
        // query.
        WalkDataUtils.getWalkRecord();
        // Sugar ORM query counting WalkData rows that belong to the current user and have state 1;
        // any such row means a walk is in progress.
        return Select.from(WalkData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId()))).where(Condition.prop("state").eq(Integer.valueOf(1))).count() > 0L;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; later code that reads mApplication, such as processData
        // or findWalkPets, would fail with a NullPointerException.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
