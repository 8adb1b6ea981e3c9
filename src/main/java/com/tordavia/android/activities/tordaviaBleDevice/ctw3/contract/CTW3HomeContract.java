/*
 * MVP contract for the CTW3 home page, the largest in this package. The model talks to the server
 * through RxJava Observables of HttpResult: device details and updates, firmware checks,
 * reminders, related products, water and work records, drinking statistics, energy figures, and a
 * relayed Bluetooth connection that is started, polled, cancelled and used to send commands. The
 * view receives each result through a matching callback and also shows connection state, sync
 * progress and several popup windows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CTW3HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Takes a CTW3BleStateUtils.RemoteBleStatus, while refreshBluetoothState takes a
         * TordaviaBLEConsts.ConnectState instead.
         */
        void bleStatus(CTW3BleStateUtils.RemoteBleStatus status);
        void bleWindow(String url);
        void connectSuccess(CTW3Record ctw3Record);
        void goToBleHelperPage();
        void linkStatus(int status);
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void receiveRemindType(RemindType remindType);
        void refreshAddWaterRecordFail();
        void refreshBluetoothState(TordaviaBLEConsts.ConnectState state);
        void refreshCTW3DrinkCompareResult(CTW3DrinkCompareResult ctw3DrinkCompareResult);
        void refreshDatePickerDate();
        void refreshEnergyCalculation(Ctw3EnergyCalculation ctw3EnergyCalculation);
        /**
         * Progress comes as a float, and this interface fixes no range for it.
         */
        void refreshSyncProgress(float progress);
        /**
         * Takes the work records together with the date they belong to; getWorkRecord supplies
         * such a list.
         */
        void refreshWorkRecord(List<CTW3WorkDataResult> dateDataList, String date);
        void remoteSyncRecord();
        void setAddWaterRecord(AddWaterRecord record);
        void setDeviceNotFound(boolean deviceNotFound);
        void setupViews(CTW3Record ctw3Record);
        void showBlueTooth();
        /**
         * Takes only a numeric error code, while showErrorWindow takes a whole CTW3Record.
         */
        void showCTW3ErrorWindow(int errorCode);
        void showDCStatusWindow(DCStatusChangeMsg dcStatusChangeMsg);
        void showDatePickerWindow(String showText);
        void showDistributionDiagram(DistributionDiagram distributionDiagram);
        void showErrorWindow(CTW3Record ctw3Record);
        void showForceUpgradeWindow();
        void showGpsPermissionDialog();
        /**
         * Receives the firmware check result as upgradeCheck returns it; showForceUpgradeWindow
         * and noUpgrade take no data.
         */
        void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result);
        void showSetBatteryTimeSuccessWindow();
        void startRemoteBleConnect();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params);
        Observable<HttpResult<String>> update(Map<String, String> params);
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params);
        Observable<HttpResult<RemindType>> scheduleRemindType(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
        /**
         * Starting the relayed connection answers with a fastjson JSONObject instead of a typed
         * result, unlike bleConnectPoll, cancelBleConnect and bleControlDevice, which answer with
         * a String.
         */
        Observable<HttpResult<JSONObject>> bleConnectStart(Map<String, String> params);
        Observable<HttpResult<String>> bleConnectPoll(Map<String, String> params);
        Observable<HttpResult<String>> cancelBleConnect(Map<String, String> params);
        Observable<HttpResult<String>> bleControlDevice(Map<String, String> params);
        /**
         * Together with getRemindTypeList, one of the two calls here that take no parameters; it
         * answers with an untyped map of String to Object.
         */
        Observable<HttpResult<Map<String, Object>>> bleProduct();
        Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> params);
        Observable<HttpResult<List<RemindType>>> getRemindTypeList();
        Observable<HttpResult<List<CTW3WorkDataResult>>> getWorkRecord(Map<String, String> params);
        Observable<HttpResult<DistributionDiagram>> getDistributionDiagram(Map<String, String> params);
        Observable<HttpResult<CTW3DrinkCompareResult>> getDrinkCompare(Map<String, String> params);
        Observable<HttpResult<String>> removeWorkRecord(Map<String, String> params);
        /**
         * Answers with a list of CountBean, a type from the widget.datepicker package.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> params);
        Observable<HttpResult<Ctw3EnergyCalculation>> energyCalculation(Map<String, String> params);
    }
}
