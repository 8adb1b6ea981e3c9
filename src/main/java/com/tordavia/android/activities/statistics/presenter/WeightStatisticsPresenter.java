/*
 * Drives the weight statistics screen for one pet chosen from the current family's pet list.
 * initParams resolves the pet id, then starts the comparison, chart, advice, range and record
 * requests, and loads the stored writing text. switchPet and refreshPetWeight rerun the same pet
 * requests for a new pet or the same pet. Every request reads the shared petId field when it is
 * built and pushes its result to a single view method, while getWeightChart also keeps the latest
 * chart in chartData. updateWeightRecord saves a weight, reloads everything, may write the new
 * weight into the cached login user, and then posts RefreshPetDailyData. Most requests go through
 * the model with Rx, but the weight range uses AsyncHttpUtil directly.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.event.RefreshPetDailyData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.NumberUtils;
import com.tordavia.android.activities.statistics.contract.WeightStatisticsContract;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.RefreshWeightRecord;
import com.tordavia.android.activities.statistics.mode.WeightAdviceResult;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.mode.WeightCompareResult;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class WeightStatisticsPresenter
        extends BasePresenter<WeightStatisticsContract.Model, WeightStatisticsContract.View> {
    /**
     * Selected pet. It is set only by initParams or switchPet and is read by each request when the
     * request is built, not when its response arrives.
     */
    public String petId;
    /**
     * The current family's pets as returned by FamilyUtils; it can be null, and the view receives
     * it as is.
     */
    public List<Pet> sortDogs;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Formats today's date as an 8-digit yyyyMMdd string for the comparison request, the same
     * layout that updateWeightRecord parses from day strings.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Last chart delivered by getWeightChart. updateWeightRecord reads the day of its final weight
     * entry.
     */
    public WeightChartData chartData;

    @Inject
    public WeightStatisticsPresenter(WeightStatisticsContract.Model model, WeightStatisticsContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(String petId) {

        sortDogs = FamilyUtils.getInstance().getCurrentFamilyPetList(mApplication);
        // With no pets, none of the pet-specific requests run.
        if (sortDogs != null && sortDogs.size() > 0) {
            if (petId != null) {
                this.petId = petId;
            } else {
                // A null argument falls back to the first pet in the family list.
                this.petId = sortDogs.get(0).getId();
            }

            // The pet list reaches the view before any request is started.
            mRootView.refreshPets(sortDogs);
            getWeightCompare();
            getWeightChart(1, 0);
            getWeightAdvice();
            getWeightRange();
            getLocalWriting();
            getPetWeightRecord();
            // Uses the field rather than the parameter, because the parameter may be null when the
            // first pet was chosen.
            mRootView.switchPetPrompt(this.petId);
        } else {
            // The view still gets the writing text and the null or empty pet list.
            getLocalWriting();
            mRootView.refreshPets(sortDogs);
        }
    }

    public void switchPet(String petId) {
        this.petId = petId;

        // Unlike initParams, this does not reload the writing text and does not check that the id
        // belongs to sortDogs.
        getWeightCompare();
        getWeightChart(1, 0);
        getWeightAdvice();
        getWeightRange();
        getPetWeightRecord();
        mRootView.switchPetPrompt(this.petId);
    }

    /**
     * Runs the same five requests as switchPet without changing the pet or prompting. It is called
     * after a saved weight and on each RefreshWeightRecord event.
     */
    public void refreshPetWeight() {
        getWeightCompare();
        getWeightChart(1, 0);
        getWeightAdvice();
        getWeightRange();
        getPetWeightRecord();
    }

    public final void getWeightRange() {
        // The pet is looked up in the cached user info. An unknown id sends no request, and the
        // view keeps whatever range it had before.
        Pet pet = UserInforUtils.getPetById(petId);
        if (pet == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(pet.getCategory().getId()));
        params.put("birth", pet.getBirth());
        params.put("gender", String.valueOf(pet.getGender()));
        // Size is sent only when the pet has one; category, birth and gender are always sent.
        if (pet.getSize() != null) {
            params.put("size", String.valueOf(pet.getSize().getId()));
        }

        // The cast requires the view to be an Activity; any other view implementation fails here
        // with a ClassCastException.
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_PET_WEIGHT_RANGE, params, new AsyncHttpRespHandler((Activity) mRootView, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // Parses responseResult with the handler's gson once the superclass handling has
                // run, and passes whatever was parsed to the view.
                WeightRangeRsp rsp = gson.fromJson(responseResult, WeightRangeRsp.class);
                if (mRootView != null) {
                    mRootView.refreshWeightRange(rsp);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Failures are only logged and are not shown to the user, unlike the Rx requests
                // that call showMessage.
                LogcatStorageHelper.addLog("getWeightRange error:" + error.getMessage());
                TordaviaLog.d("getWeightRange error:" + error.getMessage());
            }
        });
    }

    public final void getWeightAdvice() {
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);

        mModel.getWeightAdvice(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<WeightAdviceResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WeightAdviceResult weightAdviceResult) {
                        if (mRootView != null) {
                            mRootView.refreshWeightAdvice(weightAdviceResult);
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
     * Reads the JSON stored under the WRITING_WEIGHT key. The TypeToken keeps the generic list
     * type that a plain class literal would lose. Gson returns null for null input, so the view
     * can receive null.
     */
    private void getLocalWriting() {
        String file;
        file = CommonUtils.getSysMap("WRITING_WEIGHT");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType();
        List<FeedCopyWritingResult> feedCopyWritings = gson.fromJson(file, listType);
        if (mRootView != null) {
            mRootView.refreshWriting(feedCopyWritings);
        }
    }

    public final void getWeightCompare() {
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        // Today's date in the device's default time zone, formatted by dateFormat.
        params.put("day", dateFormat.format(Calendar.getInstance().getTime()));

        mModel.getWeightCompare(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<WeightCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(WeightCompareResult weightCompareResult) {
                        if (mRootView != null) {
                            mRootView.refreshWeightCompare(weightCompareResult);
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
     * The type and offset pick the date range through StatisticsUtils; every call in this class
     * passes type 1 and offset 0. dates is final so that the callback reports the same range the
     * request used.
     */
    public void getWeightChart(final int type, int offset) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));

        final String[] dates = StatisticsUtils.getStartAndEndDateStrWithType(type, offset);
        params.put("startDate", dates[0]);
        params.put("endDate", dates[1]);
        params.put("petId", petId);
        StatisticsUtils.getToiletStatisticsByStatisticTime(dates[1], type);

        mModel.getWeightChart(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<WeightChartData>(mErrorHandler) {
                    @Override
                    public void onSuccess(WeightChartData result) {
                        // Stored before the view check, so chartData stays current even when no
                        // view is attached.
                        chartData = result;
                        if (mRootView != null) {
                            mRootView.refreshPetWeight(result, dates[0], dates[1], type);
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
     * Same record request as WeightRecordPresenter.getPetWeightRecord, but private and driven by
     * the refresh methods here.
     */
    private void getPetWeightRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);

        mModel.getPetWeightRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<WeightRecordResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<WeightRecordResult> weightRecordResults) {
                        if (mRootView != null) {
                            mRootView.refreshWeightRecord(weightRecordResults);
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

    public void updateWeightRecord(double weight, final String day) {
        // new BigDecimal(double) keeps the exact binary value, then HALF_UP rounds to one decimal:
        // 4.25 becomes 4.3.
        BigDecimal exactWeight = new BigDecimal(weight);
        final BigDecimal weightBd = exactWeight.setScale(1,BigDecimal.ROUND_HALF_UP);

        Map<String, String> params = new HashMap<>();
        params.put("petId", petId);
        // The server receives the NumberUtils string, while the cached pet later receives
        // weightBd.toString(), for example "4.3".
        params.put("weight", NumberUtils.roundToDecimalString(weightBd));
        params.put("day", day);

        mModel.updateWeightRecord(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Everything below, including the event post, requires an attached view
                        // and a body equal to "success".
                        if (mRootView != null && "success".equals(result)) {
                            // This starts a new chart request, but its response arrives later on
                            // the main thread. chartData below therefore still holds the chart
                            // loaded before this save.
                            refreshPetWeight();
                            Calendar recordCal = Calendar.getInstance();
                            // day is expected as yyyyMMdd: characters 0–3 are the year, 4–5 the
                            // month (minus one because Calendar months start at zero) and 6–7 the
                            // day. A shorter string skips the cache update, but the data is still
                            // reloaded and the event is still posted.
                            if (day.length() >= 8) {
                                recordCal.set(Integer.parseInt(day.substring(0, 4)),
                                        Integer.parseInt(day.substring(4, 6)) - 1, Integer.parseInt(day.substring(6, 8)), 0, 0, 0);
                                // Time fields are zeroed on both calendars, so two records on the
                                // same day compare equal.
                                recordCal.set(Calendar.MILLISECOND, 0);
                                // With no chart, or an empty weight list, the cached weight is not
                                // touched.
                                if (chartData != null && chartData.getWeightList() != null && chartData.getWeightList().size() > 0) {
                                    String dStr = String.valueOf(chartData.getWeightList().get(chartData.getWeightList().size() - 1).getDay());
                                    Calendar lastDayCalendar = Calendar.getInstance();
                                    if (dStr.length() >= 8) {
                                        lastDayCalendar.set(Integer.parseInt(dStr.substring(0, 4)),
                                                Integer.parseInt(dStr.substring(4, 6)) - 1, Integer.parseInt(dStr.substring(6, 8)), 0, 0, 0);
                                        lastDayCalendar.set(Calendar.MILLISECOND, 0);
                                        // Update the cached pet weight only when this record is not older than the latest chart entry
                                        if(lastDayCalendar.before(recordCal)||lastDayCalendar.equals(recordCal)){
                                            // The cached user is changed in place and then written
                                            // back by updateLoginResult, even when no pet matches
                                            // petId.
                                            LoginRsp.LoginResult user = UserInforUtils.getCurrentLoginResult();
                                            List<Pet> dogs = user.getUser().getDogs();
                                            if (dogs != null) {
                                                for (int i = 0; i < dogs.size(); i++) {
                                                    if (petId.equals(dogs.get(i).getId())) {
                                                        dogs.get(i).setWeight(weightBd.toString());
                                                        break;
                                                    }
                                                }
                                            }
                                            UserInforUtils.updateLoginResult(user);
                                        }
                                    }
                                }
                            }
                            // Posted for every successful save, whether or not the cached weight
                            // changed.
                            EventBus.getDefault().post(new RefreshPetDailyData());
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

    @Subscriber
    public void refreshPetWeight(RefreshWeightRecord data) {
        refreshPetWeight();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler and Application after the base cleanup.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
