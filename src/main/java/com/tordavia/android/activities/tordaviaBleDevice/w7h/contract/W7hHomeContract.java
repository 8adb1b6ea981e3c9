/*
 * Splits the home screen's data into separate requests, and each reply type has a View method that
 * shows it, except for the device state. refreshFinish and onFirstRemoteVideoFrame carry no data
 * and only signal an end or a first frame.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticResInfo;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

/**
 * The W7h home screen: live view of the camera, the fountain's state, today's drinking, events
 * and their videos, highlights, and the drinking and water temperature charts.
 */
public interface W7hHomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupView(W7hRecord record);

        void showTodayDrink(RefreshHomeData homeData);

        void showEventList(W7hEventResInfo info);

        /**
         * Video events have their own request but share the W7hEventResInfo page type with the
         * timeline.
         */
        void showVideoEventList(W7hEventResInfo info);

        void refreshHighLight(HighLightRecordRsp highLightRecordRsp);

        void showDrinkGraph(List<W7hStatisticResInfo> list);

        void showTempStatistic(W7hStatisticInfo info);

        void refreshFinish();

        void onFirstRemoteVideoFrame();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<W7hRecord>> getDeviceDetail(Map<String, String> params);

        Observable<HttpResult<RefreshHomeData>> refreshHome(Map<String, String> params);

        /**
         * The event list calls take Object values, so non-string values can be passed without
         * converting them first.
         */
        Observable<HttpResult<W7hEventResInfo>> getEventList(Map<String, Object> params);

        Observable<HttpResult<W7hEventResInfo>> getVideoEventList(Map<String, Object> params);

        Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params);

        Observable<HttpResult<List<W7hStatisticResInfo>>> getPetDrinkGraph(Map<String, String> params);

        Observable<HttpResult<W7hStatisticInfo>> getTempStatistic(Map<String, String> params);

        /**
         * This is the only Model call whose reply type no View method takes; W7hDeviceStateRsp
         * holds just the online flag and the Wi-Fi.
         */
        Observable<HttpResult<W7hDeviceStateRsp>> getDeviceState(Map<String, String> params);
    }
}
