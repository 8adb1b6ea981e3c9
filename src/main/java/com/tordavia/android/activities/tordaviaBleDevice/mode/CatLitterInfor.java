package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Cat litter as a related product of a litter box: title, tips, the link to buy it, the link to
 * subscribe to regular deliveries, and its guide.
 */
public class CatLitterInfor extends RelatedProductInfo {

    public String subscribeUrl;

    public String getSubscribeUrl() {
        return subscribeUrl;
    }
}
