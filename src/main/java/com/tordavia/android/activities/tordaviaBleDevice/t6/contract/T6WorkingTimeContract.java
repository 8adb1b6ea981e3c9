/*
 * MVP contract for working time settings. The Model saves settings and reloads device detail, each
 * through a plain or T6-named call and a T5-named one. The View sets itself up from a T6Record,
 * shows a time window or a home mode tip given as an int, and changes its light state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface T6WorkingTimeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void openHomeModeTipWindow(int tipsStrRes);
        void setupView(T6Record record);
        void showTimeWindow();
        void changeLight(int lightStatus);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> updateSettings(Map<String, String> map);
        Observable<HttpResult<String>> updateT5Settings(Map<String, String> map);
        Observable<HttpResult<T6Record>> t6DeviceDetail(Map<String, String> map);
        Observable<HttpResult<T6Record>> t5DeviceDetail(Map<String, String> map);
    }
}
