// Stands in for io.agora.rtm.MessageEvent (Agora RTM SDK): a message delivered to the client.
package io.agora.rtm;

public class MessageEvent {
    private final String publisherId;
    private final RtmMessage message;

    public MessageEvent(String publisherId, RtmMessage message) {
        this.publisherId = publisherId;
        this.message = message;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public RtmMessage getMessage() {
        return message;
    }
}
