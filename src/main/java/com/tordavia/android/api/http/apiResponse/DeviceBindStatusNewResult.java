/*
 * One entry of the bind status reply, holding only the owner string.
 */
package com.tordavia.android.api.http.apiResponse;

public class DeviceBindStatusNewResult {
    private String owner;

    public String getOwner() {
        return owner;
    }
}
