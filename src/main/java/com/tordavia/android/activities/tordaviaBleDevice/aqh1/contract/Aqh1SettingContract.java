/*
 * MVP contract for the AQH1 settings screen. The Model reads device detail, updates state, sends
 * control and settings, renames, unlinks the device and cancels sharing, each through a string
 * map. The View draws an Aqh1Record and can show a manual lock window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface Aqh1SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void manualLockWindow();
        void setupViews(Aqh1Record aqh1Record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<Aqh1Record>> getDeviceDetail(Map<String, String> map);
        /**
         * State updates answer with Aqh1DeviceStateRsp, while the other write calls return only a
         * string body.
         */
        Observable<HttpResult<Aqh1DeviceStateRsp>> updateDeviceState(Map<String, String> params);
        Observable<HttpResult<String>> controlDevice(Map<String, String> params);
        Observable<HttpResult<String>> updateSettings(Map<String, String> params);
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> params);
        Observable<HttpResult<String>> unlink(Map<String, String> params);
        Observable<HttpResult<String>> cancelAqh1Share(Map<String, String> params);
    }
}
