/*
 * MVP contract of the cloud service list: the model requests the services with a string parameter
 * map, and the view receives the parsed list.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ServiceManagementContract {

    interface View extends IView {
        /**
         * Receives the service list exactly as the model's result carried it.
         */
        void setCloudServiceList(List<CloudService> list);
    }

    interface Model extends IModel {
        Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> param);
    }
}
