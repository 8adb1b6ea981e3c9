/*
 * Feeds a chat screen's list from one list of ChatMsg items that runs newest-first or
 * oldest-first, a choice fixed at construction. Paging code adds newer messages with
 * addNewestChatMsgs and older pages with addOldChatMsgs. It reads the boundary timeindex or
 * timestamp getters to know what to request next. For each row, getSubItemViewType sorts the
 * message by its type, payload type and receiver into one of the CHAT_TYPE codes, and
 * getSubAdapterTypeRender builds a renderer for that code. Every notifyDataSetChanged also reports
 * selectionOffsetValue to the listener, so the offset left by the last add call travels with each
 * refresh.
 */
package com.tordavia.android.activities.chat.adapter;

import android.app.Activity;

import com.tordavia.android.activities.base.adapter.AdapterTypeRender;
import com.tordavia.android.activities.base.adapter.LoadMoreTypeAdapter;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeBaseRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInAqh1ShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInCozyShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInD2ShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInD3ShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInD4ShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInD4hShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInD4shShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInEmotionRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInFeederShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInImageRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInK2ShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInMateShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInT3ShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInT4ShareRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeInTextRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeNotifyDeviceBaseRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeNotifyMarkerRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeNotifyPostBlockRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeNotifyPostRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeNotifyScheduleRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeNotifyTopicRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeNotifyWebRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeOutEmotionRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeOutImageRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypeOutTextRender;
import com.tordavia.android.activities.chat.adapter.render.ChatTypePostRender;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends LoadMoreTypeAdapter {
    // 第一条新消息的位置
    private int timeIndex;
    //列表的数据是否是正序的
    private boolean isListPositiveSequence=false;
    // 消息记录发生变化监听事件
    private ChatResultsChangeListener listener;
    /**
     * Sender side of the conversation, set only in the constructor and read through getChatFrom.
     */
    private Author chatFrom;
    /**
     * Receiver side; unlike chatFrom it can be replaced later by updateChatTo, which also
     * refreshes the list.
     */
    private Author chatTo;

    /**
     * View type codes returned by getSubItemViewType and switched on in getSubAdapterTypeRender.
     * They need not be declared in order (CHAT_TYPE_IN_D4H_SHARE is 27 but declared last), but
     * each must be unique.
     */
    private final static int CHAT_TYPE_IN_TEXT = 0;
    private final static int CHAT_TYPE_IN_IMAGE = 1;
    private final static int CHAT_TYPE_IN_EMOTION = 2;
    private final static int CHAT_TYPE_IN_MATE_SHARE = 3;
    private final static int CHAT_TYPE_OUT_TEXT = 4;
    private final static int CHAT_TYPE_OUT_IMAGE = 5;
    private final static int CHAT_TYPE_OUT_EMOTION = 6;
    private final static int CHAT_TYPE_POST = 7;
    private final static int CHAT_TYPE_NOTIFY = 8;
    private final static int CHAT_TYPE_NOTIFY_POST = 9;
    private final static int CHAT_TYPE_NOTIFY_TOPIC = 10;
    private final static int CHAT_TYPE_NOTIFY_SCHEDULE = 11;
    private final static int CHAT_TYPE_NOTIFY_WEB = 12;
    private final static int CHAT_TYPE_NOTIFY_BLOCK = 13;
    private final static int CHAT_TYPE_NOTIFY_MARKER = 14;
    private final static int CHAT_TYPE_IN_FEEDER_SHARE = 15;
    private final static int CHAT_TYPE_IN_COZY_SHARE = 16;
    private final static int CHAT_TYPE_IN_D2_SHARE = 17;
    private final static int CHAT_TYPE_IN_TEXT_DEFAULT = 18;
    private final static int CHAT_TYPE_IN_K2_SHARE = 19;
    private final static int CHAT_TYPE_IN_T3_SHARE = 20;
    private final static int CHAT_TYPE_IN_D3_SHARE = 21;
    private final static int CHAT_TYPE_IN_D4_SHARE = 22;
    private final static int CHAT_TYPE_IN_T4_SHARE = 23;
    private final static int CHAT_TYPE_IN_AQH1_SHARE = 24;
    private final static int CHAT_TYPE_IN_D4S_SHARE = 25;
    private final static int CHAT_TYPE_IN_D4SH_SHARE = 26;
    private final static int CHAT_TYPE_IN_T6_SHARE = 28;
    private final static int CHAT_TYPE_IN_T5_SHARE = 29;
    private final static int CHAT_TYPE_IN_T7_SHARE = 30;
    private final static int CHAT_TYPE_IN_W7H_SHARE = 31;
    //t7 lite
    private final static int CHAT_TYPE_IN_T7LITE_SHARE = 32;
    private final static int CHAT_TYPE_IN_D4H_SHARE = 27;

    /**
     * One more than the highest code, 32 (CHAT_TYPE_IN_T7LITE_SHARE), so codes 0 through 32 give
     * 33 types; a new code above 32 means raising this count.
     */
    private final static int CHAT_TYPE_COUNT = 33;
    /**
     * Offset handed to the listener on every refresh. It is -1 after newer messages arrive, the
     * batch size after an older page is added, and 0 until either happens. It is never reset, so
     * later refreshes repeat the last value.
     */
    private int selectionOffsetValue = 0;

    /**
     * Receives selectionOffsetValue after every notifyDataSetChanged of this adapter.
     */
    public interface ChatResultsChangeListener {
        void onResultsChanged(int selectionOffset);
    }

    public Author getChatTo() {
        return chatTo;
    }

    /**
     * isListPositiveSequence fixes for the adapter's life which end of mList is newest: false
     * means index 0 holds the newest message. A timeIndex of 0 is stored as -1, the same rule the
     * add and set methods apply, so getTimeindex never returns 0.
     */
    public ChatAdapter(Activity mActivity, boolean isListPositiveSequence, List<ChatMsg> mList,
                       Author chatFrom, Author chatTo,
                       ChatResultsChangeListener listener, int timeIndex) {
        super(mActivity, mList);
        // Set after super; this is the activity every renderer built in getSubAdapterTypeRender
        // receives.
        this.mActivity = mActivity;
        this.chatFrom = chatFrom;
        this.chatTo = chatTo;
        this.listener = listener;
        this.timeIndex = timeIndex;
        this.isListPositiveSequence=isListPositiveSequence;
        if (timeIndex == 0) {
            this.timeIndex = -1;
        }
    }

    public Author getChatFrom() {
        return chatFrom;
    }

    /**
     * Returns -1 rather than 0 when the count is zero, because every place that sets timeIndex
     * maps 0 to -1.
     */
    public int getTimeindex() {
        return timeIndex;
    }

    /**
     * Adds messages newer than those shown: at index 0 in newest-first order, or at the end in
     * oldest-first order, keeping the batch in the order given. A null or empty batch only logs
     * and does not refresh.
     */
    public void addNewestChatMsgs(List<ChatMsg> list) {
        if (list != null && list.size() != 0) {
            for (ChatMsg msg : list){
                LogcatStorageHelper.addLog("列表添加新消息： " + msg.toString());
            }
            // Only the first message's sender and receiver are used to find the conversation whose
            // unread count becomes timeIndex.
            ChatMsg msg = list.get(0);
            if(!isListPositiveSequence){
                mList.addAll(0, list);
                // Example: a conversation with 3 unread gives timeIndex 3, and one with 0 unread
                // gives -1 below. Oldest-first lists leave timeIndex unchanged.
                timeIndex = ChatUtils.getChatItemOrCreate(msg.getChatFrom(), msg.getChatTo()).getNewMsgCount();
                if (timeIndex == 0) {
                    timeIndex = -1;
                }
            }else{
                mList.addAll(list);
            }

            // -1 marks growth at the newest end, as opposed to the positive batch size set by
            // addOldChatMsgs.
            selectionOffsetValue = -1;
            notifyDataSetChanged();
        }else {
            LogcatStorageHelper.addLog("列表添加新消息： 列表为空");
        }
    }

    /**
     * Adds an older page: appended at the end in newest-first order, inserted at index 0 in
     * oldest-first order. In newest-first order timeIndex is recomputed from the first message's
     * conversation, just as in addNewestChatMsgs.
     */
    public void addOldChatMsgs(List<ChatMsg> list) {
        if (list != null && list.size() != 0) {
            ChatMsg msg = list.get(0);
            if(!isListPositiveSequence){
                mList.addAll(list);
                timeIndex = ChatUtils.getChatItemOrCreate(msg.getChatFrom(), msg.getChatTo()).getNewMsgCount();
                if (timeIndex == 0) {
                    timeIndex = -1;
                }
            }else {
                mList.addAll(0, list);
            }
            // Load-more state depends only on this batch's size against mListPageSize. With a page
            // size of 20, a batch of 20 or more sets 3 and a batch of 7 sets 4.
            int listSize = list.size();
            if (listSize >= mListPageSize) {
                setLoadMoreState(3);
            } else {
                setLoadMoreState(4);
            }
            // The listener gets the batch size, for example 7, which is the number of rows just
            // placed at the old end.
            selectionOffsetValue = listSize;
            notifyDataSetChanged();
        } else if(!isListPositiveSequence){
            setLoadMoreState(4);
            notifyDataSetChanged();
        }
    }

    /**
     * Timeindex of the newest message: item 0 in newest-first order, the last item otherwise. It
     * returns 0 when the list is null or empty.
     */
    public long getNewestTimeindex() {
        if (mList != null && mList.size() != 0) {
            ChatMsg firstMsg = getItem(0);
            if (!isListPositiveSequence) {
                return firstMsg.getTimeindex();
            } else {
                ChatMsg msg = getItem(getLastIndex());
                return msg.getTimeindex();
            }
        } else {
            return 0;
        }
    }

    /**
     * Timestamp of the oldest message, read from the end opposite to getNewestTimeindex. With no
     * messages it returns the current time as an ISO 8601 string with milliseconds.
     */
    public String getOldTimestamp() {
        if (mList != null && mList.size() != 0) {
            ChatMsg firstMsg = getItem(0);
            if (!isListPositiveSequence) {
                ChatMsg msg = getItem(getLastIndex());
                return msg.getTimestamp();
            } else {
                return firstMsg.getTimestamp();
            }
        } else {
            return DateUtil.formatISO8601DateWithMills(new Date());
        }
    }

    /**
     * Reads the same end as getOldTimestamp but returns the timeindex. An empty list gives
     * System.currentTimeMillis(), while getNewestTimeindex gives 0 in that case.
     */
    public long getOldTimeindex() {
        if (mList != null && mList.size() != 0) {
            ChatMsg firstMsg = getItem(0);
            if (!isListPositiveSequence) {
                ChatMsg msg = getItem(getLastIndex());
                return msg.getTimeindex();
            } else {
                return firstMsg.getTimeindex();
            }
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Swaps in a whole new list object, whereas the add methods grow the current one; timeIndex
     * follows the same 0-to-minus-1 rule. selectionOffsetValue is left as it was, so the listener
     * gets whatever the last add call set.
     */
    public void setChatMsgs(List<ChatMsg> mList, int timeIndex) {
        this.mList = mList;
        this.timeIndex = timeIndex;
        if (timeIndex == 0) {
            this.timeIndex = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Only the receiver is replaced; chatFrom stays as built.
     */
    public void updateChatTo(Author chatTo) {
        this.chatTo = chatTo;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, matching the guards in the boundary getters.
     */
    public boolean isListEmpty() {
        if (mList == null || mList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the listed messages in place with fresh copies looked up by timeindex. The text is
     * split at commas, so "123,456" lists 123 and 456, and each timeindex is matched against a
     * whole entry.
     */
    public void updateChatMsgItem(String timestamps) {
        if (CommonUtils.isEmpty(timestamps)) {
            return;
        }
        // The text is split at commas into the listed entries before matching.
        List<String> ids = new ArrayList<>();
        for (String id : timestamps.split(",")) {
            ids.add(id.trim());
        }
        // The test looks at the raw text, not at the split entries, so "all" anywhere in it, alone
        // or beside ids, turns on replacement of every row.
        boolean isAllRead = false;
        if (timestamps.contains("all")) {
            isAllRead = true;
        }
        // Walks from the last row to the first. Example: rows with timeindex 100, 123 and 456 and
        // input "123": 456 does not match, 123 is replaced at index 1, the id list becomes empty,
        // and the loop stops before reaching 100.
        for (int i = getLastIndex(); i >= 0; i--) {
            ChatMsg item = getItem(i);
            if (isAllRead || ids.contains(String.valueOf(item.getTimeindex()))) {
                ChatMsg newItem = ChatUtils.getChatMsgByTimeindex(item.getTimeindex());
                // Removing the old object and inserting the fresh one at i puts the new message at
                // the same index and leaves the list size unchanged.
                mList.remove(item);
                mList.add(i, newItem);
                // Each match is removed from the remaining entries so the loop can stop early:
                // after matching 123, "123,456" leaves 456. In the "all" case the entry "all" is
                // never removed, so every item is replaced.
                ids.remove(String.valueOf(item.getTimeindex()));
                TordaviaLog.info(ids.toString());
                if (ids.isEmpty()) {
                    break;
                }
            }
        }
        // Refreshes even when no row matched.
        notifyDataSetChanged();
    }

    @Override
    public int getSubViewTypeCount() {
        return CHAT_TYPE_COUNT;
    }

    @Override
    public int getSubItemViewType(int position) {
        ChatMsg item = getItem(position);
        //服务和系统通知
        if (item == null) {
            return CHAT_TYPE_NOTIFY;
        }
        //客服消息
        if (item.getType() == 0) {
            // An image value or an std.image payload makes an image row. Only when both are absent
            // is std.emotion checked, and any other payload type, null included, falls to text.
            // Example: empty img with std.text gives CHAT_TYPE_OUT_TEXT.
            if (CommonUtils.isEmpty(item.getImg()) && !"std.image".equals(item.getPayloadType())) {
                if ("std.emotion".equals(item.getPayloadType())) {
                    return CHAT_TYPE_OUT_EMOTION;
                } else {
                    return CHAT_TYPE_OUT_TEXT;
                }
            } else {
                return CHAT_TYPE_OUT_IMAGE;
            }
        }
        //服务和系统通知
        if (item.getPayloadType().startsWith("api.k2.notification") ||
                item.getPayloadType().startsWith("api.t4.notification") ||
                item.getPayloadType().startsWith("api.t3.notification") ||
                item.getPayloadType().startsWith("api.d3.notification") ||
                item.getPayloadType().startsWith("api.d4.notification") ||
                item.getPayloadType().startsWith("api.d4s.notification") ||
                item.getPayloadType().startsWith("api.w5.notification") ||
                item.getPayloadType().startsWith("api.aqh1.notification") ||
                item.getPayloadType().startsWith("api.d4sh.notification") ||
                item.getPayloadType().startsWith("api.d4h.notification") ||
                item.getPayloadType().startsWith("api.ctw3.notification") ||
                item.getPayloadType().startsWith("api.aqh1.notification")) {
            return CHAT_TYPE_NOTIFY;
        }
        // A switch on a String matches exact, case-sensitive values, so a payload type with a
        // different suffix or case goes to default.
        switch (item.getPayloadType()) {
            case "std.text":
                return CHAT_TYPE_IN_TEXT;
            case "std.image":
                return CHAT_TYPE_IN_IMAGE;
            case "std.emotion":
                return CHAT_TYPE_IN_EMOTION;
            case "api.mate.share":
                // A share payload addressed to system.api shows as a plain notice; addressed to
                // anyone else it gets its own share code. The same rule repeats for every share
                // case below.
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_MATE_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            // 设备、服务和账户通知，无论接收方都按通知显示
            case "api.mate.call":
            case "api.go.firmwareupdate":
            case "bs.d4sh.cloud.renewal.cancel":
            case "api.d4sh.service.expiration":
            case "api.cozy.cPoint":
            case "api.p3.lowbattery.losedata":
            case "api.d4h.upgrade.payment.paid":
            case "api.pet.update.pregnant":
            case "bs.d4sh.cloud.renewal.failed":
            case "api.notification.k3.firmwareupdate":
            case "api.firmware.update":
            case "api.d4sh.service.transfer.recipient":
            case "api.d4h.subscription.upgrade.renewal.paid":
            case "api.d4sh.sku.discount.remind":
            case "api.feeder.contract":
            case "api.cozy.offline":
            case "bs.d4sh.cloud.payment.failed":
            case "api.feedermini.startfeed":
            case "api.d4h.service.date.change":
            case "api.d4sh.subscription.renewal.paid":
            case "api.d4sh.service.expiration.3":
            case "api.family.notification":
            case "bs.t6.cloud.signup.pending":
            case "api.mate.removeshare":
            case "api.pet.update.lactation":
            case "api.feeder.notification.shareUserAction":
            case "api.cozy.removeshare":
            case "bs.d4sh.cloud.renewal.final.failed":
            case "api.feedermini.ota":
            case "api.feedermini.shareUserAction":
            case "api.user.follow":
            case "api.feedermini.nobattery":
            case "api.feeder.lidopen":
            case "api.feedermini.lidopen":
            case "api.cozy.ota":
            case "api.d4h.service.unlink":
            case "api.cozy.shareUserAction":
            case "api.d4h.service.expiration":
            case "api.d4sh.subscription.payment.paid":
            case "api.notification.r2.firmwareupdate":
            case "api.feeder.replacedesiccant":
            case "api.p3.lowbattery":
            case "api.feeder.shareUserAction":
            case "api.feedermini.offlinefeedres":
            case "api.d4sh.cloud.payment.paid":
            case "api.notification.w5n.firmwareupdate":
            case "api.feedermini.usebattery":
            case "api.d4sh.service.transfer":
            case "bs.d4sh.cloud.signup.failed":
            case "api.feeder.ota":
            case "api.d4h.service.expiration.3":
            case "api.cozy.notification.shareUserAction":
            case "bs.d4h.cloud.signup.pending":
            case "api.d4h.subscription.renewal.paid":
            case "api.feeder.usebattery":
            case "api.feeder.insufficientfood":
            case "api.lowbattery.losedata":
            case "api.p3.firmware.update":
            case "api.family.accept.notification":
            case "api.feedermini.removeshare":
            case "api.notification.w5.firmwareupdate":
            case "api.d4sh.service.date.change":
            case "bs.coupon.send.success.notice":
            case "bs.d4h.cloud.renewal.cancel":
            case "api.feedermini.notification.shareUserAction":
            case "bs.d4h.cloud.renewal.failed":
            case "api.device.share.notification":
            case "api.d4sh.upgrade.payment.paid":
            case "bs.t5.cloud.signup.pending":
            case "api.device.notification":
            case "api.feeder.startfeed":
            case "api.d4h.subscription.payment.paid":
            case "api.pet.updateweight":
            case "bs.d4h.cloud.signup.failed":
            case "api.feedermini.replacedesiccant":
            case "bs.d4h.cloud.payment.failed":
            case "api.feeder.fault":
            case "api.feeder.trade":
            case "api.d4h.cloud.payment.paid":
            case "api.notification.w5c.firmwareupdate":
            case "api.feedermini.nopower":
            case "api.feedermini.fault":
            case "api.feedermini.trade":
            case "api.notification.ctw3.firmwareupdate":
            case "api.go.lowbattery":
            case "bs.d4h.cloud.renewal.final.failed":
            case "api.feeder.removeshare":
            case "bs.d4sh.cloud.payment.pending":
            case "api.pet.notification":
            case "api.d4h.service.transfer":
            case "bs.d4h.cloud.payment.pending":
            case "api.d4sh.subscription.upgrade.renewal.paid":
            case "api.feeder.nobattery":
            case "api.feedermini.insufficientfood":
            case "api.mate.firmware.update":
            case "api.feedermini.offlinefeed":
            case "api.lowbattery":
            case "api.feedermini.lowbattery":
            case "api.d4h.service.transfer.recipient":
            case "bs.d4sh.cloud.signup.pending":
            case "api.notification.hg.firmwareupdate":
            case "api.cozy.fault":
            case "api.feeder.offline":
            case "api.feedermini.offline":
            case "api.feeder.lowbattery":
            case "api.notification.w4x.firmwareupdate":
            case "api.d4sh.service.unlink":
                return CHAT_TYPE_NOTIFY;
            // push.text and push.web both map to the web notice code.
            case "push.text":
            case "push.web":
                return CHAT_TYPE_NOTIFY_WEB;
            case "push.post":
                return CHAT_TYPE_NOTIFY_POST;
            case "api.at.post":
            case "api.at.comment":
            case "api.post.comment":
            case "api.post.commentreply":
            case "api.post.favor":
                return CHAT_TYPE_POST;
            case "push.topic":
                return CHAT_TYPE_NOTIFY_TOPIC;
            case "api.schedule.upcoming":
            case "api.schedule.expired":
                return CHAT_TYPE_NOTIFY_SCHEDULE;
            case "api.post.appeal.decline":
            case "api.post.block":
            case "api.post.deblock":
                return CHAT_TYPE_NOTIFY_BLOCK;
            case "api.go.mark":
                return CHAT_TYPE_NOTIFY_MARKER;
            case "api.feeder.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_FEEDER_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.cozy.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_COZY_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.feedermini.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_D2_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.k2.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_K2_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.t3.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_T3_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.d3.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_D3_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.d4.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_D4_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.t4.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_T4_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.aqh1.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_AQH1_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.d4sh.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_D4SH_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.d4h.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_D4H_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.d4s.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_D4S_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.w7h.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_W7H_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.t7.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_T7_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.t7lite.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_T7LITE_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.t6.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_T6_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            case "api.t5.notification.share":
                if (!item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_IN_T5_SHARE;
                } else {
                    return CHAT_TYPE_NOTIFY;
                }
            // Unknown payload types become a notice when sent to system.api and a default text row
            // otherwise, so an unlisted payload type still gets a row.
            default:
                if (item.getChatTo().equals("system.api")) {
                    return CHAT_TYPE_NOTIFY;
                } else {
                    return CHAT_TYPE_IN_TEXT_DEFAULT;
                }
        }
    }

    @Override
    public AdapterTypeRender getSubAdapterTypeRender(int position) {
        ChatTypeBaseRender render;
        switch (getItemViewType(position)) {
            case CHAT_TYPE_IN_TEXT:
                render = new ChatTypeInTextRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_TEXT_DEFAULT:
                render = new ChatTypeInTextRender(mActivity, this, true);
                break;
            case CHAT_TYPE_IN_IMAGE:
                render = new ChatTypeInImageRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_EMOTION:
                render = new ChatTypeInEmotionRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_MATE_SHARE:
                render = new ChatTypeInMateShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_FEEDER_SHARE:
                render = new ChatTypeInFeederShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_COZY_SHARE:
                render = new ChatTypeInCozyShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_D2_SHARE:
                render = new ChatTypeInD2ShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_K2_SHARE:
                render = new ChatTypeInK2ShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_T3_SHARE:
                render = new ChatTypeInT3ShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_D3_SHARE:
                render = new ChatTypeInD3ShareRender(mActivity, this);
                break;
            // D4 and D4S shares use the same renderer.
            case CHAT_TYPE_IN_D4_SHARE:
            case CHAT_TYPE_IN_D4S_SHARE:
                render = new ChatTypeInD4ShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_T4_SHARE:
                render = new ChatTypeInT4ShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_AQH1_SHARE:
                render = new ChatTypeInAqh1ShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_D4SH_SHARE:
                render = new ChatTypeInD4shShareRender(mActivity, this);
                break;
            case CHAT_TYPE_IN_D4H_SHARE:
                render = new ChatTypeInD4hShareRender(mActivity, this);
                break;

            case CHAT_TYPE_OUT_TEXT:
                render = new ChatTypeOutTextRender(mActivity, this);
                break;
            case CHAT_TYPE_OUT_IMAGE:
                render = new ChatTypeOutImageRender(mActivity, this);
                break;
            case CHAT_TYPE_OUT_EMOTION:
                render = new ChatTypeOutEmotionRender(mActivity, this);
                break;
            case CHAT_TYPE_POST:
                render = new ChatTypePostRender(mActivity, this);
                break;
            case CHAT_TYPE_NOTIFY:
                render = new ChatTypeNotifyDeviceBaseRender(mActivity, this);
                break;
            case CHAT_TYPE_NOTIFY_POST:
                render = new ChatTypeNotifyPostRender(mActivity, this);
                break;
            case CHAT_TYPE_NOTIFY_TOPIC:
                render = new ChatTypeNotifyTopicRender(mActivity, this);
                break;
            case CHAT_TYPE_NOTIFY_SCHEDULE:
                render = new ChatTypeNotifyScheduleRender(mActivity, this);
                break;
            case CHAT_TYPE_NOTIFY_WEB:
                render = new ChatTypeNotifyWebRender(mActivity, this);
                break;
            case CHAT_TYPE_NOTIFY_BLOCK:
                render = new ChatTypeNotifyPostBlockRender(mActivity, this);
                break;
            case CHAT_TYPE_NOTIFY_MARKER:
                render = new ChatTypeNotifyMarkerRender(mActivity, this);
                break;
            // Codes without a case of their own, such as CHAT_TYPE_IN_T5_SHARE, T6, T7, T7LITE and
            // W7H, are drawn by ChatTypeInTextRender built without the third argument.
            default:
                render = new ChatTypeInTextRender(mActivity, this);
                break;
        }
        return render;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public ChatMsg getItem(int position) {
        return (ChatMsg) super.getItem(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (null != listener) {
            listener.onResultsChanged(selectionOffsetValue);
        }
    }

    /**
     * Removes by index, not by object; the listener then gets the offset left by the last add
     * call.
     */
    public void removeItemByPosition(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }
}
