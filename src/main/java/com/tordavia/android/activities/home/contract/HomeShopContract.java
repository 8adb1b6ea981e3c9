/*
 * Declares the MVP contract for an in-app shop screen: the model saves user info and fetches mall
 * info, and the view loads a URL string.
 */
package com.tordavia.android.activities.home.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.mall.mode.YouzanMallInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface HomeShopContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        void loadYouZanUrl(String url);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        /**
         * Takes the user fields as a string map, and the reply carries only a String payload.
         */
        Observable<HttpResult<String>> saveYZUserInfo(Map<String, String> map);

        Observable<HttpResult<YouzanMallInfo>> getYouZanMallInfo();
    }

}
