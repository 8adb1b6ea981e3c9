/*
 * Holds one read-only String field, imageType, which may be null.
 */
package com.tordavia.android.model;

public class Extra {
    private String imageType;

    public String getImageType() {
        return imageType;
    }
}
