/*
 * Declares the view and model halves of an MVP contract for toilet statistics. The model turns a
 * parameter map into RxJava observables of HttpResult for histogram and comparison data. The view
 * takes devices, pets, comparison, histogram and text items, plus a call with no data.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ToiletStatisticsContract {
    interface View extends IView{
        /**
         * Takes no arguments, so any position it sets is worked out inside the view itself.
         */
        void setTodayPosition();
        void refreshAllDevices(List<DeviceInfos> deviceInfosList);
        void refreshPets(List<Pet> petsList);
        void refreshToiletCompare(ToiletCompareResult result);
        /**
         * The begin, end, type and device id come back with the result, in whatever form the
         * caller passed them.
         */
        void refreshToiletHistogram(ToiletStatisticResult result,String begin,String end,int type,String deviceId);
        void refreshWriting(List<FeedCopyWritingResult> writingResultList);
    }
    /**
     * Each call takes a map of string keys to string values and returns a stream that still needs
     * to be subscribed.
     */
    interface Model extends IModel{
        Observable<HttpResult<ToiletStatisticResult>> toiletStatistic(Map<String, String> params);
        Observable<HttpResult<ToiletCompareResult>> toiletCompare(Map<String, String> params);
    }
}
