/*
 * Groups the consumable and accessory details shown for a T4 device into one serializable object,
 * one field per item. Every member is a plain getter or setter over a public field, with no
 * validation or derived values, and unset fields stay null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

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
 * Java serialization also writes each non-null field, so setting any referenced type that is not
 * itself Serializable makes writing an instance fail with NotSerializableException. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields stops earlier serialized copies from being read.
 */
public class T4ProductsInfor implements Serializable {
    //除臭
    public DeodorantInfor deodorant;
    //净化液
    public PurfyingLiquidInfor purifyingLiquid;
    //猫砂
    public CatLitterInfor catLitter;
    //便便箱
    public BoxInfor urinal;
    //废砂桶次数
    public DumpSandInfor dumpSand;
    //k3 相关资料显示
    public K3Infor k3;
    public Shelf shelf;
    /**
     * threeProofMat and cleaningBrush share the RelatedProductInfo type but are separate
     * references, so setting one leaves the other untouched.
     */
    public RelatedProductInfo threeProofMat;
    public RelatedProductInfo cleaningBrush;

    public RelatedProductInfo getCleaningBrush() {
        return cleaningBrush;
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

    /**
     * The accessor pair keeps the name urinal for the BoxInfor field that holds the box details,
     * so box data is read and written only through getUrinal and setUrinal.
     */
    public BoxInfor getUrinal() {
        return urinal;
    }

    public void setUrinal(BoxInfor urinal) {
        this.urinal = urinal;
    }

    public K3Infor getK3() {
        return k3;
    }

    public void setK3(K3Infor k3) {
        this.k3 = k3;
    }

    public DumpSandInfor getDumpSand() {
        return dumpSand;
    }

    public void setDumpSand(DumpSandInfor dumpSand) {
        this.dumpSand = dumpSand;
    }
}
