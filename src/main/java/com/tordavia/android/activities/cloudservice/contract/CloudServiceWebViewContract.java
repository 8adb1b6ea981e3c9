/*
 * MVP contract for the cloud-service web view screen: a view with no callbacks of its own, and a
 * model whose calls each return an Observable of an HttpResult.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CloudServiceWebViewContract {

    /**
     * Declares no methods beyond IView, so results must reach the screen by some other route.
     */
    interface View extends IView {
    }

    interface Model extends IModel {
        /**
         * One lookup per device model, each taking the same kind of string parameter map and
         * returning a single CloudService.
         */
        Observable<HttpResult<CloudService>> getT5ServiceByDeviceId(Map<String, String> param);

        Observable<HttpResult<CloudService>> getT6ServiceByDeviceId(Map<String, String> param);

        Observable<HttpResult<CloudService>> getT7ServiceByDeviceId(Map<String, String> param);

        Observable<HttpResult<CloudService>> getD4hServiceByDeviceId(Map<String, String> v);

        Observable<HttpResult<CloudService>> getW7hServiceByDeviceId(Map<String, String> v);

        /**
         * Lookup with no device model in its name, next to the per-model ones above.
         */
        Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> param);

        Observable<HttpResult<List<String>>> getThirdPartyAppSchema();

        /**
         * Unlike the lookups above, returns a list of CloudService entries.
         */
        Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> param);
    }
}
