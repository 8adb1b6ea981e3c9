package com.tordavia.android.media.video.player;

public interface BaseTordaviaPlayerLandscapeViewClickListener {

}
