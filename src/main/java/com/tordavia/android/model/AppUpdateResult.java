package com.tordavia.android.model;

import java.io.Serializable;

/**
 * The newest app version the server offers: version name, the package file, whether the upgrade
 * is forced (1) or prompted (popupPrompt 1), and its release notes.
 */
public class AppUpdateResult implements Serializable {
    private File file;
    private int force;
    private int popupPrompt;
    private String releaseNotes;
    private String version;

    public File getFile() {
        return file;
    }

    public int getForce() {
        return force;
    }

    public int getPopupPrompt() {
        return popupPrompt;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getVersion() {
        return version;
    }
}
