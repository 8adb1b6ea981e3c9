package com.tordavia.android.media.video.rtmUtil;

public interface RtmMsgReceiveCallBack {

}
