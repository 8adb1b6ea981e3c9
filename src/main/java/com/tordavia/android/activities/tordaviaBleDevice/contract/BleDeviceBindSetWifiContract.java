/*
 * MVP contract for choosing Wi-Fi during binding: the view shows scan results, saved Wi-Fi
 * entries, the chosen SSID and permission dialogs, and the model saves or deletes Wi-Fi info on
 * the server.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import android.net.wifi.ScanResult;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.WifiInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BleDeviceBindSetWifiContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void deleteWifiInfoSuccess();
        void refreshScanResult(List<ScanResult> list);
        /**
         * Hands over the chosen network's ssid and bssid, plus isSupport5g, a flag for 5 GHz
         * support.
         */
        void setSsid(String ssid, String bssid, boolean isSupport5g);
        void setWifiList(List<WifiInfo> wifiInfoList);
        void showGpsPermissionDialog();
        void showWifiPermissionDialog();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Both calls send the string map opts and return a String wrapped in HttpResult;
         * deleteWifiSuccess on the view is the matching callback for a delete.
         */
        Observable<HttpResult<String>> saveWifiInfo(Map<String, String> opts);
        Observable<HttpResult<String>> deleteWifiInfo(Map<String, String> opts);
    }
}
