package com.tordavia.android.media.video.player.ijkplayer;

public class H3TextureView {

}
