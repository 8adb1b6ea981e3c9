// Stands in for io.agora.rtc2.video.VideoEncoderConfiguration (Agora RTC SDK): local video encoding.
package io.agora.rtc2.video;

public class VideoEncoderConfiguration {
    public int frameRate = 15;
}
