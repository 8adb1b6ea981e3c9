// Stands in for io.agora.rtm.RtmConstants (Agora RTM SDK): the enums the app passes and receives.
package io.agora.rtm;

public class RtmConstants {
    public enum RtmChannelType {
        MESSAGE, USER
    }

    public enum RtmConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED
    }

    public enum RtmConnectionChangeReason {
        LOGIN, LOGIN_SUCCESS, LOGOUT
    }

    public enum RtmErrorCode {
        OK, INVALID_ARGUMENT, NOT_LOGGED_IN
    }
}
