package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.RelatedProductInfo;

import java.io.Serializable;

/**
 * The W7h's consumables among the related products: clean water storage, waste water storage and
 * the filter element.
 */
public class W7hProductsInfo implements Serializable {

    public RelatedProductInfo cleanStorage;
    public RelatedProductInfo wasteStorage;
    public RelatedProductInfo filterElement;

    public RelatedProductInfo getCleanStorage() {
        return cleanStorage;
    }

    public RelatedProductInfo getWasteStorage() {
        return wasteStorage;
    }

    public RelatedProductInfo getFilterElement() {
        return filterElement;
    }
}
