package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * The purifying liquid of a device as a related product: title, tips, the link to buy it, the
 * picture of the atomizer it goes into, and its guide.
 */
public class PurfyingLiquidInfor extends RelatedProductInfo {

    public String atomizerPic;

    public String getAtomizerPic() {
        return atomizerPic;
    }
}
