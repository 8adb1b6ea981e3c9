package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class DeviceSignupResult {
    private int id;
    private String mac;
    private String secret;
    private String user;

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getSecret() {
        return secret;
    }

    public String getUser() {
        return user;
    }
}
