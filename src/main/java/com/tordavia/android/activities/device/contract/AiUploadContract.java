/*
 * Contract between the AI upload view and its model. The model issues each request as a map of
 * string parameters and returns an Observable of HttpResult. The view gets one callback per
 * finished step: a fetched campaign, a check detail, a saved or cancelled upload, a media URL, or
 * a failure.
 */
package com.tordavia.android.activities.device.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.AliOssInfo;
import com.tordavia.android.activities.device.mode.CheckDetailInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface AiUploadContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void cancelSuccess();
        void getAiInfoSuccess(AiInfo aiInfo);
        void getDetailInfo(CheckDetailInfo info);
        void saveSuccess();
        void uploadFail();
        void uploadImageSuccess(String url);
        void uploadVideoSuccess(String url);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<Object>> aiCreationUpload(Map<String, String> params);
        /**
         * The result body here is a String, unlike aiCreationUpload and aiCheckCancel, whose
         * bodies are untyped Object.
         */
        Observable<HttpResult<String>> uploadAiVideo(Map<String, String> params);
        Observable<HttpResult<Object>> aiCheckCancel(Map<String, String> params);
        Observable<HttpResult<CheckDetailInfo>> aiCheckDetail(Map<String, String> params);
        Observable<HttpResult<AliOssInfo>> getAliOssInfo(Map<String, String> params);
        Observable<HttpResult<AiInfo>> getAiData(Map<String, String> params);
    }
}
