/*
 * MVP contract for renewal management: the model loads bundle renewal data and cancels a signed
 * renewal, and the view receives plan lists and an unsign result.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.DeviceServiceInfo;
import com.tordavia.android.activities.cloudservice.mode.PlanInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface RenewalManagementContract {
    interface View extends IView {
        /**
         * Receives plans as PlanInfo entries, while the model returns a DeviceServiceInfo, so the
         * data is converted between the two.
         */
        void getPlanList(List<PlanInfo> planInfos);

        void unSign();
    }

    interface Model extends IModel {

        Observable<HttpResult<DeviceServiceInfo>> renewalManageForBundle(Map<String, String> param);

        /**
         * The response payload is untyped; the view's unSign() takes no data, so only success or
         * failure is passed on.
         */
        Observable<HttpResult<Object>> unSign(RequestBody param);
    }
}
