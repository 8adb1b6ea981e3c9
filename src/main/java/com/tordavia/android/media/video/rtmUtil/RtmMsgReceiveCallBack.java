package com.tordavia.android.media.video.rtmUtil;

/**
 * Receives every RTM message a device sends to the app, as text.
 */
public interface RtmMsgReceiveCallBack {

    void receiveMsg(String msg);
}
