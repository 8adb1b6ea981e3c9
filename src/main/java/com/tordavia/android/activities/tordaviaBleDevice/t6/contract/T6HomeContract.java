/*
 * Largest contract here. The View has callbacks for device detail and title state, upgrade
 * prompts, statistics and the calendar, live video and camera turning, highlights, and purchase or
 * service prompts. The Model returns one Observable of HttpResult for each backend call. Most
 * calls take a string map, a few take an okhttp RequestBody, and getListStatistic takes an
 * Object-valued map.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The T6 home screen: live view with camera turning, today's toilet events and statistics,
 * highlights, consumables, upgrade and service prompts.
 */
public interface T6HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupView(T6Record record);

        /**
         * Takes the same full T6Record as setupView, so the title state can be refreshed apart
         * from the rest of the view.
         */
        void setTitleStatus(T6Record record);

        /**
         * Signals that the device detail load has finished and carries no data, unlike setupView,
         * which receives the record.
         */
        void initDeviceDetailFinish();

        void handleWidget();

        void bindServicePrompt(int serviceCount);

        void passRelatedProductsInfor(RelatedProductsInfor information);

        void setActionType(int actionType);

        void refreshBannerList(D4shBannerData bannerData);

        void noUpgrade();

        /**
         * Only the recommended path gets the OtaResult to show, while showForceUpgradeWindow and
         * noUpgrade take no arguments.
         */
        void showRecommendUpgradeWindow(OtaResult version);

        void showForceUpgradeWindow();

        /**
         * The int type comes with the statistic list, so results for different queries can share
         * this one callback.
         */
        void statisticResult(List<T6StatisticResInfo> list, int type);

        /**
         * Receives a day string and per-day counts, the same List of CountBean that dataPicker
         * returns.
         */
        void showCalendarDialog(String day, List<CountBean> countList);

        void showEventListNum(T6EventStaticInfo info);

        /**
         * The weight values arrive as three separate doubles alongside the pet id.
         */
        void showAutoWeight(String petId, double weight, double changeValue, double change);

        void redirectToVideoRecordActivity(T6StatisticResInfo info);

        void getAiInfoSuccess(AiInfo info);

        void updateEvent(int type);

        void enableKittenProtectionSuccess();

        void showKittenProtectWindow();

        void showOfflineWindow();

        void showGuideView();

        void showPetGuide();

        void showFreeTrialDialog();

        void showPurchaseEligibility();

        void refreshPurchaseEligibility();

        void showSandSuccess();

        void showToiletUnusedDialog();

        /**
         * The video callbacks are split into load timeout, timeout view reset, first remote frame
         * and token expiry, so each stage of starting live video reports on its own.
         */
        void loadVideoTimeout();

        void resetVideoTimeoutView();

        void onFirstRemoteVideoFrame();

        void rtcTokenExpired();

        void stopLive();

        void stopLoad();

        /**
         * Camera turning errors carry an int direction, while dragOutSide and reversal carry a
         * String action.
         */
        void dragCameraError(int cameraDirection);

        void dragOutSide(String action);

        void reversal(String action);

        void onCameraTurning();

        void onRecording(int value);

        void openSealDoor(boolean open);

        void refreshHighLight(HighLightRecordRsp highLightRecordRsp);

        void refreshHighLightFail();

        /**
         * Receives the vlog id, its playlist entries and a cycle count together, and the list type
         * matches what getHighlightM3u8 returns.
         */
        void setHighlightM3u8UrlList(int vlogId, ArrayList<VlogM3U8Mode> list, int cycle);

        void showEnableAutoCleanWindow();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Device detail arrives as a T6Record, the type that setupView and setTitleStatus take.
         */
        Observable<HttpResult<T6Record>> getT6DeviceDetail(Map<String, String> params);

        Observable<HttpResult<HighLightRecordRsp>> getT6HighLight(Map<String, String> params);

        Observable<HttpResult<String>> t6TemporaryOpenCamera(Map<String, String> params);

        Observable<HttpResult<List<TimingResult>>> getT6FixTimeSetting(Map<String, String> params);

        Observable<HttpResult<String>> ignoreN60State(Map<String, String> params);

        Observable<HttpResult<String>> ignoreT6Hp(Map<String, String> params);

        Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params);

        Observable<HttpResult<String>> updateSettings(Map<String, String> params);

        Observable<HttpResult<T6DeviceStateRsp>> getDeviceState(Map<String, String> params);

        Observable<HttpResult<String>> controlDevice(Map<String, String> params);

        /**
         * This call, bsBannerList and getFreePackage take an okhttp RequestBody instead of a map,
         * so the caller must build their payload in full.
         */
        Observable<HttpResult<String>> purchaseEligibilityNoRemind(RequestBody body);

        Observable<HttpResult<List<T6StatisticResInfo>>> statistic(Map<String, String> params);

        /**
         * Begin and end times are separate arguments beside the map, and the result is the per-day
         * count list that showCalendarDialog takes.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(String beginTime, String endTime, Map<String, String> params);

        /**
         * Unlike the other map calls, this one takes Object values, so parameters that are not
         * strings can be sent without conversion.
         */
        Observable<HttpResult<T6EventStaticInfo>> getListStatistic(Map<String, Object> params);

        Observable<HttpResult<D4shBannerData>> bsBannerList(RequestBody body);

        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params);

        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);

        Observable<HttpResult<String>> recordUserAction(Map<String, String> params);

        Observable<HttpResult<String>> ignoreRemainingBags(Map<String, String> params);

        Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> params);

        Observable<HttpResult<T6StatisticResInfo>> getEventMediaInfo(Map<String, String> params);

        Observable<HttpResult<Object>> getFreePackage(RequestBody body);

        Observable<HttpResult<AiInfo>> getAiData(Map<String, String> params);

        Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> params);

        Observable<HttpResult<String>> ignorePetError(Map<String, String> params);

        Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> params);
    }
}
