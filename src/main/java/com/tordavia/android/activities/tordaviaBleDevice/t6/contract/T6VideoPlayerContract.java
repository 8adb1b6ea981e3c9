/*
 * MVP contract for the event video player. The Model loads the full video segment list, updates
 * record data and the pet of a record, changes pet properties, deletes an event, checks whether
 * material exists, records privacy choices and uploads AI material. The View is told of each
 * result; a deleted event is identified by eventId and eventType, a saved audit by its id.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T6VideoPlayerContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void saveAuditSuccess(String id);
        void agreePrivacy(boolean agree);
        void deleteSuccess(String eventId, int eventType);
        void getFullVideoList(List<TordaviaVideoSegment> list);
        /**
         * updatePetSuccess and updateWeightSuccess both carry an UpdatePetEvent, so one event type
         * serves both pet and weight changes.
         */
        void updatePetSuccess(UpdatePetEvent updatePetEvent);
        void updateWeightSuccess(UpdatePetEvent updatePetEvent);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * getFullVideoList and deleteEventRecord take object-valued maps plus a separate
         * deviceType, unlike the string maps of the other calls here.
         */
        Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(Map<String, Object> params, int deviceType);
        Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> params);
        Observable<HttpResult<String>> petUpdateRecord(Map<String, String> params);
        Observable<HttpResult<Pet>> updatePetProp(Map<String, String> params);
        Observable<HttpResult<String>> deleteEventRecord(Map<String, Object> params, int deviceType);
        Observable<HttpResult<MaterialUploadRes>> getMatterExist(Map<String, String> params);
        Observable<HttpResult<Object>> privacyAccept();
        Observable<HttpResult<Object>> refusedAccept();
        Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(Map<String, String> params);
    }
}
