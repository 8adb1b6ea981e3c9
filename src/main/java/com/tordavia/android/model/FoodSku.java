/*
 * Holds a read-only list of SKU image URLs, returned without copying.
 */
package com.tordavia.android.model;

import java.util.List;

public class FoodSku {
    private List<String> skuImages;

    public List<String> getSkuImages() {
        return skuImages;
    }
}
