/*
 * MVP contract for the main T4 settings screen: the Model covers unlinking, cancelling a share,
 * OTA and firmware checks, unit, name and settings updates, device detail, tips and control
 * commands, and the View gets the record, a linked K3 record, option lists and error text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T4SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Languages arrive as a string-to-string map, while weight units are a plain list of
         * strings.
         */
        void initLanguageAndWeightUnit(Map<String, String> languageMap, List<String> weightUnitList);
        void resizeTvWidth(T4Record t4Record);
        void setupK3View(K3Record record);
        void setupViews(T4Record t4Record);
        void showErrorMsg(String error);
        /**
         * Takes a list of lists of URL strings, the same shape getTips returns, together with the
         * record.
         */
        void showT4TipsWindow(List<List<String>> videoUrls, T4Record t4Record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> unlink(Map<String, String> arguments);
        Observable<HttpResult<String>> cancelT4Share(Map<String, String> arguments);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> arguments);
        Observable<HttpResult<String>> updateUnit(Map<String, String> arguments);
        Observable<HttpResult<String>> updateSettings(Map<String, String> arguments);
        Observable<HttpResult<T4Record>> t4DeviceDetail(Map<String, String> arguments);
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> arguments);
        /**
         * The firmware check returns FirmwareCheckUpdateResult, a different type from otaCheck's
         * OtaCheckResult.
         */
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> arguments);
        Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> arguments);
        Observable<HttpResult<String>> controlDevice(Map<String, String> arguments);
    }
}
