/*
 * Holds a server address as a host, a port kept as a String, and an ssl int.
 */
package com.tordavia.android.model;

public class IMServer {
    private String host;
    private String port;
    private int ssl;

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public int getSsl() {
        return ssl;
    }
}
