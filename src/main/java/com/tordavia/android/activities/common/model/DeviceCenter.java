/*
 * Stores one Sugar ORM row in the DeviceCenter table that groups per-owner device settings under
 * ownerId. For each of many device codes it holds some mix of a boolean enable flag, a
 * RecordUpdated flag and an OtaIds string, alongside agree-popup flags and a few int settings for
 * temperature, cozy gears and marks. Each field is public, and apart from getT7OtaIds every
 * accessor only reads or writes its matching field, so direct field access and accessors behave
 * the same. Changes stay on the in-memory object until the record is saved through the API
 * inherited from SugarRecord.
 */
package com.tordavia.android.activities.common.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Fixes the table name in the annotation, so the table Sugar ORM uses is set here rather than
 * taken from the class name.
 */
@Table(name = "DeviceCenter")
public class DeviceCenter extends SugarRecord {

    /**
     * Enable flags have no initializer, so Java gives them false; a freshly built record has every
     * flag off until a setter or a direct assignment turns one on.
     */
    public boolean aqh1Enable;
    public boolean w5cEnable;
    public boolean w5nEnable;
    public boolean w4xEnable;
    public boolean r2Enable;
    public boolean aqrEnable;
    public boolean aqEnable;
    public boolean aq1sEnable;

    /**
     * This second block of enable flags works the same way. goRecordUpdated sits here, but it
     * pairs with goOTAIds and goUpdateDays further down.
     */
    public boolean k3Enable;
    public boolean t4Enable;
    public boolean p3Enable;
    public boolean d4Enable;
    public boolean d3Enable;
    public boolean t3Enable;
    public boolean w5Enable;
    public boolean k2Enable;
    public boolean goRecordUpdated;

    /**
     * The agree-popup flags also default to false, and they are independent of the enable and
     * RecordUpdated flags for the same device code.
     */
    public boolean cozyAgreePop;
    public boolean feederAgreePop;
    public boolean d2AgreePop;

    /**
     * notNull is true but unique is false, so several DeviceCenter rows may carry the same
     * ownerId. As a primitive long it reads 0 when never set, never null.
     */
    @Column(name = "ownerId", unique = false, notNull = true)
    public long ownerId;

    /**
     * Returns the field as it is. Unlike getT7OtaIds it does not replace null, so after
     * setGoOTAIds(null) this returns null.
     */
    public String getGoOTAIds() {
        return goOTAIds;
    }

    public void setGoOTAIds(String goOTAIds) {
        this.goOTAIds = goOTAIds;
    }

    /**
     * Starts as "" so a fresh object reads empty rather than null. Setters elsewhere in the class
     * can still store null.
     */
    public String goOTAIds = "";

    public String getGoUpdateDays() {
        return goUpdateDays;
    }

    public void setGoUpdateDays(String goUpdateDays) {
        this.goUpdateDays = goUpdateDays;
    }

    /**
     * Unlike the OtaIds strings this has no initializer, so it stays null until setGoUpdateDays is
     * called; callers must allow for null here.
     */
    public String goUpdateDays;

    public boolean isGoRecordUpdated() {
        return goRecordUpdated;
    }

    public void setGoRecordUpdated(boolean goRecordUpdated) {
        this.goRecordUpdated = goRecordUpdated;
    }

    /**
     * Starts at 1, not the Java default of 0. The setter accepts any int, including 0 or
     * negatives, without checking.
     */
    public int goIntroDisplayNumber = 1;

    public void setGoIntroDisplayNumber(int goIntroDisplayNumber) {
        this.goIntroDisplayNumber = goIntroDisplayNumber;
    }

    public int getGoIntroDisplayNumber() {
        return this.goIntroDisplayNumber;
    }

    /**
     * These names are all lower case, and their accessors keep that spelling, for example
     * getFitotaids and isMaterecordupdated. Each OtaIds string here starts as "" and each flag
     * starts as false.
     */
    public String fitotaids = "";
    public String mateotaids = "";
    public boolean materecordupdated = false;
    public boolean feederrecordupdated = false;
    public String feederotaids = "";
    public boolean cozyRecordUpdated = false;
    public String cozyOtaIds = "";
    public boolean d2RecordUpdated = false;
    public boolean t3RecordUpdated = false;
    public String t3OtaIds = "";


