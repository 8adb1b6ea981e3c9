/*
 * Plain holder of a device's fields as parsed from server answers, such as the result of
 * GoResultRsp in GoBindingActivity. It has getters only, so its values come from parsing. Being
 * Serializable lets it be stored in a Bundle or an Intent.
 */
package com.tordavia.android.activities.go.model;

import java.io.Serializable;

/**
 * A Go device as the server returns it; GoRecord keeps the local copy.
 */
public class Go implements Serializable {
    /**
     * Sent as the "id" parameter of the link request.
     */
    public long id;
    public String mac;
    public String secret;
    public String name;
    public String createdAt;
    public int battery;
    public float voltage;
    public int firmware;
    public int hardware;
    public int goal;
    /**
     * Nested device settings, left null when the answer has none.
     */
    public GoSettings settings;

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getSecret() {
        return secret;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getBattery() {
        return battery;
    }

    public float getVoltage() {
        return voltage;
    }

    public int getFirmware() {
        return firmware;
    }

    public int getHardware() {
        return hardware;
    }

    public int getGoal() {
        return goal;
    }

    public GoSettings getSettings() {
        return settings;
    }
}
