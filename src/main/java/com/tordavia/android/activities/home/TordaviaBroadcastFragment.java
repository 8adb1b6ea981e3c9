package com.tordavia.android.activities.home;

import com.tordavia.android.utils.CommonUtils;

/**
 * Notification list of the app's broadcast messages (messageType 6 of user/messageList).
 */
public class TordaviaBroadcastFragment extends BaseNotificationFragment {

    /**
     * Broadcasts go to every user, so no family is filtered.
     */
    @Override
    public long getGroupId() {
        return -1;
    }

    @Override
    public int getMessageType() {
        return 6;
    }

    /**
     * Returns the unread count stored under the key "system.api.broadcast".
     */
    @Override
    public int getTimeIndex() {
        return CommonUtils.getUnReadMsgCount("system.api.broadcast");
    }
}
