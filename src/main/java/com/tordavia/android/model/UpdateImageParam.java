package com.tordavia.android.model;

// GENERATED
public class UpdateImageParam {
    // TODO ctor(String,String,long)
}
