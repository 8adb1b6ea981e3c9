/*
 * MVP contract for the cloud-service free-trial screen: the model fetches trial info and the view
 * is refreshed with the result.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface CloudServiceFreeTrialContract {

    interface View extends IView {
        void refreshFreeTrialInfor(CloudServiceFreeTrialInfo freeTrialInfoList);
    }

    interface Model extends IModel {

        /**
         * Takes an already built request body and emits the server response wrapped in HttpResult.
         */
        Observable<HttpResult<CloudServiceFreeTrialInfo>> getFreeInfo(@Body RequestBody param);
    }
}
