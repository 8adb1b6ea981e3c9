/*
 * Contract for binding pets to a device. The model saves relations and can fetch a D2Record or
 * D4Record detail, each from a map of string parameters. The view receives the pets selected by
 * default and a callback to go on.
 */
package com.tordavia.android.activities.device.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface DeviceBindPetContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Receives the pets that start out selected.
         */
        void initDogs(List<Pet> defaultSelectPets);
        void onNext();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> editDeviceRelations(Map<String, String> params);
        Observable<HttpResult<D2Record>> getD2Detail(@QueryMap Map<String, String> params);
        Observable<HttpResult<D4Record>> getD4DeviceDetail(Map<String, String> params);
    }
}
