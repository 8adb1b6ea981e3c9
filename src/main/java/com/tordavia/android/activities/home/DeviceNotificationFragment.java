/*
 * Gives the inherited notification list its settings: message type 4, a family-based group id and
 * the unread count for the system.api key. It also lets the caller switch to another family.
 */
package com.tordavia.android.activities.home;

import android.view.LayoutInflater;

import com.tordavia.android.utils.CommonUtils;

public class DeviceNotificationFragment extends BaseNotificationFragment{

    /**
     * Stays -1 until switchFamilyId sets a family.
     */
    private long familyId = -1;

    @Override
    public void setupViews(LayoutInflater mInflater) {
        super.setupViews(mInflater);
    }

    @Override
    public int getTimeIndex() {
        return CommonUtils.getUnReadMsgCount("system.api");
    }

    @Override
    public long getGroupId() {
        return familyId;
    }

    @Override
    public int getMessageType() {
        return 4;
    }

    // Clears the current list and reloads messages for the given family.
    public void switchFamilyId(long familyId){
        this.familyId = familyId;
        // Emptied before reloading so that the previous family's messages do not stay in the list.
        mListAdapter.getList().clear();
        lastKey = null;
        getMessageList();
    }
}
