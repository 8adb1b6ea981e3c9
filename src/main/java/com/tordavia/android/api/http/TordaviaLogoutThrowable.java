/*
 * Throwable that carries the server's message, built when a session-expired error code arrives.
 */
package com.tordavia.android.api.http;

public class TordaviaLogoutThrowable extends Throwable {
    public TordaviaLogoutThrowable(String msg) {
        super(msg);
    }
}
