/*
 * Device signup payload: the numeric id, the MAC, a secret string and the User model, all
 * read-only once parsed.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.User;

public class DeviceSignupResult {
    private int id;
    private String mac;
    private String secret;
    private User user;

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getSecret() {
        return secret;
    }

    public User getUser() {
        return user;
    }
}
