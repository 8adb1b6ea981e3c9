package com.tordavia.android.activities.cs;

import android.content.Context;
import android.text.TextUtils;

import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

/**
 * In-app customer service: a web chat page whose address the server hands out per user (kept under
 * CS_URL), and the number of its unread replies.
 */
public class CsUtils {

    private static final String CS_URL = "CS_URL";

    private static CsUtils instance;

    private int unreadCount;

    public static synchronized CsUtils getInstance() {
        if (instance == null) {
            instance = new CsUtils();
        }
        return instance;
    }

    public void setCsUrl(Context context, String url) {
        CommonUtils.addSysMap(context, CS_URL, url);
    }

    public String getCsUrl(Context context) {
        return CommonUtils.getSysMap(context, CS_URL);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Opens the chat page and counts its replies as read. Does nothing while no address is known.
     */
    public void openCs(Context context) {
        String url = getCsUrl(context);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(WebviewActivity.newIntent(context, context.getString(R.string.Contact_tordavia_service), url));
        if (unreadCount != 0) {
            unreadCount = 0;
            EventBus.getDefault().post(new CsQiYuEvent(1));
        }
    }

    /**
     * Forgets the address and the count of the user who logs out.
     */
    public void logout(Context context) {
        CommonUtils.addSysMap(context, CS_URL, "");
        unreadCount = 0;
    }
}
