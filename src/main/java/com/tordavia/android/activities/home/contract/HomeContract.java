/*
 * Declares the MVP contract for the home host screen. The View reacts to app-level events such as
 * a widget opening a device page, the privacy agreement, circle and notification flags, and
 * language changes. The Model exposes one Observable per server request, and callers receive
 * values only by subscribing. The shared types link the two sides; for example,
 * getPrivacyAgreement yields the PrivacyAgreementVO that showPrivacyAgreement takes.
 */
package com.tordavia.android.activities.home.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.mode.PrivacyAgreementVO;
import com.tordavia.android.activities.home.mode.SaleHotLineData;
import com.tordavia.android.activities.home.mode.SoInfor;
import com.tordavia.android.activities.mall.mode.AppVersionState;
import com.tordavia.android.activities.mall.mode.PurchaseEntranceData;
import com.tordavia.android.activities.mall.mode.SystemSettings;
import com.tordavia.android.activities.mall.mode.YouzanMallInfo;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceServerConfigs;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DailyDetailsRsp;
import com.tordavia.android.media.video.rtmUtil.RtmListInfo;
import com.tordavia.android.model.Setting;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HomeContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {
        /**
         * This is a varargs method, so callers may pass no strings at all, and implementations
         * must accept an empty device array; deviceData is passed separately.
         */
        void appWidgetToDevicePage(HomeDeviceData deviceData, String... device);

        void showPrivacyAgreement(int status, PrivacyAgreementVO privacyAgreementVO);

        void checkCircleFinish();

        void setCircleNewFlag();

        void clearCircleNewFlag();

        void refreshNotificationFlag();

        void changeAppLanguage();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        /**
         * These fetches take no parameters, so the implementation alone fixes what each request
         * sends.
         */
        Observable<HttpResult<Setting>> getAppSettings();

        Observable<HttpResult<AppVersionState>> getAppVersionState();

        Observable<HttpResult<SystemSettings>> getSystemSettings();

        Observable<HttpResult<YouzanMallInfo>> getYouzanMallInfo();

        Observable<HttpResult<PurchaseEntranceData>> getPurchaseEntrance();

        Observable<HttpResult<List<FamilyInfor>>> getFamilyList();

        Observable<HttpResult<RtmListInfo>> getRtmList();

        Observable<HttpResult<List<String>>> getThirdPartyAppSchema();

        Observable<HttpResult<String>> getUdeskUrl();

        Observable<HttpResult<SaleHotLineData>> getSaleHotLine();

        /**
         * aqUpdate and aqrUpdate share one shape, a string map in and HttpResult<String> out, so
         * only the method chosen decides which update is sent.
         */
        Observable<HttpResult<String>> aqUpdate(Map<String, String> stringStringMap);

        Observable<HttpResult<List<DeviceServerConfigs>>> getDeviceServersConfig();

        /**
         * Takes a HashMap rather than a Map, so callers that hold another Map type must copy it
         * first; getPrivacyAgreement and getPrivacyAccept have the same rule.
         */
        Observable<HttpResult<SoInfor>> getSoUrl(HashMap<String, String> map);

        Observable<HttpResult<Object>> expireTips();

        Observable<HttpResult<P3Record>> deviceDetail(Map<String, String> infoMap);

        Observable<HttpResult<CTW3Record>> getCtw3DeviceData(Map<String, String> stringStringMap);

        Observable<HttpResult<PrivacyAgreementVO>> getPrivacyAgreement(HashMap<String, String> hashMap);

        Observable<HttpResult<String>> getPrivacyAccept(HashMap<String, String> params);

        /**
         * This is the only Model result here that is not wrapped in HttpResult, so callers must
         * handle it apart from the common HttpResult flow.
         */
        Observable<DailyDetailsRsp> getDailyDetail(HashMap<String, String> params);

        Observable<HttpResult<PurchaseEligibilityInfo>> purchaseEligibility();

        Observable<HttpResult<String>> aqrUpdate(Map<String, String> map);
    }

}
