/*
 * MVP contract for the W5 home screen. The view gets callbacks for Bluetooth state both local and
 * relayed, device details, firmware-upgrade prompts, reminders, add-water records and permission
 * or help pages. The model wraps every server call in an RxJava Observable of HttpResult, most
 * taking a string-keyed body.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface W5HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Two separate state types arrive here: RemoteBleStatus for a link relayed through another
         * device, and TordaviaBLEConsts.ConnectState through refreshBluetoothState for the phone's
         * own connection.
         */
        void bleStatus(W5BleStateUtils.RemoteBleStatus bleStatus);
        void bleWindow(String videoUrl);
        void connectSuccess(W5Record w5Record);
        void goToBleHelperPage();
        void linkStatus(int status);
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void receiveRemindType(RemindType remindType);
        void refreshAddWaterRecordFail();
        void refreshBluetoothState(TordaviaBLEConsts.ConnectState state);
        void setAddWaterRecord(AddWaterRecord addWaterRecord);
        void setDeviceNotFound(boolean deviceFound);
        void setupViews(W5Record w5Record);
        void showBlueTooth();
        void showErrorWindow(W5Record w5Record);
        /**
         * The forced prompt takes no data, while showRecommendUpgradeWindow receives the
         * upgrade-check result to show.
         */
        void showForceUpgradeWindow();
        void showGpsPermissionDialog();
        void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result);
        void startRemoteBleConnect();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> update(Map<String, String> body);
        Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> body);
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> body);
        Observable<HttpResult<RemindType>> scheduleRemindType(Map<String, String> body);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> body);
        /**
         * bleConnectStart, bleConnectPoll, cancelBleConnect and bleControlDevice make up the
         * relayed-connection calls; only the start call returns structured data, as a fastjson
         * JSONObject.
         */
        Observable<HttpResult<JSONObject>> bleConnectStart(Map<String, String> body);
        Observable<HttpResult<String>> bleConnectPoll(Map<String, String> body);
        Observable<HttpResult<String>> cancelBleConnect(Map<String, String> body);
        Observable<HttpResult<String>> bleControlDevice(Map<String, String> body);
        /**
         * bleProduct and getRemindTypeList take no body, and bleProduct returns an untyped map.
         */
        Observable<HttpResult<Map<String, Object>>> bleProduct();
        Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> body);
        Observable<HttpResult<List<RemindType>>> getRemindTypeList();
    }
}
