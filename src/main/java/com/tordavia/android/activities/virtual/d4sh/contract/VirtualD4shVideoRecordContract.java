/*
 * MVP contract for a screen that shows a device record and its video segments, with each Model
 * call returning an RxJava Observable of HttpResult. VirtualD4shVideoRecordPresenter calls the
 * plain method of each Model pair when its typeCode is 0, and the D4h one otherwise. It calls
 * setupViews first with the locally stored record and again after a detail load. It calls
 * completeRemoveRecord whenever any of the three remove calls succeeds.
 */
package com.tordavia.android.activities.virtual.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface VirtualD4shVideoRecordContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void completeRemoveRecord();
        void setVideoSegmentList(List<TordaviaVideoSegment> videoSegmentList);
        void setupViews(D4shRecord d4shRecord);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> removeRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeD4hRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeFeedRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeD4hFeedRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeVideoEvent(Map<String, String> param);
        Observable<HttpResult<String>> removeD4hVideoEvent(Map<String, String> param);
        Observable<HttpResult<D4shRecord>> getDeviceDetail(Map<String, String> param);
        Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> param);
        Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(Map<String, String> param);
        Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(Map<String, String> param);
    }
}
