package com.tordavia.android.model;

public class RecordResult {
    private String path;

    public String getPath() {
        return path;
    }
}
