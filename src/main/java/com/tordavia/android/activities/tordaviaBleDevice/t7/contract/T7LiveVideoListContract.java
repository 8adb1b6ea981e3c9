/*
 * MVP contract for the T7 live video list. The Model loads video segments, deletes event records,
 * accepts or refuses the privacy terms and uploads AI material. The View receives the results
 * either as a list or keyed by event id.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T7LiveVideoListContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void saveAuditSuccess(String eventId);
        void getFullVideoList(List<TordaviaVideoSegment> list);
        void deleteSuccess(String eventId);
        void agreePrivacy(boolean agree);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * The list and delete calls take Map<String, Object>, so their values need not be strings;
         * aiMaterialUpload takes string values only.
         */
        Observable<HttpResult<List<TordaviaVideoSegment>>> getFullVideoList(Map<String, Object> params);
        Observable<HttpResult<String>> deleteEventRecord(Map<String, Object> params);
        Observable<HttpResult<Object>> privacyAccept();
        Observable<HttpResult<Object>> refusedAccept();
        Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(Map<String, String> params);
    }
}
