/*
 * Contract for the full-screen live view. The View handles camera turning and drag errors,
 * recording level and time, video timeout and token expiry, audio start and stop, calendar counts
 * and event totals. Each Model call takes an extra int type beside its parameters, so one method
 * covers several device types instead of the plain and T5 pairs used by other contracts here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T6LiveFullscreenContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void dragCameraError(int type);
        void dragOutSide(String value);
        void loadVideoTimeout();
        void onCameraTurning();
        void onRecording(int dB);
        void refreshRecordTime(String time);
        void refreshSd();
        void resetVideoTimeoutView();
        void reversal(String value);
        void rtcTokenExpired();
        void setupView(T6Record t6Record);
        void showCalendarView(String today, List<CountBean> countBeanList);
        void showEventListNum(T6EventStaticInfo t6EventStaticInfo);
        void startAudioView();
        void stopAudioView();
        void unCameraTimeToStopRecording();
        void updateEvent(int type);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> controlDevice(Map<String, String> params, int type);
        /**
         * Start and end dates are separate strings, and the returned counts are the list type that
         * showCalendarView takes.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(String startDate, String endDate, Map<String, String> param, int type);
        Observable<HttpResult<T6EventStaticInfo>> getListStatistic(Map<String, Object> params, int type);
        Observable<HttpResult<String>> updateSettings(Map<String, String> param, int type);
        Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> param, int type);
    }
}
