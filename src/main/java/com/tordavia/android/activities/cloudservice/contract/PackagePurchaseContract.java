package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.cloudservice.mode.SupportCsDevice;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PackagePurchaseContract {

    interface View extends IView {
        /**
         * The user's own devices that support the cloud service, to pick the one to buy for.
         */
        void showMineSupportCsDeviceWindow(List<MineSupportCsDevice> mineSupportCsDevices);

        /**
         * The device types that support the cloud service, when the user owns none of them.
         */
        void showSupportCsDeviceWindow(List<SupportCsDevice> list);
    }

    interface Model extends IModel {
        Observable<HttpResult<List<MineSupportCsDevice>>> allCloudDevices(Map<String, String> map);

        Observable<HttpResult<List<SupportCsDevice>>> cloudDevicesUrl();
    }
}
