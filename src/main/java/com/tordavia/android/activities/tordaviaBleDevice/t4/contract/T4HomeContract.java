/*
 * Declares the MVP contract for the T4 home screen as two nested interfaces. View, an IView, holds
 * callbacks that put device records, statistics, tips and popups such as upgrade, auto-weight and
 * guide windows on screen. Model, an IModel, holds the screen's network calls, each returning an
 * RxJava Observable of an HttpResult that wraps the response type, and most take a
 * String-to-String map of parameters. Several types line up across the two. For example, getTips
 * and getHallTips return the List<List<String>> shape that showT4TipsWindow accepts and that the
 * tip adapters bind.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CalibrationTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface T4HomeContract {
    /**
     * setTitleStatus, setDeviceStatus, setupView, showT4TipsWindow and showBindK3Dialog each take
     * a T4Record, the type getT4DeviceDetail returns.
     */
    interface View extends IView {
        void setTitleStatus(T4Record t4Record);

        void setDeviceStatus(T4Record t4Record);

        void needShowNewFunctionWindow();

        void noUpgrade();

        void showRecommendUpgradeWindow(OtaCheckResult data);

        void showForceUpgradeWindow();

        void setupView(T4Record t4Record);

        void refreshT4DeviceRecord(List<T4DeviceRecord> deviceRecordList, String date);

        void enableKittenProtectionSuccess();

        void refreshDatePickerDate();

        void showDatePickerWindow(String month);

        void showKittenProtectionGuide();

        void showHealthRemindWindow();

        void showMaintenanceGuide();

        /**
         * The three limits arrive as plain doubles beside the pet id, not as an AutoWeightResult.
         */
        void showAutoWeight(String petId, double baseWeightUpperLimit, double continuousUpperLimit, double continuousLowerLimit);

        void refrshNextAddLitterTime(RemindDetail result);

        void showUpgradeDialog();

        void refreshCalibrationTips(String content);
        void refreshToiletCompare(ToiletCompareResult result);
        void recordUserActionResult();
        void tradIn(int tradein);
        void statisticResult(T4StatisticResult result);

        /**
         * In the tip adapters each inner list holds an image URL at index 0, a caption at index 1
         * and, for the pager, an optional description at index 2.
         */
        void showT4TipsWindow(List<List<String>> tips, T4Record t4Record);
        void passRelatedProductsInfor(RelatedProductsInfor data);
        void showBindK3Dialog(T4Record t4Record);
        /**
         * Uses the same nested string list type as the tips, but this contract does not fix what
         * the inner lists contain.
         */
        void showBoxErrorWindow(List<List<String>> records);
    }

    /**
     * Parameters travel as String-to-String maps, so key names and value formats are agreed
     * between callers and implementations and are not checked by the types.
     */
    interface Model extends IModel {
        Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> map);

        Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> map);

        Observable<HttpResult<String>> removeRecord(Map<String, String> map);

        Observable<HttpResult<String>> controlDevice(Map<String, String> map);

        Observable<HttpResult<List<T4DeviceRecord>>> getT4DeviceRecord(Map<String, String> map);

        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> map);

        Observable<HttpResult<String>> updateSettings(Map<String, String> map);

        Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> map);

        Observable<HttpResult<RemindDetail>> getT4ChangeSand(Map<String, String> map);

        Observable<HttpResult<CalibrationTipsResult>> getCalibrationTips(Map<String, String> map);
        Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> map);
        Observable<HttpResult<ToiletCompareResult>> getToiletCompare(Map<String, String> map);
        Observable<HttpResult<String>> recordUserAction(Map<String, String> map);

        Observable<HttpResult<String>> petOutTip(Map<String, String> map);
        Observable<HttpResult<String>> getCatTips(Map<String, String> map);
        /**
         * getRemindTypeList, getGeneralConfig and getHallTips are the only calls here that take no
         * parameters.
         */
        Observable<HttpResult<List<RemindType>>> getRemindTypeList();
        Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> map);

        Observable<HttpResult<TradeInInfo>> getGeneralConfig();
        Observable<HttpResult<Pet>> updatePetProp(Map<String, String> map);
        Observable<HttpResult<T4StatisticResult>> statistic(Map<String, String> map);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map);
        /**
         * Unlike controlDevice and updateSettings, which return a String body, this returns a
         * typed T4DeviceStateRsp.
         */
        Observable<HttpResult<T4DeviceStateRsp>> updateDeviceState(Map<String, String> map);

        Observable<HttpResult<List<List<String>>>> getHallTips();
    }
}
