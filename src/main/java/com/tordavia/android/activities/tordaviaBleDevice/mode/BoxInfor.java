package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * The waste box (urinal) of a litter box as a related product: title, tips, the link to buy it
 * and its guide.
 */
public class BoxInfor extends RelatedProductInfo {
}
