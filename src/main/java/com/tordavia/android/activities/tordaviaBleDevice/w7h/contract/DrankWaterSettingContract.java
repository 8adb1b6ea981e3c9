package com.tordavia.android.activities.tordaviaBleDevice.w7h.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;
import java.util.Map;

/**
 * The W7h's water change setting: automatic water change on or off, and its time of day.
 */
public interface DrankWaterSettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupViews(W7hRecord record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params);
    }
}
