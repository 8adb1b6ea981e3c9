/*
 * Fetches Shopify store URLs through WebModelRepository.getShopifyUrlWithLogin and caches them in
 * static fields that every caller shares. getShopUrl requests a home or order URL only while its
 * cached pass URL is empty. It stores both the pass URL and the return-to URL, and hands later
 * callers the return-to URL instead. getShareUrl requests a product pass URL only until
 * isHaveEnterWeb is set. Failed requests can be routed to initError, which offers email binding
 * for error code 171.
 */
package com.tordavia.android.activities.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tordavia.android.activities.tordaviaBleDevice.mode.ShopifyUrl;
import com.tordavia.android.activities.setting.BindEmailActivity;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class ShopifyUtils {

    /**
     * An empty homeUrl means the home URLs have not been fetched yet; homeReturnToUrl is what
     * cached type 1 calls return.
     */
    public static String homeUrl = "";
    public static String homeReturnToUrl = "";
    /**
     * Plays the same role for type 2 (orders) that homeUrl and homeReturnToUrl play for type 1.
     */
    public static String orderUrl = "";
    public static String orderReturnToUrl = "";
    //如果在商城界面调了进入webview方法
    public static boolean isHaveEnterWeb = false;


    public static void setIsHaveEnterWeb(boolean isHaveEnterWeb) {
        ShopifyUtils.isHaveEnterWeb = isHaveEnterWeb;
    }

    /**
     * After this, the next getShopUrl calls go back to the network and getShareUrl requests a pass
     * URL again.
     */
    public static void clearAll()
    {
        homeUrl = "";
        homeReturnToUrl = "";
        orderUrl = "";
        orderReturnToUrl = "";
        isHaveEnterWeb = false;
    }


    public static void getShareUrl(Context mContext,String returnTo,final TordaviaCallback<String> callback)
    {
        // A returnTo without "tordavia" is handed back unchanged with no request. returnTo must not
        // be null.
        if (!returnTo.contains("tordavia"))
        {
            callback.onSuccess(returnTo);
            return;
        }

        // Once setIsHaveEnterWeb(true) has been called, a "tordavia" link is returned as is, with
        // no request.
        if (!isHaveEnterWeb)
        {
            //第1次进入
            Map<String, String> map = new HashMap<>();
            if (!returnTo.isEmpty())
                map.put("shareUrl",returnTo);
            map.put("type", "product");
            // With a null callback no request is sent at all.
            if (callback != null)
            {
                WebModelRepository.getInstance().getShopifyUrlWithLogin(map, new TordaviaCallback<ShopifyUrl>() {
                    @Override
                    public void onSuccess(ShopifyUrl data) {
                        // The caller receives the pass URL, not the returnTo it passed in.
                        callback.onSuccess(data.getShopifyPassUrl());
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        callback.onFailure(error);
                    }
                });
            }
        }
        else
        {
            //非第1次进入
            callback.onSuccess(returnTo);
        }
    }

    //进入商城
    public static void getShopUrl(Context mContext,int type,final TordaviaCallback<String> callback,boolean call){
        //1.首页
        //2.订单
        if (type == 1)
        {
            // Example: the first type 1 call finds homeUrl "", requests type "home", caches both
            // URLs and delivers the pass URL. A second call skips the request and delivers
            // homeReturnToUrl.
            if (ShopifyUtils.homeUrl.isEmpty())
            {
                Map<String, String> map = new HashMap<>();
                map.put("type", "home");
                WebModelRepository.getInstance().getShopifyUrlWithLogin(map, new TordaviaCallback<ShopifyUrl>() {
                    @Override
                    public void onSuccess(ShopifyUrl data) {
                        ShopifyUtils.homeUrl = data.getShopifyPassUrl();
                        ShopifyUtils.homeReturnToUrl = data.getReturnTo();
                        callback.onSuccess(ShopifyUtils.homeUrl);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        // With call true the caller handles the failure; otherwise initError
                        // handles it using mContext.
                        if (call){
                            callback.onFailure(error);
                        }else {
                            initError(error,mContext);
                        }
                    }
                });
            }
            else
            {
                callback.onSuccess(ShopifyUtils.homeReturnToUrl);
            }
        }
        else if (type == 2)
        {
            // Any type other than 1 or 2 matches neither branch, so the callback is never invoked.
            if (ShopifyUtils.orderUrl.isEmpty())
            {
                Map<String, String> map = new HashMap<>();
                map.put("type", "order");
                WebModelRepository.getInstance().getShopifyUrlWithLogin(map, new TordaviaCallback<ShopifyUrl>() {
                    @Override
                    public void onSuccess(ShopifyUrl data) {
                        ShopifyUtils.orderUrl = data.getShopifyPassUrl();
                        ShopifyUtils.orderReturnToUrl = data.getReturnTo();
                        callback.onSuccess(ShopifyUtils.orderUrl);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        if (call){
                            callback.onFailure(error);
                        }
                        else {
                            initError(error,mContext);
                        }
                    }
                });
            }
            else
            {
                // As with home, only the first fetch delivers the pass URL; cached calls get the
                // return-to URL.
                callback.onSuccess(ShopifyUtils.orderReturnToUrl);
            }
        }
    }

    /**
     * Only code 171 produces a prompt; all other errors end here with nothing shown. For code 171,
     * context must be an Activity because of the cast when showing the window.
     */
    public static void initError(ErrorInfor error,Context context){
        //171;//如果没有绑定邮箱,请先绑定邮箱
        if (error.getCode() == 171){

            NormalCenterTipWindow normalWindow = new NormalCenterTipWindow(context, new NormalCenterTipWindow.OnClickOk(){
                @Override
                public void onOkClick() {
                    // OK opens the email-binding screen; cancel simply closes the prompt.
                    Intent intent = new Intent(context, BindEmailActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void onCancelClick() {
                }
            }, context.getString(R.string.Attention), context.getString(R.string.Shopify_bind_email_tips));
            normalWindow.setOkButtonText(context.getString(R.string.Bind_TORDAVIA));
            normalWindow.show(((Activity) context).getWindow().getDecorView());
        }
    }
}
