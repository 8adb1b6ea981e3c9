/*
 * Declares the view and model sides of an MVP screen built on pets and data cards. The model
 * returns RxJava observables, each wrapping one server answer in HttpResult. The view is handed
 * the card list, the home card and the pets, and has startLoad and stopLoad hooks besides.
 */
package com.tordavia.android.activities.home.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.home.PetDataCard;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.StatisticsHome;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.Setting;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PetDailyLifeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshCards(List<PetDataCard> cards);
        void refreshPetCard(HomeCardData homeCardData);
        void refreshPets(List<Pet> pets);
        void startLoad();
        void stopLoad();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<Setting>> getAppSettings();
        /**
         * Each key of the answer maps to a list of FeedCopyWritingResult entries, so the result is
         * a map of lists rather than a single record.
         */
        Observable<HttpResult<HashMap<String, List<FeedCopyWritingResult>>>> getCopywriting(Map<String, String> params);
        Observable<HttpResult<StatisticsHome>> getStatisticsHome(Map<String, String> params);
        Observable<HttpResult<HomeCardData>> getHomeCard(Map<String, String> params);
    }
}

