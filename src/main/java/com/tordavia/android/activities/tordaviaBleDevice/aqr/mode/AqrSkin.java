/*
 * Holds one skin choice as a Sugar ORM row: a skinId, a name, several int image identifiers and an
 * int select value. The skinId column is declared unique, so the table allows only one row per
 * skinId.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class AqrSkin extends SugarRecord {

    @Column(name = "skinId", unique = true)
    public long skinId;

    public int skinBgResId;
    public int skinIconResId;
    public int skinSelectIconResId;
    public int skinResId;

    public String skinName;

    /**
     * Stored as an int rather than a boolean; the shown code assigns it only through the
     * constructors and setSelect.
     */
    public int select;

    /**
     * No-argument constructor lets Sugar ORM create instances when it reads rows.
     */
    public AqrSkin() {
    }

    /**
     * Leaves skinBgResId and skinResId at 0; use the seven-argument constructor when those are
     * needed.
     */
    public AqrSkin(long skinId, int skinIconResId, int skinSelectIconResId, String skinName, int select) {
        this.skinId = skinId;
        this.skinIconResId = skinIconResId;
        this.skinSelectIconResId = skinSelectIconResId;
        this.skinName = skinName;
        this.select = select;
    }

    /**
     * Sets every field except the inherited id; the argument order puts select before skinBgResId
     * and skinResId, unlike the field declarations.
     */
    public AqrSkin(long skinId, int skinIconResId, int skinSelectIconResId, String skinName, int select, int skinBgResId, int skinResId) {
        this.skinId = skinId;
        this.skinIconResId = skinIconResId;
        this.skinSelectIconResId = skinSelectIconResId;
        this.skinName = skinName;
        this.select = select;
        this.skinBgResId = skinBgResId;
        this.skinResId = skinResId;
    }

    public long getSkinId() {
        return skinId;
    }

    public void setSkinId(long skinId) {
        this.skinId = skinId;
    }

    public int getSkinIconResId() {
        return skinIconResId;
    }

    public void setSkinIconResId(int skinIconResId) {
        this.skinIconResId = skinIconResId;
    }

    public int getSkinSelectIconResId() {
        return skinSelectIconResId;
    }

    public void setSkinSelectIconResId(int skinSelectIconResId) {
        this.skinSelectIconResId = skinSelectIconResId;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getSkinBgResId() {
        return skinBgResId;
    }

    public void setSkinBgResId(int skinBgResId) {
        this.skinBgResId = skinBgResId;
    }

    public int getSkinResId() {
        return skinResId;
    }

    public void setSkinResId(int skinResId) {
        this.skinResId = skinResId;
    }
}
