/*
 * Stores one user's push-notification toggles and a do-not-disturb window as a Sugar ORM row keyed
 * by a unique userId. noDisturbTime is a two-element list view over the persisted startTime and
 * endTime columns. getNoDisturbTime builds the list from the columns, and save copies a set list
 * back into them before writing. getPushSettingByUserId finds the row by the same userId column.
 */
package com.tordavia.android.model.setting;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class PushSetting extends SugarRecord {

    /**
     * The unique and not-null constraints allow at most one row per user; the lookup query below
     * uses this same column name.
     */
    @Column(name = "userId",unique = true,notNull = true)
    private String userId;
    /**
     * Each toggle defaults to 1 on a new instance, so a freshly built record starts with every
     * option set to 1 until changed.
     */
    private int favor = 1;
    private int comment = 1;
    private int follow = 1;
    private int record = 1;
    private int at = 1;
    private int noDisturb = 1;
    /**
     * Boxed so an unset time can be null; getNoDisturbTime later replaces null with 0.
     */
    private Integer startTime;
    private Integer endTime;
    /**
     * Excluded from the table, so only startTime and endTime persist the window.
     */
    @Ignore
    private List<Integer> noDisturbTime;

    /**
     * The list is applied to the columns only when save runs.
     */
    public void setNoDisturbTime(List<Integer> noDisturbTime) {
        this.noDisturbTime = noDisturbTime;
    }

    public  int getNoDisturb() {
        return noDisturb;
    }

    public  void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment= comment;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public  Integer getStartTime() {
        return startTime;
    }

    public  void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public  Integer getEndTime() {
        return endTime;
    }

    public  void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getNoDisturbTime() {
        // A new list replaces the field on every call, so calling this after setNoDisturbTime
        // drops the values that were set.
        noDisturbTime = new ArrayList<>();
        // Missing times default to 0 and are stored back on the record
        if (this.startTime == null) {
            this.startTime = 0;
        }
        if (this.endTime == null) {
            this.endTime = 0;
        }
        // Index 0 holds the start and index 1 holds the end, the same order save reads them back.
        noDisturbTime.add(this.startTime);
        noDisturbTime.add(this.endTime);
        return noDisturbTime;
    }

    @Override
    public long save() {
        // The list must have at least two elements or get throws IndexOutOfBoundsException; for
        // example, [22, 7] sets startTime to 22 and endTime to 7.
        if (this.noDisturbTime != null) {
            this.startTime = noDisturbTime.get(0);
            this.endTime = noDisturbTime.get(1);
        }
        return super.save();
    }

    public static PushSetting getPushSettingByUserId(String userId) {
        // The unique userId column means at most one row can match this query.
        return Select.from(PushSetting.class).where(Condition.prop("userId").eq(userId)).first();
    }
}
