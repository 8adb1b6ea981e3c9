/*
 * Holds one read-only image URL in a Serializable object.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class ImageDetail implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
