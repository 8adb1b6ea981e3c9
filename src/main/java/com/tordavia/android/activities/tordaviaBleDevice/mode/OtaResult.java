package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.List;

/**
 * The answer of a firmware check: whether a Wi-Fi (net) and/or a Bluetooth (ble) upgrade is
 * available (1) or not (0), the version offered with its notes and release time, the version the
 * device runs, the lowest version that may stay (miniVersion; below it the upgrade is forced), and
 * for a Bluetooth upgrade the file of each module.
 */
public class OtaResult {

    private String firmwareId;
    private int net;
    private int ble;
    private String version;
    private String currentVersion;
    private String miniVersion;
    private String releaseNotes;
    private String createdAt;
    private List<BleDetailBean> bleDetail;

    public String getFirmwareId() {
        return firmwareId;
    }

    public int getNet() {
        return net;
    }

    public int getBle() {
        return ble;
    }

    public String getVersion() {
        return version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getMiniVersion() {
        return miniVersion;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<BleDetailBean> getBleDetail() {
        return bleDetail;
    }

    /** The firmware of one Bluetooth module: module, version and the file to download. */
    public static class BleDetailBean {

        private String module;
        private String version;
        private FileBean file;

        public FileBean getFile() {
            return file;
        }

        public void setFile(FileBean file) {
            this.file = file;
        }
    }

    /** A firmware file to download. */
    public static class FileBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
