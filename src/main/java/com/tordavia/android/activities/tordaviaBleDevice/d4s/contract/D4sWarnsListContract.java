/*
 * MVP contract shared by D4s and D4sh records. The view has a setupViews overload for each record
 * type, and the model has a food call for each.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface D4sWarnsListContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void addedFoodSuccess();
        /**
         * Overloads chosen at compile time by the record type passed.
         */
        void setupViews(D4shRecord d4shRecord);
        void setupViews(D4sRecord d4sRecord);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> addedFood(Map<String, String> options);
        Observable<HttpResult<String>> addedD4hFood(Map<String, String> options);
    }
}
