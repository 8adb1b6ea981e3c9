/*
 * Fills in three BaseNotificationFragment hooks for one notification list: a fixed message type of
 * 7, a group id of -1, and an unread count from CommonUtils under the "system.api.family" key.
 */
package com.tordavia.android.activities.home;

import android.view.LayoutInflater;

import com.tordavia.android.utils.CommonUtils;

public class ShareNotificationFragment extends BaseNotificationFragment {

    /**
     * Never reassigned in this class, so getGroupId returns -1.
     */
    private long familyId = -1;

    @Override
    public void setupViews(LayoutInflater inflater) {
        super.setupViews(inflater);
    }

    @Override
    public int getTimeIndex() {
        return CommonUtils.getUnReadMsgCount("system.api.family");
    }

    @Override
    public long getGroupId() {
        return familyId;
    }

    @Override
    public int getMessageType() {
        return 7;
    }
}
