/*
 * MVP contract for the device home screen: the model fetches device detail, state, timing
 * settings, related products and OTA status and sends setting updates and control commands, and
 * the view gets a callback for each outcome.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface K2HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void controlDeviceSuccess();
        /**
         * OTA check outcome with nothing to install.
         */
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshTimeSetting(List<K2TimingResult> list);
        void setupView(K2Record k2Record);
        /**
         * Takes the K2Record so the error window can show the device's state.
         */
        void showErrorWindow(K2Record k2Record);
        /**
         * OTA outcome where the upgrade is forced; it takes no data, unlike the recommended case.
         */
        void showForceUpgradeWindow();
        /**
         * OTA outcome where an upgrade is only recommended; it receives the OtaCheckResult to show
         * its details.
         */
        void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult);
        void updateSettingSuccess();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<K2Record>> getK2DeviceDetail(Map<String, String> onParams);
        Observable<HttpResult<String>> updateSettings(Map<String, String> onParams);
        Observable<HttpResult<String>> controlK2Device(Map<String, String> onParams);
        /**
         * Every method takes a string map of request arguments and returns an Observable of
         * HttpResult; this one returns a K2DeviceStateRsp, separate from the full K2Record from
         * getK2DeviceDetail.
         */
        Observable <HttpResult<K2DeviceStateRsp>> getK2DeviceState(Map<String, String> onParams);
        Observable<HttpResult<List<K2TimingResult>>> getFixTimeSetting(Map<String, String> onParams);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> onParams);
        /**
         * The returned OtaCheckResult feeds noUpgrade, showForceUpgradeWindow or
         * showRecommendUpgradeWindow on the view.
         */
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> onParams);
    }
}
