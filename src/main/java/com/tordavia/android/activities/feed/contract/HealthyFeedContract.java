/*
 * Declares the MVP pair of a healthy-feed screen. The Model makes three requests, each taking a
 * map of string parameters and emitting an HttpResult. The View receives the pet, the loaded feed
 * data, the reset reply and a save confirmation.
 */
package com.tordavia.android.activities.feed.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.feed.mode.ResetFeedData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.HealthFeedBean;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Map;

public interface HealthyFeedContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void initPetView(Pet pet);
        void refreshHealthyFeed(HealthFeedBean healthFeedBean);
        /**
         * Takes the same ResetFeedData type that resetFeed wraps in its HttpResult.
         */
        void restoreDefaultSuccess(ResetFeedData object);
        void saveFeedSuccess();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<HealthFeedBean>> getHealthyFeed(Map<String, String> params);
        /**
         * The reply body of a save is a plain String. saveFeedSuccess carries no data.
         */
        Observable<HttpResult<String>> saveFeed(Map<String, String> params);
        Observable<HttpResult<ResetFeedData>> resetFeed(Map<String, String> params);
    }
}
