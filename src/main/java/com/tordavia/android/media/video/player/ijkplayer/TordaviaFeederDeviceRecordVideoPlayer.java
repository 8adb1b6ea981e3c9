package com.tordavia.android.media.video.player.ijkplayer;

public class TordaviaFeederDeviceRecordVideoPlayer {

}
