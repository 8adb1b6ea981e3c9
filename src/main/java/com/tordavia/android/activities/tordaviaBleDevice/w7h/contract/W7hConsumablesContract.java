/*
 * Links the W7h consumables screen to its data layer. The Model returns each server reply as an
 * RxJava Observable of HttpResult, and the View is given the device record and the date of the
 * last replacement. One ReplaceRecord type carries both the water reset history and the
 * consumables history.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;
import java.util.Map;

public interface W7hConsumablesContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupViews(W7hRecord workState);
        /**
         * Takes the date as a String, so any formatting happens before this call.
         */
        void updateLastRecordDate(String lastRecordDate);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);

        Observable<HttpResult<ReplaceRecord>> getWaterResetRecord(Map<String, String> params);

        Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params);

        Observable<HttpResult<String>> filterReset(Map<String, String> params);

        Observable<HttpResult<W7hRecord>> getDeviceDetail(Map<String, String> params);

        Observable<HttpResult<W7hCopyWritingGifVideoResult>> getCopyWritingGifVideo();
    }
}
