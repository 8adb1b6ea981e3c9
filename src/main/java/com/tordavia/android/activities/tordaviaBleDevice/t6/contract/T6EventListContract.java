/*
 * Contract for the event list. The View gets event data for a type and a search date, reports
 * deletions and pet reassignments, and has a bare showError. The Model updates records and pet
 * properties with string maps, while listing and deleting events take an Object-valued map plus a
 * deviceType.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.Map;

public interface T6EventListContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Carries both the previous and the new pet id along with the event id, and
         * changePetAppear is the same call without the batch value.
         */
        void changePet(String oldPetId, String petId, String batch, String eventId);
        void changePetAppear(String oldPetId, String petId, String eventId);
        void deleteSuccess(String eventId, int eventType);
        void getEventList(int type, T6EventResInfo data, String searchDate);
        void showError();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> map);
        Observable<HttpResult<Pet>> updatePetProp(Map<String, String> map);
        Observable<HttpResult<String>> petUpdateRecord(Map<String, String> map);
        Observable<HttpResult<T6EventResInfo>> getEventList(Map<String, Object> map, int deviceType);
        Observable<HttpResult<String>> deleteEventRecord(Map<String, Object> map, int deviceType);
    }
}
