package com.tordavia.pimsdk;

import com.tordavia.pimsdk.packet.Message;

import java.util.List;

/**
 * Why a connection ended, with the messages sent on it that the server never acknowledged.
 */
public class DisconnectInfo {

    private final List<Message> pendingMessages;
    private final Throwable cause;

    public DisconnectInfo(List<Message> pendingMessages, Throwable cause) {
        this.pendingMessages = pendingMessages;
        this.cause = cause;
    }

    public List<Message> getPendingMessages() {
        return pendingMessages;
    }

    /** The error that closed the link; null when it was closed on purpose. */
    public Throwable getCause() {
        return cause;
    }
}
