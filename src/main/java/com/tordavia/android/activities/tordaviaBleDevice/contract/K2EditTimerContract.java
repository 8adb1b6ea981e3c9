/*
 * Declares the MVP contract for editing K2 feeding timers: the model saves or deletes a fixed-time
 * setting from a string parameter map, and the view is told when a save completes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface K2EditTimerContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void saveTimerComplete();

        /**
         * Receives the menu options as two string lists plus a string-to-string index map, all
         * filled in by the caller.
         */
        void initMenu(List<String> batchDataList, List<String> timesList, Map<String, String> indexMap);

        void setupView(K2Record mRecord);
    }

    interface Model extends IModel {
        Observable<HttpResult<String>> saveFixTimeSetting(Map<String, String> datas);

        Observable<HttpResult<String>> deleteFixTimeSetting(Map<String, String> datas);
    }
}
