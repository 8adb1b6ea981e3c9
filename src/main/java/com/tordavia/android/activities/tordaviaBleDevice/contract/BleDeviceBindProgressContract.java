/*
 * Declares the MVP contract for the device binding progress screen. The model exposes each server
 * call as an Observable of HttpResult that takes a string parameter map. It has parallel link,
 * device-state and signup-status calls for the T3, K2 and D3 device types, plus shared
 * bind-status, link-status and Wi-Fi save calls. The view gets progress updates and prompt
 * messages, then either moves to a completion screen with the bound device id or takes one of
 * several failure paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceStatus;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3SignupStatusResult;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BleDeviceBindProgressContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void updateProgress(int statue);

        /**
         * Shows a prompt with a title, a body and optional confirm and cancel buttons; the last
         * argument is a drawable resource id for the title view.
         */
        void changeMentionMessage(String title, String content, boolean needConfirm, boolean needCancel, int titleViewDrawableResId);

        /**
         * Receives the id of the newly bound device.
         */
        void goToCompleteActivity(long deviceId);

        /**
         * This method and goToFailActivity below both take only an integer failure code, so the
         * caller decides which failure screen fits.
         */
        void goToConfigFailedActivity(int failedCode);

        void goToFailActivity(int failedCode);

        /**
         * Takes a ready-made title and a resource id instead of a failure code.
         */
        void goToFailedSpecificActivity(String title,int resId);

        void verifyLegalityFail(String message);

        /**
         * On success the device id is passed on; on failure only a message string is given.
         */
        void verifyLegalitySuccess(long deviceId);

        void getDeviceStateFail();

        /**
         * Carries a message and a resource id, while signupStatusError below carries only a
         * message.
         */
        void linkStatusError(String msg, int resId);

        void signupStatusError(String msg);

        void showPasswordErrorWindow();
    }

    interface Model extends IModel {
        Observable<HttpResult<T3BindDevice>> link(Map<String,String> datas);
        Observable<HttpResult<K2BindDevice>> k2Link(Map<String,String> datas);
        /**
         * Unlike the other calls, this one takes a bindType selector ahead of the parameter map.
         */
        Observable<HttpResult<String>> bindStatus(int bindType, Map<String,String> datas);
        Observable<HttpResult<T3DeviceStateRsp>> getDeviceState(Map<String,String> datas);
        Observable<HttpResult<K2DeviceStateRsp>> getK2DeviceState(Map<String,String> datas);
        Observable<HttpResult<T3SignupStatusResult>> signupStatus(Map<String,String> datas);
        Observable<HttpResult<K2SignupStatusResult>> signupK2Status(Map<String,String> datas);
        /**
         * Returns a list of DeviceStatus rather than a single result.
         */
        Observable<HttpResult<List<DeviceStatus>>> linkStatus(Map<String,String> datas);
        Observable<HttpResult<String>> saveWifiInfo(Map<String,String> datas);
        /**
         * The D3 link call returns a D3Device, while the T3 and K2 link calls return bind-device
         * types.
         */
        Observable<HttpResult<D3Device>> d3Link(Map<String,String> datas);
        Observable<HttpResult<D3DeviceStateRsp>> getD3DeviceState(Map<String,String> datas);
        Observable<HttpResult<D3SignupStatusResult>> signupD3Status(Map<String,String> datas);
    }
}
