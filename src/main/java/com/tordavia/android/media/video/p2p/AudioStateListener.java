package com.tordavia.android.media.video.p2p;

public interface AudioStateListener {

}
