/*
 * Holds two URL strings, a mall link and an orders link, with plain getters and setters that
 * neither validate values nor replace null.
 */
package com.tordavia.android.activities.mall.mode;

public class YouzanMallInfo {

    public String youzanMallUrl;

    public String ordersUrl;

    public String getYouzanMallUrl() {
        return youzanMallUrl;
    }

    public void setYouzanMallUrl(String youzanMallUrl) {
        this.youzanMallUrl = youzanMallUrl;
    }

    public String getOrdersUrl() {
        return ordersUrl;
    }

    public void setOrdersUrl(String ordersUrl) {
        this.ordersUrl = ordersUrl;
    }
}
