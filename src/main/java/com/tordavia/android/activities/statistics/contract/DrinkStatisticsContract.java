/*
 * Declares the view and model halves of an MVP contract for drink statistics. The model answers
 * graph and comparison queries as RxJava observables of HttpResult, each built from a string-keyed
 * parameter map. The view receives the loaded devices, pets, comparison, histogram and text items
 * to show.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface DrinkStatisticsContract {
    interface View extends IView{
        void refreshAllDevices(List<DeviceInfos> deviceInfosList);
        void refreshPets(List<Pet> petsList);
        /**
         * The drink comparison reuses ToiletCompareResult, the same type that drinkCompare below
         * wraps in its HttpResult.
         */
        void refreshDrinkCompare(ToiletCompareResult result);
        /**
         * Besides the graph result, the begin and end strings, the type and the device id are
         * handed back; their format is set by whoever calls this.
         */
        void refreshDrinkHistogram(DataDrinkGraphResult result,String begin,String end,int type,String deviceId);
        void refreshWriting(List<FeedCopyWritingResult> writingResultList);
    }
    interface Model extends IModel{
        Observable<HttpResult<DataDrinkGraphResult>> getDataDrinkGraph(Map<String, String> params);
        Observable<HttpResult<ToiletCompareResult>> drinkCompare(Map<String, String> params);
    }
}
