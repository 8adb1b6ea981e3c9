package com.tordavia.android.activities.walkdog.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.tordavia.android.utils.CommonUtils;

/**
 * The walking settings of one owner: the daily goal in minutes (0 until the owner sets one).
 */
@Table(
        name = "WalkRecord"
)
public class WalkRecord extends SugarRecord {
    @Column(
            name = "ownerId",
            notNull = true,
            unique = false
    )
    public long ownerId;
    public int goal;

    /**
     * Creates and saves the current owner's record, so later lookups find it.
     */
    public static WalkRecord createWalkRecord() {
        WalkRecord walkRecord = new WalkRecord();
        walkRecord.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
        walkRecord.save();
        return walkRecord;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }
}
