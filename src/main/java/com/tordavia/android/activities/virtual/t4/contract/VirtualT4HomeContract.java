/*
 * Lays out the MVP pair for the demo T4 home. The view receives records, statistics, comparisons
 * and tip lists to draw, plus calls that open windows and dialogs. The model declares the server
 * calls that feed it, each returning an RxJava Observable of HttpResult.
 */
package com.tordavia.android.activities.virtual.t4.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CalibrationTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface VirtualT4HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void needShowNewFunctionWindow();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshCalibrationTips(String url);
        /**
         * Records come with the date they belong to, as text.
         */
        void refreshT4DeviceRecord(List<T4DeviceRecord> deviceRecords, String dateStr);
        void refreshToiletCompare(ToiletCompareResult toiletCompareResult);
        /**
         * Both status setters redraw from the whole T4Record.
         */
        void setDeviceStatus(T4Record t4Record);
        void setTitleStatus(T4Record t4Record);
        void setupView(T4Record t4Record);
        void showBindK3Dialog(T4Record t4Record);
        /**
         * Tips arrive as a list of string lists, the same shape getTips and getHallTips return.
         */
        void showBoxErrorWindow(List<List<String>> tips);
        void showMaintenanceGuide();
        /**
         * Takes the record too, unlike showBoxErrorWindow.
         */
        void showT4TipsWindow(List<List<String>> tips, T4Record t4Record);
        void showUpgradeDialog();
        void statisticResult(T4StatisticResult t4StatisticResult);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Every call but getHallTips takes its request parameters as a string map.
         */
        Observable<HttpResult<List<T4DeviceRecord>>> getT4DeviceRecord(Map<String, String> params);
        Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> params);
        Observable<HttpResult<T4DeviceStateRsp>> updateDeviceState(Map<String, String> params);
        /**
         * Several calls yield only a string result: controlDevice, updateSettings, removeRecord,
         * getCatTips, dataUpdateRecord and petOutTip.
         */
        Observable<HttpResult<String>> controlDevice(Map<String, String> params);
        Observable<HttpResult<String>> updateSettings(Map<String, String> params);
        Observable<HttpResult<T4StatisticResult>> statistic(Map<String, String> params);
        Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> params);
        Observable<HttpResult<CalibrationTipsResult>> getCalibrationTips(Map<String, String> params);
        Observable<HttpResult<String>> removeRecord(Map<String, String> params);
        Observable<HttpResult<ToiletCompareResult>> getToiletCompare(Map<String, String> params);
        Observable<HttpResult<String>> getCatTips(Map<String, String> params);
        Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> params);
        Observable<HttpResult<Pet>> updatePetProp(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
        Observable<HttpResult<String>> petOutTip(Map<String, String> params);
        /**
         * The only call with no parameters.
         */
        Observable<HttpResult<List<List<String>>>> getHallTips();
    }
}
