package com.tordavia.android.model;

// GENERATED
public class RecordResult {
    // TODO ctor(Intent)
    private String path;

    public String getPath() {
        return path;
    }
}
