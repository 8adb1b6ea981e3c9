/*
 * Carries the signup status of one AQH1 as private fields behind getters. The class has no setter
 * and no constructor of its own, so the values are only ever set from outside its code, and each
 * getter returns its field as stored.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import com.tordavia.android.model.Author;

/**
 * AQH1 signup status: id above 0 when the device is known; user set when someone has bound it.
 */
public class Aqh1SignupStatusResult {
    private long id;
    private Author user;
    private String createdAt;
    private int hardware;
    private String firmware;
    private String mac;
    private String secret;
    private String sn;
    /**
     * Kept as a float, so fractional values fit.
     */
    private float timezone;

    public long getId() {
        return id;
    }

    public Author getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHardware() {
        return hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getMac() {
        return mac;
    }

    public String getSecret() {
        return secret;
    }

    public String getSn() {
        return sn;
    }

    public float getTimezone() {
        return timezone;
    }
}
