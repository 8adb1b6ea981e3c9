/*
 * MVP contract for moving a cloud service to another device. The model sends string parameter maps
 * and returns server results as Observables. The view first shows the target device's details,
 * then the success window.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.TransferDeviceInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface CloudServiceTransferContract {

    interface View extends IView {
        /**
         * The device the service would move to; subscribe 1 means the service renews automatically.
         */
        void showDeviceInfoWindow(TransferDeviceInfo info, int subscribe);

        void showTransferSuccessWindow();
    }

    interface Model extends IModel {
        /**
         * The request is a string map and the result body is a plain string; the view decides
         * which window follows from whether the call succeeds.
         */
        Observable<HttpResult<String>> cloudServiceTransfer(Map<String, String> systemServiceMap);

        /**
         * Fetches the target device's details, which the view then shows through
         * showDeviceInfoWindow.
         */
        Observable<HttpResult<TransferDeviceInfo>> transferDeviceInfo(Map<String, String> systemServiceMap);
    }
}
