package com.tordavia.android.model;

public class UpdateImageParam {

}