    public boolean isK2RecordUpdated() {
        return k2RecordUpdated;
    }

    public void setK2RecordUpdated(boolean k2RecordUpdated) {
        this.k2RecordUpdated = k2RecordUpdated;
    }

    public String getK2OtaIds() {
        return k2OtaIds;
    }

    public void setK2OtaIds(String k2OtaIds) {
        this.k2OtaIds = k2OtaIds;
    }

    /**
     * These fields are declared after the accessors that use them. Declaration order inside the
     * class does not change what those methods read or write.
     */
    public boolean k2RecordUpdated = false;
    public String k2OtaIds = "";
    public boolean d3RecordUpdated = false;

    public boolean isD3RecordUpdated() {
        return d3RecordUpdated;
    }

    public void setD3RecordUpdated(boolean d3RecordUpdated) {
        this.d3RecordUpdated = d3RecordUpdated;
    }

    public String getD3OtaIds() {
        return d3OtaIds;
    }

    public void setD3OtaIds(String d3OtaIds) {
        this.d3OtaIds = d3OtaIds;
    }

    public String d3OtaIds = "";


    /**
     * These pairs are declared together here, but their accessors appear later in the class. Each
     * flag starts false and each string starts "".
     */
    public boolean aqRecordUpdated = false;
    public String aqOtaIds = "";
    public boolean d4RecordUpdated = false;
    public String d4OtaIds = "";
    public boolean p3RecordUpdated = false;
    public String p3OtaIds = "";
    public boolean w5RecordUpdated = false;
    public String w5OtaIds = "";
    public boolean t4RecordUpdated = false;
    public String t4OtaIds = "";
    public boolean t6RecordUpdated = false;
    public String t6OtaIds = "";

    /**
     * Reads the field W7hRecordUpdated, which begins with a capital W, while the matching ids
     * field w7hOtaIds is lower case. Use the exact case when touching either field directly.
     */
    public boolean isW7hRecordUpdated() {
        return W7hRecordUpdated;
    }

    /**
     * No this. is needed because the parameter w7hRecordUpdated differs in case from the field
     * W7hRecordUpdated, so the field is not shadowed.
     */
    public void setW7hRecordUpdated(boolean w7hRecordUpdated) {
        W7hRecordUpdated = w7hRecordUpdated;
    }

    public String getW7hOtaIds() {
        return w7hOtaIds;
    }

    public void setW7hOtaIds(String w7hOtaIds) {
        this.w7hOtaIds = w7hOtaIds;
    }

    public boolean W7hRecordUpdated = false;
    public String w7hOtaIds = "";
    /**
     * Only the t7 flag is declared here. Its companion t7OtaIds is declared near the end of the
     * class, next to getT7OtaIds.
     */
    public boolean t7RecordUpdated = false;

    public boolean isAqh1RecordUpdated() {
        return aqh1RecordUpdated;
    }

    public void setAqh1RecordUpdated(boolean aqh1RecordUpdated) {
        this.aqh1RecordUpdated = aqh1RecordUpdated;
    }

    public String getAqh1OtaIds() {
        return aqh1OtaIds;
    }

    public void setAqh1OtaIds(String aqh1OtaIds) {
        this.aqh1OtaIds = aqh1OtaIds;
    }

    public boolean aqh1RecordUpdated = false;
    public String aqh1OtaIds = "";

    public boolean isK3RecordUpdated() {
        return k3RecordUpdated;
    }

    public void setK3RecordUpdated(boolean k3RecordUpdated) {
        this.k3RecordUpdated = k3RecordUpdated;
    }

    public String getK3OtaIds() {
        return k3OtaIds;
    }

    public void setK3OtaIds(String k3OtaIds) {
        this.k3OtaIds = k3OtaIds;
    }

    public boolean k3RecordUpdated = false;
    public String k3OtaIds = "";


    public boolean isAqrRecordUpdated() {
        return aqrRecordUpdated;
    }

    public void setAqrRecordUpdated(boolean aqrRecordUpdated) {
        this.aqrRecordUpdated = aqrRecordUpdated;
    }

    public String getAqrOtaIds() {
        return aqrOtaIds;
    }

