package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.RelatedProductInfo;

import java.io.Serializable;

/**
 * The products related to a T7 or T7 lite (RelatedProductsInfor.standard.T7 / T7lite): its sand
 * trays (plain, pH, occult blood), cleaning brush and mat.
 */
public class T7ProductsInfo implements Serializable {
    public RelatedProductInfo sandTray;
    public RelatedProductInfo phsandTray;
    public RelatedProductInfo occultsandTray;
    public RelatedProductInfo cleaningBrush;
    public RelatedProductInfo threeProofMat;

    public RelatedProductInfo getSandTray() {
        return sandTray;
    }

    public RelatedProductInfo getPhsandTray() {
        return phsandTray;
    }

    public RelatedProductInfo getOccultsandTray() {
        return occultsandTray;
    }

    public RelatedProductInfo getCleaningBrush() {
        return cleaningBrush;
    }

    public RelatedProductInfo getThreeProofMat() {
        return threeProofMat;
    }
}
