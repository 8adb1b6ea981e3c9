package com.tordavia.android.media.video.scale.listener;

public interface IVideoEventListener {

}
