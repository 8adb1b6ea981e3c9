/*
 * MVP contract for the R2 home screen, in the IView/IModel shape of the arms library. The
 * presenter drives View with the Bluetooth connection state, chart data, upgrade prompts and
 * related products, and it fetches its data through Model. Each Model method returns an RxJava
 * Observable of HttpResult. R2HomeModel implements these methods as Retrofit calls, and
 * R2HomeModule binds both sides at activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.TordaviaBLEConsts;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface R2HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshBluetoothState(TordaviaBLEConsts.ConnectState state);
        void refreshChartLine(List<R2BarChartData> barChartDataList);
        void setupUpdateIcon(R2Record r2Record);
        void setupViews(R2Record r2Record);
        void showForceUpgradeWindow();
        void showGpsPermissionDialog();
        /**
         * Unlike showForceUpgradeWindow, this receives the check result, so the window can show
         * what the server returned.
         */
        void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result);
        void updateConnectSuccessPrompt(R2Record r2Record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String ,String > map);
        Observable<HttpResult<R2StatisticInfo>> getStatisticInfo(Map<String, String> params);
        /**
         * The OTA and setting models override the same check. The keys of the query map are left
         * to the caller.
         */
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map);
    }
}
