/*
 * MVP contract for the D3 settings screen. The Model covers tips, OTA checks, share cancellation,
 * unlinking, desiccant reset, device detail, name and settings updates and related products, each
 * taking a string parameter map and returning an Observable of HttpResult. The View methods
 * refresh the parts of the screen those calls affect.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface D3SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void initLanguage(Map<String, String> map);
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshDesiccant();
        void refreshLightTimeView();
        void resizeTvWidth(D3Record d3Record);
        void setD3Record(D3Record d3Record);
        void setupViews(D3Record d3Record);
        void showTipsWindow(List<D3Tip> d3Tips);
        void updateManualLockView();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<List<D3Tip>>> getTips(Map<String, String> params);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params);
        Observable<HttpResult<String>> cancelD3Share(Map<String, String> params);
        /**
         * update and updateSettings take the same parameter map shape and both return a String
         * payload, and this contract does not fix which one a caller uses.
         */
        Observable<HttpResult<String>> update(Map<String, String> params);
        Observable<HttpResult<String>> d3Unlink(Map<String, String> params);
        /**
         * resetDesiccant is the only call here with an Integer payload, and since the View's
         * refreshDesiccant takes no argument, that number does not pass through it.
         */
        Observable<HttpResult<Integer>> resetDesiccant(Map<String, String> params);
        Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> params);
        Observable<HttpResult<String>> updateSettings(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
    }
}
