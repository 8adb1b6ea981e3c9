/*
 * Holds two strings, a pass URL and a returnTo value, with plain accessors; neither is validated
 * or defaulted, so both start null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class ShopifyUrl {
    public String shopifyPassUrl;
    public String returnTo;

    public String getShopifyPassUrl() {
        return shopifyPassUrl;
    }

    public void setShopifyPassUrl(String shopifyPassUrl) {
        this.shopifyPassUrl = shopifyPassUrl;
    }

    public String getReturnTo() {
        return returnTo;
    }

    public void setReturnTo(String returnTo) {
        this.returnTo = returnTo;
    }
}
