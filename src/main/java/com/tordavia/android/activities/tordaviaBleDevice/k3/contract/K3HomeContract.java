/*
 * Contract for the K3 home screen. Its View covers connection and Bluetooth state, bar charts,
 * deodorizing records, firmware prompts and permission or binding dialogs. Its Model fetches
 * device details, statistics, configuration, fixed-time settings, related products and the upgrade
 * check, and also sends device updates. Every Model call takes its parameters as a string map and
 * returns an Observable of HttpResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3ConfigRsp;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DeodorantRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.TordaviaBLEConsts;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface K3HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Carries the connected device's record and a flag for showing the warning tip view.
         */
        void connectSuccess(K3Record k3Record, boolean isShowWarnTipView);
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor infor);
        void refreshBarChart(List<K3BarChartData> barChartDataList);
        /**
         * The state is the ConnectState enum from TordaviaBLEConsts.
         */
        void refreshBluetoothState(TordaviaBLEConsts.ConnectState state);
        void refreshDeodorantRecord(List<K3DeodorantRecord> deodorantRecords);
        /**
         * Takes a flag, so the same call sets and clears the device-not-found state.
         */
        void setDeviceNotFound(boolean isDeviceNotFound);
        void setupView(K3Record k3Record);
        void showBlueTooth();
        void showForceUpgradeWindow();
        void showGpsPermissionDialog();
        /**
         * Receives the version as a string, ready for display.
         */
        void showOtaWindow(String version);
        /**
         * Receives the whole upgrade check result, not only a version string.
         */
        void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result);
        /**
         * Receives the K3Record the dialog is about.
         */
        void showT4BindK3Dialog(K3Record record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> update(Map<String, String> params);
        Observable<HttpResult<K3Record>> deviceDetail(Map<String, String> params);
        /**
         * Returns a list of K3StatisticInfo, which the View receives as K3BarChartData through
         * refreshBarChart.
         */
        Observable<HttpResult<List<K3StatisticInfo>>> getStatisticInfo(Map<String, String> params);
        Observable<HttpResult<K3ConfigRsp>> getK3Config(Map<String, String> params);
        /**
         * Returns a list of fixed-time settings, which can hold more than one entry.
         */
        Observable<HttpResult<List<K3FixTimeSetting>>> getFixTimeSetting(Map<String, String> params);
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
    }
}
