/*
 * Declares the shop-related POST calls as a stateless Retrofit interface across the shopify,
 * device, mallYz, mall and user prefixes. Each call adds the fixed Domain-Name header, sends any
 * map as URL query parameters and parses the reply into HttpResult wrapping the declared type.
 * Nothing is sent before subscription.
 */
package com.tordavia.android.api.service;

import com.tordavia.android.activities.mall.mode.ProductDiscountInfor;
import com.tordavia.android.activities.mall.mode.PurchaseEntranceData;
import com.tordavia.android.activities.mall.mode.YouzanMallInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShopifyUrl;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the mall endpoints.
 */
public interface MallService {
    @Headers("Domain-Name: tordavia")
    @POST("shopify/getShopifyUrlWithLogin")
    Observable<HttpResult<ShopifyUrl>> getShopifyUrlWithLogin(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("device/relatedProductsInfo")
    Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("mallYz/yzHistoryOrders")
    Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(@QueryMap Map<String, String> map);

    /**
     * The payload is a boxed Integer, so unboxing it without a null check can throw.
     */
    @Headers("Domain-Name: tordavia")
    @POST("mall/resetD1Desiccant")
    Observable<HttpResult<Integer>> resetD1Desiccant(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: tordavia")
    @POST("mallYz/getProductDiscountInformation")
    Observable<HttpResult<ProductDiscountInfor>> getProductDiscountInformation(@QueryMap Map<String, String> map);

    /**
     * This call takes no parameters, so the request carries only the fixed header and an empty
     * query string; getPurchaseEntrance below is built the same way.
     */
    @Headers("Domain-Name: tordavia")
    @POST("mall/getYouzanMallInfo")
    Observable<HttpResult<YouzanMallInfo>> getYouzanMallInfo();

    @Headers("Domain-Name: tordavia")
    @POST("user/purchaseEntrance")
    Observable<HttpResult<PurchaseEntranceData>> getPurchaseEntrance();
}