    public void setAqrOtaIds(String aqrOtaIds) {
        this.aqrOtaIds = aqrOtaIds;
    }

    public boolean aqrRecordUpdated = false;
    public String aqrOtaIds = "";

    public boolean isCtw3RecordUpdated() {
        return ctw3RecordUpdated;
    }

    public void setCtw3RecordUpdated(boolean ctw3RecordUpdated) {
        this.ctw3RecordUpdated = ctw3RecordUpdated;
    }

    public String getCtw3OtaIds() {
        return ctw3OtaIds;
    }

    public void setCtw3OtaIds(String ctw3OtaIds) {
        this.ctw3OtaIds = ctw3OtaIds;
    }

    public boolean ctw3RecordUpdated = false;
    public String ctw3OtaIds = "";

    /**
     * The d4sh pair is declared here, but its accessors come later together with d4shEnable, which
     * is declared apart from the other enable flags.
     */
    public String d4shOtaIds = "";
    public boolean d4shRecordUpdated = false;

    public boolean isR2RecordUpdated() {
        return r2RecordUpdated;
    }

    public void setR2RecordUpdated(boolean r2RecordUpdated) {
        this.r2RecordUpdated = r2RecordUpdated;
    }

    public String getR2OtaIds() {
        return r2OtaIds;
    }

    public void setR2OtaIds(String r2OtaIds) {
        this.r2OtaIds = r2OtaIds;
    }

    public boolean r2RecordUpdated = false;
    public String r2OtaIds = "";
    /**
     * This flag is declared before its getter, while hgOtaIds follows the accessors. Both still
     * start as false and "" like the other pairs.
     */
    public boolean hgRecordUpdated = false;

    public boolean isHgRecordUpdated() {
        return hgRecordUpdated;
    }

    public void setHgRecordUpdated(boolean hgRecordUpdated) {
        this.hgRecordUpdated = hgRecordUpdated;
    }

    public String getHgOtaIds() {
        return hgOtaIds;
    }

    public void setHgOtaIds(String hgOtaIds) {
        this.hgOtaIds = hgOtaIds;
    }

    public String hgOtaIds = "";


    public boolean d4sRecordUpdated = false;
    public String d4sOtaIds = "";

    public boolean isD4sRecordUpdated() {
        return d4sRecordUpdated;
    }

    public void setD4sRecordUpdated(boolean d4sRecordUpdated) {
        this.d4sRecordUpdated = d4sRecordUpdated;
    }

    public String getD4sOtaIds() {
        return d4sOtaIds;
    }

    public void setD4sOtaIds(String d4sOtaIds) {
        this.d4sOtaIds = d4sOtaIds;
    }

    /**
     * Same pattern as the other device pairs: the flag starts false, the string starts "", and the
     * accessors below pass values straight through.
     */
    public boolean h2RecordUpdated = false;
    public String h2OtaIds = "";

    public boolean isH2RecordUpdated() {
        return h2RecordUpdated;
    }

    public void setH2RecordUpdated(boolean h2RecordUpdated) {
        this.h2RecordUpdated = h2RecordUpdated;
    }

    public String getH2OtaIds() {
        return h2OtaIds;
    }

    public void setH2OtaIds(String h2OtaIds) {
        this.h2OtaIds = h2OtaIds;
    }

    public boolean isT4RecordUpdated() {
        return t4RecordUpdated;
    }

    public void setT4RecordUpdated(boolean t4RecordUpdated) {
        this.t4RecordUpdated = t4RecordUpdated;
    }

    public String getT4OtaIds() {
        return t4OtaIds;
    }

    public void setT4OtaIds(String t4OtaIds) {
        this.t4OtaIds = t4OtaIds;
    }

    public boolean isW5RecordUpdated() {
        return w5RecordUpdated;
    }

    public void setW5RecordUpdated(boolean w5RecordUpdated) {
        this.w5RecordUpdated = w5RecordUpdated;
    }

    public String getW5OtaIds() {
        return w5OtaIds;
    }

    public void setW5OtaIds(String w5OtaIds) {
        this.w5OtaIds = w5OtaIds;
    }

    public boolean isP3RecordUpdated() {
        return p3RecordUpdated;
    }

