package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.model.Author;

/**
 * The server's record of a device looked up by mac and sn before binding: its id (0 when the
 * server has none), the user it is bound to (null when free), and what the server knows of it.
 */
public class SignupStatusResult {

    private long id;
    private String mac;
    private String sn;
    private String secret;
    private int hardware;
    private String firmware;
    private float timezone;
    private String createdAt;
    private Author user;

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    public String getSecret() {
        return secret;
    }

    public int getHardware() {
        return hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public float getTimezone() {
        return timezone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Author getUser() {
        return user;
    }
}
