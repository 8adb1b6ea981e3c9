/*
 * Declares the screen and model sides of an OTA flow. The model exposes four calls, and each takes
 * a string map and returns an observable HttpResult. otaCheck and otaStatus carry typed bodies
 * (OtaCheckResult, OtaStatusResult), while otaStart and otaReset carry a String. The view receives
 * a state, a progress value and text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;

import io.reactivex.Observable;

import java.util.Map;

public interface K2SettingOtaContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshActionViewState(int state, int progress, int leftMinutes, String text);
        /**
         * This overload drops the minutes argument. Both overloads keep the state, progress, text
         * order.
         */
        void refreshActionViewState(int state, int progress, String text);
        void setNoUpgradeView();
        /**
         * This setter receives the whole OtaCheckResult, while setNoUpgradeView takes nothing.
         */
        void setUpgradeView(OtaCheckResult otaCheckResult);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> parmas);
        Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> parmas);
        Observable<HttpResult<String>> otaStart(Map<String, String> parmas);
        Observable<HttpResult<String>> otaReset(Map<String, String> parmas);
    }
}
