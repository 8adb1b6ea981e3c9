/*
 * Contract for a highlight video screen: the Model loads highlight records, M3U8 lists for a
 * highlight and device detail, in plain and d4h variants. The View gets the highlights, the M3U8
 * list and the device record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface D4shVlogContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshHighLight(HighLightRecordRsp highLightRecordRsp);
        /**
         * The M3U8 list arrives together with the id it was fetched for and a videoCycleDays
         * count.
         */
        void setHighlightM3u8UrlList(int id, ArrayList<VlogM3U8Mode> highlightM3U8ModeList, int videoCycleDays);
        void setupViews(D4shRecord d4shRecord);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params);
        Observable<HttpResult<HighLightRecordRsp>> getD4hHighLight(Map<String, String> params);
        /**
         * getDeviceRecord has no d4h twin and returns D4shDailyFeeds, a type that no View method
         * in this contract takes.
         */
        Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(Map<String, String> params);
        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params);
        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getD4hHighlightM3u8(Map<String, String> params);
        Observable<HttpResult<D4shRecord>> getD4sDeviceDetail(Map<String, String> params);
        Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> params);
    }
}
