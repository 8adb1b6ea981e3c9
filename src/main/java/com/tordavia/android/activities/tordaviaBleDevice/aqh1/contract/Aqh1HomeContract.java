/*
 * MVP contract for the AQH1 home screen. The Model wraps seven network calls that take string
 * maps: OTA check, device detail, state update, control, settings, statistics and related
 * products. The View draws the device from an Aqh1Record, shows chart data with a left time and
 * set temperature, and reacts to OTA results with a forced, recommended or no-upgrade outcome.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface Aqh1HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor data);
        /**
         * Both refresh methods take chart bars as R2BarChartData, a type from the r2 package, plus
         * the left time and set temperature as ints.
         */
        void refreshStatistic(List<R2BarChartData> statisticInfos,int leftTime,int settingTemp);
        void refreshStatisticData(List<R2BarChartData> list, int leftTime,int settingTemp);
        void setupUpdateIcon(Aqh1Record aqh1Record);
        void setupViews(Aqh1Record aqh1Record);
        void showForceUpgradeWindow();
        void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map);
        Observable<HttpResult<Aqh1Record>> getDeviceDetail(Map<String, String> map);
        Observable<HttpResult<Aqh1DeviceStateRsp>> updateDeviceState(Map<String, String> params);
        Observable<HttpResult<String>> controlDevice(Map<String, String> params);
        Observable<HttpResult<String>> updateSettings(Map<String, String> params);
        /**
         * Statistics arrive as Aqh1StatisticInfo, not in the R2BarChartData form the View's
         * refresh methods take.
         */
        Observable<HttpResult<Aqh1StatisticInfo>> getStatistic(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String,String> params);
    }
}
