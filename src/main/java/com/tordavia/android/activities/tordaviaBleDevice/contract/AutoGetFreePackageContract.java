/*
 * Declares the MVP contract for the free trial package screen: the model requests package info
 * with a prepared request body, and the view is handed the resulting CloudServiceFreeTrialInfo.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface AutoGetFreePackageContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshFreePackageInfo(CloudServiceFreeTrialInfo info);
    }

    interface Model extends IModel {
        /**
         * The result stays wrapped in HttpResult, so the caller must unwrap it before reaching the
         * view.
         */
        Observable<HttpResult<CloudServiceFreeTrialInfo>> getFreePackageInfo(
                @Body RequestBody datas);
    }
}
