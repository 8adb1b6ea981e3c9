/*
 * MVP contract of a service's payment history: the model requests the charge records, and the view
 * shows either the list or an empty state.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.RenewalRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface RenewalHistoryContract {

    interface View extends IView {
        /**
         * Declared to throw a checked exception, so any caller has to catch it or pass it on.
         */
        void showRenewalRecordsView(List<RenewalRecord> records) throws Exception;

        void showEmptyView();
    }

    interface Model extends IModel {
        Observable<HttpResult<List<RenewalRecord>>> serviceChargeHistory(Map<String, String> systemServiceMap);
    }
}
