/*
 * Presenter for the toilet statistics screen. initParams loads the current family's pets and
 * toilet devices from FamilyUtils and DeviceUtils, filters both and pushes them to the view. It
 * then starts three loads: period statistics, a comparison, and stored text entries. The two
 * network calls run the model's Observable on the IO scheduler, bind it to the view's lifecycle,
 * deliver on the main thread and report failures through the view's showMessage. The Application
 * and error handler come in through the constructor and are nulled in onDestroy, so every method
 * here must run before that.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.contract.ToiletStatisticsContract;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ToiletStatisticsPresenter extends BasePresenter<ToiletStatisticsContract.Model, ToiletStatisticsContract.View> {
    /**
     * Set by initParams and used to pick this family's toilet devices.
     */
    public FamilyInfor familyInfor;
    /**
     * Recorded by initParams; the initial requests still pass a null pet id, so the pet filter is
     * left out.
     */
    public String selectedPetId;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public ToiletStatisticsPresenter(ToiletStatisticsContract.Model model, ToiletStatisticsContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Must run before the other loads, because it resolves the family and sets up the pet and
     * device lists the view shows.
     */
    public void initParams(String petId){
        this.selectedPetId = petId;
        List<Pet> mPetInfors = FamilyUtils.getInstance().getCurrentFamilyPetList(mApplication);
        familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(mApplication);
        // Removes through the Iterator so items can be dropped while walking the list without a
        // ConcurrentModificationException.
        Iterator<Pet> iterator = mPetInfors.iterator();
        while (iterator.hasNext()){
			// 移除类型 id 为 1 的宠物
			if (iterator.next().getType().getId() == 1) {
				iterator.remove();
			}
		}
		mRootView.refreshPets(mPetInfors);
        // Walks backwards so that removing an index does not shift the next unchecked item under
        // the loop counter. For example, with ids [-1, -1] both entries are removed, while a
        // forward loop would skip the second. Entries with device id -1 are left out of the list
        // the view receives.
        List<DeviceInfos> mDeviceInforList = DeviceUtils.getAllToiletDeviceInFamily(mApplication, familyInfor);
        if(mDeviceInforList != null) {
            for (int i = mDeviceInforList.size() - 1; i >= 0; i--) {
                if (mDeviceInforList.get(i).getDeviceId() == -1) {
                    mDeviceInforList.remove(i);
                }
            }
        }
        if(mRootView != null) {
            mRootView.refreshAllDevices(mDeviceInforList);
        }

        // First load: period type 0, all pets (null), index 0 for the current period.
        getToiletStatistic(0,null,0);
        getToiletCompare(null);
        getLocalWriting();
    }

    /**
     *
     * @param index 0: 本周/本月/今天  1：上周/上月/昨天..
     */
    public void getToiletStatistic(int type, final String petId, final int index){
        Map<String,String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        if(petId != null){
            params.put("petId", petId);
        }
        // dates[0] is the start date and dates[1] the end date. Both are reused in the callback
        // for caching and for the view.
        final String[] dates = StatisticsUtils.getStartAndEndDateStrWithType(type, index);
        params.put("startDate", dates[0]);
        params.put("endDate", dates[1]);
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.toiletStatistic(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))  //使用 RxLifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ToiletStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(final ToiletStatisticResult result) {
                        // Stores the result keyed by end date and type before the view is checked,
                        // so it is kept even if the screen has gone.
                        StatisticsUtils.storeToiletStatisticResult(dates[1], type, result);
                        if(mRootView != null) {
                            mRootView.refreshToiletHistogram(result, dates[0], dates[1], type, petId);
                            // Only the current period (index 0) moves the view to today's
                            // position; earlier periods keep their position.
                            if(index == 0){
                                mRootView.setTodayPosition();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the current time in epoch milliseconds as the reference point, plus the family id and
     * an optional pet id; the server decides what is compared against it.
     */
    public void getToiletCompare(final String petId){
        Map<String,String> params = new HashMap<>();
        long dateTime = System.currentTimeMillis();
        params.put("time", String.valueOf(dateTime));
        if(petId != null){
            params.put("petId", petId);
        }
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.toiletCompare(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))  //使用 RxLifecycle,使 Disposable 和 Activity 一起销毁
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ToiletCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ToiletCompareResult result) {
                        if(mRootView != null) {
                            mRootView.refreshToiletCompare(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Reads a JSON array stored under the WRITING_TOILET key and parses it with Gson into
     * FeedCopyWritingResult items. If the stored string is null, Gson returns null and the view
     * gets null.
     */
    private void getLocalWriting(){
        String writingsJson = CommonUtils.getSysMap("WRITING_TOILET");
        List<FeedCopyWritingResult> writingResults = new Gson().fromJson(writingsJson, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if(mRootView != null){
            mRootView.refreshWriting(writingResults);
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then this presenter's own references are dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
