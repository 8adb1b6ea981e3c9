/*
 * MVP contract of the sleep rank list. The model fetches the rank list from a parameter map as an
 * HttpResult, and the view is refreshed with the unwrapped list.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRankList;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface SleepRankContract {
    interface View extends IView {
        void refreshRankList(SleepStatisticsRankList list);
    }

    interface Model extends IModel {
        Observable<HttpResult<SleepStatisticsRankList>> getSleepStatisticsRankList(Map<String, String> params);
    }
}
