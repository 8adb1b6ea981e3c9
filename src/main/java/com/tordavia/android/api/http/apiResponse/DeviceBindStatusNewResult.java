package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class DeviceBindStatusNewResult {
    private String owner;

    public String getOwner() {
        return owner;
    }
}
