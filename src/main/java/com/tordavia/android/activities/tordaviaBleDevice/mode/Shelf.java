/*
 * Holds a single share URL string with a plain getter and setter; it is null until set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

public class Shelf implements Serializable {

    public String shareUrl;


    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
