/*
 * MVP contract of the P3 main screen. The model returns RxJava Observables of HttpResult for the
 * device record, statistics, sleep detail, firmware check and related products. The view is driven
 * on connection and sync, and through separate callbacks for the firmware outcomes: no upgrade,
 * forced upgrade, recommended upgrade with the check result, or an OTA prompt carrying a version
 * string. Statistic results have no view callbacks in this contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.TordaviaBLEConsts;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface P3MainContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Called once the Bluetooth connection is made.
         */
        void connectSuccess();
        /**
         * No upgrade is offered.
         */
        void noUpgrade();
        /**
         * Passes the related-products body from getRelatedProductsInfor to the view.
         */
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshBluetoothState(TordaviaBLEConsts.ConnectState state);
        void refreshSyncProgress(int progress);
        void setupViews(P3Record p3Record);
        /**
         * Takes no argument, unlike the recommended-upgrade window, which gets the full check
         * result.
         */
        void showForceUpgradeWindow();
        void showGpsPermissionDialog();
        /**
         * Receives only the version string.
         */
        void showOtaWindow(String version);
        void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result);
        void startFindPetAni();
        void startSyncAni();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Each method takes its request parameters as a string map.
         */
        Observable<HttpResult<P3Record>> deviceDetail(Map<String, String> entity);
        Observable<HttpResult<List<CalorieStatisticResult>>> calorieStatistic(Map<String, String> entity);
        Observable<HttpResult<List<ActivityStatisticResult>>> activityStatistic(Map<String, String> entity);
        Observable<HttpResult<List<SleepStatisticResult>>> sleepStatistic(Map<String, String> entity);
        Observable<HttpResult<SleepDetailResult>> sleepDetail(Map<String, String> entity);
        /**
         * The returned result is what showRecommendUpgradeWindow receives.
         */
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> entity);
        /**
         * The result type comes from the t4 package's mode classes.
         */
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> entity);
    }
}