    public void setP3RecordUpdated(boolean p3RecordUpdated) {
        this.p3RecordUpdated = p3RecordUpdated;
    }

    public String getP3OtaIds() {
        return p3OtaIds;
    }

    public void setP3OtaIds(String p3OtaIds) {
        this.p3OtaIds = p3OtaIds;
    }

    public boolean isD4RecordUpdated() {
        return d4RecordUpdated;
    }

    public void setD4RecordUpdated(boolean d4RecordUpdated) {
        this.d4RecordUpdated = d4RecordUpdated;
    }

    public String getD4OtaIds() {
        return d4OtaIds;
    }

    public void setD4OtaIds(String d4OtaIds) {
        this.d4OtaIds = d4OtaIds;
    }

    public boolean isAqRecordUpdated() {
        return aqRecordUpdated;
    }

    public void setAqRecordUpdated(boolean aqRecordUpdated) {
        this.aqRecordUpdated = aqRecordUpdated;
    }

    public String getAqOtaIds() {
        return aqOtaIds;
    }

    public void setAqOtaIds(String aqOtaIds) {
        this.aqOtaIds = aqOtaIds;
    }


    public String getT3OtaIds() {
        return t3OtaIds;
    }

    public void setT3OtaIds(String t3OtaIds) {
        this.t3OtaIds = t3OtaIds;
    }

    /**
     * d4shEnable has no initializer, so it reads false until set, just like the enable flags at
     * the top of the class.
     */
    public boolean isD4shEnable() {
        return d4shEnable;
    }

    public void setD4shEnable(boolean d4shEnable) {
        this.d4shEnable = d4shEnable;
    }

    public boolean d4shEnable;

    public boolean isD4shRecordUpdated() {
        return d4shRecordUpdated;
    }

    public void setD4shRecordUpdated(boolean d4shRecordUpdated) {
        this.d4shRecordUpdated = d4shRecordUpdated;
    }

    public String getD4shOtaIds() {
        return d4shOtaIds;
    }

    public void setD4shOtaIds(String d4shOtaIds) {
        this.d4shOtaIds = d4shOtaIds;
    }


    public boolean isCozyAgreePop() {
        return cozyAgreePop;
    }

    public void setCozyAgreePop(boolean cozyAgreePop) {
        this.cozyAgreePop = cozyAgreePop;
    }

    public boolean isFeederAgreePop() {
        return feederAgreePop;
    }

    public void setFeederAgreePop(boolean feederAgreePop) {
        this.feederAgreePop = feederAgreePop;
    }

    public boolean isD2AgreePop() {
        return d2AgreePop;
    }

    public void setD2AgreePop(boolean d2AgreePop) {
        this.d2AgreePop = d2AgreePop;
    }

    public boolean isAq1sEnable() {
        return aq1sEnable;
    }

    public void setAq1sEnable(boolean aq1sEnable) {
        this.aq1sEnable = aq1sEnable;
    }

    public boolean isAqh1Enable() {
        return aqh1Enable;
    }

    public void setAqh1Enable(boolean aqh1Enable) {
        this.aqh1Enable = aqh1Enable;
    }

    public boolean isW5cEnable() {
        return w5cEnable;
    }

    public void setW5cEnable(boolean w5cEnable) {
        this.w5cEnable = w5cEnable;
    }

    public boolean isW5nEnable() {
        return w5nEnable;
    }

    public void setW5nEnable(boolean w5nEnable) {
        this.w5nEnable = w5nEnable;
    }

    public boolean isW4xEnable() {
        return w4xEnable;
    }

    public void setW4xEnable(boolean w4xEnable) {
        this.w4xEnable = w4xEnable;
    }

    public boolean isR2Enable() {
        return r2Enable;
    }

    public void setR2Enable(boolean r2Enable) {
        this.r2Enable = r2Enable;
    }

    public boolean isAqrEnable() {
        return aqrEnable;
    }

    public void setAqrEnable(boolean aqrEnable) {
        this.aqrEnable = aqrEnable;
    }

    public boolean isAqEnable() {
        return aqEnable;
    }

    public void setAqEnable(boolean aqEnable) {
        this.aqEnable = aqEnable;
    }

    public boolean isK3Enable() {
        return k3Enable;
    }

