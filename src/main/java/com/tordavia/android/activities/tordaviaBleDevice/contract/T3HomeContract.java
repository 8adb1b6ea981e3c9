/*
 * Declares the main screen for a T3Record device, the largest contract here. The model exposes
 * seventeen calls, each returning an observable HttpResult: sixteen take a string map and
 * getGeneralConfig takes none. The view has seventeen callbacks covering records, statistics,
 * comparisons, OTA prompts, auto-weight popups and date picking. Several model bodies line up with
 * view parameters: T3Record with setupView, ToiletCompareResult with refreshToiletCompare,
 * T3StatisticResult with statisticResult, RelatedProductsInfor with passRelatedProductsInfor, and
 * OtaCheckResult with showRecommendUpgradeWindow.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T3HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void enableKittenProtectionSuccess();
        void needShowNewFunctionWindow();
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void recordUserActionResult();
        void refreshDatePickerDate();
        /**
         * Pairs the list type found inside getT3DeviceRecord's result with a separate day string.
         */
        void refreshT3DeviceRecord(List<T3DeviceRecord> data,String day);
        void refreshToiletCompare(ToiletCompareResult toiletCompareResult);
        /**
         * setDeviceStatus, setTitleStatus and setupView all take the same T3Record, so one fetched
         * record can feed each of them.
         */
        void setDeviceStatus(T3Record t3Record);
        void setTitleStatus(T3Record t3Record);
        void setupView(T3Record t3Record);
        /**
         * Receives an order id and three doubles rather than the AutoWeightResult that
         * getPetAutoWeightPopup returns, so those values must be pulled out of that result before
         * this call.
         */
        void showAutoWeight(String orderId, double currentWeight, double lastWeight, double duration);
        void showDatePickerWindow(String date);
        /**
         * Takes no result, like noUpgrade, while showRecommendUpgradeWindow receives the
         * OtaCheckResult.
         */
        void showForceUpgradeWindow();
        void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult);
        void statisticResult(T3StatisticResult result);
        /**
         * Takes a bare int flag whose values are not defined by this interface.
         */
        void tradIn(int flag);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<List<T3DeviceRecord>>> getT3DeviceRecord(Map<String, String> mapKeyValue);
        Observable<HttpResult<T3Record>> getT3DeviceDetail(Map<String, String> mapKeyValue);
        /**
         * This is the only update call with a typed body, T3DeviceStateRsp, rather than a String.
         */
        Observable<HttpResult<T3DeviceStateRsp>> updateDeviceState(Map<String, String> mapKeyValue);
        Observable<HttpResult<String>> controlDevice(Map<String, String> mapKeyValue);
        Observable<HttpResult<ToiletCompareResult>> getToiletCompare(Map<String, String> mapKeyValue);
        Observable<HttpResult<String>> removeRecord(Map<String, String> mapKeyValue);
        Observable<HttpResult<T3StatisticResult>> getT3Statistic(Map<String, String> mapKeyValue);
        Observable<HttpResult<String>> getCatTips(Map<String, String> mapKeyValue);
        Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> mapKeyValue);
        /**
         * Returns a Pet wrapped in the HttpResult, unlike most writes here, which return a String.
         */
        Observable<HttpResult<Pet>> updatePetProp(Map<String, String> mapKeyValue);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> mapKeyValue);
        Observable<HttpResult<String>> updateSettings(Map<String, String> mapKeyValue);
        /**
         * Returns a list of CountBean, a type from the widget.datepicker package.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> mapKeyValue);
        Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> mapKeyValue);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> mapKeyValue);
        Observable<HttpResult<String>> recordUserAction(Map<String, String> mapKeyValue);
        /**
         * The only call in this contract without a parameter map.
         */
        Observable<HttpResult<TradeInInfo>> getGeneralConfig();
    }
}
