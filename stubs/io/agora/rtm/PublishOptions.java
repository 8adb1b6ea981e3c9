// Stands in for io.agora.rtm.PublishOptions (Agora RTM SDK): how a message is published.
package io.agora.rtm;

public class PublishOptions {
    private RtmConstants.RtmChannelType channelType = RtmConstants.RtmChannelType.MESSAGE;
    private String customType = "";

    public void setChannelType(RtmConstants.RtmChannelType channelType) {
        this.channelType = channelType;
    }

    public RtmConstants.RtmChannelType getChannelType() {
        return channelType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
}
