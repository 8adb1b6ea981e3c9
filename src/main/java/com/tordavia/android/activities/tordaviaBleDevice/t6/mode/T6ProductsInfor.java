package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.RelatedProductInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.Shelf;

import java.io.Serializable;

/**
 * The products related to a T6 (RelatedProductsInfor.standard.T6): one entry per consumable,
 * each with its title, tips, guide and shop link.
 */
public class T6ProductsInfor implements Serializable {

    public CatLitterBean catLitter;
    public RelatedProductInfo urinal;
    public RelatedProductInfo garbageBagBox;
    public RelatedProductInfo purification;
    public RelatedProductInfo cleaningBrush;
    public RelatedProductInfo threeProofMat;
    public Shelf shelf;
    public CatLitterBean allochroicCatLitter;

    public CatLitterBean getCatLitter() {
        return catLitter;
    }

    public RelatedProductInfo getUrinal() {
        return urinal;
    }

    public RelatedProductInfo getGarbageBagBox() {
        return garbageBagBox;
    }

    public RelatedProductInfo getPurification() {
        return purification;
    }

    public RelatedProductInfo getCleaningBrush() {
        return cleaningBrush;
    }

    public RelatedProductInfo getThreeProofMat() {
        return threeProofMat;
    }

    public Shelf getShelf() {
        return shelf;
    }

    public CatLitterBean getAllochroicCatLitter() {
        return allochroicCatLitter;
    }

    /**
     * A cat litter product entry: the same fields as any related product.
     */
    public static class CatLitterBean extends RelatedProductInfo {
    }
}
