package com.tordavia.android.media.video.scale.touch;

public class GestureLayer {

}
