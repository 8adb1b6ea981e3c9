package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * The deodorant of a device as a related product: title, tips, the link to buy it and its guide.
 */
public class DeodorantInfor extends RelatedProductInfo {
}
