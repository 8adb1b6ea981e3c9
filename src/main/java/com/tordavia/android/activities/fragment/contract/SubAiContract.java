/*
 * Defines the MVP contract for the AI material feature. The View receives results, and the Model
 * exposes the network calls, each returning an RxJava Observable of an HttpResult wrapper.
 * Requests take their parameters as a string-to-string map.
 */
package com.tordavia.android.activities.fragment.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialSubRes;
import com.tordavia.android.activities.device.mode.MaterialUploadInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface SubAiContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        /**
         * Every View callback has an empty default body, so an implementing view overrides only
         * the results it shows and the rest are ignored.
         */
        default void getAuditDetailInfo(MaterialUploadInfo info) {

        }

        default void updateSuccess(MaterialSubRes materialSubRes) {

        }

        default void agreePrivacy() {

        }

        default void awardAiSuccess() {

        }

        /**
         * type comes back unchanged from the presenter's request so the view can tell callers
         * apart; the award flow sends 2.
         */
        default void getAiInfoSuccess(AiInfo aiInfo, int type) {

        }

        default void showActEnd() {

        }
    }

    //以 "Model" 结尾，并继承 IModel
    interface Model extends IModel {

        Observable<HttpResult<MaterialUploadInfo>> aiMaterialDetail(Map<String, String> map);

        Observable<HttpResult<MaterialSubRes>> aiMaterialUpload(Map<String, String> map);

        Observable<HttpResult<Object>> privacyAccept();

        Observable<HttpResult<String>> awardReceive(Map<String, String> map);

        Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> map);

        Observable<HttpResult<AiInfo>> getAiData(Map<String, String> map);
    }
}
