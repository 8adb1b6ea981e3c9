package com.tordavia.android.media.video.p2p.agora;

public class AudioVolumeInfo {

}
