/*
 * Ties the card home screen to its presenter and model. The model fetches the cloud devices for a
 * query map, the user's card list and the current cloud data for a device query, and also calls
 * cancelRedPoint and deletes a card described by a request body. The view receives the device
 * list, the card list, deletion success and current cloud data.
 */
package com.tordavia.android.activities.card.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.card.mode.CardInfo;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CurrentCloudData;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

public interface MyCardHomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void deleteSuccess();
        void getCardDeviceList(List<MineSupportCsDevice> mineSupportCsDevices);
        void getCouponList(List<CardInfo> list);
        /**
         * Receives the cloud data together with the device it belongs to.
         */
        void getCurrentCloud(CurrentCloudData cloud, MineSupportCsDevice device);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<List<MineSupportCsDevice>>> allCloudDevices(Map<String, String> map);
        Observable<HttpResult<List<CardInfo>>> getCouponList();
        Observable<HttpResult<Object>> cancelRedPoint();
        Observable<HttpResult<String>> deleteCard(RequestBody requestBody);
        Observable<HttpResult<List<CurrentCloudData>>> getDeviceCurrentCloudDevice(Map<String, String> map);
    }
}
