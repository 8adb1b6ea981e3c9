// Stands in for io.agora.rtm.LinkStateEvent (Agora RTM SDK): a change of the client's link state.
package io.agora.rtm;

public class LinkStateEvent {
    private final RtmConstants.RtmConnectionState currentState;
    private final RtmConstants.RtmConnectionChangeReason reason;

    public LinkStateEvent(RtmConstants.RtmConnectionState currentState, RtmConstants.RtmConnectionChangeReason reason) {
        this.currentState = currentState;
        this.reason = reason;
    }

    public RtmConstants.RtmConnectionState getCurrentState() {
        return currentState;
    }

    public RtmConstants.RtmConnectionChangeReason getReason() {
        return reason;
    }
}
