/*
 * Holds a session's identifier, SIP server, STUN server and username; this class only reads them
 * through getters and never sets them itself.
 */
package com.tordavia.android.model;

public class MateSession {
    private String ID;
    private String sipServer;
    private String stunServer;
    private String username;

    public String getID() {
        return ID;
    }

    public String getSipServer() {
        return sipServer;
    }

    public String getStunServer() {
        return stunServer;
    }

    public String getUsername() {
        return username;
    }
}
