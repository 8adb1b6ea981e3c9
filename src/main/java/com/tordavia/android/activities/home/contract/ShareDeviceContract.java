/*
 * Declares an MVP pair for device sharing. The model fetches the user's family devices
 * (MyDeviceData, each listing who it is shared with) and the devices shared with the user
 * (ShareDeviceData), both as HttpResult observables, plus related product info from a parameter
 * map. The view takes each list through its own refresh method.
 */
package com.tordavia.android.activities.home.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.home.mode.MyDeviceData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ShareDeviceContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshOwnFamilyDevice(List<MyDeviceData> datas);
        void refreshOwnShareDevice(List<ShareDeviceData> datas);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<List<MyDeviceData>>> getOwnFamilyDevice();
        Observable<HttpResult<List<ShareDeviceData>>> getOwnShareDevice();
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
    }
}

