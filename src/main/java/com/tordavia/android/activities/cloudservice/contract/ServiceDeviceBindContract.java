/*
 * MVP contract for binding a cloud service to a device: the model lists the user's eligible
 * devices and runs the bind call for each device model, and the view shows the list, an empty
 * state or a bind success.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ServiceDeviceBindContract {

    interface View extends IView {

        <T> void showDevicesView(List<T> s);

        void showMineDevicesView(List<MineSupportCsDevice> mineSupportCsDevices);

        void showBindSuccessView();
        /**
         * Kept separate from showMineDevicesView, so the view receives no list when there are no
         * devices.
         */
        void showEmptyDeviceView();
    }

    interface Model extends IModel {

        /**
         * One bind call per device model, each taking a string parameter map and returning a
         * string payload.
         */
        Observable<HttpResult<String>> t5CloudBindService(Map<String, String> param);

        Observable<HttpResult<String>> t6CloudBindService(Map<String, String> param);

        Observable<HttpResult<String>> t7CloudBindService(Map<String, String> param);

        Observable<HttpResult<String>> d4shCloudBindService(Map<String, String> param);

        Observable<HttpResult<String>> d4hCloudBindService(Map<String, String> param);

        Observable<HttpResult<String>> w7hCloudBindService(Map<String, String> param);

        /**
         * Returns every device the user can bind, as MineSupportCsDevice entries that
         * showMineDevicesView takes.
         */
        Observable<HttpResult<List<MineSupportCsDevice>>> allCloudDevices(Map<String, String> param);
    }
}
