/*
 * Pairs an upload key with its token; both are read-only here.
 */
package com.tordavia.android.model;

public class QiniuToken {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
