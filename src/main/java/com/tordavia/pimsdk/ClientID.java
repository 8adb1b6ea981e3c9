package com.tordavia.pimsdk;

/**
 * Address of a party on the IM server, e.g. "user.42" or "d.m.&lt;device id&gt;".
 */
public class ClientID {

    private final String username;

    private ClientID(String username) {
        this.username = username;
    }

    public static ClientID wrap(String username) {
        return username == null ? null : new ClientID(username);
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return username;
    }
}
