package com.tordavia.android.media.video.scale2;

public class ScalableViewGroup {

}
