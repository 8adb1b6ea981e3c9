// Stands in for io.agora.rtc2.ChannelMediaOptions (Agora RTC SDK): options of joinChannel.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
    public Boolean autoSubscribeAudio;
    public Boolean publishCameraTrack;
}
