/*
 * MVP contract for highlight vlogs: the Model loads the highlight record, the M3U8 playlist
 * entries of a highlight and the device detail, and the View shows each of them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface T6VlogContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshHighLight(HighLightRecordRsp rsp);
        /**
         * getHighlightM3u8 returns only the ArrayList of VlogM3U8Mode, so the caller must supply
         * vlogId and cycle itself when passing the list on.
         */
        void setHighlightM3u8UrlList(int vlogId, ArrayList<VlogM3U8Mode> list, int cycle);
        void setupViews(T6Record record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params);
        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params);
        Observable<HttpResult<T6Record>> getDeviceDetail(Map<String, String> params);
    }
}
