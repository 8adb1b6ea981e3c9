package com.tordavia.android.media.video.player.listener;

public interface BaseTordaviaPlayerListener {

}
