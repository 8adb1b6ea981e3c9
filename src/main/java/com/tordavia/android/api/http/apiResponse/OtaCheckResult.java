/*
 * Holds a firmware check answer as six strings. Unlike the Rsp classes it extends nothing, and the
 * ota_check calls use it as the payload type inside HttpResult.
 */
package com.tordavia.android.api.http.apiResponse;

public class OtaCheckResult {
    private String createdAt;
    private String currentVersion;
    private String firmwareId;
    private String miniVersion;
    private String releaseNotes;
    /**
     * Stays a string and is compared with nothing here, so any ordering of version against
     * currentVersion is left to the caller.
     */
    private String version;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getFirmwareId() {
        return firmwareId;
    }

    public String getMiniVersion() {
        return miniVersion;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getVersion() {
        return version;
    }
}
