/*
 * MVP contract for the BLE home screen: the model fetches buy links, the supported device list and
 * an untyped product map, and the view shows buy links, supported devices and a video link.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.BuyLinkResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BleHomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshBuyLinksView(List<BuyLinkResult> data);
        void refreshOwnSupportDevice(List<BleDevice> data);
        void setVideoLink(String videoLink);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Takes no arguments, unlike the other two calls, and returns the BuyLinkResult list
         * wrapped in HttpResult.
         */
        Observable<HttpResult<List<BuyLinkResult>>> getBuyLinksList();
        Observable<HttpResult<List<BleDevice>>> bleQuerySupportDevice(Map<String, String> params);
        /**
         * The result is a raw Map<String, Object>, so values must be read by key and cast.
         */
        Observable<HttpResult<Map<String, Object>>> bleProduct();
    }
}
