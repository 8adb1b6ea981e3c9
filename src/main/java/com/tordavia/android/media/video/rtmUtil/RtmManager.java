package com.tordavia.android.media.video.rtmUtil;

public class RtmManager {

}
