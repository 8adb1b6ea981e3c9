/*
 * Drives the drink statistics screen for the current family. It pushes the family's pets and the
 * local records of its fountain devices to the view, then starts two network requests: a drink
 * graph for a date range and a drink comparison. It also shows copywriting parsed from locally
 * stored JSON. The selected pet is shared state: getDrinkStatistic and getDrinkCompare read it
 * when they build a request and add its id when it is set. The Application and error handler
 * arrive by field injection after construction, so every method depends on injection having
 * finished.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.statistics.contract.DrinkStatisticsContract;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DrinkStatisticsPresenter extends BasePresenter<DrinkStatisticsContract.Model, DrinkStatisticsContract.View> {

    /**
     * Assigned by field injection after the constructor returns, so it is still null inside the
     * constructor. Every lookup of the current family goes through it.
     */
    @Inject
    public Application mApplication;
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Pet whose data is requested. When it is null, requests are sent without a petId. It is read
     * each time a request is built, so calling setSelectedPet and then a request method changes
     * what is fetched.
     */
    public Pet selectedPet;

    @Inject
    public DrinkStatisticsPresenter(DrinkStatisticsContract.Model model, DrinkStatisticsContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Fills the screen in one pass: it sends the pet list, then the device list, then starts the
     * histogram request with type 0 and offset 0, then loads the copywriting, then starts the
     * comparison request. The two requests run on the io scheduler, so their responses can reach
     * the view in either order.
     */
    public void initParams() {
        List<Pet> petList = FamilyUtils.getInstance().getCurrentFamilyPetList(mApplication);
        if (mRootView != null) {
            mRootView.refreshPets(petList);
        }

        // Devices of any other type, or with no local record, are left out. If the family info is
        // null or has no devices, the list stays empty but is still sent to the view.
        List<DeviceInfos> devicelist = new ArrayList<>();
        FamilyInfor mCurrentFamilyInfo = FamilyUtils.getInstance().getCurrentFamilyInfo(mApplication);
        if (mCurrentFamilyInfo != null) {
            List<FamilyDeviceInfor> familyDevices = mCurrentFamilyInfo.getDeviceList();
            if (familyDevices != null && !familyDevices.isEmpty()) {
                for (FamilyDeviceInfor deviceInfo : familyDevices) {
                    // 24: CTW3 fountain, 29: W7h fountain
                    if (deviceInfo.getType() == 24) {
                        CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(deviceInfo.getDeviceId());
                        if (record != null) {
                            devicelist.add(record);
                        }
                    } else if (deviceInfo.getType() == 29) {
                        W7hRecord record = W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceInfo.getDeviceId());
                        if (record != null) {
                            devicelist.add(record);
                        }
                    }
                }
            }
        }
        if (mRootView != null) {
            mRootView.refreshAllDevices(devicelist);
        }

        // Type 0 and offset 0 go straight to StatisticsUtils to derive the date range, and their
        // meaning is defined there.
        getDrinkStatistic(0, 0);

        getLocalWriting();

        getDrinkCompare();
    }

    /**
     * Requests drink graph data for the current family over the range StatisticsUtils derives from
     * type and offset, limited to the selected pet if there is one. On success the result is
     * stored through StatisticsUtils with the range end and type, then given to the view with both
     * range ends, the type and the requesting pet's id. On failure the view shows the error
     * message.
     */
    public void getDrinkStatistic(final int type, int offset) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", String.valueOf(type));
        // The pet is captured now, so the same pet object both builds the request and labels its
        // response.
        final Pet requestPet = selectedPet;
        if (selectedPet != null) {
            paramsMap.put("petId", selectedPet.getId());
        }
        // dates[0] is sent as the start and dates[1] as the end. Both are final so the callback
        // reuses the exact strings that were sent.
        final String[] dates = StatisticsUtils.getStartAndEndDateStrWithType(type, offset);

        paramsMap.put("startDate", dates[0]);
        paramsMap.put("endDate", dates[1]);
        paramsMap.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        // The request runs on the io scheduler and the callbacks run on the main thread, where the
        // view can be touched. The view is null-checked because it may be gone when the response
        // arrives.
        mModel.getDataDrinkGraph(paramsMap).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DataDrinkGraphResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(DataDrinkGraphResult result) {
                        StatisticsUtils.storeDrinkStatisticResult(dates[1], type, result);
                        if (mRootView != null) {
                            // The pet is the one captured when the request was sent, not the one
                            // selected when the response arrives.
                            if (requestPet != null) {
                                mRootView.refreshDrinkHistogram(result, dates[0], dates[1], type, requestPet.getId());
                            } else {
                                mRootView.refreshDrinkHistogram(result, dates[0], dates[1], type, null);
                            }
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
     * Requests a drink comparison for the current family, with the current time in epoch
     * milliseconds as time and the selected pet's id when one is set. The result goes to the view
     * unchanged, and an error shows its message.
     */
    public void getDrinkCompare() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));
        if (selectedPet != null) {
            paramsMap.put("petId", selectedPet.getId());
        }
        paramsMap.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.drinkCompare(paramsMap).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ToiletCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(ToiletCompareResult result) {
                        if (mRootView != null) {
                            mRootView.refreshDrinkCompare(result);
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

    public Pet getSelectedPet() {
        return selectedPet;
    }

    public void setSelectedPet(Pet selectedPet) {
        this.selectedPet = selectedPet;
    }

    /**
     * Parses the JSON stored under WRITING_DRINK into a list of FeedCopyWritingResult. The
     * anonymous TypeToken keeps the element type, which List.class alone would lose. Gson returns
     * null for a null string, so the view can receive null. Malformed JSON makes Gson throw, and
     * the exception propagates out of initParams.
     */
    private void getLocalWriting() {
        String writingJson = CommonUtils.getSysMap("WRITING_DRINK");
        Gson gson = new Gson();
        List<FeedCopyWritingResult> writingResultList = gson.fromJson(writingJson, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if (mRootView != null) {
            mRootView.refreshWriting(writingResultList);
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter cleans up first, and then the injected Application and error handler
        // are released.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
