/*
 * Pairs a view contract and a model contract for one device's home screen, following the IView and
 * IModel split of the MVP library they extend. On the model side, each method takes a
 * string-to-string parameter map and returns an RxJava Observable that emits an HttpResult
 * wrapping the payload. The view side receives what the screen shows: device records to render,
 * Bluetooth connection states, related-product details, and the result of a firmware check as a
 * forced, recommended or no-upgrade callback.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.TordaviaBLEConsts;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface AqHomeContract {
    interface View extends IView {
        void setupViews(AqRecord aqRecord);

        void refreshTitleState(AqRecord aqRecord);

        void setupUpdateIcon(AqRecord aqRecord);

        void refreshBluetoothState(TordaviaBLEConsts.ConnectState connectState);

        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);

        void updateConnectSuccessPrompt();

        void showGpsPermissionDialog();

        void showForceUpgradeWindow();

        void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult upgradeBean);

        void noUpgrade();

        void showOtaWindow(String folder);
    }

    interface Model extends IModel {
        Observable<HttpResult<AqRecord>> aqDeviceData(Map<String, String> params);

        /**
         * The rise-time payload is a list of integer lists, the same shape that AqRecord keeps in
         * riseTime.
         */
        Observable<HttpResult<List<List<Integer>>>> getRiseTime(Map<String, String> params);

        Observable<HttpResult<String>> aqUpdate(Map<String, String> params);

        Observable<HttpResult<String>> aqUpdateLocation(Map<String, String> params);

        Observable<HttpResult<AqConfig>> getConfig(Map<String, String> params);

        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> params);

        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
    }
}
