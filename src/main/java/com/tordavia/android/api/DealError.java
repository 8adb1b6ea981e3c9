package com.tordavia.android.api;

public class DealError {

}
