/*
 * Serializable SKU entry of a card. Its String getters turn null into "", which lets the adapter
 * call equals on the device type directly.
 */
package com.tordavia.android.activities.card.mode;

import java.io.Serializable;

public class CardSkuInfo implements Serializable {
    public String deviceType;
    public String productSkuId;
    public String skuName;
    /**
     * Plain int that reads as 0 when unset.
     */
    public int subscribe;

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getDeviceType() {
        return deviceType==null?"":deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getProductSkuId() {
        return productSkuId==null?"":productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getSkuName() {
        return skuName==null?"":skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
