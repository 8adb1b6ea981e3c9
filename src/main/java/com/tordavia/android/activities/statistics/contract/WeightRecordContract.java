/*
 * Contract of the weight record list. The Model loads a pet's records and deletes one, both from a
 * parameter map, and the View gets the list or the record that was deleted.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface WeightRecordContract {
    interface View extends IView {
        /**
         * Takes the deleted record itself, since the delete reply carries only a string.
         */
        void deleteWeightRecordSuccess(WeightRecordResult weightRecordResult);
        void refreshWeightRecord(List<WeightRecordResult> dataList);
    }

    interface Model extends IModel {
        Observable<HttpResult<String>> deleteWeightRecord(Map<String, String> params);
        Observable<HttpResult<List<WeightRecordResult>>> getPetWeightRecord(Map<String, String> params);
    }
}