    public void setK3Enable(boolean k3Enable) {
        this.k3Enable = k3Enable;
    }

    public boolean isT4Enable() {
        return t4Enable;
    }

    public void setT4Enable(boolean t4Enable) {
        this.t4Enable = t4Enable;
    }

    public boolean isP3Enable() {
        return p3Enable;
    }

    public void setP3Enable(boolean p3Enable) {
        this.p3Enable = p3Enable;
    }

    public boolean isD4Enable() {
        return d4Enable;
    }

    public void setD4Enable(boolean d4Enable) {
        this.d4Enable = d4Enable;
    }

    public boolean isD3Enable() {
        return d3Enable;
    }

    public void setD3Enable(boolean d3Enable) {
        this.d3Enable = d3Enable;
    }

    public boolean isD2RecordUpdated() {
        return d2RecordUpdated;
    }

    public void setD2RecordUpdated(boolean d2RecordUpdated) {
        this.d2RecordUpdated = d2RecordUpdated;
    }

    /**
     * Returns d2OtaIds unchanged. Its setter sits further down, after the temperature and owner
     * accessors.
     */
    public String getD2OtaIds() {
        return d2OtaIds;
    }

    public String d2OtaIds = "";


    /**
     * Both default to 0. The setters store any int, and nothing in this class keeps sTempMin at or
     * below sTempMax.
     */
    public int sTempMax;
    public int sTempMin;

    /**
     * The lowercase s after get keeps the accessor names spelled to match the fields sTempMax and
     * sTempMin as written.
     */
    public int getsTempMax() {
        return sTempMax;
    }

    public void setsTempMax(int sTempMax) {
        this.sTempMax = sTempMax;
    }

    public int getsTempMin() {
        return sTempMin;
    }

    public void setsTempMin(int sTempMin) {
        this.sTempMin = sTempMin;
    }

    /**
     * Returns whatever owner id was last stored. With no setter call it is 0, which the notNull
     * column still accepts.
     */
    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setD2OtaIds(String d2OtaIds) {
        this.d2OtaIds = d2OtaIds;
    }

    public String getFitotaids() {
        return fitotaids;
    }

    public void setFitotaids(String fitotaids) {
        this.fitotaids = fitotaids;
    }

    public String getMateotaids() {
        return mateotaids;
    }

    public void setMateotaids(String mateotaids) {
        this.mateotaids = mateotaids;
    }

    public boolean isMaterecordupdated() {
        return materecordupdated;
    }

    public void setMaterecordupdated(boolean materecordupdated) {
        this.materecordupdated = materecordupdated;
    }

    /**
     * Stores any int without a range check. It is not tied to hasMarks or isMarkEnabled, so
     * callers must keep those values consistent themselves.
     */
    public void setMaxMarkPerRoute(int maxMarkPerRoute) {
        this.maxMarkPerRoute = maxMarkPerRoute;
    }

    public void setHasMarks(boolean hasMarks) {
        this.hasMarks = hasMarks;
    }

    public boolean isHasMarks() {
        return hasMarks;
    }

    public int getMaxMarkPerRoute() {
        return maxMarkPerRoute;
    }

    /**
     * The field here is named isMarkEnabled and the parameter is markEnabled. Because the names
     * differ, the plain assignment writes the field.
     */
    public void setMarkEnabled(boolean markEnabled) {
        isMarkEnabled = markEnabled;
    }

    /**
     * The method and the field share the name isMarkEnabled. Java keeps method and field names
     * apart, so this returns the field.
     */
    public boolean isMarkEnabled() {
        return isMarkEnabled;
    }

    /**
     * The three mark fields default to false, false and 0. Each has its own setter, and no code
     * here derives one from another.
     */
    public boolean isMarkEnabled;
    public boolean hasMarks;
    public int maxMarkPerRoute;


    /**
     * Lower-case spelling like the other feeder and mate accessors. Both setter and getter pass
     * the value straight through.
     */
    public void setFeederrecordupdated(boolean feederrecordupdated) {
        this.feederrecordupdated = feederrecordupdated;
    }

    public boolean isFeederrecordupdated() {
        return feederrecordupdated;
    }

    public void setFeederotaids(String feederotaids) {
        this.feederotaids = feederotaids;
    }

    public String getFeederotaids() {
        return feederotaids;
    }

