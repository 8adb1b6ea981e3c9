/*
 * MVP contract of the activity rank list. The model fetches the rank list from a parameter map as
 * an HttpResult, and the view is refreshed with the unwrapped list.
 */
package com.tordavia.android.activities.statistics.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRankList;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ActivityRankContract {
    interface View extends IView {
        void refreshRankList(ActivityStatisticsRankList info);
    }

    interface Model extends IModel {
        Observable<HttpResult<ActivityStatisticsRankList>> getActivityStatisticsRankList(Map<String, String> params);
    }
}
