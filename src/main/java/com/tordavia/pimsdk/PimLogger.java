package com.tordavia.pimsdk;

/**
 * Log sink of the client; info lines are written only while isInfoEnabled.
 */
public interface PimLogger {

    void info(String message);

    void warn(String message);

    void error(String message);

    void error(Throwable throwable);

    void error(String message, Throwable throwable);

    boolean isInfoEnabled();
}
