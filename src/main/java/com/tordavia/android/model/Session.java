/*
 * Holds only a session id, which is read through getId.
 */
package com.tordavia.android.model;

public class Session {
    private String id;

    public String getId() {
        return id;
    }
}
