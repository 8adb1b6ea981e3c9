/*
 * Contract of the weight statistics screen. The Model loads a pet's chart, comparison, advice and
 * records from parameter maps and updates a record, each as an Observable of HttpResult. The View
 * receives these results, the pet list, the weight range, writing cards and a prompt to switch to
 * a given pet.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.WeightAdviceResult;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.mode.WeightCompareResult;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface WeightStatisticsContract {
    interface View extends IView {
        void refreshPetWeight(WeightChartData weightChartData, String startDateNum, String endDateNum, int dataType);
        void refreshPets(List<Pet> pets);
        void refreshWeightAdvice(WeightAdviceResult result);
        void refreshWeightCompare(WeightCompareResult result);
        /**
         * Takes the whole WeightRangeRsp reply, while the other callbacks take the result objects
         * inside the replies.
         */
        void refreshWeightRange(WeightRangeRsp result);
        void refreshWeightRecord(List<WeightRecordResult> weightRecordResult);
        void refreshWriting(List<FeedCopyWritingResult> feedCopyWritingResult);
        void switchPetPrompt(String petId);
    }

    interface Model extends IModel {
        Observable<HttpResult<WeightCompareResult>> getWeightCompare(Map<String, String> params);
        /**
         * The reply is a plain string, so no updated record comes back with it.
         */
        Observable<HttpResult<String>> updateWeightRecord(Map<String, String> params);
        Observable<HttpResult<WeightChartData>> getWeightChart(Map<String, String> params);
        Observable<HttpResult<WeightAdviceResult>> getWeightAdvice(Map<String, String> params);
        Observable<HttpResult<List<WeightRecordResult>>> getPetWeightRecord(Map<String, String> params);
    }
}
