package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.RemindDetail;

import java.util.List;

/**
 * The reminders of the schedule (schedule/schedules).
 */
public class RemindDetailsListRsp extends BaseRsp {
    /**
     * Read from a top-level list key, not from result as in the sibling reply classes.
     */
    private List<RemindDetail> list;

    public List<RemindDetail> getList() {
        return list;
    }
}
