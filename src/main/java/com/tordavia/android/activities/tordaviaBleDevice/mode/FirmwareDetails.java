package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * The firmware of one module of a device (module name and version), as a device record keeps it.
 */
public class FirmwareDetails {

    private String module;
    private String version;

    public String getModule() {
        return module;
    }

    public String getVersion() {
        return version;
    }
}
