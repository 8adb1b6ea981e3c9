package com.shopify.sample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.oversea.R;

/**
 * Opens a link from a promotion or a consumable: urlType 1 is a plain web page (WebviewActivity);
 * any other link is a store product page, opened in MallWebActivity once the store has signed the
 * user in (ShopifyUtils.getShareUrl; links outside the store pass unchanged).
 */
public class MallUtils {
    public static final int URL_TYPE_WEB = 1;

    public static void goToWebOrProductDetail(final Context context, String url, int urlType) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (urlType == URL_TYPE_WEB) {
            start(context, WebviewActivity.newIntent(context, "", url));
            return;
        }
        ShopifyUtils.getShareUrl(context, url, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                start(context, MallWebActivity.newIntent(context, result, context.getString(R.string.Title_TORDAVIA_store)));
            }

            @Override
            public void onFailure(ErrorInfor error) {
                ShopifyUtils.initError(error, context);
            }
        });
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
