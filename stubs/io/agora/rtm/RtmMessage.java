// Stands in for io.agora.rtm.RtmMessage (Agora RTM SDK): a message's payload.
package io.agora.rtm;

public class RtmMessage {
    private final Object data;

    public RtmMessage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
