package com.tordavia.android.media.video.rtmUtil;

import io.agora.rtm.RtmMessage;

/**
 * The outcome of a command sent to a device over RTM: the device's answer to it, or the error
 * code of a failed send.
 */
public interface RtmMsgSendCallBack {

    void call(RtmMessage msg);

    void callError(int errCode);
}
