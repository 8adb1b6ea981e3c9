/*
 * Gathers ten product entries into one Serializable object: urinal, dumpSand, catLitter, k4,
 * purifyingLiquid, deodorant, shelf, threeProofMat, cleaningBrush and allochroicCatLitter. Each
 * field is a separate, independently nullable reference set by assignment or setter. Each getter
 * returns the stored reference as is, null included.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.BoxInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CatLitterInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeodorantInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DumpSandInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K3Infor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.PurfyingLiquidInfor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RelatedProductInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.Shelf;

import java.io.Serializable;

/**
 * Java serialization writes every non-null field, so each referenced class, including
 * T6ProductsInfor.CatLitterBean, must be Serializable or writing this object throws
 * NotSerializableException.
 */
public class T5ProductsInfor implements Serializable {

    public BoxInfor urinal;
    public DumpSandInfor dumpSand;
    public CatLitterInfor catLitter;
    public K3Infor k4;
    public PurfyingLiquidInfor purifyingLiquid;
    public DeodorantInfor deodorant;
    public Shelf shelf;
    //除菌条幅
    public RelatedProductInfo threeProofMat;

    /**
     * Shares the RelatedProductInfo type with threeProofMat, so both entries are read through the
     * same type's members.
     */
    public RelatedProductInfo cleaningBrush;

    /**
     * Typed with a class nested in T6ProductsInfor, so changing that nested class changes this
     * field's type and what gets serialized here.
     */
    public T6ProductsInfor.CatLitterBean allochroicCatLitter;


    /**
     * Like every getter here, this returns null when the field was never set; there is no
     * empty-value fallback.
     */
    public RelatedProductInfo getCleaningBrush() {
        return cleaningBrush;
    }

    public T6ProductsInfor.CatLitterBean getAllochroicCatLitter() {
        return allochroicCatLitter;
    }

    public void setAllochroicCatLitter(T6ProductsInfor.CatLitterBean allochroicCatLitter) {
        this.allochroicCatLitter = allochroicCatLitter;
    }

    public void setCleaningBrush(RelatedProductInfo cleaningBrush) {
        this.cleaningBrush = cleaningBrush;
    }

    public RelatedProductInfo getThreeProofMat() {
        return threeProofMat;
    }

    public void setThreeProofMat(RelatedProductInfo threeProofMat) {
        this.threeProofMat = threeProofMat;
    }

    public Shelf getShelf() {
        return shelf;
    }

    public void setShelf(Shelf shelf) {
        this.shelf = shelf;
    }

    public DeodorantInfor getDeodorant() {
        return deodorant;
    }

    public void setDeodorant(DeodorantInfor deodorant) {
        this.deodorant = deodorant;
    }

    public PurfyingLiquidInfor getPurifyingLiquid() {
        return purifyingLiquid;
    }

    public void setPurifyingLiquid(PurfyingLiquidInfor purifyingLiquid) {
        this.purifyingLiquid = purifyingLiquid;
    }

    public CatLitterInfor getCatLitter() {
        return catLitter;
    }

    public void setCatLitter(CatLitterInfor catLitter) {
        this.catLitter = catLitter;
    }


    public BoxInfor getUrinal() {
        return urinal;
    }

    public void setUrinal(BoxInfor urinal) {
        this.urinal = urinal;
    }

    public K3Infor getK4() {
        return k4;
    }

    public void setK4(K3Infor k4) {
        this.k4 = k4;
    }

    public DumpSandInfor getDumpSand() {
        return dumpSand;
    }

    public void setDumpSand(DumpSandInfor dumpSand) {
        this.dumpSand = dumpSand;
    }
}