    public void setCozyRecordUpdated(boolean cozyRecordUpdated) {
        this.cozyRecordUpdated = cozyRecordUpdated;
    }

    public boolean isCozyRecordUpdated() {
        return cozyRecordUpdated;
    }

    public void setCozyOtaIds(String cozyOtaIds) {
        this.cozyOtaIds = cozyOtaIds;
    }

    public String getCozyOtaIds() {
        return cozyOtaIds;
    }


    /**
     * Only these fields carry the m prefix, and their accessors drop it, so setCozyGearsOffset
     * writes mCozyGearsOffset. The offset and total are stored without any check against each
     * other.
     */
    public int mCozyGearsOffset;
    public int mCozyGearsTotal;
    public boolean mCozyEnable;

    public void setCozyGearsOffset(int cozyGearsOffset) {
        this.mCozyGearsOffset = cozyGearsOffset;
    }

    public int getCozyGearsOffset() {
        return this.mCozyGearsOffset;
    }

    public void setCozyGearsTotal(int cozyGearsTotal) {
        this.mCozyGearsTotal = cozyGearsTotal;
    }

    public int getCozyGearsTotal() {
        return this.mCozyGearsTotal;
    }

    /**
     * mCozyEnable is separate from cozyAgreePop and cozyRecordUpdated. Setting one does not change
     * the others.
     */
    public void setCozyEnable(boolean cozyEnable) {
        this.mCozyEnable = cozyEnable;
    }

    public boolean isCozyEnable() {
        return this.mCozyEnable;
    }

    public boolean isT3RecordUpdated() {
        return t3RecordUpdated;
    }

    public void setT3RecordUpdated(boolean t3RecordUpdated) {
        this.t3RecordUpdated = t3RecordUpdated;
    }

    public boolean isK2Enable() {
        return k2Enable;
    }

    public void setK2Enable(boolean k2Enable) {
        this.k2Enable = k2Enable;
    }

    public boolean isT3Enable() {
        return t3Enable;
    }

    public void setT3Enable(boolean t3Enable) {
        this.t3Enable = t3Enable;
    }

    public boolean isW5Enable() {
        return w5Enable;
    }

    public void setW5Enable(boolean w5Enable) {
        this.w5Enable = w5Enable;
    }

    public boolean isT6RecordUpdated() {
        return t6RecordUpdated;
    }

    public void setT6RecordUpdated(boolean t6RecordUpdated) {
        this.t6RecordUpdated = t6RecordUpdated;
    }

    public String getT6OtaIds() {
        return t6OtaIds;
    }

    public void setT6OtaIds(String t6OtaIds) {
        this.t6OtaIds = t6OtaIds;
    }

    public boolean isT7RecordUpdated() {
        return t7RecordUpdated;
    }

    public void setT7RecordUpdated(boolean t7RecordUpdated) {
        this.t7RecordUpdated = t7RecordUpdated;
    }

    /**
     * This is the only getter that turns null into "". For example, after setT7OtaIds(null) this
     * returns "" while the field itself still holds null.
     */
    public String getT7OtaIds() {
        return t7OtaIds == null ? "" : t7OtaIds;
    }

    /**
     * Stores the argument as given, null included. The null-to-"" mapping happens only when
     * reading through getT7OtaIds.
     */
    public void setT7OtaIds(String t7OtaIds) {
        this.t7OtaIds = t7OtaIds;
    }

    public String t7OtaIds = "";


    public boolean isT7LiteRecordUpdated() {
        return t7LiteRecordUpdated;
    }

    public void setT7LiteRecordUpdated(boolean t7LiteRecordUpdated) {
        this.t7LiteRecordUpdated = t7LiteRecordUpdated;
    }

    public String getT7LiteOtaIds() {
        return t7LiteOtaIds;
    }

    public void setT7LiteOtaIds(String t7LiteOtaIds) {
        this.t7LiteOtaIds = t7LiteOtaIds;
    }

    /**
     * The t7Lite pair starts as false and "". Unlike getT7OtaIds, getT7LiteOtaIds returns the
     * field unchanged, so null comes back as null.
     */
    public boolean t7LiteRecordUpdated = false;
    public String t7LiteOtaIds = "";

}
