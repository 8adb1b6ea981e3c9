package com.tordavia.android.media.video.p2p.tencent;

public class AudioRecordUtil {

}
