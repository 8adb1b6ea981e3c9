package com.tordavia.android.model;

// GENERATED
public class Banner {

}
