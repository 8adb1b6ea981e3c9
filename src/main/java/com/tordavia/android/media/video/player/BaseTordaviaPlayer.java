package com.tordavia.android.media.video.player;

public class BaseTordaviaPlayer {

}
