package com.tordavia.android.model;

/**
 * An image uploaded to object storage, as it is sent with a post (gson).
 */
public class UpdateImageParam {
    private String key;
    private String url;
    private long size;

    public UpdateImageParam(String key, String url, long size) {
        this.key = key;
        this.url = url;
        this.size = size;
    }
}
