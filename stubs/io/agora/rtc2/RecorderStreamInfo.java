// Stands in for io.agora.rtc2.RecorderStreamInfo (Agora RTC SDK): the stream a media recorder
// records, by channel, user id and stream type.
package io.agora.rtc2;

public class RecorderStreamInfo {
    public String channelId;
    public int uid;
    public int type;

    public RecorderStreamInfo(String channelId, int uid, int type) {
        this.channelId = channelId;
        this.uid = uid;
        this.type = type;
    }
}
