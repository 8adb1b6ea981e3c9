package com.tordavia.android.media.video.rtmUtil;

/**
 * Receives every RTM message a device sends to the app, as text.
 */
public interface RtmMsgReceiveCallBack {

    void receiveMsg(String msg);

    /**
     * The state of the link to the device, for receivers that follow it; the RTM client used
     * here reports none.
     */
    default void receiveState(int state) {
    }
}
