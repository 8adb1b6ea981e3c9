/*
 * MVP contract for the T7 home screen, covering both the T7 and the T7 lite. The Model fetches a
 * device record and sends control commands, with one method for each device kind. It also loads
 * guide content and related mall products, and the View is refreshed from the resulting T7Record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.api.http.HttpResult;

import java.util.Map;

import io.reactivex.Observable;

public interface T7HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupView(T7Record t7Record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<T7Record>> t7DeviceDetail(Map<String, String> params);

        Observable<HttpResult<String>> controlDevice(Map<String, String> params);

        /**
         * The lite variants return the same T7Record type, so one setupView handles both devices.
         */
        Observable<HttpResult<T7Record>> t7LiteDeviceDetail(Map<String, String> params);

        Observable<HttpResult<String>> t7LiteControlDevice(Map<String, String> params);

        /**
         * Takes no parameters, so the request carries no device identity.
         */
        Observable<HttpResult<T7CopyWritingGifVideoResult>> getCopyWritingGifVideo();

        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
    }
}
