/*
 * MVP contract for a consumables screen shared by several feeder models. The Model fetches a
 * consumables replacement record, device detail for D2, D3, D4, D4s, D4sh and D4h, product
 * discount information and order history, and it resets the desiccant for each model. The View
 * shows the replacement record, the sale data and the shopping record. Every Model call takes a
 * string parameter map and returns an Observable of HttpResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.mall.mode.ProductDiscountInfor;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.QueryMap;

import java.util.Map;

public interface FeederConsumablesContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupReplaceRecord(ReplaceRecord record);
        void setupSaleView(ProductDiscountInfor productDiscountInfor);
        void setupShoppingRecord(ShoppingRecord shoppingRecord);
        void setupViews();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> map);
        Observable<HttpResult<D2Record>> getD2Detail(@QueryMap Map<String, String> map);
        Observable<HttpResult<D3Record>> getD3Detail(Map<String, String> map);
        Observable<HttpResult<D4Record>> getD4Detail(@QueryMap Map<String, String> map);
        Observable<HttpResult<D4sRecord>> getD4sDetail(@QueryMap Map<String, String> map);
        /**
         * getD4shDetail and getD4hDetail both return D4shRecord, so one record type serves both
         * models.
         */
        Observable<HttpResult<D4shRecord>> getD4shDetail(Map<String, String> map);
        Observable<HttpResult<D4shRecord>> getD4hDetail(Map<String, String> map);
        Observable<HttpResult<ProductDiscountInfor>> getProductDiscountInformation(Map<String, String> map);
        Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> map);
        /**
         * Each desiccant reset returns an Integer payload, one method per feeder model from D1 to
         * D4s, and the reset methods in FeederReplaceGuideContract have the same signatures.
         */
        Observable<HttpResult<Integer>> resetD3Desiccant(Map<String, String> map);
        Observable<HttpResult<Integer>> resetD1Desiccant(Map<String, String> map);
        Observable<HttpResult<Integer>> resetD2Desiccant(Map<String, String> map);
        Observable<HttpResult<Integer>> resetD4Desiccant(Map<String, String> map);
        Observable<HttpResult<Integer>> resetD4shDesiccant(Map<String, String> map);
        Observable<HttpResult<Integer>> resetD4hDesiccant(Map<String, String> map);
        Observable<HttpResult<Integer>> resetD4sDesiccant(Map<String, String> map);
    }
}
